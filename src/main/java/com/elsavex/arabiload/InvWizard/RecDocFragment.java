/*
 * Shows and edits one receipt document, picked by the host activity's DocNo: a cash value, notes
 * and currency kept in a RecDocT row, plus a list of cheque rows from RecDocDetT. Changes to the
 * value or the currency spinner go through save(), which writes CurID and DocValue back,
 * recomputes the grand total and then calls pripairListview to refresh the totals and the cheque
 * list. Tapping a cheque opens a dialog that updates or deletes that row by its serial and then
 * rebuilds the list the same way. The currency and bank lists and the currency spinner are kept on
 * the parent activity, which must be an InvWizardActivity with DocNo already set when the view is
 * created.
 */
package com.elsavex.arabiload.InvWizard;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.R;

import java.util.List;

public class RecDocFragment extends Fragment {
    /**
     * Set in onCreateView from getActivity(); every later read of DocNo, the ID lists and the
     * currency spinner goes through it.
     */
    public InvWizardActivity parent;
    TextView TVDOCNO;
    TextView cheks_total;
    TextView doc_total_value;
    ListView Cheks_list;

    /**
     * Used only inside onCreateView to fill the fields, and closed there once the stored currency
     * has been selected.
     */
    Cursor cursor;
    EditText DocValue;
    TextView docvalue_equal;
    EditText Notes;
    TextView cust_name;
    /**
     * Cheque rows for this document from RecDocDetT.getByDocNo. Element 0 is the serial used to
     * load, update and delete a row; elements 1, 2, 4 and 5 fill the date, bank name, cheque
     * number and debit views of each list item.
     */
    List<String[]> DataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rec_doc, container, false);


        parent = (InvWizardActivity) getActivity();
        TVDOCNO = (TextView) v.findViewById(R.id.DOCNO);
        // Which document this fragment works on; all reads and writes below are keyed by this
        // value.
        TVDOCNO.setText(parent.DocNo);

        cheks_total = (TextView) v.findViewById(R.id.cheks_total);
        Cheks_list = (ListView) v.findViewById(R.id.listview);

        SQLiteDB.RecDocT.setHelper(getContext());
        cursor = SQLiteDB.RecDocT.getByDocNo(parent.DocNo);


        docvalue_equal = (TextView) v.findViewById(R.id.docvalue_rqual);
        DocValue = (EditText) v.findViewById(R.id.DocValue);
        Notes = (EditText) v.findViewById(R.id.Notes);
        // With autopayment on, the value and notes fields are read-only, but the currency spinner
        // stays enabled and can still trigger save().
        DocValue.setEnabled(!parent.autopayment);
        Notes.setEnabled(!parent.autopayment);

        doc_total_value = (TextView) v.findViewById(R.id.doc_total_value);

        // Kept on the parent so save() and pripairListview can read the selected currency position
        // through it.
        parent.curid_spinner = (Spinner) v.findViewById(R.id.curid_spinner);

        SQLiteDB.CurT.setHelper(getContext());
        // CurIDList and CurList are parallel: the spinner is built from CurList, so spinner
        // position i maps to the currency ID CurIDList.get(i).
        parent.CurIDList = SQLiteDB.CurT.getListID();
        parent.CurList = SQLiteDB.CurT.getListName();
        SQLiteDB.CurT.setHelper(getContext());
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (getContext(), android.R.layout.simple_spinner_item, parent.CurList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        parent.curid_spinner.setAdapter(dataAdapter);


        DocValue.setText(cursor.getString(cursor.getColumnIndex("DocValue")));
        Notes.setText(cursor.getString(cursor.getColumnIndex("Notes")));
        // The stored value and notes are put into the fields before their text watchers are added
        // below, so filling them here does not call save() or write the notes back. The
        // currency listener is added only after the stored currency is selected.
        parent.curid_spinner.setSelection(parent.CurIDList.indexOf(cursor.getString(cursor.getColumnIndex("CurID"))));
        cursor.close();
        // Every selection event, including one the spinner may deliver once it is laid out, runs
        // save(), which also fills the cheque list and the totals.
        parent.curid_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                save();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        DocValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // save() stores the value and refreshes the list; the block below then sets the
                // three total labels again from the database. Example: cheques totalling 300,
                // value 200, currency rate 1.5 give doc_total_value "500.0" and an equivalent of
                // 750, formatted by Config.getValueDecemal.
                save();
                // A negative value skips this refresh and keeps the error that save() put on the
                // field.
                if (Config.toDouble(DocValue.getText().toString()) >= 0) {
                    SQLiteDB.RecDocDetT.setHelper(getContext());
                    cheks_total.setText(SQLiteDB.RecDocDetT.getTotalByDocNo(parent.DocNo));
                    double total = Config.toDouble(SQLiteDB.RecDocDetT.getTotalByDocNo(parent.DocNo));
                    total += Config.toDouble(DocValue.getText().toString());
                    doc_total_value.setText(total + "");
                    double cur_value = SQLiteDB.CurT.getCurValue(parent.CurIDList.get(parent.curid_spinner.getSelectedItemPosition()));
                    double docvalue_eqal = total * cur_value;
                    docvalue_equal.setText(Config.getValueDecemal(docvalue_eqal + ""));
                }
            }
        });

        Notes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the Notes column is written, on every keystroke and with no checks, so
                // notes are saved even while the value field is in error.
                ContentValues contentValues = new ContentValues();
                contentValues.put("Notes", Notes.getText().toString());
                SQLiteDB.RecDocT.setHelper(getContext());
                SQLiteDB.RecDocT.update(contentValues, parent.DocNo);
            }
        });
        Cheks_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes DataList, the same list that backs the adapter set in pripairListview,
                // so the tapped row and the serial match.
                final String ChekSerial = DataList.get(i)[0];
                SQLiteDB.RecDocDetT.setHelper(getContext());
                // The row's fields are read into the dialog widgets and the cursor is closed
                // further down; the save and delete handlers later use only the widgets and
                // ChekSerial.
                Cursor data = SQLiteDB.RecDocDetT.getBySerial(ChekSerial);


                final Dialog dialog = new Dialog(getContext());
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



                // Each of these focus listeners moves the caret to the end of the field's text
                // whenever focus is gained or lost.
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

                chek_note.setText(data.getString(data.getColumnIndex("Notes")));
                chek_debit.setText(data.getString(data.getColumnIndex("Debit")));
                chek_no.setText(data.getString(data.getColumnIndex("Cheque_ChequeNo")));
                String default_cheque_banknum = data.getString(data.getColumnIndex("Cheque_CBank"));
                String default_cheque_bankbranch = data.getString(data.getColumnIndex("Cheque_CBankBranch"));
                //For Day
                Resources res = getResources();
                String[] my_array_r_days = res.getStringArray(R.array.days);
                ArrayAdapter<String> myAdap = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, my_array_r_days);
                // The adapter is built only to find where the stored day sits in R.array.days, and
                // that index is used on the dialog's own spinner. Matching is on the exact string,
                // so a stored 5 finds only the entry "5".
                dateDay.setSelection(myAdap.getPosition(data.getInt(data.getColumnIndex("Cheque_CDATE_D")) + ""));

                //for month
                res = getResources();
                String[] my_array_r_month = res.getStringArray(R.array.month);
                myAdap = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, my_array_r_month);
                dateMonth.setSelection(myAdap.getPosition(data.getInt(data.getColumnIndex("Cheque_CDATE_M")) + ""));

                //for year
                String[] my_array_r_year = getResources().getStringArray(R.array.years);
                myAdap = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, my_array_r_year);
                dateYear.setSelection(myAdap.getPosition(data.getInt(data.getColumnIndex("Cheque_CDATE_Y")) + ""));


                // Bank IDs and names are fetched again on every tap; BankIDList and BankList are
                // parallel, so position i of bank_spinner maps to BankIDList.get(i).
                SQLiteDB.BankT.setHelper(getContext());
                parent.BankIDList = SQLiteDB.BankT.getListID();
                parent.BankList = SQLiteDB.BankT.getListName();
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>
                        (getContext(), android.R.layout.simple_spinner_item, parent.BankList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                bank_spinner.setAdapter(dataAdapter);
                bank_spinner.setBackgroundResource(R.color.colorPrimaryDark);

                bank_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Picking a bank copies its ID into bank_id. The watcher on bank_id then
                        // selects the spinner entry for that ID. Selecting the position that is
                        // already selected does not fire onItemSelected again, so the two do not
                        // keep calling each other.
                        String BankNum = parent.BankIDList.get(i);
                        bank_id.setText(BankNum);
                        bank_id.setSelection(bank_id.getText().length());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // The listener is set first, so this selection also copies the chosen ID into
                // bank_id. The next line writes the stored ID into bank_id directly, so the field
                // shows it even when the ID is not in the list.
                bank_spinner.setSelection(parent.BankIDList.indexOf(data.getString(data.getColumnIndex("Cheque_CBank"))));
                bank_id.setText(data.getString(data.getColumnIndex("Cheque_CBank")));
                bank_id.setSelection(bank_id.getText().length());
                // Added only after bank_id has its stored text, so filling it does not move the
                // spinner.
                bank_id.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typing an ID moves the spinner to the matching bank through the ID list.
                        bank_spinner.setSelection(parent.BankIDList.indexOf(bank_id.getText().toString()));
                    }
                });


                bank_branch_id.setText(data.getString(data.getColumnIndex("Cheque_CBankBranch")));
                // Every field of the row has been read by now, so the cursor can be closed before
                // the dialog is shown.
                data.close();

                dialog.setTitle("تعديل شيك");
                dialog.setContentView(view2);

                // The window's current attributes are copied first, so only width, height and
                // gravity change and the dialog spans the screen width.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(lp);

                Button btn_save = (Button) view2.findViewById(R.id.btn_save);
                Button btn_delete = (Button) view2.findViewById(R.id.btn_del);
                Button btn_cancel = (Button) view2.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Deletes the cheque by serial without asking, then rebuilds the list and totals
                // before closing the dialog.
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SQLiteDB.RecDocDetT.setHelper(getContext());
                        SQLiteDB.RecDocDetT.deleteBySerial(ChekSerial);
                        pripairListview();
                        dialog.dismiss();
                    }
                });

                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String bankid = bank_id.getText().toString();
                        String branchid = bank_branch_id.getText().toString();
                        // The date parts are stored as the text of the selected spinner items, and
                        // DocNo is taken from the activity again rather than from parent.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("DocNo", ((InvWizardActivity) getActivity()).DocNo);
                        contentValues.put("Notes", chek_note.getText().toString());
                        contentValues.put("Debit", chek_debit.getText().toString());
                        contentValues.put("Cheque_CBank", bankid);
                        contentValues.put("Cheque_CBankBranch", branchid);
                        contentValues.put("Cheque_CDATE_D", dateDay.getSelectedItem().toString());
                        contentValues.put("Cheque_CDATE_M", dateMonth.getSelectedItem().toString());
                        contentValues.put("Cheque_CDATE_Y", dateYear.getSelectedItem().toString());
                        contentValues.put("Cheque_ChequeNo", chek_no.getText().toString());

                        // All three checks run, so each bad field gets its own error. A debit
                        // below 1 (for example 0.5) fails, as does a bank ID that Config.toInt
                        // reads as below 1 or an empty cheque number. Branch and notes are not
                        // checked. On error nothing is written and the dialog stays open.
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
                            SQLiteDB.RecDocDetT.setHelper(getContext());
                            SQLiteDB.RecDocDetT.update(contentValues, ChekSerial);
                            dialog.dismiss();
                            // Rebuilding the list also refreshes the cheque total and the grand
                            // totals, which include the edited debit.
                            pripairListview();

                        }
                    }
                });

                dialog.show();

            }
        });

        return v;
    }


    /**
     * Writes the currency and value to the document row and updates the equivalent label. It runs
     * from the currency spinner and from every change to the value field.
     */
    private void save() {
        // A negative value only gets an error and nothing is stored, but the list and totals are
        // still rebuilt below from what is in the database and in the field.
        if (Config.toDouble(DocValue.getText().toString()) < 0) {
            DocValue.setError("القيمة المدخله غير صحيحه");
        } else {
            // The spinner position is turned into a currency ID through the parallel CurIDList.
            String cur_id = parent.CurIDList.get(parent.curid_spinner.getSelectedItemPosition());
            ContentValues contentValues = new ContentValues();
            contentValues.put("CurID", cur_id);
            contentValues.put("DocValue", DocValue.getText().toString());
            SQLiteDB.RecDocT.setHelper(getContext());
            SQLiteDB.RecDocT.update(contentValues, parent.DocNo);

            // Grand total = sum of the cheques + cash value; the equivalent is that total times
            // the rate of the selected currency.
            double total = Config.toDouble(SQLiteDB.RecDocDetT.getTotalByDocNo(parent.DocNo));
            total += Config.toDouble(DocValue.getText().toString());
            double cur_value = SQLiteDB.CurT.getCurValue(parent.CurIDList.get(parent.curid_spinner.getSelectedItemPosition()));
            double docvalue_eqal = total * cur_value;
            docvalue_equal.setText(Config.getValueDecemal(docvalue_eqal + ""));
        }


        // Runs in both branches, so the list and the totals always match the database after any
        // edit.
        pripairListview();

    }

    /**
     * Refreshes the cheque total, the grand total, the equivalent and the list from the database.
     * It is called after every save, edit or delete. Example: cheques totalling 1200, value "300",
     * rate 0.5 give cheks_total from the database, doc_total_value "1500.0" and an equivalent of
     * 750.
     */
    public void pripairListview() {


        SQLiteDB.RecDocDetT.setHelper(getContext());
        cheks_total.setText(SQLiteDB.RecDocDetT.getTotalByDocNo(parent.DocNo + ""));

        double total = Config.toDouble(SQLiteDB.RecDocDetT.getTotalByDocNo(parent.DocNo + ""));
        total += Config.toDouble(DocValue.getText().toString());
        double cur_value = SQLiteDB.CurT.getCurValue(parent.CurIDList.get(parent.curid_spinner.getSelectedItemPosition()));
        double docvalue_eqal = total * cur_value;
        docvalue_equal.setText(Config.getValueDecemal(docvalue_eqal + ""));

        doc_total_value.setText(total + "");
        // DataList is replaced before the new adapter is set, so the item click handler indexes
        // the same rows that are shown.
        DataList = SQLiteDB.RecDocDetT.getByDocNo(parent.DocNo);
        // R.id.Cheque_CDATE is given so super.getView has a TextView to bind to. It writes the
        // array's toString there, which getView then overwrites with entry[1].
        ListAdapter listAdapter = new ArrayAdapter<String[]>(getContext(), R.layout.chek_list, R.id.Cheque_CDATE, DataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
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


        // A new adapter is set on every call, replacing the previous one.
        Cheks_list.setAdapter(listAdapter);
    }
}
