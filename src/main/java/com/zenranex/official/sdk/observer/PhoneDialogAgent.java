/*
 * Keeps a process-wide list of UpdataObserver callbacks and fans each notifyObservers call out to
 * them in the order they were added. The list is created by the private constructor, which
 * getWecashAgent runs only on first use.
 */
package com.zenranex.official.sdk.observer;

import java.util.ArrayList;
import java.util.List;

public class PhoneDialogAgent {

    private static PhoneDialogAgent agent;
    private static List<PhoneDialogObserver.UpdataObserver> observers;

    private PhoneDialogAgent() {
        observers = new ArrayList<>();
    }

    public static PhoneDialogAgent getWecashAgent() {
        if (agent == null) {
            agent = new PhoneDialogAgent();
        }
        return agent;
    }

    public void addObserver(PhoneDialogObserver.UpdataObserver observer) {
        // Duplicates are kept, so an observer added twice is called twice, and one remove drops a
        // single copy.
        observers.add(observer);
    }

    public void removeObserver(PhoneDialogObserver.UpdataObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    public void notifyObservers(String onlyPhone, String state) {
        if (observers != null) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).handle(onlyPhone, state);
            }
        }
    }

}
