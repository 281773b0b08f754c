/*
 * Sends filename as a form field to the downloadDatabase URL and streams the reply into
 * "Database.part", renaming it over "Database" once the stream ends. The reply is first peeked and
 * parsed as JSON: an object with error 1 means the file is absent, while a reply that fails to
 * parse is taken to be the file itself. onPreExecute closes the shared connection before any of
 * this. Result messages are posted to the main looper from doInBackground, which runs on a worker
 * thread.
 */
package com.elsavex.arabiload.HttpTasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a stored database file by name and writes it over "Database", with a progress dialog.
 * Unlike MyDowenloaderData, it does not copy the old file.
 */
public class MyRestoreData extends AsyncTask<Void, Long, Boolean> {
    Context context;
    ProgressDialog mProgressDialog;
    /**
     * Largest content length seen; stays 0 when the length is unknown.
     */
    long fileL = 0;
    /**
     * Name of the stored file, sent in the request body.
     */
    String filename;

    public MyRestoreData(Context context, String filename) {
        this.context = context;
        this.filename = filename;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //close database connection
        SQLiteDB.myHelper.closeConn();

        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle("تحميل البيانات");
        mProgressDialog.setMessage("جاري تحميل البيانات");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }


    @Override
    protected void onProgressUpdate(Long... progress) {
        super.onProgressUpdate(progress);
        // The first update turns the spinning dialog into a 0–100 bar.
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(progress[0].intValue());
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        mProgressDialog.dismiss();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String url = null;

        try {
            url = Config.getURL(context, Config.URL.downloadDatabase);

            // Only CONFIG_INDEX goes in the query; filename travels in the form body.
            url += ("?CONFIG_INDEX=" + Config.getServerConfigNo(context));

            Response response = null;
            Log.d("TTP_URL,", url);
            // Timeouts of 99999 seconds, about 27.8 hours, leave a slow download uncut by the
            // client.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(99999, TimeUnit.SECONDS)
                    .writeTimeout(99999, TimeUnit.SECONDS)
                    .readTimeout(99999, TimeUnit.SECONDS)
                    .build();

            RequestBody formBody = new FormBody.Builder()
                    .add("filename", filename)
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
            try {
                response = client.newCall(request).execute();
                // an error page is no database: the DB file is left as it was
                if (!response.isSuccessful()) {
                    response.close();
                    return false;
                }
                // peeked, so the body is still there to be written below
                String reply = response.peekBody(Long.MAX_VALUE).string();
                Log.d("R", reply);
                JSONObject jsonObject = new JSONObject(reply);
                // getInt throws JSONException when the key is absent, so an object without "error"
                // goes on to be written as the file.
                if (jsonObject.getInt("error") == 1) {
                    mProgressDialog.dismiss();
                    // Posted to the main looper because the dialog must be shown on the main
                    // thread, not this worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder m = new AlertDialog.Builder(context);
                            m.setTitle("تحميل البيانات");
                            m.setMessage("الملف غير موجود");
                            m.setPositiveButton("اغلاق", null);
                            m.show();
                        }
                    });
                    return false;
                }

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            long fileLength;
            int total = 0;
            double div_value = 1;
            fileLength = response.body().contentLength();
            // With a 250,000-byte body, fileL / 100 is integer division giving div_value 2500, so
            // 125,000 bytes written shows 50 on the bar.
            if (fileLength > fileL) {
                fileL = fileLength;
                div_value = fileL / 100;
            }
            inputStream = response.body().byteStream();
            // written beside the DB file, which only a whole download replaces
            outputStream = new FileOutputStream(context.getDatabasePath("Database.part"));
            int bytesAvailable = inputStream.available();
            int bufferSize = 10240;
            int bytesRead = 0;
            byte[] buffer = new byte[bufferSize];
            int len;
            double publishedPre;
            while ((len = inputStream.read(buffer)) != -1) {
                total += len;
                outputStream.write(buffer, 0, len);
                bytesRead += len;
                // No content length leaves div_value at 1 and publishes nothing.
                if (fileLength > 0) {
                    publishedPre = total / div_value;
                    publishProgress((long) (publishedPre));
                    Log.d("DDDD FILE:" + fileL + " TOTAL: " + total + " publishedPre:", publishedPre + "");
                }
            }
            outputStream.close();
            // Renamed only after outputStream is closed, so all bytes are on disk first.
            context.getDatabasePath("Database.part").renameTo(context.getDatabasePath("Database"));
            // The success message is posted only after the rename call.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder m = new AlertDialog.Builder(context);
                    m.setTitle("تحميل البيانات");
                    m.setMessage("تم تحميل البيانات بنجاح");
                    m.setPositiveButton("اغلاق", null);
                    m.show();
                }
            });
        } catch (IOException e) {
            // cut off: the DB file is left as it was
            e.printStackTrace();
            // Removes the partial file so nothing half-written stays beside the database.
            context.getDatabasePath("Database.part").delete();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Returns false when the file is missing or the server can't be reached or answers an
        // error. onPostExecute only dismisses the dialog.
        return true;
    }
}
