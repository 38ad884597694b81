/*
 * Shows a searchable, letter-indexed country list in an AlertDialog and reports the tapped Country
 * through OnPick. show builds a fresh dialog each time via onCreateView. This refills allCountries
 * from CountryUtil.getAllCountry and copies it into selectedCountries, the list the adapter
 * displays. Typing filters selectedCountries in place, and the index bar scrolls to the first row
 * of a letter within that filtered list. Picking a row dismisses the dialog, which also clears the
 * singleton so the next getInstance takes a new callback.
 */
package com.zenranex.official.sdk.phone;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.R;
import com.zenranex.official.sdk.view.IndexBar;

import java.util.ArrayList;

import org.json.JSONObject;

public class CountryPicker {
    static CountryPicker instance;
    AlertDialog mAlertDialog;
    private JSONObject mJSONObject;
    private ArrayList<Country> allCountries = new ArrayList<>();// 用于存储所有的国家列表数据
    private ArrayList<Country> selectedCountries = new ArrayList<>(); // 用于过滤后或检索后的国家列表数据
    private OnPick onPick;

    /**
     * onPick is used only when no instance exists. Until dismiss resets instance, later calls
     * return the old picker with its old callback.
     */
    public static CountryPicker getInstance(OnPick onPick) {
        if (instance == null) {
            synchronized (CountryPicker.class) {
                if (instance == null) {
                    instance = new CountryPicker(onPick);
                }
            }
        }
        return instance;
    }

    public CountryPicker(OnPick onPick) {
        this.onPick = onPick;
    }


    public AlertDialog onCreateView() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Locojoyplatform.getInstance().getActivity());
        View view = Locojoyplatform.getInstance().getActivity().getLayoutInflater().inflate(R.layout.dialog_country_picker, null);
        EditText et_search = view.findViewById(R.id.et_search);
        RecyclerView rvCountry = view.findViewById(R.id.rv_country);
        IndexBar indexBar = view.findViewById(R.id.indexBar);
        TextView tvSelectedLetter = view.findViewById(R.id.cs_selected_letter_tv);
        indexBar.setIndexViewer(tvSelectedLetter);//拼音显示
        // Cleared before refilling so repeated show calls do not append a second copy of every
        // country.
        allCountries.clear();

        allCountries.addAll(CountryUtil.getAllCountry(Locojoyplatform.getInstance().getActivity(), null));
        selectedCountries.clear();
        selectedCountries.addAll(allCountries);
        // The adapter keeps this same list object, so in-place changes to selectedCountries appear
        // after notifyDataSetChanged.
        final CountryPickerAdapter adapter = new CountryPickerAdapter(selectedCountries, new CountryPickerAdapter.AdapterCallback() {
            @Override
            public void onAdapterCallback(Country countryCode) {
                // Dismissed before onPick runs, so the callback sees the dialog closed and the
                // singleton already reset.
                dismiss();
                if (onPick != null) {
                    onPick.onPick(countryCode);
                }
            }
        });
        rvCountry.setAdapter(adapter);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(Locojoyplatform.getInstance().getActivity());
        rvCountry.setLayoutManager(mLinearLayoutManager);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // 根据输入框输入值的改变来过滤搜索
                String filterString = s.toString().trim();
                // Rebuilt from the full list on each edit by case-insensitive substring match on
                // name, so an empty or blank query restores every country. For example, "an" keeps
                // Canada and Japan but drops Chile.
                selectedCountries.clear();
                Log.e("CountryPickerAdapter ", "string:" + filterString);
                Log.e("CountryPickerAdapter ", "allCountries:" + allCountries);
                // 过滤出需要显示的Country
                for (Country country : allCountries) {
                    if (country.name.toLowerCase().contains(filterString.toLowerCase())) {
                        selectedCountries.add(country);
                    }
                }
                Log.e("CountryPickerAdapter ", "selectedCountries:" + selectedCountries);
                adapter.notifyDataSetChanged();
            }
        });

        // 设置IndexBar选择监听
        indexBar.setOnIndexChoiceChangedListener(new IndexBar.OnIndexChoiceChangedListener() {
            @Override
            public void onIndexChoiceChanged(String letter) {
                // 该字母首次出现的位置
                Log.d("CountryPicker", "onIndexChoiceChanged:" + letter);
                // Only the first character of the chosen letter is used, and the position is
                // looked up in the filtered list, not the full one.
                moveToPosition(mLinearLayoutManager, rvCountry, getPositionForSection(letter.charAt(0)));

            }
        });
        mBuilder.setView(view);
        mAlertDialog = mBuilder.create();
        return mAlertDialog;
    }

    /**
     * Brings row n into view. At or above the first visible row, and below the last, it uses
     * scrollToPosition. When n is already visible, it scrolls by that child's top offset so the
     * row reaches the top. For example, first=3, last=9, n=5 scrolls by the top of child 2.
     */
    public static void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    //根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置，选择A-Z后，scrollToPosition到相应的位置
    public int getPositionForSection(int section) {
        for (int i = 0; i < selectedCountries.size(); i++) {
            String l = selectedCountries.get(i).pinyin;
            char firstChar = l.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public void show() {
        onCreateView();
        if (mAlertDialog != null) {
            mAlertDialog.show();
        }
    }

    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        // Clearing instance lets the next getInstance build a new picker with the caller's
        // callback.
        mAlertDialog = null;
        instance = null;

    }

}
