/*
 * Holds one cheque-list row as display strings, with the cheque value formatted by
 * Config.getValueDecemal to at most two decimals. The constructor does not set ACCOUNTID.
 */
package com.elsavex.arabiload.AccStat;

import com.elsavex.arabiload.Adapters.Config;

public class ChequeListItem {
    public String CHEQUENO;
    public String CDATE;
    public String CURIDN;
    public String CVALUE;
    public String CBANKN;
    public String ACCOUNTID;

    public ChequeListItem(String cHEQUENO, String cDATE, String cBANKN, String cVALUE, String cURIDN) {
        CHEQUENO = cHEQUENO;
        CDATE = cDATE;
        CBANKN = cBANKN;
        CVALUE = Config.getValueDecemal(cVALUE);
        CURIDN = cURIDN;
    }
}
