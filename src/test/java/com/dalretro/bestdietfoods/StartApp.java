/*
 * Starts MainActivity under Robolectric and prints the action bar title, then one line per
 * laid-out list row, marking favourites with "* ". It then draws the whole window into a bitmap
 * and writes it as a PNG under target.
 */
package com.dalretro.bestdietfoods;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start in its host here, Robolectric (not part of the tests): starts MainActivity,
 * prints its title and the rows the list shows, and saves a screenshot to target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Native graphics mode, set on the class, is what makes the canvas draw real pixels into the
     * bitmap.
     */
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println(activity.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println((row.findViewById(R.id.food_favorite).getVisibility() == View.VISIBLE ? "* " : "  ")
                    + ((TextView) row.findViewById(R.id.food_name)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.food_description)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view after setup and the looper idle, so it matches
        // the laid-out window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open. try-with-resources closes the file even if compressing fails.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main.png");
    }
}
