/*
 * Static payment-notice screen that sets its title bar and closes when the left bar area is
 * tapped.
 */
package com.jalvovio.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;

public class CsPayMessageActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout mLeftLayout;
    /**
     * Holds the id of the last clicked view; only the left bar layout is acted on.
     */
    int viewId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_pay_message);
		init();
		setListener();
	}

	private void init() {
		BarUtils.setBar(this, "支付提示", R.drawable.cs_top_back, 0, true, false);
		mLeftLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);

	}

	private void setListener() {
		mLeftLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		viewId = v.getId();
		if(viewId==R.id.cs_left_layout){
			finish();
		}
		
	}


}
