/*
 * Login outcome, whose toString text equals its constant name.
 */
package com.gallezo.core.enums;

public enum LoginState {
    SUCCESSFUL("SUCCESSFUL"),
    FAILURE("FAILURE");
    private final String text;
    private LoginState(String text){
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
