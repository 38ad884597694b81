/*
 * Binds a list of Country rows for the RecyclerView in CountryPicker, showing the name, "+code"
 * and a letter header at the start of each first-letter group. Taps go to the AdapterCallback. The
 * list is held by reference, so its owner changes it in place and then calls notifyDataSetChanged.
 */
package com.zenranex.official.sdk.phone;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CountryPickerAdapter extends RecyclerView.Adapter<CountryPickerAdapter.ViveHolder> {
    AdapterCallback mAdapterCallback;
    interface AdapterCallback{
         void onAdapterCallback(Country country);
    }
    private ArrayList<Country> selectedCountries;
    JSONObject mJSONObject;

    public CountryPickerAdapter(ArrayList<Country> selectedCountries, AdapterCallback adapterCallback) {
        // Stored, not copied. Its size and order drive getItemCount and each binding.
        this.selectedCountries = selectedCountries;
        this.mAdapterCallback = adapterCallback;
    }

    public CountryPickerAdapter(JSONObject jsonObject, AdapterCallback adapterCallback) {
        this.mJSONObject = jsonObject;
        this.mAdapterCallback = adapterCallback;
    }

    @NonNull
    @Override
    public CountryPickerAdapter.ViveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row view itself.
        return new CountryPickerAdapter.ViveHolder(LayoutInflater.from(Locojoyplatform.getInstance().getActivity()).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViveHolder holder, int position) {
        Country country = selectedCountries.get(position);
        holder.tvName.setText(country.name);
        holder.tvCode.setText("+" + country.code);
        // Replaced on every bind, so a recycled view always reports the country it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterCallback!=null){
                    mAdapterCallback.onAdapterCallback(country);
                }
            }
        });

        /***********
         *  显示index
         *************/
        // 当前字母
        String index = "" + country.pinyin.charAt(0);
        // 根据当前item的位置获取上一个item的字母，比较是否改变
        if (position == 0) {
            // The first row has no divider and always shows its letter header.
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
            // A header stays only when the first pinyin character differs from the previous row's.
            // For Canada followed by Chile, Chile's header is hidden. The comparison is
            // case-sensitive.
            String preIndex = "" + selectedCountries.get(position - 1).pinyin.charAt(0);
            if (TextUtils.equals(preIndex, index)) {
                index = null;
            }
        }
        // index is null only when the letter repeats the previous row's, which hides the header.
        holder.tvIndex.setVisibility(index != null ? View.VISIBLE : View.GONE);
        if (index != null) {
            holder.tvIndex.setText(index);
        }
    }

    @Override
    public int getItemCount() {
        return selectedCountries.size();
    }

    class ViveHolder extends RecyclerView.ViewHolder {
        ImageView ivFlag;
        TextView tvName;
        TextView tvCode;
        TextView tvIndex;
        View viewLine;

        /**
         * Looks up each row view once per holder, so binding only sets values.
         */
        public ViveHolder(@NonNull View itemView) {
            super(itemView);
            ivFlag = itemView.findViewById(R.id.iv_flag);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvIndex = itemView.findViewById(R.id.tv_index);
            viewLine = itemView.findViewById(R.id.view_line);

        }
    }
}
