/*
 * Static helpers that keep small app settings and cached server JSON in one private
 * SharedPreferences file, build image, crop and QR code URLs against a fixed server base, and map
 * numeric codes to string resources. The class holds no fields; all shared state lives in the
 * preferences file named by GlobalConst.PREFERENCE_NAME, and every setter writes with commit,
 * which saves before returning and whose boolean result is ignored. Getters fall back to a fixed
 * default (0, false, "", "{}", "[]" or "zh") when a key was never written. Some helpers chain:
 * getUserBannerCrop feeds getUserBannerURL into getImgCrop, getGonggaoImgUrl parses stored JSON
 * and passes its file path to getImgUrl, and isBlockUrl reads the list saved by setBlockMenu.
 */
package com.elvorio.wsy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import org.selrivo.ConfigInfo;
import org.selrivo.MyUtil;

public class UtilsMe {
	/**
	 * Creates the cache and temp directories when absent; mkdir makes only the final level, so
	 * each parent must already exist, and its false result on failure is ignored. The temp
	 * directory is where getGonggaoFilePath places its files.
	 */
	public static void initStorage() {
		File f_cache_dir = new File( GlobalConst.CACHE_DIR );
		if( !f_cache_dir.exists() ) { f_cache_dir.mkdir(); }
		File f_dir_temp = new File( GlobalConst.DIR_TEMP );
		if( !f_dir_temp.exists() ) { f_dir_temp.mkdir(); }
	}

	/**
	 * Stores the width under "my_screen_w_"; getScreenW returns 0 until this has been called.
	 */
	public static void setScreenW(Context context, int nW) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putInt("my_screen_w_", nW);
		editor.commit();
	}

	public static int getScreenW(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getInt("my_screen_w_", 0);
	}

	/**
	 * Same scheme as the width under "my_screen_h_"; getScreenH returns 0 until this has been
	 * called.
	 */
	public static void setScreenH(Context context, int nH) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putInt("my_screen_h_", nH);
		editor.commit();
	}

	public static int getScreenH(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getInt("my_screen_h_", 0);
	}


	/**
	 * Maps 0 to label_nv and 1 to label_nan; any other code, such as -1 or 2, yields an empty
	 * string rather than a resource.
	 */
	public static String getSex(Context context, int nType) {
		return nType == 0 ? context.getResources().getString(R.string.label_nv) : (nType == 1 ? context.getResources().getString(R.string.label_nan) : "");
	}

	/**
	 * Codes 1 and 2 map to label_danshen and label_yihun; 0 and every unknown code, such as 5,
	 * fall through to label_baomi, so label_baomi also serves as the default.
	 */
	public static String getMarryState(Context context,int nType) {
		if( nType==0 ){
			return context.getResources().getString(R.string.label_baomi);
		}else if( nType==1 ){
			return context.getResources().getString(R.string.label_danshen);
		}else if( nType==2 ){
			return context.getResources().getString(R.string.label_yihun);
		}
		return context.getResources().getString(R.string.label_baomi);
	}

	// Adds or removes a user id in the JSON array kept in preferences
	public static void setMiantimoshiYonghu(Context context, long m_lIdx, boolean bAdd ) {
		// The list is stored as a JSON array string under "_miantiimoshi_user_list", defaulting to
		// "[]". Adding an id already present returns early without rewriting, so the array holds
		// no duplicates; removing deletes only the first match and still rewrites when nothing
		// matched. A stored value that is not an array fails the cast, and that or any parse error
		// is printed and leaves the preferences unchanged.
		try {
			SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
			String strJsonUserList = _pref.getString("_miantiimoshi_user_list", "[]");
			JSONArray jArrUser = (JSONArray) JSONArray.parse(strJsonUserList);

			if( bAdd ){
				for( int i=0; i<jArrUser.size(); i++ ){
					// getLongValue compares numerically, so an id that fastjson parsed back as an
					// Integer still matches the long argument.
					if( m_lIdx==jArrUser.getLongValue(i) )
						return;
				}
				jArrUser.add(m_lIdx);
			}else{
				for( int i=0; i<jArrUser.size(); i++ ){
					if( m_lIdx==jArrUser.getLongValue(i) ){
						jArrUser.remove(i);
						break;
					}
				}
			}

			Editor editor = _pref.edit();
			editor.putString("_miantiimoshi_user_list", jArrUser.toJSONString());
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the id is in the list kept by setMiantimoshiYonghu; a missing key, an
	 * empty array or any parse failure gives false.
	 */
	public static boolean isSetMiantiFalseByUserIdx(Context context, long m_lIdx ) {
		try {
			SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
			String strJsonUserList = _pref.getString("_miantiimoshi_user_list", "[]");
			JSONArray jArrUser = (JSONArray) JSONArray.parse(strJsonUserList);
			for( int i=0; i<jArrUser.size(); i++ ){
				if( m_lIdx==jArrUser.getLongValue(i) )
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getImgUrl(String strFile) {
		if (strFile.indexOf("http://") < 0 && strFile.indexOf("https://") < 0) {
			return String.format("%s%s", "http://app.example:80/YAChatManage/resources/", strFile );
		}
		return strFile;
	}

	public static String getImgCrop(String strImgUrl, int nW, int nH) {
		// Both sizes must be non-zero to wrap the URL in the crop endpoint query; a 0 for either
		// returns the URL unchanged.
		if (nW != 0 && nH != 0)
			return String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, nW, nH);
		return strImgUrl;
	}
	public static String getImgCrop(String strImgUrl, int nType) {
		// Each known GlobalConst size constant yields a square crop, for example IMG_150 gives
		// w=150 and h=150; an unmatched type returns the URL unchanged.
		if (nType == GlobalConst.IMG_100) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 100, 100);
		} else if (nType == GlobalConst.IMG_150) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 150, 150);
		} else if (nType == GlobalConst.IMG_200) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 200, 200);
		}else if (nType == GlobalConst.IMG_50) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 50, 50);
		}else if (nType == GlobalConst.IMG_80) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 80, 80 );
		}
		return strImgUrl;
	}

	/**
	 * Reads the flag written by setIsLogin; false until it has been set.
	 */
	public static boolean isLogin(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getBoolean("user_is_login", false);
	}
	public static void setIsLogin(Context context, boolean bFlag) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putBoolean("user_is_login", bFlag );
		editor.commit();
	}

	/**
	 * Keys are suffixed with the user id, so user 7 uses "pingtai_msg_count7" and each user keeps
	 * a separate count, 0 if never set.
	 */
	public static int getPinTaiMsgCount(Context context, long userId) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getInt("pingtai_msg_count"+userId, 0);
	}

	public static void setPinTaiMsgCount(Context context, long userId, int count ) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putInt("pingtai_msg_count"+userId, count );
		editor.commit();
	}

	/**
	 * Shares the per-user suffix scheme with the count, for example "pingtai_msg_content7";
	 * returns "" when nothing was stored.
	 */
	public static String getPinTaiMsgContent(Context context, long userId) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getString("pingtai_msg_content"+userId, "" );
	}

	public static void setPinTaiMsgContent(Context context, long userId, String content) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putString( "pingtai_msg_content"+userId, content );
		editor.commit();
	}

	/**
	 * Without bRefresh the URL is the base plus uploads/user/<id>/photo.png; with it a ts query
	 * parameter holding MyUtil.getTodayTimestamp is appended, which changes the URL while the file
	 * path stays the same. The id is turned into text with + "" to fill the %s slot.
	 */
	public static String getUserImg(long lUserIdx, boolean bRefresh ) {
		String s;
		if (!bRefresh) {
			s = String.format("%suploads/user/%s/photo.png", "http://app.example:80/YAChatManage/resources/", lUserIdx + "");
		} else {
			long timestamp = MyUtil.getTodayTimestamp();
			s = String.format("%suploads/user/%s/photo.png?ts=%s", "http://app.example:80/YAChatManage/resources/", lUserIdx + "",timestamp + "");
		}
		return s;
	}

	/**
	 * Same pattern as getUserImg, but under uploads/manager/<id>/portrait.jpg.
	 */
	public static String getAdminImg(long lAdminIdx, boolean bRefresh ) {
		String s;
		if (!bRefresh) {
			s = String.format("%suploads/manager/%s/portrait.jpg", "http://app.example:80/YAChatManage/resources/", lAdminIdx + "");
		} else {
			long timestamp = MyUtil.getTodayTimestamp();
			s = String.format("%suploads/manager/%s/portrait.jpg?ts=%s", "http://app.example:80/YAChatManage/resources/", lAdminIdx + "", timestamp + "");
		}
		return s;
	}

	/**
	 * Same pattern as getUserImg, pointing at photo_raw.png in the same user folder.
	 */
	public static String getUserImgRaw(long lUserIdx, boolean bRefresh ) {
		String s;
		if (!bRefresh) {
			s = String.format("%suploads/user/%s/photo_raw.png", "http://app.example:80/YAChatManage/resources/", lUserIdx + "");
		} else {
			long timestamp = MyUtil.getTodayTimestamp();
			s = String.format("%suploads/user/%s/photo_raw.png?ts=%s", "http://app.example:80/YAChatManage/resources/", lUserIdx + "",timestamp + "");
		}
		return s;
	}

	/**
	 * Absolute http or https names pass through unchanged; any other name is placed under
	 * uploads/user/<id>/portrait/.
	 */
	public static String getUserBannerURL(long lUserIdx, String strFilename ) {
		if (strFilename.indexOf("http://") < 0 && strFilename.indexOf("https://") < 0) {
			return String.format("%suploads/user/%s/portrait/%s", "http://app.example:80/YAChatManage/resources/",
					lUserIdx + "", strFilename );
		}
		return strFilename;
	}
	public static String getUserBannerCrop(long lUserIdx, String strFilename) {
		// Crops the banner to 750 by 410; since both sizes are non-zero, getImgCrop always wraps
		// the URL.
		return getImgCrop(getUserBannerURL(lUserIdx, strFilename), 750,410);
	}

	/**
	 * Same pattern as getUserImg, pointing at photo_action.png in the same user folder.
	 */
	public static String getUserPengyouquanBannerUrl(long lUserIdx, boolean bRefresh ) {
		String s;
		if (!bRefresh) {
			s = String.format("%suploads/user/%s/photo_action.png", "http://app.example:80/YAChatManage/resources/",lUserIdx + "" );
		} else {
			long timestamp = MyUtil.getTodayTimestamp();
			s = String.format("%suploads/user/%s/photo_action.png?ts=%s", "http://app.example:80/YAChatManage/resources/", lUserIdx + "",timestamp + "" );
		}
		return s;
	}

	/**
	 * nType goes into the folder name and the id into the file name, so type 1 and group 42 give
	 * uploads/group1/group42.png, with the same optional ts parameter as getUserImg.
	 */
	public static String getGroupImg(long lGroupIdx, int nType, boolean bRefresh ) {
		String s;
		if (!bRefresh) {
			s = String.format("%suploads/group%d/group%s.png", "http://app.example:80/YAChatManage/resources/", nType, lGroupIdx + "");
		} else {
			long timestamp = MyUtil.getTodayTimestamp();
			s = String.format("%suploads/group%d/group%s.png?ts=%s", "http://app.example:80/YAChatManage/resources/", nType, lGroupIdx + "",timestamp + "");
		}
		return s;
	}

	public static String getQrcodeUrl(int nKind, long lIdx) {
		// Builds the server QR endpoint query from ConfigInfo.platformId, the kind and the index;
		// myQRActivity requests kind 0 with the user index.
		return String.format("%scheckQRCodeUrl?platformId=%s&kind=%d&idx=%s", "http://app.example:80/YAChatManage/clientAPI/", ConfigInfo.platformId, nKind, lIdx + "");
	}


	public static void setPingtaiAdminIdx(Context context, long lIdx) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putLong("pingtai_admin_idx", lIdx );
		editor.commit();
	}

	/**
	 * Returns 0 when no index has been stored.
	 */
	public static long getPingtaiAdminIdx(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getLong("pingtai_admin_idx", 0 );
	}

	public static void setPingtaiOldAdminIdx(Context context, long lIdx) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putLong("pingtai_old_admin_idx", lIdx );
		editor.commit();
	}

	/**
	 * Kept on its own key, separate from the current index; returns 0 when unset.
	 */
	public static long getPingtaiOldAdminIdx(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getLong("pingtai_old_admin_idx", 0 );
	}

	public static void setTabInfoJObj( Context context, String strInfo ) {
		// A null is ignored, so the previously stored JSON is kept; the other string setters in
		// this class store whatever they are given.
		if( strInfo==null ) { return; }
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putString("tab_info_jsonobj_info", strInfo );
		editor.commit();
	}

	public static String getTabInfoJObj(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// The "{}" default lets callers parse an empty object when nothing was saved.
		return _pref.getString("tab_info_jsonobj_info", "{}" );
	}

	public static void setGonggaoInfoJArr( Context context, String strInfo ) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putString("gonggao_info_json_info", strInfo );
		editor.commit();
	}

	public static String getGonggaoInfoJArr(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Returns "{}" when unset, which getGonggaoImgUrl treats the same as an empty string.
		return _pref.getString("gonggao_info_json_info", "{}" );
	}

	public static String getGonggaoImgUrl(Context context) {
		// Returns "" when nothing is stored; otherwise reads filePath from the JSON and resolves
		// it with getImgUrl. Bad JSON, or a missing filePath that hands null to getImgUrl, is
		// swallowed silently and also yields "".
		String s = "";
		try {
			String strJsonInfo = getGonggaoInfoJArr(context);
			if (!strJsonInfo.equals("") && !strJsonInfo.equals("{}")) {
				JSONObject oInfo = JSONObject.parseObject(strJsonInfo);
				String filepath = oInfo.getString("filePath");
				s = getImgUrl(filepath);
			}
		}catch (Exception e){}

		return s;
	}

	public static String getGonggaoFilePath( boolean bLoading ) {
		// Both paths lie in GlobalConst.DIR_TEMP, created by initStorage; bLoading picks
		// gonggao_loading.jpg instead of gonggao.jpg.
		if( bLoading ) {
			return String.format( "%s%s", GlobalConst.DIR_TEMP, "gonggao_loading.jpg");
		}
		return String.format( "%s%s", GlobalConst.DIR_TEMP, "gonggao.jpg");
	}

	public static void setBlockMenu( Context context, String strInfo ) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putString("block_menu_info_json_info", strInfo );
		editor.commit();
	}

	public static String getBlockMenu(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getString("block_menu_info_json_info", "{}" );
	}

	public static void setAppData( Context context, String strInfo ) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putString("appdata_json_info", strInfo );
		editor.commit();
	}

	public static String getAppData(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Unlike the JSON getters above, the default here is "" rather than "{}".
		return _pref.getString("appdata_json_info", "" );
	}

	/**
	 * The stored value is split on ';' and each trimmed entry is matched as a substring, so with
	 * "pay;shop" any URL containing "pay" or "shop" returns true. A null URL or other failure is
	 * printed and returns false.
	 */
	public static boolean isBlockUrl(Context context, String strUrl ) {
		try {
			String strBlockMenu = UtilsMe.getBlockMenu(context);
			String[] lstBlockMenu = strBlockMenu.split(";");
			for( int i=0; i<lstBlockMenu.length; i++ ) {
				if( strUrl.contains(lstBlockMenu[i].trim()) ) {
					return true;
				}
			}
		}catch (Exception e){ e.printStackTrace(); }

		return false;
	}

	/**
	 * Each badge setter has a matching getter on its own key; the getters return 0 until a count
	 * is written.
	 */
	public static void setXinpengyouBadge(Context context, int nCnt) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putInt("xinpengyou_badge_cnt", nCnt );
		editor.commit();
	}

	public static int getXinpengyouBadge(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getInt("xinpengyou_badge_cnt", 0 );
	}

	public static void setPengyouquanBadge(Context context, int nCnt) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putInt("pengyouquan_badge_cnt", nCnt );
		editor.commit();
	}

	public static int getPengyouquanBadge(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getInt("pengyouquan_badge_cnt", 0 );
	}

	public static void setFaxianBadge(Context context, int nCnt) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putInt("faxian_badge_cnt", nCnt );
		editor.commit();
	}

	public static int getFaxianBadge(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getInt("faxian_badge_cnt", 0 );
	}

	public static void setLanguage( Context context, String strInfo ) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putString("_app_language", strInfo);
		editor.commit();
	}

	public static String getLanguage(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// "zh" is returned until a language has been stored.
		return _pref.getString("_app_language", "zh");
	}

	public static void setSouyePageUrl( Context context, String strInfo ) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = _pref.edit();
		editor.putString("souye_page_url", strInfo);
		editor.commit();
	}

	public static String getSouyePageUrl(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getString("souye_page_url", "");
	}

}
