/*
 * Holds one invoice row (item id, name, unit, price, quantity, bonus, total and stock) built from
 * text values and kept in step with the invoice detail table. ini turns the texts into numbers,
 * picks the last price over the sale price and works out total as quantity times price. The list
 * adapter's watchers call setItemBounes and setItemQty. Each one caps the edited value against the
 * stock that SQLiteDB.LoadedCategorys reports, writes the capped value back to the field, and then
 * updates or deletes the row in SQLiteDB.CateSInvDocDetT by invoice number and item id.
 */
package com.elsavex.arabiload.AddItemRecyclerViewAdapters;

import android.content.Context;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;

public
class InvCategoryItem {

    /**
     * The fields are public, and the list adapter and its watchers read and write them directly.
     */
    public String itemID;
    public String name;
    public String unit;
    /**
     * Kept as text. ini stores either the last price as a number string, such as "12.5", or the
     * sale price string as given, and the adapter's price watcher stores the raw typed text here.
     */
    public String price;
    public double qty;
    public double bouns;
    public double total;
    /**
     * Stock read at construction. The adapter shows it in the unit field and checks its +1 button
     * against it, while setItemBounes and setItemQty ask SQLiteDB.LoadedCategorys for the stock
     * each time.
     */
    public double storeQty;

    /**
     * Used when no stock or packing value is at hand; both go to ini as null.
     */
    public InvCategoryItem(String itemID, String name, String unit, String SalePrice, String LastPrice, String qty,String bns) {
        Log.d("DDDD","itemID "+itemID+" name:"+name+" unit:"+unit+" salePrice: "+SalePrice+" price:"+LastPrice+" qty:"+qty+" bns:"+bns);
        ini( itemID,  name,  unit,  SalePrice,  LastPrice,  qty, bns,null,null);
    }

    public InvCategoryItem(String itemID,String name,String unit,String SalePrice,String LastPrice,String qty,String bns,String store_qty,String PACKING) {
        ini( itemID,  name,  unit,  SalePrice,  LastPrice,  qty, bns,store_qty,PACKING);

    }
    public void ini(String itemID, String name, String unit, String salePrice, String lastPrice, String qty, String bns,String store_qty,String PACKING) {
        this.itemID = itemID;
        this.name = name;
        this.unit = unit;
        this.storeQty = Config.toDouble(store_qty);
        // use the last price when there is one, otherwise the sale price
        double price = Config.toDouble(lastPrice);
        // A last price of "12.5" gives price "12.5"; a last price of "0" keeps the sale price text
        // unchanged.
        if (price > 0) {
            this.price = price + "";
        } else {
            this.price = salePrice;
        }
        this.qty = Config.toDouble(qty);
        double mtotal = 0;
        // Float.parseFloat throws on a null or non-numeric price, and the total then falls back to
        // 0. For example, qty "3" with price "2.5" gives 7.5.
        try {
            mtotal = this.qty * Float.parseFloat(this.price);
        } catch (Exception e) {
            mtotal = 0;
        }
        this.total = mtotal;


        double bounes_ = 0;
        try {
            // Bonus text such as "1.0" is read as a number. Empty or null gives 0.
            bounes_ = Double.parseDouble(bns);
        } catch (NumberFormatException nfe) {
            bounes_ = 0;
        } catch (Exception e) {
            bounes_ = 0;
        }
        this.bouns = bounes_;
    }
    /**
     * The bonus is capped so that quantity plus bonus never exceeds the stock. For example, stock
     * 10, qty 7 and bonus 5 give bonus 3. Negative stock forces the bonus to 0.
     */
    public void setItemBounes(Context context,TextWatcher watcher,String INV_NO,EditText item_qty,EditText item_bouns ,TextView item_total){
        // Both values come from the on-screen texts, so the cap works on what the user sees, but
        // the quantity saved below is the stored qty field.
        double           itemQty =Config.toDouble(item_qty.getText().toString());
        double           bonus   =Config.toDouble(item_bouns.getText().toString());
        double item_store_qty=SQLiteDB.LoadedCategorys.getCatQty(itemID);
        if (bonus+itemQty>item_store_qty){
            if (item_store_qty<0)bonus=0; else bonus=item_store_qty-itemQty;
            // Detaching the watcher around setText stops the capped value from calling this method
            // again.
            item_bouns.removeTextChangedListener(watcher);
            item_bouns.setText(Config.round(bonus+""));
            item_bouns.addTextChangedListener(watcher);
            item_bouns.setError("لا يتوفر كمية اضافية");
        }else {
            item_bouns.removeTextChangedListener(watcher);
            item_bouns.addTextChangedListener(watcher);
        }
        bouns=bonus;
        // The detail row exists only while quantity plus bonus is positive; otherwise it is
        // deleted. setHelper is called with the context before each table call.
        if (bouns+qty>0){
            Log.d("RVIEW","item bounes change >0");
            SQLiteDB.CateSInvDocDetT.setHelper(context);
            SQLiteDB.CateSInvDocDetT.updateInvItem(INV_NO, itemID, qty + "", price, bouns+"", total+"");
        }else{
            SQLiteDB.CateSInvDocDetT.setHelper(context);
            SQLiteDB.CateSInvDocDetT.deleteInvItem(itemID,INV_NO+"");
        }
    }
    public void setItemPrice(Context context,TextWatcher watcher,String INV_NO,String price){
    }
    public void setItemQty(Context context,TextWatcher watcher,String INV_NO, final ItemsAdapterRecycleView.ViewHolder viewHolder,InvCategoryItem item){
        // These locals share the field names and hold the new values until they are copied into
        // the object.
        double qty=0;
        double total=0;
        try {
             // The adapter passes this same object as item, so this is the row's own price, parsed
             // from its text.
             double price=Config.toDouble(item.price);
             qty=Config.toDouble(viewHolder.item_qty.getText().toString());
            double  bonus   =Config.toDouble(viewHolder.item_bouns.getText().toString());
            double item_store_qty=SQLiteDB.LoadedCategorys.getCatQty(itemID);
            // Stock 10 with bonus 4 and a typed quantity of 8 gives 8+4>10, so the quantity
            // becomes 10-4=6.
            if (qty+bonus>item_store_qty){
                if (item_store_qty<0)qty=0; else qty=item_store_qty-bonus;
                // The watcher is removed around setText so the capped value does not trigger this
                // method again. It is null when called from the price focus handler, and then
                // nothing is re-added.
                viewHolder.item_qty.removeTextChangedListener(watcher);
                viewHolder.item_qty.setText(Config.round(qty+""));
                if (watcher != null) viewHolder.item_qty.addTextChangedListener(watcher);
                viewHolder.item_qty.setError("لا يتوفر كمية اضافية");
            }
            this.qty=qty;
            total=price*qty;
            viewHolder.item_total.setText(Config.getValueDecemal(total+""));
            this.total=total;
        }catch (Exception e){
            e.printStackTrace();
        }
        if (qty>0){
            viewHolder.item_qty_min1.setVisibility(View.VISIBLE);
        }else {
            viewHolder.item_qty_min1.setVisibility(View.INVISIBLE);
        }
        // Assigned again outside the try so the fields still receive whatever was computed if
        // something throws partway. The total stays 0 when the failure comes before it is worked
        // out.
        this.qty=qty;
        this.total=total;
        // The save uses the stored bouns field, not the bonus text read above.
        if (this.qty+bouns>0){
            SQLiteDB.CateSInvDocDetT.setHelper(context);
            SQLiteDB.CateSInvDocDetT.updateInvItem(INV_NO, itemID, this.qty + "", this.price, bouns+"", this.total + "");
        }else {
            SQLiteDB.CateSInvDocDetT.setHelper(context);
            SQLiteDB.CateSInvDocDetT.deleteInvItem(itemID,INV_NO+"");
        }

    }
}
