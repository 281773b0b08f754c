package com.elsavex.arabiload;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.Config;

/**
 * Licence entry: shows the device id that the codes are issued for and stores the four codes
 * as typed. ElsaVexActivity.chekActivation checks them.
 */
public class ActiveationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activeation);
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ((TextView) findViewById(R.id.device_id)).setText(manager.getConnectionInfo().getMacAddress().replace(":", ""));
    }

    public void save(View view) {
        int[] ids = {R.id.active1, R.id.active2, R.id.active3, R.id.active4};
        for (int i = 0; i < ids.length; i++) {
            Config.setValue(this, "active" + (i + 1), ((EditText) findViewById(ids[i])).getText().toString());
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
