/*
 * Routes the outcome of a Google sign-in to login, bind or unbind handling, based on a pending
 * action that callers set beforehand. A caller first sets the action with setAction. A sign-in
 * helper then reports either a player id through loginToZenranexThirdVerify or a message through
 * loginToError. Both calls reset the action to NONE, so a later callback that arrives without a
 * new action is logged and otherwise ignored.
 */
package com.zenranex.sdk.google;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.utils.JoySdkLogger;

public class GoogleApi {


    public enum Action{
        NONE,
        LOGIN,
        BIND,
        UNBIND
    }
    public static GoogleApi instance;

    private int mLoginOrBindType;
    /**
     * Creates the shared instance lazily, without synchronization. GoogleGame and GooglePlus both
     * report through this one object, so they share a single pending action.
     */
    public static GoogleApi getInstance() {
        if (instance == null) {
            instance = new GoogleApi();
        }
        return instance;
    }



    Action mPendingAction = Action.NONE;

    public void setAction(Action action) {
        this.mPendingAction = action;
    }

    public void setLoginOrBindType(int type) {
        this.mLoginOrBindType = type;
    }

    public int getLoginOrBindType() {
        return this.mLoginOrBindType;
    }

    public void loginToZenranexThirdVerify(int type, String userid) {

        JoySdkLogger.d("Google userId:" + userid);
        if (this.mPendingAction == Action.LOGIN) {
            LJZenranexPlugin.getInstance().loginThird(type, userid);
        } else if(this.mPendingAction == Action.BIND) {
            // Bind and unbind pass the platform's current user id as the account that the Google
            // id is attached to or detached from.
            LJZenranexPlugin.getInstance().bindThird(type, userid, Locojoyplatform.getInstance().getUserID());
        }

        else if(this.mPendingAction == Action.UNBIND){
            LJZenranexPlugin.getInstance().unBindThird(type, userid, Locojoyplatform.getInstance().getUserID());
        }
        cleanloginResultType();
    }



    public void loginToError(int type, String error) {
        if (this.mPendingAction == Action.LOGIN) {
            Locojoyplatform.getInstance().onLoginResult(false, type, error);
        } else if(this.mPendingAction == Action.BIND) {
            Locojoyplatform.getInstance().onBindResult(false, type, error);
        }else if(this.mPendingAction == Action.UNBIND) {
            // An unbind failure is reported through onBindResult, the same callback used for a
            // bind failure.
            Locojoyplatform.getInstance().onBindResult(false, type, error);
        }
        cleanloginResultType();
    }

    public void cleanloginResultType() {
        if (this.mPendingAction != Action.NONE) {
            this.mPendingAction = Action.NONE;
        }
    }

}
