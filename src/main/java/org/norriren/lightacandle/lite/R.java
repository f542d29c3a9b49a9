package org.norriren.lightacandle.lite;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
        public static final int flame_cycle=0x7f040002;
        public static final int flame_end=0x7f040003;
        public static final int flame_scale_candle=0x7f040004;
        public static final int flame_start=0x7f040005;
        public static final int push_down_out=0x7f040006;
        public static final int push_left_in=0x7f040007;
        public static final int push_left_out=0x7f040008;
        public static final int push_up_in=0x7f040009;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int transparent=0x7f060000;
        public static final int orange=0x7f060001;
        public static final int orange_list_selector=0x7f060002;
        public static final int orange_list_selector_focused=0x7f060003;
        public static final int gray_list_selector=0x7f060004;
        public static final int gray_list_selector_focused=0x7f060005;
        public static final int gray_list_divider=0x7f060006;
        public static final int orange_dialog_frame=0x7f060007;
    }
    public static final class dimen {
        public static final int grid_horizontal_spacing=0x7f070000;
        public static final int grid_vertical_spacing=0x7f070001;
        public static final int grid_item_max_height=0x7f070002;
        public static final int grid_item_max_width=0x7f070003;
    }
    public static final class drawable {
        public static final int _ic_light_a_candle_text=0x7f020000;
        public static final int bg_prayer_windows=0x7f020001;
        public static final int bg_white_text_box=0x7f020002;
        public static final int btn_default_disabled_focused_holo_dark=0x7f020003;
        public static final int btn_default_disabled_holo_dark=0x7f020004;
        public static final int btn_default_focused_holo_dark=0x7f020005;
        public static final int btn_default_normal_holo_dark=0x7f020006;
        public static final int btn_default_pressed_holo_dark=0x7f020007;
        public static final int btn_selector=0x7f020008;
        public static final int candle_bottom=0x7f020009;
        public static final int candle_holder=0x7f02000a;
        public static final int candle_holder_bottom=0x7f02000b;
        public static final int candle_holder_left=0x7f02000c;
        public static final int candle_holder_right=0x7f02000d;
        public static final int candle_rope=0x7f02000e;
        public static final int candle_top=0x7f02000f;
        public static final int dialog_border=0x7f020010;
        public static final int dialog_content=0x7f020011;
        public static final int dialog_frame=0x7f020012;
        public static final int flame_image=0x7f020013;
        public static final int ic_launcher=0x7f020014;
        public static final int ic_light_a_candle_text=0x7f020015;
        public static final int list_selector_gray=0x7f020016;
        public static final int list_selector_orange=0x7f020017;
        public static final int praying_nun_1=0x7f020018;
        public static final int praying_nun_10=0x7f020019;
        public static final int praying_nun_11=0x7f02001a;
        public static final int praying_nun_2=0x7f02001b;
        public static final int praying_nun_3=0x7f02001c;
        public static final int praying_nun_4=0x7f02001d;
        public static final int praying_nun_5=0x7f02001e;
        public static final int praying_nun_6=0x7f02001f;
        public static final int praying_nun_7=0x7f020020;
        public static final int praying_nun_8=0x7f020021;
        public static final int praying_nun_9=0x7f020022;
        public static final int scrubber_control_disabled_holo=0x7f020023;
        public static final int scrubber_control_focused_holo=0x7f020024;
        public static final int scrubber_control_normal_holo=0x7f020025;
        public static final int scrubber_control_pressed_holo=0x7f020026;
        public static final int scrubber_control_selector=0x7f020027;
        public static final int scrubber_primary_holo=0x7f020028;
        public static final int scrubber_progress_horizontal=0x7f020029;
        public static final int scrubber_secondary_holo=0x7f02002a;
        public static final int scrubber_track_holo_dark=0x7f02002b;
        public static final int tab_divider=0x7f02002c;
        public static final int tab_indicator=0x7f02002d;
        public static final int tab_selected=0x7f02002e;
        public static final int tab_selected_focused=0x7f02002f;
        public static final int tab_selected_pressed=0x7f020030;
        public static final int tab_text_selector=0x7f020031;
        public static final int tab_unselected=0x7f020032;
        public static final int tab_unselected_focused=0x7f020033;
        public static final int tab_unselected_pressed=0x7f020034;
    }
    public static final class id {
        public static final int bt_aboutus_donate=0x7f090000;
        public static final int bt_aboutus_give_app=0x7f090001;
        public static final int bt_aboutus_share_godslove_app=0x7f090002;
        public static final int bt_aboutus_credits=0x7f090003;
        public static final int bt_aboutus_more_apps=0x7f090004;
        public static final int bt_aboutus_learn_more=0x7f090005;
        public static final int iv_main_title=0x7f090006;
        public static final int bt_main_about_us=0x7f090007;
        public static final int text_switcher_main=0x7f090008;
        public static final int tv_main_candle_thought_one=0x7f090009;
        public static final int tv_main_candle_thought_two=0x7f09000a;
        public static final int lv_music=0x7f09000b;
        public static final int ll_music_container=0x7f09000c;
        public static final int bt_music_volume=0x7f09000d;
        public static final int va_music=0x7f09000e;
        public static final int bt_music_pause=0x7f09000f;
        public static final int sb_music=0x7f090010;
        public static final int tv_music_item=0x7f090011;
        public static final int bt_nuns_lightacandle=0x7f090012;
        public static final int is_nuns=0x7f090013;
        public static final int iv_prayer_saint=0x7f090014;
        public static final int rl_prayer_candle_container=0x7f090015;
        public static final int iv_candle_holder=0x7f090016;
        public static final int iv_candle_holder_bottom=0x7f090017;
        public static final int ll_candle=0x7f090018;
        public static final int iv_prayer_candletop=0x7f090019;
        public static final int iv_prayer_flame=0x7f09001a;
        public static final int iv_prayer_candleholderleft=0x7f09001b;
        public static final int iv_prayer_candleholderright=0x7f09001c;
        public static final int tv_prayer_title=0x7f09001d;
        public static final int ll_prayer_text_container=0x7f09001e;
        public static final int sv_prayer=0x7f09001f;
        public static final int tv_prayer=0x7f090020;
        public static final int bt_prayer_amen=0x7f090021;
        public static final int tv_prayer_item=0x7f090022;
        public static final int realtabcontent=0x7f090025;
        public static final int tabsLayout=0x7f090023;
        public static final int tabText=0x7f090024;
    }
    public static final class layout {
        public static final int activity_light_a_candle=0x7f030000;
        public static final int fragment_about_us=0x7f030001;
        public static final int fragment_home_screen=0x7f030002;
        public static final int fragment_home_screen_xlarge=0x7f030003;
        public static final int fragment_music=0x7f030004;
        public static final int music_item=0x7f030005;
        public static final int nuns_chapel_fragment=0x7f030006;
        public static final int prayer_fragment=0x7f030007;
        public static final int prayer_fragment_xlarge=0x7f030008;
        public static final int prayer_list_fragment=0x7f030009;
        public static final int prayer_list_item=0x7f03000a;
        public static final int tab=0x7f03000b;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int menu_settings=0x7f050001;
        public static final int title_activity_main=0x7f050002;
        public static final int more_apps_url=0x7f050003;
        public static final int learn_more_url=0x7f050004;
        public static final int app_link=0x7f050005;
        public static final int app_link_gods_love=0x7f050006;
        public static final int cannot_connect_title=0x7f050007;
        public static final int cannot_connect_message=0x7f050008;
        public static final int billing_not_supported_title=0x7f050009;
        public static final int billing_not_supported_message=0x7f05000a;
        public static final int learn_more=0x7f05000b;
        public static final int t_prayer_angels=0x7f05000c;
        public static final int t_prayer_jesus=0x7f05000d;
        public static final int t_prayer_mary=0x7f05000e;
        public static final int t_prayer_stjoseph=0x7f05000f;
        public static final int t_prayer_stpaul=0x7f050010;
    }
    public static final class style {
        public static final int AppTheme=0x7f080003;
        public static final int AppTheme_Button=0x7f080000;
        public static final int AppTheme_ImageButton=0x7f080001;
        public static final int AppTheme_SeekBar=0x7f080002;
    }
}
