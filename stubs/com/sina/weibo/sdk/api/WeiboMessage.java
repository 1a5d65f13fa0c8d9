package com.sina.weibo.sdk.api;

/**
 * Stand-in for Weibo's message of a share.
 */
public class WeiboMessage {
	public ImageObject mediaObject;
}
