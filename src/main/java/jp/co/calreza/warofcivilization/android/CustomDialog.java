/*
 * Builds a modal dialog that shows a web page in a WebView, with a title, a labelled back image
 * and a refresh image. Builder setters store images, listeners and texts, and create inflates
 * dialog_normal_layout, sizes the WebView from the screen metrics, loads the given URL, binds the
 * two images to their listeners and returns the dialog without showing it. Setters return the
 * Builder so calls chain, and they must run before create, because create reads the listener
 * fields once when it wires the clicks.
 */
package jp.co.calreza.warofcivilization.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog {
	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int defStyle) {
		super(context,defStyle);
	}
	/**
	 * 默认是两个按钮 按钮图片 对话框标题 和中间显示的内容
	 * 
	 */
	public static class Builder {
		private Context context;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private Drawable negativeButtonImg,positiveButtonImg;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private String message;
		private String title;
		private View contentView;
		WebView webView;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * 设置对话框的内容
		 * @param message 对话框内容
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 设置对话框的内容 通过资源ID的
		 * @param message 对话框资源ID
		 */
		public Builder setMessage(int message) {
			// getText returns a CharSequence, so the resource must be plain unstyled text; a
			// styled string comes back as a non-String and the cast throws ClassCastException.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * 通过资源ID来设置对话框的标题
		 * @param title 对话框标题资源ID
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * 设置对话框的标题
		 * @param title 对话框标题文本
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * 对话框显示的自定义内容
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * 设置按钮的图片和监听
		 */
		public Builder setPositiveButton(Drawable positiveButtonImg,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonImg = positiveButtonImg;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置另一个按钮的图片和监听
		 */
		public Builder setNegativeButton(Drawable negativeButtonImg,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonImg = negativeButtonImg;
			this.negativeButtonClickListener = listener;
			return this;
		}

		 /**
		  * notice_message fills the title text view, btn_text the label beside the back image, and
		  * url is loaded straight into the WebView. Each call builds a new dialog and layout, so
		  * one Builder can make several dialogs that share the same listeners.
		  */
		 public CustomDialog create(String notice_message,String btn_text,String url) {
			 
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			final CustomDialog dialog = new CustomDialog(context,R.style.Dialog);
			
			View lay = inflater.inflate(R.layout.dialog_normal_layout, null);

			dialog.addContentView(lay, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			WindowManager wm = (WindowManager) context
			        .getSystemService(Context.WINDOW_SERVICE);
			
			DisplayMetrics dm = new DisplayMetrics();
			
			wm.getDefaultDisplay().getMetrics(dm);  
			
			int width = dm.widthPixels;  
			int height = dm.heightPixels;
			
			// The WebView gets 85% of the screen width and 60% of its height, truncated to whole
			// pixels: on a 1080x1920 screen that is 918x1152.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) (width*0.85), (int) (height*0.60));
			
			// Each dialog's refresh handler acts on its own WebView, even after a second create on
			// the same Builder.
			final WebView webView = lay.findViewById(R.id.id_wb);
			
			webView.setLayoutParams(p);
			
			// A plain WebViewClient keeps followed links inside this WebView instead of handing
			// them to an outside browser.
			webView.setWebViewClient(new WebViewClient());
			
			webView.loadUrl(url);
				
			// With no positive listener set, the refresh image keeps whatever the layout gives it
			// and gets no click handler; the same holds for the back image below.
			if (positiveButtonClickListener != null) {
				((ImageView) lay.findViewById(R.id.img_refresh))
						.setImageDrawable(positiveButtonImg);
				((ImageView) lay.findViewById(R.id.img_refresh)).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						// The cache, disk files included, and the history are cleared before the
						// reload so the page is fetched again rather than served from cache; only
						// then is the caller's listener told.
						webView.clearCache(true);
						webView.clearHistory();
						webView.reload();
					
						positiveButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_POSITIVE);
					}
				});
			}

			if (negativeButtonClickListener != null) {
				((ImageView) lay.findViewById(R.id.img_back))
						.setImageDrawable(negativeButtonImg);
				((ImageView) lay.findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The builder's listener decides what back does; OnWebView in GameSDK
						// passes one that dismisses the dialog.
						negativeButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_NEGATIVE);
					}
				});
			}
			//设置标题和按钮文字
			((TextView) lay.findViewById(R.id.title_id)).setText(notice_message);
			((TextView) lay.findViewById(R.id.btn_text_id)).setText(btn_text);
			
			// Touches outside the dialog do not close it, so the page is left through the back
			// image's listener.
			dialog.setCanceledOnTouchOutside(false);
			
			dialog.setContentView(lay);
			
			return dialog;
		}
	}
}
