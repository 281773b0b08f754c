/*
 * Shows one stored receipt document, found by the DocNo passed in the launching intent, and lets
 * the user change its cash value and currency and add, edit or delete the cheques attached to it,
 * all through the SQLiteDB table helpers. onCreate reads the header row into cursor, fills the
 * currency spinner and wires the listeners. Each cash or currency change calls save(), which
 * writes the header back and recomputes the converted total. pripairListview() runs from onResume
 * and after each cheque change, and reloads DataList and the totals. Saving from the menu or the
 * back key goes through the saveDoc() dialog, whose buttons call save_data() to post the document
 * to the account balance, the account statement and the recent receipts table, and can also call
 * print() to send a ZPL label to a Bluetooth printer; a back press without a positive cash value
 * deletes the document instead.
 */
package com.elsavex.arabiload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.MyBlutoothAdapter;
import com.elsavex.arabiload.Adapters.SQLiteDB;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Screen state lives in fields because the anonymous listeners set up in onCreate and
 * onOptionsItemSelected read it long after those methods return.
 */
public class EditRecDocActivity extends AppCompatActivity {
    /**
     * Document number taken from the intent extra "DocNo"; every query, update and delete in this
     * class is keyed on it.
     */
    public String DocNo ;
    /**
     * Cheque rows of this document as string arrays. Index 0 is the serial used to read, update or
     * delete a row, and indexes 1, 2, 4 and 5 are shown and stored as date, bank, cheque number
     * and amount. pripairListview() fills it, so it is null until onResume first runs.
     */
    List<String[]> DataList ;
    /**
     * Header row of the document, read once in onCreate and read again in save_data() and print()
     * for AccountID, CUSTID, DocDATE and DocTime, so it is not closed here.
     */
    Cursor cursor ;
    ListView Cheks_list ;
    TextView cheks_total;
    TextView cust_name;
    TextView docvalue_equal;
    EditText DocValue;
    TextView doc_total_value;
    /**
     * Bank IDs and names are loaded as parallel lists whenever a cheque dialog opens; position i
     * in one matches position i in the other, which is how the bank spinner and the bank_id text
     * are kept in step.
     */
    List<String> BankIDList ;
    List<String> BankList ;
    Spinner curid_spinner;
    /**
     * Parallel currency lists: the spinner shows CurList, and the selected position is looked up
     * in CurIDList to get the ID stored on the document.
     */
    List<String> CurIDList;
    List<String> CurList;

    /**
     * Builds the screen from the stored document. The currency adapter has to be set before the
     * stored currency is selected, because setSelection works on the adapter's positions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_rec_doc);
        cheks_total = (TextView) findViewById(R.id.cheks_total);

        Cheks_list = (ListView) findViewById(R.id.listview);
        // getExtras() is read without a null check, so the activity needs to be started with
        // extras that hold DocNo.
        DocNo = getIntent().getExtras().getString("DocNo");


        // pripair header
        cust_name = (TextView) findViewById(R.id.cust_name);

            // Each SQLiteDB table helper is given a context through setHelper before it is
            // queried; the same pattern comes before table access throughout the class.
            SQLiteDB.RecDocT.setHelper(this);


        // The cursor is read below with no move call, so getByDocNo has to return it already
        // placed on the document's row.
        cursor = SQLiteDB.RecDocT.getByDocNo(DocNo);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toobar);
        toolbar.setTitle("مستند قبض");
        toolbar.setBackgroundResource(R.color.nav_green);

        // AccountID is read as a double and joined to an empty string, so an ID of 5 reaches
        // getNameByID as the text "5.0".
        cust_name.setText(SQLiteDB.AccountT.getNameByID( "" + cursor.getDouble(cursor.getColumnIndex("AccountID"))));
        docvalue_equal = (TextView) findViewById(R.id.docvalue_rqual);

        // The up arrow takes the same path as the back key, so leaving this way can either open
        // the save dialog or delete the document.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     onBackPressed();
                                                 }
                                             }
        );
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        DocValue = (EditText) findViewById(R.id.DocValue);
        doc_total_value = (TextView) findViewById(R.id.doc_total_value);
        curid_spinner = (Spinner) findViewById(R.id.curid_spinner);
        // The ID and name lists come from separate calls on the same table and are used as
        // parallel lists indexed by spinner position.
        SQLiteDB.CurT.setHelper(this);
        CurIDList = SQLiteDB.CurT.getListID();
        CurList = SQLiteDB.CurT.getListName();

        SQLiteDB.CurT.setHelper(this);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, CurList );
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        curid_spinner.setAdapter(dataAdapter);



        // The stored value is set before the TextWatcher below is attached, so loading it does not
        // trigger save().
        DocValue.setText(cursor.getString(cursor.getColumnIndex("DocValue")));
        // Whether focus is gained or lost, the caret moves to the end of the text.
        DocValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                DocValue.setSelection(DocValue.getText().length());
            }
        });

        // The stored CurID is turned into its position in CurIDList, which is also its position in
        // the adapter's CurList; indexOf gives -1 when the ID is not listed.
        curid_spinner.setSelection(CurIDList.indexOf(cursor.getString(cursor.getColumnIndex("CurID"))));

        // Every currency selection writes the header back through save(), which also recomputes
        // the converted total with the new currency's value.
        curid_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                save();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Each edit of the cash value is saved at once and the totals are redrawn.
        DocValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // save() runs first and writes the new value and currency. The block below
                // refreshes the cheque total, the document total and the converted total only when
                // the value is not negative.
                save();
                if (Config.toDouble(DocValue.getText().toString()) >= 0) {
                    SQLiteDB.RecDocDetT.setHelper(getBaseContext());


                    // Example: cheques summing to 300 and a cash value of 200 give a total of 500;
                    // with a currency value of 1.5 for the selected position in CurIDList, the
                    // converted figure shown is 750.
                    cheks_total.setText(SQLiteDB.RecDocDetT.getTotalByDocNo("" + DocNo));
                    double total = Config.toDouble(SQLiteDB.RecDocDetT.getTotalByDocNo("" + DocNo))  ;
                    total = total + Config.toDouble(DocValue.getText().toString());
                    doc_total_value.setText("" + total);
                    double cur_value = SQLiteDB.CurT.getCurValue(CurIDList.get(curid_spinner.getSelectedItemPosition())) ;
                    double docvalue_eqal = total * cur_value;
                    docvalue_equal.setText(Config.getValueDecemal("" + docvalue_eqal));
                }
            }
        });


        // Tapping a cheque opens an edit dialog filled from its stored row. The tapped position
        // indexes DataList, which matches the rows shown because the adapter was built from that
        // same list.
        Cheks_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Column 0 is the serial that identifies the cheque for the read, update and
                // delete calls below.
                final String ChekSerial = DataList.get(position)[0];
                SQLiteDB.RecDocDetT.setHelper(getBaseContext());
                Cursor data = SQLiteDB.RecDocDetT.getBySerial(ChekSerial);
                final Dialog dialog = new Dialog(EditRecDocActivity.this);

                View view2 = getLayoutInflater().inflate(R.layout.dialog_edit_doc_det, null);

                final EditText chek_note = (EditText) view2.findViewById(R.id.Notes);
                final EditText chek_debit = (EditText) view2.findViewById(R.id.Debit);
                final EditText chek_no = (EditText) view2.findViewById(R.id.Cheque_ChequeNo);
                final EditText bank_id = (EditText) view2.findViewById(R.id.bank_id);
                final EditText bank_branch_id = (EditText) view2.findViewById(R.id.bank_branch_id);


                 final Spinner bank_spinner = (Spinner) view2.findViewById(R.id.Cheque_CBank);
                final Spinner dateDay = (Spinner) view2.findViewById(R.id.Cheque_dateDay);
                final Spinner dateMonth = (Spinner) view2.findViewById(R.id.Cheque_dateMonth);
                final Spinner dateYear = (Spinner) view2.findViewById(R.id.Cheque_dateYear);


                // Each of these four focus listeners moves the caret to the end of its own field.
                chek_debit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        chek_debit.setSelection(chek_debit.getText().length());
                    }
                });

                chek_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        chek_no.setSelection(chek_no.getText().length());
                    }
                });

                bank_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        bank_id.setSelection(bank_id.getText().length());
                    }
                });

                bank_branch_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        bank_branch_id.setSelection(bank_branch_id.getText().length());
                    }
                });




                // The dialog fields are filled from the detail cursor, which, like the header
                // cursor, is read without a move call.
                chek_note.setText(data.getString(data.getColumnIndex("Notes")));
                chek_debit.setText(data.getString(data.getColumnIndex("Debit")));
                chek_no.setText(data.getString(data.getColumnIndex("Cheque_ChequeNo")));

                data.getString(data.getColumnIndex("Cheque_CBank"));
                data.getString(data.getColumnIndex("Cheque_CBankBranch"));

                Resources dayResources = EditRecDocActivity.this.getResources();
                String[] R_day = dayResources.getStringArray(R.array.days);
                // This adapter is used only for getPosition, to turn the stored day into an index
                // in R.array.days. The index is then applied to the dateDay spinner, so it is
                // right only if that spinner lists the same values in the same order. A stored day
                // of 7 is looked up as "7", and getPosition gives -1 when no entry matches
                // exactly.
                ArrayAdapter<String> adapter_day = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_list_item_1, R_day);
                dateDay.setSelection(adapter_day.getPosition(""+data.getInt(data.getColumnIndex("Cheque_CDATE_D"))));

                Resources monthResources = EditRecDocActivity.this.getResources();
                String[] R_month = monthResources.getStringArray(R.array.month);
                ArrayAdapter<String> adapter_month = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_list_item_1, R_month);
                // Month and year use the same lookup, each against its own array.
                dateMonth.setSelection(adapter_month.getPosition(""+data.getInt(data.getColumnIndex("Cheque_CDATE_M"))));

                String[] R_year = EditRecDocActivity.this.getResources().getStringArray(R.array.years);
                ArrayAdapter<String> adapter_year = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_list_item_1, R_year);
                dateYear.setSelection(adapter_year.getPosition(""+data.getInt(data.getColumnIndex("Cheque_CDATE_Y"))));

                SQLiteDB.BankT.setHelper(getBaseContext());
                // The bank lists are reloaded on every dialog open and replace the fields, so the
                // spinner listener below reads the lists of the latest dialog.
                BankIDList = SQLiteDB.BankT.getListID();
                BankList = SQLiteDB.BankT.getListName();

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_spinner_item, BankList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                bank_spinner.setAdapter(dataAdapter);
                bank_spinner.setBackgroundResource(R.color.colorPrimaryDark);

                // Choosing a bank copies its ID into bank_id; the text watcher added further down
                // works the other way, so the two controls follow each other.
                bank_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String BankNum = BankIDList.get(position);
                        bank_id.setText(BankNum);
                        bank_id.setSelection(bank_id.getText().length());
                    }

                    @Override
                   public void onNothingSelected(AdapterView<?> parent) {

                    }
               });


                // The stored bank is selected and its ID written into bank_id before the watcher
                // is attached, so this setup does not feed back into the spinner.
                bank_spinner.setSelection(BankIDList.indexOf(data.getString(data.getColumnIndex("Cheque_CBank"))));
                bank_id.setText(data.getString(data.getColumnIndex("Cheque_CBank")));
                bank_id.setSelection(bank_id.getText().length());
                bank_id.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typing an ID selects the matching bank; indexOf gives -1 for an ID that
                        // is not in BankIDList.
                        bank_spinner.setSelection(BankIDList.indexOf(bank_id.getText().toString()));
                    }
                });





                bank_branch_id.setText(data.getString(data.getColumnIndex("Cheque_CBankBranch")));
                // The detail cursor is closed once its values have been copied into the dialog
                // fields.
                data.close();


                dialog.setTitle("تعديل شيك");
                dialog.setContentView(view2);
                // The window attributes are copied, set to full screen width and centred, then
                // written back so the dialog uses them.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(lp);

                Button btn_save = (Button)view2.findViewById(R.id.btn_save);

                Button btn_delete = (Button)view2.findViewById(R.id.btn_del);
                Button btn_cancel = (Button)view2.findViewById(R.id.btn_cancel);

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Delete removes the cheque by serial and rebuilds the list and totals before the
                // dialog closes.
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //open db
                        SQLiteDB.RecDocDetT.setHelper(getBaseContext());
                        SQLiteDB.RecDocDetT.deleteBySerial(ChekSerial);
                        pripairListview();
                        dialog.dismiss();
                    }
                });
                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The values are gathered before validation, and this ContentValues is
                        // written only when every check below passes.
                        String bankid = bank_id.getText().toString();
                        String branchid = bank_branch_id.getText().toString();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("DocNo",DocNo);
                        contentValues.put("Notes",chek_note.getText().toString());
                        contentValues.put("Debit",chek_debit.getText().toString());
                        contentValues.put("Cheque_CBank",bankid);
                        contentValues.put("Cheque_CBankBranch",branchid);
                        contentValues.put("Cheque_CDATE_D",dateDay.getSelectedItem().toString());
                        contentValues.put("Cheque_CDATE_M",dateMonth.getSelectedItem().toString());
                        contentValues.put("Cheque_CDATE_Y",dateYear.getSelectedItem().toString());
                        contentValues.put("Cheque_ChequeNo",chek_no.getText().toString());
                        boolean error = false;

                        // All three checks run even after one fails, so each bad field shows its
                        // own error. An amount below 1, a bank ID below 1 or an empty cheque
                        // number keeps the dialog open.
                        if (Config.toDouble(chek_debit.getText().toString()) < 1) {
                            error = true;
                            chek_debit.setError("مبلغ الشيك خطأ");
                        }
                        if (Config.toInt(bank_id.getText().toString()) < 1) {
                            error = true;
                            bank_id.setError("رقم البنك خطأ");
                        }
                        if (chek_no.getText().length() < 1) {
                            error = true;
                            chek_no.setError("رقم الشيك خطأ");
                        }

                        if (!error) {

                            //open db
                            SQLiteDB.RecDocDetT.setHelper(getBaseContext());
                            // The row is updated by its serial, then the list and totals are
                            // rebuilt from the database.
                            SQLiteDB.RecDocDetT.update(contentValues,ChekSerial);

                            dialog.dismiss();
                            pripairListview();
                        }

                    }
                });
                dialog.show();


            }
        });

    }

    /**
     * Writes the cash value and selected currency to the header row and refreshes the converted
     * total. A negative value only puts an error on the field and writes nothing. The total is the
     * stored cheque sum plus the cash value, times the currency value, so cheques of 300, cash of
     * 200 and a value of 1.5 show 750.
     */
    private void save(){
        if (Config.toDouble(DocValue.getText().toString()) < 0) {
            DocValue.setError("القيمة المدخله غير صحيحه");

        } else {
            String cur_id = CurIDList.get(curid_spinner.getSelectedItemPosition());

            ContentValues contentValues = new ContentValues();
            contentValues.put("CurID", cur_id);
            contentValues.put("DocValue", DocValue.getText().toString());
            SQLiteDB.RecDocT.setHelper(this);
            // The update is keyed by the document number turned into a string.
            SQLiteDB.RecDocT.update(contentValues, "" + DocNo);


            double total = Config.toDouble(SQLiteDB.RecDocDetT.getTotalByDocNo("" + DocNo))  ;
            total = total + Config.toDouble(DocValue.getText().toString());

            double cur_value = SQLiteDB.CurT.getCurValue(CurIDList.get(curid_spinner.getSelectedItemPosition())) ;
            double docvalue_eqal = total * cur_value;
            docvalue_equal.setText(Config.getValueDecemal("" + docvalue_eqal));

        }
    }



    /**
     * The cheque list is built here rather than in onCreate. Because onResume follows onCreate,
     * the list is filled on first start, and it is refreshed each time the activity returns to the
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pripairListview();
    }

    /**
     * Inflates the menu whose save, add-cheque and delete items are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_doc,menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Reloads the cheque rows and all totals for this document and replaces the list adapter. The
     * cheque total is shown as the text returned by getTotalByDocNo. The document total adds the
     * parsed cash value to that sum, and the converted figure multiplies the result by the
     * selected currency's value. DataList is replaced here, and both the click handler and the
     * adapter read it by position.
     */
    public void pripairListview(){
        SQLiteDB.RecDocDetT.setHelper(this);

        cheks_total.setText(SQLiteDB.RecDocDetT.getTotalByDocNo("" + DocNo));
        double total = Config.toDouble(SQLiteDB.RecDocDetT.getTotalByDocNo("" + DocNo))  ;
        total = total + Config.toDouble(DocValue.getText().toString());
        double cur_value = SQLiteDB.CurT.getCurValue(CurIDList.get(curid_spinner.getSelectedItemPosition())) ;
        double docvalue_eqal = total * cur_value;
        docvalue_equal.setText(Config.getValueDecemal("" + docvalue_eqal));


        doc_total_value.setText("" + total);

        DataList = SQLiteDB.RecDocDetT.getByDocNo(DocNo);

        // super.getView fills R.id.Cheque_CDATE from the array's toString. The override then
        // overwrites that view and fills three more from the entry: index 1 into Cheque_CDATE, 2
        // into BankName, 4 into Cheque_ChequeNo and 5 into Debit.
        ListAdapter listAdapter = new ArrayAdapter<String[]>(this,R.layout.chek_list,R.id.Cheque_CDATE,DataList){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v =  super.getView(position, convertView, parent);
                String[] entry =  DataList.get(position);
                TextView text1 = (TextView) v.findViewById(R.id.Cheque_CDATE);
                TextView text2 = (TextView) v.findViewById(R.id.BankName);

                TextView text4 = (TextView) v.findViewById(R.id.Cheque_ChequeNo);
                TextView text5 = (TextView) v.findViewById(R.id.Debit);

                text1.setText(entry[1]);
                text2.setText(entry[2]);
                text4.setText(entry[4]);
                text5.setText(entry[5]);
                return v ;
            }
        };

        Cheks_list.setAdapter(listAdapter);
    }


    /**
     * Handles the menu and the up arrow. Save opens the saveDoc() dialog, add opens an empty
     * cheque dialog, home runs onBackPressed, and delete asks for confirmation before removing the
     * document; every branch ends by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int rid = item.getItemId();
        if (rid == R.id.menu_add_doc_save) {
            saveDoc();
        }else
        if(rid == R.id.menu_add_doc_det) {
            // The add dialog follows the edit dialog in the click handler, but it starts empty and
            // inserts a new detail row for DocNo instead of updating one.
            final Dialog dialog = new Dialog(this, R.style.MyDialog);

            View view2 = getLayoutInflater().inflate(R.layout.dialog_add_doc_det, null);

            final EditText chek_note = (EditText) view2.findViewById(R.id.Notes);
            final EditText chek_debit = (EditText) view2.findViewById(R.id.Debit);
            final EditText text = (EditText) view2.findViewById(R.id.Cheque_BankAcc);
            final EditText chek_no = (EditText) view2.findViewById(R.id.Cheque_ChequeNo);
            final EditText bank_id = (EditText) view2.findViewById(R.id.bank_id);
            final EditText bank_branch_id = (EditText) view2.findViewById(R.id.bank_branch_id);


            final Spinner bank_spinner = (Spinner) view2.findViewById(R.id.Cheque_CBank);

            // The bank lists are reloaded into the shared fields, which the spinner listener below
            // reads by position.
            SQLiteDB.BankT.setHelper(this);
            BankIDList = SQLiteDB.BankT.getListID();
            BankList = SQLiteDB.BankT.getListName();

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, BankList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bank_spinner.setAdapter(dataAdapter);


            bank_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String BankNum = BankIDList.get(position);
                    bank_id.setText(BankNum);
                    bank_id.setSelection(bank_id.getText().length());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            bank_id.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    bank_spinner.setSelection(BankIDList.indexOf(bank_id.getText().toString()));
                }
            });


            dialog.setTitle("اضافة شيك");
            dialog.setContentView(view2);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);


            Button btn_add = (Button) view2.findViewById(R.id.btn_add);

            Button btn_cancel = (Button) view2.findViewById(R.id.btn_cancel);
            final Spinner dateDay = (Spinner) view2.findViewById(R.id.Cheque_dateDay);
            final Spinner dateMonth = (Spinner) view2.findViewById(R.id.Cheque_dateMonth);
            final Spinner dateYear = (Spinner) view2.findViewById(R.id.Cheque_dateYear);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The fields are checked with the same three rules as the edit dialog, and the row is
            // inserted only when all of them pass.
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Date newDate = new Date();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
                    sdf1.format(newDate);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
                    sdf2.format(newDate);
                    SQLiteDB.RecDocDetT.setHelper(getBaseContext());

                    String bankid = bank_id.getText().toString();
                    String branchid = bank_branch_id.getText().toString();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("DocNo", DocNo);
                    contentValues.put("Notes", chek_note.getText().toString());
                    contentValues.put("Debit", chek_debit.getText().toString());
                    contentValues.put("Cheque_CBank", bankid);
                    contentValues.put("Cheque_CBankBranch", branchid);
                    contentValues.put("Cheque_CDATE_D", dateDay.getSelectedItem().toString());
                    contentValues.put("Cheque_CDATE_M", dateMonth.getSelectedItem().toString());
                    contentValues.put("Cheque_CDATE_Y", dateYear.getSelectedItem().toString());
                    contentValues.put("Cheque_ChequeNo", chek_no.getText().toString());
                    boolean error = false;

                    if (Config.toDouble(chek_debit.getText().toString()) < 1) {
                        error = true;
                        chek_debit.setError("مبلغ الشيك خطأ");
                    }
                    if (Config.toInt(bank_id.getText().toString()) < 1) {
                        error = true;
                        bank_id.setError("رقم البنك خطأ");
                    }
                    if (chek_no.getText().length() < 1) {
                        error = true;
                        chek_no.setError("رقم الشيك خطأ");
                    }

                    if (!error) {

                        // insertData returns the new row id. The confirmation toast shows only
                        // when that id is above 0, but the list is rebuilt and the dialog closed
                        // either way.
                        long id = SQLiteDB.RecDocDetT.insertData(contentValues);


                        if (id > 0) {
                            Toast.makeText(EditRecDocActivity.this, "تم اضافة الشيك بنجاح", Toast.LENGTH_SHORT).show();

                        }
                        pripairListview();
                        dialog.dismiss();

                    }
                }
            });
            dialog.show();

        }else if (rid == android.R.id.home) {
            onBackPressed();
            return  true;
        }
        else if (rid == R.id.menu_delete_doc) {
            // Confirming deletes the document by number and finishes the activity; the negative
            // button has an empty handler, so the dialog just closes.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("حذف سند القبض");
            alert.setMessage("هل انت متاكد من تنفيذ عملية الحذف على سند القبض هذا وجميع السجلات التابعه له؟");

            alert.setNegativeButton("لا", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            alert.setPositiveButton("نعم", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {


                    SQLiteDB.RecDocT.setHelper(getBaseContext());
                    SQLiteDB.RecDocT.delete(""+DocNo);
                    finish();
                }
            });

            alert.show();

         }


        return true;
    }

    /**
     * Decides whether leaving keeps the document. The cash text is parsed as a float, and empty or
     * unparsable text counts as 0. Above 0, the saveDoc() dialog opens and the activity stays
     * until a button there finishes it; at 0 or below, the document is deleted and the activity
     * finishes, which also happens when the document holds only cheques.
     */
    @Override
    public void onBackPressed() {
        float v = 0 ;
        try {
            v =Float.parseFloat(DocValue.getText().toString()) ;
        } catch (NumberFormatException nfe) { }
        if (v>0) {
            saveDoc();
        }else {
            SQLiteDB.RecDocT.setHelper(this);
            SQLiteDB.RecDocT.delete(""+DocNo);
            finish();
            finish();
        }
    }

    /**
     * Shows a dialog with close, save and save-and-print buttons. Each saving button dismisses the
     * dialog and then acts only when the cash value is at least 0: it posts the document with
     * save_data() and finishes, and the print button sends the label between those two steps. A
     * print IOException is logged and does not stop the finish.
     */
    public void saveDoc() {
        final Dialog dialog = new Dialog(this);
        View view2 = getLayoutInflater().inflate(R.layout.dialog_save_rec_doc, null);
        dialog.setTitle("حفظ المستند");
        Button btn_save = (Button)view2.findViewById(R.id.btn_save);
        Button btn_save_close= (Button)view2.findViewById(R.id.btn_save_print);
        Button btn_close = (Button)view2.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Config.toDouble(DocValue.getText().toString()) >= 0) {
                    save_data();
                    finish();
                    finish();
                }
            }
        });
        btn_save_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Config.toDouble(DocValue.getText().toString()) >= 0) {
                    save_data();

                    //print
                    try {
                        print();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    finish();
                    finish();
                }

            }
        });
        dialog.setContentView(view2);
        dialog.show();
    }


    /**
     * Posts the document to the accounts. It marks the header as saved, lowers the customer's
     * balance by the converted document total, adds the converted cheque total to CSUM, writes an
     * account statement entry, and adds one recent-receipt row for the cash part and one for each
     * cheque. The totals are read back from the text views filled by pripairListview() and the
     * cash watcher, so those need to be current before this runs.
     */
    public void save_data(){
        /****************************************************************************/
        /********************************* update ***********************************/
        /****************************************************************************/

        //overwrite balance


        String cur_id = CurIDList.get(curid_spinner.getSelectedItemPosition());



        // Flag and SaveDoc are set to 1, together with the final currency, the cash value and the
        // unconverted total text.
        ContentValues contentValues = new ContentValues();
        contentValues.put("CurID", cur_id);
        contentValues.put("Flag", 1);
        contentValues.put("DocValue", DocValue.getText().toString());
        contentValues.put("DocTotal", doc_total_value.getText().toString());
        contentValues.put("SaveDoc",1);
        SQLiteDB.RecDocT.setHelper(EditRecDocActivity.this);



        double cur_value = SQLiteDB.CurT.getCurValue(cur_id) ;



        // The customer comes from the header cursor read in onCreate. Its account row supplies the
        // balance and CSUM updated below.
        int customerID = cursor.getInt(cursor.getColumnIndex("AccountID"));


        SQLiteDB.AccountT.setHelper(this);
        Cursor d = SQLiteDB.AccountT.getByIDCursor("" + customerID);

        // The account cursor is read without a move call, like the other cursors here.
        Double Balance = d.getDouble(d.getColumnIndex("AACCBALANCE"));
        Double doc_total = 0.0,cash_value =0.0,doc_chek_total = 0.0;
        try {
            doc_total = Double.parseDouble(doc_total_value.getText().toString());
        } catch(NumberFormatException nfe) {
            doc_total = 0.0 ;
        } catch(Exception ee) {
            doc_total = 0.0 ;
        }
        try {
            cash_value = Double.parseDouble(DocValue.getText().toString());
        } catch(NumberFormatException nfe) {
            cash_value = 0.0 ;
        } catch(Exception ee) {
            cash_value = 0.0 ;
        }
        // Only the document total is converted; cash_value stays in the document's currency. A
        // total of 500 with a currency value of 1.5 becomes 750.
        doc_total = doc_total * cur_value;
        try {
            doc_chek_total = Double.parseDouble(cheks_total.getText().toString());
        } catch(NumberFormatException nfe) {
            doc_chek_total = 0.0 ;
        } catch(Exception ee) {
            doc_chek_total = 0.0 ;
        }
        // Continuing the example, a balance of 1000 becomes 250, and a cheque total of 300 adds
        // 450 to CSUM.
        Double CSum = d.getDouble(d.getColumnIndex("CSUM"));
        CSum = CSum + (doc_chek_total * cur_value);
        Balance = Balance - doc_total ;

        // The header is updated only after the account's old values have been read; the account
        // row then gets the new balance and CSUM.
        SQLiteDB.RecDocT.update(contentValues, "" + DocNo);

        ContentValues contentValues2 = new ContentValues();
        contentValues2.put("AACCBALANCE", Balance);
        contentValues2.put("CSUM", CSum);
        SQLiteDB.AccountT.update(contentValues2, "" + customerID);

        // appendChekesToTabel is given the document number once the header and account rows have
        // been updated.
        SQLiteDB.RecDocT.appendChekesToTabel("" + DocNo);

        //create and write entry to Acc_stat
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String today = dateFormat.format(date);
        ContentValues ContentVals = new ContentValues();


        // The statement entry credits the converted total and records the new balance, the
        // document number, and the currency's name rather than its ID.
        ContentVals.put("RACCOUNTID", customerID);
        ContentVals.put("ABALANCE", Balance);
        ContentVals.put("ADEBIT", 0);
        ContentVals.put("ACREDIT", doc_total);
        ContentVals.put("TDATE", dateFormat.format(date));
        ContentVals.put("DOCCLASSN", "قبض");
        ContentVals.put("DOCID", DocNo);
        ContentVals.put("CURIDN", CurList.get(curid_spinner.getSelectedItemPosition()));

        SQLiteDB.Acc_Stat.insertData(ContentVals);


        // The cash amount is parsed again to decide whether a cash row is written. Text that does
        // not parse as a double falls back to an integer parse and then to 0, and any other
        // exception gives 0.
        double cashAmount;
        try {
            cashAmount = Double.parseDouble(DocValue.getText().toString());
        } catch (NumberFormatException nfe) {
            cashAmount =0.0;
            int cashInt = 0;
            try {
                cashInt = Integer.parseInt(DocValue.getText().toString());

                      cashAmount = cashAmount + cashInt;
            } catch (NumberFormatException nfe2) { }
        }
         catch(Exception ee) {
            cashAmount =0.0;
        }

        // A cash row is added only for a positive amount. Its DOCVALUE is the unconverted cash
        // value, and its cheque fields are empty strings.
        if (cashAmount > 0) {
            ContentValues contentValues1 = new ContentValues();
            contentValues1.put("DOCNO", DocNo);
            contentValues1.put("ACCOUNTID", customerID);
            contentValues1.put("DOCDATE", today);
            contentValues1.put("CURID", CurIDList.get(curid_spinner.getSelectedItemPosition()));
            contentValues1.put("DOCVALUE", cash_value);
            contentValues1.put("CHEQUENO", "");
            contentValues1.put("CDATE", "");
            contentValues1.put("CBANK", "");
            contentValues1.put("CVALUE", DocValue.getText().toString());
            contentValues1.put("ACCOUNTIDN", "صندوق نقدي\\" + CurList.get(curid_spinner.getSelectedItemPosition()));
            SQLiteDB.Tablet_LastRecsP.insertData(contentValues1);
        }


        ////////////////////////////////////////////////
        /************************ details ************/
        ////////////////////////////////////////////////
        DataList = SQLiteDB.RecDocDetT.getByDocNo(DocNo);
        // One row per cheque is written from the freshly reloaded DataList, using index 4 as
        // cheque number, 1 as date, 2 as bank and 5 as amount. Each row carries the converted
        // document total as DOCVALUE.
        for (int i=0;i<DataList.size();i++) {
            String[] dd = DataList.get(i);
            ContentValues contentValues1 = new ContentValues();
            contentValues1.put("DOCNO", DocNo);
            contentValues1.put("ACCOUNTID", customerID);
            contentValues1.put("DOCDATE", today);
            contentValues1.put("CURID", CurIDList.get(curid_spinner.getSelectedItemPosition()));
            contentValues1.put("DOCVALUE", doc_total);
            contentValues1.put("CHEQUENO", dd[4]);
            contentValues1.put("CDATE", dd[1]);
            contentValues1.put("CBANK", dd[2]);
            contentValues1.put("CVALUE", dd[5]);
            contentValues1.put("ACCOUNTIDN", "صندوق الشيكات\\" + CurList.get(curid_spinner.getSelectedItemPosition()));
            SQLiteDB.Tablet_LastRecsP.insertData(contentValues1);
        }
    }

    /**
     * Builds a ZPL label for the receipt and sends it to a Bluetooth printer. Fields are placed
     * with ^FO x,y and written in font 1 between ^FD and ^FS, and each text ends with the U+200F
     * right-to-left mark. The account name, customer number, date and time come from the header
     * cursor, so that cursor must still be open.
     */
    public void print() throws IOException {
        DataList = SQLiteDB.RecDocDetT.getByDocNo(DocNo);

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        dateFormat.format(date);
        // The account name is looked up with AccountID read as an int, so an ID of 5 is sent as
        // "5".
        String AccName = SQLiteDB.AccountT.getNameByID("" + cursor.getInt(cursor.getColumnIndex("AccountID")));

        // The body starts with ^PA and the shared header from Config.getPrintHeader. The title,
        // document number, customer, salesman, date, time and four column headings at x 20, 130,
        // 260 and 390 follow at fixed y positions up to 510, and the rows below reuse those x
        // columns.
        String zplcode = "^PA0,1,1,1" + Config.getPrintHeader(getBaseContext())
                + "^FO200,330^A1N30,30^FD"+
        "مستند قبض "+"\u200f"+
        "^FS" +
        "^FO280,370^A1N25,25^FD "+
        "مستند قبض رقم: "+DocNo+"\u200f"+
        " ^FS\n" +
        "^FO450,410^A1N25,25^FD"+
        "مقبوض من: "+"\u200f"+
        " ^FS\n" +
        "^FO200,410^A1N25,25^FD"+
        AccName +
        "\u200f"+
        " ^FS\n" +
        "^FO10,410^A1N25,25^FD"+
        "No: "+"\u200f"+
        " ^FS\n" +
        "^FO60,410^A1N25,25^FD"+
                cursor.getString(cursor.getColumnIndex("CUSTID"))+"\u200f" +
        " ^FS\n" +
        "^FO490,450^A1N25,25^FD"+
        "المندوب: "+"\u200f"+
        " ^FS\n" +
        "^FO250,450^A1N25,25^FD"+
                Config.getUName(this) +"\u200f"+
        " ^FS\n" +
        "^FO5,440^A1N25,25^FD"+
                cursor.getString(cursor.getColumnIndex("DocDATE"))+"\u200f" +
        " ^FS\n" +
        "^FO5,460^A1N25,25^FD"+
                cursor.getString(cursor.getColumnIndex("DocTime"))+"\u200f" +
        " ^FS\n" +
        "^FO20,490^A1N22,22^FD"+
        "المبلغ "+"\u200f"+
        "^FS" +
        "^FO130,490^A1N22,22^FD"+
        "ت.استحقاق "+"\u200f"+
        "^FS" +
        "^FO260,490^A1N22,22^FD"+
        "رقم الشيك "+"\u200f"+
        "^FS" +
        "^FO390,490^A1N22,22^FD"+
        "البيان"+"\u200f"+
                "^FS" +
        "^FO0,510^A1N10,10^FD"+
        "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"
       + " ^FS";


        // lineNum is the y position, in printer dots, of the row being drawn; each block moves it
        // down before drawing. With cash and two cheques, the rows land at 545, 565 and 585. The
        // closing line then sits at 605, the total at 625 and the currency at 655, and the label
        // length becomes 705.
        int lineNum = 510 ;


        // The cash row is printed whenever the cash text is not empty, even for a value of 0, and
        // it sits 35 dots below the headings.
        if (DocValue.getText().toString().length() > 0) {
            lineNum = lineNum + 35;
            zplcode += "^FO20," + lineNum + "^A1N22,22^FD"
                    + Config.getValueDecemal(DocValue.getText().toString()) + " " + "\u200f"
                    + "^FS";
            zplcode = zplcode + "^FO130," + lineNum + "^A1N22,22^FD" + "  " + "\u200f"
                    + "^FS";
            zplcode = zplcode + "^FO260," + lineNum + "^A1N22,22^FD" + " " + "\u200f"
                    + "^FS";
            zplcode = zplcode + "^FO390," + lineNum + "^A1N22,22^FD" + "صندوق نقدي "
                    + "\u200f" + "^FS";
        }



        // Each cheque adds a row 20 dots lower, with amount, date and cheque number in the heading
        // columns and a fixed label in the last column.
        for (int x=0;x<DataList.size();x++){
            String[] d = DataList.get(x);
            lineNum = lineNum + 20 ;
            zplcode = zplcode +
                    "^FO20,"+lineNum+"^A1N22,22^FD"+
                    d[5] +" "+"\u200f"+
                    "^FS" +
                    "^FO130,"+lineNum+"^A1N22,22^FD"+
                    d[1] +" "+"\u200f"+
                    "^FS" +
                    "^FO260,"+lineNum+"^A1N22,22^FD"+
                    d[4]+"\u200f"+
                    "^FS" ;
                    zplcode = zplcode +
                    "^FO390,"+lineNum+"^A1N22,22^FD"+
                            "صندوق الشيكات "+"\u200f"+
                            "^FS" ;

        }
        lineNum = lineNum + 20 ;

        zplcode = zplcode +
        "^FO0,"+lineNum+"^A1N10,10^FD"+
        "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"
                + " ^FS" ;
        // The printed total is the text of doc_total_value, the unconverted total, and the
        // currency name is printed 30 dots below it.
        lineNum = lineNum + 20 ;
        zplcode = zplcode +
                "^FO20,"+lineNum+"^A1N22,22^FD"+
                "المجموع: " +doc_total_value.getText().toString()+" "+"\u200f"+
                "^FS" ;
        String cur_id = CurIDList.get(curid_spinner.getSelectedItemPosition());

        lineNum = lineNum + 30 ;
        zplcode = zplcode +
                "^FO20,"+lineNum+"^A1N22,22^FD"+
                "العملة: " +SQLiteDB.CurT.getCurName( cur_id )+" "+"\u200f"+
                "^FS" ;

        lineNum = lineNum + 50 ;
        // The header goes in front last because ^LL, the label length, needs the final lineNum.
        // ^CI28 selects UTF-8, and ^CW1 maps font 1, used by every ^A1N field, to the TrueType file
        // on the printer.
        String header = "^XA^CI28^CW1,E:TT0003M_.TTF^LL" + lineNum+"^FS";
        zplcode = header + zplcode;
        zplcode = zplcode +
        "^XZ" ;

        // The printer is found and opened before the label is sent, and closed afterwards. An
        // IOException raised out of print() goes to saveDoc(), which logs it and still finishes.
        MyBlutoothAdapter myBlutoothAdapter = new MyBlutoothAdapter(this);
        myBlutoothAdapter.findBT();
        myBlutoothAdapter.openBT();
        myBlutoothAdapter.sendData(zplcode);
        myBlutoothAdapter.closeBT(1000);



    }


}
