/*
 * Walks the activation-code dialog opened by LJModuleAPI.onActivationCode after a quick login as
 * account 4242. The steps are the account check with the stub server, rejected input, closing with
 * back, reopening, a valid code, and a later call once the account is active. submit() types into
 * the dialog's code field, presses OK and settles, and the callback results are collected in got.
 */
package com.zenranex.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.LJSDKTest;
import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.host.UnityHost;
import com.zenranex.stub.server.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.calreza.warofcivilization.android.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HostRunner.class)
public class LJModuleAPITest {

    @After
    public void tearDown() {
        LJSDK.getInstance().onDestroy();
        StubServer.reset();
    }

    private static void submit(GameActivity activity, String code) {
        ((TextView) UnityHost.dialogView("dialog_active_code")).setText(code);
        UnityHost.dialogView("dialog_active_ok").performClick();
        UnityHost.settle(activity);
    }

    @Test
    public void activationCodeDialogChecksCodes() throws Exception {
        GameActivity activity = UnityHost.launch();
        StubServer.reset();
        LJSDK.getInstance().init(activity);
        UnityHost.settle(activity);
        // Gives the SDK the account id 4242 that the activation check sends as uid.
        LJSDK.getInstance().onLoginResult("{\"code\":\"1\",\"accountid\":\"4242\"}", "quick");
        final List<Boolean> got = new ArrayList<Boolean>();
        ActivieCodeCallback callback = new ActivieCodeCallback() {
            @Override
            public void onCallback(boolean success) {
                got.add(success);
            }
        };

        // not yet active: the dialog opens
        LJModuleAPI.getInstance().onActivationCode(callback);
        UnityHost.settle(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("4242", LJSDKTest.sent("/active/IsActive.ashx", "isactive").getString("uid"));
        TextView error = (TextView) UnityHost.dialogView("dialog_active_error");
        // A single space counts as no code and gets the empty-input message.
        submit(activity, " ");
        assertEquals("Please enter an activation code.", error.getText().toString());
        submit(activity, "WRONG-CODE");
        assertEquals("The activation code is invalid or has expired.", error.getText().toString());
        // Neither rejected code calls the callback.
        assertEquals(0, got.size());
        // back closes it with false; asked again, it opens again
        UnityHost.dialogView("dialog_btn_back").performClick();
        assertEquals(Arrays.asList(false), got);
        assertFalse(dialog.isShowing());
        LJModuleAPI.getInstance().onActivationCode(callback);
        UnityHost.settle(activity);
        // The dialog object held from before is the one shown again.
        assertTrue(dialog.isShowing());
        submit(activity, "STUB-ACTIVE-2");
        // A valid code reports true and closes the dialog.
        assertEquals(Arrays.asList(false, true), got);
        assertFalse(dialog.isShowing());

        // now active: true at once, no dialog
        LJModuleAPI.getInstance().onActivationCode(callback);
        UnityHost.settle(activity);
        // Once the account is active, the callback gets true without the dialog showing.
        assertEquals(Arrays.asList(false, true, true), got);
        assertFalse(dialog.isShowing());
    }
}
