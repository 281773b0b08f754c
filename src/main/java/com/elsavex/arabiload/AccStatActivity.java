/*
 * Shows one customer's account statement from the local SQLite tables. It lets the user open the
 * detail of any statement row and prints either that row's document or the whole statement as ZPL
 * over Bluetooth. onCreate reads the customer id from the intent, loads the account cursor and the
 * statement rows into DataList, and binds them to the list; onStart and the statement printer read
 * the same cursor, which onDestroy closes. Tapping a row picks one of three detail dialogs by the
 * row's document-type text, and each loads its lines by the row's document number (entry[7]) and
 * offers a print button. Every print path builds the label string on the UI thread, prepends the
 * ^XA header with a label length taken from the last y position reached, and hands the string to
 * PrintTask, which sends it from a background thread.
 */
package com.elsavex.arabiload;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.arabiload.AccStat.AccStatResesDetItem;
import com.elsavex.arabiload.Adapters.AccStatDetItem;
import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.MyBlutoothAdapter;
import com.elsavex.arabiload.Adapters.SQLiteDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are filled once in onCreate and read later by the row click handlers, the options menu
 * and the label builders.
 */
public class AccStatActivity extends ElsaVexActivity {
    /**
     * Account row cursor for this customer, read for its NAME and AACCBALANCE columns; the
     * activity owns it and closes it in onDestroy.
     */
    Cursor data;
    ListView listView;
    /**
     * Account id parsed from the CUSTOMER extra; it is turned back into a string for every
     * SQLiteDB lookup.
     */
    int customer;
    /**
     * Statement rows as string arrays, indexed by the views they fill: [0] date, [1] note, [3]
     * credit, [4] debit, [5] balance, [6] document type, [7] document number.
     */
    List<String[]> DataList;

    /**
     * Name looked up once in onCreate. Only the second branch's printout reads it, because the
     * other two branches declare a local TextView with the same name that hides this field.
     */
    String customerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id arrives as a string extra. A missing extra or non-numeric text throws here,
        // before any view is set.
        customer = Integer.parseInt(getIntent().getExtras().getString("CUSTOMER"));
        // Each SQLiteDB table is handed a context before it is queried, and this activity repeats
        // that step before every query.
        SQLiteDB.AccountT.setHelper(this);
        data = SQLiteDB.AccountT.getByIDCursor("" + customer);
        customerName = SQLiteDB.AccountT.getNameByID(""+ customer);
        setContentView(R.layout.activity_acc_stat);
        listView = (ListView) findViewById(R.id.acc_stat_list);
        //set list adabter
        SQLiteDB.Acc_Stat.setHelper(this);
        DataList = SQLiteDB.Acc_Stat.getByAccountID(customer);
        // ArrayAdapter's own getView writes each item's toString into the view with id ADEBIT. The
        // override below then replaces that text with entry[4], so ADEBIT must remain a TextView
        // in list_acc_stat.
        ListAdapter listAdapter = new ArrayAdapter<String[]>(this, R.layout.list_acc_stat, R.id.ADEBIT, DataList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                String[] entry = DataList.get(position);
                TextView doc_date = (TextView) v.findViewById(R.id.TDATE);
                TextView FORWHAT = (TextView) v.findViewById(R.id.FORWHAT);
                TextView DOCTYPE = (TextView) v.findViewById(R.id.DOCTYPE);
                TextView ACREDIT = (TextView) v.findViewById(R.id.ACREDIT);
                TextView ADEBIT = (TextView) v.findViewById(R.id.ADEBIT);
                TextView ABALANCE = (TextView) v.findViewById(R.id.ABALANCE);
                // A note counts as absent when it is null, the literal text "null" or empty. For a
                // row with type T and note N the label reads "T: N"; otherwise it reads just "T".
                if(entry[1] != null && !entry[1].contentEquals("null") && !entry[1].isEmpty()){
                    FORWHAT.setText(entry[6] + ": " + entry[1]);
                }else {
                    FORWHAT.setText(entry[6]);
                }
                doc_date.setText(entry[0]);
                DOCTYPE.setText(entry[6]);
                ACREDIT.setText(entry[3]);
                ADEBIT.setText(entry[4]);
                ABALANCE.setText(entry[5]);
                return v;
            }
        };
        // onclick
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position indexes DataList directly, which holds because the adapter was built on
                // this same list.
                final String[] entry = DataList.get(position);
                // trim trailing spaces
                final String doctype = entry[6].replaceAll("\\s+$", "");
                // First branch: item lines come from Tablet_LastSInvsP for document number
                // entry[7]. The same list object feeds both the dialog adapter and the printout.
                if(doctype.contentEquals(("مبيعات"))){
                    // The content is inflated with no parent, so the root's layout params from
                    // daialog_acc_stat_det are not applied.
                    Dialog dialog = new Dialog(AccStatActivity.this, R.style.MyDialog);
                    View dialogView = getLayoutInflater().inflate(R.layout.daialog_acc_stat_det, null);
                    // to list view in detailed
                    ListView lv = (ListView) dialogView.findViewById(R.id.list_acc_stat_det);
                    SQLiteDB.Tablet_LastSInvsP.setHelper(AccStatActivity.this);
                    final ArrayList<AccStatDetItem> list =
                            SQLiteDB.Tablet_LastSInvsP.getByDocNo(entry[7]);
                    CustomListAdapterDialog clad = new CustomListAdapterDialog(AccStatActivity.this, list);
                    lv.setAdapter(clad);
                    // get total
                    TextView total_total = (TextView) dialogView.findViewById(R.id.total_total);
                    // The on-screen total is the table's own figure from getTotalByDocNo, while
                    // the printout adds up the item CATTOTAL values itself.
                    total_total.setText("" + SQLiteDB.Tablet_LastSInvsP.getTotalByDocNo(entry[7]));
                    TextView tv = (TextView) dialogView.findViewById(R.id.dialog_title);
                    tv.setText("فاتورة مبيعات رقم: " + entry[7]);
                    // This local TextView hides the customerName field, which is why the name is
                    // fetched again here and again in the print handler.
                    TextView customerName = (TextView) dialogView.findViewById(R.id.customer_name);
                    SQLiteDB.AccountT.setHelper(getBaseContext());
                    customerName.setText("اسم الزبون: " + SQLiteDB.AccountT.getNameByID("" + customer));
                    FloatingActionButton print = (FloatingActionButton) dialogView.findViewById(R.id.print);
                    print.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(AccStatActivity.this);
                            alert.setTitle("طباعة المستند");
                            alert.setMessage("هل تريد طباعة هذا الملف");
                            alert.setIcon(R.drawable.ic_print);
                            alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
                                // The positive-button callback runs on the UI thread, so the whole
                                // label string is built there before PrintTask sends it.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        SQLiteDB.AccountT.setHelper(AccStatActivity.this);
                                        // ^PA0,1,1,1 turns on bidirectional layout and character
                                        // shaping, which the Arabic text needs, and the shared
                                        // header from Config follows. Each field after it is
                                        // placed with ^FO x,y, printed in ^A1 at 25 dots and
                                        // closed by ^FS.
                                        String zplcode = "^PA0,1,1,1" + Config.getPrintHeader(getBaseContext()) +
                                                "^FO270,350^A1N25,25^FD" +
                                                "فاتورة مبيعات رقم: " + entry[7] + "‏ ^FS\n" +
                                                "^FO500,380^A1N25,25^FD" +
                                                "السادة: " + "‏ ^FS\n" +
                                                "^FO230,380^A1N25,25^FD" +
                                                SQLiteDB.AccountT.getNameByID("" + customer) +
                                                "‏ ^FS\n" +
                                                "^FO490,410^A1N25,25^FD" +
                                                "المندوب: " + "‏ ^FS\n" +
                                                "^FO250,410^A1N25,25^FD" +
                                                "‏ ^FS\n" +
                                                "^FO5,430^A1N25,25^FD" + entry[0] + "‏ ^FS\n" +

                                                "^FO20,460^A1N25,25^FD" + "مجموع" + "‏ ^FS\n" +
                                                "^FO100,460^A1N25,25^FD" + "سعر" + "‏ ^FS\n" +
                                                "^FO160,460^A1N25,25^FD" + "بونص" + "‏ ^FS\n" +
                                                "^FO230,460^A1N25,25^FD" + "كمية" + "‏ ^FS\n" +
                                                "^FO300,460^A1N25,25^FD" + "صنف" + "‏ ^FS\n" +
                                                "^FO0,480^A1N10,10^FD" + "ـــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ" + "‏ ^FS\n";

                                        // Item rows start below the header rule at y=500, and each
                                        // item takes 40 dots: 20 before its text and 20 before its
                                        // divider. Two items therefore end at 580, the sum prints
                                        // at 600, and the label length becomes 680.
                                        int lineNum = 500;
                                        double sum = 0;
                                        for (int i = 0; i < list.size(); i++) {
                                            lineNum += 20;

                                            String CATNAME = list.get(i).CATNAME;
                                            String CATQTY = list.get(i).CATQTY;
                                            String CATPRICE = list.get(i).CATPRICE;
                                            String CATTOTAL = list.get(i).CATTOTAL;
                                            String CATBOUNAS = list.get(i).CATBOUNAS;
                                            // The sum is kept as a double parsed from the raw
                                            // CATTOTAL text and is formatted only once, after the
                                            // loop.
                                            sum += Config.toDouble(CATTOTAL);
                                            // cat name
                                            zplcode = zplcode + "^FO300," + (lineNum) + "^A1N20,20^FD" + CATNAME + "‏ ^FS";

                                            // total
                                            zplcode = zplcode + "^FO20," + (lineNum) + "^A1N25,25^FD" + Config.getValueDecemal(CATTOTAL) + "‏ ^FS";
                                            // price
                                            zplcode = zplcode + "^FO100," + (lineNum) + "^A1N25,25^FD" + Config.getValueDecemal(CATPRICE) + "‏ ^FS";
                                            // BONS
                                            zplcode = zplcode + "^FO160," + (lineNum) + "^A1N25,25^FD" + Config.getValueDecemal(CATBOUNAS) + "‏ ^FS";
                                             // QTY
                                            zplcode = zplcode + "^FO230," + (lineNum) + "^A1N25,25^FD" + Config.getValueDecemal(CATQTY) + "‏ ^FS";


                                            lineNum += 20;
                                            zplcode = zplcode + "^FO0," + (lineNum) + "^A1N10,10^FD" + "ـــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ" + "‏ ^FS\n";

                                        }

                                        // sum
                                        lineNum += 20;
                                        String sumLine = "المجموع: " +
                                                Config.getValueDecemal(sum + "");
                                        zplcode = zplcode + "^FO0," + (lineNum) + "^A1N25,25^FD" + sumLine + "‏ ^FS";


                                        // Adds 30 for the height of the sum line plus 50 of bottom
                                        // margin to get the label length.
                                        lineNum = lineNum + 30 + 50;
                                        // ^LL can only be prepended now, because the length
                                        // depends on the last y reached. ^CI28 selects UTF-8 for
                                        // the Arabic text, and ^CW1 maps font 1, used by every ^A1
                                        // field, to the TrueType file on the printer's E: drive.
                                        zplcode = "^XA^CI28^CW1,E:TT0003M_.TTF^LL" + lineNum + "^FS" + zplcode;
                                        zplcode = zplcode + "^XZ";

                                        // Sent off the UI thread through PrintTask, like the statement.
                                        new PrintTask(2000).execute(zplcode);
                                }
                            });
                            // A null listener on the negative button just closes the alert.
                            alert.setNegativeButton("الغاء الامر", null);
                            alert.show();
                        }
                    });

                    dialog.setContentView(dialogView);
                    dialog.show();
                }else if(doctype.contentEquals("مردود مبيعات")){
                    // Second branch: same dialog shape as the first, but the lines are filled from
                    // Tablet_LastSRetInvsP.
                    Dialog dialog = new Dialog(AccStatActivity.this, R.style.MyDialog);
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_acc_stat_reses_det, null);

                    // to list view
                    ListView lv = (ListView) dialogView.findViewById(R.id.list_acc_stat_reses_det);
                    SQLiteDB.Tablet_LastSRetInvsP.setHelper(AccStatActivity.this);
                    // This list is the one that gets printed. The adapter below receives the
                    // result of a second getByDocNo call, so the dialog and the printout each hold
                    // their own list.
                    final ArrayList<AccStatDetItem> list = SQLiteDB.Tablet_LastSRetInvsP.getByDocNo(entry[7]);
                    CustomListAdapterDialog clad = new CustomListAdapterDialog(AccStatActivity.this,
                            SQLiteDB.Tablet_LastSRetInvsP.getByDocNo(entry[7]));
                    lv.setAdapter(clad);

                    // get total
                    TextView total_total = (TextView) dialogView.findViewById(R.id.total_total);
                    total_total.setText("" + SQLiteDB.Tablet_LastSRetInvsP.getTotalByDocNo(entry[7]));
                    TextView tv = (TextView) dialogView.findViewById(R.id.dialog_title);
                    tv.setText("فاتورة مردود مبيعات رقم: " + entry[7]);
                    // Content is set before the print button is wired, unlike the first branch.
                    // That order has no effect, because findViewById is called on dialogView
                    // itself.
                    dialog.setContentView(dialogView);

                    FloatingActionButton print = (FloatingActionButton) dialogView.findViewById(R.id.print);
                    print.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(AccStatActivity.this);
                            alert.setTitle("طباعة المستند");
                            alert.setMessage("هل تريد طباعة هذا الملف");
                            alert.setIcon(R.drawable.ic_print);
                            alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        SQLiteDB.AccountT.setHelper(AccStatActivity.this);
                                        // Unlike the first branch, this header draws a ^GB box (90
                                        // by 40 dots, border 2) at 80,340 with a text field inside
                                        // it. It takes the customer's name from the customerName
                                        // field loaded in onCreate.
                                        String zplcode = "^PA0,1,1,1" + Config.getPrintHeader(getBaseContext()) +
                                                "^FO270,350^A1N25,25^FD" +
                                                "فاتورة مردود مبيعات: " + entry[7] + "‏ ^FS\n" +
                                                "^FO80,340^GB90,40,2^FS" +
                                                "^FO90,350      ^A1N25,25^FD" +
                                                " نسخة " + "‏ ^FS\n" +
                                                "^FO500,380^A1N25,25^FD" +
                                                "السادة: " + "‏ ^FS\n" +
                                                "^FO230,380^A1N25,25^FD" +
                                                customerName +
                                                "‏ ^FS\n" +
                                                "^FO490,410^A1N25,25^FD" +
                                                "المندوب: " + "‏ ^FS\n" +
                                                "^FO250,410^A1N25,25^FD" +
                                                "‏ ^FS\n" +
                                                "^FO5,410^A1N25,25^FD" + entry[0] + "‏ ^FS\n" +

                                                "^FO20,460^A1N25,25^FD" + "مجموع" + "‏ ^FS\n" +
                                                "^FO100,460^A1N25,25^FD" + "سعر" + "‏ ^FS\n" +
                                                "^FO160,460^A1N25,25^FD" + "بونص" + "‏ ^FS\n" +
                                                "^FO230,460^A1N25,25^FD" + "كمية" + "‏ ^FS\n" +
                                                "^FO300,460^A1N25,25^FD" + "صنف" + "‏ ^FS\n" +
                                                "^FO0,480^A1N10,10^FD" + "ـــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ" + "‏ ^FS\n";

                                        // Uses the same 40-dot step per item as the first branch.
                                        // The sum here is a float, so Config.getValueDecemal
                                        // receives a float's string form.
                                        int lineNum = 500;
                                        // Float.parseFloat throws NumberFormatException on a null
                                        // or non-numeric CATTOTAL, and nothing here catches it.
                                        float sum = 0;
                                        for (int i = 0; i < list.size(); i++) {
                                            lineNum += 20;

                                            String CATNAME = list.get(i).CATNAME;
                                            String CATQTY = list.get(i).CATQTY;
                                            String CATPRICE = list.get(i).CATPRICE;
                                            String CATTOTAL = list.get(i).CATTOTAL;
                                            String CATBOUNAS = list.get(i).CATBOUNAS;
                                            sum += Float.parseFloat(CATTOTAL);
                                            // cat name
                                            zplcode = zplcode + "^FO300," + (lineNum) + "^A1N20,20^FD" + CATNAME + "‏ ^FS";

                                            // total
                                            zplcode = zplcode + "^FO20," + (lineNum) + "^A1N25,25^FD" + Config.getValueDecemal(CATTOTAL) + "‏ ^FS";
                                            // price
                                            zplcode = zplcode + "^FO100," + (lineNum) + "^A1N25,25^FD" + Config.getValueDecemal(CATPRICE) + "‏ ^FS";
                                            // BONS
                                            zplcode = zplcode + "^FO160," + (lineNum) + "^A1N25,25^FD" + Config.getValueDecemal(CATBOUNAS) + "‏ ^FS";
                                            // QTY
                                            zplcode = zplcode + "^FO230," + (lineNum) + "^A1N25,25^FD" + Config.getValueDecemal(CATQTY) + "‏ ^FS";


                                            lineNum += 20;
                                            zplcode = zplcode + "^FO0," + (lineNum) + "^A1N10,10^FD" + "ـــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ" + "‏ ^FS\n";

                                        }

                                        // sum
                                        lineNum += 20;
                                        String sumLine = "المجموع: " +
                                                Config.getValueDecemal(sum + "");
                                        zplcode = zplcode + "^FO0," + (lineNum) + "^A1N25,25^FD" + sumLine + "‏ ^FS";


                                        lineNum = lineNum + 30 + 50;
                                        zplcode = "^XA^CI28^CW1,E:TT0003M_.TTF^LL" + lineNum + "^FS" + zplcode;
                                        zplcode = zplcode + "^XZ";

                                        new PrintTask(6000).execute(zplcode);
                                }
                            });
                            alert.setNegativeButton("الغاء الامر", null);
                            alert.show();

                        }
                    });
                    // This branch inflates the same layout as the third branch but leaves its
                    // customer_name view as inflated.
                    dialog.show();
                } else if(doctype.contentEquals("قبض")){
                    // Third branch: the lines come from Tablet_LastRecsP as AccStatResesDetItem
                    // objects and are shown through CustomResesListAdapterDialog.
                    Dialog dialog = new Dialog(AccStatActivity.this, R.style.MyDialog);
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_acc_stat_reses_det, null);
                    ListView lv = (ListView) dialogView.findViewById(R.id.list_acc_stat_reses_det);
                    SQLiteDB.Tablet_LastRecsP.setHelper(AccStatActivity.this);
                    final ArrayList<AccStatResesDetItem> list = SQLiteDB.Tablet_LastRecsP.getByDocNo(entry[7]);
                    CustomResesListAdapterDialog clad = new CustomResesListAdapterDialog(AccStatActivity.this, list);
                    lv.setAdapter(clad);
                    FloatingActionButton print = (FloatingActionButton) dialogView.findViewById(R.id.print);
                    print.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(AccStatActivity.this);
                            alert.setTitle("طباعة المستند");
                            alert.setMessage("هل تريد طباعة هذا الملف");
                            alert.setIcon(R.drawable.ic_print);
                            alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        SQLiteDB.AccountT.setHelper(AccStatActivity.this);
                                        // The title uses 30-dot text and the body uses 22-dot
                                        // text. Column headings at y=470 sit at x=20, 160, 300 and
                                        // 400, the same positions used below for each line's
                                        // value, due date, cheque number and statement.
                                        String zplcode = "^PA0,1,1,1" + Config.getPrintHeader(getBaseContext()) +
                                                "^FO200,350^A1N30,30^FD" +
                                                "مستند قبض رقم: " + entry[7] + "‏^FS" +
                                                "^FO450,400^A1N22,22^FD" +
                                                "مقبوض من:  " + "‏^FS" +
                                                "^FO200,400^A1N22,22^FD" +
                                                SQLiteDB.AccountT.getNameByID("" + customer) +
                                                " ‏^FS" +
                                                "^FO5,440^A1N25,25^FD" + entry[0] + "‏ ^FS\n" +
                                                "^FO20,470^A1N22,22^FD" + "المبلغ " + "‏^FS" +
                                                "^FO160,470^A1N22,22^FD" + "ت.استحقاق " + "‏^FS" +
                                                "^FO300,470^A1N22,22^FD" + "رقم شيك" + "‏^FS" +
                                                "^FO400,470^A1N22,22^FD" + "البيان" + "‏^FS" +
                                                "^FO0,500^A1N10,10^FD" + "ـــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ" + " ^FS";


                                        // Each line steps 35 dots and has no divider. Two lines
                                        // end at 570, then the rule falls at 605, the total at
                                        // 635, and the label length is 670.
                                        int lineNum = 500;
                                        for (int i = 0; i < list.size(); i++) {
                                            lineNum += 35;

                                            String ACCOUNTIDN = list.get(i).ACCOUNTIDN;
                                            String CHEQUENO = list.get(i).CHEQUENO;
                                            String CDATE = list.get(i).CDATE;
                                            String CVALUE = list.get(i).CVALUE;

                                            // cheque value
                                            zplcode = zplcode + "^FO20," + (lineNum) + "^A1N22,22^FD" + CVALUE + " ‏^FS";
                                            // due date
                                            zplcode = zplcode + "^FO160," + (lineNum) + "^A1N22,22^FD" + CDATE + "‏^FS";
                                            // cheque no
                                            zplcode = zplcode + "^FO300," + (lineNum) + "^A1N22,22^FD" + CHEQUENO + " ‏^FS";
                                            // statement
                                            zplcode = zplcode + "^FO400," + (lineNum) + "^A1N22,22^FD" + ACCOUNTIDN + " ‏^FS";


                                        }

                                        // sum
                                        lineNum += 35;
                                        zplcode = zplcode + "^FO0," + (lineNum) + "^A1N10,10^FD" + "ـــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ" + " ^FS";
                                        lineNum += 30;
                                        // The printed total is the statement row's entry[3], not a
                                        // sum of the listed CVALUE amounts.
                                        zplcode = zplcode + "^FO20," + (lineNum) + "^A1N22,22^FD" + "المجموع: " + entry[3] + " ‏^FS";

                                        lineNum += 35;

                                        // This label maps font 1 to a different TrueType file than
                                        // the invoices and the statement do.
                                        zplcode = "^XA^CI28^CW1,E:TT0419M_.TTF^LL" + lineNum + "^FS" + zplcode;
                                        zplcode = zplcode + "^XZ";

                                        new PrintTask(300).execute(zplcode);
                                }
                            });
                            alert.setNegativeButton("الغاء الامر", null);
                            alert.show();

                        }
                    });
                    // The title shows the document number entry[7], and the name is fetched again
                    // because the local TextView hides the field.
                    TextView tv = (TextView) dialogView.findViewById(R.id.dialog_title);
                    TextView customerName = (TextView) dialogView.findViewById(R.id.customer_name);
                    SQLiteDB.AccountT.setHelper(getBaseContext());
                    customerName.setText("اسم الزبون: " + SQLiteDB.AccountT.getNameByID("" + customer));
                    tv.setText("مستند قبض رقم: " + entry[7]);
                    dialog.setContentView(dialogView);
                    dialog.show();
                }
            }
        });


        listView.setAdapter(listAdapter);
    }
    /**
     * Sets the title from the NAME column of the cursor loaded in onCreate. This runs every time
     * the activity becomes visible, not only once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.setTitle("كشف حساب: " + data.getString(data.getColumnIndex("NAME")));
    }

    @Override
    protected void onDestroy() {
        // The cursor is closed only here, so it stays open for onStart and the statement printer
        // for the whole life of the activity.
        super.onDestroy();
        data.close();
    }

    public void print(View view) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_acc_stat, menu);
        return true;
    }

    /**
     * Every item, handled or not, is reported as consumed by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // The only item handled here; it asks for confirmation before printing the whole
            // statement.
            case R.id.req_load_print:
                printDialog();
                break;

            default:
                break;
        }
        return true;
    }
    public void printDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("طباعة المستند");
        alert.setMessage("هل تريد طباعة هذا الملف");
        alert.setIcon(R.drawable.print);
        alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // print() runs here on the UI thread before execute, so the statement label is
                // fully built before the background send. 20000 ms is the longest wait of the four
                // print paths.
                new PrintTask(20000).execute(print());
            }
        });
        alert.setNegativeButton("الغاء الامر", null);
        alert.show();
    }
    /**
     * Builds the whole statement as one ZPL label from DataList and the account cursor: a header,
     * then one block per row, then the closing balance.
     */
    private  String print(){
        String zplcode ="^PA0,1,1,1" + Config.getPrintHeader(this) +
                "^FO200,330^A1N30,30^FD" + "كشف حساب زبون‏^FS" +
                "^FO430,380^A1N25,25^FD" + "اسم الزبون: " + "‏ ^FS\n" +
                "^FO200,380^A1N25,25^FD" + data.getString(data.getColumnIndex("NAME")) + "‏ ^FS\n" +
                "^FO10,420^A1N22,22^FD" + "الرصيد " + "‏^FS" +
                "^FO120,420^A1N22,22^FD" + "دائن " + "‏^FS" +
                "^FO220,420^A1N22,22^FD" + "مدين " + "‏^FS" +
                "^FO330,420^A1N22,22^FD" + "المستند" + "‏^FS" +
                "^FO500,420^A1N22,22^FD" + "التاريخ" + "‏^FS" +
                "^FO0,450^A1N10,10^FD" + "ــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ" +
                "ـــــــــــــــــــــــــــــــــــــــــــ" + " ^FS";

        // Rows start at 450. Each row takes 35 dots before its values and 30 before its divider,
        // plus 20 more when it has a note. For two rows, the first with a note: values at 485,
        // note at 515, divider at 535; then values at 570 and divider at 600; balance at 620;
        // label length 670.
        int lineNum = 450;
        for (int x = 0; x < DataList.size(); x++) {
            String[] d = DataList.get(x);
            lineNum+=35;

            zplcode = zplcode + "^FO10," + (lineNum) + "^A1N22,22^FD" + d[5] + "‏^FS";
            zplcode = zplcode + "^FO120," + (lineNum) + "^A1N22,22^FD" + d[3] + " ‏^FS";
            zplcode = zplcode + "^FO220," + (lineNum) + "^A1N22,22^FD" + d[4] + " ‏^FS";
            zplcode = zplcode + "^FO330," + (lineNum) + "^A1N22,22^FD" + d[6] + "‏^FS";
            zplcode = zplcode + "^FO450," + (lineNum) + "^A1N22,22^FD" + d[0] + "‏^FS";
            lineNum+=30;
            // Uses the same absence rule for notes as the on-screen row: null, the text "null" or
            // empty prints no note line.
            if(d[1] != null && !d[1].contentEquals("null") && !d[1].isEmpty()){
                zplcode = zplcode + "^FO20," + (lineNum) + "^A1N22,22^FD" + "ملاحظة: " + d[1] + " ‏^FS";
                lineNum+=20;
            }
            zplcode = zplcode + "^FO0," + (lineNum) + "^A1N10,10^FD" + "ــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ" +
                    "ـــــــــــــــــــــــــــــــــــــــــــ" + " ^FS";
        }

        lineNum+=20;

        // The closing balance comes from the cursor's AACCBALANCE column, not from the last row's
        // entry[5].
        zplcode = zplcode + "^FO20," + (lineNum) + "^A1N22,22^FD" + "الرصيد: "
                + " " +
                Config.getValueDecemal(data.getString(data.getColumnIndex("AACCBALANCE"))) + "‏^FS";

        lineNum = lineNum + 50;
        // Prepended last for the same reason as in the invoices: the label length is known only
        // after every row is placed.
        zplcode = "^XA^CI28^CW1,E:TT0003M_.TTF^LL" + lineNum + "^FS" + zplcode;
        zplcode = zplcode + "^XZ";

        return zplcode;
    }
    /**
     * Detail adapter for the third dialog. Each row shows a line's statement text, its cheque
     * details and its value.
     */
    public class CustomResesListAdapterDialog extends BaseAdapter {

        private ArrayList<AccStatResesDetItem> listData;

        private LayoutInflater layoutInflater;

        public CustomResesListAdapterDialog(Context context, ArrayList<AccStatResesDetItem> listData) {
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
            // The list position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call and convertView is never reused. A cheque line
            // left blank therefore cannot carry text over from another item.
            View view = layoutInflater.inflate(R.layout.list_acc_stat_reses_det, null);
            TextView ACCOUNTIDN = (TextView) view.findViewById(R.id.ACCOUNTIDN);
            TextView CHEK = (TextView) view.findViewById(R.id.CHEK);
            TextView CVALUE = (TextView) view.findViewById(R.id.CVALUE);

            ACCOUNTIDN.setText(listData.get(position).ACCOUNTIDN);
            // CHEQUENO must be non-null, since isEmpty is called on it. An empty value leaves the
            // CHEK view as the layout defines it.
            if (!listData.get(position).CHEQUENO.isEmpty()) {
                CHEK.setText("شيك رقم: " + listData.get(position).CHEQUENO +
                        "  بتاريخ:  " + listData.get(position).CDATE);
            }

            CVALUE.setText(listData.get(position).CVALUE);
            return view;
        }
    }
    /**
     * Detail adapter for the first two dialogs. Each row shows the item name plus quantity, price,
     * total and bonus, with the four numbers formatted through Config.getValueDecemal.
     */
    public class CustomListAdapterDialog extends BaseAdapter {

        private ArrayList<AccStatDetItem> listData;

        private LayoutInflater layoutInflater;

        public CustomListAdapterDialog(Context context, ArrayList<AccStatDetItem> listData) {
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

            // Like the other adapter, it inflates a new row on every call and ignores convertView.
            View view = layoutInflater.inflate(R.layout.list_acc_stat_det, null);
            TextView CATNAME = (TextView) view.findViewById(R.id.CATNAME);
            TextView CATQTY = (TextView) view.findViewById(R.id.CATQTY);
            TextView CATPRICE = (TextView) view.findViewById(R.id.CATPRICE);
            TextView CATTOTAL = (TextView) view.findViewById(R.id.CATTOTAL);
            TextView BOUNAS = (TextView) view.findViewById(R.id.BOUNAS);


            CATNAME.setText(listData.get(position).CATNAME);
            CATQTY.setText(Config.getValueDecemal(listData.get(position).CATQTY));
            CATPRICE.setText(Config.getValueDecemal(listData.get(position).CATPRICE));
            CATTOTAL.setText(Config.getValueDecemal(listData.get(position).CATTOTAL));
            BOUNAS.setText(Config.getValueDecemal(listData.get(position).CATBOUNAS));

            return view;
        }
    }
    /**
     * Sends the label built on the UI thread from a background thread, then waits the given ms
     * and closes, also when sending fails. Every exception is caught and only logged, and the null
     * result is not used, so a failed print gives the user no message.
     */
    class PrintTask extends AsyncTask<String,Integer,String> {
        /**
         * Milliseconds handed to closeBT; each caller chooses this value per document type.
         */
        int wait;

        PrintTask(int wait) {
            this.wait = wait;
        }

        @Override
        protected String doInBackground(String... label) {
            try {
                // A new adapter is created for each print, so every job finds and opens the device
                // afresh.
                MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(getBaseContext());
                blutoothAdapter.findBT();
                blutoothAdapter.openBT();
                // The inner finally makes closeBT run, with its wait, even when sendData throws;
                // the outer catch then logs that exception too.
                try {
                    // Only the first string passed to execute is sent.
                    blutoothAdapter.sendData(label[0]);
                } finally {
                    blutoothAdapter.closeBT(wait);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

    }

}
