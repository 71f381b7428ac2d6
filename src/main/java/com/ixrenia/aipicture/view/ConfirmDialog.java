/*
 * A two-button confirmation dialog: the layout is inflated and its views looked up first, then the
 * caption strings are stored in fields, copied onto the views, and both buttons are wired to a
 * ConfirmListener. The full constructor depends on that order, because bindText and bindListeners
 * read view fields that only initViews sets. An empty left caption hides the left button, leaving
 * a single action.
 */
package com.ixrenia.aipicture.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrenia.aipicture.R;

public class ConfirmDialog extends Dialog {

    private Button leftButton;
    private Button rightButton;
    private TextView titleView;
    private TextView messageView;
    private ConfirmListener listener;
    private String left;
    private String right;
    private String title;
    private String message;

    public ConfirmDialog(@NonNull Context context,
                         String title, String message, String left,
                         String right, ConfirmListener listener) {
        super(context);
        initViews();
        this.title = title;
        this.message = message;
        this.left = left;
        this.right = right;
        this.listener = listener;

        bindText();
        bindListeners();
    }

    /**
     * Only inflates the layout; no text or click handlers are set, so the views keep whatever the
     * layout defines.
     */
    public ConfirmDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void bindText() {
        leftButton.setText(left);
        rightButton.setText(right);
        titleView.setText(title);
        messageView.setText(message);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the left button with
        // GONE, freeing its space; the right button is never hidden.
        if (TextUtils.isEmpty(left)) {
            leftButton.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // Clicks only forward to the listener; the dialog does not dismiss itself, so the listener
        // decides whether to close it.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLeftClick();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRightClick();
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.layout_dialog);
        leftButton = findViewById(R.id.bt_dialog_left);
        rightButton = findViewById(R.id.bt_dialog_right);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tv_dialog_message);
    }

    public interface ConfirmListener {
        void onLeftClick();

        void onRightClick();
    }
}
