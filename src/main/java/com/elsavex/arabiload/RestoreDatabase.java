/*
 * Shows two lists of server-side sync log entries for the current reseller and lets the user
 * restore a data file from one of them. onCreate sets up two tabs and, unless the stored sync
 * status is 2, calls load_data. load_data fetches both logs over HTTP with Volley and gives each
 * parsed JSON array to its own instance of the inner adapter. The adapter fills each row from the
 * DATE and TIME of one JSON object. Tapping the date opens a dialog whose confirm button starts
 * MyRestoreData with that entry's FILE_NAME.
 */
package com.elsavex.arabiload;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.HttpTasks.MyRestoreData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestoreDatabase extends AppCompatActivity {
    ListView listview_export;
    ListView listview_import;

    TextView tv_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__restor_data);
        listview_export = (ListView)findViewById(R.id.listview_export) ;
        listview_import = (ListView)findViewById(R.id.listview_import) ;
        tv_error = (TextView)findViewById(R.id.error_msg);

        TabHost tabHost=(TabHost)findViewById(R.id.tabHost);
        tabHost.setup();

//Tab 1
        TabHost.TabSpec spec=tabHost.newTabSpec("Tab One");
        spec.setContent(R.id.tab1);
        spec.setIndicator("بيانات مستلمة");
        tabHost.addTab(spec);
//Tab 2
        spec=tabHost.newTabSpec("Tab Two");
        spec.setContent(R.id.tab2);
        spec.setIndicator("بيانات مصدره");
        tabHost.addTab(spec);

        // A sync status of exactly 2 shows only the error text and sends no request, so neither
        // list gets an adapter.
        if(Config.getSyncStatus(this) == 2 )
            tv_error.setVisibility(View.VISIBLE);
        else
            load_data();
    }

    public void load_data(){
        // Both requests share one queue but run independently, so either list can fill first.
        RequestQueue queue = Volley.newRequestQueue(this);
        // The two URLs differ only in the type parameter: type=1 feeds listview_import and type=2
        // feeds listview_export; for reseller 7 the import query ends in ?RESALERID=7&type=1.
        String url_import = Config.getURL(getBaseContext(),Config.URL.sync_log)+"?RESALERID="+Config.getResaler(getBaseContext())+"&type=1";
        String url_export = Config.getURL(getBaseContext(),Config.URL.sync_log)+"?RESALERID="+Config.getResaler(getBaseContext())+"&type=2";

        StringRequest stringRequest_import = new StringRequest(Request.Method.GET, url_import,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON array; anything else throws here, the stack
                            // trace is printed and the list keeps whatever adapter it already had.
                            JSONArray jsonArray = new JSONArray(response);
                            listview_import.setAdapter(new adapter(jsonArray));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        StringRequest stringRequest_export = new StringRequest(Request.Method.GET, url_export,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            listview_export.setAdapter(new adapter(jsonArray));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        queue.add(stringRequest_import);
        queue.add(stringRequest_export);
    }

    public void downloadData(){

    }

    /**
     * Holds the JSON array passed to the constructor by reference, so the rows always follow that
     * array, one log entry object per row.
     */
    class adapter extends BaseAdapter{

        JSONArray jsonArray;
        public adapter(JSONArray jsonArray){
            super();
            this.jsonArray = jsonArray;
        }

        @Override
        public int getCount() {
            return jsonArray.length();
        }

        @Override
        public JSONObject getItem(int i) {
            try {
                // When the element at i is not a JSON object, the exception is printed and null is
                // returned.
                return jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView( int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row when the list passes one in, and inflates sync_log_cell only
            // otherwise.
            if(view == null)
                view = getLayoutInflater().inflate(R.layout.sync_log_cell, viewGroup, false);

            TextView date = (TextView)view.findViewById(R.id.date);
            TextView time = (TextView)view.findViewById(R.id.time);
            // Only the date text is clickable; the listener captures position i, so it reads the
            // entry for the row it was bound to at that time.
            date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(RestoreDatabase.this);
                    alert.setTitle("استعادة ملف بيانات");
                    try {
                        // If any of the four keys is missing, the catch below toasts the error and
                        // the dialog still opens with only the close button, because the restore
                        // button is added after all four reads.
                        alert.setMessage("تاريخ الملف: "+ getItem(i).getString("DATE") +
                                "\nالوقت: "+getItem(i).getString("TIME")+
                                "\nعنوان الجهاز وقت الطلب: "+getItem(i).getString("IP_ADDRESS")+"\n"
                        );
                        final String fname =  getItem(i).getString("FILE_NAME");
                        Toast.makeText(RestoreDatabase.this, fname, Toast.LENGTH_SHORT).show();
                        alert.setPositiveButton("استعادة ملف البيانات", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                               // The dialog-button index i here shadows the row position and is
                               // not used; the restore runs with the file name read when the
                               // dialog was built.
                               new MyRestoreData(RestoreDatabase.this,fname).execute();
                            }
                        });
                    } catch (JSONException e) {
                        Toast.makeText(RestoreDatabase.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    alert.setNegativeButton("اغلاق",null);
                    alert.show();

                }
            });
            try {
                // A missing DATE or TIME only prints a trace, leaving any unset TextView with the
                // text a recycled row already held.
                date.setText(getItem(i).getString("DATE"));
                time.setText(getItem(i).getString("TIME"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }

}
