/*
 * Lazily created singleton that fronts an optional Facebook component, which init obtains from
 * PluginFactory. Each call returns silently when init has not run or loaded nothing. Most calls
 * record FACEBOOK as the current plugin action on Locojoyplatform before delegating; login does so
 * after delegating, and logout and onActivityResult leave the action untouched.
 */
package com.zenranex.official.sdk.module;

import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.IFacebookListener;

import java.util.HashMap;

public class LJFacebookPlugin {
	/**
	 * Null until init succeeds; every public method checks it through isPlugin first.
	 */
	IFacebookListener facebookComponent;
	public static LJFacebookPlugin instance;

	public LJFacebookPlugin() {
	}

	public void init() {
		// Uses a literal class name rather than an interface constant. A null result leaves the
		// wrapper inactive, and calling init again replaces any earlier component.
		facebookComponent = (IFacebookListener) PluginFactory.getInstance().initPlugin("com.zenranex.sdk.facebook.Facebook");
	}

	/**
	 * Creates the instance on the first call, without locking; init must still be called
	 * separately before any other call does anything.
	 */
	public static LJFacebookPlugin getInstance() {
		if (instance == null) {
			instance = new LJFacebookPlugin();
		}
		return instance;
	}
	
	public Boolean isPlugin(){
		if (facebookComponent == null) {
			return false;
		}
		return true;
	}

	public void login() {
		if (!isPlugin()){
			return;
		}
		// The action is set only after the component's login returns, so anything the component
		// reads synchronously during login still sees the previous action.
		facebookComponent.login();
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
	}

	public void bind() {
		if (!isPlugin()){
			return;
		}
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
		facebookComponent.bind();
	}

	public void unBind() {
		if (!isPlugin()){
			return;
		}
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
		facebookComponent.unBind();
	}

	public void getMyInfo() {
		if (!isPlugin()){
			return;
		}
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
		facebookComponent.getMyInfo();
	}

	public void getTaggableFriends() {
		if (!isPlugin()){
			return;
		}
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
		facebookComponent.getTaggableFriends();
	}

	/**
	 * limit is passed on as given, with no parsing or range check here.
	 */
	public void getFriends(String limit) {
		if (!isPlugin()){
			return;
		}
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
		facebookComponent.getFriends(limit);
	}

	public void getMyInviteFriends(String limit) {
		if (!isPlugin()){
			return;
		}
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
		facebookComponent.getMyInviteFriends(limit);
	}

	public void shareFacebookLink(HashMap<String, Object> mheadMap) {
		if (!isPlugin()){
			return;
		}
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
		facebookComponent.shareFacebookLink(mheadMap);
	}

	public void shareFacebookGame(HashMap<String, Object> mheadMap) {
		if (!isPlugin()){
			return;
		}
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
		facebookComponent.shareFacebookGame(mheadMap);
	}

	public void shareFacebookPhoto(HashMap<String, Object> mheadMap) {
		if (!isPlugin()){
			return;
		}
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
		facebookComponent.shareFacebookPhoto(mheadMap);
	}

	public void invite(HashMap<String, Object> mheadMap) {
		if (!isPlugin()){
			return;
		}
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
		facebookComponent.inviteFriend(mheadMap);
	}

	public void logout() {
		if (!isPlugin()){
			return;
		}
		// No plugin action is recorded for logout.
		facebookComponent.logout();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!isPlugin()){
			return;
		}
		facebookComponent.onActivityResult(requestCode, resultCode, data);
	}

}
