/*
 * Builds an AlertDialog once, in the constructor, with the content text in the dialog_text layout
 * and two buttons. show and dismiss act on that same instance, so it can be shown again after it
 * is dismissed.
 */
package com.ixrenia.pluto.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixrenia.pluto.R;

/**
 * Two-button text dialog: a title, the content shown in dialog_text, a cancel (negative) and a
 * confirm (positive) button reported to the listener.
 */
public class PlutoDialog {

    public interface PlutoDialogListener {
        void cancel();

        void confirm();
    }

    private final AlertDialog dialog;

    /**
     * @param themeResId dialog theme, 0 for the context's default alert dialog theme
     */
    public PlutoDialog(Context context, int themeResId, String title, String content, String cancel,
                       String confirm, final PlutoDialogListener listener) {
        // The view is inflated with no parent, so any layout parameters on its root are dropped;
        // the AlertDialog supplies the container.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
        TextView tips = view.findViewById(R.id.tv_dialog_tips);
        tips.setText(content);
        // Passing 0 as themeResId makes AlertDialog.Builder use the context's default alert dialog
        // theme.
        dialog = new AlertDialog.Builder(context, themeResId)
                .setTitle(title)
                .setView(view)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The listener is optional. Without one, a button press simply closes the
                        // dialog, because AlertDialog buttons dismiss it on their own.
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                })
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.confirm();
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
