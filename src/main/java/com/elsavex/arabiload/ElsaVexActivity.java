/*
 * A base activity that wraps every screen's layout in a shared shell: toolbar, navigation drawer
 * and a hidden search view. It routes the drawer's menu items to other screens, to number-code
 * dialogs, and to server synchronisation. Downloads run in MyAsyncTaskgetNews, which walks its
 * string arguments in order, fetches each named table with a blocking OkHttp POST and passes the
 * reply text to an Update setter. Uploads post local invoice, return and receipt rows as form
 * fields and mark a row synced when the server answers result 1. syncData and syncMobileData first
 * ask the server status endpoint through Volley, and call startSync only after the user confirms.
 */
package com.elsavex.arabiload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.Adapters.Update;
import com.elsavex.arabiload.HttpTasks.MyDowenloaderData;
import com.elsavex.arabiload.HttpTasks.MyUploaderData;
import com.elsavex.arabiload.ThiredParty.KeyGen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElsaVexActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Log tag used only by uploadDatabase, so upload traffic can be filtered apart from the sync
     * logs.
     */
    public static final String TAG = "UPLOAD";
    /**
     * Holds the rows of the last customer search. listViewCallData replaces it, and its adapter's
     * getView reads it by position, so it must stay the same list the adapter was built from or
     * positions will not line up.
     */
    List<String[]> DataList;
    Activity activity;
    /**
     * Created in setContentView, not in onCreate. syncData and syncMobileData show and dismiss it,
     * so they rely on the subclass having set a layout first.
     */
    ProgressDialog dlg;
    NavigationView navigationView;
    SearchView searchView;
    Toolbar toolbar;

    /**
     * Wraps the given layout inside the common start layout (toolbar, drawer, search view).
     */
    @Override
    public void setContentView(int layoutResID) {
        // The shell layout is always set first and the subclass layout only appended into
        // ___main_layout. This is why dlg, toolbar, activity and searchView are only assigned
        // here: a subclass that never calls setContentView leaves them null.
        super.setContentView(R.layout.layout___start);
        LinearLayout ll = (LinearLayout) findViewById(R.id.___main_layout);
        // Inflating with a null parent ignores the layout_ attributes on the child's root element.
        // addView then gives it the LinearLayout's default parameters.
        View child = getLayoutInflater().inflate(layoutResID, null);
        ll.addView(child);
        dlg = new ProgressDialog(this);
        toolbar = (Toolbar) findViewById(R.id.toobar);
        activity = this;
        setSupportActionBar(toolbar);
        // The up arrow is shown but not tied to a parent activity. The click listener below sends
        // it to onBackPressed, which just finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchView = (SearchView) findViewById(R.id.searchView);
        // INVISIBLE keeps the search view's space in the toolbar, unlike GONE. A screen that wants
        // search must make it visible itself.
        searchView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setup check runs before the login check. A device whose first-time flag is 0 goes to
        // SettingActivity even when logged out; only after setup does a login status of 0 send it
        // to LoginActivity. finish() does not stop a subclass's own onCreate code, which still
        // runs after super.onCreate returns.
        if (Config.getFirstTime(this) == 0) {
            Intent i = new Intent(this, SettingActivity.class);
            startActivity(i);
            finish();
        } else if (Config.getLoginStatus(this) == 0) {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * Checks the stored activation codes against codes derived from the device MAC address
     * and the stored expiry year.
     */
    public void chekActivation() throws ParseException {
        // The MAC string has its colons removed below, so twelve characters are expected at
        // indexes 0 to 11. A shorter string makes the later substring calls throw
        // StringIndexOutOfBoundsException.
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        String mac = info.getMacAddress().replace(":", "");

        // two digits from each character of the MAC address
        String c1 = ("" + mac.substring(0, 1).codePointAt(0) * 1.5).substring(0, 2);
        // Each cK is one MAC character's code point times a rising factor (1.5, 2, 2.5 … 7),
        // turned into a string and cut to its first two characters. An int times an int gives "96"
        // for '0' (48) times 2; an int times a double gives "72.0" for 48 times 1.5, which becomes
        // "72". Products of 100 or more are cut too, e.g. '9' (57) times 2.5 is 142.5, giving
        // "14". Since hex characters have code points of at least 48, every product is at least
        // 72, so two digits always remain.
        String c2 = ("" + mac.substring(1, 2).codePointAt(0) * 2).substring(0, 2);
        String c3 = ("" + mac.substring(2, 3).codePointAt(0) * 2.5).substring(0, 2);
        String c4 = ("" + mac.substring(3, 4).codePointAt(0) * 3).substring(0, 2);
        String c5 = ("" + mac.substring(4, 5).codePointAt(0) * 3.5).substring(0, 2);
        String c6 = ("" + mac.substring(5, 6).codePointAt(0) * 4).substring(0, 2);
        String c7 = ("" + mac.substring(6, 7).codePointAt(0) * 4.5).substring(0, 2);
        String c8 = ("" + mac.substring(7, 8).codePointAt(0) * 5).substring(0, 2);
        String c9 = ("" + mac.substring(8, 9).codePointAt(0) * 5.5).substring(0, 2);
        String c10 = ("" + mac.substring(9, 10).codePointAt(0) * 6).substring(0, 2);
        String c11 = ("" + mac.substring(10, 11).codePointAt(0) * 6.5).substring(0, 2);
        String c12 = ("" + mac.substring(11, 12).codePointAt(0) * 7).substring(0, 2);

        // expected parts of the four activation codes
        String n1_1 = ("" + Config.toInt(c4) * 1.3).substring(0, 2);
        // The twelve pieces are split across four codes by stride. Code 1 uses c4, c8, c12; code 2
        // uses c1, c5, c9; code 3 uses c2, c6, c10; code 4 uses c3, c7, c11. Each piece is scaled
        // by its own factor and again cut to two characters, so each expected code is six
        // characters long.
        String n1_2 = ("" + Config.toInt(c8) * 2.4).substring(0, 2);
        String n1_3 = ("" + Config.toInt(c12) * 3.2).substring(0, 2);
        String n2_1 = ("" + Config.toInt(c1) * 1.5).substring(0, 2);
        String n2_2 = ("" + Config.toInt(c5) * 2.6).substring(0, 2);
        String n2_3 = ("" + Config.toInt(c9) * 2.5).substring(0, 2);
        String n3_1 = ("" + Config.toInt(c2) * 1.7).substring(0, 2);
        String n3_2 = ("" + Config.toInt(c6) * 2.8).substring(0, 2);
        String n3_3 = ("" + Config.toInt(c10) * 3.7).substring(0, 2);
        String n4_1 = ("" + Config.toInt(c3) * 1.9).substring(0, 2);
        String n4_2 = ("" + Config.toInt(c7) * 2.2).substring(0, 2);
        String n4_3 = ("" + Config.toInt(c11) * 3.9).substring(0, 2);

        // The four stored codes are read from Config and logged before they are checked.
        String active1 = Config.getValue(this, "active1");
        String active2 = Config.getValue(this, "active2");
        String active3 = Config.getValue(this, "active3");
        String active4 = Config.getValue(this, "active4");
        Log.d("active1", active1);
        Log.d("active2", active2);
        Log.d("active3", active3);
        Log.d("active4", active4);

        // the fifth character of each 7-char code is one digit of the expiry year
        String y = "";
        // A seven-character code carries one extra character at index 4. It is cut out and
        // appended to y, leaving six characters to compare. For example, "1234567" gives y the
        // character "5" and becomes "123467". Codes of any other length are compared whole and add
        // nothing to y.
        if (active1.length() == 7) {
            y = active1.substring(4, 5);
            active1 = active1.substring(0, 4) + active1.substring(5, 7);
        }
        if (active2.length() == 7) {
            y = y + active2.substring(4, 5);
            active2 = active2.substring(0, 4) + active2.substring(5, 7);
        }
        if (active3.length() == 7) {
            y = y + active3.substring(4, 5);
            active3 = active3.substring(0, 4) + active3.substring(5, 7);
        }
        if (active4.length() == 7) {
            y = y + active4.substring(4, 5);
            active4 = active4.substring(0, 4) + active4.substring(5, 7);
        }
        // y gathers one character from each seven-character code, in the order active1 to active4.
        // Four such codes give a four-character number, which is compared with the calendar year;
        // fewer give a shorter number.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int a_year = Config.toInt(y);

        // The single & evaluates all four equals calls but gives the same result as &&. The codes
        // are valid only when every one matches its expected six characters.
        boolean valid = active1.equals(n1_1 + n1_2 + n1_3) & active2.equals(n2_1 + n2_2 + n2_3)
                & active3.equals(n3_1 + n3_2 + n3_3) & active4.equals(n4_1 + n4_2 + n4_3);
        // Valid codes with a year before the current one go to the activation screen. Otherwise
        // the same setup-then-login redirects as onCreate apply, and a device passing both stays
        // on this screen. Invalid codes always show a toast and go to the activation screen.
        if (valid) {
            if (a_year < year) {
                Toast.makeText(this, "النسخة منتهية الصلاحية", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(this, ActiveationActivity.class);
                startActivity(i);
                finish();
            } else if (Config.getFirstTime(this) == 0) {
                Intent i = new Intent(this, SettingActivity.class);
                startActivity(i);
                finish();
            } else if (Config.getLoginStatus(this) == 0) {
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        } else {
            Toast.makeText(this, "النسخة غير مفعلة ", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(this, ActiveationActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back always finishes this activity. The toolbar's up arrow
        // routes here too.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The header is looked up on every start, so the user name from Config and the version
        // line refresh whenever the screen returns. This relies on the shell layout from
        // setContentView containing navigation_view.
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        TextView tv = (TextView) navigationView.getHeaderView(0).findViewById(R.id.res_name);
        tv.setText("المستخدم: " + Config.getUName(this));
        TextView version = (TextView) navigationView.findViewById(R.id.version);
        try {
            // versionName is read for this app's own package. A NameNotFoundException is only
            // printed, and the version text is left as the layout had it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String ver = pInfo.versionName;
            version.setText("Version: " + ver);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every branch falls through to closing the drawer and returning true, so any item,
        // including unknown ids, closes the drawer and is reported as handled.
        int selected = item.getItemId();
        if (selected == R.id.nav_data_sync_data) {
            syncMobileData();
        } else if (selected == R.id.nav_data_sync_acc_stat) {
            // A sync status of 2 blocks the account-statement refresh with an explanation. Any
            // other status goes through syncData(2), which checks the server and, once the user
            // confirms, runs startSync(2).
            if (Config.getSyncStatus(this) == 2) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("لا يمكن تحديث البيانات");
                alert.setMessage("لا يمكن تحديث البيانات الان بسبب استلام طلب التحميل، يمكن القيام بتحديث البيانات بعد تسليم طلب التحميل");
                alert.setPositiveButton("", null);
                alert.show();
            } else {
                syncData(2);
            }
        } else if (selected == R.id.nav_setting) {
            openSetting();
        } else if (selected == R.id.nav_request_load) {
            Intent i = new Intent(this, RequestLoadActivity.class);
            startActivity(i);
        } else if (selected == R.id.nav_items_price) {
            Intent i = new Intent(this, PriceListActivity.class);
            startActivity(i);
        } else if (selected == R.id.nav_invs_resealer) {
            Intent i = new Intent(this, MobileDataActivity.class);
            startActivity(i);
        } else if (selected == R.id.nav_items_qty) {
            Intent i = new Intent(this, ItemsQtyActivity.class);
            startActivity(i);
        } else if (selected == R.id.nav_logout) {
            // Clearing the login status makes the onCreate check of any later screen built on this
            // class send the user to LoginActivity.
            Config.setLoginStatus(this, 0);
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
        } else if (selected == R.id.nav_receipt_item) {
            receipt_itemDialog();
        } else if (selected == R.id.nav_old_data) {
            data_history_Dialog();
        } else if (selected == R.id.nav_cust_balance) {
            Intent i = new Intent(this, CustomerListActivity.class);
            startActivity(i);
        } else if (selected == R.id.nav_restore_data) {
            restoreData_itemDialog();
        } else if (selected == R.id.nav_reseller_request) {
            Intent i = new Intent(this, ReselarRequestActivity.class);
            startActivity(i);
        } else if (selected == R.id.nav_close_data) {
            // A close status of 1 means movements are closed on this device. Reopening them needs
            // the code for the random number shown; closing needs only a confirmation.
            if (Config.getCloseStatus(getBaseContext()) == 1) {
                // movements are closed: reopening needs the code for the shown number
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("اغلاق حركة الجهاز");
                final EditText Password = new EditText(this);
                Password.setGravity(Gravity.CENTER);
                Password.setHint("Password");
                Password.setWidth(200);
                Password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                Password.setTransformationMethod(new PasswordTransformationMethod());
                final int n = new Random().nextInt(8888) + 1000; // KeyGen needs four digits
                // The number n appears under the message so its matching code can be found. The
                // code expected back is KeyGen.getKeyCode(n, 5).
                alert.setMessage("الحركات مغلقة في هذا الجهاز\n" + n);
                alert.setPositiveButton("اغلاق", null);
                alert.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        int input_n;
                        try {
                            // Empty or non-numeric input returns silently. A wrong number also
                            // does nothing and shows no message; only an exact match sets the
                            // close status back to 0.
                            input_n = Integer.parseInt(Password.getText().toString());
                        } catch (NumberFormatException ex) {
                            return;
                        }
                        int secure_n = KeyGen.getKeyCode(n, 5);
                        if (input_n == secure_n) {
                            Config.setCloseStatus(getBaseContext(), 0);
                        }
                    }
                });
                alert.setView(Password);
                alert.show();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("اغلاق حركة الجهاز");
                alert.setMessage("هل تريد بالتاكيد اغلاق حركات هذا الجهاز علما انك لن تستطيع تسجيل اي حركة بعد هذه العملية");
                alert.setIcon(R.drawable.ic_print);
                alert.setPositiveButton("اغلاق الحركات", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing needs no code: it sets the close status to 1 at once, the same
                        // state startSync(4) sets after an upload.
                        Config.setCloseStatus(getBaseContext(), 1);
                        dialog.dismiss();
                    }
                });
                alert.setNegativeButton("الغاء الامر", null);
                alert.show();
            }
        }
        ((DrawerLayout) findViewById(R.id.drawer)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Shows a random number and opens RestoreDatabase only when the typed code equals n * 9 - 333.
     * Any other input shows a wrong-password toast.
     */
    public void restoreData_itemDialog() {
        final EditText Password = new EditText(this);
        Password.setGravity(Gravity.CENTER);
        Password.setHint("Password");
        Password.setWidth(200);
        Password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Password.setTransformationMethod(new PasswordTransformationMethod());
        // nextInt(8888) returns 0 to 8887, so n runs from 1 to 8888.
        final int n = new Random().nextInt(8888) + 1;
        new AlertDialog.Builder(this)
                .setTitle("ادارة البيانات")
                .setMessage("يرجى ادخال كلمة المرور للرمز التالي: " + n)
                .setView(Password)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Password.getText().toString();
                        Config.getSettingPassword(getBaseContext());
                        // The expected code is derived from n alone. For example, n = 100 gives
                        // 900 - 333 = 567.
                        int secure_n = n * 9 - 333;
                        boolean correct;
                        try {
                            // Empty or non-numeric input throws NumberFormatException, which
                            // counts as a wrong password rather than closing the dialog without
                            // feedback.
                            correct = Integer.parseInt(Password.getText().toString()) == secure_n;
                        } catch (NumberFormatException ex) {
                            correct = false;
                        }
                        if (correct) {
                            Intent i = new Intent(getBaseContext(), RestoreDatabase.class);
                            startActivity(i);
                        } else {
                            Toast.makeText(getBaseContext(), "كلمة المرور غير صحيحة", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    /**
     * Opens ReceiptItemsActivity only when the typed code matches KeyGen.getKeyCode for the shown
     * number. It follows the same pattern as the other code dialogs.
     */
    public void receipt_itemDialog() {
        final EditText Password = new EditText(this);
        Password.setGravity(Gravity.CENTER);
        Password.setHint("Password");
        Password.setWidth(200);
        Password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Password.setTransformationMethod(new PasswordTransformationMethod());
        // nextInt(8888) + 1000 gives n from 1000 to 9887.
        final int n = new Random().nextInt(8888) + 1000; // KeyGen needs four digits
        new AlertDialog.Builder(this)
                .setTitle("ادخال كميات اضافيه")
                .setMessage("يرجى ادخال كلمة المرور للرمز التالي: " + n)
                .setView(Password)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Password.getText().toString();
                        Config.getSettingPassword(getBaseContext());
                        // The second argument differs between dialogs: 3 here and 5 for reopening
                        // movements, so the same n does not give the same code in both places.
                        int secure_n = KeyGen.getKeyCode(n, 3);
                        boolean correct;
                        try {
                            correct = Integer.parseInt(Password.getText().toString()) == secure_n;
                        } catch (NumberFormatException ex) {
                            correct = false;
                        }
                        if (correct) {
                            Intent i = new Intent(getBaseContext(), ReceiptItemsActivity.class);
                            startActivity(i);
                        } else {
                            Toast.makeText(getBaseContext(), "كلمة المرور غير صحيحة", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    /**
     * Opens DataHistoryActivity only when the typed code equals n * 8 - 88 for the shown number.
     */
    public void data_history_Dialog() {
        final EditText Password = new EditText(this);
        Password.setGravity(Gravity.CENTER);
        Password.setHint("Password");
        Password.setWidth(200);
        Password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Password.setTransformationMethod(new PasswordTransformationMethod());
        final int n = new Random().nextInt(8888) + 1;
        new AlertDialog.Builder(this)
                .setTitle("سجل البيانات السابقة")
                .setMessage("يرجى ادخال كلمة المرور للرمز التالي: " + n)
                .setView(Password)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Password.getText().toString();
                        Config.getSettingPassword(getBaseContext());
                        // For example, n = 100 gives 800 - 88 = 712. n runs from 1 to 8888, as in
                        // restoreData_itemDialog.
                        int secure_n = n * 8 - 88;
                        boolean correct;
                        try {
                            correct = Integer.parseInt(Password.getText().toString()) == secure_n;
                        } catch (NumberFormatException ex) {
                            correct = false;
                        }
                        if (correct) {
                            Intent i = new Intent(getBaseContext(), DataHistoryActivity.class);
                            startActivity(i);
                        } else {
                            Toast.makeText(getBaseContext(), "كلمة المرور غير صحيحة", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    public void openSetting() {
        Intent i = new Intent(getBaseContext(), SettingActivity.class);
        startActivity(i);
    }

    /**
     * The View parameter lets this be bound as an onClick handler from a layout. It runs the
     * download task with only the "Images" step, so no table is refreshed.
     */
    public void UpdateImages(View view) {
        try {
            new MyAsyncTaskgetNews().execute("Images");
        } catch (Exception x) {
        }
    }

    public void deviceID(View view) {
        // Shows the platform's ANDROID_ID for this device and app signing key in a long toast.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Toast.makeText(this, android_id, Toast.LENGTH_LONG).show();
    }

    public void opendrawer(View view) {
        ((DrawerLayout) findViewById(R.id.drawer)).openDrawer(Gravity.RIGHT);
    }

    /**
     * class for update database
     */
    public class MyAsyncTaskgetNews extends AsyncTask<String, String, String> {
        /**
         * The progress dialog is built in onPreExecute, updated from onProgressUpdate with the
         * latest message, and dismissed in onPostExecute. All three run on the main thread.
         */
        private ProgressDialog dialog;
        /**
         * Index of the argument being processed. After the loop it holds the last index, which
         * doInBackground returns as text.
         */
        int id;
        /**
         * Set only by a "refreshList" argument, which fetches nothing. It makes onPostExecute
         * reload the customer list.
         */
        boolean refresh = false;
        // set when a table or an image could not be had from the server
        boolean failed = false;

        @Override
        protected void onPreExecute() {

            // The shared database helper's connection is closed on the main thread before any
            // background download starts writing tables.
            SQLiteDB.myHelper.closeConn();
            dialog = new ProgressDialog(ElsaVexActivity.this);
            dialog.setTitle("جاري تحميل البيانات");
            dialog.setMessage("جاري الاتصال بالسيرفر");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Arguments are handled strictly in the order given, and names that match no branch
            // are skipped. Each argument has its own try, so one failed table does not stop the
            // later ones.
            int l = params.length;

            int i = 0;
            while (i < l) {
                Log.d("TAREQ_111 i:", "" + i);

                id = i;

                try {
                    // AccountT
                    if (params[i].contentEquals("AccountT")) {
                        // Each table branch follows one pattern: publish a progress message, POST
                        // to the table's URL with the reseller and set number, and pass the whole
                        // reply text to a new Update bound to the base context.
                        Log.d("URL", Config.URL.AccountT);
                        Log.d("TAREQ_111 i:", "" + params[i]);

                        new Update().setContext(getBaseContext()).
                                setAccountT(getSyncHTTPResponce(
                                        Config.getURL(getBaseContext(), Config.URL.AccountT),
                                        "جاري تحميل قائمة الزبائن ..."));

                    }
                    // AreaT
                    else if (params[i].contentEquals("AreaT")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);

                        new Update().setContext(getBaseContext()).
                                setAreaT(getSyncHTTPResponce(
                                        Config.getURL(getBaseContext(), Config.URL.AreaT),
                                        "جاري تحميل المناطق ..."));
                    }
                    // BankT
                    else if (params[i].contentEquals("BankT")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);

                        new Update().setContext(getBaseContext()).
                                setBankT(getSyncHTTPResponce(
                                        Config.getURL(getBaseContext(), Config.URL.BankT),
                                        "جاري تحميل البنوك ..."));
                    }
                    // BankBranchT is not loaded
                    else if (params[i].contentEquals("BankBranchT")) {
                    }
                    // CategoryT
                    else if (params[i].contentEquals("CategoryT")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);
                        new Update().setContext(getBaseContext()).
                                setCategoryT(getSyncHTTPResponce(
                                        Config.getURL(getBaseContext(), Config.URL.CategoryT),
                                        "جاري تحميل الاصناف"));
                    }
                    // CatBasicSetsT
                    else if (params[i].contentEquals("CatBasicSetsT")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);
                        // The three-argument form is called with an empty extra parameter, which
                        // builds the same URL as the two-argument form.
                        new Update().setContext(getBaseContext()).
                                setCatBasicSetsT(getSyncHTTPResponce(
                                        Config.getURL(getBaseContext(), Config.URL.CatBasicSetsT),
                                        "جاري تحميل مجموعات الاصناف ...", ""));

                    }

                    // CatPriceT
                    else if (params[i].contentEquals("CatPriceT")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);

                        new Update().setContext(getBaseContext()).
                                setCatPriceT(getSyncHTTPResponce(
                                        Config.getURL(getBaseContext(), Config.URL.CatPriceT),
                                        "جاري تحميل اسعار الاصناف ...", ""));

                    }

                    // CurT
                    else if (params[i].contentEquals("CurT")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);

                        new Update().setContext(getBaseContext()).
                                setCurT(getSyncHTTPResponce(
                                        Config.getURL(getBaseContext(), Config.URL.CurT),
                                        "جاري تحميل العملات ..."));
                    } else if (params[i].contentEquals("LoadedCategory")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);

                        // The "LoadedCategory" step reads from the FREIGTH URL, not a URL of its
                        // own name.
                        new Update().setContext(getBaseContext()).
                                setLoadedCategory(getSyncHTTPResponce(
                                        Config.getURL(getBaseContext(), Config.URL.FREIGTH),
                                        "جاري تحميل طلب التحميل ..."));


                    }
                    // Acc_Stat
                    else if (params[i].contentEquals("Acc_Stat")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);
                        String reply = getSyncHTTPResponce(Config.getURL(getBaseContext(), Config.URL.Acc_Stat),
                                "جاري تحميل كشف الحساب ...");
                        Log.d("TAREQ 111", reply);

                        new Update().setContext(getBaseContext()).
                                setAcc_Stat(reply);
                    }

                    // Tablet_LastSRetInvsP
                    else if (params[i].contentEquals("Tablet_LastSRetInvsP")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);

                        new Update().setContext(getBaseContext()).
                                setTablet_LastSRetInvsP(getSyncHTTPResponce(
                                        Config.getURL(getBaseContext(), Config.URL.Tablet_LastSRetInvsP),
                                        "جاري تحميل مردود المبيعات..."));

                    }
                    // Tablet_LastRecsP
                    else if (params[i].contentEquals("Tablet_LastRecsP")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);

                        new Update().setContext(getBaseContext()).
                                setTablet_LastRecsP(getSyncHTTPResponce(
                                        Config.getURL(getBaseContext(), Config.URL.Tablet_LastRecsP),
                                        "جاري تحميل تفاصيل القبض ..."));
                    }
                    // Tablet_LastSInvsP
                    else if (params[i].contentEquals("Tablet_LastSInvsP")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);

                        new Update().setContext(getBaseContext()).
                                setTablet_LastSInvsP(getSyncHTTPResponce(
                                        Config.getURL(getBaseContext(), Config.URL.Tablet_LastSInvsP),
                                        "جاري تحميل تفاصيل كشف حساب مبيعات"));

                    }
                    // Tablet_AccChequeListV
                    else if (params[i].contentEquals("Tablet_AccChequeListV")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);

                        new Update().setContext(getBaseContext()).
                                setTablet_AccChequeListV(getSyncHTTPResponce(
                                        Config.getURL(getBaseContext(), Config.URL.Tablet_AccChequeListV),
                                        "جاري تحميل الشيكات ..."));

                    }
                    // DetAcc_Stat
                    else if (params[i].contentEquals("DetAcc_Stat")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);

                        // Details are only downloaded when Config.getloadDetAccstat is true.
                        // Otherwise the local DetAcc_Stat table is emptied instead.
                        if (Config.getloadDetAccstat(getBaseContext())) {
                            new Update().setContext(getBaseContext()).
                                    setDetAcc_Stat(getSyncHTTPResponce(Config.getURL(getBaseContext(), Config.URL.DetAcc_Stat),
                                            "جاري تحميل تفاصيل كشف الحساب ..."));

                        } else {
                            SQLiteDB.DetAcc_Stat.setHelper(getBaseContext());
                            SQLiteDB.DetAcc_Stat.emptyData();
                        }

                    }
                    else if (params[i].contentEquals("Images")) {
                        Log.d("TAREQ_111 i:", "" + params[i]);

                        // The Images reply is expected to be a JSON array of file names, which
                        // syncImages downloads one by one.
                        syncImages(getSyncHTTPResponce(Config.getURL(getBaseContext(), Config.URL.Images),
                                "جاري تحميل الصور ..."));
                    }

                    else if (params[i].contentEquals("refreshList")) {
                        refresh = true;

                    }
                } catch (JSONException e) {
                    // A JSONException raised while storing a table is only logged and leaves
                    // failed unset. catch (Exception) must stay below it, since putting the
                    // broader catch first would not compile.
                    Log.d("TTTT_HTTP_ERROR:", "" + e.getMessage());
                } catch (Exception e) {
                    Log.d("TTTT_HTTP_ERROR:", "" + e.getMessage());
                    // Any other exception, such as the IOException that getSyncHTTPResponce
                    // rethrows, sets failed. The final dialog then reports that the server could
                    // not be reached, even if other tables did load.
                    failed = true;
                }
                i++;
            }

            // onPostExecute does not use this index.
            return "" + id;
        }

        private String getSyncHTTPResponce(String url, String message) throws IOException {
            // Adds no extra query text, so the URL carries only ResellerNo and SetNo.
            return getSyncHTTPResponce(url, message, "");
        }

        /**
         * Progress shows a running count, e.g. "2/5" for the second of five names. A JSON error is
         * printed and ends the loop without setting failed; names already fetched stay saved.
         */
        public void syncImages(String response) {
            Log.d("IMAGES", response);
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String img = jsonArray.getString(i);
                    Log.d("IMAGE_NAME", img);
                    publishProgress("جاري تحميل الصورة " + (i + 1) + "/" + jsonArray.length() + " :" + img);
                    DownloadImage(img);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        public String getSyncHTTPResponce(String httpURL, String message, String para) throws IOException {

            publishProgress(message);
            // para is appended right after the SetNo value, so it must start with "&" to add a
            // separate parameter. For example, "&X=1" gives "…&SetNo=4&X=1".
            String link = httpURL + "?ResellerNo=" + Config.getResaler(getBaseContext()) +
                    "&SetNo=" + Config.getSetNo(getApplicationContext()) + para;
            Log.d("URL", link);
            URL url = new URL(link);
            // A new client is built per call with 99999-second timeouts, about 27.8 hours. A
            // server that stops answering stalls this step rather than failing fast.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(99999, TimeUnit.SECONDS)
                    .writeTimeout(99999, TimeUnit.SECONDS)
                    .readTimeout(99999, TimeUnit.SECONDS)
                    .build();
            // The auth code travels in the form body as "key", not in the query string.
            RequestBody body = new FormBody.Builder()
                    .add("key", Config.getAuthcode(ElsaVexActivity.this))
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .post(body)
                    .build();

            Response responseHTTP = null;
            String responseString = "";

            try {
                responseHTTP = client.newCall(request).execute();
                // OkHttp's execute does not throw on HTTP error codes, so an error page's body
                // text is returned like a normal reply. string() reads the whole body into memory.
                responseString = responseHTTP.body().string();
            } catch (IOException exeption) {
                exeption.printStackTrace();
                // no reply: the table is not updated from an empty one
                throw exeption;
            }

            return responseString;
        }

        /**
         * The image URL is the ImageFile base URL with the name appended directly, fetched with an
         * empty form POST.
         */
        public void DownloadImage(String imageName) {

            OkHttpClient httpclient = new OkHttpClient();

            RequestBody body = new FormBody.Builder()
                    .build();
            Request request = new Request.Builder()
                    .url(Config.getURL(getBaseContext(), Config.URL.ImageFile) + imageName)
                    .post(body)
                    .build();

            Response response = null;
            try {
                response = httpclient.newCall(request).execute();
            } catch (IOException e) {
                // Only a network failure on this image sets failed and skips it. The loop in
                // syncImages goes on to the next name.
                e.printStackTrace();
                // this image is missed; the others are still fetched
                failed = true;
                return;
            }
            InputStream inputStream = response.body().byteStream();

            // decodeStream returns null for data it cannot decode. compress then throws inside
            // saveBitmap, whose catch hides it, so that image is simply not written.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

            // The name is split on a literal dot, keeping the first piece and lower-casing the
            // second. "Item12.JPG" becomes "Item12.jpg", and "a.b.png" becomes "a.b". A name
            // without a dot throws ArrayIndexOutOfBoundsException, which reaches doInBackground's
            // catch, sets failed and skips the remaining images.
            String[] split_name = imageName.split(Pattern.quote("."));
            String save_name = split_name[0] + "." + split_name[1].toLowerCase();
            saveBitmap(bitmap, save_name);

        }

        public void saveBitmap(Bitmap bitmap, String filename) {
            try {
                // Writes into the app's private files directory, replacing any file of the same
                // name. Bitmaps are always stored as PNG whatever the extension; PNG ignores the
                // quality value of 100.
                FileOutputStream outputStream = openFileOutput(filename, MODE_PRIVATE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Only the last value published in a batch is shown, so each message replaces the
            // previous one.
            dialog.setMessage(values[values.length - 1]);
        }

        @Override
        protected void onPostExecute(String result) {

            if (refresh) {
                // The list is reloaded with the query "%" after downloads finish and before the
                // result dialog, which requires the current layout to have customers_listview.
                listViewCallData("%");

            }

            dialog.dismiss();
            AlertDialog.Builder alert_finish = new AlertDialog.Builder(
                    ElsaVexActivity.this);
            alert_finish
                    .setTitle("تحميل البييانات من السرفر")
                    .setMessage(failed ? "تعذر الاتصال بالسيرفر" : "تم تحميل البيانات من السيرفر بنجاح")
                    .setPositiveButton("اغلاق", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            alert_finish.show();
            // onResume is called directly, so a subclass's refresh logic in onResume runs again
            // after the download.
            onResume();
        }

    }

    /**
     * An upload task whose arguments are URLs chosen by position: index 0 for invoices, 2 for
     * receipts, 5 for returns and 7 for serial numbers. Indexes 1, 3, 4 and 6 only show a progress
     * message, and passing fewer than eight URLs ends the run early.
     */
    public class MyAsyncTaskgetSync extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        int id;

        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(ElsaVexActivity.this);
            dialog.setTitle("تصدير البيانات الى السيرفر");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            int l = params.length;

            int i = 0;
            while (i < l) {
                id = i;
                if (i == 0) {
                    publishProgress("جاري ترحيل الفواتير");
                    syncInv2(params[i]);
                } else if (i == 1) {
                    publishProgress("جاري ترحيل اصناف الفواتير");
                } else if (i == 2) {
                    publishProgress("جاري ترحيل سندات القبض");
                    syncRecDocS(params[i]);
                } else if (i == 3) {
                    publishProgress("جاري ترحيل تفاصيل القبض");
                } else if (i == 4) {
                    publishProgress("جاري ترحيل مستند التحميل");
                } else if (i == 5) {
                    publishProgress("جاري ترحيل مردود المبيعات");
                    syncRetInv2(params[i]);
                } else if (i == 6) {

                    publishProgress("جاري ترحيل تفاصيل المردودات");
                } else if (i == 7) {
                    publishProgress("جاري ترحيل الترقيم");
                    syncSerialize(params[i]);
                }
                i++;
            }
            return null;
        }


        /**
         * Sends every invoice in one request, as indexed fields such as DocNo[0], DocNo[1]. The
         * reply must be a JSON array of objects with result and DocNo; each entry with result 1 is
         * marked synced.
         */
        public void syncInv(String url) {
            SQLiteDB.Inv.setHelper(getBaseContext());
            ArrayList<String[]> data = SQLiteDB.Inv.getAllData(getBaseContext());
            FormBody.Builder formBuilder = new FormBody.Builder();
            OkHttpClient client = new OkHttpClient();

            RequestBody body;
            Request request;
            Response response;
            for (int i = 0; i < data.size(); i++) {
                String[] e = data.get(i);
                formBuilder.add("Device[" + (i) + "]", e[0]);
                formBuilder.add("DocNo[" + (i) + "]", e[1]);
                formBuilder.add("AccountID[" + (i) + "]", e[2]);
                // The customer id comes from column 13 although it is added fourth, and the
                // reseller and key are repeated for every index.
                formBuilder.add("CUSTID[" + (i) + "]", e[13]);
                formBuilder.add("ManualNo[" + (i) + "]", "" + e[3]);
                formBuilder.add("VatType[" + (i) + "]", "" + e[4]);
                formBuilder.add("DocDATE[" + (i) + "]", "" + e[5]);
                formBuilder.add("DocTime[" + (i) + "]", "" + e[6]);
                formBuilder.add("DisCountP[" + (i) + "]", "" + e[7]);
                formBuilder.add("DisCountV[" + (i) + "]", "" + e[8]);
                formBuilder.add("DocValue[" + (i) + "]", "" + e[9]);
                formBuilder.add("Notes[" + (i) + "]", "" + e[10]);
                formBuilder.add("Printed[" + (i) + "]", "" + e[11]);
                formBuilder.add("NAME[" + (i) + "]", "" + e[12]);
                formBuilder.add("RESALERID[" + (i) + "]", Config.getResaler(ElsaVexActivity.this));
                formBuilder.add("key[" + (i) + "]", Config.getAuthcode(ElsaVexActivity.this));
            }
            body = formBuilder.build();
            request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .build();
            try {
                response = client.newCall(request).execute();
                try {
                    String reply = response.body().string();
                    Log.d("HTTP_RESPONCE", reply);
                    JSONArray jsonArray = new JSONArray(reply);
                    for (int x = 0; x < jsonArray.length(); x++) {
                        JSONObject entry = jsonArray.getJSONObject(x);
                        int result = entry.getInt("result");

                        String docNo = entry.getString("DocNo");
                        if (result == 1) {
                            SQLiteDB.Inv.setHelper(getBaseContext());
                            SQLiteDB.Inv.updateInvSync(docNo, 1);
                        }
                    }
                } catch (JSONException e) {
                    // If there is an error parsing JSON, print it
                    e.printStackTrace();
                }
            } catch (IOException exeption) {
                exeption.printStackTrace();
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // As in the download task, only the newest message is shown.
            dialog.setMessage(values[values.length - 1]);
        }

        @Override
        protected void onPostExecute(String result) {

            // The progress dialog is dismissed and onResume called once every upload step has
            // returned.
            dialog.dismiss();
            AlertDialog.Builder alert_finish = new AlertDialog.Builder(ElsaVexActivity.this);
            alert_finish
                    .setTitle("ترحيل البيانات الى السيرفر")
                    .setMessage("تم ترحيل البيانات الى السيرفر بنجاح")
                    .setPositiveButton("اغلاق", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            onResume();
        }
    }

    /**
     * Posts each invoice in its own request, with its detail lines attached by getInvRequest. A
     * network or JSON error on one invoice is printed and the loop moves on; that invoice stays
     * unmarked.
     */
    public void syncInv2(String url) {
        SQLiteDB.Inv.setHelper(getBaseContext());
        ArrayList<String[]> data = SQLiteDB.Inv.getAllData(getBaseContext());


        RequestBody body;
        Request request;
        Response response;
        // One client with long timeouts is shared by every invoice request in this call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(99999, TimeUnit.SECONDS)
                .writeTimeout(99999, TimeUnit.SECONDS)
                .readTimeout(99999, TimeUnit.SECONDS)
                .build();
        Log.d("HTTP_RESPONCE INV", "" + data.size());

        for (int i = 0; i < data.size(); i++) {
            FormBody.Builder formBuilder = getInvRequest(data.get(i));

            Log.d("HTTP_RESPONCE INV", url);
            body = formBuilder.build();

            request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .build();
            try {
                response = client.newCall(request).execute();

                try {


                    String reply = response.body().string();
                    Log.d("HTTP_RESPONCE INV", reply);
                    JSONObject json = new JSONObject(reply);

                    // The reply is a single object. result 1 marks the DocNo the server echoes
                    // back, not the local row number.
                    int result = json.getInt("result");

                    String docNo = json.getString("DocNo");
                    if (result == 1) {
                        SQLiteDB.Inv.setHelper(getBaseContext());
                        SQLiteDB.Inv.updateInvSync(docNo, 1);
                    }


                } catch (JSONException e) {
                    // If there is an error parsing JSON, print it
                    e.printStackTrace();
                }
            } catch (IOException exeption) {
                exeption.printStackTrace();
            }
        }


    }

    /**
     * Builds the header fields of one invoice, then adds its detail lines, found by DocNo e[1], as
     * indexed arrays. An invoice with two lines yields Serial[0] and Serial[1], and so on; with no
     * lines only the header fields are sent.
     */
    public FormBody.Builder getInvRequest(String[] e) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("Device", e[0]);
        formBuilder.add("DocNo", e[1]);
        formBuilder.add("AccountID", e[2]);
        formBuilder.add("CUSTID", e[13]);
        formBuilder.add("ManualNo", "" + e[3]);
        formBuilder.add("VatType", "" + e[4]);
        formBuilder.add("DocDATE", "" + e[5]);
        formBuilder.add("DocTime", "" + e[6]);
        formBuilder.add("DisCountP", "" + e[7]);
        formBuilder.add("DisCountV", "" + e[8]);
        formBuilder.add("DocValue", "" + e[9]);
        formBuilder.add("Notes", "" + e[10]);
        formBuilder.add("Printed", "" + e[11]);
        formBuilder.add("NAME", "" + e[12]);
        formBuilder.add("RESALERID", Config.getResaler(ElsaVexActivity.this));
        formBuilder.add("key", Config.getAuthcode(ElsaVexActivity.this));



        Log.d("SEND_INV", e[1]);
        SQLiteDB.CateSInvDocDetT.setHelper(getBaseContext());
        List<String[]> data = SQLiteDB.CateSInvDocDetT.getByDocNo(e[1]);
        for (int i = 0; i < data.size(); i++) {
            // Detail columns are read out of order: Serial from 7, CatID from 8, quantity from 2,
            // bonus from 3, price from 4, discount from 5, count from 6. CatUnit and PackQty are
            // sent empty.
            formBuilder.add("Serial[" + i + "]", data.get(i)[7]);
            formBuilder.add("CatID[" + i + "]", "" + data.get(i)[8]);
            formBuilder.add("CatUnit[" + i + "]", "" + "");
            formBuilder.add("CatQty[" + i + "]", "" + data.get(i)[2]);
            formBuilder.add("PackQty[" + i + "]", "" + "");
            formBuilder.add("CatPrice[" + i + "]", "" + data.get(i)[4]);
            formBuilder.add("CatDiscount[" + i + "]", "" + data.get(i)[5]);
            formBuilder.add("CatBonus[" + i + "]", "" + data.get(i)[3]);
            formBuilder.add("CatCount[" + i + "]", "" + data.get(i)[6]);


            Log.d("SEND_INV", data.get(i)[8]);
        }
        return formBuilder;
    }

    /**
     * Uploads every invoice line in batched requests and marks each line whose Serial comes back
     * with result 1.
     */
    public void syncInvItem(String url) {
        SQLiteDB.CateSInvDocDetT.setHelper(getBaseContext());
        ArrayList<String[]> data = SQLiteDB.CateSInvDocDetT.getAllData(getBaseContext());
        int c = 0;

        FormBody.Builder formBuilder = new FormBody.Builder();
        OkHttpClient client = new OkHttpClient();

        for (int i = 0; i < data.size(); i++) {
            String[] e = data.get(i);
            formBuilder.add("Device[" + (c) + "]", e[0]);
            formBuilder.add("DocNo[" + (c) + "]", e[1]);
            formBuilder.add("Serial[" + (c) + "]", e[2]);
            formBuilder.add("CatID[" + (c) + "]", "" + e[3]);
            formBuilder.add("CatUnit[" + (c) + "]", "" + e[4]);
            formBuilder.add("CatQty[" + (c) + "]", "" + e[5]);
            formBuilder.add("PackQty[" + (c) + "]", "" + e[6]);
            formBuilder.add("CatPrice[" + (c) + "]", "" + e[7]);
            formBuilder.add("CatDiscount[" + (c) + "]", "" + e[8]);
            formBuilder.add("CatBonus[" + (c) + "]", "" + e[9]);
            formBuilder.add("CatCount[" + (c) + "]", "" + e[10]);
            formBuilder.add("key[" + (c) + "]", Config.getAuthcode(ElsaVexActivity.this));
            // send in batches of up to 101 rows, and whatever is left at the end
            if ((c > 99) || ((i + 1) == (data.size()))) {
                RequestBody body = formBuilder.build();
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-Type", "text/json;Charset=UTF-8")
                        .post(body)
                        .build();
                try {
                    Response response = client.newCall(request).execute();

                    try {
                        String reply = response.body().string();
                        Log.d("HTTP_RESPONCE", reply);
                        JSONArray jsonArray = new JSONArray(reply);
                        for (int x = 0; x < jsonArray.length(); x++) {
                            JSONObject entry = jsonArray.getJSONObject(x);
                            int result = entry.getInt("result");
                            String serial = entry.getString("Serial");
                            if (result == 1) {
                                SQLiteDB.CateSInvDocDetT.setHelper(getBaseContext());
                                SQLiteDB.CateSInvDocDetT.updateInvSync(serial, 1);
                            }
                        }


                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } catch (IOException exeption) {
                    exeption.printStackTrace();
                }
                // After a batch the counter, form and client are all reset, so the next batch's
                // indexes start again at 0.
                c = 0;
                formBuilder = new FormBody.Builder();
                client = new OkHttpClient();

            } else {
                c++;
            }
        }
    }

    /**
     * Posts each receipt header alone, with no cheque or detail lines, using a new client per
     * receipt.
     */
    public void syncRecDoc(String url) {

        SQLiteDB.RecDocT.setHelper(getBaseContext());
        ArrayList<String[]> data = SQLiteDB.RecDocT.getAllData(getBaseContext());

        for (int i = 0; i < data.size(); i++) {
            String[] e = data.get(i);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = new FormBody.Builder()
                    .add("Device", "" + e[0])
                    .add("DocNo", "" + e[1])
                    .add("ManualNo", "" + e[2])
                    .add("DocDATE", "" + e[3])
                    .add("DocTime", "" + e[4])
                    .add("AccountID", "" + e[5])
                    .add("CUSTID", "" + e[11])
                    .add("CurID", "" + e[6])
                    .add("DocValue", "" + e[7])
                    .add("RecPerName", "" + e[8])
                    .add("ForWhat", "" + e[9])
                    .add("Notes", "" + e[10])
                    .add("RESALERID", Config.getResaler(ElsaVexActivity.this))
                    .add("key", Config.getAuthcode(ElsaVexActivity.this))
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("Content-Type", "text/json; Charset=UTF-8")
                    .build();

            try {
                Response response = client.newCall(request).execute();
                try {
                    String reply = response.body().string();
                    Log.d("HTTP_RESPONCE", reply);
                    JSONObject json = new JSONObject(reply);
                    int result = json.getInt("result");

                    if (result == 1) {
                        // The reply must hold an integer DocNo, or getInt throws a JSONException
                        // and the row stays unmarked. The row that is marked is chosen by the
                        // local document number e[1].
                        int docNo = json.getInt("DocNo");
                        // The local DocNo must be numeric. Otherwise parseInt throws
                        // NumberFormatException, which no catch here handles, and it leaves the
                        // method.
                        docNo = Integer.parseInt(e[1]);
                        SQLiteDB.RecDocT.setHelper(getBaseContext());
                        SQLiteDB.RecDocT.updateInvSync(e[1], 1);
                    }


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            } catch (IOException exeption) {
                exeption.printStackTrace();
            }
        }


    }

    /**
     * Posts each receipt together with its detail lines from getRecDocRequest. On result 1 the
     * receipt is marked by its local DocNo, whatever the reply echoes.
     */
    public void syncRecDocS(String url) {

        SQLiteDB.RecDocT.setHelper(getBaseContext());
        ArrayList<String[]> data = SQLiteDB.RecDocT.getAllData(getBaseContext());

        for (int i = 0; i < data.size(); i++) {
            String[] e = data.get(i);
            // A new client with very long timeouts is built for every receipt.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(99999, TimeUnit.SECONDS)
                    .writeTimeout(99999, TimeUnit.SECONDS)
                    .readTimeout(99999, TimeUnit.SECONDS)
                    .build();
            FormBody.Builder formBuilder = getRecDocRequest(data.get(i));

            RequestBody body = formBuilder.build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("Content-Type", "text/json; Charset=UTF-8")
                    .build();

            try {
                Response response = client.newCall(request).execute();
                try {
                    String reply = response.body().string();
                    Log.d("HTTP_RESPONCE", reply);
                    JSONObject json = new JSONObject(reply);
                    int result = json.getInt("result");

                    if (result == 1) {
                        SQLiteDB.RecDocT.setHelper(getBaseContext());
                        SQLiteDB.RecDocT.updateInvSync(e[1], 1);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            } catch (IOException exeption) {
                exeption.printStackTrace();
            }
        }


    }

    /**
     * Header columns map in order, except CUSTID, which is read from column 11. The receipt's
     * detail rows, found by DocNo e[1], follow as indexed fields.
     */
    public FormBody.Builder getRecDocRequest(String[] e) {

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("Device", "" + e[0])
                .add("DocNo", "" + e[1])
                .add("ManualNo", "" + e[2])
                .add("DocDATE", "" + e[3])
                .add("DocTime", "" + e[4])
                .add("AccountID", "" + e[5])
                .add("CUSTID", "" + e[11])
                .add("CurID", "" + e[6])
                .add("DocValue", "" + e[7])
                .add("RecPerName", "" + e[8])
                .add("ForWhat", "" + e[9])
                .add("Notes", "" + e[10])
                .add("RESALERID", Config.getResaler(ElsaVexActivity.this))
                .add("key", Config.getAuthcode(ElsaVexActivity.this));

        SQLiteDB.RecDocDetT.setHelper(getBaseContext());
        ArrayList<String[]> data = SQLiteDB.RecDocDetT.getAllDataByDoc(getBaseContext(), e[1]);
        for (int i = 0; i < data.size(); i++) {
            formBuilder.add("Serial[" + (i) + "]", "" + data.get(i)[2]);
            formBuilder.add("Debit[" + (i) + "]", "" + data.get(i)[3]);
            // Detail column 4 is sent as Chek_Notes, separate from the header's Notes field in the
            // same form.
            formBuilder.add("Chek_Notes[" + (i) + "]", "" + data.get(i)[4]);
            formBuilder.add("Cheque_ChequeNo[" + (i) + "]", "" + data.get(i)[5]);
            formBuilder.add("Cheque_CDATE[" + (i) + "]", "" + data.get(i)[6]);
            formBuilder.add("Cheque_CBank[" + (i) + "]", "" + data.get(i)[7]);
            formBuilder.add("Cheque_CBankBranch[" + (i) + "]", "" + data.get(i)[8]);
            formBuilder.add("Cheque_BankAcc[" + (i) + "]", "" + data.get(i)[9]);


        }
        return formBuilder;
    }

    /**
     * Posts each receipt detail row on its own. A row is marked synced by its Serial, column 2,
     * when the reply has result 1.
     */
    public void syncRecDocDet(String url) {

        SQLiteDB.RecDocDetT.setHelper(getBaseContext());
        ArrayList<String[]> data = SQLiteDB.RecDocDetT.getAllData(getBaseContext());

        for (int i = 0; i < data.size(); i++) {
            String[] e = data.get(i);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = new FormBody.Builder()
                    .add("Device", "" + e[0])
                    .add("DocNo", "" + e[1])
                    .add("Serial", "" + e[2])
                    .add("Debit", "" + e[3])
                    .add("Notes", "" + e[4])
                    .add("Cheque_ChequeNo", "" + e[5])
                    .add("Cheque_CDATE", "" + e[6])
                    .add("Cheque_CBank", "" + e[7])
                    .add("Cheque_CBankBranch", "" + e[8])
                    .add("Cheque_BankAcc", "" + e[9])
                    .add("key", Config.getAuthcode(ElsaVexActivity.this))
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("Content-Type", "text/json; Charset=UTF-8")
                    .build();

            try {
                Response response = client.newCall(request).execute();
                try {
                    String reply = response.body().string();
                    Log.d("HTTP_RESPONCE", reply);
                    JSONObject json = new JSONObject(reply);
                    int result = json.getInt("result");

                    if (result == 1) {
                        SQLiteDB.RecDocDetT.setHelper(getBaseContext());
                        SQLiteDB.RecDocDetT.updateSync(e[2], 1);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            } catch (IOException exeption) {
                exeption.printStackTrace();
            }
        }


    }

    /**
     * Posts each loaded-category row, reading columns 0 to 18 as fields. Column 19 is the key used
     * in the log tag and for marking the row synced, so every row needs at least 20 columns.
     */
    public void syncFREIGTH(String url) {

        SQLiteDB.RecDocDetT.setHelper(getBaseContext());
        ArrayList<String[]> data = SQLiteDB.LoadedCategorys.getAllData(getBaseContext());

        for (int i = 0; i < data.size(); i++) {
            String[] e = data.get(i);
            OkHttpClient client = new OkHttpClient();


            RequestBody body = new FormBody.Builder()
                    .add("DEVICE", "" + e[0])
                    .add("DOCNO", "" + e[1])
                    .add("SERIAL", "" + e[2])
                    .add("FROMSTOREID", "" + e[3])
                    .add("TOSTOREID", "" + e[4])
                    .add("DOCDATE", "" + e[5])
                    .add("DOCTIME", "" + e[6])
                    .add("TOTAL", "" + e[7])
                    .add("CATID", "" + e[8])
                    .add("CATUNIT", "" + e[9])
                    .add("RECQTY", "" + e[10])
                    .add("REC2QTY", "" + e[11])
                    .add("REC3QTY", "" + e[12])
                    .add("RetQty", "" + e[13])
                    .add("CATPRICE", "" + e[14])
                    .add("SOLDQTY", "" + e[15])
                    .add("RET_Exp_QTY", "" + e[16])
                    .add("RET_Err_QTY", "" + e[17])
                    .add("NewLine", "" + e[18])
                    .add("key", Config.getAuthcode(ElsaVexActivity.this))
                    .build();
            Log.d("STOREID", e[3] + "");



            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("Content-Type", "text/json; Charset=UTF-8")
                    .build();

            try {
                Response response = client.newCall(request).execute();
                try {
                    String reply = response.body().string();
                    Log.d("HTTP_RESPONCE " + e[19], reply);
                    JSONObject json = new JSONObject(reply);
                    int result = json.getInt("result");

                    if (result == 1) {
                        SQLiteDB.LoadedCategorys.setHelper(getBaseContext());
                        // The LoadedCategorys helper is set just before updateSync.
                        SQLiteDB.LoadedCategorys.updateSync(e[19], 1);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            } catch (IOException exeption) {
                exeption.printStackTrace();
            }
        }


    }

    /**
     * Sends every sales return in one request with indexed fields. The reply must be a JSON array
     * of result and DocNo pairs, and each result 1 marks that return.
     */
    public void syncRetInv(String url) {



        SQLiteDB.Inv.setHelper(getBaseContext());
        ArrayList<String[]> data = SQLiteDB.RetInv.getAllData(getBaseContext());

        FormBody.Builder formBuilder = new FormBody.Builder();
        OkHttpClient client = new OkHttpClient();

        for (int i = 0; i < data.size(); i++) {
            String[] e = data.get(i);
            formBuilder.add("Device[" + (i) + "]", e[0]);
            formBuilder.add("DocNo[" + (i) + "]", e[1]);
            formBuilder.add("AccountID[" + (i) + "]", e[2]);
            formBuilder.add("ManualNo[" + (i) + "]", "" + e[3]);
            formBuilder.add("VatType[" + (i) + "]", "" + e[4]);
            formBuilder.add("DocDATE[" + (i) + "]", "" + e[5]);
            formBuilder.add("DocTime[" + (i) + "]", "" + e[6]);
            formBuilder.add("DisCountP[" + (i) + "]", "" + e[7]);
            formBuilder.add("DisCountV[" + (i) + "]", "" + e[8]);
            formBuilder.add("DocValue[" + (i) + "]", "" + e[9]);
            formBuilder.add("Notes[" + (i) + "]", "" + e[10]);
            formBuilder.add("Printed[" + (i) + "]", "" + e[11]);
            formBuilder.add("NAME[" + (i) + "]", "" + e[12]);
            formBuilder.add("CUSTID[" + (i) + "]", "" + e[13]);
            formBuilder.add("RESALERID[" + (i) + "]", Config.getResaler(ElsaVexActivity.this));
            formBuilder.add("key[" + (i) + "]", Config.getAuthcode(ElsaVexActivity.this));
        }



        RequestBody body = formBuilder.build();

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .post(body)
                .build();
        try {
            Response response = client.newCall(request).execute();

            try {
                String reply = response.body().string();
                Log.d("HTTP_RESPONCE", reply);
                JSONArray jsonArray = new JSONArray(reply);
                for (int x = 0; x < jsonArray.length(); x++) {
                    JSONObject entry = jsonArray.getJSONObject(x);
                    int result = entry.getInt("result");

                    String docNo = entry.getString("DocNo");
                    if (result == 1) {
                        SQLiteDB.RetInv.setHelper(getBaseContext());
                        SQLiteDB.RetInv.updateInvSync(docNo, 1);
                    }
                }


            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (IOException exeption) {
            exeption.printStackTrace();
        }


    }

    /**
     * Posts each sales return with its lines from getRetInvRequest, sharing one long-timeout
     * client. A failed return is printed and skipped, and stays unmarked.
     */
    public void syncRetInv2(String url) {



        SQLiteDB.Inv.setHelper(getBaseContext());
        ArrayList<String[]> data = SQLiteDB.RetInv.getAllData(getBaseContext());

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(99999, TimeUnit.SECONDS)
                .writeTimeout(99999, TimeUnit.SECONDS)
                .readTimeout(99999, TimeUnit.SECONDS)
                .build();

        for (int i = 0; i < data.size(); i++) {
            FormBody.Builder formBuilder = getRetInvRequest(data.get(i));

            RequestBody body = formBuilder.build();

            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .post(body)
                    .build();
            try {
                Response response = client.newCall(request).execute();

                try {
                    String reply = response.body().string();
                    Log.d("HTTP_RESPONCE", reply);
                    JSONObject json = new JSONObject(reply);
                    int result = json.getInt("result");

                    if (result == 1) {
                        // DocNo is only read when result is 1, so a failure reply need not carry
                        // it.
                        String docNo = json.getString("DocNo");

                        SQLiteDB.RetInv.setHelper(getBaseContext());
                        SQLiteDB.RetInv.updateInvSync(docNo, 1);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


            } catch (IOException exeption) {
                exeption.printStackTrace();
            }
        }


    }

    /**
     * Uploads return lines in batches, like syncInvItem, with two extra return-quantity fields per
     * line. With 250 lines the batches again hold 101, 101 and 48.
     */
    public void syncRetInvItem(String url) {
        SQLiteDB.CateSInvDocDetT.setHelper(getBaseContext());
        ArrayList<String[]> data = SQLiteDB.CateSRetInvDocDetT.getAllData(getBaseContext());
        OkHttpClient client = new OkHttpClient();

        int c = 0;
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (int i = 0; i < data.size(); i++) {
            String[] e = data.get(i);
            formBuilder.add("Device[" + (c) + "]", e[0]);
            formBuilder.add("DocNo[" + (c) + "]", e[1]);
            formBuilder.add("Serial[" + (c) + "]", e[2]);
            formBuilder.add("CatID[" + (c) + "]", "" + e[3]);
            formBuilder.add("CatUnit[" + (c) + "]", "" + e[4]);
            formBuilder.add("CatQty[" + (c) + "]", "" + e[5]);
            formBuilder.add("PackQty[" + (c) + "]", "" + e[6]);
            formBuilder.add("CatPrice[" + (c) + "]", "" + e[7]);
            formBuilder.add("CatDiscount[" + (c) + "]", "" + e[8]);
            formBuilder.add("CatBonus[" + (c) + "]", "" + e[9]);
            formBuilder.add("CatCount[" + (c) + "]", "" + e[10]);
            formBuilder.add("RET_Exp_QTY[" + (c) + "]", "" + e[11]);
            formBuilder.add("RET_Err_QTY[" + (c) + "]", "" + e[12]);
            formBuilder.add("key[" + (c) + "]", Config.getAuthcode(ElsaVexActivity.this));
            // send in batches of up to 101 rows, and whatever is left at the end
            if ((c > 99) || ((i + 1) == (data.size()))) {

                RequestBody body = formBuilder.build();
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-Type", "text/json;Charset=UTF-8")
                        .post(body)
                        .build();
                try {
                    Response response = client.newCall(request).execute();

                    try {
                        String reply = response.body().string();
                        Log.d("HTTP_RESPONCE", reply);
                        JSONArray jsonArray = new JSONArray(reply);
                        for (int x = 0; x < jsonArray.length(); x++) {
                            JSONObject entry = jsonArray.getJSONObject(x);
                            int result = entry.getInt("result");
                            String serial = entry.getString("Serial");
                            if (result == 1) {
                                SQLiteDB.CateSRetInvDocDetT.setHelper(getBaseContext());
                                SQLiteDB.CateSRetInvDocDetT.updateInvSync(serial, 1);
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                } catch (IOException exeption) {
                    exeption.printStackTrace();
                }
                c = 0;
                formBuilder = new FormBody.Builder();
                client = new OkHttpClient();
            } else {
                c++;
            }
        }

    }


    /**
     * Builds one return's header, then its lines by DocNo. Unlike getInvRequest, line columns 2 to
     * 12 map in order, including the two return-quantity fields.
     */
    public FormBody.Builder getRetInvRequest(String[] e) {
        FormBody.Builder formBuilder = new FormBody.Builder();

        formBuilder.add("Device", e[0]);
        formBuilder.add("DocNo", e[1]);
        formBuilder.add("AccountID", e[2]);
        formBuilder.add("ManualNo", "" + e[3]);
        formBuilder.add("VatType", "" + e[4]);
        formBuilder.add("DocDATE", "" + e[5]);
        formBuilder.add("DocTime", "" + e[6]);
        formBuilder.add("DisCountP", "" + e[7]);
        formBuilder.add("DisCountV", "" + e[8]);
        formBuilder.add("DocValue", "" + e[9]);
        formBuilder.add("Notes", "" + e[10]);
        formBuilder.add("Printed", "" + e[11]);
        formBuilder.add("NAME", "" + e[12]);
        formBuilder.add("CUSTID", "" + e[13]);
        formBuilder.add("RESALERID", Config.getResaler(ElsaVexActivity.this));
        formBuilder.add("key", Config.getAuthcode(ElsaVexActivity.this));


        SQLiteDB.CateSInvDocDetT.setHelper(getBaseContext());
        ArrayList<String[]> data = SQLiteDB.CateSRetInvDocDetT.getAllDataByDoc(getBaseContext(), e[1]);

        for (int i = 0; i < data.size(); i++) {

            formBuilder.add("Serial[" + (i) + "]", data.get(i)[2]);
            formBuilder.add("CatID[" + (i) + "]", "" + data.get(i)[3]);
            formBuilder.add("CatUnit[" + (i) + "]", "" + data.get(i)[4]);
            formBuilder.add("CatQty[" + (i) + "]", "" + data.get(i)[5]);
            formBuilder.add("PackQty[" + (i) + "]", "" + data.get(i)[6]);
            formBuilder.add("CatPrice[" + (i) + "]", "" + data.get(i)[7]);
            formBuilder.add("CatDiscount[" + (i) + "]", "" + data.get(i)[8]);
            formBuilder.add("CatBonus[" + (i) + "]", "" + data.get(i)[9]);
            formBuilder.add("CatCount[" + (i) + "]", "" + data.get(i)[10]);
            formBuilder.add("RET_Exp_QTY[" + (i) + "]", "" + data.get(i)[11]);
            formBuilder.add("RET_Err_QTY[" + (i) + "]", "" + data.get(i)[12]);

        }

        return formBuilder;
    }

    /**
     * Sends all serial rows in one request. The reply is only logged, and no row is marked, so
     * every call sends the full table again.
     */
    public void syncSerialize(String url) {
        Log.d("RRR", url);
        SQLiteDB.Serialiaze.setHelper(getBaseContext());
        ArrayList<String[]> data = SQLiteDB.Serialiaze.getAllData(getBaseContext());

        FormBody.Builder formBuilder = new FormBody.Builder();
        OkHttpClient client = new OkHttpClient();
        for (int i = 0; i < data.size(); i++) {
            String[] e = data.get(i);
            formBuilder.add("DOCTYPE[" + (i) + "]", e[0]);
            formBuilder.add("ReselarID[" + (i) + "]", e[1]);
            formBuilder.add("DAY[" + (i) + "]", e[2]);
            formBuilder.add("MONTH[" + (i) + "]", "" + e[3]);
            formBuilder.add("SERIAL[" + (i) + "]", "" + e[4]);
            formBuilder.add("key[" + (i) + "]", Config.getAuthcode(ElsaVexActivity.this));
        }

        Log.d("SERIAL", formBuilder.toString());
        RequestBody body = formBuilder.build();

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .post(body)
                .build();
        try {
            Response response = client.newCall(request).execute();


            String reply = response.body().string();
            Log.d("RRR", reply);


        } catch (IOException exeption) {
            exeption.printStackTrace();
        }

    }

    /**
     * Reads the stream line by line and joins the lines without separators, so "a\nb" becomes
     * "ab". Any error is hidden and the text read so far is returned; it decodes with the
     * platform's default charset.
     */
    public String Stream2String(InputStream inputStream) {
        BufferedReader bureader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        String Text = "";
        try {
            while ((line = bureader.readLine()) != null) {
                Text += line;
            }
            inputStream.close();
        } catch (Exception e) {
        }
        return Text;
    }

    /**
     * Checks the server before a download. A Volley POST to SERVERSTATUS that returns JSON with
     * status 1 opens a confirm dialog that runs startSync(type). Any other status, an unparsable
     * reply or a network error shows a message instead. Volley delivers these callbacks on the
     * main thread, so dialogs can be shown from them.
     */
    public void syncData(final int type) {
        dlg.setMessage("جاري الاتصال بالسيرفر ...");
        dlg.setCancelable(false);
        dlg.show();
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("مزامنة البيانات");

        // A new request queue is created on each call rather than shared.
        RequestQueue queue = Volley.newRequestQueue(this);
        final String url = Config.getURL(ElsaVexActivity.this, Config.URL.SERVERSTATUS);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dlg.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);

                            int status = json.getInt("status");
                            if (status == 1) {
                                alert.setMessage("انت على وشك القيام بمزامنه البيانات يجب التاكد من الاتصال بالشبكة قبل البدء بعملية المزامنة");
                                alert.setPositiveButton("مزامنة البيانات الان", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        startSync(type);
                                        dialogInterface.dismiss();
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
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dlg.dismiss();
                String m = "لا يمكن مزامنة البيانات الان, لا يوجد وصول الى الشبكة";

                alert.setMessage(m);
                alert.setNegativeButton("اغلاق", null);
                alert.show();
            }
        }) {
        };
        queue.add(stringRequest);



    }

    /**
     * Runs the same server check as syncData, but the confirm dialog lists how many invoices,
     * returns and receipts SQLiteDB.UPDATE counts as not synced before it starts the upload with
     * startSync(4).
     */
    public void syncMobileData() {

        dlg.setMessage("جاري الاتصال بالسيرفر ...");
        dlg.setCancelable(false);
        dlg.show();
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("تصدير البيانات");

        RequestQueue queue = Volley.newRequestQueue(this);
        final String url = Config.getURL(ElsaVexActivity.this, Config.URL.SERVERSTATUS);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dlg.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);

                            int status = json.getInt("status");
                            if (status == 1) {
                                String m = "انت على وشك القيام بارسال بيانات الجهاز الى السيرفر حيث سيتم ارسال ما يلي: ";
                                m += "\n فواتير مبيعات: " + SQLiteDB.UPDATE.getInvNotSync();
                                m += "\n مردودات مبيعات: " + SQLiteDB.UPDATE.getRetInvNotSync();
                                m += "\n مستندات قبض: " + SQLiteDB.UPDATE.getRecDocNotSync();

                                alert.setMessage(m);
                                alert.setPositiveButton("مزامنة البيانات الان", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The dialog is dismissed before the upload starts, unlike
                                        // syncData's order.
                                        dialogInterface.dismiss();
                                        startSync(4);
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
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dlg.dismiss();
                String m = "لا يمكن مزامنة البيانات الان, لا يوجد وصول الى الشبكة";

                alert.setMessage(m);
                alert.setNegativeButton("اغلاق", null);
                alert.show();
            }
        }) {
        };
        queue.add(stringRequest);

    }


    /*================================================
            WEB SYNC
    ================================================*/

    public void startSync(int type) {
        // type selects the job. 0 runs MyDowenloaderData; 1 downloads only the loaded category; 2
        // runs MyDowenloaderData and then calls onResume; 3 downloads images; 4 uploads. Any other
        // value does nothing.
        if (type == 1) {
            try {
                new MyAsyncTaskgetNews().execute("LoadedCategory");
            } catch (Exception x) {

            }
        } else if (type == 2) {

            // The anonymous subclass calls onResume after the base onPostExecute, so the screen
            // reloads once type 2 finishes. Type 0 has no such hook.
            MyDowenloaderData dowenloaderData = new MyDowenloaderData(ElsaVexActivity.this, false, 0) {
                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    onResume();
                }
            };
            dowenloaderData.execute();
        } else if (type == 3) {
            try {
                new MyAsyncTaskgetNews().execute("Images");
            } catch (Exception x) {

            }
        } else if (type == 0) {
            MyDowenloaderData dowenloaderData = new MyDowenloaderData(ElsaVexActivity.this, false, 0);
            dowenloaderData.execute();

        } else if (type == 4) {
            try {
                // Sync status 1 and close status 1 are set as soon as startUploadDatabase returns
                // without IOException. Closed movements then need the code dialog to reopen.
                new MyUploaderData(ElsaVexActivity.this).startUploadDatabase();

                Config.setSyncStatus(ElsaVexActivity.this, 1);
                Config.setCloseStatus(ElsaVexActivity.this, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }




    /*==========================================
            upload data to server
    =============================================*/
    public void uploadDatabase() {

        // Posts the app's "Database" SQLite file as the multipart part db_file. If the file is
        // missing no part is added, and MultipartBody.Builder.build throws IllegalStateException
        // for a body with no parts.
        String url = Config.getURL(ElsaVexActivity.this, Config.URL.UploadDB);
        String filepath = getDatabasePath("Database").getPath();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(filepath);
        if (file.exists()) {
            Log.d(TAG, "file exist ");
            MediaType MEDIA_TYPE = MediaType.parse("application/x-sqlite3");
            builder.addFormDataPart("db_file", file.getName(), RequestBody.create(MEDIA_TYPE, file));
        } else {
            Log.d(TAG, "file not exist ");
        }

        // The query is appended to the UploadDB URL with no "?" of its own, so that URL must
        // already end with "?" or "&".
        url += "Device=" + Config.getUserID(getBaseContext()) +
                "&RESALERID=" + Config.getResaler(getBaseContext());
        RequestBody requestBody = builder.build();

        Request request = new Request.Builder().url(url).post(requestBody).build();
        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        Call call = client.newCall(request);

        // enqueue returns at once and runs the call on OkHttp's own threads. The callbacks only
        // log and touch no views, which keeps them off the main thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.d(TAG, "Failure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "Response");
                Log.d(TAG, response.body().string());
            }
        });
    }

    /**
     * MimeTypeMap gives the extension from the URL and then its type: "photos/item.png" gives
     * "image/png". An unknown or empty extension gives null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /*=========================================
                    LIST
    ==========================================*/

    void listViewCallData(String query) {
        // Needs customers_listview in the current layout; it runs after downloads that set
        // refreshList.
        ListView listView;
        listView = (ListView) findViewById(R.id.customers_listview);
        SQLiteDB.AccountT.setHelper(getBaseContext());
        // DataList is replaced before the adapter is built, so getView and the adapter share the
        // same list.
        DataList = SQLiteDB.AccountT.SearchByName(query);

        // ArrayAdapter alone would show each String[]'s toString. getView overwrites the text with
        // column 1 of the row at that position.
        ArrayAdapter<String[]> adapter = new ArrayAdapter<String[]>(
                getBaseContext(),
                R.layout.listitem_customer, R.id.customer_name, DataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Get the current item from ListView
                View v = super.getView(position, convertView, parent);
                String[] entry = DataList.get(position);
                TextView text1 = (TextView) v.findViewById(R.id.customer_name);
                text1.setText("" + entry[1]);

                return v;
            }
        };

        listView.setAdapter(adapter);
    }


}
