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
    public static class myHelper{
        public static Context context;
        public static SQLHelper helper;

        public static void setHelper(Context cntx){
            context = cntx;
            if (helper == null ){
                 helper = new SQLHelper(cntx);
            }
        }

        public static void closeDatabase(){
            helper.close();
            helper = null ;
        }

        public static void closeConn() {
            SQLiteDatabase destinationDatabase = helper.getWritableDatabase();
            destinationDatabase.getPath();
            destinationDatabase.close();
        }

        public static SQLiteDatabase getDB(){
            return helper.getWritableDatabase();
        }
        public static SQLiteDatabase getDatabase(){
            return helper.getWritableDatabase();
        }
    }

    // ====================================== RetInv ========================================
    public static class RetInv extends SQLiteDB.myHelper {
        public static final String TABLE_NAME = "RetInv";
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
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (" +
                DocNo + "  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                AccountID + " INTEGER ," +
                CUSTID + " INTEGER ," +
                ManualNo + " VARCHAR(20) ," +
                VatType + " INTEGER ," +
                DocDATE + " DATE DEFAULT CURRENT_DATE," +
                DocTime + " TIME DEFAULT CURRENT_TIME ," +
                DisCountP + " REAL ," +
                DisCountV + " REAL ," +
                DocValue + " REAL ," +
                Notes + " VARCHAR(100) ," +
                CurID + " INTEGER DEFAULT 1," +
                "Sync INTEGER DEFAULT 0," +
                "newDocNo INTEGER DEFAULT 0," +
                "Flag INTEGER DEFAULT 0," +
                "SaveDoc INTEGER DEFAULT 0," +
                Printed + " INTEGER DEFAULT 0" +
                ");";
        public static final String DROP_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        public static long insertData(ContentValues contentValues) {
            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(TABLE_NAME, null, contentValues);
            return id;
        }

        public static void updateNewDocID(String docid, String newID) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE " + TABLE_NAME + " SET newDocNo = ? WHERE " + DocNo + " = ?", new Object[]{newID, docid});
            db.execSQL("UPDATE CateSRetInvDocDetT SET newDocNo = ? WHERE " + DocNo + " = ?", new Object[]{newID, docid});
        }

        public static void emptyData() {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(TABLE_NAME, null, null);
        }

        public static void setPrinted(String InvID,String isP) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String query = "UPDATE " + TABLE_NAME + " SET  " + Printed + "=? WHERE " + DocNo + "=?";
            db.execSQL(query, new Object[]{isP, InvID});
        }

        public static List<String[]> getByAccountID(int AccountID) {

            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor;
            cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + RetInv.AccountID + " = " + AccountID + " AND Sync=0", null);
            //Each entry holds DocNo, DocDATE, DocTime and DocValue.
            List<String[]> DataList = new LinkedList<>();
            while (cursor.moveToNext()) {
                DataList.add(new String[] {cursor.getString
                        (cursor.getColumnIndex(RetInv.DocNo)),cursor.getString
                        (cursor.getColumnIndex(RetInv.DocDATE)),cursor.getString
                        (cursor.getColumnIndex(RetInv.DocTime)),cursor.getString
                        (cursor.getColumnIndex(RetInv.DocValue))});
            }
            return DataList;
        }

        public static Cursor getByDocNo(String ID) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor;
            // String.valueOf keeps a null id from throwing; it then matches no row
            cursor = db.rawQuery("SELECT RetInv.*,AccountT.NAME FROM RetInv " +
                    "INNER JOIN AccountT ON RetInv.AccountID = AccountT.ACCOUNTID " +
                    " WHERE RetInv.DocNo = ?", new String[]{String.valueOf(ID)});
            List<String[]> DataList = new LinkedList<>();
            cursor.moveToNext();
            return cursor;
        }

        public static int getCurrentRetInv(String userID) {

            String selectQuery = "SELECT * FROM " + TABLE_NAME + " where AccountID = ? AND SaveDoc = 0";
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userID)});
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(DocNo));
            }
            return -1;
        }

        public static double getInvDetTotal(String DocNo){
            SQLiteDatabase db = helper.getReadableDatabase();
            String query = "SELECT SUM(CateSRetInvDocDetT.CatCount) as total FROM CateSRetInvDocDetT" +
                    " WHERE CateSRetInvDocDetT.DocNo=?";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(DocNo)});
            cursor.moveToFirst();
            return  cursor.getDouble(cursor.getColumnIndex("total"));
        }

        public static void updateInv(String docno, String dp, String dv, String tot, int flag) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String query = "UPDATE " + TABLE_NAME + " SET " + DisCountP + "=?," + DisCountV + "=?," + RetInv.DocValue + "=?,Flag=?" + " WHERE " + DocNo + "=?";
            db.execSQL(query, new Object[]{dp, dv, tot, flag, docno});
        }

        public static void updateInvSave(String docno, int isSave) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String query = "UPDATE " + TABLE_NAME + " SET SaveDoc=? WHERE " + DocNo + "=?";
            db.execSQL(query, new Object[]{isSave, docno});
        }

        public static String insertData(String id, String custid) {

            String device = Config.getResaler(context);
            int ResalerID = Integer.parseInt(device.substring(device.length()-3));
            int InvSerial = Serialiaze.getSerial(2);
            String id_ = Config.numFormate(String.format("%03d",ResalerID)+String.format("%06d",InvSerial));
            Log.d("DDD",id_);
            ContentValues contentValues = new ContentValues();
            contentValues.put(AccountID, id);
            contentValues.put("DOCNO", id_);
            contentValues.put(CUSTID, custid);
            contentValues.put(DisCountP, "0");
            contentValues.put("DiscountV", "0");
            contentValues.put(DocValue, "0");
            GPSTracker d = new GPSTracker(context);
            contentValues.put("Latitude",d.getLatitude());
            contentValues.put("Longitude",d.getLongitude());

            SQLiteDatabase db = helper.getWritableDatabase();
            return "" + db.insert(TABLE_NAME, null, contentValues);
        }

        public static void DeleteInv(String docNo) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String del = "Delete FROM  RetInv WHERE DocNo = " + docNo;
            del = "Delete FROM  CateSRetInvDocDetT WHERE DocNo = " + docNo;
        }

        public static void appendInvDet(String docno){
            SQLiteDatabase db = helper.getWritableDatabase();
            String Query = "" ;
            Query = "INSERT INTO Tablet_LastSRetInvsP (" +
                    " DOCNO, ACCOUNTID, MANUALNO,DOCDATE,CURID,DOCVALUE,CATID,CATNAME,CATUNIT,CATQTY,CATPRICE)" +
                    "SELECT RetINV.DocNo, RetINV.AccountID, RetINV.ManualNo, RetINV.DocDATE," +
                    "RetINV.CurID, RetINV.DocValue, CateSRetInvDocDetT.CatID, CategoryT.CatName," +
                    " CategoryT.Unit, (CateSRetInvDocDetT.CATQTY + CateSRetInvDocDetT.RET_Exp_QTY + CateSRetInvDocDetT.RET_Err_QTY) AS CATQTY," +
                    " CateSRetInvDocDetT.CatPrice\n" +
                    "FROM (RetINV INNER JOIN CateSRetInvDocDetT ON RetINV.DocNo = CateSRetInvDocDetT.DocNo)" +
                    " INNER JOIN CategoryT ON CateSRetInvDocDetT.CatID = CategoryT.CatID \n" +
                    "WHERE RetInv.DocNo = ?";
            db.execSQL(Query, new Object[]{docno});
        }

        public static ArrayList<String[]> getAllData(Context context){
            String resID = Config.getDevID(context);
            ArrayList<String[]> datalist = new ArrayList<String[]>();

            String selectQuery = "SELECT  "+TABLE_NAME+".* , AccountT.NAME FROM " + TABLE_NAME + " INNER JOIN AccountT ON RetInv.AccountID = AccountT.ACCOUNTID" +
                    " WHERE Sync=0 AND SaveDoc=1";
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String[] data = new String[14];
                    String docNo = cursor.getString(cursor.getColumnIndex(DocNo));
                    String auid = cursor.getString(cursor.getColumnIndex(AccountID));
                    String maN = cursor.getString(cursor.getColumnIndex(ManualNo));
                    String vat = cursor.getString(cursor.getColumnIndex(VatType));
                    String date = cursor.getString(cursor.getColumnIndex(DocDATE));
                    String time = cursor.getString(cursor.getColumnIndex(DocTime));
                    String disp = cursor.getString(cursor.getColumnIndex(DisCountP));
                    String disv = cursor.getString(cursor.getColumnIndex(DisCountV));
                    String value = cursor.getString(cursor.getColumnIndex(DocValue));
                    String notes = cursor.getString(cursor.getColumnIndex(Notes));
                    String printed = cursor.getString(cursor.getColumnIndex(Printed));
                    String Aname = cursor.getString(cursor.getColumnIndex("NAME"));
                    String custid = String.valueOf(cursor.getInt(cursor.getColumnIndex(CUSTID)));
                    //Invoices Datalist contains the following:
                    data[0] = resID;                        //Device ID
                    data[1] = docNo;                        //DocumentNo
                    data[2] = auid;                         //Account ID
                    data[3] = maN;                          //Manual No
                    data[4] = vat;                          //Vat Type
                    data[5] = date;                         //DocDate
                    data[6] = time;                         //DocTime
                    data[7] = disp;                         //Discount P
                    data[8] = disv;                         //Discount V
                    data[9] = value;                        //Document total
                    data[10] = notes;                       //Notes
                    data[11] = printed;                     //Printed or not
                    data[12] = Aname;                       //Account Name
                    data[13] = custid;                      //Customer ID

                    datalist.add(data);
                } while (cursor.moveToNext());
            }
            return datalist;
        }

        public static ArrayList<String[]> getAllDataWithSync(Context context){
            String resID = Config.getUserID(context);
            ArrayList<String[]> datalist = new ArrayList<String[]>();

            String selectQuery = "SELECT  "+TABLE_NAME+".* , AccountT.NAME FROM " + TABLE_NAME + " INNER JOIN AccountT ON RetInv.AccountID = AccountT.ACCOUNTID" +
                    " WHERE SaveDoc=1";
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String[] data = new String[14];
                    String docNo = cursor.getString(cursor.getColumnIndex(DocNo));
                    String auid = cursor.getString(cursor.getColumnIndex(AccountID));
                    String maN = cursor.getString(cursor.getColumnIndex(ManualNo));
                    String vat = cursor.getString(cursor.getColumnIndex(VatType));
                    String date = cursor.getString(cursor.getColumnIndex(DocDATE));
                    String time = cursor.getString(cursor.getColumnIndex(DocTime));
                    String disp = cursor.getString(cursor.getColumnIndex(DisCountP));
                    String disv = cursor.getString(cursor.getColumnIndex(DisCountV));
                    String value = cursor.getString(cursor.getColumnIndex(DocValue));
                    String notes = cursor.getString(cursor.getColumnIndex(Notes));
                    String printed = cursor.getString(cursor.getColumnIndex(Printed));
                    String Aname = cursor.getString(cursor.getColumnIndex("NAME"));
                    String syn = cursor.getString(cursor.getColumnIndex("Sync"));
                    //Invoices Datalist contains the following:
                    data[0] = resID;                        //User ID
                    data[1] = docNo;                        //DocumentNo
                    data[2] = auid;                         //Account ID
                    data[3] = maN;                          //Manual No
                    data[4] = vat;                          //Vat Type
                    data[5] = date;                         //DocDate
                    data[6] = time;                         //DocTime
                    data[7] = disp;                         //Discount P
                    data[8] = disv;                         //Discount V
                    data[9] = value;                        //Document total
                    data[10] = notes;                       //Notes
                    data[11] = printed;                     //Printed or not
                    data[12] = Aname;                       //Account Name
                    data[13] = syn;                         //sync or not.

                    datalist.add(data);
                } while (cursor.moveToNext());
            }
            return datalist;
        }

        public static void updateInvSync(String docno, int sync) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String query = "UPDATE " + TABLE_NAME + " SET Sync=? WHERE " + DocNo + "=?";
            db.execSQL(query, new Object[]{sync, docno});
        }


    }
}
