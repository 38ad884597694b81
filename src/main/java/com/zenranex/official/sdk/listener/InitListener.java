package com.zenranex.official.sdk.listener;

/**
 * Initialisation results of the platform and of each third-party plugin.
 */
public interface InitListener {
	void zenranexInitResult(Boolean isSuccess);

	void fbInitResult(Boolean isSuccess);

	void twitterInitResult(Boolean isSuccess);

	void googleInitResult(Boolean isSuccess);
}
