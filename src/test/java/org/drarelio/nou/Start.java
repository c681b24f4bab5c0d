/*
 * Boots the app inside Robolectric against the local API server from StubApi, then reads the main
 * screen. StubApi.start points the app's base URL property at the server before any activity is
 * built, and StubApi.waitFor then drives the main looper until the splash finishes and again until
 * the feed list has rows whose visible images are loaded. The main activity is built from the
 * intent the splash started; imagesLoaded and collectTexts only read its view tree.
 */
package org.drarelio.nou;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import apiserver.ApiServer;
import org.drarelio.nou.activities.NewMainActivity;
import org.drarelio.nou.splash.SplashActivity;

/**
 * The program's start, run by README's start command: starts the stand-in API server, runs the
 * launcher activity and follows it to the main screen, prints the toolbar title and the visible
 * rows of the list, and writes a screenshot to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = StubApi.start();
        System.out.println("API stand-in: " + server.getBaseUrl());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity then returns the intent the splash fired, which is handed
        // unchanged to the main activity.
        StubApi.waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        final RecyclerView list = main.findViewById(R.id.feed_list);
        // An empty list counts as loaded in imagesLoaded, so the child count is checked too.
        StubApi.waitFor(() -> list.getChildCount() > 0 && imagesLoaded(list));

        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            System.out.println("Row " + (i + 1) + ": " + String.join(" | ", texts));
        }

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist; FileOutputStream does not create it.
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
        server.stop();
    }

    /**
     * Returns false at the first row whose feed image is visible but has no drawable yet; hidden
     * images count as loaded.
     */
    private static boolean imagesLoaded(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView image = list.getChildAt(i).findViewById(R.id.news_feed_image);
            if (image.getVisibility() == View.VISIBLE && image.getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depth-first, in child order; a view that is not visible drops its whole subtree. Text views
     * with empty text and image views with no drawable add nothing, so a row with title A, a
     * hidden date and a loaded image gives A | [image].
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            texts.add("[image]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
