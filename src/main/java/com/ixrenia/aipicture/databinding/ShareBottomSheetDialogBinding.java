/*
 * Binds a sheet layout whose root LinearLayout holds four LinearLayout children and exposes each
 * as a non-null final field. inflate builds the tree and hands its root to bind. bind finds each
 * child by ID in a fixed order and throws, naming the first absent ID. Only when all four are
 * found does the private constructor run.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class ShareBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout loSaveGallery;

  @NonNull
  public final LinearLayout loShareMore;

  @NonNull
  public final LinearLayout loShareQq;

  @NonNull
  public final LinearLayout loShareWechat;

  private ShareBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loSaveGallery, @NonNull LinearLayout loShareMore,
      @NonNull LinearLayout loShareQq, @NonNull LinearLayout loShareWechat) {
    this.root = rootView;
    this.loSaveGallery = loSaveGallery;
    this.loShareMore = loShareMore;
    this.loShareQq = loShareQq;
    this.loShareWechat = loShareWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShareBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout root itself. Attaching is done
    // below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.share_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBottomSheetDialogBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Order is lo_save_gallery, lo_share_more, then the two remaining rows. A layout missing only
    // lo_share_more reports that ID, and the last two rows are never looked up.
    missingId: {
      id = R.id.lo_save_gallery;
      LinearLayout loSaveGallery = rootView.findViewById(id);
      if (loSaveGallery == null) {
        break missingId;
      }

      id = R.id.lo_share_more;
      LinearLayout loShareMore = rootView.findViewById(id);
      if (loShareMore == null) {
        break missingId;
      }

      id = R.id.lo_share_qq;
      LinearLayout loShareQq = rootView.findViewById(id);
      if (loShareQq == null) {
        break missingId;
      }

      id = R.id.lo_share_wechat;
      LinearLayout loShareWechat = rootView.findViewById(id);
      if (loShareWechat == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ShareBottomSheetDialogBinding((LinearLayout) rootView, loSaveGallery, loShareMore,
          loShareQq, loShareWechat);
    }
    // The numeric ID left by the failed lookup becomes its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
