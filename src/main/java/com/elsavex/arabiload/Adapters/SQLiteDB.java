package com.elsavex.arabiload.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDB {

    /**
     * Every method here dereferences helper without a check, so setHelper must run first, and
     * again after closeDatabase.
     */
    public static class myHelper {

        public static SQLHelper helper;
        public static Context context;

        /**
         * This sets the database helper class that
         * controls database connections and operations
         *
         * @param c the context where the database is used
         */
        public static void setHelper(Context c) {
            context = c;
            // Only the first call builds the helper, so the database stays bound to the first
            // context. Later calls replace only the static context, which the UPDATE methods pass
            // to Config.
            if (helper == null)
                helper = new SQLHelper(c);
        }

        /**
         * Closes the connection to the database
         *
         */
        public static void closeDatabase() {
            helper.close();
            // Clearing the helper lets the next setHelper build a fresh one. Until then every call
            // that uses helper throws a NullPointerException.
            helper = null;
        }

        /**
         * This closes the connection to the database
         *
         */
        public static void closeConn() {
            // Opens the writable database, or reuses the open one, and closes it at once. The
            // helper object stays set, so a later getDB reopens it.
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
            return helper.getWritableDatabase();
        }

        /**
         * Same as getDB. Both return the helper's shared writable connection.
         */
        public static SQLiteDatabase getDatabase() {
            return helper.getWritableDatabase();
        }
    }

    /**
     * onCreate runs only when the database file does not exist yet, so installed databases get
     * schema changes only through onUpgrade.
     */
    private static class SQLHelper extends SQLiteOpenHelper {

        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade with the installed version as
         * oldVersion on the next open. Lowering it below an installed version makes the open fail.
         */
        private static final int DATABASE_VERSION = 14;
        private static final String DATABASE_NAME = "Database";
        Context context;

        public SQLHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        // creating all application tables
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Fresh installs get the full current schema here. Any column added in onUpgrade must
            // also be added here, or new and upgraded databases will differ.
            db.execSQL("CREATE TABLE IF NOT EXISTS Acc_Stat ( id INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ",SERIAL INTEGER  ,RACCOUNTID  INTEGER , ABALANCE VARCHAR(50) ,ADEBIT VARCHAR(50) " +
                    ",ACREDIT VARCHAR(50) ,TDATE VARCHAR(50) ,DOCCLASSN VARCHAR(50) ,DOCID VARCHAR(50) " +
                    ",MANUALNO VARCHAR(50) ,CURIDN VARCHAR(50) ,ResalerID VARCHAR(50) " +
                    ",FORWHAT VARCHAR(50) ,NOTES VARCHAR(50) );");
            // One row per item: inserting an existing CatID again fails unless a conflict strategy
            // replaces it.
            db.execSQL("CREATE TABLE IF NOT EXISTS RequestLoad (CatID  VARCHAR(20) PRIMARY KEY, " +
                    "CatPkgQty REAL, " +
                    "CatQty REAL);");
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


            db.execSQL("CREATE TABLE IF NOT EXISTS AreaT (AreaID  INTEGER PRIMARY KEY, AreaName VARCHAR(50) );");
            db.execSQL("CREATE TABLE IF NOT EXISTS BankT (BANKID  INTEGER PRIMARY KEY, BANKNAME VARCHAR(50) );");
            // No key or unique constraint, so the same PriceID and CatID pair can be stored more
            // than once.
            db.execSQL("CREATE TABLE IF NOT EXISTS CatPriceT (PriceID  INTEGER, CatID VARCHAR(50) ,SalePrice VARCHAR(50) " +
                    ",MinSalePrice VARCHAR(50) ,Discount VARCHAR(50) ,VATTYPE VARCHAR(50) " +
                    ");");
            // AUTOINCREMENT stops a deleted Serial from being handed out again to a later row.
            db.execSQL("CREATE TABLE IF NOT EXISTS CateSInvDocDetT (DocNo  INTEGER , Serial INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ",CatID VARCHAR(20) ,CatUnit VARCHAR(20) ," +
                    "CatQty REAL ,PackQty REAL ,CatPrice REAL ,CatDiscount REAL ,CatBonus REAL "
                    + ",Sync INTEGER DEFAULT 0"
                    + ",newDocNo INTEGER DEFAULT 0"
                    + ",CatCount REAL "
                    + ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS CateSRetInvDocDetT (DocNo  INTEGER , Serial INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ",CatID VARCHAR(20) ,CatUnit VARCHAR(20) ," +
                    "CatQty REAL ,RET_Exp_QTY REAL ,RET_Err_QTY REAL ,TotalQty REAL ,PackQty REAL ,CatPrice REAL ,CatDiscount REAL " +
                    ",CatBonus REAL " +
                    ",Sync INTEGER DEFAULT 0" +
                    ",newDocNo INTEGER DEFAULT 0" +
                    ",CatCount REAL " +
                    ");");

            // CatID is the primary key, so an item is stored once. SALEPRICE and MINSALEPRICE are
            // REAL here, while CatPriceT stores prices as VARCHAR.
            db.execSQL("CREATE TABLE IF NOT EXISTS CategoryT (CatID  VARCHAR(20), CatName VARCHAR(30) ,SetNO VARCHAR(3) " +
                    ",BARCODE VARCHAR(50) ,Unit VARCHAR(50) ,CClass VARCHAR(50) " +
                    ",QUANTITY VARCHAR(50) ,CatCount VARCHAR(50) " +
                    ",SALEPRICE REAL ,MINSALEPRICE REAL " +
                    ",PACKING VARCHAR(10) " +
                    ",PRIMARY KEY(CatID));");

            db.execSQL("CREATE TABLE IF NOT EXISTS CurT (CurID  INTEGER PRIMARY KEY, CurName VARCHAR(50) ,CurValue VARCHAR(50) );");
            // CURRENT_DATE and CURRENT_TIME are SQLite's UTC date and time, so documents inserted
            // without DocDATE or DocTime get UTC values, not device-local ones.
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
                    ");");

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
                    ");");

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
                    ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS CatBasicSetsT (SETID  INTEGER PRIMARY KEY, SETNAME VARCHAR(50) );");
            db.execSQL("CREATE TABLE IF NOT EXISTS DetAcc_Stat (id  INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", DOCNO INTEGER" +
                    ",CATID VARCHAR(50)" +
                    ", CATNAME VARCHAR(50)" +
                    ", CATUNIT VARCHAR(50)" +
                    ", CATQTY VARCHAR(50)" +
                    ", CATPRICE VARCHAR(50)" +
                    " );");
            db.execSQL("CREATE TABLE IF NOT EXISTS BankBranchT (BANKBRANCH  INTEGER PRIMARY KEY, BANKID  INTEGER , BRANCH VARCHAR(50) );");
            db.execSQL("CREATE TABLE IF NOT EXISTS TEST (id  INTEGER PRIMARY KEY" +
                    ", name VARCHAR(50) " +
                    ",number VARCHAR(50) " +
                    ",section INTEGER " +
                    ",Course VARCHAR(50) " +
                    ",crsNo INTEGER " +
                    ");");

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
                    ");");

            // INTEGER PRIMARY KEY makes CatID an alias of the rowid, so a non-integer value is
            // rejected. This differs from RequestLoad, where CatID is text.
            db.execSQL("CREATE TABLE IF NOT EXISTS ReceiptItems (CatID  INTEGER PRIMARY KEY" +
                    ", CatPkgQty INTEGER" +
                    ", CatQty INTEGER" +
                    " );");

            db.execSQL("CREATE TABLE IF NOT EXISTS Tablet_AccChequeListV (id  INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", ACCOUNTID INTEGER" +
                    ",CHEQUENO INTEGER" +
                    ", CDATE VARCHAR(50)" +
                    ", CBANK INTEGER" +
                    ", CBANKN VARCHAR(50)" +
                    ", CVALUE VARCHAR(50)" +
                    ", CURIDN VARCHAR(50)" +
                    " );");

            // No key, so several rows may exist for one DOCTYPE, ReselarID, DAY and MONTH
            // combination.
            db.execSQL("CREATE TABLE IF NOT EXISTS Serialiaze (DOCTYPE INTEGER" +
                    ", ReselarID INTEGER" +
                    ", DAY INTEGER" +
                    ", MONTH INTEGER" +
                    ", SERIAL INTEGER" +
                    " );");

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
            // Must come after CateSInvDocDetT is created. It allows one detail row per item per
            // invoice, so inserting a second row with the same DocNo and CatID fails with a
            // constraint error. It has no IF NOT EXISTS because onCreate runs only when the
            // database file is new.
            db.execSQL("CREATE UNIQUE INDEX inv_unique ON CateSInvDocDetT(DocNo, CatID)");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // cases fall through, so every step after the old version is applied
            switch (oldVersion) {
                // Each case adds only what that version lacked, so a new version needs a new case
                // placed before the break. Any oldVersion without a case, such as one below 6,
                // matches default and leaves the schema unchanged.
                case 6:
                    db.execSQL("ALTER TABLE AccountT ADD CUSTID INTEGER;");

                case 7:
                    db.execSQL("ALTER TABLE Inv ADD CUSTID INTEGER;");
                    db.execSQL("ALTER TABLE RetInv ADD CUSTID INTEGER;");
                    db.execSQL("ALTER TABLE RecDocT ADD CUSTID INTEGER;");

                case 8:
                    // This statement has no IF NOT EXISTS, so it succeeds only on databases that
                    // never had the index, which are those upgrading from version 8 or older.
                    db.execSQL("CREATE UNIQUE INDEX inv_unique ON CateSInvDocDetT(DocNo, CatID)");

                case 9:
                    db.execSQL("ALTER TABLE CategoryT ADD MINSALEPRICE REAL;");

                case 10:
                    db.execSQL("ALTER TABLE RecDocT ADD DocTotal REAL;");

                case 11:
                    db.execSQL("ALTER TABLE Inv ADD SaveDoc INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE RetInv ADD SaveDoc INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE RecDocT ADD SaveDoc INTEGER DEFAULT 0");

                // Versions 12 and 13, and every older version reaching here by fall-through, drop
                // AccountT with all its rows and recreate it with the same columns as onCreate.
                // CUSTID therefore ends up as VARCHAR(20), not the INTEGER added at case 6.
                case 12:
                case 13:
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
            String q;
            String t = "";
            SQLiteDatabase db = helper.getReadableDatabase();

            // Counts all unsynced rows, whether SaveDoc is set or not, unlike the per-table
            // getters below.
            q = "SELECT Count(Sync) as cc FROM Inv WHERE Sync=0";
            Cursor cursor = db.rawQuery(q, null);
            // COUNT always yields exactly one row, so moveToFirst succeeds even on an empty table
            // and the value read is "0". COUNT(Sync) skips NULLs, but with WHERE Sync=0 every
            // matched row is counted.
            cursor.moveToFirst();
            t += "الفواتير: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";

            q = "SELECT Count(Sync) as cc FROM CateSInvDocDetT WHERE Sync=0";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "اصناف الفواتير: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";

            q = "SELECT Count(Sync) as cc FROM RecDocT WHERE Sync=0";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "سندات القبض: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";

            q = "SELECT Count(Sync) as cc FROM RecDocDetT WHERE Sync=0";
            cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t += "تفاصيل سندات القبض: " + cursor.getString(cursor.getColumnIndex("cc")) + "\n";

            return t;
        }

        public static String getInvNotSync() {
            String q;
            String t = "";
            SQLiteDatabase db = helper.getReadableDatabase();

            // Only documents with SaveDoc=1 are counted, so unsynced drafts are left out. A
            // document saved with SaveDoc 0 (the column default) never appears here.
            q = "SELECT Count(Sync) as cc FROM Inv WHERE Sync=0 AND SaveDoc=1";
            Cursor cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t = cursor.getString(cursor.getColumnIndex("cc"));
            return t;
        }

        public static String getRetInvNotSync() {
            String q;
            String t = "";
            SQLiteDatabase db = helper.getReadableDatabase();

            q = "SELECT Count(Sync) as cc FROM RetInv WHERE Sync=0 AND SaveDoc=1";
            Cursor cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t = cursor.getString(cursor.getColumnIndex("cc"));
            return t;
        }

        public static String getRecDocNotSync() {
            String q;
            String t = "";
            SQLiteDatabase db = helper.getReadableDatabase();

            q = "SELECT Count(Sync) as cc FROM RecDocT WHERE Sync=0 AND SaveDoc=1";
            Cursor cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t = cursor.getString(cursor.getColumnIndex("cc"));
            return t;
        }

        public static String getLoadedCategorysNotSync() {
            String q;
            String t = "";
            SQLiteDatabase db = helper.getReadableDatabase();

            // LoadedCategorys has no SaveDoc column, so every unsynced row counts.
            q = "SELECT Count(Sync) as cc FROM LoadedCategorys WHERE Sync=0";
            Cursor cursor = db.rawQuery(q, null);
            cursor.moveToFirst();
            t = cursor.getString(cursor.getColumnIndex("cc"));
            return t;
        }

        /**
         * this copies the rows of the settings table
         * into the app settings
         */
        public static void updateUserSettings() {
            String q = "SELECT * FROM settings";
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery(q, null);
            String id;
            // Rows are applied in cursor order, so if two rows share a key the later one
            // overwrites the earlier value.
            while (cursor.moveToNext()) {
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

        public static String getTabelsCount() {
            String q;
            String t = "";
            SQLiteDatabase db = helper.getReadableDatabase();

            // COUNT on a column counts only non-NULL values. For the key columns this equals the
            // row count. CatPriceT.PriceID is not a key, so rows with a NULL PriceID are left out.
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

        /**
         * Inserts the reseller from Config and the given account into DAILY_VISITS.
         * SQLiteDatabase.insert returns -1 instead of throwing when a row cannot be added, and
         * that result is not used.
         */
        public static void setVisit(String accountid) {
            String Resaler = Config.getResaler(context);

            ContentValues contentValues = new ContentValues();
            contentValues.put("RESALERID", Resaler);
            contentValues.put("ACCOUNTID", accountid);

            SQLiteDatabase db = helper.getWritableDatabase();
            db.insert("DAILY_VISITS", null, contentValues);
        }
    }
}
