/*
 * Shows, prints and posts the sales-return document whose number is in the hosting
 * InvWizardActivity's RET_INV_NO. onCreateView binds the views and calls prepairData. prepairData
 * loads the document's rows as String arrays into DataList and feeds both the list and the total
 * labels. sendData turns DataList plus the document header into a ZPL label, which printInv sends
 * over Bluetooth. save_data posts the return to the customer's account, the account statement and
 * the loaded-category counters. Every row uses one layout: index 1 name, 2 to 4 quantities, 5
 * price, 6 line total, 8 category id.
 */
package com.elsavex.arabiload.InvWizard;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.elsavex.arabiload.R;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Must be hosted by InvWizardActivity, because onCreateView casts getActivity() to it and any
 * other host throws ClassCastException.
 */
public class RetInvFragment extends Fragment {

    String 	CUSTOMER;
    public InvWizardActivity parent;
    public Cursor data;
    ListAdapter listAdapter;
    ListView listView;
    /**
     * Rows of the return document, each a String array. prepairData fills it and save_data refills
     * it; the list adapter and sendData read it.
     */
    List<String[]> DataList;
    TextView  TVDOCNO,cust_name,Doc_Value,total;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_ret_inv, container, false);

        // parent has to be set before prepairData, which reads parent.RET_INV_NO.
        parent = (InvWizardActivity) getActivity();
        TVDOCNO 	= (TextView)v.findViewById(R.id.DOCNO);
        TVDOCNO.setText(parent.RET_INV_NO);
        listView 	= (ListView) v.findViewById(R.id.listview_view_inv);
        cust_name   = (TextView)v.findViewById(R.id.cust_name);
        Doc_Value   = (TextView) v.findViewById(R.id.Doc_Value);
        total 		= (TextView) v.findViewById(R.id.total);
        registerForContextMenu(listView);


        // prepairData writes into listView, total and Doc_Value, so it must run after those views
        // are looked up above.
        prepairData();
        // A document with no rows yet makes the activity start adding an item straight away.
        if(DataList.size()==0){
            parent.addRetInvItem();

        }


        return v;
    }

    /**
     * Builds one ZPL label for the return document. Rows are laid out from y=480 downward, 40 dots
     * per row: 20 for the text and 20 for a separator, then the total. The ^LL label length is
     * only known at the end, so the ^XA header is prepended last. With 2 rows, text lands at 500
     * and 540, separators at 520 and 560, the total at 580, and the label length is 610.
     */
    String sendData() throws IOException {

        SQLiteDB.RetInv.setHelper(getContext());
        Cursor data = SQLiteDB.RetInv.getByDocNo(parent.RET_INV_NO);
        SQLiteDB.CateSRetInvDocDetT.getByDocNo(parent.RET_INV_NO);
        //Print Information
        int lineNum=480;
        String zplcode = "^PA0,1,1,1\n" + Config.getPrintHeader(getContext());

        zplcode += "^FO230,330^A1N30,30^FDمردود مبيعات: " + parent.RET_INV_NO + "  \u200f ^FS\n";
        zplcode += "^FO500,380^A1N25,25^FDالسادة: \u200f ^FS\n";
        zplcode += "^FO200,380^A1N25,25^FD" + data.getString(data.getColumnIndex("NAME")) + "\u200f ^FS\n";
        zplcode += "^FO10,380^A1N25,25^FDNo: \u200f ^FS\n";
        zplcode += "^FO60,380^A1N25,25^FD" + data.getString(data.getColumnIndex("CUSTID")) + "\u200f ^FS\n";
        zplcode += "^FO490,420^A1N25,25^FDالمندوب: \u200f ^FS\n";
        zplcode += "^FO250,420^A1N25,25^FD" + Config.getUName(getContext()) + "\u200f ^FS\n";
        zplcode += "^FO5,410^A1N25,25^FD" + data.getString(data.getColumnIndex("DocDATE")) + "\u200f ^FS\n";
        zplcode += "^FO5,430^A1N25,25^FD" + data.getString(data.getColumnIndex("DocTime")) + "\u200f ^FS\n";

        // Column headings read right to left: item, quantity, damaged quantity, error quantity,
        // price, total. Their x positions match the per-row fields below, so index 4 prints under
        // damaged and index 3 under error.
        zplcode += "^FO10,460^A1N20,20^FDالمجموع\u200f ^FS\n";
        zplcode += "^FO100,460^A1N20,20^FDسعر\u200f ^FS\n";
        zplcode += "^FO180,460^A1N20,20^FDك.خطأ\u200f ^FS\n";
        zplcode += "^FO240,460^A1N20,20^FDك.تالف\u200f ^FS\n";
        zplcode += "^FO300,460^A1N20,20^FDكمية\u200f ^FS\n";
        zplcode += "^FO370,460^A1N20,20^FDالصنف\u200f ^FS\n";


        // A row of Arabic tatweel characters in a 10-dot font acts as the horizontal rule.
        zplcode += "^FO0,480^A1N10,10^FD\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u200f ^FS\n";
        float sum=0;
        for(int i=0;i<DataList.size();i++){
            lineNum+=20;
            String[]entry = DataList.get(i);
            String CatName = entry[1];
            String CatQty = entry[2];
            String RET_Err_QTY = entry[3];
            String RET_Exp_QTY = entry[4];
            String CatPrice = entry[5];
            String CatCount = entry[6];
            // sum adds each row's line total (index 6). Float.parseFloat throws
            // NumberFormatException on non-numeric text, and since that is unchecked it leaves
            // sendData and printInv uncaught.
            sum+=Float.parseFloat(CatCount);
            zplcode+="^FO10,"+lineNum+"^A1N20,20^FD"+Config.getValueDecemal(CatCount)+"\u200f ^FS";
            zplcode+="^FO100,"+lineNum+"^A1N20,20^FD"+Config.getValueDecemal(CatPrice)+"\u200f ^FS";
            zplcode+="^FO180,"+lineNum+"^A1N20,20^FD"+RET_Err_QTY+"\u200f ^FS";
            zplcode+="^FO240,"+lineNum+"^A1N20,20^FD"+RET_Exp_QTY+"\u200f ^FS";
            zplcode+="^FO300,"+lineNum+"^A1N20,20^FD"+CatQty+"\u200f ^FS";
            zplcode+="^FO370,"+lineNum+"^A1N20,20^FD"+CatName+"\u200f ^FS";
            lineNum+=20;
            zplcode+="^FO0,"+lineNum+"^A1N10,10^FD\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u200f ^FS\n";

        }
        lineNum+=20;
        float Doc_Value = data.getFloat(data.getColumnIndex("DocValue"));
        float DisCountP = data.getFloat(data.getColumnIndex("DisCountP"));
        float DisCountV = data.getFloat(data.getColumnIndex("DisCountV"));
        float discountP_Value = sum*DisCountP/100;
        DisCountV = DisCountV + discountP_Value;
        float netTotal = sum-DisCountV;
        // The printed total is the sum of the row totals, rounded by Config.DocValueRound.
        String totalText = "المجموع: "+Config.DocValueRound(sum);

        zplcode+="^FO0,"+lineNum+"^A1N20,20^FD"+totalText + "\u200f ^FS";
        lineNum+=30;


        // ^CI28 selects UTF-8 so the Arabic text prints. ^CW1 maps font 1, used by every ^A1
        // field, to the TrueType file on the printer's E: drive. ^LL sets the label length from
        // the final lineNum.
        zplcode="^XA^CI28^CW1,E:TT0003M_.TTF^LL"+lineNum+"^FS\n"+zplcode;
        zplcode+="^XZ";

        return zplcode;

    }

    /**
     * Once openBT succeeds, the inner finally closes the connection even if building or sending
     * the label fails. Any IOException from opening or sending is printed and not rethrown.
     */
    public void printInv(){
        MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(getContext());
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


    /**
     * Only the close button gets a listener here, and it just dismisses the dialog.
     */
    public void saveDoc(){

        final Dialog dialog   = new Dialog(getContext());
        View view2  = getLayoutInflater().inflate(R.layout.dialog_save_rec_doc, null);
        dialog.setTitle("حفظ الفاتورة");
        Button btn_save        = (Button) view2.findViewById(R.id.btn_save);
        Button btn_save_print  = (Button) view2.findViewById(R.id.btn_save_print);
        Button btn_close       = (Button) view2.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });



        dialog.setContentView(view2);
        dialog.show();
    }
    /**
     * Posts the return in this order: flags the document, lowers the customer's balance by the
     * rounded detail total, records a credit line in the account statement, appends the details,
     * then adds each row's quantities to the loaded-category counters. For a balance of 500 and a
     * return total of 120, AACCBALANCE becomes 380 and the statement line gets ADEBIT 0, ACREDIT
     * 120, ABALANCE 380.
     */
    public void save_data(){
        SQLiteDB.AccountT.setHelper(getContext());
        SQLiteDB.RetInv.updateInvSave(parent.RET_INV_NO, 1);

        Cursor data = SQLiteDB.RetInv.getByDocNo(parent.RET_INV_NO);
        data.moveToFirst();
        String v=data.getString(data.getColumnIndex("DocValue"));
        Log.d("ViewRetInv CUSTOMER",v);
        data = SQLiteDB.AccountT.getByIDCursor(parent.CUSTOMER);
        Double balance = data.getDouble(data.getColumnIndex("AACCBALANCE"));
        Double doc_total_value2 = Config.DocValueRound(SQLiteDB.RetInv.getInvDetTotal(parent.RET_INV_NO));
        // The return total is subtracted from the stored balance, and the same figure is written
        // as the credit below.
        balance  = balance - doc_total_value2;
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put("AACCBALANCE", balance);
        SQLiteDB.AccountT.update(contentValues2, parent.CUSTOMER);

        // TDATE is the device's current date formatted as yyyy-MM-dd.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String today = df.format(date);
        ContentValues ACC = new ContentValues();
        ACC.put("RACCOUNTID", parent.CUSTOMER);
        ACC.put("ABALANCE", balance);
        ACC.put("ADEBIT", 0);
        ACC.put("ACREDIT", doc_total_value2);
        ACC.put("TDATE", today);
        // The document class reads sales return and the currency label reads shekel, both stored
        // as Arabic text.
        ACC.put("DOCCLASSN", "مردود مبيعات");
        ACC.put("DOCID", parent.RET_INV_NO);
        ACC.put("CURIDN", "شيكل");
        SQLiteDB.Acc_Stat.insertData(ACC);




        SQLiteDB.RetInv.appendInvDet(parent.RET_INV_NO);

//update category section

        SQLiteDB.RetInv.setHelper(getActivity());
        // Reloads DataList for the loop. Index 8 holds the category id, and indexes 2 to 4 hold
        // the returned, error and damaged quantities.
        DataList = SQLiteDB.CateSRetInvDocDetT.getByDocNo(parent.RET_INV_NO);
        String[] temp=null;
        for( int i=0 ; i< DataList.size(); i++){

            temp = DataList.get(i);
            String CAT_ID = temp[8];
            // Quantities are parsed as whole numbers. Text such as 2.5 throws
            // NumberFormatException and stops the remaining category updates.
            int Qty = Integer.parseInt(temp[2]);
            int QtyErr = Integer.parseInt(temp[3]);
            int QtyExp = Integer.parseInt(temp[4]);
            double RetQty = SQLiteDB.LoadedCategorys.getCatRetQty(CAT_ID);
            double soldQtyErr = SQLiteDB.LoadedCategorys.getCatSoldQtyErr(CAT_ID);
            double soldQtyExp = SQLiteDB.LoadedCategorys.getCatSoldQtyExp(CAT_ID);
            // Each counter is read, increased and written back, so a stored return quantity of 5
            // plus a row Qty of 3 becomes 8. Error and damaged quantities go into the sold-error
            // and sold-expired counters the same way.
            RetQty= RetQty+Qty;
            soldQtyErr= soldQtyErr+QtyErr;
            soldQtyExp= soldQtyExp+QtyExp;
            SQLiteDB.LoadedCategorys.updateRetQty(CAT_ID, RetQty);
            SQLiteDB.LoadedCategorys.updateSoldQtyErr(CAT_ID, soldQtyErr);
            SQLiteDB.LoadedCategorys.updateSoldQtyExp(CAT_ID, soldQtyExp);


        }

//end update category section

    }

    /**
     * Loads the rows for RET_INV_NO and binds them to the list. It then shows the same detail
     * total twice: formatted by getValueDecemal in total, and rounded by DocValueRound in
     * Doc_Value.
     */
    public  void prepairData(){

        SQLiteDB.CateSRetInvDocDetT.setHelper(getContext());
        DataList = SQLiteDB.CateSRetInvDocDetT.getByDocNo(parent.RET_INV_NO);

        listAdapter = new ArrayAdapter<String[]>(getContext(), R.layout.list_view_ret_inv_item, R.id.CatName, DataList ){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // The base ArrayAdapter reuses convertView and fills R.id.CatName with the array's
                // toString. That is why every field, CatName included, is overwritten from the row
                // below.
                View v = super.getView(position, convertView, parent);

                // DataList is the same list passed to the adapter, so positions line up.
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

        SQLiteDB.RetInv.setHelper(getContext());
        total.setText(Config.getValueDecemal(SQLiteDB.RetInv.getInvDetTotal(parent.RET_INV_NO)+""));
        Doc_Value.setText(""+Config.DocValueRound(SQLiteDB.RetInv.getInvDetTotal(parent.RET_INV_NO)));
        setTotals();
    }
    public void setTotals(){

    }
}
