/*
 * Downloads a whole database file from the server and puts it in place of the app's "Database"
 * file, with a progress dialog shown meanwhile. onPreExecute copies the current file to a new file
 * named by System.nanoTime in the same folder and closes the shared connection. doInBackground
 * builds the query URL, streams the reply into "Database.part" and renames it over "Database" once
 * the stream has ended. onPostExecute reopens the connection, calls updateUserSettings and reports
 * whether it worked. The constructor chosen decides whether freight is requested and whether DOCNO
 * goes out as a book number or a document number.
 */
package com.elsavex.arabiload.HttpTasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyDowenloaderData extends AsyncTask<Void, Long, Boolean> {
    Context context;
    ProgressDialog mProgressDialog;
    boolean loadFreight;
    boolean loadByBookNo;
    /**
     * Sent as BookNo when loadByBookNo is set and as DOC otherwise, and only when loadFreight is
     * true.
     */
    int DOCNO;
    /**
     * Largest content length seen; it starts at 0, so an unknown length (-1) never replaces it.
     */
    long fileL = 0;

    /**
     * With loadFreight false the URL carries loadFreight=0 and FrightNo is not sent.
     */
    public MyDowenloaderData(Context context, boolean loadFreight, int FrightNo) {
        this.context = context;
        this.loadFreight = loadFreight;
        loadByBookNo = false;
        this.DOCNO = FrightNo;
    }

    /**
     * Always asks for freight and sends bookNo as BookNo.
     */
    public MyDowenloaderData(Context context, int bookNo) {
        this.context = context;
        this.loadFreight = true;
        this.loadByBookNo = true;
        this.DOCNO = bookNo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //copy database
        File dest = new File(context.getDatabasePath("Database").getParent(), "" + System.nanoTime());
        File data = context.getDatabasePath("Database");
        // When there is no database file yet, as on a first run, no copy is made.
        if (data.exists()) {
            try {
                copyFileUsingStream(data, dest);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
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

    /**
     * Copies in 1 KB chunks until read reports no more bytes.
     */
    private void copyFileUsingStream(File source, File dest) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            is.close();
            if (os != null) {
                os.close();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Long... progress) {
        super.onProgressUpdate(progress);
        // The first update switches the dialog from its spinning state to a 0–100 bar.
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(progress[0].intValue());
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        //re open connection
        SQLiteDB.myHelper.setHelper(context);

        SQLiteDB.UPDATE.updateUserSettings();
        mProgressDialog.dismiss();
        AlertDialog.Builder m = new AlertDialog.Builder(context);
        m.setTitle("تحميل البيانات");
        m.setMessage(aBoolean ? "تم تحميل البيانات بنجاح" : "تعذر الاتصال بالسيرفر");
        m.setPositiveButton("اغلاق", null);
        m.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String url = null;

        try {
            url = Config.getURL(context, Config.URL.bulidDatabase);

            // For new MyDowenloaderData(ctx, 7) the query becomes
            // ?ResellerNo=<reseller>&loadFreight=1&BookNo=7&CONFIG_INDEX=<config>.
            url += ("?ResellerNo=" + Config.getResaler(context));
            if (loadFreight) {
                url += "&loadFreight=1";
                if (loadByBookNo) {
                    url += ("&BookNo=" + DOCNO);
                } else {
                    url += ("&DOC=" + DOCNO);
                }
            } else {
                url += "&loadFreight=0";
            }
            url += ("&CONFIG_INDEX=" + Config.getServerConfigNo(context));

            Response response = null;
            Log.d("TTP_URL,", url);
            // Timeouts of 99999 seconds, about 27.8 hours, so a large file is not cut off by the
            // client.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(99999, TimeUnit.SECONDS)
                    .writeTimeout(99999, TimeUnit.SECONDS)
                    .readTimeout(99999, TimeUnit.SECONDS)
                    .build();

            // The body is empty; every parameter travels in the query string of this POST.
            RequestBody formBody = new FormBody.Builder()
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
            try {
                response = client.newCall(request).execute();
            } catch (IOException e) {
                // no connection: the DB file is left as it was
                e.printStackTrace();
                return false;
            }
            // an error page is no database: the DB file is left as it was
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }

            Log.d("FILE LEN", response.body().contentLength() + "");
            long fileLength;
            int total = 0;
            double div_value = 1;
            fileLength = response.body().contentLength();
            // fileL / 100 is integer division: a 250,000-byte body gives div_value 2500, so after
            // 125,000 bytes the bar shows 50.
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
                // With no content length div_value stays 1 and no progress is published.
                if (fileLength > 0) {
                    publishedPre = total / div_value;
                    publishProgress((long) (publishedPre));
                    Log.d("DDDD FILE:" + fileL + " TOTAL: " + total + " publishedPre:", publishedPre + "");
                }
            }
            outputStream.close();
            // The swap comes after outputStream is closed, so all bytes are on disk before the
            // name changes.
            context.getDatabasePath("Database.part").renameTo(context.getDatabasePath("Database"));

        } catch (IOException e) {
            // cut off: the DB file is left as it was
            e.printStackTrace();
            // The partial file is removed so a later run starts from nothing.
            context.getDatabasePath("Database.part").delete();
            return false;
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

        // Returns false when the server can't be reached, answers an error or the download breaks off.
        return true;
    }
}
