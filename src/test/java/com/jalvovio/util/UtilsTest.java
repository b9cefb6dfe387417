/*
 * Money goes to the server in fen and comes back as fen strings; these tests pin the conversions
 * in both directions and the e-mail check.
 */
package com.jalvovio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void moneyIsShownFromFen() {
		// Two decimal places are kept, with a leading 0 below one 元, so 5 fen gives 0.05.
		assertEquals("123.45", Utils.getParseMoney("12345"));
		assertEquals("0.05", Utils.getParseMoney("5"));
		// 万元 with at most two decimals, trailing zeros dropped
		assertEquals("12.35", Utils.getParseMoney1("123456"));
		assertEquals("5", Utils.getParseMoney1("50000"));
		assertEquals("2.5", Utils.getParseMoney2("2500000"));
	}

	@Test
	public void yuanIsSentAsFen() {
		assertEquals("1234", Utils.setMoneyParse("12.34"));
		assertEquals("10", Utils.setMoneyParse("0.1"));
		assertEquals("10000", Utils.setMoneyParse("100"));
		// A round trip from 元 to fen and back returns the same text.
		assertEquals("99.99", Utils.getParseMoney(Utils.setMoneyParse("99.99")));
	}

	@Test(expected = NumberFormatException.class)
	public void nonNumericMoneyThrows() {
		// setMoneyParse does not catch non-numeric text, so the NumberFormatException reaches the
		// caller.
		Utils.setMoneyParse("十元");
	}

	@Test(timeout = 5000)
	public void emailCheck() {
		assertTrue(Utils.isEmail("zhang_san@mail.com"));
		assertTrue(Utils.isEmail("user-1@mail.com.cn"));
		assertFalse(Utils.isEmail("user@example"));
		assertFalse(Utils.isEmail("user@example.company"));
		// A dot in the part before @ is refused.
		assertFalse(Utils.isEmail("user.name@mail.com"));
		assertFalse(Utils.isEmail("13800000000"));
		assertFalse(Utils.isEmail("zhangsan".repeat(250))); // at once, not after seconds of backtracking
	}
}
