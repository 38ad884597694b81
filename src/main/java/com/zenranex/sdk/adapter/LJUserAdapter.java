/*
 * Implements IUser with no behaviour. Every void method (login, custom login, switching,
 * anti-addiction, binding, real-name registration, logout, extra data, exit and toolbar) returns
 * at once. isSupportMethod and showAccountCenter both return false. A subclass that overrides only
 * some methods keeps these no-ops for the others.
 */
package com.zenranex.sdk.adapter;

import com.zenranex.sdk.abstraction.IUser;
import com.zenranex.sdk.common.UserExtraData;

public class LJUserAdapter implements IUser {

    @Override
    public boolean isSupportMethod(String methodname) {
        return false;
    }

    @Override
    public void login() {

    }

    @Override
    public void loginCustom(String channel) {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void bindCustom(String type) {

    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void submitExtraData(UserExtraData userData) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void showToolBar(int corner) {

    }

    @Override
    public void hideToolBar() {

    }

}
