/*
 * Runs as a JUnit test with native graphics on a fixed 360 by 640 dp xxhdpi screen, so the written
 * image always has the same size.
 */
package com.dralevo.kong;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start example (README): starts the backend stand-in, launches the app from its launcher to
 * the portal, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            MainActivity main = AppRun.launch();
            // Waits until a fragment is current and the screen holds more than 12 texts, taken as
            // the portal having loaded its content.
            AppRun.waitFor(() -> main.mCurrentFragment != null && AppRun.texts(main.getWindow().getDecorView()).size() > 12);
            View screen = main.getWindow().getDecorView();
            System.out.println("Screen: " + main.getClass().getName() + " / " + main.mCurrentFragment);
            for (String text : AppRun.texts(screen)) {
                System.out.println("  " + text);
            }
            // Sized to the decor view. The xxhdpi qualifier makes three pixels per dp.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // FileOutputStream throws if the target directory does not exist.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote target/start.png");
        } finally {
            // In finally so the server stops even if launching or drawing fails.
            server.stop();
        }
    }
}
