/*
 * Replaces the contents of local SQLite tables with rows parsed from JSON array text, one public
 * setter per table. Each setter parses the response into a JSONArray, empties its table through
 * the matching SQLiteDB member, builds one ContentValues per element by copying named keys into
 * columns, and inserts it. Most setters run the emptying and inserts inside a transaction and mark
 * it successful only after the last insert, so a JSONException thrown partway leaves it unmarked
 * and endTransaction rolls it back. setBankBranchT, setCateSInvDocDetT, setInv, setRecDocDetT,
 * setRecDocT, setLoadedCategory and updateLoadedCategory open no transaction of their own.
 * updateLoadedCategory merges rows by SERIAL instead of emptying the table, and setContext must be
 * called before the three setters that hand the context to a setHelper call.
 */
package com.elsavex.arabiload.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state but the context, so the setters are independent of each other and can be called
 * in any order. The one exception is that setContext must run before setAccountT, setSerialaize
 * and updateLoadedCategory.
 */
public class Update {
    /**
     * Read only by setAccountT, setSerialaize and updateLoadedCategory, which pass it to their
     * table's setHelper. It stays null until setContext is called.
     */
    private Context context;

    /**
     * Set The current activity's context for Helper's work
     * must exist before any Helper call
     * @param context the current activity's context
     * @return this class, to continue inline call
     */
    public Update setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Copies thirteen keys per element, each only when its text does not contain null. Android's
     * getString returns a JSON null as the text null, so such a value leaves its column out of the
     * row instead of storing the word. A key that is absent altogether makes getString throw
     * JSONException, so every element must carry all thirteen keys.
     */
    public void setAcc_Stat(String JSONResponce) throws JSONException {
        // Parsing happens before the transaction starts, so text that is not a JSON array throws
        // here, before emptyData has run.
        JSONArray data = new JSONArray(JSONResponce);
        // Logs the whole raw response, then the index and key count of every element, under
        // separate tags.
        Log.d("ACC_STAT",JSONResponce);
        SQLiteDatabase db = SQLiteDB.myHelper.getDB();
        try
        {
            // setTransactionSuccessful is reached only when the loop completes. Without it,
            // endTransaction in the finally block discards the emptying together with any rows
            // already inserted.
            db.beginTransaction();
            // Emptying happens inside the same transaction, so the old rows are gone only once the
            // new ones commit.
            SQLiteDB.Acc_Stat.emptyData();
            // An empty array [] skips the loop entirely, so the commit leaves the table with no
            // rows.
            for (int i = 0; i < data.length(); i++) {
                Log.d("TTTT",i+"");
                JSONObject objectData = data.getJSONObject(i);
                Log.d("TTTT",objectData.length()+"");
                ContentValues contentValues = new ContentValues();

                // contains is a substring test, not an equality check. A text such as annulled
                // also contains null and is dropped, not only the JSON null.
                if(!objectData.getString("ABALANCE").contains("null"))
                    contentValues.put("ABALANCE", objectData.getString("ABALANCE"));
                if(!objectData.getString("ACREDIT").contains("null"))
                    contentValues.put("ACREDIT", objectData.getString("ACREDIT"));
                if(!objectData.getString("ADEBIT").contains("null"))
                    contentValues.put("ADEBIT", objectData.getString("ADEBIT"));
                if(!objectData.getString("CURIDN").contains("null"))
                    contentValues.put("CURIDN", objectData.getString("CURIDN"));
                if(!objectData.getString("DOCCLASSN").contains("null"))
                    contentValues.put("DOCCLASSN", objectData.getString("DOCCLASSN"));
                if(!objectData.getString("DOCID").contains("null"))
                    contentValues.put("DOCID", objectData.getString("DOCID"));

                if(!objectData.getString("FORWHAT").contains("null"))
                    contentValues.put("FORWHAT", objectData.getString("FORWHAT"));
                if(!objectData.getString("MANUALNO").contains("null"))
                    contentValues.put("MANUALNO", objectData.getString("MANUALNO"));
                if(!objectData.getString("NOTES").contains("null"))
                    contentValues.put("NOTES", objectData.getString("NOTES"));
                if(!objectData.getString("RACCOUNTID").contains("null"))
                    contentValues.put("RACCOUNTID", objectData.getString("RACCOUNTID"));
                // The JSON key RESALERID is stored under the column ResalerID. The other keys in
                // this method keep their exact spelling as column names.
                if(!objectData.getString("RESALERID").contains("null"))
                    contentValues.put("ResalerID", objectData.getString("RESALERID"));

                if(!objectData.getString("SERIAL").contains("null"))
                    contentValues.put("SERIAL", objectData.getString("SERIAL"));
                if(!objectData.getString("TDATE").contains("null"))
                    contentValues.put("TDATE", objectData.getString("TDATE"));

                // Each element's row is inserted right away; when a later element fails, the
                // transaction rolls these rows and the emptying back, and the old rows stay.
                long rowId=SQLiteDB.Acc_Stat.insertData(contentValues);
                Log.d("TTTT Insert ID:",rowId+"");
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }
    /**
     * Uses the same null-skipping copy as setAcc_Stat for six detail keys, without the logging.
     * Each key must still be present in every element, and the row id returned by insertData is
     * not used.
     */
    public void setDetAcc_Stat(String JSONResponce) throws JSONException {
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDatabase db = SQLiteDB.myHelper.getDB();
        try
        {
            db.beginTransaction();
            SQLiteDB.DetAcc_Stat.emptyData();

            for (int i = 0; i < data.length(); i++) {
                JSONObject objectData = data.getJSONObject(i);
                ContentValues contentValues = new ContentValues();

                if(!objectData.getString("DOCNO").contains("null"))
                    contentValues.put("DOCNO", objectData.getString("DOCNO"));
                if(!objectData.getString("CATID").contains("null"))
                    contentValues.put("CATID", objectData.getString("CATID"));
                if(!objectData.getString("CATNAME").contains("null"))
                    contentValues.put("CATNAME", objectData.getString("CATNAME"));
                if(!objectData.getString("CATUNIT").contains("null"))
                    contentValues.put("CATUNIT", objectData.getString("CATUNIT"));
                if(!objectData.getString("CATQTY").contains("null"))
                    contentValues.put("CATQTY", objectData.getString("CATQTY"));
                if(!objectData.getString("CATPRICE").contains("null"))
                    contentValues.put("CATPRICE", objectData.getString("CATPRICE"));

                SQLiteDB.DetAcc_Stat.insertData(contentValues);
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }
    /**
     * Every element is converted before any row is inserted. A missing key or a non-numeric value
     * in any element throws before the first insert, and the emptying is rolled back, so the old
     * rows stay.
     */
    public void setAccountT(String JSONResponce) throws JSONException {
        // NAME is both the JSON key and the column name. It is the only column set through this
        // variable.
        String key = "NAME";
         // Rows are collected here first, so every element is fully converted before the first
         // insert runs.
         ArrayList<ContentValues> listQuery=new ArrayList<>();
        JSONArray data = new JSONArray(JSONResponce);
        // Hands the stored context to AccountT before the database is fetched, which is why
        // setContext must have been called first.
        SQLiteDB.AccountT.setHelper(context);
        SQLiteDatabase db = SQLiteDB.myHelper.getDB();
        try
        {
            db.beginTransaction();
            SQLiteDB.AccountT.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();
            // No null filtering is done here, so every one of the twenty keys must be present in
            // every element. A JSON null reaches the row as the text null through getString.
            contentValues.put("ACCOUNTID", objectData.getString("ACCOUNTID"));
            contentValues.put("CUSTID", objectData.getString("CUSTID"));
            contentValues.put(key, objectData.getString(key));
            contentValues.put("SETNO", objectData.getString("SETNO"));
            contentValues.put("SETNON", objectData.getString("SETNON"));
            // getDouble accepts a JSON number or numeric text, so 12.5 and "12.5" both store 12.5.
            // Other text or a JSON null throws, which rolls back the whole load.
            contentValues.put("AACCBALANCE", objectData.getDouble("AACCBALANCE"));
            contentValues.put("RESELLERNON", objectData.getString("RESELLERNON"));
            contentValues.put("PRICEID", objectData.getString("PRICEID"));
            contentValues.put("PRICEIDN", objectData.getString("PRICEIDN"));
            contentValues.put("CITY", objectData.getString("CITY"));
            contentValues.put("CITYN", objectData.getString("CITYN"));
            contentValues.put("PHONE1", objectData.getString("PHONE1"));
            contentValues.put("ADDRESS", objectData.getString("ADDRESS"));
            contentValues.put("STREETNAME", objectData.getString("STREETNAME"));
            contentValues.put("MOBILE", objectData.getString("MOBILE"));
            contentValues.put("CSUM", objectData.getString("CSUM"));
            contentValues.put("MAXDB", objectData.getDouble("MAXDB"));
            contentValues.put("MAXENTRYDB", objectData.getDouble("MAXENTRYDB"));
            // getInt truncates a fractional value. For example, 1.9 or "1.9" stores 1.
            contentValues.put("CANCHEQUE", objectData.getInt("CANCHEQUE"));
            contentValues.put("DISCOUNT", objectData.getString("DISCOUNT"));
            listQuery.add(contentValues);
        }
            // The second pass only inserts. By this point conversion can no longer fail, so the
            // only failures left come from insertData itself.
            for(int i=0;i<listQuery.size();i++){
                ContentValues contentValues=listQuery.get(i);
                SQLiteDB.AccountT.insertData(contentValues);

            }

            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Copies two keys per element. The JSON keys are AREAID and AREANAME, and getString lookups
     * are case-sensitive, so the response must use these upper-case spellings even though the
     * columns are AreaID and AreaName.
     */
    public void setAreaT(String JSONResponce) throws JSONException {
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDatabase db = SQLiteDB.myHelper.getDB();
        try
        {
            db.beginTransaction();
            SQLiteDB.AreaT.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("AreaID", objectData.getString("AREAID"));
            contentValues.put("AreaName", objectData.getString("AREANAME"));

            SQLiteDB.AreaT.insertData(contentValues);
        }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Like setAccountT, this first hands the stored context to its table's helper, so setContext
     * must come first. Each element gives five text columns, with RESELARID stored as ReselarID.
     */
    public void setSerialaize(String JSONResponce) throws JSONException {
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDB.Serialiaze.setHelper(context);
        SQLiteDatabase db = SQLiteDB.myHelper.getDB();
        try
        {
            db.beginTransaction();
            SQLiteDB.Serialiaze.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("DAY", objectData.getString("DAY"));
            contentValues.put("DOCTYPE", objectData.getString("DOCTYPE"));
            contentValues.put("MONTH", objectData.getString("MONTH"));
            contentValues.put("ReselarID", objectData.getString("RESELARID"));
            contentValues.put("SERIAL", objectData.getString("SERIAL"));

            SQLiteDB.Serialiaze.insertData(contentValues);
        }
            db.setTransactionSuccessful();
    }
        finally
    {
        db.endTransaction();
    }
}

    /**
     * Replaces the bank table with BANKID and BANKNAME from every element, inside a transaction. A
     * missing key in any element rolls back the whole load.
     */
    public void setBankT(String JSONResponce) throws JSONException {
    JSONArray data = new JSONArray(JSONResponce);
    SQLiteDatabase db = SQLiteDB.myHelper.getDB();
        try
    {
        db.beginTransaction();
        SQLiteDB.BankT.emptyData();
    for (int i = 0; i < data.length(); i++) {
        JSONObject objectData = data.getJSONObject(i);
        ContentValues contentValues = new ContentValues();
        contentValues.put("BANKID", objectData.getString("BANKID"));
        contentValues.put("BANKNAME", objectData.getString("BANKNAME"));

        SQLiteDB.BankT.insertData(contentValues);
    }
        db.setTransactionSuccessful();
    }
        finally
    {
        db.endTransaction();
    }
        }
    /**
     * Opens no transaction of its own, unlike setBankT. If an element lacks a key, getString
     * throws midway, and this method does nothing to undo the emptying or the earlier inserts.
     */
    public void setBankBranchT(String JSONResponce) throws JSONException {
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDB.BankBranchT.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("BANKBRANCH", objectData.getString("BANKBRANCH"));
            contentValues.put("BANKID", objectData.getString("BANKID"));
            contentValues.put("BRANCH", objectData.getString("BANKNAME"));
            SQLiteDB.BankBranchT.insertData(contentValues);
        }
    }
    /**
     * Stores six columns per element, all copied as text through getString. The upper-case JSON
     * keys map to mixed-case columns, while VATTYPE keeps its own name.
     */
    public void setCatPriceT(String JSONResponce) throws JSONException {
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDatabase db = SQLiteDB.myHelper.getDB();
        try
        {
            db.beginTransaction();
            SQLiteDB.CatPriceT.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("PriceID", objectData.getString("PRICEID"));
            contentValues.put("CatID", objectData.getString("CATID"));
            contentValues.put("SalePrice", objectData.getString("SALEPRICE"));
            contentValues.put("MinSalePrice", objectData.getString("MINSALEPRICE"));
            contentValues.put("Discount", objectData.getString("DISCOUNT"));
            contentValues.put("VATTYPE", objectData.getString("VATTYPE"));
            SQLiteDB.CatPriceT.insertData(contentValues);
        }
            db.setTransactionSuccessful();
    }
        finally
    {
        db.endTransaction();
    }
        }

/**
 * The JSON keys here are mixed case and identical to the column names, such as DocNo and CatQty.
 * Ten text columns are copied per element, and no transaction is opened.
 */
public void setCateSInvDocDetT(String JSONResponce) throws JSONException {
    JSONArray data = new JSONArray(JSONResponce);

    SQLiteDB.CateSInvDocDetT.emptyData();
        for (int i = 0; i < data.length(); i++) {
    JSONObject objectData = data.getJSONObject(i);
    ContentValues contentValues = new ContentValues();
    contentValues.put("DocNo", objectData.getString("DocNo"));
    contentValues.put("Serial", objectData.getString("Serial"));
    contentValues.put("CatID", objectData.getString("CatID"));
    contentValues.put("CatUnit", objectData.getString("CatUnit"));
    contentValues.put("CatQty", objectData.getString("CatQty"));
    contentValues.put("PackQty", objectData.getString("PackQty"));
    contentValues.put("CatPrice", objectData.getString("CatPrice"));
    contentValues.put("CatDiscount", objectData.getString("CatDiscount"));
    contentValues.put("CatBonus", objectData.getString("CatBonus"));
    contentValues.put("CatCount", objectData.getString("CatCount"));

    SQLiteDB.CateSInvDocDetT.insertData(contentValues);
    }
}
    /**
     * QUANTITY, SALEPRICE and MINSALEPRICE go through getDouble, so a JSON null in any of them
     * throws and rolls back the load. PACKING is the only column allowed to be null.
     */
    public void setCategoryT(String JSONResponce) throws JSONException {
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDatabase db = SQLiteDB.myHelper.getDB();
        try
        {
            db.beginTransaction();
            SQLiteDB.CategoryT.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("CatID", objectData.getString("CATID"));
            contentValues.put("CatName", objectData.getString("CATNAME"));
            contentValues.put("SetNO", objectData.getString("SETNO"));
            contentValues.put("BARCODE", objectData.getString("BARCODE"));
            contentValues.put("Unit", objectData.getString("UNIT"));
            contentValues.put("QUANTITY", objectData.getDouble("QUANTITY"));
            contentValues.put("SALEPRICE", objectData.getDouble("SALEPRICE"));
            contentValues.put("MINSALEPRICE", objectData.getDouble("MINSALEPRICE"));
            // contentEquals requires the whole text to be null, unlike the substring test in
            // setAcc_Stat. A packing text that merely contains null is therefore kept.
            if (!objectData.getString("PACKING").contentEquals("null"))
                contentValues.put("PACKING", objectData.getString("PACKING"));

            SQLiteDB.CategoryT.insertData(contentValues);
        }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }
    /**
     * Replaces the category set table with SETID and SETNAME from every element, inside a
     * transaction.
     */
    public void setCatBasicSetsT(String JSONResponce) throws JSONException {
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDatabase db = SQLiteDB.myHelper.getDB();
        try
        {
            db.beginTransaction();
            SQLiteDB.CatBasicSetsT.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();

            contentValues.put("SETID", objectData.getString("SETID"));
            contentValues.put("SETNAME", objectData.getString("SETNAME"));

            SQLiteDB.CatBasicSetsT.insertData(contentValues);
        }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * CURVALUE is stored as text through getString even when the response holds a number. For
     * example, 3.75 becomes "3.75".
     */
    public void setCurT(String JSONResponce) throws JSONException {
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDatabase db = SQLiteDB.myHelper.getDB();
    try
    {
        db.beginTransaction();
        SQLiteDB.CurT.emptyData();
    for (int i = 0; i < data.length(); i++) {
        JSONObject objectData = data.getJSONObject(i);
        ContentValues contentValues = new ContentValues();
        contentValues.put("CurID", objectData.getString("CURID"));
        contentValues.put("CurName", objectData.getString("CURNAME"));
        contentValues.put("CurValue", objectData.getString("CURVALUE"));
        SQLiteDB.CurT.insertData(contentValues);
    }
        db.setTransactionSuccessful();
    }
        finally
    {
        db.endTransaction();
    }
        }

    /**
     * Parses before emptying, so text that is not a JSON array leaves TEST as it was. The
     * database comes from SQLiteDB.TEST rather than myHelper.
     */
    public void setTEST(String JSONResponce) throws JSONException {


        SQLiteDatabase db = SQLiteDB.TEST.getDB();
        JSONArray data = new JSONArray(JSONResponce);
        try
        {


            db.beginTransaction();
            SQLiteDB.TEST.emptyData();



            for (int i = 0; i < data.length(); i++) {
                JSONObject objectData = data.getJSONObject(i);

                ContentValues contentValues = new ContentValues();

                // The keys name, number, section, Course and crsNo must appear with exactly this
                // case in every element.
                contentValues.put("name", objectData.getString("name"));
                contentValues.put("number", objectData.getString("number"));
                contentValues.put("section", objectData.getString("section"));
                contentValues.put("Course", objectData.getString("Course"));
                contentValues.put("crsNo", objectData.getString("crsNo"));

                SQLiteDB.TEST.insertData(contentValues);
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }
    /**
     * Runs the same steps as setTEST against the same TEST table and columns, so a call to either
     * one replaces whatever the other stored.
     */
    public void setTESTXX(String JSONResponce) throws JSONException {



        SQLiteDatabase db = SQLiteDB.TEST.getDB();
        JSONArray data = new JSONArray(JSONResponce);
        try
        {


            db.beginTransaction();
            SQLiteDB.TEST.emptyData();



            for (int i = 0; i < data.length(); i++) {
                JSONObject objectData = data.getJSONObject(i);

                ContentValues contentValues = new ContentValues();

                contentValues.put("name", objectData.getString("name"));
                contentValues.put("number", objectData.getString("number"));
                contentValues.put("section", objectData.getString("section"));
                contentValues.put("Course", objectData.getString("Course"));
                contentValues.put("crsNo", objectData.getString("crsNo"));

                SQLiteDB.TEST.insertData(contentValues);
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }
    /**
     * Uses no transaction, so emptying and each insert are separate calls. Mixed-case keys such as
     * DocNo and DocDATE must appear in every element, or getString throws partway through the
     * loop.
     */
    public void setInv(String JSONResponce) throws JSONException {
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDB.Inv.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();

            contentValues.put("DocNo", objectData.getString("DocNo"));
            contentValues.put("AccountID", objectData.getString("AccountID"));
            contentValues.put("ManualNo", objectData.getString("ManualNo"));
            contentValues.put("VatType", objectData.getString("VatType"));
            contentValues.put("DocDATE", objectData.getString("DocDATE"));
            contentValues.put("DocTime", objectData.getString("DocTime"));
            contentValues.put("DisCountP", objectData.getString("DisCountP"));
            contentValues.put("DisCountP", objectData.getString("DisCountP"));
            contentValues.put("DocValue", objectData.getString("DocValue"));
            contentValues.put("Notes", objectData.getString("Notes"));
            contentValues.put("Printed", objectData.getString("Printed"));


            SQLiteDB.Inv.insertData(contentValues);
        }
    }

    /**
     * Cheque fields arrive as flat keys with a Cheque_ prefix and are stored under the same names.
     * Every element must carry all nine keys, even rows without a cheque, because getString throws
     * on a missing key.
     */
    public void setRecDocDetT(String JSONResponce) throws JSONException {
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDB.RecDocDetT.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();

            contentValues.put("DocNo", objectData.getString("DocNo"));
            contentValues.put("Serial", objectData.getString("Serial"));
            contentValues.put("Debit", objectData.getString("Debit"));
            contentValues.put("Notes", objectData.getString("Notes"));
            contentValues.put("Cheque_ChequeNo", objectData.getString("Cheque_ChequeNo"));
            contentValues.put("Cheque_CDATE", objectData.getString("Cheque_CDATE"));
            contentValues.put("Cheque_CBank", objectData.getString("Cheque_CBank"));
            contentValues.put("Cheque_CBankBranch", objectData.getString("Cheque_CBankBranch"));
            contentValues.put("Cheque_BankAcc", objectData.getString("Cheque_BankAcc"));

            SQLiteDB.RecDocDetT.insertData(contentValues);
        }
    }

    /**
     * Copies ten mixed-case keys per element as text, with no transaction of its own around the
     * emptying and the inserts.
     */
    public void setRecDocT(String JSONResponce) throws JSONException {
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDB.RecDocT.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();


            contentValues.put("DocNo", objectData.getString("DocNo"));
            contentValues.put("ManualNo", objectData.getString("ManualNo"));
            contentValues.put("DocDATE", objectData.getString("DocDATE"));
            contentValues.put("DocTime", objectData.getString("DocTime"));
            contentValues.put("AccountID", objectData.getString("AccountID"));
            contentValues.put("CurID", objectData.getString("CurID"));
            contentValues.put("DocValue", objectData.getString("DocValue"));
            contentValues.put("RecPerName", objectData.getString("RecPerName"));
            contentValues.put("ForWhat", objectData.getString("ForWhat"));
            contentValues.put("Notes", objectData.getString("Notes"));

            SQLiteDB.RecDocT.insertData(contentValues);
        }
    }




    /**
     * Logs the raw response under RRRR_TABLET before parsing, so even text that fails to parse is
     * logged. It then does the usual transactional replace with eleven text columns.
     */
    public void setTablet_LastSRetInvsP(String JSONResponce) throws JSONException {
        Log.d("RRRR_TABLET",JSONResponce);
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDatabase db = SQLiteDB.myHelper.getDB();
        try
        {
            db.beginTransaction();
            SQLiteDB.Tablet_LastSRetInvsP.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("ACCOUNTID", objectData.getString("ACCOUNTID"));
            contentValues.put("CATBONUS", objectData.getString("CATBONUS"));
            contentValues.put("CATDISCOUNT", objectData.getString("CATDISCOUNT"));
            contentValues.put("CATID", objectData.getString("CATID"));
            contentValues.put("CATNAME", objectData.getString("CATNAME"));
            contentValues.put("CATPRICE", objectData.getString("CATPRICE"));
            contentValues.put("CATQTY", objectData.getString("CATQTY"));
            contentValues.put("CURID", objectData.getString("CURID"));
            contentValues.put("DOCDATE", objectData.getString("DOCDATE"));
            contentValues.put("DOCNO", objectData.getString("DOCNO"));
            contentValues.put("DOCVALUE", objectData.getString("DOCVALUE"));

            SQLiteDB.Tablet_LastSRetInvsP.insertData(contentValues);
        }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }


    /**
     * Logs the response the same way, then replaces the table with ten text columns per element.
     * CHEQUENO, CDATE, CBANK and CVALUE are required keys like the rest.
     */
    public void setTablet_LastRecsP(String JSONResponce) throws JSONException {
        Log.d("RRRR_TABLET",JSONResponce);

        JSONArray data = new JSONArray(JSONResponce);

        SQLiteDatabase db = SQLiteDB.myHelper.getDB();
        try
        {
            db.beginTransaction();
            SQLiteDB.Tablet_LastRecsP.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();


            contentValues.put("DOCNO", objectData.getString("DOCNO"));
            contentValues.put("ACCOUNTID", objectData.getString("ACCOUNTID"));
            contentValues.put("DOCDATE", objectData.getString("DOCDATE"));
            contentValues.put("CURID", objectData.getString("CURID"));
            contentValues.put("DOCVALUE", objectData.getString("DOCVALUE"));
            contentValues.put("CHEQUENO", objectData.getString("CHEQUENO"));
            contentValues.put("CDATE", objectData.getString("CDATE"));
            contentValues.put("CBANK", objectData.getString("CBANK"));
            contentValues.put("CVALUE", objectData.getString("CVALUE"));
            contentValues.put("ACCOUNTIDN", objectData.getString("ACCOUNTIDN"));

            SQLiteDB.Tablet_LastRecsP.insertData(contentValues);
        }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Logs, then replaces the cheque list in a transaction. ACCOUNTID and CBANK are stored as
     * ints, and the other five columns are stored as text.
     */
    public void setTablet_AccChequeListV(String JSONResponce) throws JSONException {
        Log.d("RRRR_TABLET",JSONResponce);

        JSONArray data = new JSONArray(JSONResponce);

        SQLiteDatabase db = SQLiteDB.myHelper.getDB();
        try
        {
            db.beginTransaction();
            SQLiteDB.Tablet_AccChequeListV.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();

            // getInt accepts numeric text, so "42" stores 42. A JSON null or non-numeric id throws
            // and rolls back the whole load.
            contentValues.put("ACCOUNTID", objectData.getInt("ACCOUNTID"));
            contentValues.put("CBANK", objectData.getInt("CBANK"));
            contentValues.put("CBANKN", objectData.getString("CBANKN"));
            contentValues.put("CDATE", objectData.getString("CDATE"));
            contentValues.put("CHEQUENO", objectData.getString("CHEQUENO"));
            contentValues.put("CURIDN", objectData.getString("CURIDN"));
            contentValues.put("CVALUE", objectData.getString("CVALUE"));

            SQLiteDB.Tablet_AccChequeListV.insertData(contentValues);
        }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }


    /**
     * Logs, then replaces the table with thirteen text columns per element inside a transaction.
     * Every key is required.
     */
    public void setTablet_LastSInvsP(String JSONResponce) throws JSONException {
        Log.d("RRRR_TABLET",JSONResponce);
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDatabase db = SQLiteDB.myHelper.getDB();
        try
        {
            db.beginTransaction();
            SQLiteDB.Tablet_LastSInvsP.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();

            contentValues.put("CATNAME", objectData.getString("CATNAME"));
            contentValues.put("DOCNO", objectData.getString("DOCNO"));
            contentValues.put("ACCOUNTID", objectData.getString("ACCOUNTID"));
            contentValues.put("MANUALNO", objectData.getString("MANUALNO"));
            contentValues.put("DOCDATE", objectData.getString("DOCDATE"));
            contentValues.put("CURID", objectData.getString("CURID"));
            contentValues.put("DOCVALUE", objectData.getString("DOCVALUE"));
            contentValues.put("CATID", objectData.getString("CATID"));
            contentValues.put("CATUNIT", objectData.getString("CATUNIT"));
            contentValues.put("CATQTY", objectData.getString("CATQTY"));
            contentValues.put("CATPRICE", objectData.getString("CATPRICE"));
            contentValues.put("CATDISCOUNT", objectData.getString("CATDISCOUNT"));
            contentValues.put("CATBONUS", objectData.getString("CATBONUS"));


            SQLiteDB.Tablet_LastSInvsP.insertData(contentValues);
        }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }
    /**
     * Does a full replace without a transaction. DOCNO, SERIAL and both store ids are put as
     * Integer values, and TOTAL, RECQTY, REC2QTY and CATPRICE as Double, rather than as text.
     */
    public void setLoadedCategory(String JSONResponce) throws JSONException {
        JSONArray data = new JSONArray(JSONResponce);
        SQLiteDB.LoadedCategorys.emptyData();
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("DOCNO", objectData.getInt("DOCNO"));
            contentValues.put("SERIAL", objectData.getInt("SERIAL"));
            contentValues.put("FROMSTOREID",objectData.getInt("FROMSTOREID"));
            contentValues.put("TOSTOREID", objectData.getInt("TOSTOREID"));
            contentValues.put("DOCDATE", objectData.getString("DOCDATE"));
            contentValues.put("DOCTIME", objectData.getString("DOCTIME"));
            contentValues.put("TOTAL", objectData.getDouble("TOTAL"));
            contentValues.put("CATID", objectData.getString("CATID"));
            contentValues.put("RECQTY", objectData.getDouble("RECQTY"));
            contentValues.put("REC2QTY", objectData.getDouble("REC2QTY"));
            contentValues.put("CATPRICE", objectData.getDouble("CATPRICE"));

            SQLiteDB.LoadedCategorys.insertData(contentValues);
        }

    }

    /**
     * Merges instead of replacing: nothing is emptied, and the elements are handled one by one
     * with no transaction. A JSONException at one element leaves this method's writes for the
     * earlier elements in place.
     */
    public void updateLoadedCategory(String JSONResponce) throws JSONException {
        JSONArray data = new JSONArray(JSONResponce);

        // Only LoadedCategorys receives the context here, so setContext must have been called
        // beforehand.
        SQLiteDB.LoadedCategorys.setHelper(context);
        for (int i = 0; i < data.length(); i++) {
            JSONObject objectData = data.getJSONObject(i);
            // SERIAL is read as an int and turned back into text for the lookup. A response value
            // of 12 or 12.0 therefore looks up "12".
            int Serial=objectData.getInt("SERIAL");
            // When the serial already exists, only RECQTY and REC2QTY are passed, as text from
            // getString. DOCNO, TOTAL, CATPRICE and the other columns keep their stored values.
            if(SQLiteDB.LoadedCategorys.getBySerial(""+Serial)){
                SQLiteDB.LoadedCategorys.updateBySerial(""+Serial,objectData.getString("RECQTY"),
                        objectData.getString("REC2QTY"));
            }
            else{
                // For a new serial, the same eleven columns with the same Integer and Double types
                // as setLoadedCategory are built and inserted.
                ContentValues contentValues = new ContentValues();
                contentValues.put("DOCNO", objectData.getInt("DOCNO"));
                contentValues.put("SERIAL", objectData.getInt("SERIAL"));
                contentValues.put("FROMSTOREID",objectData.getInt("FROMSTOREID"));
                contentValues.put("TOSTOREID", objectData.getInt("TOSTOREID"));
                contentValues.put("DOCDATE", objectData.getString("DOCDATE"));
                contentValues.put("DOCTIME", objectData.getString("DOCTIME"));
                contentValues.put("TOTAL", objectData.getDouble("TOTAL"));
                contentValues.put("CATID", objectData.getString("CATID"));
                contentValues.put("RECQTY", objectData.getDouble("RECQTY"));
                contentValues.put("REC2QTY", objectData.getDouble("REC2QTY"));
                contentValues.put("CATPRICE", objectData.getDouble("CATPRICE"));

                SQLiteDB.LoadedCategorys.insertData(contentValues);
            }
        }
    }
}
