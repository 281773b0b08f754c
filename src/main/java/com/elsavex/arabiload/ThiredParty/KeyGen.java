/*
 * Builds an integer key from today's day and month, the first four decimal digits of PID, and
 * LoginID.
 */
package com.elsavex.arabiload.ThiredParty;

import java.util.Calendar;

public class KeyGen {

    public static int getKeyCode(int PID,int LoginID)
    {
        Calendar calendar = Calendar.getInstance();
        int g_day=calendar.get(calendar.DAY_OF_MONTH);
        int d_1=Integer.parseInt((""+g_day).substring(0,1)); // First Digit
        // A single-digit day reuses its only digit as the second digit. Month digits are handled
        // the same way.
        int d_2=d_1;if(g_day>9){d_2=Integer.parseInt((""+g_day).substring(1,2));} // Second Digit

        int g_month=calendar.get(calendar.MONTH)+1; // Current Month
        int d_3=Integer.parseInt((""+g_month).substring(0,1)); // First Digit
        int d_4=d_3;if(g_month>9){d_4=Integer.parseInt((""+g_month).substring(1,2));} // Second Digit


        // PID
        String P_ID=""+PID;
        // PID needs at least four decimal characters and must not be negative. Otherwise substring
        // or parseInt throws.
        int k_1=Integer.parseInt(P_ID.substring(0,1)); // First Digit
        int k_2=Integer.parseInt(P_ID.substring(1,2)); // Second Digit
        int k_3=Integer.parseInt(P_ID.substring(2,3)); // Third Digit
        int k_4=Integer.parseInt(P_ID.substring(3,4)); // 4th digit

        int v_1=k_1*d_1;
        int v_2=k_2*d_2;
        int v_3=k_3*d_3;
        int v_4=k_4*d_4;
        int s=(v_1+v_2+v_3+v_4)*g_month*LoginID;

        // The four products are joined as decimal text. For example, day 7, month 3, PID 1234 and
        // LoginID 2 give v values 7, 14, 9 and 12, so p is 714912, s is 42·3·2 = 252, and the key
        // is 714660.
        int p=Integer.parseInt(""+v_1+v_2+v_3+v_4);
        int key=p-s;
        return key;
    }
}
