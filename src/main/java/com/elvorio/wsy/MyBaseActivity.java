/*
 * Base screen for the app's activities. On create it keeps itself as mContext, publishes the
 * screen width to myglobal, and initialises the shared image loader the first time any screen
 * starts, so showImageByLoader works in every subclass. Both option sets cache decoded bitmaps in
 * memory only.
 */
package com.elvorio.wsy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyBaseActivity extends Activity implements View.OnClickListener {
	protected Context mContext;
	protected DisplayImageOptions optionsPortrait = new DisplayImageOptions.Builder().cacheInMemory(true).build();
	protected DisplayImageOptions optionsBanner = new DisplayImageOptions.Builder().cacheInMemory(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		myglobal.SCR_WIDTH = getResources().getDisplayMetrics().widthPixels;
		// The loader is process-wide, so only the first screen to start gives it a configuration.
		// Using the application context keeps the loader from holding on to this activity.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
	}

	@Override
	protected void onDestroy() {
		// A network answer that arrives after the screen has closed sees mContext null and is dropped.
		mContext = null;
		super.onDestroy();
	}

	// n tells the caller's kind of image apart; the options already say how it shows.
	public void showImageByLoader(String url, ImageView view, DisplayImageOptions options, int n) {
		ImageLoader.getInstance().displayImage(url, view, options);
	}

	@Override
	public void onClick(View v) {
	}
}
