/*
 * Singleton bridge between the game-facing LJSDK and the Locojoyplatform SDK with its per-provider
 * plugins. Creating the instance registers an activity callback and result listeners on the
 * platform. Those listeners translate platform results, for example login type codes into string
 * tags, and pass them to LJSDK. initSDK sets the platform URL and app info. login, bind, share,
 * getMsg and pay then dispatch on string type names to one plugin each, and the query methods
 * report back through LJSDK.onPayResult with codes 170 to 173. logout clears the singleton, so the
 * next getInstance builds a fresh instance and registers every listener again.
 */
package com.zenranex.haiwai;

import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.common.AppInfo;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.data.OverallSituation;
import com.zenranex.official.sdk.dialog.ModuleCommentDialog;
import com.zenranex.official.sdk.listener.BindResultCallback;
import com.zenranex.official.sdk.listener.LoginResultCallback;
import com.zenranex.official.sdk.listener.LogoutResultCallback;
import com.zenranex.official.sdk.listener.PayQuerySkuDetailsFinishedListener;
import com.zenranex.official.sdk.listener.PayResultCallback;
import com.zenranex.official.sdk.listener.PhoneResultCallbck;
import com.zenranex.official.sdk.listener.ShareResultCallback;
import com.zenranex.official.sdk.module.LJFacebookPlugin;
import com.zenranex.official.sdk.module.LJGashPayPlugin;
import com.zenranex.official.sdk.module.LJGooglePlugin;
import com.zenranex.official.sdk.module.LJLinePlugin;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.module.LJMyCardPayPlugin;
import com.zenranex.official.sdk.module.LJP99PayPlugin;
import com.zenranex.official.sdk.module.LJTwitterPlugin;
import com.zenranex.official.sdk.utils.JOYToastUtils;
import com.zenranex.official.sdk.utils.SPUtils;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.adapter.ActivityCallbackAdapter;
import com.zenranex.official.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SDKParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LJSSDK {

    /**
     * isTest, mGameId, mGameKey and channel are filled by parseSDKParams and read by the private
     * initSDK to build the AppInfo. They stay null until initSDK(SDKParams) runs.
     */
    private Boolean isTest;
    private String mGameId;
    private String mGameKey;
    private static LJSSDK instance;
    private String channel;

    /**
     * Type names that bind() treats as unbind requests rather than bind requests, compared with
     * equals.
     */
    String googleUnBindType = "googleUnBind";
    String facebookUnBindType = "facebookUnBind";
    String twitterUnBindType = "twitterUnBind";
    String lineUnBindType = "lineUnBind";

    /**
     * Runs on the first getInstance, and again after logout has nulled the instance, registering
     * the same callbacks each time.
     */
    private LJSSDK() {
        LJSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                System.out.println("onActivityResult111:" + requestCode + resultCode);
                // Every activity result is forwarded unfiltered, whatever its request code;
                // choosing what to handle is left to the platform.
                Locojoyplatform.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onResume() {
                super.onResume();
                // Back from rating the game: the comment dialog reports the comment.
                ModuleCommentDialog.getInstance(LJSDK.getInstance().getContext()).onResume();
            }

            @Override
            public void onStop() {
                super.onStop();

            }
        });
        Locojoyplatform.getInstance().setBindListeners(new BindResultCallback() {
            @Override
            public void bindResult(Boolean isBind, int type, Object msg) {
                System.out.println("isBind:" + isBind + "      locojoy绑定结果：" + msg);
                String tag = null;
                // Turns the platform's numeric provider type into the string tag LJSDK receives.
                // An unknown type leaves tag null, and the result is still forwarded with a null
                // tag. isBind is only printed, not passed on.
                switch (type) {
                    case LoginOrBindType.FACEBOOK:
                        tag = "facebook";
                        break;
                    case LoginOrBindType.TWITTER:
                        tag = "twitter";
                        break;
                    case LoginOrBindType.GOOGLEPLUS:
                        tag = "google_plus";
                        break;
                    case LoginOrBindType.GOOGLE:
                        tag = "google_account";
                        break;
                    case LoginOrBindType.EXPRESS:
                        tag = "quick";
                        break;
                    case LoginOrBindType.LINE:
                        tag = "line";
                        break;
                    default:
                        break;
                }
                LJSDK.getInstance().onBindResult(msg, tag);
            }
        });
        Locojoyplatform.getInstance().setLoginListeners(new LoginResultCallback() {
            @Override
            public void loginResult(Boolean isLogin, int type, Object msg) {
                System.out.println("loginResult");
                String tag = null;
                // Same table as binding, plus 10001 for "phone".
                switch (type) {
                    case LoginOrBindType.FACEBOOK:
                        tag = "facebook";
                        break;
                    case LoginOrBindType.TWITTER:
                        tag = "twitter";
                        break;
                    case LoginOrBindType.GOOGLEPLUS:
                        tag = "google_plus";
                        break;
                    case LoginOrBindType.GOOGLE:
                        tag = "google_account";
                        break;
                    case LoginOrBindType.EXPRESS:
                        tag = "quick";
                        break;
                    case LoginOrBindType.PHONE:
                        tag = "phone";
                        break;
                    case LoginOrBindType.LINE:
                        tag = "line";
                        break;
                    default:

                        break;
                }
                // The tag is stored under typeLogin before LJSDK handles the result, so code run
                // from that callback can already read this login's type. An unmatched type stores
                // null, and isLogin is not forwarded.
                SPUtils.saveUserString(LJSDK.getInstance().getContext(), "typeLogin", tag);

                LJSDK.getInstance().onLoginResult(msg, tag);
            }
        });
        Locojoyplatform.getInstance().setPayListeners(new PayResultCallback() {
            @Override
            public void onPay(Boolean status, String message, Object object) {

                JoySdkLogger.d("pay result:" + object);
                // status and object go on with code 173; the message string is not forwarded.
                LJSDK.getInstance().onPayResult(status, 173, object);

            }
        });
        Locojoyplatform.getInstance().setShareListeners(new ShareResultCallback() {
            @Override
            public void onShareResult(Boolean isSuccess, String type, Object msg) {
                // Share, info and picture results each go unchanged to their own LJSDK method.
                LJSDK.getInstance().onShare(isSuccess, type, msg);
            }

            @Override
            public void onInfoResult(Boolean isSuccess, String type, JSONObject msg) {
                LJSDK.getInstance().onGetMsg(isSuccess, type, msg);
            }

            @Override
            public void onPicture(String url) {
                LJSDK.getInstance().onGetPic(url);
            }
        });
        Locojoyplatform.getInstance().setLogOutListeners(new LogoutResultCallback() {
            @Override
            public void onLogoutResult(Boolean isLogout) {

                // isLogout is not checked, so every logout result triggers LJSDK.onLogout.
                LJSDK.getInstance().onLogout();
            }
        });
        // Phone register and reset-password replies: the server's message is shown, as the
        // phone dialogs do for the verification-code replies.
        PhoneResultCallbck phoneResultCallbck = new PhoneResultCallbck() {
            @Override
            public void onPhoneResult(Boolean isSuccess, String msg) {
                try {
                    // The toast is shown whether or not isSuccess is true. A msg that is not JSON
                    // or has no message field throws, and the exception is only printed, so no
                    // toast appears.
                    JOYToastUtils.showToast(LJSDK.getInstance().getContext(), new JSONObject(msg).getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Locojoyplatform.getInstance().setPhoneRegisterResultCallbck(phoneResultCallbck);
        Locojoyplatform.getInstance().setPhoneForgetResultCallbck(phoneResultCallbck);

    }

    /**
     * Copies each map entry into a new JSONObject. Any exception, including a NullPointerException
     * from a null map, is logged and yields null instead of a partial object, so callers must
     * handle null.
     */
    public static JSONObject fromJsonObject(Map<String, Object> properties) {
        JSONObject json;

        try {
            json = new JSONObject();

            Iterator<Map.Entry<String, Object>> iter = properties.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                json.put(entry.getKey(), entry.getValue());
            }

            return json;
        } catch (Exception e) {

            e.printStackTrace();
            JoySdkLogger.d(e.getLocalizedMessage());
        }
        return null;
    }

    public static LJSSDK getInstance() {
        // Created on the first call. After logout it is null again, and the next call constructs
        // and re-registers a new instance.
        if (instance == null)
            instance = new LJSSDK();

        return instance;
    }

    public void initSDK(SDKParams params) {
        // Read before any platform request, as LJURL takes its host from it when it loads.
        OverallSituation.getInstance().setPlatformUrl(params.getString("platform_url"));
        parseSDKParams(params);
    }

    /**
     * Reads ld_game_id, ld_game_key, isTest and channel_number, then initializes the platform
     * through the private initSDK.
     */
    private void parseSDKParams(SDKParams params) {
        mGameId = params.getString("ld_game_id");
        mGameKey = params.getString("ld_game_key");
        isTest = params.getBoolean("isTest");
        channel = params.getString("channel_number");
        initSDK();
    }

    // 初始化sdk—
    private void initSDK() {
        AppInfo appInfo = new AppInfo();
        appInfo.setGameId(mGameId);
        appInfo.setGameKey(mGameKey);
        appInfo.setChannel(channel);
        JoySdkLogger.d("isTest:"  + isTest);
        // Passes whatever context LJSDK holds at this moment.
        Locojoyplatform.getInstance().initial(LJSDK.getInstance().getContext(), appInfo, isTest);
    }

    // 登录—
    public void login() {
        // Leaves the choice of login method to the platform. Unlike login(type), it does not clear
        // the third-party cache first.
        Locojoyplatform.getInstance().login();
    }

    // 登录
    public void login(String type) {
        // The third-party cache is cleared before each attempt. A type matching none of the names
        // below starts no login after that.
        clear();
        if ("quick".equals(type)) {
            LJZenranexPlugin.getInstance().quickLogin(LJSDK.getInstance().getContext());
        } else if ("facebook".equals(type)) {
            LJFacebookPlugin.getInstance().login();
        } else if ("twitter".equals(type)) {
            LJTwitterPlugin.getInstance().login();
        } else if ("line".equals(type)) {
            LJLinePlugin.getInstance().login();
        } else if ("google_account".equals(type)) {
            System.out.println("GOOGLEACCOUNT");
            LJGooglePlugin.getInstance().googleAccountLogin();
        } else if ("google_auth".equals(type)) {
            LJGooglePlugin.getInstance().googleAuthLogin();
        } else if ("google_game".equals(type)) {
            LJGooglePlugin.getInstance().googleGameLogin();
        } else if ("google_plus".equals(type)) {
            LJGooglePlugin.getInstance().googlePlusLogin();
        } else if ("token".equals(type)) {
            LJZenranexPlugin.getInstance().tokenLogin();
        }
    }

    // 绑定—
    public void bind(String type) {
        // Type names are checked in order. The four unbind names call that provider's unBind, and
        // any other value, including null and quick, falls through to the platform's generic bind.
        clear();
        if ("facebook".equals(type)) {
            LJFacebookPlugin.getInstance().bind();
        } else if ("twitter".equals(type)) {
            LJTwitterPlugin.getInstance().bind();
        } else if ("line".equals(type)) {
            LJLinePlugin.getInstance().bind();
        } else if ("google_account".equals(type)) {
            LJGooglePlugin.getInstance().googleAccountBind();
        } else if ("google_auth".equals(type)) {
            LJGooglePlugin.getInstance().googleAuthBind();
        } else if ("google_game".equals(type)) {
            LJGooglePlugin.getInstance().googleGameBind();
        } else if ("google_plus".equals(type)) {
            LJGooglePlugin.getInstance().googlePlusBind();
        } else if (googleUnBindType.equals(type)) {
            LJGooglePlugin.getInstance().unBind();
        } else if (facebookUnBindType.equals(type)) {
            LJFacebookPlugin.getInstance().unBind();
        } else if (twitterUnBindType.equals(type)) {
            LJTwitterPlugin.getInstance().unBind();
        } else if (lineUnBindType.equals(type)) {
            LJLinePlugin.getInstance().unBind();
        } else {
            Locojoyplatform.getInstance().bind();
        }
    }

    // 分享—
    public void share(HashMap<String, Object> params) {
        String sharedType = (String) params.get("type");
        JoySdkLogger.d("type:" + sharedType);
        // A switch on a String throws NullPointerException when params has no type. This method
        // has no catch, so the exception reaches the caller. An unknown name is ignored.
        switch (sharedType) {
            case "FB_Share_Game":
                LJFacebookPlugin.getInstance().shareFacebookGame(params);
                break;
            case "FB_Share_Photo":
                LJFacebookPlugin.getInstance().shareFacebookPhoto(params);
                break;
            case "FB_Share_Link":
                LJFacebookPlugin.getInstance().shareFacebookLink(params);
                break;
            case "FB_Invite":
                LJFacebookPlugin.getInstance().invite(params);
                break;
            case "Twitter_Share_Photo":
                LJTwitterPlugin.getInstance().shared(params);
                break;
            case "Line_Share_Photo":
                LJLinePlugin.getInstance().shared(params);
                break;
            case "GooglePlus_share_Link":
                LJGooglePlugin.getInstance().shareGooglePlusLink(params);
                break;
            case "GooglePlus_share_photo":
                LJGooglePlugin.getInstance().shareGooglePlusPhoto(params);
                break;
            default:
                break;
        }
    }

    // 获取第三方平台信息—
    public void getMsg(HashMap<String, Object> params) {
        String msgType = (String) params.get("type");
        int msgCode = -1;
        // The type name is first mapped to a code, then the code to a call. For example,
        // FB_MyFriends becomes 3 and calls getFriends with the limit entry, while an unknown name
        // keeps -1 and calls nothing. limit is cast to String, so it must be stored as one.
        switch (msgType) {
            case "FB_MyFriends":
                msgCode = 3;
                break;
            case "FB_Me":
                msgCode = 1;
                break;
            case "taggable_friends":
                msgCode = 2;
                break;
            case "invite_friends":
                msgCode = 0;
                break;
            case "Line_Me":
                msgCode = 4;
                break;
            default:
                break;
        }
        switch (msgCode) {
            case 0:
                // 获取好友
                LJFacebookPlugin.getInstance().getMyInviteFriends((String)params.get("limit"));
                break;
            case 1:
                LJFacebookPlugin.getInstance().getMyInfo();
                break;
            case 2:
                LJFacebookPlugin.getInstance().getTaggableFriends();
                break;
            case 3:
                LJFacebookPlugin.getInstance().getFriends((String) params.get("limit"));
                break;
            case 4:
                LJFacebookPlugin.getInstance().getMyInfo();
                break;
            default:
                break;
        }

    }

    // 注销—

    public void logout() {
        Locojoyplatform.getInstance().logout();
        // Dropping the instance makes the next getInstance run the constructor again, so the
        // callbacks and listeners are registered anew. The values read in initSDK are lost with
        // it, and the platform is not re-initialized here.
        instance = null;
    }

    public void clear() {
        Locojoyplatform.getInstance().clearThirdCache();
    }

    // 支付—
    public void pay(HashMap<String, Object> params) {
        try {
            JoySdkLogger.d("payType", "payType" + params.get("payType"));
            String payType = (String) params.get("payType");
            String forbidPayType = com.zenranex.sdk.utils.SPUtils.getString("disablePay");
            JoySdkLogger.d("payType", "forbidPayType" + forbidPayType);
            // A channel runs only if payType matches exactly and that channel's token appears
            // nowhere in the disablePay string. For example, disablePay "googlepay,mycard" with
            // payType google_pay only logs the disabled message. Gash is blocked by the token
            // gashpoint.
            if ("google_pay".equals(payType) && !forbidPayType.contains("googlepay")) {
                JoySdkLogger.d("payType", "PayType" + forbidPayType);
                LJGooglePlugin.getInstance().googlePay(params);
            } else if ("com.zenranex.sdk.gash.LJGashPay".equals(payType) && !forbidPayType.contains("gashpoint")) {
                LJGashPayPlugin.getInstance().onGashPay(params);
            } else if ("com.zenranex.sdk.p99.LJP99Pay".equals(payType) && !forbidPayType.contains("p99")) {
                LJP99PayPlugin.getInstance().onP99Pay(params);
            } else if ("com.zenranex.sdk.mycard.LJMyCardPay".equals(payType)&&!forbidPayType.contains("mycard")) {
                LJMyCardPayPlugin.getInstance().onMyCardPay(params);
            } else {
                JoySdkLogger.d("payType", "禁用了" + payType + "支付！");
            }
        } catch (Exception e) {
            // Any exception here, for example a non-String payType, is printed and nothing is
            // paid.
            e.printStackTrace();
        }

    }

    public void querySkuDetailsAsync(String sPayChannel, String sCommodityId) {
        // sPayChannel is not used: the lookup always goes to Google, and its result is reported
        // with code 170.
        LJGooglePlugin.getInstance().querySkuDetailsAsync(sCommodityId, new PayQuerySkuDetailsFinishedListener() {
            @Override
            public void onQuerySkuDetailsFinishedListener(Boolean status, Object message) {
                LJSDK.getInstance().onPayResult(status, 170, message);
            }
        });
    }

    public void queryMissingOrder(ArrayList<String> payChannelArray) {
        // The three sources are queried one after another and every result uses code 171, so the
        // code alone does not tell the receiver which channel answered. Only Google receives
        // payChannelArray.
        LJGooglePlugin.getInstance().queryMissingOrder(payChannelArray, new LJZenranexPlugin.PayResultCallback() {
            @Override
            public void onPayResult(Boolean status, Object object) {
                LJSDK.getInstance().onPayResult(status, 171, object);
            }
        });
        LJMyCardPayPlugin.getInstance().queryMissingOrder(new LJZenranexPlugin.PayResultCallback() {
            @Override
            public void onPayResult(Boolean status, Object object) {
                LJSDK.getInstance().onPayResult(status, 171, object);
            }
        });
        LJGashPayPlugin.getInstance().queryMissingOrder(new LJZenranexPlugin.PayResultCallback() {
            @Override
            public void onPayResult(Boolean status, Object object) {
                LJSDK.getInstance().onPayResult(status, 171, object);
            }
        });
    }

    /**
     * payChannel is not used, and SKUs are queried from Google only.
     */
    public void querySkus(String payChannel, ArrayList<String> commodityIdLst) {
        LJGooglePlugin.getInstance().querySkus(commodityIdLst, new PayQuerySkuDetailsFinishedListener() {
            @Override
            public void onQuerySkuDetailsFinishedListener(Boolean status, Object message) {
                // Code 172 keeps these batch results apart from the single-SKU lookups reported
                // with 170.
                LJSDK.getInstance().onPayResult(status, 172, message);
            }
        });
    }

}
