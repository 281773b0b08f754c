package com.elsavex.arabiload.Adapters;

public class AccStatDetItem {
    public String DOCNO;
    public String CATID;
    public String CATNAME;
    public String CATPRICE;
    public String CATQTY;
    public String CATUNIT;
    public String CATBOUNAS;
    public String CATTOTAL;

    AccStatDetItem(String dOCNO, String cATID, String cATNAME, String cATUNIT, String cATQTY, String cATPRICE, String cATBOUNAS) {

        DOCNO = dOCNO;
        CATID = cATID;
        CATNAME = cATNAME;
        CATUNIT = cATUNIT;
        CATPRICE = cATPRICE;
        CATQTY = cATQTY;
        CATBOUNAS = cATBOUNAS;

        double b = Config.toDouble(CATBOUNAS);
        double p = Config.toDouble(CATPRICE);
        double q = Config.toDouble(CATQTY);

        // The bonus is rewritten as double text, so "3" becomes "3.0" and unparseable text becomes
        // "0.0".
        CATBOUNAS = "" + b;

        try {
            // The total is quantity times price only, with the bonus left out: "2" and "1.5" give
            // "3.0". CATPRICE and CATQTY keep their raw text.
            CATTOTAL = "" + (q * p);
        } catch (Exception ex) {
            CATTOTAL = "0";
        }
    }


}
