/*
 * Receives WeChat OpenSDK callbacks: each launch or new intent goes to IWXAPI.handleIntent, which
 * calls back onReq or onResp on this activity. A payment response becomes an in-app broadcast
 * carrying a success flag, and the activity finishes after each request or response.
 * ResultHandler, created in onCreate, reads token fields from a MSG_TAG_1 text result of
 * NetworkUtil.
 */
package com.ixrenia.aipicture.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler
{

    private static String LOG_TAG = "MicroMsg.WXEntryActivity";

    private IWXAPI api;

    private ResultHandler handler;

    private void closeActivity()
    {
        this.finish();
    }
    /**
     * Builds a text summary from the message's description, extInfo and filePath, then finishes;
     * the cast assumes mediaObject is a WXAppExtendObject.
     */
    private void showMessageContent(ShowMessageFromWX.Req showReq)
    {
        WXMediaMessage wxMsg = showReq.message;
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer(); // 组织消息内容
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);

        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        //初始化支付api
        api = WXAPIFactory.createWXAPI(this, WxConstants.APP_ID, false);
        handler = new ResultHandler(this);

        // An exception from handleIntent is printed and not rethrown, so onCreate still completes.
        try
        {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest intent for any later reads.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req)
    {
        switch (req.getType())
        {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                closeActivity();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                showMessageContent((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
        // Runs for every request type, so unknown types also close the activity.
        finish();
    }

    @Override
    public void onResp(BaseResp resp)
    {
        //支付结束之后，结果会直接在本地处理，但是会把信息通过广播传出去
        boolean isSuccess = resp.errCode== BaseResp.ErrCode.ERR_OK;
        Intent intent = new Intent("com.ixrenia.wechat.pay");
        // setPackage limits delivery to receivers in this app's own package, and a receiver must
        // register for this exact action string to get the result.
        intent.setPackage(getPackageName());
        intent.putExtra("wechat_pay_result", isSuccess);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Static, with a WeakReference, so queued messages do not keep a finished activity from being
     * collected.
     */
    private static class ResultHandler extends Handler
    {
        private final WeakReference<WXPayEntryActivity> activityRef;

        public ResultHandler(WXPayEntryActivity wxEntryActivity)
        {
            activityRef = new WeakReference<WXPayEntryActivity>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == NetworkUtil.MSG_TAG_1)
            {
                Bundle bundle = msg.getData();
                try
                {
                    // Expects the "result" string stored by NetworkUtil's text branch; getString
                    // throws JSONException when any of the four keys is missing, and the catch
                    // discards it.
                    JSONObject json = new JSONObject(bundle.getString("result"));
                    String openId = json.getString("openid");
                    String accessToken = json.getString("access_token");
                    String refreshToken = json.getString("refresh_token");
                    String scope = json.getString("scope");
                } catch (JSONException e)
                {
                    // 返回内容解析失败时忽略
                }
            }
        }
    }
}
