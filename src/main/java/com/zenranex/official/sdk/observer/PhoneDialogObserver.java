package com.zenranex.official.sdk.observer;

public class PhoneDialogObserver {
    // 观察者设计模式
    public static interface UpdataObserver {
        /**
         * Called by PhoneDialogAgent.notifyObservers with its phone and state strings.
         */
        void handle(String phone, String state);
    }

}
