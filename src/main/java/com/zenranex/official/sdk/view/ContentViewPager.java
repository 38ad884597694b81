package com.zenranex.official.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container of a dialog's content pages, as CustomDialogViews holds it.
 */
public class ContentViewPager extends FrameLayout {
	public ContentViewPager(Context context) {
		super(context);
	}
}
