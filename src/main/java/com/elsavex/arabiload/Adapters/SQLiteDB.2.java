package com.elsavex.arabiload.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsavex.arabiload.AccStat.AccStatResesDetItem;
import com.elsavex.arabiload.AccStat.ChequeListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the table definitions and helpers for the local SQLite store. Every nested table class
 * reads the one static helper in myHelper, so setHelper must run before any of their methods.
 */
public class SQLiteDB {


    public static class myHelper
    {
        public static Context context;
        public static SQLHelper helper;

      /**
       * Builds the helper only on the first call. Later calls replace the stored context but keep
       * the existing helper, so its first context stays in use.
       */
      public static void setHelper(Context context)
        {
            myHelper.context=context;
            if(helper == null)
                helper = new SQLHelper(context) ;
        }

        /**
         * Also clears the helper, so setHelper has to run again before any table method is called.
         */
        public static void closeDatabase()
        {
            helper.close();
            helper=null;
        }

        /**
         * Closes the current connection but keeps the helper, so later table calls go through the
         * same helper object.
         */
        public static void closeConn() {
            SQLiteDatabase db;
            db = helper.getWritableDatabase();
            db.getPath();
            db.close();
        }
        /**
         * Same as getDatabase. Both return the writable database from the shared helper.
         */
        public static SQLiteDatabase getDB()
        {
            return helper.getWritableDatabase() ;
        }
        public static SQLiteDatabase getDatabase()
        {
            return helper.getWritableDatabase() ;
        }
    }
    //-----------------------------------------------------------TEST
    public static class TEST extends myHelper{
        public static final String TABLE_NAME = "TEST";
        public static final String id = "id";
        public static final String name = "name";
        public static final String number = "number";
        public static final String section = "section";
        public static final String Course = "Course";
        public static final String crsNo = "crsNo";

        /**
         * CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a changed column list
         * only takes effect after DROP_TABLE has run first.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + id + "  INTEGER PRIMARY KEY, " + name + " VARCHAR(50) ," + number + " VARCHAR(50) ," + section + " INTEGER ," + Course + " VARCHAR(50) ," + crsNo + " INTEGER );";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        /**
         * Hides myHelper.getDB and returns the same writable database.
         */
        public static SQLiteDatabase getDB(){
            return helper.getWritableDatabase() ;
        }
        //-----------------------------------------------------------insert
        public static long insertData(ContentValues cV){
            SQLiteDatabase db = helper.getWritableDatabase();
            long l = db.insert(TABLE_NAME,null,cV);
            return l;
        }
        //-----------------------------------------------------------empty

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME,null,null);
        }
    }
    //-----------------------------------------------------------CURT
    public static class CurT extends myHelper{
        public static final String TABLE_NAME = "CurT";
        public static final String CurID = "CurID";
        public static final String CurName = "CurName";
        public static final String CurValue = "CurValue";

        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + CurID + "  INTEGER PRIMARY KEY, "+CurName+" VARCHAR(50) ," + CurValue + " VARCHAR(50) );";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        //-----------------------------------------------------------insert
        public static long insertData(ContentValues cV){
            SQLiteDatabase db = helper.getWritableDatabase();
            long l = db.insert(TABLE_NAME,null,cV);
            return l;
        }
        //-----------------------------------------------------------empty

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME,null,null);
        }
        /**
         * Pairs with getListID by position. Both run the same unordered query, so entry i of each
         * list refers to the same row only while both scans return rows in the same order.
         */
        public static List<String> getListName() {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM "+TABLE_NAME,null);
            List<String> DataList = new ArrayList<String>();
            while (c.moveToNext()){
                DataList.add(c.getString(c.getColumnIndex(CurName)));
            }
            return DataList;
        }
        /**
         * Ids come back as text, so a stored 3 is returned as "3".
         */
        public static List<String> getListID() {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM "+TABLE_NAME,null);
            List<String> DataList = new ArrayList<>();
            while (c.moveToNext()){
                DataList.add(c.getString(c.getColumnIndex(CurID)));
            }
            return DataList;
        }
        /**
         * Expects an id that exists in CurT. With no matching row the cursor never gets a
         * position, and reading the value fails.
         */
        public static double getCurValue(String Cur_id )
        {
            SQLiteDatabase db = helper.getReadableDatabase();
            String query="SELECT * FROM "+TABLE_NAME +" WHERE "+CurID+"=?";
            Log.d("RRR CUR_QUERY",query);
            // A null id turns into the text "null", which matches no integer CurID.
            Cursor cu = db.rawQuery(query,new String[]{String.valueOf(Cur_id)});
            cu.moveToFirst();
            // CurValue is stored as text, and getDouble converts it. "3.75" becomes 3.75, and text
            // that is not numeric becomes 0.0.
            double cur = cu.getDouble(cu.getColumnIndex(CurValue));
            Log.d("RRR CUR_V",""+cur);
            return cur;
        }
       public static String getCurName(String Cur_id )
        {
            SQLiteDatabase db = helper.getReadableDatabase();
            String query="SELECT * FROM "+TABLE_NAME +" WHERE "+CurID+"=?";
            Log.d("RRR CUR_QUERY",query);
            Cursor cu = db.rawQuery(query,new String[]{String.valueOf(Cur_id)});
            cu.moveToFirst();
            String cur = cu.getString(cu.getColumnIndex(CurName));
            return cur;
        }
    }
    //-----------------------------------------------------------CATPRICET
    public static class CatPriceT extends myHelper{
        public static final String TABLE_NAME = "CatPriceT";
        public static final String PriceID = "PriceID";
        public static final String CatID = "CatID";
        public static final String SalePrice = "SalePrice";
        public static final String MinSalePrice = "MinSalePrice";
        public static final String Discount = "Discount";
        public static final String VATTYPE = "VATTYPE";

        /**
         * This table has no primary key, so the same PriceID and CatID pair can be stored more
         * than once. A full reload has to call emptyData first.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + PriceID + "  INTEGER, "+CatID+" VARCHAR(50) ," + SalePrice + " VARCHAR(50) ," + MinSalePrice + " VARCHAR(50) ," + Discount + " VARCHAR(50) ," + VATTYPE + " VARCHAR(50) );";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        //-----------------------------------------------------------insert
        public static long insertData(ContentValues cV){
            SQLiteDatabase db = helper.getWritableDatabase();
            long l = db.insert(TABLE_NAME,null,cV);
            return l;
        }
        //-----------------------------------------------------------empty

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME,null,null);
        }
    }
    //-----------------------------------------------------------BANKT
    public static class BankT extends myHelper{
        public static final String TABLE_NAME = "BankT";

        public static final String BANKID = "BANKID";
        public static final String BANKNAME = "BANKNAME";

        /**
         * BANKID is an INTEGER PRIMARY KEY, so it is the row id, and inserting an id that already
         * exists fails.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + BANKID + "  INTEGER PRIMARY KEY, " + BANKNAME + " VARCHAR(50) );";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        //-----------------------------------------------------------insert
        public static long insertData(ContentValues cV){
            SQLiteDatabase db = helper.getWritableDatabase();
            long l = db.insert(TABLE_NAME,null,cV);
            return l;
        }
        //-----------------------------------------------------------empty

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME,null,null);
        }
        //-----------------------------------------------------------getData
        public static List<String> getListName() {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM "+TABLE_NAME,null);
            List<String> DataList = new ArrayList<String>();
            while (c.moveToNext()){
                DataList.add(c.getString(c.getColumnIndex(BANKNAME)));
            }
            return DataList;
        }
        /**
         * getInt followed by string concatenation gives decimal text, so 7 becomes "7". This list
         * lines up with getListName by position.
         */
        public static List<String> getListID() {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM "+TABLE_NAME,null);
            List<String> DataList = new ArrayList<String>();
            while (c.moveToNext()){
                DataList.add(c.getInt(c.getColumnIndex(BANKID))+"");
            }
            return DataList;
        }
    }
    //-----------------------------------------------------------BANKBRANCHT
    public static class BankBranchT extends myHelper{
        public static final String TABLE_NAME = "BankBranchT";
        public static final String BANKBRANCH = "BANKBRANCH";
        public static final String BANKID = "BANKID";
        public static final String BRANCH = "BRANCH";


        /**
         * BANKBRANCH is the key here, and BANKID links each branch to its row in BankT.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + BANKBRANCH + "  INTEGER PRIMARY KEY, " + BANKID + "  INTEGER , " + BRANCH + " VARCHAR(50) );";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        //-----------------------------------------------------------insert
        public static long insertData(ContentValues cV){
            SQLiteDatabase db = helper.getWritableDatabase();
            long l = db.insert(TABLE_NAME,null,cV);
            return l;
        }
        //-----------------------------------------------------------empty

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME,null,null);
        }

        /**
         * Lists the branch names of one bank. The text argument still matches the INTEGER BANKID,
         * because the column's affinity converts "5" to 5.
         */
        public static List<String> getListName(String BankNo) {
            SQLiteDatabase db = helper.getReadableDatabase();
            String query="SELECT * FROM "+TABLE_NAME+" WHERE "+BANKID+"=?";
            Log.d("SQLSQL",query);
            Cursor c = db.rawQuery(query,new String[]{String.valueOf(BankNo)});
            List<String> DataList = new ArrayList<String>();
            while (c.moveToNext()){
                DataList.add(c.getString(c.getColumnIndex(BRANCH)));
            }
            return DataList;
        }
        /**
         * Pairs with getListName(BankNo) by position, the same way the bank lists pair up.
         */
        public static List<String> getListID(String BankNo) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM "+TABLE_NAME +" WHERE "+BANKID+"=?",new String[]{String.valueOf(BankNo)});
            List<String> DataList = new ArrayList<String>();
            while (c.moveToNext()){
                DataList.add(c.getString(c.getColumnIndex(BANKBRANCH)));
            }
            return DataList;
        }
    }

    //-----------------------------------------------------------CatBasicSetsT
    public static class CatBasicSetsT extends myHelper{
        public static final String TABLE_NAME = "CatBasicSetsT";
        public static final String SETID = "SETID";
        public static final String SETNAME = "SETNAME";

        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + SETID + "  INTEGER PRIMARY KEY, " + SETNAME + " VARCHAR(50) );";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        //-----------------------------------------------------------insert
        public static long insertData(ContentValues cV){
            SQLiteDatabase db = helper.getWritableDatabase();
            long l = db.insert(TABLE_NAME,null,cV);
         return l;
        }
        //-----------------------------------------------------------empty

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME,null,null);
        }
    }


    //-----------------------------------------------------------TABLET_LASTINVSP
    public static class Tablet_LastSInvsP extends myHelper{
        public static final String TABLE_NAME = "Tablet_LastSInvsP";
        public static final String id = "id";
        public static final String DOCNO = "DOCNO";
        public static final String ACCOUNTID = "ACCOUNTID";
        public static final String MANUALNO = "MANUALNO";
        public static final String DOCDATE = "DOCDATE";
        public static final String CURID = "CURID";
        public static final String DOCVALUE = "DOCVALUE";
        public static final String CATUNIT = "CATUNIT";
        public static final String CATID = "CATID";
        public static final String CATNAME = "CATNAME";
        public static final String CATQTY = "CATQTY";
        public static final String CATPRICE = "CATPRICE";
        public static final String CATDISCOUNT = "CATDISCOUNT";
        public static final String CATBONUS = "CATBONUS";
        /**
         * The id column is AUTOINCREMENT, so an insert without an id gets the next value. DOCNO
         * repeats once per item line of a document.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + id + "  INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DOCNO + " INTEGER,"
                + ACCOUNTID + " VARCHAR(50), "
                + MANUALNO + " VARCHAR(50), "
                + DOCDATE + " VARCHAR(50), "
                + CURID + " VARCHAR(50), "
                + DOCVALUE + " VARCHAR(50), "
                + CATUNIT + " VARCHAR(10), "
                + CATID + " VARCHAR(50), "
                + CATNAME + " VARCHAR(50), "
                + CATQTY + " VARCHAR(50), "
                + CATPRICE + " VARCHAR(50), "
                + CATDISCOUNT + " VARCHAR(50), "
                + CATBONUS + " VARCHAR(50) "
                + ");";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        //-----------------------------------------------------------insert
        public static long insertData(ContentValues cV){
            SQLiteDatabase db = helper.getWritableDatabase();
            return db.insert(TABLE_NAME,null,cV);
        }
        //-----------------------------------------------------------empty
        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME,null,null);
        }
        //-----------------------------------------------------------
        public static ArrayList<AccStatDetItem> getByDocNo(String No){
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query="SELECT * FROM "+TABLE_NAME+" WHERE "+DOCNO+" = ?";
            // Logs only the SQL text with its placeholder, not the bound document number.
            Log.d("Query",Query);
            Cursor c = db.rawQuery(Query,new String[]{String.valueOf(No)});
            ArrayList<AccStatDetItem> l=new ArrayList<>();
            while(c.moveToNext()){
                // Constructor arguments go in this order: DOCNO, CATID, CATNAME, CATUNIT, CATQTY,
                // CATPRICE, CATBONUS. CATDISCOUNT, DOCVALUE and the header columns are not
                // carried.
                AccStatDetItem SDetItem=new AccStatDetItem(c.getString(c.getColumnIndex(DOCNO)),c.getString(c.getColumnIndex(CATID)),c.getString(c.getColumnIndex(CATNAME)),c.getString(c.getColumnIndex(CATUNIT)),c.getString(c.getColumnIndex(CATQTY)),c.getString(c.getColumnIndex(CATPRICE)),c.getString(c.getColumnIndex(CATBONUS)));
                l.add(SDetItem);
            }
            return l;
        }
        /**
         * Sums CATQTY times CATPRICE over all rows of the document, with no discount or bonus
         * applied. Rows (2, 5.5) and (3, 1) give 11 + 3 = 14.0, and no rows give 0.
         */
        public static double getTotalByDocNo(String No){
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query="SELECT * FROM "+TABLE_NAME +" WHERE Tablet_LastSInvsP.DOCNO = ?";
            double total=0;
            Cursor c = db.rawQuery(Query,new String[]{String.valueOf(No)});
            while(c.moveToNext()){
                // Each matching row must hold numeric text in both columns. A blank or missing
                // value makes parseDouble throw, and no partial total is returned.
                total+=(Double.parseDouble(c.getString(c.getColumnIndex(CATQTY)))*Double.parseDouble(c.getString(c.getColumnIndex(CATPRICE))));
            }
            return total;
        }
    }

    //-----------------------------------------------------------TABLET_LASTSRETINVSP
    public static class Tablet_LastSRetInvsP extends myHelper{
        public static final String TABLE_NAME = "Tablet_LastSRetInvsP";
        public static final String id = "id";
        public static final String DOCNO = "DOCNO";
        public static final String ACCOUNTID = "ACCOUNTID";
        public static final String MANUALNO = "MANUALNO";
        public static final String DOCDATE = "DOCDATE";
        public static final String CURID = "CURID";
        public static final String DOCVALUE = "DOCVALUE";
        public static final String CATID = "CATID";
        public static final String CATNAME = "CATNAME";
        public static final String CATQTY = "CATQTY";
        public static final String CATUNIT = "CATUNIT";
        public static final String CATPRICE = "CATPRICE";
        public static final String CATDISCOUNT = "CATDISCOUNT";
        public static final String CATBONUS = "CATBONUS";
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + id + "  INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DOCNO + " INTEGER,"
                + ACCOUNTID + " VARCHAR(50), "
                + MANUALNO + " VARCHAR(50), "
                + DOCDATE + " VARCHAR(50), "
                + CURID + " VARCHAR(50), "
                + DOCVALUE + " VARCHAR(50), "
                + CATID + " VARCHAR(50), "
                + CATNAME + " VARCHAR(50), "
                + CATQTY + " VARCHAR(50), "
                + CATUNIT + " VARCHAR(10), "
                + CATPRICE + " VARCHAR(50), "
                + CATDISCOUNT + " VARCHAR(50), "
                + CATBONUS + " VARCHAR(50) "
                + ");";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        //-----------------------------------------------------------insert
        public static long insertData(ContentValues cV){
            SQLiteDatabase db = helper.getWritableDatabase();
            return db.insert(TABLE_NAME,null,cV);
        }
        //-----------------------------------------------------------empty
        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME,null,null);
        }
        //-----------------------------------------------------------
        public static ArrayList<AccStatDetItem> getByDocNo(String No){
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query="SELECT * FROM "+TABLE_NAME+" WHERE "+DOCNO+" = ?";
            Cursor c = db.rawQuery(Query,new String[]{String.valueOf(No)});
            ArrayList<AccStatDetItem> l=new ArrayList<>();
            while(c.moveToNext()){
                AccStatDetItem SDetItem=new AccStatDetItem(c.getString(c.getColumnIndex(DOCNO)),c.getString(c.getColumnIndex(CATID)),c.getString(c.getColumnIndex(CATNAME)),c.getString(c.getColumnIndex(CATUNIT)),c.getString(c.getColumnIndex(CATQTY)),c.getString(c.getColumnIndex(CATPRICE)),c.getString(c.getColumnIndex(CATBONUS)));
                l.add(SDetItem);
            }
            return l;
        }
        /**
         * Same sum as the sales version: quantity times price per row, with discount and bonus
         * left out.
         */
        public static double getTotalByDocNo(String No){
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query="SELECT * FROM "+TABLE_NAME +" WHERE "+DOCNO+" = ?";
            double total=0;
            Cursor c = db.rawQuery(Query,new String[]{String.valueOf(No)});
            while(c.moveToNext()){
                total+=(Double.parseDouble(c.getString(c.getColumnIndex(CATQTY)))*Double.parseDouble(c.getString(c.getColumnIndex(CATPRICE))));
            }
            return total;
        }
    }
    //-----------------------------------------------------------TABLET_LASTRECSP
    public static class Tablet_LastRecsP extends myHelper{
        public static final String TABLE_NAME = "Tablet_LastRecsP";
        public static final String id = "id";
        public static final String DOCNO = "DOCNO";
        public static final String ACCOUNTID = "ACCOUNTID";
        public static final String DOCDATE = "DOCDATE";
        public static final String CURID = "CURID";
        public static final String DOCVALUE = "DOCVALUE";
        public static final String CHEQUENO = "CHEQUENO";
        public static final String CDATE = "CDATE";
        public static final String CBANK = "CBANK";
        public static final String CVALUE = "CVALUE";
        public static final String ACCOUNTIDN = "ACCOUNTIDN";

        /**
         * One row per receipt line. Cheque columns are stored as text next to the receipt header
         * fields.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + id + "  INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DOCNO + " INTEGER,"
                + ACCOUNTID + " VARCHAR(50), "
                + DOCDATE + " VARCHAR(50), "
                + CURID + " VARCHAR(50), "
                + DOCVALUE + " VARCHAR(50), "
                + CHEQUENO + " VARCHAR(50), "
                + CDATE + " VARCHAR(50), "
                + CBANK + " VARCHAR(50), "
                + CVALUE + " VARCHAR(50), "
                + ACCOUNTIDN + " VARCHAR(50) "
                + ");";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        //-----------------------------------------------------------insert
        public static long insertData(ContentValues cV){
            SQLiteDatabase db = helper.getWritableDatabase();
            return db.insert(TABLE_NAME,null,cV);
        }
        //-----------------------------------------------------------empty
        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME,null,null);
        }
        //-----------------------------------------------------------
        public static ArrayList<AccStatResesDetItem> getByDocNo(String No){
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query="SELECT * FROM "+TABLE_NAME +" WHERE "+DOCNO+" = ?";
            Cursor c = db.rawQuery(Query,new String[]{String.valueOf(No)});
            ArrayList<AccStatResesDetItem> l=new ArrayList<>();
            while(c.moveToNext()){
                // Only the listed columns reach the item. ACCOUNTID and CBANK are read by no
                // caller through this method.
                AccStatResesDetItem SDetItem=new AccStatResesDetItem(c.getString(c.getColumnIndex(DOCNO)),c.getString(c.getColumnIndex(DOCDATE)),c.getString(c.getColumnIndex(CURID)),c.getString(c.getColumnIndex(DOCVALUE)),c.getString(c.getColumnIndex(CHEQUENO)),c.getString(c.getColumnIndex(CDATE)),c.getString(c.getColumnIndex(CVALUE)),c.getString(c.getColumnIndex(ACCOUNTIDN)));
                l.add(SDetItem);
            }
            return l;
        }
    }
    //-----------------------------------------------------------TABLET_ACCCHEQUELISTV
    public static class Tablet_AccChequeListV extends myHelper{
        public static final String TABLE_NAME = "Tablet_AccChequeListV";
        public static final String id = "id";
        public static final String ACCOUNTID = "ACCOUNTID";
        public static final String CHEQUENO = "CHEQUENO";
        public static final String CDATE = "CDATE";
        public static final String CBANK = "CBANK";
        public static final String CBANKN = "CBANKN";
        public static final String CVALUE = "CVALUE";
        public static final String CURIDN = "CURIDN";

        /**
         * ACCOUNTID, CHEQUENO and CBANK have INTEGER affinity, so numeric text inserted into them
         * is stored as a number.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + id + "  INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ACCOUNTID + " INTEGER,"
                + CHEQUENO + " INTEGER, "
                + CDATE + " VARCHAR(50), "
                + CBANK + " INTEGER, "
                + CBANKN + " VARCHAR(50), "
                + CVALUE + " VARCHAR(50), "
                + CURIDN + " VARCHAR(50) "
                + ");";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        //-----------------------------------------------------------insert
        public static long insertData(ContentValues cV){
            SQLiteDatabase db = helper.getWritableDatabase();
            return db.insert(TABLE_NAME,null,cV);
        }
        //-----------------------------------------------------------empty
        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME,null,null);
        }
        //-----------------------------------------------------------
        public static ArrayList<ChequeListItem> getByDocNo(String No){
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query="SELECT * FROM "+TABLE_NAME +" WHERE "+ACCOUNTID+" = ?";
            Log.d("Query",Query);
            Cursor c = db.rawQuery(Query,new String[]{String.valueOf(No)});
            ArrayList<ChequeListItem> l=new ArrayList<>();
            while(c.moveToNext()){
                // Carries the bank name from CBANKN rather than the CBANK id. ACCOUNTID is not
                // stored in the item.
                ChequeListItem SDetItem=new ChequeListItem(c.getString(c.getColumnIndex(CHEQUENO)),c.getString(c.getColumnIndex(CDATE)),c.getString(c.getColumnIndex(CBANKN)),c.getString(c.getColumnIndex(CVALUE)),c.getString(c.getColumnIndex(CURIDN)));
                l.add(SDetItem);
            }
            return l;
        }
    }
    //-----------------------------------------------------------

}
