/*
 * Holds fixed app-wide settings, namely web shop link prefixes, the display name, the server
 * address and a platform id, as static string constants.
 */
package org.selrivo;

public final class ConfigInfo {
	public final static String redirect_url = "https://web.store.example/weixinpl/common_shop/jiushop/forward.php?redirect_url=";
	public final static String link_url = "https://web.store.example/weixinpl/mshop/";
	
	public static final String APP_NAME = "好购商城";

	public static final String SERVER_ADDR = "http://app.store.example:80/";

	public static final String YYB_CHANNELID = "";//应用宝
	public static final String platformId="41";
}
