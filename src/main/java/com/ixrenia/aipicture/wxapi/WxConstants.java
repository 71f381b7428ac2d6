/*
 * Holds the app ID that is passed to the WeChat SDK at registration and API creation, plus a type
 * constant and Bundle key names for shown messages.
 */
package com.ixrenia.aipicture.wxapi;

/**
 * 微信开放平台相关配置信息
 *
 */
public class WxConstants
{

	/**
	 * 微信开放平台申请到的APP ID
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public static final int TYPE_DEFAULT = 0x00000001 ;

	public static class ShowMsgKeys
	{
		public static final String TITLE_KEY = "showmsg_title";
		public static final String MESSAGE_KEY = "showmsg_message";
		public static final String THUMB_DATA_KEY = "showmsg_thumb_data";
	}
}
