package com.eltevio.dgc.util.language;

import java.util.Locale;

/**
 * The languages that the settings offer; the code is what AppPrefs.getAppLanguage() keeps
 * (-1, unset: the system's language).
 */
public enum LanguageEnum {
    SYSTEM(-1, "跟随系统", Locale.getDefault()),
    SIMPLIFIED_CHINESE(0, "简体中文", Locale.SIMPLIFIED_CHINESE),
    TRADITIONAL_CHINESE(1, "繁體中文", Locale.TRADITIONAL_CHINESE),
    ENGLISH(2, "English", Locale.ENGLISH);

    private final int code;
    private final String name;
    private final Locale locale;

    LanguageEnum(int code, String name, Locale locale) {
        this.code = code;
        this.name = name;
        this.locale = locale;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        return locale;
    }

    @Override
    public String toString() {
        return name;
    }
}
