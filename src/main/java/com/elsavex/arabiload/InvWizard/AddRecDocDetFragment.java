package com.elsavex.arabiload.InvWizard;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.R;

/**
 * Cheque step of the wizard's receipt: adds one cheque line to parent.DocNo, as the add-cheque
 * dialog of EditRecDocActivity does, then returns to the receipt tab.
 */
public class AddRecDocDetFragment extends Fragment {

    public InvWizardActivity parent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_add_doc_det, container, false);
        parent = (InvWizardActivity) getActivity();

        final EditText chek_note = (EditText) v.findViewById(R.id.Notes);
        final EditText chek_debit = (EditText) v.findViewById(R.id.Debit);
        final EditText chek_no = (EditText) v.findViewById(R.id.Cheque_ChequeNo);
        final EditText bank_id = (EditText) v.findViewById(R.id.bank_id);
        final EditText bank_branch_id = (EditText) v.findViewById(R.id.bank_branch_id);
        final Spinner bank_spinner = (Spinner) v.findViewById(R.id.Cheque_CBank);
        final Spinner dateDay = (Spinner) v.findViewById(R.id.Cheque_dateDay);
        final Spinner dateMonth = (Spinner) v.findViewById(R.id.Cheque_dateMonth);
        final Spinner dateYear = (Spinner) v.findViewById(R.id.Cheque_dateYear);

        SQLiteDB.BankT.setHelper(getContext());
        parent.BankIDList = SQLiteDB.BankT.getListID();
        parent.BankList = SQLiteDB.BankT.getListName();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, parent.BankList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bank_spinner.setAdapter(dataAdapter);
        bank_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                bank_id.setText(parent.BankIDList.get(i));
                bank_id.setSelection(bank_id.getText().length());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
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
                bank_spinner.setSelection(parent.BankIDList.indexOf(bank_id.getText().toString()));
            }
        });

        ((Button) v.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parent.RecDoc(view);
            }
        });
        ((Button) v.findViewById(R.id.btn_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("DocNo", parent.DocNo);
                contentValues.put("Notes", chek_note.getText().toString());
                contentValues.put("Debit", chek_debit.getText().toString());
                contentValues.put("Cheque_CBank", bank_id.getText().toString());
                contentValues.put("Cheque_CBankBranch", bank_branch_id.getText().toString());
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
                    SQLiteDB.RecDocDetT.setHelper(getContext());
                    if (SQLiteDB.RecDocDetT.insertData(contentValues) > 0) {
                        Toast.makeText(getContext(), "تم اضافة الشيك بنجاح", Toast.LENGTH_SHORT).show();
                    }
                    parent.RecDoc(view);
                }
            }
        });
        return v;
    }
}
