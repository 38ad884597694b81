// Stand-in for Google+'s Plus: the current person is the client's signed-in account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final Api API = new Api("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    public static final class PeopleApi {
        public static Person getCurrentPerson(GoogleApiClient client) {
            // The person's id here is the client's account name, where Google+ gives the Google+
            // profile id.
            return client.isConnected() ? new Person(client.getAccountName()) : null;
        }
    }

    public static final class AccountApi {
        public static void clearDefaultAccount(GoogleApiClient client) {
            client.signOut();
        }
    }
}
