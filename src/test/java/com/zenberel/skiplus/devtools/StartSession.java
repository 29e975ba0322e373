/*
 * Runs the application's start for one screen under Robolectric at 360×640 dp, mdpi, with native
 * graphics. An intent is built for the activity named by start.activity, and start.extras adds
 * extras to it. The activity is set up, and up to five activities it starts in turn are followed.
 * The last screen's window is then laid out by hand, its view tree is printed, and the window is
 * drawn to a PNG under target/start. The start command sets both properties before JUnit runs this
 * class.
 */
package com.zenberel.skiplus.devtools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenberel.skiplus.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Not a test (surefire's includes skip it): the app's start under Robolectric, launched by Start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartSession {
    @Test
    public void run() throws Exception {
        String name = System.getProperty("start.activity", "com.zenberel.skiplus.StarterActivity");
        // forName throws if the class is not found, and asSubclass throws ClassCastException if it
        // is not an Activity.
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        String extras = System.getProperty("start.extras", "");
        // Pairs are split on commas. For example, "id=42,nom=Val" adds the long 42 and the string
        // "Val". The value "-7" becomes a long, and "3.5" stays a string. A pair with no '=' or
        // with '=' first is skipped, so the default "" adds nothing. A run of digits too long for
        // a long makes parseLong throw NumberFormatException.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(eq + 1).matches("-?\\d+")) {
                intent.putExtra(pair.substring(0, eq), Long.parseLong(pair.substring(eq + 1)));
            } else if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        System.out.println("application " + RuntimeEnvironment.getApplication().getClass().getName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        AppTestSupport.settle();
        // A screen that opens another and closes (the start does) is followed, as the app would be.
        for (int hops = 0; hops < 5; hops++) {
            Intent next = Shadows.shadowOf(c.get()).getNextStartedActivity();
            // A null intent, or one with no explicit component, ends the following.
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("-> " + next.getComponent().getClassName());
            // The current activity is paused and stopped only if it has not already finished
            // itself.
            if (!c.get().isFinishing()) {
                c.pause().stop();
            }
            c = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            AppTestSupport.settle();
            // name follows the last class reached, for the "started" line.
            name = next.getComponent().getClassName();
        }
        Activity a = c.get();
        // The class is taken from the activity actually reached, so the PNG is named after it.
        cls = a.getClass();
        View root = a.getWindow().getDecorView();
        // At mdpi, 1 dp is 1 px, so 360×640 px matches the qualifiers set on the class.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        System.out.println("started " + name + " title=" + a.getTitle());
        dump(root, "");
        Bitmap bmp = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Running again on the same screen overwrites its PNG.
        File out = new File("target/start/" + cls.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot " + out.getAbsolutePath());
        c.pause().stop().destroy();
    }

    private static void dump(View v, String indent) {
        // A GONE view is skipped together with its children. INVISIBLE views are still printed.
        if (v.getVisibility() == View.GONE) return;
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for an
            // id that is not a resource. Such ids are printed in hex.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
