/*
 * Implements every InitListener result method as a no-op, so a caller can subclass it and override
 * only the results it needs.
 */
package com.zenranex.official.sdk.listener;

public class InitResultCallback implements InitListener {
    /**
     * 平台初始化结果
     */
    @Override
    public void zenranexInitResult(Boolean isSuccess) {

    }

    /**
     * Facebook平台初始化结果
     */
    @Override
    public void fbInitResult(Boolean isSuccess) {

    }

    /**
     * twitter平台初始化结果
     */
    @Override
    public void twitterInitResult(Boolean isSuccess) {

    }

    @Override
    public void googleInitResult(Boolean isSuccess) {

    }
}
