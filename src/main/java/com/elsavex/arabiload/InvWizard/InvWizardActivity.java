/*
 * Runs one customer visit covering a sales invoice, a sales-return invoice and a receipt. Their
 * numbers and the customer id arrive in the launching intent's extras. Tabs swap fragments into
 * one frame and store the current tab in `tab`, which the toolbar's Add and Print items read. Back
 * opens the save screen, and saving runs save_data, save_ret_inv_data and save_rec_doc_data in
 * order. Each posts its document to the customer's balance and statement, or drops it when empty.
 * Then all three can be printed over Bluetooth before the activity finishes. Print text is ZPL
 * label commands built by sendInvPrintData, sendRetInvData and recdoc_data and sent from AsyncTask
 * workers.
 */
package com.elsavex.arabiload.InvWizard;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.MyBlutoothAdapter;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.R;
import com.elsavex.arabiload.ThiredParty.KeyGen;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class InvWizardActivity extends AppCompatActivity {
    public String name;
    TextView tab1, tab2, tab3, tab4;
    /**
     * Current document tab: 1 return invoice, 2 sales invoice, 3 receipt. onOptionsItemSelected
     * reads it to choose what Add and Print act on. It starts at 2 because onCreate opens the
     * invoice tab, and the save screen does not change it.
     */
    public int tab = 2;
    /**
     * Set to true by saveDocs and save_ret_inv_data. Once true, the Print menu item and both save
     * buttons of the saveDoc2 dialog do nothing, so the dialog can post the documents only once
     * per activity.
     */
    public boolean save_status = false;
    /**
     * When true, saveDoc skips its confirmation and save_data writes a cash receipt for the
     * invoice net of returns. save_rec_doc_data and recdoc_data then skip the receipt, adding
     * cheques is refused, and the invoice label uses the paid document name.
     */
    public boolean autopayment = false;
    /**
     * These defaults are replaced in onCreate by Config settings. The bonus and discount password
     * dialogs can later set bonas_status and discount_status to true for this activity instance.
     */
    public boolean bonas_status = true ;
    public boolean price_status = true ;
    public boolean discount_status = true ;
    public int price_type = 1 ;
    /**
     * Customer account id from the extras. It keys every AccountT read and update and is written
     * as RACCOUNTID in statement rows.
     */
    String CUSTOMER;
    Cursor customer_data;
    Spinner curid_spinner;
    /**
     * Loaded from the customer row's MAXDB column in onCreate.
     */
    public double MAX_DB ;
    TextView cust_name ;
    /**
     * Cursor on the sales-invoice header row, loaded by setToolbar and reloaded by save_data.
     * recdoc_data reads the customer NAME from it, so it must be loaded before a receipt label is
     * built.
     */
    Cursor data;
    Toolbar toolbar;
    /**
     * Document numbers from the intent extras. Every load, save, delete and print in this activity
     * is keyed on one of them.
     */
    String INV_NO,RET_INV_NO,DocNo ;
    List<String> CurList,CurIDList,BankList,BankIDList;

    /**
     * Reads the documents and customer from the extras, applies the stored settings, builds the
     * toolbar and opens the sales-invoice tab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inv_wizard);



        // getExtras returns null when the intent has no extras, and then the first getString
        // throws, so the launcher must supply INV_NO, RET_INV_NO, DocNo and CUSTOMER.
        Bundle bundel = getIntent().getExtras();
        INV_NO = bundel.getString("INV_NO");
        RET_INV_NO = bundel.getString("RET_INV_NO");
        DocNo = bundel.getString("DocNo");
        CUSTOMER = bundel.getString("CUSTOMER");
        customer_data = SQLiteDB.AccountT.getByIDCursor(CUSTOMER);
        cust_name = (TextView) findViewById(R.id.customer_name);

        toolbar = (Toolbar) findViewById(R.id.toobar);
        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);
        tab3 = (TextView) findViewById(R.id.tab3);
        tab4 = (TextView) findViewById(R.id.tab4);


        // No move call comes before this read, so the cursor from getByIDCursor must already sit
        // on the customer row. On an Android cursor at position -1, getDouble throws.
        MAX_DB = customer_data.getDouble(customer_data.getColumnIndex("MAXDB"));

       bonas_status = Config.getBonas_status(SQLiteDB.myHelper.context);
       price_status = Config.getAllow_ch_price(SQLiteDB.myHelper.context);
        discount_status = Config.getDiscount_status(SQLiteDB.myHelper.context);
        price_type = Config.getPriceType(SQLiteDB.myHelper.context);

        // setToolbar fills `data` with the invoice cursor before the first fragment is shown.
        setToolbar();
        // inv does not read its View argument, so a bare View is enough here.
        View view = new View(this);
        inv(view);
    }



    /**
     * Loads the invoice header into `data` and shows its NAME column as the customer name. It
     * titles the toolbar with the configured INV_DOC_NAME and makes the navigation arrow call
     * onBackPressed, which opens the save screen instead of leaving.
     */
    public void setToolbar(){
        SQLiteDB.Inv.setHelper(this);
        data = SQLiteDB.Inv.getByDocNo(INV_NO);
        cust_name.setText(data.getString(data.getColumnIndex("NAME")));
        toolbar.setTitle(Config.getAppValue(SQLiteDB.myHelper.context,"INV_DOC_NAME"));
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
    }



    /**
     * Back does not close the activity; it shows the save screen. In this file, finish is called
     * only from saveDocs, after the documents are posted.
     */
    @Override
    public void onBackPressed() {
        View view = new View(this);
        SaveDocs(view);

    }

    /**
     * Switches to the sales-invoice tab. It records tab 2 for the menu handler, highlights label 2
     * and replaces the frame's fragment with InvFragment.
     */
    public void inv(View view){
        tab = 2;

        changeTab(2);
        Fragment fragment = new InvFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame,fragment);
        fragmentTransaction.commit();
        Log.d("DOCNO",""+INV_NO);

    }


    /**
     * Each of these three methods removes one document by the number received in the extras.
     */
    public void deleteInv(){
        SQLiteDB.Inv.DeleteInv(INV_NO);
    }
    public void deleteRetInv(){
        SQLiteDB.RetInv.DeleteInv(RET_INV_NO);

    }
    public void deleteRecDoc(){
        SQLiteDB.RecDocT.delete(DocNo);
    }
    /**
     * Same pattern as inv for the return invoice: tab 1, label 1, RetInvFragment in the frame.
     */
    public void retInv(View view){
        tab = 1;
        changeTab(1);
        Fragment fragment = new RetInvFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame,fragment);
        fragmentTransaction.commit();
        Log.d("DOCNO",""+RET_INV_NO);

    }
    /**
     * Same pattern for the receipt: tab 3, label 3, RecDocFragment in the frame.
     */
    public void RecDoc(View view){
        tab = 3;
        changeTab(3);
        Fragment fragment = new RecDocFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame,fragment);
        fragmentTransaction.commit();
        Log.d("DOCNO",""+DocNo);

    }

    /**
     * Replaces the frame with the add-item form. `tab` is left unchanged, so the Add and Print
     * menu items still target the same document.
     */
    public void addInvItem(){
        Fragment fragment = new AddInvItemFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame,fragment);
        fragmentTransaction.commit();
    }

    /**
     * Add-item form for the return invoice, opened by Add while tab is 1.
     */
    public void addRetInvItem(){
        Fragment fragment = new AddRetInvItemsFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame,fragment);
        fragmentTransaction.commit();
    }
    /**
     * Cheque entry form for the receipt, opened by Add while tab is 3 and autopayment is off.
     */
    public void addDocDets(){

        Fragment fragment = new AddRecDocDetFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame,fragment);
        fragmentTransaction.commit();
    }

    /**
     * Shows the save screen and highlights label 4 but leaves `tab` as it was. Add and Print still
     * act on the last document tab that was opened.
     */
    public void SaveDocs(View view){
        changeTab(4);
        Fragment fragment = new SaveFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame,fragment);
        fragmentTransaction.commit();

    }


    /**
     * Resets all four tab labels to the unselected background and text colour, then highlights the
     * one matching tabid. Only 1 to 4 match; any other value leaves every label unselected.
     */
    public void changeTab(int tabid){
        tab1.setBackgroundResource(R.color.colorPrimary_white);
        tab2.setBackgroundResource(R.color.colorPrimary_white);
        tab3.setBackgroundResource(R.color.colorPrimary_white);
        tab4.setBackgroundResource(R.color.colorPrimary_white);

        tab1.setTextColor(getResources().getColor(R.color.colorAccent));
        tab2.setTextColor(getResources().getColor(R.color.colorAccent));
        tab3.setTextColor(getResources().getColor(R.color.colorAccent));
        tab4.setTextColor(getResources().getColor(R.color.colorAccent));
        tab4.setTextColor(getResources().getColor(R.color.colorAccent));
        if (tabid ==1){
            tab1.setBackgroundResource(R.color.colorPrimary);
            tab1.setTextColor(getResources().getColor(R.color.primaryTextColor));
        }else if (tabid ==2){
            tab2.setBackgroundResource(R.color.colorPrimary);
            tab2.setTextColor(getResources().getColor(R.color.primaryTextColor));

        }else if (tabid ==3){
            tab3.setBackgroundResource(R.color.colorPrimary);
            tab3.setTextColor(getResources().getColor(R.color.primaryTextColor));

        }else if (tabid ==4){
            tab4.setBackgroundResource(R.color.colorPrimary);
            tab4.setTextColor(getResources().getColor(R.color.primaryTextColor));

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.inv_wizard_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Routes Add and Print by `tab`, so a tab value outside 1 to 3 makes both do nothing. The two
     * unlock items open password dialogs. In every case the item is also passed to the superclass,
     * whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add){
            switch (tab){
                case 1:
                    addRetInvItem();
                    break;
                case 2:
                    addInvItem();
                    break;
                case 3:
                    // With automatic payment, save_data writes the receipt from the invoice total,
                    // so cheque entry is refused with a toast.
                    if (autopayment){
                        Toast.makeText(this, "لا يمكن اضافة شيكات بسبب تفعيل التسديد التلقائي للفاتورة", Toast.LENGTH_SHORT).show();

                    }else {
                        addDocDets();
                    }
                    break;
            }
        }else if (id ==R.id.print){
            // Once saving has started, menu printing is ignored; printing then goes through
            // saveDocs(1).
            if (!save_status){
                switch (tab){
                    case 1:
                        print(1);
                        break;
                    case 2:
                        print(2);

                        break;
                    case 3:
                        print(3);

                        break;
                }
            }

        }else if (id == R.id.enabel_bonas){
            show_enabel_bonas_dialog();

        }else if (id == R.id.enabel_discount){
            show_enabel_discount_dialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Challenge-response unlock. It shows a random four-digit code and accepts a numeric entry. On
     * a match bonas_status becomes true and, if the invoice tab is current, the add-item form is
     * reopened. A wrong or non-numeric entry only shows a toast, and cancel does nothing.
     */
    public void show_enabel_bonas_dialog(){

        // Digits-only field whose text is masked.
        final EditText Password = new EditText(this);
        Password.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        Password.setHint("Password");
        Password.setWidth(200);
        Password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Password.setTransformationMethod(new PasswordTransformationMethod());
        Random rn = new Random();
        // The challenge code is between 1000 and 9998, the four digits KeyGen needs. The entry must
        // match KeyGen.getKeyCode for it, and non-numeric input is rejected before comparing.
        final int n = rn.nextInt(8999) + 1000;
        new AlertDialog.Builder(this)
                .setTitle("تفعيل البونص")
                .setMessage("يرجى ادخال كلمة المرور للرمز التالي: " + n)
                .setView(Password)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String pass = Password.getText().toString();
                        String setting_pass = Config.getSettingPassword(getBaseContext());
                        int input_n;
                        try {
                            input_n = Integer.parseInt(Password.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(getBaseContext(), "كلمة المرور غير صحيحة", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Both sides are compared as ints, so leading zeros in the entry do not
                        // count. For example, typing 0123 matches a key of 123.
                        int secure_n = KeyGen.getKeyCode(n  ,4);
                        if (input_n == secure_n){
                            bonas_status = true ;
                            // Only the invoice tab reopens its add-item form after unlocking. On
                            // the other tabs the flag is set with no screen change.
                            if (tab == 2){
                                addInvItem();
                            }

                        }
                        else{
                            Toast.makeText(getBaseContext(), "كلمة المرور غير صحيحة", Toast.LENGTH_LONG).show();
                        }

                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setIcon(R.mipmap.ic_launcher).show();
    }

    /**
     * Same challenge and checks as the bonus dialog. On a match discount_status becomes true and
     * inv is called, which also switches to the invoice tab from any other tab.
     */
    public void show_enabel_discount_dialog(){

        final EditText Password = new EditText(this);
        Password.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        Password.setHint("Password");
        Password.setWidth(200);
        Password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Password.setTransformationMethod(new PasswordTransformationMethod());
        Random rn = new Random();
        final int n = rn.nextInt(8999) + 1000;
        new AlertDialog.Builder(this)
                .setTitle("تفعيل الخصم")
                .setMessage("يرجى ادخال كلمة المرور للرمز التالي: " + n)
                .setView(Password)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String pass = Password.getText().toString();
                        String setting_pass = Config.getSettingPassword(getBaseContext());
                        int input_n;
                        try {
                            input_n = Integer.parseInt(Password.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(getBaseContext(), "كلمة المرور غير صحيحة", Toast.LENGTH_LONG).show();
                            return;
                        }
                        int secure_n = KeyGen.getKeyCode(n  ,4);
                        if (input_n == secure_n){
                            discount_status = true ;
                                inv(new View(getBaseContext()));


                        }
                        else{
                            Toast.makeText(getBaseContext(), "كلمة المرور غير صحيحة", Toast.LENGTH_LONG).show();
                        }

                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setIcon(R.mipmap.ic_launcher).show();
    }


    /**
     * Sales-invoice lines as string arrays, filled by save_data and sendInvPrintData. printAllInvs
     * reads its size, so save_data has to run first.
     */
    List<String[]> InvDataList;


    /**
     * Starts background print tasks for the sales invoice and return invoice when they have lines,
     * and always for the receipt. Each task opens and closes its own Bluetooth connection. execute
     * uses the platform's default serial executor, so the tasks run one after another in start
     * order.
     */
    public void printAllInvs() {
        // InvDataList and RetInvDataList were just refreshed by save_data and save_ret_inv_data
        // inside saveDocs; if either was never filled, size() here throws.
        if (InvDataList.size() > 0) {
            new PrintInvTask().execute();
        }

        if (RetInvDataList.size() > 0) {
            new PrintRetTask().execute();
        }


        SQLiteDB.RecDocT.setHelper(getBaseContext());
        Log.d("DOC_NO", DocNo);
        Cursor cursor = SQLiteDB.RecDocT.getByDocNo(DocNo);
        if (cursor != null) {
            double docv = Config.toDouble("" + cursor.getString(cursor.getColumnIndex("DocValue")));
            double cheks_total = Config.toDouble(SQLiteDB.RecDocDetT.getTotalByDocNo(DocNo));
            double doc_total = docv + cheks_total;
        }

        // Started whether or not a receipt exists. recdoc_data returns an empty string when there
        // is nothing to print, and that empty string is what gets sent.
        new PrintRecDocTask().execute();


    }
    //region sendInvPrintData

    public String sendInvPrintData() {
        // Builds the sales-invoice label from a header, customer and salesman lines, date and
        // time, a five-column item table and four total lines. It returns an empty string when the
        // invoice has no lines. Fields are placed with ^FO x,y, and the running y value `start`
        // becomes the ^LL label length.
        SQLiteDB.Inv.setHelper(this);
        InvDataList = SQLiteDB.CateSInvDocDetT.getByDocNo(INV_NO);
        if (InvDataList.size() < 1) {
            return "";
        }

        Cursor data = SQLiteDB.Inv.getByDocNo(INV_NO);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        int Flag = data.getInt(data.getColumnIndex("Flag"));
        int SaveDoc = data.getInt(data.getColumnIndex("SaveDoc"));
        //region DocType
        String DocType = "";
        // Title choice. An unsaved invoice (SaveDoc 0) gets the proforma name. A saved one gets
        // the paid name when autopayment is on and the plain posted name otherwise.
        if (SaveDoc == 0) {
            DocType = Config.getAppValue(SQLiteDB.myHelper.context,"PROFORMA_INV_DOC_NAME"); // مبيعات اولية
        } else if (!autopayment ) {
            DocType= Config.getAppValue(SQLiteDB.myHelper.context,"INV_DOC_NAME");//فاتورة مبيعات مرحلة
        } else if (autopayment ) {
            DocType = Config.getAppValue(SQLiteDB.myHelper.context,"INV_DOC_PAYED_NAME"); //فاتورة مرحلة ومسددة
        } else {
            DocType =  Config.getAppValue(SQLiteDB.myHelper.context,"INV_DOC_NAME");//فاتورة مبيعات مرحلة
        }

        //endregion

        String my_date = dateFormat.format(date);
        //region HeaderData
        String zplcode = "^PA0,1,1,1\n" +
                "^FWN,1" + Config.getPrintHeader(SQLiteDB.myHelper.context)+
                "^FWN,1 " +
                "^FO450,330"+"^A1N30,30" +
                "^FD" + DocType +
                " \u200F " +
                "^FS\n"; // Stop

        // The number line is printed only for a saved invoice. ^FWN,1 right-justifies the Arabic
        // fields that follow, and ^FWN,0 switches back to left justification for numbers, dates
        // and times.
        if (SaveDoc > 0) {
            zplcode += "^FWN,0 " +
                    "^FO20,370" +"^A1N25,25" +
                    "^FD" + " No:" + INV_NO +
                    "\u200F " +
                    "^FS\n"; // Stop

        }

        String UserName = data.getString(data.getColumnIndex("NAME"));


        int CUSTOMER_L = UserName.length();
        int CNlen = 470 - (CUSTOMER_L * 10);

        String uname = Config.getUName(this);
        int uname_l = uname.length();
        int unamelen = 430 - (uname_l * 10);

        // Customer and salesman lines are right-justified at x 550, one 40 dots below the other.
        zplcode += "^FWN,1 " +
                "^FO550,420" +"^A1N25,25" +
                "^FD" + "السادة: "+UserName +
                "\u200F " +
                "^FS\n"+ // Stop

                "^FO550,460"+"^A1N25,25" +
                "^FD" + "المندوب: "+uname +
                "\u200F " +
                "^FS\n";// Stop
        //endregion

        zplcode += "^FWN,0 " +
                "^FO20,450"+"^A1N20,20"+ //Date
                "^FD" + data.getString(data.getColumnIndex("DocDATE")) +
                "\u200F " +
                "^FS\n"+ // Stop
                "^FO20,480"+"^A1N20,20"+  //Time
                "^FD" + data.getString(data.getColumnIndex("DocTime")) +
                "\u200F " +
                "^FS\n";
        //region InvTableHeader
        zplcode += "^FO20,500" +"^A1N25,25"+
                "^FD" + "مجموع"+
                "\u200F " +
                "^FS\n"+ // Stop

                "^FO100,500" +"^A1N25,25"+
                "^FD" + "سعر"+
                "\u200F " +
                "^FS\n"+ // Stop

                "^FO160,500" +"^A1N25,25"+
                "^FD" + "بونص"+
                "\u200F " +
                "^FS\n"+ // Stop

                "^FO230,500" +"^A1N25,25"+
                "^FD" + "كمية"+
                "\u200F " +
                "^FS\n"+ // Stop

                "^FO300,500" +"^A1N25,25"+
                "^FD" + "صنف"+
                "\u200F " +
                "^FS\n"+ // Stop

                "^FO0,520" +"^A1N10,10"+
                "^FD" + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+
                "\u200F " +
                "^FS\n"; // Stop
        //endregion
        //Print Item
        //region PrintItem
        int start = 540;
        // Sum of the line totals in column 6, kept as a float. It is printed as the subtotal and
        // is the base for the percentage discount.
        float TOTAL_COUNT_VALS = 0;
        for (int i = 0; i < InvDataList.size(); i++) {
            // Row layout as read here: 1 item name, 2 quantity, 3 bonus, 4 unit price, 6 line
            // total. The x positions match the header row at y 500.
            String[] val = InvDataList.get(i);
            String CatName = val[1];
            String CatQty = val[2];
            String CatBonus = val[3];
            String CatPrice = val[4];
            String CatCount = val[6];

            // Float.parseFloat throws on a null or non-numeric line total. That ends the label
            // build, and PrintInvTask catches the exception.
            TOTAL_COUNT_VALS += Float.parseFloat(CatCount);
            zplcode += "^FO300," + start +"^A1N20,20"+
                    "^FD" + CatName +
                    "\u200F " +
                    "^FS";// Stop
            zplcode += "^FO20," + start +"^A1N25,25"+
                    "^FD" + Config.getValueDecemal_1("" + CatCount) +
                    "\u200F " +
                    "^FS";// Stop

            zplcode += "^FO100," + start +"^A1N25,25"+
                    "^FD" + Config.getValueDecemal("" + CatPrice) +
                    "\u200F " +
                    "^FS";// Stop

            zplcode += "^FO160," + start +"^A1N25,25"+
                    "^FD" + Config.getValueDecemal("" + CatBonus) +
                    "\u200F " +
                    "^FS";// Stop
            zplcode += "^FO230," + start +"^A1N25,25"+
                    "^FD" + Config.getValueDecemal("" + CatQty) +
                    "\u200F " +
                    "^FS";// Stop

            // Each item takes 40 dots: its fields at start, a rule 20 lower, and the next item 20
            // below that. With two items starting at 540, the rules fall at 560 and 600 and start
            // ends at 620.
            start += 20;
            zplcode += "^FO0," +start+"^A1N10,10"+
                    "^FD" + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+
                    "\u200F " +
                    "^FS\n"; // Stop
            start += 20;
        }
        //endregion
        start += 20;
        // The invoice label also shows the return total so that the amount due is net of returns.
        // It stays 0.0 when the return invoice has no lines. This call also refreshes
        // RetInvDataList.
        Double retinv_doc_total = 0.0;
        RetInvDataList = SQLiteDB.CateSRetInvDocDetT.getByDocNo(RET_INV_NO);
        if (RetInvDataList.size() > 0) {
            Double doc_total = SQLiteDB.RetInv.getInvDetTotal(RET_INV_NO);
            retinv_doc_total = Config.DocValueRound(doc_total);
        }
        float allcount = TOTAL_COUNT_VALS;
        float doc_value = data.getFloat(data.getColumnIndex("DocValue"));
        float doc_DisCountP = data.getFloat(data.getColumnIndex("DisCountP"));
        float disCountV = data.getFloat(data.getColumnIndex("DisCountV"));

        float dynamic_discounts = 0;
        // Discount is the percentage of the subtotal plus the fixed DisCountV. For example, a
        // subtotal of 200 with DisCountP 5 and DisCountV 10 gives 10 + 10 = 20, leaving 180. A
        // return of 30 then prints DocValueRound(150) as the amount due.
        float discount_p = (allcount * doc_DisCountP) / 100;

        dynamic_discounts += discount_p;
        dynamic_discounts = dynamic_discounts + disCountV;
        allcount = allcount - dynamic_discounts;
        String alltotal = "المجموع: "+Config.getValueDecemal("" + TOTAL_COUNT_VALS);
        // The discount is appended as a raw float, while the subtotal goes through
        // Config.getValueDecemal.
        String discount = "الخصم: "+dynamic_discounts;
        String retinv_doc_total_title = "المرتجع: "+retinv_doc_total;
        String allcount_title = "المبلغ المطلوب للدفع: "+Config.DocValueRound(allcount-retinv_doc_total);

        String all_total_tile = alltotal;

        // Totals stack 30 dots apart. Continuing the two-item case, start is 640 here; the lines
        // sit at 640, 670, 700 and 730, and start ends at 780.
        zplcode += "^FO20," +start +"^A1N25,25"+
                "^FD" + all_total_tile +
                "\u200F " +
                "^FS";// Stop

        start+=30;
        String discount_title = discount;
        zplcode += "^FO20," +start +"^A1N25,25"+
                "^FD" + discount_title +
                "\u200F " +
                "^FS";// Stop
        start+=30;

        zplcode += "^FO20," +start +"^A1N25,25"+
                "^FD" + retinv_doc_total_title +
                "\u200F " +
                "^FS";// Stop

        start+=30;
        zplcode += "^FO20," +start +"^A1N25,25"+
                "^FD" +  allcount_title+
                "\u200F " +
                "^FS";// Stop
        start+=50;

        // The prefix is added last because ^LL needs the final height, 780 in the two-item case.
        // ^XA opens the label and ^CI28 selects UTF-8 for the Arabic text. ^CW1 maps font 1, used
        // by every ^A1 field, to a TrueType file on the printer's E: drive. ^XZ closes the label.
        zplcode = "^XA" +
                "^CI28"+
                "^CW1,E:TT0003M_.TTF^LL" + start +
                "^FS\n" + zplcode;
        zplcode += "^XZ";
        return zplcode;
    }
    //endregion

    public void saveDoc(){

        // With automatic payment the save options open straight away. Otherwise the user must
        // first confirm saving a credit invoice, and "no" just closes the alert.
        if (autopayment){
            saveDoc2();
        }else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("فاتورة ذمم");
            alert.setMessage("هل انت متاكد من حفظ فاتورة الذمم");
            alert.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    saveDoc2();
                }
            });
            alert.setNegativeButton("لا",null);

            alert.show();
        }
    }
    /**
     * Asks for confirmation, then starts the print task for document 1 (return invoice), 2 (sales
     * invoice) or 3 (receipt); any other value does nothing. Printing before saving is allowed,
     * and unsaved invoices then print with their proforma or unposted title and no number.
     */
    public void print(final int document){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("طباعة المستند");
        alert.setMessage("هل تريد طباعة هذا الملف");
        alert.setIcon(R.drawable.ic_print);
        alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (document){
                    case 1:
                        new PrintRetTask().execute();

                        break;
                    case 2:
                        new PrintInvTask().execute();
                        break;
                    case 3:
                        new PrintRecDocTask().execute();
                        break;
                }
            }
        });
        alert.setNegativeButton("الغاء الامر",null);
        alert.show();
    }

    //region saveDoc2

    public void saveDoc2() {
        // Dialog with save, save-and-print and close buttons. Both save buttons check save_status,
        // so a tap after saving has begun does nothing. They dismiss the dialog before calling
        // saveDocs with 0 or 1 to choose printing.
        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_save_rec_doc,null);
        dialog.setTitle("ترحيل الفواتير والمستندات");

        Button btn_save = (Button) view.findViewById(R.id.btn_save);
        Button btn_save_close = (Button) view.findViewById(R.id.btn_save_print);
        Button btn_close = (Button) view.findViewById(R.id.btn_close);


        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!save_status){
                    dialog.dismiss();
                    saveDocs(0);
                }

            }
        });

        btn_save_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!save_status){
                    dialog.dismiss();
                    saveDocs(1);
                }

            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    //endregion

    public void saveDocs(int print){
        // Set before any writing, so menu printing and the dialog's save buttons are blocked from
        // this point on.
        save_status = true ;

             // save_data and save_ret_inv_data refresh InvDataList and RetInvDataList, which
             // printAllInvs reads, so printing must follow them. Each step re-reads the customer
             // balance from the database, so each builds on the previous step's update.
             save_data();
            save_ret_inv_data();
        save_rec_doc_data();


        if (print == 1) {
            printAllInvs();

        }


        // The print tasks have only been started, not awaited. Being AsyncTasks, they keep running
        // on their worker thread after the activity finishes.
        finish();
    }
    /**
     * Return-invoice lines as read here: 1 name, 2 quantity, 3 and 4 the two extra quantities
     * (QtyErr and QtyExp in save_ret_inv_data), 5 price, 6 line total, 8 category id.
     */
    List<String[]> RetInvDataList;

    /**
     * Posts the sales invoice when it has lines. It sets its status to 1, adds its net total to
     * the customer balance with a debit statement row, appends its details and raises each
     * category's sold quantity. With autopayment it also writes the cash payment into the receipt
     * and credits it back. An invoice with no lines is deleted instead.
     */
    public void save_data(){

        SQLiteDB.Inv.setHelper(this);
        InvDataList =  SQLiteDB.CateSInvDocDetT.getByDocNo(INV_NO);
        if (InvDataList.size() >0){
            data = SQLiteDB.Inv.getByDocNo(INV_NO);
            SQLiteDB.Inv.updateInvStatus(INV_NO,1);

            Cursor d = SQLiteDB.AccountT.getByIDCursor(CUSTOMER);
            // Balance before this save. Every later step in saveDocs reads the balance again, so
            // the updates add up in order.
            Double balance = d.getDouble(d.getColumnIndex("AACCBALANCE"));

            Cursor c = SQLiteDB.Inv.getByDocNo(INV_NO);
            Double doc_total_value2 = SQLiteDB.Inv.getInvDetTotal(INV_NO);
            // Only the fixed DisCountV is taken off here. For example, details of 200 with
            // DisCountV 10 post a debit of DocValueRound(190).
            doc_total_value2  = Config.DocValueRound(doc_total_value2 - c.getDouble(c.getColumnIndex("DisCountV") ));

            SQLiteDB.Inv.updateInvTotoal(INV_NO);
            // A debit raises what the customer owes; the statement row below records both the
            // debit and the new running balance.
            balance  = balance + doc_total_value2;

            final ContentValues contentValues2 = new ContentValues();
            contentValues2.put("AACCBALANCE",balance);
            SQLiteDB.AccountT.update(contentValues2,CUSTOMER);

            final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            final Date date = new Date();
            String today = dateFormat.format(date);

            ContentValues accContentValue = new ContentValues();
            accContentValue.put("RACCOUNTID",CUSTOMER);
            accContentValue.put("ABALANCE",balance);
            accContentValue.put("ADEBIT",doc_total_value2);
            accContentValue.put("ACREDIT",0);
            accContentValue.put("TDATE",today);
            accContentValue.put("DOCCLASSN","مبيعات");
            accContentValue.put("DOCID",INV_NO);
            accContentValue.put("CURIDN","شيكل");
            SQLiteDB.Acc_Stat.insertData(accContentValue);





            SQLiteDB.Inv.appendInvDet(INV_NO);
            SQLiteDB.Inv.setHelper(this);
            // Bonus units leave stock like sold units, so a line of 5 sold with 1 bonus adds 6 to
            // the category's sold quantity. Column 8 is the category id.
            for (int i = 0 ; i < InvDataList.size() ;i++){
                String[] ent = InvDataList.get(i);
                String CAT_ID = ent[8];
                double Qty = Config.toDouble(ent[2]);
                double QtyBonas = Config.toDouble(ent[3]);
                double soldQty = SQLiteDB.LoadedCategorys.getCatSoldQty(CAT_ID);
                soldQty = soldQty + Qty + QtyBonas;
                SQLiteDB.LoadedCategorys.updateSoldQty(CAT_ID,soldQty);
            }

            // The payment is the invoice net minus the rounded return total, for example 190 - 30
            // = 160. Without returns it is the full 190. The receipt is updated, not inserted, so
            // the row for DocNo must already exist.
            if (autopayment){
                RetInvDataList = SQLiteDB.CateSRetInvDocDetT.getByDocNo(RET_INV_NO);
                double autopayment_value = 0 ;
                if (RetInvDataList.size() >0) {
                    Double doc_total_value = Config.DocValueRound(SQLiteDB.RetInv.getInvDetTotal(RET_INV_NO));
                    autopayment_value = doc_total_value2 - doc_total_value;
                }else{
                    autopayment_value = doc_total_value2;
                }




                SQLiteDB.RecDocT.setHelper(this);
                final ContentValues contentValues     = new ContentValues();
                // Currency 1 is written both here and as CURIDN in the statement row below.
                contentValues.put("CurID", 1);
                contentValues.put("ForWhat","دفعة نقدية عن فاتورة مبيعات: "+INV_NO);
                contentValues.put("DocValue", autopayment_value);
                contentValues.put("DocTotal", autopayment_value);
                contentValues.put("Flag",1);
                contentValues.put("SaveDoc",1);

                SQLiteDB.RecDocT.update(contentValues,DocNo);

                // Continuing the example, a balance of 0 becomes 190 and then 30 after this
                // credit. save_ret_inv_data then credits the 30 return, leaving 0.
                balance = balance - autopayment_value;


               final ContentValues contentValues3 = new ContentValues();
                contentValues3.put("AACCBALANCE",balance);
                SQLiteDB.AccountT.update(contentValues3,""+CUSTOMER);

                ContentValues accContentValue2 = new ContentValues();
                accContentValue2.put("RACCOUNTID",CUSTOMER);
                accContentValue2.put("ABALANCE", balance);
                accContentValue2.put("ADEBIT",0);
                accContentValue2.put("ACREDIT",autopayment_value);
                accContentValue2.put("TDATE",dateFormat.format(date));
                accContentValue2.put("DOCCLASSN","قبض");
                accContentValue2.put("DOCID",DocNo);
                accContentValue2.put("CURIDN",1);
                SQLiteDB.Acc_Stat.insertData(accContentValue2);

                // Cash detail line under the receipt number, with the cheque fields left empty.
                ContentValues doc_det = new ContentValues();
                doc_det.put("DOCNO", DocNo);
                doc_det.put("ACCOUNTID", CUSTOMER);
                doc_det.put("DOCDATE", today);
                doc_det.put("CURID", 1);
                doc_det.put("DOCVALUE", autopayment_value);
                doc_det.put("CHEQUENO", "");
                doc_det.put("CDATE","");
                doc_det.put("CBANK","");
                doc_det.put("CVALUE",autopayment_value);
                doc_det.put("ACCOUNTIDN","صندوق نقدي\\شيكل");
                SQLiteDB.Tablet_LastRecsP.insertData(doc_det);

            }

        }else{
            SQLiteDB.Inv.DeleteInv(INV_NO);

        }
    }


    /**
     * Off the main thread, it finds and opens the printer, builds and sends the invoice label, and
     * calls closeBT(2000) even if sending fails. Any exception, including one from building the
     * label, is only printed to the log.
     */
    class PrintInvTask extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... params) {

            try {
                MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(getBaseContext());
                blutoothAdapter.findBT();

                blutoothAdapter.openBT();
                try {
                    blutoothAdapter.sendData(sendInvPrintData());
                } finally {
                    blutoothAdapter.closeBT(2000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Builds the return label in the same style with six columns. An unsaved return (SaveDoc 0)
     * gets a fixed unposted title and no number. It returns an empty string when there are no
     * lines.
     */
    String sendRetInvData() throws IOException {

        SQLiteDB.RetInv.setHelper(this);
        RetInvDataList = SQLiteDB.CateSRetInvDocDetT.getByDocNo(RET_INV_NO);
        if (RetInvDataList.size() < 1) {
            return "";
        }

        Cursor data = SQLiteDB.RetInv.getByDocNo(RET_INV_NO);
        int SaveDoc = data.getInt(data.getColumnIndex("SaveDoc"));
        String zplcode = "^PA0,1,1,1\n^FWN,1" + Config.getPrintHeader(getBaseContext());

        if (SaveDoc >0){
            zplcode += "^FWN,1 " + "^FO450,330" + "^A1N30,30" + //Doc Name
                    "^FD" + Config.getAppValue(SQLiteDB.myHelper.context,"RET_INV_DOC_NAME")+
                    " \u200F " +
                    "^FS\n"; // Stop
            zplcode += "^FWN,0 " + "^FO20,370" + "^A1N25,25" + //Doc Number
                    "^FD" + " No:" + RET_INV_NO +
                    "\u200F " +
                    "^FS\n"; // Stop
        }else{
            zplcode += "^FO450,330" + "^A1N30,30" + //Doc Name
                    "^FD" + " طلبية مردود مبيعات اولية / غير مرحلة "+
                    " \u200F " +
                    "^FS\n"; // Stop

        }


        String UserName = data.getString(data.getColumnIndex("NAME"));

        int CUSTOMER_L = UserName.length();
        int CNlen = 470 - (CUSTOMER_L * 10);

        String uname = Config.getUName(this);
        int uname_l = uname.length();
        int unamelen = 430 - (uname_l * 10);
        zplcode += "^FWN,1 " +
                "^FO530,470" +"^A1N25,25"+
                "^FD" + "السادة: "+UserName + " ^FS\n"+ // Stop
                "^FO530,520"+"^A1N25,25"+
                "^FD" + "المندوب: "+uname +
                "\u200F " +
                "^FS\n";// Stop


        zplcode += "^FWN,0" +
                "^FO20,500"+"^A1N20,20"+ //Date
                "^FD" + data.getString(data.getColumnIndex("DocDATE")) +
                "\u200F " +
                "^FS\n"+ // Stop
                "^FO20,530"+"^A1N20,20"+  //Time
                "^FD" + data.getString(data.getColumnIndex("DocTime")) +
                "\u200F " +
                "^FS\n";

        //Item Table Header
        zplcode += "^FO10,560"+"^A1N20,20"+
                "^FD" + "المجموع"+
                "\u200F " +
                "^FS\n"+ // Stop

                "^FO100,560" +"^A1N20,20"+
                "^FD" + "سعر"+
                "\u200F " +
                "^FS\n"+ // Stop

                "^FO180,560" +"^A1N20,20"+
                "^FD" + "ك.خطأ"+
                "\u200F " +
                "^FS\n"+ // Stop

                "^FO240,560" +"^A1N20,20"+
                "^FD" + "ك.تالف"+
                "\u200F " +
                "^FS\n"+ // Stop

                "^FO300,560" +"^A1N20,20"+
                "^FD" + "كمية"+
                "\u200F " +
                "^FS\n"+ // Stop

                "^FO370,560" +"^A1N20,20"+
                "^FD" + "الصنف"+
                "\u200F " +
                "^FS\n"+ // Stop

                "^FO0,580" +"^A1N10,10"+
                "^FD" + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+
                "\u200F " +
                "^FS\n";

        // Unlike the invoice label, start is advanced 20 before each item's fields and 20 again
        // before its rule. One item puts fields at 600 and the rule at 620; start then becomes 640
        // for the total and ^LL670.
        int start = 580;
        float TOTAL_COUNT_VALS = 0;
        for (int i = 0; i < RetInvDataList.size(); i++) {
            start+=20;
            String[] val = RetInvDataList.get(i);
            String CatName = val[1];
            String CatQty = val[2];
            String CatRETEr_Qty = val[3];
            String CatRET_Exp_Qty = val[4];
            String CatPrice = val[5];
            String CatCount = val[6];

            // Same float parse as the invoice label; a bad line total throws and stops the build.
            TOTAL_COUNT_VALS += Float.parseFloat(CatCount);
            zplcode += "^FO10," + start + "^A1N20,20" +
                    "^FD" + "" + Config.getValueDecemal(""+CatCount) +
                    "\u200F " +
                    "^FS";// Stop
            zplcode += "^FO100," + start + "^A1N20,20" +
                    "^FD" + "" + Config.getValueDecemal(""+CatPrice) +
                    "\u200F " +
                    "^FS";// Stop
            // The two extra quantities and the plain quantity are printed as stored, without
            // decimal formatting.
            zplcode += "^FO180," + start + "^A1N20,20" +
                    "^FD" + CatRETEr_Qty +
                    "\u200F " +
                    "^FS";// Stop
            zplcode += "^FO240," + start + "^A1N20,20" +
                    "^FD" + CatRET_Exp_Qty +
                    "\u200F " +
                    "^FS";// Stop
            zplcode += "^FO300," + start + "^A1N20,20" +
                    "^FD" + CatQty +
                    "\u200F " +
                    "^FS";// Stop
            zplcode += "^FO370," + start + "^A1N20,20" +
                    "^FD" + CatName +
                    "\u200F " +
                    "^FS";// Stop

            start += 20;
            zplcode += "^FO0," +start+"^A1N10,10"+
                    "^FD" + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+
                    "\u200F " +
                    "^FS\n"; // Stop

        }
        start += 20;

        float allcount = TOTAL_COUNT_VALS;
        float doc_value = data.getFloat(data.getColumnIndex("DocValue"));
        float doc_DisCountP = data.getFloat(data.getColumnIndex("DisCountP"));
        float disCountV = data.getFloat(data.getColumnIndex("DisCountV"));

        float dynamic_discounts = 0;
        float discount_p = (allcount * doc_DisCountP) / 100;

        dynamic_discounts += discount_p;
        dynamic_discounts = dynamic_discounts + disCountV;
        allcount = allcount - dynamic_discounts;
        float all_TOTAL = TOTAL_COUNT_VALS;
        // Only the rounded subtotal is printed on the return label.
        String all_total = "المجموع: "+ Config.DocValueRound(all_TOTAL);
        zplcode += "^FO20," +start +"^A1N20,20"+
                "^FD" + all_total +
                "\u200F " +
                "^FS";// Stop
        start = start + 30;

        zplcode = "^XA" +
                "^CI28"+
                "^CW1,E:TT0003M_.TTF^LL" + start +
                "^FS\n" + zplcode;
        zplcode += "^XZ";


        return zplcode;
    }
    /**
     * Same send sequence as PrintInvTask. Here findBT sits outside the try, and only an
     * IOException from opening, sending or closing is caught and logged.
     */
    class PrintRetTask extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... params) {

            MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(getBaseContext());
            blutoothAdapter.findBT();
            try {

                blutoothAdapter.openBT();
                try {
                    blutoothAdapter.sendData(sendRetInvData());
                } finally {
                    blutoothAdapter.closeBT(2000);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
           return null;
        }
    }
    /**
     * Posts the return invoice when it has lines. It marks it saved and credits the customer with
     * its rounded detail total, writing a credit statement row. It then appends the details and
     * adds each line's quantities to the category's return counters. A return with no lines is
     * deleted instead.
     */
    public void save_ret_inv_data(){

        // Set here too, so calling this method alone also blocks later printing and saving through
        // the dialog.
        save_status = true ;
        SQLiteDB.AccountT.setHelper(this);
        RetInvDataList = SQLiteDB.CateSRetInvDocDetT.getByDocNo(RET_INV_NO);
        if (RetInvDataList.size() >0){
            SQLiteDB.RetInv.updateInvSave(RET_INV_NO,1);

            //region Update Customer Balance
            Cursor c ;
            // Moved to the first row before reading. The DocValue read here is only logged; the
            // posted amount comes from the detail total below.
            c = SQLiteDB.RetInv.getByDocNo(RET_INV_NO);
            c.moveToFirst();
            String v = c.getString(c.getColumnIndex("DocValue"));
            Log.d("ViewRetInv CUSTOMER",v);
            Cursor d = SQLiteDB.AccountT.getByIDCursor(CUSTOMER);
            Double balance = d.getDouble(d.getColumnIndex("AACCBALANCE"));

            Double doc_total_value2 = SQLiteDB.RetInv.getInvDetTotal(RET_INV_NO);
            doc_total_value2 = Config.DocValueRound(doc_total_value2);
            // A return lowers what the customer owes, and no discount is taken off. For example, a
            // balance of 190 and a return total of 30 give 160.
            balance  = balance - doc_total_value2;
            final ContentValues contentValues2 = new ContentValues();
            contentValues2.put("AACCBALANCE",balance);
            SQLiteDB.AccountT.update(contentValues2,CUSTOMER);

            final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            final Date date = new Date();
            String today = dateFormat.format(date);

            ContentValues accContentValue = new ContentValues();
            accContentValue.put("RACCOUNTID",CUSTOMER);
            accContentValue.put("ABALANCE",balance);
            accContentValue.put("ADEBIT",0);
            accContentValue.put("ACREDIT",doc_total_value2);
            accContentValue.put("TDATE",today);
            accContentValue.put("DOCCLASSN","مردود مبيعات");
            accContentValue.put("DOCID",RET_INV_NO);
            accContentValue.put("CURIDN","شيكل");
            SQLiteDB.Acc_Stat.insertData(accContentValue);


            SQLiteDB.RetInv.appendInvDet(RET_INV_NO);
            SQLiteDB.RetInv.setHelper(this);
            // Column 2 adds to the returned quantity, column 3 to the QtyErr counter and column 4
            // to the QtyExp counter. A row of 4, 1, 0 adds 4, 1 and 0 to them.
            for (int i = 0 ; i < RetInvDataList.size() ;i++){
                String[] ent = RetInvDataList.get(i);
                String CAT_ID = ent[8];
                double Qty = Config.toDouble(ent[2]);
                double QtyErr= Config.toDouble(ent[3]);
                double QtyExp = Config.toDouble(ent[4]);
                double RetQty = SQLiteDB.LoadedCategorys.getCatRetQty(CAT_ID);
                double soldQtyErr = SQLiteDB.LoadedCategorys.getCatSoldQtyErr(CAT_ID);
                double soldQtyExp = SQLiteDB.LoadedCategorys.getCatSoldQtyExp(CAT_ID);

                RetQty = RetQty + Qty;
                soldQtyErr = soldQtyErr + QtyErr;
                soldQtyExp = soldQtyExp + QtyExp;


                SQLiteDB.LoadedCategorys.updateRetQty(CAT_ID,RetQty);
                SQLiteDB.LoadedCategorys.updateSoldQtyErr(CAT_ID,soldQtyErr);
                SQLiteDB.LoadedCategorys.updateSoldQtyExp(CAT_ID,soldQtyExp);

            }

        }else{
            SQLiteDB.RetInv.DeleteInv(RET_INV_NO);

        }
    }

    /**
     * Sends the receipt label on the calling thread and closes with closeBT(500). PrintRecDocTask
     * does the same on a worker thread with closeBT(2000).
     */
    public void printRecDoc(){

        MyBlutoothAdapter blutoothAdapter= new MyBlutoothAdapter(getBaseContext());
        blutoothAdapter.findBT();
        try {
            blutoothAdapter.openBT();
            try {
                blutoothAdapter.sendData(recdoc_data());
            } finally {
                blutoothAdapter.closeBT(500);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receipt cheque rows as read here: 1 due date, 2 bank, 4 cheque number, 5 cheque value.
     */
    List<String[]> DocsDataList;

    /**
     * Posts the receipt when cash plus cheques is positive and autopayment is off. It saves the
     * totals and converts the total by the currency rate to credit the customer and add the
     * cheques to CSUM. It then writes a statement row, a detail row for cash and one per cheque.
     * Otherwise it deletes the receipt, unless autopayment is on.
     */
    public void save_rec_doc_data(){

        SQLiteDB.RecDocT.setHelper(this);
        Cursor cursor = SQLiteDB.RecDocT.getByDocNo(DocNo);
        // The cursor must already be on the receipt row, since no move call comes first.
        double docv =Config.toDouble(""+cursor.getDouble(cursor.getColumnIndex("DocValue")));
        double cheks_total = Config.toDouble(SQLiteDB.RecDocDetT.getTotalByDocNo(DocNo));
         double doc_total = docv  +cheks_total ;

        if (doc_total  > 0 && !autopayment  ){
            String cur_id = cursor.getString(cursor.getColumnIndex("CurID"));
            Cursor cur = SQLiteDB.RecDocT.getByDocNo(""+DocNo);

            final ContentValues contentValues = new ContentValues();
            contentValues.put("CurID", cur_id);
            contentValues.put("Flag",1);
            contentValues.put("DocValue",docv);
            contentValues.put("DocTotal",doc_total);
            contentValues.put("SaveDoc",1);
            // The receipt stores amounts in its own currency, but the balance, statement and CSUM
            // use the converted value. For example, cash 100 and cheques 50 at rate 3.5 store a
            // total of 150, credit 525 and raise CSUM by 175.
            double cur_value = SQLiteDB.CurT.getCurValue(cur_id);

            Cursor d = SQLiteDB.AccountT.getByIDCursor(CUSTOMER);
            Double balance = d.getDouble(d.getColumnIndex("AACCBALANCE"));
            doc_total = doc_total * cur_value ;

            Double csum = d.getDouble(d.getColumnIndex("CSUM"));
            Double new_csum = csum + (cheks_total* cur_value);
            balance  = balance - doc_total ;



            // contentValues was filled before doc_total was converted, so the receipt keeps the
            // unconverted 150.
            SQLiteDB.RecDocT.update(contentValues,""+DocNo);
            final ContentValues contentValues2 = new ContentValues();
            contentValues2.put("AACCBALANCE",balance);
            contentValues2.put("CSUM",new_csum);

            SQLiteDB.AccountT.update(contentValues2,""+CUSTOMER);

            SQLiteDB.RecDocT.appendChekesToTabel("" + DocNo);
            final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            final Date date = new Date();
            String today = dateFormat.format(date);
            ContentValues accContentValue = new ContentValues();
            accContentValue.put("RACCOUNTID",CUSTOMER);
            accContentValue.put("ABALANCE",balance);
            accContentValue.put("ADEBIT",0);
            accContentValue.put("ACREDIT",doc_total);
            accContentValue.put("TDATE",dateFormat.format(date));
            accContentValue.put("DOCCLASSN","قبض");
            accContentValue.put("DOCID",DocNo);
            // The currency is the receipt's stored CurID, so this works even when the receipt tab
            // (curid_spinner, CurList, CurIDList) was never opened.
            accContentValue.put("CURIDN",SQLiteDB.CurT.getCurName(cur_id));
            SQLiteDB.Acc_Stat.insertData(accContentValue);
            // A cash detail row is written only when there is cash, and its CVALUE stays in the
            // receipt currency.
            if (docv > 0) {
                ContentValues doc_det = new ContentValues();
                doc_det.put("DOCNO", DocNo);
                doc_det.put("ACCOUNTID", CUSTOMER);
                doc_det.put("DOCDATE", today);
                doc_det.put("CURID", cur_id);
                doc_det.put("DOCVALUE", docv);
                doc_det.put("CHEQUENO", "");
                doc_det.put("CDATE","");
                doc_det.put("CBANK","");
                doc_det.put("CVALUE",docv);
                doc_det.put("ACCOUNTIDN","صندوق نقدي\\"+SQLiteDB.CurT.getCurName(cur_id));
                SQLiteDB.Tablet_LastRecsP.insertData(doc_det);
            }
            DocsDataList = SQLiteDB.RecDocDetT.getByDocNo(DocNo);

            // Each cheque row carries its own value in CVALUE, while DOCVALUE is the whole
            // converted receipt total. Cash 100 plus cheques of 20 and 30 at rate 1 gives both
            // rows a DOCVALUE of 150.
            for (int i = 0 ; i < DocsDataList.size() ;i++){
                String[] dd = DocsDataList.get(i);
                ContentValues doc_det = new ContentValues();
                doc_det.put("DOCNO", DocNo);
                doc_det.put("ACCOUNTID", CUSTOMER);
                doc_det.put("DOCDATE", today);
                doc_det.put("CURID", cur_id);
                doc_det.put("DOCVALUE", doc_total);
                doc_det.put("CHEQUENO", dd[4]);
                doc_det.put("CDATE",dd[1]);
                doc_det.put("CBANK",dd[2]);
                doc_det.put("CVALUE",dd[5]);
                doc_det.put("ACCOUNTIDN","صندوق الشيكات\\"+SQLiteDB.CurT.getCurName(cur_id));
                SQLiteDB.Tablet_LastRecsP.insertData(doc_det);

            }
        }else{
            // With autopayment, save_data has already written the receipt, so it is not deleted
            // here.
            if (!autopayment){
                SQLiteDB.RecDocT.delete(DocNo);

            }

        }
    }

    /**
     * Builds the receipt label when autopayment is off and cash plus cheques is positive. The
     * label holds an optional cash row, one row per cheque with value, due date and number, then a
     * rule, the total and the currency name. In every other case it returns an empty string.
     */
    public String recdoc_data(){
        Cursor cursor = SQLiteDB.RecDocT.getByDocNo(DocNo);
        // getDouble is called without a move, so a non-null cursor must already be on the receipt
        // row.
        if (cursor != null){
            double docv =Config.toDouble(""+cursor.getDouble(cursor.getColumnIndex("DocValue")));
            double cheks_total = Config.toDouble(SQLiteDB.RecDocDetT.getTotalByDocNo(DocNo));
            double doc_total = docv  +cheks_total ;
            if (!autopayment  && doc_total > 0 ){

                DocsDataList = SQLiteDB.RecDocDetT.getByDocNo(DocNo);

                double doc_value = Config.toDouble(""+cursor.getDouble(cursor.getColumnIndex("DocValue")));
                cheks_total = Config.toDouble(SQLiteDB.RecDocDetT.getTotalByDocNo(DocNo));
                doc_total = doc_value  +cheks_total ;

                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                dateFormat.format(date);


                // This local CUSTOMER hides the field and holds the customer's name from the
                // invoice cursor `data`, not the account id.
                String CUSTOMER = data.getString(data.getColumnIndex("NAME"));

                int CUSTOMER_L = CUSTOMER.length();
                int CNlen = 400 - (CUSTOMER_L * 10);

                String uname = Config.getUName(this);
                int uname_l = uname.length();
                int unamelen = 430 - (uname_l * 10);
                String zplcode = "^PA0,1,1,1^FWN,1" + Config.getPrintHeader(getBaseContext()) +

                        "^FWN,1 " + //Start
                        "^FWN,1 ^FO450,330" + "^A1N30,30" + //Doc Name
                        "^FD" + " مستند قبض" +
                        " \u200F " +
                        "^FS\n" + // Stop
                        "^FWN,0 ^FO20,370" + "^A1N25,25" + //Doc Number
                        "^FD" + " No:" + DocNo + "\u200F " +
                        "^FS\n" + // Stop
                        "^FWN,1 ^FO530,410" +"^A1N25,25"+
                        "^FD" + "مقبوض من: " + CUSTOMER + "\u200F " +
                        "^FS\n" + // Stop


                        "^FO490,450"+"^A1N25,25"+
                        "^FD" + "المندوب: "+uname + "\u200F " +
                        "^FS\n"  + // Stop


                        "^FWN,0 ^FO20,440"+"^A1N20,20"+ //Date
                        "^FD" + cursor.getString(cursor.getColumnIndex("DocDATE")) + "\u200F " +
                        "^FS\n"+ // Stop
                        "^FO20,460"+"^A1N20,20"+  //Time
                        "^FD" + cursor.getString(cursor.getColumnIndex("DocTime")) + "\u200F " +
                        "^FS\n"+ //REC DOC TABEL
                        "^FO20,490" +"^A1N22,22"+
                        "^FD" + "المبلغ "+
                        "\u200F" +
                        "^FS" + // Stop

                        "^FO130,490" +"^A1N22,22"+
                        "^FD" + "ت.استحقاق "+
                        "\u200F" +
                        "^FS" + // Stop

                        "^FO260,490" +"^A1N22,22"+
                        "^FD" + "رقم الشيك "+
                        "\u200F" +
                        "^FS" + // Stop

                        "^FO390,490" +"^A1N22,22"+
                        "^FD" + "البيان"+
                        "\u200F" +
                        "^FS" + // Stop

                        "^FO0,510" +"^A1N10,10"+
                        "^FD" + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+
                        " " +
                        "^FS";// Stop

                // The cash row sits 35 below the header rule, and each cheque adds 30: fields 20
                // down, then a rule 10 below them. Cash plus one cheque puts rows at 545 and 565
                // and the rule at 575. The closing rule falls at 595, the total at 615, the
                // currency at 645, and ^LL is 695.
                int start = 510;

                if (doc_value > 0) {
                    start += 35;
                    // The cash amount is appended as a raw double, for example 100.0, with no
                    // rounding.
                    zplcode += "^FO20," +start +"^A1N22,22"+
                            "^FD" + doc_value +" "+
                            "\u200F" +
                            "^FS";// Stop
                    zplcode += "^FO130," +start +"^A1N22,22"+
                            "^FD" + " "+
                            " \u200F" +
                            "^FS";// Stop
                    zplcode += "^FO260," +start +"^A1N22,22"+
                            "^FD" + " "+
                            "\u200F" +
                            "^FS";// Stop
                    zplcode += "^FO390," +start +"^A1N22,22"+
                            "^FD" + "صندوق نقدي "+
                            "\u200F" +
                            "^FS";// Stop

                }




                for (int x = 0 ;x < DocsDataList.size() ;x++){
                    String[] d = DocsDataList.get(x);
                    start+=20;
                    zplcode += "^FO20," +start +"^A1N22,22"+
                            "^FD" + d[5] +" "+
                            "\u200F" +
                            "^FS";// Stop
                    zplcode += "^FO130," +start +"^A1N22,22"+
                            "^FD" + d[1]+
                            " \u200F" +
                            "^FS";// Stop
                    zplcode += "^FO260," +start +"^A1N22,22"+
                            "^FD" +d[4] +
                            "\u200F" +
                            "^FS";// Stop
                    zplcode += "^FO390," +start +"^A1N22,22"+
                            "^FD" + "صندوق الشيكات "+
                            "\u200F" +
                            "^FS";// Stop
                    start = start + 10;

                    zplcode += "^FO0," +start+"^A1N10,10"+
                            "^FD" + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+
                            " " +
                            "^FS";// Stop

                }
                start += 20;
                zplcode += "^FO0," +start+"^A1N10,10"+
                        "^FD" + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+
                        " " +
                        "^FS";// Stop

                start+=20;
                // The total is also a raw double: cash plus the cheque total, in the receipt
                // currency.
                zplcode += "^FO20," +start +"^A1N22,22"+
                        "^FD" + "المجموع: "+doc_total +
                        " \u200F" +
                        "^FS";// Stop

                // The printed currency is the receipt's stored CurID.
                String cur_id = cursor.getString(cursor.getColumnIndex("CurID"));
                start += 30;
                zplcode += "^FO20," +start +"^A1N22,22"+
                        "^FD" + "العملة: "+
                        SQLiteDB.CurT.getCurName(cur_id) +
                        " \u200F" +
                        "^FS";// Stop

                start +=50;
                // Same ^XA, ^CI28, ^CW1 and ^LL prefix as the invoice label, added once the final
                // height is known.
                zplcode = "^XA" +
                        "^CI28"+
                        "^CW1,E:TT0003M_.TTF^LL" + start +
                        "^FS" + zplcode;
                zplcode += "^XZ";
                return zplcode;
            }



        }

        // Reached when the cursor is null, autopayment is on or nothing was received.
        return "";
    }

    /**
     * Background counterpart of printRecDoc. It reads `data`, the receipt rows and autopayment
     * from the worker thread, and only IOException is caught and logged.
     */
    class PrintRecDocTask extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... params) {

            MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(getBaseContext());
            blutoothAdapter.findBT();
            try {

                blutoothAdapter.openBT();
                try {
                    blutoothAdapter.sendData(recdoc_data());
                } finally {
                    blutoothAdapter.closeBT(2000);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
