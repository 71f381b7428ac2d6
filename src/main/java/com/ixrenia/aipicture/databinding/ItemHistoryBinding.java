/*
 * Binds the item_history layout to nine typed child references: a card, four image views, an inner
 * layout, a time text and two plain divider views. inflate builds the tree and passes it to bind,
 * which finds each child by id in field order and only then calls the private constructor; the
 * first missing id aborts with an exception naming it. The three-argument inflate lets the root
 * take layout params from a given parent while leaving attachment to the caller's flag.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class ItemHistoryBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in bind guarantees it is a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cvContent;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final RelativeLayout loCardContent;

    @NonNull
    public final TextView tvHistoryTime;

    /**
     * Typed as plain View, so the lookups for these ids accept any view class and only fail when
     * the id is absent.
     */
    @NonNull
    public final View vDivider;

    @NonNull
    public final View vDivider2;

    private ItemHistoryBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvContent,
            @NonNull ImageView ivCopy, @NonNull ImageView ivDelete, @NonNull ImageView ivEdit,
            @NonNull ImageView ivTop, @NonNull RelativeLayout loCardContent,
            @NonNull TextView tvHistoryTime, @NonNull View vDivider, @NonNull View vDivider2) {
        this.rootView = rootView;
        this.cvContent = cvContent;
        this.ivCopy = ivCopy;
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
        this.ivTop = ivTop;
        this.loCardContent = loCardContent;
        this.tvHistoryTime = tvHistoryTime;
        this.vDivider = vDivider;
        this.vDivider2 = vDivider2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root's layout_ attributes become real
        // layout params without attaching; attachToParent then decides whether addView runs, and
        // it needs a non-null parent.
        View root = inflater.inflate(R.layout.item_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource that was not found.
        int id;
        missingId: {
            // CardView here is the androidx cardview class, so the view with this id must be that
            // class or a subclass, or the assignment throws ClassCastException.
            id = R.id.cv_content;
            CardView cvContent = rootView.findViewById(id);
            if (cvContent == null) {
                break missingId;
            }

            id = R.id.iv_copy;
            ImageView ivCopy = rootView.findViewById(id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = rootView.findViewById(id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView ivEdit = rootView.findViewById(id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = rootView.findViewById(id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.lo_card_content;
            RelativeLayout loCardContent = rootView.findViewById(id);
            if (loCardContent == null) {
                break missingId;
            }

            id = R.id.tv_history_time;
            TextView tvHistoryTime = rootView.findViewById(id);
            if (tvHistoryTime == null) {
                break missingId;
            }

            id = R.id.v_divider;
            View vDivider = rootView.findViewById(id);
            if (vDivider == null) {
                break missingId;
            }

            // Example: if only v_divider2 is missing, the eight lookups above succeed, this one
            // returns null and the break skips the constructor, so bind throws with a message
            // ending in id/v_divider2.
            id = R.id.v_divider2;
            View vDivider2 = rootView.findViewById(id);
            if (vDivider2 == null) {
                break missingId;
            }

            return new ItemHistoryBinding((RelativeLayout) rootView, cvContent, ivCopy, ivDelete,
                    ivEdit, ivTop, loCardContent, tvHistoryTime, vDivider, vDivider2);
        }
        // Reached only by a break; getResourceName converts the remembered id into a
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
