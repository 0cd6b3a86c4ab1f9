package com.zaltavel.quicksdk.qqqy60;

public final class R {
    public static final class style {
        public static final int BaseUnityTheme = 2131034112;
        public static final int UnityThemeSelector = 2131034113;
        public static final int UnityThemeSelector_Translucent = 2131034114;
        public static final int qk_game_style_loading = 2131034115;
    }

    public static final class string {
        public static final int
                app_name = 2130968576,
                game_view_content_description = 2130968577;
    }

    public static final class layout {
        public static final int
                activity_launch = 2130903040,
                qk_game_view_loading = 2130903041;
    }

    public static final class id {
        public static final int qk_img_loading = 2130837504;
    }

    public static final class drawable {
        public static final int
                app_banner = 2130771968,
                app_icon = 2130771969,
                qk_game_load01 = 2130771970,
                qk_game_load02 = 2130771971,
                qk_game_load03 = 2130771972,
                qk_game_load04 = 2130771973,
                qk_game_load05 = 2130771974,
                qk_game_load06 = 2130771975,
                qk_game_load07 = 2130771976,
                qk_game_load08 = 2130771977,
                qk_game_loadbg = 2130771978,
                qk_game_loading = 2130771979,
                unity_static_splash = 2130771980;
    }
}
