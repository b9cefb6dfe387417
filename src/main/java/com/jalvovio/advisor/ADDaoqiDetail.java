/*
 * Shows ADOrder's list with the due-product URL and title, which are set before onCreate runs.
 */
package com.jalvovio.advisor;

import com.jalvovio.bean.Contants2;

/**
 * 到期产品：客户订单中产品即将到期的
 */
public class ADDaoqiDetail extends ADOrder {
	{
		mUrl = Contants2.AD_DAOQI;
		mTitle = "到期产品";
	}
}
