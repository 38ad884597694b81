/*
 * Implements IAnalytics by sending each event first to the server through ZenranexBoss and then,
 * for many events, to TalkingData. Building the singleton runs init, which starts the server init
 * request, registers LJBossReceiver for in-app broadcasts and hooks Activity resume, pause and
 * destroy into this class. Resume and pause, and mission begin and end, share start times through
 * SPUtils keys, and elapsed milliseconds are computed from them. setUserId creates the TalkingData
 * account that later level and game-server calls reuse.
 */
package com.zenranex.boss;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.abstraction.IAnalytics;
import com.zenranex.sdk.adapter.ActivityCallbackAdapter;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.utils.AppUtils;
import com.zenranex.sdk.utils.SPUtils;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Date;
import java.util.HashMap;

/**
 * 插件接口类
 */
public class ZenranexBossApi implements IAnalytics {
    /**
     * This field stays null. Calls below go through mZenranexBoss.getInstance(), which is static,
     * so Java resolves it without dereferencing the field. Switching those calls to instance
     * methods on this field would throw.
     */
    ZenranexBoss mZenranexBoss;
    /**
     * Set only by getInstance; constructing with new also runs init but leaves this field unset.
     */
    public static ZenranexBossApi instance;

    /**
     * Null until setUserId or setLevel creates a TalkingData account; setGameServer skips its
     * TalkingData update while it is null.
     */
    TDGAAccount mAccount;

    public ZenranexBossApi() {
        Log.d("ZenranexBossApi", "com.zenranex.boss.ZenranexBossApi");
        // init runs from the constructor, so the first getInstance call already starts the server
        // init request and registers the receiver.
        init(LJSDK.getInstance().getContext());
    }

    public static ZenranexBossApi getInstance() {
        if (instance == null) {
            instance = new ZenranexBossApi();
        }
        return instance;
    }

    /**
     * 执行初始化
     */
    @Override
    public void init(Activity activity) {
        // The URL, channel number and device ID are read from the SDK data and AppUtils at call
        // time and are not cached here.
        ZenranexBoss.getInstance().init(activity, LJSdkDataApi.getInstance().getUrl(), LJSdkDataApi.getInstance().getChannelNumber(), AppUtils.getDeviceId(activity));
        registerSDKBroadcastReceiver(activity);
    }


    /**
     * 注册Activity生命周期回调,在onResume和onPause时上报数据
     */
    private void registerSDKBroadcastReceiver(final Activity act) {
        System.out.println("注册广播");
        final LJBossReceiver receiver = new LJBossReceiver();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, and the filter admits
        // only the action that LJBossReceiver handles.
        act.registerReceiver(receiver, new IntentFilter("com.zenranex.sdk.boss"), Context.RECEIVER_NOT_EXPORTED);
        // The callback captures act, so every resume and pause is reported against the Activity
        // that init received.
        LJSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onDestroy() {
                super.onDestroy();
                System.out.println("注销广播");
                // Unregisters the very receiver object created above, balancing the
                // registerReceiver call.
                act.unregisterReceiver(receiver);
            }

            @Override
            public void onResume() {
                super.onResume();
                ZenranexBossApi.this.onResume(act);
            }

            @Override
            public void onPause() {
                super.onPause();

                ZenranexBossApi.this.onPause(act);

            }
        });
    }

    /**
     * 进入游戏(onResume)
     * 该接口在Activity的onResume回调中调用。
     */
    @Override
    public void onResume(Activity activity) {
        long loginDate = new Date().getTime();
        // Overwrites the stored start on every resume, so each pause reports only the time since
        // the latest resume.
        SPUtils.saveLong(activity, "pause_dur", loginDate);
        Log.d("loginDate", "onPause loginDate:" + loginDate);
        mZenranexBoss.getInstance().onResume(activity, LJSdkDataApi.getInstance().getUrl());
        TalkingDataGA.onResume(activity);
    }

    /**
     * 退出游戏(onPause)
     * 该接口在Activity的onPause回调中调用，上报自onResume起的停留时长。
     */
    @Override
    public void onPause(Activity activity) {
        Long loginDate = SPUtils.getLong(activity, "pause_dur");
        Log.d("loginDate", "onPause loginDate:" + loginDate);
        // Milliseconds since the last resume; for example, resumed at 1000000 and paused at
        // 1045000 gives 45000.
        Long stayInTime = new Date().getTime() - loginDate;
        mZenranexBoss.getInstance().onPause(activity, LJSdkDataApi.getInstance().getUrl(), String.valueOf(stayInTime));
        TalkingDataGA.onPause(activity);
    }

    /**
     * 设置用户帐号 (Account)
     */
    @Override
    public void setAccount(Activity activity, String accountId) {
        mZenranexBoss.getInstance().setAccount(activity, LJSdkDataApi.getInstance().getUrl(), accountId);
    }

    /**
     * 设置游戏服务器 GameServer
     */
    @Override
    public void setGameServer(Activity activity, String gameServer) {
        mZenranexBoss.getInstance().setGameServer(activity, LJSdkDataApi.getInstance().getUrl(), gameServer);
        // Without an earlier setUserId or setLevel, only the server request is sent and
        // TalkingData never sees this game server.
        if (mAccount != null) {
            //设置游戏当前所在的游戏服务器
            mAccount.setGameServer(gameServer);
        }
    }

    /**
     * 设置角色ID Character(userId)
     */
    @Override
    public void setUserId(Activity activity, String userId, String userName) {
        mZenranexBoss.getInstance().setUserId(activity, LJSdkDataApi.getInstance().getUrl(), userId);

        // Saved so that setLevel can rebuild the TalkingData account from this ID while mAccount
        // is null.
        SPUtils.saveString("account_Id", userId);
        // Replaces any earlier account object, so later setLevel and setGameServer calls apply to
        // this user.
        mAccount = TDGAAccount.setAccount(userId);

        // setAccountName is called only for a non-null name; an empty string is still passed
        // through.
        if (userName != null) {
            mAccount.setAccountName(userName);
        }
    }

    /**
     * 设置用户当前等级(level)
     *
     * @param level 例如：'10'
     */
    @Override
    public void setLevel(Activity activity, String level) {
        mZenranexBoss.getInstance().setLevel(activity, LJSdkDataApi.getInstance().getUrl(), level);
        if (mAccount == null) {
            mAccount = TDGAAccount.setAccount(SPUtils.getString("account_Id"));
        }
        // Integer.valueOf throws NumberFormatException for text such as "10a" or ""; by then the
        // server request above has already started.
        mAccount.setLevel(Integer.valueOf(level));
    }

    /**
     * 设置用户VIP等级(vipLevel)
     *
     * @param vipLevel 例如：“7”
     */
    @Override
    public void setVipLevel(Activity activity, String vipLevel) {
        mZenranexBoss.getInstance().setVipLevel(activity, LJSdkDataApi.getInstance().getUrl(), vipLevel);
    }

    /**
     * 设置用户的资源数量(setVirtualCurrencyAmount)
     *
     * @param currencyType   资源名称
     * @param currencyAmount 资源数量
     */
    @Override
    public void setVirtualCurrencyAmount(Activity activity, String currencyType, String currencyAmount) {
        // Only the server receives currency amounts; no TalkingData call is made.
        mZenranexBoss.getInstance().setVirtualCurrencyAmount(activity, LJSdkDataApi.getInstance().getUrl(), currencyType, currencyAmount);
    }

    /**
     * 充值请求(onChargeRequest)
     *
     * @param orderId        订单ID
     * @param iapId          道具ID
     * @param currencyAmount 游戏币数量
     * @param currencyType   货币类型
     * @param realCurrencyA  真实货币金额
     * @param realCurrencyB  真实货币金额,与realCurrencyA相加后上报给TalkingData
     * @param payType        支付方式
     */
    @Override
    public void onChargeRequest(Activity activity, String orderId, String iapId, String currencyAmount, String currencyType, String realCurrencyA, String realCurrencyB, String payType) {
        mZenranexBoss.getInstance().onChargeRequest(activity, LJSdkDataApi.getInstance().getUrl(), orderId, iapId, currencyAmount, currencyType, realCurrencyA, realCurrencyB, payType);

        // Adds both real-currency parts, so "6.0" and "0.5" give 6.5. Null or non-numeric text in
        // any of the three amounts throws after the server request has started.
        TDGAVirtualCurrency.onChargeRequest(orderId, iapId, Double.valueOf(currencyAmount), currencyType, Double.valueOf(realCurrencyA) + Double.valueOf(realCurrencyB), payType);
    }

    /**
     * 充值成功(onChargeSuccess)
     *
     * @param orderId 订单ID
     */
    @Override
    public void onChargeSuccess(Activity activity, String orderId) {
        mZenranexBoss.getInstance().onChargeSuccess(activity, LJSdkDataApi.getInstance().getUrl(), orderId);
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    /**
     * 购买(purchase)
     * 用户购买道具时调用此接口.
     *
     * @param itemId    道具编号
     * @param itemCount 道具数量
     * @param args      价格
     */
    @Override
    public void onPurchase(Activity activity, String itemId, String itemCount, String args) {
        mZenranexBoss.getInstance().onPurchase(activity, LJSdkDataApi.getInstance().getUrl(), itemId, itemCount, args);
        // Both strings are parsed here, so itemCount "3" and args "12.5" become 3 and 12.5; an
        // unparsable value throws after the server request has started.
        TDGAItem.onPurchase(itemId, Integer.valueOf(itemCount), Double.valueOf(args));
    }

    /**
     * 使用(use)
     * 使用道具时调用。
     *
     * @param itemId    例如：“100234”
     * @param itemCount 例如:“25”
     */
    @Override
    public void onUse(Activity activity, String itemId, String itemCount, String args) {
        mZenranexBoss.getInstance().onUse(activity, LJSdkDataApi.getInstance().getUrl(), itemId, itemCount, args);
        // TalkingData receives only the item and the count; args goes to the server alone.
        TDGAItem.onUse(itemId, Integer.valueOf(itemCount));
    }

    /**
     * 任务开始(onBegin)
     * 任务开始时调用,记录开始时间。
     *
     * @param missionId 例如：“穿越古墓“
     */
    @Override
    public void onBegin(Activity activity, String missionId) {
        long copyStart = new Date().getTime();
        // A single "copy_dur" slot holds the start, so beginning a second mission before the first
        // ends moves the start that both are measured from.
        SPUtils.saveLong(activity, "copy_dur", copyStart);
        mZenranexBoss.getInstance().onBegin(activity, LJSdkDataApi.getInstance().getUrl(), missionId);
        TDGAMission.onBegin(missionId);
    }

    /**
     * 任务成功(onCompleted)
     * 任务成功完成时调用,上报自任务开始起的时长。
     *
     * @param missionId 例如：“穿越古墓“
     */
    @Override
    public void onCompleted(Activity activity, String missionId) {
        Long copyStart = SPUtils.getLong(activity, "copy_dur");
        // Milliseconds since the last onBegin; for example, begun at 2000000 and completed at
        // 2300000 gives 300000.
        Long duration = new Date().getTime() - copyStart;
        mZenranexBoss.getInstance().onCompleted(activity, LJSdkDataApi.getInstance().getUrl(), missionId, String.valueOf(duration));
        TDGAMission.onCompleted(missionId);
    }

    /**
     * 任务失败(onFailed)
     * 任务失败时调用,上报自任务开始起的时长。
     *
     * @param missionId 例如：“穿越古墓“
     * @param cause     例如：太难了，没通过
     */
    @Override
    public void onFailed(Activity activity, String missionId, String cause) {
        Long copyStart = SPUtils.getLong(activity, "copy_dur");
        // The stored start is never cleared, so failing after completing still measures from the
        // same onBegin.
        Long duration = new Date().getTime() - copyStart;
        mZenranexBoss.getInstance().onFailed(activity, LJSdkDataApi.getInstance().getUrl(), missionId, String.valueOf(duration), cause);
        TDGAMission.onFailed(missionId, cause);

    }

    /**
     * 自定义事件(onEvent)
     * 自定义事件调用。
     *
     * @param eventId 事件ID
     * @param params  事件参数
     */
    @Override
    public void onEvent(Activity activity, String eventId, HashMap<String, Object> params) {
        mZenranexBoss.getInstance().onEvent(activity, LJSdkDataApi.getInstance().getUrl(), eventId, params);
        // The same params map goes to both the server request and TalkingData.
        TalkingDataGA.onEvent(eventId, params);
    }

    /**
     * 根据方法名判断是否支持该功能,当前始终返回false.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers false for every name, including the methods this class implements.
        return false;
    }


}
