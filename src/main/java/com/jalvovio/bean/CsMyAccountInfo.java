/*
 * Holds the account-asset figures as raw strings and returns the four money amounts through
 * Utils.getParseMoney, while field_linkvip comes back exactly as stored.
 */
package com.jalvovio.bean;

import com.jalvovio.util.Utils;

/*      账户资产界面      */
public class CsMyAccountInfo {
	private String field_linkvip; // 是否已连接
	private String field_totalcapital; // 账户资产数额
	private String field_capital; // 投资总额
	private String field_accuin; // 累计收益
	private String field_balance; // 账户余额

	public String getField_linkvip() {
		return field_linkvip;
	}

	public void setField_linkvip(String field_linkvip) {
		this.field_linkvip = field_linkvip;
	}

	public String getField_totalcapital() {
		// Each money getter formats on every read and never changes the stored string, so the
		// setters and toString keep working with the raw value.
		return Utils.getParseMoney(field_totalcapital);
	}

	public void setField_totalcapital(String field_totalcapital) {
		this.field_totalcapital = field_totalcapital;
	}

	public String getField_capital() {
		return Utils.getParseMoney(field_capital);
	}

	public void setField_capital(String field_capital) {
		this.field_capital = field_capital;
	}

	public String getField_accuin() {
		return Utils.getParseMoney(field_accuin);
	}

	public void setField_accuin(String field_accuin) {
		this.field_accuin = field_accuin;
	}

	/**
	 * The accessor names say Filed while the field says field, so bean tools that go by accessor
	 * names see a property called filed_balance.
	 */
	public String getFiled_balance() {
		return Utils.getParseMoney(field_balance);
	}

	public void setFiled_balance(String filed_balance) {
		this.field_balance = filed_balance;
	}

	@Override
	public String toString() {
		return "CsMyAccountInfo [field_totalcapital=" + field_totalcapital + ", field_capital=" + field_capital
				+ ", field_accuin=" + field_accuin + ", filed_balance=" + field_balance + "]";
	}
}
