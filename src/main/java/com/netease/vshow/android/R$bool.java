package com.netease.vshow.android;

/**
 * Boolean resource IDs with type byte 0x07. Entries 0 to 5 run in name order.
 */
public final class R$bool {
    public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f070000;
    public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f070001;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f070002;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f070003;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f070004;
    public static final int abc_split_action_bar_is_narrow = 0x7f070005;
}
