package com.huawei.hms.baselegacyapi;

/** Compile-time constants needed for resource supporting or indexing. Build tool produced file. */
public final class R {
    private R() {}

    /** Color-value definitions. */
    public static final class color {
        /** Color definition for EMUI gray 1. */
        public static final int emui_color_gray_1 = 0x7f050063;

        /** Color definition for EMUI gray 10. */
        public static final int emui_color_gray_10 = 0x7f050064;

        /** Color definition for EMUI gray 7. */
        public static final int emui_color_gray_7 = 0x7f050065;

        private color() {}
    }

    /** ID definitions. */
    public static final class id {
        public static final int enable_service_text = 0x7f0800bf;

        private id() {}
    }

    /** Layout IDs. */
    public static final class layout {
        public static final int activity_endisable_service = 0x7f0b001d;

        private layout() {}
    }

    /** Textual contents. */
    public static final class string {
        /** Content of the Not installed dialog box. */
        public static final int hms_apk_not_installed_hints = 0x7f0f009e;

        /** Message of the dialog box informing that the bind operation fails. */
        public static final int hms_bindfaildlg_message = 0x7f0f009f;

        /** Title of the dialog box informing that the bind operation fails. */
        public static final int hms_bindfaildlg_title = 0x7f0f00a0;

        /** OK button text. */
        public static final int hms_confirm = 0x7f0f00a6;

        /** HMS Core spoofing. */
        public static final int hms_is_spoof = 0x7f0f00b8;

        /** Guide information when HMS Core is spoofed. */
        public static final int hms_spoof_hints = 0x7f0f00ba;

        private string() {}
    }

    /** Theme definitions. */
    public static final class style {
        /** Theme for transparent pages. */
        public static final int Base_Translucent = 0x7f1000e7;

        private style() {}
    }
}
