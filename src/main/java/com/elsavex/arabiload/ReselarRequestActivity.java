/*
 * Lists each category's remaining quantity and can print the same list as a ZPL label on a
 * Bluetooth printer. prepairList puts the result of SQLiteDB.CategoryT.getAllItemsQtys2 into the
 * shared cursor allItems. The inner adapter and print() both read that cursor by repositioning it,
 * and onDestroy closes it. The remaining quantity is derived the same way on screen and on paper:
 * RECQTY, REC2QTY, REC3QTY and RetQty added together, minus SOLDQTY. The print menu item asks for
 * confirmation before print() builds the label and sends it.
 */
package com.elsavex.arabiload;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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

public class ReselarRequestActivity extends ElsaVexActivity {

    ListView listview ;

    Cursor allItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reselar_request);

        setTitle("طلبية المندوب");


        listview = (ListView) findViewById(R.id.items_qty_list);

        prepairList();
    }

    /**
     * Sets the helper context before querying, then gives the ListView a new adapter over the new
     * cursor.
     */
    public void prepairList(){
        SQLiteDB.CategoryT.setHelper(this);
        allItems = SQLiteDB.CategoryT.getAllItemsQtys2();

        listview.setAdapter(new listAdapter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared cursor when the activity is destroyed; neither the adapter nor print()
        // may read it after this.
        allItems.close();
    }



    class listAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allItems.getCount();
        }

        @Override
        public Cursor getItem(int i) {
            allItems.moveToPosition(i);
            return allItems;
        }

        @Override
        public long getItemId(int i) {
            allItems.moveToPosition(i);
            // Every row reports id 0; the call only moves the cursor.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view== null) {
                // Inflates a new row view only when the ListView has none to recycle.
                view = LayoutInflater.from(getBaseContext()).inflate(R.layout.listitem_items_qty2, viewGroup, false);
            }

            // Repositions the shared cursor because print() or the other adapter methods may have
            // moved it.
            allItems.moveToPosition(i);
            TextView item_name = (TextView) view.findViewById(R.id.item_name);
            TextView item_qty = (TextView) view.findViewById(R.id.item_qty);

            Double RECQTY = allItems.getDouble(allItems.getColumnIndex("RECQTY"));
            Double REC2QTY = allItems.getDouble(allItems.getColumnIndex("REC2QTY"));
            Double REC3QTY = allItems.getDouble(allItems.getColumnIndex("REC3QTY"));
            Double RetQty = allItems.getDouble(allItems.getColumnIndex("RetQty"));
            Double SOLDQTY = allItems.getDouble(allItems.getColumnIndex("SOLDQTY"));

            // For example, RECQTY 10, REC2QTY 5, REC3QTY 2, RetQty 1 and SOLDQTY 12 give 6.0.
            Double QTY = RECQTY + REC2QTY + REC3QTY + RetQty - SOLDQTY;

            item_name.setText(allItems.getString(allItems.getColumnIndex("CatName")));
            // Concatenation uses Double's string form, so whole numbers show a trailing .0, for
            // example "6.0".
            item_qty.setText("" + QTY);

            return view;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.items_qty_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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


        // The body is built first; the ^XA start with the ^LL label length is prepended once the
        // final lineNum is known.
        String zplcode = "^PA0,1,1,1"+ Config.getPrintHeader(this);

        zplcode = zplcode + "^FO150,330^A1N30,30^FD"+"قائمة كميات الاصناف "+"\u200f^FS";

        // Puts the label at x 490 and the user name from Config.getUName at x 250 on the same row,
        // y 390.
        zplcode = zplcode + "^FO490,390^A1N25,25^FD"+"المندوب: "+"\u200f ^FS\n" +
                "^FO250,390^A1N25,25^FD"+Config.getUName(this) + "\u200f ^FS\n";



        zplcode = zplcode + "^FO200,450^A1N22,22^FD"+"الكمية "+"^FS";
        zplcode = zplcode + "^FO300,450^A1N22,22^FD"+"الصنف"+"^FS";

        // The rule row starts at 470, just below the column headings at 450.
        int lineNum= 470;
        zplcode = zplcode + "^FO0," + lineNum
                + "^A1N10,10^FD"+"ـــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ"+" ^FS";

        // An empty list prints only the header
        if (allItems.moveToFirst()) {
            // Each item adds 40 dots: a text row, then a rule row 20 dots lower.
            do {
                lineNum += 20;

                Double RECQTY = allItems.getDouble(allItems.getColumnIndex("RECQTY"));
                Double REC2QTY = allItems.getDouble(allItems.getColumnIndex("REC2QTY"));
                Double REC3QTY = allItems.getDouble(allItems.getColumnIndex("REC3QTY"));
                Double RetQty = allItems.getDouble(allItems.getColumnIndex("RetQty"));
                Double SOLDQTY = allItems.getDouble(allItems.getColumnIndex("SOLDQTY"));

                // Uses the same formula as getView, so the printed and the shown quantities match.
                Double QTY = RECQTY + REC2QTY + REC3QTY + RetQty - SOLDQTY;

                String iname = allItems.getString(allItems.getColumnIndex("CatName"));

                // The quantity is printed in Double's string form, for example 6.0.
                zplcode = zplcode + "^FO200," + lineNum + "^A1N22,22^FD"+QTY+"^FS";
                zplcode = zplcode + "^FO300," + lineNum + "^A1N22,22^FD"+iname+"^FS";

                lineNum += 20;
                zplcode = zplcode + "^FO0," + lineNum
                        + "^A1N10,10^FD"+"ـــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ"+" ^FS";

            } while (allItems.moveToNext());
        }

        // Leaves 50 dots below the last rule. With one item the rows fall at 490 and 510, and the
        // label length becomes 560.
        lineNum += 50;
        zplcode = "^XA^CI28^CW1,E:TT0003M_.TTF^LL"+lineNum+"^FS" + zplcode;

        zplcode = zplcode + "^XZ";

        // Logs the complete ZPL text under the tag ZPL before sending.
        Log.d("ZPL", zplcode);

        MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(ReselarRequestActivity.this);
        // The printer must be found and opened before sendData.
        blutoothAdapter.findBT();
        blutoothAdapter.openBT();
        try {
            blutoothAdapter.sendData(zplcode);
        } finally {
            // The finally block makes closeBT run even when sendData throws.
            blutoothAdapter.closeBT(3000);
        }
    }


}
