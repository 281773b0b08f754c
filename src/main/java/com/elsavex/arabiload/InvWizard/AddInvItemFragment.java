/*
 * Shows the items that can be added to the current invoice as a searchable RecyclerView. It reads
 * the customer, invoice number and price type from the hosting InvWizardActivity and passes them,
 * with a search text, to CategoryT.getAll. Each result is wrapped in a new
 * ItemsAdapterRecycleView. Every search keystroke or submit reruns the query, so the list follows
 * the current database rows.
 */
package com.elsavex.arabiload.InvWizard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.SearchView;

import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.AddItemRecyclerViewAdapters.InvCategoryItem;
import com.elsavex.arabiload.AddItemRecyclerViewAdapters.ItemsAdapterRecycleView;
import com.elsavex.arabiload.R;

import java.util.ArrayList;

public class AddInvItemFragment extends Fragment {

    public InvWizardActivity parent;
    ListAdapter listAdapter;
    SearchView searchView;

    String id;
    int tmp = -1;
    public ArrayList<InvCategoryItem> DataList;


    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    private ItemsAdapterRecycleView ItemsAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_add_inv_item, container, false);

        // The host must be an InvWizardActivity, or this cast throws ClassCastException. Its
        // fields are read again on every query.
        parent = (InvWizardActivity) getActivity();

        searchView = (SearchView) v.findViewById(R.id.searchView2);


        mRecyclerView = (RecyclerView) v.findViewById(R.id.listview_add_items_recycler);


        SQLiteDB.CategoryT.setHelper(getActivity());
        // First query, with empty search text. prepairDataList("") below repeats it and replaces
        // this adapter.
        DataList = SQLiteDB.CategoryT.getAll(parent.CUSTOMER, "", parent.INV_NO, parent.price_type);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);


        ItemsAdapter = new ItemsAdapterRecycleView(DataList, getActivity(), parent.INV_NO);
        mRecyclerView.setAdapter(ItemsAdapter);


        // Hide the keyboard when the list is touched
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning false leaves the touch event to the RecyclerView, so scrolling and
                // item taps still work after the keyboard is hidden.
                return false;
            }
        });
        prepairDataList("");

        // Filter the list as the search text changes

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                prepairDataList(query);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every change, including clearing the box. Clearing passes the same empty
                // text used for the initial list.
                prepairDataList(newText);
                return true;
            }
        });


        return v;
    }

    /**
     * Queries CategoryT again with the given text and swaps in a fresh adapter, so DataList and
     * ItemsAdapter always hold the latest result.
     */
    public void prepairDataList(String searchText) {
        SQLiteDB.CategoryT.setHelper(getActivity());
        DataList = SQLiteDB.CategoryT.getAll(parent.CUSTOMER, searchText, parent.INV_NO, parent.price_type);
        ItemsAdapter = new ItemsAdapterRecycleView(DataList, getActivity(), parent.INV_NO);
        mRecyclerView.setAdapter(ItemsAdapter);
    }


}
