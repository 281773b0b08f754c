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
     * Static holder shared by every table class. All methods use the one SQLHelper, so setHelper
     * must run before any database call.
     */
    public static class myHelper {
        public static SQLHelper helper;
        public static Context context;


        /**
         * Creates the helper only on the first call. Later calls replace only the stored context,
         * which insertData(String, String, String) uses for the reseller value and the GPS
         * reading.
         */
        public static void setHelper(Context context) {
            myHelper.context = context;
            if (helper == null) {
                helper = new SQLHelper(context);
            }
        }

        /**
         * Sets helper to null so the next setHelper builds a new one. Until then, any database
         * call throws NullPointerException.
         */
        public static void closeDatabase() {
            helper.close();
            helper = null;
        }

        public static void closeConn() {

            SQLiteDatabase destinationDatabase = helper.getWritableDatabase();
            String destinationPath = destinationDatabase.getPath();
            destinationDatabase.close();

        }

        public static SQLiteDatabase getDB() {
            SQLiteDatabase sqLiteDatabase;
            sqLiteDatabase = helper.getWritableDatabase();
            return sqLiteDatabase;
        }

        public static SQLiteDatabase getDatabase() {
            return helper.getWritableDatabase();
        }

    }

    public static class Inv extends myHelper {
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS Inv";
        /**
         * DocNo is AUTOINCREMENT, but insertData(String, String, String) supplies its own number.
         * Sync, SaveDoc, Printed and Flag start at 0, and CurID starts at 1. SQLite's CURRENT_DATE
         * and CURRENT_TIME are in UTC.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS Inv (" +
                "DocNo  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "AccountID INTEGER ," +
                "CUSTID INTEGER ," +
                "ManualNo VARCHAR(20) ," +
                "VatType INTEGER ," +
                "DocDATE DATE DEFAULT CURRENT_DATE," +
                "DocTime TIME DEFAULT CURRENT_TIME ," +
                "DisCountP REAL ," +
                "DisCountV REAL ," +
                "DocValue REAL ," +
                "Notes VARCHAR(100) ," +
                "CurID INTEGER DEFAULT 1," +
                "Sync INTEGER DEFAULT 0," +
                "newDocNo INTEGER DEFAULT 0," +
                "Flag INTEGER DEFAULT 0," +

                "SaveDoc INTEGER DEFAULT 0," +
                "Printed INTEGER DEFAULT 0);";

        public static final String TABLE_NAME = "Inv";
        public static final String DocNo = "DocNo";
        public static final String AccountID = "AccountID";
        public static final String CUSTID = "CUSTID";
        public static final String ManualNo = "ManualNo";
        public static final String VatType = "VatType";
        public static final String DocDATE = "DocDATE";
        public static final String DocTime = "DocTime";
        public static final String DisCountP = "DisCountP";
        public static final String DisCountV = "DisCountV";
        public static final String DocValue = "DocValue";
        public static final String Notes = "Notes";
        public static final String CurID = "CurID";
        public static final String Printed = "Printed";


        public static long insertData(ContentValues contentValues) {
            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(TABLE_NAME, null, contentValues);
            return id;
        }

        /**
         * Renumbers the header and its detail lines together so they stay linked under newDocNo.
         * Updating only one of the two tables would break that link.
         */
        public static void updateNewDocID(String OldDoc, String NewDoc) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE Inv SET newDocNo = ? WHERE DocNo = ?", new Object[]{NewDoc, OldDoc});
            db.execSQL("UPDATE CateSInvDocDetT SET newDocNo = ? WHERE DocNo = ?", new Object[]{NewDoc, OldDoc});
        }

        public static void emptyData() {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(TABLE_NAME, null, null);
        }

        public static List<String[]> getByAccountID(int AccountID) {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Lists only invoices with Sync=0. Each entry is {DocNo, DocDATE, DocTime, DocValue},
            // all read as strings.
            Cursor cursor = db.rawQuery("SELECT * FROM Inv WHERE AccountID = " + AccountID + " AND Sync=0", null);
            List<String[]> DataList = new LinkedList<String[]>();
            while (cursor.moveToNext()) {
                DataList.add(new String[]{
                        cursor.getString(cursor.getColumnIndex("DocNo")),
                        cursor.getString(cursor.getColumnIndex("DocDATE")),
                        cursor.getString(cursor.getColumnIndex("DocTime")),
                        cursor.getString(cursor.getColumnIndex("DocValue")),
                });
            }
            return DataList;
        }

        public static Cursor getByDocNo(String DOcno) {
            SQLiteDatabase db = helper.getReadableDatabase();
            // The inner join returns no row when the invoice's AccountID has no AccountT row.
            Cursor cursor = db.rawQuery("SELECT Inv.*,AccountT.NAME FROM Inv INNER JOIN AccountT ON Inv.AccountID = AccountT.ACCOUNTID  WHERE Inv.DocNo = ?", new String[]{DOcno});

            List<String[]> DataList = new LinkedList<String[]>();
            // positions the cursor on the first row for the caller
            cursor.moveToNext();
            return cursor;
        }

        public static double getInvDetTotal(String Docno) {
            SQLiteDatabase db = helper.getReadableDatabase();
            // SUM always returns exactly one row, with a NULL total when the document has no
            // detail lines. That is why moveToFirst can be called without a check.
            String sql = "SELECT SUM(CateSInvDocDetT.CatCount) as total FROM CateSInvDocDetT WHERE CateSInvDocDetT.DocNo=?";
            Cursor cursor = db.rawQuery(sql, new String[]{Docno});
            cursor.moveToFirst();
            Log.d("DDDDD" , sql);
            return cursor.getDouble(cursor.getColumnIndex("total"));
        }

        /**
         * This overload also writes SaveDoc. The numeric flags are bound as strings.
         */
        public static void updateInv(String DocNo, String DisCountP, String discoutV, String InvTotal,
                                     int Flag, int Printed, int SaveDoc) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "UPDATE Inv SET DisCountP=?,DisCountV=?,DocValue=?,Flag=?, Printed=?,SaveDoc = ? WHERE DocNo=?";
            db.execSQL(sql, new Object[]{DisCountP, discoutV, InvTotal, String.valueOf(Flag),
                    String.valueOf(Printed), String.valueOf(SaveDoc), DocNo});
        }

        public static void updateInvStatus(String DocNo, int SaveDoc) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "UPDATE Inv SET SaveDoc = ? WHERE DocNo=?";
            db.execSQL(sql, new Object[]{String.valueOf(SaveDoc), DocNo});
        }

        public static void updateInv(String DocNo, String DisCountP, String discoutV, String InvTotal,
                                     int Flag, int Printed, String notes, int saveDoc) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "UPDATE Inv SET DisCountP=?,DisCountV=?,DocValue=?,Flag=?, Printed=?,Notes=? WHERE DocNo=?";
            db.execSQL(sql, new Object[]{DisCountP, discoutV, InvTotal, String.valueOf(Flag),
                    String.valueOf(Printed), notes, DocNo});
        }

        /**
         * Recomputes DocValue as the detail total minus the header's DisCountV. For example,
         * details summing to 150 with DisCountV 20 store 130. This relies on getByDocNo leaving
         * the cursor on the row, so it throws if the invoice or its AccountT row is missing.
         */
        public static void updateInvTotoal(String Docno) {
            double InvTotal = getInvDetTotal(Docno);
            Cursor c = getByDocNo(Docno);
            double discountv = c.getDouble(c.getColumnIndex("DisCountV"));
            InvTotal -= discountv;
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "UPDATE Inv SET  DocValue=? WHERE DocNo=?";
            db.execSQL(sql, new Object[]{String.valueOf(InvTotal), Docno});
        }

        public static void setPrinted(String Docno, String Printed) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "UPDATE Inv SET  Printed=? WHERE DocNo=?";
            db.execSQL(sql, new Object[]{Printed, Docno});
        }

        /**
         * Returns the DocNo of an unsaved invoice (SaveDoc=0) for the account, or -1 when there is
         * none. There is no ORDER BY, so if several exist, which one is returned is not defined.
         */
        public static int getCurrentInv(String AccountID) {
            String selectQuery = "SELECT * FROM inv where AccountID = ? AND SaveDoc = 0";
            int inv = -1;

            Cursor cursor = helper.getWritableDatabase().rawQuery(selectQuery, new String[]{AccountID});

            if (cursor.moveToFirst()) {

                inv = cursor.getInt(cursor.getColumnIndex("DocNo"));

            }

            return inv;

        }

        /**
         * Builds the document number from the last three characters of the reseller value plus a
         * six-digit serial. For example, a reseller ending in "042" with serial 17 gives
         * "042000017" before Config.numFormate. A reseller value shorter than three characters
         * throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
         */
        public static String insertData(String AccountID, String DISCOUNT, String CUSTID) {
            String Resaler = Config.getResaler(context);
            String resSalesno = Resaler.substring(Resaler.length() - 3);

            int res = Integer.parseInt(resSalesno);
            int invno = Serialiaze.getSerial(1);
            String DOCNO = String.format("%03d", res) +
                    String.format("%06d", invno);
            DOCNO = Config.numFormate(DOCNO);

            String InvNum;
            ContentValues contentValues = new ContentValues();
            contentValues.put("AccountID", AccountID);
            // SQLite column names ignore case, so "DOCNO" sets DocNo and overrides the
            // autoincrement value. A number already in use makes the insert fail.
            contentValues.put("DOCNO", DOCNO);
            contentValues.put("CUSTID", CUSTID);
            contentValues.put("DisCountP", DISCOUNT);
            contentValues.put("DiscountV", "0");
            contentValues.put("DocValue", "0");
            GPSTracker gpsTracker = new GPSTracker(context);
            contentValues.put("Latitude", gpsTracker.getLatitude());
            contentValues.put("Longitude", gpsTracker.getLongitude());
            SQLiteDatabase db = helper.getWritableDatabase();
            // Returns the new row id as text, or "-1" when the insert fails.
            InvNum = db.insert(TABLE_NAME, null, contentValues) + "";
            return InvNum;
        }

        public static void DeleteInv(String Invno) {
            SQLiteDatabase DB = helper.getWritableDatabase();
            String sql = "Delete FROM  Inv WHERE DocNo = " + Invno;
            String sql2 = "Delete FROM  CateSInvDocDetT WHERE DocNo = " + Invno;
        }

        /**
         * Inserts one row per detail line into Tablet_LastSInvsP. Each row copies header fields
         * and adds the category name and unit. Detail lines whose CatID is not in CategoryT are
         * left out.
         */
        public static void appendInvDet(String Docno) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String Query = "INSERT INTO Tablet_LastSInvsP ("
                    + " DOCNO, ACCOUNTID, MANUALNO,DOCDATE,CURID,DOCVALUE,CATID,CATNAME,CATUNIT,CATQTY,CATPRICE,CATBONUS)"
                    + "SELECT INV.DocNo, Inv.AccountID, Inv.ManualNo, Inv.DocDATE,Inv.CurID, "
                    + "Inv.DocValue, CateSInvDocDetT.CatID, CategoryT.CatName, CategoryT.Unit, "
                    + "CateSInvDocDetT.CatQty, CateSInvDocDetT.CatPrice, CateSInvDocDetT.CatBonus\n"
                    + "FROM (INV INNER JOIN CateSInvDocDetT ON INV.DocNo = CateSInvDocDetT.DocNo) "
                    + "INNER JOIN CategoryT ON CateSInvDocDetT.CatID = CategoryT.CatID \n"
                    + "WHERE Inv.DocNo = ?";
            db.execSQL(Query, new Object[]{Docno});
        }

        /**
         * Returns every saved invoice (SaveDoc=1), whatever its Sync value. Invoices with no
         * AccountT row are dropped by the inner join.
         */
        public static ArrayList<String[]> getAllDataWithSync(Context ctx) {
            String DevicID = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<>();
            String selectQuery = "SELECT  Inv.*,AccountT.NAME FROM Inv INNER JOIN AccountT ON Inv.AccountID = AccountT.ACCOUNTID WHERE SaveDoc=1";
            Cursor cursor = helper.getWritableDatabase().rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {

                do {
                    // Layout: [0] user id, [1..11] Inv fields, [12] account name, [13] Sync, [14]
                    // Flag. Callers depend on these positions.
                    String[] ss = new String[15];
                    String DocNo = cursor.getString(cursor.getColumnIndex("DocNo"));
                    String AccountID = cursor.getString(cursor.getColumnIndex("AccountID"));
                    String ManualNo = cursor.getString(cursor.getColumnIndex("ManualNo"));
                    String VatType = cursor.getString(cursor.getColumnIndex("VatType"));
                    String DocDATE = cursor.getString(cursor.getColumnIndex("DocDATE"));
                    String DocTime = cursor.getString(cursor.getColumnIndex("DocTime"));
                    String DisCountP = cursor.getString(cursor.getColumnIndex("DisCountP"));
                    String DiscoutV = cursor.getString(cursor.getColumnIndex("DisCountV"));
                    String DocValue = cursor.getString(cursor.getColumnIndex("DocValue"));
                    String Notes = cursor.getString(cursor.getColumnIndex("Notes"));
                    String Printed = cursor.getString(cursor.getColumnIndex("Printed"));
                    String Name = cursor.getString(cursor.getColumnIndex("NAME"));
                    String Sync = cursor.getString(cursor.getColumnIndex("Sync"));
                    String Flag = cursor.getString(cursor.getColumnIndex("Flag"));

                    ss[0] = DevicID;
                    ss[1] = DocNo;
                    ss[2] = AccountID;
                    ss[3] = ManualNo;
                    ss[4] = VatType;
                    ss[5] = DocDATE;
                    ss[6] = DocTime;
                    ss[7] = DisCountP;
                    ss[8] = DiscoutV;
                    ss[9] = DocValue;
                    ss[10] = Notes;
                    ss[11] = Printed;
                    ss[12] = Name;
                    ss[13] = Sync;
                    ss[14] = Flag;
                    datalist.add(ss);
                } while (cursor.moveToNext());

            }
            return datalist;
        }


        /**
         * Returns only saved invoices not yet synced. The NAME subquery, unlike a join, keeps
         * invoices whose account is missing and gives them a null name.
         */
        public static ArrayList<String[]> getAllData(Context ctx) {
            String DevicID = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<>();
            String selectQuery = "SELECT  Inv.*,(SELECT AccountT.NAME FROM AccountT WHERE Inv.AccountID = AccountT.ACCOUNTID) AS NAME FROM Inv WHERE SaveDoc=1 AND Sync=0 ";
            Cursor cursor = helper.getWritableDatabase().rawQuery(selectQuery, null);
            Log.d("INV" , cursor.getCount() + "");
            if (cursor.moveToFirst()) {

                do {
                    // Layout matches getAllDataWithSync up to [12]. Here [13] holds CUSTID and
                    // there is no [14].
                    String[] ss = new String[14];
                    String DocNo = cursor.getString(cursor.getColumnIndex("DocNo"));
                    String AccountID = cursor.getString(cursor.getColumnIndex("AccountID"));
                    String ManualNo = cursor.getString(cursor.getColumnIndex("ManualNo"));
                    String VatType = cursor.getString(cursor.getColumnIndex("VatType"));
                    String DocDATE = cursor.getString(cursor.getColumnIndex("DocDATE"));
                    String DocTime = cursor.getString(cursor.getColumnIndex("DocTime"));
                    String DisCountP = cursor.getString(cursor.getColumnIndex("DisCountP"));
                    String DiscoutV = cursor.getString(cursor.getColumnIndex("DisCountV"));
                    String DocValue = cursor.getString(cursor.getColumnIndex("DocValue"));
                    String Notes = cursor.getString(cursor.getColumnIndex("Notes"));
                    String Printed = cursor.getString(cursor.getColumnIndex("Printed"));
                    String Name = cursor.getString(cursor.getColumnIndex("NAME"));
                    String CustID = String.valueOf(cursor.getInt(cursor.getColumnIndex("CUSTID")));

                    ss[0] = DevicID;
                    ss[1] = DocNo;
                    ss[2] = AccountID;
                    ss[3] = ManualNo;
                    ss[4] = VatType;
                    ss[5] = DocDATE;
                    ss[6] = DocTime;
                    ss[7] = DisCountP;
                    ss[8] = DiscoutV;
                    ss[9] = DocValue;
                    ss[10] = Notes;
                    ss[11] = Printed;
                    ss[12] = Name;
                    ss[13] = CustID;
                    datalist.add(ss);
                } while (cursor.moveToNext());

            }
            return datalist;
        }

        public static void updateInvSync(String DocNo, int Sync) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Sync is an int, so concatenating it adds only digits to the SQL. DocNo is still
            // bound as a parameter.
            String sql = "UPDATE Inv SET Sync=" + Sync + " WHERE DocNo=?";
            db.execSQL(sql, new Object[]{DocNo});
        }


    }
}
