/*
 * Holds one category row, with the package size and quantities parsed from strings into numbers.
 * It recomputes the total quantity whenever the package quantity is set.
 */
package com.elsavex.arabiload.ReceiptAdapter;

import com.elsavex.arabiload.Adapters.Config;

public class CategoryItem{

    public String CatID;
    public String CatName;
    public String CatUnit;
    public int CatPkg;
    public double CatQtyPkg;
    public double CatQty;

    public CategoryItem(String CatID,String CatName,String CatUnit,String CatPkg,String CatQtyPkg,String CatQty){
        this.CatID=CatID;
        this.CatName=CatName;
        this.CatUnit=CatUnit;
        float pkg=Float.parseFloat("1");
        try {
            // Defaults to 1 when parsing fails. A null value also falls back, because parseFloat
            // throws NullPointerException and the catch of Exception handles it.
            pkg = Float.parseFloat(CatPkg);
        } catch (NumberFormatException nfe) {

        } catch (Exception e){
        }

        // The cast drops any fraction, so "2.7" becomes 2.
        this.CatPkg=(int)pkg;

        double qty_pkg=Double.parseDouble("0");
        try {
            // Falls back to 0 when parsing fails. The same applies to CatQty below.
            qty_pkg = Double.parseDouble(CatQtyPkg);
        } catch (NumberFormatException nfe) {

        } catch (Exception e){
        }

        this.CatQtyPkg=qty_pkg;

        double qty=Double.parseDouble("0");
        try {
            qty = Double.parseDouble(CatQty);
        } catch (NumberFormatException nfe) {

        } catch (Exception e){
        }

        this.CatQty=qty;
    }

    public void setCatPkgQty(String pkgQty){
        this.CatQtyPkg= Config.toDouble(pkgQty);
        // The total is always the package quantity times the package size.
        this.CatQty=this.CatQtyPkg*this.CatPkg;
    }

}
