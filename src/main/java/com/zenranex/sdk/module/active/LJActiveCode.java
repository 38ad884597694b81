/*
 * Shows an activation code dialog and runs the two server calls behind it: asking whether the
 * current user is already activated, and submitting a code the user typed. doActiveCodeCheck
 * stores the caller's callback and queries the server. An "already active" reply answers true at
 * once, while a "not activated" reply opens the dialog instead. From the dialog, the back button
 * answers false, and the OK button submits the code through doUserActiveCode. Submission results
 * go to onResult, which answers true and closes the dialog, or leaves the dialog open with an
 * error label so the user can retry.
 */
package com.zenranex.sdk.module.active;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.sdk.config.LJUrlConfig;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.ResponseHandler;
import com.zenranex.sdk.http.exception.ApiErrorException;
import com.zenranex.sdk.module.handler.LJModuleRequestFactory;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.official.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.ResourceUtils;
import com.zenranex.sdk.utils.SDKParams;

import org.json.JSONObject;

public class LJActiveCode {
    private Dialog mDialog;
    /**
     * Created on the first getInstance call. The constructor builds the dialog from LJSDK's
     * current context, so that context must be available the first time any caller asks for the
     * instance.
     */
    private static LJActiveCode instance;
    private Boolean isShowActiveCode = true;
    /**
     * Error label, hidden when the dialog is built. The three show...Tip methods make it visible,
     * each with a different string resource.
     */
    private TextView textErr;


    /**
     * Set by doActiveCodeCheck and read later by the back button, the check response handler and
     * onResult. The dialog's actions therefore assume a check has run first.
     */
    ActivieCodeCallback callback;

    public static LJActiveCode getInstance(){
        if(instance==null){
            instance = new LJActiveCode();
        }
        return instance;
    }

    public LJActiveCode(){
        SDKParams params = LJSDK.getInstance().getSDKParams();
        parseSDKParams(params);
        initView();
    }

    private void parseSDKParams(SDKParams params){

    }

    /**
     * Resolves every style, layout and view id by name through ResourceUtils, inflates the layout
     * into a borderless dialog and wires the three buttons. It runs once, from the constructor.
     */
    private void initView(){

        int dialog_activecode_dialog = ResourceUtils.getResID("activecode_dialog", "style");
        int dialog_active_code = ResourceUtils.getResID("dialog_active_code", "layout");
        int dialog_btn_back = ResourceUtils.getResID("dialog_btn_back", "id");
        int dialog_active_ok = ResourceUtils.getResID("dialog_active_ok", "id");
        int dialog_active_error = ResourceUtils.getResID("dialog_active_error", "id");
        int dialog_btn_clear = ResourceUtils.getResID("dialog_btn_clear", "id");
        int dialog_active_code_edit = ResourceUtils.getResID("dialog_active_code", "id");

        mDialog = new Dialog(LJSDK.getInstance().getContext(), dialog_activecode_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        View view = View.inflate(LJSDK.getInstance().getContext(), dialog_active_code, null);
        mDialog.setContentView(view);

        WindowManager wm = (WindowManager) LJSDK.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();

        if (LJSDK.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            JoySdkLogger.d("SCREEN_ORIENTATION_PORTRAIT");
            // Integer division happens before multiplying. A 1080×1920 portrait screen gives a
            // width of 108*7=756 and a height of 192*4=768. In landscape the height uses 7 tenths
            // instead of 4.
            lp.width = width / 10 * 7;
            lp.height = height / 10 * 4;
        } else {
            JoySdkLogger.d("SCREEN_ORIENTATION");
            lp.width = width / 10 * 7;
            lp.height = height / 10 * 7;
        }
        mDialog.getWindow().setAttributes(lp);

        // Taps outside the dialog cannot close it, so the user must use the back button or a
        // successful activation to close it.
        mDialog.setCanceledOnTouchOutside(false);

        textErr = (TextView) mDialog.findViewById(dialog_active_error);
        textErr.setVisibility(View.INVISIBLE);

        final EditText et = (EditText) mDialog.findViewById(dialog_active_code_edit);
        ImageView btn_cancel = (ImageView) mDialog.findViewById(dialog_btn_back);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports failure before dismissing, so the caller learns the user gave up.
                callback.onCallback(false);
                mDialog.dismiss();
            }
        });
        ImageView btn_clear = (ImageView) mDialog.findViewById(dialog_btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });
        Button btn_active = (Button) mDialog.findViewById(dialog_active_ok);
        btn_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the input first. A blank entry shows the input tip and sends no request.
                String str = et.getText().toString().trim();
                if ("".equals(str) || str==null)
                {
                    showEditTextErrorTip();
                    return;
                }
                doUserActiveCode(str);
            }
        });
    }


    /**
     * Shows the dialog only when it exists and is not already visible, so a repeated "not
     * activated" reply does not call show a second time.
     */
    public void showActiveCode() {
        if (isShowing()) {
            mDialog.show();
        }
    }

    public void hideActiveCode() {

        mDialog.dismiss();
    }

    public boolean isShowActiveCode() {
        return isShowActiveCode;
    }

    /**
     * True means the dialog was built and is currently hidden. Callers treat it as "ready to be
     * shown", not as "visible".
     */
    public boolean isShowing() {
        return mDialog != null && !mDialog.isShowing();
    }


    /**
     * 查询用户是否已激活游戏，未激活时弹出激活码窗口
     */
    public void doActiveCodeCheck(ActivieCodeCallback callback){
        // The callback is stored before any request starts, because every later answer, including
        // ones from the dialog's buttons, reads it from this field.
        this.callback = callback;
        String serverUrl = LJUrlConfig.getIsActiveUrl();
        final String uid = LJUserAPI.getInstance().getUserId();
        final String platformid = "1";
        HttpRequest request = LJModuleRequestFactory.createCheckActivieRequest(serverUrl,uid,platformid);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    if (content == null) {
                        return;
                    }
                    JSONObject object = new JSONObject(content.toString());
                    // The check reply uses a capital "Code" key holding a string, unlike the
                    // numeric "code" of the init reply. "1" answers true. "7" opens the dialog and
                    // defers the answer to the user's actions there. Any other code, or a null
                    // body, returns without calling back.
                    String code = object.getString("Code");

                    if ("1".equals(code)) {
                        LJActiveCode.this.callback.onCallback(true);
                    }else if ("7".equals(code)){
                        JoySdkLogger.d("7 用户未激活游戏,启动验证码窗口 ");
                        // 用户未激活游戏,启动验证码窗口
                        showActiveCode();
                    }
                } catch (Exception e) {
                    // A missing "Code" key or an unparseable body both answer false.
                    LJActiveCode.this.callback.onCallback(false);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // error.网络异常
                LJActiveCode.this.callback.onCallback(false);

            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                // error.网络异常
                LJActiveCode.this.callback.onCallback(false);
            }
        });
        request.start(LJSDK.getInstance().getHttpEngine());
    }

    /**
     * 提交用户输入的激活码
     */
    public void doUserActiveCode(String activecode){
        // Submits the trimmed code for the current user id. A null body or a request failure shows
        // the generic tip, a lost connection shows the network tip, and any body goes to onResult.
        // In each error case the dialog stays open for another try.
        String serverUrl = LJUrlConfig.getSubmitActiveUrl();
        final String uid = LJUserAPI.getInstance().getUserId();
        final String platformid = "1";
        final String activeCode = activecode;
        HttpRequest request = LJModuleRequestFactory.createSubmitActivieCodeRequest(serverUrl,uid,platformid,activeCode);
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (content == null)
                {
                    // 提示内容
                    showErrorTip();
                }
                else
                {
                    onResult(content);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // error.网络异常
                showErrorTip();
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                // error.网络异常
                showNeworkErrorTip();
            }
        });
        request.start(LJSDK.getInstance().getHttpEngine());
    }


    /**
     * 处理回调结果
     * @param content 服务器返回内容
     */
    private void onResult(Object content){
        // Only the string code "1" counts as success. Every other code is logged and then falls
        // through to the generic error tip below, so the dialog stays open and the callback is not
        // called.
        try {
            JSONObject object = new JSONObject(content.toString());
            String code = object.getString("Code");
            if ("1".equals(code))
            {
                JoySdkLogger.d("激活码激活成功");
                JSONObject result = new JSONObject();
                result.put("errorCode", ApiErrorException.ApiErrorType.SUCCESS.getCode());

                result.put("channel", LJSdkDataApi.getInstance()
                        .getChannelNumber());
                result.put("uid", LJUserAPI.getInstance().getUserId());
                result.put("session", LJUserAPI.getInstance().getSession());
                result.put("channelResult", LJUserAPI.getInstance().getChannelResult());

                // The callback fires before the dialog is dismissed, and the method returns so the
                // error tip below is skipped.
                callback.onCallback(true);
                hideActiveCode();

                return;
            }

            if ("2".equals(code))
            {
                JoySdkLogger.d("2 Sign校验失败");
            }
            else if ("3".equals(code))
            {
                JoySdkLogger.d("3 缺少GameId参数或无效 ");
            }
            else if ("4".equals(code))
            {
                JoySdkLogger.d("4 Data参数格式不正确");
            }
            else if ("5".equals(code))
            {
                JoySdkLogger.d("5 缺少PlatformId参数或无效 ");
            }
            else if ("6".equals(code))
            {
                JoySdkLogger.d("6 缺少Channel参数或无效");
            }
            else if ("7".equals(code))
            {
                JoySdkLogger.d("7 缺少ActiveCode参数 ");
            }
            else if ("8".equals(code))
            {
                JoySdkLogger.d("8 激活码不存在 ");
            }
            else if ("9".equals(code))
            {
                JoySdkLogger.d("9 激活码已作废 ");
            }
            else if ("10".equals(code))
            {
                JoySdkLogger.d("10 激活码已被别人使用 ");
            }
            else if ("11".equals(code))
            {
                JoySdkLogger.d("11 激活码已过期 ");
            }
            else if ("12".equals(code))
            {
                JoySdkLogger.d("12 激活码无效 ");
            }
            else
            {
                JoySdkLogger.d("99 未知错误 ");
            }
        } catch (Exception e) {
            JoySdkLogger.e(""+e.getLocalizedMessage());
            e.printStackTrace();
        }
        // Reached by every code other than "1" and by any parsing exception, so each of those
        // cases leaves the same generic message visible.
        showErrorTip();
    }

    /**
     * The three tip methods differ only in which string resource they show, and each does nothing
     * if the error label was not found.
     */
    private void showNeworkErrorTip(){
        if(textErr!=null){
            textErr.setVisibility(View.VISIBLE);
            textErr.setText(LJSDK.getInstance().getContext().getResources().getString(ResourceUtils.getResID(
                    "dialog_error_tip_01", "string")));
        }
    }

    private void showErrorTip(){
        if(textErr!=null){
            textErr.setVisibility(View.VISIBLE);
            textErr.setText(LJSDK.getInstance().getContext().getResources().getString(ResourceUtils.getResID(
                    "dialog_error_tip", "string")));
        }
    }
    private void showEditTextErrorTip(){
        if(textErr!=null){
            textErr.setVisibility(View.VISIBLE);
            textErr.setText(LJSDK.getInstance().getContext().getResources().getString(ResourceUtils.getResID(
                    "dialog_error_tip_02", "string")));
        }
    }
}
