/*
 * Boots the app the way a home screen does: the package manager's launch intent names the
 * activity, which is loaded by reflection and driven through create, start, resume and visible.
 * After three seconds of main-looper time, it prints the title view's text and renders the decor
 * view into target/screen.png.
 */
package com.almenia.saxindo4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone's launcher would, with Robolectric as the phone: prints the title that
 * the screen shows and writes a picture of it to target/screen.png. Not a test; the README's start
 * command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line then
        // throws NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent)
                .create().start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        System.out.println(((TextView) activity.findViewById(R.id.tv_message)).getText());
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException on a zero width or height, so the decor
        // view must already be laid out by visible().
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the stream throws
        // FileNotFoundException if the target folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
