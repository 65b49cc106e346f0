package com.example.emj.service.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ClipData;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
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
        info.packageName = activity.getPackageName();
        InputConnection connection = target.onCreateInputConnection(info);
        InputMethod method = (InputMethod) service.onCreateInputMethodInterface();
        method.bindInput(new InputBinding(connection, null, 0, 0));
        method.startInput(connection, info);
    }

    /** Presses the key with this code on the keyboard shown now, as the keyboard view does. */
    private void press(int code) {
        for (Keyboard.Key key : service.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                service.onKey(code, key.codes);
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            press(c);
        }
    }

    @Test
    public void typesLettersAndCapitalsAfterShift() {
        type("hi");
        press(Keyboard.KEYCODE_SHIFT);
        type("yo");
        press(Keyboard.KEYCODE_SHIFT);
        type("u");
        assertEquals("hiYOu", editor.getText().toString());
    }

    @Test
    public void deleteRemovesTheSelectionOrOneCharacter() {
        editor.setText("hello");
        editor.setSelection(1, 3);
        press(Keyboard.KEYCODE_DELETE);
        assertEquals("hlo", editor.getText().toString());
        press(Keyboard.KEYCODE_DELETE);
        assertEquals("lo", editor.getText().toString());
    }

    @Test
    public void doneSendsEnter() {
        List<Integer> keys = new ArrayList<>();
        editor.setOnKeyListener((v, keyCode, event) -> keys.add(keyCode));
        press(Keyboard.KEYCODE_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(android.view.KeyEvent.KEYCODE_ENTER), keys);
    }

    @Test
    public void modeKeysGoLettersSymbolsShiftedSymbolsAndBack() {
        Keyboard letters = service.keyboardView.getKeyboard();
        press(Keyboard.KEYCODE_MODE_CHANGE);
        Keyboard symbols = service.keyboardView.getKeyboard();
        type("@1");
        press(-101);
        type("{");
        press(-103);
        assertSame(symbols, service.keyboardView.getKeyboard());
        press(Keyboard.KEYCODE_MODE_CHANGE);
        assertSame(letters, service.keyboardView.getKeyboard());
        assertEquals("@1{", editor.getText().toString());
    }
}
