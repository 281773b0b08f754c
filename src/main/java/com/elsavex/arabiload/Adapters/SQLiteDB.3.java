package com.elsavex.arabiload.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Each nested table class extends myHelper only to reach the shared static helper and context. Its
 * methods assume setHelper has already run.
 */
public class SQLiteDB {

    /*****************************************************************************
     *
     *                      CLASS HELPER
     *
     *****************************************************************************/

    public static class myHelper {
        /**
         * One context and one helper are shared by every table class. The last context passed to
         * setHelper is the one Serialiaze reads the reseller from.
         */
        public static Context context;
        public static SQLHelper helper;

        public static void setHelper(Context _context) {
            context = _context;
            // The helper is built only on the first call. Later calls replace the context but keep
            // the same helper and database.
            if (helper == null) {
                helper = new SQLHelper(context);
            }
        }

        /**
         * After this call every table method throws NullPointerException on helper until setHelper
         * runs again.
         */
        public static void closeDatabase() {
            helper.close();
            helper = null;
        }

        /**
         * This closes the database held by the shared helper. The next getWritableDatabase or
         * getReadableDatabase call on that helper opens it again.
         */
        public static void closeConn() {
            SQLiteDatabase destinationDatabase = helper.getWritableDatabase();
            String destinationDatabasePath = destinationDatabase.getPath();
            destinationDatabase.close();
        }

        /**
         * getDB and getDatabase are interchangeable; both return the helper's writable database.
         */
        public static SQLiteDatabase getDB() {
            SQLiteDatabase db = helper.getWritableDatabase();
            return db;
        }

        public static SQLiteDatabase getDatabase() {
            SQLiteDatabase db = helper.getWritableDatabase();
            return db;
        }
    }

    /*********************************************************************************************
     *
     *                                       DetAcc_Stat
     *                                  TABLE FIELDS DECLERATION
     *********************************************************************************************/
    public static class DetAcc_Stat extends myHelper {

        /******************************************************************************************************
         * TABLE NAME
         ******************************************************************************************************/
        public static final String TABLE_NAME = "DetAcc_Stat";

        /******************************************************************************************************
         * COLUMNS DECLARATION NAMES
         ******************************************************************************************************/
        public static final String id = "id";
        public static final String DOCNO = "DOCNO";
        public static final String CATID = "CATID";
        public static final String CATNAME = "CATNAME";
        public static final String CATUNIT = "CATUNIT";
        public static final String CATQTY = "CATQTY";
        public static final String CATPRICE = "CATPRICE";
        /**
         * IF NOT EXISTS lets this statement run on every open without error when the table is
         * already there.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("

                        + id + "  INTEGER PRIMARY KEY AUTOINCREMENT, "

                        + DOCNO + " INTEGER,"

                        + CATID + " VARCHAR(50), "

                        + CATNAME + " VARCHAR(50), "

                        + CATUNIT + " VARCHAR(50), "

                        + CATQTY + " VARCHAR(50), "

                        + CATPRICE + " VARCHAR(50) "

                        + ");";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;



        /**
         * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
         */
        public static long insertData(ContentValues cValues) {
            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(TABLE_NAME, null, cValues);
            return id;
        }

        /**
         * Deletes every row but keeps the table.
         */
        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME, null, null);
        }

        /**
         * Returns the detail rows of one document in cursor order, or an empty list when the
         * document has none. docNO is bound as a parameter, not concatenated into the SQL.
         */
        public static ArrayList<AccStatDetItem> getByDocNo(String docNO) {

            String CATBOUNAS = "CATBOUNAS";

            SQLiteDatabase db = helper.getReadableDatabase();

            String Query = "SELECT * FROM "+TABLE_NAME+ " WHERE "+TABLE_NAME+"."+ DOCNO+ " = ?";

            Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(docNO)});
            ArrayList<AccStatDetItem> list = new ArrayList<>();

            while (cursor.moveToNext()){
                list.add( new AccStatDetItem(
                        cursor.getString(cursor.getColumnIndex(DOCNO))
                ,cursor.getString(cursor.getColumnIndex(CATID))
                ,cursor.getString(cursor.getColumnIndex(CATNAME))
                ,cursor.getString(cursor.getColumnIndex(CATUNIT))
                ,cursor.getString(cursor.getColumnIndex(CATQTY))
                ,cursor.getString(cursor.getColumnIndex(CATPRICE))
                ,cursor.getString(cursor.getColumnIndex(CATBOUNAS)))
                );
            }
            return list;
        }


        /**
         * Sums quantity times price over every detail row of the document. Both columns are text,
         * so each is parsed as a double, and a value that does not parse throws. For example, rows
         * (2, 1.5) and (3, 4) give 3 + 12 = 15. No rows give 0.
         */
        public static double getTotalByDocNo(String docNO) {

            SQLiteDatabase db = helper.getReadableDatabase();

            String Query = "SELECT * FROM "+TABLE_NAME+ " WHERE "+TABLE_NAME+"."+ DOCNO+ " = ?";

            Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(docNO)});

           double total = 0;

            while (cursor.moveToNext()){

                // CATQTY and CATPRICE are VARCHAR columns, so they come back as strings and must
                // be parsed.
                total +=
                     Double.parseDouble(cursor.getString(cursor.getColumnIndex(CATQTY))) *
                     Double.parseDouble(cursor.getString(cursor.getColumnIndex(CATPRICE)));
            }


            return total;
        }



    }


    /*********************************************************************************************
     *
     *                                       Serialiaze
     *                                  TABLE FIELDS DECLERATION
     *********************************************************************************************/
    public static class Serialiaze extends myHelper {

        /******************************************************************************************************
         * TABLE NAME
         ******************************************************************************************************/
        public static final String TABLE_NAME = "Serialiaze";

        /******************************************************************************************************
         * COLUMNS DECLARATION NAMES
         ******************************************************************************************************/
        public static final String id = "id";
        public static final String DOCTYPE = "DOCTYPE";
        public static final String ReselarID = "ReselarID";
        public static final String DAY = "DAY";
        public static final String MONTH = "MONTH";
        public static final String SERIAL = "SERIAL";
        /**
         * This table has no primary key, so nothing in the schema stops two rows for the same
         * reseller and type.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("

                        + DOCTYPE + " INTEGER, "
                        + ReselarID + " INTEGER, "
                        + DAY + " INTEGER, "
                        + MONTH + " INTEGER, "
                        + SERIAL + " INTEGER "

                        + ");";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;



        public static long insertData(ContentValues cValues) {
            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(TABLE_NAME, null, cValues);
            return id;
        }

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME, null, null);
        }


        /**
         * Hands out the next serial for the current reseller and document type. The first call for
         * a pair inserts a row holding 1 and returns 1. Each later call stores and returns the
         * previous value plus one.
         */
        public static int getSerial(int type){

            SQLiteDatabase db = helper.getReadableDatabase();
            String Query = "SELECT * FROM "+TABLE_NAME+ " WHERE "+ ReselarID+ "=" +   Config.getResaler(context) + " AND " +
                    DOCTYPE + " ="+type;
            Cursor cursor = db.rawQuery(Query, null);

            if(cursor.moveToNext()){


                // Only the first matching row is read, but the UPDATE below writes every row
                // matching the same reseller and type. For example, a stored 4 becomes 5 and 5 is
                // returned.
                int SRC = cursor.getInt(cursor.getColumnIndex(SERIAL))+1;

                String updateQ = "UPDATE "+TABLE_NAME+" SET "+ SERIAL + " ="+SRC +" WHERE "+ReselarID+"="+Config.getResaler(context) +
                        " AND "+ DOCTYPE +" ="+type;

                Log.d(SERIAL,updateQ);

                db.execSQL(updateQ);

                return   SRC;
            }
            else {
                //InsertSerial

                ContentValues cValues = new ContentValues();

                cValues.put(SERIAL, 1);
                cValues.put(ReselarID, Config.getResaler(context));
                cValues.put(DOCTYPE, type);

                // This row gets only SERIAL, ReselarID and DOCTYPE, so its DAY and MONTH stay
                // NULL.
                db.insert(TABLE_NAME, null, cValues);
                Log.d(SERIAL,"INSERT NEW SERIAL type:"+type+" SERIAL:"+1);
            }

            return 1;
        }

        /**
         * Steps the serial for the current reseller and type back by one without letting it drop
         * below 0. For example, 5 becomes 4, and 0 stays 0.
         */
        public static void deleteSerial (int type ){

            SQLiteDatabase db = helper.getReadableDatabase();
            String Query = "SELECT * FROM "+TABLE_NAME+ " WHERE "+ ReselarID+ "=" +   Config.getResaler(context) + " AND " +
                    DOCTYPE + " ="+type;
            Cursor cursor = db.rawQuery(Query, null);

            if(cursor.moveToNext()){

                // A stored value below 1 is reset to 0 rather than decremented.
                if(cursor.getInt(cursor.getColumnIndex(SERIAL)) < 1 ){
                    String updateQ = "UPDATE "+TABLE_NAME+" SET "+ SERIAL + " = " + 0  +" WHERE "+ReselarID+"="+Config.getResaler(context) +
                            " AND "+ DOCTYPE +" ="+type;

                    db.execSQL(updateQ);
                }
                else {
                    String updateQ = "UPDATE " + TABLE_NAME + " SET " + SERIAL + " = " + SERIAL + " - 1" + " WHERE " + ReselarID + "=" + Config.getResaler(context) +
                            " AND " + DOCTYPE + " =" + type;

                    db.execSQL(updateQ);
                }

            }else {

                // With no matching row this UPDATE changes nothing; no row is created here.
                String updateQ = "UPDATE "+TABLE_NAME+" SET "+ SERIAL + " = " + 0  +" WHERE "+ReselarID+"="+Config.getResaler(context) +
                        " AND "+ DOCTYPE +" ="+type;

                db.execSQL(updateQ);
            }

        }


        public static ArrayList<String[]> getAllData(Context ctx) {
            Config.getDevID(ctx);

            ArrayList<String[]> datalist = new ArrayList<>();
            // Returns at most 20 rows, newest month first and then newest day. SQLite treats NULL
            // as smaller than any value, so rows from getSerial, which have no DAY or MONTH, come
            // last.
            String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + MONTH + " DESC," +DAY +" DESC" +" LIMIT 20 ";

            Cursor cursor = helper.getWritableDatabase().rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Each entry holds DOCTYPE, ReselarID, DAY, MONTH and SERIAL, in that order,
                    // as text.
                    datalist.add(new String[] {
                            cursor.getString(cursor.getColumnIndex(DOCTYPE)),
                            cursor.getString(cursor.getColumnIndex(ReselarID)),
                            cursor.getString(cursor.getColumnIndex(DAY)),
                            cursor.getString(cursor.getColumnIndex(MONTH)),
                            cursor.getString(cursor.getColumnIndex(SERIAL))

                    });
                } while (cursor.moveToNext());
            }
            return datalist;

        }



    }



    /*********************************************************************************************
     *
     *                                       AreaT
     *                                  TABLE FIELDS DECLERATION
     *********************************************************************************************/
    public static class AreaT extends myHelper {

        /******************************************************************************************************
         * TABLE NAME
         ******************************************************************************************************/
        public static final String TABLE_NAME = "AreaT";

        /******************************************************************************************************
         * COLUMNS DECLARATION NAMES
         ******************************************************************************************************/

        public static final String AreaID = "AreaID";
        public static final String AreaName = "AreaName";

        public static final String CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("

                        + AreaID + "  INTEGER PRIMARY KEY, "

                        + AreaName + " VARCHAR(50) "

                        + ");";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;



        public static long insertData(ContentValues cValues) {
            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(TABLE_NAME, null, cValues);
            return id;
        }

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME, null, null);
        }

        /**
         * This runs the same unordered query as getListID. Index i of both lists refers to the
         * same area only when both calls see the rows in the same order.
         */
        public static List<String> getListName(){
            String selectQuery = "SELECT * FROM " + TABLE_NAME ;
            Cursor c = helper.getReadableDatabase().rawQuery(selectQuery, null);
            List<String> DataList = new ArrayList<>();
            while (c.moveToNext()) {

                DataList.add(c.getString(c.getColumnIndex(AreaName)));
            }
            return DataList;
        }


        public static List<String> getListID(){
            String selectQuery = "SELECT * FROM " + TABLE_NAME ;
            Cursor c = helper.getReadableDatabase().rawQuery(selectQuery, null);
            List<String> DataList = new ArrayList<>();
            while (c.moveToNext()) {

                DataList.add(c.getString(c.getColumnIndex(AreaID)));
            }
            return DataList;
        }

    }


    /*********************************************************************************************
     *
     *                                       AccountT
     *                                  TABLE FIELDS DECLERATION
     *********************************************************************************************/
    public static class AccountT extends myHelper {

        /******************************************************************************************************
         * TABLE NAME
         ******************************************************************************************************/
        public static final String TABLE_NAME = "AccountT";

        /******************************************************************************************************
         * COLUMNS DECLARATION NAMES
         ******************************************************************************************************/
        public static final String ACCOUNTID ="ACCOUNTID";
        public static final String CUSTID ="CUSTID";
        public static final String NAME ="NAME";
        public static final String SETNO ="SETNO";
        public static final String SETNON ="SETNON";
        public static final String AACCBALANCE ="AACCBALANCE";
        public static final String RESELLERNON ="RESELLERNON";
        public static final String PRICEID ="PRICEID";
        public static final String PRICEIDN ="PRICEIDN";
        public static final String CITY ="CITY";
        public static final String CITYN ="CITYN";
        public static final String PHONE1 ="PHONE1";
        public static final String ADDRESS ="ADDRESS";
        public static final String STREETNAME ="STREETNAME";
        public static final String MOBILE ="MOBILE";
        public static final java.lang.String MANAGER ="MANAGER";
        public static final java.lang.String CSUM ="CSUM";
        public static final java.lang.String MAXDB ="MAXDB";
        public static final java.lang.String MAXENTRYDB ="MAXENTRYDB";
        public static final java.lang.String CANCHEQUE ="CANCHEQUE";
        public static final java.lang.String DISCOUNT ="DISCOUNT";


        /**
         * The trailing NEW column defaults to 0 and has no name constant.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("

                        + ACCOUNTID + "  INTEGER PRIMARY KEY , "

                        + CUSTID + "  VARCHAR(20) , "

                        + NAME + " VARCHAR(50) ,"

                        + SETNO + " INTEGER ,"

                        + SETNON + " VARCHAR(50) ,"

                        + AACCBALANCE + " REAL ,"

                        + RESELLERNON + " VARCHAR(50) ,"

                        + PRICEID + " INTEGER ,"

                        + PRICEIDN + " VARCHAR(50) ,"

                        + CITY + " INTEGER ,"

                        + CITYN + " VARCHAR(50) ,"

                        + PHONE1 + " VARCHAR(50),"

                        + ADDRESS + " VARCHAR(50) ,"

                        + STREETNAME + " VARCHAR(50) ,"

                        + MOBILE + " VARCHAR(50) ,"

                        + MANAGER + " VARCHAR(50) ,"

                        + CSUM + " VARCHAR(10) ,"

                        + MAXDB + " REAL ,"

                        + MAXENTRYDB + " REAL ,"

                        + CANCHEQUE + " REAL ,"

                        + DISCOUNT + " VARCHAR(10) ,"

                        + "NEW INTEGER DEFAULT 0 "

                        + ");";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;



        public static long insertData(ContentValues cValues) {
            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(TABLE_NAME, null, cValues);
            return id;
        }

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME, null, null);
        }

        public static String getNameByID(String id) {

            SQLiteDatabase db = helper.getReadableDatabase();

            String Query = "SELECT * FROM "+TABLE_NAME+ " WHERE "+ACCOUNTID +" = ?" ;

            Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(id)});
            List<String[]> DataList = new LinkedList<>();
            // With no matching account the cursor stays before the first row and the getString
            // call below throws.
            cursor.moveToNext();
            return  cursor.getString(cursor.getColumnIndex(NAME));

        }

        /**
         * CUSTID doubles as the scanned barcode. The method returns the first matching ACCOUNTID,
         * or an empty string when none matches.
         */
        public static String getIDByBarcode(String barcode) {

            SQLiteDatabase db = helper.getReadableDatabase();

            String Query = "SELECT * FROM "+TABLE_NAME+ " WHERE "+CUSTID +" = ?" ;

            Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(barcode)});
            Log.d("RRR", "SELECT * FROM " + TABLE_NAME + " WHERE " + CUSTID + " = " + barcode);


            if (cursor.moveToNext()){
                return  cursor.getString(cursor.getColumnIndex(ACCOUNTID));}
            else
                return "";

        }

        // Looks the account up by its account id or by its customer id; null when nothing matches
        public static Cursor getByIDCursor(String id) {

            SQLiteDatabase db = helper.getReadableDatabase();

            String selectQuery = "SELECT * FROM " + TABLE_NAME+ "  WHERE "+ACCOUNTID + "=?" + " OR " +CUSTID + " = ?" ;

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(id)});
            // The cursor is returned already on its first row, so the caller reads it directly
            // without moving it. The caller also closes it.
            if(cursor.moveToNext()){
                return cursor;
            }

            return null;
        }

        public static List<String[]> getByID(String id) {

            SQLiteDatabase db = helper.getReadableDatabase();

            String Query = "SELECT * FROM "+TABLE_NAME+ "  WHERE "+ACCOUNTID +"=?" ;

            Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(id)});
            List<String[]> DataList = new LinkedList<>();


                cursor.moveToNext();

            // Builds label and value pairs for display.
            DataList.add(new String[]{"معرف الزبون",cursor.getString(cursor.getColumnIndex(CUSTID))});
            DataList.add(new String[]{"الاسم",cursor.getString(cursor.getColumnIndex(NAME))});
            // Fields whose stored text is the word null are skipped. The balance is the exception
            // and shows 0 instead.
            if (!cursor.getString(cursor.getColumnIndex(AACCBALANCE)).contentEquals("null"))
            DataList.add(new String[]{"الرصيد",Config.getValueDecemal(cursor.getString(cursor.getColumnIndex(AACCBALANCE)))});
            else
            DataList.add(new String[]{"الرصيد","0"});


            if (!cursor.getString(cursor.getColumnIndex(CSUM)).contentEquals("null"))
            DataList.add(new String[]{"الشيكات",Config.getValueDecemal(cursor.getString(cursor.getColumnIndex(CSUM)))});
            if (!cursor.getString(cursor.getColumnIndex(CITYN)).contentEquals("null"))
            DataList.add(new String[]{"المنطقه",cursor.getString(cursor.getColumnIndex(CITYN))});
            if (!cursor.getString(cursor.getColumnIndex(STREETNAME)).contentEquals("null"))
            DataList.add(new String[]{"الشارع",cursor.getString(cursor.getColumnIndex(STREETNAME))});
            if (!cursor.getString(cursor.getColumnIndex(ADDRESS)).contentEquals("null"))
            DataList.add(new String[]{"العنوان",cursor.getString(cursor.getColumnIndex(ADDRESS))});
            if (!cursor.getString(cursor.getColumnIndex(PHONE1)).contentEquals("null"))
            DataList.add(new String[]{"الهاتف",cursor.getString(cursor.getColumnIndex(PHONE1))});
            if (!cursor.getString(cursor.getColumnIndex(MOBILE)).contentEquals("null"))
            DataList.add(new String[]{"الجوال",cursor.getString(cursor.getColumnIndex(MOBILE))});

        return DataList;
    }

        public static void update(ContentValues values, String ACCOUNTID ) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // The parameter ACCOUNTID hides the column constant of the same name. The column is
            // therefore named through SQLiteDB.AccountT.ACCOUNTID, and the parameter only supplies
            // the bound value.
            db.update(TABLE_NAME, values, SQLiteDB.AccountT.ACCOUNTID + " = ?", new String[]{String.valueOf(ACCOUNTID)});
        }

        public static List<String[]> SearchByName(CharSequence s) {
            List<String[]> DataList = new LinkedList<>();

            // Any exception ends the search quietly and returns the rows collected up to that
            // point.
            try {

                SQLiteDatabase db = helper.getReadableDatabase();
                // SQLite column names ignore case, so "Name" matches the NAME column. The search
                // text is placed inside % wildcards, so % or _ typed by the user also act as
                // wildcards.
                String Query = "SELECT * FROM " + TABLE_NAME + " WHERE Name like ?  OR ACCOUNTID like ? OR CUSTID like ?";
                String pattern = "%" + s + "%";
                Cursor cursor = db.rawQuery(Query, new String[]{pattern, pattern, pattern});

                while (cursor.moveToNext()) {
                    String accountID ="";
                    String accountName="";
                    String accountAddress="";

                    if (!cursor.getString(cursor.getColumnIndex(ACCOUNTID)).contentEquals("null"))
                        accountID = cursor.getString(cursor.getColumnIndex(ACCOUNTID));

                    if (!cursor.getString(cursor.getColumnIndex(NAME)).contentEquals("null"))
                        accountName = cursor.getString(cursor.getColumnIndex(NAME));

                    // Each result is {account id, name, address}. The address is always empty
                    // here.
                    DataList.add(new String[]{accountID, accountName, accountAddress});

                }

                return DataList;
            }
            catch (Exception e){

            }

            return DataList;
        }


        public static Cursor getListAccount(){
        SQLiteDatabase db = helper.getReadableDatabase();
        // Only accounts whose balance is at least 1 or at most -1 are listed. For example,
        // balances -20, 0.4 and 3 yield -20 then 3. Ascending order puts the largest debts first.
        String Query ="SELECT * FROM "+TABLE_NAME+
                " WHERE  "+AACCBALANCE+" >=1 OR "+AACCBALANCE+" <= -1" +
                " ORDER BY "+AACCBALANCE ;

        Cursor cursor = db.rawQuery(Query, null);
        // The cursor is returned open and before its first row; the caller must close it.
        return cursor;
    }
        }



    /*********************************************************************************************
     *
     *                                       Acc_Stat
     *                                  TABLE FIELDS DECLERATION
     *********************************************************************************************/
    public static class Acc_Stat extends myHelper {

        /******************************************************************************************************
         * TABLE NAME
         ******************************************************************************************************/
        public static final String TABLE_NAME = "Acc_Stat";

        /******************************************************************************************************
         * COLUMNS DECLARATION NAMES
         ******************************************************************************************************/
        public static final String SERIAL = "SERIAL";
        public static final String ABALANCE = "ABALANCE";
        public static final String ACREDIT = "ACREDIT";
        public static final String ADEBIT = "ADEBIT";
        public static final String CURIDN = "CURIDN";
        public static final String DOCID = "DOCID";
        public static final String DOCCLASSN = "DOCCLASSN";
        public static final String FORWHAT = "FORWHAT";
        public static final String MANUALNO = "MANUALNO";
        public static final String NOTES = "NOTES";
        public static final String ResalerID = "ResalerID";
        public static final String RACCOUNTID = "RACCOUNTID";
        public static final String TDATE = "TDATE";
        public static final String CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "

                + "id INTEGER PRIMARY KEY AUTOINCREMENT ,"

                + SERIAL + " INTEGER  ,"

                + RACCOUNTID + "  INTEGER , "

                + ABALANCE + " VARCHAR(50) ,"

                + ADEBIT + " VARCHAR(50) ,"

                + ACREDIT + " VARCHAR(50) ,"

                + TDATE + " VARCHAR(50) ,"
                + DOCCLASSN + " VARCHAR(50) ,"
                + DOCID + " VARCHAR(50) ,"

                + MANUALNO + " VARCHAR(50) ,"

                + CURIDN + " VARCHAR(50) ,"

                + ResalerID + " VARCHAR(50) ,"

                + FORWHAT + " VARCHAR(50) ,"

                + NOTES + " VARCHAR(50) "

                + ");";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;



        public static long insertData(ContentValues cValues) {
            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(TABLE_NAME, null, cValues);
            return id;
        }

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME, null, null);
        }

        public static List<String[]> getByAccountID(int accountID) {

            SQLiteDatabase db = helper.getReadableDatabase();

            // id is AUTOINCREMENT, so ordering by it lists entries in the order they were
            // inserted.
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+RACCOUNTID + " = " + accountID +" ORDER BY id"+" asc";
            Cursor c = db.rawQuery(selectQuery, null);

            List<String[]> DataList = new LinkedList<>();

            // Each entry holds date, FORWHAT, currency, credit, debit and balance, then DOCCLASSN
            // and DOCID. The three amounts are formatted through Config.getValueDecemal.
            while (c.moveToNext())

                DataList.add(new String[]{
                        c.getString(c.getColumnIndex(TDATE))
                        , c.getString(c.getColumnIndex(FORWHAT))
                        , c.getString(c.getColumnIndex(CURIDN))
                        , Config.getValueDecemal(c.getString(c.getColumnIndex(ACREDIT)))
                        , Config.getValueDecemal(c.getString(c.getColumnIndex(ADEBIT)))
                        , Config.getValueDecemal(c.getString(c.getColumnIndex(ABALANCE)))
                        ,c.getString(c.getColumnIndex(DOCCLASSN))
                        ,c.getString(c.getColumnIndex(DOCID))

                });

            return DataList;
        }


    }
    /*********************************************************************************************
     *
     *                                       Categories
     *                                  TABLE FIELDS DECLERATION
     *********************************************************************************************/

    public static class CategoryT extends myHelper {

        /******************************************************************************************************
         * TABLE NAME
         ******************************************************************************************************/
        public static final String TABLE_NAME = "CategoryT";

        /******************************************************************************************************
         * COLUMNS DECLARATION NAMES
         ******************************************************************************************************/
        public static final String CatID = "CatID";
        public static final String CatName = "CatName";
        public static final String BARCODE = "BARCODE";
        public static final String Unit = "Unit";
        public static final String CClass = "CClass";
        public static final String QUANTITY= "QUANTITY";
        public static final String CatCount = "CatCount";
        public static final String SALEPRICE = "SALEPRICE";
        public static final String SetNO = "SetNO";
        public static final String MINSALEPRICE= "MINSALEPRICE";
        public static final String PACKING = "PACKING";
        public static final String Pic = "Pic";
        public static final String CREATE_TABLE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME+ " ("
                        + CatID + "  VARCHAR(20), "
                        + CatName + " VARCHAR(30) ,"
                        + SetNO + " VARCHAR(3) ,"
                        + BARCODE + " VARCHAR(50) ,"
                        + Unit +" VARCHAR(50) ,"
                        + CClass + " VARCHAR(50) ,"
                        + QUANTITY + " VARCHAR(50) ,"
                        + CatCount + " VARCHAR(50) ,"
                        + SALEPRICE + " REAL ,"
                        + MINSALEPRICE + " REAL ,"
                        + PACKING + " VARCHAR(10) ,"
                        + "PRIMARY KEY(CatID));";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

        /**
         * CatID is the primary key, so inserting a CatID that already exists fails, and
         * SQLiteDatabase.insert then returns -1.
         */
        public static long insertData(ContentValues cValues) {
            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(TABLE_NAME, null, cValues);
            return id;
        }

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME, null, null);
        }


        /**
         * Returns the Pic blob of the first category in CatID order, or null when the table is
         * empty.
         */
        public static byte[] retreiveImage() {


            SQLiteDatabase db = helper.getReadableDatabase();
            String    query = "SELECT * FROM "+TABLE_NAME+ " ORDER BY "+CatID;

            Cursor cursor = db.rawQuery(query, null);
            if(cursor.moveToFirst()){
                byte[] blob = cursor.getBlob(cursor.getColumnIndex(Pic));
                cursor.close();
                return blob;
            }
            return null;
        }

        public static Cursor getAllItemsWithPrice() {
            SQLiteDatabase db = helper.getReadableDatabase();

            // CatID is VARCHAR, so this sorts as text. For example, "10" comes before "9".
            String Query = "SELECT * FROM CategoryT ORDER BY CatID";
            Cursor cursor = db.rawQuery(Query, null);

            // The cursor is returned open; the caller closes it.
            return cursor;
        }
    }
}
