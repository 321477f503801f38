/*
 * Checks UtilsMe under Robolectric, which gives each test fresh preferences. It covers the stored
 * settings with their defaults and read-back, the per-user list kept as JSON text, the resource
 * and crop url builders, the sex and marital labels, and the storage folders.
 */
package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsMeTest {
	/**
	 * RES and CROP are the resource base and the crop service that the builders are expected to
	 * use.
	 */
	private static final String RES = "http://app.example:80/YAChatManage/resources/";
	private static final String CROP = "http://app.example:80/YAChatManage/clientAPI/getCropImage";
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void preferencesHaveDefaultsAndReadBack() {
		// Before any write, every getter gives its default: 0, false, an empty string, "{}" or
		// "zh".
		assertEquals(0, UtilsMe.getScreenW(context));
		assertFalse(UtilsMe.isLogin(context));
		assertEquals(0, UtilsMe.getPinTaiMsgCount(context, 42));
		assertEquals("", UtilsMe.getPinTaiMsgContent(context, 42));
		assertEquals(0, UtilsMe.getPingtaiAdminIdx(context));
		assertEquals("{}", UtilsMe.getTabInfoJObj(context));
		assertEquals("{}", UtilsMe.getGonggaoInfoJArr(context));
		assertEquals("{}", UtilsMe.getBlockMenu(context));
		assertEquals("", UtilsMe.getAppData(context));
		assertEquals(0, UtilsMe.getFaxianBadge(context));
		assertEquals("zh", UtilsMe.getLanguage(context));
		assertEquals("", UtilsMe.getSouyePageUrl(context));

		UtilsMe.setScreenW(context, 1080);
		UtilsMe.setScreenH(context, 1920);
		UtilsMe.setIsLogin(context, true);
		UtilsMe.setPinTaiMsgCount(context, 42, 3);
		UtilsMe.setPinTaiMsgContent(context, 42, "新消息");
		UtilsMe.setPingtaiAdminIdx(context, 5);
		UtilsMe.setPingtaiOldAdminIdx(context, 4);
		UtilsMe.setTabInfoJObj(context, "{\"tab\":1}");
		// Writing null to the tab info keeps the earlier value, as the read-back below expects.
		// The notice info instead returns to "{}" after a null write at the end.
		UtilsMe.setTabInfoJObj(context, null);
		UtilsMe.setGonggaoInfoJArr(context, "{\"filePath\":\"g.jpg\"}");
		UtilsMe.setBlockMenu(context, "a.example;b.example");
		UtilsMe.setAppData(context, "{\"app\":1}");
		UtilsMe.setXinpengyouBadge(context, 1);
		UtilsMe.setPengyouquanBadge(context, 2);
		UtilsMe.setFaxianBadge(context, 3);
		UtilsMe.setLanguage(context, "en");
		UtilsMe.setSouyePageUrl(context, "https://mobile.example/");

		assertEquals(1080, UtilsMe.getScreenW(context));
		assertEquals(1920, UtilsMe.getScreenH(context));
		assertTrue(UtilsMe.isLogin(context));
		assertEquals(3, UtilsMe.getPinTaiMsgCount(context, 42));
		// Message count and content are kept per platform index, so 43, never written, still gives
		// the defaults.
		assertEquals(0, UtilsMe.getPinTaiMsgCount(context, 43));
		assertEquals("新消息", UtilsMe.getPinTaiMsgContent(context, 42));
		assertEquals("", UtilsMe.getPinTaiMsgContent(context, 43));
		assertEquals(5, UtilsMe.getPingtaiAdminIdx(context));
		assertEquals(4, UtilsMe.getPingtaiOldAdminIdx(context));
		assertEquals("{\"tab\":1}", UtilsMe.getTabInfoJObj(context));
		assertEquals("{\"filePath\":\"g.jpg\"}", UtilsMe.getGonggaoInfoJArr(context));
		assertEquals("a.example;b.example", UtilsMe.getBlockMenu(context));
		// The block menu is a ';'-separated host list: a url on b.example is blocked, one on
		// c.example is not.
		assertTrue(UtilsMe.isBlockUrl(context, "http://b.example/page"));
		assertFalse(UtilsMe.isBlockUrl(context, "http://c.example/"));
		assertEquals("{\"app\":1}", UtilsMe.getAppData(context));
		assertEquals(1, UtilsMe.getXinpengyouBadge(context));
		assertEquals(2, UtilsMe.getPengyouquanBadge(context));
		assertEquals(3, UtilsMe.getFaxianBadge(context));
		assertEquals("en", UtilsMe.getLanguage(context));
		assertEquals("https://mobile.example/", UtilsMe.getSouyePageUrl(context));

		UtilsMe.setGonggaoInfoJArr(context, null);
		assertEquals("{}", UtilsMe.getGonggaoInfoJArr(context));
	}

	@Test
	public void miantiListAddsOnceRemovesAndSurvivesBadText() {
		// Setting the same user twice stores it once, so the list reads "[7,8]" in the
		// preference_wsy file.
		UtilsMe.setMiantimoshiYonghu(context, 7, true);
		UtilsMe.setMiantimoshiYonghu(context, 7, true);
		UtilsMe.setMiantimoshiYonghu(context, 8, true);
		assertEquals("[7,8]", context.getSharedPreferences("preference_wsy", 0).getString("_miantiimoshi_user_list", null));
		assertTrue(UtilsMe.isSetMiantiFalseByUserIdx(context, 7));

		// false removes only that user.
		UtilsMe.setMiantimoshiYonghu(context, 7, false);
		assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(context, 7));
		assertTrue(UtilsMe.isSetMiantiFalseByUserIdx(context, 8));

		// Text that is not a JSON array makes the check answer false rather than throw.
		context.getSharedPreferences("preference_wsy", 0).edit().putString("_miantiimoshi_user_list", "{bad").commit();
		assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(context, 8));
	}

	@Test
	public void urlBuilders() {
		// A relative path gets the resource base; a full url is returned unchanged.
		assertEquals(RES + "a/x.png", UtilsMe.getImgUrl("a/x.png"));
		assertEquals("https://cdn.example/x.png", UtilsMe.getImgUrl("https://cdn.example/x.png"));
		assertEquals(CROP + "?url=x.png&w=750&h=410", UtilsMe.getImgCrop("x.png", 750, 410));
		// A zero size, or IMG_RAW, gives the path unchanged instead of a crop url; IMG_150 gives
		// 150 by 150.
		assertEquals("x.png", UtilsMe.getImgCrop("x.png", 0, 410));
		assertEquals(CROP + "?url=x.png&w=150&h=150", UtilsMe.getImgCrop("x.png", GlobalConst.IMG_150));
		assertEquals("x.png", UtilsMe.getImgCrop("x.png", GlobalConst.IMG_RAW));
		// The banner crop wraps the url of the user's portrait folder, at 750 by 410.
		assertEquals(CROP + "?url=" + RES + "uploads/user/7/portrait/b.jpg&w=750&h=410", UtilsMe.getUserBannerCrop(7, "b.jpg"));

		// today is local midnight in ms, the ts that the builders append when their last argument
		// is true.
		long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		assertEquals(RES + "uploads/user/7/photo.png", UtilsMe.getUserImg(7, false));
		assertEquals(RES + "uploads/user/7/photo.png?ts=" + today, UtilsMe.getUserImg(7, true));
		assertEquals(RES + "uploads/manager/3/portrait.jpg", UtilsMe.getAdminImg(3, false));
		assertEquals(RES + "uploads/user/7/photo_raw.png?ts=" + today, UtilsMe.getUserImgRaw(7, true));
		assertEquals(RES + "uploads/user/7/photo_action.png", UtilsMe.getUserPengyouquanBannerUrl(7, false));
		// The folder name takes the second argument and the file name the first, giving
		// group1/group9.
		assertEquals(RES + "uploads/group1/group9.png?ts=" + today, UtilsMe.getGroupImg(9, 1, true));
		// The QR url carries platformId 41 before the kind and idx given.
		assertEquals("http://app.example:80/YAChatManage/clientAPI/checkQRCodeUrl?platformId=41&kind=0&idx=7",
				UtilsMe.getQrcodeUrl(0, 7));

		// The notice image url comes from the stored JSON's filePath; with the default "{}" or
		// with no filePath it is empty.
		assertEquals("", UtilsMe.getGonggaoImgUrl(context));
		UtilsMe.setGonggaoInfoJArr(context, "{\"filePath\":\"gonggao/1.jpg\"}");
		assertEquals(RES + "gonggao/1.jpg", UtilsMe.getGonggaoImgUrl(context));
		UtilsMe.setGonggaoInfoJArr(context, "{\"title\":\"no file\"}");
		assertEquals("", UtilsMe.getGonggaoImgUrl(context));
		assertEquals(GlobalConst.DIR_TEMP + "gonggao_loading.jpg", UtilsMe.getGonggaoFilePath(true));
		assertEquals(GlobalConst.DIR_TEMP + "gonggao.jpg", UtilsMe.getGonggaoFilePath(false));
	}

	@Test
	public void labelsFallBack() {
		// Sex 0 and 1 have labels and any other value gives "". Marital state 1 and 2 have labels,
		// and 0 or any unknown value gives 保密.
		assertEquals("女", UtilsMe.getSex(context, 0));
		assertEquals("男", UtilsMe.getSex(context, 1));
		assertEquals("", UtilsMe.getSex(context, 2));
		assertEquals("保密", UtilsMe.getMarryState(context, 0));
		assertEquals("单身", UtilsMe.getMarryState(context, 1));
		assertEquals("已婚", UtilsMe.getMarryState(context, 2));
		assertEquals("保密", UtilsMe.getMarryState(context, 5));
	}

	@Test
	public void initStorageMakesCacheThenTempDir() {
		// initStorage must leave both CACHE_DIR and DIR_TEMP existing as folders.
		UtilsMe.initStorage();
		assertTrue(new File(GlobalConst.CACHE_DIR).isDirectory());
		assertTrue(new File(GlobalConst.DIR_TEMP).isDirectory());
	}
}
