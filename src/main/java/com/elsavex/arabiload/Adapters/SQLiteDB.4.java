package com.elsavex.arabiload.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsavex.arabiload.AddItemRecyclerViewAdapters.InvCategoryItem;
import com.elsavex.arabiload.AddItemRecyclerViewAdapters.RetInvCategoryItem;
import com.elsavex.arabiload.RequuestLoad.CategoryItem;

import java.util.ArrayList;

public class SQLiteDB {

    /**
     * Every method here reads the shared static helper, so myHelper.setHelper must have run first.
     */
    public static class CategoryT extends myHelper {

        /// <summary>
        /// للحصول على صنف الرجيستر كامل بالباركود
        /// </summary>
        public static InvCategoryItem getItemByBarcode(String DocNo, String Barcode) {

            SQLiteDatabase db = helper.getReadableDatabase();

            // The union pairs this document's detail lines with every loaded item, padding the
            // loaded rows with NULL quantities, and GROUP BY CatID folds both into one row per
            // item. MAX ignores NULL, so an item with quantity 5 on this document plus a loaded
            // row yields CatQty 5, and an item only loaded yields NULL. With a single MAX
            // aggregate, SQLite takes the bare CatBonus and CatPrice from the row holding that
            // maximum, which is the document line.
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

            // The placeholders are barcode pattern, DocNo, barcode pattern, in the order they
            // appear in the query. Wrapping the input in % matches any barcode containing it, so a
            // short input can hit several items, and only the first by CatID is returned.
            Cursor cursor = db.rawQuery(Query, new String[]{"%" + Barcode + "%", String.valueOf(DocNo), "%" + Barcode + "%"});
            Log.d("RRRR", Query);

            // Returns null when no loaded or documented item matches the barcode.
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
            SQLiteDatabase db = helper.getReadableDatabase();
            // Each scalar subquery reads one column of this item's return line for the document,
            // or gives NULL when the item has no line there. All five take the same DocNo, and the
            // barcode pattern is the last placeholder.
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
            // This order must follow the query: five copies of DocNo, then the barcode pattern.
            Cursor cursor = db.rawQuery(Query, new String[]{docNoArg, docNoArg, docNoArg, docNoArg, docNoArg, "%" + Barcode + "%"});
            Log.d("RRRR", Query);

            // Only the first matching item is used, and null is returned when nothing matches.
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
            // Gives one row per loaded item with its quantities summed across all loaded rows and
            // the highest CATPRICE. Loaded rows with no CategoryT match are dropped by the inner
            // join. The caller owns the returned cursor and must close it.
            String Query = "SELECT LoadedCategorys.CATID,CategoryT.CatName,CategoryT.Unit,SUM(LoadedCategorys.RECQTY) AS RECQTY," +
                    "SUM(LoadedCategorys.REC2QTY) AS REC2QTY,SUM(LoadedCategorys.REC3QTY) AS REC3QTY,SUM(LoadedCategorys.RetQty) AS RetQty," +
                    "MAX(LoadedCategorys.CATPRICE) AS CATPRICE,SUM(LoadedCategorys.SOLDQTY) AS SOLDQTY,SUM(LoadedCategorys.RET_Exp_QTY) AS RET_Exp_QTY,sum(LoadedCategorys.RET_Err_QTY) AS RET_Err_QTY " +
                    "FROM CategoryT INNER JOIN LoadedCategorys ON CategoryT.CatID = LoadedCategorys.CATID " +
                    " GROUP BY LoadedCategorys.CATID ORDER BY CategoryT.CatID";
            Log.d("Query", Query);
            Cursor cursor = db.rawQuery(Query, null);
            return cursor;
        }

        /// <summary>
        /// للحصول علي كميات كل الأصناف .. نسخة تانية بطريقة أخري
        /// </summary>
        public static Cursor getAllItemsQtys2() {
            SQLiteDatabase db = helper.getReadableDatabase();

            // Gives one row per LoadedCategorys row, with no summing, carrying driver, car and
            // document fields. The caller owns the cursor.
            String Query = "SELECT LoadedCategorys.CATID,CategoryT.CatName,CategoryT.Unit,LoadedCategorys.DriverName,LoadedCategorys.CarID,LoadedCategorys.RECQTY,LoadedCategorys.REC2QTY,LoadedCategorys.REC3QTY, " +
                    "LoadedCategorys.DOCNO, LoadedCategorys.DOCDATE, LoadedCategorys.DOCTIME " +
                    "FROM LoadedCategorys INNER JOIN CategoryT ON CategoryT.CatID = LoadedCategorys.CATID ORDER BY CategoryT.CatID;";
            Log.d("Query", Query);
            Cursor cursor = db.rawQuery(Query, null);
            return cursor;

        }

        /// <summary>
        /// ينفذ استعلام أصناف البيع ويعيد قائمة فارغة
        /// </summary>
        public static ArrayList<CategoryItem> getAll2(String id, String Category, String docNo) {

            ArrayList<CategoryItem> itemList = new ArrayList<>();
            SQLiteDatabase database = helper.getReadableDatabase();
            String sql;
            String[] args;
            // Category "0" means no set filter, and any other value filters on CategoryT.SetNo.
            // Category must not be null, since contentEquals is called on it.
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
                // The order must follow the placeholders: id, set, DocNo for the document half,
                // then id, set for the loaded half.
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
            SQLiteDatabase db = helper.getReadableDatabase();
            String Query = "";
            // price_type 1 uses the item's own SalePrice. Any other value takes the last price
            // sold to this account from Tablet_LastCatSaleP, aliased as SALEPRICE, which is NULL
            // when the account never bought the item.
            if (price_type == 1) {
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
            // The search patterns come last. The other branch adds the account id between the five
            // DocNo copies and the patterns. Only the name and CatID get % wildcards, so the
            // barcode must match in full.
            if (price_type == 1) {
                args = new String[]{docNoArg, docNoArg, docNoArg, docNoArg, docNoArg,
                        "%" + searchName + "%", "%" + searchName + "%", String.valueOf(searchName)};
            } else {
                args = new String[]{docNoArg, docNoArg, docNoArg, docNoArg, docNoArg, String.valueOf(id),
                        "%" + searchName + "%", "%" + searchName + "%", String.valueOf(searchName)};
            }
            Cursor cursor = db.rawQuery(Query, args);
            ArrayList<RetInvCategoryItem> itemList = new ArrayList<>();

            while (cursor.moveToNext()) {
                String cp;
                try {
                    // Android returns 0.0 from getDouble for a NULL column, so an item with no
                    // return line falls back to the sale price. For example, CatPrice NULL and
                    // SALEPRICE 12.5 give "12.5", and CatPrice 9 gives "9.0" because a double is
                    // turned into text.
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
                itemList.add(new RetInvCategoryItem(
                        cursor.getString(cursor.getColumnIndex("CatID")),
                        cursor.getString(cursor.getColumnIndex("CatName")),
                        cp,
                        cursor.getString(cursor.getColumnIndex("CatQty")),
                        cursor.getString(cursor.getColumnIndex("RET_Err_QTY")),
                        cursor.getString(cursor.getColumnIndex("RET_Exp_QTY")),
                        cursor.getString(cursor.getColumnIndex("TotalQty"))
                ));

                RetInvCategoryItem s = itemList.get(0);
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
                // StoreQty is the three received quantities plus returns minus sold, with NULL
                // treated as 0. For example, 10 + 5 + 0 + 2 − 4 = 13. There is no GROUP BY, so an
                // item with several LoadedCategorys rows appears once per row.
                Query = "select CategoryT.*,((ifnull(RECQTY,0.0) + ifnull(REC2QTY,0.0) + ifnull(REC3QTY,0.0) + ifnull(RetQty,0.0))-" +
                        "ifnull(SOLDQTY,0.0) ) AS StoreQty,\n" +
                        "(select  CateSInvDocDetT.CatQty FROM CateSInvDocDetT where CateSInvDocDetT.CatID = CategoryT.CatID AND CateSInvDocDetT.DocNo = ?) AS CatQty," +
                        "(select  CateSInvDocDetT.CatPrice FROM CateSInvDocDetT where CateSInvDocDetT.CatID = CategoryT.CatID AND CateSInvDocDetT.DocNo = ?) AS CatPrice," +
                        "(select  CateSInvDocDetT.CatBonus FROM CateSInvDocDetT where CateSInvDocDetT.CatID = CategoryT.CatID AND CateSInvDocDetT.DocNo = ?) AS CatBonus" +
                        " FROM CategoryT INNER JOIN LoadedCategorys ON CategoryT.CatID = LoadedCategorys.CATID" +
                        " WHERE CategoryT.CatName LIKE ? OR CategoryT.CatID LIKE ? OR CategoryT.BARCODE LIKE ?";
                // Three DocNo copies feed the subqueries, then the search values. Only the name is
                // wrapped in %, so CatID and BARCODE must match the whole text, and an empty
                // search matches every name.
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
                // The account id comes after the three DocNo copies because the LastPrice subquery
                // is the fourth placeholder.
                args = new String[]{docNoArg, docNoArg, docNoArg, String.valueOf(id),
                        "%" + searchName + "%", String.valueOf(searchName), String.valueOf(searchName)};

            }
            Cursor cursor = database.rawQuery(Query, args);
            ArrayList<InvCategoryItem> itemList = new ArrayList<>();

            while (cursor.moveToNext()) {
                // Only price_type 2 reads LastPrice, which exists only in the non-1 query. Any
                // other value keeps the item's SALEPRICE.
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
                item.storeQty = cursor.getDouble(cursor.getColumnIndex("StoreQty"));

                itemList.add(item);
                InvCategoryItem s = itemList.get(0);
            }


            return itemList;
        }
        /// <summary>
        /// للحصول علي القوائم الرئيسية
        /// </summary>
        public static Cursor getMainCategory() {

            SQLiteDatabase database = helper.getReadableDatabase();
            String sql = "SELECT * FROM CatBasicSetsT";
            Cursor cursor = database.rawQuery(sql, null);
            return cursor;
        }
        /// <summary>
        /// للحصول على صنف برقمه
        /// </summary>
        public static Cursor getCategoryByID(String CATID) {

            SQLiteDatabase database = helper.getReadableDatabase();
            String sql = "SELECT * FROM CategoryT" +
                    " WHERE CatID like ?";

            Log.d("getCategoryByID", sql);

            // LIKE without wildcards matches the id in full, apart from ASCII case and any % or _
            // inside it. The cursor is left on the first row. The caller must check that it is not
            // empty before reading, and must close it.
            Cursor c = database.rawQuery(sql, new String[]{String.valueOf(CATID)});
            c.moveToFirst();
            return c;

        }
        /// <summary>
        /// للحصول على أقل سعر
        /// </summary>
        public static double getCategoryMinSalePrice(String CATID) {

            SQLiteDatabase database = helper.getReadableDatabase();
            String sql = "SELECT * FROM CategoryT" +
                    " WHERE CatID like ?";
            Cursor c = database.rawQuery(sql, new String[]{String.valueOf(CATID)});
            c.moveToFirst();
            // Throws when no item matches, because the cursor has no first row to read.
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


    }

    /// <summary>
    /// للتعامل مع الداتا بيز
    /// </summary>
    public static class myHelper {

        public static SQLHelper helper;
        public static Context context;

        /**
         * To establish connection to database
         */
        public static void setHelper(Context context) {
            // The context is replaced on every call, but the helper is built only once, from the
            // first context given.
            myHelper.context = context;
            if (helper == null)
                helper = new SQLHelper(context);
        }

        /**
         * close database
         */
        public static void closeDatabase() {
            // After this, helper is null and every query fails until setHelper is called again.
            helper.close();
            helper = null;
        }

        public static void closeConn() {

            // Closes the shared database but keeps the helper. A later getReadableDatabase or
            // getWritableDatabase call on the helper opens it again.
            SQLiteDatabase db = helper.getWritableDatabase();
            db.getPath();

            db.close();
        }

        /**
         * Same as getDatabase: both return the writable database from the shared helper.
         */
        public static SQLiteDatabase getDB() {
            return helper.getWritableDatabase();
        }

        public static SQLiteDatabase getDatabase() {
            return helper.getWritableDatabase();
        }

    }

}
