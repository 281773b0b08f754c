/*
 * Shows the device's per-item stock figures from the local SQLite store and turns the same figures
 * into ZPL labels sent over Bluetooth. onCreate calls prepairList, which opens a cursor that
 * listAdapter reads for every row. startUpdate refreshes that data from the server and then calls
 * prepairList again. The options menu leads through confirmation dialogs to PrintTask or
 * PrintDispatchTask, which build their label on a background thread with print() or
 * print_dispatch() and send it through MyBlutoothAdapter. Closing the device's movements stores a
 * close status in Config before printing, so the printed list carries a closed marker.
 */
package com.elsavex.arabiload;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.MyBlutoothAdapter;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.Adapters.Update;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemsQtyActivity extends ElsaVexActivity {
    /**
     * Cursor of item quantities read by listAdapter; prepairList replaces it each time it runs.
     */
    Cursor allItems;
    ListView listview;
    /**
     * Kept as a field so the Volley callbacks in startUpdate can dismiss the dialog that method
     * opened.
     */
    public ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items_qty);
        listview = (ListView) findViewById(R.id.items_qty_list);
        prepairList();

    }

    public void prepairList() {

        // The helper must be set before the query. The cursor stays open for the activity's
        // lifetime and backs the list.
        SQLiteDB.CategoryT.setHelper(this);
        allItems = SQLiteDB.CategoryT.getAllItemsQtys();

        // A new adapter is set on each call so the list redraws from the freshly queried cursor,
        // for example after startUpdate has stored new data.
        listview.setAdapter(new listAdapter());
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.items_qty_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only three menu ids are handled; any other id does nothing but is still reported as
        // consumed by the return of true.
        int select = item.getItemId();


        if (select == R.id.print) {

            AlertDialog.Builder alert = new AlertDialog.Builder(ItemsQtyActivity.this);
            alert.setTitle("طباعة المستند");
            alert.setMessage("هل تريد طباعة هذا الملف");
            alert.setIcon(R.drawable.ic_print);
            alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The dialog is dismissed first; the label is then built and sent on the
                    // task's background thread, not on the UI thread.
                    new PrintTask().execute();
                }
            });
            alert.setNegativeButton("الغاء الامر", null);
            alert.show();

        } else  if (select == R.id.print_dispatch) {

            AlertDialog.Builder alert = new AlertDialog.Builder(ItemsQtyActivity.this);
            alert.setTitle("طباعة الارسالية");
            alert.setMessage("هل تريد طباعة  الارسالية");
            alert.setIcon(R.drawable.ic_print);
            alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    new PrintDispatchTask().execute();
                }
            });
            alert.setNegativeButton("الغاء الامر", null);
            alert.show();

        } else if(select == R.id.close_qty){
            AlertDialog.Builder alert = new AlertDialog.Builder(ItemsQtyActivity.this);
            alert.setTitle("اغلاق حركة الجهاز");
            alert.setMessage("هل تريد بالتاكيد اغلاق حركات هذا الجهاز علما انك لن تستطيع تسجيل اي حركة بعد هذه العملية");
            alert.setIcon(R.drawable.ic_print);
            alert.setPositiveButton("اغلاق الحركات", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The status is saved before PrintTask starts because print() reads
                    // Config.getCloseStatus and adds the boxed closed marker only when it is 1.
                    // Nothing here sets it back if printing fails.
                    Config.setCloseStatus(getBaseContext(), 1);
                    dialog.dismiss();
                    new PrintTask().execute();
                }
            });
            alert.setNegativeButton("الغاء الامر", null);
            alert.show();

        }
        return true;
    }

    public void update() {

        // One builder is shared by both callbacks; whichever callback runs fills in the message
        // and buttons, then shows it.
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("مزامنة البيانات");

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = Config.getURL(this, Config.URL.SERVERSTATUS);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only status 1 offers the sync button. Any other status value, a malformed
                    // body or a missing "status" key (getInt throws JSONException) and a network
                    // error each end in a dialog with only a close button.
                    if (json.getInt("status") == 1) {

                        alert.setMessage("انت على وشك القيام بمزامنه البيانات يجب التاكد من الاتصال بالشبكة قبل البدء بعملية المزامنة");
                        alert.setPositiveButton("مزامنة البيانات الان", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startUpdate();
                            }
                        });
                        alert.setNegativeButton("اغلاق", null);
                        alert.show();
                    } else {
                        alert.setMessage("لا يمكن الاتصال بالسيرفر, حاول في وقت لاحق");
                        alert.setNegativeButton("اغلاق", null);
                        alert.show();
                    }
                } catch (JSONException e) {
                    alert.setMessage("لا يمكن مزامنة البيانات الان, خطأ في الاتصال بالسيرفر");
                    alert.setNegativeButton("اغلاق", null);
                    alert.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                alert.setMessage("لا يمكن مزامنة البيانات الان, لا يوجد وصول الى الشبكة");
                alert.setNegativeButton("اغلاق", null);
                alert.show();
            }
        }) {
        };
        queue.add(stringRequest);

    }

    public void startUpdate() {
        dialog = new ProgressDialog(this);
        dialog.setTitle("جاري تحميل البيانات");
        dialog.setMessage("جاري الاتصال بالسيرفر");
        // Not cancelable, so the user cannot dismiss it; the success callback, the JSONException
        // branch and the error listener each dismiss it instead.
        dialog.setCancelable(false);
        dialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = Config.getURL(this, Config.URL.updateFREIGTH);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Update u = new Update();
                    u.setContext(getBaseContext());
                    // The response is written into local storage first, then prepairList
                    // re-queries so the list shows the new figures. If updateLoadedCategory throws
                    // JSONException, the list is left as it was.
                    u.updateLoadedCategory(response);
                    prepairList();
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                SQLiteDB.LoadedCategorys.setHelper(getBaseContext());
                params.put("DOCNO", SQLiteDB.LoadedCategorys.getDocNo());
                params.put("key", Config.getAuthcode(getBaseContext()));
                return params;
            }
        };
        queue.add(stringRequest);
    }




    /**
     * Every adapter method moves the list's one cursor. getItem returns that cursor already
     * positioned, so callers must read it before anything else moves it.
     */
    class listAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One list row per cursor row.
            return allItems.getCount();
        }

        @Override
        public Cursor getItem(int position) {
            allItems.moveToPosition(position);
            return allItems;
        }

        @Override
        public long getItemId(int position) {
            allItems.moveToPosition(position);
            // Moves the cursor as a side effect but returns 0 for every row, so ids cannot tell
            // rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View ret = convertView;

            // A recycled row view is reused; a new one is inflated only when the list passes none.
            if(ret == null){
                ret  = LayoutInflater.from(getBaseContext()).inflate(R.layout.listitem_items_qty, parent, false);
            }


            // Must come before the column reads below, because getItem, getItemId and other
            // getView calls may have left the shared cursor on another row.
            allItems.moveToPosition(position);

            TextView item_name = (TextView) ret.findViewById(R.id.item_name);
            TextView item_qty = (TextView) ret.findViewById(R.id.item_qty);
            TextView item_qty_damaged = (TextView) ret.findViewById(R.id.item_qty_damaged);
            TextView item_qty_error = (TextView) ret.findViewById(R.id.item_qty_error);
            Double RECQTY = allItems.getDouble( allItems.getColumnIndex("RECQTY"));
            Double REC2QTY = allItems.getDouble( allItems.getColumnIndex("REC2QTY"));
            Double REC3QTY = allItems.getDouble( allItems.getColumnIndex("REC3QTY"));
            Double RetQty = allItems.getDouble( allItems.getColumnIndex("RetQty"));
            Double SOLDQTY = allItems.getDouble( allItems.getColumnIndex("SOLDQTY"));
            Double RET_Exp_QTY = allItems.getDouble( allItems.getColumnIndex("RET_Exp_QTY"));
            Double RET_Err_QTY = allItems.getDouble( allItems.getColumnIndex("RET_Err_QTY"));


            // On-hand quantity is the three receipt columns plus returns minus sold. Example: 10 +
            // 5 + 0 + 2 - 12 = 5. Damaged and error returns are shown in their own columns and are
            // not part of this sum.
            Double QTY= RECQTY+REC2QTY+REC3QTY+RetQty-SOLDQTY;
            item_name.setText(allItems.getString(allItems.getColumnIndex("CatName")));
            // Config.round receives the text form of the Double, not the number.
            item_qty.setText(Config.round("" + QTY));
            item_qty_damaged.setText(Config.round("" + RET_Exp_QTY));
            item_qty_error.setText(Config.round("" + RET_Err_QTY));

            return ret;
        }
    }




    /**
     * Builds the item quantity label as ZPL text. The body is built first while a running y
     * coordinate grows; a header with ^XA, UTF-8 encoding (^CI28), a font assignment and a label
     * length (^LL) equal to the final y is then put in front, and ^XZ ends the label.
     */
    public String print() {

        String zplcode = "^PA0,1,1,1"+Config.getPrintHeader(this)+"^FO150,330^A1N30,30^FD"+"قائمة كميات الاصناف"+" \u200f^FS";

        // The boxed marker is added only when the close status is 1, as set by the close menu
        // action.
        if(Config.getCloseStatus(this) == 1){
            zplcode+="^FO40,380^GB90,40,2^FS"+
                    "^FO50,390  ^A1N25,25^FD"+" الحركات مغلقة  "+"\u200f ^FS\n";
        }




        // Puts the user name from Config beside its caption on the y=390 line.
        zplcode+="^FO490,390^A1N25,25^FD"+"المندوب: "+"\u200f ^FS\n"+
                "^FO250,390^A1N25,25^FD"+ Config.getUName(this)+"\u200f ^FS\n";

        // Column captions at y=450 use x = 20, 100, 200 and 300, the same x values as the data
        // fields in the loop; the small-font field at y=470 matches the loop's starting y.
        zplcode+="^FO20,450^A1N22,22^FD"+"ك.خطأ"+" ^FS"+
                "^FO100,450^A1N22,22^FD"+"ك.تالف"+" ^FS"+
                "^FO200,450^A1N22,22^FD"+"الكمية"+" ^FS"+
                "^FO300,450^A1N22,22^FD"+"الصنف"+"^FS"+
                "^FO0,470^A1N10,10^FD"+"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+" ^FS";


        // print() runs on the print task's thread, so it walks a cursor of its own, not the list's.
        Cursor allItems = SQLiteDB.CategoryT.getAllItemsQtys();
        // The do-while reads the current row before it tests moveToNext, so it relies on
        // moveToFirst having put the cursor on a row.
        allItems.moveToFirst();
        int lineNum = 470;
        do {

            // Each item takes 40 dots: its fields at lineNum + 20 and the small-font field 20
            // below. Example: first item at 490 with its field at 510, second item at 530; after N
            // items lineNum is 470 + 40N.
            lineNum += 20;

            Double RECQTY = allItems.getDouble( allItems.getColumnIndex("RECQTY"));
            Double REC2QTY = allItems.getDouble( allItems.getColumnIndex("REC2QTY"));
            Double REC3QTY = allItems.getDouble( allItems.getColumnIndex("REC3QTY"));
            Double RetQty = allItems.getDouble( allItems.getColumnIndex("RetQty"));
            Double SOLDQTY = allItems.getDouble( allItems.getColumnIndex("SOLDQTY"));
            Double RET_Exp_QTY = allItems.getDouble( allItems.getColumnIndex("RET_Exp_QTY"));
            Double RET_Err_QTY = allItems.getDouble( allItems.getColumnIndex("RET_Err_QTY"));


            Double QTY= RECQTY+REC2QTY+REC3QTY+RetQty-SOLDQTY;
            String iname =  allItems.getString(allItems.getColumnIndex("CatName"));
            zplcode+="^FO20,"+lineNum+"^A1N22,22^FD"+ Config.round(""+RET_Err_QTY)+"^FS";
            zplcode+="^FO100,"+lineNum+"^A1N22,22^FD"+ Config.round(""+RET_Exp_QTY)+"^FS";
            zplcode+="^FO200,"+lineNum+"^A1N22,22^FD"+ Config.round(""+QTY)+"^FS";
            zplcode+="^FO300,"+lineNum+"^A1N22,22^FD"+iname+"^FS";

            lineNum += 20;
            zplcode+="^FO0,"+lineNum+"^A1N10,10^FD"+"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+" ^FS";

        } while (allItems.moveToNext());
        // This cursor belongs to print() alone and is closed here; the list's cursor is left open.
        allItems.close();



        // A 50-dot gap before the optional receipt section, and also the bottom margin when that
        // section is skipped.
        lineNum +=50;


        SQLiteDB.ReceiptItems.setHelper(getBaseContext());

        // Each entry is a String[]; index 2 is printed in the quantity column at x=100 and index 3
        // in the item column at x=200.
        ArrayList<String[]> recipt = SQLiteDB.ReceiptItems.getAllToSend();


            // The section heading and captions are drawn only when there are entries; with none,
            // the label ends after the gap.
            if(recipt.size() > 0)
            {
                zplcode+="^FO150,"+lineNum+"^A1N30,30^FD"+"التحميل الاضافي "+" \u200f^FS";
                lineNum+=50;
                zplcode+="^FO100,"+lineNum+"^A1N22,22^FD"+"الكمية"+"^FS"+
                        "^FO200,"+lineNum+"^A1N22,22^FD"+"الصنف"+"^FS"+
                        "^FO0,"+(lineNum+20)+"^A1N10,10^FD"+"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+" ^FS";
                lineNum+=40;

                for (int i = 0; i < recipt.size(); i++)
                {
                    // Each entry advances 40 dots: its fields at +20 and the small-font field
                    // another 20 lower. The heading and captions before the loop add 90.
                    lineNum += 20;
                    zplcode+="^FO100,"+lineNum+"^A1N22,22^FD"+recipt.get(i)[2]+"^FS"+
                            "^FO200,"+lineNum+"^A1N22,22^FD"+recipt.get(i)[3]+"^FS"+
                            "^FO0,"+(lineNum+20)+"^A1N10,10^FD"+"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+" ^FS";


                    lineNum += 20;
                }


            }


        // Built last because ^LL needs the final lineNum. Example: 3 items and no receipt entries
        // give 470 + 120 + 50 = 640, so ^LL640.
        String header = "^XA" +
                "^CI28"+
                "^CW1,E:TT0003M_.TTF"+
                "^LL"+lineNum+"^FS";




        zplcode = header + zplcode + "^XZ";




        return zplcode;
    }

    /**
     * Builds the dispatch label from getAllItemsQtys2. Document number, date, time, driver name
     * and car id are read from the first row only; the loop then prints one line per row. This
     * cursor is not shared with the list.
     */
    public String print_dispatch(){
        Cursor allItems = SQLiteDB.CategoryT.getAllItemsQtys2();
        allItems.moveToFirst();

        String zplcode = "^PA0,1,1,1"+Config.getPrintHeader(this)+"^FO200,330^A1N30,30^FD"+"  ارسالية مبيعات  "+"^FS";

        zplcode+="^FO20,360  ^A1N25,25^FD"+" No: "+allItems.getString(allItems.getColumnIndex("DOCNO"))+"  ^FS";
        zplcode+="^FO20,390^A1N25,25^FD"+" Date: "+allItems.getString(allItems.getColumnIndex("DOCDATE"))+" "+
                allItems.getString(allItems.getColumnIndex("DOCTIME"))+"  ^FS";




        // ^FWR,1 changes the default field orientation and justification for the fields after it;
        // each ^A1N still names orientation N itself, and the trailing ^FWN,1 sets the default
        // back before ^XZ.
        zplcode+="^FWR,1^ ^FO550,440^A1N25,25^FD"+" مرسل الى: التوزيع "+"^FS";
        zplcode+="^FO550,480^A1N25,25^FD"+" اسم السائق: "+allItems.getString(allItems.getColumnIndex("DriverName"))+" ^FS";
        zplcode+="^FO550,520^A1N25,25^FD"+" رقم الشاحنه: "+allItems.getString(allItems.getColumnIndex("CarID"))+" ^FS"+

                "^FO90,590^A1N22,22^FD"+" الكمية "+"^FS"+
                "^FO200,590^A1N22,22^FD"+" الوحدة "+"^FS"+

                "^FO550,590^A1N22,22^FD"+" الصنف"+"^FS"+
                "^FO550,610^A1N10,10^FD"+"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+" ^FS";






        // Rewinds to the first row after the header reads; the loop starts from there.
        allItems.moveToFirst();
        // Rows start below the captions at 590 and the field at 610; each item takes 40 dots, so
        // after N rows lineNum is 610 + 40N.
        int lineNum = 610;
        do {

            lineNum += 20;

            Double RECQTY = allItems.getDouble( allItems.getColumnIndex("RECQTY"));
            Double REC2QTY = allItems.getDouble( allItems.getColumnIndex("REC2QTY"));
            Double REC3QTY = allItems.getDouble( allItems.getColumnIndex("REC3QTY"));
            String  unit= allItems.getString( allItems.getColumnIndex("Unit"));


            // The dispatch quantity only sums the three receipt columns; returns and sold are not
            // subtracted. Example: 10 + 5 + 0 = 15.
            double QTY= RECQTY+REC2QTY+REC3QTY;
            String iname =  allItems.getString(allItems.getColumnIndex("CatName"));
            zplcode+="^FO90,"+lineNum+"^A1N22,22^FD"+ Config.round(""+QTY)+"^FS";
            zplcode+="^FO200,"+lineNum+"^A1N22,22^FD"+ Config.round(""+unit)+"^FS";

            zplcode+="^FO550,"+lineNum+"^A1N22,22^FD"+iname+"^FS";

            lineNum += 20;
            zplcode+="^FO550,"+lineNum+"^A1N10,10^FD"+"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"+" ^FS";

        } while (allItems.moveToNext());



        lineNum +=50;



        // Same header as in print(); with 2 rows the length is 610 + 80 + 50 = 740, so ^LL740.
        String header = "^XA" +
                "^CI28"+
                "^CW1,E:TT0003M_.TTF"+
                "^LL"+lineNum+"^FS";



        zplcode = header + zplcode+ "^FWN,1^XZ";




        return zplcode;
    }

    /**
     * Finds, opens, sends and closes the Bluetooth connection in that order on a background
     * thread. Any exception from any step is printed and swallowed, the result is always null, and
     * no onPostExecute exists, so the user is not told whether printing worked.
     */
    class PrintTask extends AsyncTask<Void,Integer,String> {

        @Override
        protected String doInBackground(Void... params) {
            try{

                MyBlutoothAdapter myBlutoothAdapter  = new MyBlutoothAdapter(getBaseContext());
                myBlutoothAdapter.findBT();
                myBlutoothAdapter.openBT();
                // print() runs on the background thread with its own cursor.
                myBlutoothAdapter.sendData(print());

                myBlutoothAdapter.closeBT(20000);



            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Same sequence and error handling as PrintTask, but the label comes from print_dispatch().
     */
    class PrintDispatchTask extends AsyncTask<Void,Integer,String> {

        @Override
        protected String doInBackground(Void... params) {
            try{

                MyBlutoothAdapter myBlutoothAdapter  = new MyBlutoothAdapter(getBaseContext());
                myBlutoothAdapter.findBT();
                myBlutoothAdapter.openBT();
                myBlutoothAdapter.sendData(print_dispatch());

                myBlutoothAdapter.closeBT(20000);



            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }

}
