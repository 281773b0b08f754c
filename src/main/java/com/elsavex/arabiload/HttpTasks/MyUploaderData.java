/*
 * Uploads a local SQLite database file to the server as a multipart form post, then marks
 * documents as synced based on the server's JSON reply. Each instance is bound to one database
 * path, chosen in the constructor. startUploadDatabase shows a blocking progress dialog, closes
 * the shared connection and enqueues the request, so it returns before the upload finishes. The
 * OkHttp callback parses the reply, calls updateInvSync for each accepted document and posts the
 * result alert to the main thread. The progress dialog is dismissed on a missing file, on
 * connection failure and on each reply branch.
 */
package com.elsavex.arabiload.HttpTasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUploaderData {

    Context context;
    ProgressDialog mProgressDialog;
    /**
     * Absolute path of the file to send; it is fixed at construction and read only by
     * startUploadDatabase.
     */
    String filepath;
    public static String TAG="UPLOAD_DATA";

    /**
     * Targets the file named "Database" in the app's database directory.
     */
    public MyUploaderData(Context context) {
        this.context = context;
        this.filepath = context.getDatabasePath("Database").getPath();
    }

    /**
     * getDatabasePath only builds a path, so a wrong name is not caught here; it surfaces later as
     * FileNotFoundException from startUploadDatabase.
     */
    public MyUploaderData(Context context, String file_name) {
        this.context = context;
        this.filepath = context.getDatabasePath(file_name).getPath();
    }

    /**
     * The context must be able to show dialogs, because a ProgressDialog and later AlertDialogs
     * are built from it. Only a missing file throws synchronously; network and reply errors arrive
     * later through the callback.
     */
    public void startUploadDatabase() throws IOException {
        // set up a dialog to show to the user
        // while the database file is uploaded
        this.mProgressDialog = new ProgressDialog(context);
        this.mProgressDialog.setTitle("تصدير البيانات");
        this.mProgressDialog.setMessage("جاري تصدير البيانات");
        this.mProgressDialog.setIndeterminate(true);
        this.mProgressDialog.setCancelable(false);
        this.mProgressDialog.show();

        // Close the database connection before the file is sent.
        SQLiteDB.myHelper.closeConn();


        String url = Config.getURL(context, Config.URL.UploadDB);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        File file = new File(this.filepath);
        // A missing file ends the upload: the dialog goes and the caller gets FileNotFoundException.
        if (file.exists()) {
            Log.d(TAG,"file exist ");
            MediaType MEDIA_TYPE = MediaType.parse("application/x-sqlite3");
            // The request body streams the file when OkHttp writes the request on its worker
            // thread after enqueue, so the file is read after this method has returned.
            builder.addFormDataPart("db_file", file.getName(), RequestBody.create(MEDIA_TYPE, file));

        }else {
            Log.d(TAG,"file not exist ");
            mProgressDialog.dismiss();
            throw new FileNotFoundException(this.filepath);
        }


        //Add Paramters to URL
        url+="?Device="+Config.getUserID(this.context);
        // The identity values are appended as they are, without URL encoding, giving a query of
        // the form ?Device=…&RESALERID=…&CONFIG_INDEX=….
        url+="&RESALERID="+Config.getResaler(this.context);
        url+="&CONFIG_INDEX="+Config.getServerConfigNo(this.context);

        Log.d("URL", url);
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // 99999 seconds is about 27.8 hours, so in practice a slow upload ends only when the
        // connection drops.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(99999, TimeUnit.SECONDS)
                .writeTimeout(99999, TimeUnit.SECONDS)
                .readTimeout(99999, TimeUnit.SECONDS)
                .build();

        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, not on the
        // UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.d(TAG,e.getMessage());
                Log.d(TAG,"Failure");
                // A failed connection only closes the dialog; no alert is shown and no document is
                // marked as synced.
                mProgressDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body. An IOException thrown here leaves the callback
                // without reaching any of the dismiss calls below.
                String reply = response.body().string();
                // Binds the helper before the updateInvSync calls below use it.
                SQLiteDB.Inv.setHelper(context);
                Log.d(TAG,reply);
                try {
                    JSONObject json = new JSONObject(reply);
                    final JSONObject jsonObject = json.getJSONObject("dbfile");
                    // The reply is expected to hold dbfile.upload and, when upload is 1, a data
                    // array of objects with DocNo, docType and result. A missing key or a non-JSON
                    // body goes to the JSONException handler.
                    if (jsonObject.getInt("upload") == 1)
                    {
                        JSONArray jsonArray=json.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++ ){
                            JSONObject data = jsonArray.getJSONObject(i);
                            String DocNo = data.getString("DocNo");
                            int docType = data.getInt("docType");
                            int result = data.getInt("result");
                            // Only rows with result 1 are marked synced. docType 1, 2 and 3 select
                            // Inv, RecDocT and RetInv, and any other type is skipped.
                            if (result == 1) {
                                if (docType == 1) {
                                    SQLiteDB.Inv.updateInvSync(DocNo, 1);
                                } else if (docType == 2) {
                                    SQLiteDB.RecDocT.updateInvSync(DocNo, 1);
                                } else if (docType == 3) {
                                    SQLiteDB.RetInv.updateInvSync(DocNo, 1);
                                }
                            }
                        }


                        mProgressDialog.dismiss();
                        // The AlertDialog is built inside a Runnable posted to the main looper,
                        // because this callback runs on a worker thread.
                        Handler handler = new Handler( Looper.getMainLooper() );
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                alert.setTitle("تصدير البيانات");
                                alert.setMessage("تم تصدير البيانات بنجاح");
                                alert.setPositiveButton("اغلاق", null);
                                alert.show();
                            }
                        });

                    }
                    else
                    {
                        mProgressDialog.dismiss();
                        Handler handler = new Handler( Looper.getMainLooper() );
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                alert.setTitle("خطأ في تصدير البيانات");

                                try {
                                    // If dbfile has no error key, the JSONException is caught here
                                    // and the alert shows without a message.
                                    alert.setMessage("لم يتم تصدير البيانات بنجاح \n " + jsonObject.getString("error"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                alert.setPositiveButton("", null);
                                alert.show();
                            }
                        });
                    }

                }
                catch (final JSONException er)
                {
                    // In this branch the dismiss is also posted to the main thread, together with
                    // the alert.
                    Handler handler = new Handler( Looper.getMainLooper() );
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            Log.d("ERROR", "خطأ في قرائه البيانات");
                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            alert.setTitle("خطأ في قرائه البيانات");
                            alert.setMessage("لم يتم تصدير البيانات بنجاح \n " + er.getMessage());
                            alert.setPositiveButton("اغلاق", null);
                            alert.show();

                        }
                    });

                }

            }
        });
    }
}
