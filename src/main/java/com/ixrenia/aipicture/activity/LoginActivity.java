/*
 * Login screen that signs the user in by email, QQ, WeChat or as a guest, and opens the main
 * screen on success. Each login path builds a User, sends it as a LoginParam POST through
 * LogicManager with the shared mUiHandler, and shows the loading view. The server's answer arrives
 * in handleUiMessage, which stores the returned user in UserSession and finishes the activity. The
 * field loginType records which button started the flow; submit reads it to pick a path, and
 * loginWithThirdParty reads it to derive the userId and loginType string.
 */
package com.ixrenia.aipicture.activity;

import app.misc.ToastUtils;
import app.misc.UserSession;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.ixrenia.aipicture.R;
import com.ixrenia.aipicture.databinding.ActivityLoginBinding;
import com.ixrenia.aipicture.logic.LoginParam;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;
import com.ixrenia.pluto.util.LogUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Values stored in loginType; submit switches on the first three, and no case in submit
     * handles LOGIN_TYPE_GUEST.
     */
    private static final int LOGIN_TYPE_EMAIL = 1;
    private static final int LOGIN_TYPE_WECHAT = 2;
    private static final int LOGIN_TYPE_QQ = 3;
    private static final int LOGIN_TYPE_GUEST = 4;

    private ActivityLoginBinding binding;

    /**
     * Set by each login listener just before submit(true), so it always names the most recently
     * pressed login method.
     */
    private  int loginType;

    /**
     * Validates the email form, then builds the User to send, reusing the cached session user when
     * one exists. Password checks run before email checks, so when both fields fail, both show an
     * error.
     */
    private void attemptLogin() {
        binding.email.setError(null);
        binding.password.setError(null);

        String email = binding.email.getText().toString();
        String password = binding.password.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // An empty password gets the "required" error; the next check is skipped for it because of
        // its isEmpty guard.
        if (TextUtils.isEmpty(password)) {
            binding.password.setError(getString(R.string.error_field_required));
            focusView = binding.password;
            cancel = true;
        }

        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            binding.password.setError(getString(R.string.error_invalid_password));
            focusView = binding.password;
            cancel = true;
        }

        // Example: "abc" fails isEmailValid because it has no '@', while "a@b" passes.
        if (TextUtils.isEmpty(email)) {
            binding.email.setError(getString(R.string.error_field_required));
            focusView = binding.email;
            cancel = true;
        } else if (!isEmailValid(email)) {
            binding.email.setError(getString(R.string.error_invalid_email));
            focusView = binding.email;
            cancel = true;
        }

        if (!cancel) {
            User user = UserSession.getUser();
            // With no cached user, the openid is a random UUID with its dashes removed (32 hex
            // chars), and userId is its first 8 chars, so every new user gets an 8-char id.
            if (user == null) {
                user = new User();
                user.openid = (UUID.randomUUID() + "").replace("-", "");
                user.userId = user.openid.substring(0, 8);
            }
            // The email doubles as the username; avatar and sex are fixed defaults for email
            // sign-ups.
            user.email = email;
            user.username = email;
            user.password = password;
            user.avatar = "file:///android_asset/avatar.png";
            user.sex = 1;
            showLoading();
            // The request posts to the LoginParam endpoint and posts a Result back to mUiHandler,
            // where handleUiMessage matches it by LoginParam.WHAT.
            new LogicManager(mUiHandler, Result.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                    .setParamClass(LoginParam.class)
                    .setParam("userId", user.userId)
                    .setParam("username", URLEncoder.encode(user.username))
                    .setParam("password", URLEncoder.encode(user.password))
                    .setParam("email", user.email)
                    .setParam("phone", "android")
                    .setParam("from", "app_notebook")
                    .setParam("phone", URLEncoder.encode(android.os.Build.MODEL))
                    .setParam("phone_vserion", android.os.Build.VERSION.RELEASE)
                    .setParam("gender", user.sex)
                    .setParam("openid", user.openid)
                    .setParam("avatar",user.avatar)
                    .setParam("loginType", "email")
                    .execute();
            StatService.onEvent(this,"user",user.username);
            // The entered credentials are saved to the session right after the request is issued,
            // without waiting for handleUiMessage.
            UserSession.saveUser(user);
        }
    }


    /**
     * Wires every login trigger. The email paths check the agreement checkbox inside submit, while
     * the QQ and WeChat buttons check it here before calling submit.
     */
    private void setupListeners() {
        binding.password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The keyboard's login action or an IME_NULL (Enter key) event submits the email
                // form, just like the sign-in button.
                if ((id == R.id.login) || (id == EditorInfo.IME_NULL)) {
                    loginType = LOGIN_TYPE_EMAIL;
                    submit(true);
                    return true;
                }
                return false;
            }
        });

        binding.emailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginType = LOGIN_TYPE_EMAIL;
                submit(true);
            }
        });

        binding.btLoginQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Social login is refused until the terms-and-policies checkbox is ticked.
                if(!binding.cbAgree.isChecked()){
                    showToast("请勾选已阅读相关条款和政策");
                    return;
                }
                loginType = LOGIN_TYPE_QQ;
                submit(true);
            }
        });

        binding.btLoginWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!binding.cbAgree.isChecked()){
                    showToast("请勾选已阅读相关条款和政策");
                    return;
                }
                loginType = LOGIN_TYPE_WECHAT;
                submit(true);
            }
        });

        // Opens the statement page that the agreement checkbox refers to.
        binding.btPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this,ApplicationStatementWebActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Only checks for an '@'; any other format is accepted.
     */
    private boolean isEmailValid(String email) {
        return email.contains("@");
    }

    /**
     * Requires at least 5 characters: "abcd" fails, "abcde" passes.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    /**
     * QQ登录
     */
    private void qqLogin(){
        // 获取用户基本信息，需要调用此方法
        UMShareConfig cfg = new UMShareConfig();
        // With authorization on, getPlatformInfo asks QQ to authorize the user and then returns
        // the profile map to onComplete.
        cfg.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(cfg);

        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
                String name, imgUrl, gender,openId;
                // The map must hold "gender" and "openid"; a null in either throws at the equals
                // or toLowerCase call below.
                name = data.get("name");
                imgUrl = data.get("profile_image_url");
                // QQ返回的性别为男，女
                gender = data.get("gender");
                openId = data.get("openid");

                User user = new User();
                // Only "男" maps to 1; any other gender value maps to 2. The openid is lowercased
                // before it is stored.
                user.gender = (gender.equals("男")) ? 1 : 2;
                user.username = name;
                user.avatar = imgUrl;
                user.openid = openId.toLowerCase();

                LoginActivity.this.loginWithThirdParty(user);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(getApplicationContext(), getString(R.string.author_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(getApplicationContext(), getString(R.string.author_cancel), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 微信登录
     */
    private void wechatLogin(){
        // 获取用户基本信息，需要调用此方法
        UMShareConfig cfg = new UMShareConfig();
        // Same flow as qqLogin but for WeChat; onComplete builds the same partial User and passes
        // it to loginWithThirdParty.
        cfg.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(cfg);

        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
                String name, imgUrl, gender,openId;
                name = data.get("name");
                imgUrl = data.get("profile_image_url");
                gender = data.get("gender");
                openId = data.get("openid");

                User user = new User();
                // Any gender value other than "男" maps to 2, the same rule as the QQ callback.
                user.gender = (gender.equals("男")) ? 1 : 2;
                user.username = name;
                user.avatar = imgUrl;
                user.openid = openId.toLowerCase();

                LoginActivity.this.loginWithThirdParty(user);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(getApplicationContext(), getString(R.string.author_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(getApplicationContext(), getString(R.string.author_cancel), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs in as a guest under the cached user's ids, or under freshly generated ones. Example:
     * userId "3f2a9c1b" gives the username "yk3f2a9c1b". Password and avatar are fixed, and the
     * user is not saved here; handleUiMessage saves the server's copy on success.
     */
    private void guestLogin(){
        // 先查找缓存中的数据
        User user = UserSession.getUser();
        if (user == null) {
            user = new User();
            user.openid = (UUID.randomUUID() + "").replace("-", "");
            user.userId = user.openid.substring(0, 8);
        }

        user.username = "yk" + user.userId;
        user.password = "12345678";
        user.avatar = "file:///android_asset/avatar.png";
        user.gender = 1;
        StatService.onEvent(this,"user",user.username);

        String model = android.os.Build.MODEL;
        LogUtils.info("model",model);
        new LogicManager(mUiHandler, Result.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                .setParamClass(LoginParam.class)
                .setParam("userId", user.userId)
                .setParam("username", URLEncoder.encode(user.username))
                .setParam("password", user.password)
                .setParam("email", user.email)
                .setParam("phone", URLEncoder.encode(model))
                .setParam("phone_vserion", android.os.Build.VERSION.RELEASE)
                .setParam("from", "app_notebook")
                .setParam("gender", user.gender)
                .setParam("openid", user.openid)
                .setParam("avatar",user.avatar)
                .setParam("loginType", "guest")
                .execute();
        showLoading();
    }

    /**
     * 第三方登录
     */
    private void loginWithThirdParty(User netUser) {

        // 先查找缓存中的数据
        User user = UserSession.getUser();
        // Local string sent as the loginType parameter; it shadows the field, which is read below
        // as this.loginType.
        String loginType = "";
        // A brand-new local user gets the fixed password; a cached user keeps its own.
        if (user == null) {
            user = new User();
            // 对应的qq登录密码
            user.password = "12345678";
        }
        // The userId is cut from the platform openid. With openid "abcdef0123456789", QQ gives
        // "abcdef01" (chars 0–7), and WeChat drops dashes and gives "01234567" (chars 6–13). The
        // openid must be at least 8 or 14 chars respectively, or substring throws.
        user.openid = netUser.openid;
        if(this.loginType == LOGIN_TYPE_QQ){
            user.userId = netUser.openid.substring(0, 8);
            loginType = "qq";
        }else if(this.loginType == LOGIN_TYPE_WECHAT){
            user.userId = netUser.openid.replace("-", "").substring(6,14);
            loginType = "wechat";
        }
        user.username = netUser.username;
        user.avatar = netUser.avatar;
        user.gender = netUser.gender;

        // Profile fields from the platform overwrite the cached ones and are saved before the
        // server replies.
        UserSession.saveUser(user);
        StatService.onEvent(this,"user",user.username);

        String model = Build.MODEL;
        LogUtils.info("model",model);
        new LogicManager(mUiHandler, Result.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                .setParamClass(LoginParam.class)
                .setParam("userId", user.userId)
                .setParam("username", URLEncoder.encode(user.username))
                .setParam("password", user.password)
                .setParam("email", user.email)
                .setParam("phone", URLEncoder.encode(model))
                .setParam("phone_vserion", Build.VERSION.RELEASE)
                .setParam("from", "app_notebook")
                .setParam("gender", user.gender)
                .setParam("openid", user.openid)
                .setParam("avatar",user.avatar)
                .setParam("loginType", loginType)
                .execute();
        showLoading();
    }

    /**
     * Thin wrapper that stores the server-returned user in the session.
     */
    private void saveUser(User netUser) {
        UserSession.saveUser(netUser);
    }

    /**
     * Handles the login reply for every path. The loading view is hidden first for any message.
     * result.content is turned into a User by a Gson round trip (serialize, then parse), so any
     * structure with matching field names maps onto User.
     */
    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        hideLoading();
        switch (msg.what) {
            case LoginParam.WHAT:

                Result result = (Result) msg.obj;
                if(result != null){
                    if(result.success){
                        User user = new Gson().fromJson(new Gson().toJson(result.content), User.class);

                        LogUtils.info("loginuser",new Gson().toJson(user));

                        if (user != null) {
                            ToastUtils.showShortToast(this,getString(R.string.login_success));
                            saveUser(user);

                            startActivity(new Intent(this, MainActivity.class));
                            // finish
                            finish();
                        } else {
                            ToastUtils.showShortToast(this,result.errorMsg != null ? result.errorMsg : "错误10000");
                        }
                    }else{
                        ToastUtils.showShortToast(this,result.errorMsg != null ? result.errorMsg : "错误10000");
                    }
                }else{
                    ToastUtils.showShortToast(this,"网络出错，请稍后再试");
                }
                break;

        }
    }

    /**
     * Runs the base submit, then dispatches on loginType. Only the email path checks the agreement
     * box here, since the social buttons checked it before calling.
     */
    @Override
    protected void submit(boolean has) {
        super.submit(has);
        switch (loginType){
            case LOGIN_TYPE_WECHAT:
                wechatLogin();
                break;
            case LOGIN_TYPE_QQ:
                qqLogin();
                break;
            case LOGIN_TYPE_EMAIL:
                if(!binding.cbAgree.isChecked()){
                    showToast("请勾选已阅读相关条款和政策");
                    return;
                }
                attemptLogin();
                break;
        }
    }

    /**
     * Hands the result back to UMShareAPI so the pending QQ/WeChat authorization can deliver its
     * callback after the other app returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.infoF("requestCode:%s", requestCode);
        LogUtils.infoF("resultCode:%s", resultCode);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The view binding must be inflated before setupListeners, because every listener is attached
     * through binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupListeners();
    }
}
