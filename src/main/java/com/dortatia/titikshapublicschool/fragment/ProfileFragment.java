/*
 * Inflates the profile layout through Fragment's layout constructor, then wires the txtAttendance
 * view so a tap calls the listener given at construction.
 */
package com.dortatia.titikshapublicschool.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortatia.titikshapublicschool.R;
import com.dortatia.titikshapublicschool.interfaces.ClickListenerInterface;

/**
 * The dashboard's first page; its attendance entry is handed to the listener.
 */
public class ProfileFragment extends Fragment {
    private final ClickListenerInterface listener;

    public ProfileFragment(ClickListenerInterface listener) {
        super(R.layout.fragment_profile);
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The position passed is always 0; onItemClickReply is never called from this fragment.
        view.findViewById(R.id.txtAttendance).setOnClickListener(v -> listener.onItemClick(0));
    }
}
