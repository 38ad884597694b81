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
    public int compare(Country oc1, Country oc2) {
        String o1 = oc1.pinyin;
        String o2 = oc2.pinyin;
        // 比较两个拼音的首字母
        Log.d("PinyinComparator", "Country o1:" + o1 + " " + o1.toUpperCase().charAt(0) + "---"
                + "Country o2:" + o2 + " " + o2.toUpperCase().charAt(0));
        return String.valueOf(oc1.pinyin.toUpperCase().charAt(0))
                .compareTo(String.valueOf(oc2.pinyin.toUpperCase().charAt(0)));
    }


}
