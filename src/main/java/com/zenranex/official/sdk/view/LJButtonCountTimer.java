/*
 * Drives a countdown on a button through CountDownTimer. Each tick disables the button and shows
 * the whole seconds left. onFinish re-enables it with the resend text. Callers start and stop it
 * with the inherited start and cancel.
 */
package com.zenranex.official.sdk.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.zenranex.official.sdk.R;

public class LJButtonCountTimer extends CountDownTimer{
	Button mButton;
	Context mContext;
	public LJButtonCountTimer(Context context,long millisInFuture, long countDownInterval,Button btn) {
		super(millisInFuture, countDownInterval);
		mButton=btn;
		mContext=context;
	}
	@Override
	public void onFinish() {
		mButton.setTextColor(mContext.getResources().getColor(R.color.lj_white));
		mButton.setText(mContext.getResources().getText(R.string.lj_phone_forget_resend));
		mButton.setEnabled(true);
		mButton.setBackgroundResource(R.drawable.lj_code_btn_bg_selector);
	}
	@Override
	public void onTick(long millisUntilFinished) {
		mButton.setTextColor(mContext.getResources().getColor(R.color.lj_white));
		// Integer division truncates, so 59,800 ms remaining shows "59s".
		mButton.setText(millisUntilFinished / 1000+"s");
		mButton.setEnabled(false);
		mButton.setBackgroundResource(R.drawable.lj_code_btn_bg_selector);
	}
}
