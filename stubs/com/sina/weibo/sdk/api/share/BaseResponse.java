package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for Weibo's response to a share: 0 ok, 1 cancelled, 2 failed.
 */
public class BaseResponse {
	public int errCode;
}
