// Stand-in for the Facebook SDK's GraphResponse: one page holding the whole answer.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    public enum PagingDirection {
        NEXT,
        PREVIOUS
    }

    private final JSONObject json;

    public GraphResponse(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    /** The stand-in answers in one page, so there is no other page to ask for. */
    public GraphRequest getRequestForPagedResults(PagingDirection direction) {
        return null;
    }

    @Override
    public String toString() {
        return "{Response: " + json + "}";
    }
}
