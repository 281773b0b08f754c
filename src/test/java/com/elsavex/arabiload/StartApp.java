package com.elsavex.arabiload;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as Android does (the launcher intent), follows it to the
 * screen it routes to and prints what that screen shows. -Dsteps="a=b,c" then acts as a user:
 * "id=text" types into the field with that id, "handler" taps the button whose android:onClick
 * names it; the screen is printed after each tap.
 * mvn -q test -Dtest=StartApp [-Dsteps=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private Activity screen;

    @Test
    public void start() throws Exception {
        dalvik.system.CloseGuard.setEnabled(false); // the app leaves cursors open: no leak reports
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            String[] kv = step.split("=", 2);
            int id = screen.getResources().getIdentifier(kv[0], "id", pkg);
            if (kv.length == 2) {
                ((EditText) screen.findViewById(id)).setText(kv[1]);
                continue;
            }
            System.out.println("> " + step);
            screen.getClass().getMethod(step, View.class).invoke(screen, (View) null);
            // let network replies arrive, then follow the screen it opens
            for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) open(next); else print();
        }
    }

    private void open(Intent intent) throws Exception {
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            intent = screen.isFinishing() ? shadowOf(screen).getNextStartedActivity() : null;
        }
        print();
    }

    private void print() {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof EditText) {
            String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            CharSequence hint = ((EditText) v).getHint();
            System.out.println(indent + "[" + name + ": " + ((EditText) v).getText() + "]" + (hint == null ? "" : " " + hint));
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) print(adapter.getView(i, null, (ViewGroup) v), indent + "- ");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
