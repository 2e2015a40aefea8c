/*
 * Registers itself for chat replies while attached and requests the user, manager and SVIP lists
 * on a timer and from refresh(). Each reply replaces only its own list, and then all three lists
 * go to the adapter together, so a list not received yet is passed as null. The timer starts in
 * onCreate and is cancelled in onDestroy, which also unregisters the callback.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.vshow.android.action.ListManagerAction;
import com.netease.vshow.android.action.SvipListAction;
import com.netease.vshow.android.action.UserListAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.AudienceListAdapter;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.utils.AudienceParser;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Timer;

/**
 * Audience list of the mobile live room's audience popup: SVIPs, managers, then users, each under
 * a "label(count)" title. The lists come from chat replies and are requested again every two
 * minutes and whenever the popup opens.
 */
public class MLLiveAudienceFragment extends Fragment implements AdapterView.OnItemClickListener,
        RequestCallback {

    /**
     * Page sizes asked of the server: users and SVIPs both use 30, managers use 100.
     */
    private static final int USER_LIMIT = 30;
    private static final int MANAGER_LIMIT = 100;

    private RoomActivity roomActivity;
    private AudienceListAdapter adapter;
    private Timer timer;
    /** Users, managers and SVIPs with their titles; null until the first reply of each. */
    List<Audience> audienceData;
    List<Audience> audiencePage;
    List<Audience> audienceResult;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        roomActivity = (RoomActivity) activity;
        roomActivity.addChatMessage(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new AudienceListAdapter(roomActivity);
        timer = new Timer();
        // The first run comes after two minutes, then one every two minutes; java.util.Timer runs
        // the task on its own background thread, not the main one.
        timer.scheduleAtFixedRate(new AudienceRefreshTask(this), 120 * 1000, 120 * 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(roomActivity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the scheduled task, so no further refresh runs after the fragment is
        // destroyed.
        timer.cancel();
        roomActivity.removeChatMessage(this);
    }

    public void refresh() {
        refreshAudience();
    }

    /**
     * Sends the three list requests; safe from the Timer thread.
     */
    void refreshAudience() {
        // The three requests go out back to back, and their replies come back separately through
        // onResponse.
        UserListAction users = new UserListAction();
        users.setLimit(USER_LIMIT);
        roomActivity.sendChatMessage(users.toString());
        ListManagerAction managers = new ListManagerAction();
        managers.setLimit(MANAGER_LIMIT);
        roomActivity.sendChatMessage(managers.toString());
        SvipListAction svips = new SvipListAction();
        svips.setLimit(USER_LIMIT);
        roomActivity.sendChatMessage(svips.toString());
    }

    @Override
    public void onResponse(String action, int code, int subCode, JSONObject body, JSONObject header) throws JSONException {
        // Error replies leave the current lists as they are.
        if (code != 200) {
            return;
        }
        if (action.equals("userList")) {
            // The users' title shows the room's total, not the page size.
            audienceData = withTitle(AudienceParser.parseList(body.getJSONArray("userList"), 4),
                    R.string.live_room_audience, body.getInt("total"));
        } else if (action.equals("listManagerOnline")) {
            // The manager and SVIP titles count the entries parsed, and the count is taken before
            // withTitle inserts the title row: three managers give "label(3)", not "label(4)".
            List<Audience> list = AudienceParser.parseList(body.getJSONArray("managerList"), 3);
            audiencePage = withTitle(list, R.string.live_room_manager, list.size());
        } else if (action.equals("getSvipUserList")) {
            List<Audience> list = AudienceParser.parseList(body.getJSONArray("userList"), 5);
            audienceResult = withTitle(list, R.string.live_room_svip, list.size());
        } else {
            // Any other action is not an audience list, so it must not rebuild the adapter.
            return;
        }
        // SVIPs, managers and users go in their own slots, and the other slots stay null; a
        // section whose reply has not come yet is null as well.
        adapter.setData(null, audienceResult, null, audiencePage, audienceData, null);
    }

    /**
     * Puts a title row (show type 0, user id -1) in front of a non-empty list.
     */
    private List<Audience> withTitle(List<Audience> list, int labelRes, int count) {
        // An empty list gets no title row, so a section with nobody in it shows nothing at all.
        if (!list.isEmpty()) {
            Audience title = new Audience();
            title.setNick(roomActivity.getString(labelRes) + "(" + count + ")");
            title.setShowType(0);
            // Show type 0 and user id -1 set title rows apart from real audience members.
            title.setUserId(String.valueOf(-1));
            list.add(0, title);
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Audience audience = (Audience) parent.getAdapter().getItem(position);
        // Title rows have show type 0 and open nothing; a null item is skipped too.
        if (audience != null && audience.getShowType() != 0) {
            SpanUtils.openUserInfo(roomActivity, audience.getUserId());
        }
    }
}
