/*
 * Shows the user agreement and privacy policy prompt: it inflates its layout, colors the two
 * policy titles inside the message text, and routes decline, agree and message taps to a
 * LicenseListener. Agreeing is gated on a checkbox; without the tick, a short toast asks the user
 * to tick it and no callback fires. The back key does not close the dialog.
 */
package com.ixrenia.aipicture.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ixrenia.aipicture.R;

/**
 * 用户协议和隐私政策弹窗
 */
public class LicenseDialog extends Dialog {

    private Button leftButton;
    private Button rightButton;
    private CheckBox agreeCheckBox;
    private TextView messageView;
    private LicenseListener listener;

    public LicenseDialog(@NonNull Context context, LicenseListener listener) {
        super(context);
        this.listener = listener;
        // initViews must run before bindListeners, which attaches handlers to the view fields that
        // initViews looks up.
        initViews();
        bindListeners();
    }

    public LicenseDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void bindListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDecline();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreeCheckBox.isChecked()) {
                    listener.onAgree();
                } else {
                    Toast.makeText(getContext(), "请勾选已阅读相关条款和政策", Toast.LENGTH_SHORT).show();
                }
            }
        });
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A message tap is dropped when no listener was supplied.
                if (listener != null) {
                    listener.onLinkClick();
                }
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.layout_user_license_dialog);
        messageView = findViewById(R.id.tv_dialog_message);
        rightButton = findViewById(R.id.bt_dialog_right);
        leftButton = findViewById(R.id.bt_dialog_left);
        agreeCheckBox = findViewById(R.id.cb_agree);

        // The plain text is set first, then replaced below by a styled copy built from the same
        // string.
        String message = getContext().getResources().getString(R.string.user_license);
        messageView.setText(message);

        //设置协议中两个正式内容字体颜色
        String content1 = "《简漫图服务条款》及《简漫图隐私政策》";
        // Offsets below are relative to start: the first bracketed title is nine characters, so
        // offset 9, the joining character, stays in the default color, and the second title runs
        // from 10 to content1.length(), which is 19.
        int start = message.indexOf(content1);
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#20BEF3"));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge
        // of the range.
        builder.setSpan(span, start, start + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A second span object is needed because setting the same span instance again would move
        // it rather than add a second colored range.
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#20BEF3"));
        builder.setSpan(span2, start + 10, start + content1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(builder);
    }

    /**
     * Leaving out the super call keeps the back key from cancelling the dialog.
     */
    @Override
    public void onBackPressed() {
        //不响应返回键
    }

    public interface LicenseListener {
        void onDecline();

        void onAgree();

        void onLinkClick();
    }
}
