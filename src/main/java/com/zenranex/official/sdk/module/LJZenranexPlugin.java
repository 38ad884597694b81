/*
 * Sends the SDK's login, binding, phone-account, payment and support requests to the server, and
 * turns each answer into a call on the Locojoyplatform singleton or on a callback the caller
 * supplies. Each network method builds an HttpRequest from ZenranexRequestFactory, attaches an
 * anonymous ResponseHandler and starts it on the shared HttpEngine. Most handlers count an answer
 * as success only when its text parses as JSON with an integer code of 1. Order methods write
 * server fields into the caller's map, and some of them, along with the payment checks, post an
 * in-package broadcast. The three recheck batches load stored purchase rows from
 * ZenranexSdkDbManager and send one request per row, sharing instance fields across the whole
 * batch. They delete rows the server settles and report the confirmed rows once every request has
 * answered.
 */
package com.zenranex.official.sdk.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.db.GashPayInfo;
import com.zenranex.official.sdk.db.GooglePayInfo;
import com.zenranex.official.sdk.db.ZenranexSdkDbHelper;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.official.sdk.db.MyCardPayInfo;
import com.zenranex.official.sdk.factory.ZenranexRequestFactory;
import com.zenranex.official.sdk.http.HttpEngine;
import com.zenranex.official.sdk.http.HttpRequest;
import com.zenranex.official.sdk.http.ResponseHandler;
import com.zenranex.official.sdk.http.exception.ApiErrorException;
import com.zenranex.official.sdk.listener.LJCallback;
import com.zenranex.official.sdk.listener.LJCostemServiceCallback;
import com.zenranex.official.sdk.listener.PhoneResultCallbck;
import com.zenranex.official.sdk.utils.DeviceId;
import com.zenranex.official.sdk.utils.JoySdkLogger;
import com.zenranex.official.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance holds the recheck batch state declared further down, so every caller and
 * every handler of a batch reads and writes the same lists and counters.
 */
public class LJZenranexPlugin {
	private static LJZenranexPlugin instance;
	ZenranexSdkDbHelper mDbHelper;

	/**
	 * Creates the instance on the first call and returns that same object on every later call, so
	 * the batch fields keep their values from one batch to the next.
	 */
	public static LJZenranexPlugin getInstance() {
		if (instance == null) {
			instance = new LJZenranexPlugin();
		}
		return instance;
	}

	//获取设备ID（有Google服务时为ADID）
	public String getDeviceID() {
		String deviceId = "";
		// When Google Play services are present, the advertising id is returned directly and is
		// not written to SPUtils here. quickLogin stores it afterwards.
		if (LJGooglePlugin.getInstance().isGooglePlayService(Locojoyplatform.getInstance().getActivity())) {
			deviceId = LJGooglePlugin.getInstance().getADID(Locojoyplatform.getInstance().getActivity());
		}else {
			// Without Google Play services, a previously stored id is reused, so later calls
			// return the same value. Only when nothing is stored yet is a new id generated by
			// DeviceId and saved for next time.
			deviceId = SPUtils.getDeviceId(Locojoyplatform.getInstance().getActivity());
			System.out.println("SPUtils deviceId ==== "+deviceId);
			if (TextUtils.isEmpty(deviceId)) {
				DeviceId deviceObject = new DeviceId();
				deviceId = deviceObject.getDeviceId(Locojoyplatform.getInstance().getActivity());
				System.out.println("deviceId ==== "+deviceId);
				SPUtils.setDeviceId(Locojoyplatform.getInstance().getActivity(), deviceId);
				System.out.println("SPUtils.getDeviceId(Locojoyplatform.getInstance().getActivity()) ==== "+SPUtils.getDeviceId(Locojoyplatform.getInstance().getActivity()));
			}
		}
		// The result can be empty or null, for example when getADID yields nothing. quickLogin
		// treats that case as a device without Google services.
		return deviceId;
	}

	/**
	 * Guest login keyed on the device id. The work runs on a new thread, and the outcome is
	 * reported only through Locojoyplatform.onLoginResult with LoginOrBindType.EXPRESS, never
	 * returned to the caller.
	 */
	public void quickLogin(final Activity activity) {
		System.out.println("quickLogin 哈哈哈");
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						break;

					default:
						break;
				}
			};
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				System.out.println("Thread ADID:");
				// getDeviceID runs on this worker thread, not on the thread that called
				// quickLogin.
				final String deviceId = getDeviceID();
				// This is read before the setDeviceId below overwrites it, so the request carries
				// both the fresh id and whatever was stored before. When getDeviceID took the
				// SPUtils path, the two values are equal. On the Google path, the old value may
				// differ or be empty on first use.
				String oldDeviceId =SPUtils.getDeviceId(activity);
				System.out.println("handleMessage ADID:"+deviceId);
				// TextUtils.isEmpty also covers null. In that case no request is sent and failure
				// is reported with a fixed message.
				if (TextUtils.isEmpty(deviceId)) {
					Log.d("LJZenranexPlugin", "This device does not support Google services");
					Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.EXPRESS, "This device does not support Google services");
				}else {
					// The id is stored before the request starts, so it stays saved even if the
					// login then fails.
					SPUtils.setDeviceId(activity, deviceId);
					HttpRequest httpRequest = ZenranexRequestFactory.createTouristLogin(deviceId,oldDeviceId);
					httpRequest.setResponseHandler(new ResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							try {
								JoySdkLogger.d("onSuccess="+content);
								// Success needs non-empty content that parses as JSON with an
								// integer code of 1. For example, an answer with code 0, or plain
								// text that is not JSON, ends in a failure report that carries the
								// raw content.
								if (content != null && !"".equals(content)) {
									JSONObject jsonObject = new JSONObject(content.toString());
									int code = jsonObject.getInt("code");
									if (code == 1) {
										Locojoyplatform.getInstance().onLoginResult(true, LoginOrBindType.EXPRESS, content);
									} else {
										Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.EXPRESS, content);
									}
								} else {
									Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.EXPRESS, content);
								}
							} catch (Exception e) {
								Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.EXPRESS, content);
							}
						}

						@Override
						public void onFailure(Exception error) {
							super.onFailure(error);
							// This passes the exception object itself, while tokenLogin and
							// loginThird pass only its localized message.
							Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.EXPRESS, error);
						}

						@Override
						public void onBadConnected() {
							super.onBadConnected();
							Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.EXPRESS, "Network connection failed");
						}

					});
					httpRequest.start(HttpEngine.getHttpEngine());
				}
			}
		}).start();
	}

	/**
	 * Logs in again with the activity, token and login type that Locojoyplatform already holds.
	 */
	public void tokenLogin() {
		tokenLogin(Locojoyplatform.getInstance().getActivity(), Locojoyplatform.getInstance()
				.getToken(), Locojoyplatform.getInstance().getIsloginType());
	}

	public void tokenLogin(final Activity activity, String token, final int
			loginType) {
		System.out.println("获取token:"+token);
		// Only the token goes into the request. loginType is not sent and is only passed back in
		// every onLoginResult call below.
		HttpRequest httpRequest = ZenranexRequestFactory.createTokenLogin(token);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					JoySdkLogger.d("onSuccess="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							Locojoyplatform.getInstance().onLoginResult(true, loginType, content);
						} else {
							Locojoyplatform.getInstance().clearLoginUserMsg();
							Locojoyplatform.getInstance().onLoginResult(false, loginType, content);
						}
					} else {
						Locojoyplatform.getInstance().onLoginResult(false, loginType, content);
					}
				} catch (Exception e) {
					Locojoyplatform.getInstance().onLoginResult(false, loginType, content);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// getLocalizedMessage may be null, and onLoginResult then receives null as its
				// payload.
				Locojoyplatform.getInstance().onLoginResult(false, loginType, error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				Locojoyplatform.getInstance().onLoginResult(false, loginType, "Network connection failed");
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	public void loginThird(final int loginType,final String openid) {
		// loginType is sent to the server together with openid, and it is also the type reported
		// back with the login result.
		HttpRequest httpRequest = ZenranexRequestFactory.createThirdLogin(loginType,openid);
		httpRequest.setResponseHandler(new ResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				JoySdkLogger.d("loginThird="+loginType+"  "+openid);
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					JoySdkLogger.d("uploadCrashLogReq="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							Locojoyplatform.getInstance().onLoginResult(true, loginType, content);
						} else {
							Locojoyplatform.getInstance().onLoginResult(false, loginType, content);
						}
					} else {
						Locojoyplatform.getInstance().onLoginResult(false, loginType, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Locojoyplatform.getInstance().onLoginResult(false, loginType, content);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				JoySdkLogger.d("uploadCrashLogReq="+error.toString());
				Locojoyplatform.getInstance().onLoginResult(false, loginType, error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				JoySdkLogger.d("uploadCrashLogReq=================onBadConnected");
				Locojoyplatform.getInstance().onLoginResult(false, loginType, "Network connection failed");
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	public void logout() {
		// Sends the platform's current token. Every outcome is reduced to a boolean for
		// onLogoutResult, and every non-success path, including empty or unparsable content,
		// reports false. Nothing local is cleared in this method.
		HttpRequest httpRequest = ZenranexRequestFactory.createLogOut(Locojoyplatform.getInstance().getToken());
		httpRequest.setResponseHandler(new ResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("content:"+content);
				try {
					JoySdkLogger.d("onSuccess="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							Locojoyplatform.getInstance().onLogoutResult(true);
						} else {
							Locojoyplatform.getInstance().onLogoutResult(false);
						}
					} else {
						Locojoyplatform.getInstance().onLogoutResult(false);
					}
				} catch (Exception e) {
					Locojoyplatform.getInstance().onLogoutResult(false);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				Locojoyplatform.getInstance().onLogoutResult(false);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				Locojoyplatform.getInstance().onLogoutResult(false);
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	public void bindThird(final int type,final String openid,final String userId) {
		// Bind and unbind both report through onBindResult with the same type. A bindType entry
		// with the value bind or unBind is therefore added to the parsed response so the receiver
		// can tell them apart.
		HttpRequest httpRequest = ZenranexRequestFactory.createThirdBind(type,openid,userId);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					JoySdkLogger.d("uploadCrashLogReq="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						// The key is added after getInt. If code is missing, getInt throws first
						// and the catch reports the raw content string instead of a JSONObject.
						jsonObject.put("bindType", "bind");
						if (code == 1) {
							// On a parsed answer the payload is the JSONObject itself, with
							// bindType added, not the original text.
							Locojoyplatform.getInstance().onBindResult(true, type, jsonObject);
						} else {
							Locojoyplatform.getInstance().onBindResult(false, type, jsonObject);
						}
					} else {
						// An empty answer is reported with a fixed text, not with the content.
						Locojoyplatform.getInstance().onBindResult(false, type, "bind result is null ");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Locojoyplatform.getInstance().onBindResult(false, type, content);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				Locojoyplatform.getInstance().onBindResult(false, type, error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				Locojoyplatform.getInstance().onBindResult(false, type, "Network connection failed");
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	public void unBindThird(final int type,final String openid,final String userId) {
		HttpRequest httpRequest = ZenranexRequestFactory.createThirdUnBind(type,openid,userId);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				JoySdkLogger.d("unBindThird="+type+"  "+userId);
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					JoySdkLogger.d("uploadCrashLogReq="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						// Here bindType is added before code is read, so a failed getInt still
						// happens after the put. The catch reports the raw content either way.
						jsonObject.put("bindType", "unBind");
						int code = jsonObject.getInt("code");
						if (code == 1) {
							Locojoyplatform.getInstance().onBindResult(true, type, jsonObject);
						} else {
							Locojoyplatform.getInstance().onBindResult(false, type, jsonObject);
						}
					} else {
						Locojoyplatform.getInstance().onBindResult(false, type, "unBind result is null ");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Locojoyplatform.getInstance().onBindResult(false, type, content);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				JoySdkLogger.d("uploadCrashLogReq="+error.toString());
				Locojoyplatform.getInstance().onBindResult(false, type, error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				JoySdkLogger.d("uploadCrashLogReq=================onBadConnected");
				Locojoyplatform.getInstance().onBindResult(false, type, "Network connection failed");
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}


	public void requestGooglePayOrder(final HashMap<String, Object> map, final OrderResultCallback listener) {
		// Creates a server order for a Google purchase. The caller's map is mutated and then
		// handed back through the listener.
		HttpRequest httpRequest = ZenranexRequestFactory.createRequestGooglePayOrder(map);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					JoySdkLogger.d("uploadCrashLogReq="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							String order = jsonObject.getString("order");
							// The order id is put before orderResult, so the listener sees it in
							// the map it receives.
							map.put("order", order);
							// After the listener returns, a type 1 broadcast is sent. It reads sku
							// and priceAmountMicros as String and realMon as Double, so the caller
							// must store these entries with those types.
							listener.orderResult(true, map);
							//把支付信息通过广播发送给boss
							sendBossBroadcastRequestOrder(order, (String)map.get("sku"), (String)map.get("priceAmountMicros"), (String)map.get("priceCurrencyCode"), (Double)map.get("realMon"), "Google");
						} else {
							listener.orderResult(false, content);
						}
					} else {
						listener.orderResult(false, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.orderResult(false, content);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// Failure payloads differ by path. onFailure passes the exception, while an empty,
				// rejected or unparsable answer passes the raw content.
				listener.orderResult(false, error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				// A bad connection reports an ApiErrorException of type NetworkError rather than
				// text.
				listener.orderResult(false, new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	public void requestMyCardPayOrder(final HashMap<String, Object> map, final OrderResultCallback listener) {
		HttpRequest httpRequest = ZenranexRequestFactory.createRequestMyCardPayOrder(map);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					JoySdkLogger.d("uploadCrashLogReq="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							// Each getString throws JSONException when its key is missing. The
							// catch then reports failure with the raw content, and any keys
							// already put stay in map.
							map.put("order", jsonObject.getString("order"));
							map.put("message", jsonObject.getString("message"));
							map.put("mycardauth", jsonObject.getString("mycardauth"));
							map.put("mycardtradeseq", jsonObject.getString("mycardtradeseq"));
							// The broadcast that follows takes the order from the response but
							// reads price, currency and realMon from the caller's map.
							listener.orderResult(true, map);
							//把支付信息通过广播发送给boss
							sendBossBroadcastRequestOrder(jsonObject.getString("order"), (String)map.get("sku"), (String)map.get("price"), (String)map.get("currency"), (Double)map.get("realMon"), "MyCard");
						} else {
							listener.orderResult(false, content);
						}
					} else {
						listener.orderResult(false, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.orderResult(false, content);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				listener.orderResult(false, error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				listener.orderResult(false, new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	public void verifyMyCardPay(final HashMap<String, Object> map, final PayResultCallback callback) {
		JoySdkLogger.d("进行智冠支付验证");
		// Single MyCard payment check. Both the accepted and the rejected answers hand back the
		// same map, so only the boolean tells them apart.
		HttpRequest httpRequest = ZenranexRequestFactory.createVerifyMyCardPay(map);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					JoySdkLogger.d("uploadCrashLogReq="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							callback.onPayResult(true, map);
							// A type 2 broadcast is sent with map's order only after the callback
							// has been told of the success.
							sendBossBroadcastPayOrder((String)map.get("order"));
						} else {
							callback.onPayResult(false, map);
						}
					} else {
						callback.onPayResult(false, map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Error payloads vary: the message text on a parse error or onFailure, and an
					// ApiErrorException on a bad connection.
					callback.onPayResult(false, e.getLocalizedMessage());
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onPayResult(false, error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onPayResult(false, new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	/**
	 * Stored MyCard rows of the current recheck batch. Handlers remove settled rows from this list
	 * while other requests of the batch are still outstanding.
	 */
	List<MyCardPayInfo> myCardInfoList;
	/**
	 * MyCard rows confirmed in the current batch. The callback receives this very list object, so
	 * the next batch's clear() empties what an earlier callback was given.
	 */
	List<MyCardPayInfo> myCardList = new ArrayList<>();
	/** Rows of the MyCard batch that have not answered yet. */
	int myCardWaiting;
	/**
	 * Starts a MyCard recheck over every stored row. An empty table sends no request, and the
	 * callback is never called.
	 */
	public void verifyCheckMyCardPay( final PayResultCallback callback) {
		 
		// Clears the previous batch's list object before the field is replaced, so any handler
		// still holding that object sees it empty.
		if(myCardInfoList!=null){
			myCardInfoList.clear();
		}
		myCardList.clear();
		myCardInfoList = ZenranexSdkDbManager.getInstance().selectMycardList();
		// The counter is set to the full row count before any request starts. With 3 rows, each
		// answer decrements it, and the third takes it from 1 to 0 and ends the batch.
		myCardWaiting = myCardInfoList.size();
		for (int i = 0; i < myCardInfoList.size(); i++) {
			verifyCheckMyCardPay(myCardInfoList, myCardInfoList.get(i), callback);
		}
		  
	}

	/**
	 * Stored GASH rows of the current recheck batch, shrunk by the handlers as rows settle.
	 */
	List<GashPayInfo> gashInfoList;
	/**
	 * GASH rows confirmed in the current batch. This same list object is passed to the callback
	 * and is cleared by the next batch.
	 */
	List<GashPayInfo> gashList = new ArrayList<GashPayInfo>();
	/** Rows of the GASH batch that have not answered yet. */
	int gashWaiting;
	public void verifyGashPay(final HashMap<String, Object> map, final PayResultCallback callback) {
		JoySdkLogger.d("进行GASH支付验证");
		// Single GASH payment check, with the same result shapes as verifyMyCardPay.
		HttpRequest httpRequest = ZenranexRequestFactory.createVerifyGashPay(map);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					JoySdkLogger.d("uploadCrashLogReq==="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							callback.onPayResult(true, map);
							//把验证结果通过广播通知给boss
							sendBossBroadcastPayOrder((String)map.get("order"));
						} else {
							callback.onPayResult(false, map);
						}
					} else {
						callback.onPayResult(false, map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onPayResult(false, e.getLocalizedMessage());
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onPayResult(false, error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onPayResult(false, new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	/**
	 * Starts a GASH recheck over every stored row. With no stored rows nothing is sent and the
	 * callback never fires.
	 */
	public void verifyCheckGashPay(final PayResultCallback callback) {
		if(gashInfoList!=null){
			gashInfoList.clear();
		}
		gashList.clear();
		gashInfoList = ZenranexSdkDbManager.getInstance().selectGashList();
		// Set before the first request so that no answer can count down from a stale value.
		gashWaiting = gashInfoList.size();
		for (int i = 0; i < gashInfoList.size(); i++) {
			verifyCheckGashPay(gashInfoList, gashInfoList.get(i), callback);
		}
	}

	/**
	 * Rechecks one stored GASH order. rows is the same list object as gashInfoList, and
	 * the branches below remove rows from it. The batch is complete once gashWaiting, counted
	 * down by every answer, reaches 0.
	 */
	public void verifyCheckGashPay(final List<GashPayInfo> rows, final GashPayInfo bean,
								   final PayResultCallback callback) {
		JoySdkLogger.d("进行Gash支付漏单验证");
		// Token choice works in three steps. A row owned by the logged-in user uses the current
		// session token. Otherwise the row's saved token is used, and if that is empty, the
		// current token again. Example: row account A, current user B and an empty saved token
		// give B's current token.
		String token = bean.getToken();
		String accountid = bean.getAccountid();
		if (accountid != null && !"".equals(accountid) && accountid.equals(Locojoyplatform.getInstance().getUserID())) {
			token = Locojoyplatform.getInstance().getToken();
		}
		HttpRequest httpRequest = ZenranexRequestFactory.createVerifyCheckGashPay(bean, TextUtils.isEmpty(token) ? Locojoyplatform
				.getInstance().getToken() : token);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					JoySdkLogger.d("uploadCrashLogReq="+content);
					// Empty content takes neither branch and deletes nothing, but it still counts
					// as an answer in the countdown below.
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							// A confirmed row is collected for the callback, dropped from the
							// batch list and deleted from the database, and only then is the type
							// 2 broadcast sent.
							gashList.add(bean);
							gashInfoList.remove(bean);
							ZenranexSdkDbManager.getInstance().removeGash(bean);
							//把验证结果通过广播通知给boss
							sendBossBroadcastPayOrder(bean.getOrder());
						} else {
							// A rejected row is deleted only when its account id equals the
							// logged-in user's. Rows of other users stay stored for a later batch.
							if (Locojoyplatform.getInstance().getUserID()
									.equals(bean.getAccountid())) {
								gashInfoList.remove(bean);
								ZenranexSdkDbManager.getInstance().removeGash(bean);
							}
						}
					}
					// Reports once every row of the batch has answered (failures and network
					// errors count as answers too), and only if some success was collected.
					if (--gashWaiting == 0 && gashList.size
							() > 0) {
						callback.onPayResult(true, gashList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// The parse or getInt failure happens before the countdown in onSuccess, so
					// routing it to onFailure counts this row exactly once.
					onFailure(e);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// Failures count as answers but are never reported on their own. If every row
				// fails, the callback is never called.
				if (--gashWaiting == 0 && gashList.size() > 0) {
					callback.onPayResult(true, gashList);
				}
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				// A bad connection is routed through onFailure so that it is counted too.
				onFailure(new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	/**
	 * Same flow as the GASH recheck. rows is the shared myCardInfoList, and the batch is
	 * complete once myCardWaiting, counted down by every answer, reaches 0.
	 */
	public void verifyCheckMyCardPay(final List<MyCardPayInfo> rows, final MyCardPayInfo bean,
									 final PayResultCallback callback) {
		// MyCard recheck for one stored row, driven by verifyCheckMyCardPay(callback).
		JoySdkLogger.d("进行智冠支付漏单验证");
		String token = bean.getToken();
		String accountid = bean.getAccountid();
		// Same token choice as the GASH recheck. Example: a row whose account id matches the
		// current user always uses the live session token, even if another token was saved with
		// it.
		if (accountid != null && !"".equals(accountid) && accountid.equals(Locojoyplatform.getInstance().getUserID())) {
			token = Locojoyplatform.getInstance().getToken();
		}
		HttpRequest httpRequest = ZenranexRequestFactory.createVerifyCheckMyCardPay(bean, TextUtils.isEmpty(token) ? Locojoyplatform
				.getInstance().getToken() : token);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					JoySdkLogger.d("uploadCrashLogReq="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							// On confirmation the row is added to the result list and removed from
							// both the batch list and the database before the broadcast.
							myCardList.add(bean);
							myCardInfoList.remove(bean);
							ZenranexSdkDbManager.getInstance().removeMyCard(bean);
							sendBossBroadcastPayOrder(bean.getOrder());
						} else {

							// Only rows belonging to the logged-in user are deleted on rejection.
							// Rows whose account id differs, or is missing, remain in storage.
							if (Locojoyplatform.getInstance().getUserID()
									.equals(bean.getAccountid())) {
								myCardInfoList.remove(bean);
								ZenranexSdkDbManager.getInstance().removeMyCard(bean);
							}
						}

					}
					// Fires once every row of the batch has answered (failures and network errors
					// count as answers too), and only if at least one MyCard order was confirmed.
					if (--myCardWaiting == 0 && myCardList
							.size() > 0) {
						callback.onPayResult(true, myCardList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// This row has not been counted yet, so handing the parse error to onFailure
					// decrements myCardWaiting once.
					onFailure(e);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// Failed rows are not listed anywhere. They only bring the batch closer to
				// completion.
				if (--myCardWaiting == 0 && myCardList.size() > 0) {
					callback.onPayResult(true, myCardList);
				}
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				onFailure(new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	/**
	 * Creates a P99 order and copies six response fields into map. Unlike the Google, MyCard and
	 * GASH order methods, no broadcast is sent.
	 */
	public void requestP99PayOrder(final HashMap<String, Object> map, final OrderResultCallback listener) {
		HttpRequest httpRequest = ZenranexRequestFactory.createRequestP99PayOrder(map);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					JoySdkLogger.d("uploadCrashLogReq111="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							// getString throws on any missing key, which sends control to the
							// catch with earlier keys already in map. data and url are copied as
							// strings even if the server sent other JSON types.
							map.put("message", jsonObject.getString("message"));
							map.put("data", jsonObject.getString("data"));
							map.put("url", jsonObject.getString("url"));
							map.put("order", jsonObject.getString("order"));
							map.put("money", jsonObject.getString("money"));
							map.put("currency", jsonObject.getString("currency"));
							listener.orderResult(true, map);
						} else {
							listener.orderResult(false, content);
						}
					} else {
						listener.orderResult(false, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.orderResult(false, content);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				listener.orderResult(false, error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				listener.orderResult(false, new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	public void requestGashPayOrder(final HashMap<String, Object> map, final OrderResultCallback listener) {
		HttpRequest httpRequest = ZenranexRequestFactory.createRequestGASHPayOrder(map);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					JoySdkLogger.d("uploadCrashLogReq111="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							map.put("order", jsonObject.getString("order"));
							map.put("message", jsonObject.getString("message"));
							// The response token is stored under both gashauth and token.
							map.put("gashauth", jsonObject.getString("token"));
							map.put("token", jsonObject.getString("token"));
							map.put("money", jsonObject.getString("money"));
							// currency is overwritten with the server's value, so the broadcast
							// below carries the server's currency. price and realMon still come
							// from the caller.
							map.put("currency", jsonObject.getString("currency"));
							listener.orderResult(true, map);
							//把支付信息通过广播发送给boss
							sendBossBroadcastRequestOrder(jsonObject.getString("order"), (String)map.get("sku"), (String)map.get("price"), (String)map.get("currency"), (Double)map.get("realMon"), "Gash");
						} else {
							listener.orderResult(false, content);
						}
					} else {
						listener.orderResult(false, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.orderResult(false, content);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				listener.orderResult(false, error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				listener.orderResult(false, new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * result is true only together with the updated map. On false, object may be the raw content,
	 * the exception from onFailure, or an ApiErrorException for a bad connection.
	 */
	public interface OrderResultCallback {
		void orderResult(Boolean result, Object object);
	}

	public void verifyGooglePay(final HashMap<String, Object> map, final PayResultCallback callback) {
		JoySdkLogger.d("进行谷歌支付验证");
		// Six entries are cast to String. A non-String value throws ClassCastException here,
		// before any request is built.
		String order = (String)map.get("order");
		String sku = (String)map.get("sku");
		String priceAmountMicros = (String)map.get("priceAmountMicros");
		String priceCurrencyCode = (String)map.get("priceCurrencyCode");
		String googleSignature = (String)map.get("googleSignature");
		String googlePurchaseData = (String)map.get("googlePurchaseData");
		HttpRequest httpRequest = ZenranexRequestFactory.createVerifyGooglePay(order, sku, priceAmountMicros, priceCurrencyCode, googleSignature, googlePurchaseData);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				
				try {
					JoySdkLogger.d("uploadCrashLogReq="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							// The callback is told first, and then a type 2 broadcast is sent with
							// map's order.
							callback.onPayResult(true, map);
							sendBossBroadcastPayOrder((String)map.get("order"));
						} else {
							callback.onPayResult(false, map);
						}
					} else {
						callback.onPayResult(false, map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onPayResult(false, e.getLocalizedMessage());
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onPayResult(false, error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onPayResult(false, new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	/**
	 * Rows of the current Google recheck batch. Unlike the GASH and MyCard lists, no handler
	 * removes entries from it.
	 */
	List<GooglePayInfo> googleInfoList;
	/**
	 * Google rows confirmed in the current batch, passed to the callback as this same list object.
	 */
	List<GooglePayInfo> callbackList = new ArrayList<GooglePayInfo>();
	/**
	 * Loads every stored Google purchase and rechecks each one. googleInfoList, callbackList and
	 * answeredRows are instance fields, so calling this again while an earlier batch is still
	 * answering clears the collections that batch is counting on.
	 */
	public void verifyCheckGooglePay(final PayResultCallback callback) {
		if(googleInfoList!=null){
			googleInfoList.clear();
		}
		
		callbackList.clear();
		// answeredRows must be empty before the new rows are sent, because completion compares its
		// size with the row count.
		answeredRows.clear();
		// An empty table sends no request, and the callback is never called.
		googleInfoList = ZenranexSdkDbManager.getInstance().selectGoogleList();
		for (int i = 0; i < googleInfoList.size(); i++) {
			verifyCheckGooglePay(googleInfoList, googleInfoList.get(i), callback);
		}
		 
	}
	/**
	 * Holds the index of each answered row. Only the size of this list is read.
	 */
	List<Integer> answeredRows = new ArrayList<Integer>();
	/**
	 * Rechecks one stored Google purchase. All rows from the batch run at the same time, each with
	 * its own request. Completion is counted through answeredRows, which holds one entry per
	 * answered row, failed ones included. This works only because rows is never shrunk here, so its size
	 * stays the number of rows sent.
	 */
	private void verifyCheckGooglePay(final List<GooglePayInfo> rows, final GooglePayInfo bean,
									  final PayResultCallback callback) {
		JoySdkLogger.d("进行谷歌支付验证");
		System.out.println("进行谷歌支付验证");
		String order = bean.getOrder();
		String sku = bean.getSku();
		String priceAmountMicros = bean.getPriceAmountMicros();
		String priceCurrencyCode = bean.getPriceCurrencyCode();
		String googleSignature = bean.getGoogleSignature();
		String googlePurchaseData = bean.getGooglePurchaseData();
		String token = bean.getToken();
		String accountid = bean.getAccountid();
		// Same token choice as the GASH and MyCard rechecks: the live session token for the
		// current user's rows, otherwise the stored token, falling back to the live one.
		if (accountid != null && !"".equals(accountid) && accountid.equals(Locojoyplatform.getInstance().getUserID())) {
			token = Locojoyplatform.getInstance().getToken();
		}
		HttpRequest httpRequest = ZenranexRequestFactory.createVerifyCheckGooglePay(TextUtils.isEmpty(token) ? Locojoyplatform
				.getInstance().getToken() : token, order, sku, priceAmountMicros,
				priceCurrencyCode, googleSignature, googlePurchaseData);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					System.out.println("uploadCrashLogReq="+content);
					JoySdkLogger.d("uploadCrashLogReq="+content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							// A confirmed row is collected and deleted from the database before
							// the type 2 broadcast.
							callbackList.add(bean);
							System.out.println("移除存储中支付成功的谷歌订单信息："+bean);
							ZenranexSdkDbManager.getInstance().removeGoogle(bean);
							sendBossBroadcastPayOrder(bean.getOrder());
						} else {
							System.out.println("判断是否存在谷歌订单");
							// A rejected row is deleted only if it has no Google signature and
							// belongs to the logged-in user. Signed purchases and other users'
							// rows stay in the database for a later recheck, as do rows with no
							// account id.
							if (TextUtils.isEmpty(bean.getGoogleSignature()) && Locojoyplatform.getInstance().getUserID()
									.equals(bean.getAccountid())) {
								System.out.println("移除没有支付成功的订单信息："+bean);
								ZenranexSdkDbManager.getInstance().removeGoogle(bean);
							}
						}

					}
					// indexOf can return the same index for equal rows, but only the number of
					// entries matters. Example: 4 rows answered with success, failure, success and
					// a network error reach size 4 on the last answer and report the 2 confirmed
					// rows.
					answeredRows.add(rows.indexOf(bean));
					System.out.println(rows.size()+"  "+answeredRows.size()+" "+(callbackList.size()>0));
					System.out.println("最后一个请求完成，返回结果："+callbackList);
					//最后一个请求完成，返回结果
					if (rows.size() == answeredRows.size() && callbackList.size() > 0) {
						System.out.println("最后一个请求完成，返回结果："+callbackList);
						callback.onPayResult(true, callbackList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// The JSON error is thrown before answeredRows.add, so onFailure adds the
					// single entry for this row.
					onFailure(e);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				System.out.println("onFailure---查漏单失败"+error.getLocalizedMessage());
				// Failures add an entry like successes do, so they still count toward completion.
				answeredRows.add(rows.indexOf(bean));
				if (rows.size() == answeredRows.size() && callbackList.size() > 0) {
					callback.onPayResult(true, callbackList);
				}
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				onFailure(new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	/**
	 * Sent as type 1 right after an order is created. setPackage limits delivery to receivers in
	 * this app's own package. priceAmountMicros goes through Double.valueOf, so a null or
	 * non-numeric value throws. That exception, like one from a null activity, is swallowed by the
	 * empty catch and never reaches the caller.
	 */
	private void sendBossBroadcastRequestOrder(String order, String sku, String priceAmountMicros, String priceCurrencyCode, Double realMon, String payType) {
		try {
			Intent intent = new Intent();
			intent.setAction("com.zenranex.sdk.boss");
			intent.putExtra("type", 1);
			intent.putExtra("order", order);
			intent.putExtra("iapId", sku);
			intent.putExtra("monAmnt", Double.valueOf(priceAmountMicros));
			intent.putExtra("monType", priceCurrencyCode);
			intent.putExtra("realMon", realMon);
			intent.putExtra("payType", payType);
			Activity activity = Locojoyplatform.getInstance().getActivity();
			intent.setPackage(activity.getPackageName());
			activity.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}
	/**
	 * Sent as type 2 after a payment is confirmed, by a single check or by a recheck, and carries
	 * only the order id.
	 */
	private void sendBossBroadcastPayOrder(String order) {
		try {
			Intent intent = new Intent();
			intent.putExtra("type", 2);
			intent.setAction("com.zenranex.sdk.boss");
			intent.putExtra("order", order);
			Activity activity = Locojoyplatform.getInstance().getActivity();
			intent.setPackage(activity.getPackageName());
			activity.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Single checks pass map as object, and failures pass text or an exception. The recheck
	 * batches call this only with true and a List of confirmed rows.
	 */
	public interface PayResultCallback {
		void onPayResult(Boolean result, Object object);
	}
	/**
	 * 获取手机注册验证码
	 * 
	 * @param phoneNumber
	 * @param callback
	 */
	public void createPhoneRegisterGetVerificationCode(String phoneNumber,
			final PhoneResultCallbck callback) {
		// callback must not be null. It receives the raw response text for both accepted and
		// rejected answers, so the caller parses the details itself.
		HttpRequest httpRequest = ZenranexRequestFactory.createPhoneRegisterGetVerificationCode(phoneNumber);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("LJZenranexPlugin", "获取注册验证码createPhoneRegisterGetVerificationCode:" + content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							callback.onPhoneResult(true, content.toString());
						} else {
							callback.onPhoneResult(false, content.toString());
						}
					} else {
						// getResultJSONObject returns the plain text passed in, so this payload is
						// a message, not the server's JSON.
						callback.onPhoneResult(false, getResultJSONObject("result is null"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onPhoneResult(false, e.getLocalizedMessage());

				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onPhoneResult(false, error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onPhoneResult(false, getResultJSONObject("Network connection failure"));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 手机注册
	 * 
	 * @param phoneNumber
	 * @param verificationCode
	 * @param newPassword
	 * @param callback
	 */
	public void createPhoneRegister(String phoneNumber, String verificationCode,
			String newPassword, final PhoneResultCallbck callback) {
		// Phone registration, reported only to the callback, which must not be null. No login
		// result is sent to Locojoyplatform here.
		HttpRequest httpRequest = ZenranexRequestFactory.createPhoneRegister(
				phoneNumber, verificationCode, newPassword);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("LJZenranexPlugin", "手机号注册createPhoneRegister:" + content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							callback.onPhoneResult(true, content.toString());
						} else {
							callback.onPhoneResult(false, content.toString());
						}
					} else {
						callback.onPhoneResult(false, getResultJSONObject("result is null"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onPhoneResult(false, e.getLocalizedMessage());
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onPhoneResult(false, error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onPhoneResult(false, getResultJSONObject("Network connection failure"));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	
	
	/**
	 * 手机号登录
	 * 
	 * @param account
	 * @param password
	 */
	public void createPhoneLogin(String account,
			String password) {
		// Passes a null callback, so the result reaches only onLoginResult.
		createPhoneLogin(account, password, null);
	}
	
	/**
	 * 手机号登录
	 * 
	 * @param account
	 * @param password
	 * @param callback
	 */
	public void createPhoneLogin(String account,
			String password, final PhoneResultCallbck callback) {
		// Reports to Locojoyplatform with LoginOrBindType.PHONE and to the optional callback. On
		// success the callback is told first; on failure the platform is told first.
		HttpRequest httpRequest = ZenranexRequestFactory.createPhoneLogin(
				account, password);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("LJZenranexPlugin", "手机号登陆 createPhoneLogin:" + content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(
								content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							if (callback!=null) {
								callback.onPhoneResult(true, content.toString());
							}
							Locojoyplatform.getInstance().onLoginResult(true, LoginOrBindType.PHONE, content);
						} else {
							Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.PHONE, content);
							if (callback!=null) {
								callback.onPhoneResult(false, content.toString());
							}
						}
					} else {
						Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.PHONE, content);
						if (callback!=null) {
							// String.valueOf turns a null content into the text null instead of
							// throwing.
							callback.onPhoneResult(false, String.valueOf(content));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.PHONE, content);
					if (callback!=null) {
						// content is non-null here, because a JSONException can only come from the
						// non-empty branch.
						callback.onPhoneResult(false,content.toString());
					}
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				JoySdkLogger.d("uploadCrashLogReq="+error.toString());
				Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.PHONE, error.getLocalizedMessage());
				if (callback!=null) {
					callback.onPhoneResult(false, error.getLocalizedMessage());
				}
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				JoySdkLogger.d("uploadCrashLogReq=================onBadConnected");
				Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.PHONE, "Network connection failed");
				if (callback!=null) {
					callback.onPhoneResult(false,"Network connection failed");
				}
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	
	/**
	 * 手机注册绑定(已有帐号登录时)
	 * 
	 * @param phoneNumber
	 * @param verificationCode
	 * @param newPassword
	 * @param isRegister
	 * @param currentUserToken
	 * @param callback
	 */
	public void createPhoneBind(String phoneNumber, String verificationCode,
			String newPassword,Boolean isRegister,String currentUserToken, PhoneResultCallbck callback) {
		// Bind results are reported with 10001, the same type the phone login uses.
		// callback is not called on any path.
		HttpRequest httpRequest = ZenranexRequestFactory.createPhoneBind(
				phoneNumber, verificationCode, newPassword,isRegister,currentUserToken);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("LJZenranexPlugin", "手机号登陆 createPhoneLogin:" + content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(
								content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							// Both outcomes pass the raw content, unlike bindThird, which passes a
							// parsed JSONObject with a bindType entry.
							Locojoyplatform.getInstance().onBindResult(true, LoginOrBindType.PHONE, content);
						} else {
							Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.PHONE, content);
						}
					} else {
						Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.PHONE, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.PHONE, content);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				JoySdkLogger.d("uploadCrashLogReq="+error.toString());
				Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.PHONE, error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				JoySdkLogger.d("uploadCrashLogReq=================onBadConnected");
				Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.PHONE, "Network connection failed");
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	
	
	
	
	
	/**
	 * 手机修改密码
	 * 
	 * @param account
	 * @param verificationCode
	 * @param newPassword
	 */
	public void createPhoneModifyPassword(String account, String verificationCode,
			String newPassword, final PhoneResultCallbck callback) {
		// Uses the factory's forget-password request to set the new password. Results go only to
		// the callback, which must not be null.
		HttpRequest httpRequest = ZenranexRequestFactory.createPhoneModifyForgetPassword(account, verificationCode, newPassword);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("LJZenranexPlugin", "手机修改密码 createPhoneLoginGetVerificationCode:" + content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							callback.onPhoneResult(true, content.toString());
						} else {
							callback.onPhoneResult(false, content.toString());
						}
					} else {
						callback.onPhoneResult(false, getResultJSONObject("result is null"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onPhoneResult(false, e.getLocalizedMessage());
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onPhoneResult(false, error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onPhoneResult(false,getResultJSONObject("Network connection failure"));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	
	
	/**
	 * 获取找回密码验证码
	 * 
	 * @param phoneNumber
	 * @param callback
	 */
	public void createGetPassWordVerificationCode(String phoneNumber,
			final PhoneResultCallbck callback) {
		// Requests the code needed by createGetPassWord. The raw response text goes to the
		// callback.
		HttpRequest httpRequest = ZenranexRequestFactory.createGetPassWordVerificationCode(phoneNumber);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("LJZenranexPlugin", "获取找回密码验证码 createGetPassWordVerificationCode:" + content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							callback.onPhoneResult(true, content.toString());
						} else {
							callback.onPhoneResult(false, content.toString());
						}
					} else {
						callback.onPhoneResult(false, getResultJSONObject("result is null"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onPhoneResult(false, e.getLocalizedMessage());
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onPhoneResult(false, error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onPhoneResult(false,getResultJSONObject("Network connection failure"));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	
	/**
	 *  找回密码
	 * 
	 * @param phoneNumber
	 * @param verificationCode
	 * @param newPassword
	 * @param callback
	 */
	public void createGetPassWord(String phoneNumber, String verificationCode,
			String newPassword, final PhoneResultCallbck callback) {
		// Sets the new password with the phone number and code. Any non-1 code is reported with
		// the raw response text.
		HttpRequest httpRequest = ZenranexRequestFactory.createGetPassWord(
				phoneNumber, verificationCode, newPassword);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("LJZenranexPlugin", "找回密码 createGetPassWord:" + content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if (code == 1) {
							callback.onPhoneResult(true, content.toString());
						} else {
							callback.onPhoneResult(false, content.toString());
						}
					} else {
						callback.onPhoneResult(false, getResultJSONObject("result is null"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onPhoneResult(false, e.getLocalizedMessage());
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onPhoneResult(false, error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onPhoneResult(false,getResultJSONObject("Network connection failure"));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	
	
	/*
	 * 评论
	 */
	public void createComment(String token,String score,final LJCallback callback) {
		// The response is passed through unparsed, with no code check. Any non-empty answer
		// reaches onResult as text, and empty content gives null.
		HttpRequest httpRequest = ZenranexRequestFactory.createComment(token, score);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					if (content != null && !"".equals(content)) {
						Log.e("LJZenranexPlugin", "评论 createComment:" + content);
						callback.onResult(content.toString());
					} else {
						callback.onResult(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.onResult(e.getLocalizedMessage());
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onResult(error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onResult(getResultJSONObject("Network connection failure"));
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}
	
	public String getResultJSONObject(String result){
		// Returns result itself. The new JSONObject has no msg key, so optString falls back to the
		// given text.
		JSONObject resultJSONObject = new JSONObject();
		return resultJSONObject.optString("msg", result);
	}
	
	/**
	 * 获取客服消息
	 */
	public void getCostomService(final LJCostemServiceCallback callback) {
		// The callback runs only when a non-empty answer holds integer code and news values.
		// Failures, bad connections, empty answers and malformed answers leave it uncalled.
		HttpRequest httpRequest = ZenranexRequestFactory.getCostomService();
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				JoySdkLogger.d("=================onStart");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("ComstemService==== "+content);
				JoySdkLogger.d("TAG",String.valueOf(content));
				try {
					Log.e("LJZenranexPlugin", "客服消息 getCostomService:" + content);
					if (content != null && !"".equals(content)) {
						JSONObject jsonObject = new JSONObject(content.toString());
						// The code value is read only so that an answer without an integer code
						// throws and skips the callback. Its value is not checked.
						jsonObject.getInt("code");
						int news = jsonObject.getInt("news");
						callback.msgResult(news);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}

		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

}
