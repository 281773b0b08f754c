/*
 * Edits the connection, device and printer settings kept in Config, and offers helpers for picking
 * a Bluetooth printer and setting a settings password. onCreate loads each stored value into its
 * EditText, and save writes all six fields back in one pass. On the first save it also resets the
 * first-download flag and moves on to LoginActivity. Picking a printer runs findBlutoothDevices,
 * then list, which collects paired devices, then showRadioButtonDialog. That dialog only fills the
 * printer field, so the choice is written to Config only when save runs.
 */
package com.elsavex.arabiload;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.elsavex.arabiload.Adapters.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SettingActivity extends AppCompatActivity {
    EditText serverAddress;
    EditText serverPort;
    EditText authcode;
    EditText server_config_no;
    EditText deviceNumber;
    EditText printerAddress;

    int ch;

    ListView lv;
    private BluetoothAdapter BA;
    private Set<BluetoothDevice>pairedDevices;
    List<String> blutoothNameList;
    List<String> BlutoothAddressList;
    int numOpenList=-1;
    public String h;
    public int adderss=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // getDefaultAdapter returns the device's Bluetooth adapter, or null on hardware without
        // Bluetooth.
        BA = BluetoothAdapter.getDefaultAdapter();

        serverAddress = (EditText)findViewById(R.id.server_address);
        serverPort = (EditText)findViewById(R.id.server_port);
        authcode = (EditText)findViewById(R.id.server_code);
        deviceNumber = (EditText)findViewById(R.id.device_number);
        printerAddress = (EditText)findViewById(R.id.printer_address);

        serverAddress.setText(Config.getIP(this));
        serverPort.setText(Config.getPort(this));
        authcode.setText(Config.getAuthcode(this));
        deviceNumber.setText(Config.getDevID(this));
        printerAddress.setText(Config.getPrinterAddress(this));
        server_config_no = (EditText)findViewById(R.id.server_config_no);
        server_config_no.setText(Config.getServerConfigNo(this));

        // onFocusChange runs both when the field gains and when it loses focus, since the flag b
        // is not checked, so the cursor is moved to the end each time.
        serverAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                serverAddress.setSelection(serverAddress.getText().length()); // to move cursor into latest char.
            }
        });
        authcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                authcode.setSelection(authcode.getText().length()); // to move cursor into latest char.
            }
        });
        printerAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                printerAddress.setSelection(printerAddress.getText().length()); // to move cursor into latest char.
            }
        });
        server_config_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                server_config_no.setSelection(server_config_no.getText().length()); // to move cursor into latest char.
            }
        });
    }


    /**
     * Passes all six fields to Config as plain strings exactly as typed, with no checks.
     */
    public void save(View view){
        Config.setIP(this, serverAddress.getText().toString());
        Config.setPORT(this, serverPort.getText().toString());
        Config.setDeviceID(this, deviceNumber.getText().toString());
        Config.setAuthCode(this, authcode.getText().toString());
        Config.setPrinterAddress(this, printerAddress.getText().toString());
        Config.setServerConfigNo(this,server_config_no.getText().toString());

        Toast.makeText(this, "تم حفط الاعدادات", Toast.LENGTH_SHORT).show();
        // Any stored first-time value other than 1 marks this as the initial setup: the flag
        // becomes 1, first download becomes 0, and the activity is replaced by LoginActivity;
        // later saves only store the values and show the toast.
        if(Config.getFirstTime(this)!=1){
            Config.setFirstTime(this,1);
            Config.setFirstDownload(this,0);

            Intent i = new Intent(this,LoginActivity.class);
            startActivity(i);
            finish();

        }


    }

    public void close(View view){
        finish();
    }

    //bluetoot functions
    public void findBlutoothDevices(View view) {
        // When Bluetooth is off, the system is asked to enable it with request code 0, and the
        // toast appears as soon as the request is sent, before the user answers. The paired list
        // is not shown in this branch, so a later call with Bluetooth on is needed to reach
        // list().
        if(BA.isEnabled()==false){
            Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(turnOn,0);
            Toast.makeText(getApplicationContext(),"Turned on",Toast.LENGTH_LONG).show();

        }
        else{
           list();

        }

    }

    public void off(View v){
        // disable switches the adapter off without asking the user.
        BA.disable();
        Toast.makeText(getApplicationContext(),"Turned off",Toast.LENGTH_LONG).show();
    }

    public void visible(View v){
        // Asks the system to make the device discoverable, again with request code 0.
        Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        startActivityForResult(getVisible, 0);
    }

    public void list(){
        // Each call builds fresh lists from the currently bonded devices, so only paired devices
        // can appear in the dialog.
        pairedDevices = BA.getBondedDevices();
        blutoothNameList=new ArrayList<String>();
        BlutoothAddressList=new ArrayList<String>();

        if(blutoothNameList.size()>0){
            for(int i=0;i<blutoothNameList.size();i++){
                blutoothNameList.remove(i);
                BlutoothAddressList.remove(i);
            }

        }
        // Names and addresses are appended in the same loop, so index i in one list always matches
        // index i in the other.
        for(BluetoothDevice bt : pairedDevices)
        {
            blutoothNameList.add(bt.getName());
            BlutoothAddressList.add(bt.getAddress());
        }
        showRadioButtonDialog();

    }

   //select printer from listet
    private void showRadioButtonDialog() {
        //List of your items
        ArrayList<String> b_addresses = new ArrayList<String>();
        ArrayList<String> b_title = new ArrayList<String>();

        for(int i=0;i<blutoothNameList.size();i++){

            // Each row shows the device name above its address, so a printer named P1 yields "P1",
            // a line break and its address; b_addresses keeps the bare address at the same index.
            b_title.add(blutoothNameList.get(i)+"\n"+BlutoothAddressList.get(i));
            b_addresses.add(BlutoothAddressList.get(i));
        }

        // setItems needs a CharSequence array, so the titles are copied into one of the same
        // length.
        CharSequence[] s= new CharSequence[b_title.size()];
        for( int i=0; i<b_title.size();i++){
             s[i] =  b_title.get(i);
        }
        final CharSequence[] items = s;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("اختيار طابعة Bluetooth");
        //set the list items
        builder.setItems(items, new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                printerAddress.setText( b_addresses.get(which) );
            }
        });
        //Create and show the dialog
        builder.show();
    }

    //change setting password
    public void changePassword(View view){
        final EditText Password =new EditText(this);
        Password.setGravity(Gravity.CENTER);
        Password.setHint("Password");
        Password.setWidth(200);
        // The numeric input type limits the keyboard to digits.
        Password.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setTitle("تغيير كلمة المرور")
                .setMessage("ادخل كلمة المرور لاستخدامها عند الدخول الى الاعدادات")
                .setView(Password)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // OK stores the text exactly as entered, with no length check; cancel
                        // changes nothing.
                        String pass= Password.getText().toString();
                        Config.setSettingPassword(getBaseContext(),pass);
                        Toast t = Toast.makeText(getBaseContext(), "تم تغيير كلمة المرور بنجاح",Toast.LENGTH_LONG);
                        t.show();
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
