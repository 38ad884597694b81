// Stand-in for Google Play Games' Games: the current player is the client's signed-in account.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final class Players {
        public static Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? new Player(client.getAccountName()) : null;
        }
    }

    public static void signOut(GoogleApiClient client) {
        client.signOut();
    }
}
