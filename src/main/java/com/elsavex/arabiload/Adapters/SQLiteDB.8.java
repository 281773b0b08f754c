package com.elsavex.arabiload.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * ملف قاعدة البيانات ************************************************
 ******************************************************************/
public class SQLiteDB {
    /**
     * One SQLHelper is shared by the whole process through a static field. Every method in this
     * file uses helper directly, so setHelper must run before any query or they throw
     * NullPointerException.
     */
    public static class myHelper {
        public static SQLHelper helper;
        public static Context context;
        /**
         * Only the first call creates the helper. Later calls replace the stored context but keep
         * the existing helper.
         */
        public static void setHelper(Context dbContext){
            context = dbContext;
            if(helper==null)
                helper = new SQLHelper(context);
        }
        /**
         * Clears the helper so that the next setHelper builds a new one. Any query between this
         * call and setHelper fails on the null helper.
         */
        public static void closeDatabase(){
            helper.close();
            helper=null;
        }
        /**
         * Closes the open database but keeps the helper, so the next getWritableDatabase call
         * reopens it.
         */
        public static void closeConn(){
            SQLiteDatabase destinationDatabase = helper.getWritableDatabase();
            destinationDatabase.getPath();
            destinationDatabase.close();
        }
        /**
         * getDB and getDatabase return the same writable database.
         */
        public static SQLiteDatabase getDB(){ return helper.getWritableDatabase();}
        public static SQLiteDatabase getDatabase(){ return helper.getWritableDatabase();}
    }

    /**
     * قاعدة بيانات دفعة اصناف التحميل *****************************************
     ******************************************************************************/
    public static class LoadedCategorys extends myHelper {
        public final static String TABLE_NAME   	= "LoadedCategorys";
        public final static String DOCNO 			= "DOCNO";
        public final static String SERIAL			= "SERIAL";
        public final static String FROMSTOREID		= "FROMSTOREID";
        public final static String TOSTOREID		= "TOSTOREID";
        public final static String DOCDATE			= "DOCDATE";
        public final static String DOCTIME			= "DOCTIME";
        public final static String TOTAL			= "TOTAL";//المجموع
        public final static String CATID 			= "CATID";// رقم الصنف
        public final static String CATUNIT			= "CATUNIT";//التعبئة
        public final static String RECQTY			= "RECQTY";//كمية الاستلام
        public final static String REC2QTY			= "REC2QTY";//كمية الاستلام 2
        public final static String REC3QTY			= "REC3QTY";//كمية الاستلام 3
        public final static String CATPRICE			= "CATPRICE";//سعر
        public final static String SOLDQTY			= "SOLDQTY";//كمية مباعة
        public final static String RET_Exp_QTY			= "RET_Exp_QTY";//انتهاء صلاحية
        public final static String RET_Err_QTY			= "RET_Err_QTY";//خطأ
        public final static String RET_Dmg_QTY			= "RET_Dmg_QTY";//تالفة
        public final static String RetQty			= "RetQty";
        public final static String NewLine 			= "NewLine";

        /**
         * id is the autoincrement row key. Sync defaults to 0, which is the value getAllData
         * selects and updateSync changes. RetQty defaults to 0, so rows inserted without it still
         * add 0 in getCatQty.
         */
        public final static String CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                        + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + DOCNO + "  INTEGER, "
                        + SERIAL + "  INTEGER, "
                        + FROMSTOREID + " INTEGER, "
                        + TOSTOREID + " INTEGER, "
                        + DOCDATE + "  VARCHAR(20), "
                        + DOCTIME + "  VARCHAR(20), "
                        + TOTAL + " REAL, "

                        + CATID + " VARCHAR(20), "
                        + CATUNIT + " VARCHAR(50), "
                        + RECQTY + " REAL, "
                        + REC2QTY + " REAL, "
                        + REC3QTY + " REAL, "
                        + RetQty + " REAL DEFAULT 0, "
                        + CATPRICE + " REAL,"

                        + SOLDQTY + " REAL ,"
                        + RET_Exp_QTY + " REAL ,"
                        + RET_Err_QTY + " REAL ,"
                        + RET_Dmg_QTY + " REAL ,"
                        + NewLine + " INTEGER ,"
                        + "Sync" + " INTEGER DEFAULT 0);";

        // Drop table if existed
        public final static String DROP_TABLE
                = "DROP TABLE IF EXISTS " + TABLE_NAME;

        /**
         * Returns every row with Sync=0 as a 20-slot array. Slot [0] holds the user ID from
         * Config, [1] to [18] hold the columns from DOCNO to NewLine in the order assigned below,
         * and [19] holds the row id, the key that updateSync and deleteItem take. RET_Dmg_QTY is
         * not included. The list is empty when nothing is pending.
         */
        public static ArrayList<String[]> getAllData(Context ctx){
            String device = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<>();
            // SQLite matches column names without regard to case, so sync here is the Sync column.
            String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE sync=0";
            SQLiteDatabase db = helper.getWritableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    String data[] = new String[20];
                    // getInt reads a NULL as 0, so DOCNO and both store IDs come out as "0";
                    // fields read with getString stay null instead.
                    String DOCNO            = ""+cursor.getInt(cursor.getColumnIndex(LoadedCategorys.DOCNO));
                    String SERIAL           = cursor.getString(cursor.getColumnIndex(LoadedCategorys.SERIAL));
                    String FROMSTOREID      = ""+cursor.getInt(cursor.getColumnIndex(LoadedCategorys.FROMSTOREID));
                    String TOSTOREID        = ""+cursor.getInt(cursor.getColumnIndex(LoadedCategorys.TOSTOREID));
                    String DOCDATE          = cursor.getString(cursor.getColumnIndex(LoadedCategorys.DOCDATE));
                    String DOCTIME          = cursor.getString(cursor.getColumnIndex(LoadedCategorys.DOCTIME));
                    String TOTAL            = cursor.getString(cursor.getColumnIndex(LoadedCategorys.TOTAL));

                    String CATID            = cursor.getString(cursor.getColumnIndex(LoadedCategorys.CATID));
                    String CATUNIT          = cursor.getString(cursor.getColumnIndex(LoadedCategorys.CATUNIT));
                    String RECQTY           = cursor.getString(cursor.getColumnIndex(LoadedCategorys.RECQTY));
                    String REC2QTY          = cursor.getString(cursor.getColumnIndex(LoadedCategorys.REC2QTY));
                    String REC3QTY          = cursor.getString(cursor.getColumnIndex(LoadedCategorys.REC3QTY));
                    String RetQty           = cursor.getString(cursor.getColumnIndex(LoadedCategorys.RetQty));
                    String CATPRICE         = cursor.getString(cursor.getColumnIndex(LoadedCategorys.CATPRICE));
                    String SOLDQTY          = cursor.getString(cursor.getColumnIndex(LoadedCategorys.SOLDQTY));
                    String RET_Exp_QTY      = cursor.getString(cursor.getColumnIndex(LoadedCategorys.RET_Exp_QTY));
                    String RET_Err_QTY      = cursor.getString(cursor.getColumnIndex(LoadedCategorys.RET_Err_QTY));

                    String NewLine          = cursor.getString(cursor.getColumnIndex(LoadedCategorys.NewLine));
                    String id               = cursor.getString(cursor.getColumnIndex("id"));
                    data[0] = device;
                    data[1] = DOCNO;
                    data[2] = SERIAL;
                    data[3] = FROMSTOREID;
                    data[4] = TOSTOREID;
                    data[5] = DOCDATE;
                    data[6] = DOCTIME;
                    data[7] = TOTAL;
                    data[8] = CATID;
                    data[9] = CATUNIT;
                    data[10] = RECQTY;
                    data[11] = REC2QTY;
                    data[12] = REC3QTY;
                    data[13] = RetQty;
                    data[14] = CATPRICE;
                    data[15] = SOLDQTY;
                    data[16] = RET_Exp_QTY;
                    data[17] = RET_Err_QTY;
                    data[18] = NewLine;
                    data[19] = id;

                    datalist.add(data);
                } while (cursor.moveToNext());
            }
            return datalist;
        }

        /**
         * Counts unsent saved documents across Inv, RetInv and RecDocT, meaning rows with Sync=0
         * and SaveDoc=1 in each, and returns the sum. For example, 2 + 0 + 3 gives 5.
         */
        public static int getCount(){
            SQLiteDatabase db = helper.getWritableDatabase();
            int count = 0;
            String selectQuery = "";
            Cursor cursor;
            selectQuery = "SELECT  COUNT(DocNo) AS CC  FROM Inv WHERE " + "Sync" + "=0 AND SaveDoc=1";
            cursor = db.rawQuery(selectQuery, null);
            // COUNT always yields exactly one row, so moveToFirst succeeds even on an empty table
            // and the count is 0.
            cursor.moveToFirst();
            count += cursor.getInt(cursor.getColumnIndex("CC"));
            selectQuery = "SELECT  COUNT(DocNo) AS CC  FROM RetInv WHERE " + "Sync" + "=0 AND SaveDoc=1";
            cursor = db.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            count += cursor.getInt(cursor.getColumnIndex("CC"));
            selectQuery = "SELECT  COUNT(DocNo) AS CC  FROM RecDocT WHERE " + "Sync" + "=0 AND SaveDoc=1";
            cursor = db.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            count += cursor.getInt(cursor.getColumnIndex("CC"));
            return count;
        }

        /**
         * Number of rows loaded for one document, 0 when there are none.
         */
        public static int getCountByDoc(int docno){
            SQLiteDatabase db = helper.getWritableDatabase();
            int count = 0;
            String selectQuery = "";
            Cursor cursor;
            // docno is an int, so only a number can enter the SQL text here.
            selectQuery = "SELECT  COUNT(id) AS CC  FROM " + LoadedCategorys.TABLE_NAME + " WHERE " + LoadedCategorys.DOCNO + "=" + docno;
            Log.d("HTTP",selectQuery);
            cursor = db.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            count = cursor.getInt(cursor.getColumnIndex("CC"));
            return count;
        }
        // Inserting record
        public static long insertData(ContentValues values) {

            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(TABLE_NAME, null, values);
            return id;
        }
        /**
         * Removes every row but keeps the table and its schema.
         */
        public static void emptyData() {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("DELETE FROM "+TABLE_NAME);
        }

        // Updating record
        public static void update(String CATID,String CATPKGQTY,String CATQTY) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE " + TABLE_NAME + " SET CatPkgQty=?,CatQty=?  WHERE CatID like ?", new Object[]{CATPKGQTY, CATQTY, String.valueOf(CATID)});
        }

        /**
         * Returns DOCNO of the first row the query yields, or "" when the table is empty. There is
         * no ORDER BY, so SQLite decides which row comes first.
         */
        public static String getDocNo(){
            SQLiteDatabase db = helper.getReadableDatabase();
            String data = "";
            Cursor c =db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            if(c.moveToFirst())
            {
                data = c.getString(c.getColumnIndex(DOCNO));
            }
            return data;
        }

        /**
         * True when at least one row has this SERIAL.
         */
        public static boolean getBySerial(String Serial){
            SQLiteDatabase db = helper.getReadableDatabase();
            boolean data = false;
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.SERIAL+" = ?", new String[]{String.valueOf(Serial)});
            if(c.moveToFirst())
            {
                data = true;
            }
            return data;
        }

        /**
         * Returns SOLDQTY of the first row for Catid. When no row exists, one is inserted with
         * zero quantities and with unit and price from CategoryT, then read back. So the first
         * call for a new item returns 0 and leaves a row behind.
         */
        public static double getCatSoldQty(String Catid){
            SQLiteDatabase db = helper.getReadableDatabase();
            double data = 0;
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
            if(c.moveToFirst())
            {
                data = c.getDouble(c.getColumnIndex(SOLDQTY));
            }else{
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME, null);
                c.moveToFirst();
                ContentValues CateData = new ContentValues();
                Cursor cc=CategoryT.getCategoryByID(Catid);
                CateData.put(LoadedCategorys.DOCNO, LoadedCategorys.DOCNO);
                CateData.put(LoadedCategorys.FROMSTOREID, LoadedCategorys.FROMSTOREID);
                CateData.put(LoadedCategorys.TOSTOREID, LoadedCategorys.TOSTOREID);
                CateData.put(LoadedCategorys.DOCDATE, LoadedCategorys.DOCDATE);
                CateData.put(LoadedCategorys.DOCTIME, LoadedCategorys.DOCTIME);

                CateData.put(LoadedCategorys.CATID,Catid);
                CateData.put(LoadedCategorys.CATUNIT,cc.getString(cc.getColumnIndex("Unit")));
                CateData.put(LoadedCategorys.RECQTY,0);
                CateData.put(LoadedCategorys.REC2QTY,0);
                CateData.put(LoadedCategorys.CATPRICE,cc.getString(cc.getColumnIndex("SALEPRICE")));

                CateData.put(LoadedCategorys.SOLDQTY,0);
                CateData.put(LoadedCategorys.RET_Exp_QTY,0);
                CateData.put(LoadedCategorys.RET_Err_QTY,0);
                CateData.put(LoadedCategorys.RET_Dmg_QTY,0);
                insertData(CateData);
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
                c.moveToFirst();
                data = c.getDouble(c.getColumnIndex(SOLDQTY));
            }
            return data;
        }

        /**
         * On-hand quantity from the first matching row is RECQTY + REC2QTY + REC3QTY + RetQty −
         * SOLDQTY. For example, 10 + 5 + 0 + 2 − 7 = 10. NULL columns read as 0. With no matching
         * row it returns 0, and unlike the other getters it inserts nothing.
         */
        public static double getCatQty(String Catid){
            SQLiteDatabase db = helper.getReadableDatabase();
            double data = 0;
            double rec_qty=0;
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
            if(c.moveToFirst())
            {
                rec_qty=c.getDouble(c.getColumnIndex(RECQTY))+c.getDouble(c.getColumnIndex(REC2QTY))+c.getDouble(c.getColumnIndex(REC3QTY));
                data = rec_qty + c.getDouble(c.getColumnIndex(RetQty)) - c.getDouble(c.getColumnIndex(SOLDQTY));
            }

            return data;
        }

        /**
         * Overwrites RECQTY and REC2QTY on every row with this SERIAL and leaves REC3QTY as it is.
         */
        public static void updateBySerial(String SERIAL,String RECQTY,String REC2QTY){
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE "+LoadedCategorys.TABLE_NAME+" SET "+ LoadedCategorys.RECQTY +"=?"+","+LoadedCategorys.REC2QTY +" =?  WHERE "+LoadedCategorys.SERIAL+" = ?", new Object[]{RECQTY, REC2QTY, SERIAL});
        }

        /**
         * Same lookup-or-insert pattern as getCatSoldQty, returning RetQty; the inserted row also
         * sets REC3QTY to 0.
         */
        public static double getCatRetQty(String Catid){
            SQLiteDatabase db = helper.getReadableDatabase();
            double data = 0;
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
            if(c.moveToFirst())
            {
                data = c.getDouble(c.getColumnIndex(RetQty));
            }else{
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME, null);
                c.moveToFirst();
                ContentValues CateData = new ContentValues();
                Cursor cc=CategoryT.getCategoryByID(Catid);
                CateData.put(LoadedCategorys.DOCNO, LoadedCategorys.DOCNO);
                CateData.put(LoadedCategorys.FROMSTOREID, LoadedCategorys.FROMSTOREID);
                CateData.put(LoadedCategorys.TOSTOREID, LoadedCategorys.TOSTOREID);
                CateData.put(LoadedCategorys.DOCDATE, LoadedCategorys.DOCDATE);
                CateData.put(LoadedCategorys.DOCTIME, LoadedCategorys.DOCTIME);

                CateData.put(LoadedCategorys.CATID,Catid);
                CateData.put(LoadedCategorys.CATUNIT,cc.getString(cc.getColumnIndex("Unit")));
                CateData.put(LoadedCategorys.RECQTY,0);
                CateData.put(LoadedCategorys.REC2QTY,0);
                CateData.put(LoadedCategorys.REC3QTY,0);
                CateData.put(LoadedCategorys.CATPRICE,cc.getString(cc.getColumnIndex("SALEPRICE")));

                CateData.put(LoadedCategorys.SOLDQTY,0);
                CateData.put(LoadedCategorys.RET_Exp_QTY,0);
                CateData.put(LoadedCategorys.RET_Err_QTY,0);
                CateData.put(LoadedCategorys.RET_Dmg_QTY,0);
                insertData(CateData);
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
                c.moveToFirst();
                data = c.getDouble(c.getColumnIndex(RetQty));
            }
            return data;
        }

        /**
         * Same lookup-or-insert pattern, returning RET_Err_QTY.
         */
        public static double getCatSoldQtyErr(String Catid){
            SQLiteDatabase db = helper.getReadableDatabase();
            double data = 0;
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
            if(c.moveToFirst())
            {
                data = c.getDouble(c.getColumnIndex(RET_Err_QTY));
            }else{
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME, null);
                c.moveToFirst();
                ContentValues CateData = new ContentValues();
                Cursor cc=CategoryT.getCategoryByID(Catid);
                CateData.put(LoadedCategorys.DOCNO, LoadedCategorys.DOCNO);
                CateData.put(LoadedCategorys.FROMSTOREID, LoadedCategorys.FROMSTOREID);
                CateData.put(LoadedCategorys.TOSTOREID, LoadedCategorys.TOSTOREID);
                CateData.put(LoadedCategorys.DOCDATE, LoadedCategorys.DOCDATE);
                CateData.put(LoadedCategorys.DOCTIME, LoadedCategorys.DOCTIME);

                CateData.put(LoadedCategorys.CATID,Catid);
                CateData.put(LoadedCategorys.CATUNIT,cc.getString(cc.getColumnIndex("Unit")));
                CateData.put(LoadedCategorys.RECQTY,0);
                CateData.put(LoadedCategorys.REC2QTY,0);
                CateData.put(LoadedCategorys.REC3QTY,0);
                CateData.put(LoadedCategorys.CATPRICE,cc.getString(cc.getColumnIndex("SALEPRICE")));

                CateData.put(LoadedCategorys.SOLDQTY,0);
                CateData.put(LoadedCategorys.RET_Exp_QTY,0);
                CateData.put(LoadedCategorys.RET_Err_QTY,0);
                CateData.put(LoadedCategorys.RET_Dmg_QTY,0);
                insertData(CateData);
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
                c.moveToFirst();
                data = c.getDouble(c.getColumnIndex(RET_Err_QTY));
            }
            return data;
        }

        /**
         * Same lookup-or-insert pattern, returning RET_Exp_QTY.
         */
        public static double getCatSoldQtyExp(String Catid){
            SQLiteDatabase db = helper.getReadableDatabase();
            double data = 0;
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
            if(c.moveToFirst())
            {
                data = c.getDouble(c.getColumnIndex(RET_Exp_QTY));
            }else{
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME, null);
                c.moveToFirst();
                ContentValues CateData = new ContentValues();
                Cursor cc=CategoryT.getCategoryByID(Catid);
                CateData.put(LoadedCategorys.DOCNO, LoadedCategorys.DOCNO);
                CateData.put(LoadedCategorys.FROMSTOREID, LoadedCategorys.FROMSTOREID);
                CateData.put(LoadedCategorys.TOSTOREID, LoadedCategorys.TOSTOREID);
                CateData.put(LoadedCategorys.DOCDATE, LoadedCategorys.DOCDATE);
                CateData.put(LoadedCategorys.DOCTIME, LoadedCategorys.DOCTIME);

                CateData.put(LoadedCategorys.CATID,Catid);
                CateData.put(LoadedCategorys.CATUNIT,cc.getString(cc.getColumnIndex("Unit")));
                CateData.put(LoadedCategorys.RECQTY,0);
                CateData.put(LoadedCategorys.REC2QTY,0);
                CateData.put(LoadedCategorys.REC3QTY,0);
                CateData.put(LoadedCategorys.CATPRICE,cc.getString(cc.getColumnIndex("SALEPRICE")));

                CateData.put(LoadedCategorys.SOLDQTY,0);
                CateData.put(LoadedCategorys.RET_Exp_QTY,0);
                CateData.put(LoadedCategorys.RET_Err_QTY,0);
                CateData.put(LoadedCategorys.RET_Dmg_QTY,0);
                insertData(CateData);
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
                c.moveToFirst();
                data = c.getDouble(c.getColumnIndex(RET_Exp_QTY));
            }
            return data;
        }


        /**
         * Sets rather than adds, so callers pass the new total. Every row whose CATID matches the
         * LIKE pattern is changed, and % or _ in CATID widen the match.
         */
        public static void updateSoldQty(String CATID,double SOLDQTY) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE " + TABLE_NAME + " SET SOLDQTY=" + SOLDQTY + "  WHERE CatID like ?", new Object[]{String.valueOf(CATID)});
        }

        /**
         * The SOLDQTY parameter here is the new RetQty value, written to every LIKE match.
         */
        public static void updateRetQty(String CATID,double SOLDQTY) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE " + TABLE_NAME + " SET RetQty=" + SOLDQTY + "  WHERE CatID like ?", new Object[]{String.valueOf(CATID)});
        }

        /**
         * The SOLDQTY parameter here is the new RET_Err_QTY value, written to every LIKE match.
         */
        public static void updateSoldQtyErr(String CATID,double SOLDQTY) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE " + TABLE_NAME + " SET RET_Err_QTY=" + SOLDQTY + "  WHERE CatID like ?", new Object[]{String.valueOf(CATID)});
        }

        /**
         * The SOLDQTY parameter here is the new RET_Exp_QTY value, written to every LIKE match.
         */
        public static void updateSoldQtyExp(String CATID,double SOLDQTY) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE " + TABLE_NAME + " SET RET_Exp_QTY=" + SOLDQTY + "  WHERE CatID like ?", new Object[]{String.valueOf(CATID)});
        }

        /**
         * When a row already matches, only one of them is given the new REC3QTY. Otherwise a new
         * row is inserted. It copies DOCNO, both store IDs, the date and the time from the first
         * row in the table, so the insert path needs at least one existing row.
         */
        public static void updateREC3QTY(String CATID,String REC3QTY) {
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" LIKE ? ", new String[]{String.valueOf(CATID)});

            if(c.moveToFirst())
            {
                // The IN subquery with LIMIT 1 limits the update to a single row even when several
                // rows share the CATID pattern.
                db.execSQL("UPDATE " + TABLE_NAME + " SET REC3QTY=?  WHERE CatID like ? AND id IN (SELECT id FROM "+LoadedCategorys.TABLE_NAME+" WHERE "+LoadedCategorys.CATID+" like ? LIMIT 1)", new Object[]{REC3QTY, String.valueOf(CATID), String.valueOf(CATID)});
            }else{
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME, null);
                c.moveToFirst();
                ContentValues CateData = new ContentValues();
                Cursor cc=CategoryT.getCategoryByID(CATID);
                CateData.put(LoadedCategorys.DOCNO, c.getString(c.getColumnIndex(LoadedCategorys.DOCNO)));
                CateData.put(LoadedCategorys.FROMSTOREID, c.getString(c.getColumnIndex(LoadedCategorys.FROMSTOREID)));
                CateData.put(LoadedCategorys.TOSTOREID, c.getString(c.getColumnIndex(LoadedCategorys.TOSTOREID)));
                CateData.put(LoadedCategorys.DOCDATE, c.getString(c.getColumnIndex(LoadedCategorys.DOCDATE)));
                CateData.put(LoadedCategorys.DOCTIME, c.getString(c.getColumnIndex(LoadedCategorys.DOCTIME)));

                CateData.put(LoadedCategorys.CATID,CATID);
                try{
                    // The ""+ prefix turns a null unit into the text "null" rather than a NULL
                    // column.
                    CateData.put(LoadedCategorys.CATUNIT,""+cc.getString(cc.getColumnIndex("Unit")));
                }catch (Exception e){
                    // CATUNIT stays unset when the unit cannot be read
                }
                CateData.put(LoadedCategorys.RECQTY,0);
                CateData.put(LoadedCategorys.REC2QTY,0);
                CateData.put(LoadedCategorys.REC3QTY,REC3QTY);
                CateData.put(LoadedCategorys.CATPRICE,cc.getString(cc.getColumnIndex("SALEPRICE")));

                CateData.put(LoadedCategorys.SOLDQTY,0);
                CateData.put(LoadedCategorys.RET_Exp_QTY,0);
                CateData.put(LoadedCategorys.RET_Err_QTY,0);
                CateData.put(LoadedCategorys.RET_Dmg_QTY,0);
                // NewLine is set to 1 only on this path; rows inserted elsewhere in this file
                // leave it NULL.
                CateData.put(LoadedCategorys.NewLine,1);
                insertData(CateData);
            }
        }

        /**
         * Deletes by row id; an unknown id changes nothing.
         */
        public static void deleteItem(String Id) {
            SQLiteDatabase db = helper.getReadableDatabase();
            db.delete(TABLE_NAME, "id=?", new String[]{String.valueOf(Id)});
        }

        /**
         * Once SyncVal is non-zero the row no longer appears in getAllData.
         */
        public static void updateSync(String Id, int SyncVal){
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "UPDATE "+TABLE_NAME+" SET "+"Sync"+"="+SyncVal+" WHERE id=?";
            db.execSQL(sql, new Object[]{String.valueOf(Id)});
        }
    }
}
