/*
 * Item picker for a return invoice. It lists items for parent.RET_INV_NO through
 * CategoryT.getAllRetInv and shows them with an ItemsRetInvAdapterRecycleView. The list is built
 * only by prepairDataList. onCreateView calls it once with empty search text before wiring the
 * search box, and each query change or submit calls it again.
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
import android.widget.ListView;
import android.widget.SearchView;

import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.AddItemRecyclerViewAdapters.ItemsRetInvAdapterRecycleView;
import com.elsavex.arabiload.AddItemRecyclerViewAdapters.RetInvCategoryItem;
import com.elsavex.arabiload.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddRetInvItemsFragment extends Fragment {

    public InvWizardActivity parent;
    HashMap<String, List<String[]>> listDataChild;
    ListView listView;
    ListAdapter listAdapter;
    SearchView searchView;
    String id;
    int tmp = -1;
    public ArrayList<RetInvCategoryItem> DataList;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    private ItemsRetInvAdapterRecycleView ItemsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_add_ret_inv_items, container, false);

        // The host must be an InvWizardActivity, whose CUSTOMER, RET_INV_NO and price_type are
        // read on each query.
        parent = (InvWizardActivity) getActivity();

        searchView = (SearchView) v.findViewById(R.id.searchView2);


        mRecyclerView = (RecyclerView) v.findViewById(R.id.listview_add_items_recycler);


        // Hide the keyboard when the list is touched
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning false lets the RecyclerView still scroll and take taps after the
                // keyboard is hidden.
                return false;
            }
        });
        // Must run after mRecyclerView is found, since it sets the layout manager and adapter on
        // it.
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
                prepairDataList(newText);
                return true;
            }
        });


        return v;
    }


    public void prepairDataList(String searchText) {
        SQLiteDB.CategoryT.setHelper(getContext());
        // Uses RET_INV_NO rather than INV_NO, so items are looked up against the return document.
        DataList = SQLiteDB.CategoryT.getAllRetInv(parent.CUSTOMER, searchText, parent.RET_INV_NO, parent.price_type);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getContext());
        // A new LinearLayoutManager is attached on every call, along with the new adapter.
        mRecyclerView.setLayoutManager(mLayoutManager);
        ItemsAdapter = new ItemsRetInvAdapterRecycleView(DataList, getContext(), parent.RET_INV_NO);
        mRecyclerView.setAdapter(ItemsAdapter);

    }


}
