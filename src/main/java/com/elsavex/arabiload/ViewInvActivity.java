/*
 * Loads one invoice, identified by the INV_NO and CUSTOMER extras, and shows its item lines,
 * discount fields and computed document value. It then turns the invoice into a saved, optionally
 * printed document. onStart reloads the header cursor and the detail rows through prepairData.
 * Every discount edit runs setTotals, which recomputes the value, writes it back to the invoice
 * record and refreshes the shared data cursor. Leaving goes through onBackPressed: an invoice with
 * no lines is deleted, otherwise saveDoc and saveDoc2 lead to save_data, which stores the final
 * flags, posts the value to the customer's balance and statement, and adds sold quantities;
 * sendData builds a ZPL label from the stored invoice for printInv to send over Bluetooth.
 */
package com.elsavex.arabiload;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

public class ViewInvActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView total;
    TextView cust_name;

    CheckBox auto_payment;
    ListView listView;
    /**
     * Detail rows of this invoice, one String[] per line, indexed as listed in sendData. onCreate,
     * prepairData and save_data replace it, and its size decides in onBackPressed whether the
     * invoice is saved or deleted.
     */
    List<String[]> DataList;
    ListAdapter listAdapter;
    EditText Notes;
    String INV_NO;
    String CUSTOMER;
    TextView DisCount_P;
    EditText DisCount_V;
    TextView Doc_Value;
    /**
     * Invoice header cursor for INV_NO. prepairData and setTotals replace it, so save_data reads
     * the DocValue written by the most recent setTotals.
     */
    public Cursor data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Both extras are read before super.onCreate. INV_NO keys every query and update below,
        // and CUSTOMER selects the account row changed in save_data.
        Bundle bundle = getIntent().getExtras();
        INV_NO = bundle.getString("INV_NO");
        CUSTOMER = bundle.getString("CUSTOMER");

        // The code calls setHelper with this context before each group of database calls, here and
        // throughout.
        SQLiteDB.myHelper.setHelper(ViewInvActivity.this);
        DataList = SQLiteDB.CateSInvDocDetT.getByDocNo(INV_NO);
        Log.d("RRR",""+DataList.size());

        // An invoice without lines opens the item picker at once. This activity still finishes
        // creating and stays beneath it, and its onStart reloads the lines when the user comes
        // back.
        if (DataList.size() == 0) {
            Intent i = new Intent(ViewInvActivity.this, AddItemRecyclerActivity.class);
            i.putExtra("INV_NO", INV_NO);
            i.putExtra("CUSTOMER", CUSTOMER);
            startActivity(i);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_inv);

        cust_name = (TextView) findViewById(R.id.cust_name);

        toolbar = (Toolbar) findViewById(R.id.toobar);
        toolbar.setTitle("فاتورة مبيعات");
        toolbar.setBackgroundResource(R.color.nav_red);
        auto_payment = (CheckBox) findViewById(R.id.auto_payment);

        auto_payment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only checking asks for confirmation. Answering no unchecks the box, which
                // re-enters this listener with b false and does nothing. Yes leaves it checked,
                // and save_data later stores it as flag 1.
                if (b) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ViewInvActivity.this);
                    alert.setTitle("تسديد تلقائي");
                    alert.setMessage("هل تريد تفعيل التسديد التلقائي لهذه الفاتورة");
                    alert.setNegativeButton("لا", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            auto_payment.setChecked(false);
                        }
                    });
                    alert.setPositiveButton("نعم", null);
                    alert.show();
                }
            }
        });

        // The toolbar's up arrow goes through onBackPressed, so it saves or deletes just like the
        // back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.listview_view_inv);

        DisCount_P = (TextView) findViewById(R.id.DisCount_P);

        DisCount_V = (EditText) findViewById(R.id.DisCount_V);
        // Whether the fixed discount can be edited comes from Config.getDiscount_status.
        DisCount_V.setEnabled(Config.getDiscount_status(this));
        Doc_Value = (TextView) findViewById(R.id.Doc_Value);
        total = (TextView) findViewById(R.id.total);

        // Any change to the percentage recomputes and stores the totals, including the "0" that
        // prepairData sets.
        DisCount_P.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setTotals();
            }
        });

        DisCount_V.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The fixed discount is checked against the undiscounted item total shown in
                // total. maxdisc works out to docv itself, so with a total of 150 a discount of
                // 150 passes, while 151 shows an error and clears the field. Clearing changes the
                // text, so this method runs again for the empty value.
                double docv = Config.toDouble(total.getText().toString());
                double discv = Config.toDouble(DisCount_V.getText().toString());
                double maxdisc = ((docv*100)/100);

                if (discv>maxdisc)
                {
                    DisCount_V.setError("الخصم خطأ");
                    DisCount_V.setText("");
                }
                else
                {
                    setTotals();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so lines added in the item picker appear and the
        // totals are recomputed.
        prepairData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_inv, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int select_id = item.getItemId();

        if (select_id == R.id.menu_inv_add_item) {
            Intent i = new Intent(ViewInvActivity.this, AddItemRecyclerActivity.class);
            i.putExtra("INV_NO", INV_NO);
            i.putExtra("CUSTOMER", CUSTOMER);
            startActivity(i);
        } else if (select_id == R.id.menu_inv_delete) {
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(ViewInvActivity.this);
            alert.setTitle("الغاء الفاتورة");
            alert.setMessage("هل انت متاكد من الغاء الفاتوره؟");
            alert.setNegativeButton("لا", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alert.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    SQLiteDB.Inv.setHelper(ViewInvActivity.this.getBaseContext());
                    SQLiteDB.Inv.DeleteInv(INV_NO);
                    ViewInvActivity.this.finish();
                }
            });
            alert.show();
        } else if (select_id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (select_id == R.id.menu_inv_save) {
            onBackPressed();
            return true;
        } else if (select_id == R.id.menu_inv_note) {
            SQLiteDB.myHelper.setHelper(ViewInvActivity.this);
            // The current note is read from the invoice record into the edit box before the dialog
            // opens.
            Cursor d = SQLiteDB.Inv.getByDocNo(INV_NO);
            final EditText noteText = new EditText(getBaseContext());
            noteText.setGravity(Gravity.CENTER);
            noteText.setHint("ملاحظات الفاتورة");
            noteText.setWidth(200);
            noteText.setTextColor(getResources().getColor(R.color.colorAccent));
            noteText.setText(d.getString(d.getColumnIndex("Notes")));

            new AlertDialog.Builder(ViewInvActivity.this)
                    .setTitle("ادخال ملاحظات الفاتورة")
                    .setMessage("ادخل ملاحظات الفاتورة ثم انقر على موافق")
                    .setView(noteText)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            SQLiteDB.Inv.setHelper(ViewInvActivity.this.getBaseContext());
                            // Saving the note also rewrites the discount fields and the formatted
                            // Doc_Value text, with zeros in the three flag arguments.
                            SQLiteDB.Inv.updateInv(INV_NO,
                                    DisCount_P.getText().toString(),
                                    DisCount_V.getText().toString(),
                                    Doc_Value.getText().toString(),
                                    0, 0,
                                    noteText.getText().toString(), 0);
                        }
                    })

                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .setIcon(R.mipmap.ic_launcher)
                    .show();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    /////////////////////////////
    ////FOR PRINTING INVOICE
    ////////////////////////////
    public String sendData() {
        /*
          1=ServName,
          2=ServQty,
          3=ServBonus,
          4=ServPrice,
          6=ServValue,
          8=CatID
        */
        SQLiteDB.Inv.setHelper(ViewInvActivity.this);
        // Header fields come from the stored invoice, so the printout shows what setTotals and
        // save_data last wrote. The item rows come from DataList.
        Cursor data = SQLiteDB.Inv.getByDocNo(INV_NO);
        SQLiteDB.CateSInvDocDetT.getByDocNo(INV_NO);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        int inv_flag = data.getInt(data.getColumnIndex("Flag"));
        String inv_name = "فاتورة";
        // Flags 0 and 1 pick two different titles, and any other flag keeps the shorter default
        // title.
        if (inv_flag == 0) {
            inv_name = "فاتورة مبيعات";
        } else if (inv_flag == 1) {
            inv_name = "فاتورة مبيعات نقدية";
        }

        dateFormat.format(date);
        // Each field is a ZPL ^FO x,y origin, an ^A1N font with height and width, ^FD data and an
        // ^FS end. The trailing U+200F right-to-left mark keeps Arabic text in order. The ^XA
        // start is prepended only at the end, once the label length is known.
        String zplcode;
        // Print Header
        zplcode = "^PA0,1,1,1\n" + Config.getPrintHeader(SQLiteDB.myHelper.context);

        // Doc No.
        zplcode += "^FO200,330^A1N30,30^FD" + inv_name + " \u200F ^FS\n";
        zplcode += "^FO270,380^A1N30,30^FD" + "رقم المستند: " + INV_NO + "\u200F ^FS\n";

        // Customer
        zplcode += "^FO500,420^A1N25,25^FD" + "السادة: \u200F ^FS\n";
        // Customer name and number share the row at y=420. The salesman name comes from
        // Config.getUName.
        zplcode += "^FO230,420^A1N25,25^FD" + data.getString(data.getColumnIndex("NAME")) + "\u200F ^FS\n";
        zplcode += "^FO10,420^A1N25,25^FD" + "NO: \u200F ^FS\n";
        zplcode += "^FO60,420^A1N25,25^FD" + data.getString(data.getColumnIndex("CUSTID")) + "\u200F ^FS\n";
        zplcode += "^FO490,460^A1N25,25^FD" + "المندوب: \u200F ^FS\n";
        zplcode += "^FO250,460^A1N25,25^FD" + Config.getUName(this) + "\u200F ^FS\n";
        zplcode += "^FO5,450^A1N25,25^FD" + data.getString(data.getColumnIndex("DocDATE")) + "\u200F ^FS\n";
        zplcode += "^FO5,480^A1N25,25^FD" + data.getString(data.getColumnIndex("DocTime")) + "\u200F ^FS\n";

        // Columns Header
        zplcode += "^FO20,500^A1N25,25^FD" + "مجموع" + "\u200F ^FS\n";
        // The header x positions 20, 100, 160, 230 and 300 match the columns used for each detail
        // row below.
        zplcode += "^FO100,500^A1N25,25^FD" + "سعر" + "\u200F ^FS\n";
        zplcode += "^FO160,500^A1N25,25^FD" + "بونص" + "\u200F ^FS\n";
        zplcode += "^FO230,500^A1N25,25^FD" + "كمية" + "\u200F ^FS\n";
        zplcode += "^FO300,500^A1N25,25^FD" + "صنف" + "\u200F ^FS\n";
        zplcode += "^FO0,520^A1N10,10^FD"
                + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"
                + "\u200F ^FS\n";

        // Print invoice details
        int lineNum = 540;
        float sum = 0.0f;
        // Each line takes 40 dots: the row at lineNum, then a divider 20 below it. With two lines
        // the rows sit at 540 and 580, and lineNum ends at 620.
        for (int i = 0; i < DataList.size(); i++) {
            String[] entry = DataList.get(i);

            String CatName = entry[1];
            String CatQty = entry[2];
            String CatBonus = entry[3];
            String CatPrice = entry[4];
            String CatCount = entry[6];

            // The printed sum adds up the stored line values instead of reading DocValue.
            // Float.parseFloat throws NumberFormatException on a non-numeric value, which aborts
            // the whole printout.
            sum += Float.parseFloat(CatCount);

            // The name uses a smaller font (20) than the numeric columns (25).
            zplcode += "^FO300," + lineNum + "^A1N20,20^FD" + CatName + "\u200F ^FS";
            zplcode += "^FO20," + lineNum + "^A1N25,25^FD" + Config.getValueDecemal(CatCount) + "\u200F ^FS";
            zplcode += "^FO100," + lineNum + "^A1N25,25^FD" + Config.getValueDecemal(CatPrice) + "\u200F ^FS";
            zplcode += "^FO160," + lineNum + "^A1N25,25^FD" + Config.getValueDecemal(CatBonus) + "\u200F ^FS";
            zplcode += "^FO230," + lineNum + "^A1N25,25^FD" + Config.getValueDecemal(CatQty) + "\u200F ^FS";

            lineNum += 20;
            zplcode += "^FO0," + lineNum + "^A1N10,10^FD"
                    + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"
                    + "\u200F ^FS\n";

            lineNum += 20;
        }

        // Print invoice footer
        lineNum += 20;
        data.getFloat(data.getColumnIndex("DocValue"));
        float DisCountP = data.getFloat(data.getColumnIndex("DisCountP"));
        float DisCountV = data.getFloat(data.getColumnIndex("DisCountV"));
        // As setTotals does, the percentage applies to what remains after the fixed discount.
        // With sum=100, DisCountP=5 and DisCountV=10 it prints a discount of 14.5 and 85.5 due.
        float discountP_Value = ((sum - DisCountV) * DisCountP) / 100;
        DisCountV += discountP_Value;
        float docValueWithDiscount = sum - DisCountV;

        // The sum goes through getValueDecemal and the due amount through DocValueRound, while the
        // discount is concatenated as a raw float.
        String totalText = "المجموع: " + Config.getValueDecemal("" + sum);
        String discountText = "الخصم: " + DisCountV;
        String dueText = "المبلغ المطلوب للدفع: " + Config.DocValueRound(docValueWithDiscount);

        // Continuing the two-line example, the footer rows land at 640, 670 and 700, and lineNum
        // ends at 750.
        zplcode += "^FO0," + lineNum + "^A1N25,25^FD" + totalText + "\u200F ^FS";
        lineNum += 30;
        zplcode += "^FO0," + lineNum + "^A1N25,25^FD" + discountText + "\u200F ^FS";
        lineNum += 30;
        zplcode += "^FO0," + lineNum + "^A1N25,25^FD" + dueText + "\u200F ^FS";
        lineNum += 50;

        String Head = "";
        // The header is built last because ^LL needs the final lineNum as the label length. ^CI28
        // selects UTF-8, and ^CW1 binds font 1, used by every ^A1N field, to the stored TrueType
        // file.
        Head += "^XA^CI28^CW1,E:TT0003M_.TTF^LL" + lineNum + "^FS\n";
        String fullCmd = Head + zplcode;
        fullCmd += "^XZ";
        return fullCmd;
    }


    public void printInv() {
        // Finds, opens, writes and closes the Bluetooth connection in one pass. An IOException
        // from opening or sending is only logged; the user sees no error and nothing is retried.
        MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(ViewInvActivity.this.getBaseContext());
        blutoothAdapter.findBT();
        try {
            blutoothAdapter.openBT();
            blutoothAdapter.sendData(sendData());
            blutoothAdapter.closeBT(500);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // DataList here is the list loaded by the latest prepairData or save_data.
        int size = DataList.size();
        if (size > 0) {
            saveDoc();
        } else {
            // An invoice left without lines is deleted instead of saved.
            SQLiteDB.Inv.setHelper(this);
            SQLiteDB.Inv.DeleteInv(INV_NO);
            finish();
        }
    }

    public void saveDoc() {
        // With auto payment checked, the save dialog opens at once. Otherwise the user must
        // confirm first, and answering no leaves the screen open.
        if (auto_payment.isChecked()) {
            saveDoc2();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(ViewInvActivity.this);
            alert.setTitle("فاتورة ذمم");
            alert.setMessage("هل انت متاكد من حفظ فاتورة الذمم");
            alert.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    saveDoc2();
                }
            });
            alert.setNegativeButton("لا", null);
            alert.show();
        }
    }

    public void saveDoc2() {
        // The dialog has three buttons. Close only dismisses. Save stores with print flag 0 and
        // closes the screen. Save-and-print stores with print flag 1 and sends the label.
        // save_status blocks a second save once save_data has run.
        final Dialog dialog = new Dialog(ViewInvActivity.this);
        View view2 = getLayoutInflater().inflate(R.layout.dialog_save_rec_doc, null);
        dialog.setTitle("حفظ الفاتورة");
        final Button btn_save = (Button) view2.findViewById(R.id.btn_save);
        final Button btn_save_close = (Button) view2.findViewById(R.id.btn_save_print);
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
                    dialog.dismiss();
                    save_data(0);
                }
                // The screen closes whether or not a save happened on this press.
                ViewInvActivity.this.finish();
            }
        });
        btn_save_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!save_status) {
                    dialog.dismiss();
                    // finish only schedules the close, so save_data and printInv still run in this
                    // handler.
                    ViewInvActivity.this.finish();
                    save_data(1);
                    printInv();
                }
            }
        });
        dialog.setContentView(view2);
        dialog.show();
    }

    /**
     * Set by save_data and never reset here, so one screen instance posts the invoice to the
     * account at most once.
     */
    public boolean save_status = false;

    public void save_data(int print) {
        save_status = true;
        // updateInv receives the auto payment flag, the print flag and 1, in place of the zeros
        // setTotals passes. DocValue comes from the data cursor refreshed by setTotals.
        int auto_apument_flag = 0;
        if (auto_payment.isChecked()) {
            auto_apument_flag = 1;
        }
        SQLiteDB.Inv.setHelper(ViewInvActivity.this);
        SQLiteDB.Inv.updateInv(INV_NO,
                DisCount_P.getText().toString(),
                DisCount_V.getText().toString(),
                data.getString(data.getColumnIndex("DocValue")),
                auto_apument_flag, print, 1);

        SQLiteDB.AccountT.setHelper(ViewInvActivity.this);
        Cursor d = SQLiteDB.AccountT.getByIDCursor(CUSTOMER);
        // The document value is added to the stored balance. With a balance of 500 and a value of
        // 162, the account becomes 662.
        Double balance = d.getDouble(d.getColumnIndex("AACCBALANCE"));
        Double doc_total_value2 = Config.toDouble(data.getString(
                data.getColumnIndex("DocValue")));
        balance = balance + doc_total_value2;

        ContentValues contentValues2 = new ContentValues();
        contentValues2.put("AACCBALANCE", balance);
        SQLiteDB.AccountT.update(contentValues2, CUSTOMER);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        String today = dateFormat.format(date);

        // The statement row records the value as a debit with zero credit, the new running balance
        // and today's date in yyyy-MM-dd form.
        ContentValues accContentValue = new ContentValues();
        accContentValue.put("RACCOUNTID", CUSTOMER);
        accContentValue.put("ABALANCE", balance);
        accContentValue.put("ADEBIT", doc_total_value2);
        accContentValue.put("ACREDIT", 0);
        accContentValue.put("TDATE", today);
        accContentValue.put("DOCCLASSN", "مبيعات");
        accContentValue.put("DOCID", INV_NO);
        accContentValue.put("CURIDN", "شيكل");
        SQLiteDB.Acc_Stat.insertData(accContentValue);

        // appendInvDet runs before the detail rows are reloaded for the sold-quantity update.
        SQLiteDB.Inv.appendInvDet(INV_NO);

        SQLiteDB.Inv.setHelper(ViewInvActivity.this);
        DataList = SQLiteDB.CateSInvDocDetT.getByDocNo(INV_NO);

        for (int i = 0; i < DataList.size(); i++) {
            String[] ent = DataList.get(i);
            // 2=ServQty, 3=ServBonus, 8=CatID
            String CAT_ID = ent[8];
            // Both quantity and bonus count toward the sold quantity.
            double Qty = Config.toDouble(ent[2]);
            double QtyBonas = Config.toDouble(ent[3]);

            double soldQty = SQLiteDB.LoadedCategorys.getCatSoldQty(CAT_ID);
            // With 5 sold, 1 bonus and 10 already recorded, the category's sold quantity becomes
            // 16.
            double newSold = Qty + soldQty +  QtyBonas;

            SQLiteDB.LoadedCategorys.updateSoldQty(CAT_ID, newSold);
        }
    }

    public void prepairData() {
        SQLiteDB.Inv.setHelper(this);
        // The header is reloaded first, since cust_name, Doc_Value and later save_data read from
        // data.
        data = SQLiteDB.Inv.getByDocNo(INV_NO);
        toolbar.setTitle("فاتورة مبيعات");
        cust_name.setText(data.getString(data.getColumnIndex("NAME")));
        // Setting the percentage to 0 fires its watcher, which runs setTotals before the explicit
        // call at the end.
        DisCount_P.setText("0");
        Doc_Value.setText(Config.getValueDecemal(data.getString(data.getColumnIndex("DocValue"))));
        SQLiteDB.CateSInvDocDetT.setHelper(this);
        DataList = SQLiteDB.CateSInvDocDetT.getByDocNo(INV_NO);
        // The adapter inflates list_view_inv_item and fills five columns from each row's indices
        // 1, 2, 3, 4 and 6. super.getView supplies or reuses the row view.
        listAdapter = new ArrayAdapter<String[]>(this, R.layout.list_view_inv_item, R.id.CatName, DataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                String[] entry = DataList.get(position);
                TextView Item = (TextView) v.findViewById(R.id.CatName);
                TextView Qty = (TextView) v.findViewById(R.id.CatQty);
                TextView Bonus = (TextView) v.findViewById(R.id.CatBonus);
                TextView Price = (TextView) v.findViewById(R.id.CatPrice);
                TextView ValueC = (TextView) v.findViewById(R.id.CatCount);

                Item.setText(entry[1]);
                Qty.setText(entry[2]);
                Bonus.setText(entry[3]);
                Price.setText(entry[4]);
                ValueC.setText(entry[6]);
                return v;
            }
        };
        listView.setAdapter(listAdapter);
        SQLiteDB.Inv.setHelper(this);
        // total shows the undiscounted item total from getInvDetTotal, which is the bound the
        // fixed-discount watcher checks against.
        total.setText(Config.getValueDecemal("" + SQLiteDB.Inv.getInvDetTotal(INV_NO)));
        setTotals();
    }

    /**
     * The fixed discount is subtracted first, and the percentage applies to what remains. With
     * items worth 200, a fixed discount of 20 and 10 percent, 180 less 18 gives 162, which
     * DocValueRound then rounds. The result is shown, written to the invoice with all flags 0, and
     * data is re-read so later readers see it.
     */
    public void setTotals() {
        double t = SQLiteDB.Inv.getInvDetTotal(INV_NO);
        double disc_p = Config.toDouble(DisCount_P.getText().toString());
        double total_disc_v = t - Config.toDouble(DisCount_V.getText().toString());
        double total_disc_p_v = (total_disc_v * disc_p) / 100;
        double total_total = Config.DocValueRound(total_disc_v - total_disc_p_v);
        Doc_Value.setText(Config.getValueDecemal("" + total_total));
        SQLiteDB.Inv.setHelper(ViewInvActivity.this);
        SQLiteDB.Inv.updateInv(INV_NO,
                DisCount_P.getText().toString(),
                DisCount_V.getText().toString(),
                "" + total_total,
                0, 0, 0);
        data = SQLiteDB.Inv.getByDocNo(INV_NO);

    }
}
