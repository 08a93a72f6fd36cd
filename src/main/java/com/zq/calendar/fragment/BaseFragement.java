/*
 * Keeps the Context passed to onAttach in mActivity while the fragment is attached, and sets it
 * back to null on detach.
 */
package com.zq.calendar.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class BaseFragement extends Fragment {
    public Context mActivity;

    @Override
    public void onAttach(Context activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }
}
