/*
 * Lets the user type a new username and rejects an empty one with a toast. A valid name is posted
 * with the session user id, and the server's User reply is saved to the session before the screen
 * goes back, so the previous screen reads the new name.
 */
package com.ixrenia.aipicture.activity;

import app.misc.UserSession;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.ixrenia.aipicture.R;
import com.ixrenia.aipicture.databinding.ActivityUpdateUsernameBinding;
import com.ixrenia.aipicture.logic.UpdateUsernameParam;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.pluto.logic.LogicManager;

public class UpdateUsernameActivity extends BaseActivity implements View.OnClickListener {

    private ActivityUpdateUsernameBinding binding;


    /**
     * Only a zero-length string is refused; a name made only of spaces passes TextUtils.isEmpty
     * and is sent.
     */
    private void saveUsername(){
        String username = binding.usernameEdit.getText().toString();
        if (!TextUtils.isEmpty(username)){
            updateUsername(username);
        } else {
            showToast("输入不能为空");
        }
    }

    private void updateUsername(String username) {
        // The loader is hidden in handleUiMessage, which receives the reply through mUiHandler.
        showLoading();
        User user = UserSession.getUser();
        LogicManager manager = new LogicManager(mUiHandler, User.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK);
        manager.setParamClass(UpdateUsernameParam.class)
                .setParam("userId", user.userId)
                .setParam("username", username)
                .execute();
    }

    /**
     * Hides the loader for any message. On the username reply with a non-null User it saves the
     * user, shows a toast and goes back. A null obj shows nothing and leaves the user on this
     * screen, and a failed cast shows the failure toast.
     */
    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        hideLoading();

        if (msg != null && msg.what == UpdateUsernameParam.WHAT) {
            try {
                Object data = msg.obj;
                if (data != null){
                    User user = (User) data;
                    UserSession.saveUser(user);
                    showToast("修改成功");
                    // Going back lets UpdatePersonActivity.onResume redraw the new name from the
                    // session.
                    onBackPressed();
                }
            } catch (Exception e){
                e.printStackTrace();
                showToast("修改失败请稍后再试");
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back : {
                finish();
                break;
            }
            case R.id.iv_save : {
                // Closes the soft keyboard before validating and sending.
                hideSoftInput(this);
                saveUsername();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUpdateUsernameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backIcon.setOnClickListener(this);
        binding.saveIcon.setOnClickListener(this);
    }

}
