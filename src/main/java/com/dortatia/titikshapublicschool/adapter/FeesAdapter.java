/*
 * Shows each paid receipt as "Receipt <id>" over its date and amount, and forwards a tap on a row
 * to the caller's listener as that row's index in receiptList.
 */
package com.dortatia.titikshapublicschool.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatia.titikshapublicschool.model.StudentFeesModule;

import java.util.ArrayList;

/**
 * The paid fee receipts; tapping one hands its position to the listener.
 */
public class FeesAdapter extends RecyclerView.Adapter<TwoLineViewHolder> {
    private final ArrayList<StudentFeesModule.Data.StudentFeesPaid> receiptList;
    private final OnItemClickListenerInterface listener;

    /**
     * Implemented by the screen that owns the list; it gets only the index, so it looks the
     * receipt up in its own copy of the list.
     */
    public interface OnItemClickListenerInterface {
        void onItemClick(int position);
    }

    public FeesAdapter(Context context, ArrayList<StudentFeesModule.Data.StudentFeesPaid> receiptList, OnItemClickListenerInterface listener) {
        this.receiptList = receiptList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TwoLineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TwoLineViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TwoLineViewHolder holder, int position) {
        StudentFeesModule.Data.StudentFeesPaid receipt = receiptList.get(position);
        holder.txtTitle.setText("Receipt " + receipt.getId());
        holder.txtDetail.setText(receipt.getDate() + "  " + receipt.getAmount());
        // The lambda captures the position passed at bind time, so it stays correct only while the
        // row is rebound after the list changes.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return receiptList.size();
    }
}
