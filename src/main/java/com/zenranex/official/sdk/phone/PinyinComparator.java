/*
 * Orders countries by the uppercased first character of pinyin alone, so Chile and Canada compare
 * equal. Collections.sort is stable, so such ties keep their input order.
 */
package com.zenranex.official.sdk.phone;

import android.util.Log;

import java.util.Comparator;

//排序比较器
public class PinyinComparator implements Comparator<Country> {
    Boolean inChina;

    public PinyinComparator(Boolean inChina) {
        this.inChina =inChina;
    }

    @Override
    public int compare(Country o1, Country o2) {
        String pinyin1 = o1.pinyin;
        String pinyin2 = o2.pinyin;
        // 比较两个拼音的首字母
        Log.d("PinyinComparator", "Country o1:" + pinyin1 + " " + pinyin1.toUpperCase().charAt(0) + "---"
                + "Country o2:" + pinyin2 + " " + pinyin2.toUpperCase().charAt(0));
        // For example, "brazil" against "Albania" compares "B" with "A" and returns a positive
        // value, so Albania sorts first.
        return String.valueOf(o1.pinyin.toUpperCase().charAt(0))
                .compareTo(String.valueOf(o2.pinyin.toUpperCase().charAt(0)));
    }


}
