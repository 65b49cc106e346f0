// The program's start: runs the app in Robolectric, its host, from the launcher activity as a
// device would, against the stand-in server, and saves a screenshot of each screen it reaches in
// target/screenshots. Run it with: mvn -B -q test -Dtest=StartApp
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.emj.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import emoji.keyboard.stickers.R;
import server.EmojiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File shots = new File("target/screenshots");

    /** Lets the app's timers, network calls and posted work run for a while. */
    private static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        run(1000);
        return activity;
    }

    private void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(shots, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + shots + "/" + name + ".png");
    }

    @Test
    public void start() throws Exception {
        EmojiServer server = new EmojiServer(new File("stubs/server/data"), 0);
        System.setProperty("emoji.server", server.address());
        shots.mkdirs();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);

        Activity splash = open(launcher);
        shot(splash, "1-splash");
        run(2000);
        Activity offer = open(shadowOf(splash).getNextStartedActivity());
        shot(offer, "2-premium");
        offer.findViewById(R.id.close_premium).performClick();
        MainActivity main = (MainActivity) open(shadowOf(offer).getNextStartedActivity());
        run(2000);
        shot(main, "3-home");
        main.bottomNav.setSelectedItemId(R.id.navigation_popular);
        run(2000);
        shot(main, "4-popular");
        main.bottomNav.setSelectedItemId(R.id.navigation_categories);
        run(2000);
        shot(main, "5-text-art");
        server.stop();
    }
}
