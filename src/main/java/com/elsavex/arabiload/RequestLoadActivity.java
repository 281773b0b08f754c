/*
 * Lets the user build a load request, send it, follow and cancel it, and download an approved one;
 * it keeps the rows in a local table and the request state in Config (0 none outstanding, 1 sent
 * and awaiting approval, 2 approved). The state drives the screen: chekStatas turns it into the
 * banner text, colour and tap action and the menu's send button, and chekRequestStatus polls the
 * server through a Handler-posted Runnable while the state is above 0, moving it to 2 when the
 * server reports approval. Sending first checks the server, then posts the local rows; success
 * stores the server's request ID, sets state 1 and restarts the poll. Cancelling and downloading
 * each run their own Volley requests and reset the state to 0 at their end. A background task
 * prints the local rows over Bluetooth as a ZPL label built by print().
 */
package com.elsavex.arabiload;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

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
import com.elsavex.arabiload.HttpTasks.MyDowenloaderData;
import com.elsavex.arabiload.RequuestLoad.AdapterRecycleView;
import com.elsavex.arabiload.RequuestLoad.CategoryItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network step here uses Volley StringRequests, whose listener and error callbacks run on
 * the main thread, so they update views, dialogs and Config directly.
 */
public class RequestLoadActivity extends ElsaVexActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private AdapterRecycleView ItemsAdapter;
    /**
     * Rows of the local request table; prepairListData replaces both this list and the adapter
     * each time instead of updating them.
     */
    public ArrayList<CategoryItem> DataList;
    /**
     * One progress dialog shared by startSendRequestLoad, sendDataToServer and
     * startDownloadRequestLoad, which show it, and dismissed by their replies and errors and by
     * downloadSerialize's; it is created in onCreate before the first poll's one-second delay
     * ends.
     */
    ProgressDialog dlg;
    /**
     * Guards startSendRequestLoad against a second tap while its server check is in flight. Each
     * reply resets it.
     */
    public boolean sendStatus =false;
    /**
     * Main-thread Handler used just to post and remove poll.
     */
    Handler handler ;
    /**
     * One shared Runnable drives the polling loop, so removeCallbacks(poll) cancels whatever run is
     * pending. Each network callback reposts poll itself; nothing repeats on a fixed schedule.
     */
    Runnable poll;
    /** The polls' one queue; it ends, with the poll in flight, when the screen is destroyed. */
    RequestQueue pollQueue;
    /**
     * Banner for the request state; chekStatas sets its text and colour, and for states 1 and 2
     * its tap action.
     */
    TextView request_load_status;
    /**
     * Set in onCreateOptionsMenu; null before the menu exists, which chekStatas checks before
     * toggling items.
     */
    private Menu mMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_request_load);
        mRecyclerView = findViewById(R.id.listview_add_items_recycler);
        // Touching the list hides the soft keyboard; returning false leaves the touch to the
        // RecyclerView so scrolling still works.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
       @Override
       public boolean onTouch(View v, MotionEvent event) {
           android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
           imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
           return false;
       }
   });
        request_load_status = findViewById(R.id.request_load_status);
        setTitle("طلب التحميل");
        setDefaultOrientation();
        // Needs mRecyclerView found above, since it attaches the layout manager and adapter to it.
        prepairListData();

        handler = new Handler();
        // Kept apart from the throwaway queues the other methods create, so onDestroy can cancel
        // the polls by tag and stop this queue.
        pollQueue = Volley.newRequestQueue(this);
        poll = new Runnable() {
            @Override
            public void run() {
                Log.d("RRR","Handler");
                chekRequestStatus();
            }
        };
        // First poll after one second; from then on the replies and errors of chekRequestStatus
        // decide whether poll runs again.
        handler.postDelayed(poll,1000);
        dlg = new ProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending poll so it does not run after the activity is gone, and the poll in
        // flight, whose reply would post poll again.
        handler.removeCallbacks(poll);
        // cancelAll(this) matches the tag set in chekRequestStatus; requests on the other methods'
        // own queues are not affected.
        pollQueue.cancelAll(this);
        pollQueue.stop();
    }

    /**
     * One poll step. With a state above 0 it asks the server whether the stored request ID is
     * approved: a reply with status 1 records state 2 and removes the repost, so the loop ends
     * once approval is seen. Any other reply, malformed JSON or a network error keeps the state
     * and polls again one second later. With state 0 or below it instead checks for a request
     * waiting on the server and refreshes the banner, without reposting.
     */
    public void chekRequestStatus(){
        // Read fresh on every step, so a state change made by any other method takes effect at the
        // next poll.
        int  status = Config.getRequestLoadStatus(getBaseContext());
        Log.d("HTTP",""+status);

        if(status>0) {
             RequestQueue queue = pollQueue;
            String url = Config.getURL(this, Config.URL.CHEK_REQUEST_LOAD);
            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest (Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Reposted before parsing so a malformed reply still keeps polling;
                            // the approval branch below removes this post again.
                            handler.postDelayed(poll,1000);
                            Log.d("HTTP_ERROR",response);
                            try {
                                JSONObject json = new JSONObject(response);
                                // Example: while the state is 1, a reply {"status":1} stores state
                                // 2 and the banner switches to the approved text; {"status":0}
                                // keeps state 1 and polls again after one second.
                                if (json.getInt("status") ==1 ){
                                    handler.removeCallbacks(poll);
                                    Config.setRequestLoadStatus(getBaseContext(),2);
                                    chekStatas();
                                }else {
                                    chekStatas();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                chekStatas();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    chekStatas();
                    handler.postDelayed(poll,1000);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("ACCOUNTID", Config.getResaler(getBaseContext()));
                    // ID is the server's request number stored by sendDataToServer.
                    map.put("ID",""+Config.getRequestLoadID(getBaseContext()));
                    return map;
                }
            };
            // The tag is what onDestroy's cancelAll(this) matches.
            stringRequest.setTag(this);
            // Add the request to the RequestQueue.
            queue.add(stringRequest);


        }else {
            // With no outstanding request, nothing reposts poll, so polling stops until
            // sendDataToServer restarts it.
            chekFrigth();
            chekStatas();
        }
    }

    /**
     * Asks the server whether a load request is waiting for this account, passing the server
     * config number in the query string and ACCOUNTID in the body. On status 1 it reads the
     * document number doc and, when the local loaded categories hold no rows for that doc, offers
     * to download it through startDownloadRequestLoad(doc); if such rows exist no offer is shown.
     * Every outcome, including malformed JSON and network errors, ends with chekStatas.
     */
    public void chekFrigth(){
        // A new queue per call, not pollQueue, so onDestroy does not cancel this request.
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = Config.getURL(this, Config.URL.ChekFRIGTH);
        url += "?CONFIG_INDEX=" + Config.getServerConfigNo(getBaseContext());
        Log.d("url", url);
        final StringRequest stringRequest = new StringRequest (Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("HTTP", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("status") == 1) {
                                final int doc = json.getInt("doc");
                                int c = SQLiteDB.LoadedCategorys.getCountByDoc(doc);
                                if (c == 0) {
                                    final android.support.v7.app.AlertDialog.Builder alert = new AlertDialog.Builder(RequestLoadActivity.this);
                                    alert.setTitle("تحميل طلب التحميل");
                                    alert.setMessage("يتوفر في السيرفر طلب تحميل تم ادخال برقم: " + doc + " \n هل تريد تحميل هذا الطلب الان؟");
                                    alert.setPositiveButton("تحميل البيانات", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            startDownloadRequestLoad(doc);
                                        }
                                    });
                                    alert.setNegativeButton("الغاء الامر", null);
                                    alert.show();
                                }
                            }
                            chekStatas();
                        } catch (JSONException e) {
                            Log.d("HTTP", e.getMessage());
                            e.printStackTrace();
                            chekStatas();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                chekStatas();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("ACCOUNTID", Config.getResaler(getBaseContext()));
                return map;
            }
        };

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * Points the request table's helper at this context before reading, then binds a fresh layout
     * manager and adapter; called from onCreate and again after a successful send.
     */
    public void prepairListData() {
        SQLiteDB.RequestLoad.setHelper(this);
        DataList = SQLiteDB.RequestLoad.getAll();

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        ItemsAdapter = new AdapterRecycleView(DataList, this);
        mRecyclerView.setAdapter(ItemsAdapter);

    }


    private void setDefaultOrientation() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Rotation and screen metrics are read, but no orientation is applied.
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                break;
            default:
                break;
        }
    }

    /**
     * Rereads the state from Config on each call, so callers store the new state first and then
     * call this. The menu part is skipped until onCreateOptionsMenu has stored mMenu. A state
     * outside 0 to 2 changes neither the banner text nor its tap action.
     */
    public void chekStatas() {
        if(mMenu !=null ) {
            MenuItem saveItem = mMenu.findItem(R.id.req_load_save);
            MenuItem printItem = mMenu.findItem(R.id.req_load_print);
            // Sending is offered only while no request is outstanding.
            saveItem.setVisible(Config.getRequestLoadStatus(this) == 0);
            // Print becomes visible at the first chekStatas after the menu exists, whatever the
            // state; onCreateOptionsMenu hides it until then.
            printItem.setVisible(true);
        }
        int status = Config.getRequestLoadStatus(this);
        // Tap actions are replaced here, never cleared; the code paths that move the state back to
        // 0 install an empty listener themselves so the old action no longer fires.
        if (status == 0) {
            request_load_status.setText("ادخال طلب تحميل جديد");
            request_load_status.setBackgroundResource(R.color.colorPrimaryDark);
        }else if (status == 1) {
            request_load_status.setText("تم ارسال الطلب, بانتظار الموافقة");
            request_load_status.setBackgroundResource(R.color.orange);
            // In state 1 a tap starts the cancel flow, which first checks that the server answers.
            request_load_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelRequestLoad();
                }
            });
        }else if(status == 2) {
            request_load_status.setText("تمت الموافقة على الطلب, قم بتحميل الطلب الان");
            request_load_status.setBackgroundResource(R.color.nav_green);
            // In state 2 a tap offers either downloading the approved request or dropping it
            // locally.
            request_load_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(RequestLoadActivity.this);
                    alert.setTitle("تحميل طلب التحميل");
                    alert.setMessage("طلب التحميل الذي ارسل تم الموافقة علية قم بالضغط على تحميل البيانات حتى يتم تحميل الكميات الى البرنامج او قم بالضغط على الغاء الطلب حتى يتم الغاء الطلب وادخال طلب جديد");
                    alert.setPositiveButton("تحميل البيانات", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startDownloadRequestLoad();
                        }
                    });

                    alert.setNegativeButton("الغاء الطلب", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Local drop: empties the request table and returns to state 0 without
                            // contacting the server.
                            SQLiteDB.RequestLoad.setHelper(getBaseContext());
                            SQLiteDB.RequestLoad.emptyData();
                            Config.setRequestLoadStatus(getBaseContext(),0);
                            chekStatas();
                            request_load_status.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                        }
                    });
                    alert.show();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Handles the home item by going back; every item, handled or not, is reported as consumed.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Toast.makeText(this, "Back", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return true;
        }
        return true;
    }

    /**
     * Keeps the menu for chekStatas and starts with print hidden and send shown; the next
     * chekStatas sets send's visibility from the stored state.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.request_load, menu);
        mMenu = menu;
        mMenu.findItem(R.id.req_load_print).setVisible(false);
        mMenu.findItem(R.id.req_load_save).setVisible(true);
        return true;
    }

    /**
     * Send goes through startSendRequestLoad's server check; print asks for confirmation first.
     * Every item is reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int select = item.getItemId();

        if (select == R.id.req_load_save) {
            startSendRequestLoad();
        } else if (select == R.id.req_load_print) {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("طباعة المستند");
            alert.setMessage("هل تريد طباعة هذا الملف");
            alert.setIcon(R.drawable.ic_print);
            alert.setPositiveButton("طباعة", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // PrintTask runs the Bluetooth work and the label building on a background
                    // thread.
                    new PrintTask().execute();
                }
            });
            alert.setNegativeButton("الغاء الامر", null);
            alert.show();
        }
        return true;
    }

    /**
     * First step of sending: shows the progress dialog and, unless a check is already running,
     * asks the server status endpoint whether it answers. The reply is judged in this order: an
     * empty local request table blocks sending whatever the server says, then status 1 offers to
     * send through sendDataToServer, and any other status reports the server as unavailable.
     * sendStatus is reset on every reply and error path, so the menu item works again afterwards.
     */
    public void startSendRequestLoad() {
        dlg.setMessage("جاري الاتصال بالسيرفر ...");
        dlg.setCancelable(false);
        dlg.show();
        if (!sendStatus) {
            sendStatus =true;
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("ارسال طلب التحميل");

            // Instantiate the RequestQueue.
            RequestQueue queue = Volley.newRequestQueue(this);
            String url = Config.getURL(this, Config.URL.SERVERSTATUS);
            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest (Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dlg.dismiss();
                            try {
                                JSONObject json = new JSONObject(response);
                                final int status = json.getInt("status");
                                // Example: with no rows and a reply of status 1, the user gets the
                                // empty-table message and no send button.
                                if (SQLiteDB.RequestLoad.getCount() < 1) {
                                    alert.setMessage("لا يمكن ارسال طلب التحميل الى السيرفر, تاكد من ادخال الاصناف قبل ارسال طلب التحميل");
                                    alert.setNegativeButton("اغلاق", null);
                                    alert.show();
                                    sendStatus =false;

                                } else if (status == 1) {
                                    sendStatus =false;
                                    alert.setMessage("انت على وشك القيام بارسال طلب التحميل الى السيرفر");
                                    alert.setPositiveButton("ارسال", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            sendDataToServer();
                                        }
                                    });
                                    alert.setNegativeButton("اغلاق", null);
                                    alert.show();
                                } else {
                                    sendStatus =false;
                                    alert.setMessage("لا يمكن الاتصال بالسيرفر, حاول في وقت لاحق");
                                    alert.setNegativeButton("اغلاق", null);
                                    alert.show();
                                }
                            } catch (JSONException e) {
                                alert.setMessage("لا يمكن مزامنة البيانات الان, خطأ في الاتصال بالسيرفر");
                                alert.setNegativeButton("اغلاق", null);
                                alert.show();
                                sendStatus =false;
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dlg.dismiss();
                    sendStatus =false;
                    alert.setMessage("لا يمكن الاتصال بالسيرفر, حاول في وقت لاحق");
                    alert.setNegativeButton("اغلاق", null);
                    alert.show();
                }
            }) {


            };
            // Add the request to the RequestQueue.
            queue.add(stringRequest);

        }
    }

    /**
     * Posts every local row to the send endpoint and, on success, puts the screen into state 1 and
     * restarts polling. A reply with error 1 or a network error shows a failure toast and leaves
     * the state unchanged. A reply whose JSON lacks the keys read here is logged and ignored, with
     * the dialog already dismissed and the state unchanged.
     */
    public void sendDataToServer() {
        dlg.setMessage("يرجىالانتظار ...");
        dlg.setCancelable(false);
        dlg.show();

        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = Config.getURL(this,Config.URL.SEND_REQUEST_LOAD);
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest (Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dlg.dismiss();
                        Log.d("dddd", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("error") == 1) {
                                Toast.makeText(RequestLoadActivity.this, "لم يتم ارسال البيانات بالشكل الصحيح, يرجى المحاولة مرة اخرى ", Toast.LENGTH_SHORT).show();
                            } else {
                                // ID is the server's number for this request; chekRequestStatus
                                // and sendCancelRequestLoad send it back as ID, and print() shows
                                // it as NO.
                                int rid =  json.getInt("ID");
                                prepairListData();
                                Toast.makeText(RequestLoadActivity.this, "تم ارسال الطلب بنجاح", Toast.LENGTH_SHORT).show();
                                Config.setRequestLoadID(getBaseContext(),rid);
                                Config.setRequestLoadStatus(getBaseContext(),1);
                                chekStatas();
                                // The first approval check runs three seconds after sending; later
                                // ones follow at one-second steps from chekRequestStatus.
                                handler.postDelayed(poll,3000);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dlg.dismiss();
                Toast.makeText(RequestLoadActivity.this, "لم يتم ارسال البيانات بالشكل الصحيح, يرجى المحاولة مرة اخرى ", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley calls this when it builds the request body, so the rows are read from the
            // table at send time, not when the dialog was confirmed. Keys are indexed per row: two
            // rows give CatID[0], CatID[1], ACCOUNTID[0], ACCOUNTID[1] and so on, each row
            // repeating the same account; an empty table sends an empty body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                SQLiteDB.RequestLoad.setHelper(getBaseContext());
                ArrayList<CategoryItem> data = SQLiteDB.RequestLoad.getAllToSend();
                for (int i = 0; i < data.size(); i++) {
                    CategoryItem item = data.get(i);
                    map.put("CatID[" + i + "]", item.CatID);
                    map.put("ACCOUNTID[" + i + "]", Config.getResaler(getBaseContext()));
                    map.put("CatPkgQty[" + i + "]", "" + item.CatQtyPkg);
                    map.put("CatQty[" + i + "]", "" + item.CatQty);
                }
                return map;
            }
        };
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }


    /**
     * Used from the approved-state dialog; it passes doc 0 on to MyDowenloaderData unchanged.
     */
    public void startDownloadRequestLoad(){
        startDownloadRequestLoad(0);
    }

    /**
     * Checks the server before downloading. A stored sync status of 2 blocks the download whatever
     * the server replies, and DownloadRequestLoad stores that value, so after one download this
     * path shows the sync-first message until the sync status changes from 2. Otherwise status 1
     * leads to a confirmation whose accept button calls DownloadRequestLoad with the given doc,
     * and any other status reports the server as unavailable.
     */
    public void startDownloadRequestLoad(final int doc) {
        dlg.setMessage("جاري الاتصال بالسيرفر ...");
        dlg.setCancelable(false);
        dlg.show();

        final android.support.v7.app.AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("تحميل طلب التحميل");


        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = Config.getURL(this, Config.URL.SERVERSTATUS);
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest (Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dlg.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            final int status = json.getInt("status");
                            SQLiteDB.LoadedCategorys.getCount();
                            final int syncStatus = Config.getSyncStatus(getBaseContext());
                            if (syncStatus ==2) {
                                alert.setMessage("لا يمكن تحميل البيانات الان, قم بمزامنه بيانات الجهاز اولا ");
                                alert.setNegativeButton("اغلاق", null);
                                alert.show();
                            } else if (status == 1) {
                                alert.setMessage("هل تريد تحميل طلب التحميل من السيرفر");
                                alert.setPositiveButton("تحميل البيانات", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        DownloadRequestLoad(dialogInterface,doc);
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
                dlg.dismiss();
                alert.setMessage("لا يمكن اتمام طلبك الان, حاول في وقت لاحق");
                alert.setNegativeButton("اغلاق", null);
                alert.show();
            }
        }) {
        };
// Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * Two-step cancel: confirms the server answers status 1, then asks the user and calls
     * sendCancelRequestLoad. An unreachable server or a malformed reply only shows a message and
     * leaves the request as it is. Unlike the send and download checks it shows no progress
     * dialog.
     */
    public void cancelRequestLoad() {
        final android.support.v7.app.AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("الغاء طلب التحميل");


        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = Config.getURL(this, Config.URL.SERVERSTATUS);
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest (Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            final int status = json.getInt("status");
                            if (status == 1) {
                                alert.setMessage("هل تريد الغاء طلب التحميل المرسل");
                                alert.setPositiveButton("الغاء الطلب", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        sendCancelRequestLoad();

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
                alert.setMessage("لا يمكن تنفيذ طلبك الان, لا يمكن الوصول الى السيرفر");
                alert.setNegativeButton("اغلاق", null);
                alert.show();
            }
        }) {
        };
// Add the request to the RequestQueue.
        queue.add(stringRequest);
    }


    /**
     * Starts the downloader for doc, then, once execute() returns, clears the stored request state
     * and ID, sets sync status 2 and close status 0; none of these depend on the download's
     * outcome. The banner is not refreshed here, so it keeps its old text until chekStatas runs
     * again.
     */
    public void DownloadRequestLoad(DialogInterface dialogInterface,int doc) {
        MyDowenloaderData dowenloaderData = new MyDowenloaderData(this,true,doc);
        dowenloaderData.execute();
        Config.setRequestLoadStatus(getBaseContext(),0);
        Config.setRequestLoadID(getBaseContext(),0);
        Config.setSyncStatus(getBaseContext(),2);
        Config.setCloseStatus(getBaseContext(),0);
    }

    /**
     * Replaces the local serial data. The table is emptied before the request is sent, so a failed
     * request leaves it empty. The reply is handed to Update.setSerialaize; a JSONException from
     * it is only logged, while success shows a completion dialog and drops any pending poll. dlg
     * is dismissed on both reply and error.
     */
    public void downloadSerialize(){
        SQLiteDB.Serialiaze.setHelper(getBaseContext());
        SQLiteDB.Serialiaze.emptyData();
        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = Config.getURL(this, Config.URL.getSerialaize);
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest (Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dlg.dismiss();
                        try {
                            Log.d("DATA",response);
                            new Update()
                                    .setContext(getBaseContext())
                                    .setSerialaize(response);
                            android.support.v7.app.AlertDialog.Builder alertd = new AlertDialog.Builder(RequestLoadActivity.this);
                            alertd.setTitle("تحميل البيانات");
                            alertd.setMessage("تم تحميل البيانات بنجاح");
                            alertd.setNegativeButton("اغلاق", null);
                            alertd.show();
                            handler.removeCallbacks(poll);
                        } catch (JSONException  e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dlg.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("ResellerNo", Config.getResaler(getBaseContext()));
                return map;
            }
        };

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }



    /**
     * Asks the server to cancel the stored request ID, sending the stored auth code as key and the
     * config number in the query string. Only a parseable reply whose error is neither 0 nor 1
     * keeps the request: error 2, for example, shows a retry toast and leaves the state at 1.
     * Error 0 or 1, malformed JSON and network errors all clear the ID and state locally, give the
     * banner an empty tap action and refresh the screen.
     */
    public void sendCancelRequestLoad() {
        Log.d("REQUEST_LOAD", "start Cancel Request Load");

        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = Config.getURL(this,Config.URL.CANCEL_REQUEST_LOAD);
        url += "?CONFIG_INDEX=" + Config.getServerConfigNo(getBaseContext());

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest (Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("HTTP_RESPONCE",response);
                        try {
                            JSONObject json = new JSONObject(response);
                            int status = json.getInt("error");
                            if (status != 0 && status != 1) {
                                Toast.makeText(RequestLoadActivity.this, "لم يتم تنفيذ الامر بالشكل الصحيح, حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                            } else {
                                Config.setRequestLoadID(getBaseContext(),0);
                                Config.setRequestLoadStatus(getBaseContext(),0);
                                chekStatas();
                                request_load_status.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            Config.setRequestLoadID(getBaseContext(),0);
                            Config.setRequestLoadStatus(getBaseContext(),0);
                            request_load_status.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            chekStatas();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Config.setRequestLoadID(getBaseContext(),0);
                Config.setRequestLoadStatus(getBaseContext(),0);
                request_load_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                chekStatas();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", Config.getAuthcode(getBaseContext()));
                map.put("ID",""+Config.getRequestLoadID(getBaseContext()));
                return map;
            }
        };
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    // Async Task to Print Data.
    class PrintTask extends AsyncTask<Void, Integer, String> {
        /**
         * Runs on a worker thread: finds the printer, opens the connection, sends the ZPL from
         * print() and closes it, passing 20000 to closeBT. Any exception, including one thrown
         * inside print(), is only logged; the task returns null and nothing is reported to the
         * user.
         */
        @Override
        protected String doInBackground(Void... params) {
            try {
                MyBlutoothAdapter blutoothAdapter = new MyBlutoothAdapter(getBaseContext());
                blutoothAdapter.findBT();
                blutoothAdapter.openBT();
                blutoothAdapter.sendData(print());
                blutoothAdapter.closeBT(20000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Builds one ZPL label from the local request rows. The header from Config.getPrintHeader is
     * followed by the title, the user name, the request ID and the column titles at y 440, with a
     * thin separator at y 470. Each row then takes 40 dots of height: its text 20 below the
     * previous separator and its own separator 20 below that. The ^XA, encoding, font and ^LL
     * label length are prepended only after the loop, because the length depends on how many rows
     * were written.
     */
    public String print() {
        // y of the header separator; each row advances it by 40.
        int StartLine = 470;
        SQLiteDB.RequestLoad.setHelper(this);
        Cursor data = SQLiteDB.RequestLoad.getItems();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        dateFormat.format(date);
        // Header
        String zplcode = "^PA0,1,1,1" + Config.getPrintHeader(this) +
                "^FO200,340^A1N30,30^FD طلب تحميل - غير مرحل \u200f ^FS\n" +
                "^FO490,380^A1N25,25^FD" + "المندوب: \u200f ^FS\n" +
                "^FO250,380^A1N25,25^FD" + Config.getUName(this) + "\u200f ^FS\n" +
                "^FO50,380^A1N25,25^FD" + " NO:"+Config.getRequestLoadID(this)+"\u200f ^FS\n" +
                "^FO20,440^A1N22,22^FD" + "مجموع \u200f" + "^FS" +
                "^FO120,440^A1N22,22^FD" + "الكمية \u200f" + "^FS" +
                "^FO200,440^A1N22,22^FD" + "سابق \u200f" + "^FS" +
                "^FO300,440^A1N22,22^FD" + "الصنف\u200f" + "^FS";

        zplcode += "^FO0,470^A1N10,10^FD" + "ــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ" + " ^FS";


        // The do-while reads the first row before any check, so it needs at least one row; with an
        // empty table the column read throws and PrintTask's catch ends the print before anything
        // is sent.
        data.moveToFirst();

        do {
            StartLine += 20;
            String iname =  data.getString(data.getColumnIndex("CatName"));
            String CatQty = data.getString(data.getColumnIndex("CatPkgQty"));
            CatQty =  Config.getValueDecemal(CatQty);
            double RECQTY = data.getDouble(data.getColumnIndex("RECQTY"));
            double REC2QTY = data.getDouble(data.getColumnIndex("REC2QTY"));
            double REC3QTY = data.getDouble(data.getColumnIndex("REC3QTY"));
            double RetQty = data.getDouble(data.getColumnIndex("RetQty"));
            double SOLDQTY = data.getDouble(data.getColumnIndex("SOLDQTY"));
            // Example: RECQTY 10, REC2QTY 5, REC3QTY 0, RetQty 2 and SOLDQTY 7 give OLD_QTY 10;
            // with a requested CatPkgQty of 4 the total is 14 before getValueDecemal formats it.
            double OLD_QTY = (RECQTY+REC2QTY+REC3QTY+RetQty)-SOLDQTY;
            String TOTAL_QTY =""+(Config.toDouble(CatQty)+OLD_QTY);
            TOTAL_QTY =  Config.getValueDecemal(TOTAL_QTY);
            String itemLine = "";
            itemLine += "^FO20," + (StartLine) + "^A1N22,22^FD" + TOTAL_QTY + " \u200f^FS";
            itemLine += "^FO120," + (StartLine) + "^A1N22,22^FD" + CatQty + " \u200f^FS";
            itemLine += "^FO200," + (StartLine) + "^A1N22,22^FD" + OLD_QTY + "\u200f^FS";
            itemLine += "^FO300," + (StartLine) + "^A1N22,22^FD" + iname + " \u200f^FS";
            StartLine += 20;
            itemLine += "^FO0," + (StartLine) + "^A1N10,10^FD" + "ــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــــ" + " ^FS";
            zplcode += itemLine ;
        } while (data.moveToNext());

        // Example: three rows move StartLine from 470 to 590, and the extra 50 gives ^LL640,
        // leaving space below the last separator.
        StartLine += 50;
        zplcode = "^XA" +
                "^CI28" +
                "^CW1,E:TT0003M_.TTF" +
                "^LL" + (StartLine) + "^FS" + zplcode;
        // ^XZ closes the label opened by the prepended ^XA.
        zplcode += "^XZ";
        return zplcode;
    }
}
