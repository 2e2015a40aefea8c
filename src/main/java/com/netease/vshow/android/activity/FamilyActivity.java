package com.netease.vshow.android.activity;

public abstract class FamilyActivity extends RoomActivity {
}
