/*
 * Runs myQRActivity for the user in myglobal.user against BackendServer and checks the name, the
 * Weixin row and the three images. The images are told apart by width: 30 for the portrait, 20 for
 * the Weixin QR, and QR_SIZE for the QR code that BackendServer generates.
 */
package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvorio.wsy.items.UserItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.selrivo.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class myQRActivityTest extends BackendTestBase {

	/**
	 * Writes an all-black square PNG of the given side into the data folder, under the path
	 * BackendServer serves.
	 */
	private void writePng(String path, int size) throws IOException {
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", dataFile(path));
	}

	private static Bitmap bitmapOf(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	@Test
	public void showsNamePortraitAndBothQrCodes() throws Exception {
		// This path is where getUserImg(7, false) points, so the portrait url resolves to this
		// file.
		writePng("resources/uploads/user/7/photo.png", 30);
		writePng("resources/weixin/7.png", 20);
		myglobal.user = new UserItem(7, "张三", "zhangsan", "http://app.example:80/YAChatManage/resources/weixin/7.png");
		myQRActivity activity = Robolectric.buildActivity(myQRActivity.class).setup().get();
		ImageView photo = activity.findViewById(R.id.iv_photo);
		ImageView weixinQR = activity.findViewById(R.id.ivQR1);
		ImageView ownQR = activity.findViewById(R.id.ivQR2);
		// All three images load asynchronously, so the looper runs until each view holds a bitmap.
		waitFor(() -> bitmapOf(photo) != null && bitmapOf(weixinQR) != null && bitmapOf(ownQR) != null);

		assertEquals("张三", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llWeixin).getVisibility());
		assertEquals(30, bitmapOf(photo).getWidth());
		assertEquals(20, bitmapOf(weixinQR).getWidth());
		assertEquals(BackendServer.QR_SIZE, bitmapOf(ownQR).getWidth());
		// The own QR must be in the loader's memory cache under getQrcodeUrl(0, 7), which ties it
		// to that url.
		assertTrue(MemoryCacheUtils.findCachedBitmapsForImageUri(UtilsMe.getQrcodeUrl(0, 7),
				ImageLoader.getInstance().getMemoryCache()).contains(bitmapOf(ownQR)));

		// Each QR view is a square of half the screen width less 40 dp: a 480 px screen at density
		// 1 gives (480 - 40) / 2 = 220.
		int side = (activity.getResources().getDisplayMetrics().widthPixels
				- Math.round(40 * activity.getResources().getDisplayMetrics().density)) / 2;
		for (ImageView qr : new ImageView[] { weixinQR, ownQR }) {
			assertEquals(side, qr.getLayoutParams().width);
			assertEquals(side, qr.getLayoutParams().height);
		}
	}

	@Test
	public void hidesWeixinWithoutItAndBackCloses() {
		// Empty Weixin fields hide the Weixin row; no images are written, so nothing is awaited.
		myglobal.user = new UserItem(8, "李四", "", "");
		myQRActivity activity = Robolectric.buildActivity(myQRActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.llWeixin).getVisibility());

		activity.findViewById(R.id.btnBack).performClick();
		assertTrue(activity.isFinishing());
	}
}
