/*
 * Lists three share outcomes, and toString returns each constant's stored text, which matches its
 * name.
 */
package com.gallezo.core.enums;

public enum ShareState {
    SUCCESSFUL("SUCCESSFUL"),
    FAILURE("FAILURE"),
    CANCEL("CANCEL");
    private final String text;
    private ShareState(String text){
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
