/*
 * Holds one row of account-statement detail, covering a document and the cheque paid against it.
 * Both amounts pass through Config.getValueDecemal for display, and the text "null" in the cheque
 * fields is turned into an empty string.
 */
package com.elsavex.arabiload.AccStat;

import com.elsavex.arabiload.Adapters.Config;

public class AccStatResesDetItem {
    public String CBANK;
    public String DOCNO;
    public String DOCDATE;
    public String CURID;
    public String DOCVALUE;
    public String CDATE;
    public String CVALUE;
    public String CHEQUENO;

    public String ACCOUNTID;
    public String ACCOUNTIDN;

    public AccStatResesDetItem(String dOCNO, String dOCDATE, String cURID, String dOCVALUE, String cHEQUENO, String cDATE, String cVALUE, String ACCOUNTIDN) {
        this.DOCNO = dOCNO;
        this.DOCDATE = dOCDATE;
        this.CURID = cURID;
        this.DOCVALUE = Config.getValueDecemal(dOCVALUE);

        // A missing cheque arrives as the four-letter text "null". It is stored as "" so the row
        // shows a blank instead; CDATE below gets the same treatment.
        if (cHEQUENO.contentEquals("null"))
            CHEQUENO = "";
        else
            CHEQUENO = cHEQUENO;

        if (cDATE.contentEquals("null"))
            CDATE = "";
        else
            CDATE = cDATE;

        CVALUE = Config.getValueDecemal(cVALUE);
        this.ACCOUNTIDN = ACCOUNTIDN;
    }
}
