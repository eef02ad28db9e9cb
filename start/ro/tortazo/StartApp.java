/*
 * Runs the app's login screen by hand rather than as a check: it starts the monitor server on the
 * port named in the app's api_base_url string, builds LoginActivity, drains the main looper and
 * then walks the window's view tree. The server is stopped in the finally block whatever happens
 * in between, so it does not outlive the run even when building, printing or writing the image
 * fails.
 */
package ro.tortazo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

import monitor.server.MonitorServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (scripts/start.sh): launches the app as Android does, LoginActivity from its launcher
 * intent, with the server stand-in on loopback; prints the screen's visible texts and, with
 * native graphics (linux x86_64), writes target/screenshots/login.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        // Takes the port from the URL so the app's calls reach this server; a URL without an
        // explicit port gives -1 from getPort().
        MonitorServer server = new MonitorServer(new URL(baseUrl).getPort());
        server.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
            // Runs whatever setup was posted to the main looper, so the printed texts are the ones
            // shown after it.
            shadowOf(Looper.getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getTitle() + " (server stand-in at " + baseUrl + ")");
            print(decor);
            // An image is drawn only when the robolectric.graphicsMode property is exactly NATIVE;
            // otherwise only the texts are printed.
            if (GraphicsMode.Mode.NATIVE.name().equals(System.getProperty("robolectric.graphicsMode"))) {
                int width = 480, height = 800;
                // The decor view must be measured and laid out at an exact 480 by 800 size before
                // draw(), or it has no size to draw into.
                decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, width, height);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                File out = new File("target/screenshots/login.png");
                // Creates target/screenshots if needed; the result is not checked, and if the
                // folder is still missing the stream below fails.
                out.getParentFile().mkdirs();
                try (OutputStream stream = new FileOutputStream(out)) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
                System.out.println("== screen written to " + out.getAbsolutePath());
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Prints depth first in child order. An invisible view returns at once, so a GONE or INVISIBLE
     * group hides its whole subtree, even children that are themselves VISIBLE.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint in brackets, so an empty field with the hint
            // Email prints "EditText: [Email]"; a null hint concatenates to "[null]", which the
            // next check drops.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.equals("[null]")) {
                System.out.println(view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
