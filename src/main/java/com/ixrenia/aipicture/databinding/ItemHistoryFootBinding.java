/*
 * Binds the item_history_foot layout, which has no child views to look up; the binding holds only
 * its RelativeLayout root.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class ItemHistoryFootBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ItemHistoryFootBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryFootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoryFootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root because attachToRoot is false; attaching, when
        // requested, happens through addView and requires a non-null parent.
        View root = inflater.inflate(R.layout.item_history_foot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryFootBinding bind(@NonNull View rootView) {
        // Guards null explicitly because casting null would succeed and leave getRoot returning
        // null; other roots must be RelativeLayouts or the cast throws.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemHistoryFootBinding((RelativeLayout) rootView);
    }
}
