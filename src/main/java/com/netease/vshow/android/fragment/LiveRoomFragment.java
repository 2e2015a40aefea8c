package com.netease.vshow.android.fragment;

import android.support.v4.app.Fragment;

/**
 * The room page of a RoomActivity (getLiveRoomFragment). The live and family rooms build their
 * page from separate fragments, so they hold none.
 */
public class LiveRoomFragment extends Fragment {
}
