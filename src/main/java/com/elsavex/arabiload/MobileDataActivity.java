/*
 * Shows a three-tab pager of invoice, return-invoice and receipt-document lists, and prints the
 * records behind the current tab as a ZPL label over Bluetooth. The page listener keeps curentPage
 * and the toolbar title in step with the pager, and the print menu item uses curentPage to choose
 * one of three print methods behind a confirmation dialog. Each print method reads rows from
 * SQLiteDB as string arrays and appends Config's header, one row per record and then totals. Only
 * then does it prepend the label start and length, because the length depends on how many rows
 * were drawn. The finished text goes to MyBlutoothAdapter in find, open, send, close order.
 */
package com.elsavex.arabiload;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.MyBlutoothAdapter;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.mobiledata.DocsFragment;
import com.elsavex.arabiload.mobiledata.InvsFragment;
import com.elsavex.arabiload.mobiledata.RetInvsFragment;

import java.io.IOException;
import java.util.List;

/**
 * Hosts the pager and the printing; the tab order in pagerAdapter, the titles in onPageSelected
 * and the curentPage checks in onOptionsItemSelected must all use the same 0, 1, 2 numbering.
 */
public class MobileDataActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Index of the selected pager page, written only by the page listener and read by the print
     * menu to pick which list to print.
     */
    public int curentPage;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_data);
        // Starts at 0 because the pager opens on its first page and onPageSelected does not fire
        // for that initial page.
        curentPage  =0;
        toolbar =(Toolbar) findViewById(R.id.toobar);
        toolbar.setTitle("فواتير المندوب");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

       setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registered again after setSupportActionBar; a view keeps only the listener set last, so
        // this one handles the up arrow.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

           viewPager = (ViewPager)findViewById(R.id.viewpager);
        // Pages come from pagerAdapter, whose fragment order decides which index the listener
        // below reports.
        viewPager.setAdapter(new pagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept in sync here so a later print request targets the visible tab; positions
                // outside 0 to 2 leave the title unchanged.
                curentPage = position;
                if(position==0){
                    toolbar.setTitle("فواتير المندوب");
                }else if(position==1){
                    toolbar.setTitle("مردودات المبيعات");
                }else if(position==2){
                    toolbar.setTitle("مستندات القبض");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }
    @Override
    public void onBackPressed() {
        // Calls finish() after the default handling, so both the toolbar arrow and the device back
        // key close this screen.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the print item that onOptionsItemSelected checks by id.
        getMenuInflater().inflate(R.menu.price_list_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item skips the dialogs and falls through to the superclass result below.
        if (item.getItemId() == R.id.print) {
                if (curentPage==0){ //Invs Tab
                 AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("طباعة الفواتير");
                alert.setMessage("هل تريد طباعة هذا الملف");
                    alert.setIcon(R.drawable.ic_print);
                alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // Runs on the dialog's positive button; an IOException from the
                            // Bluetooth calls is only logged, and the user sees no message.
                            printInvs();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                alert.setNegativeButton("الغاء الامر", null);
                alert.show();
            }else if (curentPage==1){ //Return Invs Tab
                 AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("طباعة مردودات المبيعات");
                alert.setMessage("هل تريد طباعة هذا الملف");
                    alert.setIcon(R.drawable.ic_print);
                alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            printRetInvs();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                alert.setNegativeButton("الغاء الامر", null);
                alert.show();
            }else if (curentPage==2){ //Docs Tab
                 AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("طباعة مستندات القبض");
                alert.setMessage("هل تريد طباعة هذا الملف");
                    alert.setIcon(R.drawable.ic_print);
                alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            printDocs();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                alert.setNegativeButton("الغاء الامر", null);
                alert.show();
            }
        }

            // The superclass result is returned for every item, including print, after any dialog
            // has been shown.
            return super.onOptionsItemSelected(item);
    }

    /**
     * Prints every invoice row as a ZPL label and sends it to the printer; this call blocks on
     * Bluetooth I/O in the dialog's click handler.
     */
    public void printInvs() throws IOException {
        SQLiteDB.Inv.setHelper(this);
        // Each row is a String array read by fixed column index: 1 number, 9 amount, 12 customer
        // name, 14 flag.
        List<String[]> DataList = SQLiteDB.Inv.getAllDataWithSync(this);
        //--------start printer ---------------
        String zplcode = "^PA0,1,1,1";


        // The header's content comes from Config; the fields below start at y=330, below the area
        // left for it.
        zplcode = zplcode + Config.getPrintHeader(this);
        // Title at y=330, column headings at y=380 (amount x=20, customer x=220, number x=450) and
        // a separator row at y=400; each field ends with the right-to-left mark so the Arabic text
        // flows right to left.
        zplcode = zplcode +
                "^FO180,330^A1N30,30^FD"
                + "قائمة طلبيات\u200f"
                + "^FS" +

                "^FO20,380^A1N22,22^FD"
                + "المبلغ\u200f"
                + "^FS" +

                "^FO220,380^A1N22,22^FD"
                + "اسم الزبون\u200f"
                + "^FS" +
                "^FO450,380^A1N22,22^FD"
                + "رقم الطلبية\u200f"
                + "^FS" +
                "^FO0,400^A1N10,10^FD"
                + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"
                + " ^FS";
        // Vertical position in printer dots; each record adds 40 (20 for the text row, 20 for its
        // separator), so three records end at 400+120=520.
        int lineNum = 400;
        double invs_total = 0;
        for (int i = 0; i < DataList.size(); i++) {
            lineNum = lineNum + 20;
            String invno = DataList.get(i)[1];
            String cust_name = DataList.get(i)[12];
            String total = DataList.get(i)[9];
            // A flag of 1 adds an asterisk before the invoice number; any other value prints the
            // number plain.
            int flag = Config.toInt(DataList.get(i)[14]);
            String FlagMark ="";
            if (flag==1){
                FlagMark ="*";
            }
            // The running total adds the parsed amount, while the row itself shows the amount text
            // formatted by getValueDecemal.
            invs_total = invs_total + Config.toDouble(total);


            // Three fields share one y so amount, customer and number line up on a single printed
            // row.
            zplcode = zplcode +
                    "^FO20,"
                    + lineNum
                    + "^A1N22,22^FD"
                    + Config.getValueDecemal(total) + " \u200f"
                    + "^FS";
            zplcode = zplcode +
                    "^FO220,"
                    + lineNum
                    + "^A1N22,22^FD"
                    + cust_name + "\u200f"
                    + "^FS";
            zplcode = zplcode +
                    "^FO450,"
                    + lineNum
                    + "^A1N22,22^FD"
                    + FlagMark +invno + " \u200f"
                    + "^FS";
            // The separator sits 20 dots under the text row it closes, and the next record starts
            // 20 dots further down.
            lineNum += 20;
            zplcode = zplcode + "^FO0,"
                    + lineNum
                    + "^A1N10,10^FD"
                    + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"
                    + " ^FS";

        }
        // The totals row sits 35 dots below the last separator; with three records, 520+35=555.
        lineNum += 35;
        zplcode = zplcode +
                "^FO180," + lineNum + "^A1N22,22^FD"
                + "مجموع الطلبيات:\u200f"
                + "^FS" +
                "^FO20," + lineNum + "^A1N22,22^FD"
                + Config.getValueDecemal(invs_total + "") + "\u200f"
                + "^FS";


        // Adds a bottom margin, so the label length for three records is 555+50=605 dots.
        lineNum += 50;
        // Prepended only now because ^LL needs the final lineNum: ^XA opens the format, ^CI28
        // selects UTF-8 so the Arabic text can be sent as is, and ^CW1 binds font 1, used by every
        // ^A1N field, to the named font file.
        zplcode = "^XA^CI28^CW1,E:TT0003M_.TTF^LL" + lineNum + "^FS" + zplcode;


        // ^XZ closes the format opened by the prepended ^XA; the printer gets nothing printable
        // without the pair.
        zplcode = zplcode + "^XZ";
        //--------end printer -----------------

        MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(this);
        // Order matters: the device must be found before opening, and data can be sent only on the
        // open connection before it is closed.
        blutoothAdapter.findBT();
        blutoothAdapter.openBT();
        blutoothAdapter.sendData(zplcode);
        blutoothAdapter.closeBT(5000);

    }
    /**
     * Same layout and arithmetic as printInvs, but reads return rows from SQLiteDB.RetInv and
     * shows no flag asterisk.
     */
    public void printRetInvs() throws IOException {
        SQLiteDB.Inv.setHelper(this);
        // Reads the same column indices as invoices: 1 number, 9 amount, 12 customer name.
        List<String[]> DataList = SQLiteDB.RetInv.getAllDataWithSync(this);
        //--------start printer ---------------
        String zplcode = "^PA0,1,1,1";


        zplcode = zplcode + Config.getPrintHeader(this);
        zplcode = zplcode +
                "^FO150,330^A1N30,30^FD"
                + "قائمة طلبيات مردود المبيعات\u200f"
                + "^FS" +

                "^FO20,380^A1N22,22^FD"
                + "المبلغ\u200f"
                + "^FS" +

                "^FO220,380^A1N22,22^FD"
                + "اسم الزبون\u200f"
                + "^FS" +
                "^FO450,380^A1N22,22^FD"
                + "رقم الطلبية\u200f"
                + "^FS" +
                "^FO0,400^A1N10,10^FD"
                + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"
                + " ^FS";
        int lineNum = 400;
        double invs_total = 0;
        for (int i = 0; i < DataList.size(); i++) {
            lineNum = lineNum + 20;
            String invno = DataList.get(i)[1];
            String cust_name = DataList.get(i)[12];
            String total = DataList.get(i)[9];
            // Sums the parsed amounts for the returns total printed after the loop.
            invs_total = invs_total + Config.toDouble(total);


            zplcode = zplcode +
                    "^FO20,"
                    + lineNum
                    + "^A1N22,22^FD"
                    + Config.getValueDecemal(total) + " \u200f"
                    + "^FS";
            zplcode = zplcode +
                    "^FO220,"
                    + lineNum
                    + "^A1N22,22^FD"
                    + cust_name + "\u200f"
                    + "^FS";
            zplcode = zplcode +
                    "^FO450,"
                    + lineNum
                    + "^A1N22,22^FD"
                    + invno + " \u200f"
                    + "^FS";
            lineNum += 20;
            zplcode = zplcode + "^FO0,"
                    + lineNum
                    + "^A1N10,10^FD"
                    + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"
                    + " ^FS";

        }
        lineNum += 35;
        zplcode = zplcode +
                "^FO180," + lineNum + "^A1N22,22^FD"
                + "مجموع المردودات:\u200f"
                + "^FS" +
                "^FO20," + lineNum + "^A1N22,22^FD"
                + Config.getValueDecemal(invs_total + "") + "\u200f"
                + "^FS";


        // Same trailing margin as printInvs: with two rows, 400+80+35+50=565 dots of label length.
        lineNum += 50;
        zplcode = "^XA^CI28^CW1,E:TT0003M_.TTF^LL" + lineNum + "^FS" + zplcode;


        zplcode = zplcode + "^XZ";
        //--------end printer -----------------

        MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(this);
        blutoothAdapter.findBT();
        blutoothAdapter.openBT();
        blutoothAdapter.sendData(zplcode);
        blutoothAdapter.closeBT(5000);

    }
    /**
     * Prints receipt documents with an equivalent-value column and three totals lines, so its
     * label grows by 150 dots after the rows instead of 85.
     */
    public void printDocs() throws IOException {
        SQLiteDB.Inv.setHelper(this);
        List<String[]> DataList = SQLiteDB.RecDocT.getAllDataWithSync(this);
        //--------start printer ---------------
        String zplcode = "^PA0,1,1,1";


        zplcode = zplcode + Config.getPrintHeader(this);
        zplcode = zplcode +
                "^FO150,330^A1N30,30^FD"
                + "قائمة مستندات القبض\u200f"
                + "^FS" +

                "^FO10,380^A1N22,22^FD"
                + "معادل\u200f"
                + "^FS" +

                "^FO120,380^A1N22,22^FD"
                + "المبلغ\u200f"
                + "^FS" +

                "^FO250,380^A1N22,22^FD"
                + "العملة\u200f"
                + "^FS" +

                "^FO330,380^A1N22,22^FD"
                + "اسم الزبون\u200f"
                + "^FS" +
                "^FO0,400^A1N10,10^FD"
                + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"
                + " ^FS";
        int lineNum = 400;
        double total_docs = 0;
        for (int i = 0; i < DataList.size(); i++) {
            // Column 6 is looked up in SQLiteDB.CurT to get a multiplier for this document's
            // amount.
            double cur_value = SQLiteDB.CurT.getCurValue(DataList.get(i)[6]);
            // Equivalent value is amount times that multiplier: an amount of 100 with a value of
            // 1.5 gives 150, which is printed in the first column and added to total_docs.
            double doc_total =  (Config.toDouble(DataList.get(i)[14])  * cur_value);
            total_docs +=doc_total;
            lineNum = lineNum + 20;
            String docno = DataList.get(i)[1];
            // Column 11 holds the customer name and column 12 the currency text, unlike the
            // invoice rows where 12 is the customer.
            String cust_name = DataList.get(i)[11];
            String total = DataList.get(i)[14];
                    String cur = DataList.get(i)[12];



            // Four columns at x=10, 120, 250 and 330 (equivalent, amount, currency, customer)
            // share the row's y.
            zplcode = zplcode +
                    "^FO10,"
                    + lineNum
                    + "^A1N22,22^FD"
                    + Config.getValueDecemal(""+doc_total) + " \u200f"
                    + "^FS";
            zplcode = zplcode +
                    "^FO120,"
                    + lineNum
                    + "^A1N22,22^FD"
                    + Config.getValueDecemal(total) + " \u200f"
                    + "^FS";
            zplcode = zplcode +
                    "^FO250,"
                    + lineNum
                    + "^A1N22,22^FD"
                    + cur + "\u200f"
                    + "^FS";
            zplcode = zplcode +
                    "^FO330,"
                    + lineNum
                    + "^A1N22,22^FD"
                    + cust_name + "\u200f"
                    + "^FS";
            lineNum += 20;
            zplcode = zplcode + "^FO0,"
                    + lineNum
                    + "^A1N10,10^FD"
                    + "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"
                    + " ^FS";

        }
        // Cash and cheque totals come straight from SQLiteDB.RecDocT queries, not from the rows
        // summed in the loop.
        lineNum += 35;
        zplcode = zplcode +
                "^FO180," + lineNum + "^A1N22,22^FD"
                + "مجموع النقدي: \u200f"
                + "^FS" +
                "^FO20," + lineNum + "^A1N22,22^FD"
                + Config.getValueDecemal(SQLiteDB.RecDocT.getSumCash()+ "") + "\u200f"
                + "^FS";


        // Each totals line is 50 dots below the previous one; with three records: 555 cash, 605
        // cheques, 655 all documents.
        lineNum += 50;
         zplcode = zplcode +
                "^FO180," + lineNum + "^A1N22,22^FD"
                + "مجموع الشيكات: \u200f"
                + "^FS" +
                "^FO20," + lineNum + "^A1N22,22^FD"
                + Config.getValueDecemal(SQLiteDB.RecDocT.getSumCheks()+ "") + "\u200f"
                + "^FS";



        // This last total is total_docs, the loop's sum of converted amounts.
        lineNum += 50;
         zplcode = zplcode +
                "^FO180," + lineNum + "^A1N22,22^FD"
                + "مجموع المستندات: \u200f"
                + "^FS" +
                "^FO20," + lineNum + "^A1N22,22^FD"
                + Config.getValueDecemal(total_docs+ "") + "\u200f"
                + "^FS";

        lineNum += 50;
        // With three records the label length becomes 655+50=705 dots, set by the prepended ^LL.
        zplcode = "^XA^CI28^CW1,E:TT0003M_.TTF^LL" + lineNum + "^FS" + zplcode;


        zplcode = zplcode + "^XZ";
        //--------end printer -----------------

        MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(this);
        blutoothAdapter.findBT();
        blutoothAdapter.openBT();
        blutoothAdapter.sendData(zplcode);
        blutoothAdapter.closeBT(5000);

    }
    /**
     * Maps the three tab positions to fragments; FragmentPagerAdapter keeps created fragments in
     * the fragment manager and asks getItem only for positions it has not built yet.
     */
    class pagerAdapter extends FragmentPagerAdapter {

        public pagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position-to-fragment order here must match the titles and print branches keyed
            // by curentPage.
            if(position==0){
                return new InvsFragment();
            }else if(position==1){
                return new RetInvsFragment();
            }else if(position==2){
                return new DocsFragment();
            }
            // Only reachable for positions of 3 or more, which getCount never lets the pager
            // request.
            return null;
        }

        @Override
        public int getItemPosition(Object object) {

            // Uses the default, which treats every fragment as staying at its position, so pages
            // are never rebuilt on notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // Fixed at three pages; adding a tab means updating getItem, getPageTitle, the page
            // listener and the print branches together.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Tab labels for the pager's title strip; these differ in wording from the toolbar
            // titles set in onPageSelected.
            if(position==0){
                return "طلبيات المبيعات";
            }else if(position==1){
                return "مردودات المبيعات";
            } else if(position==2){
                return "سندات القبض";
            }
            return "";



        }
    }

}
