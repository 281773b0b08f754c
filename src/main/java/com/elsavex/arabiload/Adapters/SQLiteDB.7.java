package com.elsavex.arabiload.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.elsavex.arabiload.RequuestLoad.CategoryItem;

import java.util.ArrayList;

public class SQLiteDB
{
    /**
     * Holds one helper shared by the whole process. The table classes extend it only to reach this
     * static field.
     */
    public static class myHelper
    {
        public static Context context;
        public static SQLHelper helper;

        /**
         * Only the first call creates the helper. Later calls update the context but keep the
         * existing helper.
         */
        public static void setHelper(Context ctxt)
        {
            context=ctxt;

                if (helper == null) {
                    helper = new SQLHelper(context);
                }

        }

        /**
         * After this, every method throws until setHelper is called again.
         */
        public static void closeDatabase()
        {
            helper.close();
            helper=null;
        }
        /**
         * Closes the open database but keeps the helper, so the next getWritableDatabase call
         * reopens it.
         */
        public static void closeConn(){
            SQLiteDatabase db = helper.getWritableDatabase();
            String destPath = db.getPath();
            db.close();

        }
        /**
         * getDB and getDatabase return the same writable database.
         */
        public static SQLiteDatabase getDB()
        {
            return helper.getWritableDatabase();
        }


        public static SQLiteDatabase getDatabase() {
            return helper.getWritableDatabase();
        }
    }


    public static class ReceiptItems extends myHelper
    {

        public static final String TABLE_NAME="ReceiptItems";

        public static final String CatID="CatID";
        public static final String CatPkgQty="CatPkgQty";
        public static final String CatQty="CatQty";

        /**
         * INTEGER PRIMARY KEY makes CatID the rowid, so ids must be whole numbers and unique.
         */
        public static final String CREATE_TABLE="CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (" +
                CatID+"  INTEGER PRIMARY KEY, " +

                CatPkgQty+" INTEGER, " +
                CatQty+" INTEGER );";

        public static final String DROP_TABLE="DROP TABLE IF EXISTS "+TABLE_NAME;

        /**
         * Returns the new row id, or -1 if the insert fails, e.g. when the CatID already exists.
         */
        public static long insertData(ContentValues values) {

            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(TABLE_NAME, null, values);
            return id;
        }

        /**
         * Removes all rows but keeps the table.
         */
        public static void emptyData() {
            SQLiteDatabase db = helper.getWritableDatabase();

            db.execSQL("DELETE FROM "+TABLE_NAME);
        }

        /**
         * Upsert keyed on CatID. If any row matches the id pattern, its quantities are
         * overwritten; otherwise a new row is inserted.
         */
        public static void updatItem(String id,String modify_pkgQty,String modify_qty){
            SQLiteDatabase db =helper.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + CatID + " LIKE ?", new String[]{String.valueOf(id)});
            Log.d("RRRR","UPDATE: "+id);
            if (cursor.moveToFirst()) {
                ReceiptItems.update(id, modify_pkgQty, modify_qty);
            } else {
                ReceiptItems.addItem(id, modify_pkgQty, modify_qty);
            }
        }

        /**
         * COUNT always yields exactly one row, so moveToFirst succeeds and an empty table returns
         * 0.
         */
        public static int getCount() {
            SQLiteDatabase database = helper.getWritableDatabase();
            String selectQuery = "SELECT  COUNT("+CatID+") AS CC  FROM " + ReceiptItems.TABLE_NAME;
            Cursor cursor = database.rawQuery(selectQuery, null);

            cursor.moveToFirst();

            int c =cursor.getInt(cursor.getColumnIndex("CC"));
            return c;

        }

        public static void addItem(String id,String modify_pkgQty,String modify_qty) {
            SQLiteDatabase db = helper.getReadableDatabase();
            ContentValues cv = new ContentValues();



            cv.put(ReceiptItems.CatID, id);
            cv.put(ReceiptItems.CatPkgQty, modify_pkgQty);
            cv.put(ReceiptItems.CatQty, modify_qty);

            Log.d("RRRR","INSERT: "+id);
            db.insert(ReceiptItems.TABLE_NAME, null, cv);
        }

        public static void deleteItem(String id) {
            String WHERE = CatID + " like ?";
            Log.d("RRRR","DELETE: CatID");
           SQLiteDatabase DB = helper.getWritableDatabase();

            DB.execSQL("DELETE FROM " + ReceiptItems.TABLE_NAME + " WHERE " + WHERE, new Object[]{id});
        }

        public static void update(String id,String modify_pkgQty,String modify_qty) {



            SQLiteDatabase db = helper.getWritableDatabase();
            Log.d("RRRR","UPDATE: "+id);
            db.execSQL("UPDATE " + ReceiptItems.TABLE_NAME + " SET " + ReceiptItems.CatPkgQty + "=?,"+
                    ReceiptItems.CatQty+"=?  WHERE " + ReceiptItems.CatID + " like ?",
                    new Object[]{modify_pkgQty, modify_qty, id});
        }

        /**
         * Lists every category with its receipt quantities, filtered by keyword. Spaces in the
         * keyword become % wildcards, so "red tea" searches names with "%red%tea%", meaning both
         * words in that order. A null keyword throws. An empty keyword matches every non-null
         * name.
         */
        public static ArrayList<com.elsavex.arabiload.ReceiptAdapter.CategoryItem> getAll(String keyword){
            String mKeyword=keyword.replace(" ","%");

            SQLiteDatabase db=helper.getReadableDatabase();

                // The first branch gives real quantities for categories already in ReceiptItems.
                // The second gives every category with zeros. UNION drops exact duplicates, and
                // GROUP BY CatID then leaves one row per category. Receipt rows without a
                // CategoryT match never appear.
                String Query="SELECT CatID,CatName,Unit,PACKING,CatPkgQty,CatQty FROM("+
                        "\n"+
                        "SELECT CategoryT.*,ReceiptItems.CatPkgQty,ReceiptItems.CatQty FROM ReceiptItems INNER JOIN CategoryT ON ReceiptItems.CatID = CategoryT.CatID"+
                        "\n"+
                        "UNION"+
                        "\n"+
                        "SELECT CategoryT.*,0 AS CatPkgQty, 0 AS CatQty FROM CategoryT"+
                        ") as q1  " +
                        "\n"+
                        "WHERE CatName LIKE ? OR CatID LIKE ? "+
                        "GROUP BY CatID"+
                        " ORDER BY CatID"+
                        "\n";


            // CatID is matched with no surrounding wildcards, so it hits only a full id, ignoring
            // ASCII case, unless the keyword itself holds % or _.
            Cursor c=db.rawQuery(Query,new String[]{"%"+mKeyword+"%", mKeyword});

            ArrayList<com.elsavex.arabiload.ReceiptAdapter.CategoryItem> items=new ArrayList<com.elsavex.arabiload.ReceiptAdapter.CategoryItem>();
            while (c.moveToNext())
            {
                // Packing is passed as the fixed "1", not the selected PACKING column.
                items.add(new com.elsavex.arabiload.ReceiptAdapter.CategoryItem(c.getString(c.getColumnIndex("CatID")),
                        c.getString(c.getColumnIndex("CatName")),
                        c.getString(c.getColumnIndex("Unit")),
                        "1",
                        c.getString(c.getColumnIndex("CatPkgQty")),
                        c.getString(c.getColumnIndex("CatQty"))
                ));

                com.elsavex.arabiload.ReceiptAdapter.CategoryItem item=items.get(0);
            }

            return items;
        }

        public static ArrayList<String[]> getAllToSend(){
            SQLiteDatabase db=helper.getReadableDatabase();

            // The name comes from a subquery, not a join. Every ReceiptItems row is kept, and
            // CatName is null when no category matches.
            String Query="SELECT ReceiptItems.CatID,ReceiptItems.CatPkgQty,ReceiptItems.CatQty,(SELECT CategoryT.CatName FROM CategoryT WHERE CategoryT.CatID = ReceiptItems.CatID) AS CatName "+
                            "FROM ReceiptItems";


            Cursor c=db.rawQuery(Query,null);

            ArrayList<String[]> items=new ArrayList<String[]>();
            while (c.moveToNext())
            {
                items.add(new String[]{
                        c.getString(c.getColumnIndex("CatID")),
                        c.getString(c.getColumnIndex("CatPkgQty")),
                        c.getString(c.getColumnIndex("CatQty")),
                        c.getString(c.getColumnIndex("CatName"))
                });
            }

            return items;
        }

        /**
         * Returns RequestLoad rows, not ReceiptItems rows, joined with their category. The caller
         * owns the cursor and must close it.
         */
        public static Cursor getItems() {
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query="SELECT CategoryT.*,RequestLoad.CatPkgQty,RequestLoad.CatQty FROM "+RequestLoad.TABLE_NAME+" INNER JOIN CategoryT ON RequestLoad.CatID = CategoryT.CatID";

            Log.d("QQ", Query);

            Log.d("TT_QUERY",Query);
            return db.rawQuery(Query, null);
        }

    }

    public static class RequestLoad extends myHelper
    {

        public static final String TABLE_NAME="RequestLoad";

        public static final String CatID="CatID";
        public static final String CatPkgQty="CatPkgQty";
        public static final String CatQty="CatQty";

        /**
         * Here CatID is text, and quantities may be fractional.
         */
        public static final String CREATE_TABLE="CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (" +
                CatID+"  VARCHAR(20) PRIMARY KEY, " +
                CatPkgQty+" REAL, " +
                CatQty+" REAL);";


        public static final String DROP_TABLE="DROP TABLE IF EXISTS "+TABLE_NAME;

        /**
         * Returns the new row id, or -1 if the insert fails, e.g. on a duplicate CatID.
         */
        public static long insertData(ContentValues values) {

            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(TABLE_NAME, null, values);
            return id;
        }

        /**
         * Removes all rows but keeps the table.
         */
        public static void emptyData() {
            SQLiteDatabase db = helper.getWritableDatabase();

            db.execSQL("DELETE FROM "+TABLE_NAME);
        }

        /**
         * Upsert keyed on CatID. An existing match gets its quantities replaced; otherwise a row
         * is added.
         */
        public static void updatItem(String id,String modify_pkgQty,String modify_qty){
            SQLiteDatabase db =helper.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + CatID + " LIKE ?", new String[]{String.valueOf(id)});

            if (cursor.moveToFirst()) {
                RequestLoad.update(id, modify_pkgQty, modify_qty);
            } else {
                RequestLoad.addItem(id, modify_pkgQty, modify_qty);
            }
        }

        /**
         * COUNT always yields exactly one row, so an empty table returns 0 rather than failing.
         */
        public static int getCount() {
            SQLiteDatabase database = helper.getWritableDatabase();
            String selectQuery = "SELECT  COUNT("+CatID+") AS CC  FROM " + RequestLoad.TABLE_NAME;
            Cursor cursor = database.rawQuery(selectQuery, null);

            cursor.moveToFirst();

            int c =cursor.getInt(cursor.getColumnIndex("CC"));
            return c;

        }

        public static void addItem(String id,String modify_pkgQty,String modify_qty) {
            SQLiteDatabase db = helper.getReadableDatabase();
            ContentValues cv = new ContentValues();

            cv.put(CatID, id);
            cv.put(CatPkgQty, modify_pkgQty);
            cv.put(CatQty, modify_qty);

            db.insert(RequestLoad.TABLE_NAME, null, cv);
        }

        public static void deleteItem(String id) {
            String WHERE = CatID + " like ?";

            SQLiteDatabase DB = helper.getWritableDatabase();

            DB.execSQL("DELETE FROM " + RequestLoad.TABLE_NAME + " WHERE " + WHERE, new Object[]{id});
        }

        public static void update(String id,String modify_pkgQty,String modify_qty) {



            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE " + RequestLoad.TABLE_NAME + " SET " + RequestLoad.CatPkgQty + "=?,"+
                    RequestLoad.CatQty+"=?  WHERE " + RequestLoad.CatID + " like ?",
                    new Object[]{modify_pkgQty, modify_qty, id});
        }

        /**
         * One row per CategoryT entry, ordered by CatID. Request quantities come from correlated
         * lookups, so they are null for categories not yet in RequestLoad.
         */
        public static ArrayList<CategoryItem> getAll(){
            SQLiteDatabase db=helper.getReadableDatabase();

            String Query=
                    "SELECT "+
                            "CategoryT.CATID," +
                            "CategoryT.CatName," +
                            "CategoryT.Unit," +
                            "CategoryT.PACKING," +
                            "(SELECT RequestLoad.CatPkgQty FROM RequestLoad WHERE RequestLoad.CatID = CategoryT.CatID) AS CatPkgQty," +
                            "(SELECT RequestLoad.CatQty FROM RequestLoad WHERE RequestLoad.CatID = CategoryT.CatID) AS CatQty," +
                            "(SELECT SUM(LoadedCategorys.RECQTY) FROM LoadedCategorys WHERE LoadedCategorys.CATID = CategoryT.CatID) AS RECQTY," +
                            "(SELECT SUM(LoadedCategorys.REC2QTY) FROM LoadedCategorys WHERE LoadedCategorys.CATID = CategoryT.CatID) AS REC2QTY," +
                            "(SELECT SUM(LoadedCategorys.REC3QTY) FROM LoadedCategorys WHERE LoadedCategorys.CATID = CategoryT.CatID) AS REC3QTY," +
                            "(SELECT SUM(LoadedCategorys.RetQty) FROM LoadedCategorys WHERE LoadedCategorys.CATID = CategoryT.CatID) AS RetQty," +
                            "(SELECT SUM(LoadedCategorys.SOLDQTY) FROM LoadedCategorys WHERE LoadedCategorys.CATID = CategoryT.CatID)"+
                            " AS SOLDQTY"+
                        " FROM CategoryT  ORDER BY CategoryT.CatID";


            Log.d("QQ", Query);
            Log.d("TT_QUERY",Query);
            Cursor c=db.rawQuery(Query,null);

            ArrayList<CategoryItem> items=new ArrayList<CategoryItem>();
            while (c.moveToNext())
            {
                // Each sum runs over all LoadedCategorys rows of this category. A category with
                // none gets NULL sums, which read back as 0. For example, received 10+5+0,
                // returned 2 and sold 4 gives 13.
                double RECQTY = c.getDouble(c.getColumnIndex("RECQTY"));
                double REC2QTY = c.getDouble(c.getColumnIndex("REC2QTY"));
                double REC3QTY= c.getDouble(c.getColumnIndex("REC3QTY"));
                double RetQty = c.getDouble(c.getColumnIndex("RetQty"));
                double SOLDQTY = c.getDouble(c.getColumnIndex("SOLDQTY"));

                // quantity on hand: everything received or returned, minus what was sold
                double OLD_QTY=RECQTY+REC2QTY+REC3QTY+RetQty-SOLDQTY;
                items.add(new CategoryItem(c.getString(c.getColumnIndex("CatID")),
                        c.getString(c.getColumnIndex("CatName")),
                        c.getString(c.getColumnIndex("Unit")),
                        c.getString(c.getColumnIndex("PACKING")),
                        c.getString(c.getColumnIndex("CatPkgQty")),
                        c.getString(c.getColumnIndex("CatQty")),
                        OLD_QTY
                        ));


            }

            return items;
        }
        public static ArrayList<CategoryItem> getAllToSend(){
            SQLiteDatabase db=helper.getReadableDatabase();


            // The inner join drops request rows with no CategoryT entry. The old quantity is sent
            // as 0.0.
            String Query="SELECT CategoryT.*,RequestLoad.CatPkgQty,RequestLoad.CatQty FROM "+RequestLoad.TABLE_NAME+" INNER JOIN CategoryT ON RequestLoad.CatID = CategoryT.CatID";


            Cursor c=db.rawQuery(Query,null);

            ArrayList<CategoryItem> items=new ArrayList<CategoryItem>();
            while (c.moveToNext())
            {

                items.add(new CategoryItem(c.getString(c.getColumnIndex("CatID")),
                        c.getString(c.getColumnIndex("CatName")),
                        c.getString(c.getColumnIndex("Unit")),
                        c.getString(c.getColumnIndex("PACKING")),
                        c.getString(c.getColumnIndex("CatPkgQty")),
                        c.getString(c.getColumnIndex("CatQty")),
                         0.0
                ));

                CategoryItem item=items.get(0);
            }

            return items;
        }
        /**
         * Same join as getAllToSend, plus the per-category loaded totals. The caller owns and
         * closes the returned cursor.
         */
        public static Cursor getItems() {
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query="SELECT CategoryT.*,RequestLoad.CatPkgQty,RequestLoad.CatQty, "+
                    "(SELECT SUM(LoadedCategorys.RECQTY) FROM LoadedCategorys WHERE LoadedCategorys.CATID = CategoryT.CatID) AS RECQTY," +
                    "(SELECT SUM(LoadedCategorys.REC2QTY) FROM LoadedCategorys WHERE LoadedCategorys.CATID = CategoryT.CatID) AS REC2QTY," +
                    "(SELECT SUM(LoadedCategorys.REC3QTY) FROM LoadedCategorys WHERE LoadedCategorys.CATID = CategoryT.CatID) AS REC3QTY," +
                    "(SELECT SUM(LoadedCategorys.RetQty) FROM LoadedCategorys WHERE LoadedCategorys.CATID = CategoryT.CatID) AS RetQty," +
                    "(SELECT SUM(LoadedCategorys.SOLDQTY) FROM LoadedCategorys WHERE LoadedCategorys.CATID = CategoryT.CatID)"+
                    " AS SOLDQTY"+
                    " FROM "+RequestLoad.TABLE_NAME+" INNER JOIN CategoryT ON RequestLoad.CatID = CategoryT.CatID";


            Log.d("QQ", Query);
            Log.d("TT_QUERY",Query);
            return db.rawQuery(Query, null);
        }


    }

}
