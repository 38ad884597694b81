/*
 * Holds one dialling-code entry: numeric code, display name, and flag drawable id, which is 0 when
 * no matching drawable exists. pinyin, the sort and index key, and locale are set after
 * construction.
 */
package com.zenranex.official.sdk.phone;

public class Country {
    public int code;
    public String name;
    public int flag;
    public String pinyin;
    public String locale;

    public Country(int code, String name, int flag) {
        this.code = code;
        this.name = name;
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "Country{" +
                "code=" + code +
                ", name='" + name + '\'' +
                ", flag=" + flag +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }
}
