/*
 * Boots the app in its launcher activity and waits until startup has stored a key. It then prints
 * the backend URLs, the screen's visible texts and the drawer entries, and saves the window as a
 * PNG for a person to look at; it asserts nothing.
 */
package com.solletor.gujarat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import com.solletor.gujarat.activity.main.ActivityMain;

import app.util.AppPreferences;

/**
 * The app's start in its host (README): the backend and birth-certificate stand-ins run,
 * MyApplication boots, the launcher activity opens; its visible texts are printed and a
 * screenshot goes to target/start.png. Run on its own (mvn test -Dtest=StartApp), not with the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        ActivityMain main = launch();
        AppPreferences preferences = new AppPreferences(main);
        // StartTest shows this key is the one the backend issued, so waiting for it puts the
        // printout and screenshot after that exchange.
        waitUntil(() -> !preferences.getKey().isEmpty());

        View screen = main.getWindow().getDecorView();
        System.out.println("Backend stand-in: " + AppTestRunner.BACKEND.getBaseUrl());
        System.out.println("Birth-certificate stand-in: " + AppTestRunner.BIRTH.getBaseUrl());
        System.out.println("Screen texts: " + visibleTexts(screen));
        System.out.println("Drawer: " + drawerEntries(main));

        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out by this point.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
