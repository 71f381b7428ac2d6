/*
 * Runs an HTTP GET on a new background thread for each call and hands the result to the caller's
 * Handler as a Message whose what is the caller's tag. The tag also picks the mode: MSG_TAG_IMAGE
 * fetches raw bytes and stores them under "imgdata", while every other tag opens an HTTPS
 * connection, reads the body as UTF-8 text and stores it under "result". Callers read the Bundle
 * in handleMessage on the Handler's thread.
 */
package com.ixrenia.aipicture.wxapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class NetworkUtil
{
	private static String TAG ="MicroMsg.NetworkUtil";

	public static final int MSG_TAG_1 = 1;
	public static final int MSG_TAG_2 = 2;
	public static final int MSG_TAG_3 = 3;
	public static final int MSG_TAG_4 = 4;

	/**
	 * Only this value switches RequestThread to the byte-fetching branch; tags 1 to 4 all take the
	 * text branch.
	 */
	public static final int MSG_TAG_IMAGE = 5;

	/**
	 * http GET request, the response is passed to the handler
	 * 
	 * all the http request will be processed in an async mode.
	 */
	static class RequestThread extends Thread
	{
		private Handler handler;
		private String url;
		private int msgTag;

		public RequestThread(Handler handler, String url, int msgTag)
		{
			super();
			this.handler = handler;
			this.url = url;
			this.msgTag = msgTag;
		}

		// obtain bitmap
		private static byte[] fetchBytes(String url) throws Exception
		{
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();

			// Any final status of 300 or above yields null instead of an exception, and run then
			// stores null under imgdata.
			int respCode = conn.getResponseCode();
			if (respCode >= 300)
			{
				conn.disconnect();
				return null;
			}

			InputStream is = conn.getInputStream();
			try
			{
				return readStream(is);
			} finally
			{
				is.close();
				conn.disconnect();
			}
		}


		// read the whole stream
		private static byte[] readStream(InputStream inStream) throws IOException
		{
			// Each read returns at most 1024 bytes, so a 2500-byte body needs at least three
			// reads, for example 1024, 1024 and 452.
			byte[] buffer = new byte[1024];
			int len = -1;
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			while ((len = inStream.read(buffer)) != -1)
			{
				outStream.write(buffer, 0, len);
			}
			byte[] data = outStream.toByteArray();

			outStream.close();
			inStream.close();
			return data;
		}

		@Override
		public void run()
		{
			if (msgTag == MSG_TAG_IMAGE)
			{
				try
				{
					byte[] bytes = fetchBytes(url);
					Message msg = Message.obtain();
					msg.what = msgTag;

					Bundle data = new Bundle();
					data.putByteArray("imgdata", bytes);

					msg.setData(data);
					handler.sendMessage(msg);

				} catch (Exception e)
				{
					e.getMessage();
					// On any failure the handler still gets a message with this tag but no Bundle
					// data, so getByteArray("imgdata") returns null there as well.
					handler.sendEmptyMessage(msgTag);
				}
			} else
			{
				HttpsURLConnection urlConn = null;
				try
				{
					// Requires an https URL; any other scheme fails the cast and, like every
					// exception in this branch, ends with no message sent.
					urlConn = (HttpsURLConnection) (new URL(url))
							.openConnection();
					urlConn.setAllowUserInteraction(false);
					urlConn.setInstanceFollowRedirects(true);
					urlConn.setRequestMethod("GET");

					urlConn.connect();

					int resp = urlConn.getResponseCode();
					// Only status 200 produces a message; a caller waiting on this tag gets no
					// callback for other statuses.
					if (resp == 200)
					{
						InputStream in = urlConn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(in, "utf-8"), 8);
						StringBuilder sb = new StringBuilder();
						String line;
						while ((line = reader.readLine()) != null)
						{
							sb.append(line);
							sb.append("\n");
						}

						in.close();
						String json = sb.toString();

						Message msg = Message.obtain();
						msg.what = msgTag;

						Bundle resultData = new Bundle();
						resultData.putString("result", json);

						msg.setData(resultData);
						handler.sendMessage(msg);
					}
				} catch (Exception e)
				{
					e.getMessage();
				} finally
				{
					if (urlConn != null)
					{
						urlConn.disconnect();
					}
				}

			}

		}
	}

	// 网络请求
	public static void request(final Handler hd, final String urlString, int msgTag)
	{
		//开始异步请求
		requestAsync(hd, urlString, msgTag);
	}

	/**
	 * Returns at once; the result comes later through the handler.
	 */
	public static void requestAsync(final Handler hd, final String urlString,
			final int msgTag)
	{
		RequestThread requestThread = new RequestThread(hd, urlString, msgTag);
		requestThread.start();
	}
}
