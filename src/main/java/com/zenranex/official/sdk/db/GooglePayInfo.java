/*
 * Plain mutable record of one locally stored Google purchase, with every field kept as text: order
 * number, item, price, Google's purchase data, signature and order id, plus the account and token.
 * Nothing here checks or converts the values.
 */
package com.zenranex.official.sdk.db;

/**
 * A row of the Google table ("trans"); order is the orderid column.
 */
public class GooglePayInfo {
	/**
	 * This row's own order id, kept apart from googleOrder below.
	 */
	private String order;
	private String sku;
	private String priceAmountMicros;
	private String priceCurrencyCode;
	/**
	 * Purchase data and signature are held as given, with no parsing or verification in this
	 * class.
	 */
	private String googlePurchaseData;
	private String googleSignature;
	private String googleOrder;
	private String token;
	private String accountid;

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

	public String getPriceAmountMicros() {
		return priceAmountMicros;
	}

	public void setPriceAmountMicros(String priceAmountMicros) {
		this.priceAmountMicros = priceAmountMicros;
	}

	public String getPriceCurrencyCode() {
		return priceCurrencyCode;
	}

	public void setPriceCurrencyCode(String priceCurrencyCode) {
		this.priceCurrencyCode = priceCurrencyCode;
	}

	public String getGooglePurchaseData() {
		return googlePurchaseData;
	}

	public void setGooglePurchaseData(String googlePurchaseData) {
		this.googlePurchaseData = googlePurchaseData;
	}

	public String getGoogleSignature() {
		return googleSignature;
	}

	public void setGoogleSignature(String googleSignature) {
		this.googleSignature = googleSignature;
	}

	public String getGoogleOrder() {
		return googleOrder;
	}

	public void setGoogleOrder(String googleOrder) {
		this.googleOrder = googleOrder;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}
}
