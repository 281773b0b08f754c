package com.elsavex.arabiload;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.HttpTasks.MyDowenloaderData;
import com.elsavex.arabiload.ThiredParty.KeyGen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** What the tests share: the app's state as a user leaves it, the ERP server stand-in, the printer. */
public class AppHost {

    /** The stand-in that startServer started last, and its data file. */
    public static Process server;
    public static File serverDb;
    /** The server otherServer started last. */
    public static HttpServer other;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Settings saved and logged in as reseller 101 (the stand-in server's rep1). */
    public static void signedIn() {
        Config.setFirstTime(app(), 1);
        Config.setLoginStatus(app(), 1);
        Config.setResaler(app(), "101");
        Config.setUserID(app(), "7");
        Config.setUName(app(), "rep1");
        SQLiteDB.myHelper.setHelper(app());
    }

    /** The rep's day so far: signed in, the server's data downloaded (with load 5001 when withLoad). */
    public static MainActivity day(boolean withLoad) throws Exception {
        startServer();
        signedIn();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        download(home, withLoad);
        return home;
    }

    /** Stops the stand-in and forgets the DB helper, which outlives each test's application. */
    public static void reset() {
        if (server != null) server.destroy();
        server = null;
        if (other != null) other.stop(0);
        other = null;
        if (SQLiteDB.myHelper.helper != null) SQLiteDB.myHelper.closeDatabase();
    }

    /** Runs the main looper, where Volley and AsyncTask deliver, until done or 15 s pass. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ERP server stand-in, started as the README starts it, on a free port with fresh data. */
    public static Process startServer() throws Exception {
        serverDb = File.createTempFile("erp", ".db");
        serverDb.delete();
        server = new ProcessBuilder("python3", "stubs/erp_server.py", "--port", "0", "--db", serverDb.getPath())
                .redirectErrorStream(true).start();
        String first = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        Config.setIP(app(), "127.0.0.1");
        Config.setPORT(app(), first.substring(first.lastIndexOf(':') + 1));
        return server;
    }

    /** Another server at the app's address, one that fails as the stand-in can't: it answers as handler does. */
    public static void otherServer(HttpHandler handler) throws IOException {
        if (other != null) other.stop(0);
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", handler);
        other.start();
        Config.setIP(app(), "127.0.0.1");
        Config.setPORT(app(), "" + other.getAddress().getPort());
    }

    /** otherServer's whole answer to one request. */
    public static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** A clerk's change to the stand-in's data, as the README makes it; returns the rows it selects. */
    public static String clerk(String sql) throws Exception {
        Process p = new ProcessBuilder("python3", "-c", "import sqlite3,sys; c=sqlite3.connect(sys.argv[1]); "
                + "print(c.execute(sys.argv[2]).fetchall()); c.commit()", serverDb.getPath(), sql).start();
        String out = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        p.waitFor();
        return out;
    }

    /**
     * The rep's download as the app runs it (MyDowenloaderData against the running stand-in):
     * the server's data, with the lines of the server's load 5001 when withLoad.
     */
    public static void download(Activity activity, boolean withLoad) throws InterruptedException {
        final MyDowenloaderData task = new MyDowenloaderData(activity, withLoad, 5001);
        task.execute();
        idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        if (withLoad) Config.setSyncStatus(app(), 2);
    }

    /** The screen that from started, built as Android starts it, or null. */
    public static Activity started(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps a drawer item; returns the screen it starts, or null. */
    public static Activity drawer(ElsaVexActivity screen, int item) throws Exception {
        NavigationView nav = (NavigationView) screen.findViewById(R.id.navigation_view);
        screen.onNavigationItemSelected(nav.getMenu().findItem(item));
        return started(screen);
    }

    /** The next dialog the app shows after before, once the replies it waits for have come. */
    public static Dialog dialogAfter(final Dialog before) throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    public static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a dialog's button (DialogInterface.BUTTON_*), support or framework alert alike. */
    public static void press(Dialog d, int button) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(button) : ((android.app.AlertDialog) d).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the latest dialog's field and presses its positive button, as a user answers it. */
    public static void answer(String typed) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        first(dialog.getWindow().getDecorView(), EditText.class).setText(typed);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /** A supervisor's answer to a challenge dialog: KeyGen's code for the number it shows, or a wrong one. */
    public static void supervisor(Dialog d, int loginId, boolean right) {
        int n = Integer.parseInt(message(d).replaceAll("\\D+", ""));
        assertTrue("KeyGen takes four digits: " + n, n >= 1000 && n <= 9999);
        first(d.getWindow().getDecorView(), EditText.class).setText("" + (KeyGen.getKeyCode(n, loginId) + (right ? 0 : 1)));
        press(d, DialogInterface.BUTTON_POSITIVE);
    }

    /** The first view of the given type in a view tree, or null. */
    public static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** What the paired printer has received since printer() was called. */
    private static volatile ByteArrayOutputStream received = new ByteArrayOutputStream();

    /** The paired printer, as a device behaves: each connection gets a new socket, all writing into received. */
    @Implements(BluetoothDevice.class)
    public static class PrinterDevice extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            shadowOf(socket).setOutputStream(new PipedOutputStream() {
                @Override
                public void write(byte[] b, int off, int len) {
                    received.write(b, off, len);
                }
            });
            return socket;
        }
    }

    /** A paired printer chosen in the settings; what the app prints next arrives in the returned buffer. */
    public static ByteArrayOutputStream printer() {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        Config.setPrinterAddress(app(), device.getAddress());
        received = new ByteArrayOutputStream();
        return received;
    }

    /** Prints through a screen's menu item and its confirm dialog; returns the whole printout. */
    public static String printFromMenu(Activity screen, int item) throws Exception {
        ByteArrayOutputStream printer = printer();
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(screen).clickMenuItem(item);
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> text(printer).endsWith("^XZ"));
        return text(printer);
    }

    public static String text(ByteArrayOutputStream printed) {
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }
}
