/*
 * Holds the logged-in user's index, name, Weixin id and Weixin QR url, set once by the constructor
 * and read through getters only.
 */
package com.elvorio.wsy.items;

public class UserItem {
	private final long userIdx;
	private final String userName;
	private final String weixin;
	private final String weixinQR;

	public UserItem(long userIdx, String userName, String weixin, String weixinQR) {
		this.userIdx = userIdx;
		this.userName = userName;
		this.weixin = weixin;
		this.weixinQR = weixinQR;
	}

	public long getUserIdx() {
		return userIdx;
	}

	public String getUserName() {
		return userName;
	}

	public String getWeixin() {
		return weixin;
	}

	// The url of the user's Weixin QR image.
	public String getWeixinQR() {
		return weixinQR;
	}
}
