/*
 * Payment outcome: success, a message or a cancellation; toString returns the exact text, mixed
 * case included.
 */
package com.gallezo.core.enums;

public enum PayResult {
    PAY_RESULT_Successed("PAY_RESULT_Successed"),
    PAY_RESULT_Msg("PAY_RESULT_Msg"),
    PAY_RESULT_Cancelled("PAY_RESULT_Cancelled");
    private final String text;
    private PayResult(String text){
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
