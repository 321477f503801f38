/*
 * Builds server URLs by appending relative paths to a fixed base address and to its resources/ and
 * clientAPI/ subpaths, and holds shared constants. The methods are static and keep no state;
 * portraits read a timestamp from MyUtil, and the photo and thumbnail helpers rewrite the part
 * after the last dot.
 */
package org.selrivo.net;

import org.selrivo.MyUtil;

public class NetConfiguration {
	public final static String redirect_url = "https://web.store.example/weixinpl/common_shop/jiushop/forward.php?redirect_url=";
	public final static String link_url = "https://web.store.example/weixinpl/mshop/";
	
	public final static long TIMEOUT = 20 * 1000;

	public static final int PasteRefresh = 500;
	public static final int ShowActionMenu = 501;
	public static final int CloseChatWindow = 502;
	
	public static boolean DEBUGLOG = true;
	public static final String VERSION_NAME = "version";
	public static int VERSION_VALUE = 0;
	
	public final static String EMOJI_PATH = "images/large/";

	public final static int NET_RESULT_OK = 0;
	public final static int NET_RESULT_ERROR_SERVER = 1;
	public final static int NET_RESULT_ERROR_CONTENT = 2;

	public final static String YA_SIGN = "ya_sign";
	public final static String YA_LOCK_KEY = "ya_lock_key";

	public final static int UploadChatVideoStart = 600;
	public final static int UploadChatVideoProgress = 601;
	public final static int UploadChatVideoCancel = 602;
	public final static int UploadChatVideo = 14;

	public final static String server_url = "http://app.store.example:80/";
	public final static String server_base_url = "http://app.store.example:80/YAChatManage/";
	
	/**
	 * Both resource constants resolve to the same string, as do both API constants, so either name
	 * gives the same URL.
	 */
	public final static String server_resource_url = server_base_url + "resources/";
	public final static String server_resource = server_base_url + "resources/";
	
	public final static String server_api_baseurl = server_base_url + "clientAPI/";
	public final static String server_api_url = server_base_url + "clientAPI/";

	/**
	 * Users map to uploads/user/<id>/photo.png, while groups are spread over folders by the id
	 * modulo 1000, so group 12345 becomes uploads/group345/group12345.png.
	 */
	public static String getPortraitURL(long targetIdx, int isGroup, boolean refresh, int width, int height) {
		String portraitURL = "";

		long ts = MyUtil.getTodayTimestamp();

		if (isGroup == 0) {
			// When refresh is false the URL still ends in ?ts= with no value; when it is true the
			// timestamp is appended, so a different timestamp gives a different URL.
			portraitURL = server_resource_url + "uploads/user/" + targetIdx + "/" + "photo" + ".png" + "?ts=" + (refresh ? ts : "");
		} else {
			portraitURL = server_resource_url + "uploads/group" + (targetIdx % 1000) + "/" + "group" + targetIdx + ".png" + "?ts=" + (refresh ? ts : "");
		}
		
		return portraitURL;
	}
	
	/**
	 * Uses the same layout as getPortraitURL, except that users get photo_raw.png; the group path
	 * is identical.
	 */
	public static String getLargePortraitURL(long targetIdx, int isGroup, boolean refresh, int width, int height) {
		String portraitURL = "";

		long ts = MyUtil.getTodayTimestamp();

		if (isGroup == 0) {
			portraitURL = server_resource_url + "uploads/user/" + targetIdx + "/" + "photo_raw" + ".png" + "?ts=" + (refresh ? ts : "");
		} else {
			portraitURL = server_resource_url + "uploads/group" + (targetIdx % 1000) + "/" + "group" + targetIdx + ".png" + "?ts=" + (refresh ? ts : "");
		}
		
		return portraitURL;
	}
	
	public static String getImageURL(String imgUrl) {
		return server_resource_url + imgUrl;
	}
	
	public static String getPhotoURL(String photoUrl, int width, int height) {
		String relativeUrl = "";
		// When both dimensions are zero the _raw variant is chosen, so a/b.png becomes
		// resources/a/b_raw.png; any other size keeps the path unchanged.
		if (width == 0 && height == 0) {
			relativeUrl = server_resource_url + getRawImagePath(photoUrl);
		} else {
			relativeUrl = server_resource_url + photoUrl;
		}
		return relativeUrl;
	}
	
	public static String getRawImagePath(String imgUrl) {
		String relativeUrl = "";
		if (imgUrl == null || imgUrl.trim().length() == 0) {
			return relativeUrl;
		}
		
		int dotpos = imgUrl.lastIndexOf(".");
		// Returns an empty string when there is no dot or the dot is the first character, as in
		// .png; otherwise x/pic.jpg becomes x/pic_raw.jpg.
		if (dotpos < 1) {
			return relativeUrl;
		}
		
		String prefix = imgUrl.substring(0, dotpos);
		String subfix = imgUrl.substring(dotpos);
		relativeUrl = prefix + "_raw" + subfix;
		
		return relativeUrl;
	}
	
	public static String getMediaURL(String mediaUrl) {
		return server_resource_url + mediaUrl;
	}
	
	public static String getVideoThumbnailURL(String mediaUrl, int width, int height) {
		String relativeUrl = "";
		if (mediaUrl == null || mediaUrl.trim().length() == 0) {
			return relativeUrl;
		}
		
		int dotpos = mediaUrl.lastIndexOf(".");
		if (dotpos < 1) {
			return relativeUrl;
		}
		
		String prefix = mediaUrl.substring(0, dotpos);
		// The extension is replaced by .jpg under the resource base, so v/clip.mp4 gives
		// resources/v/clip.jpg.
		relativeUrl = server_resource_url + prefix + ".jpg";
		return relativeUrl;
	}
	
	public static String getLocalVideoThumbnail(String locVideoUrl) {
		String relativeUrl = "";
		if (locVideoUrl == null || locVideoUrl.trim().length() == 0) {
			return relativeUrl;
		}
		
		int dotpos = locVideoUrl.lastIndexOf(".");
		if (dotpos < 1) {
			return relativeUrl;
		}
		
		String prefix = locVideoUrl.substring(0, dotpos);
		// Does the same rewrite as getVideoThumbnailURL but keeps a local path with no server
		// prefix.
		relativeUrl = prefix + ".jpg";
		
		return relativeUrl;
	}
	
	public static String getAbsoluteUrl(int typeApi, String relativeUrl) {
		String full_url = "";
		// Only typeApi 1 yields a URL; any other value returns an empty string.
		if (typeApi == 1) {
			full_url = server_api_url + relativeUrl;
		}
		return full_url;
	}
}
