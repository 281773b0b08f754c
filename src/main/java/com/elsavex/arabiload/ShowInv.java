/*
 * Shows one stored sales invoice and can print it as a ZPL label over Bluetooth. onCreate takes
 * the invoice number from the launching intent, binds the views and calls prepairData. prepairData
 * fills the summary fields from the invoice header cursor and fills the list from the detail rows
 * in DataList. The print menu item asks for confirmation, then printInv opens the connection and
 * sends the label that sendData builds. The invoice is flagged printed only when sendData and
 * sending return without throwing. DataList is shared by the list and the label, so it must be
 * loaded before sendData runs.
 */
package com.elsavex.arabiload;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

public class ShowInv extends AppCompatActivity {

    /**
     * Detail rows as string arrays. The list and the label both read columns 1, 2, 3, 4 and 6 and
     * skip 0 and 5.
     */
    List<String[]> DataList;
    public Cursor data;
    ListView listView;
    ListAdapter listAdapter;
    TextView cust_name,DisCount_P,DisCount_V,Doc_Value,total;
    Toolbar toolbar;
    String INV_NO;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_inv);

        // The launching intent must carry an INV_NO extra. getExtras returns null when there are
        // no extras, and this line would then throw.
        INV_NO=getIntent().getExtras().getString("INV_NO");
        SQLiteDB.myHelper.setHelper(this);
        DataList = SQLiteDB.CateSInvDocDetT.getByDocNo(INV_NO);

        cust_name=(TextView)findViewById(R.id.cust_name);
        toolbar = (Toolbar) findViewById(R.id.toobar);
        toolbar.setTitle("فاتورة مبيعات");
        toolbar.setBackgroundResource(R.color.nav_red);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        // Presses on the up arrow arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView=(ListView)findViewById(R.id.listview_view_inv);
        DisCount_P=(TextView)findViewById(R.id.DisCount_P);
        DisCount_V=(TextView)findViewById(R.id.DisCount_V);
        Doc_Value=(TextView)findViewById(R.id.Doc_Value);
        total=(TextView)findViewById(R.id.total);

        prepairData();
    }


    public void prepairData()
    {
        SQLiteDB.Inv.setHelper(this);
        data = SQLiteDB.Inv.getByDocNo(INV_NO);
        toolbar.setTitle("فاتورة مبيعات: " +INV_NO);


        // Header columns are looked up by name. getColumnIndex returns -1 for a missing column,
        // and the getter then throws.
        cust_name.setText(data.getString(data.getColumnIndex("NAME")));

        // The float is turned into text by concatenation before formatting, so a stored 10 reaches
        // getValueDecemal as "10.0".
        DisCount_P.setText(Config.getValueDecemal(data.getFloat(data.getColumnIndex("DisCountP"))+""));
        DisCount_V.setText(Config.getValueDecemal(data.getFloat(data.getColumnIndex("DisCountV"))+""));
        Doc_Value.setText(Config.getValueDecemal(data.getString(data.getColumnIndex("DocValue"))));
        // The on-screen total comes from a separate getInvDetTotal query. The label instead sums
        // column 6 of DataList.
        total.setText(Config.getValueDecemal(SQLiteDB.Inv.getInvDetTotal(INV_NO)+""));


        SQLiteDB.CateSInvDocDetT.setHelper(this);
        DataList = SQLiteDB.CateSInvDocDetT.getByDocNo(INV_NO);

        // R.id.CatName is the text view ArrayAdapter fills by default. getView overwrites it and
        // the other cells from the row array.
        listAdapter = new ArrayAdapter<String[]>(this,R.layout.list_view_inv_item,R.id.CatName,DataList)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // super.getView writes the array's toString into CatName and handles view
                // recycling. The setText calls below replace that text.
                View v = super.getView(position, convertView, parent);
                String[] entry = DataList.get(position);
                TextView text1 = (TextView)v.findViewById(R.id.CatName);
                TextView text2 = (TextView) v.findViewById(R.id.CatQty);
                TextView text3 = (TextView) v.findViewById(R.id.CatBonus);
                TextView text4 = (TextView)v.findViewById(R.id.CatPrice);
                TextView text6 = (TextView)v.findViewById(R.id.CatCount);

                // Same column mapping as the label: 1 name, 2 quantity, 3 bonus, 4 price, 6 line
                // total.
                text1.setText(entry[1]);
                text2.setText(entry[2]);
                text3.setText(entry[3]);
                text4.setText(entry[4]);
                text6.setText(entry[6]);


                return v;
            }

        };
        listView.setAdapter(listAdapter);
        SQLiteDB.Inv.setHelper(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // price_list_menu supplies the print item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.price_list_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int select_id = item.getItemId();
        if (select_id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if(select_id==R.id.print){
            // Printing waits for the user to confirm. The selection then falls through to the
            // superclass handler.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("طباعة المستند");
            alert.setMessage("هل تريد طباعة هذا الملف");
            alert.setIcon(R.drawable.ic_print);
            alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    printInv();
                }
            });
            // A null listener means the negative button only closes the dialog.
            alert.setNegativeButton("الغاء الامر", null);
            alert.show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Both the toolbar navigation click and the home item route here, so either one closes the
        // screen.
        this.finish();
    }



    public void printInv(){
        MyBlutoothAdapter blutoothAdapter=new MyBlutoothAdapter(getBaseContext());
        blutoothAdapter.findBT();
        // The inner finally closes the connection even when building or sending the label fails.
        // The outer catch takes an IOException from opening, sending or closing, and only prints
        // its stack trace.
        try {
            blutoothAdapter.openBT();
            try {
                blutoothAdapter.sendData(sendData());
                // Flagged printed only once the label is sent.
                SQLiteDB.Inv.setPrinted(INV_NO, "1");
            } finally {
                blutoothAdapter.closeBT(500);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // Builds the ZPL label for the invoice
    public String sendData() {
        // Opens a fresh header cursor for the label instead of reusing the data field set by
        // prepairData.
        SQLiteDB.Inv.setHelper(this);
        Cursor data = SQLiteDB.Inv.getByDocNo(INV_NO);
        SQLiteDB.CateSInvDocDetT.getByDocNo(INV_NO);
        DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Date date=new Date();

        String zplcode;
        int LineNum;
        String inv_name;
        // Flag picks the title: 0 and 1 get their own sales-invoice titles, any other value a
        // generic one.
        int inv_flag = data.getInt(data.getColumnIndex("Flag"));
        if (inv_flag == 0) {
            inv_name = "فاتورة مبيعات ";
        } else if (inv_flag == 1) {
            inv_name = "فاتورة مبيعات نقدية";
        } else {
            inv_name = "فاتورة";
        }
        if (data.getString(data.getColumnIndex("Printed")).equals("1")) {
        }

        dateFormat.format(date);



        // Each field is placed at ^FO x,y in dots, printed in font 1 at the ^A1N height and width,
        // and closed by ^FS. The U+200F right-to-left marks keep Arabic text ordered correctly,
        // and the repeated U+0640 tatweel characters draw a rule line.
        zplcode = "^PA0,1,1,1\n"+ Config.getPrintHeader(SQLiteDB.myHelper.context)
                + "^FO200,330^A1N30,30^FD"+inv_name+" \u200F"+" ^FS\n"+
                "^FO270,380^A1N30,30^FD"+"فاتورة رقم: "+INV_NO+"\u200F"+" ^FS\n" +
                "^FO500,420^A1N25,25^FD"+"السادة: "+"\u200F"+" ^FS\n" +
                "^FO230,420^A1N25,25^FD"+data.getString(data.getColumnIndex("NAME"))+"\u200F"+" ^FS\n" +
                "^FO10,420^A1N25,25^FD"+"NO: "+"\u200F"+" ^FS\n" +
                "^FO60,420^A1N25,25^FD"+data.getString(data.getColumnIndex("CUSTID"))+"\u200F"+" ^FS\n" +
                "^FO490,460^A1N25,25^FD"+"المندوب: "+"\u200F"+" ^FS\n" +
                "^FO250,460^A1N25,25^FD"+Config.getUName(this)+"\u200F"+" ^FS\n" +
                "^FO5,450^A1N25,25^FD"+data.getString(data.getColumnIndex("DocDATE"))+"\u200F"+" ^FS\n" +
                "^FO5,480^A1N25,25^FD"+data.getString(data.getColumnIndex("DocTime"))+"\u200F"+" ^FS\n" +
                "^FO20,500^A1N25,25^FD"+"مجموع"+"\u200F"+" ^FS\n" +
                "^FO100,500^A1N25,25^FD"+"سعر"+"\u200F"+" ^FS\n" +
                "^FO160,500^A1N25,25^FD"+"بونص"+"\u200F"+" ^FS\n" +
                "^FO230,500^A1N25,25^FD"+"كمية"+"\u200F"+" ^FS\n" +
                "^FO300,500^A1N25,25^FD"+"صنف"+"\u200F"+" ^FS\n" +
                "^FO0,520^A1N10,10^FD"+"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+"\u200F"+" ^FS\n"
        ;
        // Item rows start below the column headings at y 500 and the rule at y 520.
        LineNum = 540;

float sum=0;
        // Each item uses 40 dots: its text at LineNum and a rule 20 dots lower. With two items the
        // rows sit at 540 and 580, and LineNum leaves the loop at 620.
        for (int i = 0; i < DataList.size(); i++) {
            String[] DataArr  = DataList.get(i);
            String CatName = DataArr[1];
            String CatQty = DataArr[2];
            String CatBonus = DataArr[3];
            String CatPrice = DataArr[4];
            String CatCount = DataArr[6];
            // The sum drives the printed totals. parseFloat throws NumberFormatException if column
            // 6 is null or not numeric.
            sum+=Float.parseFloat(CatCount);
            zplcode = zplcode + "^FO300," + LineNum + "^A1N20,20^FD" +CatName +"\u200F"+ " ^FS";
            zplcode = zplcode + "^FO20," + LineNum + "^A1N25,25^FD" + Config.getValueDecemal(CatCount) +"\u200F"+ " ^FS";
            zplcode = zplcode + "^FO100," + LineNum + "^A1N25,25^FD" + Config.getValueDecemal(CatPrice) +"\u200F"+ " ^FS";
            zplcode = zplcode + "^FO160," + LineNum + "^A1N25,25^FD" + Config.getValueDecemal(CatBonus)+"\u200F"+" ^FS";
            zplcode = zplcode + "^FO230," + LineNum + "^A1N25,25^FD" + Config.getValueDecemal(CatQty)+"\u200F"+" ^FS";
            LineNum += 20;
            zplcode = zplcode + "^FO0," + LineNum + "^A1N10,10^FD" + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640" +"\u200F"+ " ^FS\n";
            LineNum += 20;
        }

        // Leaves a gap before the totals. In the two-item example the total prints at 640.
        LineNum += 20;

        data.getFloat(data.getColumnIndex("DocValue"));
        float DisCountP =data.getFloat(data.getColumnIndex("DisCountP"));
        float DisCountV = data.getFloat(data.getColumnIndex("DisCountV"));
        // The percentage discount applies to the printed line total less the flat discount, as
        // the invoice screen stores it, and is added to the flat discount. For example, sum 200,
        // DisCountP 10 and DisCountV 5 give 19.5 + 5 = 24.5 off, so 175.5 is payable.
        float discountP_Value = (sum-DisCountV) *DisCountP/100;
        // DisCountV now holds the combined discount, which is printed below.
        DisCountV=DisCountV+discountP_Value;
        float docValueWithDiscount = sum-DisCountV;

        String totalText="المجموع: "+Config.getValueDecemal(sum+"");
        // Printed by plain float concatenation without getValueDecemal, so 24.5 appears as "24.5".
        String discountText="الخصم: "+DisCountV;
        String dueText="المبلغ المطلوب للدفع: "+Config.getValueDecemal(docValueWithDiscount+"");

        zplcode = zplcode + "^FO0," + LineNum + "^A1N25,25^FD" + totalText+"\u200F"+ " ^FS";
        LineNum += 30;
        zplcode = zplcode + "^FO0," + LineNum + "^A1N25,25^FD" + discountText +"\u200F"+ " ^FS";
        LineNum += 30;
        zplcode = zplcode + "^FO0," + LineNum + "^A1N25,25^FD" + dueText +"\u200F"+ " ^FS";
        LineNum += 50;
        // The ^XA prefix is added last because ^LL, the label length, must equal the final
        // LineNum: 640 + 30 + 30 + 50 = 750 for two items. ^CI28 selects UTF-8 text, and ^CW1 maps
        // font 1 to the TTF file on drive E.
        zplcode = "^XA^CI28^CW1,E:TT0003M_.TTF^LL" + LineNum + "^FS\n" + zplcode;
        // ^XZ closes the label format that ^XA opened.
        zplcode = zplcode + "^XZ";

        return zplcode;
    }




}
