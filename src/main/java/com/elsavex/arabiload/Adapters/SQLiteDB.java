/*
 * Keeps the app's local SQLite data: customer accounts and statements, item categories and price
 * lists, stock rows loaded onto the device, sales invoices, return invoices, receipt documents
 * with cheque lines, and counters that number new documents. myHelper.setHelper builds one
 * SQLHelper held in a static field. Every nested table class extends myHelper so its static
 * methods reach that helper and the stored Context by simple name. Most nested classes pair
 * column-name constants with insert, empty and query methods for one table, and a few run joins
 * across several tables. Document headers start with Sync=0 and SaveDoc=0, the upload queries
 * gather saved, unsent rows into String arrays, and updateInvSync or updateSync later writes the
 * returned status.
 */
package com.elsavex.arabiload.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elsavex.arabiload.AccStat.AccStatResesDetItem;
import com.elsavex.arabiload.AccStat.ChequeListItem;
import com.elsavex.arabiload.AddItemRecyclerViewAdapters.InvCategoryItem;
import com.elsavex.arabiload.AddItemRecyclerViewAdapters.RetInvCategoryItem;
import com.elsavex.arabiload.RequuestLoad.CategoryItem;
import com.elsavex.arabiload.ThiredParty.GPSTracker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Declares no fields or methods of its own; it only groups the nested static classes, so callers
 * name a table as SQLiteDB.Inv, SQLiteDB.AccountT and so on.
 */
public class SQLiteDB {

    /**
     * Every method here dereferences helper without a check, so setHelper must run first, and
     * again after closeDatabase.
     */
    // One SQLHelper is shared by the whole process through a static field. Every method in this
    // file uses helper directly, so setHelper must run before any query or they throw
    // NullPointerException.
    public static class myHelper {

        /**
         * Null until setHelper runs. Every table class extends myHelper and reads this one static
         * field, so all of them share the same SQLHelper and, through it, the same SQLiteDatabase
         * object.
         */
        public static SQLHelper helper;
        /**
         * Overwritten on every setHelper call, so the Context of the latest caller is the one
         * handed to Config.getResaler, Config.setAppValue and GPSTracker by the table classes. As
         * a static field it keeps that Context reachable for the life of the process.
         */
        public static Context context;

        /**
         * This sets the database helper class that
         * controls database connections and operations
         *
         * @param c the context where the database is used
         */
        // Creates the helper only on the first call. Later calls replace only the stored context,
        // which insertData(String, String, String) uses for the reseller value and the GPS
        // reading.
        public static void setHelper(Context c) {
            context = c;
            // The null check keeps one SQLHelper for the process; a later call with a different
            // Context swaps only the stored context and leaves the open database as it is.
            if (helper == null)
                helper = new SQLHelper(c);
        }

        /**
         * Closes the connection to the database
         *
         */
        public static void closeDatabase() {
            // SQLiteOpenHelper.close shuts the open database. Clearing the field next makes the
            // following setHelper build a fresh SQLHelper instead of handing back the closed one.
            helper.close();
            helper = null;
        }

        /**
         * This closes the connection to the database
         *
         */
        public static void closeConn() {
            // Closes the database but leaves helper set, so the next getWritableDatabase or
            // getReadableDatabase on the same helper reopens the file. The path read just before
            // is not kept.
            SQLiteDatabase destinationDatabase = helper.getWritableDatabase();
            destinationDatabase.getPath();
            destinationDatabase.close();
        }

        /**
         * this returns an instance of the writable database
         *
         * @return SQLiteDatabase
         */
        public static SQLiteDatabase getDB() {
            // On first use this opens the file through SQLiteOpenHelper, which runs onCreate for a
            // new file or onUpgrade when the stored version is lower than DATABASE_VERSION.
            return helper.getWritableDatabase();
        }

        /**
         * Gives the same object as getDB; both return the helper's writable database.
         */
        public static SQLiteDatabase getDatabase() {
            return helper.getWritableDatabase();
        }
    }

    /**
     * Creates the schema in onCreate and steps older files forward in onUpgrade. Within this file
     * only myHelper.setHelper constructs it, so the process works through that single instance.
     */
    private static class SQLHelper extends SQLiteOpenHelper {

        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, passing the
         * version stored in the file as oldVersion; onUpgrade has steps for stored versions 6
         * through 13.
         */
        private static final int DATABASE_VERSION = 14;
        /**
         * File name handed to SQLiteOpenHelper; the file sits in the app's default database
         * directory under this name.
         */
        private static final String DATABASE_NAME = "Database";
        Context context;

        public SQLHelper(Context context) {
            // Passing null as the CursorFactory selects the default cursor type for every query.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        // creating all application tables
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only for a file with no schema yet, so a device upgrading from an older version
            // gets its changes through onUpgrade, not here. The SQL text in this method is written
            // out on its own, apart from the CREATE_TABLE constants of the nested classes, so
            // editing one of those constants does not change what this method creates. Acc_Stat
            // keeps its money columns as text, and Acc_Stat.getByAccountID formats them through
            // Config.getValueDecemal when it reads them.
            db.execSQL("CREATE TABLE IF NOT EXISTS Acc_Stat ( id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ",SERIAL INTEGER  ,RACCOUNTID  INTEGER , ABALANCE VARCHAR(50) ,ADEBIT VARCHAR(50) " +
                    ",ACREDIT VARCHAR(50) ,TDATE VARCHAR(50) ,DOCCLASSN VARCHAR(50) ,DOCID VARCHAR(50) " +
                    ",MANUALNO VARCHAR(50) ,CURIDN VARCHAR(50) ,ResalerID VARCHAR(50) " +
                    ",FORWHAT VARCHAR(50) ,NOTES VARCHAR(50) );");
            // CatID is the text primary key, so a second row for the same item is rejected;
            // RequestLoad.updatItem probes first and updates instead of inserting.
            db.execSQL("CREATE TABLE IF NOT EXISTS RequestLoad (CatID  VARCHAR(20) PRIMARY KEY, " +
                    "CatPkgQty REAL, " +
                    "CatQty REAL);");
            // ACCOUNTID is the integer key, while CUSTID is a separate text column;
            // AccountT.getByIDCursor and getIDByBarcode look accounts up through either one. NEW
            // defaults to 0 for rows that do not set it.
            db.execSQL("CREATE TABLE IF NOT EXISTS AccountT (" +
                    "ACCOUNTID  INTEGER PRIMARY KEY " +
                    ", CUSTID  VARCHAR(20) " +
                    ", NAME VARCHAR(50) " +
                    ",SETNO INTEGER " +
                    ",SETNON VARCHAR(50) " +
                    ",AACCBALANCE REAL " +
                    ",RESELLERNON VARCHAR(50) " +
                    ",PRICEID INTEGER " +
                    ",PRICEIDN VARCHAR(50) " +
                    ",CITY INTEGER " +
                    ",CITYN VARCHAR(50) " +
                    ",PHONE1 VARCHAR(50)" +
                    ",ADDRESS VARCHAR(50) " +
                    ",STREETNAME VARCHAR(50) " +
                    ",MOBILE VARCHAR(50) " +
                    ",MANAGER VARCHAR(50) " +
                    ",CSUM VARCHAR(10) " +
                    ",MAXDB REAL " +
                    ",MAXENTRYDB REAL " +
                    ",CANCHEQUE REAL " +
                    ",DISCOUNT VARCHAR(10) " +
                    ",NEW INTEGER DEFAULT 0 " +
                    ");");


            // AreaT and BankT hold id-to-name pairs that back the parallel name and id lists
            // returned by their getListName and getListID methods.
            db.execSQL("CREATE TABLE IF NOT EXISTS AreaT (AreaID  INTEGER PRIMARY KEY, AreaName VARCHAR(50) );");
            db.execSQL("CREATE TABLE IF NOT EXISTS BankT (BANKID  INTEGER PRIMARY KEY, BANKNAME VARCHAR(50) );");
            // CatPriceT has no primary key, so one PriceID can list many CatID rows; queries join
            // it to AccountT.PRICEID to pick the price list of a single account.
            db.execSQL("CREATE TABLE IF NOT EXISTS CatPriceT (PriceID  INTEGER, CatID VARCHAR(50) ,SalePrice VARCHAR(50) " +
                    ",MinSalePrice VARCHAR(50) ,Discount VARCHAR(50) ,VATTYPE VARCHAR(50) " +
                    ");");
            // Each invoice line gets an autoincrement Serial that the line methods use as its
            // handle. The unique index created near the end of this method forbids two lines with
            // the same DocNo and CatID, which is why CateSInvDocDetT.updateInvItem looks for an
            // existing line before inserting.
            db.execSQL("CREATE TABLE IF NOT EXISTS CateSInvDocDetT (DocNo  INTEGER , Serial INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ",CatID VARCHAR(20) ,CatUnit VARCHAR(20) ," +
                    "CatQty REAL ,PackQty REAL ,CatPrice REAL ,CatDiscount REAL ,CatBonus REAL "
                    + ",Sync INTEGER DEFAULT 0"
                    + ",newDocNo INTEGER DEFAULT 0"
                    + ",CatCount REAL "
                    + ");");
            // Return lines carry CatQty, RET_Exp_QTY and RET_Err_QTY plus TotalQty; unlike invoice
            // lines they have no unique index on DocNo and CatID, so one item may appear on
            // several lines of a return.
            db.execSQL("CREATE TABLE IF NOT EXISTS CateSRetInvDocDetT (DocNo  INTEGER , Serial INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ",CatID VARCHAR(20) ,CatUnit VARCHAR(20) ," +
                    "CatQty REAL ,RET_Exp_QTY REAL ,RET_Err_QTY REAL ,TotalQty REAL ,PackQty REAL ,CatPrice REAL ,CatDiscount REAL " +
                    ",CatBonus REAL " +
                    ",Sync INTEGER DEFAULT 0" +
                    ",newDocNo INTEGER DEFAULT 0" +
                    ",CatCount REAL " +
                    ");");

            // One row per CatID text value; this item master is joined by the invoice, return,
            // load and request queries further down.
            db.execSQL("CREATE TABLE IF NOT EXISTS CategoryT (CatID  VARCHAR(20), CatName VARCHAR(30) ,SetNO VARCHAR(3) " +
                    ",BARCODE VARCHAR(50) ,Unit VARCHAR(50) ,CClass VARCHAR(50) " +
                    ",QUANTITY VARCHAR(50) ,CatCount VARCHAR(50) " +
                    ",SALEPRICE REAL ,MINSALEPRICE REAL " +
                    ",PACKING VARCHAR(10) " +
                    ",PRIMARY KEY(CatID));");

            // CurValue is text; CurT.getCurValue reads it back with getDouble, and SQLite converts
            // the text to a number during that read.
            db.execSQL("CREATE TABLE IF NOT EXISTS CurT (CurID  INTEGER PRIMARY KEY, CurName VARCHAR(50) ,CurValue VARCHAR(50) );");
            // DocNo is INTEGER PRIMARY KEY, so it is the rowid and SQLiteDatabase.insert returns
            // it, which is how Inv.insertData hands back the new document number. DocDATE and
            // DocTime default to SQLite's CURRENT_DATE and CURRENT_TIME, which are UTC. Sync and
            // SaveDoc start at 0 and are the flags the listing and upload queries filter on.
            db.execSQL("CREATE TABLE IF NOT EXISTS Inv (DocNo  INTEGER PRIMARY KEY AUTOINCREMENT, AccountID INTEGER" +
                    " ,CUSTID INTEGER " +
                    ",ManualNo VARCHAR(20) " +
                    ",VatType INTEGER " +
                    ",DocDATE DATE DEFAULT CURRENT_DATE" +
                    ",DocTime TIME DEFAULT CURRENT_TIME " +
                    ",DisCountP REAL " +
                    ",DisCountV REAL " +
                    ",DocValue REAL " +
                    ",Notes VARCHAR(100) " +
                    ",CurID INTEGER DEFAULT 1" +
                    ",Sync INTEGER DEFAULT 0" +
                    ",newDocNo INTEGER DEFAULT 0" +
                    ",Flag INTEGER DEFAULT 0" +
                    ",SaveDoc INTEGER DEFAULT 0" +
                    ",Printed INTEGER DEFAULT 0" +
                    ",Latitude REAL ,Longitude REAL" +
                    ");");

            // Same layout as Inv, used for return documents; RetInv.insertData adds rows and
            // CateSRetInvDocDetT.updateTotal rewrites DocValue from the lines.
            db.execSQL("CREATE TABLE IF NOT EXISTS RetInv (DocNo  INTEGER PRIMARY KEY AUTOINCREMENT, AccountID INTEGER" +
                    " ,CUSTID INTEGER " +
                    ",ManualNo VARCHAR(20) " +
                    ",VatType INTEGER " +
                    ",DocDATE DATE DEFAULT CURRENT_DATE" +
                    ",DocTime TIME DEFAULT CURRENT_TIME " +
                    ",DisCountP REAL " +
                    ",DisCountV REAL " +
                    ",DocValue REAL " +
                    ",Notes VARCHAR(100) " +
                    ",CurID INTEGER DEFAULT 1" +
                    ",Sync INTEGER DEFAULT 0" +
                    ",newDocNo INTEGER DEFAULT 0" +
                    ",Flag INTEGER DEFAULT 0" +
                    ",SaveDoc INTEGER DEFAULT 0" +
                    ",Printed INTEGER DEFAULT 0" +
                    ",Latitude REAL ,Longitude REAL" +
                    ");");

            // Cheque dates are kept both as one DATE column and as separate day, month and year
            // integers; the read methods in RecDocDetT build their date strings from the three
            // integers.
            db.execSQL("CREATE TABLE IF NOT EXISTS RecDocDetT (DocNo  INTEGER, Serial INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ",Debit REAL " +
                    ",Notes VARCHAR(100) " +
                    ",Cheque_ChequeNo INTEGER " +
                    ",Cheque_CDATE DATE " +
                    ",Cheque_CDATE_D INTEGER " +
                    ",Cheque_CDATE_M INTEGER " +
                    ",Cheque_CDATE_Y INTEGER " +
                    ",Cheque_CBank INTEGER " +
                    ",Cheque_CBankBranch INTEGER " +
                    ",Cheque_BankAcc VARCHAR(20)" +
                    ", newDocNo INTEGER DEFAULT 0" +
                    ",Sync INTEGER DEFAULT 0" +
                    ");");

            // DocValue and DocTotal are separate amounts; RecDocT.getSumCash sums DocValue over
            // saved receipts, and getAllDataWithSync reports DocTotal on its own.
            db.execSQL("CREATE TABLE IF NOT EXISTS RecDocT (DocNo  INTEGER PRIMARY KEY AUTOINCREMENT, ManualNo VARCHAR(20) " +
                    ",DocDATE DATE DEFAULT CURRENT_DATE" +
                    ",DocTime TIME DEFAULT CURRENT_TIME " +
                    ",AccountID INTEGER " +
                    ",CUSTID INTEGER " +
                    ",CurID INTEGER " +
                    ",DocValue REAL " +
                    ",DocTotal REAL " +
                    ",RecPerName VARCHAR(30) " +
                    ",ForWhat VARCHAR(100) " +
                    ",Notes VARCHAR(100) " +
                    ",newDocNo INTEGER DEFAULT 0" +
                    ",Flag INTEGER DEFAULT 0" +
                    ",SaveDoc INTEGER DEFAULT 0" +
                    ",Sync INTEGER DEFAULT 0" +
                    ",Latitude REAL ,Longitude REAL" +
                    ");");

            // Item sets; CategoryT.SetNO refers to SETID in the join inside
            // CategoryT.getSubCategory.
            db.execSQL("CREATE TABLE IF NOT EXISTS CatBasicSetsT (SETID  INTEGER PRIMARY KEY, SETNAME VARCHAR(50) );");
            // Quantities and prices are stored as text here; DetAcc_Stat.getTotalByDocNo turns
            // them back into numbers with Double.parseDouble.
            db.execSQL("CREATE TABLE IF NOT EXISTS DetAcc_Stat (id  INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", DOCNO INTEGER" +
                    ",CATID VARCHAR(50)" +
                    ", CATNAME VARCHAR(50)" +
                    ", CATUNIT VARCHAR(50)" +
                    ", CATQTY VARCHAR(50)" +
                    ", CATPRICE VARCHAR(50)" +
                    " );");
            // Each branch points to its bank through BANKID, which BankBranchT.getListName and
            // getListID filter on.
            db.execSQL("CREATE TABLE IF NOT EXISTS BankBranchT (BANKBRANCH  INTEGER PRIMARY KEY, BANKID  INTEGER , BRANCH VARCHAR(50) );");
            db.execSQL("CREATE TABLE IF NOT EXISTS TEST (id  INTEGER PRIMARY KEY" +
                    ", name VARCHAR(50) " +
                    ",number VARCHAR(50) " +
                    ",section INTEGER " +
                    ",Course VARCHAR(50) " +
                    ",crsNo INTEGER " +
                    ");");

            // One row per item line on the device's load. RECQTY, REC2QTY, REC3QTY, RetQty and
            // SOLDQTY feed the on-hand formula received plus returned minus sold, used by
            // CategoryT.getAll, RequestLoad.getAll and LoadedCategorys.getCatQty. RetQty defaults
            // to 0 while the other quantity columns default to NULL, and the queries turn those
            // NULLs into 0.
            db.execSQL("CREATE TABLE IF NOT EXISTS LoadedCategorys (id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ",DOCNO  INTEGER" +
                    ", SERIAL  INTEGER" +
                    ", FROMSTOREID INTEGER" +
                    ", TOSTOREID INTEGER" +
                    ", DOCDATE  VARCHAR(20)" +
                    ", DOCTIME  VARCHAR(20)" +
                    ", TOTAL REAL" +
                    ", CATID VARCHAR(20)" +
                    ", CATUNIT VARCHAR(50)" +
                    ", RECQTY REAL" +
                    ", REC2QTY REAL" +
                    ", REC3QTY REAL" +
                    ", RetQty REAL DEFAULT 0" +
                    ", CATPRICE REAL" +
                    ",SOLDQTY REAL " +
                    ",RET_Exp_QTY REAL " +
                    ",RET_Err_QTY REAL " +
                    ",RET_Dmg_QTY REAL " +
                    ",NewLine INTEGER " +
                    ",Sync INTEGER DEFAULT 0" +
                    ",DriverName VARCHAR(50) ,CarID VARCHAR(50)" +
                    ");");

            // CatID here is INTEGER PRIMARY KEY, the rowid alias, so SQLite accepts only values
            // that convert to an integer and rejects a second row with the same id.
            db.execSQL("CREATE TABLE IF NOT EXISTS ReceiptItems (CatID  INTEGER PRIMARY KEY" +
                    ", CatPkgQty INTEGER" +
                    ", CatQty INTEGER" +
                    " );");

            // Filled from receipt cheque lines by RecDocT.appendChekesToTabel and read for one
            // account by Tablet_AccChequeListV.getByDocNo.
            db.execSQL("CREATE TABLE IF NOT EXISTS Tablet_AccChequeListV (id  INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", ACCOUNTID INTEGER" +
                    ",CHEQUENO INTEGER" +
                    ", CDATE VARCHAR(50)" +
                    ", CBANK INTEGER" +
                    ", CBANKN VARCHAR(50)" +
                    ", CVALUE VARCHAR(50)" +
                    ", CURIDN VARCHAR(50)" +
                    " );");

            // One counter per reseller and document type, advanced by Serialiaze.getSerial and
            // stepped back by deleteSerial. With no key on the table, the lookups read the first
            // row that matches the reseller and type.
            db.execSQL("CREATE TABLE IF NOT EXISTS Serialiaze (DOCTYPE INTEGER" +
                    ", ReselarID INTEGER" +
                    ", DAY INTEGER" +
                    ", MONTH INTEGER" +
                    ", SERIAL INTEGER" +
                    " );");

            // Like the two Tablet_Last tables below, this stores its numbers as text, so amounts
            // read from it come back as strings and must be parsed by the reader.
            db.execSQL("CREATE TABLE IF NOT EXISTS Tablet_LastRecsP (id  INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", DOCNO INTEGER" +
                    ",ACCOUNTID VARCHAR(50)" +
                    ", DOCDATE VARCHAR(50)" +
                    ", CURID VARCHAR(50)" +
                    ", DOCVALUE VARCHAR(50)" +
                    ", CHEQUENO VARCHAR(50)" +
                    ", CDATE VARCHAR(50)" +
                    ", CBANK VARCHAR(50)" +
                    ", CVALUE VARCHAR(50)" +
                    ", ACCOUNTIDN VARCHAR(50)" +
                    " );");

            // Filled by Inv.appendInvDet, which repeats the header fields on every copied line.
            db.execSQL("CREATE TABLE IF NOT EXISTS Tablet_LastSInvsP (id  INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", DOCNO INTEGER" +
                    ",ACCOUNTID VARCHAR(50)" +
                    ", MANUALNO VARCHAR(50)" +
                    ", DOCDATE VARCHAR(50)" +
                    ", CURID VARCHAR(50)" +
                    ", DOCVALUE VARCHAR(50)" +
                    ", CATUNIT VARCHAR(10)" +
                    ", CATID VARCHAR(50)" +
                    ", CATNAME VARCHAR(50)" +
                    ", CATQTY VARCHAR(50)" +
                    ", CATPRICE VARCHAR(50)" +
                    ", CATDISCOUNT VARCHAR(50)" +
                    ", CATBONUS VARCHAR(50)" +
                    " );");
            // Filled by RetInv.appendInvDet; CATQTY there holds the sum of the three return
            // quantities of a line.
            db.execSQL("CREATE TABLE IF NOT EXISTS Tablet_LastSRetInvsP (id  INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", DOCNO INTEGER" +
                    ",ACCOUNTID VARCHAR(50)" +
                    ", MANUALNO VARCHAR(50)" +
                    ", DOCDATE VARCHAR(50)" +
                    ", CURID VARCHAR(50)" +
                    ", DOCVALUE VARCHAR(50)" +
                    ", CATID VARCHAR(50)" +
                    ", CATNAME VARCHAR(50)" +
                    ", CATQTY VARCHAR(50)" +
                    ", CATUNIT VARCHAR(10)" +
                    ", CATPRICE VARCHAR(50)" +
                    ", CATDISCOUNT VARCHAR(50)" +
                    ", CATBONUS VARCHAR(50)" +
                    " );");
            // Written without IF NOT EXISTS; here it runs once on a fresh file right after the
            // table it indexes, and the same statement appears in the version 8 upgrade step.
            db.execSQL("CREATE UNIQUE INDEX inv_unique ON CateSInvDocDetT(DocNo, CatID)");

            // read by UPDATE.updateUserSettings, setVisit and the last-price item lists
            db.execSQL("CREATE TABLE IF NOT EXISTS settings (id INTEGER PRIMARY KEY, key VARCHAR(50), value VARCHAR(100));");
            // VDATE and VTIME take SQLite's UTC CURRENT_DATE and CURRENT_TIME defaults, so
            // UPDATE.setVisit only has to insert the reseller and the account.
            db.execSQL("CREATE TABLE IF NOT EXISTS DAILY_VISITS (id INTEGER PRIMARY KEY AUTOINCREMENT, RESALERID INTEGER" +
                    ", ACCOUNTID INTEGER, VDATE DATE DEFAULT CURRENT_DATE, VTIME TIME DEFAULT CURRENT_TIME);");
            // Last sale price of an item per account; read as LastPrice in CategoryT.getAll and as
            // SALEPRICE in CategoryT.getAllRetInv when price_type is not 1.
            db.execSQL("CREATE TABLE IF NOT EXISTS Tablet_LastCatSaleP (id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", ACCOUNTID VARCHAR(50), CATID VARCHAR(50), CATPRICE VARCHAR(50));");
        }

        /**
         * oldVersion values outside 6 to 13 match only default, so such files are left as they
         * are. Any value from 6 to 11 runs its own step and then every later step down to the
         * AccountT rebuild.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // cases fall through, so every step after the old version is applied
            switch (oldVersion) {
                case 6:
                    // Version 6 gets CUSTID as INTEGER; the step for 12 and 13 later drops
                    // AccountT and recreates it with CUSTID as VARCHAR(20).
                    db.execSQL("ALTER TABLE AccountT ADD CUSTID INTEGER;");

                case 7:
                    // Adds the same CUSTID column to the three document header tables in one step.
                    db.execSQL("ALTER TABLE Inv ADD CUSTID INTEGER;");
                    db.execSQL("ALTER TABLE RetInv ADD CUSTID INTEGER;");
                    db.execSQL("ALTER TABLE RecDocT ADD CUSTID INTEGER;");

                case 8:
                    // Building a unique index fails if two CateSInvDocDetT lines already share
                    // DocNo and CatID.
                    db.execSQL("CREATE UNIQUE INDEX inv_unique ON CateSInvDocDetT(DocNo, CatID)");

                case 9:
                    // MINSALEPRICE is what CategoryT.getCategoryMinSalePrice reads.
                    db.execSQL("ALTER TABLE CategoryT ADD MINSALEPRICE REAL;");

                case 10:
                    // DocTotal starts NULL on receipts that existed before this step.
                    db.execSQL("ALTER TABLE RecDocT ADD DocTotal REAL;");

                case 11:
                    // Existing documents receive SaveDoc 0 from the column default, which the
                    // upload queries read as not yet saved.
                    db.execSQL("ALTER TABLE Inv ADD SaveDoc INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE RetInv ADD SaveDoc INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE RecDocT ADD SaveDoc INTEGER DEFAULT 0");

                case 12:
                case 13:
                    // Dropping AccountT discards its rows, so the recreated table starts empty
                    // whether this step is reached directly from 12 or 13 or by falling through
                    // from an earlier case.
                    db.execSQL("DROP TABLE AccountT");
                    db.execSQL("CREATE TABLE IF NOT EXISTS AccountT (" +
                            "ACCOUNTID  INTEGER PRIMARY KEY " +
                            ", CUSTID  VARCHAR(20) " +
                            ", NAME VARCHAR(50) " +
                            ",SETNO INTEGER " +
                            ",SETNON VARCHAR(50) " +
                            ",AACCBALANCE REAL " +
                            ",RESELLERNON VARCHAR(50) " +
                            ",PRICEID INTEGER " +
                            ",PRICEIDN VARCHAR(50) " +
                            ",CITY INTEGER " +
                            ",CITYN VARCHAR(50) " +
                            ",PHONE1 VARCHAR(50)" +
                            ",ADDRESS VARCHAR(50) " +
                            ",STREETNAME VARCHAR(50) " +
                            ",MOBILE VARCHAR(50) " +
                            ",MANAGER VARCHAR(50) " +
                            ",CSUM VARCHAR(10) " +
                            ",MAXDB REAL " +
                            ",MAXENTRYDB REAL " +
                            ",CANCHEQUE REAL " +
                            ",DISCOUNT VARCHAR(10) " +
                            ",NEW INTEGER DEFAULT 0 " +
                            ");");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * the below class includes a set of methods that updates and adds
     * new rows to the application database
     **/
    public static class UPDATE extends myHelper {
        /**
         * this gets the number of unsynced records
         *
         * @return String The sync string
         */
        public static String getNotSync() {
            // Builds four labelled lines, one per table, each with the count of rows whose Sync is
            // 0. With 3 invoices and 7 invoice lines pending, the first two lines end in 3 and 7,
            // each followed by a newline. Unlike getInvNotSync it does not filter on SaveDoc, so
            // unsaved drafts are counted as well.
            String q;
            String t = "";
            SQLiteDatabase db = helper.getReadableDatabase();

            // COUNT(Sync) counts non-NULL values, and every row kept by Sync=0 has a non-NULL
            // Sync, so this equals the number of matching rows.
            q = "SELECT Count(Sync) as cc FROM Inv WHERE Sync=0";
            Cursor cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "الفواتير: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";
            cursor.close();

            q = "SELECT Count(Sync) as cc FROM CateSInvDocDetT WHERE Sync=0";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "اصناف الفواتير: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";
            cursor.close();

            q = "SELECT Count(Sync) as cc FROM RecDocT WHERE Sync=0";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "سندات القبض: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";
            cursor.close();

            q = "SELECT Count(Sync) as cc FROM RecDocDetT WHERE Sync=0";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "تفاصيل سندات القبض: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";
            cursor.close();

            return t;
        }

        public static String getInvNotSync() {
            String q;
            SQLiteDatabase db = helper.getReadableDatabase();

            // Counts only saved invoices that are still unsent and returns the count as text, '0'
            // when there are none.
            q = "SELECT Count(Sync) as cc FROM Inv WHERE Sync=0 AND SaveDoc=1";
            Cursor cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("cc"));
        }

        public static String getRetInvNotSync() {
            String q;
            SQLiteDatabase db = helper.getReadableDatabase();

            // Same saved-and-unsent count for return invoices, as text.
            q = "SELECT Count(Sync) as cc FROM RetInv WHERE Sync=0 AND SaveDoc=1";
            Cursor cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("cc"));
        }

        public static String getRecDocNotSync() {
            String q;
            SQLiteDatabase db = helper.getReadableDatabase();

            // Same saved-and-unsent count for receipt headers, as text.
            q = "SELECT Count(Sync) as cc FROM RecDocT WHERE Sync=0 AND SaveDoc=1";
            Cursor cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("cc"));
        }

        public static String getLoadedCategorysNotSync() {
            String q;
            SQLiteDatabase db = helper.getReadableDatabase();

            // LoadedCategorys has no SaveDoc column, so every row with Sync 0 is counted.
            q = "SELECT Count(Sync) as cc FROM LoadedCategorys WHERE Sync=0";
            Cursor cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("cc"));
        }

        /**
         * this copies the rows of the settings table
         * into the app settings
         */
        public static void updateUserSettings() {
            // Each value is stored through Config.setAppValue with myHelper.context, so setHelper
            // must have stored a Context before this runs.
            String q = "SELECT * FROM settings";
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery(q, null);
            String id;
            while (cursor.moveToNext()) {
                // id is the INTEGER primary key read back as text, so the comparisons below match
                // its plain decimal form, such as 1163.
                id = cursor.getString(cursor.getColumnIndex("id"));
                // known setting ids map to fixed keys, other rows use their own key
                if (id.equals("1163"))
                    Config.setAppValue(context, "INV_DOC_NAME", cursor.getString(cursor.getColumnIndex("value")));
                else if (id.equals("1164"))
                    Config.setAppValue(context, "INV_DOC_PAYED_NAME", cursor.getString(cursor.getColumnIndex("value")));
                else if (id.equals("1166"))
                    Config.setAppValue(context, "RET_INV_DOC_NAME", cursor.getString(cursor.getColumnIndex("value")));
                else if (id.equals("1161"))
                    Config.setAppValue(context, "PROFORMA_INV_DOC_NAME", cursor.getString(cursor.getColumnIndex("value")));
                else
                    Config.setAppValue(context, cursor.getString(cursor.getColumnIndex("key")), cursor.getString(cursor.getColumnIndex("value")));
            }
        }

        /**
         * Same labelled-line layout as getNotSync, covering the nine reference tables. COUNT(col)
         * skips NULL values, so CatPriceT, whose PriceID is not a key, reports only rows with a
         * non-NULL PriceID.
         */
        public static String getTabelsCount() {
            String q;
            String t = "";
            SQLiteDatabase db = helper.getReadableDatabase();

            q = "SELECT Count(AccountID) as cc FROM AccountT";
            Cursor cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "الزبائن: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";

            q = "SELECT Count(id) as cc FROM Acc_Stat";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "كشف الحساب: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";

            q = "SELECT Count(id) as cc FROM DetAcc_Stat";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "تفاصيل كشف الحساب: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";

            q = "SELECT Count(CatID) as cc FROM CategoryT";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "الاصناف: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";

            q = "SELECT Count(SETID) as cc FROM CatBasicSetsT";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "مجموعات الاصناف: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";

            q = "SELECT Count(PriceID) as cc FROM CatPriceT";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "اسعار الاصناف: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";

            q = "SELECT Count(AreaID) as cc FROM AreaT";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "المناطق: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";

            q = "SELECT Count(BANKID) as cc FROM BankT";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "البنوك: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";

            q = "SELECT Count(CurID) as cc FROM CurT";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "العملات: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";

            return t;
        }

        public static void setVisit(String accountid) {
            // The reseller id comes from Config.getResaler using the shared context.
            String Resaler = Config.getResaler(context);

            ContentValues contentValues = new ContentValues();
            // Both ids go in as given; the date and time columns are filled by their defaults.
            contentValues.put("RESALERID", Resaler);
            contentValues.put("ACCOUNTID", accountid);

            SQLiteDatabase db = helper.getWritableDatabase();
            // Each call adds a new row, so two calls for the same account record two visits.
            db.insert("DAILY_VISITS", null, contentValues);
        }
    }
    //-----------------------------------------------------------TEST
    public static class TEST extends myHelper{
        /**
         * Column-name constants for the TEST table; CREATE_TABLE below builds the same layout as
         * the TEST statement in onCreate.
         */
        public static final String TABLE_NAME = "TEST";
        public static final String id = "id";
        public static final String name = "name";
        public static final String number = "number";
        public static final String section = "section";
        public static final String Course = "Course";
        public static final String crsNo = "crsNo";

        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + id + "  INTEGER PRIMARY KEY, " + name + " VARCHAR(50) ," + number + " VARCHAR(50) ," + section + " INTEGER ," + Course + " VARCHAR(50) ," + crsNo + " INTEGER );";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        /**
         * Returns the same writable database as myHelper.getDB; declared here, it hides the
         * inherited static method for calls made through TEST.
         */
        public static SQLiteDatabase getDB(){
            return helper.getWritableDatabase() ;
        }
        //-----------------------------------------------------------insert
        public static long insertData(ContentValues cV){
            SQLiteDatabase db = helper.getWritableDatabase();
            // Returns the new rowid, or -1 when SQLite rejects the row; SQLiteDatabase.insert logs
            // the error instead of throwing.
            return db.insert(TABLE_NAME,null,cV);
        }
        //-----------------------------------------------------------empty

        public static void emptyData(){
            // A null where clause deletes every row while the table and its schema stay in place.
            helper.getWritableDatabase().delete(TABLE_NAME,null,null);
        }
    }
    //-----------------------------------------------------------CURT
    public static class CurT extends myHelper{
        /**
         * Currency table name and columns; CurID is the integer key that invoices and receipts
         * store in their CurID column.
         */
        public static final String TABLE_NAME = "CurT";
        public static final String CurID = "CurID";
        public static final String CurName = "CurName";
        public static final String CurValue = "CurValue";

        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + CurID + "  INTEGER PRIMARY KEY, "+CurName+" VARCHAR(50) ," + CurValue + " VARCHAR(50) );";
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        //-----------------------------------------------------------insert
        public static long insertData(ContentValues cV){
            // The ContentValues keys must be the column names declared above; an unknown key makes
            // insert return -1.
            SQLiteDatabase db = helper.getWritableDatabase();
            return db.insert(TABLE_NAME,null,cV);
        }
        //-----------------------------------------------------------empty

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME,null,null);
        }
        /**
         * Names come in whatever order SQLite returns an unordered SELECT. getListID runs the same
         * query, so the two lists line up by position only while both queries yield rows in the
         * same order.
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
         * Ids in the same unordered query order as getListName, read as text.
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
         * The currency id must exist: on no match the read after moveToFirst throws
         * CursorIndexOutOfBoundsException. A CurValue of '3.75' reads as 3.75, and text SQLite
         * cannot read as a number reads as 0.0.
         */
        public static double getCurValue(String Cur_id )
        {
            SQLiteDatabase db = helper.getReadableDatabase();
            // The id is bound as a parameter, so no quoting of Cur_id is needed.
            String query="SELECT * FROM "+TABLE_NAME +" WHERE "+CurID+"=?";
            Log.d("RRR CUR_QUERY",query);
            Cursor cu = db.rawQuery(query,new String[]{String.valueOf(Cur_id)});
            cu.moveToFirst();
            // The cursor is closed right after reading, before the value is logged and returned.
            double cur = cu.getDouble(cu.getColumnIndex(CurValue));
            cu.close();
            Log.d("RRR CUR_V",""+cur);
            return cur;
        }
       /**
        * Same lookup and precondition as getCurValue, returning the CurName text of the currency.
        */
       public static String getCurName(String Cur_id )
        {
            SQLiteDatabase db = helper.getReadableDatabase();
            String query="SELECT * FROM "+TABLE_NAME +" WHERE "+CurID+"=?";
            Log.d("RRR CUR_QUERY",query);
            Cursor cu = db.rawQuery(query,new String[]{String.valueOf(Cur_id)});
            cu.moveToFirst();
            String cur = cu.getString(cu.getColumnIndex(CurName));
            cu.close();
            return cur;
        }
    }
    //-----------------------------------------------------------CATPRICET
    public static class CatPriceT extends myHelper{
        /**
         * Price list entries: each row gives one item's prices under one PriceID.
         */
        public static final String TABLE_NAME = "CatPriceT";
        public static final String PriceID = "PriceID";
        public static final String CatID = "CatID";
        public static final String SalePrice = "SalePrice";
        public static final String MinSalePrice = "MinSalePrice";
        public static final String Discount = "Discount";
        public static final String VATTYPE = "VATTYPE";

        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + PriceID + "  INTEGER, "+CatID+" VARCHAR(50) ," + SalePrice + " VARCHAR(50) ," + MinSalePrice + " VARCHAR(50) ," + Discount + " VARCHAR(50) ," + VATTYPE + " VARCHAR(50) );";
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
    }
    //-----------------------------------------------------------BANKT
    public static class BankT extends myHelper{
        /**
         * Banks keyed by BANKID; the receipt cheque lines store that id in Cheque_CBank.
         */
        public static final String TABLE_NAME = "BankT";

        public static final String BANKID = "BANKID";
        public static final String BANKNAME = "BANKNAME";

        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + BANKID + "  INTEGER PRIMARY KEY, " + BANKNAME + " VARCHAR(50) );";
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
        //-----------------------------------------------------------getData
        public static List<String> getListName() {
            // Bank names in unordered SELECT order; getListID yields the ids in the same query
            // order.
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM "+TABLE_NAME,null);
            List<String> DataList = new ArrayList<String>();
            while (c.moveToNext()){
                DataList.add(c.getString(c.getColumnIndex(BANKNAME)));
            }
            return DataList;
        }
        /**
         * Bank ids for the positions that getListName returns.
         */
        public static List<String> getListID() {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM "+TABLE_NAME,null);
            List<String> DataList = new ArrayList<String>();
            while (c.moveToNext()){
                // getInt plus string concatenation turns the integer key into its decimal text.
                DataList.add(c.getInt(c.getColumnIndex(BANKID))+"");
            }
            return DataList;
        }
    }
    //-----------------------------------------------------------BANKBRANCHT
    public static class BankBranchT extends myHelper{
        /**
         * Branches keyed by BANKBRANCH, each linked to a bank by BANKID.
         */
        public static final String TABLE_NAME = "BankBranchT";
        public static final String BANKBRANCH = "BANKBRANCH";
        public static final String BANKID = "BANKID";
        public static final String BRANCH = "BRANCH";


        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + BANKBRANCH + "  INTEGER PRIMARY KEY, " + BANKID + "  INTEGER , " + BRANCH + " VARCHAR(50) );";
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

        /**
         * Branch names of one bank, matched on BANKID; a bank with no branches gives an empty
         * list.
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
         * Branch ids for the same bank filter, in the same query order as getListName(String).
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
        /**
         * Item sets keyed by SETID; CategoryT.getMainCategory and getSubCategory read them.
         */
        public static final String TABLE_NAME = "CatBasicSetsT";
        public static final String SETID = "SETID";
        public static final String SETNAME = "SETNAME";

        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + SETID + "  INTEGER PRIMARY KEY, " + SETNAME + " VARCHAR(50) );";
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
    }


    //-----------------------------------------------------------TABLET_LASTINVSP
    public static class Tablet_LastSInvsP extends myHelper{
        /**
         * Copied invoice lines; getByDocNo and getTotalByDocNo read them back per document.
         */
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
            // The values come from the caller; Inv.appendInvDet fills this table with a single
            // INSERT ... SELECT instead.
            SQLiteDatabase db = helper.getWritableDatabase();
            return db.insert(TABLE_NAME,null,cV);
        }
        //-----------------------------------------------------------empty
        public static void emptyData(){
            // Clears every copied line of every document.
            helper.getWritableDatabase().delete(TABLE_NAME,null,null);
        }
        //-----------------------------------------------------------
        public static ArrayList<AccStatDetItem> getByDocNo(String No){
            // Maps each stored line of one document to an AccStatDetItem, passing DOCNO, CATID,
            // CATNAME, CATUNIT, CATQTY, CATPRICE and CATBONUS in that order; no match gives an
            // empty list.
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query="SELECT * FROM "+TABLE_NAME+" WHERE "+DOCNO+" = ?";
            Log.d("Query",Query);
            Cursor c = db.rawQuery(Query,new String[]{String.valueOf(No)});
            ArrayList<AccStatDetItem> l=new ArrayList<>();
            while(c.moveToNext()){
                AccStatDetItem SDetItem=new AccStatDetItem(c.getString(c.getColumnIndex(DOCNO)),c.getString(c.getColumnIndex(CATID)),c.getString(c.getColumnIndex(CATNAME)),c.getString(c.getColumnIndex(CATUNIT)),c.getString(c.getColumnIndex(CATQTY)),c.getString(c.getColumnIndex(CATPRICE)),c.getString(c.getColumnIndex(CATBONUS)));
                l.add(SDetItem);
            }
            return l;
        }
        /**
         * Adds CATQTY times CATPRICE over the document's lines, parsing both text values: lines
         * (2, '5.5') and (3, '1') give 11 + 3 = 14. Discount and bonus are not applied. A NULL
         * value makes parseDouble throw NullPointerException, non-numeric text throws
         * NumberFormatException, and a document with no lines gives 0.
         */
        public static double getTotalByDocNo(String No){
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query="SELECT * FROM "+TABLE_NAME +" WHERE Tablet_LastSInvsP.DOCNO = ?";
            double total=0;
            Cursor c = db.rawQuery(Query,new String[]{String.valueOf(No)});
            while(c.moveToNext()){
                // Each product is added in double arithmetic, so text like '0.1' carries binary
                // rounding into the total.
                total+=(Double.parseDouble(c.getString(c.getColumnIndex(CATQTY)))*Double.parseDouble(c.getString(c.getColumnIndex(CATPRICE))));
            }
            return total;
        }
    }

    //-----------------------------------------------------------TABLET_LASTSRETINVSP
    public static class Tablet_LastSRetInvsP extends myHelper{
        /**
         * Copied return lines; same read methods as Tablet_LastSInvsP, over return documents.
         */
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
            // One AccStatDetItem per return line in the same argument order as the invoice
            // version; CATBONUS is NULL here because RetInv.appendInvDet does not copy a bonus.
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
         * Same text-parsing sum of CATQTY times CATPRICE, with the same exceptions for NULL or
         * non-numeric values; since CATQTY is the three-part return quantity, 7 units at '2' give
         * 14.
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
        /**
         * Copied receipt rows, read back per document by getByDocNo.
         */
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
            // Receipt rows of one document, each turned into an AccStatResesDetItem.
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query="SELECT * FROM "+TABLE_NAME +" WHERE "+DOCNO+" = ?";
            Cursor c = db.rawQuery(Query,new String[]{String.valueOf(No)});
            ArrayList<AccStatResesDetItem> l=new ArrayList<>();
            while(c.moveToNext()){
                // Passes DOCNO, DOCDATE, CURID, DOCVALUE, CHEQUENO, CDATE, CVALUE and ACCOUNTIDN;
                // ACCOUNTID and CBANK are not read.
                AccStatResesDetItem SDetItem=new AccStatResesDetItem(c.getString(c.getColumnIndex(DOCNO)),c.getString(c.getColumnIndex(DOCDATE)),c.getString(c.getColumnIndex(CURID)),c.getString(c.getColumnIndex(DOCVALUE)),c.getString(c.getColumnIndex(CHEQUENO)),c.getString(c.getColumnIndex(CDATE)),c.getString(c.getColumnIndex(CVALUE)),c.getString(c.getColumnIndex(ACCOUNTIDN)));
                l.add(SDetItem);
            }
            return l;
        }
    }
    //-----------------------------------------------------------TABLET_ACCCHEQUELISTV
    public static class Tablet_AccChequeListV extends myHelper{
        /**
         * Cheques per account, filled by RecDocT.appendChekesToTabel and read by getByDocNo.
         */
        public static final String TABLE_NAME = "Tablet_AccChequeListV";
        public static final String id = "id";
        public static final String ACCOUNTID = "ACCOUNTID";
        public static final String CHEQUENO = "CHEQUENO";
        public static final String CDATE = "CDATE";
        public static final String CBANK = "CBANK";
        public static final String CBANKN = "CBANKN";
        public static final String CVALUE = "CVALUE";
        public static final String CURIDN = "CURIDN";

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
            // The argument is compared with ACCOUNTID, not a document number, so the result is
            // every cheque stored for one account, each as CHEQUENO, CDATE, CBANKN, CVALUE and
            // CURIDN.
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query="SELECT * FROM "+TABLE_NAME +" WHERE "+ACCOUNTID+" = ?";
            Log.d("Query",Query);
            Cursor c = db.rawQuery(Query,new String[]{String.valueOf(No)});
            ArrayList<ChequeListItem> l=new ArrayList<>();
            while(c.moveToNext()){
                ChequeListItem SDetItem=new ChequeListItem(c.getString(c.getColumnIndex(CHEQUENO)),c.getString(c.getColumnIndex(CDATE)),c.getString(c.getColumnIndex(CBANKN)),c.getString(c.getColumnIndex(CVALUE)),c.getString(c.getColumnIndex(CURIDN)));
                l.add(SDetItem);
            }
            return l;
        }
    }
    //-----------------------------------------------------------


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



        public static long insertData(ContentValues cValues) {
            SQLiteDatabase db = helper.getWritableDatabase();
            return db.insert(TABLE_NAME, null, cValues);
        }

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME, null, null);
        }

        public static ArrayList<AccStatDetItem> getByDocNo(String docNO) {

            // Qualifying DOCNO with the table name does not change the match; the list holds one
            // AccStatDetItem per statement line and is empty when the document has none.
            SQLiteDatabase db = helper.getReadableDatabase();

            String Query = "SELECT * FROM "+TABLE_NAME+ " WHERE "+TABLE_NAME+"."+ DOCNO+ " = ?";

            Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(docNO)});
            ArrayList<AccStatDetItem> list = new ArrayList<>();

            while (cursor.moveToNext()){
                // Arguments follow the same order as Tablet_LastSInvsP.getByDocNo so the same item
                // class serves both tables.
                list.add( new AccStatDetItem(
                        cursor.getString(cursor.getColumnIndex(DOCNO))
                ,cursor.getString(cursor.getColumnIndex(CATID))
                ,cursor.getString(cursor.getColumnIndex(CATNAME))
                ,cursor.getString(cursor.getColumnIndex(CATUNIT))
                ,cursor.getString(cursor.getColumnIndex(CATQTY))
                ,cursor.getString(cursor.getColumnIndex(CATPRICE))
                // This table has no bonus column.
                ,null)
                );
            }
            return list;
        }


        /**
         * Same text-parsing sum as Tablet_LastSInvsP.getTotalByDocNo: quantities '1.5' and '4' at
         * prices '2' and '0.25' give 3 + 1 = 4. NULL or non-numeric values throw.
         */
        public static double getTotalByDocNo(String docNO) {

            SQLiteDatabase db = helper.getReadableDatabase();

            String Query = "SELECT * FROM "+TABLE_NAME+ " WHERE "+TABLE_NAME+"."+ DOCNO+ " = ?";

            Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(docNO)});

           double total = 0;

            while (cursor.moveToNext()){

                // CATQTY and CATPRICE are text columns, so both are parsed on every line.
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
        /**
         * Document type number; Inv.insertData uses 1, RetInv.insertData uses 2 and RecDocT.delete
         * steps back 3.
         */
        public static final String DOCTYPE = "DOCTYPE";
        /**
         * Reseller id as returned by Config.getResaler, stored in an INTEGER column.
         */
        public static final String ReselarID = "ReselarID";
        public static final String DAY = "DAY";
        public static final String MONTH = "MONTH";
        public static final String SERIAL = "SERIAL";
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
            return db.insert(TABLE_NAME, null, cValues);
        }

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME, null, null);
        }


        /**
         * Advances and returns the next number for one document type of the current reseller. On
         * the first call for a type nothing matches, so a row with SERIAL 1 is inserted and 1 is
         * returned; the next call reads 1, writes 2 and returns 2. The reseller value is spliced
         * into the SQL unquoted, so it has to read as a number in SQL.
         */
        public static int getSerial(int type){

            SQLiteDatabase db = helper.getReadableDatabase();
            String Query = "SELECT * FROM "+TABLE_NAME+ " WHERE "+ ReselarID+ "=" +   Config.getResaler(context) + " AND " +
                    DOCTYPE + " ="+type;
            Cursor cursor = db.rawQuery(Query, null);

            if(cursor.moveToNext()){


                // Only the first matching row is read; the increment is computed in Java from that
                // row's value.
                int nextSerial = cursor.getInt(cursor.getColumnIndex(SERIAL))+1;

                String updateQ = "UPDATE "+TABLE_NAME+" SET "+ SERIAL + " ="+nextSerial +" WHERE "+ReselarID+"="+Config.getResaler(context) +
                        " AND "+ DOCTYPE +" ="+type;

                Log.d(SERIAL,updateQ);

                // The UPDATE targets every row of this reseller and type, so all of them end up
                // holding the new number.
                db.execSQL(updateQ);

                return   nextSerial;
            }
            else {
                //InsertSerial

                ContentValues cValues = new ContentValues();

                // DAY and MONTH are not written, so rows created here keep NULL in both.
                cValues.put(SERIAL, 1);
                cValues.put(ReselarID, Config.getResaler(context));
                cValues.put(DOCTYPE, type);

                // The return value of insert is not checked; 1 is returned whether or not the row
                // was stored.
                db.insert(TABLE_NAME, null, cValues);
                Log.d(SERIAL,"INSERT NEW SERIAL type:"+type+" SERIAL:"+1);
            }

            return 1;
        }

        /**
         * Steps the counter back by one for the current reseller and type, with a floor of 0: a
         * stored 5 becomes 4, while a stored 0 or negative value is set to 0. When no counter row
         * exists the UPDATE below matches nothing and the table is unchanged.
         */
        public static void deleteSerial (int type ){

            SQLiteDatabase db = helper.getReadableDatabase();
            String Query = "SELECT * FROM "+TABLE_NAME+ " WHERE "+ ReselarID+ "=" +   Config.getResaler(context) + " AND " +
                    DOCTYPE + " ="+type;
            Cursor cursor = db.rawQuery(Query, null);

            if(cursor.moveToNext()){

                // Values below 1 are reset to 0 rather than decremented, which keeps the counter
                // from going negative.
                if(cursor.getInt(cursor.getColumnIndex(SERIAL)) < 1 ){
                    String updateQ = "UPDATE "+TABLE_NAME+" SET "+ SERIAL + " = " + 0  +" WHERE "+ReselarID+"="+Config.getResaler(context) +
                            " AND "+ DOCTYPE +" ="+type;

                    db.execSQL(updateQ);
                }
                else {
                    // SERIAL appears as the column name on both sides, so SQLite computes SERIAL -
                    // 1 from the stored value on every matching row.
                    String updateQ = "UPDATE " + TABLE_NAME + " SET " + SERIAL + " = " + SERIAL + " - 1" + " WHERE " + ReselarID + "=" + Config.getResaler(context) +
                            " AND " + DOCTYPE + " =" + type;

                    db.execSQL(updateQ);
                }

            }else {

                // Reached only when no row matched the SELECT, so this UPDATE changes no rows.
                String updateQ = "UPDATE "+TABLE_NAME+" SET "+ SERIAL + " = " + 0  +" WHERE "+ReselarID+"="+Config.getResaler(context) +
                        " AND "+ DOCTYPE +" ="+type;

                db.execSQL(updateQ);
            }

        }


        /**
         * Returns up to 20 counter rows, sorted by MONTH then DAY descending, as DOCTYPE,
         * ReselarID, DAY, MONTH and SERIAL strings. Rows made by getSerial hold NULL in DAY and
         * MONTH, and SQLite puts NULLs last in a DESC sort, so those rows come after dated ones.
         * The device id lookup result is not kept.
         */
        public static ArrayList<String[]> getAllData(Context ctx) {
            Config.getDevID(ctx);

            ArrayList<String[]> datalist = new ArrayList<>();
            // LIMIT 20 caps the result; rows beyond it are not read.
            String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + MONTH + " DESC," +DAY +" DESC" +" LIMIT 20 ";

            Cursor cursor = helper.getWritableDatabase().rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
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
            return db.insert(TABLE_NAME, null, cValues);
        }

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME, null, null);
        }

        /**
         * Area names in unordered SELECT order; getListID gives the matching AreaID values by
         * position under the same query.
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


        /**
         * Area ids in the same query order as getListName, read as text.
         */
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
        /**
         * Customer code kept apart from ACCOUNTID; getIDByBarcode and getByIDCursor search on it.
         */
        public static final String CUSTID ="CUSTID";
        public static final String NAME ="NAME";
        public static final String SETNO ="SETNO";
        public static final String SETNON ="SETNON";
        /**
         * Balance stored as REAL; getListAccount filters and sorts on it.
         */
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
        public static final String MANAGER ="MANAGER";
        public static final String CSUM ="CSUM";
        public static final String MAXDB ="MAXDB";
        public static final String MAXENTRYDB ="MAXENTRYDB";
        public static final String CANCHEQUE ="CANCHEQUE";
        public static final String DISCOUNT ="DISCOUNT";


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
            return db.insert(TABLE_NAME, null, cValues);
        }

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME, null, null);
        }

        /**
         * Returns NAME for an ACCOUNTID. The account must exist, because with no match moveToNext
         * leaves the cursor past the end and getString throws CursorIndexOutOfBoundsException.
         */
        public static String getNameByID(String id) {

            SQLiteDatabase db = helper.getReadableDatabase();

            String Query = "SELECT * FROM "+TABLE_NAME+ " WHERE "+ACCOUNTID +" = ?" ;

            Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(id)});
            cursor.moveToNext();
            return  cursor.getString(cursor.getColumnIndex(NAME));

        }

        /**
         * Treats the scanned text as a CUSTID and returns that account's ACCOUNTID, or an empty
         * string when no account has it.
         */
        public static String getIDByBarcode(String barcode) {

            SQLiteDatabase db = helper.getReadableDatabase();

            String Query = "SELECT * FROM "+TABLE_NAME+ " WHERE "+CUSTID +" = ?" ;

            Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(barcode)});
            Log.d("RRR", "SELECT * FROM " + TABLE_NAME + " WHERE " + CUSTID + " = " + barcode);


            // With several accounts sharing a CUSTID, the first row SQLite returns wins.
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
            if(cursor.moveToNext()){
                return cursor;
            }

            return null;
        }

        /**
         * Builds label/value pairs for a customer card. The customer id, name and balance entries
         * are added for every account; the CSUM, area, street, address, phone and mobile entries
         * are added only when their stored text is not the literal word null. Balance and CSUM
         * pass through Config.getValueDecemal, and a balance stored as 'null' shows as '0'.
         */
        public static List<String[]> getByID(String id) {

            SQLiteDatabase db = helper.getReadableDatabase();

            String Query = "SELECT * FROM "+TABLE_NAME+ "  WHERE "+ACCOUNTID +"=?" ;

            Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(id)});
            List<String[]> DataList = new LinkedList<>();


                // The result of moveToNext is not checked, so the id has to belong to an existing
                // account before this method is called.
                cursor.moveToNext();

            DataList.add(new String[]{"معرف الزبون",cursor.getString(cursor.getColumnIndex(CUSTID))});
            DataList.add(new String[]{"الاسم",cursor.getString(cursor.getColumnIndex(NAME))});
            // The test compares the text with the four-letter word null, so a balance stored as
            // that word shows as '0'.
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

        /**
         * Applies the values to the account whose ACCOUNTID matches. The parameter shadows the
         * ACCOUNTID constant, which is why the constant is written out as
         * SQLiteDB.AccountT.ACCOUNTID in the where clause.
         */
        public static void update(ContentValues values, String ACCOUNTID ) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.update(TABLE_NAME, values, SQLiteDB.AccountT.ACCOUNTID + " = ?", new String[]{String.valueOf(ACCOUNTID)});
        }

        /**
         * Matches the text anywhere in NAME, ACCOUNTID or CUSTID, and SQLite's LIKE ignores ASCII
         * case. Each hit gives {accountID, name, ''}, with the third slot left empty. Any
         * exception ends the scan, and the rows gathered so far are returned.
         */
        public static List<String[]> SearchByName(CharSequence s) {
            List<String[]> DataList = new LinkedList<>();

            try {

                SQLiteDatabase db = helper.getReadableDatabase();
                String Query = "SELECT * FROM " + TABLE_NAME + " WHERE Name like ?  OR ACCOUNTID like ? OR CUSTID like ?";
                // 'ab' becomes '%ab%'; a % or _ typed by the user also acts as a wildcard inside
                // the pattern.
                String pattern = "%" + s + "%";
                Cursor cursor = db.rawQuery(Query, new String[]{pattern, pattern, pattern});

                while (cursor.moveToNext()) {
                    String accountID ="";
                    String accountName="";
                    String accountAddress="";

                    // A field equal to the word null leaves its slot as the empty string set just
                    // above.
                    if (!cursor.getString(cursor.getColumnIndex(ACCOUNTID)).contentEquals("null"))
                        accountID = cursor.getString(cursor.getColumnIndex(ACCOUNTID));

                    if (!cursor.getString(cursor.getColumnIndex(NAME)).contentEquals("null"))
                        accountName = cursor.getString(cursor.getColumnIndex(NAME));

                    DataList.add(new String[]{accountID, accountName, accountAddress});

                }

                return DataList;
            }
            catch (Exception e){

            }

            return DataList;
        }


        /**
         * Returns a cursor over accounts whose balance is at least 1 away from zero, sorted
         * ascending so negative balances come first: balances -5, 0.4 and 3 yield -5 then 3. The
         * caller owns the cursor and must close it.
         */
        public static Cursor getListAccount(){
        SQLiteDatabase db = helper.getReadableDatabase();
        String Query ="SELECT * FROM "+TABLE_NAME+
                " WHERE  "+AACCBALANCE+" >=1 OR "+AACCBALANCE+" <= -1" +
                " ORDER BY "+AACCBALANCE ;

        Cursor cursor = db.rawQuery(Query, null);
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
            return db.insert(TABLE_NAME, null, cValues);
        }

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME, null, null);
        }

        /**
         * Lists one account's statement in insertion order, since id is an autoincrement key. Each
         * entry holds TDATE, FORWHAT, CURIDN, then credit, debit and balance formatted by
         * Config.getValueDecemal, then DOCCLASSN and DOCID.
         */
        public static List<String[]> getByAccountID(int accountID) {

            SQLiteDatabase db = helper.getReadableDatabase();

            // The account id is an int and is concatenated straight into the SQL text.
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+RACCOUNTID + " = " + accountID +" ORDER BY id"+" asc";
            Cursor c = db.rawQuery(selectQuery, null);

            List<String[]> DataList = new LinkedList<>();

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

        public static long insertData(ContentValues cValues) {
            SQLiteDatabase db = helper.getWritableDatabase();
            return db.insert(TABLE_NAME, null, cValues);
        }

        public static void emptyData(){
            helper.getWritableDatabase().delete(TABLE_NAME, null, null);
        }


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

        /**
         * Cursor over every CategoryT row ordered by CatID; no price table is joined, so the
         * prices are CategoryT's own SALEPRICE and MINSALEPRICE. The caller closes the cursor.
         */
        public static Cursor getAllItemsWithPrice() {
            SQLiteDatabase db = helper.getReadableDatabase();

            String Query = "SELECT * FROM CategoryT ORDER BY CatID";
            Cursor cursor = db.rawQuery(Query, null);

            return cursor;
        }

        /// <summary>
        /// للحصول على صنف الرجيستر كامل بالباركود
        /// </summary>
        public static InvCategoryItem getItemByBarcode(String DocNo, String Barcode) {

            // Finds an item by partial barcode for one invoice. The first branch gives the item
            // with its quantity, bonus and price on this invoice; the second gives the item once
            // per load row with NULLs. GROUP BY CatID with MAX(CatQty) keeps the invoice quantity
            // over the NULLs, and SQLite then takes the bare CatPrice and CatBonus from the row
            // that supplied the maximum.
            SQLiteDatabase db = helper.getReadableDatabase();

            // UNION ALL keeps duplicate rows; the GROUP BY that follows collapses them to one row
            // per CatID.
            String Query = "SELECT CatID,CAtName,Unit,SalePrice,CatPrice,MAX(CatQty) AS CatQty,"
                    + " CatBonus,QUANTITY,PACKING FROM (\n" +
                    "SELECT CategoryT.*, CateSInvDocDetT.CatQty,CateSInvDocDetT.CatBonus, CateSInvDocDetT.CatPrice\n" +
                    "FROM CategoryT INNER JOIN CateSInvDocDetT ON CategoryT.CatID = CateSInvDocDetT.CatID\n" +
                    "WHERE CategoryT.BARCODE Like ?" +
                    " AND CateSInvDocDetT.DocNo=?" +
                    "\nUNION ALL\n" +
                    "SELECT CategoryT.*,NULL As CatQty,NULL As CatBonus, NULL AS CatPrice\n" +
                    "      FROM CategoryT INNER JOIN LoadedCategorys ON CategoryT.CatID = LoadedCategorys.CATID \n" +
                    "      WHERE CategoryT.BARCODE LIKE ?) as q1\n" +
                    "\t  GROUP BY CatID\n" +
                    "\t  ORDER BY CatID";

            // Argument order follows the placeholders: barcode pattern, document number, then the
            // barcode pattern again for the second branch.
            Cursor cursor = db.rawQuery(Query, new String[]{"%" + Barcode + "%", String.valueOf(DocNo), "%" + Barcode + "%"});
            Log.d("RRRR", Query);

            // Only the first row is used, so when the text matches several barcodes the item with
            // the lowest CatID is returned; null when nothing matches. An item must be on the load
            // or already on this invoice to be found.
            if (cursor.moveToFirst()) {
                return new InvCategoryItem(
                        cursor.getString(cursor.getColumnIndex("CatID")),
                        cursor.getString(cursor.getColumnIndex("CatName")),
                        cursor.getString(cursor.getColumnIndex("Unit")),
                        cursor.getString(cursor.getColumnIndex("SALEPRICE")),
                        cursor.getString(cursor.getColumnIndex("CatPrice")),
                        cursor.getString(cursor.getColumnIndex("CatQty")),
                        cursor.getString(cursor.getColumnIndex("CatBonus"))
                );
            }
            return null;
        }

        /// <summary>
        /// للحصول على صنف المرتجع بالباركود
        /// </summary>
        public static RetInvCategoryItem getRetItemByBarcode(String DocNo, String Barcode) {
            // Searches all of CategoryT, loaded or not. Five scalar subqueries pull CatPrice,
            // CatQty, RET_Exp_QTY, RET_Err_QTY and CatCount from the return line for the same
            // document and item; each is NULL when the item is not on the return yet, and a scalar
            // subquery yields its first row when several lines match.
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query = "SELECT CatID,CatName,Unit,SALEPRICE," +
                    "(SELECT CatPrice FROM CateSRetInvDocDetT WHERE " +
                    "DocNo=? AND CatID = CategoryT.CatID ) " +
                    "AS CatPrice," +
                    "(SELECT CatQty FROM CateSRetInvDocDetT WHERE " +
                    "DocNo=? AND CatID = CategoryT.CatID) " +
                    "AS CatQty," +
                    "(SELECT RET_Exp_QTY FROM CateSRetInvDocDetT WHERE " +
                    "DocNo=? AND CatID = CategoryT.CatID) " +
                    "AS RET_Exp_QTY," +
                    "(SELECT RET_Err_QTY FROM CateSRetInvDocDetT WHERE " +
                    "DocNo=? AND CatID = CategoryT.CatID) " +
                    "AS RET_Err_QTY," +
                    "(SELECT CatCount FROM CateSRetInvDocDetT WHERE " +
                    "DocNo=? AND CatID = CategoryT.CatID) " +
                    "AS CatCount," +
                    "PACKING " +
                    "FROM CategoryT " +
                    "WHERE CategoryT.BARCODE LIKE ?";

            String docNoArg = String.valueOf(DocNo);
            // Five copies of the document number fill the five subquery placeholders, then the
            // barcode pattern fills the last one.
            Cursor cursor = db.rawQuery(Query, new String[]{docNoArg, docNoArg, docNoArg, docNoArg, docNoArg, "%" + Barcode + "%"});
            Log.d("RRRR", Query);

            // Returns the first match with no ORDER BY, so a partial barcode shared by several
            // items gives whichever row SQLite yields first; null when nothing matches. The item
            // receives RET_Err_QTY before RET_Exp_QTY, the reverse of the SELECT order.
            if (cursor.moveToFirst()) {
                return new RetInvCategoryItem(
                        cursor.getString(cursor.getColumnIndex("CatID")),
                        cursor.getString(cursor.getColumnIndex("CatName")),
                        cursor.getString(cursor.getColumnIndex("SALEPRICE")),
                        cursor.getString(cursor.getColumnIndex("CatQty")),
                        cursor.getString(cursor.getColumnIndex("RET_Err_QTY")),
                        cursor.getString(cursor.getColumnIndex("RET_Exp_QTY")),
                        cursor.getString(cursor.getColumnIndex("CatCount"))
                );
            }

            return null;
        }

        /// <summary>
        /// للحصول علي كميات كل الأصناف
        /// </summary>
        public static Cursor getAllItemsQtys() {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Collapses the load to one row per item: the three receive columns, RetQty, SOLDQTY
            // and both return-reason columns are summed, and CATPRICE takes the highest price
            // among the item's rows. A load row whose item is missing from CategoryT is dropped by
            // the inner join. The caller owns the returned cursor.
            String Query = "SELECT LoadedCategorys.CATID,CategoryT.CatName,CategoryT.Unit,SUM(LoadedCategorys.RECQTY) AS RECQTY," +
                    "SUM(LoadedCategorys.REC2QTY) AS REC2QTY,SUM(LoadedCategorys.REC3QTY) AS REC3QTY,SUM(LoadedCategorys.RetQty) AS RetQty," +
                    "MAX(LoadedCategorys.CATPRICE) AS CATPRICE,SUM(LoadedCategorys.SOLDQTY) AS SOLDQTY,SUM(LoadedCategorys.RET_Exp_QTY) AS RET_Exp_QTY,sum(LoadedCategorys.RET_Err_QTY) AS RET_Err_QTY " +
                    "FROM CategoryT INNER JOIN LoadedCategorys ON CategoryT.CatID = LoadedCategorys.CATID " +
                    " GROUP BY LoadedCategorys.CATID ORDER BY CategoryT.CatID";
            Log.d("Query", Query);
            return db.rawQuery(Query, null);
        }

        /// <summary>
        /// للحصول علي كميات كل الأصناف .. نسخة تانية بطريقة أخري
        /// </summary>
        public static Cursor getAllItemsQtys2() {
            SQLiteDatabase db = helper.getReadableDatabase();

            // Gives one row per LoadedCategorys row, with no summing, carrying driver, car, returned,
            // sold and document fields. The caller owns the cursor.
            String Query = "SELECT LoadedCategorys.CATID,CategoryT.CatName,CategoryT.Unit,LoadedCategorys.DriverName,LoadedCategorys.CarID,LoadedCategorys.RECQTY,LoadedCategorys.REC2QTY,LoadedCategorys.REC3QTY, " +
                    "LoadedCategorys.RetQty, LoadedCategorys.SOLDQTY, " +
                    "LoadedCategorys.DOCNO, LoadedCategorys.DOCDATE, LoadedCategorys.DOCTIME " +
                    "FROM LoadedCategorys INNER JOIN CategoryT ON CategoryT.CatID = LoadedCategorys.CATID ORDER BY CategoryT.CatID;";
            Log.d("Query", Query);
            return db.rawQuery(Query, null);

        }

        /// <summary>
        /// ينفذ استعلام أصناف البيع ويعيد قائمة فارغة
        /// </summary>
        public static ArrayList<CategoryItem> getAll2(String id, String Category, String docNo) {

            ArrayList<CategoryItem> itemList = new ArrayList<>();
            SQLiteDatabase database = helper.getReadableDatabase();
            String sql;
            String[] args;
            if (Category.contentEquals("0")) {
                sql = "SELECT CatID,CAtName,Unit,SalePrice,CatPrice,MAX(CatQty) AS CatQty,"
                        + " CatBonus,QUANTITY,PACKING FROM (\n" +
                        "SELECT CategoryT.*, CatPriceT.SalePrice, CatPriceT.MinSalePrice, CateSInvDocDetT.CatQty,CateSInvDocDetT.CatBonus, CateSInvDocDetT.CatPrice\n" +
                        "FROM ((AccountT INNER JOIN CatPriceT ON AccountT.PriceID = CatPriceT.PriceID) INNER JOIN CategoryT ON CatPriceT.CatID = CategoryT.CatID) INNER JOIN CateSInvDocDetT ON CategoryT.CatID = CateSInvDocDetT.CatID\n" +
                        "WHERE (((AccountT.AccountID)=?) AND ((CateSInvDocDetT.DocNo)=?))\n" +
                        "UNION ALL\n" +
                        "SELECT CategoryT.*,CatPriceT.SalePrice,CatPriceT.MinSalePrice,NULL As CatQty,NULL As CatBonus, NULL AS CatPrice\n" +
                        "      FROM (AccountT INNER JOIN CatPriceT ON AccountT.PriceID = CatPriceT.PriceID) INNER JOIN CategoryT ON CatPriceT.CatID = CategoryT.CatID\n" +
                        "      WHERE AccountT.AccountID=?)  " +
                        " as q1\n" +
                        "\t  GROUP BY CatID\n" +
                        "\t  ORDER BY CatID";
                args = new String[]{String.valueOf(id), String.valueOf(docNo), String.valueOf(id)};
            } else {
                sql = "SELECT CatID,CAtName,Unit,SalePrice,CatPrice,MAX(CatQty) AS CatQty, CatBonus FROM (\n" +
                        "SELECT CategoryT.*, CatPriceT.SalePrice, CatPriceT.MinSalePrice, CateSInvDocDetT.CatQty,CateSInvDocDetT.CatBonus, CateSInvDocDetT.CatPrice\n" +
                        "FROM ((AccountT INNER JOIN CatPriceT ON AccountT.PriceID = CatPriceT.PriceID) INNER JOIN CategoryT ON CatPriceT.CatID = CategoryT.CatID) INNER JOIN CateSInvDocDetT ON CategoryT.CatID = CateSInvDocDetT.CatID\n" +
                        "WHERE (((AccountT.AccountID)=?) AND CategoryT.SetNo=? AND ((CateSInvDocDetT.DocNo)=?))\n" +
                        "UNION ALL\n" +
                        "SELECT CategoryT.*,CatPriceT.SalePrice,CatPriceT.MinSalePrice,NULL As CatQty,NULL As CatBonus, NULL AS CatPrice\n" +
                        "      FROM (AccountT INNER JOIN CatPriceT ON AccountT.PriceID = CatPriceT.PriceID) INNER JOIN CategoryT ON CatPriceT.CatID = CategoryT.CatID\n" +
                        "      WHERE AccountT.AccountID=? AND CategoryT.SetNo=?" +
                        ")  as q1\n" +
                        "\t  GROUP BY CatID\n" +
                        "\t  ORDER BY CatID";
                args = new String[]{String.valueOf(id), Category, String.valueOf(docNo), String.valueOf(id), Category};
            }

            Log.d("TT_QUERY", sql);
            database.rawQuery(sql, args);

            return itemList;
        }

        /// <summary>
        /// للحصول على أصناف المرتجع حسب كلمة البحث
        /// </summary>
        public static ArrayList<RetInvCategoryItem> getAllRetInv(String id, String searchName, String docNo, int price_type) {
            // Lists return candidates from all of CategoryT matching the search text, with the
            // five subqueries reading this document's return line for the item, NULL when there is
            // none. With price_type 1 SALEPRICE is the item's own sale price; otherwise it is the
            // account's last price from Tablet_LastCatSaleP, NULL when that account has no stored
            // price for the item.
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query = "";
            if (price_type == 1) {
                // Aliasing the column as SALEPRICE lets the reading loop below use one column name
                // for both price types.
                Query = "SELECT CategoryT.CatID,CategoryT.CatName,CategoryT.Unit," +
                        "CategoryT.SalePrice  AS SALEPRICE," +
                        " (SELECT CateSRetInvDocDetT.CatQty FROM CateSRetInvDocDetT" +
                        " WHERE CateSRetInvDocDetT.DocNo = ?" +
                        " AND CateSRetInvDocDetT.CatID = CategoryT.CatID) AS CatQty," +
                        " (SELECT CateSRetInvDocDetT.RET_Err_QTY FROM CateSRetInvDocDetT" +
                        " WHERE CateSRetInvDocDetT.DocNo = ?" +
                        " AND CateSRetInvDocDetT.CatID = CategoryT.CatID) AS RET_Err_QTY," +
                        " (SELECT CateSRetInvDocDetT.RET_Exp_QTY FROM CateSRetInvDocDetT" +
                        " WHERE CateSRetInvDocDetT.DocNo = ?" +
                        " AND CateSRetInvDocDetT.CatID = CategoryT.CatID) AS RET_Exp_QTY," +
                        " (SELECT CateSRetInvDocDetT.TotalQty FROM CateSRetInvDocDetT" +
                        " WHERE CateSRetInvDocDetT.DocNo = ?" +
                        " AND CateSRetInvDocDetT.CatID = CategoryT.CatID) AS TotalQty," +
                        " (SELECT CateSRetInvDocDetT.CatPrice FROM CateSRetInvDocDetT" +
                        " WHERE CateSRetInvDocDetT.DocNo = ?" +
                        " AND CateSRetInvDocDetT.CatID = CategoryT.CatID) AS CatPrice " +
                        "FROM CategoryT WHERE (CategoryT.CatName LIKE ?" +
                        " OR CategoryT.CatID LIKE ?" +
                        " OR CategoryT.BARCODE LIKE ?) " +
                        "ORDER BY CategoryT. CatID";
            } else {
                Query = "SELECT CategoryT.CatID,CategoryT.CatName,CategoryT.Unit," +
                        "CategoryT.SalePrice," +
                        " (SELECT CateSRetInvDocDetT.CatQty FROM CateSRetInvDocDetT" +
                        " WHERE CateSRetInvDocDetT.DocNo = ? AND CateSRetInvDocDetT.CatID = CategoryT.CatID) AS CatQty," +
                        " (SELECT CateSRetInvDocDetT.RET_Err_QTY FROM CateSRetInvDocDetT" +
                        " WHERE CateSRetInvDocDetT.DocNo = ? AND CateSRetInvDocDetT.CatID = CategoryT.CatID) AS RET_Err_QTY," +
                        " (SELECT CateSRetInvDocDetT.RET_Exp_QTY FROM CateSRetInvDocDetT" +
                        " WHERE CateSRetInvDocDetT.DocNo = ? AND CateSRetInvDocDetT.CatID = CategoryT.CatID) AS RET_Exp_QTY," +
                        " (SELECT CateSRetInvDocDetT.TotalQty FROM CateSRetInvDocDetT" +
                        " WHERE CateSRetInvDocDetT.DocNo = ? AND CateSRetInvDocDetT.CatID = CategoryT.CatID) AS TotalQty," +
                        " (SELECT CateSRetInvDocDetT.CatPrice FROM CateSRetInvDocDetT" +
                        " WHERE CateSRetInvDocDetT.DocNo = ? AND CateSRetInvDocDetT.CatID = CategoryT.CatID) AS CatPrice," +
                        " (SELECT Tablet_LastCatSaleP.CATPRICE FROM Tablet_LastCatSaleP" +
                        " WHERE Tablet_LastCatSaleP.ACCOUNTID= ? AND Tablet_LastCatSaleP.CATID=CategoryT.CatID) As SALEPRICE " +
                        "FROM CategoryT WHERE (CategoryT.CatName LIKE ?" +
                        " OR CategoryT.CatID LIKE ?" +
                        " OR CategoryT.BARCODE LIKE ?) ORDER BY CategoryT. CatID";
            }
            Log.d("TT_QUERY", Query);
            String docNoArg = String.valueOf(docNo);
            String[] args;
            if (price_type == 1) {
                // CatName and CatID are matched anywhere in the text, while BARCODE must equal the
                // whole text apart from ASCII case, because its argument carries no % wildcards.
                args = new String[]{docNoArg, docNoArg, docNoArg, docNoArg, docNoArg,
                        "%" + searchName + "%", "%" + searchName + "%", String.valueOf(searchName)};
            } else {
                // The account id comes after the five document numbers, filling the
                // Tablet_LastCatSaleP placeholder that precedes the search terms.
                args = new String[]{docNoArg, docNoArg, docNoArg, docNoArg, docNoArg, String.valueOf(id),
                        "%" + searchName + "%", "%" + searchName + "%", String.valueOf(searchName)};
            }
            Cursor cursor = db.rawQuery(Query, args);
            ArrayList<RetInvCategoryItem> itemList = new ArrayList<>();

            while (cursor.moveToNext()) {
                String cp;
                try {
                    // getDouble reads NULL as 0.0, so an item not yet on the return shows its sale
                    // price: CatPrice NULL and SALEPRICE 12.5 give '12.5', while a stored CatPrice
                    // of 11 gives '11.0'.
                    double catPrice = cursor.getDouble(cursor.getColumnIndex("CatPrice"));
                    double salePrice = cursor.getDouble(cursor.getColumnIndex("SALEPRICE"));
                    cp = catPrice > 0 ? catPrice + "" : salePrice + "";
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    cp = cursor.getString(cursor.getColumnIndex("SALEPRICE"));
                } catch (Exception e) {
                    e.printStackTrace();
                    cp = cursor.getString(cursor.getColumnIndex("SALEPRICE"));
                }
                // The last constructor argument is TotalQty, whereas getRetItemByBarcode passes
                // CatCount in the same position.
                itemList.add(new RetInvCategoryItem(
                        cursor.getString(cursor.getColumnIndex("CatID")),
                        cursor.getString(cursor.getColumnIndex("CatName")),
                        cp,
                        cursor.getString(cursor.getColumnIndex("CatQty")),
                        cursor.getString(cursor.getColumnIndex("RET_Err_QTY")),
                        cursor.getString(cursor.getColumnIndex("RET_Exp_QTY")),
                        cursor.getString(cursor.getColumnIndex("TotalQty"))
                ));

            }

            return itemList;

        }

        /// <summary>
        /// للحصول على كل أصناف الجرد خاصة بالبيع
        /// </summary>
        /// <param name="searchName"> كلمة البحث
        /// يتم البحث بالأسم أو الكود أو الباركود، وإذا كان النص فارغ يظهر كل الأصناف
        /// </param>
        /// <param name="price_type"> نوع البيع
        /// 1 = سعر الصنف
        /// -
        /// 2 = آخر سعر بيع للعميل
        /// -
        /// </param>
        public static ArrayList<InvCategoryItem> getAll(String id, String searchName, String docNo, int price_type) {

            // Lists load rows whose item matches the search text, with this invoice's quantity,
            // price and bonus for the item. One row comes back per LoadedCategorys row, so an item
            // loaded in two rows appears twice. StoreQty is the on-hand amount of that load row:
            // 10 received + 5 second receipt + 0 third + 2 returned - 4 sold = 13, with ifnull
            // turning missing values into 0.
            SQLiteDatabase database = helper.getReadableDatabase();


            String sql = "SELECT CatID,CAtName,Unit,SalePrice,CatPrice,MAX(CatQty) AS CatQty," +
                    " CatBonus,QUANTITY,PACKING FROM (\n" +
                    "SELECT CategoryT.*, CateSInvDocDetT.CatQty,CateSInvDocDetT.CatBonus, CateSInvDocDetT.CatPrice\n" +
                    "FROM CategoryT INNER JOIN CateSInvDocDetT ON CategoryT.CatID = CateSInvDocDetT.CatID\n" +
                    "WHERE (CategoryT.CatName LIKE '%" + searchName + "%' OR CategoryT.CatID LIKE '" + searchName + "' OR CategoryT.BARCODE LIKE '" + searchName + "') " +
                    "AND CateSInvDocDetT.DocNo=" + docNo + "\n" +
                    "UNION ALL\n" +
                    "SELECT CategoryT.*,NULL As CatQty,NULL As CatBonus, NULL AS CatPrice\n" +
                    "      FROM CategoryT INNER JOIN LoadedCategorys ON CategoryT.CatID = LoadedCategorys.CATID \n" +
                    "      WHERE CategoryT.CatName LIKE '%" + searchName + "%' OR CategoryT.CatID LIKE '" + searchName + "' OR CategoryT.BARCODE LIKE '" + searchName + "')" +
                    " as q1\n" +
                    "\t  GROUP BY CatID\n" +
                    "\t  ORDER BY CatID";

            String Query = "";
            String docNoArg = String.valueOf(docNo);
            String[] args;
            if (price_type == 1) {
                // CatName is matched anywhere, while CatID and BARCODE must equal the text apart
                // from ASCII case, since those two arguments carry no wildcards. An empty search
                // still matches every non-NULL name through '%%'.
                Query = "select CategoryT.*,((ifnull(RECQTY,0.0) + ifnull(REC2QTY,0.0) + ifnull(REC3QTY,0.0) + ifnull(RetQty,0.0))-" +
                        "ifnull(SOLDQTY,0.0) ) AS StoreQty,\n" +
                        "(select  CateSInvDocDetT.CatQty FROM CateSInvDocDetT where CateSInvDocDetT.CatID = CategoryT.CatID AND CateSInvDocDetT.DocNo = ?) AS CatQty," +
                        "(select  CateSInvDocDetT.CatPrice FROM CateSInvDocDetT where CateSInvDocDetT.CatID = CategoryT.CatID AND CateSInvDocDetT.DocNo = ?) AS CatPrice," +
                        "(select  CateSInvDocDetT.CatBonus FROM CateSInvDocDetT where CateSInvDocDetT.CatID = CategoryT.CatID AND CateSInvDocDetT.DocNo = ?) AS CatBonus" +
                        " FROM CategoryT INNER JOIN LoadedCategorys ON CategoryT.CatID = LoadedCategorys.CATID" +
                        " WHERE CategoryT.CatName LIKE ? OR CategoryT.CatID LIKE ? OR CategoryT.BARCODE LIKE ?";
                args = new String[]{docNoArg, docNoArg, docNoArg,
                        "%" + searchName + "%", String.valueOf(searchName), String.valueOf(searchName)};

            } else {
                Query = "select CategoryT.*,((ifnull(RECQTY,0.0) + ifnull(REC2QTY,0.0) + ifnull(REC3QTY,0.0) + ifnull(RetQty,0.0))-" +
                        "ifnull(SOLDQTY,0.0) ) AS StoreQty,\n" +
                        "(select  CateSInvDocDetT.CatQty FROM CateSInvDocDetT where CateSInvDocDetT.CatID = CategoryT.CatID AND CateSInvDocDetT.DocNo = ?) AS CatQty," +
                        "(select  CateSInvDocDetT.CatPrice FROM CateSInvDocDetT where CateSInvDocDetT.CatID = CategoryT.CatID AND CateSInvDocDetT.DocNo = ?) AS CatPrice," +
                        "(select  CateSInvDocDetT.CatBonus FROM CateSInvDocDetT where CateSInvDocDetT.CatID = CategoryT.CatID AND CateSInvDocDetT.DocNo = ?) AS CatBonus," +
                        "(select  Tablet_LastCatSaleP.CATPRICE FROM Tablet_LastCatSaleP where Tablet_LastCatSaleP.CATID = " +
                        "CategoryT.CatID AND Tablet_LastCatSaleP.ACCOUNTID = ?) AS LastPrice" +
                        " FROM CategoryT INNER JOIN LoadedCategorys ON CategoryT.CatID = LoadedCategorys.CATID" +
                        " WHERE CategoryT.CatName LIKE ? OR CategoryT.CatID LIKE ? OR CategoryT.BARCODE LIKE ?";
                // The account id fills the LastPrice subquery placeholder, which sits after the
                // three document-number placeholders and before the search terms.
                args = new String[]{docNoArg, docNoArg, docNoArg, String.valueOf(id),
                        "%" + searchName + "%", String.valueOf(searchName), String.valueOf(searchName)};

            }
            Cursor cursor = database.rawQuery(Query, args);
            ArrayList<InvCategoryItem> itemList = new ArrayList<>();

            while (cursor.moveToNext()) {
                // Config.round formats the price text; only price_type 2 swaps in LastPrice, so
                // any value other than 1 and 2 runs the LastPrice query yet shows SALEPRICE.
                String sp = Config.round(cursor.getString(cursor.getColumnIndex("SALEPRICE")));
                if (price_type == 2) {
                    sp = Config.round(cursor.getString(cursor.getColumnIndex("LastPrice")));
                }
                InvCategoryItem item = new InvCategoryItem(
                        cursor.getString(cursor.getColumnIndex("CatID")),
                        cursor.getString(cursor.getColumnIndex("CatName")),
                        cursor.getString(cursor.getColumnIndex("Unit")),
                        sp,
                        cursor.getString(cursor.getColumnIndex("CatPrice")),
                        cursor.getString(cursor.getColumnIndex("CatQty")),
                        cursor.getString(cursor.getColumnIndex("CatBonus"))
                );
                // StoreQty is set on the item after construction and read with getDouble, which
                // the ifnull wrapping keeps from being NULL.
                item.storeQty = cursor.getDouble(cursor.getColumnIndex("StoreQty"));

                itemList.add(item);
            }


            return itemList;
        }
        /// <summary>
        /// للحصول علي القوائم الرئيسية
        /// </summary>
        public static Cursor getMainCategory() {

            // Cursor over every item set, unsorted; the caller closes it.
            SQLiteDatabase database = helper.getReadableDatabase();
            String sql = "SELECT * FROM CatBasicSetsT";
            return database.rawQuery(sql, null);
        }
        /// <summary>
        /// للحصول على صنف برقمه
        /// </summary>
        public static Cursor getCategoryByID(String CATID) {

            // CatID is matched with LIKE, so % and _ in the argument act as wildcards and letters
            // match regardless of ASCII case.
            SQLiteDatabase database = helper.getReadableDatabase();
            String sql = "SELECT * FROM CategoryT" +
                    " WHERE CatID like ?";

            Log.d("getCategoryByID", sql);

            // The cursor comes back already on its first row; when nothing matches it has no
            // current row, and a read from it throws, so callers have to check getCount before
            // reading.
            Cursor c = database.rawQuery(sql, new String[]{String.valueOf(CATID)});
            c.moveToFirst();
            return c;

        }
        /// <summary>
        /// للحصول على أقل سعر
        /// </summary>
        public static double getCategoryMinSalePrice(String CATID) {

            // Reads MINSALEPRICE of the first LIKE match; the item has to exist, because the read
            // follows an unchecked moveToFirst.
            SQLiteDatabase database = helper.getReadableDatabase();
            String sql = "SELECT * FROM CategoryT" +
                    " WHERE CatID like ?";
            Cursor c = database.rawQuery(sql, new String[]{String.valueOf(CATID)});
            c.moveToFirst();
            // A NULL minimum price reads as 0.0.
            return c.getDouble(c.getColumnIndex("MINSALEPRICE"));

        }

        /// <summary>
        /// ينفذ استعلام القوائم الرئيسية ويعيد قائمة فارغة
        /// </summary>
        public static ArrayList<CategoryItem> getMainCategory_gridview() {

            SQLiteDatabase database = helper.getReadableDatabase();

            String sql = "SELECT * FROM CatBasicSetsT";
            ArrayList<CategoryItem> itemList = new ArrayList<>();
            Log.d("TT_QUERY", sql);
            database.rawQuery(sql, null);

            return itemList;
        }


        public static Cursor getSubCategory(String CatID, String AccountID){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            // Items of one set priced from the account's own price list: CategoryT joins
            // CatBasicSetsT on the set, CatPriceT on the item and AccountT on PriceID. Items
            // without a CatPriceT row in that list are left out. Both ids are concatenated into
            // the SQL text, and the caller closes the returned cursor.
            String sql = "SELECT CategoryT.*,CatPriceT.SalePrice,CatPriceT.MinSalePrice  FROM ((CategoryT INNER JOIN CatBasicSetsT ON CategoryT.SetNO = CatBasicSetsT.SETID) INNER JOIN CatPriceT ON CategoryT.CatID = CatPriceT.CatID )  INNER JOIN AccountT ON CatPriceT.PriceID = AccountT.PriceID  WHERE SETID="
                    + CatID + " AND AccountT.AccountID=" + AccountID + " ORDER BY CatID";
            return DataBase.rawQuery ( sql,null );
        }
    }

    public static class RecDocDetT extends myHelper{
        /**
         * Same statement as the RecDocDetT table in onCreate.
         */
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
         * Returns the new Serial, which is the rowid, or -1 when the row is rejected.
         */
        public static long insertData(ContentValues values){
            SQLiteDatabase DataBase = helper.getWritableDatabase();
            return DataBase.insert ( TABLE_NAME,null,values );
        }
        public static void emptyData() {
            SQLiteDatabase DataBase = helper.getWritableDatabase();
            DataBase.delete ( TABLE_NAME,null,null );
        }
        public static List<String[]> getByDocNo(String id){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            // Lists the unsent cheque lines of one receipt. The bank name comes from a subquery
            // and is NULL when Cheque_CBank has no BankT row.
            Cursor cursor = DataBase.rawQuery ( "SELECT RecDocDetT.*, (SELECT BankT.BANKNAME FROM BankT WHERE BankT.BANKID = RecDocDetT.Cheque_CBank) AS BANKNAME FROM  RecDocDetT WHERE RecDocDetT.DocNo=? AND RecDocDetT.Sync=0",new String[]{String.valueOf(id)} );
            List<String[]> DataList = new LinkedList<> ();
            while (cursor.moveToNext ()){
                // Six slots: Serial, a day/month/year string, bank name, bank account, cheque
                // number and amount. Java string concatenation prints a NULL date part as the word
                // null.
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
        public static Cursor getBySerial(String id){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            // Only unsent lines qualify; the cursor comes back on its first row, or with no
            // current row when the serial is unknown or already sent.
            Cursor cursor = DataBase.rawQuery ( "SELECT RecDocDetT.* FROM  RecDocDetT WHERE RecDocDetT.Serial=? AND RecDocDetT.Sync=0",new String[]{String.valueOf(id)} );
            cursor.moveToFirst();

            return cursor;
        }
        public static void deleteBySerial(String id){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            // Deletes by Serial whatever the line's Sync value. getReadableDatabase here returns
            // the same writable connection the helper opened, so the delete is written.
            DataBase.delete(TABLE_NAME,"RecDocDetT.Serial=?",new String[]{String.valueOf(id)});
        }
        public static void update(ContentValues values,String SerialNo){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            DataBase.update(TABLE_NAME,values,"RecDocDetT.Serial=?", new String[]{String.valueOf(SerialNo)});
        }
        public static String getTotalByDocNo(String id){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            Cursor cursor = DataBase.rawQuery ( "SELECT SUM(Debit) as s FROM RecDocDetT WHERE DocNo=?",new String[]{String.valueOf(id)} );
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("s"));
        }
        /**
         * Collects every unsent cheque line for upload as ten strings: user id, DocNo, Serial,
         * Debit, Notes, cheque number, date, bank, branch and bank account.
         */
        public static ArrayList<String[]> getAllData(Context ctx) {
            String userID = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();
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
                    // This date is month/day/year, the opposite order of getByDocNo's
                    // day/month/year string.
                    String Cheque_CDATE = cursor.getString(cursor.getColumnIndex("Cheque_CDATE_M"))+"/"+
                            cursor.getString(cursor.getColumnIndex("Cheque_CDATE_D"))+"/"+
                            cursor.getString(cursor.getColumnIndex("Cheque_CDATE_Y"));
                    String Cheque_CBank = cursor.getString(cursor.getColumnIndex("Cheque_CBank"));
                    String Cheque_CBankBranch = cursor.getString(cursor.getColumnIndex("Cheque_CBankBranch"));
                    String Cheque_BankAcc = cursor.getString(cursor.getColumnIndex("Cheque_BankAcc"));


                    row[0] = userID;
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
         * Same ten-slot layout as getAllData for one document, except slots 0 and 1 are empty
         * strings; the user id lookup result is not kept.
         */
        public static ArrayList<String[]> getAllDataByDoc(Context ctx,String docno) {
            Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();
            String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE Sync=0 AND DocNo = ?";

            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(docno)});
            if (cursor.moveToFirst()) {
                do {
                    String[] row = new String[10];

                    // Left empty on purpose of this layout, so both the user slot and the document
                    // slot go out blank.
                    String DocNo = "";
                    String Serial = cursor.getString(cursor.getColumnIndex("Serial"));
                    String Debit = cursor.getString(cursor.getColumnIndex("Debit"));
                    String Notes = cursor.getString(cursor.getColumnIndex("Notes"));
                    String Cheque_ChequeNo = cursor.getString(cursor.getColumnIndex("Cheque_ChequeNo"));
                    String Cheque_CDATE = cursor.getString(cursor.getColumnIndex("Cheque_CDATE_M"))+"/"+
                            cursor.getString(cursor.getColumnIndex("Cheque_CDATE_D"))+"/"+
                            cursor.getString(cursor.getColumnIndex("Cheque_CDATE_Y"));
                    String Cheque_CBank = cursor.getString(cursor.getColumnIndex("Cheque_CBank"));
                    String Cheque_CBankBranch = cursor.getString(cursor.getColumnIndex("Cheque_CBankBranch"));
                    String Cheque_BankAcc = cursor.getString(cursor.getColumnIndex("Cheque_BankAcc"));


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
        public static void updateSync(String DocSerial, int status) {
            SQLiteDatabase database = helper.getWritableDatabase();
            // Sets Sync on one line found by Serial; both values are bound as parameters.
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
         * Adds the device position from a GPSTracker built on myHelper.context before inserting,
         * so setHelper must have stored a Context.
         */
        public static String insertData(ContentValues values) {
            SQLiteDatabase DataBase = helper.getWritableDatabase();
            GPSTracker gpsTracker = new GPSTracker(context);
            values.put("Latitude",gpsTracker.getLatitude());
            values.put("Longitude",gpsTracker.getLongitude());
            // The rowid returned by insert equals DocNo because DocNo is INTEGER PRIMARY KEY; a
            // failed insert yields '-1'.
            return DataBase.insert(TABLE_NAME, null, values)+"";
        }
        public static void emptyData(){
            SQLiteDatabase DataBase = helper.getWritableDatabase();
            DataBase.delete ( RecDocT.TABLE_NAME,null,null );
        }
        /**
         * Writes NewDocNo into newDocNo on the header and on every detail line that share
         * OldDocNo; DocNo itself stays unchanged, so later lookups still use the local number.
         */
        public static void updateNewDocID(String OldDocNo,String NewDocNo){
            SQLiteDatabase DataBase = helper.getWritableDatabase();
            DataBase.execSQL ( "UPDATE "+RecDocT.TABLE_NAME +" SET newDocNo = ? WHERE "+RecDocT.DocNo + " = ?", new Object[]{NewDocNo, OldDocNo}) ;
            DataBase.execSQL ( "UPDATE "+RecDocDetT.TABLE_NAME +" SET newDocNo = ? WHERE "+RecDocDetT.DocNo + " = ?", new Object[]{NewDocNo, OldDocNo}) ;
        }
        //  Get the account's doc that is not saved yet
        public static int getCurrentRecDoc(String AccountID ){
            // With several open receipts for the account, the first row SQLite returns wins; -1
            // means none is open.
            String selectQuery = "SELECT * FROM "+TABLE_NAME+ " where "+RecDocT.AccountID +" = ? AND SaveDoc = 0" ;
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(AccountID)});
            if (cursor.moveToFirst ())
                return cursor.getInt (cursor.getColumnIndex (RecDocT.DocNo ));
            return -1;
        }

        public static List<String[]> getByAccountID(int id){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            // Unsent receipts of one account with their currency name; the inner join drops a
            // receipt whose CurID has no CurT row. Each entry holds date, time, ForWhat, currency
            // name, DocValue, RecPerName and DocNo, and the int id is concatenated into the SQL.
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
        public static Cursor getByDocNo(String id){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            // Returns a cursor on the receipt's row, or null when the number is unknown; a
            // non-null cursor is owned by the caller.
            String q = "SELECT RecDocT.* FROM RecDocT  WHERE DocNo=?";
            Log.d("DOC_NO",q);
            Cursor cursor = DataBase.rawQuery ( q,new String[]{String.valueOf(id)} );
            // The cursor is returned already on its first row, so callers read columns without
            // moving it.
            if (cursor.moveToFirst())
                return cursor;
            return null;
        }

        public static int newID(){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            // Computes the next number as MAX(DocNo) + 1 without reserving it.
            Cursor cursor = DataBase.rawQuery ( "SELECT MAX(DocNo) as m FROM RecDocT",null );
            cursor.moveToFirst();
            String max = cursor.getString(cursor.getColumnIndex("m"));
            // MAX is NULL while the table is empty
            if (max == null)
                return 1;
            // With receipts 7 and 12 stored, MAX is 12 and the method returns 13.
            return Integer.parseInt( max ) + 1 ;
        }

        public static ArrayList<String[]> getAllData(Context ctx) {
            String userID = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();
            // Only saved receipts that are still unsent are gathered for upload.
            String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE Sync=0 AND SaveDoc=1";

            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Twelve slots: user id, DocNo, ManualNo, date, time, AccountID, CurID,
                    // DocValue, RecPerName, ForWhat, Notes and CUSTID.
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

                    row[0] = userID;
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
        public static double getSumCheks(){
            SQLiteDatabase database = helper.getWritableDatabase();
        // Sums cheque amounts over the lines of saved receipts; the inner join skips lines whose
        // receipt header is gone. getDouble reads the NULL of an empty sum as 0.0.
        String sql = "SELECT SUM(Debit) AS C FROM RecDocDetT INNER JOIN RecDocT ON RecDocDetT.DocNo = RecDocT.DocNo WHERE SaveDoc=1";
            Cursor cursor = database.rawQuery(sql,null);
            cursor.moveToFirst();
            return cursor.getDouble(cursor.getColumnIndex("C"));
        }
        public static double getSumCash(){
            SQLiteDatabase database = helper.getWritableDatabase();
            // Sums DocValue over saved receipts, sent or not; no saved receipt gives 0.0.
            String sql = "SELECT SUM(DocValue) AS C FROM RecDocT WHERE SaveDoc=1";
            Cursor cursor = database.rawQuery(sql,null);
            cursor.moveToFirst();
            return cursor.getDouble(cursor.getColumnIndex("C"));
        }
        public static ArrayList<String[]> getAllDataWithSync(Context ctx) {
            String userID = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();
            // All saved receipts, sent or not, with currency name and account name from
            // subqueries, NULL when missing. Fifteen slots: user id, DocNo, ManualNo, date, time,
            // AccountID, CurID, DocValue, RecPerName, ForWhat, Notes, account name, currency name,
            // Sync and DocTotal.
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

                    row[0] = userID;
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
            // Unsent receipts, saved or not, joined to their account; a receipt whose account is
            // missing from AccountT is left out. Six slots: DocNo, account name, ManualNo, date,
            // time and DocValue.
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
        public static void updateInvSync(String DocNo, int status) {
            SQLiteDatabase database = helper.getWritableDatabase();
            // Sets Sync on the header only; the cheque lines keep their own flag, set through
            // RecDocDetT.updateSync.
            String sql = "UPDATE RecDocT SET Sync=? WHERE DocNo=?";

            database.execSQL(sql, new Object[]{status, DocNo});
        }
        public static void update(ContentValues values, String DocNo) {
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            // Writes the given columns to the receipt with this DocNo.
            DataBase.update (TABLE_NAME,values,RecDocT.DocNo+"=?", new String[]{String.valueOf(DocNo)});
        }
        public static void updateNote(ContentValues values, String DocNo) {
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            // Same update as update(ContentValues, String); which columns change depends only on
            // the keys the caller puts in values.
            DataBase.update (TABLE_NAME,values,RecDocT.DocNo+"=?", new String[]{String.valueOf(DocNo)});
        }
        public static void delete(String id){
            SQLiteDatabase DataBase = helper.getWritableDatabase ();
            // The header is removed first, then every cheque line with the same DocNo.
            DataBase.delete(TABLE_NAME,RecDocT.DocNo + "=?",new String[]{id});
            DataBase.delete(RecDocDetT.TABLE_NAME,RecDocDetT.DocNo + "=?",new String[]{id});
           // Steps the current reseller's type 3 counter down by one, with a floor of 0, whichever
           // receipt was deleted.
           Serialiaze.deleteSerial(3);
        }
        public static void deleteItem(String id){
            SQLiteDatabase DataBase = helper.getReadableDatabase ();
            // Removes only the header row; its RecDocDetT lines remain.
            DataBase.delete(TABLE_NAME,RecDocT.DocNo + "=?",new String[]{String.valueOf(id)});
        }

        public  static  void appendChekesToTabel(String DocNo){
            SQLiteDatabase database = helper.getWritableDatabase();
            // Copies the receipt's cheque lines into Tablet_AccChequeListV under the receipt's
            // account. Inner joins drop a line whose bank is not in BankT or whose receipt
            // currency is not in CurT. The date is built day/month/year, and SQLite reads the
            // double-quoted slash as a string literal because no column has that name.
            String Query = "INSERT INTO Tablet_AccChequeListV ( CHEQUENO, CDATE, CBANK,CBANKN,CVALUE,CURIDN,ACCOUNTID)" +
                    "SELECT RecDocDetT.Cheque_ChequeNo,RecDocDetT.Cheque_CDATE_D || \"/\" ||  RecDocDetT.Cheque_CDATE_M || \"/\" || RecDocDetT.Cheque_CDATE_Y AS CDATE,RecDocDetT.Cheque_CBank,BankT.BANKNAME,RecDocDetT.Debit, CurT.CurName,RecDocT.AccountID \n" +
                    "FROM ((RecDocDetT INNER JOIN BankT ON RecDocDetT.Cheque_CBank = BankT.BANKID) INNER JOIN RecDocT ON RecDocDetT.DocNo = RecDocT.DocNo) INNER JOIN CurT ON RecDocT.CurID = CurT.CurID\n" +
                    "WHERE RecDocDetT.DocNo = ?";
            database.execSQL(Query, new Object[]{DocNo});
        }
        public static void appendDocToAccStat(){}
    }


    public static class CateSRetInvDocDetT extends myHelper {

        /**
         * Return lines keyed by Serial; several lines may share a DocNo and CatID.
         */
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
         * Same layout as the CateSRetInvDocDetT statement in onCreate.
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
            return db.insert(TABLE_NAME, null, contentValues);

        }

        public static void emptyData() {

            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(TABLE_NAME, null, null);

        }

        public static List<String[]> getByDocNo(String id) {
            SQLiteDatabase db = helper.getReadableDatabase();

            // Lines of one return joined to item names and ordered by CatID; a line whose item is
            // missing from CategoryT is dropped.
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

        public static String[] getBySerialNo(String serial) {
            String ss[] = new String[8];
            SQLiteDatabase db = helper.getReadableDatabase();
            // Eight slots in the invoice-line layout: DocNo, CatName, CatQty, CatBonus, CatPrice,
            // CatDiscount, CatCount and Serial.
            final String selectQuery = "SELECT " + TABLE_NAME + ".*," + "CategoryT" + "." + "CatName" + "  FROM " +
                    TABLE_NAME + " INNER JOIN " + "CategoryT" + " ON " + TABLE_NAME + "." + CatID + " = " + "CategoryT" + "." + CatID + " WHERE " +
                    TABLE_NAME + "." + Serial + " = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{serial});
            // The moveToNext result is not checked, so the serial must exist and its item must be
            // in CategoryT.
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
         * Gathers every unsent return line for upload, saved document or not, in thirteen slots:
         * device id, document number, Serial, CatID, unit, quantity, PackQty, price, discount,
         * bonus, CatCount, then the expired and error quantities.
         */
        public static ArrayList<String[]> getAllData(Context ctx) {
            int new_doc_no;
            String doc_no;
            String device = Config.getDevID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();

            String selectQuery;
            // Filters on Sync only; lines of unsaved returns are included.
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
                    // Price, discount and CatCount are sent as stored text, without the double
                    // conversion.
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

        public static ArrayList<String[]> getAllDataByDoc(Context ctx, String doc) {
            Config.getDevID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();

            String selectQuery;
            // Same thirteen-slot layout for one document's unsent lines.
            selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + "Sync" + "=" + 0 + " AND " + DocNo + " = ?";
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{doc});
            if (cursor.moveToFirst()) {
                do {

                    String[] sss = new String[13];
                    String doc_no, serial, catID, catUnit, catQty, packQty, catPrice, catDiscount, catBonus, catCount
                            , RET_Exp_Q, RET_Err_Q;
                    // The device and document slots are left empty in this variant.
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
            // Finds the line for this document and exact CatID; with several such lines only the
            // first is removed, and nothing happens when there is none.
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + TABLE_NAME + "." + DocNo + "=?" + " AND " + CatID + "=?";

            Cursor c = db.rawQuery(selectQuery, new String[]{docNo, catID});
            if (c.moveToFirst()) {

                // Deletes by Serial, so only the single line found above is affected.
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
         * Inserts a new return line, then recomputes the return's DocValue through updateTotal.
         */
        public static void addItemToInv(String InvNo, String itemNo, String price, String qty, String err_qty, String dmg_qty, String total_qty, String total) {
            SQLiteDatabase db = helper.getReadableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(DocNo, InvNo);
            contentValues.put(CatID, itemNo);
            contentValues.put(CatQty, qty);
            contentValues.put(RET_Exp_QTY,dmg_qty);
            contentValues.put(RET_Err_QTY,err_qty);
            contentValues.put(TotalQty,total_qty);
            contentValues.put(CatQty, qty);
            contentValues.put(CatCount, total);
            contentValues.put(CatPrice, price);

            // Quantities and total arrive as text and go into REAL columns, where SQLite converts
            // numeric text to numbers.
            db.insert(TABLE_NAME, null, contentValues);
            // Runs after the insert so the new line is part of the sum.
            updateTotal(InvNo + "");

        }

        public static void deleteItem(String Serial) {
            SQLiteDatabase db = helper.getWritableDatabase();

            db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE Serial=?", new Object[]{Serial});

        }

        public static void updateInvItem(String docNo, String catID, String qty, String err_qty,String dmg_qty,String total_qty, String price, String total) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // CatID is matched with LIKE, so ASCII case is ignored and % or _ act as wildcards.
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + TABLE_NAME + "." + DocNo + "=?" + " AND " + CatID + " LIKE ?";
            Cursor c = db.rawQuery(selectQuery, new String[]{docNo, String.valueOf(catID)});
            String s_no;
            if (c.moveToFirst()) {
                s_no = c.getString(c.getColumnIndex(Serial));
                // An existing line is updated by its Serial; the first match wins when several
                // lines fit the pattern.
                updateItem(s_no, docNo + "", qty,err_qty, dmg_qty, total_qty, price, total);

            } else {
                // No line found: a new one is added, which also recomputes the total.
                addItemToInv(docNo, catID, price, qty, err_qty, dmg_qty, total_qty,total);
            }

        }

        public static void updateItem(String Serial, String docNo, String qty,String err_qty, String dmg_qty, String total_qty, String price, String total) {
            SQLiteDatabase db = helper.getWritableDatabase();
            float p = 0;
            try {
                // Text that does not parse leaves p at 0, so the line's price is stored as 0.
                p = Float.parseFloat(price);
            } catch (NumberFormatException nfe) {

            }

            ContentValues contentValues = new ContentValues();
            contentValues.put(CatQty, qty);
            // A float goes in, so '0.1' is stored as about 0.10000000149 once widened to the REAL
            // column.
            contentValues.put(CatPrice, (p));
            contentValues.put(CatCount, total);
            contentValues.put(RET_Err_QTY,err_qty);
            contentValues.put(RET_Exp_QTY,dmg_qty);
            contentValues.put(TotalQty,total_qty);
            contentValues.put(CatCount, total);
            // Updates exactly the line with this Serial; the total is recomputed afterwards.
            db.update(TABLE_NAME, contentValues, "Serial=?", new String[]{Serial});

            updateTotal(docNo);
        }

        public static void updateTotal(String DocNo) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // SQLite matches table names regardless of case, so the mixed-case name reaches
            // CateSRetInvDocDetT.
            String Query = "SELECT SUM(" + CatCount + ")AS CatTotal FROM " + "CAteSRetInvDocDetT" + " WHERE DocNo = ?";
            Cursor c = db.rawQuery(Query, new String[]{DocNo});
            String total;
            double c_total, n_total;

            c.moveToFirst();
            total = c.getString(c.getColumnIndex("CatTotal"));
            // Lines with CatCount 10.25 and 4.5 give a sum of 14.75, which then passes through
            // Config.DocValueRound.
            c_total = Config.toDouble(total);
            n_total = Config.DocValueRound(c_total);
            c.close();
            Log.d("SUMSUM", "" + total);
            String q = "UPDATE RetInv SET DocValue=? WHERE DocNo = ?";
            Log.d("SUMSUM", q);
            // The rounded sum becomes RetInv.DocValue for the same DocNo, replacing any earlier
            // value.
            db.execSQL(q, new Object[]{n_total, DocNo});

        }

    }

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

        /**
         * Same layout as the CateSInvDocDetT statement in onCreate; the unique index on DocNo and
         * CatID is created only in onCreate and onUpgrade.
         */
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
            return db.insert(TABLE_NAME, null, contentValues);

        }

        public static void emptyData() {

            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(TABLE_NAME, null, null);

        }

        public static List<String[]> getByDocNo(String id) {
            SQLiteDatabase db = helper.getReadableDatabase();

            // Lines of one invoice joined to item names and ordered by CatID; nine slots: DocNo,
            // CatName, CatQty, CatBonus, CatPrice, CatDiscount, CatCount, Serial and CatID.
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
            // Same eight-slot layout as the return version; the serial must exist and its item
            // must be in CategoryT, since the move is not checked.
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

        public static ArrayList<String[]> getAllData(Context ctx) {
            String doc_no;
            // Unsent invoice lines in eleven slots: user id, DocNo, Serial, CatID, unit, quantity,
            // PackQty, price, discount, bonus and CatCount.
            String userID = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<String[]>();

            String selectQuery;
            // Unlike the return version, the local DocNo is sent even when newDocNo is set.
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

                    sss[0] = userID;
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

            // Exact match on DocNo and CatID; the unique index allows at most one such line, which
            // is deleted by Serial.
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
         * Inserts a line without touching Inv.DocValue. The unique index on DocNo and CatID makes
         * a second line for the same item fail, and insert then returns -1.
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

            // The insert result is not returned to the caller.
            db.insert(TABLE_NAME, null, contentValues);

        }

        public static void deleteItem(String Serial) {
            SQLiteDatabase db = helper.getWritableDatabase();

            db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE Serial=?", new Object[]{Serial});

        }

        public static void updateInvItem(String docNo, String catID, String qty, String price, String bouns, String total) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Exact CatID match, unlike the return version's LIKE; the found line is updated by
            // Serial, otherwise a new one is inserted. Inv.DocValue is not recomputed here;
            // Inv.updateInvTotoal does that from CatCount.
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




    public static class ReceiptItems extends myHelper
    {

        public static final String TABLE_NAME="ReceiptItems";

        public static final String CatID="CatID";
        public static final String CatPkgQty="CatPkgQty";
        public static final String CatQty="CatQty";

        /**
         * Same layout as the ReceiptItems statement in onCreate, with CatID as the integer rowid
         * key.
         */
        public static final String CREATE_TABLE="CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (" +
                CatID+"  INTEGER PRIMARY KEY, " +

                CatPkgQty+" INTEGER, " +
                CatQty+" INTEGER );";

        public static final String DROP_TABLE="DROP TABLE IF EXISTS "+TABLE_NAME;

        public static long insertData(ContentValues values) {

            SQLiteDatabase db = helper.getWritableDatabase();
            return db.insert(TABLE_NAME, null, values);
        }

        public static void emptyData() {
            SQLiteDatabase db = helper.getWritableDatabase();

            // Removes every row while the table stays.
            db.execSQL("DELETE FROM "+TABLE_NAME);
        }

        public static void updatItem(String id,String modify_pkgQty,String modify_qty){
            SQLiteDatabase db =helper.getWritableDatabase();
            // Upserts by CatID using LIKE, then closes the probe cursor once the choice is made.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + CatID + " LIKE ?", new String[]{String.valueOf(id)});
            Log.d("RRRR","UPDATE: "+id);
            if (cursor.moveToFirst()) {
                ReceiptItems.update(id, modify_pkgQty, modify_qty);
            } else {
                ReceiptItems.addItem(id, modify_pkgQty, modify_qty);
            }
            cursor.close();
        }

        public static int getCount() {
            SQLiteDatabase database = helper.getWritableDatabase();
            // CatID is the rowid alias and cannot be NULL, so this count equals the number of
            // rows.
            String selectQuery = "SELECT  COUNT("+CatID+") AS CC  FROM " + ReceiptItems.TABLE_NAME;
            Cursor cursor = database.rawQuery(selectQuery, null);

            cursor.moveToFirst();

            return cursor.getInt(cursor.getColumnIndex("CC"));

        }

        /**
         * Plain insert; a CatID already present, or one that does not convert to an integer, makes
         * insert return -1.
         */
        public static void addItem(String id,String modify_pkgQty,String modify_qty) {
            SQLiteDatabase db = helper.getReadableDatabase();
            ContentValues cv = new ContentValues();



            cv.put(ReceiptItems.CatID, id);
            cv.put(ReceiptItems.CatPkgQty, modify_pkgQty);
            cv.put(ReceiptItems.CatQty, modify_qty);

            Log.d("RRRR","INSERT: "+id);
            // The insert result is not checked or returned.
            db.insert(ReceiptItems.TABLE_NAME, null, cv);
        }

        public static void deleteItem(String id) {
            // LIKE lets a % in the id delete several rows; a plain integer id matches the one row
            // with that CatID.
            String WHERE = CatID + " like ?";
            Log.d("RRRR","DELETE: CatID");
           SQLiteDatabase DB = helper.getWritableDatabase();

            DB.execSQL("DELETE FROM " + ReceiptItems.TABLE_NAME + " WHERE " + WHERE, new Object[]{id});
        }

        public static void update(String id,String modify_pkgQty,String modify_qty) {



            SQLiteDatabase db = helper.getWritableDatabase();
            Log.d("RRRR","UPDATE: "+id);
            // Sets both quantities on every row whose CatID is LIKE the id.
            db.execSQL("UPDATE " + ReceiptItems.TABLE_NAME + " SET " + ReceiptItems.CatPkgQty + "=?,"+
                    ReceiptItems.CatQty+"=?  WHERE " + ReceiptItems.CatID + " like ?",
                    new Object[]{modify_pkgQty, modify_qty, id});
        }

        public static ArrayList<com.elsavex.arabiload.ReceiptAdapter.CategoryItem> getAll(String keyword){
            // Spaces become %, so 'red cup' searches names for '%red%cup%'; the CatID test uses
            // the keyword with those inner wildcards but without outer ones.
            String mKeyword=keyword.replace(" ","%");

            SQLiteDatabase db=helper.getReadableDatabase();

                // The first branch gives real quantities for categories already in ReceiptItems.
                // The second gives every category with zeros. UNION drops exact duplicates, and
                // GROUP BY CatID then leaves one row per category, whose MAX keeps the real
                // quantities over the zeros. Receipt rows without a CategoryT match never appear.
                String Query="SELECT CatID,CatName,Unit,PACKING,MAX(CatPkgQty) AS CatPkgQty,MAX(CatQty) AS CatQty FROM("+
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


            Cursor c=db.rawQuery(Query,new String[]{"%"+mKeyword+"%", mKeyword});

            ArrayList<com.elsavex.arabiload.ReceiptAdapter.CategoryItem> items=new ArrayList<com.elsavex.arabiload.ReceiptAdapter.CategoryItem>();
            while (c.moveToNext())
            {
                // The fourth constructor argument is the constant '1' rather than PACKING.
                items.add(new com.elsavex.arabiload.ReceiptAdapter.CategoryItem(c.getString(c.getColumnIndex("CatID")),
                        c.getString(c.getColumnIndex("CatName")),
                        c.getString(c.getColumnIndex("Unit")),
                        "1",
                        c.getString(c.getColumnIndex("CatPkgQty")),
                        c.getString(c.getColumnIndex("CatQty"))
                ));

            }

            return items;
        }

        public static ArrayList<String[]> getAllToSend(){
            SQLiteDatabase db=helper.getReadableDatabase();

            // Every receipt row with its quantities and the item name, NULL when CatID has no
            // CategoryT row; the table has no Sync column, so nothing is filtered.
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

        public static Cursor getItems() {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Reads RequestLoad joined to CategoryT, not ReceiptItems, and returns the cursor for
            // the caller to close.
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
         * Same layout as the RequestLoad statement in onCreate.
         */
        public static final String CREATE_TABLE="CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (" +
                CatID+"  VARCHAR(20) PRIMARY KEY, " +
                CatPkgQty+" REAL, " +
                CatQty+" REAL);";


        public static final String DROP_TABLE="DROP TABLE IF EXISTS "+TABLE_NAME;

        public static long insertData(ContentValues values) {

            SQLiteDatabase db = helper.getWritableDatabase();
            return db.insert(TABLE_NAME, null, values);
        }

        public static void emptyData() {
            SQLiteDatabase db = helper.getWritableDatabase();

            db.execSQL("DELETE FROM "+TABLE_NAME);
        }

        public static void updatItem(String id,String modify_pkgQty,String modify_qty){
            SQLiteDatabase db =helper.getWritableDatabase();
            // Upserts by CatID using LIKE, so ASCII case is ignored and wildcards in the id widen
            // the match.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + CatID + " LIKE ?", new String[]{String.valueOf(id)});

            if (cursor.moveToFirst()) {
                RequestLoad.update(id, modify_pkgQty, modify_qty);
            } else {
                RequestLoad.addItem(id, modify_pkgQty, modify_qty);
            }
        }

        public static int getCount() {
            SQLiteDatabase database = helper.getWritableDatabase();
            // CatID is the primary key, so this counts requested items.
            String selectQuery = "SELECT  COUNT("+CatID+") AS CC  FROM " + RequestLoad.TABLE_NAME;
            Cursor cursor = database.rawQuery(selectQuery, null);

            cursor.moveToFirst();

            return cursor.getInt(cursor.getColumnIndex("CC"));

        }

        /**
         * CatID is the text primary key, so a second row for the same id makes insert return -1;
         * updatItem avoids that by checking first.
         */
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

            // Deletes every row whose CatID is LIKE the id.
            DB.execSQL("DELETE FROM " + RequestLoad.TABLE_NAME + " WHERE " + WHERE, new Object[]{id});
        }

        public static void update(String id,String modify_pkgQty,String modify_qty) {



            SQLiteDatabase db = helper.getWritableDatabase();
            // Sets both quantities on every row whose CatID is LIKE the id.
            db.execSQL("UPDATE " + RequestLoad.TABLE_NAME + " SET " + RequestLoad.CatPkgQty + "=?,"+
                    RequestLoad.CatQty+"=?  WHERE " + RequestLoad.CatID + " like ?",
                    new Object[]{modify_pkgQty, modify_qty, id});
        }

        public static ArrayList<CategoryItem> getAll(){
            SQLiteDatabase db=helper.getReadableDatabase();

            // Lists every category with its requested package and unit quantities, NULL when not
            // requested, plus load totals summed over all LoadedCategorys rows of the item.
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
                // getDouble reads a NULL sum as 0.0, so an item never loaded shows 0 on hand.
                double RECQTY = c.getDouble(c.getColumnIndex("RECQTY"));
                double REC2QTY = c.getDouble(c.getColumnIndex("REC2QTY"));
                double REC3QTY= c.getDouble(c.getColumnIndex("REC3QTY"));
                double RetQty = c.getDouble(c.getColumnIndex("RetQty"));
                double SOLDQTY = c.getDouble(c.getColumnIndex("SOLDQTY"));

                // quantity on hand: everything received or returned, minus what was sold
                double OLD_QTY=RECQTY+REC2QTY+REC3QTY+RetQty-SOLDQTY;
                // Received 10, second receipt 0, third 0, returned 2 and sold 5 give 10 + 0 + 0 +
                // 2 - 5 = 7.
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


            // Only items that have a request row, joined to CategoryT for names and packing.
            String Query="SELECT CategoryT.*,RequestLoad.CatPkgQty,RequestLoad.CatQty FROM "+RequestLoad.TABLE_NAME+" INNER JOIN CategoryT ON RequestLoad.CatID = CategoryT.CatID";


            Cursor c=db.rawQuery(Query,null);

            ArrayList<CategoryItem> items=new ArrayList<CategoryItem>();
            while (c.moveToNext())
            {

                // The on-hand argument is fixed at 0.0 because this query reads no load totals.
                items.add(new CategoryItem(c.getString(c.getColumnIndex("CatID")),
                        c.getString(c.getColumnIndex("CatName")),
                        c.getString(c.getColumnIndex("Unit")),
                        c.getString(c.getColumnIndex("PACKING")),
                        c.getString(c.getColumnIndex("CatPkgQty")),
                        c.getString(c.getColumnIndex("CatQty")),
                         0.0
                ));

            }

            return items;
        }
        public static Cursor getItems() {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Cursor form of the requested items with the same per-item load sums as getAll; the
            // caller closes it.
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

/**
 * ملف قاعدة البيانات ************************************************
 ******************************************************************/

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
         * Same layout as the LoadedCategorys statement in onCreate minus DriverName and CarID,
         * which only onCreate adds.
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

        public static ArrayList<String[]> getAllData(Context ctx){
            String userID = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<>();
            // SQLite column names ignore case, so the lower-case sync matches the Sync column.
            String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE sync=0";
            SQLiteDatabase db = helper.getWritableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    String data[] = new String[20];
                    // DOCNO and both store ids go through getInt, so a NULL is sent as '0' rather
                    // than null.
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
                    // Twenty slots in all; RET_Dmg_QTY is not sent, and slot 19 carries the row id
                    // that updateSync later targets.
                    String id               = cursor.getString(cursor.getColumnIndex("id"));
                    data[0] = userID;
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

        public static int getCount(){
            SQLiteDatabase db = helper.getWritableDatabase();
            int count = 0;
            String selectQuery = "";
            Cursor cursor;
            // Adds the saved, unsent counts of Inv, RetInv and RecDocT rather than anything in
            // LoadedCategorys: 2 invoices, 1 return and 3 receipts give 6.
            selectQuery = "SELECT  COUNT(DocNo) AS CC  FROM Inv WHERE " + "Sync" + "=0 AND SaveDoc=1";
            cursor = db.rawQuery(selectQuery, null);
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

        public static int getCountByDoc(int docno){
            SQLiteDatabase db = helper.getWritableDatabase();
            int count = 0;
            String selectQuery = "";
            Cursor cursor;
            // Counts load rows of one document; the int is concatenated into the SQL.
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
            return db.insert(TABLE_NAME, null, values);
        }
        public static void emptyData() {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("DELETE FROM "+TABLE_NAME);
        }

        // Updating record
        public static void update(String CATID,String CATPKGQTY,String CATQTY) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE " + TABLE_NAME + " SET CatPkgQty=?,CatQty=?  WHERE CatID like ?", new Object[]{CATPKGQTY, CATQTY, String.valueOf(CATID)});
        }

        public static String getDocNo(){
            SQLiteDatabase db = helper.getReadableDatabase();
            String data = "";
            // DOCNO of the first row SQLite returns, or an empty string for an empty table; with
            // no ORDER BY, the query does not fix which row that is when several documents are
            // loaded.
            Cursor c =db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            if(c.moveToFirst())
            {
                data = c.getString(c.getColumnIndex(DOCNO));
            }
            return data;
        }

        public static boolean getBySerial(String Serial){
            SQLiteDatabase db = helper.getReadableDatabase();
            boolean data = false;
            // True when at least one row has this SERIAL.
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.SERIAL+" = ?", new String[]{String.valueOf(Serial)});
            if(c.moveToFirst())
            {
                data = true;
            }
            return data;
        }

        /**
         * Gives a row added for an item off the load the document fields of the first loaded row
         * in c, if any.
         */
        private static void putLoadDocument(ContentValues CateData, Cursor c) {
            if (c.moveToFirst()) {
                CateData.put(DOCNO, c.getString(c.getColumnIndex(DOCNO)));
                CateData.put(FROMSTOREID, c.getString(c.getColumnIndex(FROMSTOREID)));
                CateData.put(TOSTOREID, c.getString(c.getColumnIndex(TOSTOREID)));
                CateData.put(DOCDATE, c.getString(c.getColumnIndex(DOCDATE)));
                CateData.put(DOCTIME, c.getString(c.getColumnIndex(DOCTIME)));
            }
        }

        public static double getCatSoldQty(String Catid){
            SQLiteDatabase db = helper.getReadableDatabase();
            double data = 0;
            // Returns SOLDQTY of the item's first load row. When the item has no row, the read
            // also writes: it inserts a zero-quantity row for the item and reads it back,
            // returning 0.
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
            if(c.moveToFirst())
            {
                data = c.getDouble(c.getColumnIndex(SOLDQTY));
            }else{
                // The whole table is read so putLoadDocument can copy DOCNO, store ids, date and
                // time from its first row into the new row.
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME, null);
                ContentValues CateData = new ContentValues();
                // The item must exist in CategoryT, because its Unit and SALEPRICE are read from
                // this cursor without a check.
                Cursor cc=CategoryT.getCategoryByID(Catid);
                putLoadDocument(CateData, c);

                CateData.put(LoadedCategorys.CATID,Catid);
                CateData.put(LoadedCategorys.CATUNIT,cc.getString(cc.getColumnIndex("Unit")));
                CateData.put(LoadedCategorys.RECQTY,0);
                CateData.put(LoadedCategorys.REC2QTY,0);
                CateData.put(LoadedCategorys.CATPRICE,cc.getString(cc.getColumnIndex("SALEPRICE")));

                CateData.put(LoadedCategorys.SOLDQTY,0);
                CateData.put(LoadedCategorys.RET_Exp_QTY,0);
                CateData.put(LoadedCategorys.RET_Err_QTY,0);
                CateData.put(LoadedCategorys.RET_Dmg_QTY,0);
                // REC3QTY is not set here, so the new row keeps NULL there, which the on-hand
                // queries read as 0.
                insertData(CateData);
                // The re-read finds the row just inserted, so data ends up 0.
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
                c.moveToFirst();
                data = c.getDouble(c.getColumnIndex(SOLDQTY));
            }
            return data;
        }

        public static double getCatQty(String Catid){
            SQLiteDatabase db = helper.getReadableDatabase();
            double data = 0;
            double rec_qty=0;
            // On-hand from the item's first load row only, with NULLs read as 0: 8 + 2 + 0 + 1 - 6
            // = 5. Unlike getCatSoldQty it inserts nothing and returns 0 for an item with no row.
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
            if(c.moveToFirst())
            {
                // Sums the three receive columns before adding returns and subtracting sales.
                rec_qty=c.getDouble(c.getColumnIndex(RECQTY))+c.getDouble(c.getColumnIndex(REC2QTY))+c.getDouble(c.getColumnIndex(REC3QTY));
                data = rec_qty + c.getDouble(c.getColumnIndex(RetQty)) - c.getDouble(c.getColumnIndex(SOLDQTY));
            }

            return data;
        }

        public static void updateBySerial(String SERIAL,String RECQTY,String REC2QTY){
            SQLiteDatabase db = helper.getWritableDatabase();
            // Overwrites RECQTY and REC2QTY on every row with this SERIAL; the values are bound as
            // text and converted by the REAL columns.
            db.execSQL("UPDATE "+LoadedCategorys.TABLE_NAME+" SET "+ LoadedCategorys.RECQTY +"=?"+","+LoadedCategorys.REC2QTY +" =?  WHERE "+LoadedCategorys.SERIAL+" = ?", new Object[]{RECQTY, REC2QTY, SERIAL});
        }

        public static double getCatRetQty(String Catid){
            SQLiteDatabase db = helper.getReadableDatabase();
            double data = 0;
            // Same read-or-insert pattern as getCatSoldQty, returning RetQty; the inserted row
            // also sets REC3QTY to 0, and the item must exist in CategoryT.
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
            if(c.moveToFirst())
            {
                data = c.getDouble(c.getColumnIndex(RetQty));
            }else{
                // An empty load table leaves the document fields unset on the new row.
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME, null);
                ContentValues CateData = new ContentValues();
                Cursor cc=CategoryT.getCategoryByID(Catid);
                putLoadDocument(CateData, c);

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

        public static double getCatSoldQtyErr(String Catid){
            SQLiteDatabase db = helper.getReadableDatabase();
            double data = 0;
            // Read-or-insert like getCatRetQty, returning RET_Err_QTY.
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
            if(c.moveToFirst())
            {
                data = c.getDouble(c.getColumnIndex(RET_Err_QTY));
            }else{
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME, null);
                ContentValues CateData = new ContentValues();
                Cursor cc=CategoryT.getCategoryByID(Catid);
                putLoadDocument(CateData, c);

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

        public static double getCatSoldQtyExp(String Catid){
            SQLiteDatabase db = helper.getReadableDatabase();
            double data = 0;
            // Read-or-insert like getCatRetQty, returning RET_Exp_QTY.
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" = ? ", new String[]{String.valueOf(Catid)});
            if(c.moveToFirst())
            {
                data = c.getDouble(c.getColumnIndex(RET_Exp_QTY));
            }else{
                c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME, null);
                ContentValues CateData = new ContentValues();
                Cursor cc=CategoryT.getCategoryByID(Catid);
                putLoadDocument(CateData, c);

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


        public static void updateSoldQty(String CATID,double SOLDQTY) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Sets SOLDQTY to the given total, not an increment, on every row whose CATID is LIKE
            // the id; the double goes into the SQL as Java's text form of it, such as 3.0.
            db.execSQL("UPDATE " + TABLE_NAME + " SET SOLDQTY=" + SOLDQTY + "  WHERE CatID like ?", new Object[]{String.valueOf(CATID)});
        }

        /**
         * The retQty parameter is the new RetQty value, written to every LIKE match.
         */
        public static void updateRetQty(String CATID,double retQty) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE " + TABLE_NAME + " SET RetQty=" + retQty + "  WHERE CatID like ?", new Object[]{String.valueOf(CATID)});
        }

        /**
         * The errQty parameter is the new RET_Err_QTY value, written to every LIKE match.
         */
        public static void updateSoldQtyErr(String CATID,double errQty) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE " + TABLE_NAME + " SET RET_Err_QTY=" + errQty + "  WHERE CatID like ?", new Object[]{String.valueOf(CATID)});
        }

        /**
         * The expQty parameter is the new RET_Exp_QTY value, written to every LIKE match.
         */
        public static void updateSoldQtyExp(String CATID,double expQty) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("UPDATE " + TABLE_NAME + " SET RET_Exp_QTY=" + expQty + "  WHERE CatID like ?", new Object[]{String.valueOf(CATID)});
        }

        public static void updateREC3QTY(String CATID,String REC3QTY) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Probes with LIKE before choosing between updating and inserting.
            Cursor c =db.rawQuery("SELECT * FROM " + LoadedCategorys.TABLE_NAME + " WHERE "+ LoadedCategorys.CATID+" LIKE ? ", new String[]{String.valueOf(CATID)});

            if(c.moveToFirst())
            {
                // Only one row is changed, picked by the LIMIT 1 subquery over matching ids, even
                // when the item has several load rows.
                db.execSQL("UPDATE " + TABLE_NAME + " SET REC3QTY=?  WHERE CatID like ? AND id IN (SELECT id FROM "+LoadedCategorys.TABLE_NAME+" WHERE "+LoadedCategorys.CATID+" like ? LIMIT 1)", new Object[]{REC3QTY, String.valueOf(CATID), String.valueOf(CATID)});
            }else{
                // The insert branch reads document fields from the first load row without
                // checking, so it needs at least one row in the table; the item must also exist in
                // CategoryT for its SALEPRICE.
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
                // NewLine 1 marks a row added on the device rather than received with the load; it
                // is sent in slot 18 of getAllData.
                CateData.put(LoadedCategorys.NewLine,1);
                insertData(CateData);
            }
        }

        public static void deleteItem(String Id) {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Deletes one row by its autoincrement id.
            db.delete(TABLE_NAME, "id=?", new String[]{String.valueOf(Id)});
        }

        public static void updateSync(String Id, int SyncVal){
            SQLiteDatabase db = helper.getWritableDatabase();
            // The int status is concatenated into the SQL while the row id is bound.
            String sql = "UPDATE "+TABLE_NAME+" SET "+"Sync"+"="+SyncVal+" WHERE id=?";
            db.execSQL(sql, new Object[]{String.valueOf(Id)});
        }
    }

    // ====================================== RetInv ========================================
    public static class RetInv extends SQLiteDB.myHelper {
        /**
         * Return invoice headers; lines live in CateSRetInvDocDetT under the same DocNo.
         */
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
        /**
         * Same layout as onCreate's RetInv statement apart from Latitude and Longitude, which only
         * onCreate declares.
         */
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
            return db.insert(TABLE_NAME, null, contentValues);
        }

        public static void updateNewDocID(String docid, String newID) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Writes newID into newDocNo on the header and on every line sharing docid; DocNo
            // itself stays.
            db.execSQL("UPDATE " + TABLE_NAME + " SET newDocNo = ? WHERE " + DocNo + " = ?", new Object[]{newID, docid});
            db.execSQL("UPDATE CateSRetInvDocDetT SET newDocNo = ? WHERE " + DocNo + " = ?", new Object[]{newID, docid});
        }

        public static void emptyData() {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(TABLE_NAME, null, null);
        }

        public static void setPrinted(String InvID,String isP) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Sets Printed on the header with this DocNo.
            String query = "UPDATE " + TABLE_NAME + " SET  " + Printed + "=? WHERE " + DocNo + "=?";
            db.execSQL(query, new Object[]{isP, InvID});
        }

        public static List<String[]> getByAccountID(int AccountID) {

            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor;
            // Unsent returns of an account, saved or not; the int id is concatenated into the SQL.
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
            cursor.moveToNext();
            return cursor;
        }

        public static int getCurrentRetInv(String accountID) {

            // First open return (SaveDoc 0) of the account, or -1 when none exists.
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " where AccountID = ? AND SaveDoc = 0";
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(accountID)});
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(DocNo));
            }
            return -1;
        }

        public static double getInvDetTotal(String DocNo){
            SQLiteDatabase db = helper.getReadableDatabase();
            // Sums CatCount over the return's lines: 6.5 and 3.5 give 10.0, and no lines give a
            // NULL sum that getDouble reads as 0.0.
            String query = "SELECT SUM(CateSRetInvDocDetT.CatCount) as total FROM CateSRetInvDocDetT" +
                    " WHERE CateSRetInvDocDetT.DocNo=?";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(DocNo)});
            cursor.moveToFirst();
            return  cursor.getDouble(cursor.getColumnIndex("total"));
        }

        public static void updateInv(String docno, String dp, String dv, String tot, int flag) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Writes both discounts, the value and Flag; the string arguments are converted by the
            // REAL columns.
            String query = "UPDATE " + TABLE_NAME + " SET " + DisCountP + "=?," + DisCountV + "=?," + RetInv.DocValue + "=?,Flag=?" + " WHERE " + DocNo + "=?";
            db.execSQL(query, new Object[]{dp, dv, tot, flag, docno});
        }

        public static void updateInvSave(String docno, int isSave) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // SaveDoc 1 makes the return eligible for getAllData and the upload counts.
            String query = "UPDATE " + TABLE_NAME + " SET SaveDoc=? WHERE " + DocNo + "=?";
            db.execSQL(query, new Object[]{isSave, docno});
        }

        public static String insertData(String accountID, String custid) {

            // Resaler comes from Config.getResaler with myHelper.context, so setHelper must have
            // run.
            String Resaler = Config.getResaler(context);
            // Needs at least three characters ending in digits, or substring or parseInt throws:
            // text ending in 045 gives 45.
            int ResalerID = Integer.parseInt(Resaler.substring(Resaler.length()-3));
            // The serial is taken before the insert, so the counter has already moved when the row
            // is written.
            int InvSerial = Serialiaze.getSerial(2);
            // Reseller 45 and serial 12 give '045' + '000012' = '045000012' before
            // Config.numFormate.
            String docNo = Config.numFormate(String.format("%03d",ResalerID)+String.format("%06d",InvSerial));
            Log.d("DDD",docNo);
            ContentValues contentValues = new ContentValues();
            contentValues.put(AccountID, accountID);
            contentValues.put("DOCNO", docNo);
            contentValues.put(CUSTID, custid);
            contentValues.put(DisCountP, "0");
            // SQLite ignores column-name case, so DiscountV and DOCNO land in DisCountV and DocNo.
            contentValues.put("DiscountV", "0");
            contentValues.put(DocValue, "0");
            GPSTracker gpsTracker = new GPSTracker(context);
            contentValues.put("Latitude",gpsTracker.getLatitude());
            contentValues.put("Longitude",gpsTracker.getLongitude());

            SQLiteDatabase db = helper.getWritableDatabase();
            // Returns the rowid, which equals the DocNo just written, or '-1' when the insert
            // fails.
            return "" + db.insert(TABLE_NAME, null, contentValues);
        }

        public static void DeleteInv(String docNo) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // The number is concatenated into both DELETE statements; the header goes first, then
            // its lines.
            String del = "Delete FROM  RetInv WHERE DocNo = " + docNo;
            db.execSQL(del);
            del = "Delete FROM  CateSRetInvDocDetT WHERE DocNo = " + docNo;
            db.execSQL(del);
        }

        public static void appendInvDet(String docno){
            SQLiteDatabase db = helper.getWritableDatabase();
            String Query = "" ;
            // Copies the return's lines into Tablet_LastSRetInvsP, with CATQTY as the three
            // quantities added: 4 + 1 + 2 = 7. A NULL in any of the three makes that CATQTY NULL.
            // Lines whose item is missing from CategoryT are skipped by the inner join.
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
            String deviceID = Config.getDevID(context);
            ArrayList<String[]> datalist = new ArrayList<String[]>();

            // Saved, unsent returns with their account names; the inner join leaves out a return
            // whose account is not in AccountT.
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
                    // getInt reads a NULL CUSTID as 0, so slot 13 is '0' then.
                    String custid = String.valueOf(cursor.getInt(cursor.getColumnIndex(CUSTID)));
                    //Invoices Datalist contains the following:
                    data[0] = deviceID;                     //Device ID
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
            String userID = Config.getUserID(context);
            ArrayList<String[]> datalist = new ArrayList<String[]>();

            // All saved returns, sent or not; slot 0 carries the user id here, while getAllData
            // carries the device id.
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
                    // Slot 13 carries Sync here, where getAllData puts CUSTID.
                    String syn = cursor.getString(cursor.getColumnIndex("Sync"));
                    //Invoices Datalist contains the following:
                    data[0] = userID;                       //User ID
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
            // Sets Sync on the header only; lines are flagged through
            // CateSRetInvDocDetT.updateInvSync.
            db.execSQL(query, new Object[]{sync, docno});
        }


    }

    public static class Inv extends myHelper {
        public static final String DROP_TABLE = "DROP TABLE IF EXISTS Inv";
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

        /**
         * Sales invoice headers; lines live in CateSInvDocDetT under the same DocNo.
         */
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
            return db.insert(TABLE_NAME, null, contentValues);
        }

        public static void updateNewDocID(String OldDoc, String NewDoc) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Writes NewDoc into newDocNo on the header and on every line sharing OldDoc; DocNo
            // itself stays.
            db.execSQL("UPDATE Inv SET newDocNo = ? WHERE DocNo = ?", new Object[]{NewDoc, OldDoc});
            db.execSQL("UPDATE CateSInvDocDetT SET newDocNo = ? WHERE DocNo = ?", new Object[]{NewDoc, OldDoc});
        }

        public static void emptyData() {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(TABLE_NAME, null, null);
        }

        public static List<String[]> getByAccountID(int AccountID) {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Unsent invoices of an account, saved or not; each entry holds DocNo, date, time and
            // value.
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
            // The inner join means an invoice whose account is missing from AccountT yields a
            // cursor with no row.
            Cursor cursor = db.rawQuery("SELECT Inv.*,AccountT.NAME FROM Inv INNER JOIN AccountT ON Inv.AccountID = AccountT.ACCOUNTID  WHERE Inv.DocNo = ?", new String[]{DOcno});

            // positions the cursor on the first row for the caller
            cursor.moveToNext();
            return cursor;
        }

        public static double getInvDetTotal(String Docno) {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Sums CatCount over the invoice's lines; no lines give a NULL sum that getDouble
            // reads as 0.0.
            String sql = "SELECT SUM(CateSInvDocDetT.CatCount) as total FROM CateSInvDocDetT WHERE CateSInvDocDetT.DocNo=?";
            Cursor cursor = db.rawQuery(sql, new String[]{Docno});
            cursor.moveToFirst();
            Log.d("DDDDD" , sql);
            return cursor.getDouble(cursor.getColumnIndex("total"));
        }

        /**
         * Flag, Printed and SaveDoc are bound as text, which the INTEGER columns convert back to
         * numbers.
         */
        public static void updateInv(String DocNo, String DisCountP, String discoutV, String InvTotal,
                                     int Flag, int Printed, int SaveDoc) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Rewrites the discounts, value and the three flags in one statement for the given
            // DocNo.
            String sql = "UPDATE Inv SET DisCountP=?,DisCountV=?,DocValue=?,Flag=?, Printed=?,SaveDoc = ? WHERE DocNo=?";
            db.execSQL(sql, new Object[]{DisCountP, discoutV, InvTotal, String.valueOf(Flag),
                    String.valueOf(Printed), String.valueOf(SaveDoc), DocNo});
        }

        /**
         * Changes only SaveDoc, leaving amounts and flags as they are.
         */
        public static void updateInvStatus(String DocNo, int SaveDoc) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "UPDATE Inv SET SaveDoc = ? WHERE DocNo=?";
            db.execSQL(sql, new Object[]{String.valueOf(SaveDoc), DocNo});
        }

        /**
         * Same as the seven-argument updateInv, plus Notes.
         */
        public static void updateInv(String DocNo, String DisCountP, String discoutV, String InvTotal,
                                     int Flag, int Printed, String notes, int saveDoc) {
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "UPDATE Inv SET DisCountP=?,DisCountV=?,DocValue=?,Flag=?, Printed=?,Notes=?,SaveDoc = ? WHERE DocNo=?";
            db.execSQL(sql, new Object[]{DisCountP, discoutV, InvTotal, String.valueOf(Flag),
                    String.valueOf(Printed), notes, String.valueOf(saveDoc), DocNo});
        }

        public static void updateInvTotoal(String Docno) {
            double InvTotal = getInvDetTotal(Docno);
            Cursor c = getByDocNo(Docno);
            // The invoice must exist with its account in AccountT, because getByDocNo's cursor is
            // read without a check.
            double discountv = c.getDouble(c.getColumnIndex("DisCountV"));
            InvTotal -= discountv;
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = "UPDATE Inv SET  DocValue=? WHERE DocNo=?";
            // The total is bound as Java's double text, such as '140.0'.
            db.execSQL(sql, new Object[]{String.valueOf(InvTotal), Docno});
        }

        public static void setPrinted(String Docno, String Printed) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Sets Printed on the invoice with this DocNo.
            String sql = "UPDATE Inv SET  Printed=? WHERE DocNo=?";
            db.execSQL(sql, new Object[]{Printed, Docno});
        }

        public static int getCurrentInv(String AccountID) {
            // SQLite ignores table-name case, so inv is the Inv table; the first open invoice
            // wins, and -1 means none.
            String selectQuery = "SELECT * FROM inv where AccountID = ? AND SaveDoc = 0";
            int inv = -1;

            Cursor cursor = helper.getWritableDatabase().rawQuery(selectQuery, new String[]{AccountID});

            if (cursor.moveToFirst()) {

                inv = cursor.getInt(cursor.getColumnIndex("DocNo"));

            }

            return inv;

        }

        public static String insertData(String AccountID, String DISCOUNT, String CUSTID) {
            // Same numbering scheme as RetInv.insertData, but with serial type 1 and a percentage
            // discount supplied by the caller.
            String Resaler = Config.getResaler(context);
            String resSalesno = Resaler.substring(Resaler.length() - 3);

            int res = Integer.parseInt(resSalesno);
            // The serial is drawn before the insert, so the type 1 counter has moved even if the
            // insert fails.
            int invno = Serialiaze.getSerial(1);
            // Reseller 7 and serial 250 give '007' + '000250' = '007000250' before
            // Config.numFormate.
            String DOCNO = String.format("%03d", res) +
                    String.format("%06d", invno);
            DOCNO = Config.numFormate(DOCNO);

            ContentValues contentValues = new ContentValues();
            contentValues.put("AccountID", AccountID);
            contentValues.put("DOCNO", DOCNO);
            contentValues.put("CUSTID", CUSTID);
            contentValues.put("DisCountP", DISCOUNT);
            contentValues.put("DiscountV", "0");
            contentValues.put("DocValue", "0");
            GPSTracker gpsTracker = new GPSTracker(context);
            contentValues.put("Latitude", gpsTracker.getLatitude());
            contentValues.put("Longitude", gpsTracker.getLongitude());
            SQLiteDatabase db = helper.getWritableDatabase();
            // Returns the rowid, equal to the DocNo written, or '-1' when the insert fails.
            return db.insert(TABLE_NAME, null, contentValues) + "";
        }

        public static void DeleteInv(String Invno) {
            SQLiteDatabase DB = helper.getWritableDatabase();
            // The number is concatenated into both statements; the header is deleted first, then
            // its lines.
            String sql = "Delete FROM  Inv WHERE DocNo = " + Invno;
            String sql2 = "Delete FROM  CateSInvDocDetT WHERE DocNo = " + Invno;
            DB.execSQL(sql);
            DB.execSQL(sql2);
        }

        public static void appendInvDet(String Docno) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Copies the invoice's lines, each repeating the header fields, into
            // Tablet_LastSInvsP; lines whose item is missing from CategoryT are skipped. A second
            // run for the same invoice copies the lines again, since nothing removes earlier
            // copies.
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

        public static ArrayList<String[]> getAllDataWithSync(Context ctx) {
            String userID = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<>();
            // Fifteen slots: user id, DocNo, AccountID, ManualNo, VatType, date, time, both
            // discounts, DocValue, Notes, Printed, account name, Sync and Flag; the inner join
            // leaves out invoices whose account is missing.
            String selectQuery = "SELECT  Inv.*,AccountT.NAME FROM Inv INNER JOIN AccountT ON Inv.AccountID = AccountT.ACCOUNTID WHERE SaveDoc=1";
            Cursor cursor = helper.getWritableDatabase().rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {

                do {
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

                    ss[0] = userID;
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


        public static ArrayList<String[]> getAllData(Context ctx) {
            String userID = Config.getUserID(ctx);
            ArrayList<String[]> datalist = new ArrayList<>();
            // The account name comes from a subquery, so an invoice whose account is missing still
            // appears, with a NULL name.
            String selectQuery = "SELECT  Inv.*,(SELECT AccountT.NAME FROM AccountT WHERE Inv.AccountID = AccountT.ACCOUNTID) AS NAME FROM Inv WHERE SaveDoc=1 AND Sync=0 ";
            Cursor cursor = helper.getWritableDatabase().rawQuery(selectQuery, null);
            // getCount runs the query through to its end before the rows are read.
            Log.d("INV" , cursor.getCount() + "");
            if (cursor.moveToFirst()) {

                do {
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
                    // getInt reads a NULL CUSTID as 0, so slot 13 is '0' then.
                    String CustID = String.valueOf(cursor.getInt(cursor.getColumnIndex("CUSTID")));

                    ss[0] = userID;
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
            // The int status is concatenated into the SQL while DocNo is bound; the lines keep
            // their own Sync.
            String sql = "UPDATE Inv SET Sync=" + Sync + " WHERE DocNo=?";
            db.execSQL(sql, new Object[]{DocNo});
        }


    }
}
