package com.netease.vshow.android;

/**
 * Array resource IDs with type byte 0x06. Entries are numbered from 0 in name order.
 */
public final class R$array {
    public static final int recharge_items_bobi_array = 0x7f060000;
    public static final int recharge_items_bobi_more_array = 0x7f060001;
    public static final int recharge_items_rmb_array = 0x7f060002;
    public static final int recharge_items_rmb_more_array = 0x7f060003;
    public static final int sign_in_gift_description_array = 0x7f060004;
}
