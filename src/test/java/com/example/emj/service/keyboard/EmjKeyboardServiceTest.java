/*
 * Drives EmjKeyboardService as an input method bound to an EditText in an activity. Keys are
 * pressed by code on whichever keyboard the service shows, and the editor's text, key events and
 * received content show the result. bindToAnEditor focuses the editor, binds the input method and
 * only then creates the input view kept in root. The emoji tests put pack folders under downloads,
 * lay the view out so its lists make children, and click them.
 */
package com.example.emj.service.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ClipData;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.OnReceiveContentListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import emoji.keyboard.stickers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmjKeyboardServiceTest {
    private EmjKeyboardService service;
    private Activity activity;
    private EditText editor;
    private ViewGroup root;

    @Before
    public void bindToAnEditor() {
        service = Robolectric.buildService(EmjKeyboardService.class).create().get();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        editor = new EditText(activity);
        activity.setContentView(editor);
        editor.requestFocus();
        controller.windowFocusChanged(true);
        bind(editor);
        root = (ViewGroup) service.onCreateInputView();
    }

    private void bind(EditText target) {
        EditorInfo info = new EditorInfo();
        // Without a package name the service refuses to commit images, as canCommitImage shows
        // below.
        info.packageName = activity.getPackageName();
        // The editor fills in info, including the content types its receive-content listener
        // accepts, so bind must run again after that listener changes.
        InputConnection connection = target.onCreateInputConnection(info);
        InputMethod method = (InputMethod) service.onCreateInputMethodInterface();
        method.bindInput(new InputBinding(connection, null, 0, 0));
        method.startInput(connection, info);
    }

    /** Presses the key with this code on the keyboard shown now, as the keyboard view does. */
    private void press(int code) {
        for (Keyboard.Key key : service.keyboardView.getKeyboard().getKeys()) {
            // Only the first code of each key is matched, and a code missing from the shown
            // keyboard fails the test.
            if (key.codes[0] == code) {
                service.onKey(code, key.codes);
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            // Each character is pressed as its own char code, so it must be on the current
            // keyboard.
            press(c);
        }
    }

    @Test
    public void typesLettersAndCapitalsAfterShift() {
        type("hi");
        press(Keyboard.KEYCODE_SHIFT);
        // Shift stays on for both letters until it is pressed again.
        type("yo");
        press(Keyboard.KEYCODE_SHIFT);
        type("u");
        assertEquals("hiYOu", editor.getText().toString());
    }

    @Test
    public void deleteRemovesTheSelectionOrOneCharacter() {
        editor.setText("hello");
        // Selects "el": delete removes the selection first, then the one character before the
        // cursor.
        editor.setSelection(1, 3);
        press(Keyboard.KEYCODE_DELETE);
        assertEquals("hlo", editor.getText().toString());
        press(Keyboard.KEYCODE_DELETE);
        assertEquals("lo", editor.getText().toString());
    }

    @Test
    public void doneSendsEnterDownAndUp() {
        List<String> keys = new ArrayList<>();
        editor.setOnKeyListener((v, keyCode, event) -> keys.add(keyCode + "/" + event.getAction()));
        press(Keyboard.KEYCODE_DONE);
        // The key events reach the editor's listener only after the looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(KeyEvent.KEYCODE_ENTER + "/" + KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_ENTER + "/" + KeyEvent.ACTION_UP), keys);
    }

    @Test
    public void modeKeysGoLettersSymbolsShiftedSymbolsAndBack() {
        Keyboard letters = service.keyboardView.getKeyboard();
        press(Keyboard.KEYCODE_MODE_CHANGE);
        Keyboard symbols = service.keyboardView.getKeyboard();
        type("@1");
        // -101 switches to the shifted symbols, where "{" is typed, and -103 goes back to the
        // plain symbols.
        press(-101);
        type("{");
        press(-103);
        // Keyboards are kept and shown again rather than rebuilt, so the same objects come back.
        assertSame(symbols, service.keyboardView.getKeyboard());
        press(Keyboard.KEYCODE_MODE_CHANGE);
        assertSame(letters, service.keyboardView.getKeyboard());
        assertEquals("@1{", editor.getText().toString());
    }

    private File pack(String name, String... files) throws Exception {
        File dir = new File(service.getFilesDir(), "downloads/" + name);
        // Each pack is a folder under downloads in the service's files folder, and each file holds
        // one byte.
        dir.mkdirs();
        for (String file : files) {
            Files.write(new File(dir, file).toPath(), new byte[]{1});
        }
        return dir;
    }

    private RecyclerView laidOutList(int id) {
        // 320 pixels wide exactly; a height spec of 0 is UNSPECIFIED, so the view takes the height
        // it wants. Laying out makes the lists create their item views.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return root.findViewById(id);
    }

    @Test
    public void emojiKeyListsThePacksOrTheHintAndThePanelButtonsWork() throws Exception {
        // -100 opens the emoji panel; with no packs the hint shows.
        press(-100);
        View hint = root.findViewById(R.id.empty_list_text_view);
        assertEquals(View.VISIBLE, service.emojiTopLayout.getVisibility());
        assertEquals(View.VISIBLE, hint.getVisibility());
        root.findViewById(R.id.switch_to_keyboard_text_view).performClick();
        assertEquals(View.INVISIBLE, service.emojiTopLayout.getVisibility());
        type("ab");

        // Only png files count: "empty" has none and gives no preview, and notes.txt stays out of
        // the grid.
        pack("cats", "a.png", "b.png", "notes.txt");
        pack("dogs", "c.png");
        pack("empty", "notes.txt");
        press(-100);
        assertEquals(View.INVISIBLE, hint.getVisibility());
        RecyclerView row = laidOutList(R.id.emoji_horizontal_recycler_view);
        List<String> previews = ((HorizontalPackAdapter) row.getAdapter()).paths;
        EmojiPackAdapter grid = (EmojiPackAdapter)
                laidOutList(R.id.emoji_vertical_recycler_view).getAdapter();
        assertEquals(2, previews.size());
        // The grid starts on the first pack, whose first image is also its preview.
        assertEquals(previews.get(0), grid.items.get(0));
        row.getChildAt(1).performClick();
        assertEquals(previews.get(1), grid.items.get(0));
        // The pack order is not fixed here, so the expected size follows which pack is second.
        assertEquals(previews.get(1).contains("cats") ? 2 : 1, grid.items.size());

        root.findViewById(R.id.emoji_backspace_view).performClick();
        // The panel's backspace deletes one character of the "ab" typed earlier.
        assertEquals("a", editor.getText().toString());
    }

    @Test
    public void emojiTapCommitsThePngOnlyToAnEditorThatAcceptsImages() throws Exception {
        File png = new File(pack("cats", "a.png"), "a.png");
        List<ClipData> received = new ArrayList<>();
        OnReceiveContentListener recorder = (view, content) -> {
            received.add(content.getClip());
            return null;
        };
        editor.setOnReceiveContentListener(new String[]{"image/png"}, recorder);
        // Rebinding carries the new accepted types to the service.
        bind(editor);
        press(-100);
        View emoji = laidOutList(R.id.emoji_vertical_recycler_view).getChildAt(0);
        emoji.performClick();
        assertEquals(1, received.size());
        assertEquals("image/png", received.get(0).getDescription().getMimeType(0));
        Uri uri = received.get(0).getItemAt(0).getUri();
        // The Uri comes from the app's FileProvider authority and opens to the file's single byte.
        assertEquals(FileProvider.getUriForFile(service, "emoji.keyboard.stickers.provider", png), uri);
        assertEquals(1, activity.getContentResolver().openInputStream(uri).read());
        EditorInfo unnamed = new EditorInfo();
        unnamed.contentMimeTypes = new String[]{"image/png"};
        // png is accepted here, yet without a package name no image is committed.
        assertFalse(service.canCommitImage(unnamed));

        editor.setOnReceiveContentListener(new String[]{"image/gif"}, recorder);
        bind(editor);
        emoji.performClick();
        // The editor now takes only gif, so tapping the png commits nothing.
        assertEquals(1, received.size());
    }
}
