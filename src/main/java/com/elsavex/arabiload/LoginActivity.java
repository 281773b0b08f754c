/*
 * Signs the user in against the server when the server reports itself up, and otherwise against
 * the credentials last stored in Config. login shows a progress dialog and calls the server-status
 * URL: a status of 1 leads to serverLogin, while any other status, an unparsable reply or a
 * network error leads to localLogin. A successful server login saves the entered credentials and
 * user fields in Config, so a later localLogin checks against them. Both paths dismiss the dialog
 * that login opened, so they need login to run first. A separate settings button asks for a
 * numeric password before opening SettingActivity.
 */
package com.elsavex.arabiload;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elsavex.arabiload.Adapters.Config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    EditText username, password;
    /**
     * Created in login and dismissed by whichever login path finishes; serverLogin and localLogin
     * assume it is already set.
     */
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
    }

    public void login(View view) {
        progress = ProgressDialog.show(this, "تسجيل الدخول", "جاري تسجيل الدخول, يرجى الانتظار ...", true);

        // A new Volley queue is made for each attempt, and the empty anonymous body sends the
        // request with no form parameters.
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = Config.getURL(this,Config.URL.SERVERSTATUS);

        Log.d("RRR",url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("RRR", response);
                try {
                    JSONObject json = new JSONObject(response);

                    // Only status 1 counts as the server being up; 0 or any other number falls
                    // back to the stored credentials.
                    if(json.getInt("status") == 1) {
                        serverLogin();

                    }
                    else {
                        localLogin();
                    }
                } catch (JSONException e) {
                    // The network error is shown on the username field, yet localLogin still runs
                    // and may succeed.
                    username.setError("لا يوجد وصول للشبكة");
                    localLogin();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                localLogin();
            }
        }) {
        };

        queue.add(stringRequest);

    }
    public void serverLogin(){

        RequestQueue queue = Volley.newRequestQueue(this);
        String url = Config.getURL(this,Config.URL.LOGIN);
        // CONFIG_INDEX travels in the query string, while the credentials go as POST form fields
        // from getParams.
        url += "?CONFIG_INDEX="+ Config.getServerConfigNo(getBaseContext());
        Log.d("RRR",url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("RRR", response);
                try {
                    JSONArray json = new JSONArray(response);

                    // A non-empty array means a match, and only its first object is read. An empty
                    // array means a rejection and, unlike a failure, does not fall back to
                    // localLogin.
                    if(json.length() > 0) {

                        JSONObject object = json.getJSONObject(0);

                        // The typed username and password are saved before the server fields, and
                        // these saved values are what localLogin later compares against.
                        Config.setUsername(getBaseContext(), username.getText().toString());
                        Config.setPassword(getBaseContext(), password.getText().toString());
                        Config.setResaler(getBaseContext(), object.getString("DEFAULTRESALERID"));
                        Config.setUName(getBaseContext(), object.getString("PUNAME"));
                        Config.setUserID(getBaseContext(), object.getString("PUID"));
                        progress.dismiss();

                        // The login status is set to 1 before MainActivity starts, and finish
                        // removes this screen from the back stack.
                        Config.setLoginStatus(getBaseContext(), 1);
                        Intent i = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(i);
                        finish();

                    }
                    else {
                        password.setText("");
                        password.setError("اسم المستخدم او كلمة المرور خطأ");
                        progress.dismiss();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // a reply that is no login: the local login serves, as when the server is down
                    localLogin();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                localLogin();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> para = new HashMap<>();
                para.put("username", username.getText().toString());
                para.put("password", password.getText().toString());
                return para;
            }
        };

        queue.add(stringRequest);

    }

    public void localLogin(){
        String curentPassword = Config.getPassword(this);
        String curentUsername = Config.getUsername(this);

        // Both the password and the username must equal the stored pair exactly, so case and
        // whitespace count.
        if (curentPassword.equals(password.getText().toString()) && curentUsername.equals(username.getText().toString())) {


            Config.setLoginStatus(this, 1);
            progress.dismiss();
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        } else {
            // On a mismatch the password field is cleared and marked with an error, and the user
            // stays on this screen.
            progress.dismiss();
            password.setText("");
            password.setError("اسم المستخدم او كلمة المرور خطأ");
        }

    }
    public void setting(View view) {

        final EditText Password = new EditText(this);
        Password.setGravity(Gravity.CENTER);
        Password.setHint("Password");
        Password.setWidth(200);
        // The number-password input type keeps the keyboard numeric, and the transformation hides
        // the digits as they are typed.
        Password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Password.setTransformationMethod(new PasswordTransformationMethod());
        new AlertDialog.Builder(this)
                .setTitle("كلمة مرور الاعدادات")
                .setMessage("يرجى ادخال كلمة المرور المخصصة للاعدادات")
                .setView(Password)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        String pass = Password.getText().toString();
                        String curentSettingPassword = Config.getSettingPassword(getBaseContext());

                        // The entry is matched against Config.getSettingPassword. A match opens
                        // SettingActivity on top of the login screen without finishing it, and a
                        // miss only shows a toast.
                        if (pass.equals(curentSettingPassword)) {

                            Intent i = new Intent(getBaseContext(), SettingActivity.class);
                            startActivity(i);
                        } else {
                            Toast.makeText(getBaseContext(), "كلمة المرور غير صحيحة", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setIcon(R.mipmap.ic_launcher)
                .show();

    }

}
