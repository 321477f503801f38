/*
 * Checks NetConfiguration's url and path builders as plain JUnit, with no Android runtime needed.
 */
package org.selrivo.net;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;

public class NetConfigurationTest {
	private static final String RES = "http://app.store.example:80/YAChatManage/resources/";

	@Test
	public void urlBuilders() {
		long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		// true appends today's local-midnight ts; false still ends in an empty "?ts=".
		assertEquals(RES + "uploads/user/7/photo.png?ts=" + today, NetConfiguration.getPortraitURL(7, 0, true, 60, 60));
		assertEquals(RES + "uploads/user/7/photo.png?ts=", NetConfiguration.getPortraitURL(7, 0, false, 60, 60));
		// Kind 1 gives a group portrait under a group folder instead of the user folder.
		assertEquals(RES + "uploads/group1/group1001.png?ts=", NetConfiguration.getPortraitURL(1001, 1, false, 60, 60));
		assertEquals(RES + "uploads/user/7/photo_raw.png?ts=", NetConfiguration.getLargePortraitURL(7, 0, false, 0, 0));
		assertEquals(RES + "uploads/group5/group5.png?ts=", NetConfiguration.getLargePortraitURL(5, 1, false, 0, 0));
		assertEquals(RES + "a/b.png", NetConfiguration.getImageURL("a/b.png"));
		// Size 0 by 0 asks for the raw image, named with _raw before the extension; a real size
		// keeps the plain name.
		assertEquals(RES + "a/b_raw.png", NetConfiguration.getPhotoURL("a/b.png", 0, 0));
		assertEquals(RES + "a/b.png", NetConfiguration.getPhotoURL("a/b.png", 100, 100));
		assertEquals(RES + "m/c.mp4", NetConfiguration.getMediaURL("m/c.mp4"));
		// A video's thumbnail is its path with the extension swapped for .jpg, both on the server
		// and locally.
		assertEquals(RES + "m/c.jpg", NetConfiguration.getVideoThumbnailURL("m/c.mp4", 0, 0));
		assertEquals("/sdcard/v/c.jpg", NetConfiguration.getLocalVideoThumbnail("/sdcard/v/c.mp4"));
		assertEquals("http://app.store.example:80/YAChatManage/clientAPI/getAboutUs", NetConfiguration.getAbsoluteUrl(1, "getAboutUs"));
		// Only kind 1 maps to the clientAPI base here; kind 2 gives an empty string.
		assertEquals("", NetConfiguration.getAbsoluteUrl(2, "getAboutUs"));
	}

	@Test
	public void pathsWithoutExtensionGiveEmpty() {
		// A null path, or one with no extension, gives an empty string, and the photo url then
		// falls back to the bare base.
		assertEquals("", NetConfiguration.getRawImagePath(null));
		assertEquals("", NetConfiguration.getRawImagePath("noext"));
		assertEquals(RES, NetConfiguration.getPhotoURL("noext", 0, 0));
		// A blank path, or one that is only an extension, also gives an empty string.
		assertEquals("", NetConfiguration.getVideoThumbnailURL(" ", 0, 0));
		assertEquals("", NetConfiguration.getLocalVideoThumbnail(".mp4"));
	}
}
