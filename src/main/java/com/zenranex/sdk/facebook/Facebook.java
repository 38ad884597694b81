/*
 * Connects the official SDK's Facebook listener to the Facebook SDK. Construction runs init, which
 * initializes the SDK, creates the CallbackManager, hands it to ZenranexFacebookShare and
 * registers that helper's login callback. Login, bind and unbind all start the same
 * read-permission login; they differ only in the pending action recorded on the helper beforehand,
 * which is how the shared result path tells them apart. Login results reach the callbacks only if
 * the host activity forwards onActivityResult here. The remaining methods unpack parameter maps
 * and delegate to the helper.
 */
package com.zenranex.sdk.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.zenranex.official.sdk.listener.IFacebookListener;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the official SDK's Facebook listener. Share and friend requests are handed to the
 * ZenranexFacebookShare singleton.
 */
public class Facebook implements IFacebookListener {
    /**
     * Created lazily by getInstance and kept for the life of the process, so it stays bound to the
     * first Activity passed in.
     */
    static Facebook instance;
    Activity context;
    /**
     * Set in init and shared with ZenranexFacebookShare, so both sides dispatch results through
     * the same manager.
     */
    CallbackManager mCallbackManager;


    /**
     * Runs init immediately. Each direct construction therefore calls sdkInitialize again and
     * creates a new CallbackManager for the helper; getInstance reuses one object instead.
     */
    public Facebook(Activity activity) {
        this.context=activity;
        init();
    }
    /**
     * The activity argument is used only on the first call; later calls return the existing
     * instance whatever they pass.
     */
    public static  Facebook getInstance(Activity activity){
        if(instance==null){
            instance=new Facebook(activity);
        }
        return instance;
    }

    public CallbackManager getCallbackManager(){
        return mCallbackManager;
    }
    /**
     * Reports app activation to Facebook App Events through the Application; any exception is
     * printed and swallowed so the host's resume continues.
     */
    public void onResume(){
        try {
            AppEventsLogger.activateApp(context.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    /**
     * Order matters here: the CallbackManager must exist before it is given to
     * ZenranexFacebookShare.init, and loginCallback is called only after that handover. The
     * signature hash is then logged at error level.
     */
    @Override
    public void init() {
        FacebookSdk.sdkInitialize(context.getApplicationContext(), new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                JoySdkLogger.d("init facebook....");
            }
        });
        mCallbackManager = CallbackManager.Factory.create();
        ZenranexFacebookShare.getInstance().init(
                context,
                mCallbackManager
        );
        ZenranexFacebookShare.getInstance().loginCallback();
        JoySdkLogger.e("FaceBook秘钥：" + getHashKey(context));
    }

    /**
     * Records LOGIN as the pending action before starting the login, so it is already set when the
     * result returns; only public_profile is requested.
     */
    @Override
    public void login() {
        Log.d("JoySdk", "facebook使用权限{public_profile, user_friends}进行登录...");
        ZenranexFacebookShare.getInstance().setPendingAction(ZenranexFacebookShare.Action.LOGIN);
        LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile"));
    }

    /**
     * Same login request as login, but marked as BIND.
     */
    @Override
    public void bind() {
        Log.d("JoySdk", "facebook使用权限{public_profile, user_friends}进行绑定...");
        ZenranexFacebookShare.getInstance().setPendingAction(ZenranexFacebookShare.Action.BIND);
        LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile"));
    }

    /**
     * Same login request again, marked as UNBIND.
     */
    @Override
    public void unBind() {
        Log.d("JoySdk", "facebook使用权限{public_profile, user_friends}进行绑定...");
        ZenranexFacebookShare.getInstance().setPendingAction(ZenranexFacebookShare.Action.UNBIND);
        LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile"));
    }

    /**
     * Clears the Facebook login session only; the helper's pending action is left as it was.
     */
    @Override
    public void logout() {
        LoginManager.getInstance().logOut();
    }

    /**
     * The host must forward its activity result here, or the CallbackManager never dispatches the
     * login or share outcomes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JoySdkLogger.d("facebook 回调");
        this.getCallbackManager().onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Missing keys become null and are passed on unchanged; a value of the wrong type throws
     * ClassCastException at its cast.
     */
    @Override
    public void shareFacebookLink(HashMap<String, Object> param) {
        if (param == null) {
            JoySdkLogger.d("shareFacebookLink object is null");
            return;
        }
        String url = (String) param.get("url");
        String title = (String) param.get("title");
        String contentDescription = (String) param.get("contentDescription");
        String picUrl = (String) param.get("imageUrl");
        @SuppressWarnings("unchecked")
        List<String> peopleIds = (List<String>) param.get("peopleIds");
        ZenranexFacebookShare.getInstance().shareLink(url, title, contentDescription, picUrl, peopleIds);
    }

    /**
     * Image URLs take priority over bitmaps. For example, a map with both "images" and "bitmaps"
     * filled goes to shareImageUrlPhoto, and one with only bitmaps goes to shareBitmapPhoto. If
     * neither is present, it logs and returns.
     */
    @Override
    public void shareFacebookPhoto(HashMap<String, Object> param) {
        if (param == null) {
            JoySdkLogger.d("shareFacebookPhoto object is null");
            return;
        }
        @SuppressWarnings("unchecked")
        List<Bitmap> bitmaps = (List<Bitmap>) param.get("bitmaps");
        @SuppressWarnings("unchecked")
        List<String> urls = (List<String>) param.get("images");
        @SuppressWarnings("unchecked")
        List<String> captions = (List<String>) param.get("captions");
        Uri contentUrl = null;
        String contentUrlText = (String) param.get("contentUrl");
        // The literal text "null" counts as absent, just like null and the empty string, leaving
        // contentUrl null.
        if (contentUrlText == null || "null".equals(contentUrlText) || "".equals(contentUrlText)) {
        } else {
            contentUrl = Uri.parse(contentUrlText);
        }

        @SuppressWarnings("unchecked")
        List<String> peopleIds = (List<String>) param.get("peopleIds");
        if (urls == null || urls.size() == 0 || "".equals(urls)) {
            if (bitmaps == null || bitmaps.size() == 0) {
                JoySdkLogger.d("shareFacebookPhoto images or bitmap is null");
                return;
            } else {
                // 分享bitmap
                JoySdkLogger.d("bitmap");
                ZenranexFacebookShare.getInstance().shareBitmapPhoto(bitmaps,
                        captions, peopleIds, contentUrl);
            }
        } else {
            // 分享网址
            JoySdkLogger.d("uri:");
            ZenranexFacebookShare.getInstance().shareImageUrlPhoto(urls, captions,
                    peopleIds, contentUrl);
        }

    }

    @Override
    public void inviteFriend(HashMap<String, Object> param) {
        if (param == null) {
            JoySdkLogger.d("inviteFriend object is null");
            return;
        }
        // Only these two keys are read; any other entries in the map are ignored.
        String applinkUrl = (String) param.get("applinkUrl");
        String previewImageUrl = (String) param.get("previewImageUrl");
        ZenranexFacebookShare.getInstance().inviteFriends(applinkUrl,
                previewImageUrl);
    }

    @Override
    public void getFriends(String appId) {
        ZenranexFacebookShare.getInstance().getMyAppFriendsInfo(appId);
    }

    @Override
    public void getTaggableFriends() {
        ZenranexFacebookShare.getInstance().getTaggableFriends();
    }

    @Override
    public void getMyInfo() {
        ZenranexFacebookShare.getInstance().getMyInfo();
    }

    @Override
    public void getMyInviteFriends(String id) {
        ZenranexFacebookShare.getInstance().getInvitFriends(id);
    }

    @Override
    public void shareFacebookGame(HashMap<String, Object> param) {
        if (param == null) {
            JoySdkLogger.d("shareFacebookGame object is null");
            return;
        }
        String title = (String) param.get("title");
        String message = (String) param.get("message");
        String userId = (String) param.get("to");
        // Keys are case-sensitive: the user id comes from "to" and the object id from "ObjectId"
        // with a capital O.
        String objectId = (String) param.get("ObjectId");
        ZenranexFacebookShare.getInstance().shareGame(title, message,
                userId, objectId);
    }
    // Returns the hash of the last signature; on a missing digest algorithm, the last hash computed so far
    public String getHashKey(Context context) {
        // Stays null when the package has no signatures.
        String keyHash = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh SHA digest is used for each signature. Base64.DEFAULT ends the text with
                // a newline, so the logged hash includes one.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package name that cannot be found gives null rather than a hash.
            return null;
        } catch (NoSuchAlgorithmException e) {
        }
        return keyHash;
    }
}
