/*
 * Shows the favourites screen: the fragment only inflates its layout, without attaching it to the
 * container, and adds no behaviour.
 */
package com.symezo.bts.ringtone.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symezo.bts.ringtone.R;

public class FavouriteFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourite, container, false);
    }
}
