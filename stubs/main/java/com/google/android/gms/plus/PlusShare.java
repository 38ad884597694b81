// Stand-in for Google+'s PlusShare: builds the share screen's intent (Intent.ACTION_SEND).
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {
    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);

        public Builder(Activity activity) {
        }

        public Builder setContentUrl(Uri uri) {
            intent.putExtra("contentUrl", uri);
            return this;
        }

        /**
         * Title, description and thumbnail are ignored here, whereas Google+'s PlusShare passes
         * them on to its share screen.
         */
        public Builder setContentDeepLinkId(String deepLinkId, String title, String description, Uri thumbnailUri) {
            intent.putExtra("deepLinkId", deepLinkId);
            return this;
        }

        public Builder setText(String text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        public Builder addStream(Uri uri) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            return this;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}
