/*
 * A dialog with a progress spinner and a message line: initViews inflates the layout and tints the
 * spinner, then the optional message is shown. A caller can hide the spinner with
 * setProgressVisible, leaving only the text.
 */
package com.ixrenia.aipicture.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrenia.aipicture.R;

public class LoadingDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView messageView;
    private String message;
    private String title;
    private String subtitle;

    public LoadingDialog(@NonNull Context context, String message) {
        super(context);
        initViews();
        // The field is set before updateMessage runs, because updateMessage reads the field rather
        // than the argument.
        this.message = message;

        updateMessage();
    }

    public LoadingDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void updateMessage() {
        messageView.setText(message);
    }

    private void initViews() {
        setContentView(R.layout.layout_nb_loading_dialog);
        messageView = findViewById(R.id.tv_dialog_message);
        progressBar = findViewById(R.id.pg_loading);
        // SRC_IN keeps the spinner's shape but paints it entirely in the color resource.
        progressBar.getIndeterminateDrawable().setColorFilter(
                getContext().getResources().getColor(R.color._282828),
                PorterDuff.Mode.SRC_IN);
    }

    /**
     * 设置Progress是否可见
     */
    public void setProgressVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
