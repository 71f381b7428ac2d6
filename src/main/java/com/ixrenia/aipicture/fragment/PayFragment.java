/*
 * Bottom-anchored payment dialog that shows three purchase items from a PayCheck and creates an
 * order for the chosen item through Alipay or WeChat. It then asks the server whether the order is
 * paid. A pay button calls createOrder, which hands uiHandler to LogicManager. handleUiMessage
 * takes the returned OrderInfo and calls startPay, and the payment outcome comes back as a handler
 * message from the Alipay worker thread or as an ACTION_WECHAT_PAY broadcast to payResultReceiver.
 * Both paid outcomes lead to queryOrderResult, which repeats every three seconds until the server
 * confirms payment or the retry limit is hit, with orderInfo, queryCount and the shared loading
 * dialog carrying state between the steps.
 */
package com.ixrenia.aipicture.fragment;

import app.misc.ChannelUtils;
import app.misc.CustomerServiceHelper;
import app.misc.DateUtils2;
import app.misc.PriceFormat;
import app.misc.UserSession;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ixrenia.aipicture.R;
import com.ixrenia.aipicture.activity.MainActivity;
import com.ixrenia.aipicture.databinding.FragmentPayBinding;
import com.ixrenia.aipicture.logic.CreateOrderParam;
import com.ixrenia.aipicture.logic.QueryOrderSuccessParam;
import com.ixrenia.aipicture.model.OrderInfo;
import com.ixrenia.aipicture.model.PayCheck;
import com.ixrenia.aipicture.model.PayItem;
import com.ixrenia.aipicture.model.PayResult;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.aipicture.view.ConfirmDialog;
import com.ixrenia.pluto.logic.LogicManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class PayFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Bundle key under which show2 stores the PayCheck and readArguments reads it back.
     */
    private static final String ARG_PAY_CHECK = "pay_check";

    /**
     * Tab numbers are 1-based item positions; the third is written TAB_TWO + 1 (= 3) in selectTab
     * and TAB_ONE + 2 in onClick.
     */
    private static final int TAB_ONE = 1;

    private static final int TAB_TWO = 2;


    private static final int ITEM_INDEX_ONE = 1;

    /**
     * Number of delayed re-queries allowed after the first unpaid answer: 20 retries three seconds
     * apart, so 21 queries and about 60 seconds of waiting in total.
     */
    private static final int MAX_QUERY_COUNT = 20;

    /**
     * Broadcast action that payResultReceiver listens for; the boolean extra under
     * EXTRA_WECHAT_PAY_RESULT carries the outcome.
     */
    public static final String ACTION_WECHAT_PAY = "com.ixrenia.wechat.pay";

    public static final String EXTRA_WECHAT_PAY_RESULT = "wechat_pay_result";

    private static final String TAG = PayFragment.class.getSimpleName();
    private FragmentPayBinding binding;
    private PayCheck payCheck;
    /**
     * Starts at 1 to match item 1 being selected in initViews.
     */
    private int selectedTab = 1;
    private int selectedItemType;

    private List<PayItem> payItems;

    /**
     * Item the next order is created for; bindPayItems sets it to the first item and the item
     * clicks replace it.
     */
    private PayItem selectedItem;
    private ConfirmDialog successDialog;
    private ConfirmDialog errorDialog;
    /**
     * Count of delayed re-queries done for the current order; reset to 0 when a new order arrives
     * and on a paid answer.
     */
    private int queryCount = 0;
    /**
     * Order received in handleUiMessage; its payPlatform string decides whether the alipay or the
     * wechat nested order info is read.
     */
    private OrderInfo orderInfo;

    /**
     * When true, orders are sent with type_pay 0 and onViewCreated switches the Alipay SDK to its
     * sandbox environment.
     */
    private boolean sandboxMode = false;

    private void applyWindowStyle() {
        // Called from onStart, after DialogFragment has created the dialog; returns without change
        // if there is no dialog or window.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Transparent background, full width, content height, anchored to the bottom with a 0.6
        // dim behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.6f;
        window.getAttributes().windowAnimations = R.style.dialogAnim;
        window.setAttributes(params);
        getDialog().setCanceledOnTouchOutside(false);
        // Consume the back key so the dialog can only be closed through its own buttons
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    private void createOrder(String payplatform) {
        // Shows the loading dialog directly, without the host checks that showLoading applies; it
        // stays up until the order result is handled.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        User user = UserSession.getUser();
        // The result is delivered through uiHandler; type_pay is 0 in sandbox mode and 1
        // otherwise, and subject_type is the selected item's type. user is dereferenced directly,
        // so UserSession must hold a user.
        new LogicManager(uiHandler, OrderInfo.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .setParamClass(CreateOrderParam.class)
                .setParam("pay_platform", payplatform)
                .setParam("type_pay", sandboxMode ? 0 : 1)
                .setParam("subject_type", selectedItem.type)
                .setParam("userId", user.userId)
                .setParam("channel", ChannelUtils.getChannel(getContext()))
                .execute();
    }

    /**
     * Keeps at most one PayFragment per FragmentManager: a visible one under TAG makes this a
     * no-op, and a leftover one that is not already being removed is taken out first. A fresh
     * instance is then added with the PayCheck in its arguments, and both transactions allow state
     * loss, so they do not throw after the activity has saved its state.
     */
    public static void show2(FragmentManager fm, PayCheck payCheck) {
        String tag = PayFragment.TAG;
        Fragment fmm = fm.findFragmentByTag(tag);
        if (fmm != null && fmm.isVisible()) {
            return;
        }
        if (fmm != null && !fmm.isRemoving()) {
            fm.beginTransaction().remove(fmm).commitAllowingStateLoss();
        }
        PayFragment fragment = new PayFragment();
        // The style must be set before the dialog is created, which happens after this add
        // commits.
        fragment.setStyle(PayFragment.STYLE_NORMAL, R.style.NonoFullScreenFix);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PAY_CHECK, payCheck);
        fragment.setArguments(bundle);
        fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }

    private void initViews() {
        // Item 1 starts selected, matching selectedTab = 1 and the selectedItem set by
        // bindPayItems.
        binding.loPayItem1.setSelected(true);
        User user = UserSession.getUser();
        if (user != null && !TextUtils.isEmpty(user.avatar)) {
            Glide.with(this)
                    .load(user.avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.ivUser);
        } else {
            binding.ivUser.setImageResource(R.drawable.logo_round);
        }
        // No user, or a name containing '@', gets a generic label instead.
        if (user == null || TextUtils.isEmpty(user.username) || user.username.contains("@")) {
            binding.tvUser.setText("简友");
        } else {
            binding.tvUser.setText(user.username);
        }
        // payCheck must already be filled by readArguments.
        binding.tvUserTips2.setText(payCheck.payTitle);
        // The WeChat button shows only when wechatPayVisible is exactly 1; any other value hides
        // it.
        binding.btPay2.setVisibility(payCheck.wechatPayVisible == 1 ? View.VISIBLE : View.GONE);

        binding.loPayItem1.setOnClickListener(this);
        binding.loPayItem2.setOnClickListener(this);
        binding.loPayItem3.setOnClickListener(this);
        binding.tvPayProblem.setOnClickListener(this);
        binding.btPay1.setOnClickListener(this);
        binding.btPay2.setOnClickListener(this);
        binding.ivPayCancel.setOnClickListener(this);

    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        payCheck = bundle.getParcelable(ARG_PAY_CHECK);
        // Both fields stay null when no arguments were set.
        payItems = payCheck.payItems;
    }

    private void queryOrderResult() {
        showLoading();
        User user = UserSession.getUser();

        // If the platform is neither alipay nor wechat, the query is sent with an empty order
        // number.
        String orderNo = "";
        if (orderInfo != null) {
            if (orderInfo.payPlatform.equals("alipay")) {
                orderNo = orderInfo.alipayOrderInfo.orderNo;
            } else if (orderInfo.payPlatform.equals("wechat")) {
                orderNo = orderInfo.wechatPayOrderInfo.orderNo;
            }

            new LogicManager(uiHandler, Boolean.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                    .setParamClass(QueryOrderSuccessParam.class)
                    .setParam("userId", user.userId)
                    .setParam("orderNo", orderNo)
                    .execute();
        }
    }

    private void bindPayItems() {
        // The layout has exactly three item slots, so any other count, or no list, closes the
        // dialog with an error toast instead of binding.
        if (payItems == null || payItems.size() != 3) {
            dismiss();
            showToast("支付项获取失败");
            return;
        }


        PayItem item = payItems.get(0);
        binding.tvMoneyItem1.setText(PriceFormat.formatPriceInt(item.price));
        binding.tvTipsItem1.setText(item.per);
        binding.tvRemarkItem1.setText(item.remark);

        item = payItems.get(1);
        binding.tvMoneyItem2.setText(PriceFormat.formatPriceInt(item.price));
        binding.tvTipsItem2.setText(item.per);
        binding.tvRemarkItem2.setText(item.remark);

        item = payItems.get(2);
        binding.tvMoneyItem3.setText(PriceFormat.formatPriceInt(item.price));
        binding.tvTipsItem3.setText(item.per);
        binding.tvRemarkItem3.setText(item.remark);

        // The default selection matches item 1 being highlighted in initViews.
        selectedItem = payItems.get(0);
    }


    /**
     * Registered on the host activity in onViewCreated and unregistered in onDetach.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            String action = intent.getAction();
            // Only the WeChat action is handled: a true extra starts the server order query, while
            // false or a missing extra is treated as unpaid.
            if (action.equals(ACTION_WECHAT_PAY)) {
                boolean isSuccess = intent.getBooleanExtra(EXTRA_WECHAT_PAY_RESULT, false);
                if (isSuccess) {
                    queryOrderResult();
                } else {
                    dismissLoading();
                    showErrorDialog("未支付，如已支付请联系客服");
                }
            }
        }
    };

    private void registerPayReceiver() {
        if (getActivity() == null) return;
        getActivity().registerReceiver(payResultReceiver, new IntentFilter(ACTION_WECHAT_PAY));
    }

    private void selectTab(int selectedTab) {
        this.selectedTab = selectedTab;
        // Exactly one of the three item layouts ends up selected; for example, selectTab(3)
        // selects only loPayItem3.
        binding.loPayItem1.setSelected(selectedTab == TAB_ONE);
        binding.loPayItem2.setSelected(selectedTab == TAB_TWO);
        binding.loPayItem3.setSelected(selectedTab == TAB_TWO + 1);
    }

    private void showErrorDialog(String msg) {
        // The previous dialog is dismissed only while the host is alive; it is replaced either
        // way.
        if (getActivity() != null) {
            if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
                if (errorDialog != null && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
            }
        }
        errorDialog = null;
        // Both buttons only close the dialog.
        errorDialog = new ConfirmDialog(getContext(), "重要提示", msg, "取消", "知道了", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                errorDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                errorDialog.dismiss();
            }
        });
        if (getActivity() != null) {
            // With a finishing or destroyed host, the new dialog is built but not shown.
            if (getActivity().isDestroyed() || getActivity().isFinishing() || errorDialog.isShowing()) {
                return;
            }
        }
        errorDialog.show();
        errorDialog.setCancelable(false);

    }

    private void showSuccessDialog() {
        // subjectType stays 0 when the platform is unrecognized, so that case gets the case-0
        // text.
        int subjectType = 0;

        String tips = "";

        if (orderInfo != null) {
            if (orderInfo.payPlatform.equals("alipay")) {
                subjectType = orderInfo.alipayOrderInfo.subjectType;
            } else if (orderInfo.payPlatform.equals("wechat")) {
                subjectType = orderInfo.wechatPayOrderInfo.subjectType;
            }
            // Example: subjectType 2 builds the yearly text with the date from
            // DateUtils2.getNextYearEnd(), and values outside 0 to 4 get the default text.
            switch (subjectType) {
                case 0:
                    tips = "恭喜您成功加入简漫图会员，返回可以继续使用了！";
                    break;
                case 1:
                    tips = "恭喜您成功加入简漫图月度会员!\n有效期至" + DateUtils2.formatChineseDate(DateUtils2.getMonthEnd()) + "，返回可以继续使用了！";
                    break;
                case 2:
                    tips = "恭喜您成功加入简漫图年度会员!\n有效期至" + DateUtils2.formatChineseDate(DateUtils2.getNextYearEnd()) + "，返回可以继续使用了！";
                    break;
                case 3:
                    tips = "恭喜您成功加入简漫图永久会员!，返回可以继续使用了！";
                    break;
                case 4:
                    tips = "恭喜您成功加入简漫图当日会员!，返回可以继续使用了！";
                    break;
                default:
                    tips = "恭喜您已经成功  加入了简记事会员，返回可以继续使用了！";
                    break;
            }
        } else {
            tips = "恭喜您已经成功  加入了简记事会员，返回可以继续使用了！";
        }

        if (getActivity() != null) {
            if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
                if (successDialog != null && successDialog.isShowing()) {
                    successDialog.dismiss();
                }
            }
        }
        successDialog = null;
        // No left-button label is passed; either button refreshes MainActivity's pay status when
        // that is the host, then closes this dialog and the payment fragment.
        successDialog = new ConfirmDialog(getContext(), "恭喜您", tips, null, "知道了", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {

                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).refreshPayStatus();
                }
                successDialog.dismiss();
                dismiss();
            }

            @Override
            public void onRightClick() {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).refreshPayStatus();
                }
                successDialog.dismiss();
                dismiss();
            }
        });
        // Shown only while the host is neither finishing nor destroyed, and only once.
        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {
                if (!getActivity().isDestroyed()) {
                    if (!successDialog.isShowing()) {
                        successDialog.show();
                        successDialog.setCancelable(false);
                    }
                }
            }
        }

    }

    /**
     * Loading stays up until the result handler dismisses it; the WeChat path with no app
     * installed dismisses it and toasts.
     */
    private void startPay() {
        showLoading();

        if (orderInfo != null) {
            if (orderInfo.payPlatform.equals("alipay")) {
                // The Alipay SDK call blocks, so it runs off the main thread and reports back via the UI handler
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(getActivity());
                        Map<String, String> result = alipay.payV2(orderInfo.alipayOrderInfo.orderInfoString, true);

                        result.toString();

                        // what = 1 routes the result map to the first case of handleUiMessage, on
                        // the handler's thread.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        uiHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else if (orderInfo.payPlatform.equals("wechat")) {
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                api.registerApp("YOUR_WECHAT_APP_ID");
                if (api.isWXAppInstalled()) {
                    // All fields except appId and signType come from the server's wechat order
                    // info; this method does not wait for the outcome, which payResultReceiver
                    // handles.
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = orderInfo.wechatPayOrderInfo.partnerId;
                    request.prepayId = orderInfo.wechatPayOrderInfo.prepayId;
                    request.packageValue = orderInfo.wechatPayOrderInfo.packageValue;
                    request.nonceStr = orderInfo.wechatPayOrderInfo.nonceStr;
                    request.timeStamp = orderInfo.wechatPayOrderInfo.timeStamp;
                    request.sign = orderInfo.wechatPayOrderInfo.sign;
                    request.signType = "MD5";
                    api.sendReq(request);

                } else {
                    dismissLoading();
                    showToast("请先安装微信客户端!");
                }
            }
        }
    }


    private void unregisterPayReceiver() {
        if (getActivity() == null) return;
        getActivity().unregisterReceiver(payResultReceiver);
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // Case 1 is the Alipay result posted by startPay; 10039 carries an OrderInfo, the model
        // class createOrder asks LogicManager for; 10041 carries a Boolean payment status.
        switch (msg.what) {
            case 1:
                // Built from the map returned by payV2; only resultStatus "9000" moves on to the
                // server query, and any other status is shown as unpaid.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    queryOrderResult();
                } else {

                    dismissLoading();
                    showErrorDialog("未支付，如已支付请联系客服");

                }
                break;
            case 10039:
                if (msg.obj != null) {
                    // A new order restarts the poll counter before payment starts.
                    orderInfo = (OrderInfo) msg.obj;
                    queryCount = 0;
                    startPay();
                } else {
                    // A null result means no order to pay, so loading is closed and the user is
                    // told to retry.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showToast("创建订单失败，请稍后再试");
                }
                break;
            case 10041:
                if (msg.obj != null) {
                    // obj is unboxed from a Boolean; true means the server reports the order as
                    // paid.
                    boolean isSuccess = (boolean) msg.obj;
                    if (isSuccess) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        queryCount = 0;
                        showSuccessDialog();
                    } else {
                        // Poll the order status every 3 seconds until it is paid or the retry limit is reached
                        if (queryCount < MAX_QUERY_COUNT) {
                            // Example: a first unpaid answer with queryCount 0 schedules a retry
                            // that sets it to 1; after the retry that brings it to 20, another
                            // unpaid answer takes the else branch and shows the error.
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queryCount += 1;
                                    queryOrderResult();
                                }
                            }, 3 * 1000);
                        } else {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            showErrorDialog("网络缓慢，如已支付请在30分钟后可联系客服");

                        }
                    }
                } else {
                    // A null obj ends polling at once with the network-failure dialog.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showErrorDialog("网络失败，如已支付在30分钟后请联系客服");
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Item clicks only change the selection; an order starts only from the two pay buttons,
        // and only when payItems is present.
        switch (v.getId()) {
            case R.id.iv_pay_cancel:
                // Allowing state loss lets cancel work even after the activity has saved its
                // state.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_pay_problem:
                try {
                    // Any exception from opening customer service is caught and shown as a long
                    // toast.
                    CustomerServiceHelper.openCustomerService(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "该入口异常，请在用户中心出联系客服", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lo_pay_item1:
                selectTab(TAB_ONE);
                // The highlight changes even when payItems is missing; selectedItem is updated
                // only when all three items exist.
                if (payItems != null && payItems.size() == 3) {
                    selectedItemType = payItems.get(0).type;
                    selectedItem = payItems.get(0);
                }
                break;
            case R.id.lo_pay_item2:
                selectTab(TAB_ONE + 1);
                if (payItems != null && payItems.size() == 3) {
                    selectedItemType = payItems.get(1).type;
                    selectedItem = payItems.get(1);
                }
                break;
            case R.id.lo_pay_item3:
                selectTab(TAB_ONE + 2);
                if (payItems != null && payItems.size() == 3) {
                    selectedItemType = payItems.get(2).type;
                    selectedItem = payItems.get(2);
                }
                break;
            case R.id.bt_pay1:
                if (payItems != null) {
                    createOrder("alipay");
                } else {
                    showToast("支付项未获取，请稍后再试!");
                }
                break;
            case R.id.bt_pay2:
                if (payItems != null) {
                    createOrder("wechat");
                } else {
                    showToast("支付项未获取，请稍后再试!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPayBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterPayReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are re-applied on every start, once the dialog exists.
        applyWindowStyle();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: readArguments fills payCheck and payItems, bindPayItems checks them and
        // fills the item views, and initViews reads payCheck.
        readArguments();
        bindPayItems();
        initViews();
        // The sandbox is switched on before any order can be placed.
        if (sandboxMode) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
        registerPayReceiver();

    }
}
