// Stand-in for Google Play services' GoogleApiClient (Games, Plus): connect() fails with the
// sign-in screen (action com.google.android.gms.stub.SIGN_IN) as its resolution until the user
// has answered it; the reconnect that follows an answered screen connects the setting
// stub.google.account, or fails without resolution when none is set. Callbacks come on the main
// looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener connectionFailedListener;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            connectionFailedListener = listener;
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks, connectionFailedListener);
        }
    }

    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener connectionFailedListener;
    private boolean signInAnswered;
    private boolean connecting;
    private String account;

    GoogleApiClient(ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    public boolean isConnected() {
        return account != null;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void connect() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                String id = System.getProperty("stub.google.account");
                if (signInAnswered && id != null) {
                    account = id;
                    connectionCallbacks.onConnected(null);
                } else if (signInAnswered) {
                    connectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_FAILED, null));
                } else {
                    connectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                            new Intent("com.google.android.gms.stub.SIGN_IN")));
                }
            }
        });
    }

    public void disconnect() {
        connecting = false;
        account = null;
    }

    /** Called by the components once the user has answered the sign-in screen with RESULT_OK. */
    public void reconnect() {
        signInAnswered = true;
        disconnect();
        connect();
    }

    public void clearDefaultAccountAndReconnect() {
        signOut();
        connect();
    }

    /** The signed-in account, null while not connected. */
    public String getAccountName() {
        return account;
    }

    /** Forgets the account, so the next connection asks for sign-in again. */
    public void signOut() {
        signInAnswered = false;
        disconnect();
    }
}
