/*
 * Runs the app from its launcher entry point as a printed walkthrough rather than a set of
 * assertions. It resolves the manifest's LAUNCHER activity, opens it, and then follows each
 * activity the current screen starts until one starts nothing. Every screen's visible text is
 * printed and its window is drawn into a 480x800 PNG under target; native graphics mode lets
 * drawing yield real pixels. The guide is recognised by its agreement checkbox and is paged,
 * agreed to and tapped. Any other screen gets 3.5 s of looper time so timed hand-offs fire.
 */
package com.ixdano.mobilesafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdano.phoneguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app as the launcher does (run: mvn -q test -Dtest=StartApp): the Application from the
 * manifest, then its LAUNCHER activity; follows the screens the app opens, agrees to the terms on
 * the first-start guide like a user, prints each screen's text and writes target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the first match is used; an empty list throws, so the manifest must declare a
        // launcher activity for the package.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // An explicit component is set so open() can load the activity class by name.
        launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

        Activity activity = open(launch);
        while (activity != null) {
            // Only the guide has the agreement checkbox, so its presence picks the guide branch.
            if (activity.findViewById(R.id.phone_guard_check_agreement) != null) {
                show(activity, "-page1");
                ((ViewPager) activity.findViewById(R.id.phone_guard_guide_page)).setCurrentItem(1, false);
                // Zero-length idle runs the work the page switch posted without moving the clock.
                idle(0);
                show(activity, "-page2");
                System.out.println("-- the user agrees to the terms and taps the logo");
                ((CheckBox) activity.findViewById(R.id.phone_guard_check_agreement)).setChecked(true);
                activity.findViewById(R.id.phone_guard_fragment_guide_speedup_logo).performClick();
            } else {
                show(activity, "");
                // 3500 ms is longer than a three-second timed hand-off, so such a screen has
                // started its successor by the time it is read.
                idle(3500);
            }
            // The shadow records what this activity started; null ends the walk.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : open(next);
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // ClassNotFoundException or ClassCastException from a non-activity component propagate,
        // which is why the helpers declare Exception.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent lets the built activity read the same extras the real start carried.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work the activity posted during setup before the caller prints or reads it.
        idle(0);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void show(Activity activity, String page) throws Exception {
        // Example: the guide's second page gives GuideActivity-page2 and so
        // target/start-GuideActivity-page2.png.
        String name = activity.getClass().getSimpleName() + page;
        // The title is added in quotes only when it is non-null.
        System.out.println("== " + name + (activity.getTitle() != null ? " \"" + activity.getTitle() + "\"" : ""));
        View root = activity.getWindow().getDecorView();
        // Text is printed before the forced 480x800 layout, so it reflects the views as set up,
        // not the screenshot size.
        print(root);
        // Measuring and laying out exactly at 480x800 makes the drawn window fill the bitmap
        // whatever display size is configured.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "start-" + name + ".png");
        // Creates target when it is missing; the result is not checked, so a failure shows up as
        // an exception when the file is opened.
        png.getParentFile().mkdirs();
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getPath());
    }

    private static void print(View view) {
        // A hidden or gone view ends the walk of its whole subtree, so text inside hidden
        // containers is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView covers buttons and checkboxes too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, in child order, so text prints in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
