/*
 * Shows each notification's title over its message as a two-line row, one row for each entry of
 * the list it was given.
 */
package com.dortatia.titikshapublicschool.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatia.titikshapublicschool.model.NotificationBoardModel;

import java.util.ArrayList;

public class NotificationBoardAdapter extends RecyclerView.Adapter<TwoLineViewHolder> {
    private final ArrayList<NotificationBoardModel.Data> notificationList;

    public NotificationBoardAdapter(Context context, ArrayList<NotificationBoardModel.Data> notificationList) {
        this.notificationList = notificationList;
    }

    @NonNull
    @Override
    public TwoLineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TwoLineViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TwoLineViewHolder holder, int position) {
        // The list is read on each bind rather than copied, so changes to it show once the adapter
        // is notified.
        holder.txtTitle.setText(notificationList.get(position).getTitle());
        holder.txtDetail.setText(notificationList.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }
}
