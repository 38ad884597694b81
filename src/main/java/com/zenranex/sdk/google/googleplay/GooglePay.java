/*
 * Wraps an in-app billing helper for one activity and drives purchases through it, reporting every
 * failure to the platform as a failed "google_pay" result. pay checks Play services and looks up
 * the sku's price, then asks the plugin for a server order. mGoogleOrderResultCallback hands that
 * order to payInGoogle, which stores a row, launches the purchase, consumes it and sends it for
 * server verification. The host activity must forward results to onActivityResult, or the purchase
 * flow never completes. queryMissingOrder later finds owned purchases, updates their stored rows,
 * consumes them and asks the plugin to recheck. All billing calls share mHelper, which init
 * creates and starts setting up asynchronously.
 */
package com.zenranex.sdk.google.googleplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.db.GooglePayInfo;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.official.sdk.listener.PayQuerySkuDetailsFinishedListener;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GooglePay {
	static final String TAG = "GooglePay";
	Activity activity;
	/**
	 * Shared billing helper; set in init and used by every purchase, query and consume call.
	 */
	IabHelper mHelper;

	/**
	 * Setup is started here and finishes asynchronously, so billing calls made right after
	 * construction run before setup has reported back.
	 */
	public GooglePay(Activity mactivity) {
		this.activity = mactivity;
		init();
	}

	public void init() {
		try {
			mHelper = new IabHelper(this.activity, "");
			mHelper.enableDebugLogging(false);
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");
					// A setup failure goes through complain, which also reports it as a failed pay
					// result.
					if (!result.isSuccess()) {
						complain("Problem setting up in-app billing: " + result);
						return;
					}

					if (mHelper == null) {
						complain("Google initialization data loss");
						return;
					}

					Log.d(TAG, "Setup successful. Querying inventory.");
					Log.d("JoySdk", "谷歌支付系统初始化成功");
				}
			});
		} catch (Exception e) {
			// Only the diagnostic checklist is logged here; no failure is sent to the platform.
			initPrintLog();
			e.printStackTrace();
		}
	}

	public void initPrintLog() {
		JoySdkLogger.d("谷歌支付系统初始化失败，请检查如下情况：");
		JoySdkLogger.d("1. 请检查手机上是否有谷歌框架（可以查看是否有谷歌商店）");
		JoySdkLogger.d("2. 请检查手机上是否有谷歌账号（可以进入谷歌商店看是否有账号）");
		JoySdkLogger.d("3. 请检查谷歌账号是否能够支付（可以进入谷歌商店看是否有能花钱购买的app）");
		JoySdkLogger.d("4. 请检查谷歌账号是否是测试账号（去谷歌后台查看）");
		JoySdkLogger.d("5. 请检查谷歌账号是接收了测试邀请（去谷歌后台获取测试邀请链接打开）");
		JoySdkLogger.d("6. 请检查APK签名是否与提交给谷歌的APK相同");
		JoySdkLogger.d("7. 请检查APK VersionCode是否与提交给谷歌的APK相同");
	}

	public void payPrintLog() {
		Log.d("JoySdk", "获取谷歌后台配置的商品信息失败");
		Log.d("JoySdk", "请检查如下情况：");
		Log.d("JoySdk", "1. 请检查手机上是否有谷歌框架（可以查看是否有谷歌商店）");
		Log.d("JoySdk", "2. 请检查手机上是否有谷歌账号（可以进入谷歌商店看是否有账号）");
		Log.d("JoySdk", "3. 请检查谷歌账号是否能够支付（可以进入谷歌商店看是否有能花钱购买的app）");
		Log.d("JoySdk", "4. 请检查谷歌账号是否是测试账号（去谷歌后台查看）");
		Log.d("JoySdk", "5. 请检查谷歌账号是接收了测试邀请（去谷歌后台获取测试邀请链接打开）");
		Log.d("JoySdk", "6. 请检查APK签名是否与提交给谷歌的APK相同");
		Log.d("JoySdk", "7. 请检查APK VersionCode是否与提交给谷歌的APK相同");
		Log.d("JoySdk", "8. 请检查是否在谷歌后台正确配置了商品");
	}

	/**
	 * Besides logging, this forwards the message through show, so setup and helper-loss errors
	 * reach the platform's pay callback.
	 */
	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		show(message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this.activity);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * Receives the plugin's answer to requestGooglePayOrder. On success the result must be a
	 * HashMap holding at least "sku" and "order", which payInGoogle reads; a failed cast is caught
	 * and reported through show.
	 */
	LJZenranexPlugin.OrderResultCallback mGoogleOrderResultCallback = new LJZenranexPlugin.OrderResultCallback() {
		@Override
		public void orderResult(Boolean isSuccess, Object result) {
			try {
				if (isSuccess) {
					@SuppressWarnings("unchecked")
					HashMap<String, Object> map = (HashMap<String, Object>) result;
					payInGoogle(map);
				} else {
					show(result.toString());
				}
			} catch (Exception e) {
				show(e.getLocalizedMessage());
			}
		}
	};

	/**
	 * The map must carry "sku" plus the role fields copied below. If Play services are
	 * unavailable, nothing is reported; checkGooglePlayService may only show a dialog.
	 */
	public void pay(final HashMap<String, Object> map) {
		if(this.checkGooglePlayService()){
			querySkuDetailsAsync((String) map.get("sku"), new PayQuerySkuDetailsFinishedListener() {
				@Override
				public void onQuerySkuDetailsFinishedListener(Boolean result, Object data) {
					System.out.println("skuDetails:" + data);
					try {
								@SuppressWarnings("unchecked")
								List<SkuDetails> skuList=(List<SkuDetails>)data;
								HashMap<String, Object> orderParams = new HashMap<String, Object>();
								// Every returned entry whose sku matches sends its own order
								// request; only one sku is queried, so normally one request goes
								// out.
								for (SkuDetails sku : skuList) {
									if(sku.mSku.equals(map.get("sku"))){
										BigDecimal priceMicros =new BigDecimal(sku.getPriceAmountMicros());
									    BigDecimal microsPerUnit = new BigDecimal(1000000);
									    // Play prices come in micros, for example 4990000 /
									    // 1000000 = 4.99. Dividing by a power of ten always ends,
									    // so this exact divide does not throw.
									    BigDecimal price = priceMicros.divide(microsPerUnit);
										JoySdkLogger.d(" 查询到商品详细信息:"+sku.toString());
										orderParams.put("sku", map.get("sku"));
										orderParams.put("priceAmountMicros", price.toString());
										orderParams.put("priceCurrencyCode", sku.getPriceCurrencyCode());
										orderParams.put("self", map.get("self"));
										orderParams.put("roleid", map.get("roleid"));
										orderParams.put("channelid", map.get("channelid"));
										orderParams.put("serverid", map.get("serverid"));
										orderParams.put("level", map.get("level"));
										orderParams.put("viplevel", map.get("viplevel"));
										// Sends the same converted price again, as a double.
										orderParams.put("realMon", price.doubleValue());
										LJZenranexPlugin.getInstance().requestGooglePayOrder(orderParams, mGoogleOrderResultCallback);
										JoySdkLogger.d("querySkuDetailsAsync(String sku):"+price.toString());
									}
								}
					} catch (Exception e) {
						e.printStackTrace();
						show("unknown error");
					}

				}
			});

		}
	}

	/**
	 * Called with the server order map. It stores the row, then launches, records, consumes and
	 * verifies, in that order.
	 */
	public void payInGoogle(final HashMap<String, Object> map) {
		try{
			final GooglePayInfo mGooglePayInfo=savaInfo(map);
			// Without its stored row a purchase could not be rechecked later, so none is started.
			if (mGooglePayInfo == null) {
				show("The order could not be stored");
				return;
			}
			final String mSku = (String) map.get("sku");
			final String order=(String) map.get("order");
			// Must equal the value checked in onActivityResult, or the helper never receives the
			// purchase result.
			int iRequestCode = 10001;
			// The server order is passed as the developer payload, so it comes back in
			// purchase.getDeveloperPayload() and is compared below.
			mHelper.launchPurchaseFlow(this.activity, mSku, iRequestCode, new IabHelper.OnIabPurchaseFinishedListener() {
				public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
					JoySdkLogger.d("IabResult:" + result.getResponse());
					if (result.isFailure()) {
						JoySdkLogger.d("JoySdk", "Purchase finished: " + result + ", purchase: " + purchase);
						JoySdkLogger.d("JoySdk, 谷歌支付失败, 原因:" + result.getMessage());
						show(result.getMessage());
					}else{
						// A purchase for a different sku is ignored and nothing is reported.
						if(purchase.getSku().equals(mSku)){
							JoySdkLogger.d("JoySdk"+", 谷歌支付启动成功, 支付信息："+purchase.getOriginalJson()+",order: "+purchase.getDeveloperPayload());
							try {
								String googleOrder=purchase.getOrderId();
								String googleSignature=purchase.getSignature();
								String googlePurchaseData=purchase.getOriginalJson();
								String orderStr=purchase.getDeveloperPayload();
								// The stored row gets the Google data only when the payload
								// matches the order saved for it.
								if(mGooglePayInfo.getOrder().equals(orderStr)){
									mGooglePayInfo.setGoogleOrder(googleOrder);
									mGooglePayInfo.setGooglePurchaseData(googlePurchaseData);
									mGooglePayInfo.setGoogleSignature(googleSignature);
									ZenranexSdkDbManager.getInstance().updateGoogle(mGooglePayInfo);
								}
								// The map already holds sku and order; the signature and purchase
								// data are added so verifyGooglePay can send them to the server.
								map.put("googleSignature", googleSignature);
								map.put("googlePurchaseData", googlePurchaseData);
							} catch (Exception e) {
								show(e.getLocalizedMessage());
								return;
							}
							// Consuming happens before server verification. The stored row stays
							// until verification succeeds, so queryMissingOrder can retry it
							// later.
							mHelper.consumeAsync(purchase,new IabHelper.OnConsumeFinishedListener() {
								public void onConsumeFinished(Purchase purchase,IabResult result) {
									try {
										if (result.isSuccess()) {
											JoySdkLogger.d(" 商品在谷歌消费成功");
											LJZenranexPlugin.getInstance().verifyGooglePay(map,new LJZenranexPlugin.PayResultCallback(){

												@Override
												public void onPayResult(Boolean result, Object data) {
													// Every verification outcome, success or not, is
													// forwarded to the platform.
													Locojoyplatform.getInstance().onPayResult(result, "google_pay", data);
													if(result){
														// The row is removed only after the server accepts
														// the purchase.
														ZenranexSdkDbManager.getInstance().removeGoogle(mGooglePayInfo);
													}
												}
												
											});

										}else{
											JoySdkLogger.d(" 商品在谷歌消费失败，原因："+result.getMessage());
											show(result.getMessage());
										}
									} catch (Exception e) {
										e.printStackTrace();
										JoySdkLogger.e("Exception==="+e.getLocalizedMessage());
									}
								}
							});
						}
					}
					
				}
			}, order);
		}catch(Exception e){
			e.printStackTrace();
			payPrintLog();
		}
	}

	/**
	 * Every error path here ends in this call: a failed result on the "google_pay" channel, with
	 * data as the message.
	 */
	public void show(String data) {
		Locojoyplatform.getInstance().onPayResult(false, "google_pay", data);
	}

	/**
	 * The listener gets true with a List of SkuDetails, or false with a message string. Exceptions
	 * inside the async callback are only printed, and the listener is not called.
	 */
	public void querySkuDetailsAsync(final String sku,final PayQuerySkuDetailsFinishedListener listener) {
		JoySdkLogger.e(" querySkuDetailsAsync " + sku);
		try {
			if(this.checkGooglePlayService()){
				final ArrayList<String> listSku = new ArrayList<String>();
				listSku.add(sku);
				mHelper.querySkuDetailsAsync(listSku, "inapp",new IabHelper.QuerySkuDetailsFinishedListener() {
					@Override
					public void onQuerySkuDetailsFinished(IabResult iabResult,List<SkuDetails> skuDetailsList) {
						System.out.println("查询某一个商品的价格信息:" + skuDetailsList);
						try {
							if (iabResult.isFailure()) {
								JoySdkLogger.e(" 查询商品详细信息失败，原因: " + iabResult.getMessage());
								listener.onQuerySkuDetailsFinishedListener(false, iabResult.getMessage());
							}else if (iabResult.isSuccess()) {
								// An empty list on success means the sku is not configured, so it
								// is reported as a failure.
								if(skuDetailsList.size()==0){
									JoySdkLogger.e("查询商品详细信息失败，谷歌后台没有配置商品");
									listener.onQuerySkuDetailsFinishedListener(false,iabResult.getMessage());
								}else{
									listener.onQuerySkuDetailsFinishedListener(true,skuDetailsList);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			}else{
				listener.onQuerySkuDetailsFinishedListener(false, "Google framework can not be used");
			}
		} catch (Exception e) {
			listener.onQuerySkuDetailsFinishedListener(false, e.getLocalizedMessage());
		}
	}

	/**
	 * Builds the pending-order row from the map plus the current token and user id. It returns
	 * null when the insert fails, and payInGoogle stops on that.
	 */
	private GooglePayInfo savaInfo(HashMap<String, Object> map) {
		String priceCurrencyCode = (String) map.get("priceCurrencyCode");
		String priceAmountMicros = (String) map.get("priceAmountMicros");
		String sku = (String) map.get("sku");
		String order=(String) map.get("order");	
		GooglePayInfo mInfo=new GooglePayInfo();
		mInfo.setOrder(order);
		mInfo.setPriceAmountMicros(priceAmountMicros);
		mInfo.setPriceCurrencyCode(priceCurrencyCode);
		mInfo.setSku(sku);
		mInfo.setToken(Locojoyplatform.getInstance().getToken());
		mInfo.setAccountid(Locojoyplatform.getInstance().getUserID());
		return ZenranexSdkDbManager.getInstance().insertGoogle(mInfo) ? mInfo : null;
	}

	/**
	 * Returns false for any status other than SUCCESS, or when the check throws. Recoverable
	 * errors also show the Play services dialog.
	 */
	public Boolean checkGooglePlayService(){

		Boolean isAvailable = false;
		try {
			int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.activity);
			if (playServicesStatus == ConnectionResult.SUCCESS) {
				isAvailable = true;
			} else {
				if (GooglePlayServicesUtil.isUserRecoverableError(playServicesStatus)) {
					// The dialog uses request code 0, which onActivityResult does not pass on to
					// the helper.
					GooglePlayServicesUtil.getErrorDialog(playServicesStatus, this.activity, 0).show();
				} else
					JoySdkLogger.e("Unrecoverable Play Services error");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAvailable;
	}

	/**
	 * The host activity must call this from its own onActivityResult so the purchase flow launched
	 * by payInGoogle can finish.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		if (mHelper == null) {
			complain("Google initialization data loss");
			return;
		}

		// Only the purchase request code is handed to the helper; other results are ignored.
		if (requestCode == 10001) {
			try {
				mHelper.handleActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Recovers purchases that are owned but unfinished. On a successful inventory query, callback
	 * is reached through verifyCheckGooglePay whether or not any purchase is found. On a failed
	 * query, the callback is not called.
	 */
	public void queryMissingOrder(final ArrayList<String> listsku, final LJZenranexPlugin.PayResultCallback callback) {
		try {
			// The inventory query is started on the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
							try{
								JoySdkLogger.d("queryMissingOrder:"+result.getMessage());
								if (result.isFailure()) {
									JoySdkLogger.d("JoySdk"+", 查询在谷歌购买的商品失败, 原因:" + result.getMessage());
								}else{
									JoySdkLogger.d("JoySdk"+", 查询在谷歌购买的商品成功");
									JoySdkLogger.d("inventory:"+inventory.getAllOwnedSkus());
									List<Purchase> purchases=new ArrayList<Purchase>();
									for (String sku : listsku) {
										// A fresh record is built per sku. The price fields are
										// filled only when the sku has details, and the Google
										// fields only when the sku is owned.
										GooglePayInfo returnInfo = new GooglePayInfo();
										if(inventory.hasDetails(sku)){//判断该商品是否在谷歌后台被配置
											SkuDetails sd=inventory.getSkuDetails(sku);
											Log.d("JoySdk",sd.toString());
											returnInfo.setSku(sd.getSku());
											BigDecimal priceMicros =new BigDecimal(sd.getPriceAmountMicros());
										    BigDecimal microsPerUnit = new BigDecimal(1000000);
										    // Same micros conversion as in pay: 990000 micros
										    // becomes 0.99.
										    BigDecimal price = priceMicros.divide(microsPerUnit);
											returnInfo.setPriceAmountMicros(price.toString());
											returnInfo.setPriceCurrencyCode(sd.getPriceCurrencyCode());
											JoySdkLogger.d("JoySdk, 在谷歌查询到的已经购买的商品信息："+sd.toString());
										}
										if(inventory.hasPurchase(sku)){//判断该商品是否已经被购买
											Purchase purchase=inventory.getPurchase(sku);
											JoySdkLogger.d("JoySdk, 在谷歌已经购买的商品，需要去平台验证的信息："+purchase.getOriginalJson());
											//处理已经购买的商品，之后统一消耗
											returnInfo.setGoogleOrder(purchase.getOrderId());
											returnInfo.setGoogleSignature(purchase.getSignature());
											// The developer payload carries the server order set
											// in payInGoogle, which links this purchase to its
											// stored row.
											returnInfo.setOrder(purchase.getDeveloperPayload());
											returnInfo.setGooglePurchaseData(purchase.getOriginalJson());
											purchases.add(purchase);
											// The stored row is updated only when the lookup
											// returns a row with a non-empty order.
											GooglePayInfo info = ZenranexSdkDbManager.getInstance().selectGoogle(returnInfo);	
											JoySdkLogger.d("查漏单功能---查询存储数据："+info);
											if (!TextUtils.isEmpty(info.getOrder())) {
												ZenranexSdkDbManager.getInstance().updateGoogle(returnInfo);
											}
										}
									}
									// With nothing owned there is nothing to consume, so the
									// plugin rechecks stored orders straight away.
									if(purchases.size()==0){
										LJZenranexPlugin.getInstance().verifyCheckGooglePay(callback);
									}else{
										// All owned purchases are consumed in one call. The
										// per-purchase results are not checked before verification
										// is requested.
										mHelper.consumeAsync(purchases,new IabHelper.OnConsumeMultiFinishedListener() {
											@Override
											public void onConsumeMultiFinished(List<Purchase> purchases,List<IabResult> results) {
												JoySdkLogger.d(" 商品在谷歌消费成功");
												LJZenranexPlugin.getInstance().verifyCheckGooglePay(callback);
											}
										});
									}
								}
							}catch(Exception e){
								e.printStackTrace();
								JoySdkLogger.e("崩溃日志："+e.getLocalizedMessage());
							}
						}
					});
				}
			});
		} catch (Exception e) {
			// If posting the query fails, verification is still requested, so the callback is
			// reached.
			LJZenranexPlugin.getInstance().verifyCheckGooglePay(callback);
		}
	}
	/**
	 * Returns the details of many skus as a JSONArray on success, or false with a message on any
	 * failure, including an empty result.
	 */
	public void querySkus(ArrayList<String> listSkus, final PayQuerySkuDetailsFinishedListener listener) {
		try {
			mHelper.querySkuDetailsAsync(listSkus, "inapp",new IabHelper.QuerySkuDetailsFinishedListener() {
				@Override
				public void onQuerySkuDetailsFinished(IabResult iabResult,List<SkuDetails> skuDetailsList) {
					try {
						System.out.println("查询所有商品的信息:" + skuDetailsList);
						if (iabResult.isFailure()) {
							listener.onQuerySkuDetailsFinishedListener(false, iabResult.getMessage());
						}else {
							if(skuDetailsList.size()==0){
								JoySdkLogger.d("查询商品详细信息失败，谷歌后台没有配置商品");
									listener.onQuerySkuDetailsFinishedListener(false,iabResult.getMessage());
							}else{
									JSONArray skuInfoArray=new JSONArray();
									for (SkuDetails skuDetails : skuDetailsList) {
										BigDecimal priceMicros =new BigDecimal(skuDetails.getPriceAmountMicros());
										BigDecimal microsPerUnit = new BigDecimal(1000000);
										BigDecimal price = priceMicros.divide(microsPerUnit);
											JoySdkLogger.d("JoySdk, 获得谷歌后台配置的商品:"+skuDetails.toString());
											//生成返回的数据
											JSONObject skuJson=new JSONObject();
											skuJson.put("sku", skuDetails.getSku());
											skuJson.put("price", skuDetails.getPrice());
											skuJson.put("title", skuDetails.getTitle());
											skuJson.put("type", skuDetails.getType());
											// The micros are converted to a unit price string, for
											// example 1990000 becomes "1.99". The formatted
											// "price" above is passed through as given.
											skuJson.put("priceAmountMicros", price.toString());
											skuJson.put("priceCurrencyCode", skuDetails.getPriceCurrencyCode());
										skuInfoArray.put(skuJson);
									}
									listener.onQuerySkuDetailsFinishedListener(true, skuInfoArray);
							}
						}
					} catch (Exception e) {
							listener.onQuerySkuDetailsFinishedListener(false, e.getLocalizedMessage());
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			listener.onQuerySkuDetailsFinishedListener(false, e.getLocalizedMessage());
			Log.d("JoySdk", "获取谷歌后台配置的商品列表失败");
			Log.d("JoySdk", "请检查如下情况：");
			Log.d("JoySdk", "1. 请检查手机上是否有谷歌框架（可以查看是否有谷歌商店）");
			Log.d("JoySdk", "2. 请检查手机上是否有谷歌账号（可以进入谷歌商店看是否有账号）");
			Log.d("JoySdk", "3. 请检查谷歌账号是否能够支付（可以进入谷歌商店看是否有能花钱购买的app）");
			Log.d("JoySdk", "4. 请检查谷歌账号是否是测试账号（去谷歌后台查看）");
			Log.d("JoySdk", "5. 请检查谷歌账号是接收了测试邀请（去谷歌后台获取测试邀请链接打开）");
			Log.d("JoySdk", "6. 请检查APK签名是否与提交给谷歌的APK相同");
			Log.d("JoySdk", "7. 请检查APK VersionCode是否与提交给谷歌的APK相同");
			Log.d("JoySdk", "8. 请检查是否在谷歌后台正确配置了商品");
		}
	}
}
