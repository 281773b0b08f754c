/*
 * Displays one stored sales-return document, chosen by the INV_NO intent extra, and on request
 * prints it as a ZPL label over Bluetooth. onCreate binds the views and calls prepairData, which
 * loads the header cursor and the item rows into DataList and shows them. Choosing print from the
 * menu opens a confirmation dialog, then printInv opens the printer and sends the text built by
 * sendData. INV_NO and DataList are shared by all of these steps, so sendData depends on
 * prepairData having run first.
 */
package com.elsavex.arabiload;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import java.util.List;

public class ShowRetInv extends AppCompatActivity {


    Toolbar toolbar;
    ListView listView;
    ListAdapter listAdapter;
    TextView cust_name, Doc_Value, total;
    String INV_NO;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_ret_inv);

        Bundle extras = getIntent().getExtras();
        // The screen cannot work without this extra; every query and both titles are keyed on
        // INV_NO.
        INV_NO = extras.getString("INV_NO");

        Log.d("ViewRetInv INV", INV_NO);

        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toobar);
        toolbar.setTitle("فاتورة مردود مبيعات");
        toolbar.setBackgroundResource(R.color.nac_pink);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The navigation listener above and the home case in onOptionsItemSelected both lead to
        // onBackPressed, which simply finishes the activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.listview_view_inv);
        cust_name = findViewById(R.id.cust_name);
        Doc_Value = findViewById(R.id.Doc_Value);


        total = findViewById(R.id.total);
        registerForContextMenu(listView);

        prepairData();
    }

    /**
     * Header cursor for the document, kept in a field; sendData opens its own cursor rather than
     * using this one.
     */
    public  Cursor data;
    public void prepairData() {
        SQLiteDB.RetInv.setHelper(this);
        data = SQLiteDB.RetInv.getByDocNo(INV_NO);

        toolbar.setTitle("مردود مبيعات: " + INV_NO);
        // Reads straight from the cursor with no move call, so getByDocNo must return it already
        // positioned on the document's row.
        cust_name.setText(data.getString(data.getColumnIndex("NAME")));

        SQLiteDB.CateSRetInvDocDetT.setHelper(this);
        // Each row is a String array laid out as index 1 name, 2 quantity, 3 error quantity, 4
        // expired quantity, 5 price and 6 line total; index 0 is not shown.
        DataList = SQLiteDB.CateSRetInvDocDetT.getByDocNo(INV_NO);


        listAdapter = new ArrayAdapter<String[]>(this,  R.layout.list_view_ret_inv_item, R.id.CatName,
                DataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {


                View v = super.getView(position,convertView,parent);

                String []entry=  DataList.get(position);

                TextView text1=(TextView)v.findViewById(R.id.CatName);
                TextView text2=(TextView)v.findViewById(R.id.CatQty);
                TextView ErrQty=(TextView)v.findViewById(R.id.ErrQty);
                TextView ExpQty=(TextView)v.findViewById(R.id.ExpQty);

                TextView text4=(TextView)v.findViewById(R.id.CatPrice);
                TextView text6=(TextView)v.findViewById(R.id.CatCount);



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
        // The helper is set again before the totals query, as it is before every RetInv call in
        // this class.
        SQLiteDB.RetInv.setHelper(this);

        // The same detail total fills both the total and document-value fields.
        total.setText(Config.getValueDecemal(""+SQLiteDB.RetInv.getInvDetTotal(INV_NO)));

        Doc_Value.setText(Config.getValueDecemal(""+SQLiteDB.RetInv.getInvDetTotal(INV_NO)) );

    }

    List<String[]> DataList;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.price_list_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int select_id = item.getItemId();

        if (select_id == android.R.id.home) {
            onBackPressed();
            return true;
        }


        // The print item shows the dialog and then falls through to the superclass call rather
        // than returning true.
        if (select_id == R.id.print) {

            final AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("طباعة المستند");
            alert.setMessage("هل تريد طباعة هذا الملف");
            alert.setIcon(R.drawable.ic_print);
            alert.setPositiveButton("طباعة",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Printing runs only from the positive button; the negative button has no
                    // listener and just closes the dialog.
                    printInv();
                }
            });

            alert.setNegativeButton("الغاء الامر",null);
            alert.show();
        }


        return super.onOptionsItemSelected(item);
    }


    public void printInv()
    {
        // The return is flagged printed only once its label is sent.
        MyBlutoothAdapter blutoothAdapter  = new MyBlutoothAdapter(getBaseContext());
        blutoothAdapter.findBT();

        try {
            // If findBT or openBT fails with an IOException, nothing is sent and the document is
            // not marked printed.
            blutoothAdapter.openBT();
            try {
                blutoothAdapter.sendData(sendData());
                SQLiteDB.RetInv.setPrinted(INV_NO,"1");
            } finally {
                // Runs whether or not sending succeeded, so the connection is closed after every
                // attempt that opened it.
                blutoothAdapter.closeBT(1000);
            }
        } catch (IOException e)
        {
            // Failures are only logged; the user gets no message.
            e.printStackTrace();
        }
    }


    /**
     * Builds the ZPL label for this return, with the start block and label length added at the
     * end.
     */
    String sendData() throws IOException {

        SQLiteDB.RetInv.setHelper(this);
        Cursor data = SQLiteDB.RetInv.getByDocNo(INV_NO);
        SQLiteDB.CateSRetInvDocDetT.getByDocNo(INV_NO);

        if(data.getString(data.getColumnIndex("Printed")).equals("1"))
        {
        }

        // Everything after this point is body text; the start block carrying ^CI28 (UTF-8 text)
        // and the font assignment used by each ^A1N is put in front at the end.
        String zplcode = "^PA0,1,1,1\n", totalText;
        int tab=0;

        zplcode += Config.getPrintHeader(getBaseContext());

        // Each Arabic field ends with U+200F, the right-to-left mark, so the text keeps
        // right-to-left order on the label.
        zplcode += "^FO230,"+(330+tab)+"^A1N30,30^FDمردود مبيعات: "+INV_NO+"  \u200f ^FS\n";

        zplcode  += "^FO500,"+(380+tab)+"^A1N25,25^FDالسادة: \u200f ^FS\n";
        zplcode  += "^FO200,"+(380+tab)+"^A1N25,25^FD"+ data.getString(data.getColumnIndex("NAME")) +"\u200f ^FS\n";
        zplcode  += "^FO10,"+(380+tab)+"^A1N25,25^FDNo: \u200f ^FS\n";
        zplcode  += "^FO60,"+(380+tab)+"^A1N25,25^FD"+ data.getString(data.getColumnIndex("CUSTID"))+"\u200f ^FS\n";

        zplcode  += "^FO490,"+(420+tab)+"^A1N25,25^FDالمندوب: \u200f ^FS\n";
        zplcode  += "^FO250,"+(420+tab)+"^A1N25,25^FD"+ Config.getUName(this) +"\u200f ^FS\n";

        zplcode  += "^FO5,"+(410+tab)+"^A1N25,25^FD"+ data.getString(data.getColumnIndex("DocDATE"))+"\u200f ^FS\n";
        zplcode  += "^FO5,"+(430+tab)+"^A1N25,25^FD"+ data.getString(data.getColumnIndex("DocTime"))+"\u200f ^FS\n";

        // The x positions of these column headings, 10 to 370, are the same as those of the item
        // fields in the loop, so values line up under their headings.
        zplcode  += "^FO10,"+(460+tab)+"^A1N20,20^FDالمجموع\u200f ^FS\n";
        zplcode  += "^FO100,"+(460+tab)+"^A1N20,20^FDسعر\u200f ^FS\n";
        zplcode  += "^FO180,"+(460+tab)+"^A1N20,20^FDك.خطأ\u200f ^FS\n";
        zplcode  += "^FO240,"+(460+tab)+"^A1N20,20^FDك.تالف\u200f ^FS\n";
        zplcode  += "^FO300,"+(460+tab)+"^A1N20,20^FDكمية\u200f ^FS\n";
        zplcode  += "^FO370,"+(460+tab)+"^A1N20,20^FDالصنف\u200f ^FS\n";
        zplcode  += "^FO0,"+(480+tab)+"^A1N10,10^FD\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u200f ^FS\n";



        // The item rows start below the separator printed at y=480.
        tab= 480;
        float sum=0;

        // Each item takes 40 dots: its text at tab+20, then a separator 20 dots lower. With two
        // items the text sits at 500 and 540, the separators at 520 and 560, and the loop ends
        // with tab at 560.
        for (int i = 0; i < DataList.size(); i++){
            tab+=20;

            String []entry=  DataList.get(i);
            String CatName = entry[1];
            String CatQty = entry[2];
            String RET_Err_QTY = entry[3];
            String RET_Exp_QTY = entry[4];
            String CatPrice = entry[5];
            String CatCount = entry[6];



            // The printed total is the sum of the line totals parsed here; a row whose value is
            // not a number makes parseFloat throw, and no label is printed.
            sum += Float.parseFloat(CatCount);

            zplcode += "^FO10,"+(tab)+"^A1N20,20^FD"+Config.getValueDecemal(CatCount)+"\u200f ^FS";
            zplcode += "^FO100,"+(tab)+"^A1N20,20^FD"+ Config.getValueDecemal(CatPrice) +"\u200f ^FS";
            zplcode += "^FO180,"+(tab)+"^A1N20,20^FD"+ RET_Err_QTY +"\u200f ^FS";
            zplcode += "^FO240,"+(tab)+"^A1N20,20^FD"+ RET_Exp_QTY +"\u200f ^FS";
            zplcode += "^FO300,"+(tab)+"^A1N20,20^FD"+ CatQty +"\u200f ^FS";
            zplcode += "^FO370,"+(tab)+"^A1N20,20^FD"+ CatName +"\u200f ^FS";

            tab+=20;
            zplcode  += "^FO0,"+(tab)+"^A1N10,10^FD\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u200f ^FS\n";

        }

        // Continuing the two-item example, the total line goes at 580.
        tab+=20;
        data.getFloat(data.getColumnIndex("DocValue"));
        float DisCountP = data.getFloat(data.getColumnIndex("DisCountP"));
        float DisCountV = data.getFloat(data.getColumnIndex("DisCountV"));

        float discountP_Value = (sum*DisCountP)/100;

        DisCountV += discountP_Value;

        float netSum = sum-DisCountV;

        totalText = "المجموع: "+ Config.getValueDecemal(""+sum);
        zplcode += "^FO0,"+(tab)+"^A1N20,20^FD"+totalText+"\u200f ^FS";

        // This adds 30 dots of space below the total, giving 610 in the example, which becomes the
        // ^LL label length.
        tab+=30;

        // The label length is only known after all lines are laid out, so the start block is prepended last.
        String zpl = "^XA^CI28^CW1,E:TT0003M_.TTF^LL"+(tab)+"^FS\n";

        zplcode  = zpl + zplcode;
        zplcode += "^XZ";

        return zplcode;
    }
}
