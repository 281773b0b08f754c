/*
 * Derives an expected activation code from the device identifier and checks it, along with a date
 * window and a status flag, against values read through Config and decrypted with AesCipher. The
 * constructor turns the identifier into four expected keys of three two-character parts each.
 * chekActive, chekActivationDate and chekActivationStatus each read and decrypt their own stored
 * values independently, so any of them can be called in any order once the object is built.
 */
package com.elsavex.arabiload.Object;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.ThiredParty.AesCipher;

import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Activation {

    /**
     * Key passed to AesCipher for every stored value this class decrypts.
     */
    private String secretKey = "REPLACE_WITH_KEY";

    /**
     * Filled only by the constructor; chekActive compares each key's three parts, joined, with the
     * stored activation value.
     */
    String expectedKey1Part1;
    String expectedKey1Part2;
    String expectedKey1Part3;
    String expectedKey2Part1;
    String expectedKey2Part2;
    String expectedKey2Part3;
    String expectedKey3Part1;
    String expectedKey3Part2;
    String expectedKey3Part3;
    String expectedKey4Part1;
    String expectedKey4Part2;
    String expectedKey4Part3;

    public Activation (Context ctx){

        // With the colons removed, a MAC address leaves 12 hex characters, and the fallback
        // address leaves 12 as well. Anything shorter makes a substring below throw
        // StringIndexOutOfBoundsException, and an empty result does so at once. Only the first 12
        // characters are used.
        String   activationKey = getMacAddr(ctx).replace(":","");

        String part1       =activationKey.substring(0,1);
        String part2       =activationKey.substring(1,2);
        String part3       =activationKey.substring(2,3);
        String part4       =activationKey.substring(3,4);
        String part5       =activationKey.substring(4,5);
        String part6       =activationKey.substring(5,6);
        String part7       =activationKey.substring(6,7);
        String part8       =activationKey.substring(7,8);
        String part9       =activationKey.substring(8,9);
        String part10      =activationKey.substring(9,10);
        String part11      =activationKey.substring(10,11);
        String part12      =activationKey.substring(11,12);

        // first two digits of each character's code point times a per-position factor
        String code1  = ""+(""+(part1.codePointAt(0)*1.5)).substring(0,2);
        String code2  = ""+(""+(part2.codePointAt(0)*2)).substring(0,2);
        String code3  = ""+(""+(part3.codePointAt(0)*2.5)).substring(0,2);
        String code4  = ""+(""+(part4.codePointAt(0)*3)).substring(0,2);
        String code5  = ""+(""+(part5.codePointAt(0)*3.5)).substring(0,2);
        String code6  = ""+(""+(part6.codePointAt(0)*4)).substring(0,2);
        String code7  = ""+(""+(part7.codePointAt(0)*4.5)).substring(0,2);
        String code8  = ""+(""+(part8.codePointAt(0)*5)).substring(0,2);
        String code9  = ""+(""+(part9.codePointAt(0)*5.5)).substring(0,2);
        String code10 = ""+(""+(part10.codePointAt(0)*6)).substring(0,2);
        String code11 = ""+(""+(part11.codePointAt(0)*6.5)).substring(0,2);
        String code12 = ""+(""+(part12.codePointAt(0)*7)).substring(0,2);

        // Each key takes every fourth code, starting at a different offset. Every code is a number
        // from 10 to 99, and every factor is at least 1.3, so each product is at least 13 and
        // always leaves two digits.
        expectedKey1Part1=(""+(Config.toInt(code4)*1.3)).substring(0,2);
        expectedKey1Part2=(""+(Config.toInt(code8)*2.4)).substring(0,2);
        expectedKey1Part3=(""+(Config.toInt(code12)*3.2)).substring(0,2);

        expectedKey2Part1=(""+(Config.toInt(code1)*1.5)).substring(0,2);
        expectedKey2Part2=(""+(Config.toInt(code5)*2.6)).substring(0,2);
        expectedKey2Part3=(""+(Config.toInt(code9)*2.5)).substring(0,2);

        expectedKey3Part1=(""+(Config.toInt(code2)*1.7)).substring(0,2);
        expectedKey3Part2=(""+(Config.toInt(code6)*2.8)).substring(0,2);
        expectedKey3Part3=(""+(Config.toInt(code10)*3.7)).substring(0,2);

        expectedKey4Part1=(""+(Config.toInt(code3)*1.9)).substring(0,2);
        expectedKey4Part2=(""+(Config.toInt(code7)*2.2)).substring(0,2);
        expectedKey4Part3=(""+(Config.toInt(code11)*3.9)).substring(0,2);
    }

    /**
     * Returns true only when all four decrypted stored keys equal their expected six-character
     * concatenations. The dates and status decrypted at the top do not affect the result.
     */
    public  boolean chekActive(Context context) {
        AesCipher start_date =AesCipher.decrypt(secretKey,Config.getValue(context,"start_date"));
        AesCipher end_date =AesCipher.decrypt(secretKey,Config.getValue(context,"end_date"));
        AesCipher status    = AesCipher.decrypt(secretKey,Config.getValue(context,"status"));

        String Key1    = AesCipher.decryptString(secretKey,Config.getValue(context,"activation1"));
        String Key2 = AesCipher.decryptString(secretKey,Config.getValue(context,"activation2"));
        String Key3    = AesCipher.decryptString(secretKey,Config.getValue(context,"activation3"));
        String Key4 = AesCipher.decryptString(secretKey,Config.getValue(context,"activation4"));


        if(Key1.equals(expectedKey1Part1+""+expectedKey1Part2+""+expectedKey1Part3)
           && Key2.equals(expectedKey2Part1+""+expectedKey2Part2+""+expectedKey2Part3)
           && Key3.equals(expectedKey3Part1+""+expectedKey3Part2+""+expectedKey3Part3)
           && Key4.equals(expectedKey4Part1+""+expectedKey4Part2+""+expectedKey4Part3)

           ){
            return true;
        }
        return false;
    }
    public  boolean chekActivationDate(Context context) throws ParseException {
        AesCipher start_date =AesCipher.decrypt(secretKey,Config.getValue(context,"start_date"));
        AesCipher end_date =AesCipher.decrypt(secretKey,Config.getValue(context,"end_date"));
        // An empty start or end date returns false before parsing is tried. A malformed date makes
        // sdf.parse throw ParseException to the caller.
        if(start_date.getData().equals("")||end_date.getData().equals(""))return false;// there is no activation record
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date strDate = sdf.parse(start_date.getData());
        Date endDate = sdf.parse(end_date.getData());
        Date toDay   = new Date();

        Log.d("DDD",sdf.format(toDay));

        // Parsed dates fall at midnight and today includes the current time. So a start date of
        // today passes, as long as it is past midnight, while an end date of today fails.
        // Date.compareTo returns -1 only when strDate is earlier.
        if (strDate.compareTo(toDay) == -1 && endDate.compareTo(toDay) > 0) {
            return true;
        }
        return false;
    }

    public  boolean chekActivationStatus(Context context) {
        AesCipher   status    = AesCipher.decrypt(secretKey,Config.getValue(context,"status"));
        try {
        // Only the exact text "active" passes. Any exception, such as status or its data being
        // null, returns false.
        if(status.getData().equals("active")){
                return true;
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }

    public static String getMacAddr(Context ctx) {

        // Above API 26 this returns ANDROID_ID rather than a MAC address, so the constructor
        // slices that value instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            String DeviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            return DeviceId;
        }

        try {

            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {

                // Only the interface named wlan0 counts. If it is missing, the loop ends and the
                // fixed fallback address is returned.
                if(!nif.getName().equalsIgnoreCase("wlan0"))continue;
                byte[] macBytes = nif.getHardwareAddress();

                if (macBytes == null) {
                    return "";
                }


                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits followed by a colon. The trailing
                    // colon is then removed, giving the form "AA:BB:CC:DD:EE:FF".
                    res1.append(String.format("%02X:",b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "02:00:00:00:00:00";
    }


}
