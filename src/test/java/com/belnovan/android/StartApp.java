/*
 * Builds one activity through its start lifecycle and runs pending main-thread work. It then
 * writes what the activity shows to standard output and to a PNG. The screen property chooses the
 * activity; left empty, the manifest's launch intent does. Either way, the intent's component
 * class is loaded by reflection and built with that intent. bindBillingService is public so that
 * other tests can register the same billing answer before they build activities that bind to it.
 */
package com.belnovan.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.LocalBillingService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: opens the manifest's launcher activity, or the one named by -Dscreen=, the way the
 * device would (a Brazilian phone), prints the texts on screen and writes target/screens/&lt;Activity&gt;.png. It does
 * the host's part first: the store's billing service (the stand-in) answers the app's bind, and
 * the phone's shared storage is mounted.
 * Run only on request: mvn -B test -Dtest=StartApp [-Dscreen=com.belnovan.android.activity.X]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "pt-rBR-w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        bindBillingService();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            assertNotNull("the manifest names no launcher activity; pass -Dscreen=<activity class>", intent);
        } else {
            // setClassName does not check the name; an unknown class fails at Class.forName with
            // ClassNotFoundException.
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs tasks posted during setup, so views filled in later appear in the printout and the
        // image.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("SCREEN " + type.getName() + " \"" + activity.getTitle() + "\"");
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);

        int w = decor.getWidth(), h = decor.getHeight();
        // The size comes from layout under the w360dp-h640dp qualifier; a zero side would make
        // createBitmap throw IllegalArgumentException, so this fails earlier and reports the
        // actual size.
        assertTrue("decor laid out " + w + "x" + h, w > 0 && h > 0);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/screens/" + type.getSimpleName() + ".png");
        // Creates target/screens on the first run; the result is ignored because an existing
        // directory also returns false.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality 100 has no effect; compress returns false when
            // writing fails.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("SCREENSHOT " + out.getAbsolutePath() + " " + w + "x" + h);
    }

    /** The store app's part: its billing service answers the intent the app binds. */
    public static void bindBillingService() {
        // Registers the component and binder that answer a bind whose intent has this action and
        // package; an intent that differs in either gets no answer from this registration.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", LocalBillingService.class.getName()),
                new LocalBillingService());
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped with its whole subtree, and a text view with empty text
        // prints nothing, so only visible text appears.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  TEXT " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
