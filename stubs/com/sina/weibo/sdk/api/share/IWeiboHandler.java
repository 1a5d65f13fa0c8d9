package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for Weibo's handlers of what comes back from a share.
 */
public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
