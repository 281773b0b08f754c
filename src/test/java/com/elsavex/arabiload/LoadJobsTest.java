package com.elsavex.arabiload;

import static com.elsavex.arabiload.AppHost.app;
import static com.elsavex.arabiload.AppHost.clerk;
import static com.elsavex.arabiload.AppHost.dialogAfter;
import static com.elsavex.arabiload.AppHost.drawer;
import static com.elsavex.arabiload.AppHost.message;
import static com.elsavex.arabiload.AppHost.press;
import static com.elsavex.arabiload.AppHost.printFromMenu;
import static com.elsavex.arabiload.AppHost.supervisor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.InvWizard.InvWizardActivity;
import com.elsavex.arabiload.ThiredParty.KeyGen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J20 load request, J23 extra receipt, J15 van stock, J29 the rep's stock request, J25 close / reopen. */
@RunWith(RobolectricTestRunner.class)
public class LoadJobsTest {

    @After
    public void tearDown() {
        AppHost.reset();
    }

    private static boolean menuShows(Activity a, int id) {
        return ((Toolbar) a.findViewById(R.id.toobar)).getMenu().findItem(id).isVisible();
    }

    /** Types a quantity into a row of the request / receipt list. */
    private static void type(Activity a, int row, String qty) {
        field(a, row).setText(qty);
    }

    private static EditText field(Activity a, int row) {
        RecyclerView list = a.findViewById(R.id.listview_add_items_recycler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cat_pkg_qty);
    }

    private static void seconds(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /** Volley's network threads alive in the process. */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Sums of the device's loaded stock for one item: RECQTY, REC2QTY, REC3QTY, DOCNO. */
    private static String loaded(String catId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("Database").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT SUM(RECQTY), SUM(REC2QTY), SUM(REC3QTY), MAX(DOCNO) FROM LoadedCategorys "
                + "WHERE CATID = ?", new String[]{catId});
        c.moveToFirst();
        String sums = c.getDouble(0) + " " + c.getDouble(1) + " " + c.getDouble(2) + " " + c.getInt(3);
        db.close();
        return sums;
    }

    /** Sends the rows typed so far through the send menu item and its confirm dialog. */
    private static void send(RequestLoadActivity screen) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(screen).clickMenuItem(R.id.req_load_save);
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        AppHost.idleUntil(() -> Config.getRequestLoadStatus(app()) == 1);
    }

    /** Answers "download" twice (the offer, then the server check) and waits for the download. */
    private static void receive(Dialog offer) throws InterruptedException {
        press(offer, DialogInterface.BUTTON_POSITIVE);
        Dialog sure = dialogAfter(offer);
        press(sure, DialogInterface.BUTTON_POSITIVE);
        assertEquals("تم تحميل البيانات بنجاح", message(dialogAfter(sure)));
    }

    @Test
    public void loadRequestIsSentApprovedPrintedAndReceived() throws Exception {
        MainActivity home = AppHost.day(false);
        RequestLoadActivity screen = (RequestLoadActivity) drawer(home, R.id.nav_request_load);
        assertTrue(menuShows(screen, R.id.req_load_save));
        seconds(1); // the first status check
        type(screen, 0, "3"); // 3 of item 1001
        send(screen);
        int id = Config.getRequestLoadID(app());
        assertEquals("[(1,)]", clerk("SELECT STATUS FROM load_requests WHERE ID = " + id));
        assertFalse(menuShows(screen, R.id.req_load_save));

        clerk("UPDATE load_requests SET STATUS=2 WHERE ID=(SELECT MAX(ID) FROM load_requests WHERE RESALERID='101' AND STATUS=1)");
        AppHost.idleUntil(() -> { // it polls each second until the clerk's approval
            seconds(1);
            return Config.getRequestLoadStatus(app()) == 2;
        });
        assertEquals(2, Config.getRequestLoadStatus(app()));

        String label = printFromMenu(screen, R.id.req_load_print);
        assertTrue(label, label.contains("NO:" + id) && label.contains("مياه معدنية 1.5 لتر"));

        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.request_load_status).performClick();
        receive(dialogAfter(before));
        assertEquals("3.0 0.0 0.0 5002", loaded("1001"));
        assertEquals(2, Config.getSyncStatus(app()));
        assertEquals(0, Config.getRequestLoadStatus(app()));
    }

    @Test
    public void anEmptyRequestIsRefusedAndAPendingOneIsCancelledOnTheServer() throws Exception {
        MainActivity home = AppHost.day(false);
        RequestLoadActivity screen = (RequestLoadActivity) drawer(home, R.id.nav_request_load);
        seconds(1); // the first status check leaves the send there
        assertTrue(menuShows(screen, R.id.req_load_save));
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(screen).clickMenuItem(R.id.req_load_save);
        assertTrue(message(dialogAfter(before)).contains("تاكد من ادخال الاصناف"));
        assertEquals(0, Config.getRequestLoadStatus(app()));

        type(screen, 1, "2");
        send(screen);
        int id = Config.getRequestLoadID(app());
        before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.request_load_status).performClick();
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        AppHost.idleUntil(() -> Config.getRequestLoadStatus(app()) == 0);
        assertEquals("[(3,)]", clerk("SELECT STATUS FROM load_requests WHERE ID = " + id));
        assertTrue(menuShows(screen, R.id.req_load_save));
        send(screen); // and sent anew
        assertEquals(1, Config.getRequestLoadStatus(app()));
    }

    @Test
    public void pollingKeepsOneQueueAndEndsWithTheScreen() throws Exception {
        AppHost.startServer();
        AppHost.signedIn();
        Config.setRequestLoadStatus(app(), 1); // a request sent earlier awaits approval
        ActivityController<RequestLoadActivity> controller = Robolectric.buildActivity(RequestLoadActivity.class).setup();
        final RequestLoadActivity screen = controller.get();
        long threads = volleyThreads();
        for (int i = 0; i < 3; i++) { // each poll's reply posts the next
            seconds(1);
            AppHost.idleUntil(() -> screen.handler.hasCallbacks(screen.poll));
        }
        assertEquals(threads, volleyThreads());
        seconds(1); // a poll in flight as the screen goes
        controller.destroy();
        AppHost.idleUntil(() -> screen.handler.hasCallbacks(screen.poll));
        assertFalse(screen.handler.hasCallbacks(screen.poll));
    }

    @Test
    public void scrollingTheRequestListWritesNothing() throws Exception {
        AppHost.startServer();
        AppHost.signedIn();
        clerk("WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 40) "
                + "INSERT INTO items (CatID, CatName) SELECT 3000 + i, 'صنف ' || i FROM n");
        AppHost.download(Robolectric.buildActivity(MainActivity.class).setup().get(), true); // 1001-1003 on the van
        RecyclerView list = Robolectric.buildActivity(RequestLoadActivity.class).setup().get()
                .findViewById(R.id.listview_add_items_recycler);
        for (int row : new int[]{44, 0}) {
            list.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(0, SQLiteDB.RequestLoad.getCount());
    }

    @Test
    public void anApprovedLoadIsFoundOnTheServerAndReceived() throws Exception {
        MainActivity home = AppHost.day(false);
        clerk("INSERT INTO load_requests (RESALERID, STATUS) VALUES ('101', 2)");
        clerk("INSERT INTO load_request_lines SELECT MAX(ID), '1004', 12, 12 FROM load_requests");
        drawer(home, R.id.nav_request_load);
        Dialog before = ShadowDialog.getLatestDialog();
        seconds(1); // no request of its own: the screen asks ChekFRIGTH
        Dialog offer = dialogAfter(before);
        assertTrue(message(offer).contains("5002"));
        receive(offer);
        assertEquals("12.0 0.0 0.0 5002", loaded("1004"));
        assertEquals(2, Config.getSyncStatus(app()));
    }

    @Test
    public void extraReceiptNeedsTheCodeAndAddsToTheLoadedStock() throws Exception {
        MainActivity home = AppHost.day(true);
        assertNull(drawer(home, R.id.nav_receipt_item));
        supervisor(ShadowDialog.getLatestDialog(), 3, false);
        assertEquals("كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        drawer(home, R.id.nav_receipt_item);
        supervisor(ShadowDialog.getLatestDialog(), 3, true);
        Intent next = shadowOf(home).getNextStartedActivity();
        ReceiptItemsActivity screen = Robolectric.buildActivity(ReceiptItemsActivity.class, next).setup().get();
        assertTrue(menuShows(screen, R.id.req_load_save));
        type(screen, 0, "5"); // 1001, loaded
        ((SearchView) screen.findViewById(R.id.search)).setQuery("1004", false);
        type(screen, 0, "2.5"); // 1004, not loaded
        ((SearchView) screen.findViewById(R.id.search)).setQuery("1001", false);
        assertEquals("5.0", field(screen, 0).getText().toString()); // the list reloaded shows what was typed
        ((SearchView) screen.findViewById(R.id.search)).setQuery("1004", false);
        assertEquals("2.5", field(screen, 0).getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(screen).clickMenuItem(R.id.req_load_save);
        press(dialogAfter(before), DialogInterface.BUTTON_POSITIVE);
        assertEquals("40.0 0.0 5.0 5001", loaded("1001"));
        assertEquals("0.0 0.0 2.5 5001", loaded("1004"));
    }

    @Test
    public void vanStockIsReceivedPlusReturnedLessSoldAndPrints() throws Exception {
        MainActivity home = AppHost.day(true); // 40 of 1001, 20 of 1002, 10 of 1003
        SQLiteDB.LoadedCategorys.updateSoldQty("1001", 12);
        SQLiteDB.LoadedCategorys.updateRetQty("1001", 2);
        Activity screen = drawer(home, R.id.nav_items_qty);
        ListView list = screen.findViewById(R.id.items_qty_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("30", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_qty)).getText().toString());
        String label = printFromMenu(screen, R.id.print);
        assertTrue(label, label.contains("^FD30^FS^FO300,490^A1N22,22^FDمياه معدنية 1.5 لتر^FS"));
    }

    @Test
    public void theDispatchNoteCarriesTheLoadDriverAndCar() throws Exception {
        String label = printFromMenu(drawer(AppHost.day(true), R.id.nav_items_qty), R.id.print_dispatch);
        assertTrue(label, label.contains("No: 5001") && label.contains("سامي خليل") && label.contains("12-345-67")
                && label.contains("^FD40^FS"));
    }

    @Test
    public void closingFromTheStockScreenPrintsTheStockClosed() throws Exception {
        String label = printFromMenu(drawer(AppHost.day(true), R.id.nav_items_qty), R.id.close_qty);
        assertEquals(1, Config.getCloseStatus(app()));
        assertTrue(label, label.contains("الحركات مغلقة"));
    }

    @Test
    public void theRepsStockRequestListsAndPrintsTheStock() throws Exception {
        MainActivity home = AppHost.day(true);
        SQLiteDB.LoadedCategorys.updateSoldQty("1001", 12);
        SQLiteDB.LoadedCategorys.updateRetQty("1001", 2);
        Activity screen = drawer(home, R.id.nav_reseller_request);
        ListView list = screen.findViewById(R.id.items_qty_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("30.0", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_qty)).getText().toString());
        String label = printFromMenu(screen, R.id.print);
        assertTrue(label, label.contains("^FD30.0^FS^FO300,490^A1N22,22^FDمياه معدنية 1.5 لتر^FS"));
    }

    @Test
    public void closingBlocksTheWizardAndOnlyTheRightCodeReopens() throws Exception {
        AppHost.startServer();
        AppHost.signedIn();
        clerk("UPDATE settings SET value = '0' WHERE key = 'AllowChangeBonas'");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.download(home, true);
        drawer(home, R.id.nav_close_data);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, Config.getCloseStatus(app()));
        CustomerActivity card = Robolectric.buildActivity(CustomerActivity.class,
                new Intent(app(), CustomerActivity.class).putExtra("CUSTOMER", "2001")).setup().get();
        card.wizard(null);
        assertEquals("لا يمكن تنفيذ الطلب, تم اغلاق الحركات", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(card).getNextStartedActivity());

        for (int i = 0; i < 40; i++) { // each challenge has the four digits KeyGen takes
            drawer(home, R.id.nav_close_data);
            supervisor(ShadowDialog.getLatestDialog(), 5, false);
        }
        assertEquals(1, Config.getCloseStatus(app()));
        drawer(home, R.id.nav_close_data);
        supervisor(ShadowDialog.getLatestDialog(), 5, true);
        assertEquals(0, Config.getCloseStatus(app()));

        card.wizard(null); // open again: the wizard, whose bonus unlock takes the same kind of code
        InvWizardActivity wizard = Robolectric.buildActivity(InvWizardActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        assertFalse(wizard.bonas_status);
        shadowOf(wizard).clickMenuItem(R.id.enabel_bonas);
        supervisor(ShadowDialog.getLatestDialog(), 4, true);
        assertTrue(wizard.bonas_status);
    }
}
