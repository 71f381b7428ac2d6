/*
 * Lets the signed-in user choose male (1) or female (2) and sends the choice to the server. The
 * radio group keeps the gender field current, submitGender posts it with the session user's id,
 * and handleUiMessage stores the returned User in UserSession and closes the screen.
 */
package com.ixrenia.aipicture.activity;

import app.misc.UserSession;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;

import com.ixrenia.aipicture.R;
import com.ixrenia.aipicture.databinding.ActivityUpdateGenderBinding;
import com.ixrenia.aipicture.logic.UpdateGenderParam;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.pluto.logic.LogicManager;

public class UpdateGenderActivity extends BaseActivity implements View.OnClickListener {

    private ActivityUpdateGenderBinding binding;

    /**
     * Gender code sent to the server: 1 for male, 2 for female, or the stored session value if the
     * user changes nothing.
     */
    private int gender = 1;

    /**
     * Reads userId from the session user, so a signed-in session is required here; a null user
     * throws before the request is sent.
     */
    private void submitGender() {
        showLoading();

        User user = UserSession.getUser();
        new LogicManager(mUiHandler, User.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                .setParamClass(UpdateGenderParam.class)
                .setParam("userId", user.userId)
                .setParam("gender",gender)
                .execute();
    }

    /**
     * Only a non-null User reply is saved and closes the screen. The catch shows the failure
     * toast, for example when msg.obj cannot be cast to User.
     */
    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        hideLoading();
        if(msg == null){
            return;
        }
        switch (msg.what) {
            case UpdateGenderParam.WHAT:
                try {
                    User updateuser = (User)msg.obj;
                    if(updateuser != null) {
                        UserSession.saveUser(updateuser);
                        showToast("修改成功");
                        onBackPressed();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showToast("修改失败请稍后再试");
                }
                break;
        }
    }

    /**
     * Dispatches by view id: back closes the screen without saving, and save submits the current
     * gender.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                submitGender();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUpdateGenderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 性别选择监听器
        binding.genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 当选中 "男" 按钮时，存储值为 1
                if (checkedId == R.id.rb_male) {
                    gender = 1;
                }
                // 当选中 "女" 按钮时，存储值为 2
                else if (checkedId == R.id.rb_female) {
                    gender = 2;
                }
            }
        });

        // Pre-selects the stored gender. The listener is registered first, but the value is then
        // copied directly, so a stored value other than 1 or 2 leaves neither button checked and
        // is resubmitted as-is.
        User user = UserSession.getUser();
        binding.maleButton.setChecked(user.gender == 1);
        binding.femaleButton.setChecked(user.gender == 2);
        gender = user.gender;
        binding.backIcon.setOnClickListener(this);
        binding.saveIcon.setOnClickListener(this);

    }
}
