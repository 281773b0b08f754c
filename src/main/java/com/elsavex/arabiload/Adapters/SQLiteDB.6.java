package com.elsavex.arabiload.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SQLiteDB {

    /**
     * Process-wide holder for one SQLHelper. Every table method uses the static helper, so
     * setHelper must run first; calling them while helper is null throws NullPointerException.
     */
    public static class myHelper {

        public static SQLHelper helper;
        public static Context context;


        public static void setHelper(Context ctx) {
            context = ctx;
            // Later calls replace context but keep the helper that already exists. Only
            // closeDatabase clears it, so the next setHelper builds a new one.
            if (helper == null) {
                helper = new SQLHelper(ctx);
            }
        }

        public static void closeDatabase() {
            helper.close();
            helper = null;
        }

        /**
         * Closes the writable database but keeps helper, so the next getWritableDatabase call
         * opens it again.
         */
        public static void closeConn() {
            SQLiteDatabase destinationDatabase = helper.getWritableDatabase();
            destinationDatabase.getPath();
            destinationDatabase.close();

        }


        public static SQLiteDatabase getDB() {

            return helper.getWritableDatabase();
        }

        public static SQLiteDatabase getDatabase() {
            return helper.getWritableDatabase();
        }
    }

    /**
     * Extends myHelper only to reach the shared static helper. Return lines of this table.
     */
    public static class CateSRetInvDocDetT extends myHelper {

        public static final String TABLE_NAME = "CateSRetInvDocDetT";
        public static final String DocNo = "DocNo";
        public static final String Serial = "Serial";
        public static final String CatID = "CatID";
        public static final String CatUnit = "CatUnit";
        public static final String CatQty = "CatQty";
        public static final String RET_Exp_QTY = "RET_Exp_QTY";
        public static final String RET_Err_QTY = "RET_Err_QTY";
        public static final String TotalQty = "TotalQty";
        public static final String PackQty = "PackQty";
        public static final String CatPrice = "CatPrice";
        public static final String CatDiscount = "CatDiscount";
        public static final String CatBonus = "CatBonus";
        public static final String CatCount = "CatCount";

        /**
         * Serial is the row key used by the update, delete and sync methods. Sync and newDocNo
         * have no name constants and default to 0, so a fresh row counts as unsynced and keeps its
         * DocNo.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                        " (" +
                        DocNo + "  INTEGER" + " , " +
                        Serial + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                        CatID + " VARCHAR(20)" + " ," +
                        CatUnit + " VARCHAR(20)" + " ," +
                        CatQty + " REAL" + " ," +
                        RET_Exp_QTY + " REAL" + " ," +
                        RET_Err_QTY + " REAL" + " ," +
                        TotalQty + " REAL" + " ," +
                        PackQty + " REAL" + " ," +
                        CatPrice + " REAL" + " ," +
                        CatDiscount + " REAL" + " ," +
                        CatBonus + " REAL" + " ," +
                        "Sync" + " INTEGER" + " DEFAULT 0" + "," +
                        "newDocNo" + " INTEGER" + " DEFAULT 0" + "," +
                        CatCount + " REAL" +
                        " );";
        public static final String DROP_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        public static long insertData(ContentValues contentValues) {

            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(TABLE_NAME, null, contentValues);
            return id;

        }

        public static void emptyData() {

            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(TABLE_NAME, null, null);

        }

        /**
         * The INNER JOIN drops lines whose CatID has no CategoryT row. Each array holds DocNo,
         * CatName, CatQty, RET_Err_QTY, RET_Exp_QTY, CatPrice, CatCount, Serial, CatID, in that
         * order. Slots 3 to 5 differ from the sales table's version.
         */
        public static List<String[]> getByDocNo(String id) {
            SQLiteDatabase db = helper.getReadableDatabase();

            final String selectQuery = "SELECT " + TABLE_NAME + ".*," + "CategoryT" + "." + "CatName" + "  FROM " +
                    TABLE_NAME + " INNER JOIN " + "CategoryT" + " ON " + TABLE_NAME + "." + CatID + " = " + "CategoryT" + "." + CatID + " WHERE " +
                    TABLE_NAME + "." + DocNo + " = ?" + " ORDER BY " + CatID;
            Cursor cursor = db.rawQuery(selectQuery, new String[]{id});

            List<String[]> DataList = new LinkedList<>();
            while (cursor.moveToNext()) {
                DataList.add(new String[]{cursor.getString(cursor.getColumnIndex(DocNo)), cursor.getString(cursor.getColumnIndex("CatName")),
                        cursor.getString(cursor.getColumnIndex(CatQty)), cursor.getString((cursor.getColumnIndex(RET_Err_QTY))),
                        cursor.getString((cursor.getColumnIndex(RET_Exp_QTY))), cursor.getString((cursor.getColumnIndex(CatPrice)))
                        , cursor.getString((cursor.getColumnIndex(CatCount))), cursor.getString((cursor.getColumnIndex(Serial)))
                        , cursor.getString((cursor.getColumnIndex(CatID)))
                });
            }
            return DataList;

        }

        /**
         * Expects exactly one joined row for serial, since the cursor is read after a single move.
         * Slots are DocNo, CatName, CatQty, CatBonus, CatPrice, CatDiscount, CatCount, Serial.
         */
        public static String[] getBySerialNo(String serial) {
            String ss[] = new String[8];
            SQLiteDatabase db = helper.getReadableDatabase();
            final String selectQuery = "SELECT " + TABLE_NAME + ".*," + "CategoryT" + "." + "CatName" + "  FROM " +
                    TABLE_NAME + " INNER JOIN " + "CategoryT" + " ON " + TABLE_NAME + "." + CatID + " = " + "CategoryT" + "." + CatID + " WHERE " +
                    TABLE_NAME + "." + Serial + " = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{serial});
            cursor.moveToNext();
            ss[0] = cursor.getString(cursor.getColumnIndex(DocNo));
            ss[1] = cursor.getString(cursor.getColumnIndex("CatName"));
            ss[2] = cursor.getString(cursor.getColumnIndex(CatQty));
            ss[3] = cursor.getString(cursor.getColumnIndex(CatBonus));
            ss[4] = cursor.getString(cursor.getColumnIndex(CatPrice));
            ss[5] = cursor.getString(cursor.getColumnIndex(CatDiscount));
            ss[6] = cursor.getString(cursor.getColumnIndex(CatCount));
            ss[7] = cursor.getString(cursor.getColumnIndex(Serial));
            return ss;
        }

        /**
         * Returns only rows with Sync = 0. Each array holds device id, document number, Serial,
         * CatID, CatUnit, CatQty, PackQty, CatPrice, CatDiscount, CatBonus, CatCount, RET_Exp_QTY,
         * RET_Err_QTY, in that order.
         */
        public static ArrayList<String[]> getAllData(Context ctx) {
            int new_doc_no;
            String doc_no;
            String device = Config.getDevID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();

            String selectQuery;
            selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + "Sync" + "=" + 0;
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    new_doc_no = cursor.getInt(cursor.getColumnIndex("newDocNo"));
                    doc_no = cursor.getString(cursor.getColumnIndex(DocNo));
                    // a non-zero newDocNo replaces the stored document number
                    if (new_doc_no != 0) {
                        doc_no = new_doc_no + "";
                    }
                    String[] sss = new String[13];
                    String serial, catID, catUnit, catQty, packQty, catPrice, catDiscount, catBonus, catCount
                            , RET_Exp_Q, RET_Err_Q;
                    serial = cursor.getString(cursor.getColumnIndex(Serial));
                    catID = cursor.getString(cursor.getColumnIndex(CatID));
                    catUnit = cursor.getString(cursor.getColumnIndex(CatUnit));
                    catQty = "" + Config.toDouble(cursor.getString(cursor.getColumnIndex(CatQty)));
                    packQty = cursor.getString(cursor.getColumnIndex(PackQty));
                    catPrice = cursor.getString(cursor.getColumnIndex(CatPrice));
                    catDiscount = cursor.getString(cursor.getColumnIndex(CatDiscount));
                    catBonus = "" + Config.toDouble(cursor.getString(cursor.getColumnIndex(CatBonus)));
                    catCount = cursor.getString(cursor.getColumnIndex(CatCount));
                    RET_Exp_Q = "" + Config.toDouble(cursor.getString(cursor.getColumnIndex(RET_Exp_QTY)));
                    RET_Err_Q = "" + Config.toDouble(cursor.getString(cursor.getColumnIndex(RET_Err_QTY)));


                    sss[0] = device;
                    sss[1] = doc_no;
                    sss[2] = serial;
                    sss[3] = catID;
                    sss[4] = catUnit;
                    sss[5] = catQty;
                    sss[6] = packQty;
                    sss[7] = catPrice;
                    sss[8] = catDiscount;
                    sss[9] = catBonus;
                    sss[10] = catCount;
                    sss[11] = RET_Exp_Q;
                    sss[12] = RET_Err_Q;

                    datalist.add(sss);
                } while (cursor.moveToNext());
            }

            return datalist;
        }

        /**
         * Same 13-slot layout as getAllData, but slots 0 and 1 are always empty and newDocNo is
         * not applied.
         */
        public static ArrayList<String[]> getAllDataByDoc(Context ctx, String doc) {
            Config.getDevID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();

            String selectQuery;
            selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + "Sync" + "=" + 0 + " AND " + DocNo + " = ?";
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{doc});
            if (cursor.moveToFirst()) {
                do {

                    String[] sss = new String[13];
                    String doc_no, serial, catID, catUnit, catQty, packQty, catPrice, catDiscount, catBonus, catCount
                            , RET_Exp_Q, RET_Err_Q;
                    doc_no = "";
                    serial = cursor.getString(cursor.getColumnIndex(Serial));
                    catID = cursor.getString(cursor.getColumnIndex(CatID));
                    catUnit = cursor.getString(cursor.getColumnIndex(CatUnit));
                    catQty = "" + Config.toDouble(cursor.getString(cursor.getColumnIndex(CatQty)));
                    packQty = cursor.getString(cursor.getColumnIndex(PackQty));
                    catPrice = cursor.getString(cursor.getColumnIndex(CatPrice));
                    catDiscount = cursor.getString(cursor.getColumnIndex(CatDiscount));
                    catBonus = "" + Config.toDouble(cursor.getString(cursor.getColumnIndex(CatBonus)));
                    catCount = cursor.getString(cursor.getColumnIndex(CatCount));
                    RET_Exp_Q = "" + Config.toDouble(cursor.getString(cursor.getColumnIndex(RET_Exp_QTY)));
                    RET_Err_Q = "" + Config.toDouble(cursor.getString(cursor.getColumnIndex(RET_Err_QTY)));

                    sss[0] = "";
                    sss[1] = doc_no;
                    sss[2] = serial;
                    sss[3] = catID;
                    sss[4] = catUnit;
                    sss[5] = catQty;
                    sss[6] = packQty;
                    sss[7] = catPrice;
                    sss[8] = catDiscount;
                    sss[9] = catBonus;
                    sss[10] = catCount;
                    sss[11] = RET_Exp_Q;
                    sss[12] = RET_Err_Q;

                    datalist.add(sss);
                } while (cursor.moveToNext());
            }

            return datalist;
        }

        public static void deleteInvItem(String catID, String docNo) {

            SQLiteDatabase db = helper.getWritableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + TABLE_NAME + "." + DocNo + "=?" + " AND " + CatID + "=?";

            Cursor c = db.rawQuery(selectQuery, new String[]{docNo, catID});
            // Only the first row for this document and item is deleted, and the document total is
            // not recomputed here.
            if (c.moveToFirst()) {

                String Serial_no = c.getString(c.getColumnIndex(Serial));
                deleteItem(Serial_no);

            }

        }

        /**
         * Setting status back to 0 makes the row show up again in getAllData and getAllDataByDoc.
         */
        public static void updateInvSync(String serial_no, int status) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "UPDATE " + TABLE_NAME + " SET " + "Sync" + "=?" + " WHERE " + Serial + "=?";
            db.execSQL(sql, new Object[]{status, serial_no});

        }

        public static void addItemToInv(String InvNo, String itemNo, String price, String qty, String err_qty, String dmg_qty, String total_qty, String total) {
            SQLiteDatabase db = helper.getReadableDatabase();
            ContentValues contentValues = new ContentValues();
            // Values go in as strings. SQLite's REAL column affinity turns numeric text into
            // numbers and keeps other text as it is.
            contentValues.put(DocNo, InvNo);
            contentValues.put(CatID, itemNo);
            contentValues.put(CatQty, qty);
            contentValues.put(RET_Exp_QTY,dmg_qty);
            contentValues.put(RET_Err_QTY,err_qty);
            contentValues.put(TotalQty,total_qty);
            contentValues.put(CatQty, qty);
            contentValues.put(CatCount, total);
            contentValues.put(CatPrice, price);

            db.insert(TABLE_NAME, null, contentValues);
            // Recomputes RetInv.DocValue for this document. The sales table's addItemToInv has no
            // such step.
            updateTotal(InvNo + "");

        }

        public static void deleteItem(String Serial) {
            SQLiteDatabase db = helper.getWritableDatabase();

            db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE Serial=?", new Object[]{Serial});

        }

        public static void updateInvItem(String docNo, String catID, String qty, String err_qty,String dmg_qty,String total_qty, String price, String total) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // LIKE makes '%' and '_' inside catID act as wildcards and compares ASCII letters
            // without case. The sales table's version uses '=' instead.
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + TABLE_NAME + "." + DocNo + "=?" + " AND " + CatID + " LIKE ?";
            Cursor c = db.rawQuery(selectQuery, new String[]{docNo, String.valueOf(catID)});
            String s_no;
            // Updates the first matching line or inserts a new one. Duplicate DocNo and CatID
            // pairs beyond the first are never touched.
            if (c.moveToFirst()) {
                s_no = c.getString(c.getColumnIndex(Serial));
                updateItem(s_no, docNo + "", qty,err_qty, dmg_qty, total_qty, price, total);

            } else {
                addItemToInv(docNo, catID, price, qty, err_qty, dmg_qty, total_qty,total);
            }

        }

        /**
         * CatCount is written from total directly. It is not derived from qty and price here.
         */
        public static void updateItem(String Serial, String docNo, String qty,String err_qty, String dmg_qty, String total_qty, String price, String total) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // An unparsable price is stored as 0 rather than rejected.
            float p = 0;
            try {
                p = Float.parseFloat(price);
            } catch (NumberFormatException nfe) {

            }

            ContentValues contentValues = new ContentValues();
            contentValues.put(CatQty, qty);
            contentValues.put(CatPrice, (p));
            contentValues.put(CatCount, total);
            contentValues.put(RET_Err_QTY,err_qty);
            contentValues.put(RET_Exp_QTY,dmg_qty);
            contentValues.put(TotalQty,total_qty);
            contentValues.put(CatCount, total);
            db.update(TABLE_NAME, contentValues, "Serial=?", new String[]{Serial});

            // docNo must be the document that owns Serial, because only that document's total is
            // recomputed.
            updateTotal(docNo);
        }

        public static void updateTotal(String DocNo) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // The table name differs in letter case from TABLE_NAME, but SQLite matches table
            // names without regard to case, so this sums the same table. Here DocNo is the method
            // parameter, which shadows the column-name constant; the SQL text names the column
            // literally.
            String Query = "SELECT SUM(" + CatCount + ")AS CatTotal FROM " + "CAteSRetInvDocDetT" + " WHERE DocNo = ?";
            Cursor c = db.rawQuery(Query, new String[]{DocNo});
            String total;
            double c_total, n_total;

            // SUM over no matching rows yields NULL, so total is null when the document has no
            // lines.
            c.moveToFirst();
            total = c.getString(c.getColumnIndex("CatTotal"));
            c_total = Config.toDouble(total);
            n_total = Config.DocValueRound(c_total);
            Log.d("SUMSUM", total);
            // The rounded sum of the document's CatCount values is written to RetInv.DocValue, so
            // every change to a line must be followed by this call for the header to stay in step.
            String q = "UPDATE RetInv SET DocValue=? WHERE DocNo = ?";
            Log.d("SUMSUM", q);
            db.execSQL(q, new Object[]{n_total, DocNo});

        }

    }

    /**
     * Sales lines. Same layout as the return table without RET_Exp_QTY, RET_Err_QTY and TotalQty.
     */
    public static class CateSInvDocDetT extends myHelper {

        public static final String TABLE_NAME = "CateSInvDocDetT";
        public static final String DocNo = "DocNo";
        public static final String Serial = "Serial";
        public static final String CatID = "CatID";
        public static final String CatUnit = "CatUnit";
        public static final String CatQty = "CatQty";
        public static final String PackQty = "PackQty";
        public static final String CatPrice = "CatPrice";
        public static final String CatDiscount = "CatDiscount";
        public static final String CatBonus = "CatBonus";
        public static final String CatCount = "CatCount";

        public static final String CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                        " (" +
                        DocNo + "  INTEGER" + " , " +
                        Serial + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                        CatID + " VARCHAR(20)" + " ," +
                        CatUnit + " VARCHAR(20)" + " ," +
                        CatQty + " REAL" + " ," +
                        PackQty + " REAL" + " ," +
                        CatPrice + " REAL" + " ," +
                        CatDiscount + " REAL" + " ," +
                        CatBonus + " REAL" + " ," +
                        "Sync" + " INTEGER" + " DEFAULT 0" + "," +
                        "newDocNo" + " INTEGER" + " DEFAULT 0" + "," +
                        CatCount + " REAL" +
                        " );";
        public static final String DROP_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        public static long insertData(ContentValues contentValues) {

            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(TABLE_NAME, null, contentValues);
            return id;

        }

        public static void emptyData() {

            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(TABLE_NAME, null, null);

        }

        /**
         * Each array holds DocNo, CatName, CatQty, CatBonus, CatPrice, CatDiscount, CatCount,
         * Serial, CatID, in that order. Lines without a CategoryT match are left out.
         */
        public static List<String[]> getByDocNo(String id) {
            SQLiteDatabase db = helper.getReadableDatabase();

            final String selectQuery = "SELECT " + TABLE_NAME + ".*," + "CategoryT" + "." + "CatName" + "  FROM " +
                    TABLE_NAME + " INNER JOIN " + "CategoryT" + " ON " + TABLE_NAME + "." + CatID + " = " + "CategoryT" + "." + CatID + " WHERE " +
                    TABLE_NAME + "." + DocNo + " = ?" + " ORDER BY " + CatID;
            Cursor cursor = db.rawQuery(selectQuery, new String[]{id});

            List<String[]> DataList = new LinkedList<>();
            while (cursor.moveToNext()) {
                DataList.add(new String[]{cursor.getString(cursor.getColumnIndex(DocNo)), cursor.getString(cursor.getColumnIndex("CatName")),
                        cursor.getString(cursor.getColumnIndex(CatQty)), cursor.getString((cursor.getColumnIndex(CatBonus))),
                        cursor.getString((cursor.getColumnIndex(CatPrice))), cursor.getString((cursor.getColumnIndex(CatDiscount)))
                        , cursor.getString((cursor.getColumnIndex(CatCount))), cursor.getString((cursor.getColumnIndex(Serial)))
                        , cursor.getString((cursor.getColumnIndex(CatID)))
                });
            }
            Log.d("LIST", DataList.toString());
            return DataList;

        }

        public static String[] getBySerialNo(String serial) {
            String ss[] = new String[8];
            SQLiteDatabase db = helper.getReadableDatabase();
            final String selectQuery = "SELECT " + TABLE_NAME + ".*," + "CategoryT" + "." + "CatName" + "  FROM " +
                    TABLE_NAME + " INNER JOIN " + "CategoryT" + " ON " + TABLE_NAME + "." + CatID + " = " + "CategoryT" + "." + CatID + " WHERE " +
                    TABLE_NAME + "." + Serial + " = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{serial});
            cursor.moveToNext();
            ss[0] = cursor.getString(cursor.getColumnIndex(DocNo));
            ss[1] = cursor.getString(cursor.getColumnIndex("CatName"));
            ss[2] = cursor.getString(cursor.getColumnIndex(CatQty));
            ss[3] = cursor.getString(cursor.getColumnIndex(CatBonus));
            ss[4] = cursor.getString(cursor.getColumnIndex(CatPrice));
            ss[5] = cursor.getString(cursor.getColumnIndex(CatDiscount));
            ss[6] = cursor.getString(cursor.getColumnIndex(CatCount));
            ss[7] = cursor.getString(cursor.getColumnIndex(Serial));
            return ss;
        }

        /**
         * Returns only rows with Sync = 0, in 11 slots. Slot 0 comes from Config.getUserID, where
         * the return table uses getDevID. DocNo is sent as stored, without the newDocNo
         * substitution.
         */
        public static ArrayList<String[]> getAllData(Context ctx) {
            String doc_no;
            String device = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();

            String selectQuery;
            selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + "Sync" + "=" + 0;
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    cursor.getInt(cursor.getColumnIndex("newDocNo"));


                    String[] sss = new String[11];
                    String serial, catID, catUnit, catQty, packQty, catPrice, catDiscount, catBonus, catCount;
                    doc_no = cursor.getString(cursor.getColumnIndex(DocNo));
                    serial = cursor.getString(cursor.getColumnIndex(Serial));
                    catID = cursor.getString(cursor.getColumnIndex(CatID));
                    catUnit = cursor.getString(cursor.getColumnIndex(CatUnit));
                    catQty = "" + Config.toDouble(cursor.getString(cursor.getColumnIndex(CatQty)));
                    packQty = cursor.getString(cursor.getColumnIndex(PackQty));
                    catPrice = cursor.getString(cursor.getColumnIndex(CatPrice));
                    catDiscount = cursor.getString(cursor.getColumnIndex(CatDiscount));
                    catBonus = "" + Config.toDouble(cursor.getString(cursor.getColumnIndex(CatBonus)));
                    catCount = cursor.getString(cursor.getColumnIndex(CatCount));

                    sss[0] = device;
                    sss[1] = doc_no;
                    sss[2] = serial;
                    sss[3] = catID;
                    sss[4] = catUnit;
                    sss[5] = catQty;
                    sss[6] = packQty;
                    sss[7] = catPrice;
                    sss[8] = catDiscount;
                    sss[9] = catBonus;
                    sss[10] = catCount;

                    datalist.add(sss);
                } while (cursor.moveToNext());
            }

            return datalist;
        }

        public static void deleteInvItem(String catID, String docNo) {

            SQLiteDatabase db = helper.getWritableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + TABLE_NAME + "." + DocNo + "=?" + " AND " + CatID + "=?";

            Cursor c = db.rawQuery(selectQuery, new String[]{docNo, catID});
            if (c.moveToFirst()) {

                String Serial_no = c.getString(c.getColumnIndex(Serial));
                deleteItem(Serial_no);

            }

        }

        public static void updateInvSync(String serial_no, int status) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "UPDATE " + TABLE_NAME + " SET " + "Sync" + "=?" + " WHERE " + Serial + "=?";
            db.execSQL(sql, new Object[]{status, serial_no});

        }

        /**
         * Unlike the return table, this insert leaves the document total untouched.
         */
        public static void addItemToInv(String InvNo, String itemNo, String price, String qty, String bouns, String total) {
            SQLiteDatabase db = helper.getReadableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(DocNo, InvNo);
            contentValues.put(CatID, itemNo);
            contentValues.put(CatQty, qty);
            contentValues.put(CatBonus, bouns);
            contentValues.put(CatCount, total);
            contentValues.put(CatPrice, price);

            db.insert(TABLE_NAME, null, contentValues);

        }

        public static void deleteItem(String Serial) {
            SQLiteDatabase db = helper.getWritableDatabase();

            db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE Serial=?", new Object[]{Serial});

        }

        /**
         * Matches the item with '=', so catID is compared exactly. Updates the first matching
         * line, otherwise inserts one.
         */
        public static void updateInvItem(String docNo, String catID, String qty, String price, String bouns, String total) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + TABLE_NAME + "." + DocNo + "=?" + " AND " + CatID + " = ?";
            Cursor c = db.rawQuery(selectQuery, new String[]{docNo, String.valueOf(catID)});
            String s_no;
            if (c.moveToFirst()) {
                s_no = c.getString(c.getColumnIndex(Serial));
                updateItem(s_no, qty, price, bouns, total);

            } else {
                addItemToInv(docNo, catID, price, qty, bouns, total);
            }

        }

        public static void updateItem(String Serial, String qty, String price, String bouns, String total) {
            SQLiteDatabase db = helper.getWritableDatabase();
            double b = Config.toDouble(bouns);
            double p = Config.toDouble(price);
            db.execSQL("UPDATE " + TABLE_NAME + " SET " + CatQty + "=?," + CatBonus + "=?,"+CatPrice+"=?," + CatCount + "=?  WHERE Serial=?",
                    new Object[]{qty, b, p, total, Serial});

        }

    }


}
