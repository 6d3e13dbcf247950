package com.selralix.share;

import cn.sharesdk.framework.Platform;

/**
 * Gives per-platform control over share content before it is sent.
 */
public interface ShareContentCustomizeCallback  {

	/**
	 * 当用户从九宫格中选择一个平台分享，这个平台将被返回，供客户端针对特殊平台做内容定制
	 * 
	 * @param platform
	 *            要分享到的平台实例
	 * @param params
	 *            将要分享的内容
	 */
	public void onShare(Platform platform, Platform.ShareParams params);

}
