/*
 * Custom view that draws 26 letters in equal vertical cells and maps a touch position to one of
 * them. choice remembers the current letter so that repeats during a slide are ignored. Lifting or
 * cancelling the touch resets it and hides the optional viewer.
 */
package com.zenranex.official.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical bar of the letters A-Z. Touching or sliding over it chooses a letter: the listener is
 * told each time the letter changes, and the index viewer shows the letter while the bar is touched.
 */
public class IndexBar extends View {
	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no letter is chosen; because the end of each touch resets it, the next touch
	 * reports a letter even if it is the same one.
	 */
	private int choice = -1;
	private TextView indexViewer;
	private OnIndexChoiceChangedListener listener;

	public IndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	public void setIndexViewer(TextView indexViewer) {
		this.indexViewer = indexViewer;
	}

	public void setOnIndexChoiceChangedListener(OnIndexChoiceChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// Centres each letter in its cell. With a cell of 20 and text size 12, A's baseline is
			// 0 + (20+12)/2 = 16, which is the cell middle (10) plus half the text size (6).
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choice = -1;
			if (indexViewer != null) {
				indexViewer.setVisibility(View.GONE);
			}
			return true;
		}
		// Scales Y to a cell index. On a 520 px bar, y=130 gives 130/520*26 = 6.5, truncated to 6
		// (G). Positions beyond the top or bottom are clamped to 0 or 25.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		if (index != choice) {
			choice = index;
			if (indexViewer != null) {
				indexViewer.setText(LETTERS[index]);
				indexViewer.setVisibility(View.VISIBLE);
			}
			if (listener != null) {
				listener.onIndexChoiceChanged(LETTERS[index]);
			}
		}
		return true;
	}

	public interface OnIndexChoiceChangedListener {
		void onIndexChoiceChanged(String letter);
	}
}
