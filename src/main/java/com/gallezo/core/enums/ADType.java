/*
 * Ad formats; toString gives the adType text that BaseAD puts into each ad event.
 */
package com.gallezo.core.enums;

public enum ADType {
    SPLASH("SPLASH"),
    BANNER("BANNER"),
    NATIVE("NATIVE"),
    REWARDED("REWARDED"),
    INTERSTITIAL("INTERSTITIAL");
    private final String text;
    private ADType(String text){
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
