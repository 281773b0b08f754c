/*
 * Drives the app's server jobs end to end under Robolectric: log in, download, upload, data
 * history re-upload, item images and restore. Each test talks either to a server process from
 * AppHost.startServer or to a handler installed with AppHost.otherServer. Each test builds its
 * starting state (signed-in config, a saved invoice, a day's data) and then fires the job through
 * a drawer item, a button handler or a task. It then waits, with AppHost.idleUntil or dialogAfter,
 * for the dialog or screen change. The asserts check the shown message and what ended up in Config
 * and SQLiteDB.
 */
package com.elsavex.arabiload;

import static com.elsavex.arabiload.AppHost.app;
import static com.elsavex.arabiload.AppHost.dialogAfter;
import static com.elsavex.arabiload.AppHost.drawer;
import static com.elsavex.arabiload.AppHost.first;
import static com.elsavex.arabiload.AppHost.message;
import static com.elsavex.arabiload.AppHost.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.HttpTasks.MyDowenloaderData;
import com.elsavex.arabiload.HttpTasks.MyRestoreData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntUnaryOperator;

/** J3 log in, J21 upload, J22 download, J24 data history, J26 item images, J28 restore: against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * Handle on the process from AppHost.startServer; tests destroy it and call waitFor, so the
     * server is gone before the next request is made.
     */
    private Process server;

    @After
    public void tearDown() {
        // Runs after every test so the next one begins from AppHost's reset state.
        AppHost.reset();
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // onCreate work has run before the test touches it.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Answers a drawer item's challenge as a supervisor would; returns the screen it opens. */
    private static String challenge(ElsaVexActivity screen, int item, IntUnaryOperator code) throws Exception {
        // Remembered so dialogAfter returns the challenge dialog this drawer tap opens, not an
        // older one.
        Dialog before = ShadowDialog.getLatestDialog();
        drawer(screen, item);
        Dialog d = dialogAfter(before);
        String m = message(d);
        // The challenge number is the last space-separated token of the message; a message ending
        // in " 12" gives n = 12, which code then turns into the answer typed in.
        int n = Integer.parseInt(m.substring(m.lastIndexOf(' ') + 1));
        first(d.getWindow().getDecorView(), EditText.class).setText("" + code.applyAsInt(n));
        press(d, DialogInterface.BUTTON_POSITIVE);
        // A correct answer starts the guarded screen, and its class name is what callers assert.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static int customers(MainActivity home) {
        // The customers list's row count reflects how many accounts the local data holds.
        return ((ListView) home.findViewById(R.id.customers_listview)).getAdapter().getCount();
    }

    /** A saved invoice of 2 x item 1001 for customer 2001; returns its DocNo. */
    private static String savedInvoice() {
        // The header comes first; its returned DocNo keys the detail line and the totals update.
        String no = SQLiteDB.Inv.insertData("2001", "0", "C2001");
        // Quantity 2 at 5.5 gives the 11 also written as the header total on the next line.
        SQLiteDB.CateSInvDocDetT.addItemToInv(no, "1001", "5.5", "2", "0", "11");
        SQLiteDB.Inv.updateInv(no, "0", "0", "11", 0, 0, 1);
        return no;
    }

    private static LoginActivity login(String user, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Calls the button's handler directly with a null view, as its onClick would.
        login.login(null);
        return login;
    }

    @Test
    public void loginThroughTheServerStoresTheResellerAndUser() throws Exception {
        server = AppHost.startServer();
        Config.setFirstTime(app(), 1);
        LoginActivity login = login("rep1", "1234");
        // Login runs off the main thread; the screen finishing is taken as the sign it succeeded.
        AppHost.idleUntil(login::isFinishing);
        // Reseller 101 and user 7 are what the server returns for rep1/1234.
        assertEquals("101", Config.getResaler(app()));
        assertEquals("7", Config.getUserID(app()));
        assertEquals(1, Config.getLoginStatus(app()));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongLoginIsRefusedAndWithTheServerDownOrAnsweringNoLoginTheLocalLoginServes() throws Exception {
        server = AppHost.startServer();
        Config.setFirstTime(app(), 1);
        Config.setUsername(app(), "rep1"); // an earlier login
        Config.setPassword(app(), "1234");
        // The password differs from the stored one and the server refuses it, so the field gets an
        // error, the screen stays open and no reseller is stored.
        final LoginActivity wrong = login("rep1", "4321");
        final EditText password = (EditText) wrong.findViewById(R.id.password);
        AppHost.idleUntil(() -> password.getError() != null);
        assertEquals("اسم المستخدم او كلمة المرور خطأ", password.getError().toString());
        assertFalse(wrong.isFinishing());
        assertEquals("", Config.getResaler(app()));

        // With the server down, the stored rep1/1234 credentials let the local login succeed.
        server.destroy();
        server.waitFor();
        LoginActivity local = login("rep1", "1234");
        AppHost.idleUntil(local::isFinishing);
        assertEquals(1, Config.getLoginStatus(app()));

        AppHost.otherServer(ex -> AppHost.respond(ex, 200, // up, but its login answers a web page
                ex.getRequestURI().getPath().endsWith("serverStatus.php") ? "{\"status\":1}" : "<html></html>"));
        // The server is reachable but its login reply is not JSON; the screen still finishes
        // through the local login.
        LoginActivity page = login("rep1", "1234");
        AppHost.idleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadFromTheDrawerReplacesTheDataAndAppliesTheServersSettings() throws Exception {
        server = AppHost.startServer();
        AppHost.signedIn();
        MainActivity home = start(MainActivity.class);
        // A signed-in install has no customers before its first download.
        assertEquals(0, customers(home));
        drawer(home, R.id.nav_data_sync_acc_stat);
        // null is passed because no dialog existed before this tap, so any shown dialog counts.
        Dialog confirm = dialogAfter(null);
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertEquals("تم تحميل البيانات بنجاح", message(dialogAfter(confirm)));
        // HeadetLine comes from the server's download, so its value shows the settings were
        // applied.
        assertEquals("شركة التوزيع التجريبية", Config.getAppValue(app(), "HeadetLine"));
        assertEquals(3, customers(home));
    }

    @Test
    public void downloadRefusedWhileALoadIsHeldAndKeepsTheDataWhenTheServerIsGone() throws Exception {
        server = AppHost.startServer();
        AppHost.signedIn();
        MainActivity home = start(MainActivity.class);
        final MyDowenloaderData load = new MyDowenloaderData(home, true, 0); // DOC=0: the approved load
        load.execute();
        // The load task must finish before sync state is changed, or it could overwrite it.
        AppHost.idleUntil(() -> load.getStatus() == AsyncTask.Status.FINISHED);
        // Sync status 2 plus 3 loaded categories not yet synced makes the drawer download refuse;
        // only the message's opening is checked.
        Config.setSyncStatus(app(), 2);
        assertEquals("3", SQLiteDB.UPDATE.getLoadedCategorysNotSync());
        Dialog done = ShadowDialog.getLatestDialog();
        drawer(home, R.id.nav_data_sync_acc_stat);
        assertTrue(message(dialogAfter(done)).startsWith("لا يمكن تحديث البيانات الان"));

        // With status 1 the confirm dialog appears. The server is stopped only after that, so the
        // failure comes from the download itself.
        Config.setSyncStatus(app(), 1);
        drawer(home, R.id.nav_data_sync_acc_stat);
        Dialog confirm = dialogAfter(ShadowDialog.getLatestDialog());
        server.destroy();
        server.waitFor();
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertEquals("تعذر الاتصال بالسيرفر", message(dialogAfter(confirm)));
        // The 3 accounts from the earlier load remain, so the failed download left the database in
        // place.
        assertEquals(3, SQLiteDB.AccountT.SearchByName("").size());
    }

    @Test
    public void aServerErrorOrADownloadCutOffLeavesTheData() throws Exception {
        // The starting data holds 3 accounts, as the later asserts rely on.
        MainActivity home = AppHost.day(false);
        AppHost.otherServer(ex -> AppHost.respond(ex, 500, "Internal Server Error"));
        AppHost.download(home, false);
        assertEquals("تعذر الاتصال بالسيرفر", message(ShadowDialog.getLatestDialog()));
        assertEquals(3, SQLiteDB.AccountT.SearchByName("").size());

        AppHost.otherServer(ex -> { // the connection drops 4 KB into the file
            // Promising 1 << 20 = 1048576 bytes but writing 4096 and closing cuts the body short,
            // so the client sees a truncated file.
            ex.sendResponseHeaders(200, 1 << 20);
            ex.getResponseBody().write(new byte[4096]);
            ex.close();
        });
        AppHost.download(home, false);
        assertEquals("تعذر الاتصال بالسيرفر", message(ShadowDialog.getLatestDialog()));
        assertEquals(3, SQLiteDB.AccountT.SearchByName("").size());
    }

    @Test
    public void uploadSendsTheSavedDocumentsOnceAndMarksThemSynced() throws Exception {
        MainActivity home = AppHost.day(true);
        savedInvoice();
        for (int round = 1; round <= 2; round++) { // the second sends the same invoice again
            drawer(home, R.id.nav_data_sync_data);
            Dialog counts = dialogAfter(ShadowDialog.getLatestDialog());
            // The dialog counts 1 invoice in round 1 and 0 in round 2, because the first upload
            // marked it synced.
            assertTrue(message(counts).contains("فواتير مبيعات: " + (2 - round)));
            press(counts, DialogInterface.BUTTON_POSITIVE);
            assertEquals("تم تصدير البيانات بنجاح", message(dialogAfter(counts)));
            assertEquals("0", SQLiteDB.UPDATE.getInvNotSync());
        }
        // After upload both sync and close status read 1.
        assertEquals(1, Config.getSyncStatus(app()));
        assertEquals(1, Config.getCloseStatus(app()));
        AppHost.download(home, false); // the server booked it once on the customer's statement
        // Had round 2 booked the invoice again, the statement would hold more than these 4
        // entries.
        assertEquals(4, SQLiteDB.Acc_Stat.getByAccountID(2001).size());
    }

    @Test
    public void dataHistoryReuploadsAKeptCopy() throws Exception {
        MainActivity home = AppHost.day(true);
        savedInvoice();
        AppHost.download(home, false); // keeps the copy with the invoice, replaces the DB
        // The answer is n*8-88; n = 20 gives 72.
        assertEquals(DataHistoryActivity.class.getName(), challenge(home, R.id.nav_old_data, n -> n * 8 - 88));
        DataHistoryActivity history = start(DataHistoryActivity.class);
        int kept = -1; // the newest kept copy, the one with the invoice
        for (int i = 0; i < history.files.length; i++) {
            String name = history.files[i].getName();
            // Kept copies are files named only by digits, and the largest number is taken as
            // newest: of 17 and 1700 it picks 1700. Other files are skipped.
            if (name.matches("\\d+") && (kept < 0 || Long.parseLong(name) > Long.parseLong(history.files[kept].getName()))) kept = i;
        }
        Dialog before = ShadowDialog.getLatestDialog();
        ((ListView) history.findViewById(R.id.list)).performItemClick(null, kept, 0);
        Dialog upload = dialogAfter(before);
        press(upload, DialogInterface.BUTTON_POSITIVE);
        assertEquals("تم تصدير البيانات بنجاح", message(dialogAfter(upload)));
        AppHost.download(home, false);
        // Same count as a single direct upload, so the kept copy's invoice reached the server
        // once.
        assertEquals(4, SQLiteDB.Acc_Stat.getByAccountID(2001).size());
    }

    @Test
    public void aKeptCopyGoneBeforeItsUploadIsNotSent() throws Exception {
        AppHost.signedIn();
        Config.setSyncStatus(app(), 2);
        // A digit-named file in the database folder is listed as a kept copy.
        File copy = new File(app().getDatabasePath("Database").getParent(), "1");
        copy.createNewFile();
        DataHistoryActivity history = start(DataHistoryActivity.class);
        copy.delete(); // listed, then gone
        ((ListView) history.findViewById(R.id.list)).performItemClick(null, Arrays.asList(history.files).indexOf(copy), 0);
        // Confirming the upload of the vanished file leaves no dialog showing, and sync status
        // stays 2.
        press(dialogAfter(null), DialogInterface.BUTTON_POSITIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, Config.getSyncStatus(app()));
    }

    @Test
    public void itemImagesAreSavedInTheAppsFiles() throws Exception {
        server = AppHost.startServer();
        AppHost.signedIn();
        MainActivity home = start(MainActivity.class);
        // The handler is called directly with a null view.
        home.UpdateImages(null);
        assertEquals("تم تحميل البيانات من السيرفر بنجاح", message(dialogAfter(null)));
        for (String item : new String[]{"1001", "1002", "1003", "1004", "1005"}) {
            // Each of the five items needs a non-empty image file in the app's files dir.
            assertTrue(new File(app().getFilesDir(), item + ".jpg").length() > 0);
        }
    }

    @Test
    public void itemImagesThatDoNotComeAreNotReportedLoaded() throws Exception {
        server = AppHost.startServer();
        AppHost.signedIn();
        MainActivity home = start(MainActivity.class);
        // The server stops before images are requested, so the first attempt cannot connect.
        server.destroy();
        server.waitFor();
        home.UpdateImages(null);
        Dialog failed = dialogAfter(null);
        assertEquals("تعذر الاتصال بالسيرفر", message(failed));

        // A thread-safe list, because the handler adds on the server's thread while the test reads
        // it.
        final List<String> asked = new CopyOnWriteArrayList<>();
        AppHost.otherServer(ex -> { // lists two images, then drops the connection of each
            asked.add(ex.getRequestURI().toString());
            if (ex.getRequestURI().getPath().endsWith("readImages.php")) AppHost.respond(ex, 200, "[\"1001.jpg\",\"1002.jpg\"]");
            else ex.close();
        });
        home.UpdateImages(null);
        assertEquals("تعذر الاتصال بالسيرفر", message(dialogAfter(failed)));
        // The request for 1002.jpg shows the task went on to the second image after the first
        // dropped, yet still reported failure; the list is printed if the assert fails.
        assertTrue(asked.toString(), asked.toString().contains("1002.jpg"));
    }

    @Test
    public void restoreBringsBackAnUploadedDatabase() throws Exception {
        MainActivity home = AppHost.day(true);
        String no = savedInvoice();
        Dialog before = ShadowDialog.getLatestDialog();
        // Sync job 4 sends the database before the restore; waiting for the next dialog waits for
        // that job to end.
        home.startSync(4);
        dialogAfter(before);
        AppHost.download(home, false);
        // The download replaced the local data, so the invoice is gone until the restore.
        assertEquals(0, SQLiteDB.Inv.getByDocNo(no).getCount());

        // The answer is n*9-333; n = 40 gives 27.
        assertEquals(RestoreDatabase.class.getName(), challenge(home, R.id.nav_restore_data, n -> n * 9 - 333));
        RestoreDatabase restore = start(RestoreDatabase.class);
        final ListView received = (ListView) restore.findViewById(R.id.listview_import);
        // The list of server copies fills in later, so wait for its adapter.
        AppHost.idleUntil(() -> received.getAdapter() != null);
        before = ShadowDialog.getLatestDialog();
        // A fresh view for row 0 is built, and tapping its date view opens the choice dialog.
        received.getAdapter().getView(0, null, received).findViewById(R.id.date).performClick();
        Dialog choose = dialogAfter(before);
        press(choose, DialogInterface.BUTTON_POSITIVE);
        assertEquals("تم تحميل البيانات بنجاح", message(dialogAfter(choose)));
        assertEquals(1, SQLiteDB.Inv.getByDocNo(no).getCount());
    }

    @Test
    public void restoreOfAFileTheServerNoLongerHoldsSaysSo() throws Exception {
        server = AppHost.startServer();
        AppHost.signedIn();
        RestoreDatabase restore = start(RestoreDatabase.class);
        // The server holds no file by this name, so the task answers with the not-found message.
        new MyRestoreData(restore, "101_in_99.db").execute();
        assertEquals("الملف غير موجود", message(dialogAfter(null)));
    }
}
