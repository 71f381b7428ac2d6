/*
 * Binds the fragment_pay layout to 30 typed child references plus its RelativeLayout root. inflate
 * builds the tree and hands it to bind, which looks each child up by id in a fixed order and calls
 * the private constructor only when all 30 are found; otherwise it throws naming the first missing
 * id. Callers therefore get either a binding whose every field is set or an exception, never a
 * partly filled one. The fields are final and public, so callers read views directly from them but
 * cannot swap them.
 */
package com.ixrenia.aipicture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrenia.aipicture.R;

public final class FragmentPayBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is
     * the same object bind received, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field below is assigned once in the constructor from a successful lookup, so
     * none is null after bind returns; their declared classes must match the widgets the layout
     * uses for those ids.
     */
    @NonNull
    public final Button btPay1;

    @NonNull
    public final Button btPay2;

    @NonNull
    public final ImageView ivPayCancel;

    @NonNull
    public final ImageView ivUser;

    @NonNull
    public final LinearLayout loHello;

    @NonNull
    public final RelativeLayout loMoney1Main;

    @NonNull
    public final RelativeLayout loMoney2Main;

    @NonNull
    public final RelativeLayout loMoney3Main;

    @NonNull
    public final LinearLayout loPay;

    @NonNull
    public final RelativeLayout loPayItem;

    @NonNull
    public final RelativeLayout loPayItem1;

    @NonNull
    public final RelativeLayout loPayItem2;

    @NonNull
    public final RelativeLayout loPayItem3;

    @NonNull
    public final LinearLayout loPayType;

    @NonNull
    public final TextView tvMoneyItem1;

    @NonNull
    public final TextView tvMoneyItem2;

    @NonNull
    public final TextView tvMoneyItem3;

    @NonNull
    public final TextView tvMoneyTips;

    @NonNull
    public final TextView tvMoneyTips2;

    @NonNull
    public final TextView tvMoneyTips3;

    @NonNull
    public final TextView tvPayProblem;

    @NonNull
    public final TextView tvRemarkItem1;

    @NonNull
    public final TextView tvRemarkItem2;

    @NonNull
    public final TextView tvRemarkItem3;

    @NonNull
    public final TextView tvTipsItem1;

    @NonNull
    public final TextView tvTipsItem2;

    @NonNull
    public final TextView tvTipsItem3;

    @NonNull
    public final TextView tvUser;

    @NonNull
    public final TextView tvUserTips1;

    @NonNull
    public final TextView tvUserTips2;

    /**
     * Takes 31 arguments by position, many sharing a type (16 are TextViews), so the compiler will
     * not catch two swapped arguments; the call in bind must keep the same order as this parameter
     * list.
     */
    private FragmentPayBinding(@NonNull RelativeLayout rootView, @NonNull Button btPay1,
            @NonNull Button btPay2, @NonNull ImageView ivPayCancel, @NonNull ImageView ivUser,
            @NonNull LinearLayout loHello, @NonNull RelativeLayout loMoney1Main,
            @NonNull RelativeLayout loMoney2Main, @NonNull RelativeLayout loMoney3Main,
            @NonNull LinearLayout loPay, @NonNull RelativeLayout loPayItem,
            @NonNull RelativeLayout loPayItem1, @NonNull RelativeLayout loPayItem2,
            @NonNull RelativeLayout loPayItem3, @NonNull LinearLayout loPayType,
            @NonNull TextView tvMoneyItem1, @NonNull TextView tvMoneyItem2,
            @NonNull TextView tvMoneyItem3, @NonNull TextView tvMoneyTips,
            @NonNull TextView tvMoneyTips2, @NonNull TextView tvMoneyTips3,
            @NonNull TextView tvPayProblem, @NonNull TextView tvRemarkItem1,
            @NonNull TextView tvRemarkItem2, @NonNull TextView tvRemarkItem3,
            @NonNull TextView tvTipsItem1, @NonNull TextView tvTipsItem2,
            @NonNull TextView tvTipsItem3, @NonNull TextView tvUser,
            @NonNull TextView tvUserTips1, @NonNull TextView tvUserTips2) {
        this.rootView = rootView;
        this.btPay1 = btPay1;
        this.btPay2 = btPay2;
        this.ivPayCancel = ivPayCancel;
        this.ivUser = ivUser;
        this.loHello = loHello;
        this.loMoney1Main = loMoney1Main;
        this.loMoney2Main = loMoney2Main;
        this.loMoney3Main = loMoney3Main;
        this.loPay = loPay;
        this.loPayItem = loPayItem;
        this.loPayItem1 = loPayItem1;
        this.loPayItem2 = loPayItem2;
        this.loPayItem3 = loPayItem3;
        this.loPayType = loPayType;
        this.tvMoneyItem1 = tvMoneyItem1;
        this.tvMoneyItem2 = tvMoneyItem2;
        this.tvMoneyItem3 = tvMoneyItem3;
        this.tvMoneyTips = tvMoneyTips;
        this.tvMoneyTips2 = tvMoneyTips2;
        this.tvMoneyTips3 = tvMoneyTips3;
        this.tvPayProblem = tvPayProblem;
        this.tvRemarkItem1 = tvRemarkItem1;
        this.tvRemarkItem2 = tvRemarkItem2;
        this.tvRemarkItem3 = tvRemarkItem3;
        this.tvTipsItem1 = tvTipsItem1;
        this.tvTipsItem2 = tvTipsItem2;
        this.tvTipsItem3 = tvTipsItem3;
        this.tvUser = tvUser;
        this.tvUserTips1 = tvUserTips1;
        this.tvUserTips2 = tvUserTips2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build layout params from, so the root's
     * layout_ attributes are not applied; a caller adding the root to a container later supplies
     * params then.
     */
    @NonNull
    public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because the inflater would then return
        // parent instead of the layout; addView afterward gives the same attachment while root
        // remains the layout for bind. A true attachToParent needs a non-null parent, or addView
        // throws.
        View root = inflater.inflate(R.layout.fragment_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPayBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource that was not found.
        int id;
        // Each step stores the id before searching, so a break leaves id naming the view that was
        // not found; declaring id outside the block keeps it in scope for the message below, while
        // the views already found go out of scope unused.
        missingId: {
            // findViewById searches rootView and its descendants and, through its generic return
            // type, casts the match to the variable's class, so a view with this id but another
            // class throws ClassCastException instead of breaking out.
            id = R.id.bt_pay1;
            Button btPay1 = rootView.findViewById(id);
            if (btPay1 == null) {
                break missingId;
            }

            id = R.id.bt_pay2;
            Button btPay2 = rootView.findViewById(id);
            if (btPay2 == null) {
                break missingId;
            }

            id = R.id.iv_pay_cancel;
            ImageView ivPayCancel = rootView.findViewById(id);
            if (ivPayCancel == null) {
                break missingId;
            }

            id = R.id.iv_user;
            ImageView ivUser = rootView.findViewById(id);
            if (ivUser == null) {
                break missingId;
            }

            // Lookups from here only run when the four before succeeded; the order follows the
            // field list, not the view tree, so the reported id is the first missing one in this
            // list, not the first in the layout.
            id = R.id.lo_hello;
            LinearLayout loHello = rootView.findViewById(id);
            if (loHello == null) {
                break missingId;
            }

            id = R.id.lo_money1_main;
            RelativeLayout loMoney1Main = rootView.findViewById(id);
            if (loMoney1Main == null) {
                break missingId;
            }

            id = R.id.lo_money2_main;
            RelativeLayout loMoney2Main = rootView.findViewById(id);
            if (loMoney2Main == null) {
                break missingId;
            }

            id = R.id.lo_money3_main;
            RelativeLayout loMoney3Main = rootView.findViewById(id);
            if (loMoney3Main == null) {
                break missingId;
            }

            id = R.id.lo_pay;
            LinearLayout loPay = rootView.findViewById(id);
            if (loPay == null) {
                break missingId;
            }

            id = R.id.lo_pay_item;
            RelativeLayout loPayItem = rootView.findViewById(id);
            if (loPayItem == null) {
                break missingId;
            }

            id = R.id.lo_pay_item1;
            RelativeLayout loPayItem1 = rootView.findViewById(id);
            if (loPayItem1 == null) {
                break missingId;
            }

            id = R.id.lo_pay_item2;
            RelativeLayout loPayItem2 = rootView.findViewById(id);
            if (loPayItem2 == null) {
                break missingId;
            }

            id = R.id.lo_pay_item3;
            RelativeLayout loPayItem3 = rootView.findViewById(id);
            if (loPayItem3 == null) {
                break missingId;
            }

            id = R.id.lo_pay_type;
            LinearLayout loPayType = rootView.findViewById(id);
            if (loPayType == null) {
                break missingId;
            }

            id = R.id.tv_money_item1;
            TextView tvMoneyItem1 = rootView.findViewById(id);
            if (tvMoneyItem1 == null) {
                break missingId;
            }

            id = R.id.tv_money_item2;
            TextView tvMoneyItem2 = rootView.findViewById(id);
            if (tvMoneyItem2 == null) {
                break missingId;
            }

            id = R.id.tv_money_item3;
            TextView tvMoneyItem3 = rootView.findViewById(id);
            if (tvMoneyItem3 == null) {
                break missingId;
            }

            id = R.id.tv_money_tips;
            TextView tvMoneyTips = rootView.findViewById(id);
            if (tvMoneyTips == null) {
                break missingId;
            }

            // Example: if the layout lacks tv_money_tips2, the eighteen lookups through
            // tv_money_tips succeed, this one sets id to R.id.tv_money_tips2 and finds null, and
            // bind throws with a message ending in id/tv_money_tips2; tv_money_tips3 and the ten
            // lookups after it never run.
            id = R.id.tv_money_tips2;
            TextView tvMoneyTips2 = rootView.findViewById(id);
            if (tvMoneyTips2 == null) {
                break missingId;
            }

            id = R.id.tv_money_tips3;
            TextView tvMoneyTips3 = rootView.findViewById(id);
            if (tvMoneyTips3 == null) {
                break missingId;
            }

            id = R.id.tv_pay_problem;
            TextView tvPayProblem = rootView.findViewById(id);
            if (tvPayProblem == null) {
                break missingId;
            }

            id = R.id.tv_remark_item1;
            TextView tvRemarkItem1 = rootView.findViewById(id);
            if (tvRemarkItem1 == null) {
                break missingId;
            }

            id = R.id.tv_remark_item2;
            TextView tvRemarkItem2 = rootView.findViewById(id);
            if (tvRemarkItem2 == null) {
                break missingId;
            }

            id = R.id.tv_remark_item3;
            TextView tvRemarkItem3 = rootView.findViewById(id);
            if (tvRemarkItem3 == null) {
                break missingId;
            }

            id = R.id.tv_tips_item1;
            TextView tvTipsItem1 = rootView.findViewById(id);
            if (tvTipsItem1 == null) {
                break missingId;
            }

            id = R.id.tv_tips_item2;
            TextView tvTipsItem2 = rootView.findViewById(id);
            if (tvTipsItem2 == null) {
                break missingId;
            }

            id = R.id.tv_tips_item3;
            TextView tvTipsItem3 = rootView.findViewById(id);
            if (tvTipsItem3 == null) {
                break missingId;
            }

            // If an id appears on more than one view in the tree, findViewById returns the first
            // match it reaches, so a duplicate id binds to one of those views rather than failing.
            id = R.id.tv_user;
            TextView tvUser = rootView.findViewById(id);
            if (tvUser == null) {
                break missingId;
            }

            id = R.id.tv_user_tips1;
            TextView tvUserTips1 = rootView.findViewById(id);
            if (tvUserTips1 == null) {
                break missingId;
            }

            // The last lookup; reaching the return below means every one of the 30 checks passed.
            id = R.id.tv_user_tips2;
            TextView tvUserTips2 = rootView.findViewById(id);
            if (tvUserTips2 == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order exactly; the cast throws
            // ClassCastException when the root given to bind is not a RelativeLayout, even after
            // all children were found.
            return new FragmentPayBinding((RelativeLayout) rootView, btPay1, btPay2, ivPayCancel,
                    ivUser, loHello, loMoney1Main, loMoney2Main, loMoney3Main, loPay, loPayItem,
                    loPayItem1, loPayItem2, loPayItem3, loPayType, tvMoneyItem1, tvMoneyItem2,
                    tvMoneyItem3, tvMoneyTips, tvMoneyTips2, tvMoneyTips3, tvPayProblem,
                    tvRemarkItem1, tvRemarkItem2, tvRemarkItem3, tvTipsItem1, tvTipsItem2,
                    tvTipsItem3, tvUser, tvUserTips1, tvUserTips2);
        }
        // Reached only through a break. getResourceName turns the numeric id into a name of the
        // form package:id/entry, and the exception type is NullPointerException even though no
        // null was dereferenced, so callers catching by type should expect that class.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
