// Stand-in for the Facebook SDK's ShareContent: the common type of link and photo content.
package com.facebook.share.model;

import android.net.Uri;

import java.util.List;

public abstract class ShareContent {
    Uri contentUrl;
    List<String> peopleIds;
}
