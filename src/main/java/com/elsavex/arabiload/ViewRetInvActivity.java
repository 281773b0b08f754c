/*
 * Shows one sales-return invoice, identified by the INV_NO and CUSTOMER extras, and lets the user
 * add items to it, delete it, save it or save and print it. prepairData runs on every onStart. It
 * reloads the invoice header cursor and the item rows into DataList, which the list view, the
 * label builder and the save routine all read. Back navigation and the save menu item both go
 * through onBackPressed. There, a positive document value opens the save dialog and anything else
 * deletes the draft. Saving updates the customer balance, adds an account statement row and raises
 * per-category quantities, and printing sends ZPL text built from DataList over Bluetooth.
 */
package com.elsavex.arabiload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

public class ViewRetInvActivity extends AppCompatActivity {
    /**
     * Header cursor kept between starts; prepairData closes the previous one before fetching a new
     * one.
     */
    public Cursor data;
    /**
     * Set to true at the start of save_data; both save buttons check it, so a second tap cannot
     * apply the balance and quantity updates twice.
     */
    public boolean save_status = false;
    ListView listView;
    TextView cust_name, total;
    TextView Doc_Value;
    /**
     * Each row is read by index: 1 name, 2 quantity, 3 error quantity, 4 expired quantity, 5
     * price, 6 line total, 8 category id.
     */
    List<String[]> DataList;
    ListAdapter listAdapter;
    String INV_NO;
    String CUSTOMER;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_ret_inv);
        // Both extras are expected; every database call in the activity is keyed on INV_NO or
        // CUSTOMER.
        Bundle bundle = getIntent().getExtras();
        INV_NO = bundle.getString("INV_NO");
        CUSTOMER = bundle.getString("CUSTOMER");
        Log.d("ViewRetInv INV", INV_NO);
        Log.d("ViewRetInv CUSTOMER", CUSTOMER);
        toolbar = (Toolbar) findViewById(R.id.toobar);
        toolbar.setTitle("فاتورة مردود مبيعات");
        toolbar.setBackgroundResource(R.color.nac_pink);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.listview_view_inv);
        cust_name = (TextView) findViewById(R.id.cust_name);
        Doc_Value = (TextView) findViewById(R.id.Doc_Value);
        total = (TextView) findViewById(R.id.total);
        registerForContextMenu(listView);

    }


    protected void onStop() {

        super.onStop();

    }

    @Override
    protected void onStart() {

        // Data is loaded here rather than in onCreate, so items added in
        // AddRetInvItemRecyclerActivity appear when the user comes back.
        super.onStart();
        prepairData();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view__ret_inv, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int select_id = item.getItemId();
        // The save item does not save directly; onBackPressed decides between the save dialog and
        // deleting an empty invoice.
        if (select_id == R.id.menu_inv_save) {
            onBackPressed();
        } else if (select_id == R.id.menu_inv_add_item) {
            // Passes the same invoice and customer keys so the added items attach to this invoice.
            Intent i = new Intent(this, AddRetInvItemRecyclerActivity.class);
            i.putExtra("INV_NO", INV_NO);
            i.putExtra("CUSTOMER", CUSTOMER);
            startActivity(i);

        } else if (select_id == R.id.menu_inv_delete) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("حذف الفاتورة");
            alert.setMessage("هل انت متاكد من حذف الفاتوره؟");
            alert.setNegativeButton("لا", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alert.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    // Confirming deletes the invoice and closes the screen without touching
                    // balances or category quantities.
                    SQLiteDB.RetInv.setHelper(getBaseContext());
                    SQLiteDB.RetInv.DeleteInv(INV_NO);
                    finish();
                }
            });
            alert.show();
        } else if (select_id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the whole label as ZPL text. Header fields come from the invoice cursor at the
     * position getByDocNo leaves it in, and item rows come from DataList, so prepairData or
     * save_data must have filled it first.
     */
    String sendData() throws IOException {
        SQLiteDB.RetInv.setHelper(this);
        Cursor invData = SQLiteDB.RetInv.getByDocNo(INV_NO);
        SQLiteDB.CateSRetInvDocDetT.getByDocNo(INV_NO);

        // The body is built first. The ^XA header is added at the end because its ^LL label length
        // depends on the final lineNum.
        String zplcode = "^PA0,1,1,1\n";

        zplcode += Config.getPrintHeader(getBaseContext());
        // Each field is ^FO x,y origin, ^A1N font 1 at the given height and width, ^FD data, ^FS
        // end; the trailing U+200F right-to-left mark keeps Arabic fields in right-to-left order.
        zplcode += "^FO230,330^A1N30,30^FD" + "مردود مبيعات: " + INV_NO + "  \u200F ^FS\n";
        zplcode += "^FO500,380^A1N25,25^FD" + "السادة: \u200F ^FS\n";
        zplcode += "^FO200,380^A1N25,25^FD" + invData.getString(invData.getColumnIndex("NAME")) + "\u200F ^FS\n";
        zplcode += "^FO10,380^A1N25,25^FD" + "No: \u200F ^FS\n";
        zplcode += "^FO60,380^A1N25,25^FD" + invData.getString(invData.getColumnIndex("CUSTID")) + "\u200F ^FS\n";
        zplcode += "^FO490,420^A1N25,25^FD" + "المندوب: \u200F ^FS\n";
        zplcode += "^FO250,420^A1N25,25^FD" + Config.getUName(this) + "\u200F ^FS\n";
        zplcode += "^FO5,410^A1N25,25^FD" + invData.getString(invData.getColumnIndex("DocDATE")) + "\u200F ^FS\n";
        zplcode += "^FO5,430^A1N25,25^FD" + invData.getString(invData.getColumnIndex("DocTime")) + "\u200F ^FS\n";


        // Column headers sit at y=460, and their x positions match the per-row fields below so
        // each value prints under its header.
        zplcode += "^FO10,460^A1N20,20^FD" + "المجموع" + "\u200F ^FS\n";
        zplcode += "^FO100,460^A1N20,20^FD" + "سعر" + "\u200F ^FS\n";
        zplcode += "^FO180,460^A1N20,20^FD" + "ك.خطأ" + "\u200F ^FS\n";
        zplcode += "^FO240,460^A1N20,20^FD" + "ك.تالف" + "\u200F ^FS\n";
        zplcode += "^FO300,460^A1N20,20^FD" + "كمية" + "\u200F ^FS\n";
        zplcode += "^FO370,460^A1N20,20^FD" + "الصنف" + "\u200F ^FS\n";

        // lineNum is the current y position in dots: the header row is at 460 and the first
        // separator goes 20 below it.
        int lineNum = 460;
        lineNum += 20;

        zplcode += "^FO0," + lineNum + "^A1N10,10^FD" + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640" + "\u200F ^FS\n";


        float sum = 0;
        for (int i = 0; i < DataList.size(); i++) {
            // Each item takes 40 dots: its row 20 below the previous line, then a separator 20
            // lower. With two items the separator is at 480, rows at 500 and 540, separators at
            // 520 and 560, the total at 580 and the label length 610.
            lineNum += 20;

            String[] entry = DataList.get(i);
            String CatName = entry[1];
            String CatQty = entry[2];
            String RET_Err_QTY = entry[3];
            String RET_Exp_QTY = entry[4];
            String CatPrice = entry[5];
            String CatCount = entry[6];

            // Line totals from entry[6] are summed as floats; a non-numeric value makes parseFloat
            // throw NumberFormatException.
            sum += Float.parseFloat(CatCount);
            zplcode += "^FO10," + lineNum + "^A1N20,20^FD" + Config.getValueDecemal(CatCount) + "\u200F ^FS";
            zplcode += "^FO100," + lineNum + "^A1N20,20^FD" + Config.getValueDecemal(CatPrice) + "\u200F ^FS";
            zplcode += "^FO180," + lineNum + "^A1N20,20^FD" + RET_Err_QTY + "\u200F ^FS";
            zplcode += "^FO240," + lineNum + "^A1N20,20^FD" + RET_Exp_QTY + "\u200F ^FS";

            zplcode += "^FO300," + lineNum + "^A1N20,20^FD" + CatQty + "\u200F ^FS";
            zplcode += "^FO370," + lineNum + "^A1N20,20^FD" + CatName + "\u200F ^FS";

            lineNum += 20;
            zplcode += "^FO0," + lineNum + "^A1N10,10^FD" + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640" + "\u200F ^FS\n";
        }
        lineNum += 20;
        invData.getFloat(invData.getColumnIndex("DocValue"));
        float DisCountP = invData.getFloat(invData.getColumnIndex("DisCountP"));
        float DisCountV = invData.getFloat(invData.getColumnIndex("DisCountV"));
        float discountP_Value = (sum * DisCountP) / 100;
        DisCountV += discountP_Value;
        float total = sum - DisCountV;

        // The printed total is the sum of line totals, rounded by DocValueRound.
        String Total_STR = "المجموع: " + Config.DocValueRound(sum);
        zplcode += "^FO0," + lineNum + "^A1N20,20^FD" + Total_STR + "\u200F ^FS";

        lineNum += 30;
        // The header is prepended only now because ^LL needs the final height. ^XA starts the
        // format, ^CI28 selects UTF-8, ^CW1 maps font 1 to the TrueType font on drive E used by
        // every ^A1 field, and ^LL is lineNum plus a 30-dot margin.
        zplcode = "^XA" + "^CI28" + "^CW1,E:TT0003M_.TTF" + "^LL" + lineNum + "^FS\n" + zplcode;

        zplcode += "^XZ";
        return zplcode;
    }

    /**
     * Connects, sends the label and disconnects. closeBT sits in finally, so the link is closed
     * even when building or sending fails, and any IOException is only logged so a print failure
     * does not reach the caller.
     */
    public void printInv() {
        MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(getBaseContext());
        blutoothAdapter.findBT();
        try {
            blutoothAdapter.openBT();
            try {
                blutoothAdapter.sendData(sendData());
            } finally {
                blutoothAdapter.closeBT(1000);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        float v = 0;
        try {
            // Empty or non-numeric text leaves v at 0, which is treated as an empty invoice.
            v = Float.parseFloat(Doc_Value.getText().toString());
        } catch (NumberFormatException n) {
        }

        // A value above zero opens the save dialog. Zero or less deletes the draft and leaves, so
        // a return invoice with no value is not kept. For example, "0" or "" deletes it.
        if (v > 0)
            saveDoc();
        else {
            SQLiteDB.RetInv.setHelper(this);
            SQLiteDB.RetInv.DeleteInv(INV_NO);
            finish();
        }
    }

    public void saveDoc() {
        // Dialog with save, save-and-print and close buttons; close only dismisses it, leaving the
        // invoice unsaved and the activity open.
        final Dialog dialog = new Dialog(this);
        View view2 = getLayoutInflater().inflate(R.layout.dialog_save_rec_doc, null);
        dialog.setTitle("حفظ الفاتورة");
        Button btn_save = (Button) view2.findViewById(R.id.btn_save);
        Button btn_save_close = (Button) view2.findViewById(R.id.btn_save_print);
        Button btn_close = (Button) view2.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!save_status) {
                    save_data();
                    finish();
                }
            }
        });
        btn_save_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the close, so printInv still runs afterwards, using the
                // DataList that save_data just reloaded.
                if (!save_status) {
                    save_data();
                    finish();
                    printInv();
                }
            }
        });


        dialog.setContentView(view2);
        dialog.show();
    }

    /**
     * Marks the invoice saved, credits the customer account, records a statement row, then adds
     * this invoice's quantities to each category's return, error and expired totals.
     */
    public void save_data() {
        save_status = true;
        SQLiteDB.AccountT.setHelper(this);
        SQLiteDB.RetInv.updateInvSave(INV_NO, 1);
        // v is only logged; the balance change below uses the detail total instead.
        Cursor c = SQLiteDB.RetInv.getByDocNo(INV_NO);
        c.moveToFirst();
        String v = c.getString(c.getColumnIndex("DocValue"));
        Log.d("ViewRetInv CUSTOMER", v);
//-------------------update customer balance-----------------------
        Cursor d = SQLiteDB.AccountT.getByIDCursor(CUSTOMER);
        Double balance = d.getDouble(d.getColumnIndex("AACCBALANCE"));
        // Uses the same rounded detail total that prepairData shows in Doc_Value.
        Double doc_total_value2 = Config.DocValueRound(SQLiteDB.RetInv.getInvDetTotal(INV_NO));
        // A return reduces what the customer owes. For example, a balance of 500 and a total of
        // 120.5 give 379.5, stored as AACCBALANCE and as ABALANCE in the statement row with
        // ACREDIT 120.5 and ADEBIT 0.
        balance -= doc_total_value2;
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put("AACCBALANCE", balance);//the blance updated
        SQLiteDB.AccountT.update(contentValues2, CUSTOMER);
        //-----------------Save Acc_Stat--------------------------
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String today = dateFormat.format(date);
        ContentValues accContentValue = new ContentValues();
        accContentValue.put("RACCOUNTID", CUSTOMER);
        accContentValue.put("ABALANCE", balance);
        accContentValue.put("ADEBIT", 0);
        accContentValue.put("ACREDIT", doc_total_value2);
        accContentValue.put("TDATE", today);
        accContentValue.put("DOCCLASSN", "مردود مبيعات");
        accContentValue.put("DOCID", INV_NO);
        accContentValue.put("CURIDN", "شيكل");
        SQLiteDB.Acc_Stat.insertData(accContentValue);
        SQLiteDB.RetInv.appendInvDet(INV_NO);
        //-------------Update Categories Qtys---------------
        SQLiteDB.RetInv.setHelper(this);
        // Rows are reloaded from the database so the quantity update uses stored rows, not the
        // list shown on screen.
        DataList = SQLiteDB.CateSRetInvDocDetT.getByDocNo(INV_NO);
        for (int i = 0; i < DataList.size(); i++) {
            String[] ent = DataList.get(i);
            String CAT_ID = ent[8];
            double Qty = Config.toDouble(ent[2]);
            double QtyErr = Config.toDouble(ent[3]);
            double QtyExp = Config.toDouble(ent[4]);

            // Read-modify-write for each category: current totals plus this invoice's ent[2],
            // ent[3] and ent[4]. For example, RetQty 10 plus Qty 3 stores 13, so running it twice
            // for one invoice would double-count.
            double RetQty = SQLiteDB.LoadedCategorys.getCatRetQty(CAT_ID);
            double soldQtyErr = SQLiteDB.LoadedCategorys.getCatSoldQtyErr(CAT_ID);
            double soldQtyExp = SQLiteDB.LoadedCategorys.getCatSoldQtyExp(CAT_ID);

            RetQty += Qty;
            soldQtyErr += QtyErr;
            soldQtyExp += QtyExp;

            SQLiteDB.LoadedCategorys.updateRetQty(CAT_ID, RetQty);
            SQLiteDB.LoadedCategorys.updateSoldQtyErr(CAT_ID, soldQtyErr);
            SQLiteDB.LoadedCategorys.updateSoldQtyExp(CAT_ID, soldQtyExp);
        }

    }

    public void prepairData() {
        //---------Header-------------
        SQLiteDB.RetInv.setHelper(this);
        // onStart runs each time the activity returns to the foreground, so the old cursor is
        // closed before it is replaced.
        if (data != null) data.close();
        data = SQLiteDB.RetInv.getByDocNo(INV_NO);
        toolbar.setTitle("مردود مبيعات");
        cust_name.setText(data.getString(data.getColumnIndex("NAME")));
        //binding with listView

        SQLiteDB.CateSRetInvDocDetT.setHelper(this);
        DataList = SQLiteDB.CateSRetInvDocDetT.getByDocNo(INV_NO);
        // super.getView fills CatName with the array's default text, and the override then
        // overwrites every field from the row's entries.
        listAdapter = new ArrayAdapter<String[]>(this, R.layout.list_view_ret_inv_item, R.id.CatName, DataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                String[] entry = DataList.get(position);
                TextView text1 = (TextView) v.findViewById(R.id.CatName);
                TextView text2 = (TextView) v.findViewById(R.id.CatQty);
                TextView ErrQty = (TextView) v.findViewById(R.id.ErrQty);
                TextView ExpQty = (TextView) v.findViewById(R.id.ExpQty);
                TextView text4 = (TextView) v.findViewById(R.id.CatPrice);
                TextView text6 = (TextView) v.findViewById(R.id.CatCount);

                text1.setText(entry[1]);
                text2.setText(entry[2]);
                ErrQty.setText(entry[3]);
                ExpQty.setText(entry[4]);
                text4.setText(entry[5]);
                text6.setText(entry[6]);
                return v;
            }
        };

        listView.setAdapter(listAdapter);
        SQLiteDB.RetInv.setHelper(this);
        // Doc_Value must stay plain numeric text, because onBackPressed parses it with
        // Float.parseFloat to decide between saving and deleting.
        total.setText(Config.getValueDecemal(SQLiteDB.RetInv.getInvDetTotal(INV_NO) + ""));
        Doc_Value.setText(Config.DocValueRound(SQLiteDB.RetInv.getInvDetTotal(INV_NO)) + "");
        setTotals();
    }

    public void setTotals() {

    }
}
