/*
 * Launches one activity through Robolectric's activity controller and reports what a user would
 * see. The launch intent is built from system properties, and the main looper is idled for about
 * three seconds. Then the visible texts, the latest showing dialog, any toast and the next started
 * intent are printed, and the decor view is drawn into a PNG. The stub servers are stopped in
 * finally, even when the launch or the drawing throws.
 */
package com.dravadex.android.wobble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app as a phone would, under Robolectric. It starts the stub
 * servers, starts the launcher activity (or -Dstart.activity, with -Dstart.data and
 * -Dstart.extras=key=value,...), lets it settle, prints the visible texts and any dialog, and
 * writes a screenshot to -Dstart.screenshot (target/start.png). It does nothing more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServers servers = StubServers.start();
        try {
            // Registered before the activity is built, so they are in place for anything sent
            // during setup.
            TestSupport.registerTypedReceivers();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            String name = System.getProperty("start.activity", "");
            // With no start.activity, the first activity in this package that answers MAIN with
            // the LAUNCHER category is used; get(0) throws if none does.
            if (name.isEmpty()) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
                List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
                name = launchers.get(0).activityInfo.name;
            } else {
                // A named activity is launched with ACTION_VIEW instead of MAIN.
                intent = new Intent(Intent.ACTION_VIEW);
            }
            String data = System.getProperty("start.data", "");
            if (!data.isEmpty()) intent.setData(Uri.parse(data));
            // Worked example: -Dstart.extras=a=1,b=x=y gives a→"1" and b→"x=y", since only the
            // first '=' splits. An entry without '=' and the empty default are both skipped. Every
            // extra is a String.
            for (String extra : System.getProperty("start.extras", "").split(",")) {
                if (extra.contains("=")) intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
            // Gives the intent an explicit component, so the activity is chosen by name.
            intent.setClassName(RuntimeEnvironment.getApplication(), name);

            // The activity name is loaded as a class, so start.activity must be fully qualified.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();

            // "(finished)" marks an activity that finished during setup or settling.
            System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
            printTexts(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may already be closed, so it is printed only while it is still
            // showing.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView());
            }
            if (ShadowToast.getLatestToast() != null) System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            // peek leaves the started intent in the queue.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) System.out.println("== started: " + next);

            View root = activity.getWindow().getDecorView();
            // Math.max(1, ...) stops a decor view that was never laid out from reaching
            // createBitmap with a zero width or height, which it rejects.
            Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File file = new File(System.getProperty("start.screenshot", "target/start.png"));
            FileOutputStream out = new FileOutputStream(file);
            // The quality argument is ignored for PNG, which is lossless.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("== screenshot: " + file.getAbsolutePath());
        } finally {
            servers.stop();
        }
    }

    /**
     * Idles the main looper 30 times, sleeping 100 ms after each pass, for about three seconds.
     * This lets background threads post their results back.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) return;
        // Empty texts are left out so only visible words are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
