/*
 * Wraps the Facebook Android SDK for logins tied to account actions, link and photo sharing, game
 * requests, app invites and Graph API queries, and reports each outcome through onLoginResult,
 * onBindResult, onShareResult or onGetInfo. init must run first, because it supplies the Activity
 * and the CallbackManager that each dialog and the login callback use. A Facebook login is tied to
 * a pending Action set beforehand. When the login callback fires, that action decides whether the
 * user id goes to a login, bind or unbind call, or whether a photo or link share saved in fields
 * is replayed; the action is then reset to NONE. Graph queries keep their last response and a
 * GetFacebookInfo tag, so next and previous can page that response and label the page they return.
 */
package com.zenranex.sdk.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single shared instance holding mutable state across calls: the pending login action, the
 * arguments of the last share, the built photo content and the last Graph response.
 */
public class ZenranexFacebookShare {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ZenranexFacebookShare instance = null;
    /**
     * Read by the three login outcome handlers to pick which result to report. It is set through
     * setPendingAction, or by sharePhoto when publish permission is missing, and each outcome
     * handler resets it to NONE.
     */
    private Action mPendingAction = Action.NONE;//记录待处理的Facebook操作
    /**
     * Set by each Graph query so the paging callback knows which result key to report a new page
     * under.
     */
    private GetFacebookInfo mGetFacebookInfo = GetFacebookInfo.None;//记录获取FacebookInfo的类型
    Activity activity;
    CallbackManager mCallbackManager;
    /**
     * These share arguments are stored on each share call so a share can be replayed after a
     * permission login finishes.
     */
    List<Bitmap> bitmaps;
    List<String> images;
    List<String> captions;
    List<String> peopleIds;
    Uri contentUrl;
    String url, title, contentDescription, imageUrl;
    /**
     * Photo content built by sharePhoto and consumed by sharePhotoImp, which sets it to null once
     * the content has been handed to a dialog or ShareApi.
     */
    SharePhotoContent mSharePhotoContent;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ZenranexFacebookShare getInstance() {
        if (instance == null) {
            synchronized (ZenranexFacebookShare.class) {
                if (instance == null) {
                    instance = new ZenranexFacebookShare();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the manager passed to init, or null if init has not run.
     */
    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }


    //进行初始化
    public void init(Activity activity, CallbackManager callbackManager) {
        // Both references are used by every later dialog and callback registration, so init has to
        // come before any share, login callback or query.
        this.activity = activity;
        mCallbackManager = callbackManager;
    }


    // 设置FacebookAction
    public void setPendingAction(Action pendingAction) {
        // Must be set before a Facebook login starts, because the login callback only learns what
        // the login was for from this value.
        this.mPendingAction = pendingAction;
    }

    // 监听Facebook登录回调
    public void loginCallback() {
        // Routes each login outcome to one of three handlers. Every handler finishes by clearing
        // the pending action, so one login answers at most one request.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                JoySdkLogger.d("facebook login Success" + loginResult.getRecentlyGrantedPermissions().toString());

                if (loginResult != null && !"".equals(loginResult)) {
                    // Only the Facebook user id is passed on; the access token stays with the SDK.
                    String fbUserId = loginResult.getAccessToken().getUserId();
                    fbLoginToZenranexThirdVerify(fbUserId);
                } else {
                    fbLoginToError(null);
                }

            }

            @Override
            public void onCancel() {
                JoySdkLogger.d("JoySdk", "facebook取消登录");
                fbLoginToCancel();
            }

            @Override
            public void onError(FacebookException e) {
                JoySdkLogger.d("facebook login error" + e.getLocalizedMessage());
                fbLoginToError(e);
            }


        });
    }


    //Facebook Login To Zenranex Verify
    private void fbLoginToZenranexThirdVerify(String fbUserId) {
        // Dispatches on the pending action. For example, with BIND and user id "123", bindThird
        // receives FACEBOOK, "123" and the current platform user id. POST_PHOTO and POST_LINK call
        // the share again using the arguments saved in fields. NONE does nothing.
        JoySdkLogger.d("facebook userId:" + fbUserId);
        if (mPendingAction == Action.LOGIN) {
            LJZenranexPlugin.getInstance().loginThird(LoginOrBindType.FACEBOOK, fbUserId);
        } else if (mPendingAction == Action.BIND) {
            LJZenranexPlugin.getInstance().bindThird(LoginOrBindType.FACEBOOK, fbUserId, Locojoyplatform.getInstance().getUserID());
        } else if (mPendingAction == Action.UNBIND) {
            LJZenranexPlugin.getInstance().unBindThird(LoginOrBindType.FACEBOOK, fbUserId, Locojoyplatform.getInstance().getUserID());
        } else if (mPendingAction == Action.POST_PHOTO) {
            JoySdkLogger.d("图片分享");
            sharePhoto(bitmaps, images, captions, peopleIds, contentUrl);
        } else if (mPendingAction == Action.POST_LINK) {
            JoySdkLogger.d("链接分享");
            shareLink(url, title, contentDescription, imageUrl, peopleIds);
        }
        // Runs after any replayed share. So if the replayed sharePhoto sets POST_PHOTO again, the
        // reset here clears it.
        cleanloginResultType();
    }


    //取消操作回调
    private void fbLoginToCancel() {
        // Each action reports a failure to its matching result callback. UNBIND reports through
        // onBindResult, the same as BIND. NONE reports nothing.
        if (mPendingAction == Action.LOGIN) {
            Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.FACEBOOK, "facebook  is Cancel");
        } else if (mPendingAction == Action.BIND) {
            Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.FACEBOOK, "facebook is Cancel");
        } else if (mPendingAction == Action.UNBIND) {
            Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.FACEBOOK, "facebook is Cancel");
        } else if (mPendingAction == Action.POST_PHOTO) {
            Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Photo", "facebook is Cancel");
        } else if (mPendingAction == Action.POST_LINK) {
            Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Link", "facebook is Cancel");
        }
        cleanloginResultType();
    }

    //错误操作回调
    private void fbLoginToError(FacebookException e) {
        // For login, bind and unbind, a null exception becomes a fixed message and a non-null one
        // becomes its localized message. Share actions pass the exception object itself.
        if (mPendingAction == Action.LOGIN) {
            if (e == null) {
                Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.FACEBOOK, "facebook callback is null");
            } else {
                Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.FACEBOOK, e.getLocalizedMessage());
            }
        } else if (mPendingAction == Action.BIND) {

            if (e == null) {
                Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.FACEBOOK, "facebook callback is null");
            } else {
                Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.FACEBOOK, e.getLocalizedMessage());
            }

        } else if (mPendingAction == Action.UNBIND) {

            if (e == null) {
                Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.FACEBOOK, "facebook callback is null");
            } else {
                Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.FACEBOOK, e.getLocalizedMessage());
            }

        } else if (mPendingAction == Action.POST_PHOTO) {
            Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Photo", e);
        } else if (mPendingAction == Action.POST_LINK) {
            Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Link", e);
        }
        cleanloginResultType();
    }


    //清除登录结果类型
    private void cleanloginResultType() {
        // Leaves NONE as it is. Because every outcome handler ends here, no earlier action can be
        // replayed by a later login.
        if (mPendingAction != Action.NONE) {
            mPendingAction = Action.NONE;
        }

    }


    //分享链接
    public void shareLink(String url, String title, String contentDescription, String imageUrl, List<String> peopleIds) {
        // The arguments are stored before any check so a POST_LINK replay after login sees the
        // same values.
        this.url = url;
        this.title = title;
        this.contentDescription = contentDescription;
        this.imageUrl = imageUrl;
        this.peopleIds = peopleIds;
        // A missing value is only logged. Only url stops the share, and only url and peopleIds go
        // into the built content.
        if (url == null || title == null || contentDescription == null || imageUrl == null) {
            JoySdkLogger.d("facebook分享链接失败，请检查url、title、contentDescription、imageUrl是否有没传值");
        }
        if (url == null) {
            Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Link", "Please check whether the parameter is passed");
            return;
        }
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        builder.setContentUrl(Uri.parse(url));
        // Tagging people is optional; with null no tags are set.
        if (peopleIds != null) {
            builder.setPeopleIds(peopleIds);
        }
        ShareLinkContent shareLinkContent = builder.build();


        ShareDialog shareDialog = new ShareDialog(activity);

        // A fresh callback for each call that reports under FB_Share_Link, separate from the photo
        // callback field.
        FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                JoySdkLogger.d("facebook分享成功, 结果:" + result);
                Locojoyplatform.getInstance().onShareResult(true, "FB_Share_Link", result);
            }

            @Override
            public void onCancel() {
                JoySdkLogger.d("JoySdk", "facebook取消分享");
                Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Link", "cancel");
            }

            @Override
            public void onError(FacebookException error) {
                JoySdkLogger.d("JoySdk", "facebook分享失败，失败信息:" + error);
                Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Link", error);
            }
        };
        // Tries three routes in order: the share dialog if the SDK can show link content, then a
        // direct share through ShareApi if the current token holds publish_actions, otherwise an
        // immediate failure. Unlike photo sharing, no permission login is started here.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(shareLinkContent);
            // The callback is attached through mCallbackManager, which delivers the dialog's
            // result.
            shareDialog.registerCallback(mCallbackManager, shareCallback);

        } else if (hasPublishPermission()) {
            ShareApi.share(shareLinkContent, shareCallback);
        } else {
            Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Link", "no publish_actions permission");
        }
    }

    //分享小游戏
    public void shareGame(String title, String message, String to, String objectId) {


        // Game requests go only through the dialog; no permission check or ShareApi fallback
        // exists here.
        GameRequestDialog requestDialog = new GameRequestDialog(activity);

        GameRequestContent content;

        // Picks the content from which arguments are set. With to="42" and objectId null, the
        // request goes straight to recipient 42. With only objectId set, it is a SEND request tied
        // to that object. If both or neither are set, only the message and title are used.
        if (to != null && objectId == null) {
            content = new GameRequestContent.Builder()
                    .setMessage(message)
                    .setTitle(title)
                    .setTo(to)
                    .build();
        } else if (to == null && objectId != null) {
            content = new GameRequestContent.Builder()
                    .setMessage(message)
                    .setActionType(GameRequestContent.ActionType.SEND)
                    .setObjectId(objectId)
                    .setTitle(title)
                    .build();
        } else {
            content = new GameRequestContent.Builder()
                    .setMessage(message)
                    .setTitle(title)
                    .build();
        }
        requestDialog.registerCallback(mCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                // These lines print to standard output instead of going through JoySdkLogger.
                System.out.println("onSuccess:" + result);
                System.out.println("onSuccess:" + result.getRequestRecipients());
                // On success the payload is the list of recipient ids, not the whole result.
                Locojoyplatform.getInstance().onShareResult(true, "FB_Share_Game", result.getRequestRecipients());
            }

            @Override
            public void onError(FacebookException error) {
                Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Game", error);
            }

            @Override
            public void onCancel() {
                Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Game", "cancel");
            }


        });
        // The callback is registered before the dialog opens, so a quick result is not lost.
        requestDialog.show(content);


    }


    //邀请好友

    /**
     * applinkUrl    分享的访问链接
     * previewImageUrl
     */
    public void inviteFriends(String applinkUrl, String previewImageUrl) {


        // applinkUrl is the link the invite opens; previewImageUrl is the image shown with the
        // invite.
        AppInviteContent content = new AppInviteContent.Builder()
                .setApplinkUrl(applinkUrl)
                .setPreviewImageUrl(previewImageUrl)
                .build();
        AppInviteDialog appInviteDialog = new AppInviteDialog(activity);
        // Here the dialog is shown before its callback is registered, which is the opposite order
        // from shareGame.
        appInviteDialog.show(content);

        appInviteDialog.registerCallback(mCallbackManager, new FacebookCallback<AppInviteDialog.Result>() {
            @Override
            public void onSuccess(AppInviteDialog.Result result) {
                JoySdkLogger.d("facebook邀请好友成功, 结果：" + result);
                Locojoyplatform.getInstance().onShareResult(true, "FB_Invite", result);
            }

            @Override
            public void onError(FacebookException e) {
                JoySdkLogger.d("JoySdk", "facebook邀请好友失败, 错误信息：" + e.getMessage());
                Locojoyplatform.getInstance().onShareResult(false, "FB_Invite", e);
            }

            @Override
            public void onCancel() {
                JoySdkLogger.d("JoySdk", "facebook取消好友邀请");
                Locojoyplatform.getInstance().onShareResult(false, "FB_Invite", "cancel");
            }
        });
    }

    //判断是否有权限  publish_actions
    private boolean hasPublishPermission() {
        // With no current token, or a token without publish_actions, this returns false.
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token != null && token.getPermissions().contains("publish_actions");
    }


    //在Facebook上分享照片
    //分享的照片为List<String>网络链接
    public void shareImageUrlPhoto(List<String> images, List<String> captions, List<String> peopleIds, Uri contentUrl) {
        // Passes null bitmaps so sharePhoto takes its image URL branch.
        sharePhoto(null, images, captions, peopleIds, contentUrl);
    }

    //分享的照片为List<Bitmap>图片格式
    public void shareBitmapPhoto(List<Bitmap> bitmaps, List<String> captions, List<String> peopleIds, Uri contentUrl) {
        JoySdkLogger.d("bitmap:" + bitmaps + "  captions:" + captions + "  peopleIds:" + peopleIds + "  contentUrl:" + contentUrl);
        // Passes null image URLs so sharePhoto takes its bitmap branch.
        sharePhoto(bitmaps, null, captions, peopleIds, contentUrl);
    }


    //分享图片的参数集合
    private void sharePhoto(List<Bitmap> bitmaps, List<String> images, List<String> captions, List<String> peopleIds, Uri contentUrl) {
        // Stored before any check so a POST_PHOTO replay after the permission login uses these
        // exact arguments.
        this.bitmaps = bitmaps;
        this.images = images;
        this.captions = captions;
        this.peopleIds = peopleIds;
        this.contentUrl = contentUrl;
        // Passes when any one of the three lists is non-empty. Captions alone pass this check, but
        // then no photo is built, only the log below runs, and the content goes on with an empty
        // photo list.
        if ((images != null && images.size() > 0) || (bitmaps != null && bitmaps.size() > 0) || (captions != null && captions.size() != 0)) {

            List<SharePhoto> listsharePhoto = new ArrayList<SharePhoto>();
            // Bitmaps take priority, so image URLs are ignored when both lists are given. Captions
            // are matched by index. With 3 bitmaps and 2 captions, the third photo gets a null
            // caption.
            if (bitmaps != null && bitmaps.size() > 0) {
                for (int i = 0; i < bitmaps.size(); i++) {
                    SharePhoto sharePhoto = new SharePhoto.Builder()
                            .setBitmap(bitmaps.get(i))
                            .setCaption(captions != null && i < captions.size() ? captions.get(i) : null)
                            .build();
                    listsharePhoto.add(sharePhoto);
                }
            } else if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    SharePhoto sharePhoto = new SharePhoto.Builder()
                            .setImageUrl(Uri.parse(images.get(i)))
                            .setCaption(captions != null && i < captions.size() ? captions.get(i) : null)
                            .build();
                    listsharePhoto.add(sharePhoto);
                }
            } else {
                JoySdkLogger.d("JoySdk", "facebook分享图片失败，传递信息失败");
            }
            // contentUrl and peopleIds are optional and are added only when non-null.
            SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
            builder.addPhotos(listsharePhoto);
            if (contentUrl != null) {
                builder.setContentUrl(contentUrl);
            }
            if (peopleIds != null) {
                builder.setPeopleIds(peopleIds);
            }
            mSharePhotoContent = builder.build();
            // When neither the dialog nor ShareApi can take the content, the pending action is
            // marked POST_PHOTO and a publish_actions login starts. Its outcome reaches
            // loginCallback, which replays sharePhoto with the saved fields.
            if (!sharePhotoImp()) {
                JoySdkLogger.d("JoySdk", "facebook缺少分享图片的权限(使用网页进行图片分享时必须在facebook后台申请权限)，启动权限申请...");
                mPendingAction = Action.POST_PHOTO;
                // The content stays in mSharePhotoContent, because sharePhotoImp clears it only
                // after a successful hand-off.
                LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList("publish_actions"));
            }
        } else {
            JoySdkLogger.d("JoySdk", "facebook分享图片失败，分享标题没有设置");
            // Reached when all three lists are null or empty. It reports a failure directly,
            // without a login.
            Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Photo", "Please check whether the parameter is passed");
        }
    }

    //分享图片的实现方法
    public boolean sharePhotoImp() {

        // Returns true once the content is handed to the dialog or to ShareApi. False means
        // neither route was possible and the content is left in place.
        ShareDialog shareDialog = new ShareDialog(activity);

        // The shared photo callback is registered before either route is tried. The ShareApi route
        // reports to the same callback.
        shareDialog.registerCallback(mCallbackManager, shareCallback);
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            shareDialog.show(mSharePhotoContent);
            // Cleared once handed off so the same content cannot be shared twice.
            mSharePhotoContent = null;
            return true;
        } else if (hasPublishPermission()) {
            ShareApi.share(mSharePhotoContent, shareCallback);
            mSharePhotoContent = null;
            return true;
        }
        return false;
    }

    //分享照片的回调
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            JoySdkLogger.d("facebook分享成功, 结果:" + result);
            Locojoyplatform.getInstance().onShareResult(true, "FB_Share_Photo", result);
        }

        @Override
        public void onCancel() {
            JoySdkLogger.d("JoySdk", "facebook取消分享");
            Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Photo", "cancel");
        }

        @Override
        public void onError(FacebookException error) {
            JoySdkLogger.d("JoySdk", "facebook分享失败，失败信息:" + error);
            Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Photo", error);
        }
    };

    //获取当前玩家所有好友信息
    public void getTaggableFriends() {

        // With no logged-in token, nothing is sent and no result is reported; only a log line is
        // written.
        if (AccessToken.getCurrentAccessToken() == null) {
            JoySdkLogger.d("JoySdk", "facebook获取好友信息失败，facebook账号没有登录");
            return;
        }
        GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "me/taggable_friends", new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                try {
                    // The tag is set inside the callback as well, so the paging callback labels
                    // pages with this query's key.
                    mGetFacebookInfo = GetFacebookInfo.TaggableFriends;
                    JoySdkLogger.d("JoySdk", "facebook获取用户好友的信息------response:" + response);
                    if (response == null || response.getJSONObject() == null) {
                        Locojoyplatform.getInstance().onGetInfo(false, "taggable_friends", new JSONObject().put("error", "respons is null"));
                        return;
                    }
                    // Kept so next and previous can page from this response.
                    mGraphResponse = response;

                    // The success payload is the raw JSON of the response, including the SDK's
                    // paging data.
                    Locojoyplatform.getInstance().onGetInfo(true, "taggable_friends", response.getJSONObject());
                } catch (Exception e) {

                }
            }
        });
        request.executeAsync();
    }

    //获取当前玩家所有好友信息
    public void getTaggableFriends(String height, String width, String limit) {
        // height and width must both be non-empty; otherwise the call returns without a request or
        // a result.
        if (height == null || "".equals(height) || width == null || "".equals(width)) {
            return;
        }
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        GraphRequest request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(),
                "me/taggable_friends"
                , new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        JoySdkLogger.d("JoySdk", "facebook获取用户好友的信息------response:" + response);
                        try {
                            mGetFacebookInfo = GetFacebookInfo.TaggableFriends;
                            if (response == null || response.getJSONObject() == null) {
                                Locojoyplatform.getInstance().onGetInfo(false, "taggable_friends", new JSONObject().put("error", "respons is null"));
                                return;
                            }
                            mGraphResponse = response;

                            Locojoyplatform.getInstance().onGetInfo(true, "taggable_friends", response.getJSONObject());
                        } catch (Exception e) {

                        }
                    }
                });
        Bundle parameters = request.getParameters();
        // With height "100" and width "80", the joined fields value becomes
        // "id,name,picture.height(100).width(80)".
        String[] elements = new String[]{"id", "name", "picture.height(" + height + ").width(" + width + ")"};

        // limit is optional and sets the page size of the Graph query.
        if (limit != null) {
            parameters.putString("limit", limit);
        }
        parameters.putString("fields", TextUtils.join(",", elements));
        request.setParameters(parameters);
        // Sent as a batch of one request, which calls the same callback.
        GraphRequest.executeBatchAsync(request);
        // The tag is set right after sending, so paging works even before the response arrives.
        mGetFacebookInfo = GetFacebookInfo.TaggableFriends;
    }

    //获取自己详细信息
    public void getMyInfo() {

        // With no logged-in token, it returns after logging and reports nothing.
        if (AccessToken.getCurrentAccessToken() == null) {
            JoySdkLogger.d("JoySdk", "facebook获取自己的信息失败，facebook没有登录");
            return;
        }
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {

                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        try {
                            mGetFacebookInfo = GetFacebookInfo.MY;
                            JoySdkLogger.d("JoySdk", "facebook获取用户的信息 :" + response);
                            if (response == null || "".equals(response) || response.getJSONObject() == null) {
                                Locojoyplatform.getInstance().onGetInfo(false, "FB_Me", new JSONObject().put("error", "respons is null"));
                                return;
                            }
                            mGraphResponse = response;

                            Locojoyplatform.getInstance().onGetInfo(true, "FB_Me", response.getJSONObject());
                        } catch (Exception e) {

                        }
                    }
                });
        Bundle parameters = new Bundle();
        // The fields list decides which profile values come back. Fields the token has no
        // permission for are left out of the response.
        parameters.putString("fields", "id,name,picture,email,first_name,last_name,middle_name,name_format,third_party_id,gender,location,friends");
        request.setParameters(parameters);
        request.executeAsync();
        // Tags the query so later paging reports under FB_Me.
        mGetFacebookInfo = GetFacebookInfo.MY;
    }


    //获取好友详情
    public void getMyAppFriendsInfo(String limit) {

        // With no logged-in token, it returns after logging and reports nothing.
        if (AccessToken.getCurrentAccessToken() == null) {
            JoySdkLogger.d("JoySdk", "facebook获取好友信息失败，facebook没有登录");
            return;
        }
        // The parsed jsonArray is not used. The whole response JSON, with its paging data, is what
        // gets forwarded.
        GraphRequest request = GraphRequest.newMyFriendsRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(JSONArray jsonArray, GraphResponse response) {
                        JoySdkLogger.d("JoySdk", "facebook 获取好友的信息 :" + response);
                        mGetFacebookInfo = GetFacebookInfo.MyFriends;
                        try {
                            if (response == null || "".equals(response) || response.getJSONObject() == null || "".equals(response.getJSONObject())) {
                                Locojoyplatform.getInstance().onGetInfo(false, "FB_MyFriends", new JSONObject().put("error", "respons is null"));
                                return;
                            }
                            mGraphResponse = response;

                            Locojoyplatform.getInstance().onGetInfo(true, "FB_MyFriends", response.getJSONObject());
                        } catch (Exception e) {

                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Same profile fields as getMyInfo, minus location and friends.
        parameters.putString("fields", "id,name,picture,email,first_name,last_name,middle_name,name_format,third_party_id,gender");
        if (limit != null) {
            parameters.putString("limit", limit);
        }
        request.setParameters(parameters);
        request.executeAsync();
        mGetFacebookInfo = GetFacebookInfo.MyFriends;
    }


    //获取可邀请的好友
    public void getInvitFriends(String limit) {


        // Unlike the other queries, there is no token check first; the current token is passed as
        // it is.
        GraphRequest request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(),
                "me/invitable_friends",
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        JoySdkLogger.d("inviteFriends------response:" + response);
                        try {
                            mGetFacebookInfo = GetFacebookInfo.InviteFriends;
                            if (response == null || response.getJSONObject() == null) {
                                Locojoyplatform.getInstance().onGetInfo(false, "invite_friends", new JSONObject().put("error", "respons is null"));
                                return;
                            }
                            mGraphResponse = response;

                            Locojoyplatform.getInstance().onGetInfo(true, "invite_friends", response.getJSONObject());
                        } catch (Exception e) {

                        }
                    }
                });
        Bundle parameters = new Bundle();
        if (limit != null) {
            parameters.putString("limit", limit);
        }
        request.setParameters(parameters);
        request.executeAsync();
        // Tags the query so later paging reports under invite_friends.
        mGetFacebookInfo = GetFacebookInfo.InviteFriends;
    }


    //下一页
    public void next() {
        // Pages from whichever query stored a response last, not from a chosen one.
        getRequestForPagedResults(GraphResponse.PagingDirection.NEXT, mGraphResponse);
    }

    //上一页
    public void previous() {
        // Uses the same stored response as next, moving the other way.
        getRequestForPagedResults(GraphResponse.PagingDirection.PREVIOUS, mGraphResponse);
    }

    //分页查询
    private void getRequestForPagedResults(GraphResponse.PagingDirection pageDirection, GraphResponse response) {
        // Before any query has stored a response, paging does nothing and reports nothing.
        if (response == null) {
            return;
        }
        JoySdkLogger.d("getRequestForPagedResults:" + response.getJSONObject());
        // The SDK builds this request from the response's paging links. It returns null when there
        // is no page in that direction, so the first or last page ends the call silently.
        GraphRequest request = response.getRequestForPagedResults(pageDirection);
        if (request == null) {
            return;
        }
        request.setCallback(new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {

                try {
                    JSONObject json = null;
                    // Only a valid page replaces the stored response, so a failed page leaves the
                    // last good one for a retry.
                    boolean ok = response != null && response.getJSONObject() != null;
                    if (ok) {
                        mGraphResponse = response;
                        json = response.getJSONObject();
                    } else {
                        json = new JSONObject().put("error", "respons is null");
                    }

                    // The result key comes from the current tag. If the tag is still None, the
                    // page is fetched but nothing is reported.
                    if (mGetFacebookInfo == GetFacebookInfo.InviteFriends) {
                        Locojoyplatform.getInstance().onGetInfo(ok, "invite_friends", json);
                    } else if (mGetFacebookInfo == GetFacebookInfo.MY) {
                        Locojoyplatform.getInstance().onGetInfo(ok, "FB_Me", json);
                    } else if (mGetFacebookInfo == GetFacebookInfo.MyFriends) {
                        Locojoyplatform.getInstance().onGetInfo(ok, "FB_MyFriends", json);
                    } else if (mGetFacebookInfo == GetFacebookInfo.TaggableFriends) {
                        Locojoyplatform.getInstance().onGetInfo(ok, "taggable_friends", json);
                    }
                } catch (Exception e) {

                }
            }
        });
        request.executeAsync();
    }

    /**
     * The last valid Graph response, written by every query and by each fetched page, and read by
     * next and previous.
     */
    GraphResponse mGraphResponse;

    //Facebook登录、绑定、解绑、分享等类型
    public enum Action {
        /**
         * NONE means no login is waiting to be handled, so login outcomes are only logged.
         */
        NONE,
        LOGIN,
        BIND,
        UNBIND,
        POST_PHOTO,
        POST_LINK,
    }


    //获取的Facebook信息类型
    public enum GetFacebookInfo {
        /**
         * None is the starting value, before any Graph query has run.
         */
        None,
        MyFriends,
        MY,
        TaggableFriends,
        InviteFriends,
    }


}
