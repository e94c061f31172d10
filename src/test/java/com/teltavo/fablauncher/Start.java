/*
 * The single test prints every visible, non-empty text in tree order. It then renders the same
 * decor view into an ARGB bitmap and saves it as PNG.
 */
package com.teltavo.fablauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.openweathermap.WeatherServer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// The README's start: starts the OpenWeatherMap stand-in, launches Launcher in the host as a
// device would, prints the texts on screen and writes a picture of the window to target/launcher.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The server starts before the launch because start() sets the proxy properties that route
        // the launched screen's weather requests.
        WeatherServer.start();
        View window = Host.launch().getWindow().getDecorView();
        printTexts(window);
        // Bitmap.createBitmap throws if the window has not been laid out to a non-zero width and
        // height.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The relative path resolves against the working directory. The target folder must already
        // exist or FileOutputStream throws.
        File file = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the window: " + file.getAbsolutePath());
    }

    /**
     * A view that is INVISIBLE or GONE is skipped along with its whole subtree, because its
     * children are never visited.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
