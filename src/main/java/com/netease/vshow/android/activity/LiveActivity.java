package com.netease.vshow.android.activity;

public abstract class LiveActivity extends RoomActivity {
}
