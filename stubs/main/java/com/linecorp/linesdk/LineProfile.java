// Stand-in for the LINE SDK's LineProfile.
package com.linecorp.linesdk;

import android.net.Uri;

public class LineProfile {
    private final String userId;
    private final Uri pictureUrl;

    public LineProfile(String userId, Uri pictureUrl) {
        this.userId = userId;
        this.pictureUrl = pictureUrl;
    }

    public String getUserId() {
        return userId;
    }

    public Uri getPictureUrl() {
        return pictureUrl;
    }
}
