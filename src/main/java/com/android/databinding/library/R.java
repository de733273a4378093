package com.android.databinding.library;

public final class R {

    public static final class attr {
        public static final int font = 2130968908;
        public static final int fontProviderAuthority = 2130968910;
        public static final int fontProviderCerts = 2130968911;
        public static final int fontProviderFetchStrategy = 2130968912;
        public static final int fontProviderFetchTimeout = 2130968913;
        public static final int fontProviderPackage = 2130968914;
        public static final int fontProviderQuery = 2130968915;
        public static final int fontStyle = 2130968916;
        public static final int fontWeight = 2130968918;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099885;
        public static final int notification_icon_bg_color = 2131099886;
        public static final int ripple_material_light = 2131099906;
        public static final int secondary_text_default_material_light = 2131099909;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165268;
        public static final int compat_button_inset_vertical_material = 2131165269;
        public static final int compat_button_padding_horizontal_material = 2131165270;
        public static final int compat_button_padding_vertical_material = 2131165271;
        public static final int compat_control_corner_material = 2131165272;
        public static final int notification_action_icon_size = 2131165471;
        public static final int notification_action_text_size = 2131165472;
        public static final int notification_big_circle_margin = 2131165473;
        public static final int notification_content_margin_start = 2131165474;
        public static final int notification_large_icon_height = 2131165475;
        public static final int notification_large_icon_width = 2131165476;
        public static final int notification_main_column_padding_top = 2131165477;
        public static final int notification_media_narrow_margin = 2131165478;
        public static final int notification_right_icon_size = 2131165479;
        public static final int notification_right_side_padding_top = 2131165480;
        public static final int notification_small_icon_background_padding = 2131165481;
        public static final int notification_small_icon_size_as_large = 2131165482;
        public static final int notification_subtext_size = 2131165483;
        public static final int notification_top_pad = 2131165484;
        public static final int notification_top_pad_large_text = 2131165485;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231235;
        public static final int notification_bg = 2131231236;
        public static final int notification_bg_low = 2131231237;
        public static final int notification_bg_low_normal = 2131231238;
        public static final int notification_bg_low_pressed = 2131231239;
        public static final int notification_bg_normal = 2131231240;
        public static final int notification_bg_normal_pressed = 2131231241;
        public static final int notification_icon_background = 2131231242;
        public static final int notification_template_icon_bg = 2131231243;
        public static final int notification_template_icon_low_bg = 2131231244;
        public static final int notification_tile_bg = 2131231245;
        public static final int notify_panel_notification_icon_bg = 2131231246;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296279;
        public static final int action_divider = 2131296281;
        public static final int action_image = 2131296282;
        public static final int action_text = 2131296289;
        public static final int actions = 2131296290;
        public static final int async = 2131296315;
        public static final int blocking = 2131296328;
        public static final int chronometer = 2131296382;
        public static final int dataBinding;
        public static final int forever = 2131296492;
        public static final int icon = 2131296522;
        public static final int icon_group = 2131296529;
        public static final int info = 2131296565;
        public static final int italic = 2131296575;
        public static final int line1 = 2131296672;
        public static final int line3 = 2131296673;
        public static final int normal = 2131296719;
        public static final int notification_background = 2131296723;
        public static final int notification_main_column = 2131296724;
        public static final int notification_main_column_container = 2131296725;
        public static final int right_icon = 2131296779;
        public static final int right_side = 2131296780;
        public static final int text = 2131296880;
        public static final int text2 = 2131296881;
        public static final int time = 2131296904;
        public static final int title = 2131296908;

        static {
            dataBinding = 2131296408;
        }

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361812;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493000;
        public static final int notification_action_tombstone = 2131493001;
        public static final int notification_template_custom_big = 2131493008;
        public static final int notification_template_icon_group = 2131493009;
        public static final int notification_template_part_chronometer = 2131493013;
        public static final int notification_template_part_time = 2131493014;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755327;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820829;
        public static final int TextAppearance_Compat_Notification_Info = 2131820830;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820832;
        public static final int TextAppearance_Compat_Notification_Time = 2131820835;
        public static final int TextAppearance_Compat_Notification_Title = 2131820837;
        public static final int Widget_Compat_NotificationActionContainer = 2131821008;
        public static final int Widget_Compat_NotificationActionText = 2131821009;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968908, 2130968916, 2130968917, 2130968918, 2130969459};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;

        private styleable() {
        }
    }

    private R() {
    }
}
