package com.netease.vshow.android;

/**
 * Attribute IDs with type byte 0x01. Unlike the other tables, entry numbers do not follow the name
 * order, even though the fields are listed by name. Never compute one attribute ID from another by
 * adding an offset.
 */
public final class R$attr {
    /**
     * abstractWheelViewStyle holds entry 0, the lowest index in this table.
     */
    public static final int abstractWheelViewStyle = 0x7f010000;
    public static final int actionBarDivider = 0x7f010001;
    public static final int actionBarItemBackground = 0x7f010002;
    public static final int actionBarSize = 0x7f010003;
    public static final int actionBarSplitStyle = 0x7f010004;
    public static final int actionBarStyle = 0x7f010005;
    public static final int actionBarTabBarStyle = 0x7f010006;
    public static final int actionBarTabStyle = 0x7f010007;
    public static final int actionBarTabTextStyle = 0x7f010008;
    public static final int actionBarWidgetTheme = 0x7f010009;
    public static final int actionButtonStyle = 0x7f01000a;
    /**
     * actionDropDownStyle jumps to entry 0xb5 = 181, between actionButtonStyle at 0x0a and
     * actionMenuTextAppearance at 0x0b. This is the clearest sign that name order and ID order
     * differ here.
     */
    public static final int actionDropDownStyle = 0x7f0100b5;
    public static final int actionLayout = 0x7f010080;
    public static final int actionMenuTextAppearance = 0x7f01000b;
    public static final int actionMenuTextColor = 0x7f01000c;
    public static final int actionModeBackground = 0x7f01000d;
    public static final int actionModeCloseButtonStyle = 0x7f01000e;
    public static final int actionModeCloseDrawable = 0x7f01000f;
    public static final int actionModeCopyDrawable = 0x7f010010;
    public static final int actionModeCutDrawable = 0x7f010011;
    public static final int actionModeFindDrawable = 0x7f010012;
    public static final int actionModePasteDrawable = 0x7f010013;
    public static final int actionModePopupWindowStyle = 0x7f010014;
    public static final int actionModeSelectAllDrawable = 0x7f010015;
    public static final int actionModeShareDrawable = 0x7f010016;
    public static final int actionModeSplitBackground = 0x7f010017;
    public static final int actionModeStyle = 0x7f010018;
    public static final int actionModeWebSearchDrawable = 0x7f010019;
    public static final int actionOverflowButtonStyle = 0x7f01001a;
    public static final int actionProviderClass = 0x7f010082;
    public static final int actionViewClass = 0x7f010081;
    public static final int activityChooserViewStyle = 0x7f01001b;
    public static final int animationBitmapFormat = 0x7f010072;
    public static final int aspectRatioX = 0x7f01006e;
    public static final int aspectRatioY = 0x7f01006f;
    /**
     * background is an attribute of this app's package, because of the 0x7f prefix. Styles must
     * refer to it as this package's attribute, not the platform one.
     */
    public static final int background = 0x7f010054;
    public static final int backgroundSplit = 0x7f010056;
    public static final int backgroundStacked = 0x7f010055;
    public static final int bar_height = 0x7f0100c1;
    public static final int blur_bottom_height = 0x7f010066;
    public static final int blur_enable = 0x7f010068;
    public static final int blur_top_height = 0x7f010067;
    public static final int border_color = 0x7f01006a;
    public static final int border_width = 0x7f010069;
    public static final int buttonBarButtonStyle = 0x7f01001c;
    public static final int buttonBarStyle = 0x7f01001d;
    public static final int childSize = 0x7f01001e;
    /**
     * circleBackground (0x7f010085) and ml_circleBackground (0x7f010079) are separate attributes
     * with separate IDs. A value set under one name is never read through the other.
     */
    public static final int circleBackground = 0x7f010085;
    public static final int circleFixedBackground = 0x7f010087;
    public static final int circleForeground = 0x7f010086;
    /**
     * circle_color and circle_width use underscore names. They are still distinct from the
     * camel-case circle* attributes nearby.
     */
    public static final int circle_color = 0x7f010073;
    public static final int circle_width = 0x7f010074;
    public static final int count = 0x7f010084;
    public static final int customNavigationLayout = 0x7f010057;
    public static final int disableChildrenWhenDisabled = 0x7f0100ad;
    public static final int displayOptions = 0x7f01004d;
    public static final int divider = 0x7f010053;
    public static final int dividerHorizontal = 0x7f01001f;
    public static final int dividerPadding = 0x7f010076;
    public static final int dividerVertical = 0x7f010020;
    public static final int dropDownListViewStyle = 0x7f010021;
    public static final int dropdownListPreferredItemHeight = 0x7f0100b6;
    public static final int expandActivityOverflowButtonDrawable = 0x7f010065;
    public static final int fixAspectRatio = 0x7f01006d;
    public static final int frameDrawable = 0x7f0100b0;
    public static final int fromDegrees = 0x7f010022;
    public static final int guidelines = 0x7f01006c;
    public static final int height = 0x7f010023;
    public static final int homeAsUpIndicator = 0x7f010024;
    public static final int homeLayout = 0x7f010058;
    public static final int icon = 0x7f010051;
    public static final int iconifiedByDefault = 0x7f0100a0;
    public static final int image = 0x7f010088;
    public static final int imageResource = 0x7f010070;
    public static final int indeterminateProgressStyle = 0x7f01005a;
    public static final int initialActivityCount = 0x7f010064;
    public static final int isAllVisible = 0x7f010044;
    public static final int isCyclic = 0x7f01004b;
    public static final int isLightTheme = 0x7f010025;
    public static final int itemOffsetPercent = 0x7f010045;
    public static final int itemPadding = 0x7f01005c;
    public static final int itemsDimmedAlpha = 0x7f01004a;
    public static final int itemsPadding = 0x7f010046;
    public static final int lack_score = 0x7f0100c0;
    public static final int leftHolderWidth = 0x7f01009f;
    public static final int listChoiceBackgroundIndicator = 0x7f0100ba;
    public static final int listPopupWindowStyle = 0x7f010026;
    public static final int listPreferredItemHeight = 0x7f010027;
    public static final int listPreferredItemHeightLarge = 0x7f010028;
    public static final int listPreferredItemHeightSmall = 0x7f010029;
    public static final int listPreferredItemPaddingLeft = 0x7f01002a;
    public static final int listPreferredItemPaddingRight = 0x7f01002b;
    public static final int logo = 0x7f010052;
    public static final int ml_circleBackground = 0x7f010079;
    public static final int ml_circleForeground = 0x7f01007a;
    public static final int ml_count = 0x7f010078;
    public static final int ml_image = 0x7f01007b;
    public static final int ml_progress = 0x7f010077;
    public static final int ml_roundBackground = 0x7f01007c;
    public static final int ml_textColor = 0x7f01007e;
    public static final int ml_textSize = 0x7f01007d;
    public static final int navigationMode = 0x7f01004c;
    /**
     * orientation carries the app package byte 0x7f, so it is a different attribute from the
     * platform's orientation, which uses package byte 0x01.
     */
    public static final int orientation = 0x7f010071;
    /**
     * paddingStart and paddingEnd are this app's own attributes, with prefix 0x7f. They are not
     * the platform attributes of the same name, and setting one kind does not set the other.
     */
    public static final int paddingEnd = 0x7f0100bc;
    public static final int paddingStart = 0x7f0100bb;
    public static final int panelMenuListTheme = 0x7f0100b9;
    public static final int panelMenuListWidth = 0x7f0100b8;
    public static final int popupMenuStyle = 0x7f0100b7;
    public static final int popupPromptView = 0x7f0100ac;
    public static final int progress = 0x7f010083;
    public static final int progressBarPadding = 0x7f01005b;
    public static final int progressBarStyle = 0x7f010059;
    public static final int prompt = 0x7f0100aa;
    public static final int ptrAdapterViewBackground = 0x7f01009c;
    public static final int ptrAnimationStyle = 0x7f010098;
    public static final int ptrDrawable = 0x7f010092;
    public static final int ptrDrawableBottom = 0x7f01009e;
    public static final int ptrDrawableEnd = 0x7f010094;
    public static final int ptrDrawableStart = 0x7f010093;
    public static final int ptrDrawableTop = 0x7f01009d;
    public static final int ptrHeaderBackground = 0x7f01008d;
    public static final int ptrHeaderSubTextColor = 0x7f01008f;
    public static final int ptrHeaderTextAppearance = 0x7f010096;
    public static final int ptrHeaderTextColor = 0x7f01008e;
    public static final int ptrListViewExtrasEnabled = 0x7f01009a;
    public static final int ptrMode = 0x7f010090;
    public static final int ptrOverScroll = 0x7f010095;
    public static final int ptrRefreshableViewBackground = 0x7f01008c;
    public static final int ptrRotateDrawableWhilePulling = 0x7f01009b;
    public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010099;
    public static final int ptrShowIndicator = 0x7f010091;
    public static final int ptrSubHeaderTextAppearance = 0x7f010097;
    public static final int queryHint = 0x7f0100a1;
    public static final int roundBackground = 0x7f010089;
    public static final int searchDropdownBackground = 0x7f01002c;
    public static final int searchResultListItemHeight = 0x7f01002d;
    public static final int searchViewAutoCompleteTextView = 0x7f01002e;
    public static final int searchViewCloseIcon = 0x7f01002f;
    public static final int searchViewEditQuery = 0x7f010030;
    public static final int searchViewEditQueryBackground = 0x7f010031;
    public static final int searchViewGoIcon = 0x7f010032;
    public static final int searchViewSearchIcon = 0x7f010033;
    public static final int searchViewTextField = 0x7f010034;
    public static final int searchViewTextFieldRight = 0x7f010035;
    public static final int searchViewVoiceIcon = 0x7f010036;
    public static final int selectableItemBackground = 0x7f010037;
    public static final int selectionDivider = 0x7f010049;
    public static final int selectionDividerActiveAlpha = 0x7f010048;
    public static final int selectionDividerDimmedAlpha = 0x7f010047;
    public static final int selectionDividerHeight = 0x7f0100be;
    public static final int selectionDividerWidth = 0x7f0100bd;
    public static final int showAsAction = 0x7f01007f;
    public static final int showDividers = 0x7f010075;
    public static final int sliderDrawable = 0x7f0100b3;
    public static final int spinnerDropDownItemStyle = 0x7f010038;
    public static final int spinnerMode = 0x7f0100ab;
    public static final int spinnerStyle = 0x7f010039;
    /**
     * The sriv_ attributes form their own group, entries 0xa2 through 0xa9. The four corner radii
     * are not in name order: left_top is 0xa2 and right_bottom is 0xa5.
     */
    public static final int sriv_border_color = 0x7f0100a7;
    public static final int sriv_border_width = 0x7f0100a6;
    public static final int sriv_left_bottom_corner_radius = 0x7f0100a4;
    public static final int sriv_left_top_corner_radius = 0x7f0100a2;
    public static final int sriv_mutate_background = 0x7f0100a8;
    public static final int sriv_oval = 0x7f0100a9;
    public static final int sriv_right_bottom_corner_radius = 0x7f0100a5;
    public static final int sriv_right_top_corner_radius = 0x7f0100a3;
    public static final int stateDrawable = 0x7f0100b1;
    public static final int stateMaskDrawable = 0x7f0100b2;
    public static final int stuckShadowDrawable = 0x7f0100af;
    public static final int stuckShadowHeight = 0x7f0100ae;
    public static final int subtitle = 0x7f01004e;
    public static final int subtitleTextStyle = 0x7f010050;
    public static final int textAllCaps = 0x7f01006b;
    public static final int textAppearanceLargePopupMenu = 0x7f01003a;
    public static final int textAppearanceListItem = 0x7f01003b;
    public static final int textAppearanceListItemSmall = 0x7f01003c;
    public static final int textAppearanceSearchResultSubtitle = 0x7f01003d;
    public static final int textAppearanceSearchResultTitle = 0x7f01003e;
    public static final int textAppearanceSmallPopupMenu = 0x7f01003f;
    /**
     * textColor (0x7f01008b) and text_color (0x7f0100c2) are two attributes. Code or layouts that
     * use one name will not pick up values given under the other.
     */
    public static final int textColor = 0x7f01008b;
    public static final int textColorSearchUrl = 0x7f010040;
    /**
     * textSize (0x7f01008a) and text_size (0x7f0100c3) are likewise separate. ml_textSize at
     * 0x7f01007d is a third one.
     */
    public static final int textSize = 0x7f01008a;
    public static final int text_color = 0x7f0100c2;
    /**
     * text_size holds 0xc3 = 195, the highest entry index in this table.
     */
    public static final int text_size = 0x7f0100c3;
    public static final int title = 0x7f010041;
    public static final int titleTextStyle = 0x7f01004f;
    public static final int toDegrees = 0x7f010042;
    public static final int total_score = 0x7f0100bf;
    public static final int visibleItems = 0x7f010043;
    /**
     * The window* attributes take entries 0x5d to 0x63. The four fixed-size ones are numbered
     * neither by name nor in pairs: WidthMajor is 0x60, HeightMinor is 0x61.
     */
    public static final int windowActionBar = 0x7f01005d;
    public static final int windowActionBarOverlay = 0x7f01005e;
    public static final int windowFixedHeightMajor = 0x7f010063;
    public static final int windowFixedHeightMinor = 0x7f010061;
    public static final int windowFixedWidthMajor = 0x7f010060;
    public static final int windowFixedWidthMinor = 0x7f010062;
    public static final int windowSplitActionBar = 0x7f01005f;
    public static final int withTextInterval = 0x7f0100b4;
}
