package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.ConversationEntity;
import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the group conversation list. Position 0 is always the recommendation header.
 * Position 1 is a group-notice row only when the first conversation carries a GroupInform. All
 * other positions are conversation rows.
 */
public class ConversationAdapter extends BaseAdapter {
    Context context;
    private List<ConversationEntity> conversations = new ArrayList<ConversationEntity>();
    private DisplayImageOptions displayOptions;
    /**
     * Must equal the number of distinct values getItemViewType returns (0, 1 and 2). ListView
     * sizes its recycle bins from this count and expects every type to fall in 0..count-1.
     */
    private int viewTypeCount = 3;

    public ConversationAdapter(List<ConversationEntity> conversations, Context context) {
        this.context = context;
        // The caller's list is kept by reference, not copied. Changes the caller makes to it
        // appear after notifyDataSetChanged.
        this.conversations = conversations;
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.avatar150)
                .showImageOnFail(R.drawable.avatar150).showImageOnLoading(R.drawable.avatar150)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Badge background depends on the number of digits. 1-9 uses the one-digit background, 10-99
     * the two-digit one, and anything above 99 shows "99+" (e.g. 150 shows "99+" on
     * chat_red_point_3). For 0 or negative counts nothing is touched, so callers hide the badge
     * before calling.
     */
    public void setRedPointBadge(View badge_layout, TextView badgeText, int count) {
        if (count > 0 && count < 10) {
            badge_layout.setVisibility(View.VISIBLE);
            badge_layout.setBackgroundResource(R.drawable.chat_red_point_1);
            badgeText.setText(count + "");
        } else if (count >= 10 && count <= 99) {
            badge_layout.setVisibility(View.VISIBLE);
            badge_layout.setBackgroundResource(R.drawable.chat_red_point_2);
            badgeText.setText(count + "");
        } else if (count > 99) {
            badge_layout.setVisibility(View.VISIBLE);
            badge_layout.setBackgroundResource(R.drawable.chat_red_point_3);
            badgeText.setText("99+");
        }
    }

    // One extra row for the chat-recommendation header, and one more for the notice row
    // when the first conversation carries a group notice.
    @Override
    public int getCount() {
        // An empty list shows no header row either, so the other methods can read
        // conversations.get(0) whenever the ListView asks for a position.
        if (conversations.size() == 0) {
            return 0;
        } else if (conversations.size() != 0 && conversations.get(0).getGroupInform() == null) {
            return conversations.size() + 1;
        } else if (conversations.size() != 0 && conversations.get(0).getGroupInform() != null) {
            return conversations.size() + 2;
        }
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 0: recommendation header, 1: group notice row, 2: conversation row
    @Override
    public int getItemViewType(int position) {
        // The notice check reads conversations.get(0). This is reachable only when getCount is
        // non-zero, which means the list is not empty.
        if (position == 0) {
            return 0;
        } else if (conversations.get(0).getGroupInform() != null && position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ConversationViewHolder holder;
        // Header and notice rows are inflated fresh on every call and ignore convertView. Only
        // conversation rows use the holder pattern. Because recycling is per view type, a
        // convertView handed in for type 2 always carries a ConversationViewHolder tag.
        switch (getItemViewType(position)) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.activity_group_conversation_rec_item, null);
                view.setOnClickListener(new ChatRecClickListener(this));
                break;
            case 1: {
                view = LayoutInflater.from(context).inflate(R.layout.activity_group_inform_item, null);
                ImageView arrow = (ImageView) view.findViewById(R.id.chat_group_inform_arrow);
                TextView content = (TextView) view.findViewById(R.id.chat_group_content);
                CircleImageView avatar = (CircleImageView) view.findViewById(R.id.chatlist_item_avatar);
                TextView groupName = (TextView) view.findViewById(R.id.groupNameText);
                View badge_layout = view.findViewById(R.id.message_count_layout2);
                TextView badgeText = (TextView) view.findViewById(R.id.message_count_text2);
                // The notice row only exists at position 1, so this index is always 0. The notice
                // is always taken from the first conversation.
                ConversationEntity conversation = conversations.get(position - 1);
                content.setTextColor(context.getResources().getColor(R.color.chat_group_rec_text_black));
                GroupInform inform = conversation.getGroupInform();
                avatar.setImageResource(R.drawable.chat_group_inform_tip);
                groupName.setText(R.string.chat_notice_num);
                String you = context.getResources().getString(R.string.you);
                // "16" renders the kicked-out text, "17" the join/apply text and "18" the quit
                // text. Any other type leaves the content text as inflated.
                if (inform.getType().equals("16")) {
                    String kick = context.getResources().getString(R.string.chat_group_notice_kicked_out);
                    if (StringUtils.isCurrentUser(inform.getUserId())) {
                        content.setText(you + kick + StringUtils.unescapeHtml(inform.getGroupName()));
                    } else {
                        content.setText(inform.getUserName() + kick + StringUtils.unescapeHtml(inform.getGroupName()));
                    }
                } else if (inform.getType().equals("17")) {
                    String added_group = context.getResources().getString(R.string.chat_group_notice_added);
                    String apply_for_group = context.getResources().getString(R.string.chat_group_notice_apply_for);
                    if (StringUtils.isCurrentUser(inform.getUserId())) {
                        // For the current user, status "1" means added, "2" means refused, and
                        // anything else, null included, means applied. For other users only "1" is
                        // distinguished from the rest.
                        if (inform.getStatus() != null && inform.getStatus().equals("1")) {
                            content.setText(you + added_group + StringUtils.unescapeHtml(inform.getGroupName()));
                        } else if (inform.getStatus() != null && inform.getStatus().equals("2")) {
                            content.setText(context.getResources().getString(R.string.chat_group_notice_apply_refused)
                                    + "  " + StringUtils.unescapeHtml(inform.getGroupName()));
                        } else {
                            content.setText(you + apply_for_group + StringUtils.unescapeHtml(inform.getGroupName()));
                        }
                    } else {
                        if (inform.getStatus() != null && inform.getStatus().equals("1")) {
                            content.setText(inform.getUserName() + added_group + StringUtils.unescapeHtml(inform.getGroupName()));
                        } else {
                            content.setText(inform.getUserName() + apply_for_group + StringUtils.unescapeHtml(inform.getGroupName()));
                        }

                    }
                } else if (inform.getType().equals("18")) {
                    String quit = context.getResources().getString(R.string.chat_group_notice_quited);
                    if (StringUtils.isCurrentUser(inform.getUserId())) {
                        content.setText(you + quit + StringUtils.unescapeHtml(inform.getGroupName()));
                    } else {
                        content.setText(inform.getUserName() + quit + StringUtils.unescapeHtml(inform.getGroupName()));
                    }
                }
                // Hidden first because setRedPointBadge leaves visibility alone for counts below
                // 1.
                badge_layout.setVisibility(View.INVISIBLE);
                setRedPointBadge(badge_layout, badgeText, inform.getInformCount());
                // A null conversation with a non-null inform routes the click to the notice
                // screen.
                view.setOnClickListener(new ConversationClickListener(this, badge_layout, inform, null));
                break;
            }
            case 2: {
                if (convertView == null) {
                    holder = new ConversationViewHolder(this);
                    view = LayoutInflater.from(context).inflate(R.layout.activity_group_conversation_item, null);
                    holder.avatar = (CircleImageView) view.findViewById(R.id.chatlist_item_avatar);
                    holder.nameText = (TextView) view.findViewById(R.id.groupNameText);
                    holder.contentText = (TextView) view.findViewById(R.id.chat_group_content);
                    holder.timeText = (TextView) view.findViewById(R.id.chat_group_time);
                    holder.badgeLayout = view.findViewById(R.id.message_count_layout1);
                    holder.badgeText = (TextView) view.findViewById(R.id.message_count_text1);
                    view.setTag(holder);
                } else {
                    holder = (ConversationViewHolder) view.getTag();
                }
                ConversationEntity conversation;
                // Conversations start at position 2 when there is a notice row and at position 1
                // otherwise. Example: 3 conversations with a notice give getCount 5, and positions
                // 2..4 map to indices 0..2. For a non-empty list getCount never equals the list
                // size, so the last branch is not taken.
                if (getCount() != conversations.size() && conversations.get(0).getGroupInform() != null) {
                    conversation = conversations.get(position - 2);
                } else if (getCount() != conversations.size() && conversations.get(0).getGroupInform() == null) {
                    conversation = conversations.get(position - 1);
                } else {
                    conversation = conversations.get(position);
                }
                // A recycled row still shows the previous binding. Time visibility, text colour
                // and the badge are therefore reset on every bind.
                holder.timeText.setVisibility(View.VISIBLE);
                holder.contentText.setTextColor(context.getResources().getColor(R.color.chat_group_rec_text_white));
                ImageLoader.getInstance().displayImage(
                        ImageUrlUtils.getResizedUrl(conversation.getGroupInfo().getAvatar(), 100, 100, 0), holder.avatar, displayOptions);
                holder.nameText.setText(StringUtils.unescapeHtml(conversation.getGroupInfo().getGroupName()));
                // "0" shows the message text, "1" a picture label and "9" a lucky-money label,
                // each prefixed by the sender's nick. "19" and "10" show fixed tips, and any other
                // type falls back to a generic message.
                if (conversation.getType().equals("0")) {
                    holder.contentText.setText(conversation.getGroupMember().getNick() + ": " + conversation.getContent());
                } else if (conversation.getType().equals("1")) {
                    String pic = context.getResources().getString(R.string.chat_group_notice_pic);
                    holder.contentText.setText(conversation.getGroupMember().getNick() + ": " + pic);
                } else if (conversation.getType().equals("19")) {
                    holder.contentText.setText(R.string.chat_group_notice_has_group);
                } else if (conversation.getType().equals("10")) {
                    // A join event by the logged-in user gets its own tip. For anyone else the
                    // sender's nick is shown.
                    if (conversation.getUserId().equals(LoginInfo.getUserId())) {
                        holder.contentText.setText(R.string.chat_group_notice_has_add_group_tip);
                    } else {
                        String add_group = context.getResources().getString(R.string.chat_group_notice_added_the_group);
                        holder.contentText.setText(conversation.getGroupMember().getNick() + add_group);
                    }
                } else if (conversation.getType().equals("9")) {
                    String money = context.getResources().getString(R.string.chat_group_notice_lucky_money);
                    holder.contentText.setText(conversation.getGroupMember().getNick() + ": " + money);
                } else {
                    holder.contentText.setText(R.string.notification_chat_from_mars);
                }
                long create_time;
                // createTime arrives as a string. When it is null or not numeric, parsing throws
                // and the current time is used instead, so the row reads as just now.
                try {
                    create_time = Long.parseLong(conversation.getCreateTime());
                } catch (Exception e) {
                    create_time = System.currentTimeMillis();
                }
                holder.timeText.setText(StringUtils.formatRelativeTime(context, System.currentTimeMillis(), create_time));
                // Cleared so a recycled row does not keep a badge from its previous conversation
                // when this count is 0.
                holder.badgeLayout.setVisibility(View.INVISIBLE);
                setRedPointBadge(holder.badgeLayout, holder.badgeText, conversation.getMessageCount());
                // A new listener on each bind ties the click to the conversation now shown in this
                // recycled view.
                view.setOnClickListener(new ConversationClickListener(this, holder.badgeLayout, null, conversation));
                break;
            }
        }
        return view;
    }
}
