package com.netease.vshow.android;

/**
 * Color resource IDs with type byte 0x08. There are two numbering runs: entries 0x00 to 0x9f, then
 * 0xa0 to 0xc1. Each run is in name order on its own, so a name's alphabetical position does not
 * tell you which run it is in. These ints are resource IDs, not ARGB values; resolve them through
 * the resources before drawing.
 */
public final class R$color {
    /**
     * B_black and C_white come first because uppercase letters sort before lowercase in
     * character-code order.
     */
    public static final int B_black = 0x7f080000;
    public static final int C_white = 0x7f080001;
    /**
     * abc_search_url_text_holo opens the second run at 0xa0 = 160. By name it falls among
     * first-run entries such as abc_search_url_text_normal at 0x02.
     */
    public static final int abc_search_url_text_holo = 0x7f0800a0;
    public static final int abc_search_url_text_normal = 0x7f080002;
    public static final int abc_search_url_text_pressed = 0x7f080003;
    public static final int abc_search_url_text_selected = 0x7f080004;
    /**
     * activity_chat_rec_refresh_selector is entry 0xa1 of the second run. Adding any second-run
     * color whose name sorts before it would renumber it and every later second-run entry.
     */
    public static final int activity_chat_rec_refresh_selector = 0x7f0800a1;
    public static final int all_transparent = 0x7f080005;
    public static final int back = 0x7f080006;
    public static final int background_gray = 0x7f080007;
    public static final int black = 0x7f080008;
    public static final int bobicolor = 0x7f080009;
    public static final int bobo_main_color = 0x7f08000a;
    public static final int button_red_text_color = 0x7f0800a2;
    /**
     * The caldroid_ colors occupy consecutive entries 0x0b to 0x14 of the first run. They are
     * numbered apart from svip_caldroid_red (0x8c).
     */
    public static final int caldroid_black = 0x7f08000b;
    public static final int caldroid_darker_gray = 0x7f08000c;
    public static final int caldroid_gray = 0x7f08000d;
    public static final int caldroid_holo_blue_dark = 0x7f08000e;
    public static final int caldroid_holo_blue_light = 0x7f08000f;
    public static final int caldroid_lighter_gray = 0x7f080010;
    public static final int caldroid_red = 0x7f080011;
    public static final int caldroid_sky_blue = 0x7f080012;
    public static final int caldroid_transparent = 0x7f080013;
    public static final int caldroid_white = 0x7f080014;
    public static final int charge_content_bobi_text_color = 0x7f080015;
    public static final int charge_content_more_bg_color = 0x7f080016;
    public static final int charge_content_more_text_color = 0x7f080017;
    public static final int charge_content_rmb_text_color = 0x7f080018;
    public static final int charge_title_bar_bg_color = 0x7f080019;
    public static final int chat_deep_color = 0x7f08001a;
    public static final int chat_divider_white = 0x7f08001b;
    public static final int chat_group_background = 0x7f08001c;
    public static final int chat_group_rec_divider = 0x7f08001d;
    public static final int chat_group_rec_text_black = 0x7f08001e;
    public static final int chat_group_rec_text_red = 0x7f08001f;
    public static final int chat_group_rec_text_white = 0x7f080020;
    public static final int chat_left_nick_color = 0x7f080021;
    public static final int chat_right_broadcast_message_color = 0x7f080022;
    public static final int chat_right_broadcast_nick_color = 0x7f080023;
    public static final int chat_right_nick_color = 0x7f080024;
    public static final int chat_select_and_show_image_send_button_text_color = 0x7f0800a3;
    public static final int chat_user_name_color = 0x7f080025;
    public static final int colorAccent = 0x7f080026;
    public static final int colorPrimary = 0x7f080027;
    public static final int colorPrimaryDark = 0x7f080028;
    public static final int common_load_text_color = 0x7f080029;
    public static final int custom_dialog_button_solid_red = 0x7f08002a;
    public static final int custom_dialog_button_stroke_gray = 0x7f08002b;
    public static final int custom_dialog_title = 0x7f08002c;
    public static final int dark_orange = 0x7f08002d;
    public static final int darken_transparent = 0x7f08002e;
    public static final int default_black = 0x7f08002f;
    public static final int default_gray = 0x7f080030;
    public static final int default_window_background = 0x7f080031;
    public static final int dialog_button_text_color = 0x7f0800a4;
    public static final int dialog_with_white_theme_button_text_color = 0x7f080032;
    public static final int dialog_with_white_theme_divider = 0x7f080033;
    public static final int dialog_with_white_theme_selected_color = 0x7f080034;
    public static final int family_app_theme_color = 0x7f080035;
    public static final int family_chat_left_nick_color = 0x7f080036;
    public static final int family_chat_time_color = 0x7f080037;
    public static final int family_edit_text_color = 0x7f080038;
    public static final int family_list_huodong_color = 0x7f080039;
    public static final int family_list_red_color = 0x7f08003a;
    public static final int family_room_broadcast_color = 0x7f08003b;
    public static final int family_switch_nav_new_text_color = 0x7f0800a5;
    public static final int family_switch_nav_text_color = 0x7f0800a6;
    public static final int family_text_color1 = 0x7f08003c;
    public static final int gift_all_in_button_text_color = 0x7f0800a7;
    public static final int gray = 0x7f08003d;
    public static final int grid_selected_color = 0x7f08003e;
    public static final int guide_bg_color = 0x7f08003f;
    public static final int half_red = 0x7f080040;
    public static final int half_transparent_white = 0x7f080041;
    public static final int hint = 0x7f080042;
    public static final int live_audience_nick_color = 0x7f080043;
    public static final int live_back_color = 0x7f080044;
    public static final int live_back_color_alpha = 0x7f080045;
    public static final int live_broadcast_message_color = 0x7f080046;
    public static final int live_chat_other_content_color = 0x7f080047;
    public static final int live_chat_time_color = 0x7f080048;
    public static final int live_color_default = 0x7f080049;
    public static final int live_color_selected = 0x7f08004a;
    public static final int live_combo_gift_color = 0x7f08004b;
    public static final int live_common_dialog_content2_color = 0x7f08004c;
    public static final int live_edit_text_color = 0x7f08004d;
    public static final int live_float_nick_color = 0x7f08004e;
    public static final int live_gift_item_normal = 0x7f08004f;
    public static final int live_gift_select_num_info_text_color = 0x7f0800a8;
    public static final int live_gift_select_num_text_color = 0x7f0800a9;
    public static final int live_gift_select_text_color = 0x7f0800aa;
    public static final int live_gift_type_indicator_color = 0x7f0800ab;
    public static final int live_gift_type_indicator_middle_default = 0x7f080050;
    public static final int live_gift_type_indicator_middle_selected = 0x7f080051;
    public static final int live_message_color = 0x7f080052;
    public static final int live_middle_nav_red_back = 0x7f080053;
    public static final int live_middle_nav_tab_text_color = 0x7f0800ac;
    public static final int live_middle_nav_white_back = 0x7f080054;
    public static final int live_nick_color = 0x7f080055;
    public static final int live_punch_button_punched_text_color = 0x7f080056;
    public static final int live_recharge_pop_window_text_color_selector = 0x7f0800ad;
    public static final int live_svip_nick_color = 0x7f080057;
    public static final int live_switch_nav_text_color = 0x7f0800ae;
    public static final int live_tab_bg_color = 0x7f080058;
    public static final int live_userinfo_age_province_city = 0x7f080059;
    public static final int live_userinfo_desc_color = 0x7f08005a;
    public static final int live_userinfo_nick_color = 0x7f08005b;
    public static final int login_auto_complete_bg = 0x7f08005c;
    public static final int login_auto_complete_bg_selected = 0x7f08005d;
    /**
     * main_anchor_indicator4taiwan_color and main_anchor_indicator_color (0xaf, 0xb0) belong to
     * the second run. main_anchor_item_pressed, listed right after them, is in the first run at
     * 0x5e.
     */
    public static final int main_anchor_indicator4taiwan_color = 0x7f0800af;
    public static final int main_anchor_indicator_color = 0x7f0800b0;
    public static final int main_anchor_item_pressed = 0x7f08005e;
    public static final int main_anchor_kind_indicator_color = 0x7f0800b1;
    public static final int main_content_text_first_text_color = 0x7f08005f;
    public static final int main_content_text_second_text_color = 0x7f080060;
    public static final int main_content_text_theme_color = 0x7f080061;
    public static final int main_location_indicator_more_default = 0x7f080062;
    public static final int main_location_indicator_more_pressed = 0x7f080063;
    public static final int main_purple_edit_button_selected = 0x7f080064;
    public static final int mall_indicator_color = 0x7f0800b2;
    public static final int mall_item_bg_pressed_color = 0x7f080065;
    public static final int mall_prop_purchase_button_selected_color = 0x7f080066;
    public static final int mall_prop_purchase_buy_button_text_color = 0x7f0800b3;
    public static final int mall_prop_purchase_info_text_color = 0x7f080067;
    public static final int mall_prop_purchase_text_color = 0x7f0800b4;
    public static final int menu_entrance_back_normal = 0x7f080068;
    public static final int menu_entrance_back_pressed = 0x7f080069;
    public static final int mine_black = 0x7f08006a;
    public static final int mine_blue = 0x7f08006b;
    public static final int mine_bottom_background = 0x7f08006c;
    public static final int mine_button_selected = 0x7f08006d;
    public static final int mine_content_divide_color = 0x7f08006e;
    public static final int mine_content_text_color = 0x7f08006f;
    public static final int mine_half_transparent_orange = 0x7f080070;
    public static final int mine_hint_gray = 0x7f080071;
    public static final int mine_orange = 0x7f080072;
    public static final int mine_orange2 = 0x7f080073;
    public static final int mine_recharge_button_text_color = 0x7f0800b5;
    public static final int mine_red = 0x7f080074;
    public static final int mine_title_transparent = 0x7f080075;
    public static final int mine_transparent_white = 0x7f080076;
    public static final int mine_yellow = 0x7f080077;
    public static final int ml_live_chat_base_bg = 0x7f080078;
    public static final int ml_live_chat_base_bg_alpha = 0x7f080079;
    public static final int ml_live_gift_count_list_item_text = 0x7f0800b6;
    public static final int ml_live_gift_grid_divider = 0x7f08007a;
    public static final int ml_live_gift_tab_text_normal = 0x7f08007b;
    public static final int ml_live_gift_tab_text_selected = 0x7f08007c;
    public static final int ml_live_popup_window_bg = 0x7f08007d;
    public static final int ml_live_report_item_text = 0x7f0800b7;
    public static final int ml_live_report_item_text_n = 0x7f08007e;
    public static final int ml_live_report_item_text_p = 0x7f08007f;
    public static final int ml_live_switch_nav_text_color = 0x7f0800b8;
    public static final int moneycolor = 0x7f080080;
    public static final int phone_register_verifycode_bgcolor = 0x7f080081;
    public static final int photoselector_default_text_color = 0x7f0800b9;
    public static final int photoselector_folder_text_color = 0x7f0800ba;
    public static final int push_gray = 0x7f080082;
    public static final int push_orange = 0x7f080083;
    public static final int recharge_bgcolor = 0x7f080084;
    public static final int recharge_charcolor = 0x7f080085;
    public static final int recharge_content_grid_item_press_color = 0x7f080086;
    public static final int recharge_re = 0x7f080087;
    public static final int recharge_red = 0x7f080088;
    public static final int recharge_sucess_back_button_text_color = 0x7f0800bb;
    public static final int recharge_sucess_buy_button_text_color = 0x7f0800bc;
    /**
     * red is 0x7f080089. If this ID is passed where a color int is expected, its bits are used as
     * the color: alpha 0x7f (about half opaque) over RGB 0x080089, which is not the configured
     * red.
     */
    public static final int red = 0x7f080089;
    public static final int sign_in_hint_color = 0x7f08008a;
    public static final int sign_in_red = 0x7f08008b;
    public static final int svip_button_red_text_color = 0x7f0800bd;
    /**
     * The svip_ colors mirror several main_ and mall_ names but have IDs of their own. Switching a
     * view to the svip look means using these constants, not adjusting the others.
     */
    public static final int svip_caldroid_red = 0x7f08008c;
    public static final int svip_main_anchor_indicator_color = 0x7f0800be;
    public static final int svip_main_anchor_kind_indicator_color = 0x7f0800bf;
    public static final int svip_main_content_text_first_text_color = 0x7f08008d;
    public static final int svip_main_content_text_second_text_color = 0x7f08008e;
    public static final int svip_main_content_text_theme_color = 0x7f08008f;
    public static final int svip_main_content_text_theme_color_selected = 0x7f080090;
    public static final int svip_mall_car_item_price_bg_color = 0x7f080091;
    public static final int svip_mall_color = 0x7f080092;
    public static final int svip_mall_indicator_color = 0x7f0800c0;
    public static final int svip_menu_entrance_back_pressed = 0x7f080093;
    public static final int svip_title_text_theme_color = 0x7f080094;
    /**
     * swipe_progress_color_1 to _4 have consecutive entries 0x95 to 0x98. That holds only while no
     * color sorting between them is added.
     */
    public static final int swipe_progress_color_1 = 0x7f080095;
    public static final int swipe_progress_color_2 = 0x7f080096;
    public static final int swipe_progress_color_3 = 0x7f080097;
    public static final int swipe_progress_color_4 = 0x7f080098;
    public static final int text_green = 0x7f080099;
    public static final int text_green_d = 0x7f08009a;
    public static final int update_dialog_text_color = 0x7f08009b;
    public static final int update_digit_circle_color = 0x7f08009c;
    public static final int update_hint_gray = 0x7f08009d;
    /**
     * user_item_button_text_color is 0xc1 = 193, the last entry of the second run.
     */
    public static final int user_item_button_text_color = 0x7f0800c1;
    public static final int white = 0x7f08009e;
    /**
     * yellow is 0x9f = 159, the last entry of the first run. Because numbering depends on
     * position, these values are not stable when colors are added or removed, so persist color
     * names, not these ints.
     */
    public static final int yellow = 0x7f08009f;
}
