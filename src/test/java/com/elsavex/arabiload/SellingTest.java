/*
 * Drives the selling flows from customer 2001's card through real widgets: the invoice, return and
 * receipt screens, and the sales wizard that combines all three. Each test fills a screen, posts
 * or deletes the document, and checks the resulting rows, the customer's AACCBALANCE, the van's
 * sold and returned counters, and the captured printer output. The helpers handle the repeated
 * steps. next builds the activity that the previous screen started. type and tap act on an
 * activity or a dialog and idle the main looper around the action. one reads a single SQL value.
 * Tests start from AppHost.day(true) and end with AppHost.reset().
 */
package com.elsavex.arabiload;

import static com.elsavex.arabiload.AppHost.app;
import static com.elsavex.arabiload.AppHost.first;
import static com.elsavex.arabiload.AppHost.press;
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
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;
import com.elsavex.arabiload.InvWizard.InvWizardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * J6 customer card, J8 sales wizard, J9 invoice, J10 return, J11 receipt, each from the card, on
 * the stand-in's data: customer 2001 (balance 2), load 5001 (40 of item 1001 at 5.5, 20 of 1002 at 12).
 */
@RunWith(RobolectricTestRunner.class)
public class SellingTest {
    @Before
    public void setUp() throws Exception {
        AppHost.day(true);
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so listeners, watchers and posted updates
        // have finished before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CustomerActivity card() {
        Intent i = new Intent(app(), CustomerActivity.class).putExtra("CUSTOMER", "2001");
        return Robolectric.buildActivity(CustomerActivity.class, i).setup().get();
    }

    /**
     * Takes the activity intent that from started most recently and asserts its class, so a wrong
     * screen fails here rather than at a later cast. The controller is returned so a test can
     * drive the lifecycle itself.
     */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup();
    }

    private static String one(String sql, String... args) {
        Cursor c = SQLiteDB.myHelper.getDB().rawQuery(sql, args);
        // Only the first column of the first row is read. With no rows the result is null.
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }

    private static double balance() {
        // Double.parseDouble throws a NullPointerException if the account row is missing.
        return Double.parseDouble(one("SELECT AACCBALANCE FROM AccountT WHERE ACCOUNTID=2001"));
    }

    private static View root(Object screen) {
        // Lets type and tap work on both screens and dialogs; any other object fails the cast.
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : ((Dialog) screen).getWindow().getDecorView();
    }

    private static void type(Object screen, int id, String text) {
        // Idles before setting the text so pending rebinding has finished, and after so text
        // watchers and the updates they post have run.
        idle();
        ((TextView) root(screen).findViewById(id)).setText(text);
        idle();
    }

    private static void tap(Object screen, int id) {
        root(screen).findViewById(id).performClick();
        idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Row pos of the item picker shown on the screen. */
    private static View row(Activity screen, int pos) {
        idle();
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so only rows
        // on screen can be fetched.
        return ((RecyclerView) screen.findViewById(R.id.listview_add_items_recycler)).findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Fills one cheque with bank 1 and adds it through the form's add button. The form can be a
     * dialog or the wizard itself.
     */
    private static void addCheque(Object form, String value, String no) {
        type(form, R.id.Debit, value);
        type(form, R.id.bank_id, "1");
        type(form, R.id.Cheque_ChequeNo, no);
        tap(form, R.id.btn_add);
    }

    private static Dialog chequeRow(Activity screen, int pos) {
        ((ListView) screen.findViewById(R.id.listview)).performItemClick(null, pos, pos);
        return dialog();
    }

    private static InvWizardActivity wizard(CustomerActivity card) {
        card.wizard(null);
        InvWizardActivity wizard = next(card, InvWizardActivity.class).get();
        // Lets the wizard's first tab bind its item rows before the tests read them.
        idle();
        return wizard;
    }

    private static String docNo(InvWizardActivity wiz) {
        // The receipt's number, compared with the card's open receipt elsewhere in this class.
        return wiz.getIntent().getStringExtra("DocNo");
    }

    @Test
    public void customerCardShowsDetailsRecordsTheVisitAndListsUncollectedCheques() {
        CustomerActivity card = card();
        ListView details = (ListView) card.findViewById(R.id.cust_info_listview);
        // Row 1 holds the name and row 2 holds the balance, each as the second cell of its pair.
        assertEquals("سوبرماركت النور", ((String[]) details.getAdapter().getItem(1))[1]);
        assertEquals("2", ((String[]) details.getAdapter().getItem(2))[1]);
        // Opening the card records one visit for this account under reseller 101.
        assertEquals("1", one("SELECT COUNT(*) FROM DAILY_VISITS WHERE ACCOUNTID=2001 AND RESALERID=101"));
        for (int i = 0; i < details.getAdapter().getCount(); i++) {
            View row = details.getAdapter().getView(i, null, details);
            // The cheques row is found by its label, and tapping its value opens the list of the
            // customer's cheques.
            if (((TextView) row.findViewById(R.id.list2item_item1)).getText().equals("الشيكات"))
                row.findViewById(R.id.list2item_item2).performClick();
        }
        ListView cheques = (ListView) dialog().findViewById(R.id.list_chekes_list);
        // The customer has one listed cheque, number 55501.
        assertEquals(1, cheques.getAdapter().getCount());
        View cheque = cheques.getAdapter().getView(0, null, cheques);
        assertEquals("55501", ((TextView) cheque.findViewById(R.id.CHEKNO)).getText().toString());
    }

    @Test
    public void invoiceIsFilledAnnotatedPostedAndPrinted() throws Exception {
        ByteArrayOutputStream printed = AppHost.printer();
        CustomerActivity card = card();
        card.newInv(null);
        ActivityController<ViewInvActivity> inv = next(card, ViewInvActivity.class);
        AddItemRecyclerActivity picker = next(inv.get(), AddItemRecyclerActivity.class).get();
        ((TextView) row(picker, 0).findViewById(R.id.item_qty)).setText("4.5");  // 1001 at 5.5
        // Saving the picker closes it and returns to the invoice.
        shadowOf(picker).clickMenuItem(R.id.menu_add_item_save);
        assertTrue(picker.isFinishing());
        // Cycles the invoice screen through pause, stop, restart and resume, so it reloads the
        // lines that the picker wrote. 4.5 × 5.5 = 24.75.
        inv.pause().stop().restart().resume();
        assertEquals("24.75", ((TextView) inv.get().findViewById(R.id.total)).getText().toString());

        shadowOf(inv.get()).clickMenuItem(R.id.menu_inv_note);
        // Types the note into the first EditText of the note dialog.
        first(root(dialog()), EditText.class).setText("نقدا غدا");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        double before = balance();
        shadowOf(inv.get()).clickMenuItem(R.id.menu_inv_save);
        // Save first asks for confirmation, then offers the save-or-print choice.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        tap(dialog(), R.id.btn_save_print);

        String no = inv.get().INV_NO;
        // The saved flag and the note are read back in one query.
        assertEquals("1 نقدا غدا", one("SELECT SaveDoc || ' ' || Notes FROM Inv WHERE DocNo=?", no));
        assertEquals(before + 25, balance(), 0.001);                  // rounded to the half
        // The statement debit records the rounded 25, not 24.75.
        assertEquals("25", one("SELECT 0+ADEBIT FROM Acc_Stat WHERE DOCID=? AND RACCOUNTID=2001", no));
        // The sold line keeps the exact quantity of 4.5.
        assertEquals("1", one("SELECT COUNT(*) FROM Tablet_LastSInvsP WHERE DOCNO=? AND CATID='1001' AND 0+CATQTY=4.5", no));
        assertEquals(4.5, SQLiteDB.LoadedCategorys.getCatSoldQty("1001"), 0);
        assertTrue(AppHost.text(printed).contains(no));
    }

    @Test
    public void returnIsFilledPostedAndPrinted() throws Exception {
        ByteArrayOutputStream printed = AppHost.printer();
        CustomerActivity card = card();
        card.newRetInv(null);
        ActivityController<ViewRetInvActivity> ret = next(card, ViewRetInvActivity.class);
        shadowOf(ret.get()).clickMenuItem(R.id.menu_inv_add_item);
        AddRetInvItemRecyclerActivity picker = next(ret.get(), AddRetInvItemRecyclerActivity.class).get();
        ((TextView) row(picker, 0).findViewById(R.id.item_qty)).setText("1.5");  // 1001 at 5.5
        // Taps the damaged-unit counter once, adding one unit to the line.
        row(picker, 0).findViewById(R.id.item_qty_add1).performClick();         // and one damaged
        shadowOf(picker).clickMenuItem(R.id.menu_add_item_save);
        ret.pause().stop().restart().resume();
        // 1.5 good plus 1 damaged make 2.5 units × 5.5 = 13.75, shown as 14.0.
        assertEquals("14.0", ((TextView) ret.get().findViewById(R.id.Doc_Value)).getText().toString());

        double before = balance();
        shadowOf(ret.get()).clickMenuItem(R.id.menu_inv_save);
        tap(dialog(), R.id.btn_save_print);

        String no = ret.get().INV_NO;
        assertEquals("1", one("SELECT SaveDoc FROM RetInv WHERE DocNo=?", no));
        // The return lowers the balance by the same 14 that the statement credits.
        assertEquals(before - 14, balance(), 0.001);
        assertEquals("14", one("SELECT 0+ACREDIT FROM Acc_Stat WHERE DOCID=? AND RACCOUNTID=2001", no));
        // The posted line counts both kinds: 1.5 + 1 = 2.5.
        assertEquals("1", one("SELECT COUNT(*) FROM Tablet_LastSRetInvsP WHERE DOCNO=? AND 0+CATQTY=2.5", no));
        // The van's returned counter takes only the 1.5 good units.
        assertEquals(1.5, SQLiteDB.LoadedCategorys.getCatRetQty("1001"), 0);
        assertTrue(AppHost.text(printed).contains(no));
    }

    @Test
    public void receiptTakesCashInACurrencyAndChequesThenPostsAndPrints() throws Exception {
        ByteArrayOutputStream printed = AppHost.printer();
        CustomerActivity card = card();
        card.newRecDoc(null);
        EditRecDocActivity rec = next(card, EditRecDocActivity.class).get();
        ((Spinner) rec.findViewById(R.id.curid_spinner)).setSelection(1); // دولار, 3.5
        // Cash of 10 in the selected currency.
        type(rec, R.id.DocValue, "10");
        shadowOf(rec).clickMenuItem(R.id.menu_add_doc_det);
        addCheque(dialog(), "20", "777");
        shadowOf(rec).clickMenuItem(R.id.menu_add_doc_det);
        addCheque(dialog(), "5", "888");
        // The first cheque is edited from 20 to 30, and the second one (5, number 888) is deleted.
        Dialog edit = chequeRow(rec, 0);
        type(edit, R.id.Debit, "30");
        tap(edit, R.id.btn_save);
        tap(chequeRow(rec, 1), R.id.btn_del);

        double before = balance();
        shadowOf(rec).clickMenuItem(R.id.menu_add_doc_save);
        tap(dialog(), R.id.btn_save_print);

        // Spinner position 1 is saved as CurID 2.
        assertEquals("1 2", one("SELECT SaveDoc || ' ' || CurID FROM RecDocT WHERE DocNo=?", rec.DocNo));
        // (10 cash + 30 cheque) × 3.5 = 140 leaves the balance.
        assertEquals(before - 140, balance(), 0.001);
        assertEquals("777", one("SELECT CHEQUENO FROM Tablet_AccChequeListV WHERE 0+CVALUE=30"));
        // Two posted lines: the cash and the one remaining cheque.
        assertEquals("2", one("SELECT COUNT(*) FROM Tablet_LastRecsP WHERE DOCNO=?", rec.DocNo));
        assertTrue(AppHost.text(printed).contains(rec.DocNo));
    }

    @Test
    public void wizardPostsAndPrintsInvoiceReturnAndReceipt() throws Exception {
        ByteArrayOutputStream printed = AppHost.printer();
        InvWizardActivity wiz = wizard(card());
        ((TextView) row(wiz, 0).findViewById(R.id.item_qty)).setText("4");      // 1001: 22
        // Switches to the return tab, whose row 1 is item 1002.
        wiz.retInv(null);
        idle();
        ((TextView) row(wiz, 1).findViewById(R.id.item_qty)).setText("1");      // 1002: 12
        // Switches to the receipt tab: cash of 5 plus cheques of 3 and 7, then the first is edited
        // to 4 and the second deleted, for a total of 9.
        wiz.RecDoc(null);
        idle();
        type(wiz, R.id.DocValue, "5");
        shadowOf(wiz).clickMenuItem(R.id.add);
        addCheque(wiz, "3", "901");
        shadowOf(wiz).clickMenuItem(R.id.add);
        addCheque(wiz, "7", "902");
        Dialog edit = chequeRow(wiz, 0);
        type(edit, R.id.Debit, "4");
        tap(edit, R.id.btn_save);
        tap(chequeRow(wiz, 1), R.id.btn_del);

        double before = balance();
        wiz.SaveDocs(null);
        idle();
        tap(wiz, R.id.save_docs);
        tap(dialog(), R.id.btn_save_print);
        // Waits until all three labels are complete, since they are sent after the tap returns.
        AppHost.idleUntil(() -> AppHost.text(printed).endsWith("^XZ") && AppHost.text(printed).split("\\^XZ").length == 3);

        assertTrue(wiz.isFinishing());
        String[] labels = AppHost.text(printed).split("\\^XZ");   // a label each, in this order
        assertTrue(labels[0].contains(" No:" + wiz.getIntent().getStringExtra("INV_NO")));
        assertTrue(labels[1].contains(" No:" + wiz.getIntent().getStringExtra("RET_INV_NO")));
        assertTrue(labels[2].contains(" No:" + docNo(wiz)));
        // +22 for the invoice, −12 for the return, −9 for the receipt.
        assertEquals(before + 22 - 12 - 9, balance(), 0.001);
        assertEquals(4.0, SQLiteDB.LoadedCategorys.getCatSoldQty("1001"), 0);
        assertEquals(1.0, SQLiteDB.LoadedCategorys.getCatRetQty("1002"), 0);
        // No document is left unsaved after posting.
        assertEquals("0", one("SELECT COUNT(*) FROM Inv WHERE SaveDoc=0"));
        assertEquals("0", one("SELECT COUNT(*) FROM RetInv WHERE SaveDoc=0"));
        assertEquals("1", one("SELECT COUNT(*) FROM RecDocT WHERE SaveDoc=1 AND 0+DocTotal=9"));
        // Only 901 matches: it now carries the value 4, and 902 was deleted.
        assertEquals("901", one("SELECT group_concat(CHEQUENO) FROM Tablet_AccChequeListV WHERE 0+CVALUE=4 OR CHEQUENO='902'"));
    }

    @Test
    public void wizardAutoPaymentPaysTheInvoiceInCashAndRefusesCheques() {
        InvWizardActivity wiz = wizard(card());
        ((TextView) row(wiz, 0).findViewById(R.id.item_qty)).setText("4");      // 22
        wiz.inv(null);
        idle();
        ((CheckBox) wiz.findViewById(R.id.auto_payment)).setChecked(true);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        wiz.RecDoc(null);
        idle();
        shadowOf(wiz).clickMenuItem(R.id.add);
        // Once auto payment is accepted, adding a cheque is refused with a toast.
        assertEquals("لا يمكن اضافة شيكات بسبب تفعيل التسديد التلقائي للفاتورة", ShadowToast.getTextOfLatestToast());

        double before = balance();
        wiz.SaveDocs(null);
        idle();
        tap(wiz, R.id.save_docs);
        tap(dialog(), R.id.btn_save);
        // The invoice's +22 and the automatic receipt's −22 cancel, so the balance stays the same.
        assertEquals(before, balance(), 0.001);
        // The receipt is saved with the invoice total of 22 as cash.
        assertEquals("1", one("SELECT COUNT(*) FROM RecDocT WHERE DocNo=? AND SaveDoc=1 AND 0+DocValue=22", docNo(wiz)));
        assertEquals("1", one("SELECT COUNT(*) FROM Tablet_LastRecsP WHERE DOCNO=? AND 0+CVALUE=22", docNo(wiz)));
    }

    @Test
    public void wizardDiscountIsCheckedAgainstTheLineTotalAndAutoPaymentFollowsItsDialog() {
        InvWizardActivity wiz = wizard(card());
        ((TextView) row(wiz, 0).findViewById(R.id.item_qty)).setText("4");      // 22
        wiz.inv(null);
        idle();
        type(wiz, R.id.DisCount_V, "5");
        // Each discount is checked against the line total of 22, and 20 is still accepted.
        type(wiz, R.id.DisCount_V, "20");                                       // still below 22
        // 22 − 20 = 2.
        assertEquals("2", ((TextView) wiz.findViewById(R.id.Doc_Value)).getText().toString());
        CheckBox auto = (CheckBox) wiz.findViewById(R.id.auto_payment);
        auto.setChecked(true);
        // Dismissing the dialog without an answer must leave auto payment off, both in the box and
        // in the wizard's field.
        dialog().cancel();                                                      // back, or a tap outside it
        idle();
        assertFalse(auto.isChecked() || wiz.autopayment);
    }

    private static void unlock(InvWizardActivity wiz, int menu, boolean right) {
        shadowOf(wiz).clickMenuItem(menu);
        // The menu item opens the supervisor dialog, which AppHost.supervisor fills with a right
        // or wrong code.
        AppHost.supervisor(dialog(), 4, right);
    }

    @Test
    public void wizardUnlocksBonusAndDiscountOnlyWithTheSupervisorCode() {
        // With both settings at "0", the bonus and discount fields start locked.
        Config.setAppValue(app(), "AllowChangeBonas", "0");
        Config.setAppValue(app(), "AllowChangeDiscount", "0");
        InvWizardActivity wiz = wizard(card());
        assertFalse(row(wiz, 0).findViewById(R.id.item_bonus).isEnabled());
        unlock(wiz, R.id.enabel_bonas, false);
        assertEquals("كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the bonus locked.
        assertFalse(wiz.bonas_status);
        unlock(wiz, R.id.enabel_bonas, true);
        assertTrue(row(wiz, 0).findViewById(R.id.item_bonus).isEnabled());

        ((TextView) row(wiz, 0).findViewById(R.id.item_qty)).setText("4");
        // A quantity is entered first, so the discount field has a line to apply to.
        unlock(wiz, R.id.enabel_discount, true);
        idle();
        assertTrue(wiz.findViewById(R.id.DisCount_V).isEnabled());
    }

    @Test
    public void wizardIsRefusedWithoutAReceivedLoadOrAfterClosing() {
        CustomerActivity card = card();
        // Sync status 1 refuses the wizard because the load has not been received.
        Config.setSyncStatus(app(), 1);
        card.wizard(null);
        assertEquals("لا يمكن تنفيذ الطلب, يجب استلام طلب التحميل اولا", ShadowToast.getTextOfLatestToast());
        Config.setSyncStatus(app(), 2);
        // With status 2 the load is accepted, but close status 1 still refuses the wizard.
        Config.setCloseStatus(app(), 1);
        card.wizard(null);
        assertEquals("لا يمكن تنفيذ الطلب, تم اغلاق الحركات", ShadowToast.getTextOfLatestToast());
        // Neither attempt starts a screen or creates an invoice.
        assertNull(shadowOf(card).getNextStartedActivity());
        assertEquals("0", one("SELECT COUNT(*) FROM Inv"));
    }

    @Test
    public void wizardWhoseReceiptTabWasNeverOpenedStillPostsAndPrints() throws Exception {
        ByteArrayOutputStream printed = AppHost.printer();
        CustomerActivity card = card();
        card.newRecDoc(null);
        EditRecDocActivity rec = next(card, EditRecDocActivity.class).get();
        // Cash of 10 is left in the default currency in an unposted receipt. The wizard opens with
        // that same receipt.
        type(rec, R.id.DocValue, "10"); // left unposted: the wizard takes this receipt over
        InvWizardActivity wiz = wizard(card);
        assertEquals(rec.DocNo, docNo(wiz));
        double before = balance();
        wiz.SaveDocs(null);
        idle();
        tap(wiz, R.id.save_docs);
        tap(dialog(), R.id.btn_save_print);
        AppHost.idleUntil(() -> AppHost.text(printed).contains("^XZ"));

        // The receipt posts even though its tab was never shown: −10 at the default rate.
        assertEquals(before - 10, balance(), 0.001);
        // The statement row carries the currency name of the default currency.
        assertEquals("شيكل", one("SELECT CURIDN FROM Acc_Stat WHERE DOCID=? AND RACCOUNTID=2001", rec.DocNo));
        assertTrue(AppHost.text(printed).contains(rec.DocNo));
    }

    @Test
    public void deletingOrCancellingRemovesTheDocuments() {
        CustomerActivity card = card();
        card.newInv(null);
        ViewInvActivity inv = next(card, ViewInvActivity.class).get();
        // Delete asks for confirmation and then finishes the screen.
        shadowOf(inv).clickMenuItem(R.id.menu_inv_delete);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        card.newRetInv(null);
        ViewRetInvActivity ret = next(card, ViewRetInvActivity.class).get();
        shadowOf(ret).clickMenuItem(R.id.menu_inv_delete);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        card.newRecDoc(null);
        EditRecDocActivity rec = next(card, EditRecDocActivity.class).get();
        shadowOf(rec).clickMenuItem(R.id.menu_delete_doc);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(inv.isFinishing() && ret.isFinishing() && rec.isFinishing());
        // All three counts are read in one query, so one string check covers them.
        assertEquals("0 0 0", one("SELECT (SELECT COUNT(*) FROM Inv) || ' ' || (SELECT COUNT(*) FROM RetInv) || ' ' || (SELECT COUNT(*) FROM RecDocT)"));

        InvWizardActivity wiz = wizard(card);
        ((TextView) row(wiz, 0).findViewById(R.id.item_qty)).setText("4");
        wiz.SaveDocs(null);
        idle();
        // Cancel asks for confirmation, then removes the wizard's documents and their lines.
        tap(wiz, R.id.cancel_docs);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(wiz.isFinishing());
        assertEquals("0 0 0 0", one("SELECT (SELECT COUNT(*) FROM Inv) || ' ' || (SELECT COUNT(*) FROM RetInv) || ' ' || (SELECT COUNT(*) FROM RecDocT) || ' ' || (SELECT COUNT(*) FROM CateSInvDocDetT)"));
    }

    @Test
    public void quantityAboveTheVansStockIsCapped() {
        CustomerActivity card = card();
        card.newInv(null);
        AddItemRecyclerActivity picker = next(next(card, ViewInvActivity.class).get(), AddItemRecyclerActivity.class).get();
        View row = row(picker, 0);
        EditText qty = (EditText) row.findViewById(R.id.item_qty);
        qty.setText("50");
        // Load 5001 holds 40 of item 1001, so 50 is cut back to 40 and an error is set on the
        // field.
        assertEquals("40", qty.getText().toString());        // load 5001 put 40 of 1001 on the van
        assertEquals("لا يتوفر كمية اضافية", qty.getError().toString());
        ((EditText) row.findViewById(R.id.item_bonus)).setText("3");
        assertEquals("0", ((EditText) row.findViewById(R.id.item_bonus)).getText().toString());

        SQLiteDB.LoadedCategorys.updateSoldQty("1001", 10); // sold since: 30 are left
        EditText price = (EditText) row.findViewById(R.id.item_price);
        price.requestFocus();
        price.setText("6");
        qty.requestFocus();                                // leaving the price re-checks the stock
        assertEquals("30", qty.getText().toString());
        qty.setText("7");
        // 7 × 6 = 42 is stored as the line's CatCount.
        assertEquals("1", one("SELECT COUNT(*) FROM CateSInvDocDetT WHERE 0+CatQty=7 AND 0+CatPrice=6 AND 0+CatCount=42"));
    }

    @Test
    public void reopenedLinesKeepTheirQuantities() {
        CustomerActivity card = card();
        card.newInv(null);
        ViewInvActivity inv = next(card, ViewInvActivity.class).get();
        View row = row(next(inv, AddItemRecyclerActivity.class).get(), 0);
        ((TextView) row.findViewById(R.id.item_bonus)).setText("1.5");
        ((TextView) row.findViewById(R.id.item_qty)).setText("3");
        shadowOf(inv).clickMenuItem(R.id.menu_inv_add_item);
        row = row(next(inv, AddItemRecyclerActivity.class).get(), 0);
        // Reopening the picker shows the line's saved bonus.
        assertEquals("1.5", ((TextView) row.findViewById(R.id.item_bonus)).getText().toString());
        ((TextView) row.findViewById(R.id.item_qty)).setText("4");
        // Changing the quantity updates the existing line rather than adding a second one.
        assertEquals("1", one("SELECT COUNT(*) FROM CateSInvDocDetT WHERE 0+CatQty=4 AND 0+CatBonus=1.5"));

        card.newRetInv(null);
        ViewRetInvActivity ret = next(card, ViewRetInvActivity.class).get();
        shadowOf(ret).clickMenuItem(R.id.menu_inv_add_item);
        row = row(next(ret, AddRetInvItemRecyclerActivity.class).get(), 0);
        ((TextView) row.findViewById(R.id.item_qty)).setText("2.5");
        row.findViewById(R.id.item_qty_add1).performClick();               // one damaged
        shadowOf(ret).clickMenuItem(R.id.menu_inv_add_item);
        row = row(next(ret, AddRetInvItemRecyclerActivity.class).get(), 0);
        // The reopened return row shows the good quantity alone, without the damaged unit.
        assertEquals("2.5", ((TextView) row.findViewById(R.id.item_qty)).getText().toString());
        row.findViewById(R.id.item_qty_add1).performClick();               // two damaged
        // 2.5 good plus 2 damaged gives a TotalQty of 4.5, still on a single line.
        assertEquals("1", one("SELECT COUNT(*) FROM CateSRetInvDocDetT WHERE 0+CatQty=2.5 AND 0+TotalQty=4.5"));
    }

    private static int qtyWatchersAfterARebind(Activity screen) {
        ((RecyclerView) screen.findViewById(R.id.listview_add_items_recycler)).getAdapter().notifyDataSetChanged();
        return shadowOf((EditText) row(screen, 0).findViewById(R.id.item_qty)).getWatchers().size();
    }

    @Test
    public void pickerRowsBoundAgainKeepOneWatcherPerField() {               // a row scrolled away and back
        InvWizardActivity wiz = wizard(card());
        // Equal counts after two rebinds mean binding does not stack more watchers. The same check
        // is then run on the return tab.
        assertEquals(qtyWatchersAfterARebind(wiz), qtyWatchersAfterARebind(wiz));
        wiz.retInv(null);
        idle();
        assertEquals(qtyWatchersAfterARebind(wiz), qtyWatchersAfterARebind(wiz));
    }

    @Test
    public void receiptNumberStaysLatinUnderAnArabicLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            CustomerActivity card = card();
            card.newRecDoc(null);
            EditRecDocActivity rec = next(card, EditRecDocActivity.class).get();
            // \d in a Java regex matches only ASCII 0 to 9 by default, so digits in any other
            // script fail the match.
            assertTrue(rec.DocNo, rec.DocNo.matches("101\\d{6}"));
        } finally {
            // Restores the default locale even if the check fails, so later tests run under their
            // usual locale.
            Locale.setDefault(locale);
        }
    }
}
