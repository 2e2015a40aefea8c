/*
 * Orders followed users with anchors first. Two anchors compare by anchor level and two
 * non-anchors by wealth level, with higher levels first in both cases.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.User;

import java.util.Comparator;

class UserComparator implements Comparator<User> {
    final MineFollowSortedCallback callback;

    UserComparator(MineFollowSortedCallback callback) {
        this.callback = callback;
    }

    @Override
    public int compare(User user1, User user2) {
        // Every branch below overwrites this starting value.
        int result = -1;

        if (user1.isAnchor() && !user2.isAnchor()) {
            result = -1;
        } else if (!user1.isAnchor() && user2.isAnchor()) {
            result = 1;
        } else if (!user1.isAnchor() && !user2.isAnchor()) {
            // Neither user is an anchor here: wealth 8 against 2 gives -1, so the wealthier user
            // sorts first.
            if (user1.getWealthLevel() > user2.getWealthLevel()) {
                result = -1;
            } else if (user1.getWealthLevel() < user2.getWealthLevel()) {
                result = 1;
            } else {
                result = 0;
            }
        } else if (user1.getAnchorLevel() > user2.getAnchorLevel()) {
            // Both users are anchors here: levels 5 and 3 give -1, putting the level 5 anchor
            // first.
            result = -1;
        } else if (user1.getAnchorLevel() < user2.getAnchorLevel()) {
            result = 1;
        } else {
            result = 0;
        }

        return result;
    }
}
