package com.zenranex.sdk.utils;

/**
 * 自定义数组
 */
public class Arrays {

    /**
     * 查找是否包含某项
     *
     * @param objects array
     * @param key     key
     * @return 包含返回true,否则false
     */
    public static boolean contain(Object[] objects, Object key) {
        if (objects == null || objects.length == 0) {
            return false;
        }
        for (Object object : objects) {
            if (object == null ? key == null : object.equals(key))
                return true;
        }
        return false;
    }
}
