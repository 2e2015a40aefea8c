/*
 * Shows the chat message flow in a pull-to-refresh list and offers helpers that scroll it or tell
 * it that its data changed. The adapter is built over the messages list held by the
 * ChatMessageManager singleton, so the list and the manager share one collection. A pull-down asks
 * the manager to load older messages; pull-up loading is turned off. The scroll and refresh
 * helpers do nothing until onCreateView has created the list and adapter.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.vshow.android.adapter.ChatMessageAdapter;
import com.netease.vshow.android.history.ChatMessageManager;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.lib.xlistview.XListViewListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

public class ChatMessageFragment extends Fragment implements OnClickListener, XListViewListener {

    XListView listView;
    private LinearLayout container;
    public ChatMessageAdapter adapter;

    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    public void scrollToBottom() {
        if (listView != null) {
            // Selects the last row by index, which is getCount() minus one.
            listView.setSelection(listView.getCount() - 1);
        }
    }

    /**
     * Defers the scroll by 50 ms through a Handler tied to the calling thread's looper, so the
     * list can lay out new rows first.
     */
    public void scheduleScrollToBottom() {
        if (listView != null) {
            Runnable task = new ScrollToBottomRunnable(this);
            Handler handler = new Handler();
            handler.postDelayed(task, 50);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = (LinearLayout) inflater.inflate(R.layout.fragment_chat_message_flow, null, false);
        listView = (XListView) this.container.findViewById(R.id.chat_listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setHeaderTimeVisibility(8);
        listView.setHeaderTextColor(Color.parseColor("#80ffffff"));
        // The adapter gets the manager's own messages list, so later changes to that list appear
        // after notifyDataSetChanged.
        adapter = new ChatMessageAdapter(getActivity().getApplication(), getActivity(), getActivity().getSupportFragmentManager(), ChatMessageManager.getInstance(getActivity()).messages);
        listView.setAdapter(adapter);
        // Drag-scrolling the list triggers a local broadcast through ChatMessageScrollListener.
        listView.setOnScrollListener(new ChatMessageScrollListener(this));

        return this.container;
    }

    @Override
    public void onRefresh() {
        Logger.log("zhangsan", "顶部 下拉刷新");
        // loadOlderMessages returns false when there is nothing more to load, and a toast then
        // tells the user; either way the header spinner is stopped.
        if (ChatMessageManager.getInstance(getActivity()).loadOlderMessages()) {
            adapter.notifyDataSetChanged();
        } else {
            String noMsgStr = getActivity().getResources().getString(R.string.chat_has_no_more_message);
            Toast.makeText(getActivity(), noMsgStr, Toast.LENGTH_SHORT).show();
        }
        listView.stopRefresh();
        scheduleScrollToBottom();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoadMore() {
        Logger.log("zhangsan", "底部 加载更多");
        // Pull-up loading is disabled in onCreateView, so this only ends any footer loading state.
        listView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
    }

    public void reloadAdapterData() {
        // Any exception is swallowed, for example when the adapter is still null because the view
        // was never created.
        try {
            adapter.setMessages(ChatMessageManager.getInstance(getActivity()).messages);
        } catch (Exception e) {
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
