package app.misc;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrenia.aipicture.model.History;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Local history of transforms, kept in MMKV as one JSON list with the newest entry first. An
 * entry is identified by its date (the ms timestamp also used as the server's history_id).
 */
public class HistoryStore {

    private static final String KEY_HISTORY = "history_list";

    /**
     * Returns the saved entries, newest first; an empty list when there are none.
     */
    public static synchronized List<History> getHistoryList() {
        // Null when nothing was ever stored or after clearHistory.
        String json = MMKV.defaultMMKV().decodeString(KEY_HISTORY);
        List<History> list = null;
        if (json != null) {
            list = new Gson().fromJson(json, new TypeToken<List<History>>() {}.getType());
        }
        // Gson can return null as well as a list, so both cases fall back to an empty list.
        return list != null ? list : new ArrayList<History>();
    }

    public static synchronized void saveHistory(History history) {
        List<History> list = getHistoryList();
        // No check by date, so saving the same entry twice keeps both copies.
        list.add(0, history);
        store(list);
    }

    public static synchronized void deleteHistory(History history) {
        List<History> list = getHistoryList();
        Iterator<History> it = list.iterator();
        while (it.hasNext()) {
            // Removes every entry with a matching date; TextUtils.equals also treats two null
            // dates as equal.
            if (TextUtils.equals(it.next().date, history.date)) {
                it.remove();
            }
        }
        store(list);
    }

    public static synchronized void clearHistory() {
        MMKV.defaultMMKV().removeValueForKey(KEY_HISTORY);
    }

    /**
     * Only called from the synchronized methods, so each read-modify-write runs under the class
     * lock.
     */
    private static void store(List<History> list) {
        MMKV.defaultMMKV().encode(KEY_HISTORY, new Gson().toJson(list));
    }
}
