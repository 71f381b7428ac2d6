/*
 * Binds the views of the activity_login layout to public final fields so the login screen's code
 * can reach them directly. inflate turns the layout into a view tree, attaches it only on request,
 * and hands its root to bind; bind also accepts a tree built elsewhere. bind searches the tree for
 * thirteen ids in a fixed order and throws a NullPointerException naming the first id that is
 * absent. Otherwise it casts the root to RelativeLayout and passes it, with every found view, to
 * the private constructor.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.ixrenia.aipicture.R;

/**
 * The object keeps only final references taken once in bind, so it does not see views added to or
 * replaced in the tree afterwards.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btLoginQQ;

  @NonNull
  public final Button btLoginWechat;

  /**
   * Typed as TextView, so bind accepts any TextView or subclass with id bt_private and throws
   * ClassCastException for other view classes.
   */
  @NonNull
  public final TextView btPrivate;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final Button emailSignInButton;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Declared as TextView, so bind's cast requires the view with id iv_name to be a TextView or a
   * subclass.
   */
  @NonNull
  public final TextView ivName;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextInputLayout tl1;

  @NonNull
  public final TextInputLayout tl2;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btLoginQQ,
      @NonNull Button btLoginWechat, @NonNull TextView btPrivate, @NonNull CheckBox cbAgree,
      @NonNull AutoCompleteTextView email, @NonNull LinearLayout emailLoginForm,
      @NonNull Button emailSignInButton, @NonNull ImageView ivLogo, @NonNull TextView ivName,
      @NonNull ScrollView loginForm, @NonNull EditText password, @NonNull TextInputLayout tl1,
      @NonNull TextInputLayout tl2) {
    this.rootView = rootView;
    this.btLoginQQ = btLoginQQ;
    this.btLoginWechat = btLoginWechat;
    this.btPrivate = btPrivate;
    this.cbAgree = cbAgree;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.emailSignInButton = emailSignInButton;
    this.ivLogo = ivLogo;
    this.ivName = ivName;
    this.loginForm = loginForm;
    this.password = password;
    this.tl1 = tl1;
    this.tl2 = tl2;
  }

  /**
   * Returns the exact view that bind received, which is the tree a caller attaches to a window or
   * container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment, so the returned root has no
   * layout params from any container.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and attachment is done by hand below, so that bind runs
    // on the layout's own root whether or not it is attached.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so a break leaves id holding the id that failed.
    int id;
    missingId: {
      id = R.id.bt_LoginQQ;
      Button btLoginQQ = (Button) rootView.findViewById(id);
      if (btLoginQQ == null) {
        break missingId;
      }

      id = R.id.bt_Login_wechat;
      Button btLoginWechat = (Button) rootView.findViewById(id);
      if (btLoginWechat == null) {
        break missingId;
      }

      id = R.id.bt_private;
      TextView btPrivate = (TextView) rootView.findViewById(id);
      if (btPrivate == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = (CheckBox) rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.email;
      AutoCompleteTextView email = (AutoCompleteTextView) rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = (LinearLayout) rootView.findViewById(id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.email_sign_in_button;
      Button emailSignInButton = (Button) rootView.findViewById(id);
      if (emailSignInButton == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_name;
      TextView ivName = (TextView) rootView.findViewById(id);
      if (ivName == null) {
        break missingId;
      }

      id = R.id.login_form;
      ScrollView loginForm = (ScrollView) rootView.findViewById(id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = (EditText) rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.tl1;
      TextInputLayout tl1 = (TextInputLayout) rootView.findViewById(id);
      if (tl1 == null) {
        break missingId;
      }

      id = R.id.tl2;
      TextInputLayout tl2 = (TextInputLayout) rootView.findViewById(id);
      if (tl2 == null) {
        break missingId;
      }

      // Views are passed in constructor-parameter order. Reordering the lookups above changes only
      // which id is reported when several are missing.
      return new ActivityLoginBinding((RelativeLayout) rootView, btLoginQQ, btLoginWechat,
          btPrivate, cbAgree, email, emailLoginForm, emailSignInButton, ivLogo, ivName, loginForm,
          password, tl1, tl2);
    }
    // For example, if every lookup through email succeeds but email_login_form is missing, the
    // message names email_login_form, and the later ids, such as password, are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
