/*
 * Wraps the activity_welcome layout in typed references: inflate builds the tree and hands it to
 * bind, which finds the logo image and two text views by id before calling the private
 * constructor, so a binding only exists with all three fields set and a layout lacking one fails
 * at bind time.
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
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class ActivityWelcomeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView tvAppName;

    private ActivityWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLogo,
            @NonNull TextView textView2, @NonNull TextView tvAppName) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.textView2 = textView2;
        this.tvAppName = tvAppName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated layout itself, while parent still
        // supplies layout params; attaching by hand afterward keeps bind working on the layout
        // root rather than on parent. When attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource that was not found.
        int id;
        // The lookups run in order and the first null breaks out, skipping the constructor; id
        // still holds that lookup's resource, which getResourceName turns into a name of the form
        // package:id/iv_logo for the exception message.
        missingId: {
            id = R.id.iv_logo;
            ImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = rootView.findViewById(id);
            if (tvAppName == null) {
                break missingId;
            }

            return new ActivityWelcomeBinding((RelativeLayout) rootView, ivLogo, textView2,
                    tvAppName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
