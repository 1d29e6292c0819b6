/*
 * A fragment that only inflates its attendance layout through Fragment's layout constructor.
 */
package com.dortatia.titikshapublicschool.fragment;

import androidx.fragment.app.Fragment;

import com.dortatia.titikshapublicschool.R;

public class AttendanceFragment extends Fragment {
    public AttendanceFragment() {
        super(R.layout.fragment_attendance);
    }
}
