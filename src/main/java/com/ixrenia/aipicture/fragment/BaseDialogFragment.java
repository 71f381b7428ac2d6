/*
 * Base dialog fragment that pairs each instance with a non-cancelable loading dialog and a message
 * Handler. The constructor creates the handler, which passes every message to handleUiMessage for
 * subclasses to override, and every send or remove helper goes through that handler. onCreate
 * builds the loading dialog and onDestroy dismisses it, so showLoading and dismissLoading must
 * only be called between those two callbacks.
 */
package com.ixrenia.aipicture.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrenia.aipicture.view.LoadingDialog;
import com.ixrenia.pluto.util.NetworkUtils;

import java.lang.ref.WeakReference;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Null until onCreate builds it; it cannot be cancelled and shows a progress indicator.
     */
    protected LoadingDialog loadingDialog;

    protected Handler uiHandler;

    private boolean statistics = true;

    protected String tag;

    private Toast toast = null;

    public BaseDialogFragment() {
        // Uses the runtime simple class name, so each subclass gets its own tag value.
        tag = getClass().getSimpleName();
        // The no-argument Handler binds to the looper of the thread running this constructor, and
        // messages are delivered on that thread.
        uiHandler = new UiHandler(this);
    }

    protected void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requires the fragment to be attached; with no focused view there is no window token to
        // hide from, so nothing happens.
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(getActivity(), "请稍等...");
        loadingDialog.setCancelable(false);
        loadingDialog.setProgressVisible(true);
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected(getContext());
    }

    public boolean isStatistics() {
        return statistics;
    }

    protected Message obtainUiMessage() {
        return uiHandler.obtainMessage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Last point where the loading dialog is closed before the fragment goes away, whatever
        // state the host activity is in.
        loadingDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void removeUiMessage(int what) {
        uiHandler.removeMessages(what);
    }

    protected void sendEmptyUiMessage(int what) {
        uiHandler.sendEmptyMessage(what);
    }

    protected void sendEmptyUiMessageDelayed(int what, long delay) {
        uiHandler.sendEmptyMessageDelayed(what, delay);
    }

    protected void sendUiMessage(Message msg) {
        uiHandler.sendMessage(msg);
    }

    protected void sendUiMessageDelayed(Message msg, long delay) {
        uiHandler.sendMessageDelayed(msg, delay);
    }

    public void setStatistics(boolean statistics) {
        this.statistics = statistics;
    }

    protected void showLoading() {
        // Skips when detached or when the host activity is finishing or destroyed, so no dialog is
        // shown over a dying window; the isShowing check prevents a second show.
        if (getActivity() == null) return;
        if (getActivity().isDestroyed() || getActivity().isFinishing()) return;
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void showSoftInput() {
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than explicitly showing, so a call while the keyboard is already up may
        // hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public void showToast(final String msg) {
        // A detached fragment drops the message without showing anything.
        if (getActivity() == null) return;

        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(final int strResId) {
        // The resource string is resolved before showToast(String) runs its attachment check.
        showToast(getString(strResId));
    }


    /**
     * Does nothing by default; subclasses override it to react to messages sent through the
     * helpers above, on the handler's thread.
     */
    public void handleUiMessage(Message msg) {

    }

    /**
     * Holds the fragment weakly, so queued or delayed messages do not keep it reachable; once it
     * has been collected, incoming messages are dropped.
     */
    private static class UiHandler extends Handler {

        private final WeakReference<BaseDialogFragment> fragmentRef;

        public UiHandler(BaseDialogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef.get() != null) {
                fragmentRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * Same host checks as showLoading, so a dialog left open on a finishing activity is not
     * dismissed here but in onDestroy.
     */
    protected void dismissLoading() {
        if (getActivity() == null) return;
        if (getActivity().isDestroyed() || getActivity().isFinishing()) return;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
