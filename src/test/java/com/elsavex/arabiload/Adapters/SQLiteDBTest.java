package com.elsavex.arabiload.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import org.json.JSONException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteDBTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        Config.setResaler(context, "12345");
        SQLiteDB.myHelper.setHelper(context);
    }

    @After
    public void tearDown() {
        SQLiteDB.myHelper.closeDatabase();
    }

    private long count(String table, String docNo) {
        return DatabaseUtils.queryNumEntries(SQLiteDB.myHelper.getDB(), table, "DocNo=?", new String[]{docNo});
    }

    private String newRecDoc() {
        ContentValues values = new ContentValues();
        values.put("AccountID", 7);
        values.put("CurID", 1);
        values.put("DocNo", Config.numFormate("345" + String.format("%06d", SQLiteDB.Serialiaze.getSerial(3))));
        return SQLiteDB.RecDocT.insertData(values);
    }

    @Test
    public void newDocumentsAreInsertedWithTheResellerDocNo() {
        assertEquals("345000001", SQLiteDB.Inv.insertData("7", "0", "C7"));
        assertEquals("345000002", SQLiteDB.Inv.insertData("8", "0", "C8"));
        assertEquals("345000001", SQLiteDB.RetInv.insertData("7", "C7"));
        assertEquals("345000001", newRecDoc());
    }

    @Test
    public void deletesRemoveTheDocumentAndItsLines() {
        String inv = SQLiteDB.Inv.insertData("7", "0", "C7");
        SQLiteDB.CateSInvDocDetT.addItemToInv(inv, "I1", "2", "3", "0", "6");
        String ret = SQLiteDB.RetInv.insertData("7", "C7");
        SQLiteDB.CateSRetInvDocDetT.addItemToInv(ret, "I1", "2", "1", "0", "0", "1", "2");
        String rec = newRecDoc();
        ContentValues cheque = new ContentValues();
        cheque.put("DocNo", rec);
        cheque.put("Debit", 50);
        SQLiteDB.RecDocDetT.insertData(cheque);

        SQLiteDB.Inv.DeleteInv(inv);
        SQLiteDB.RetInv.DeleteInv(ret);
        SQLiteDB.RecDocT.delete(rec);

        assertEquals(0, count("Inv", inv) + count("CateSInvDocDetT", inv));
        assertEquals(0, count("RetInv", ret) + count("CateSRetInvDocDetT", ret));
        assertEquals(0, count("RecDocT", rec) + count("RecDocDetT", rec));
        // the receipt's serial was stepped back, so the next receipt takes the same number
        assertEquals(rec, newRecDoc());
    }

    @Test
    public void serialsCountPerTypeAndStepBackNoLowerThanZero() {
        assertEquals(1, SQLiteDB.Serialiaze.getSerial(1));
        assertEquals(2, SQLiteDB.Serialiaze.getSerial(1));
        assertEquals(1, SQLiteDB.Serialiaze.getSerial(2));
        SQLiteDB.Serialiaze.deleteSerial(2);
        SQLiteDB.Serialiaze.deleteSerial(2);
        assertEquals(1, SQLiteDB.Serialiaze.getSerial(2));
        assertEquals(3, SQLiteDB.Serialiaze.getSerial(1));
    }

    @Test
    public void statementDetailRowsAreRead() {
        ContentValues row = new ContentValues();
        row.put("DOCNO", 9);
        row.put("CATQTY", "2");
        row.put("CATPRICE", "1.5");
        SQLiteDB.DetAcc_Stat.insertData(row);
        assertEquals("3.0", SQLiteDB.DetAcc_Stat.getByDocNo("9").get(0).CATTOTAL);
    }

    @Test
    public void aBadElementMidResponseKeepsTheTableAsItWas() throws Exception {
        String cheque = "{\"CBANK\":1,\"CBANKN\":\"B\",\"CDATE\":\"1/1/2026\",\"CURIDN\":\"1\",\"CVALUE\":\"50\",";
        new Update().setTablet_AccChequeListV("[" + cheque + "\"ACCOUNTID\":7,\"CHEQUENO\":\"11\"}]");
        try {
            new Update().setTablet_AccChequeListV("[" + cheque + "\"ACCOUNTID\":7,\"CHEQUENO\":\"12\"},"
                    + cheque + "\"ACCOUNTID\":null,\"CHEQUENO\":\"13\"}]");
            fail();
        } catch (JSONException expected) {
        }
        assertEquals(1, DatabaseUtils.queryNumEntries(SQLiteDB.myHelper.getDB(), "Tablet_AccChequeListV", "CHEQUENO=11"));
        assertEquals(1, DatabaseUtils.queryNumEntries(SQLiteDB.myHelper.getDB(), "Tablet_AccChequeListV"));
    }

    @Test
    public void savingNotesWritesTheSaveFlagItIsGiven() {
        String inv = SQLiteDB.Inv.insertData("7", "0", "C7");
        SQLiteDB.Inv.updateInv(inv, "0", "0", "10", 0, 0, "call first", 1);
        assertEquals(1, DatabaseUtils.queryNumEntries(SQLiteDB.myHelper.getDB(), "Inv", "DocNo=? AND SaveDoc=1", new String[]{inv}));
    }

    @Test
    public void aRowAddedForAnItemOffTheLoadTakesTheLoadsDocument() {
        ContentValues load = new ContentValues();
        load.put("DOCNO", 5001);
        load.put("FROMSTOREID", 1);
        load.put("TOSTOREID", 2);
        load.put("DOCDATE", "17/12/2026");
        load.put("DOCTIME", "08:00");
        load.put("CATID", "A");
        SQLiteDB.LoadedCategorys.insertData(load);
        for (String id : new String[]{"B", "C", "D", "E"}) {
            ContentValues item = new ContentValues();
            item.put("CatID", id);
            item.put("Unit", "box");
            item.put("SALEPRICE", "3");
            SQLiteDB.CategoryT.insertData(item);
        }
        SQLiteDB.LoadedCategorys.getCatSoldQty("B");
        SQLiteDB.LoadedCategorys.getCatRetQty("C");
        SQLiteDB.LoadedCategorys.getCatSoldQtyErr("D");
        SQLiteDB.LoadedCategorys.getCatSoldQtyExp("E");
        assertEquals(5, DatabaseUtils.queryNumEntries(SQLiteDB.myHelper.getDB(), "LoadedCategorys",
                "DOCNO=5001 AND FROMSTOREID=1 AND TOSTOREID=2 AND DOCDATE='17/12/2026' AND DOCTIME='08:00'"));
    }
}
