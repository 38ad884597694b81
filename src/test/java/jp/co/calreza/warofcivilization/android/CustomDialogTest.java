/*
 * Builds a CustomDialog directly on a plain Robolectric activity, with no SDK setup. It checks
 * that create() puts the title and button text into their views and loads the URL into the
 * WebView, and that clicking img_back closes the dialog.
 */
package jp.co.calreza.warofcivilization.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.zenranex.stub.host.HostRunner;

@RunWith(HostRunner.class)
public class CustomDialogTest {

	@Test
	public void noticeDialogShowsPageAndBackDismisses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		builder.setNegativeButton(activity.getResources().getDrawable(R.drawable.btn_1),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		CustomDialog dialog = builder.create("Notice", "Back", "http://127.0.0.1/notice");
		dialog.show();

		assertEquals("Notice", ((TextView) dialog.findViewById(R.id.title_id)).getText().toString());
		assertEquals("Back", ((TextView) dialog.findViewById(R.id.btn_text_id)).getText().toString());
		assertEquals("http://127.0.0.1/notice",
				shadowOf((WebView) dialog.findViewById(R.id.id_wb)).getLastLoadedUrl());
		assertTrue(dialog.isShowing());

		// performClick runs the click handler at once, so isShowing can be checked with no looper
		// settling.
		dialog.findViewById(R.id.img_back).performClick();
		assertFalse(dialog.isShowing());
	}
}
