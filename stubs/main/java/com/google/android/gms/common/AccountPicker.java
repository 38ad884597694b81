// Stand-in for Google Play services' AccountPicker: the account chooser screen (action
// com.google.android.gms.common.account.CHOOSE_ACCOUNT) carries the device's Google account, the
// setting stub.google.account, as "authAccount" (none set: no account to pick).
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class AccountPicker {
    public static Intent newChooseAccountIntent(Account selectedAccount, ArrayList<Account> allowableAccounts,
                                                String[] allowableAccountTypes, boolean alwaysPromptForAccount,
                                                String descriptionOverrideText, String addAccountAuthTokenType,
                                                String[] addAccountRequiredFeatures, Bundle addAccountOptions) {
        Intent intent = new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
        String account = System.getProperty("stub.google.account");
        if (account != null) {
            intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, account);
            intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google");
        }
        return intent;
    }
}
