/*
 * Lists receipt items from SQLiteDB.ReceiptItems in a searchable RecyclerView and commits their
 * quantities into the loaded categories. Each change to the search text calls prepairListData,
 * which queries the table again and replaces the list, the layout manager and the adapter. The
 * save menu item goes through save_data, which asks for confirmation. On yes, it writes each row
 * from getAllToSend into LoadedCategorys.updateREC3QTY and then closes the activity.
 * addItemsToLoadedItems offers a separate dialog with save, cancel and close buttons.
 */
package com.elsavex.arabiload;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.ReceiptAdapter.AdapterRecycleView;
import com.elsavex.arabiload.ReceiptAdapter.CategoryItem;

import java.util.ArrayList;

public class ReceiptItemsActivity extends ElsaVexActivity {

    private RecyclerView mRecyclerView;
    private AdapterRecycleView ItemsAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced by a new list on every query in prepairListData.
     */
    public ArrayList<CategoryItem> DataList;
    public SearchView searchView;
    TextView request_load_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_request_load);

        mRecyclerView = (RecyclerView) findViewById(R.id.listview_add_items_recycler);

        // Touching the list hides the soft keyboard. Returning false lets the RecyclerView still
        // receive the touch for scrolling and clicks.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        request_load_status = (TextView) findViewById(R.id.request_load_status);
        this.setTitle("استلام اضافي");

        searchView = (SearchView) findViewById(R.id.search);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting adds nothing because filtering already runs on every text change;
                // false leaves SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                prepairListData(s);
                return false;
            }
        });

        // The first load passes empty text through the same path a cleared search box uses.
        prepairListData("");
    }

    /**
     * Queries again on every call and builds a new adapter instead of updating the old one, so
     * each keystroke rebuilds the whole list.
     */
    public void prepairListData(String text) {
        SQLiteDB.ReceiptItems.setHelper(this);
        DataList = SQLiteDB.ReceiptItems.getAll(text);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        ItemsAdapter = new AdapterRecycleView(DataList, this);
        mRecyclerView.setAdapter(ItemsAdapter);
    }




    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The home item shows a toast and goes back; every item returns true, including unmatched
        // ones.
        if (item.getItemId() == android.R.id.home) {
            Toast.makeText(this, "Back", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.request_load, menu);
        // The request_load menu also carries a print item, which is hidden here, while the save
        // item is forced visible.
        menu.findItem(R.id.req_load_save).setVisible(true);
        menu.findItem(R.id.req_load_print).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if ( item.getItemId() == R.id.req_load_save){
            // save_data only shows the confirmation; nothing is written until its positive button
            // is pressed.
            save_data();
        }

        return true;
    }

    /**
     * The close button only dismisses the dialog, the cancel button ends the activity without
     * saving, and the save button calls save_data and then finish.
     */
    public void addItemsToLoadedItems(){
        final Dialog dialog = new Dialog(this);
        // Inflated with a null parent because the Dialog supplies its own container through
        // setContentView.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_save_doc, null);
        dialog.setTitle("حفظ المستند");

        Button btn_save = (Button) dialogView.findViewById(R.id.btn_save);
        Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button  btn_close = (Button) dialogView.findViewById(R.id.btn_close);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_data();
                finish();
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        dialog.setContentView(dialogView);
        dialog.show();

    }

    public void save_data(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("حفظ المستند");
        alert.setMessage("هل انت متاكد من حفظ البيانات , واضافةالكميات الاضافية الى البرنامج");

        alert.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Uses getBaseContext because this inside the listener refers to the listener, not
                // the activity.
                SQLiteDB.ReceiptItems.setHelper(getBaseContext());
                ArrayList<String[]> list = SQLiteDB.ReceiptItems.getAllToSend();

                for (int x = 0 ; x < list.size() ; x++) {

                    // Each row array holds CatID at index 0 and the quantity at index 2; index 1
                    // is not read here.
                    String CatID = list.get(x)[0];
                    String CatQty = list.get(x)[2];

                    // One update per row. With an empty list nothing is updated and the activity
                    // still finishes.
                    SQLiteDB.LoadedCategorys.updateREC3QTY(CatID, CatQty);

                }

                // The activity finishes only after every row has been written.
                finish();

            }
        });

        // The negative button does nothing beyond the dialog's own dismissal.
        alert.setNegativeButton("الغاء الامر", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });



        alert.show();
    }


}
