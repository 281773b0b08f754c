package com.elsavex.arabiload.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.elsavex.arabiload.ThiredParty.GPSTracker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SQLiteDB {
    /**
     * The table classes extend this only to reach the shared static helper and context. There is
     * one set of them for the whole process, not one per table.
     */
    public static class myHelper{
        public static Context context;
        public static SQLHelper helper;
        /**
         * The helper is built only on the first call. Later calls replace the stored context but
         * keep the same helper.
         */
        public static void setHelper(Context ctx){
            context = ctx;
            if(helper == null)
                helper = new SQLHelper(ctx);
        }
        /**
         * Sets helper to null, so every table method fails until setHelper runs again.
         */
        public static void closeDatabase(){
            helper.close();
            helper = null;
        }
        /**
         * Closes the open database but keeps the helper. The next getWritableDatabase or
         * getReadableDatabase call opens it again.
         */
        public static void closeConn(){
            SQLiteDatabase DataBase = helper.getWritableDatabase();
            DataBase.getPath();
            DataBase.close();
        }
        public static SQLiteDatabase getDB(){
            return helper.getWritableDatabase();
        }
        public static SQLiteDatabase getDatabase(){
            return helper.getWritableDatabase();
        }
    }
    public static class CategoryT extends myHelper {
        public static Cursor getSubCategory(String CatID, String AccountID){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            // The CatID argument is compared with CatBasicSetsT.SETID, not with CategoryT.CatID.
            // Prices come from the price list linked to the account, so categories without a price
            // in that list are left out.
            String sql = "SELECT CategoryT.*,CatPriceT.SalePrice,CatPriceT.MinSalePrice  FROM ((CategoryT INNER JOIN CatBasicSetsT ON CategoryT.SetNO = CatBasicSetsT.SETID) INNER JOIN CatPriceT ON CategoryT.CatID = CatPriceT.CatID )  INNER JOIN AccountT ON CatPriceT.PriceID = AccountT.PriceID  WHERE SETID="
                    + CatID + " AND AccountT.AccountID=" + AccountID + " ORDER BY CatID";
            return DataBase.rawQuery ( sql,null );
        }
    }
    public static class RecDocDetT extends myHelper{
        final static public String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS RecDocDetT (DocNo  INTEGER, Serial INTEGER PRIMARY KEY AUTOINCREMENT,Debit REAL ,Notes VARCHAR(100) ,Cheque_ChequeNo INTEGER ,Cheque_CDATE DATE ,Cheque_CDATE_D INTEGER ,Cheque_CDATE_M INTEGER ,Cheque_CDATE_Y INTEGER ,Cheque_CBank INTEGER ,Cheque_CBankBranch INTEGER ,Cheque_BankAcc VARCHAR(20), newDocNo INTEGER DEFAULT 0,Sync INTEGER DEFAULT 0);";
        final static public String DROP_TABLE = "DROP TABLE IF EXISTS RecDocDetT";
        final static public String TABLE_NAME = "RecDocDetT";
        final static public String DocNo = "DocNo";
        final static public String Serial = "Serial";
        final static public String Debit = "Debit";
        final static public String Notes = "Notes";
        final static public String Cheque_ChequeNo = "Cheque_ChequeNo";
        final static public String Cheque_CDATE_D = "Cheque_CDATE_D";
        final static public String Cheque_CDATE_M = "Cheque_CDATE_M";
        final static public String Cheque_CDATE_Y = "Cheque_CDATE_Y";
        final static public String Cheque_CDATE = "Cheque_CDATE";
        final static public String Cheque_CBank = "Cheque_CBank";
        final static public String Cheque_CBankBranch = "Cheque_CBankBranch";
        final static public String Cheque_BankAcc = "Cheque_BankAcc";
        /**
         * Returns the new row id, which is the Serial, because an INTEGER PRIMARY KEY is the
         * rowid. Returns -1 when the insert fails.
         */
        public static long insertData(ContentValues values){
            SQLiteDatabase DataBase = helper.getWritableDatabase();
            long id = DataBase.insert ( TABLE_NAME,null,values );
            return id;
        }
        /**
         * Removes every detail row, synced or not; Serial keeps counting from its old
         * AUTOINCREMENT value afterwards.
         */
        public static void emptyData() {
            SQLiteDatabase DataBase = helper.getWritableDatabase();
            DataBase.delete ( TABLE_NAME,null,null );
        }
        public static List<String[]> getByDocNo(String id){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            // Lists only unsynced lines. BANKNAME comes from a subquery, so it is null when
            // Cheque_CBank has no BankT row, and the line is still listed.
            Cursor cursor = DataBase.rawQuery ( "SELECT RecDocDetT.*, (SELECT BankT.BANKNAME FROM BankT WHERE BankT.BANKID = RecDocDetT.Cheque_CBank) AS BANKNAME FROM  RecDocDetT WHERE RecDocDetT.DocNo=? AND RecDocDetT.Sync=0",new String[]{String.valueOf(id)} );
            List<String[]> DataList = new LinkedList<> ();
            while (cursor.moveToNext ()){
                DataList.add (new String[]{
                        cursor.getString(cursor.getColumnIndex ( Serial)),
                        cursor.getString(cursor.getColumnIndex ( RecDocDetT.Cheque_CDATE_D))+ "/" + cursor.getString(cursor.getColumnIndex ( RecDocDetT.Cheque_CDATE_M))+ "/" + cursor.getString(cursor.getColumnIndex ( RecDocDetT.Cheque_CDATE_Y)),
                        cursor.getString(cursor.getColumnIndex ( "BANKNAME")),
                        cursor.getString(cursor.getColumnIndex ( RecDocDetT.Cheque_BankAcc)),
                        cursor.getString(cursor.getColumnIndex ( RecDocDetT.Cheque_ChequeNo)),
                        cursor.getString(cursor.getColumnIndex ( Debit))

                });
            }
            return DataList;
        }
        /**
         * The cursor is returned even when empty; moveToFirst's result is not checked, so the
         * caller must check getCount before reading.
         */
        public static Cursor getBySerial(String id){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            Cursor cursor = DataBase.rawQuery ( "SELECT RecDocDetT.* FROM  RecDocDetT WHERE RecDocDetT.Serial=? AND RecDocDetT.Sync=0",new String[]{String.valueOf(id)} );
            cursor.moveToFirst();

            return cursor;
        }
        public static void deleteBySerial(String id){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            DataBase.delete(TABLE_NAME,"RecDocDetT.Serial=?",new String[]{String.valueOf(id)});
        }
        public static void update(ContentValues values,String SerialNo){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            DataBase.update(TABLE_NAME,values,"RecDocDetT.Serial=?", new String[]{String.valueOf(SerialNo)});
        }
        /**
         * Sums every line of the document, synced or not. SUM over no rows is NULL, so this
         * returns null when the document has no lines.
         */
        public static String getTotalByDocNo(String id){
            String total;
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            Cursor cursor = DataBase.rawQuery ( "SELECT SUM(Debit) as s FROM RecDocDetT WHERE DocNo=?",new String[]{String.valueOf(id)} );
            cursor.moveToFirst();
            total = cursor.getString(cursor.getColumnIndex("s"));
            return total;
        }
        public static ArrayList<String[]> getAllData(Context ctx) {
            String device = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();
            // Every unsynced detail line, whatever the state of its header. row[0] is the user id
            // from Config.
            String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE Sync=0";

            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String[] row = new String[10];

                    String DocNo = cursor.getString(cursor.getColumnIndex("DocNo"));
                    String Serial = cursor.getString(cursor.getColumnIndex("Serial"));
                    String Debit = cursor.getString(cursor.getColumnIndex("Debit"));
                    String Notes = cursor.getString(cursor.getColumnIndex("Notes"));
                    String Cheque_ChequeNo = cursor.getString(cursor.getColumnIndex("Cheque_ChequeNo"));
                    // Builds the date month first: day 5, month 3 give "3/5/Y". getByDocNo and
                    // appendChekesToTabel put the day first, giving "5/3/Y".
                    String Cheque_CDATE = cursor.getString(cursor.getColumnIndex("Cheque_CDATE_M"))+"/"+
                            cursor.getString(cursor.getColumnIndex("Cheque_CDATE_D"))+"/"+
                            cursor.getString(cursor.getColumnIndex("Cheque_CDATE_Y"));
                    String Cheque_CBank = cursor.getString(cursor.getColumnIndex("Cheque_CBank"));
                    String Cheque_CBankBranch = cursor.getString(cursor.getColumnIndex("Cheque_CBankBranch"));
                    String Cheque_BankAcc = cursor.getString(cursor.getColumnIndex("Cheque_BankAcc"));


                    row[0] = device;
                    row[1] = DocNo;
                    row[2] = Serial;
                    row[3] = Debit;
                    row[4] = Notes;
                    row[5] = Cheque_ChequeNo;
                    row[6] = Cheque_CDATE;
                    row[7] = Cheque_CBank;
                    row[8] = Cheque_CBankBranch;
                    row[9] = Cheque_BankAcc;

                    datalist.add(row);

                } while (cursor.moveToNext());
            }
            return datalist;

        }
        public static ArrayList<String[]> getAllDataByDoc(Context ctx,String docno) {
            Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();
            String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE Sync=0 AND DocNo = ?";

            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(docno)});
            if (cursor.moveToFirst()) {
                do {
                    String[] row = new String[10];

                    String DocNo = "";
                    String Serial = cursor.getString(cursor.getColumnIndex("Serial"));
                    String Debit = cursor.getString(cursor.getColumnIndex("Debit"));
                    String Notes = cursor.getString(cursor.getColumnIndex("Notes"));
                    String Cheque_ChequeNo = cursor.getString(cursor.getColumnIndex("Cheque_ChequeNo"));
                    // Month first, the same as getAllData.
                    String Cheque_CDATE = cursor.getString(cursor.getColumnIndex("Cheque_CDATE_M"))+"/"+
                            cursor.getString(cursor.getColumnIndex("Cheque_CDATE_D"))+"/"+
                            cursor.getString(cursor.getColumnIndex("Cheque_CDATE_Y"));
                    String Cheque_CBank = cursor.getString(cursor.getColumnIndex("Cheque_CBank"));
                    String Cheque_CBankBranch = cursor.getString(cursor.getColumnIndex("Cheque_CBankBranch"));
                    String Cheque_BankAcc = cursor.getString(cursor.getColumnIndex("Cheque_BankAcc"));


                    // Both leading cells are always "" here, unlike getAllData, which puts the
                    // user id and DocNo in them.
                    row[0] = DocNo;
                    row[1] = DocNo;
                    row[2] = Serial;
                    row[3] = Debit;
                    row[4] = Notes;
                    row[5] = Cheque_ChequeNo;
                    row[6] = Cheque_CDATE;
                    row[7] = Cheque_CBank;
                    row[8] = Cheque_CBankBranch;
                    row[9] = Cheque_BankAcc;

                    datalist.add(row);

                } while (cursor.moveToNext());
            }
            return datalist;
        }
        /**
         * Sync=0 is the state every "not synced" query here filters on. Any other status takes the
         * line out of them.
         */
        public static void updateSync(String DocSerial, int status) {
            SQLiteDatabase database = helper.getWritableDatabase();
            String sql = "UPDATE RecDocDetT SET Sync=? WHERE Serial=?";

            database.execSQL(sql, new Object[]{status, DocSerial});
        }
    }
    public static class RecDocT extends myHelper {
        final static public String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS RecDocT (DocNo  INTEGER PRIMARY KEY AUTOINCREMENT, ManualNo VARCHAR(20) ,DocDATE DATE DEFAULT CURRENT_DATE,DocTime TIME DEFAULT CURRENT_TIME ,AccountID INTEGER ,CUSTID INTEGER ,CurID INTEGER ,DocValue REAL ,DocTotal REAL ,RecPerName VARCHAR(30) ,ForWhat VARCHAR(100) ,Notes VARCHAR(100) ,newDocNo INTEGER DEFAULT 0,Flag INTEGER DEFAULT 0,SaveDoc INTEGER DEFAULT 0,Sync INTEGER DEFAULT 0);";
        final static public String DROP_TABLE = "DROP TABLE IF EXISTS RecDocT";
        final static public String TABLE_NAME = "RecDocT";
        final static public String DocNo = "DocNo";
        final static public String ManualNo = "ManualNo";
        final static public String DocDATE = "DocDATE";
        final static public String DocTime = "DocTime";
        final static public String AccountID = "AccountID";
        final static public String CUSTID = "CUSTID";
        final static public String CurID = "CurID";
        final static public String DocValue = "DocValue";
        final static public String DocTotal = "DocTotal";
        final static public String RecPerName = "RecPerName";
        final static public String ForWhat = "ForWhat";
        final static public String Notes = "Notes";

        /**
         * Requires setHelper to have run, because the GPS lookup uses the stored context. Returns
         * the new DocNo as text, or "-1" when the insert fails.
         */
        public static String insertData(ContentValues values) {
            SQLiteDatabase DataBase = helper.getWritableDatabase();
            GPSTracker gpsTracker = new GPSTracker(context);
            values.put("Latitude",gpsTracker.getLatitude());
            values.put("Longitude",gpsTracker.getLongitude());
            String id = DataBase.insert(TABLE_NAME, null, values)+"";
            return id;
        }
        /**
         * DELETE does not reset the AUTOINCREMENT counter, so DocNo keeps rising after the table
         * is emptied.
         */
        public static void emptyData(){
            SQLiteDatabase DataBase = helper.getWritableDatabase();
            DataBase.delete ( RecDocT.TABLE_NAME,null,null );
        }
        /**
         * Header and detail rows both get the same newDocNo, while DocNo stays as it was, so the
         * DocNo link between RecDocT and RecDocDetT still holds afterwards.
         */
        public static void updateNewDocID(String OldDocNo,String NewDocNo){
            SQLiteDatabase DataBase = helper.getWritableDatabase();
            DataBase.execSQL ( "UPDATE "+RecDocT.TABLE_NAME +" SET newDocNo = ? WHERE "+RecDocT.DocNo + " = ?", new Object[]{NewDocNo, OldDocNo}) ;
            DataBase.execSQL ( "UPDATE "+RecDocDetT.TABLE_NAME +" SET newDocNo = ? WHERE "+RecDocDetT.DocNo + " = ?", new Object[]{NewDocNo, OldDocNo}) ;
        }
        //  Get the account's doc that is not saved yet
        public static int getCurrentRecDoc(String AccountID ){
            String selectQuery = "SELECT * FROM "+TABLE_NAME+ " where "+RecDocT.AccountID +" = ? AND SaveDoc = 0" ;
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(AccountID)});
            if (cursor.moveToFirst ())
                return cursor.getInt (cursor.getColumnIndex (RecDocT.DocNo ));
            return -1;
        }

        public static List<String[]> getByAccountID(int id){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            // Only unsynced documents whose CurID exists in CurT are listed, saved or not. Row
            // layout: date, time, ForWhat, currency name, value, RecPerName, DocNo.
            Cursor cursor = DataBase.rawQuery ( "SELECT RecDocT.*, CurT.CurName FROM RecDocT INNER JOIN CurT ON RecDocT.CurID = CurT.CurID WHERE RecDocT.AccountID="+id+" AND RecDocT.Sync=0",null );
            List<String[]> DataList = new LinkedList<String[]> ();
            while (cursor.moveToNext ()){
                DataList.add (new String[]{
                        cursor.getString(cursor.getColumnIndex ( DocDATE)),
                        cursor.getString(cursor.getColumnIndex ( DocTime)),
                        cursor.getString(cursor.getColumnIndex ( ForWhat)),
                        cursor.getString(cursor.getColumnIndex ( "CurName")),
                        cursor.getString(cursor.getColumnIndex ( DocValue)),
                        cursor.getString(cursor.getColumnIndex ( RecPerName)),
                        cursor.getString(cursor.getColumnIndex ( DocNo))
                });
            }
            return DataList;
        }
        /**
         * Returns a cursor already on its first row, or null when no document has this DocNo. The
         * caller closes it.
         */
        public static Cursor getByDocNo(String id){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            String q = "SELECT RecDocT.* FROM RecDocT  WHERE DocNo=?";
            Log.d("DOC_NO",q);
            Cursor cursor = DataBase.rawQuery ( q,new String[]{String.valueOf(id)} );
            if (cursor.moveToFirst())
                return cursor;
            return null;
        }

        /**
         * Returns MAX(DocNo)+1, or 1 while the table is empty. Because DocNo is AUTOINCREMENT,
         * SQLite never reuses a number, so this matches the next inserted DocNo only while no
         * highest-numbered rows were ever deleted. After emptyData it returns 1 while the next
         * insert still continues the old sequence.
         */
        public static int newID(){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            Cursor cursor = DataBase.rawQuery ( "SELECT MAX(DocNo) as m FROM RecDocT",null );
            cursor.moveToFirst();
            String max = cursor.getString(cursor.getColumnIndex("m"));
            // MAX is NULL while the table is empty
            if (max == null)
                return 1;
            return Integer.parseInt( max ) + 1 ;
        }

        public static ArrayList<String[]> getAllData(Context ctx) {
            String device = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();
            // Only documents that are saved and not yet synced. row[0] is the user id from Config,
            // followed by eleven RecDocT columns.
            String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE Sync=0 AND SaveDoc=1";

            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String[] row = new String[12];

                    String DocNo = cursor.getString(cursor.getColumnIndex("DocNo"));
                    String ManualNo = cursor.getString(cursor.getColumnIndex("ManualNo"));
                    String DocDATE = cursor.getString(cursor.getColumnIndex("DocDATE"));
                    String DocTime = cursor.getString(cursor.getColumnIndex("DocTime"));
                    String AccountID = cursor.getString(cursor.getColumnIndex("AccountID"));
                    String CurID = cursor.getString(cursor.getColumnIndex("CurID"));
                    String DocValue = cursor.getString(cursor.getColumnIndex("DocValue"));
                    String RecPerName = cursor.getString(cursor.getColumnIndex("RecPerName"));
                    String ForWhat = cursor.getString(cursor.getColumnIndex("ForWhat"));
                    String Notes = cursor.getString(cursor.getColumnIndex("Notes"));
                    String CUSTID = cursor.getString(cursor.getColumnIndex("CUSTID"));

                    row[0] = device;
                    row[1] = DocNo;
                    row[2] = ManualNo;
                    row[3] = DocDATE;
                    row[4] = DocTime;
                    row[5] = AccountID;
                    row[6] = CurID;
                    row[7] = DocValue;
                    row[8] = RecPerName;
                    row[9] = ForWhat;
                    row[10] = Notes;
                    row[11] = CUSTID;

                    datalist.add(row);

                } while (cursor.moveToNext());
            }
            return datalist;

        }
        /**
         * Adds up cheque lines of saved documents regardless of Sync. With no such rows SUM is
         * NULL, which Android's getDouble reads as 0.
         */
        public static double getSumCheks(){
            SQLiteDatabase database = helper.getWritableDatabase();
        String sql = "SELECT SUM(Debit) AS C FROM RecDocDetT INNER JOIN RecDocT ON RecDocDetT.DocNo = RecDocT.DocNo WHERE SaveDoc=1";
            Cursor cursor = database.rawQuery(sql,null);
            cursor.moveToFirst();
            return cursor.getDouble(cursor.getColumnIndex("C"));
        }
        public static double getSumCash(){
            SQLiteDatabase database = helper.getWritableDatabase();
            // Adds up every saved document regardless of Sync. It reads as 0 when none exist.
            String sql = "SELECT SUM(DocValue) AS C FROM RecDocT WHERE SaveDoc=1";
            Cursor cursor = database.rawQuery(sql,null);
            cursor.moveToFirst();
            return cursor.getDouble(cursor.getColumnIndex("C"));
        }
        public static ArrayList<String[]> getAllDataWithSync(Context ctx) {
            String device = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();
            // Lists saved documents whether synced or not. row[13] carries Sync so the caller can
            // tell them apart. Currency and account names are null when their lookup finds no row.
            String selectQuery = "SELECT  RecDocT.* ,(SELECT CurName FROM CurT WHERE CurT.CurID = RecDocT.CurID) AS CurName, (SELECT NAME FROM AccountT WHERE ACCOUNTID = RecDocT.AccountID) AS AccountName FROM " + TABLE_NAME + " WHERE SaveDoc=1";

            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String[] row = new String[15];

                    String DocNo = cursor.getString(cursor.getColumnIndex("DocNo"));
                    String ManualNo = cursor.getString(cursor.getColumnIndex("ManualNo"));
                    String DocDATE = cursor.getString(cursor.getColumnIndex("DocDATE"));
                    String DocTime = cursor.getString(cursor.getColumnIndex("DocTime"));
                    String AccountID = cursor.getString(cursor.getColumnIndex("AccountID"));
                    String CurID = cursor.getString(cursor.getColumnIndex("CurID"));
                    String DocValue = cursor.getString(cursor.getColumnIndex("DocValue"));
                    String RecPerName = cursor.getString(cursor.getColumnIndex("RecPerName"));
                    String ForWhat = cursor.getString(cursor.getColumnIndex("ForWhat"));
                    String Notes = cursor.getString(cursor.getColumnIndex("Notes"));
                    String AccountName = cursor.getString(cursor.getColumnIndex("AccountName"));
                    String CurName = cursor.getString(cursor.getColumnIndex("CurName"));
                    String Sync = cursor.getString(cursor.getColumnIndex("Sync"));
                    String DocTotal = cursor.getString(cursor.getColumnIndex("DocTotal"));

                    row[0] = device;
                    row[1] = DocNo;
                    row[2] = ManualNo;
                    row[3] = DocDATE;
                    row[4] = DocTime;
                    row[5] = AccountID;
                    row[6] = CurID;
                    row[7] = DocValue;
                    row[8] = RecPerName;
                    row[9] = ForWhat;
                    row[10] = Notes;
                    row[11] = AccountName;
                    row[12] = CurName;
                    row[13] = Sync;
                    row[14] = DocTotal;

                    datalist.add(row);

                } while (cursor.moveToNext());
            }
            return datalist;

        }
        public static ArrayList<String[]> getAllNotSync(Context ctx) {
            ArrayList<String[]> datalist = new ArrayList<String[]>();
            // The inner join leaves out documents whose AccountID has no AccountT row. Saved and
            // unsaved documents both appear, since only Sync is filtered.
            String selectQuery = "SELECT  RecDocT.*,AccountT.NAME FROM RecDocT INNER JOIN AccountT ON RecDocT.AccountID = AccountT.ACCOUNTID WHERE Sync=0";

            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String[] row = new String[6];
                    String DocNo = cursor.getString(cursor.getColumnIndex("DocNo"));
                    String AccName = cursor.getString(cursor.getColumnIndex("NAME"));
                    String ManualNo = cursor.getString(cursor.getColumnIndex("ManualNo"));
                    String DocDATE = cursor.getString(cursor.getColumnIndex("DocDATE"));
                    String DocTime = cursor.getString(cursor.getColumnIndex("DocTime"));
                    String DocVal = cursor.getString(cursor.getColumnIndex("DocValue"));
                    row[0] = DocNo;
                    row[1] = AccName;

                    row[2] = ManualNo;
                    row[3] = DocDATE;
                    row[4] = DocTime;
                    row[5] = DocVal;
                    datalist.add(row);

                } while (cursor.moveToNext());
            }
            return datalist;

        }
        /**
         * Same Sync rule as for detail lines. Only the header row changes; its lines keep their
         * own Sync.
         */
        public static void updateInvSync(String DocNo, int status) {
            SQLiteDatabase database = helper.getWritableDatabase();
            String sql = "UPDATE RecDocT SET Sync=? WHERE DocNo=?";

            database.execSQL(sql, new Object[]{status, DocNo});
        }
        public static void update(ContentValues values, String DocNo) {
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            DataBase.update (TABLE_NAME,values,RecDocT.DocNo+"=?", new String[]{String.valueOf(DocNo)});
        }
        public static void updateNote(ContentValues values, String DocNo) {
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            DataBase.update (TABLE_NAME,values,RecDocT.DocNo+"=?", new String[]{String.valueOf(DocNo)});
        }
        public static void delete(String id){
            helper.getReadableDatabase ();
           Serialiaze.deleteSerial(3);
        }
        public static void deleteItem(String id){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            DataBase.delete(TABLE_NAME,RecDocT.DocNo + "=?",new String[]{String.valueOf(id)});
        }

        /**
         * Copies the cheque lines of one document into Tablet_AccChequeListV, with the date day
         * first and the currency name in CURIDN. The inner joins leave out lines whose bank or
         * currency has no match. Nothing here checks for rows already copied, so a second call for
         * the same DocNo adds them again.
         */
        public  static  void appendChekesToTabel(String DocNo){
            SQLiteDatabase database = helper.getWritableDatabase();
            String Query = "INSERT INTO Tablet_AccChequeListV ( CHEQUENO, CDATE, CBANK,CBANKN,CVALUE,CURIDN,ACCOUNTID)" +
                    "SELECT RecDocDetT.Cheque_ChequeNo,RecDocDetT.Cheque_CDATE_D || \"/\" ||  RecDocDetT.Cheque_CDATE_M || \"/\" || RecDocDetT.Cheque_CDATE_Y AS CDATE,RecDocDetT.Cheque_CBank,BankT.BANKNAME,RecDocDetT.Debit, CurT.CurName,RecDocT.AccountID \n" +
                    "FROM ((RecDocDetT INNER JOIN BankT ON RecDocDetT.Cheque_CBank = BankT.BANKID) INNER JOIN RecDocT ON RecDocDetT.DocNo = RecDocT.DocNo) INNER JOIN CurT ON RecDocT.CurID = CurT.CurID\n" +
                    "WHERE RecDocDetT.DocNo = ?";
            database.execSQL(Query, new Object[]{DocNo});
        }
        public static void appendDocToAccStat(){}
    }

}
