/*
 * Plain mutable record of one locally stored Gash purchase: order number, item, Gash
 * authorisation, amount and currency, plus the account and token. LJGashPay fills it from the
 * platform's order reply and the current login.
 */
package com.zenranex.official.sdk.db;

/**
 * A row of the Gash table ("gash_table"); order is the orderid column.
 */
public class GashPayInfo {
	private String order;
	private String sku;
	/**
	 * This value is passed to GashPayment.startPay to open the payment page.
	 */
	private String gashauth;
	private String money;
	private String currency;
	private String accountid;
	private String token;

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getGashauth() {
		return gashauth;
	}

	public void setGashauth(String gashauth) {
		this.gashauth = gashauth;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
