// Stand-in for the Facebook SDK's SharePhotoContent.
package com.facebook.share.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {
    final List<SharePhoto> photos = new ArrayList<SharePhoto>();

    public static class Builder {
        private final SharePhotoContent content = new SharePhotoContent();

        public Builder addPhotos(List<SharePhoto> photos) {
            content.photos.addAll(photos);
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public Builder setPeopleIds(List<String> peopleIds) {
            content.peopleIds = peopleIds;
            return this;
        }

        /**
         * Returns the builder's own object, so later setters change it; the SDK builds a copy.
         */
        public SharePhotoContent build() {
            return content;
        }
    }
}
