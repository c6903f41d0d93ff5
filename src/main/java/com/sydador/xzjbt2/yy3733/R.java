package com.sydador.xzjbt2.yy3733;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher_background=0x7f010000;
        public static final int yougu_splash_image_0=0x7f010001;
    }
    public static final class id {
        public static final int webView=0x7f020000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f040000;
    }
}
