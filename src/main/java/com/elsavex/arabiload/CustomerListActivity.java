/*
 * Shows every account row from SQLiteDB.AccountT as a customer name with a colored balance, and
 * can send the same rows to a Bluetooth label printer as one ZPL label. onCreate sets up the
 * toolbar and calls setListviewData, which loads a single Cursor into cursor_data. Both the list
 * adapter and print() read that one cursor, and each moves it to the row it needs itself, so
 * neither relies on where the other left it. The cursor stays open for the activity's life and is
 * closed in onDestroy.
 */
package com.elsavex.arabiload;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

public class CustomerListActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Shared by the adapter and print() and owned by the activity; it is closed in onDestroy, so
     * nothing may read it after that.
     */
    Cursor cursor_data;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);

        toolbar = (Toolbar) findViewById(R.id.toobar);
        toolbar.setTitle("تقرير ارصدة الزبائن");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listView = (ListView) findViewById(R.id.listview);
        setListviewData();
    }

    public void setListviewData(){
        // The helper is set to this activity before the query runs. The adapter is created only
        // after cursor_data is assigned, because getCount reads it.
        SQLiteDB.AccountT.setHelper(this);
        cursor_data = SQLiteDB.AccountT.getListAccount();
        listView.setAdapter(new adapter());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cursor opened in setListviewData; the adapter and print() both read
        // cursor_data, so they must not run after this.
        cursor_data.close();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.price_list_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the print item opens the confirmation dialog, but every item, print included, still
        // falls through to the superclass handler.
        if (item.getItemId() == R.id.print) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("طباعة المستند");
            alert.setMessage("هل تريد طباعة هذا الملف");
            alert.setIcon(R.drawable.ic_print);
            alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // The dialog is dismissed before printing starts, so an IOException from
                        // the Bluetooth steps is only logged and the dialog is already gone.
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
        return super.onOptionsItemSelected(item);
    }

    public void print() throws IOException {

        // The label body is built first, starting with ^PA and the configured header. The ^XA
        // start and the ^LL label length are prepended only after the loop, because the length
        // depends on how many rows were printed.
        String zplcode = "^PA0,1,1,1"+Config.getPrintHeader(this);



        String head =  "^FO200,330^A1N30,30^FD"+"قائمة ارصدة الزبائن"+" \u200f^FS";
        head +=  "^FO20,380^A1N22,22^FD"+"الرصيد "+"\u200f^FS";
        head +=  "^FO200,380^A1N22,22^FD"+"اسم الزبون"+"\u200f^FS";
        head +=  "^FO0,400^A1N10,10^FD"+"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+" ^FS";
        zplcode += head;

        // lineNum holds the y position of the last thing printed, starting at the header's rule
        // line.
        int lineNum = 400;

        // an empty cursor has no rows to read
        if (cursor_data.moveToFirst()) {
            do {

                lineNum += 20;

                String name =  cursor_data.getString(cursor_data.getColumnIndex("NAME"));
                // The balance is read as a string and formatted with Config.getValueDecemal, while
                // the list view reads the same column as a double.
                String balance =  cursor_data.getString(cursor_data.getColumnIndex("AACCBALANCE"));
                zplcode += "^FO20,"+lineNum+"^A1N22,22^FD"+ Config.getValueDecemal(balance)+" \u200f^FS";
                zplcode += "^FO200,"+lineNum+"^A1N22,22^FD"+ name+"\u200f^FS";

                lineNum += 20;
                zplcode += "^FO0,"+lineNum+"^A1N10,10^FD"+"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+" ^FS";

            } while (cursor_data.moveToNext());
        }

        // One more step of 20 below the last rule gives the label length: 500 for two customers,
        // or 420 for an empty cursor, where only the header prints.
        lineNum += 20;
        // ^CI28 selects UTF-8 so the Arabic text encodes correctly, and ^CW1 maps font 1 to the
        // TrueType file that every ^A1N field uses; ^XZ closes the label.
        zplcode = "^XA^CI28^CW1,E:TT0003M_.TTF^LL"+lineNum+"^FS"+zplcode;
        zplcode += "^XZ";

        MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(this);
        // find, open, send and close run in this order on one adapter instance, and the whole
        // label goes out in a single sendData call.
        blutoothAdapter.findBT();
        blutoothAdapter.openBT();
        blutoothAdapter.sendData(zplcode);
        blutoothAdapter.closeBT(8000);
    }




    /**
     * List rows map one to one onto cursor rows, so the list length is the cursor's row count.
     */
    class adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cursor_data.getCount();
        }

        @Override
        public Object getItem(int i) {
            return cursor_data.moveToPosition(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            // The cell is inflated only when the list offers no recycled view.
            if (view == null)
                view = LayoutInflater.from(getBaseContext()).inflate(R.layout.customer_list_cell, parent, false);
            // The shared cursor must be moved on every call, because other rows and print() move
            // it too.
            cursor_data.moveToPosition(pos);

            TextView custName = (TextView) view.findViewById(R.id.name);
            TextView balance = (TextView) view.findViewById(R.id.balance);

            double b = cursor_data.getDouble(cursor_data.getColumnIndex("AACCBALANCE"));
            custName.setText(cursor_data.getString(cursor_data.getColumnIndex("NAME")));
            balance.setText(Config.getValueDecemal(""+b));

            // Positive balances show green and negative ones red; a zero balance sets no color.
            if(b > 0) {
                balance.setTextColor(getResources().getColor(R.color.colorGreen));
            }
            else if(b < 0) {
                balance.setTextColor(getResources().getColor(R.color.nav_red));
            }

            return view;
        }
    }
}
