/*
 * Robolectric tests that drive the app's start-up, settings, login, home screen and drawer. Each
 * test builds activities, calls their click handlers directly, then checks two things: the next
 * Intent an activity started, and the values Config reads back. AppHost supplies the application
 * context, the signed-in state, the password answer and the printer. These helpers share state
 * across tests, so each test is followed by a reset.
 */
package com.elsavex.arabiload;

import static com.elsavex.arabiload.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import com.elsavex.arabiload.Adapters.Config;
import com.elsavex.arabiload.Adapters.SQLiteDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J1 start-up routing, J2 settings and the printer pick, J4 log out, J5 the customers list, J27 header handlers. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs after every test because the tests write first-run flags, login status, a printer
     * address and customer rows, and later tests would otherwise see them.
     */
    @After
    public void tearDown() {
        AppHost.reset();
    }

    /**
     * Takes the next queued start Intent off the activity's shadow, so each call consumes one.
     * Null means the activity started nothing, which tests use to show it stayed put.
     */
    private static String next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * setup() runs the lifecycle up to resumed, so any routing the activity does while starting
     * has already happened when this returns.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launcherRoutesFirstRunToSettingsThenLoginThenHome() {
        // With nothing stored, home sends the user to settings. With the first-run flag at 1 it
        // sends them to login. Once signed in it starts nothing and keeps running.
        assertEquals(SettingActivity.class.getName(), next(home()));
        Config.setFirstTime(app(), 1);
        assertEquals(LoginActivity.class.getName(), next(home()));
        AppHost.signedIn();
        MainActivity home = home();
        assertNull(next(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void savingSettingsStoresThemAndOpensLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.server_address)).setText("127.0.0.1");
        ((EditText) settings.findViewById(R.id.server_port)).setText("9000");
        ((EditText) settings.findViewById(R.id.server_config_no)).setText("2");
        // Handlers take the clicked view, as a layout onClick would pass it; null stands in for
        // that view here.
        settings.save(null);
        assertEquals("http://127.0.0.1:9000/load/LOGIN.php", Config.getURL(app(), Config.URL.LOGIN));
        assertEquals("2", Config.getServerConfigNo(app()));
        assertEquals(1, Config.getFirstTime(app()));
        assertEquals(LoginActivity.class.getName(), next(settings));
    }

    @Test
    public void loginOpensSettingsBehindTheirPasswordWhereThePairedPrinterIsPicked() throws Exception {
        Config.setFirstTime(app(), 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.setting(null);
        // Each setting call raises a password prompt that AppHost.answer fills in. "000" must open
        // nothing, while "123" below opens settings.
        AppHost.answer("000");
        assertNull(next(login));
        login.setting(null);
        AppHost.answer("123");
        assertEquals(SettingActivity.class.getName(), next(login));

        AppHost.printer();
        // Clearing the stored address first means the final assertion can only pass through the
        // pick made in the dialog.
        Config.setPrinterAddress(app(), "");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findBlutoothDevices(null);
        // The device picker is the most recent dialog. Clicking position 0 picks the first listed
        // device, and save then stores its address.
        ListView devices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        devices.performItemClick(null, 0, 0);
        settings.save(null);
        assertEquals("00:11:22:33:44:55", Config.getPrinterAddress(app()));
    }

    @Test
    public void logoutFromTheDrawerReturnsToLogin() {
        AppHost.signedIn();
        MainActivity home = home();
        NavigationView nav = (NavigationView) home.findViewById(R.id.navigation_view);
        // The logout item is taken from the real drawer menu and handed to the handler. Logout
        // must zero the login status and route to login.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));
        assertEquals(0, Config.getLoginStatus(app()));
        assertEquals(LoginActivity.class.getName(), next(home));
    }

    @Test
    public void customersAreListedSearchedAndOpened() {
        AppHost.signedIn();
        // The first and third names begin with the search text used below; the second does not.
        String[][] customers = {{"2001", "سامر"}, {"2002", "خالد"}, {"2003", "سامي"}};
        for (String[] c : customers) {
            ContentValues values = new ContentValues();
            values.put("ACCOUNTID", c[0]);
            values.put("NAME", c[1]);
            SQLiteDB.AccountT.insertData(values);
        }
        MainActivity home = home();
        ListView list = (ListView) home.findViewById(R.id.customers_listview);
        assertEquals(3, list.getAdapter().getCount());

        ((SearchView) home.findViewById(R.id.searchView)).setQuery("سام", false);
        // Filtering on "سام" leaves the two matching rows, 2001 and 2003.
        assertEquals(2, list.getAdapter().getCount());

        // After filtering, position 1 is the second match, 2003, not 2002, which sat at that index
        // before the search. The id travels under the CUSTOMER extra.
        list.performItemClick(null, 1, 1);
        Intent card = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomerActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("2003", card.getStringExtra("CUSTOMER"));
    }

    @Test
    public void headerShowsTheDeviceIdAndOpensTheDrawer() {
        AppHost.signedIn();
        MainActivity home = home();
        // The id is set after home is built, so this checks that deviceID reads it when clicked
        // and shows it as a toast.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5a3f0c9e");
        home.deviceID(null);
        assertEquals("5a3f0c9e", ShadowToast.getTextOfLatestToast());
        home.opendrawer(null);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer);
        for (int i = 0; i < 20; i++) { // the slide runs as the drawer is drawn
            // Twenty 50 ms steps give the slide about one second of clock time, with a frame drawn
            // each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        }
        // Checked at the RIGHT edge, the side this drawer opens from.
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
    }
}
