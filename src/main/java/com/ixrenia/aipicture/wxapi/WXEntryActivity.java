package com.ixrenia.aipicture.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * @ClassName: WXEntryActivity
 */
public class WXEntryActivity extends WXCallbackActivity
{

}
