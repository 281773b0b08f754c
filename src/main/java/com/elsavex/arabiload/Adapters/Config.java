/*
 * Keeps the app's stored settings and shared helpers: server endpoint paths, a getter and setter
 * pair per key in the private "APP" preferences file, a header builder for printed receipts, and
 * lenient number parsing and formatting. getURL joins the stored IP and port with an endpoint
 * path, so setIP and setPORT must have stored values before requests reach a real host. Most
 * setters write with commit, which blocks until the file is saved, while setAppValue uses apply.
 * The getValue and setValue pair uses the default preferences file rather than "APP", so a key
 * written through one pair is not seen by the other.
 */
package com.elsavex.arabiload.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * No instance is needed, because every member is static.
 */
public class Config {


    /**
     * Endpoint paths relative to the server root; getURL prepends the scheme, host and port. The
     * fields are public and non-final, so any caller can repoint a path at run time.
     */
    public static class URL {

        /**
         * Each path starts with "/" because getURL appends it directly after the port.
         */
        public static String SERVERSTATUS = "/load/serverStatus.php";
        public static String LOGIN = "/load/LOGIN.php";
        public static String SEND_REQUEST_LOAD = "/load/SEND_REQUEST_LOAD.php";
        public static String FREIGTH = "/load/FREIGTH.php";
        public static String updateFREIGTH = "/load/updateFREIGTH.php";
        public static String CHEK_REQUEST_LOAD = "/load/CHEK_REQUEST_LOAD.php";
        public static String CANCEL_REQUEST_LOAD = "/load/CANCEL_REQUEST_LOAD.php";
        public static String Tablet_LastSRetInvsP = "/load/Tablet_LastSRetInvsP.php";
        public static String Tablet_LastRecsP = "/load/Tablet_LastRecsP.php";
        public static String Tablet_LastSInvsP = "/load/Tablet_LastSInvsP.php";
        public static String Tablet_AccChequeListV = "/load/Tablet_AccChequeListV.php";
        public static String CATESINVDOCT = "/load/CATESINVDOCT.php";
        public static String TabelsStatus = "/load/TabelsStatus.php";
        public static String NewOrder = "/load/newOrder.php";
        public static String CategoryT = "/load/CategoryT.php";
        public static String CatBasicSetsT = "/load/catBasicSetT.php";
        public static String getMAX_PQTY = "/load/getMaxOrderPQTY.php";
        public static String sendOrderItems = "/load/sendOrderItems.php";
        public static String Acc_Stat = "/load/Acc_Stat.php";
        public static String DetAcc_Stat = "/load/CATESINVDOCDETV.php";
        public static String AccountT = "/load/AccountT.php";
        public static String AreaT = "/load/AreaT.php";
        public static String BankT = "/load/BankT.php";
        /**
         * This path sits under /json, while its neighbours sit under /load.
         */
        public static String BankBranchT = "/json/BankBranchT.php";
        public static String CatPriceT = "/load/CatPriceT.php";
        public static String Images = "/load/readImages.php";
        /**
         * This path ends with an open query parameter, so callers append the image file name
         * directly.
         */
        public static String ImageFile = "/load/viewImage.php?file=";
        public static String CurT = "/load/CurT.php";
        public static String ChekFRIGTH = "/load/ChekFRIGTH.php";


        /**
         * The paths from here on sit under /load/sync.
         */
        public static String CateSInvDocDetT = "/load/sync/CateSInvDocDet.php";
        public static String Inv = "/load/sync/InvItemsS.php";
        public static String RetInv = "/load/sync/RetInvS.php";
        public static String RetInvItem = "/load/sync/RetInvItem.php";
        public static String RecDocDetT = "/load/sync/RecDocDet.php";
        public static String RecDocT = "/load/sync/RecDocS.php";
        public static String FREIGHTDETT = "/load/sync/FREIGHTDETT.php";
        public static String Serialaize = "/load/sync/Serialaize.php";
        public static String getSerialaize = "/load/Serialize.php";
        public static String UploadDB = "/load/sync/uploaddb.php";
        public static String bulidDatabase = "/load/bulidDatabase.php";
        public static String sync_log = "/load/read_sync_log.php";
        public static String downloadDatabase = "/load/downloadDatabase.php";

    }


    /****************************
     * URL
     ****************************/
    public static String getURL(Context mContext, String URL) {
        return "http://" + getIP(mContext) + ":" + getPort(mContext) + URL;
    }

    /****************************
     * FIRST TIME
     ****************************/

    public static int getFirstTime(Context mContext) {
        // Each getter reopens the private "APP" file; Android caches the instance per name, so
        // repeated calls are cheap. FirstTime reads 0 until a value has been set.
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        return settings.getInt("FirstTime", 0);
    }

    public static void setFirstTime(Context mContext, int FirstTime) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("FirstTime", FirstTime);
        // commit writes synchronously and returns whether it succeeded. Its result is ignored
        // here, as in the other setters.
        editor.commit();
    }

    /****************************
     * get FIRST DOWNLOAD
     ****************************/

    public static int getFirstDownload(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // FirstDownload also defaults to 0 when it has never been set.
        return settings.getInt("FirstDownload", 0);
    }

    public static void setFirstDownload(Context mContext, int FirstDownload) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("FirstDownload", FirstDownload);
        editor.commit();
    }

    /****************************
     * get LOGIN STATUS
     ****************************/

    public static int getLoginStatus(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        return settings.getInt("LoginStatus", 0);
    }

    public static void setLoginStatus(Context mContext, int LoginStatus) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("LoginStatus", LoginStatus);
        editor.commit();
    }

    /****************************
     * SYNC STATUS
     ****************************/

    public static int getSyncStatus(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // Unlike the other status values, SyncStatus defaults to 1 when it has never been stored.
        return settings.getInt("SyncStatus", 1);
    }

    public static void setSyncStatus(Context mContext, int SyncStatus) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("SyncStatus", SyncStatus);
        editor.commit();
    }

    /****************************
     * CLOSE STATUS
     ****************************/

    public static int getCloseStatus(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // CloseStatus reads 0 until setCloseStatus stores another value.
        return settings.getInt("CloseStatus", 0);
    }

    public static void setCloseStatus(Context mContext, int CloseStatus) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("CloseStatus", CloseStatus);
        editor.commit();
    }

    /****************************
     * IP
     ****************************/
    public static String getIP(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // An unset IP yields "", which leaves getURL with an empty host.
        return settings.getString("IP", "");
    }

    public static String getPort(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // The port is kept as a string, not an int, and defaults to "8888"; getURL pastes it in as
        // is.
        return settings.getString("PORT", "8888");
    }

    public static int getPriceType(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // PriceType is stored as text and parsed by toInt. An absent key gives 1, while text such
        // as "2a" parses to 0.
        return toInt(settings.getString("PriceType", "1"));
    }

    public static boolean getDiscount_status(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // Only the exact text "1" counts as allowed, and an absent key also counts as allowed
        // because the default is "1". Values such as "0", "true" or " 1" count as not allowed.
        return settings.getString("AllowChangeDiscount", "1").equals("1");
    }

    public static boolean getBonas_status(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // Follows the same rule as getDiscount_status, for the AllowChangeBonas key.
        return settings.getString("AllowChangeBonas", "1").equals("1");
    }

    public static boolean getAllow_ch_price(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // Follows the same rule, reading AllowChangePrice as a string.
        return settings.getString("AllowChangePrice", "1").equals("1");
    }

    /***********************
     * set IP / PORT
     *
     * @param mContext
     * @param ip
     */

    public static void setIP(Context mContext, String ip) {
        // Stores the host exactly as given; getURL neither trims nor validates it.
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("IP", ip);
        editor.commit();
    }

    public static void setPORT(Context mContext, String port) {
        // The port is stored unchecked, so a non-numeric value flows straight into every URL built
        // by getURL.
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("PORT", port);
        editor.commit();
    }

    /***********************
     * get/ser Last use date
     *
     * @param mContext
     */

    public static String getLastUseDate(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // Returns "" when no date has been saved; otherwise it returns whatever text the caller
        // passed to the setter.
        return settings.getString("LastUseDate", "");
    }

    public static void setLastUseDate(Context mContext, String LastUseDate) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("LastUseDate", LastUseDate);
        editor.commit();
    }

    public static String getUName(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // UName is a separate key from Username further down; this class does not keep the two in
        // step.
        return settings.getString("UName", "");
    }

    public static void setUName(Context mContext, String UName) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("UName", UName);
        editor.commit();
    }

    /***********************
     * get/ser LOGO
     *
     * @param mContext
     */

    public static String getLogo(Context mContext) {
        // getPrintHeader places this result ahead of the first header field.
        return "";
    }

    public static void setLogo(Context mContext, String logo) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("LOGO", logo);
        editor.commit();
    }

    /***********************
     * get/ser print header
     *
     * @param context
     */

    public static String getPrintHeader(Context context) {

        String r = "";
        // org_licenced is trimmed first, so a value made only of spaces becomes "" and the licence
        // line is skipped below.
        String licenced = Config.getAppValue(context, "org_licenced").trim();
        // The pattern gives a four-digit year, a two-digit month and a two-digit day joined by
        // dashes, taken from the device's current date on each call.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String today = dateFormat.format(date);

        r = getLogo(context) +
                // line 1
                "^FWN,1^FO500,180^A1N35,35^FD " + Config.getAppValue(context, "HeadetLine") + "\u200f ^FS\n" +
                // line 2
                "^FO500,230^A1N25,25^FD " + Config.getAppValue(context, "HeadetLine2") + "\u200f ^FS\n" +
                // date
                "^FO180,285^A1N20,20^FD التاريخ:" + today + "\u200f ^FS\n";

        // The licence-number line is added only when the trimmed value is neither "" nor "0". For
        // example, "0" skips it, while "5531" prints it at x 570 on the same row as the date.
        if (!licenced.equals("") && !licenced.equals("0") && !licenced.equals(" "))
            r += "^FO570,285^A1N20,20^FD " +
                    "مشتغل مرخص رقم:" + licenced +
                    "\u200f ^FS\n";

        // line
        r += "^FO600,310^A1N20,20^FD" +
                "\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640" +
                "\u200f ^FS ^FWN,0 \n";


        // The returned text ends with a rule made of repeated U+0640 characters and a newline, so
        // callers can append body fields straight after it.
        return r;
    }

    /***********************
     * get/ser Resaler
     *
     * @param mContext
     */

    public static String getResaler(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // Returns the stored id as text, or "" when none has been set.
        return settings.getString("ResalerID", "");
    }

    public static void setResaler(Context mContext, String id) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("ResalerID", id);
        editor.commit();
    }

    /***********************
     * get/ser UserName
     *
     * @param mContext
     */

    public static String getUsername(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // Username is read and written only through this pair, and it defaults to "".
        return settings.getString("Username", "");
    }

    public static void setUsername(Context mContext, String username) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Username", username);
        editor.commit();
    }

    /***********************
     * get/ser UserID
     *
     * @param mContext
     */
    public static String getUserID(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // UserID is kept as a string, so callers that need a number must parse it, for example
        // with toInt, which gives 0 for "".
        return settings.getString("UserID", "");
    }

    public static void setUserID(Context mContext, String UserID) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("UserID", UserID);
        editor.commit();
    }

    /***********************
     * get/ser Password
     *
     * @param mContext
     */

    public static String getPassword(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // Reads back the PASSWORD text exactly as it was stored, or "" when it is unset.
        return settings.getString("PASSWORD", "");
    }

    public static void setPassword(Context mContext, String password) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("PASSWORD", password);
        editor.commit();
    }

    /***********************
     * get/ser Auth_Code
     *
     * @param mContext
     */

    public static String getAuthcode(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // AuthCode defaults to "" until setAuthCode stores one.
        return settings.getString("AuthCode", "");
    }

    public static void setAuthCode(Context mContext, String code) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("AuthCode", code);
        editor.commit();
    }

    public static String getPrinterAddress(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // PrinterAddress defaults to "" when it has never been set.
        return settings.getString("PrinterAddress", "");
    }

    public static void setPrinterAddress(Context mContext, String PrinterAddress) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("PrinterAddress", PrinterAddress);
        editor.commit();
    }

    /***********************
     * get/ser ServerConfigNo
     *
     * @param mContext
     */

    public static String getServerConfigNo(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // ServerConfigNo is kept as text and defaults to "".
        return settings.getString("ServerConfigNo", "");
    }

    public static void setServerConfigNo(Context mContext, String ServerConfigNo) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("ServerConfigNo", ServerConfigNo);
        editor.commit();
    }

    /***********************
     * get/ser loadAccstat
     *
     * @param mContext
     */

    public static boolean getloadAccstat(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // The three load flags here are stored with putBoolean and read false until set, so they
        // must be read back with getBoolean.
        return settings.getBoolean("loadAccstat", false);
    }

    public static void setloadAccstat(Context mContext, boolean status) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("loadAccstat", status);
        editor.commit();
    }

    /***********************
     * get/ser loadDetAccstat
     *
     * @param mContext
     */

    public static boolean getloadDetAccstat(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        return settings.getBoolean("loadDetAccstat", false);
    }

    public static void setloadDetAccstat(Context mContext, boolean status) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("loadDetAccstat", status);
        editor.commit();
    }

    /***********************
     * get/ser loadBalance
     *
     * @param mContext
     */

    public static boolean getloadBalance(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        return settings.getBoolean("loadBalance", false);
    }

    public static void setloadBalance(Context mContext, boolean status) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("loadBalance", status);
        editor.commit();
    }

    /***********************
     * get/Set device id
     *
     * @param mContext
     */

    public static String getDevID(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // DEVICE defaults to "0". It is written by setDeviceID further down rather than by a
        // setter beside this getter.
        return settings.getString("DEVICE", "0");
    }

    /***********************
     * get/Set TABELS count
     *
     * @param mContext
     */

    public static String getTabelsCount(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // The table count is stored as text and defaults to "0".
        return settings.getString("TABELS", "0");
    }

    public static void setTabelsCount(Context mContext, String tabels) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("TABELS", tabels);
        editor.commit();
    }

    /***********************
     * get/Set Sale Point
     *
     * @param mContext
     */

    public static String getSalePoint(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // SALEPOINT defaults to the text "0".
        return settings.getString("SALEPOINT", "0");
    }

    public static void setSalePoint(Context mContext, String salePoint) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SALEPOINT", salePoint);
        editor.commit();
    }

    public static void setDeviceID(Context mContext, String device) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("DEVICE", device);
        editor.commit();
    }

    /***********************
     * get/ser setting password
     *
     * @param mContext
     */

    public static String getSettingPassword(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // Falls back to a fixed built-in value until setSettingPassword stores another one.
        return settings.getString("passwordSetting", "123");
    }

    public static void setSettingPassword(Context mContext, String password) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("passwordSetting", password);
        editor.commit();
    }

    /***********************
     * get/ser set No
     *
     * @param mContext
     */

    public static String getSetNo(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // setNo defaults to the text "0".
        return settings.getString("setNo", "0");
    }

    public static void setSetNo(Context mContext, String setNo) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setNo", setNo);
        editor.commit();
    }

    /***************************
     * RequestLoadStatus
     *
     * @param mContext
     */
    public static int getRequestLoadStatus(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // RequestLoadStatus and RequestLoadID are ints that read 0 until they are set.
        return settings.getInt("RequestLoadStatus", 0);
    }

    public static void setRequestLoadStatus(Context mContext, int RequestLoadStatus) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("RequestLoadStatus", RequestLoadStatus);
        editor.commit();
    }

    public static int getRequestLoadID(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        return settings.getInt("RequestLoadID", 0);
    }

    public static void setRequestLoadID(Context mContext, int RequestLoadID) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("RequestLoadID", RequestLoadID);
        editor.commit();
    }

    /***************************
     * AllowChangePrice
     *
     * @param mContext
     */

    public static int getAllowChangePrice(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // Reads AllowChangePrice as an int, defaulting to 1; setAllowChangePrice stores it with
        // putInt.
        return settings.getInt("AllowChangePrice", 1);
    }

    /***************************
     * AllowChangeDiscount
     *
     * @param mContext
     */
    public static int getAllowChangeDiscount(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // Reads AllowChangeDiscount as an int, defaulting to 0; setAllowChangeDiscount stores it
        // with putInt.
        return settings.getInt("AllowChangeDiscount", 0);
    }

    public static void setAllowChangeDiscount(Context mContext, int status) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("AllowChangeDiscount", status);
        editor.commit();
    }

    public static void setAllowChangePrice(Context mContext, int status) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("AllowChangePrice", status);
        editor.commit();
    }

    /***************************
     * Get settings Value
     *
     * @param mContext
     */
    public static String getValue(Context mContext, String key) {
        // Reads the app's default preferences file, not "APP", and a missing key returns "0"
        // rather than "".
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString(key, "0");
    }

    public static String getAppValue(Context mContext, String key) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // Reads any string key in "APP". A missing key returns "", which is what getPrintHeader
        // prints for unset header lines.
        return settings.getString(key, "");
    }

    public static void setAppValue(Context mContext, String key, String value) {
        SharedPreferences settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        // Removing the key first drops any earlier value under it before the string is put.
        settings.edit().remove(key).apply();

        settings = mContext.getSharedPreferences("APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so an
        // immediate getAppValue sees the new value even before the file is saved.
        editor.apply();
    }

    public static void setValue(Context mContext, String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // Writes to the default preferences file that getValue reads, using a synchronous commit.
        editor.commit();
    }

    /****************************
     * Value Decemal
     *
     * @param num
     * @return
     */
    public static String getValueDecemal(String num) {
        try {
            // The pattern allows up to two fraction digits, drops trailing zeros and adds no
            // grouping, so "7.00" gives "7" and "3.14159" gives "3.14". The output uses the
            // default locale's symbols.
            DecimalFormat df = new DecimalFormat("############.##");
            return df.format(Double.parseDouble(num));
        } catch (NumberFormatException ex) {
            // Text that is not a number, such as "null", comes back unchanged.
            return num;
        } catch (Exception ex) {
            // A null input makes parseDouble throw NullPointerException, which is caught here, so
            // null is returned.
            return num;
        }

    }

    public static String getValueDecemal_1(String num) {
        try {
            // Works like getValueDecemal but keeps one fraction digit, so "2.46" gives "2.5" and
            // "4.0" gives "4".
            DecimalFormat df = new DecimalFormat("############.#");
            return df.format(Double.parseDouble(num));
        } catch (NumberFormatException ex) {
            return num;
        } catch (Exception ex) {
            return num;
        }

    }


    public static String round(String num) {
        try {
            // Keeps up to four fraction digits, so "1.234567" gives "1.2346"; input that does not
            // parse is returned as given.
            DecimalFormat df = new DecimalFormat("############.####");
            return df.format(Double.parseDouble(num));
        } catch (NumberFormatException ex) {
            return num;
        } catch (Exception ex) {
            return num;
        }

    }

    // rounds the fractional part to 0, 0.5 or 1

    public static double DocValueRound(double number) {

        // f is the fractional part: 12.8 gives f of about 0.8 and a result of 13, 12.3 gives 12.5,
        // and 12.2 gives 12. For negatives the cast truncates toward zero and f is negative, so
        // -2.3 gives -2 with m at 0.
        double f = number - (int) number;
        double m = 0;

        // At the boundaries, exactly .25 rounds up to .5 and exactly .75 rounds up to the next
        // whole number.
        if (f >= 0.75)
            m = 1;
        else if (f >= 0.25)
            m = 0.5;
        else
            m = 0;

        return (int) number + m;

    }

    /*
          * convert string to int .
          */
    public static int toInt(String s) {

        // Any parse failure yields 0: "12.5", "", null and "3000000000", which is beyond int
        // range, all give 0. A stored 0 therefore cannot be told apart from a failed parse.
        int r = 0;
        try {
            r = Integer.parseInt(s);
        } catch (NumberFormatException ex) {
        } catch (Exception ex) {
        }

        return r;
    }

    /*
     * convert string to long .
     */
    public static long toLong(String s) {

        // Applies the same lenient rule for long, so failures such as "1.5" or null give 0.
        long r = 0;
        try {
            r = Long.parseLong(s);
        } catch (NumberFormatException ex) {
        } catch (Exception ex) {
        }

        return r;
    }


    /*
     * convert string to Double .
     */
    public static double toDouble(String s) {

        // Falls back to toInt when parseDouble fails. The fallback matters for digit strings that
        // parseInt accepts and parseDouble rejects: Character.digit accepts Arabic-Indic digits,
        // so "١٢" gives 12. Other bad text, including null, ends as 0.
        double r = 0;
        try {
            r = Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            r = toInt(s);
        } catch (Exception ex) {
            r = toInt(s);
        }

        return r;
    }

    /*
    convert Arabic-Indic digits to Latin digits
     */

    public static String numFormate(String num) {
        // Replaces each of the ten Arabic-Indic digits with its ASCII counterpart, so "١٢٣"
        // becomes "123". Every other character, including the Arabic decimal separator, is left as
        // it is.
        return num.replace("٠", "0")
                .replace("١", "1")
                .replace("٢", "2")
                .replace("٣", "3")
                .replace("٤", "4")
                .replace("٥", "5")
                .replace("٦", "6")
                .replace("٧", "7")
                .replace("٨", "8")
                .replace("٩", "9");
    }


}// END CONFING
