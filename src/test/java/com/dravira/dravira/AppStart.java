/*
 * Runs the whole app once, as a user launches it, and records what its home tab shows. It starts a
 * StubServer on port 8080, builds the launcher screen from a MAIN/LAUNCHER intent and clicks the
 * 测试 button found by its text. Each intent started along the way is handed to the next Robolectric
 * activity. Between steps, polling loops idle the main looper for up to 20 seconds, since answers
 * come from background threads. The visible texts are printed, the window is drawn to a PNG under
 * target/screenshots, and the server is stopped whatever happens.
 */
package com.dravira.dravira;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dravira.dravira.activity.ChonseIpActivity;
import com.dravira.dravira.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start (README): the stand-in server on the test line's address, then the app from its
 * launcher as a user runs it: 测试 → SplashActivity → MainActivity's home tab, with a screenshot.
 * Not a test of the default run (its name matches no Surefire pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port is fixed and UrlConfigs is never repointed here, so the app reaches this server
        // only through the address its own 测试 choice selects.
        StubServer server = StubServer.start(8080);
        try {
            Activity launcher = Robolectric.buildActivity(ChonseIpActivity.class, launcherIntent()).setup().get();
            System.out.println("screen: " + launcher.getLocalClassName());
            View testButton = findByText(launcher.getWindow().getDecorView(), "测试");
            testButton.performClick();
            // Takes the intent the button started; the activity it names is created from it.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
            System.out.println("screen: " + splash.getLocalClassName() + " (asking " + server.getBaseUrl() + " for the latest version)");
            Intent main = null;
            // Polls every 10 ms for up to 20 seconds, idling the looper each time, so the version
            // answer can arrive and SplashActivity can start the next screen.
            for (long end = System.currentTimeMillis() + 20_000; main == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
                main = shadowOf(splash).getNextStartedActivity();
            }
            assertTrue("SplashActivity went nowhere", main != null);
            MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            System.out.println("screen: " + home.getLocalClassName() + " (home tab)");
            RecyclerView goods = (RecyclerView) home.findViewById(R.id.rv_content);
            // Waits for at least three goods rows. On timeout it goes on without failing, and the
            // screenshot shows whatever arrived.
            for (long end = System.currentTimeMillis() + 20_000; goods.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(1000); // the pictures
            shadowOf(Looper.getMainLooper()).idle();
            List<String> texts = new ArrayList<>();
            collectTexts(home.getWindow().getDecorView(), texts);
            System.out.println("home tab shows: " + texts);

            View root = home.getWindow().getDecorView();
            // NATIVE graphics mode makes draw fill real pixels, at the window size the
            // w360dp-h640dp-xhdpi qualifiers give.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/start.png");
            // Creates target/screenshots if it is missing; an existing start.png is overwritten.
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Depth-first search for the first Button whose text equals text; returns null when there is
     * none.
     */
    private static View findByText(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view skips its whole subtree, so only texts a user could see are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons pass this check too, being TextViews; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
