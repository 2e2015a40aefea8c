/*
 * Serializable chat message record with public fields that callers fill in and read directly, plus
 * int codes for message kinds and send states. The two static lookups turn an anchor or wealth
 * level into a drawable resource ID from the app's R class. They clamp levels above the top drawn
 * level and fall back to level 0 for zero, negative or unmatched input. No method reads or writes
 * the instance fields except toString.
 */
package com.netease.vshow.android.entity;

import com.netease.vshow.android.yese.R;

import java.io.Serializable;

public class ChatMessage implements Serializable {

    /**
     * Values 0 to 7 below tell who sent a message and what it carries (text, image, lucky money,
     * new-version notice); they differ from the TYPE_MESSAGE_ codes further down, and
     * FeedbackMessage reuses names like MESSAGE_TYPE_OWN with other numbers, so compare only
     * against constants of the same group.
     */
    public static final int MESSAGE_TYPE_OTHER = 0;
    public static final int MESSAGE_TYPE_OWN = 1;
    public static final int MESSAGE_TYPE_SYSTEM = 2;
    public static final int MESSAGE_TYPE_OWN_IMG = 3;
    public static final int MESSAGE_TYPE_OTHER_IMG = 4;
    public static final int MESSAGE_TYPE_NEW_VERSION = 5;
    public static final int MESSAGE_TYPE_OWN_LUCKY_MONEY = 6;
    public static final int MESSAGE_TYPE_OTHER_LUCKY_MONEY = 7;
    /**
     * Its value 8 equals the count of the MESSAGE_TYPE_ values declared above it (0 through 7), so
     * adding a new kind means deciding whether this number must grow too.
     */
    public static final int MESSAGE_TYPE_NUMBER = 8;

    /**
     * Send-state codes; the class itself never assigns them to any field, so holders of a message
     * choose which field carries them.
     */
    public static final int MESSAGE_SEND_STATE_SUCCEEDED = 0;
    public static final int MESSAGE_SEND_STATE_SENDING = 1;
    public static final int MESSAGE_SEND_STATE_FAILED = 2;

    /**
     * A second type scheme for the message payload, with a gap between 2 and 9; mOriginalType uses
     * this scheme and starts at TYPE_MESSAGE_PLAIN.
     */
    public static final int TYPE_MESSAGE_PLAIN = 0;
    public static final int TYPE_MESSAGE_IMAGE = 1;
    public static final int TYPE_MESSAGE_VOICE = 2;
    public static final int TYPE_MESSAGE_LUCKY_MONEY = 9;

    /**
     * Both image sizes are 360 but are separate constants, so changing one leaves the other as it
     * is.
     */
    public static final int IMAGE_DEFAULT_SIZE = 360;
    public static final int IMAGE_MAX_SIZE = 360;
    /**
     * Fixed so serialized instances stay readable; changing it makes existing serialized
     * ChatMessage data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6511809533502281793L;

    /**
     * All fields are public and mutable with no checks, so any caller can leave strings null; only
     * mAnchorLevel, mAction and mOriginalType get non-default starting values.
     */
    public int mMsgId;
    public String mUserAvatar;
    public String mMsgLocalId;
    public String mMsgServerId;
    public String mUserId;
    public String mUserNickName;
    /**
     * Starts at -1 rather than 0; passed to getAnchorLevelImageSource, -1 matches no case and
     * yields anchor0, the same drawable as level 0.
     */
    public int mAnchorLevel = -1;
    /**
     * Initialised to an empty string so reads of a freshly built message see "" instead of null.
     */
    public String mAction = "";
    public String mUserBadgeList;
    public int mUserBadge;
    public int mMsgStatus;
    public long mMsgTimeStamp;
    public String mMsgContent;
    public String mLuckyMoneyContent;
    public String mLuckyMoneyId;
    public String mMsgImageURL;
    public int mImageWidth;
    public int mImageHeight;
    public String mGroupId;
    public String mGroupName;
    public int mMsgType;
    /**
     * Holds a TYPE_MESSAGE_ code, unlike mMsgType which is a separate int with no default set
     * here.
     */
    public int mOriginalType = TYPE_MESSAGE_PLAIN;
    public String mThumbUrl;
    public boolean mIsShowTime;

    /**
     * Maps an anchor level to its drawable ID by exact match for 1 to 61; for example 12 gives
     * anchor12. Anything else goes through the default branch.
     */
    public static int getAnchorLevelImageSource(int level) {

        // Starting value used when no case sets another, which covers 0 and all negative levels.
        int lv = R.drawable.anchor0;

        switch (level) {
            case 1:
                lv = R.drawable.anchor1;
                break;
            case 2:
                lv = R.drawable.anchor2;
                break;
            case 3:
                lv = R.drawable.anchor3;
                break;
            case 4:
                lv = R.drawable.anchor4;
                break;
            case 5:
                lv = R.drawable.anchor5;
                break;
            case 6:
                lv = R.drawable.anchor6;
                break;
            case 7:
                lv = R.drawable.anchor7;
                break;
            case 8:
                lv = R.drawable.anchor8;
                break;
            case 9:
                lv = R.drawable.anchor9;
                break;
            case 10:
                lv = R.drawable.anchor10;
                break;
            case 11:
                lv = R.drawable.anchor11;
                break;
            case 12:
                lv = R.drawable.anchor12;
                break;
            case 13:
                lv = R.drawable.anchor13;
                break;
            case 14:
                lv = R.drawable.anchor14;
                break;
            case 15:
                lv = R.drawable.anchor15;
                break;
            case 16:
                lv = R.drawable.anchor16;
                break;
            case 17:
                lv = R.drawable.anchor17;
                break;
            case 18:
                lv = R.drawable.anchor18;
                break;
            case 19:
                lv = R.drawable.anchor19;
                break;
            case 20:
                lv = R.drawable.anchor20;
                break;
            case 21:
                lv = R.drawable.anchor21;
                break;
            case 22:
                lv = R.drawable.anchor22;
                break;
            case 23:
                lv = R.drawable.anchor23;
                break;
            case 24:
                lv = R.drawable.anchor24;
                break;
            case 25:
                lv = R.drawable.anchor25;
                break;
            case 26:
                lv = R.drawable.anchor26;
                break;
            case 27:
                lv = R.drawable.anchor27;
                break;
            case 28:
                lv = R.drawable.anchor28;
                break;
            case 29:
                lv = R.drawable.anchor29;
                break;
            case 30:
                lv = R.drawable.anchor30;
                break;
            case 31:
                lv = R.drawable.anchor31;
                break;
            case 32:
                lv = R.drawable.anchor32;
                break;
            case 33:
                lv = R.drawable.anchor33;
                break;
            case 34:
                lv = R.drawable.anchor34;
                break;
            case 35:
                lv = R.drawable.anchor35;
                break;
            case 36:
                lv = R.drawable.anchor36;
                break;
            case 37:
                lv = R.drawable.anchor37;
                break;
            case 38:
                lv = R.drawable.anchor38;
                break;
            case 39:
                lv = R.drawable.anchor39;
                break;
            case 40:
                lv = R.drawable.anchor40;
                break;
            case 41:
                lv = R.drawable.anchor41;
                break;
            case 42:
                lv = R.drawable.anchor42;
                break;
            case 43:
                lv = R.drawable.anchor43;
                break;
            case 44:
                lv = R.drawable.anchor44;
                break;
            case 45:
                lv = R.drawable.anchor45;
                break;
            case 46:
                lv = R.drawable.anchor46;
                break;
            case 47:
                lv = R.drawable.anchor47;
                break;
            case 48:
                lv = R.drawable.anchor48;
                break;
            case 49:
                lv = R.drawable.anchor49;
                break;
            case 50:
                lv = R.drawable.anchor50;
                break;
            case 51:
                lv = R.drawable.anchor51;
                break;
            case 52:
                lv = R.drawable.anchor52;
                break;
            case 53:
                lv = R.drawable.anchor53;
                break;
            case 54:
                lv = R.drawable.anchor54;
                break;
            case 55:
                lv = R.drawable.anchor55;
                break;
            case 56:
                lv = R.drawable.anchor56;
                break;
            case 57:
                lv = R.drawable.anchor57;
                break;
            case 58:
                lv = R.drawable.anchor58;
                break;
            case 59:
                lv = R.drawable.anchor59;
                break;
            case 60:
                lv = R.drawable.anchor60;
                break;
            case 61:
                lv = R.drawable.anchor61;
                break;
            // Levels above the last drawn one are clamped: 75 gives anchor61, while 0 or -3 skip
            // this branch and keep anchor0. Adding anchor62 needs both a new case and a raised
            // threshold here.
            default:
                if (level > 61) {
                    lv = R.drawable.anchor61;
                }
                break;
        }

        return lv;
    }

    /**
     * Same scheme as the anchor lookup but with 70 levels: 1 to 70 map to the matching wealth
     * drawable, higher levels clamp to wealth70 and zero or negatives return wealth0.
     */
    public static int getWealthLevelImageSource(int level) {

        // Returned for level 0, negatives and any value the switch leaves unset.
        int lv = R.drawable.wealth0;

        switch (level) {
            case 1:
                lv = R.drawable.wealth1;
                break;
            case 2:
                lv = R.drawable.wealth2;
                break;
            case 3:
                lv = R.drawable.wealth3;
                break;
            case 4:
                lv = R.drawable.wealth4;
                break;
            case 5:
                lv = R.drawable.wealth5;
                break;
            case 6:
                lv = R.drawable.wealth6;
                break;
            case 7:
                lv = R.drawable.wealth7;
                break;
            case 8:
                lv = R.drawable.wealth8;
                break;
            case 9:
                lv = R.drawable.wealth9;
                break;
            case 10:
                lv = R.drawable.wealth10;
                break;
            case 11:
                lv = R.drawable.wealth11;
                break;
            case 12:
                lv = R.drawable.wealth12;
                break;
            case 13:
                lv = R.drawable.wealth13;
                break;
            case 14:
                lv = R.drawable.wealth14;
                break;
            case 15:
                lv = R.drawable.wealth15;
                break;
            case 16:
                lv = R.drawable.wealth16;
                break;
            case 17:
                lv = R.drawable.wealth17;
                break;
            case 18:
                lv = R.drawable.wealth18;
                break;
            case 19:
                lv = R.drawable.wealth19;
                break;
            case 20:
                lv = R.drawable.wealth20;
                break;
            case 21:
                lv = R.drawable.wealth21;
                break;
            case 22:
                lv = R.drawable.wealth22;
                break;
            case 23:
                lv = R.drawable.wealth23;
                break;
            case 24:
                lv = R.drawable.wealth24;
                break;
            case 25:
                lv = R.drawable.wealth25;
                break;
            case 26:
                lv = R.drawable.wealth26;
                break;
            case 27:
                lv = R.drawable.wealth27;
                break;
            case 28:
                lv = R.drawable.wealth28;
                break;
            case 29:
                lv = R.drawable.wealth29;
                break;
            case 30:
                lv = R.drawable.wealth30;
                break;
            case 31:
                lv = R.drawable.wealth31;
                break;
            case 32:
                lv = R.drawable.wealth32;
                break;
            case 33:
                lv = R.drawable.wealth33;
                break;
            case 34:
                lv = R.drawable.wealth34;
                break;
            case 35:
                lv = R.drawable.wealth35;
                break;
            case 36:
                lv = R.drawable.wealth36;
                break;
            case 37:
                lv = R.drawable.wealth37;
                break;
            case 38:
                lv = R.drawable.wealth38;
                break;
            case 39:
                lv = R.drawable.wealth39;
                break;
            case 40:
                lv = R.drawable.wealth40;
                break;
            case 41:
                lv = R.drawable.wealth41;
                break;
            case 42:
                lv = R.drawable.wealth42;
                break;
            case 43:
                lv = R.drawable.wealth43;
                break;
            case 44:
                lv = R.drawable.wealth44;
                break;
            case 45:
                lv = R.drawable.wealth45;
                break;
            case 46:
                lv = R.drawable.wealth46;
                break;
            case 47:
                lv = R.drawable.wealth47;
                break;
            case 48:
                lv = R.drawable.wealth48;
                break;
            case 49:
                lv = R.drawable.wealth49;
                break;
            case 50:
                lv = R.drawable.wealth50;
                break;
            case 51:
                lv = R.drawable.wealth51;
                break;
            case 52:
                lv = R.drawable.wealth52;
                break;
            case 53:
                lv = R.drawable.wealth53;
                break;
            case 54:
                lv = R.drawable.wealth54;
                break;
            case 55:
                lv = R.drawable.wealth55;
                break;
            case 56:
                lv = R.drawable.wealth56;
                break;
            case 57:
                lv = R.drawable.wealth57;
                break;
            case 58:
                lv = R.drawable.wealth58;
                break;
            case 59:
                lv = R.drawable.wealth59;
                break;
            case 60:
                lv = R.drawable.wealth60;
                break;
            case 61:
                lv = R.drawable.wealth61;
                break;
            case 62:
                lv = R.drawable.wealth62;
                break;
            case 63:
                lv = R.drawable.wealth63;
                break;
            case 64:
                lv = R.drawable.wealth64;
                break;
            case 65:
                lv = R.drawable.wealth65;
                break;
            case 66:
                lv = R.drawable.wealth66;
                break;
            case 67:
                lv = R.drawable.wealth67;
                break;
            case 68:
                lv = R.drawable.wealth68;
                break;
            case 69:
                lv = R.drawable.wealth69;
                break;
            case 70:
                lv = R.drawable.wealth70;
                break;
            // Example: 120 is over 70 and returns wealth70; -1 is not, so it returns wealth0.
            default:
                if (level > 70) {
                    lv = R.drawable.wealth70;
                }
                break;
        }

        return lv;
    }

    /**
     * Lists only id, local id, server id, type and content; string concatenation prints null
     * fields as "null" rather than failing.
     */
    @Override
    public String toString() {
        return "ChatMessage:  mMsgId: " + mMsgId + " mMsgLocalId: " + mMsgLocalId + " mMsgServerId: " + mMsgServerId
                + " mMsgType: " + mMsgType + " mMsgContent: " + mMsgContent;
    }
}
