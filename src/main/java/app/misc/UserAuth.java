package app.misc;

import com.tencent.mmkv.MMKV;

/**
 * Whether the user agreed to the licence dialog; kept in MMKV.
 */
public class UserAuth {

    private static final String KEY_AUTHORIZED = "user_authorized";

    public static boolean isAuthorized() {
        // Reads false until setAuthorized has stored a value.
        return MMKV.defaultMMKV().decodeBool(KEY_AUTHORIZED, false);
    }

    public static void setAuthorized(boolean authorized) {
        MMKV.defaultMMKV().encode(KEY_AUTHORIZED, authorized);
    }
}
