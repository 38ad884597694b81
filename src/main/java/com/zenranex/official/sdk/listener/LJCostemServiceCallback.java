/*
 * Callback that receives a single integer code through msgResult.
 */
package com.zenranex.official.sdk.listener;

public interface LJCostemServiceCallback {
	void msgResult(int code);
}
