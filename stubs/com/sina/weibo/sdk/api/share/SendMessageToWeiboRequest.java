package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

/**
 * Stand-in for Weibo's share request.
 */
public class SendMessageToWeiboRequest {
	public String transaction;
	public WeiboMessage message;
}
