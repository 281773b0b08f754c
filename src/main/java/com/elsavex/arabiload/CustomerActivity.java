/*
 * Shows one customer's account screen, keyed by the id passed in the "CUSTOMER" intent extra.
 * onCreate opens the account cursor `data` and calls setVisit; onStart fills the title and the
 * info list from the database. The button handlers create or reuse invoice, return-invoice and
 * receipt records, then start the next activity with their ids. They read CUSTID and DISCOUNT from
 * `data`, so they depend on onCreate having run first. The customer's uncollected cheques can be
 * listed in a dialog or printed as a ZPL label over Bluetooth.
 */
package com.elsavex.arabiload;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.arabiload.AccStat.ChequeListItem;
import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.MyBlutoothAdapter;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.InvWizard.InvWizardActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CustomerActivity extends ElsaVexActivity {
    /**
     * Account id from the launching intent; every query, insert and outgoing intent in this
     * activity is keyed by it.
     */
    String customer;
    /**
     * Label/value rows for the info list, rebuilt on each onStart; entry[0] is the label and
     * entry[1] the value.
     */
    List<String[]> DataList;
    ListView listview;
    /**
     * Account row cursor opened once in onCreate; onStart and every create handler read NAME,
     * CUSTID and DISCOUNT from it.
     */
    Cursor data;
    TextView customerName, customerBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("RRR", "Open Activity" + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        Log.d("RRR", "Open onCreate" + System.currentTimeMillis());
        setContentView(R.layout.activity_customer);
        Log.d("RRR", "Open setContentView" + System.currentTimeMillis());
        listview = (ListView) findViewById(R.id.cust_info_listview);
        // getExtras() is used without a null check, so a launching intent must carry the
        // "CUSTOMER" extra.
        customer = getIntent().getExtras().getString("CUSTOMER");
        customerName = (TextView) findViewById(R.id.customer_name);
        // The helper has to be set before getByIDCursor and getByID, which query through it.
        SQLiteDB.AccountT.setHelper(this);
        Log.d("RRR", "Open setHelper" + System.currentTimeMillis());
        data = SQLiteDB.AccountT.getByIDCursor(customer);
        Log.d("RRR", "Open SQLiteDB" + System.currentTimeMillis());
        // This runs on every creation of the activity, so a recreation such as a rotation calls
        // setVisit again.
        SQLiteDB.UPDATE.setVisit(customer);
        // toolbar is not declared here, so it comes from ElsaVexActivity and is ready once
        // super.onCreate and setContentView have run.
        toolbar.setLogo(R.drawable.ic_action_user);
    }

    /**
     * Opens the invoice wizard with three documents for this customer. An invoice, a return
     * invoice and a receipt are each reused if one is open, or created if not. The handler is
     * blocked when the sync flag or the close flag equals 1.
     */
    public void wizard(View v) {
        if (Config.getSyncStatus(this) == 1) {
            Toast.makeText(this, "لا يمكن تنفيذ الطلب, يجب استلام طلب التحميل اولا", Toast.LENGTH_SHORT).show();
        } else if (Config.getCloseStatus(this) == 1) {
            Toast.makeText(this, "لا يمكن تنفيذ الطلب, تم اغلاق الحركات", Toast.LENGTH_SHORT).show();
        } else {
            String insert_id, insert_ret_id;
            SQLiteDB.Inv.setHelper(this);
            // getCurrentInv returns -1 when the customer has no current invoice; any other value
            // is reused, so repeated wizard launches share one invoice.
            int lastinv = SQLiteDB.Inv.getCurrentInv(customer);

            if (lastinv == -1) {
                insert_id = SQLiteDB.Inv.insertData("" + customer, data.getString(data.getColumnIndex("DISCOUNT")),
                        data.getString(data.getColumnIndex("CUSTID")));

            } else {
                insert_id = lastinv + "";
            }
            // RetInv's helper is not set in this method, so this call relies on one already set on
            // SQLiteDB.RetInv.
            int lastretinv = SQLiteDB.RetInv.getCurrentRetInv(customer);

            if (lastretinv == -1) {
                insert_ret_id = SQLiteDB.RetInv.insertData("" + customer, data.getString(data.getColumnIndex("CUSTID")));

            } else {
                insert_ret_id = lastretinv + "";
            }

            String id;
            int lastrecdoc = SQLiteDB.RecDocT.getCurrentRecDoc(customer);
            if (lastrecdoc == -1) {
            // Same receipt construction as newRecDoc, but reached only when no current receipt
            // exists for the customer.
            ContentValues contentValues = new ContentValues();
                contentValues.put("AccountID", customer);
                contentValues.put("CurID", 1);
                contentValues.put("DocValue", "");
                contentValues.put("CUSTID", data.getString(data.getColumnIndex("CUSTID")));
                // document number: last 3 characters of the reseller id followed by a 6-digit serial
                String Resaler=Config.getResaler(getBaseContext());
                // The reseller id must be at least 3 characters long, or substring throws.
                // Example: reseller "R12345" with serial 42 gives "345" + "000042" = "345000042"
                // before numFormate is applied.
                String resNo=Resaler.substring(Resaler.length()-3);
                int invno=SQLiteDB.Serialiaze.getSerial(3);
                String DOCNO = Config.numFormate(resNo+String.format("%06d", invno));
                Log.d("DDD",DOCNO);
                contentValues.put("DocNo",DOCNO);
                id = SQLiteDB.RecDocT.insertData(contentValues);

            } else {
                id = lastrecdoc + "";
            }
            Log.d("TESTTTT", "INV_NO" + insert_id);
            Log.d("TESTTTT", "RET_INV_NO" + insert_ret_id);
            Log.d("TESTTTT", "CUSTOMER" + customer);
            Log.d("TESTTTT", "DocNo" + id);
            // All four ids travel as strings, so the wizard receives the reused or new row ids in
            // the same form either way.
            Intent i = new Intent(this, InvWizardActivity.class);
            i.putExtra("INV_NO", insert_id);
            i.putExtra("RET_INV_NO", insert_ret_id);
            i.putExtra("CUSTOMER", customer + "");
            i.putExtra("DocNo", id);
            startActivity(i);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The title comes from the cursor opened in onCreate, but the list rows below are re-read
        // on each start so values changed in child activities show on return.
        setTitle("  " + data.getString(data.getColumnIndex("NAME")));
        DataList = SQLiteDB.AccountT.getByID(customer);

        // ArrayAdapter's own getView fills item1 from the String[]; the override then replaces
        // both texts with the label and value columns.
        ListAdapter listAdapter = new ArrayAdapter<String[]>(this, R.layout.list2item, R.id.list2item_item1, DataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                final String[] entry = DataList.get(position);
                TextView text1 = (TextView) v.findViewById(R.id.list2item_item1);
                TextView text2 = (TextView) v.findViewById(R.id.list2item_item2);
                LinearLayout layout = (LinearLayout) v.findViewById(R.id.linear_list2item);
                text1.setText(entry[0]);
                text2.setText(entry[1]);
                // the cheques row opens a dialog listing the customer's uncollected cheques
                if(entry[0].equals("الشيكات"))
                    text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(CustomerActivity.this, R.style.MyDialog);
                        View view2 = getLayoutInflater().inflate(R.layout.dialog_chekes_list, null);
                        ListView lv = (ListView) view2.findViewById(R.id.list_chekes_list);
                        SQLiteDB.Tablet_AccChequeListV.setHelper(getBaseContext());
                        // Each click runs a fresh query, so the dialog reflects the cheques stored
                        // at that moment.
                        ChekesListAdapterDialog clad = new ChekesListAdapterDialog(CustomerActivity.this, SQLiteDB.Tablet_AccChequeListV.getByDocNo("" + customer));
                        lv.setAdapter(clad);
                        TextView tv = (TextView) view2.findViewById(R.id.dialog_title);
                        TextView tv_custname = (TextView) view2.findViewById(R.id.customer_name);
                        tv.setText("قائمة الشيكات الغير محصلة");
                        SQLiteDB.AccountT.setHelper(CustomerActivity.this);
                        tv_custname.setText("اسم الزبون: " + SQLiteDB.AccountT.getNameByID(customer));
                        dialog.setContentView(view2);
                        dialog.show();
                    }});
                return v;
            }

        };
        listview.setAdapter(listAdapter);
    }

    public void openAccStat(View view) {
        Intent i = new Intent(this, AccStatActivity.class);
        i.putExtra("CUSTOMER", customer);
        startActivity(i);
    }

    public void newRecDoc(View view) {
        // Only the sync flag gates this path; the close flag checked in wizard is not consulted
        // here.
        if (Config.getSyncStatus(this) == 1) {
            Toast.makeText(this, "لا يمكن تنفيذ الطلب, يجب استلام طلب التحميل اولا", Toast.LENGTH_SHORT).show();
        } else {
            SQLiteDB.RecDocT.setHelper(this);
            ContentValues contentValues = new ContentValues();
            contentValues.put("AccountID", customer);
            contentValues.put("CurID", 1);
            contentValues.put("DocValue", "");
            contentValues.put("CUSTID", data.getString(data.getColumnIndex("CUSTID")));
            String Resaler=Config.getResaler(getBaseContext());
            String resNo=Resaler.substring(Resaler.length()-3);
            int invno=SQLiteDB.Serialiaze.getSerial(3);
            String DOCNO = Config.numFormate(resNo+String.format("%06d", invno));
            Log.d("DDD",DOCNO);
            contentValues.put("DocNo",DOCNO);
            // This always inserts a new receipt document.
            String id = SQLiteDB.RecDocT.insertData(contentValues);
            Intent i = new Intent(this, EditRecDocActivity.class);
            i.putExtra("DocNo", id);
            startActivity(i);
        }
    }

    /**
     * Asks for confirmation first; only the positive button prints, and the negative button just
     * closes the dialog.
     */
    public void printChekes(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("طباعة المستند");
        alert.setMessage("هل تريد طباعة هذا الملف");
        alert.setIcon(R.drawable.ic_print);
        alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                printCheksData();
            }
        });

        alert.setNegativeButton("الغاء الامر", null);
        alert.show();
    }

    /**
     * Builds the whole label in memory and then sends it in one write, because the ^LL length
     * header depends on the final row count.
     */
    public void printCheksData() {

        ArrayList<ChequeListItem> list = SQLiteDB.Tablet_AccChequeListV.getByDocNo("" + customer);
        SQLiteDB.AccountT.setHelper(this);

        // ZPL label body; the ^XA header with the label length is prepended once the length is known
        String zplcode = "^PA0,1,1,1";

        // The ^PA fields set the printer's advanced text layout options, and each Arabic field
        // ends with U+200F (right-to-left mark).
        zplcode += Config.getPrintHeader(this);
        zplcode += "^FO200,330^A1N30,30^FDشيكات الزبون\u200f^FS";
        zplcode += "^FO450,380^A1N22,22^FDاسم الزبون:  \u200f^FS";
        zplcode += "^FO200,380^A1N22,22^FD" + SQLiteDB.AccountT.getNameByID(customer) + " \u200f^FS";
        zplcode += "^FO20,420^A1N22,22^FDالمبلغ \u200f^FS";
        zplcode += "^FO160,420^A1N22,22^FDت.استحقاق \u200f^FS";
        zplcode += "^FO300,420^A1N22,22^FDرقم شيك\u200f^FS";
        zplcode += "^FO400,420^A1N22,22^FDالبنك\u200f^FS";
        zplcode += "^FO0,440^A1N10,10^FD\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640 ^FS";

        // Vertical position in printer dots. The header rule sits at 440, and each cheque adds a
        // 20-dot text row plus a 20-dot rule row.
        int lineNum = 440;


        for (int i = 0; i < list.size(); i++) {
            lineNum += 20;
            String CBANKN = list.get(i).CBANKN;
            String CHEQUENO = list.get(i).CHEQUENO;
            String CDATE = list.get(i).CDATE;
            // Amount and currency name are joined into one field at x=20; date, cheque number and
            // bank follow at x=160, 300 and 400.
            String CVALUE = list.get(i).CVALUE + " " + list.get(i).CURIDN;
            zplcode += "^FO20," + lineNum + "^A1N22,22^FD" + CVALUE + " \u200f^FS";
            zplcode += "^FO160," + lineNum + "^A1N22,22^FD" + CDATE + "\u200f^FS";
            zplcode += "^FO300," + lineNum + "^A1N22,22^FD" + CHEQUENO + " \u200f^FS";
            zplcode += "^FO400," + lineNum + "^A1N22,22^FD" + CBANKN + " \u200f^FS";
            lineNum += 20;
            zplcode += "^FO0," + lineNum + "^A1N10,10^FD\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640 ^FS";

        }

        // Bottom margin. Example: with 3 cheques, 440 + 3×40 + 40 = 600, so the header becomes
        // ^LL600; with no cheques it is ^LL480.
        lineNum += 40;

        // ^CI28 selects UTF-8 input so the Arabic text is read correctly, and ^CW binds font 1
        // (used by every ^A1N field) to the TTF on the printer's E: drive.
        zplcode = "^XA^CI28^CW1,E:TT0003M_.TTF" + "^LL" + lineNum + "^FS" + zplcode;
        zplcode = zplcode + "^XZ";
        MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(this);
        blutoothAdapter.findBT();
        try {
            blutoothAdapter.openBT();
            try {
                blutoothAdapter.sendData(zplcode);
            } finally {
                blutoothAdapter.closeBT(500);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike wizard, this always inserts a new invoice, carrying the customer's DISCOUNT and
     * CUSTID from the cursor.
     */
    public void newInv(View view) {
        if (Config.getSyncStatus(this) == 1) {
            Toast.makeText(this, "لا يمكن تنفيذ الطلب, يجب استلام طلب التحميل اولا", Toast.LENGTH_SHORT).show();
        } else {
            SQLiteDB.Inv.setHelper(this);
            String insert_id = SQLiteDB.Inv.insertData("" + customer, data.getString(data.getColumnIndex("DISCOUNT")),
                    data.getString(data.getColumnIndex("CUSTID")));
            Intent i = new Intent(this, ViewInvActivity.class);
            i.putExtra("INV_NO", insert_id);
            i.putExtra("CUSTOMER", customer + "");
            startActivity(i);
        }
    }


    /**
     * Always inserts a new return invoice; existing open returns are not looked up here.
     */
    public void newRetInv(View view) {
        if (Config.getSyncStatus(this) == 1) {
            Toast.makeText(this, "لا يمكن تنفيذ الطلب, يجب استلام طلب التحميل اولا", Toast.LENGTH_SHORT).show();
        } else {
            SQLiteDB.RetInv.setHelper(this);
            String insert_id = SQLiteDB.RetInv.insertData("" + customer, data.getString(data.getColumnIndex("CUSTID")));
            Intent i = new Intent(this, ViewRetInvActivity.class);
            i.putExtra("INV_NO", "" + insert_id);
            i.putExtra("CUSTOMER", customer + "");
            startActivity(i);
        }
    }


    /**
     * Adapter for the cheques dialog over a list fetched by the caller. Row ids are simply the
     * positions.
     */
    public class ChekesListAdapterDialog extends BaseAdapter {
        private ArrayList<ChequeListItem> listData;
        private LayoutInflater layoutInflater;

        public ChekesListAdapterDialog(Context context, ArrayList<ChequeListItem> listData) {
            this.listData = listData;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // Each call inflates a new row; convertView is not reused.
            View view = layoutInflater.inflate(R.layout.list_chekes_list, null);

            TextView BANKN = (TextView) view.findViewById(R.id.BANKN);
            TextView CHEKNO = (TextView) view.findViewById(R.id.CHEKNO);
            TextView CDATE = (TextView) view.findViewById(R.id.CDATE);
            TextView CVALUE = (TextView) view.findViewById(R.id.CVALUE);

            BANKN.setText(listData.get(position).CBANKN);
            CHEKNO.setText(listData.get(position).CHEQUENO);
            CDATE.setText(listData.get(position).CDATE);
            // Matches the printed label: the amount is shown with its currency name appended.
            CVALUE.setText(listData.get(position).CVALUE + " " + listData.get(position).CURIDN);
            return view;
        }
    }


}
