/*
 * Shows the transforms stored by HistoryStore in a RecyclerView and lets the user delete them.
 * historyList is the in-memory copy the adapter reads. loadHistory refills it from the store, and
 * each change ends in refreshList so the adapter and the empty view follow the list. A single
 * delete removes the entry from historyList and from the store, then sends a POST through
 * LogicManager; the reply comes back through handleUiMessage, where only a failure is noted.
 * Clearing all sends one delete request per entry before the store is wiped.
 */
package com.ixrenia.aipicture.activity;

import app.misc.DateUtils2;
import app.misc.HistoryStore;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.ixrenia.aipicture.databinding.ActivityHistoryBinding;
import com.ixrenia.aipicture.databinding.ItemHistoryBinding;
import com.ixrenia.aipicture.databinding.ItemHistoryFootBinding;
import com.ixrenia.aipicture.logic.DeleteHistoryParam;
import com.ixrenia.aipicture.model.History;
import com.ixrenia.aipicture.view.ConfirmDialog;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * History screen: the saved transform results, newest first, each with its picture and time.
 * Entries are deleted one by one or all at once, locally and on the server; pulling down reloads.
 */
public class HistoryActivity extends BaseActivity {

    /**
     * The adapter's only data source; the adapter reads it directly, so each change must be
     * followed by refreshList.
     */
    private ActivityHistoryBinding binding;
    private final List<History> historyList = new ArrayList<>();
    private HistoryAdapter adapter;
    /**
     * Kept in a field so the listener callbacks can dismiss the dialog they belong to; it is
     * replaced each time the dialog opens.
     */
    private ConfirmDialog clearDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adapter = new HistoryAdapter();
        binding.rcvHistory.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvHistory.setAdapter(adapter);
        // loadHistory reads MMKV synchronously, so the spinner can be stopped right after it
        // returns.
        binding.loSr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistory();
                binding.loSr.setRefreshing(false);
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.ivClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
        // Must run after the adapter is created, because refreshList calls
        // adapter.notifyDataSetChanged.
        loadHistory();
    }

    private void loadHistory() {
        historyList.clear();
        historyList.addAll(HistoryStore.getHistoryList());
        refreshList();
    }

    private void refreshList() {
        adapter.notifyDataSetChanged();
        binding.loEmpty.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showClearDialog() {
        // An empty list has nothing to clear, so no dialog opens.
        if (historyList.isEmpty()) {
            return;
        }
        clearDialog = new ConfirmDialog(this, "提示", "确定清空全部历史记录吗？", "取消", "确定", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                clearDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                clearDialog.dismiss();
                // Server deletes are sent for the entries still in memory before the store is
                // wiped; their replies neither hold up nor undo the local clear.
                for (History h : historyList) {
                    deleteOnServer(h);
                }
                HistoryStore.clearHistory();
                // Reloading from the now empty store leaves historyList empty, so loEmpty shows
                // and the footer goes away.
                loadHistory();
            }
        });
        clearDialog.show();
    }

    private void deleteHistory(int position) {
        // getAdapterPosition gives NO_POSITION (-1) for a holder that is detached or has a pending
        // update, and the footer sits at index size; both are ignored.
        if (position < 0 || position >= historyList.size()) {
            return;
        }
        // The same entry leaves memory here, leaves the store next (matched there by date) and is
        // then deleted on the server.
        History h = historyList.remove(position);
        HistoryStore.deleteHistory(h);
        deleteOnServer(h);
        refreshList();
    }

    /**
     * Same user_id/history_id pair that MainActivity sends with AddHistoryParam.
     */
    private void deleteOnServer(History h) {
        // A network-only POST whose result is delivered through mUiHandler, which handleUiMessage
        // reads.
        new LogicManager(mUiHandler, Boolean.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                .setParamClass(DeleteHistoryParam.class)
                .setParam("user_id", h.userId)
                .setParam("history_id", h.date)
                .execute();
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // A null msg.obj is taken as failure; any other reply needs no action because the list was
        // already updated.
        if (msg.what == DeleteHistoryParam.WHAT && msg.obj == null) {
            // The local entry is already gone; a failed server delete is only logged.
            LogUtils.info("deleteHistory failed");
        }
    }

    /**
     * History.date holds the creation time in milliseconds; older entries fall back to the title.
     */
    private String formatTime(History h) {
        try {
            // A numeric date such as "1714542300000" is shown as yyyy-MM-dd HH:mm in the device's
            // time zone; a null or non-numeric date makes parseLong throw NumberFormatException,
            // and the title is shown instead.
            return DateUtils2.formatDateMinute(Long.parseLong(h.date));
        } catch (NumberFormatException e) {
            return h.title;
        }
    }

    private class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOT = 1;

        @Override
        public int getItemCount() {
            // The footer only closes a non-empty list; an empty one shows loEmpty instead.
            return historyList.isEmpty() ? 0 : historyList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 to size-1 are entries; position size, the one extra that getItemCount
            // adds, is the footer.
            return position < historyList.size() ? TYPE_ITEM : TYPE_FOOT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_FOOT) {
                // The footer binds no data, so an anonymous ViewHolder just wraps its root view.
                return new RecyclerView.ViewHolder(ItemHistoryFootBinding.inflate(inflater, parent, false).getRoot()) {
                };
            }
            return new ItemHolder(ItemHistoryBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Footer holders have nothing to bind.
            if (!(holder instanceof ItemHolder)) {
                return;
            }
            ItemHistoryBinding item = ((ItemHolder) holder).item;
            History h = historyList.get(position);
            // The local result file is preferred; the uploaded copy is used once it is gone.
            if (!TextUtils.isEmpty(h.resultLocalUrl) && new File(h.resultLocalUrl).exists()) {
                Glide.with(HistoryActivity.this).load(new File(h.resultLocalUrl)).into(item.ivTop);
            } else {
                Glide.with(HistoryActivity.this).load(h.resultServerUrl).into(item.ivTop);
            }
            item.tvHistoryTime.setText(formatTime(h));
            // ivCopy and ivEdit have no action defined: item_history keeps them hidden.
            item.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // still points at the right row if rows have moved since binding.
                    deleteHistory(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Keeps the inflated row binding so onBindViewHolder can reach the row's views directly.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder {
        final ItemHistoryBinding item;

        ItemHolder(ItemHistoryBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }
}
