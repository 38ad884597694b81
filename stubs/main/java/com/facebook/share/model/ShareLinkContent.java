// Stand-in for the Facebook SDK's ShareLinkContent.
package com.facebook.share.model;

import android.net.Uri;

import java.util.List;

public class ShareLinkContent extends ShareContent {
    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public Builder setPeopleIds(List<String> peopleIds) {
            content.peopleIds = peopleIds;
            return this;
        }

        /**
         * Returns the builder's own object, where the SDK builds a copy.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
