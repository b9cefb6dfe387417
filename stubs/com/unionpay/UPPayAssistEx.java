package com.unionpay;

import android.content.Context;

/**
 * Stands in for the UnionPay payment plug-in helper (its SDK can't be had here). Billing
 * stand-in: there is no plug-in to install, so nothing is paid through it.
 */
public class UPPayAssistEx {

	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
