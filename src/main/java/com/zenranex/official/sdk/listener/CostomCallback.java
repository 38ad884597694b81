/*
 * A single callback, onClose, that takes no arguments and returns no value.
 */
package com.zenranex.official.sdk.listener;

public interface CostomCallback {
	void onClose();
}
