package com.ixrenia.pluto.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrenia.pluto.R;

import java.lang.ref.WeakReference;

/**
 * Base activity of the framework: a main-thread handler that hands every message to
 * handleUiMessage, a loading dialog, toasts and small window helpers.
 */
public class PlutoActivity extends AppCompatActivity {

    /**
     * Main-looper handler; request results (LogicManager) arrive here. Public because helper
     * classes of the app post to an activity's handler.
     */
    public final Handler mUiHandler = new UiHandler(this);

    /**
     * The dialog is created on the first showLoading and then reused, so its tip text is set only
     * once.
     */
    private Dialog loadingDialog;

    /**
     * Hook for subclasses; every message sent to mUiHandler ends up here on the main thread.
     */
    public void handleUiMessage(Message msg) {

    }

    /**
     * Shows the non-touch-cancelable waiting dialog; skipped while the activity is finishing.
     */
    protected void showLoading() {
        // No dialog is created or shown for a screen that is going away.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.PlutoDialog);
            loadingDialog.setContentView(R.layout.dialog_progress);
            loadingDialog.setCanceledOnTouchOutside(false);
            TextView tip = loadingDialog.findViewById(R.id.tv_ProgressTip);
            tip.setText(R.string.waiting);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hook for screens that submit a form; does nothing by default.
     */
    protected void submit(boolean has) {

    }

    /**
     * Removes the up arrow from the action bar, if there is one.
     */
    protected void hideHomeAsUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Hides the soft keyboard from the focused view, if any.
     */
    protected void hideSoftInput(Context context) {
        // Nothing happens when no view has focus or the service is unavailable.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window is torn down, so it does not outlive its
        // activity.
        hideLoading();
        super.onDestroy();
    }

    /**
     * Holds the activity weakly so queued messages don't keep a closed screen in memory.
     */
    private static class UiHandler extends Handler {

        private final WeakReference<PlutoActivity> activityRef;

        UiHandler(PlutoActivity activity) {
            // The handler is bound to the main looper, so handleUiMessage runs on the main thread
            // whatever thread sends the message.
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlutoActivity activity = activityRef.get();
            // Messages are dropped only after the activity has been collected. A destroyed screen
            // that is still in memory still receives them.
            if (activity != null) {
                activity.handleUiMessage(msg);
            }
        }
    }
}
