package com.dordara.mofish.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * This fragment has no view or state. The system needs the public no-arg constructor to recreate
 * it.
 */
public class FuliFragment extends Fragment {

    public FuliFragment() {
        // Required empty public constructor
    }
}
