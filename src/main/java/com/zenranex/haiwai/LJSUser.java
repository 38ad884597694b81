/*
 * Forwards account calls to the LJSSDK singleton. The constructor starts that SDK with the
 * parameters LJSDK holds. Login, custom login, logout and bind are then passed straight through,
 * and the toolbar calls do nothing.
 */
package com.zenranex.haiwai;

import android.app.Activity;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.adapter.LJUserAdapter;
import com.zenranex.sdk.common.UserExtraData;

// 账号系统类，用于用户账号相关的功能实现
public class LJSUser extends LJUserAdapter {

	// 有参构造函数，使用SDK参数初始化
	public LJSUser(Activity activity) {
		LJSSDK.getInstance()
				.initSDK(LJSDK.getInstance().getSDKParams());
	}

	// 提供的登录接口，第三方发起账号系统登录的入口
	public void login() {
		LJSSDK.getInstance().login();
	}
	
	// 提供的登录接口，第三方发起账号系统登录的入口
	public void loginCustom(String param) {
		LJSSDK.getInstance().login(param);
	}

	// 提供的登出接口
	public void logout() {
		LJSSDK.getInstance().logout();
	}

	public void bindCustom(final String param) {
		// The adapter's own bindCustom runs first, then the same string goes to LJSSDK.bind.
		super.bindCustom(param);
		LJSSDK.getInstance().bind(param);
		
	}
	
	public void showToolBar(int position) {
	}

	public void hideToolBar() {
	}

	// 提交角色信息，当前为空实现
	public void submitExtraData(UserExtraData data) {

	}
}
