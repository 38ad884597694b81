/*
 * Holds references to the views of one dialog: a content pager, a top frame, four linear layouts,
 * two image views, a text view and four buttons. Each field has a getter and a setter that store
 * and return the reference unchanged, with no checks. Any field therefore stays null until its
 * setter runs. The class creates no views and keeps no other state. Whoever builds the dialog
 * fills it in, and other code reads back the same view instances.
 */
package com.zenranex.official.sdk.view;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialogViews {
    private ContentViewPager viewPager;
    private FrameLayout topLayout;
	private LinearLayout dialogLinearLayout;
	private LinearLayout sheetButtonLayout;
	private LinearLayout adPlayLinearLayout;
	private LinearLayout adTextLayout;
	private ImageView closeView;
	private ImageView adLogoView;
	private TextView adTextView;
	private Button playNowButton;
	private Button previousButton;
	private Button startButton;
	private Button nextButton;
	/**
	 * Getters return the stored instance itself, not a copy, so changes made through a returned
	 * view affect the live view.
	 */
	public ContentViewPager getViewPager() {
		return viewPager;
	}
	/**
	 * Setters accept null and overwrite any earlier reference without touching the old view.
	 */
	public void setViewPager(ContentViewPager viewPager) {
		this.viewPager = viewPager;
	}
	public FrameLayout getTopLayout() {
		return topLayout;
	}
	public void setTopLayout(FrameLayout topLayout) {
		this.topLayout = topLayout;
	}
	public LinearLayout getDialogLinearLayout() {
		return dialogLinearLayout;
	}
	public void setDialogLinearLayout(LinearLayout dialogLinearLayout) {
		this.dialogLinearLayout = dialogLinearLayout;
	}
	public LinearLayout getSheetButtonLayout() {
		return sheetButtonLayout;
	}
	public void setSheetButtonLayout(LinearLayout sheetButtonLayout) {
		this.sheetButtonLayout = sheetButtonLayout;
	}
	public LinearLayout getAdPlayLinearLayout() {
		return adPlayLinearLayout;
	}
	public void setAdPlayLinearLayout(LinearLayout adPlayLinearLayout) {
		this.adPlayLinearLayout = adPlayLinearLayout;
	}
	public LinearLayout getAdTextLayout() {
		return adTextLayout;
	}
	public void setAdTextLayout(LinearLayout adTextLayout) {
		this.adTextLayout = adTextLayout;
	}
	public ImageView getCloseView() {
		return closeView;
	}
	public void setCloseView(ImageView closeView) {
		this.closeView = closeView;
	}
	public ImageView getAdLogoView() {
		return adLogoView;
	}
	public void setAdLogoView(ImageView adLogoView) {
		this.adLogoView = adLogoView;
	}
	public TextView getAdTextView() {
		return adTextView;
	}
	public void setAdTextView(TextView adTextView) {
		this.adTextView = adTextView;
	}
	public Button getPlayNowButton() {
		return playNowButton;
	}
	public void setPlayNowButton(Button playNowButton) {
		this.playNowButton = playNowButton;
	}
	public Button getPreviousButton() {
		return previousButton;
	}
	public void setPreviousButton(Button previousButton) {
		this.previousButton = previousButton;
	}
	public Button getStartButton() {
		return startButton;
	}
	public void setStartButton(Button startButton) {
		this.startButton = startButton;
	}
	public Button getNextButton() {
		return nextButton;
	}
	public void setNextButton(Button nextButton) {
		this.nextButton = nextButton;
	}
}
