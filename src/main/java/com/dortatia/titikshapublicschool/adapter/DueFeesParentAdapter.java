/*
 * Binds three parallel lists into two-line rows: row i takes month i for its title and fee group i
 * for its detail, while the fee type names are matched to fees by index inside each group.
 */
package com.dortatia.titikshapublicschool.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import java.util.ArrayList;

/**
 * One row a due month: its name, then each fee of its fee group under the fee type of the same
 * place in the fee type list.
 */
public class DueFeesParentAdapter extends RecyclerView.Adapter<TwoLineViewHolder> {
    private final ArrayList<String> monthNameList;
    private final ArrayList<JsonArray> feesList;
    private final ArrayList<String> feesTypeList;

    public DueFeesParentAdapter(Context context, ArrayList<String> monthNameList, ArrayList<JsonArray> feesList, ArrayList<String> feesTypeList) {
        this.monthNameList = monthNameList;
        this.feesList = feesList;
        this.feesTypeList = feesTypeList;
    }

    @NonNull
    @Override
    public TwoLineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TwoLineViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TwoLineViewHolder holder, int position) {
        holder.txtTitle.setText(monthNameList.get(position));
        StringBuilder fees = new StringBuilder();
        JsonArray feeGroup = feesList.get(position);
        // The loop runs over the group's size, so the type list needs at least that many entries
        // or get throws. Example: group ["1000","500"] with types ["Tuition Fee","Transport Fee"]
        // builds "Tuition Fee: 1000\nTransport Fee: 500\n", and trim drops the last newline.
        for (int i = 0; i < feeGroup.size(); i++) {
            fees.append(feesTypeList.get(i)).append(": ").append(feeGroup.get(i).getAsString()).append('\n');
        }
        holder.txtDetail.setText(fees.toString().trim());
    }

    @Override
    public int getItemCount() {
        // The row count comes from the month list alone, so feesList must hold at least as many
        // groups or get fails on binding.
        return monthNameList.size();
    }
}
