/*
 * Contract for a user component covering login variants, account binding, the account centre,
 * logout, role data submission, exit, and a toolbar placed at a corner given as an int.
 */
package com.zenranex.sdk.abstraction;

import com.zenranex.sdk.common.UserExtraData;

/**
 * User component, plugin type 1.
 */
public interface IUser {

    boolean isSupportMethod(String methodname);

    void login();

    void loginCustom(String channel);

    void switchLogin();

    void queryAntiAddiction();

    void bindCustom(String type);

    boolean showAccountCenter();

    void realNameRegister();

    void logout();

    void submitExtraData(UserExtraData userData);

    void exit();

    void showToolBar(int corner);

    void hideToolBar();
}
