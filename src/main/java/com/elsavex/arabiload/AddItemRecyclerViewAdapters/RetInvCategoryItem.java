/*
 * Holds one item row whose price and three quantities arrive as strings and are stored as numbers,
 * with total_qty and total derived from them; each setter stores its parsed value and then calls
 * updateTotals, so the derived fields follow any single change.
 */
package com.elsavex.arabiload.AddItemRecyclerViewAdapters;

import com.elsavex.arabiload.Adapters.Config;

public class RetInvCategoryItem {
    public String itemID, name;
    public double price, qty = 0, err_qty = 0, dmg_qty = 0, total_qty = 0, total = 0;

    public RetInvCategoryItem(String itemID, String name, String price, String qty, String err_qty, String dmg_qty, String total) {
        this.itemID = itemID;
        this.name = name;
        this.price = Config.toDouble(price);
        this.qty = Config.toDouble(qty);
        this.err_qty = Config.toDouble(err_qty);
        this.dmg_qty = Config.toDouble(dmg_qty);
        total_qty = this.qty + this.dmg_qty + this.err_qty;
        updateTotals();
    }

    /**
     * Example: qty 2, dmg_qty 1, err_qty 0 and price 5 give total_qty 3 and total 15.
     */
    public void updateTotals() {
        total_qty = qty + dmg_qty + err_qty;
        double mtotal = 0;
        try {
            mtotal = total_qty * price;
        } catch (Exception e) {

        }
        total = mtotal;
    }

    public void setQty(String qty) {
        this.qty = Config.toDouble(qty);
        updateTotals();

    }
    public void setErr_qty(String qty) {
        err_qty = Config.toDouble(qty);
        updateTotals();
    }
    public void setDmg_qty(String qty) {
        dmg_qty = Config.toDouble(qty);
        updateTotals();
    }

    /**
     * Uses Float.parseFloat, so the price keeps only float precision, and non-numeric text sets it
     * to 0, which makes total 0.
     */
    public void setPrice(String price) {
        float pp = 0;
        try {
            pp = Float.parseFloat(price);
        } catch (NumberFormatException e) {

        } catch (Exception e) {

        }
        this.price = pp;
        updateTotals();
    }
}
