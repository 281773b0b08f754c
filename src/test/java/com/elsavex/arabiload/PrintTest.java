/*
 * Exercises the print and report screens under Robolectric, checking both what each screen lists
 * and the label text its print sends. Each test opens a screen starting from the home activity
 * built by AppHost.day(true), triggers a print, and reads the bytes collected by the stream from
 * AppHost.printer() as ZPL text. Prints either pass through a yes/no dialog, handled by confirm,
 * or come straight from the options menu through AppHost.printFromMenu. The output can arrive
 * after the triggering click returns, so the helpers idle the app until bytes appear.
 * saveDocuments writes one invoice, one return and one receipt directly to the database, so the
 * device-documents tests can show and reprint them.
 */
package com.elsavex.arabiload;

import static com.elsavex.arabiload.AppHost.drawer;
import static com.elsavex.arabiload.AppHost.printFromMenu;
import static com.elsavex.arabiload.AppHost.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.InvWizard.InvWizardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The prints and report screens: J7, J12, J13, J14, J16 and J17-J19, and the wizard's return print. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    /**
     * Home screen from setUp; the drawer-based tests open their report screens from it.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        home = AppHost.day(true);
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so each test starts from the state that
        // AppHost.day builds.
        AppHost.reset();
    }

    /** Answers the print question and returns what reached the printer. */
    private static String confirm(ByteArrayOutputStream printed) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label may be written after the click returns, so this waits until at least one byte
        // has reached the captured stream.
        AppHost.idleUntil(() -> printed.size() > 0);
        return AppHost.text(printed);
    }

    /**
     * ^XA and ^XZ are ZPL's label start and end commands. Each expected part is a plain substring
     * check, and the part itself is the failure message, so a missing field is named in the
     * report.
     */
    private static void assertPrinted(String zpl, String... parts) {
        assertTrue(zpl.startsWith("^XA") && zpl.endsWith("^XZ"));
        for (String part : parts) assertTrue(part, zpl.contains(part));
    }

    /**
     * setup() takes the activity through create, start and resume, so its lists and views are
     * filled before the test reads them. The single string extra is how these screens receive
     * their key, for example CUSTOMER=2001.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        return Robolectric.buildActivity(screen, new Intent(AppHost.app(), screen).putExtra(key, value)).setup().get();
    }

    @Test
    public void chequesPrintEachUnderItsOwnRule() throws Exception {
        CustomerActivity card = open(CustomerActivity.class, "CUSTOMER", "2001");
        ByteArrayOutputStream printed = AppHost.printer();
        // The click handlers take a View, and a null one is enough for them here.
        card.printChekes(null);
        // Each field is matched with its ^FO x,y position and font, so a field drawn in the wrong
        // place fails too. Cheque 55501 and its value of 40 sit on the same line at y=460.
        assertPrinted(confirm(printed), "^FDسوبرماركت النور", "^FO300,460^A1N22,22^FD55501", "^FO20,460^A1N22,22^FD40 شيكل",
                "^FO0,480^A1N10,10^FD");
    }

    /** Customer 2001's statement, opened from the customer card. */
    private static AccStatActivity statement() throws Exception {
        CustomerActivity card = open(CustomerActivity.class, "CUSTOMER", "2001");
        card.openAccStat(null);
        // started returns the activity that the card launched from openAccStat.
        return (AccStatActivity) started(card);
    }

    @Test
    public void statementListsTheDocumentsAndPrintsFromTheMenu() throws Exception {
        AccStatActivity stat = statement();
        // Three rows: the sale, the receipt and the return, in the order the expected table below
        // lists them.
        assertEquals(3, ((ListView) stat.findViewById(R.id.acc_stat_list)).getAdapter().getCount());
        assertPrinted(printFromMenu(stat, R.id.req_load_print), "كشف حساب زبون", "^FDسوبرماركت النور",
                "^FO220,485^A1N22,22^FD103 ", "^FO330,655^A1N22,22^FDمردود مبيعات", "^FDالرصيد:  2");
    }

    @Test
    public void statementLineOpensItsDocumentWhosePrintButtonPrintsIt() throws Exception {
        AccStatActivity stat = statement();
        ListView list = (ListView) stat.findViewById(R.id.acc_stat_list);
        String[][] expected = { // by row: its dialog's title, then the printed number, a line and the total
                {"فاتورة مبيعات رقم: 101000001", "^FDفاتورة مبيعات رقم: 101000001", "^FDمياه معدنية 1.5 لتر", "^FDالمجموع: 103"},
                {"مستند قبض رقم: 101000001", "^FDمستند قبض رقم: 101000001", "^FD55501 ", "^FDالمجموع: 90 "},
                {"فاتورة مردود مبيعات رقم: 101000001", "^FDفاتورة مردود مبيعات: 101000001", "^FDمياه معدنية 1.5 لتر", "^FDالمجموع: 11"}};
        // One stream serves all three rows. It is reset before each print so that the check for
        // any output in confirm waits for this row's label, not the previous one.
        ByteArrayOutputStream printed = AppHost.printer();
        for (int row = 0; row < 3; row++) {
            // The position and the id are both the row index.
            list.performItemClick(null, row, row);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(expected[row][0], ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
            printed.reset();
            dialog.findViewById(R.id.print).performClick();
            assertPrinted(confirm(printed), expected[row][1], expected[row][2], expected[row][3]);
        }
    }

    @Test
    public void statementLinePrintLeavesTheScreenFreeWhileItSends() throws Exception {
        ListView list = (ListView) statement().findViewById(R.id.acc_stat_list);
        List<Runnable> background = new ArrayList<>();
        // Background AsyncTask work is queued in the list instead of run, so the test can see
        // whether the UI thread writes to the printer itself.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ByteArrayOutputStream printed = AppHost.printer();
        for (int row = 0; row < 3; row++) { // the sale, the receipt, the return
            list.performItemClick(null, row, row);
            ShadowDialog.getLatestDialog().findViewById(R.id.print).performClick();
            // Accepts the print question that the dialog's print button raises.
            AppHost.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals("", AppHost.text(printed)); // the UI thread didn't wait on the printer
        // Running the queued tasks now sends all three labels.
        background.forEach(Runnable::run);
        // Three labels give three pieces, because split drops the empty string that follows the
        // last ^XZ.
        assertEquals(3, AppHost.text(printed).split("\\^XZ").length);
    }

    @Test
    public void customerBalancesAreListedAndPrinted() throws Exception {
        Activity balances = drawer(home, R.id.nav_cust_balance);
        // Three customers, each with a balance.
        assertEquals(3, ((ListView) balances.findViewById(R.id.listview)).getAdapter().getCount());
        // On each printed line the balance at x=20 comes before the customer name at x=200.
        // Customer 2001's balance of 2 is on the first line (y=420), and the balance of 150 is on
        // a later one (y=500).
        assertPrinted(printFromMenu(balances, R.id.print), "قائمة ارصدة الزبائن",
                "^FO20,420^A1N22,22^FD2 ‏^FS^FO200,420^A1N22,22^FDسوبرماركت النور",
                "^FO20,500^A1N22,22^FD150 ‏^FS^FO200,500^A1N22,22^FDميني ماركت السلام");
    }

    @Test
    public void priceListIsListedAndPrinted() throws Exception {
        Activity prices = drawer(home, R.id.nav_items_price);
        // Five priced items.
        assertEquals(5, ((ListView) prices.findViewById(R.id.price_list)).getAdapter().getCount());
        // Each line prints the price at x=10, the unit at x=120 and the item name at x=250. Lines
        // for different items fall at different y values, 420 and 580 here.
        assertPrinted(printFromMenu(prices, R.id.print), "قائمة الاسعار",
                "^FO10,420^A1N22,22^FD5.5 ‏^FS^FO120,420^A1N22,22^FDكرتونة‏^FS^FO250,420^A1N22,22^FDمياه معدنية 1.5 لتر",
                "^FO10,580^A1N22,22^FD15 ‏^FS^FO120,580^A1N22,22^FDعلبة‏^FS^FO250,580^A1N22,22^FDشاي أسود 100 كيس");
    }

    /** A saved invoice (synced), return and receipt of customer 2001, stored as their screens save them. */
    private static String[] saveDocuments() {
        // insertData returns the new document number that the later calls and the tabs use.
        String inv = SQLiteDB.Inv.insertData("2001", "0", "C2001");
        // 10 of item 1001 at 5.5 make the line total of 55 that the tab's total expects.
        SQLiteDB.CateSInvDocDetT.addItemToInv(inv, "1001", "5.5", "10", "0", "55");
        SQLiteDB.Inv.updateInvStatus(inv, 1);
        SQLiteDB.Inv.updateInvTotoal(inv);
        // Only the invoice is marked as synced, so the return and the receipt show the other sync
        // state.
        SQLiteDB.Inv.updateInvSync(inv, 1);
        // One of item 1002 at 12 makes the return's total of 12.
        String ret = SQLiteDB.RetInv.insertData("2001", "C2001");
        SQLiteDB.CateSRetInvDocDetT.addItemToInv(ret, "1002", "12", "1", "0", "0", "1", "12");
        SQLiteDB.RetInv.updateInvSave(ret, 1);
        // The receipt is written as raw columns with a fixed number: cash of 30 plus the cheque of
        // 40 below gives the DocTotal of 70.
        ContentValues doc = new ContentValues();
        doc.put("DocNo", "101000002");
        doc.put("AccountID", "2001");
        doc.put("CUSTID", "C2001");
        doc.put("CurID", 1);
        doc.put("DocValue", "30");
        doc.put("DocTotal", "70");
        doc.put("SaveDoc", 1);
        SQLiteDB.RecDocT.insertData(doc);
        ContentValues cheque = new ContentValues();
        // The cheque is tied to the receipt through the shared DocNo.
        cheque.put("DocNo", "101000002");
        cheque.put("Debit", "40");
        cheque.put("Cheque_CBank", 2);
        cheque.put("Cheque_CDATE_D", "15");
        cheque.put("Cheque_CDATE_M", "8");
        cheque.put("Cheque_CDATE_Y", "2024");
        cheque.put("Cheque_ChequeNo", "77801");
        SQLiteDB.RecDocDetT.insertData(cheque);
        // The array order matches tabs 0, 1 and 2: invoices, returns, receipts.
        return new String[]{inv, ret, "101000002"};
    }

    /** The first row of a device-documents tab. */
    private static View row(MobileDataActivity mobile, int tab) {
        ((ViewPager) mobile.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // The page switch adds its fragment through posted work, so the main looper has to run
        // before the fragment can be looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag has the form that FragmentPagerAdapter gives the pages it adds:
        // "android:switcher:" plus the pager id plus the position.
        ListView list = (ListView) mobile.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView().findViewById(R.id.invs_listview);
        // Each tab holds exactly one document, because saveDocuments writes one of each kind.
        assertEquals(1, list.getAdapter().getCount());
        // The row view is built from the adapter, so it doesn't depend on the list having been
        // laid out.
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceDocumentsShowTheirSyncStateAndEachListPrints() throws Exception {
        String[] docs = saveDocuments();
        MobileDataActivity mobile = (MobileDataActivity) drawer(home, R.id.nav_invs_resealer);
        // Only the invoice was flagged as synced in saveDocuments.
        String[] states = {"تمت مزامنتة", "غير متزامن", "غير متزامن"};
        // Tab totals: the invoice 55, the return 12, the receipt 70 (30 cash plus a 40 cheque).
        String[][] lines = {
                {"قائمة طلبيات", "^FO450,420^A1N22,22^FD" + docs[0], "^FDمجموع الطلبيات:‏^FS^FO20,475^A1N22,22^FD55"},
                {"قائمة طلبيات مردود المبيعات", "^FO450,420^A1N22,22^FD" + docs[1], "^FDمجموع المردودات:‏^FS^FO20,475^A1N22,22^FD12"},
                {"قائمة مستندات القبض", "^FO120,420^A1N22,22^FD70 ‏^FS^FO250,420^A1N22,22^FDشيكل", "^FDمجموع المستندات: ‏^FS^FO20,575^A1N22,22^FD70"}};
        for (int tab = 0; tab < 3; tab++) {
            View row = row(mobile, tab);
            assertTrue(text(row, R.id.list2item_item2).contains(docs[tab]));
            assertEquals(states[tab], text(row, R.id.sync_status));
            // The menu print covers whichever tab is showing, so each pass prints a different
            // list.
            assertPrinted(printFromMenu(mobile, R.id.print), lines[tab]);
        }
    }

    /** Opens the saved document of a device-documents tab, as tapping its row does. */
    private Activity savedDocument(int tab) throws Exception {
        MobileDataActivity mobile = (MobileDataActivity) drawer(home, R.id.nav_invs_resealer);
        // Tapping the row starts the screen that shows the saved document, and started returns
        // that screen.
        row(mobile, tab).performClick();
        return started(mobile);
    }

    private static String printed(String table, String docNo) {
        // Any table name other than "Inv" reads from RetInv.
        Cursor c = "Inv".equals(table) ? SQLiteDB.Inv.getByDocNo(docNo) : SQLiteDB.RetInv.getByDocNo(docNo);
        return c.getString(c.getColumnIndex("Printed"));
    }

    @Test
    public void savedInvoiceIsShownAndReprintedWithItsNumber() throws Exception {
        String inv = saveDocuments()[0];
        ShowInv show = (ShowInv) savedDocument(0);
        assertEquals("سوبرماركت النور", show.cust_name.getText().toString());
        // The reprint carries the invoice's own number and the amount due of 55.
        assertPrinted(printFromMenu(show, R.id.print), "^FDفاتورة رقم: " + inv,
                "^FO300,540^A1N20,20^FDمياه معدنية 1.5 لتر", "^FDالمبلغ المطلوب للدفع: 55");
        // Printing sets the invoice's Printed column to "1".
        assertEquals("1", printed("Inv", inv));
    }

    @Test
    public void savedReturnIsShownReprintedAndMarkedPrinted() throws Exception {
        String[] docs = saveDocuments();
        ShowRetInv show = (ShowRetInv) savedDocument(1);
        assertEquals("12", show.total.getText().toString());
        assertPrinted(printFromMenu(show, R.id.print), "^FDمردود مبيعات: " + docs[1],
                "^FO370,500^A1N20,20^FDعصير برتقال 1 لتر", "^FDالمجموع: 12");
        assertEquals("1", printed("RetInv", docs[1]));
        // Reprinting the return leaves the invoice's flag unchanged.
        assertEquals("0", printed("Inv", docs[0]));
    }

    @Test
    public void savedReceiptIsShownAndReprinted() throws Exception {
        saveDocuments();
        ShowRecDoc show = (ShowRecDoc) savedDocument(2);
        // The receipt's total of 70 is shown in decimal form.
        assertEquals("70.0", show.doc_total_value.getText().toString());
        // The cheque line joins the value, the day/month/year fields (separated by slashes) and
        // the cheque number.
        assertPrinted(printFromMenu(show, R.id.print), "^FD مستند قبض رقم: 101000002",
                "^FO20,565^A1N22,22^FD40 ‏^FS^FO130,565^A1N22,22^FD15/8/2024 ‏^FS^FO260,565^A1N22,22^FD77801", "^FDالمجموع: 70.0");
    }

    @Test
    public void wizardPrintsTheSavedReturnUnderItsOwnNumber() throws Exception {
        CustomerActivity card = open(CustomerActivity.class, "CUSTOMER", "2001");
        card.wizard(null);
        // The wizard's starting intent carries the number of the return it opened, and that number
        // is read back at the next step.
        Intent start = shadowOf(card).getNextStartedActivity();
        InvWizardActivity wizard = Robolectric.buildActivity(InvWizardActivity.class, start).setup().get();
        String ret = start.getStringExtra("RET_INV_NO");
        // The return line is written to the database directly, before saving, so the return has a
        // line to print.
        SQLiteDB.CateSRetInvDocDetT.addItemToInv(ret, "1002", "12", "1", "0", "0", "1", "12");
        wizard.SaveDocs(null);
        // SaveDocs posts its work, so the main looper runs before the save button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        wizard.findViewById(R.id.save_docs).performClick();
        ByteArrayOutputStream printed = AppHost.printer();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_print).performClick();
        AppHost.idleUntil(() -> printed.size() > 0);
        // The wizard's return label uses the "No:" number field, not the title that the
        // statement's print uses.
        assertPrinted(AppHost.text(printed), "^FD No:" + ret, "^FDعصير برتقال 1 لتر", "^FDالمجموع: 12");
    }
}
