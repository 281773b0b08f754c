/*
 * Shows the rows returned by SQLiteDB.CategoryT.getAllItemsWithPrice in a list, and can print the
 * same rows as a ZPL label on a Bluetooth printer. onCreate loads a single cursor into allItems.
 * The inner adapter and print() both read that shared cursor by moving its position, so each
 * reader repositions it before reading columns. The print menu item opens a confirm dialog whose
 * positive button calls print(). print() builds the whole label text first and opens the printer
 * connection only afterwards.
 */
package com.elsavex.arabiload;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.MyBlutoothAdapter;
import com.elsavex.arabiload.Adapters.SQLiteDB;

import java.io.IOException;

public class PriceListActivity extends ElsaVexActivity {

    ListView listview ;

    Cursor allItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list);

        // Gives the table helper this activity as its context before the query runs.
        SQLiteDB.CategoryT.setHelper(this);
        allItems = SQLiteDB.CategoryT.getAllItemsWithPrice();
        listview = (ListView) findViewById(R.id.price_list);

        listview.setAdapter(new listAdapter());

        setTitle("قائمة الاسعار");
    }

    /**
     * Reads straight from the shared cursor, so each list position is the cursor row of the same
     * index and the row count is the cursor's count.
     */
    class listAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allItems.getCount();
        }

        @Override
        public Cursor getItem(int i) {
            // Returns the cursor itself, positioned at row i; any later move of the cursor changes
            // what the caller sees.
            allItems.moveToPosition(i);
            return allItems;
        }

        @Override
        public long getItemId(int i) {
            allItems.moveToPosition(i);
            // The row id is the CatID column of row i.
            return allItems.getInt(allItems.getColumnIndex("CatID"));
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row view when the ListView passes one and inflates the layout
            // only when it does not.
            if (view== null) {
                view = LayoutInflater.from(getBaseContext()).inflate(R.layout.listitem_price_list, viewGroup, false);
            }

            // The cursor is shared with getItem, getItemId and print(), so it must be moved to row
            // i before its columns are read.
            allItems.moveToPosition(i);
            TextView item_name = (TextView) view.findViewById(R.id.item_name);
            TextView item_unit = (TextView) view.findViewById(R.id.item_unit);
            TextView item_price = (TextView) view.findViewById(R.id.item_price);

            item_name.setText(allItems.getString(allItems.getColumnIndex("CatName")));
            item_unit.setText(allItems.getString(allItems.getColumnIndex("Unit")));
            // The price is formatted with Config.getValueDecemal, as it is on the printed label.
            item_price.setText(Config.getValueDecemal(allItems.getString(allItems.getColumnIndex("SALEPRICE"))));

            return view;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.price_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item also returns true, so it counts as handled without any action.
        if (item.getItemId() == R.id.print) {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("طباعة المستند");
            alert.setMessage("هل تريد طباعة هذا الملف");
            alert.setIcon(R.drawable.ic_print);
            alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                        // The dialog is dismissed before the Bluetooth send; an IOException from
                        // print() is only logged.
                        print();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            alert.setNegativeButton("الغاء الامر", null);
            alert.show();
        }
        return true;
    }


    public void print() throws IOException{


        // The body is built first and the ^XA start is prepended at the end, because the ^LL label
        // length depends on the final lineNum.
        String zplcode = "^PA0,1,1,1"+ Config.getPrintHeader(this);

        zplcode = zplcode + "^FO200,330^A1N30,30^FD"+"قائمة الاسعار "+"\u200f^FS";

        zplcode = zplcode + "^FO20,380^A1N22,22^FD"+"السعر "+"\u200f^FS";
        zplcode = zplcode + "^FO120,380^A1N22,22^FD"+"الوحدة "+"\u200f^FS";
        zplcode = zplcode + "^FO250,380^A1N22,22^FD"+"الصنف"+"\u200f^FS";

        // Each item takes 40 dots: a text row and then a rule row. With two items the lines fall
        // at 420, 440, 460 and 480, and the final +20 gives ^LL500.
        int lineNum= 400;
        zplcode = zplcode + "^FO0," + lineNum
                + "^A1N10,10^FD"+"ـــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ"+" ^FS";

        // An empty list prints only the header
        if (allItems.moveToFirst()) {
            // Walks the cursor from the first row to the last, so the cursor is left on the last
            // row; getView repositions it anyway.
            do {
                lineNum += 20;
                String iname = allItems.getString(allItems.getColumnIndex("CatName"));
                String iunit = allItems.getString(allItems.getColumnIndex("Unit"));
                String iprice = Config.getValueDecemal(allItems.getString(allItems.getColumnIndex("SALEPRICE")));

                zplcode = zplcode + "^FO10," + lineNum + "^A1N22,22^FD"+iprice+" \u200f^FS";
                zplcode = zplcode + "^FO120," + lineNum + "^A1N22,22^FD"+iunit+"\u200f^FS";
                zplcode = zplcode + "^FO250," + lineNum + "^A1N22,22^FD"+iname+" \u200f^FS";

                lineNum += 20;
                zplcode = zplcode + "^FO0," + lineNum
                        + "^A1N10,10^FD"+"ـــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ"+" ^FS";

            } while (allItems.moveToNext());
        }

        lineNum += 20;
        // ^XA opens the format, ^CI28 selects UTF-8 encoding and ^CW1 maps font 1 to the stored
        // TTF, so every ^A1 field uses it.
        zplcode = "^XA^CI28^CW1,E:TT0003M_.TTF^LL"+lineNum+"^FS" + zplcode;

        // ^XZ closes the label format.
        zplcode = zplcode + "^XZ";

        MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(PriceListActivity.this);
        // The printer must be found and opened before sendData. The finally block makes closeBT
        // run even when sending throws.
        blutoothAdapter.findBT();
        blutoothAdapter.openBT();
        try {
            blutoothAdapter.sendData(zplcode);
        } finally {
            blutoothAdapter.closeBT(10000);
        }
    }

}
