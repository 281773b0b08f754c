package com.elsavex.arabiload;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.AddItemRecyclerViewAdapters.ItemsRetInvAdapterRecycleView;
import com.elsavex.arabiload.AddItemRecyclerViewAdapters.RetInvCategoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Item picker for return invoice INV_NO of CUSTOMER. It lists rows from getAllRetInv through
 * ItemsRetInvAdapterRecycleView.
 */
public class AddRetInvItemRecyclerActivity extends AppCompatActivity {

    public String INV_NO;
    public String CUSTOMER;
    ListAdapter listAdapter;
    HashMap<String, List<String[]>> listDataChild;
    ListView listView;
    String id;
    public ArrayList<RetInvCategoryItem> DataList;
    private ItemsRetInvAdapterRecycleView ItemsAdapter;
    int tmp = -1;
    SearchView searchView;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private String[] triggerStrings = {"HARD","SOFT",};


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ret_inv_item_recycler);
        // The launching intent must carry the INV_NO and CUSTOMER extras. getExtras() returns null
        // when an intent has no extras at all.
        Bundle extras = getIntent().getExtras();
        INV_NO = extras.getString("INV_NO");
        CUSTOMER = extras.getString("CUSTOMER");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toobar);
        toolbar.setTitle("\u0627\u0644\u0645\u0646\u062a\u062c\u0627\u062a");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchView = (SearchView) findViewById(R.id.searchView2);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRecyclerView = (RecyclerView) findViewById(R.id.listview_add_items_recycler);

        // Any touch on the list hides the soft keyboard. Returning false leaves the event to the
        // RecyclerView for scrolling and taps.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });
        // An empty search text loads the full list before the search listener is attached.
        prepairDataList("");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                prepairDataList(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change runs a new query and replaces the adapter rather than
                // filtering the current one.
                prepairDataList(newText);
                return true;
            }
        });
    }

    public void prepairDataList(String searchText) {
        // CategoryT is used statically, so its helper is bound to this activity before each query.
        SQLiteDB.CategoryT.setHelper(this);
        DataList = SQLiteDB.CategoryT.getAllRetInv(CUSTOMER, searchText, INV_NO, 1);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        ItemsAdapter = new ItemsRetInvAdapterRecycleView(DataList, this, INV_NO);
        mRecyclerView.setAdapter(ItemsAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_item_menu, menu);
        return true;
    }

    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SQLiteDB.CateSRetInvDocDetT.setHelper(this);
        HashMap SelectList = ItemsAdapter.SelectList;
        int select_id = item.getItemId();
        if (select_id == R.id.menu_add_item_save) {
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
