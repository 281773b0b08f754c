/*
 * Shows one invoice: its lines, the line total, a discount entry, the net document value and an
 * auto-payment checkbox. It reads invoice state from the hosting InvWizardActivity and from the
 * database. prepairData loads the header cursor and the lines, and setTotals computes the net
 * value and writes it back with updateInv. Each accepted edit of the discount value is checked
 * against the line total and saved at once, so the stored invoice follows the field keystroke by
 * keystroke. The auto-payment choice reaches parent.autopayment only after the user confirms it.
 */
package com.elsavex.arabiload.InvWizard;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.R;

public class InvFragment extends Fragment {

    public InvWizardActivity parent;
    ListAdapter listAdapter;
    ListView listView;
    TextView DisCount_P;
    EditText DisCount_V;
    TextView Doc_Value;
    TextView total;
    String INV_NO;
    TextView TVDOCNO;
    EditText Notes;
    Toolbar toolbar;
    TextView cust_name;
    CheckBox auto_payment;
    public boolean save_status = false;

    /**
     * Cursor on the invoice header row. setTotals closes it and opens a fresh one after each
     * update, so prepairData must set it before setTotals first runs.
     */
    public Cursor data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_inv, container, false);
        parent = (InvWizardActivity) getActivity();
        TVDOCNO = (TextView) v.findViewById(R.id.DOCNO);
        TVDOCNO.setText(parent.INV_NO);

        SQLiteDB.myHelper.setHelper(getActivity());
        parent.InvDataList = SQLiteDB.CateSInvDocDetT.getByDocNo(parent.INV_NO);
        // An invoice with no lines is handed to parent.addInvItem() before the rest of the view is
        // set up.
        if (parent.InvDataList.size() == 0)
            parent.addInvItem();

        auto_payment = (CheckBox) v.findViewById(R.id.auto_payment);
        auto_payment.setChecked(parent.autopayment);
        auto_payment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking asks for confirmation, and parent.autopayment becomes true only on
                // "yes". "No", back or a tap outside unticks the box, which re-enters this
                // listener with b false.
                if (b) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("تسديد تلقائي");
                    alert.setMessage("هل تريد تفعيل التسديد التلقائي لهذه الفاتورة");
                    alert.setNegativeButton("لا", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            auto_payment.setChecked(false);
                        }
                    });
                    alert.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            parent.autopayment = true;
                        }
                    });
                    alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            auto_payment.setChecked(false);
                        }
                    });
                    alert.show();


                } else {
                    parent.autopayment = false;
                }

            }
        });

        listView = (ListView) v.findViewById(R.id.listview_view_inv);
        DisCount_P = (TextView) v.findViewById(R.id.DisCount_P);
        DisCount_V = (EditText) v.findViewById(R.id.DisCount_V);

        // The discount field is editable only when the host allows it. Whatever text it holds is
        // still subtracted in setTotals.
        if (parent.discount_status) {
            DisCount_V.setEnabled(true);
        } else {
            DisCount_V.setEnabled(false);
        }


        Doc_Value = (TextView) v.findViewById(R.id.Doc_Value);
        total = (TextView) v.findViewById(R.id.total);

        DisCount_P.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        DisCount_V.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The discount is checked against the line total, not the net in Doc_Value,
                // which already has the previous discount taken off.
                double docv = Config.toDouble(total.getText().toString());
                double discv = Config.toDouble(DisCount_V.getText().toString());

                // The discount may not exceed the document value
                double maxdisc = (docv * (100)) / 100.0;
                if (discv > maxdisc) {
                    DisCount_V.setError("الخصم خطأ");
                    // Clearing the text makes this listener run again with empty text.
                    DisCount_V.setText("");
                } else {
                    setTotals();
                }


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        // Must run before any discount edit reaches setTotals, since setTotals closes the data
        // cursor that prepairData opens.
        prepairData();
        return v;

    }


    public void prepairData() {

        SQLiteDB.Inv.setHelper(getActivity());
        data = SQLiteDB.Inv.getByDocNo(parent.INV_NO);
        DisCount_P.setText("0");
        // Doc_Value first shows the stored DocValue. setTotals, at the end of this method,
        // replaces it with the computed net value.
        Doc_Value.setText(Config.getValueDecemal(data.getString(data.getColumnIndex("DocValue"))));


        // Load the invoice lines
        SQLiteDB.CateSInvDocDetT.setHelper(getActivity());
        parent.InvDataList = SQLiteDB.CateSInvDocDetT.getByDocNo(parent.INV_NO);
        // The ArrayAdapter is built over parent.InvDataList, so it must be rebuilt whenever that
        // list is replaced.
        listAdapter = new ArrayAdapter<String[]>(getActivity(), R.layout.list_view_inv_item, R.id.CatName, parent.InvDataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                // Get the current item from ListView
                final String[] entry = InvFragment.this.parent.InvDataList.get(position);
                TextView text1 = (TextView) v.findViewById(R.id.CatName);
                TextView text2 = (TextView) v.findViewById(R.id.CatQty);
                TextView text3 = (TextView) v.findViewById(R.id.CatBonus);
                TextView text4 = (TextView) v.findViewById(R.id.CatPrice);
                TextView text6 = (TextView) v.findViewById(R.id.CatCount);

                // Set the value
                text1.setText(entry[1]);
                text2.setText(entry[2]);
                text3.setText(entry[3]);
                text4.setText(entry[4]);
                text6.setText(entry[6]);


                return v;
            }
        };


        // Set list adapter for the ListView
        listView.setAdapter(listAdapter);
        SQLiteDB.Inv.setHelper(getActivity());
        Double t = SQLiteDB.Inv.getInvDetTotal(parent.INV_NO);
        // total holds the sum of the lines before discount. It is the base both for the discount
        // cap and for the net value in setTotals.
        total.setText(Config.getValueDecemal(t + ""));


        setTotals();


    }

    /**
     * The net value is the line total minus the discount field. For example, lines of 150 with a
     * discount of 20 give 130. The net is shown in Doc_Value and saved through updateInv with the
     * DisCount_P text and three zero arguments.
     */
    public void setTotals() {
        // Reads the line total from the database rather than from the total view, so it matches
        // the rows as they are stored now.
        double t = SQLiteDB.Inv.getInvDetTotal(parent.INV_NO);

        double total_disc_v = (t - (Config.toDouble(DisCount_V.getText().toString())));


        Doc_Value.setText(Config.getValueDecemal(total_disc_v + ""));
        SQLiteDB.Inv.setHelper(getActivity());


        SQLiteDB.Inv.updateInv(parent.INV_NO, DisCount_P.getText().toString(), DisCount_V.getText().toString(), total_disc_v + "", 0, 0, 0);

        data.close();
        // The header cursor is reopened after the update, so data reflects the values just
        // written.
        data = SQLiteDB.Inv.getByDocNo(parent.INV_NO);
    }


}
