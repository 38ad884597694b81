// Stand-in for the Facebook SDK's AppInviteContent.
package com.facebook.share.model;

public class AppInviteContent {
    String applinkUrl;
    String previewImageUrl;

    public static class Builder {
        private final AppInviteContent content = new AppInviteContent();

        public Builder setApplinkUrl(String applinkUrl) {
            content.applinkUrl = applinkUrl;
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl) {
            content.previewImageUrl = previewImageUrl;
            return this;
        }

        /**
         * Returns the builder's own object, where the SDK builds a copy.
         */
        public AppInviteContent build() {
            return content;
        }
    }
}
