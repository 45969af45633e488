/*
 * Ad lifecycle steps, sent to the game as adEventType; toString gives that text. BaseAD reports
 * LOAD_FAILED and PLAY_VIDEO_FAILED as failures.
 */
package com.gallezo.core.enums;

public enum ADEventType {
    LOAD("LOAD"),
    SHOW("SHOW"),
    HIDE("HIDE"),
    DESTROY("DESTROY"),
    LOADED("LOADED"),
    LOAD_FAILED("LOAD_FAILED"),
    PLAY_VIDEO_STARTED("PLAY_VIDEO_STARTED"),
    PLAY_VIDEO_FAILED("PLAY_VIDEO_FAILED"),
    CLOSED("CLOSED"),
    REWARDED("REWARDED");
    private final String text;
    private ADEventType(String text){
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
