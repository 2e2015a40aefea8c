package com.netease.vshow.android;

/**
 * Animation resource IDs. Each value has the form 0xPPTTEEEE: package 0x7f, type byte 0x04, and a
 * 16-bit entry index. For example, rotation = 0x7f04001a is entry 0x1a = 26. The fields are
 * compile-time constants, so their values are copied into the classes that use them. A changed
 * value only reaches callers that are recompiled.
 */
public final class R$anim {
    public static final int abc_fade_in = 0x7f040000;
    public static final int abc_fade_out = 0x7f040001;
    public static final int abc_slide_in_bottom = 0x7f040002;
    public static final int abc_slide_in_top = 0x7f040003;
    public static final int abc_slide_out_bottom = 0x7f040004;
    public static final int abc_slide_out_top = 0x7f040005;
    public static final int anim_find_item_slide_in = 0x7f040006;
    public static final int anti_rotation = 0x7f040007;
    public static final int common_popup_bottom_in = 0x7f040008;
    public static final int common_popup_bottom_out = 0x7f040009;
    public static final int fade_in = 0x7f04000a;
    public static final int fade_out = 0x7f04000b;
    public static final int find_item_slide_in_anim = 0x7f04000c;
    public static final int find_item_slide_in_interpolator = 0x7f04000d;
    public static final int live_middle_nav_expand_scale = 0x7f04000e;
    public static final int live_middle_nav_shrink_scale = 0x7f04000f;
    public static final int live_video_anchor_rest = 0x7f040010;
    public static final int live_video_loading = 0x7f040011;
    public static final int live_video_loading_fail = 0x7f040012;
    public static final int loading_animation = 0x7f040013;
    public static final int ml_live_video_loading = 0x7f040014;
    public static final int normal_out = 0x7f040015;
    public static final int photoselector_alpha_to_one = 0x7f040016;
    public static final int photoselector_alpha_to_zero = 0x7f040017;
    public static final int photoselector_popup_enter = 0x7f040018;
    public static final int photoselector_popup_exit = 0x7f040019;
    public static final int rotation = 0x7f04001a;
    public static final int rotation_once = 0x7f04001b;
    public static final int rotation_smooth = 0x7f04001c;
    public static final int slide_in_bottom = 0x7f04001d;
    public static final int slide_in_from_bottom = 0x7f04001e;
    public static final int slide_in_from_top = 0x7f04001f;
    public static final int slide_in_left = 0x7f040020;
    public static final int slide_in_right = 0x7f040021;
    public static final int slide_out_bottom = 0x7f040022;
    public static final int slide_out_left = 0x7f040023;
    public static final int slide_out_right = 0x7f040024;
    public static final int slide_out_to_bottom = 0x7f040025;
    public static final int slide_out_to_top = 0x7f040026;
    public static final int specail_refresh_animation = 0x7f040027;
    /**
     * translate_right is the last entry, 0x28 = 40. The indices here run in name order from 0, so
     * a new animation whose name sorts earlier would shift every later value.
     */
    public static final int translate_right = 0x7f040028;
}
