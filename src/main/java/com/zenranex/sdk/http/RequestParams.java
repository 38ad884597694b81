/*
 * Collects string form fields in insertion order and renders the same name/value pairs either as a
 * UTF-8 query string or as a UTF-8 url-encoded form body. A File value is read whole into a single
 * field.
 */
package com.zenranex.sdk.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Request parameters in the order they were put, sent as a UTF-8 form body (or query string).
 */
public class RequestParams {
    /**
     * Insertion order is kept; putting a key again replaces its value but keeps its first
     * position.
     */
    private LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    /**
     * A file goes in as a field holding its text.
     */
    public void put(String key, File file) throws FileNotFoundException {
        // The \A delimiter makes the whole file one token, and an empty file gives no token, hence
        // the "" fallback.
        Scanner scanner = new Scanner(file, "UTF-8").useDelimiter("\\A");
        put(key, scanner.hasNext() ? scanner.next() : "");
        scanner.close();
    }

    /**
     * Returns the live map, so edits made through it change later strings and entities.
     */
    public Map<String, String> getParamMap() {
        return params;
    }

    public String getParamString() {
        // For example, a=1 followed by b="x y" gives a=1&b=x+y.
        return URLEncodedUtils.format(getPairs(), StandardCharsets.UTF_8);
    }

    public HttpEntity getEntity() {
        return new UrlEncodedFormEntity(getPairs(), StandardCharsets.UTF_8);
    }

    private List<NameValuePair> getPairs() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }

    @Override
    public String toString() {
        return getParamString();
    }
}
