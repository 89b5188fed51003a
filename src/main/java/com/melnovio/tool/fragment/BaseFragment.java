package com.melnovio.tool.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melnovio.tool.activity.TabActivity;

/**
 * Superclass of the pages of TabActivity; mContext is the hosting TabActivity.
 */
public class BaseFragment extends Fragment {
    public TabActivity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (TabActivity) context;
    }
}
