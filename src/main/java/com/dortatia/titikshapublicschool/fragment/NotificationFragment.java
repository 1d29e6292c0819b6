/*
 * A fragment that only inflates its notification layout through Fragment's layout constructor.
 */
package com.dortatia.titikshapublicschool.fragment;

import androidx.fragment.app.Fragment;

import com.dortatia.titikshapublicschool.R;

public class NotificationFragment extends Fragment {
    public NotificationFragment() {
        super(R.layout.fragment_notification);
    }
}
