/*
 * Totals the sales invoice, the sales return and the payment for the wizard's customer, shows the
 * resulting balance and decides whether saving is allowed. All figures are computed once in
 * onCreateView from the database and the parent activity's fields: INV_NO, RET_INV_NO, DocNo,
 * customer_data, autopayment and MAX_DB. Saving is handed to parent.saveDoc2. Cancelling asks for
 * confirmation, then deletes the three temporary documents and finishes the activity.
 */
package com.elsavex.arabiload.InvWizard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.R;

public class SaveFragment extends Fragment {

    public InvWizardActivity parent;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

            final View v = inflater.inflate(R.layout.fragment_save, container, false);
            parent = (InvWizardActivity) getActivity();
            Button save_docs = (Button) v.findViewById(R.id.save_docs);
            Button cancel_docs = (Button) v.findViewById(R.id.cancel_docs);
            TextView total_inv = (TextView)v.findViewById(R.id.total_inv);
            TextView total_ret_inv = (TextView)v.findViewById(R.id.total_ret_inv);
            TextView total_rec_doc = (TextView)v.findViewById(R.id.total_rec_doc);
            TextView customer_balance = (TextView)v.findViewById(R.id.customer_balance);
            TextView customer_new_blanace = (TextView)v.findViewById(R.id.customer_new_balance);
            TextView customer_max_db = (TextView)v.findViewById(R.id.customer_max_db);
            TextView error_text = (TextView)v.findViewById(R.id.error_text);
            Double doc_total_value,doc_total,retinv,balance,newbalance,cheks_total=0.0;
            double curValue=0,doc_value=0,DisCountV=0;
            doc_total=0.0;
            Cursor data;
            Double inv = SQLiteDB.Inv.getInvDetTotal(parent.INV_NO);

            data = SQLiteDB.Inv.getByDocNo(parent.INV_NO);

            DisCountV = data.getDouble(data.getColumnIndex("DisCountV"));
            data.close();

            // The invoice amount is net of its fixed discount, so a detail total of 320 with
            // DisCountV 20 gives 300.
            doc_total_value = inv-DisCountV;

            retinv = SQLiteDB.RetInv.getInvDetTotal(parent.RET_INV_NO);

            balance = parent.customer_data.getDouble(parent.customer_data.getColumnIndex("AACCBALANCE"));

            // Balance after the invoice and the return, for example 1000 + 300 - 50 = 1250.
            newbalance = balance+doc_total_value-retinv;



            // With autopayment the net amount counts as paid at once. The new balance drops back
            // to the old one (1250 - 250 = 1000), and the receipt field shows 250.
            if(parent.autopayment==true){
                newbalance = newbalance - (doc_total_value-retinv);
                total_rec_doc.setText(""+(doc_total_value-retinv));
            }else{
                // Otherwise the payment is the receipt's cash value plus its cheque total,
                // multiplied by the currency rate. For example, 100 cash and 50 in cheques at rate
                // 1 give 150, leaving 1100.
                data = SQLiteDB.RecDocT.getByDocNo(parent.DocNo);
                curValue = SQLiteDB.CurT.getCurValue(data.getString(data.getColumnIndex("CurID")));
                doc_value = Config.toDouble(""+data.getDouble(data.getColumnIndex("DocValue")));
                data.close();
                cheks_total = Config.toDouble(SQLiteDB.RecDocDetT.getTotalByDocNo(parent.DocNo));
                doc_total = doc_value+cheks_total;
                doc_total=doc_total*curValue;
                total_rec_doc.setText(Config.getValueDecemal(doc_total+""));
                newbalance = newbalance - doc_total;
            }
            customer_max_db.setText(""+parent.MAX_DB);
            total_inv.setText(Config.getValueDecemal(doc_total_value+""));
            total_ret_inv.setText(Config.getValueDecemal(retinv+""));
            customer_balance.setText(Config.getValueDecemal(balance+""));
            customer_new_blanace.setText(Config.getValueDecemal(newbalance+""));
            // Save is offered when payment is automatic, when the invoice is under 1, or when
            // payment plus return covers the invoice. Only in the remaining case is the new
            // balance checked against MAX_DB. With invoice 300, payment 150 and return 50, 300
            // exceeds 200, so a new balance of 1100 over a limit of 1000 hides Save and shows the
            // error.
            if (parent.autopayment==true){
                error_text.setVisibility(View.GONE);
                save_docs.setVisibility(View.VISIBLE);
            }
            else if(doc_total_value  < 1){
                error_text.setVisibility(View.GONE);
                save_docs.setVisibility(View.VISIBLE);
            }
            else if(doc_total_value <=(doc_total+retinv)){
                error_text.setVisibility(View.GONE);
                save_docs.setVisibility(View.VISIBLE);
            }else if(newbalance > parent.MAX_DB){
                error_text.setVisibility(View.VISIBLE);
                save_docs.setVisibility(View.GONE);
            }else{
                error_text.setVisibility(View.GONE);
                save_docs.setVisibility(View.VISIBLE);
            }

            save_docs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parent.saveDoc2();
                }
            });

            cancel_docs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The confirmation text warns that the temporary sales invoice, sales return
                    // and receipt will all be deleted, and that this cannot be undone.
                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                    alert.setTitle("حذف السندات");
                    alert.setMessage("هل انت متاكد من انك تريد حذف المستندات المؤقته هذه بما فيها \n فاتورة المبيعات \n مردود المبيعات \n مستند القبض \n لا يمكن التراجع عن هذه العملية");
                    alert.setPositiveButton("احذف الجميع", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            parent.deleteInv();
                            parent.deleteRecDoc();
                            parent.deleteRetInv();
                            parent.finish();
                        }
                    });
                    // The negative button does nothing beyond the dialog closing.
                    alert.setNegativeButton("الغاء الامر", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    alert.show();


                }
            });

        return v;
    }
}
