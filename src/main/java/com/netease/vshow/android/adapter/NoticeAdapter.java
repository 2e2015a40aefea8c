/*
 * List adapter for group notices that picks one of three row layouts per item. getView asks
 * getItemViewType for a type from 0 to 3 and sends 2 and 3 to the three-line builder, 1 to the
 * two-line builder and 0 to the one-line builder. Each builder inflates its layout once, keeps a
 * holder in the view's tag and refills it when the view is reused. Join-request rows carry an
 * approve button whose listener posts the item to the handler passed in.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    private Context context;
    private List<GroupInform> informs = new ArrayList<GroupInform>();
    private DisplayImageOptions displayOptions;
    /**
     * Package-visible so that PassClickListener can post to it.
     */
    Handler handler;
    private android.support.v4.app.FragmentManager host;

    public NoticeAdapter(Context context, List<GroupInform> informs, android.support.v4.app.FragmentManager host, Handler handler) {
        super();
        this.context = context;
        this.informs = informs;
        this.host = host;
        // The same placeholder avatar is shown while loading, for an empty URI and on failure;
        // loaded images are cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.avatar150)
                .showImageOnFail(R.drawable.avatar150).showImageOnLoading(R.drawable.avatar150).cacheInMemory(true)
                .cacheOnDisk(true).build();
        this.handler = handler;
    }

    /**
     * Builds the rows of types 2 and 3, which together cover every type "17" item. Casting
     * convertView's tag to NoticeThreeLineHolder is valid because the list recycles views only
     * within one item type, and both of these types use this layout.
     */
    public View getThreeLineView(int position, View convertView, ViewGroup parent, GroupInform inform) {
        View view = convertView;
        NoticeThreeLineHolder holder;
        if (convertView == null) {
            holder = new NoticeThreeLineHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.activity_chat_notice_3line_item, null);
            holder.avatar = (CircleImageView) view.findViewById(R.id.chatlist_item_avatar);
            holder.userNameText = (TextView) view.findViewById(R.id.user_name);
            holder.noticeTypeText = (TextView) view.findViewById(R.id.notice_type_text);
            holder.noticeMessageText = (TextView) view.findViewById(R.id.notice_message_text);
            holder.joinPassedText = (TextView) view.findViewById(R.id.join_group_passed);
            holder.passButton = (Button) view.findViewById(R.id.join_group_pass);
            view.setTag(holder);
        } else {
            holder = (NoticeThreeLineHolder) view.getTag();
        }
        ImageLoader.getInstance().displayImage(
                ImageUrlUtils.getResizedUrl(inform.getUserAvatar(), 100, 100, 0), holder.avatar, displayOptions);
        // The current user's own request shows the R.string.you text in place of a name and never
        // gets the approve button.
        boolean isCurrentUser = StringUtils.isCurrentUser(inform.getUserId());
        if (!isCurrentUser) {
            holder.userNameText.setText(inform.getUserName());
        } else {
            holder.userNameText.setText(R.string.you);
        }
        holder.noticeMessageText.setText(inform.getExtra());
        if (inform.getType().equals("17")) {
            String noticeContent = context.getResources().getString(R.string.chat_group_notice_apply_for_group);
            // Status "0" is pending: another user's request shows the approve button, and the
            // current user's own request shows the waiting text. Statuses "1" and "2" hide the
            // button and show the passed or refused text. In each of these three cases the type
            // text is the apply prefix followed by the unescaped group name.
            if (inform.getStatus().equals("0")) {
                if (!isCurrentUser) {
                    holder.passButton.setVisibility(View.VISIBLE);
                    holder.joinPassedText.setVisibility(View.GONE);
                } else {
                    holder.passButton.setVisibility(View.GONE);
                    holder.joinPassedText.setVisibility(View.VISIBLE);
                    holder.joinPassedText.setText(R.string.chat_group_notice_wait_for_check);
                }
                holder.noticeTypeText.setText(noticeContent + StringUtils.unescapeHtml(inform.getGroupName()));
            } else if (inform.getStatus().equals("1")) {
                holder.passButton.setVisibility(View.GONE);
                holder.joinPassedText.setVisibility(View.VISIBLE);
                holder.joinPassedText.setText(R.string.chat_group_notice_has_passed);
                holder.noticeTypeText.setText(noticeContent + StringUtils.unescapeHtml(inform.getGroupName()));
            } else if (inform.getStatus().equals("2")) {
                holder.passButton.setVisibility(View.GONE);
                holder.joinPassedText.setVisibility(View.VISIBLE);
                holder.joinPassedText.setText(R.string.chat_group_notice_refused);
                holder.noticeTypeText.setText(noticeContent + StringUtils.unescapeHtml(inform.getGroupName()));
            }
        }
        // A new listener is attached on each bind, so a recycled button always posts the inform it
        // now shows; on rows where the button is hidden the listener is never triggered.
        holder.passButton.setOnClickListener(new PassClickListener(this, inform));
        return view;
    }

    /**
     * Builds type 1 rows, which are another user's non-"17" notices, showing that user's name and
     * a fixed text for types "16" and "18".
     */
    public View getTwoLineView(int position, View convertView, ViewGroup parent, GroupInform inform) {
        View view = convertView;
        NoticeTwoLineHolder holder;
        // Two leading spaces separate the group name from the fixed prefix; unescaping runs after
        // they are added.
        String groupName = "  " + inform.getGroupName();
        if (convertView == null) {
            holder = new NoticeTwoLineHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.activity_chat_notice_2line_item, null);
            holder.avatar = (CircleImageView) view.findViewById(R.id.chatlist_item_avatar);
            holder.userNameText = (TextView) view.findViewById(R.id.user_name);
            holder.noticeTypeText = (TextView) view.findViewById(R.id.notice_type_text);
            view.setTag(holder);
        } else {
            holder = (NoticeTwoLineHolder) view.getTag();
        }
        ImageLoader.getInstance().displayImage(
                ImageUrlUtils.getResizedUrl(inform.getUserAvatar(), 100, 100, 0), holder.avatar, displayOptions);
        holder.userNameText.setText(inform.getUserName());
        if (inform.getType().equals("16")) {
            holder.noticeTypeText.setText("被踢出群" + StringUtils.unescapeHtml(groupName));
        } else if (inform.getType().equals("18")) {
            holder.noticeTypeText.setText("退出群" + StringUtils.unescapeHtml(groupName));
        }
        return view;
    }

    /**
     * Builds type 0 rows, the current user's own non-"17" notices, as a single line of text with
     * no user name.
     */
    public View getOneLineView(int position, View convertView, ViewGroup parent, GroupInform inform) {
        View view = convertView;
        NoticeOneLineHolder holder;
        String groupName = "  " + inform.getGroupName();
        if (convertView == null) {
            holder = new NoticeOneLineHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.activity_chat_notice_1line_item, null);
            holder.avatar = (CircleImageView) view.findViewById(R.id.chatlist_item_avatar);
            holder.noticeText = (TextView) view.findViewById(R.id.notice_type_text);
            view.setTag(holder);
        } else {
            holder = (NoticeOneLineHolder) view.getTag();
        }
        ImageLoader.getInstance().displayImage(
                ImageUrlUtils.getResizedUrl(inform.getUserAvatar(), 100, 100, 0), holder.avatar, displayOptions);
        if (inform.getType().equals("16")) {
            holder.noticeText.setText("您被踢出群" + StringUtils.unescapeHtml(groupName));
        } else if (inform.getType().equals("17")) {
            if (inform.getStatus().equals("0")) {
                holder.noticeText.setText("您申请加入群" + StringUtils.unescapeHtml(groupName));
            } else if (inform.getStatus().equals("1")) {
                holder.noticeText.setText("您已加入群" + StringUtils.unescapeHtml(groupName));
            } else if (inform.getStatus().equals("2")) {
                holder.noticeText.setText("您的加群申请被拒绝" + StringUtils.unescapeHtml(groupName));
            }
        } else if (inform.getType().equals("18")) {
            holder.noticeText.setText("您退出群" + StringUtils.unescapeHtml(groupName));
        }
        return view;
    }

    @Override
    public int getCount() {
        return informs.size();
    }

    @Override
    public Object getItem(int position) {
        return informs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    // 3: join request awaiting this user's approval, 2: other join requests,
    // 1: another user's kick/quit notice, 0: the current user's own notice
    @Override
    public int getItemViewType(int position) {
        // For example, a type "17" item with status "0" from another user gives 3. The same
        // request made by the current user, or another user's request with status "1", gives 2. A
        // type "16" notice gives 1 when it comes from another user and 0 when it comes from the
        // current user.
        GroupInform inform = informs.get(position);
        boolean isCurrentUser = StringUtils.isCurrentUser(inform.getUserId());
        if (inform.getType().equals("17")) {
            if (!isCurrentUser && inform.getStatus().equals("0"))
                return 3;
            else {
                return 2;
            }
        } else if (!inform.getType().equals("17") && !isCurrentUser) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 3, or recycling breaks and the
        // holder casts fail.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed again here, so it must stay a pure function of the item for getView
        // and recycling to agree.
        int type = getItemViewType(position);
        GroupInform inform = informs.get(position);
        if (type == 2 || type == 3) {
            return getThreeLineView(position, convertView, parent, inform);
        } else if (type == 1) {
            return getTwoLineView(position, convertView, parent, inform);
        } else if (type == 0) {
            return getOneLineView(position, convertView, parent, inform);
        }
        // Not reached in practice, because getItemViewType returns only 0 to 3.
        return null;
    }

}
