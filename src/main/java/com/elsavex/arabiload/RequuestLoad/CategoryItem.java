/*
 * Holds one category row of a load request, parsing its numeric fields from strings with
 * fallbacks. CatQty is always kept equal to CatQtyPkg plus OldQty.
 */
package com.elsavex.arabiload.RequuestLoad;

public class CategoryItem {

	public String CatID;
	public String CatName;
	public String CatUnit;
	public int CatPkg;
	public int CatQtyPkg;
	public double CatQty;
	public double OldQty;

	public CategoryItem(String CatID,String CatName,String CatUnit,String CatPkg,String CatQtyPkg,String CatQty,Double OldQty) {
		this.CatID=CatID;
		this.CatName=CatName;
		this.CatUnit=CatUnit;
		// OldQty is a boxed Double, so a null argument throws NullPointerException here on
		// unboxing.
		this.OldQty=OldQty;

		float ToFloat;
		try
		{
			ToFloat=Float.parseFloat(CatPkg);
		}catch (NumberFormatException nfe){ToFloat=1;}
		catch (Exception e) {ToFloat=1;}
		// The value is parsed as a float and then truncated, so "2.7" becomes 2. Unparseable text
		// becomes 1.
		this.CatPkg=(int)ToFloat;
		try
		{
			ToFloat=Float.parseFloat(CatQtyPkg);
		}catch (NumberFormatException nfe){ToFloat=0;}
		catch (Exception e) {ToFloat=0;}
		this.CatQtyPkg=(int)ToFloat;

		int ToInt;

		try
		{
			ToInt=Integer.parseInt(CatQty);
		}catch (NumberFormatException nfe){ToInt=0;}
		catch (Exception e) {ToInt=0;}
		this.CatQty=ToInt;
		// Overwrites the parsed value with the sum, e.g. CatQtyPkg 3 and OldQty 2.5 give 5.5.
		this.CatQty=this.CatQtyPkg+this.OldQty;
	}
	public void setCatPkgQty(String val) {
		int ToInt;

		try
		{
			// Unlike the constructor, this only accepts whole numbers, so "2.5" or "" sets the
			// package quantity to 0.
			ToInt=Integer.parseInt(val);
		}catch (NumberFormatException nfe){ToInt=0;}
		catch (Exception e) {ToInt=0;}
		this.CatQtyPkg=ToInt;
		this.CatQty=CatQtyPkg+this.OldQty;
	}
}
