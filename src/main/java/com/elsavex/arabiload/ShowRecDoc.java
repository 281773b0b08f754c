/*
 * Shows one receipt document, looked up by the document number passed in the starting intent, with
 * its account name, currency, cash value and a list of cheque rows, and can print it to a
 * Bluetooth printer as a ZPL label. onCreate reads the header row into the cursor field, and print
 * later reads the account, customer, date and time columns from that same cursor without moving
 * it. pripairListview adds the cheque total and the cash value into the grand total shown on
 * screen. print then prints that displayed text rather than summing again. Printing starts only
 * from the options menu, after the user confirms in a dialog.
 */
package com.elsavex.arabiload;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.MyBlutoothAdapter;
import com.elsavex.arabiload.Adapters.SQLiteDB;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShowRecDoc extends AppCompatActivity {
    TextView cust_name, ForWhat;
    Cursor cursor;
    String CurID;
    TextView doc_cur;
    TextView cheks_total;
    TextView doc_total_value;
    ListView Cheks_list;
    public String DocNo;
    TextView DocValue;
    List<String[]> DataList;
    List<String> CurList;
    List<String> CurIDList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_rec_doc);
        cheks_total = (TextView) findViewById(R.id.cheks_total);
        Cheks_list = (ListView) findViewById(R.id.listview);
        // getExtras() returns null when the intent carries no extras, so this activity must be
        // started with a "DocNo" string extra or it fails here.
        DocNo = getIntent().getExtras().getString("DocNo");

        cust_name = (TextView) findViewById(R.id.cust_name);
        // The header table gets its helper before the first query; the detail table is given its
        // own helper separately in pripairListview.
        SQLiteDB.RecDocT.setHelper(this);
        cursor = SQLiteDB.RecDocT.getByDocNo(DocNo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toobar);
        toolbar.setTitle("مستند قبض");
        toolbar.setBackgroundResource(R.color.nav_green);
        // The account ID is read as an int and turned back into a string only to match the
        // lookup's parameter type.
        cust_name.setText(SQLiteDB.AccountT.getNameByID("" + cursor.getInt(cursor.getColumnIndex("AccountID"))));

        doc_cur = (TextView) findViewById(R.id.doc_cur);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DocValue = (TextView) findViewById(R.id.DocValue);
        doc_total_value = (TextView) findViewById(R.id.doc_total_value);
        // Kept in a field because print looks up the currency name again from this ID.
        CurID = cursor.getString(cursor.getColumnIndex("CurID"));
        doc_cur.setText(SQLiteDB.CurT.getCurName(CurID));
        DocValue.setText(cursor.getString(cursor.getColumnIndex("DocValue")));
        // Must run after DocValue has been filled, since the grand total parses that view's text.
        pripairListview();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.price_list_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void pripairListview() {
        SQLiteDB.RecDocDetT.setHelper(this);
        // The same total query runs twice: once for the label text and once, below, for the
        // number.
        cheks_total.setText(SQLiteDB.RecDocDetT.getTotalByDocNo("" + DocNo));
        // Each parse that fails leaves its part out of the sum, so an empty cash value counts as
        // zero. For example, a cheque total of "1500" and a cash value of "250" give 1750.0, shown
        // as "1750.0".
        double total = 0;
        try {
            total += Double.parseDouble(SQLiteDB.RecDocDetT.getTotalByDocNo("" + DocNo));
        } catch (NumberFormatException nfe) {

        } catch (Exception e) {
        }
        try {
            total += Double.parseDouble(DocValue.getText().toString());
        } catch (NumberFormatException nfe) {

        } catch (Exception e) {
        }
        doc_total_value.setText("" + total);
        DataList = SQLiteDB.RecDocDetT.getByDocNo(DocNo);
        // The base adapter writes each array's toString() into Cheque_CDATE, and getView then
        // overwrites it. Every row array needs at least six entries, because indices 1, 2, 4 and 5
        // are read.
        ListAdapter adapter = new ArrayAdapter<String[]>(
                this, R.layout.chek_list, R.id.Cheque_CDATE, DataList) {
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                String[] entry = DataList.get(position);
                TextView text1 = (TextView) v.findViewById(R.id.Cheque_CDATE);
                TextView text2 = (TextView) v.findViewById(R.id.BankName);
                TextView text4 = (TextView) v.findViewById(R.id.Cheque_ChequeNo);
                TextView text5 = (TextView) v.findViewById(R.id.Debit);
                text1.setText(entry[1]);
                text2.setText(entry[2]);
                text4.setText(entry[4]);
                text5.setText(entry[5]);
                return v;
            }

        };
        Cheks_list.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int select_id = item.getItemId();
        // The home arrow is handled here as well as by the toolbar's navigation listener; both
        // close the activity.
        if (select_id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (select_id == R.id.print) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("طباعة المستند");
            alert.setMessage("هل تريد طباعة هذا الملف");
            alert.setIcon(R.drawable.ic_print);
            alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    printInv();
                }
            });
            alert.setNegativeButton("الغاء الامر", null);
            alert.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An IOException from the Bluetooth steps is caught and dropped here, and nothing is shown to
     * the user.
     */
    public void printInv() {
        try {
            print();
        } catch (IOException e) {
        }
    }

    // Builds the receipt as ZPL and sends it to the Bluetooth printer
    public void print() throws IOException {
        // Detail rows are read again from the database, so the printout follows the stored rows
        // rather than the adapter's list.
        DataList = SQLiteDB.RecDocDetT.getByDocNo(DocNo);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        dateFormat.format(date);
        String AccName = SQLiteDB.AccountT.getNameByID("" + cursor.getInt(cursor.getColumnIndex("AccountID")));
        // The config header goes first in the body. The ^XA start block is added in front only at
        // the end, because it needs the final label length.
        String zplcode = "^PA0,1,1,1" + Config.getPrintHeader(getBaseContext());
        // Each Arabic field ends with a right-to-left mark (U+200F) so the printer lays out the
        // text in the right direction.
        zplcode += "^FO200,330^A1N30,30^FDمستند قبض \u200f^FS";
        zplcode += "^FO280,370^A1N25,25^FD مستند قبض رقم: " + DocNo + "\u200f ^FS\n";
        zplcode += "^FO450,410^A1N25,25^FDمقبوض من: \u200f ^FS\n";
        zplcode += "^FO200,410^A1N25,25^FD" + AccName + "\u200f ^FS\n";
        zplcode += "^FO10,410^A1N25,25^FDNo: \u200f ^FS\n";
        zplcode += "^FO60,410^A1N25,25^FD" + cursor.getString(cursor.getColumnIndex("CUSTID")) + "\u200f ^FS\n";
        zplcode += "^FO490,450^A1N25,25^FDالمندوب: \u200f ^FS\n";
        zplcode += "^FO250,450^A1N25,25^FD" + Config.getUName(ShowRecDoc.this) + "\u200f ^FS\n";
        zplcode += "^FO5,440^A1N25,25^FD" + cursor.getString(cursor.getColumnIndex("DocDATE")) + "\u200f ^FS\n";
        zplcode += "^FO5,460^A1N25,25^FD" + cursor.getString(cursor.getColumnIndex("DocTime")) + "\u200f ^FS\n";

        zplcode += "^FO20,490^A1N22,22^FDالمبلغ \u200f^FS";
        zplcode += "^FO130,490^A1N22,22^FDت.استحقاق \u200f^FS";
        zplcode += "^FO260,490^A1N22,22^FDرقم الشيك \u200f^FS";
        zplcode += "^FO390,490^A1N22,22^FDالبيان\u200f^FS";
        zplcode += "^FO0,510^A1N10,10^FD\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640 ^FS";
        // lineNum holds the y position in printer dots. It starts at the separator line drawn at
        // 510.
        int lineNum = 510;
        // The cash row is printed only when the cash value text is not empty, and it sits 35 dots
        // below the separator. Each cheque row then moves 20 dots further down. With cash and two
        // cheques the rows land at 545, 565 and 585.
        if (DocValue.getText().toString().length() > 0) {
            lineNum = lineNum + 35;
            zplcode += "^FO20," + lineNum + "^A1N22,22^FD" + DocValue.getText().toString() + " \u200f^FS";
            zplcode += "^FO130," + lineNum + "^A1N22,22^FD  \u200f^FS";
            zplcode += "^FO260," + lineNum + "^A1N22,22^FD \u200f^FS";
            zplcode += "^FO390," + lineNum + "^A1N22,22^FDصندوق نقدي \u200f^FS";
        }

        for (int x = 0; x < DataList.size(); x++) {
            String[] d = DataList.get(x);
            lineNum = lineNum + 20;
            zplcode += "^FO20," + lineNum + "^A1N22,22^FD" + d[5] + " \u200f^FS";
            zplcode += "^FO130," + lineNum + "^A1N22,22^FD" + d[1] + " \u200f^FS";
            zplcode += "^FO260," + lineNum + "^A1N22,22^FD" + d[4] + "\u200f^FS";
            zplcode += "^FO390," + lineNum + "^A1N22,22^FDصندوق الشيكات \u200f^FS";
        }
        // Continuing that example, the closing separator is at 605, the total at 625, the currency
        // at 655, and the label length becomes 705.
        lineNum = lineNum + 20;

        zplcode += "^FO0," + lineNum + "^A1N10,10^FD\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640 ^FS";
        lineNum = lineNum + 20;
        // Prints the on-screen grand total text, which already includes the cash value.
        zplcode += "^FO20," + lineNum + "^A1N22,22^FDالمجموع: " + doc_total_value.getText().toString() + " \u200f^FS";
        lineNum = lineNum + 30;
        zplcode += "^FO20," + lineNum + "^A1N22,22^FDالعملة: " + SQLiteDB.CurT.getCurName(CurID) + " \u200f^FS";
        lineNum = lineNum + 50;
        // ^CI28 selects UTF-8 input, ^CW1 binds font 1 (used by every ^A1N field) to the stored
        // TrueType font, and ^LL sets the label length to the last computed lineNum.
        String PRINT_HEADER = "^XA" + "^CI" + 28 + "^CW1,E:TT0003M_.TTF" + "^LL" + lineNum + "^FS";
        zplcode = PRINT_HEADER + zplcode;
        zplcode += "^XZ";

        // The connection steps run in the order find, open, send, close. A failure in any of them
        // throws IOException up to printInv, which skips the remaining steps.
        MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(this);
        blutoothAdapter.findBT();
        blutoothAdapter.openBT();
        blutoothAdapter.sendData(zplcode);
        blutoothAdapter.closeBT(1000);


    }
}
