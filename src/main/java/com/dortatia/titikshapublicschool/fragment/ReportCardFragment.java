/*
 * A fragment that only inflates its report card layout through Fragment's layout constructor.
 */
package com.dortatia.titikshapublicschool.fragment;

import androidx.fragment.app.Fragment;

import com.dortatia.titikshapublicschool.R;

public class ReportCardFragment extends Fragment {
    public ReportCardFragment() {
        super(R.layout.fragment_report_card);
    }
}
