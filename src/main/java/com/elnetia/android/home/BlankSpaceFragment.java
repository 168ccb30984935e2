/*
 * Fragment whose whole view is an empty Space, filling a screen slot with nothing visible.
 */
package com.elnetia.android.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.fragment.app.Fragment;

public class BlankSpaceFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflater, container and saved state go unused, and a bare Space is built on the
        // fragment's current context.
        return new Space(getContext());
    }
}
