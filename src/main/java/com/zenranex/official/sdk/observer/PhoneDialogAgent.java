package com.zenranex.official.sdk.observer;

import java.util.ArrayList;
import java.util.List;

public class PhoneDialogAgent {

    private static PhoneDialogAgent agent;
    private static List<PhoneDialogObserver.UpdataObserver> getAdObservers;

    /**
     * The list is static but only created here, so it exists once getWecashAgent() has run.
     */
    private PhoneDialogAgent() {
        getAdObservers = new ArrayList<>();
    }

    public static PhoneDialogAgent getWecashAgent() {
        if (agent == null) {
            agent = new PhoneDialogAgent();
        }
        return agent;
    }

    public void addGetAdObserver(PhoneDialogObserver.UpdataObserver observer) {
        getAdObservers.add(observer);
    }

    public void removeGetAdObserver(PhoneDialogObserver.UpdataObserver observer) {
        if (getAdObservers != null) {
            getAdObservers.remove(observer);
        }
    }

    /**
     * Observers are called in the order they were added. One added twice is called twice.
     */
    public void notifyGetAdObserver(String onlyPhone, String state) {
        if (getAdObservers != null) {
            for (int i = 0; i < getAdObservers.size(); i++) {
                getAdObservers.get(i).handle(onlyPhone, state);
            }
        }
    }

}
