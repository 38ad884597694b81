/*
 * Provides the SDK module hooks that run crash reporting, log capture, pay switch lookup, app
 * monitoring, activation codes, server lists and startup initialisation. Building an instance
 * registers the crash handler and clears the stored user id. Most hooks hand straight off to
 * singletons such as CrashHandler, LogcatHelper, AppMonitorHandler, LJActiveCode and ServerList.
 * onInit sends the init HTTP request and reports its outcome through LJSDK.onInitResult. The
 * customer service, pay order and verified login hooks have empty bodies here, and so does
 * onResult.
 */
package com.zenranex.sdk.module;

import android.util.Log;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.abstraction.IModule;
import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.sdk.callback.LJOrderResultCallback;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.ResponseHandler;
import com.zenranex.sdk.module.active.LJActiveCode;
import com.zenranex.sdk.module.appmonitor.AppMonitorHandler;
import com.zenranex.sdk.module.crash.CrashHandler;
import com.zenranex.sdk.module.crash.LogcatHelper;
import com.zenranex.sdk.module.handler.LJModuleRequestFactory;
import com.zenranex.sdk.module.serverlist.ServerList;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.official.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SPUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class LJSModule implements IModule {


    public LJSModule(){
        init();
    }


    /**
     * Runs on every construction, so each new module registers the crash handler first and then
     * overwrites the stored "userid" preference with an empty string, discarding any id saved by
     * an earlier run.
     */
    public void init(){
        onCrash();
        // 初始化用户id为空
        SPUtils.saveString(LJSDK.getInstance().getApplicationContext(),
                "userid", "");
    }

    @Override
    public void onCrash() {
        CrashHandler crashHandler = CrashHandler.getInstance();
// 注册crashHandler
        crashHandler.init(LJSDK.getInstance().getApplicationContext());
    }

    @Override
    public void onDebug() {
        // All three calls go to the same LogcatHelper singleton, and they must run in this order:
        // init prepares it, start begins writing logcat output to a file, and loadFromSDFile reads
        // that file back.
        Log.d("Log日志","上传Debug日志");
        // 初始化
        LogcatHelper.getInstance(LJSDK.getInstance().getApplicationContext()).init(LJSDK.getInstance().getApplicationContext());
        // 重新启动输出到文件
        LogcatHelper.getInstance(LJSDK.getInstance().getApplicationContext()).start();
        // 从文件读Log到sb中
        LogcatHelper.getInstance(LJSDK.getInstance().getApplicationContext()).loadFromSDFile();
    }

    @Override
    public void onPay() {

        LJSdkDataApi.getInstance().getSwitch();
    }

    @Override
    public void onAppMonitor() {
        AppMonitorHandler.getInstance().request();
    }

    @Override
    public void onActivationCode(ActivieCodeCallback callback) {
        JoySdkLogger.d("服务器列表是否使用激活码");

        // 验证激活码
        if (LJActiveCode.getInstance().isShowing()){
            JoySdkLogger.d("是否使用激活码===show");
            final ActivieCodeCallback callBack = callback;
            LJSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LJActiveCode.getInstance().doActiveCodeCheck(callBack);
                }
            });

        }
    }

    @Override
    public void onServerList(ServerListCallback callback) {
        ServerList.getInstance().init(callback);
    }

    @Override
    public void onInit() {

        createInitRequest();
    }

    @Override
    public void onCustomerServiceFunction() {

    }

    public void onResult(Object o) {


    }


    /**
     * Builds the init request from the factory and starts it on the SDK's HTTP engine. Every
     * outcome ends in exactly one onInitResult call. The second argument is the raw content on
     * success or server rejection, the exception on failure, and a fixed message when there is no
     * connection.
     */
    public void createInitRequest(){
        HttpRequest request = LJModuleRequestFactory.createInit();
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                JoySdkLogger.d("start .........");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    JoySdkLogger.d("content:"+content);
                    // A null body counts as failure and skips JSON parsing entirely.
                    if(content == null){
                        LJSDK.getInstance().onInitResult(false,content);
                        return;
                    }
                    JSONObject object = new JSONObject(content.toString());
                    // getInt throws if the "code" key is missing or not numeric. The catch below
                    // turns that, like any parse error, into a failed result.
                    int code = object.getInt("code");
                    // Only a numeric code of 1 counts as success. For example, a body of
                    // {"code":0} reports false with the same content.
                    if(1== code){
                        LJSDK.getInstance().onInitResult(true,content);
                    }else{
                        LJSDK.getInstance().onInitResult(false,content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LJSDK.getInstance().onInitResult(false,content);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                JoySdkLogger.e("error:"+error.toString());
                LJSDK.getInstance().onInitResult(false,error);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                JoySdkLogger.e("onBadConnected:");
                LJSDK.getInstance().onInitResult(false,"Unable to connect to network");
            }
        });
        request.start(LJSDK.getInstance().getHttpEngine());
    }

    @Override
    public void onRequestPayOrder(HashMap<String,Object> args, LJOrderResultCallback callback ){

    }


    @Override
    public void onRequestVeriLogin(HashMap<String, Object> param, String authSign) {
        
    }

}
