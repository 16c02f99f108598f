/*
 * Shows the sort_types rows as a list and passes the tapped row to the filter listeners. A
 * SortAdapter gets this fragment so each row's click can read both listener fields. Both listeners
 * must therefore be set before a row is tapped.
 */
package com.jalralia.orange;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Arrays;

/**
 * The amount-type filter over the deals list: rows all, cash, coupon, cash and coupon.
 */
public class CategoryFragment extends Fragment {

    FilterDataListener filterDataListener;
    FilterStateListener filterStateListener;

    public void setFilterDataListener(FilterDataListener filterDataListener) {
        this.filterDataListener = filterDataListener;
    }

    public void setFilterStateListener(FilterStateListener filterStateListener) {
        this.filterStateListener = filterStateListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);
        // The root view takes clicks and keys itself, handled by the category listeners.
        v.setOnClickListener(new CategoryClickListener(this));
        // The key listener only gets key events while the view has focus, so focus is requested
        // here.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new CategoryKeyListener(this));
        ListView listView = (ListView) v.findViewById(R.id.lv_sort);
        // The adapter receives this fragment so row clicks can reach filterDataListener and
        // filterStateListener.
        listView.setAdapter(new SortAdapter(this, getActivity(), Arrays.asList(getResources().getStringArray(R.array.sort_types))));
        return v;
    }
}
