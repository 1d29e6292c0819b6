package com.dortatia.titikshapublicschool.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatia.titikshapublicschool.R;

/**
 * A row of the app's lists: a title line and a detail line.
 */
class TwoLineViewHolder extends RecyclerView.ViewHolder {
    final TextView txtTitle;
    final TextView txtDetail;

    TwoLineViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_lines, parent, false));
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtDetail = itemView.findViewById(R.id.txtDetail);
    }
}
