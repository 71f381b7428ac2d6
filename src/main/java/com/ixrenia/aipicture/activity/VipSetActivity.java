/*
 * Sends VIP changes for the user id typed into its edit field. One button clears VIP status and
 * four set a level, and each goes to the server through setVip. handleUiMessage reports the
 * outcome as a toast. The id field starts with the session user's id.
 */
package com.ixrenia.aipicture.activity;

import app.misc.UserSession;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.ixrenia.aipicture.R;
import com.ixrenia.aipicture.databinding.ActivityVipSetBinding;
import com.ixrenia.aipicture.logic.VIPSetParam;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.pluto.activity.PlutoActivity;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;
import com.tencent.mmkv.MMKV;

public class VipSetActivity extends PlutoActivity implements View.OnClickListener {

    private ActivityVipSetBinding binding;

    /**
     * Pre-fills the id field from the session user; if the field is edited, the typed id is what
     * setVip sends.
     */
    private void bindViews() {
        User user = UserSession.getUser();
        binding.useridEdit.setText(user.userId);

        binding.clearVipButton.setOnClickListener(this);
        binding.setVipForeverButton.setOnClickListener(this);
        binding.setVipMonthButton.setOnClickListener(this);
        binding.setVipYearButton.setOnClickListener(this);
        binding.setVipTodayButton.setOnClickListener(this);
        binding.backIcon.setOnClickListener(this);
    }

    /**
     * Sends userId, isClear as 1 or 0, and vipType. Clearing also zeroes the locally stored VIP
     * expiry before the request. The level numbers match the isverify values read in
     * UserCenterActivity: 1 month, 2 year, 3 permanent, 4 day.
     */
    private void setVip(boolean clear, int vipType) {
        if (clear) {
            UserSession.setVipExpiredTime(0L);
        }
        LogicManager manager = new LogicManager(mUiHandler, Result.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK);
        manager.setParamClass(VIPSetParam.class)
                .setParam("userId", binding.useridEdit.getText().toString())
                .setParam("isClear", (clear) ? 1 : 0)
                .setParam("vipType", vipType)
                .execute();
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // Only messages with what 10038 are read as the reply, and they show success or failure
        // from Result.success. A null obj shows nothing, and any other what shows the
        // network-problem toast.
        if (msg.what == 10038) {
            Object data = msg.obj;
            if (data != null) {
                Result result = (Result) data;
                if (result.success){
                    showToast("操作成功");
                } else {
                    showToast("操作失败");
                }
            }
        } else {
            showToast("网络问题");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_clear_vip : {
                // Clearing also resets the note_today MMKV entry to 0 before the server request.
                MMKV.defaultMMKV().encode("note_today", 0);
                setVip(true, 0);
                break;
            }
            case R.id.bt_set_vip_forever : {
                setVip(false, 3);
                break;
            }
            case R.id.bt_set_vip_month : {
                setVip(false, 1);
                break;
            }
            case R.id.bt_set_vip_year : {
                setVip(false, 2);
                break;
            }
            case R.id.bt_set_vip_today : {
                setVip(false, 4);
                break;
            }
            case R.id.iv_back : {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVipSetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindViews();
    }
}
