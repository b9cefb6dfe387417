/*
 * Shows one client's name, phone, address, company and photo, all read from the starting Intent's
 * extras, and opens the dialer when the phone number is tapped.
 */
package com.jalvovio.advisor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.finance.R;

/**
 * 客户详情
 */
public class ADClientDetile extends BaseActivityAd {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_client_detile);
		initActionBarWithTitle("客户详情");
		Intent intent = getIntent();
		final String phone = intent.getStringExtra("phone");
		((TextView) findViewById(R.id.ad_client_name)).setText(intent.getStringExtra("name"));
		((TextView) findViewById(R.id.ad_client_phone)).setText(phone);
		((TextView) findViewById(R.id.ad_client_address)).setText(intent.getStringExtra("address"));
		((TextView) findViewById(R.id.ad_client_company)).setText(intent.getStringExtra("companyt"));
		ImageView image = (ImageView) findViewById(R.id.ad_client_image);
		// The same drawable serves as both the placeholder and the error image.
		Glide.with(this).load(intent.getStringExtra("image")).placeholder(R.drawable.touxiang).error(R.drawable.touxiang).into(image);
		findViewById(R.id.ad_client_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills the dialer with the number; the user still places the
				// call.
				Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				startActivity(dial);
			}
		});
	}
}
