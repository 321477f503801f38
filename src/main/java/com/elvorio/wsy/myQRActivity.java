/*
 * Screen that shows the name, portrait and up to two QR images of the user held in myglobal.user,
 * with the QR images sized as equal squares across the screen. onCreate runs initView before
 * initData because initData fills the views that initView looks up.
 */
package com.elvorio.wsy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.selrivo.MyUtil;
import org.selrivo.imageview.round.RoundedImageView;
import org.selrivo.net.NetConfiguration;

public class myQRActivity extends MyBaseActivity {
	RoundedImageView iv_photo;
	TextView tvName;
	ImageView ivQR1, ivQR2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qr);

		initView();
		initData();
	}

	void initView() {
		((TextView) findViewById(R.id.tvTitle)).setText("我的二维码");
		findViewById(R.id.btnBack).setOnClickListener(this);

		iv_photo = findViewById(R.id.iv_photo);
		tvName = findViewById(R.id.tvName);

		ivQR1 = findViewById(R.id.ivQR1);
		ivQR2 = findViewById(R.id.ivQR2);

		// Splits the screen width minus a 40 dp margin between the two QR images; if that margin
		// is 120 px on a 1080 px screen, each image is 480 px square.
		int width = (myglobal.SCR_WIDTH - MyUtil.convertDipToPixels(mContext, 40.0F)) / 2;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)ivQR1.getLayoutParams();
		// Resizing is skipped when a view has no layout params.
		if (lp != null) {
			lp.width = width;
			lp.height = width;
			ivQR1.setLayoutParams(lp);
		}
		lp = (LinearLayout.LayoutParams)ivQR2.getLayoutParams();
		if (lp != null) {
			lp.width = width;
			lp.height = width;
			ivQR2.setLayoutParams(lp);
		}

		// The llWeixin row shows only when the user has a valid weixin value, matching initData,
		// which loads ivQR1 only in that case.
		if (MyUtil.isValid(myglobal.user.getWeixin())) {
			findViewById(R.id.llWeixin).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.llWeixin).setVisibility(View.GONE);
		}
	}

	void initData() {
		tvName.setText(myglobal.user.getUserName());
		showImageByLoader(NetConfiguration.getPortraitURL(myglobal.user.getUserIdx(), 0, true,
				(int)getResources().getDimension(R.dimen.potraitSize), (int)getResources().getDimension(R.dimen.potraitSize) )
								, iv_photo, optionsPortrait, 0);
		if (MyUtil.isValid(myglobal.user.getWeixin())) {
			showImageByLoader(myglobal.user.getWeixinQR(), ivQR1, optionsBanner, 1);
		}
		// ivQR2 always shows the server-built QR code of kind 0 for this user.
		showImageByLoader(UtilsMe.getQrcodeUrl(0, myglobal.user.getUserIdx()), ivQR2, optionsBanner, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			default:
				break;
		}
	}
}
