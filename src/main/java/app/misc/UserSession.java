package app.misc;

import com.google.gson.Gson;
import com.ixrenia.aipicture.model.User;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in user and the free-use count, kept in MMKV. The user is stored as JSON; the count
 * of uses made today is an int under {@code note_today} (VipSetActivity resets it to 0), and the
 * day it belongs to is kept beside it so a new day starts the count again.
 */
public class UserSession {

    private static final String KEY_USER = "user";
    private static final String KEY_VIP_EXPIRED_TIME = "vip_expired_time";
    private static final String KEY_TODAY_COUNT = "note_today";
    private static final String KEY_TODAY_DATE = "note_today_date";

    /**
     * Returns the saved user, or null when none is saved.
     */
    public static User getUser() {
        String json = MMKV.defaultMMKV().decodeString(KEY_USER);
        if (json == null) {
            return null;
        }
        // The stored JSON is mapped straight onto User by its field names.
        return new Gson().fromJson(json, User.class);
    }

    public static void saveUser(User user) {
        MMKV.defaultMMKV().encode(KEY_USER, new Gson().toJson(user));
    }

    /**
     * Expiry of the current membership in ms; 0 when there is none.
     */
    public static void setVipExpiredTime(long time) {
        MMKV.defaultMMKV().encode(KEY_VIP_EXPIRED_TIME, time);
    }

    /**
     * The free-use check. True while the membership has not expired; otherwise true, counting one
     * use, while today's count is below the user's daily allowance (defaultcount); else false.
     */
    public static boolean tryConsumeCount() {
        MMKV mmkv = MMKV.defaultMMKV();
        // An expiry later than now means an active membership, and no count is used. The default 0
        // is always in the past.
        if (mmkv.decodeLong(KEY_VIP_EXPIRED_TIME, 0L) > System.currentTimeMillis()) {
            return true;
        }
        // The day key uses the device time zone; Locale.US keeps the digits ASCII.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // A missing stored day counts as a new day too, so the first call also starts at 0.
        if (!today.equals(mmkv.decodeString(KEY_TODAY_DATE))) {
            mmkv.encode(KEY_TODAY_DATE, today);
            mmkv.encode(KEY_TODAY_COUNT, 0);
        }
        User user = getUser();
        int count = mmkv.decodeInt(KEY_TODAY_COUNT, 0);
        // Without a saved user this is always false. With defaultcount 3, calls at counts 0, 1 and
        // 2 succeed and the fourth is refused.
        if (user != null && count < user.defaultcount) {
            mmkv.encode(KEY_TODAY_COUNT, count + 1);
            return true;
        }
        return false;
    }
}
