/*
 * Displays the fixed rules page by inflating one layout, with no data or state.
 */
package com.jalvovio.custom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvovio.finance.R;

/**
 * 岛友酬谢的活动规则
 */
public class CsCommissionRuleFragment extends Fragment {
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, the layout_ attributes on the XML root element are not applied.
		return inflater.inflate(R.layout.cs_commission_rule, null);
	}
}
