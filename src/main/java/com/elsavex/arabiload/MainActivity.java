package com.elsavex.arabiload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.elsavex.arabiload.Adapters.SQLiteDB;

/**
 * The home screen: the customers, filtered by the search view. Tapping one opens its card.
 */
public class MainActivity extends ElsaVexActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SQLiteDB.myHelper.setHelper(this);

        ListView listView = (ListView) findViewById(R.id.customers_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MainActivity.this, CustomerActivity.class);
                i.putExtra("CUSTOMER", DataList.get(position)[0]);
                startActivity(i);
            }
        });

        searchView.setVisibility(View.VISIBLE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                listViewCallData(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                listViewCallData(newText);
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        listViewCallData(searchView.getQuery().toString());
    }
}
