package com.ralvaza.biblicallanguages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.views.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The README's start: Robolectric hosts the app as Android would. It starts the API stand-in,
 * launches LauncherActivity, follows each activity that the app starts, and writes what each
 * screen shows (its texts and a PNG) to target/start/. With -Dstart.user and -Dstart.password it
 * first signs that account in, as a device with a signed-in user stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        TestSupport.startApi();
        if (System.getProperty("start.user") != null) {
            TestSupport.logIn(System.getProperty("start.user"), System.getProperty("start.password"));
            Applications.setFirstStart();
        }
        File out = new File("target/start");
        out.mkdirs();

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ralvaza.biblicallanguages", LauncherActivity.class.getName());
        // Each screen gets 8 seconds to start the next one; the run ends on a screen that starts none.
        for (int screen = 1; intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = null;
            long end = System.currentTimeMillis() + 8000;
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                next = shadowOf(activity).getNextStartedActivity();
            }
            write(out, screen + "-" + type.getSimpleName(), activity.getWindow().getDecorView());
            intent = next;
        }
    }

    private static void write(File out, String name, View view) throws Exception {
        String texts = String.join("\n", TestSupport.texts(view));
        Files.write(new File(out, name + ".txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen " + name + ":\n" + texts + "\n");
    }
}
