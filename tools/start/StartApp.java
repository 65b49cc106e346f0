// The program's start: runs the app in Robolectric, its host, from the launcher activity as a
// device would, against the stand-in server, gets a free pack, then types and sends an emoji of it
// with the keyboard into an editor, and saves a screenshot of each screen it reaches in
// target/screenshots. Run it with: mvn -B -q test -Dtest=StartApp
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.emj.service.keyboard.EmjKeyboardService;
import com.example.emj.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import emoji.keyboard.stickers.R;
import server.EmojiServer;

/**
 * Drives the app through Robolectric by chaining screens: start opens each activity from the
 * intent the previous screen queued, open builds and settles it, shot renders it to a PNG, and run
 * advances the main looper in between so timers and posted work fire. The EmojiServer address is
 * published as a system property before the first activity is built, and the server is stopped at
 * the end of start. The keyboard part binds EmjKeyboardService to a plain EditText by hand, and
 * press feeds key codes into it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Relative to the working directory; start creates it before the first shot, since
     * FileOutputStream cannot create missing folders.
     */
    private final File shots = new File("target/screenshots");

    /** Lets the app's timers, network calls and posted work run for a while. */
    private static void run(long millis) throws InterruptedException {
        // Each pass moves the fake clock by 100 ms, so run(1000) takes 10 passes and run(250)
        // takes 3. The 20 ms real sleep per pass gives background threads real time to finish.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * The intent must name an explicit component. A null intent or component throws
     * NullPointerException here, which is what happens if the previous screen queued no activity.
     */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before shot reads their size.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        run(1000);
        return activity;
    }

    /**
     * Bitmap.createBitmap throws if the decor view has zero width or height. PNG is lossless, so
     * the quality value of 100 has no effect.
     */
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
        // The activity marked as launcher in the manifest, as a device's home screen would start
        // it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);

        Activity splash = open(launcher);
        shot(splash, "1-splash");
        // Gives the splash screen's timer time to queue the next activity, which
        // getNextStartedActivity then takes from the shadow's queue.
        run(2000);
        Activity offer = open(shadowOf(splash).getNextStartedActivity());
        shot(offer, "2-premium");
        // Closing the offer is what queues MainActivity.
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

        // Returns to the home tab and lets the list lay out. Without the layout,
        // findViewHolderForAdapterPosition(1) returns null and the click below fails.
        main.bottomNav.setSelectedItemId(R.id.navigation_home);
        run(1000);
        RecyclerView home = main.findViewById(R.id.home_recycler);
        home.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_banner_card_view).performClick();
        Activity pack = open(shadowOf(main).getNextStartedActivity());
        shot(pack, "6-pack");
        pack.findViewById(R.id.action_bar_download_button).performClick();
        run(500);
        // The system starts the service that the pack screen asked for.
        Intent download = shadowOf(pack).getNextStartedService();
        // Builds the service the way the system would and delivers the intent once, with flags 0
        // and start id 1.
        Robolectric.buildService(Class.forName(download.getComponent().getClassName()).asSubclass(Service.class),
                download).create().startCommand(0, 1);
        run(1000);

        // An editor that takes PNG images, with the keyboard bound to it and shown below it as the
        // system binds and shows an input method.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        LinearLayout screen = new LinearLayout(host.get());
        screen.setOrientation(LinearLayout.VERTICAL);
        EditText editor = new EditText(host.get());
        screen.addView(editor);
        host.get().setContentView(screen);
        // Focus and window focus are both set so the editor behaves as the active input target.
        editor.requestFocus();
        host.windowFocusChanged(true);
        List<Uri> received = new ArrayList<>();
        // Accepts only image/png and records the first clip item's URI. Returning null tells the
        // framework all content was consumed.
        editor.setOnReceiveContentListener(new String[]{"image/png"}, (view, content) -> {
            received.add(content.getClip().getItemAt(0).getUri());
            return null;
        });
        EmjKeyboardService keyboard = Robolectric.buildService(EmjKeyboardService.class).create().get();
        EditorInfo info = new EditorInfo();
        info.packageName = host.get().getPackageName();
        // packageName is set first, then the editor fills in the rest of info.
        InputConnection connection = editor.onCreateInputConnection(info);
        InputMethod method = (InputMethod) keyboard.onCreateInputMethodInterface();
        // bindInput comes before startInput, the order the system uses.
        method.bindInput(new InputBinding(connection, null, 0, 0));
        method.startInput(connection, info);
        // The keyboard view sits under the editor, so the screenshots show both. press is only
        // called after this line.
        screen.addView(keyboard.onCreateInputView());
        // Each char is widened to its int code, so 'h' matches a key whose first code is 104.
        for (char letter : "hello".toCharArray()) press(keyboard, letter);
        run(500);
        shot(host.get(), "7-keyboard");
        // Presses the key whose first code is -100; the screen after it is saved as 8-emoji-panel.
        press(keyboard, -100);
        run(500);
        shot(host.get(), "8-emoji-panel");
        ((RecyclerView) screen.findViewById(R.id.emoji_vertical_recycler_view)).getChildAt(0).performClick();
        System.out.println("Typed: " + editor.getText());
        System.out.println("Sent: " + received);
        server.stop();
    }

    /** Presses the key with this code on the keyboard shown now, as the keyboard view does. */
    private static void press(EmjKeyboardService keyboard, int code) {
        // Checks only the first code of each key and stops at the first match. If no key matches,
        // nothing is sent and no error is raised.
        for (Keyboard.Key key : keyboard.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                keyboard.onKey(code, key.codes);
                return;
            }
        }
    }
}
