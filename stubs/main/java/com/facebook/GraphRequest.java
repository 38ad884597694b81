// Stand-in for the Facebook SDK's GraphRequest: answers "me" and the friend lists (friends,
// invitable and taggable) from the settings stub.facebook.account and stub.facebook.friends
// (see FacebookSdk) for the token's user; without a token the answer holds no JSON.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken token;
    private final String path;
    /**
     * Parameters are kept but never read, so fields or limits set here don't shape the answer as
     * they do in the Graph API.
     */
    private Bundle parameters = new Bundle();
    private Callback callback;

    public GraphRequest(AccessToken token, String path, Callback callback) {
        this.token = token;
        this.path = path;
        this.callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken token, String path, Callback callback) {
        return new GraphRequest(token, path, callback);
    }

    public static GraphRequest newMeRequest(AccessToken token, final GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "me", new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(AccessToken token, final GraphJSONArrayCallback callback) {
        return new GraphRequest(token, "me/friends", new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject json = response.getJSONObject();
                callback.onCompleted(json == null ? null : json.optJSONArray("data"), response);
            }
        });
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Answers on the main looper from the stub.facebook settings with no network call, where the
     * SDK sends an HTTP request.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new GraphResponse(answer()));
            }
        });
    }

    /**
     * Runs each request on its own, where the SDK sends them as one batch.
     */
    public static void executeBatchAsync(GraphRequest... requests) {
        for (GraphRequest request : requests) {
            request.executeAsync();
        }
    }

    private JSONObject answer() {
        if (token == null) {
            return null;
        }
        try {
            JSONArray friends = new JSONArray();
            for (String id : FacebookSdk.friends()) {
                friends.put(new JSONObject().put("id", id).put("name", id));
            }
            JSONObject list = new JSONObject().put("data", friends);
            if (path.endsWith("friends")) {
                return list;
            }
            return new JSONObject().put("id", token.getUserId()).put("name", token.getUserId()).put("friends", list);
        } catch (JSONException e) {
            return null;
        }
    }
}
