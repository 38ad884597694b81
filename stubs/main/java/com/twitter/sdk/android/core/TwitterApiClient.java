// Stand-in for Twitter Kit's TwitterApiClient: the account service answers verify_credentials with
// the session's user and the setting stub.twitter.picture as its profile image URL (on the main
// looper).
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.User;

public class TwitterApiClient {
    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService();
    }

    public interface Call<T> {
        void enqueue(Callback<T> callback);
    }

    public class AccountService {
        public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
            return new Call<User>() {
                @Override
                public void enqueue(final Callback<User> callback) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.success(new Result<User>(new User(session.getUserId(), session.getUserName(),
                                    System.getProperty("stub.twitter.picture", ""))));
                        }
                    });
                }
            };
        }
    }
}
