/*
 * Checks the login state ShareHelper keeps. With no uid stored, getUserId reads -1 and the user is
 * not logged in. Any stored uid from 0 up counts as logged in. cleanUserInfo wipes the uid and the
 * token but leaves the saved phone.
 */
package com.jalvovio.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

	@Test
	public void loggedOutUntilAUserIdIsStored() {
		Context context = RuntimeEnvironment.getApplication();
		// -1 is what is read when no uid has been stored, which is why 0 is a valid uid.
		assertEquals(-1, ShareHelper.getUserId(context));
		assertFalse(ShareHelper.getIsLogin(context));
		assertNull(ShareHelper.getToken(context));

		// uid 0 counts as logged in (callers test getUserId >= 0)
		ShareHelper.setUserId(context, 0);
		ShareHelper.setToken(context, "tok");
		ShareHelper.setUserNumShared(context, "13800000000");
		assertTrue(ShareHelper.getIsLogin(context));

		// a new login first clears the previous user's session, but keeps the cached phone
		ShareHelper.cleanUserInfo(context);
		assertEquals(-1, ShareHelper.getUserId(context));
		assertNull(ShareHelper.getToken(context));
		assertEquals("13800000000", ShareHelper.getUserNumShared(context));
	}
}
