/*
 * Binds the fragment_dubbing layout: inflate builds the tree, and bind checks for the single
 * lo_title child before constructing a binding that holds the root and that child.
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

public final class FragmentDubbingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout loTitle;

    private FragmentDubbingBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout loTitle) {
        this.rootView = rootView;
        this.loTitle = loTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDubbingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDubbingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout params; attachment is done separately so root stays the
        // inflated layout, and a true attachToParent with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.fragment_dubbing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDubbingBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource that was not found.
        int id;
        missingId: {
            id = R.id.lo_title;
            RelativeLayout loTitle = rootView.findViewById(id);
            if (loTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // RelativeLayout; lo_title may be any RelativeLayout with that id found at or below
            // the root.
            return new FragmentDubbingBinding((RelativeLayout) rootView, loTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
