/*
 * Enumerates login platforms, each constant carrying a text equal to its own name, which toString
 * returns in place of the default.
 */
package com.gallezo.core.enums;

public enum LoginPlatform {
    PHONE("PHONE"),
    EMAIL("EMAIL"),
    SMS("SMS"),
    QQ("QQ"),
    WECHAT("WECHAT"),
    OPPO("OPPO"),
    HUAWEI("HUAWEI"),
    VIVO("VIVO"),
    MI("MI"),
    GOOGLE("GOOGLE"),
    FACEBOOK("FACEBOOK"),
    LINE("LINE"),
    TWITTER("TWITTER"),
    INSTAGRAM("INSTAGRAM");
    private final String text;
    private LoginPlatform(String text){
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
