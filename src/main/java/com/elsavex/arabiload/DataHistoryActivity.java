/*
 * Lists every file in the app's database directory and lets the user upload one chosen file
 * through MyUploaderData. onCreate takes that directory as the parent of the "Database" path and
 * stores its listing in files. Both the MyList adapter and the click handler index that one array
 * by list position. After an upload call that throws no IOException, the sync and close flags in
 * Config are both set to 1.
 */
package com.elsavex.arabiload;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.HttpTasks.MyUploaderData;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DataHistoryActivity extends AppCompatActivity {
    ListView listView;
    /**
     * The order comes from File.listFiles, which gives no sorting guarantee; list position i shows
     * files[i].
     */
    public File[] files;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_history);

        SQLiteDB.myHelper.setHelper(this);

        // Only the parent directory of this path is used, so every file in it is listed, not just
        // the one named Database.
        String path = getDatabasePath("Database").getParent();
        File directory = new File(path);
         files = directory.listFiles();
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(new MyList());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                AlertDialog.Builder alert = new AlertDialog.Builder(DataHistoryActivity.this);
                alert.setTitle("Upload Database File");
                alert.setMessage("Upload " +  files[i].getName());
                alert.setPositiveButton("Upload", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int ii) {
                        Log.d("QQ", "" + i);
                        MyUploaderData uploaderData = null;
                        try {
                            uploaderData = new MyUploaderData(DataHistoryActivity.this, files[i].getName());

                            // The Config flags are set only after startUploadDatabase returns. An
                            // IOException from the uploader skips both flags and is only logged.
                            uploaderData.startUploadDatabase();
                            Config.setSyncStatus(DataHistoryActivity.this, 1);
                            Config.setCloseStatus(DataHistoryActivity.this, 1);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                alert.setNegativeButton("Cancel", null);
                alert.show();
            }
        });
    }

    class MyList extends BaseAdapter {
        @Override
        public int getCount() {
            return files.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup parent) {
            if(view == null)
                view = LayoutInflater.from(getBaseContext()).inflate(R.layout.list2item,parent,false);

            TextView tv_title = (TextView) view.findViewById(R.id.list2item_item2);
            TextView tv_time = (TextView) view.findViewById(R.id.list2item_item1);

            tv_title.setText(files[pos].getName());
            tv_time.setText("");

            // A name exactly 14 characters long is replaced by the file's modified date in the
            // title and its time in the second line. Any other name shows as it is, with an empty
            // time line. Locale.US keeps the digits Western whatever the device language.
            if(files[pos].getName().length() == 14){
                // Timestamp and Date both carry the same millisecond value from lastModified; they
                // exist only to feed the two formatters.
                Timestamp stamp = new Timestamp(files[pos].lastModified());
                Date date = new Date(stamp.getTime());

                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                SimpleDateFormat formatter_time = new SimpleDateFormat("HH:mm:ss", Locale.US);

                tv_title.setText(formatter.format(date));
                tv_time.setText(formatter_time.format(date));
            }



            return view;
        }
    }
}
