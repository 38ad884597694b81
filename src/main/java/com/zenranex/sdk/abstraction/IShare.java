/*
 * Contract for a share component; share and getMsg both take an untyped map of options.
 */
package com.zenranex.sdk.abstraction;

import java.util.HashMap;

/**
 * Share component, plugin type 4.
 */
public interface IShare {

    boolean isSupportMethod(String methodName);

    void share(HashMap<String, Object> info);

    void getMsg(HashMap<String, Object> info);
}
