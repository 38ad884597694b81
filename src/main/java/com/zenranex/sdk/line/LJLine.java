package com.zenranex.sdk.line;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.ILineListener;
import com.zenranex.official.sdk.module.LJZenranexPlugin;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class LJLine implements ILineListener{

    Activity context;

    /**
     * Created by the first getInstance call; later calls return that object whatever activity they
     * pass.
     */
    static LJLine instance;
    public static final String LINE_CHANNELID = "LINE_CHANNELID";
    /**
     * Shared by all three login flows, so the request code alone cannot tell them apart.
     */
    private static final int REQUEST_CODE = 10;
    /**
     * Records which flow opened the LINE screen so onActivityResult can route the single result.
     * It is not reset after the result.
     */
    private Action mPendingAction = Action.NONE;
    public LJLine(Activity activity) {
        context = activity;
        init();
    }

    public static LJLine getInstance(Activity context) {
        if (instance == null)
            instance = new LJLine(context);
        return instance;
    }

    public enum Action {
        NONE,
        LOGIN,BIND,UNBIND,
        POST_PHOTO,
        POST_LINK
    }

    public void setPendingAction(Action pendingAction) {
        mPendingAction = pendingAction;
    }

    @Override
    public void init() {
        Log.d("LINE", "Line 初始化");
    }

    @Override
    public void login() {

        Log.d("LINE", "Line 登录");
        // Set before launching so that the later result is routed as a login. Any launch failure
        // is reported through onLoginResult with the exception text.
        setPendingAction(Action.LOGIN);
        try {
            String channelId = PluginFactory.getMetaData(context, LINE_CHANNELID);
            Log.d("LINE", "Line line_channelId: " + channelId);
            Intent loginIntent;
            // With the LINE app present, the intent may authenticate through the app; otherwise
            // the browser-based flow is used.
            if (isMobile_spExist()) {
                Log.d("LINE", "getLoginIntent" + channelId);
                loginIntent = LineLoginApi.getLoginIntent(context, channelId);
            } else {
                Log.d("LINE", "getLoginIntentWithoutLineAppAuth" + channelId);
                loginIntent = LineLoginApi.getLoginIntentWithoutLineAppAuth(context, channelId);
            }
            // The outcome arrives later in onActivityResult, not from this call.
            context.startActivityForResult(loginIntent, REQUEST_CODE);
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
            Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.LINE, e.toString());
        }
    }
    @Override
    public void bind()
    {
        // Same launch as login, but launch failures go to onBindResult.
        setPendingAction(Action.BIND);
        try {
            String channelId = PluginFactory.getMetaData(context, LINE_CHANNELID);
            Log.d("LINE", "Line line_channelId: " + channelId);
            Intent loginIntent;
            if (isMobile_spExist()) {
                loginIntent = LineLoginApi.getLoginIntent(context, channelId);
            } else {
                loginIntent = LineLoginApi.getLoginIntentWithoutLineAppAuth(context, channelId);
            }
            context.startActivityForResult(loginIntent, REQUEST_CODE);
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
            Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.LINE, e.toString());
        }

    }

    @Override
    public void unBind()
    {
        // Unbinding also runs a LINE login, to obtain the LINE user ID to detach. Failures are
        // reported through onBindResult, as for bind.
        setPendingAction(Action.UNBIND);
        try {
            String channelId = PluginFactory.getMetaData(context, LINE_CHANNELID);
            Log.d("LINE", "Line line_channelId: " + channelId);
            Intent loginIntent;
            if (isMobile_spExist()) {
                loginIntent = LineLoginApi.getLoginIntent(context, channelId);
            } else {
                loginIntent = LineLoginApi.getLoginIntentWithoutLineAppAuth(context, channelId);
            }
            context.startActivityForResult(loginIntent, REQUEST_CODE);
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
            Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.LINE, e.toString());
        }

    }

    @Override
    public void shared(HashMap<String, Object> shareData) {

        String desc = (String) shareData.get("desc");
        String imageUri = (String) shareData.get("imageUri");

        try {
            StringBuilder uriBuild = new StringBuilder("line://msg/");
            if(imageUri == null || imageUri.equals("")) {
                uriBuild.append("text/");
                uriBuild.append(URLEncoder.encode(desc, "UTF-8"));
            } else {
                uriBuild.append("image/");
                uriBuild.append(Uri.parse(imageUri));
            }

            Uri uri = Uri.parse(uriBuild.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            context.startActivity(intent);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void logout() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        String userID;
        // On SUCCESS the LINE profile user ID is routed by the pending action. Codes other than
        // SUCCESS and CANCEL reach default, which does nothing.
        switch (result.getResponseCode()) {
            case SUCCESS:
                userID = result.getLineProfile().getUserId();
                if (mPendingAction == Action.LOGIN) {
                    LJZenranexPlugin.getInstance().loginThird(LoginOrBindType.LINE,userID);
                    // Only the login path forwards the profile picture URL to the platform.
                    Locojoyplatform.getInstance().onGetPicture(result.getLineProfile().getPictureUrl().toString());
                    Log.d("Line", "getPictureUrl:" +   result.getLineProfile().getPictureUrl().toString());
                    Log.d("Line", "UserId:" +    userID );
                }
                else if(mPendingAction == Action.BIND )
                {

                    // Pairs the LINE user ID with the current platform user ID.
                    LJZenranexPlugin.getInstance().bindThird(LoginOrBindType.LINE,userID, Locojoyplatform.getInstance().getUserID());
                }
                else if(mPendingAction == Action.UNBIND )
                {
                    LJZenranexPlugin.getInstance().unBindThird(LoginOrBindType.LINE,userID, Locojoyplatform.getInstance().getUserID());
                }

                break;
            // A cancel is reported as failure with "line is Cancel". Both bind and unbind use
            // onBindResult.
            case CANCEL:
                Log.e("Line", result.getErrorData().toString());
                if (mPendingAction == Action.LOGIN) {
                    Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.LINE, "line is Cancel");
                }
                else if(mPendingAction == Action.BIND )
                {

                    Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.LINE, "line is Cancel");
                }
                else if(mPendingAction == Action.UNBIND )
                {
                    Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.LINE, "line is Cancel");
                }

                break;

            default:
                break;
        }
    }

    /**
     * Scans every installed package for the LINE app's package name, ignoring case, and returns
     * true on the first match.
     */
    public boolean isMobile_spExist() {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            String packName = packageInfos.get(i).packageName;
            if (packName.equalsIgnoreCase("jp.naver.line.android")) {
                return true;
            }
        }
        return false;
    }

}
