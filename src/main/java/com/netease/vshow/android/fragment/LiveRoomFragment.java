package com.netease.vshow.android.fragment;

public class LiveRoomFragment extends android.support.v4.app.Fragment {
}
