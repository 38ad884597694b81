/*
 * Plain mutable record of one locally stored MyCard purchase: order number, item, MyCard
 * authorisation and trade sequence, plus the account and token. Unlike the Gash and Google rows,
 * it holds no amount or currency.
 */
package com.zenranex.official.sdk.db;

/**
 * A row of the MyCard table ("mycard_table"); order is the orderid column.
 */
public class MyCardPayInfo {
	private String order;
	private String sku;
	/**
	 * Kept as text, like every field here, and not checked when set.
	 */
	private String mycardauth;
	private String mycardtradeseq;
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

	public String getMycardauth() {
		return mycardauth;
	}

	public void setMycardauth(String mycardauth) {
		this.mycardauth = mycardauth;
	}

	public String getMycardtradeseq() {
		return mycardtradeseq;
	}

	public void setMycardtradeseq(String mycardtradeseq) {
		this.mycardtradeseq = mycardtradeseq;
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
