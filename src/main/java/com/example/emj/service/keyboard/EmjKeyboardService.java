/*
 * An input method whose view is a KeyboardView over letter, symbol, shifted-symbol and emoji key
 * layouts, plus an emoji panel built from PNG files under files/downloads. onCreateInputView
 * inflates the layout and caches the views that onKey's layout switches rely on. onKey sends text
 * and key events to the current input connection and switches layouts. keyboardMode records the
 * active layout as an R.integer resource id, compared by id rather than by the integer's value.
 * The symbol, shifted-symbol and emoji keyboards are created on first use and cached in fields.
 */
package com.example.emj.service.keyboard;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ClipDescription;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import emoji.keyboard.stickers.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.BackspaceClickListener;
import ui.SwitchToKeyboardClickListener;

public class EmjKeyboardService extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener {
  public static final int DEFAULT_CODE = 0;
  public int keyboardMode = R.integer.keyboard_normal;
  /**
   * Shift state for letters; it stays set after a letter is typed, until shift is pressed again.
   */
  public boolean shifted = false;

  public KeyboardView keyboardView;
  public Keyboard normalKeyboard;
  public Keyboard symbolKeyboard;
  public Keyboard emojiKeyboard;
  public Keyboard shiftedSymbolKeyboard;

  public RelativeLayout emojiTopLayout;
  public LinearLayout emojiBottomLayout;

  @Override
  public void onStartInputView(EditorInfo info, boolean restarting) {
    // The result is discarded here, so the PNG check has no effect on the input view.
    canCommitImage(info);
  }

  /** True when the editor has a live connection, its package is allowed and it accepts PNGs. */
  public boolean canCommitImage(EditorInfo info) {
    if (info != null && getCurrentInputConnection() != null) {
      if (!isPackageAllowed(info)) {
        return false;
      }
      String[] mimeTypes = EditorInfoCompat.getContentMimeTypes(info);
      for (String type : mimeTypes) {
        if (ClipDescription.compareMimeTypes("image/png", type)) {
          return true;
        }
      }
    }
    return false;
  }

  public final boolean isPackageAllowed(EditorInfo info) {
    if (info == null) {
      return false;
    }
    String packageName = info.packageName;
    if (packageName == null) {
      return false;
    }
    // From Android M on, any non-null package is accepted; on older versions the package must
    // belong to the uid of the current input binding.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return true;
    }
    InputBinding binding = this.getCurrentInputBinding();
    if (binding == null) {
      return false;
    }
    int uid = binding.getUid();
    AppOpsManager appOpsManager = ((AppOpsManager) getSystemService(APP_OPS_SERVICE));
    try {
      // checkPackage throws SecurityException when the package does not belong to the uid; any
      // exception here counts as not allowed.
      appOpsManager.checkPackage(uid, packageName);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public View onCreateInputView() {
    final RelativeLayout keyboardLayout =
            (RelativeLayout) getLayoutInflater().inflate(R.layout.keyboard_view, null);

    keyboardView = keyboardLayout.findViewById(R.id.keyboard_view);
    emojiTopLayout = keyboardLayout.findViewById(R.id.emoji_top_relative_layout);
    emojiBottomLayout = keyboardLayout.findViewById(R.id.emoji_bottom_linear_layout);

    normalKeyboard = new Keyboard(this, R.xml.keyboard_keys_layout);

    keyboardView.setKeyboard(normalKeyboard);
    keyboardView.setOnKeyboardActionListener(this);

    keyboardView.setOnTouchListener(
            new View.OnTouchListener() {
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                // On each touch-down, closing() dismisses any open key preview or popup; returning
                // false leaves the event for the KeyboardView to handle as a key press.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                  keyboardView.closing();
                }
                return false;
              }
            });

    return keyboardLayout;
  }

  public EmjKeyboardService() {}

  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    return super.onKeyLongPress(keyCode, event);
  }

  @Override
  public void onPress(int primaryCode) {}

  @Override
  public void onRelease(int primaryCode) {}

  @Override
  public void onKey(int primaryCode, int[] keyCodes) {
    InputConnection inputConnection = getCurrentInputConnection();

    if (inputConnection == null) return;

    switch (primaryCode) {
      case Keyboard.KEYCODE_DELETE:
        // With no selection, one character before the cursor is deleted; with a selection,
        // committing an empty string replaces it.
        CharSequence selectedText = inputConnection.getSelectedText(0);

        if (TextUtils.isEmpty(selectedText)) {
          inputConnection.deleteSurroundingText(1, 0);
        } else {
          inputConnection.commitText("", 1);
        }
        break;

      case Keyboard.KEYCODE_SHIFT:
        shifted = !shifted;
        // invalidateAllKeys redraws the keys so the shifted labels show; shifted also drives
        // upper-casing in the default branch.
        normalKeyboard.setShifted(shifted);

        keyboardView.invalidateAllKeys();
        break;

      case Keyboard.KEYCODE_DONE:
        // Enter is sent as a down and up pair, so the editor sees a complete key press.
        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        break;

      case Keyboard.KEYCODE_MODE_CHANGE:
        // Toggles between letters and symbols; from the emoji layout this key does nothing, since
        // neither branch matches.
        if (keyboardMode == R.integer.keyboard_normal) {
          if (symbolKeyboard == null) {
            symbolKeyboard = new Keyboard(this, R.xml.symbol_keys_layout, R.integer.keyboard_symbol);
          }

          keyboardView.setKeyboard(symbolKeyboard);
          keyboardMode = R.integer.keyboard_symbol;

        } else if (keyboardMode == R.integer.keyboard_symbol
                || keyboardMode == R.integer.keyboard_shifted_symbol) {
          if (normalKeyboard == null) {
            normalKeyboard = new Keyboard(this, R.xml.keyboard_keys_layout, R.integer.keyboard_normal);
          }
          keyboardView.setKeyboard(normalKeyboard);
          keyboardMode = R.integer.keyboard_normal;
        }

        break;

      // emoji panel toggle
      case -100:
        // The panel is rebuilt only when coming from the letter layout; in any other mode this key
        // just toggles the panel's visibility below.
        if (keyboardMode == R.integer.keyboard_normal) {
          if (emojiKeyboard == null) {
            emojiKeyboard = new Keyboard(this, R.xml.emoji_keys_layout, R.integer.keyboard_emoji);
          }

          keyboardView.setKeyboard(emojiKeyboard);
          keyboardMode = R.integer.keyboard_emoji;

          RecyclerView emojiList =
                  emojiTopLayout.findViewById(R.id.emoji_vertical_recycler_view);
          RecyclerView packList =
                  emojiBottomLayout.findViewById(R.id.emoji_horizontal_recycler_view);
          TextView switchView =
                  emojiBottomLayout.findViewById(R.id.switch_to_keyboard_text_view);
          FrameLayout backspace =
                  emojiBottomLayout.findViewById(R.id.emoji_backspace_view);
          TextView hintView =
                  emojiTopLayout.findViewById(R.id.empty_list_text_view);

          List<List<String>> packs = new ArrayList<List<String>>();

          backspace.setOnClickListener(new BackspaceClickListener(this));

          switchView.setOnClickListener(new SwitchToKeyboardClickListener(this));

          List<String> packPreviews = new ArrayList<String>();

          // Each subfolder of files/downloads that holds at least one .png file becomes a pack;
          // DownloadService unpacks its folders here. For example, cats/{a.png,b.png} and an empty
          // dogs/ give packs [[cats/a.png, cats/b.png]]. listFiles returns null if the folder is
          // missing, and its order is not guaranteed, so pack order may vary.
          File[] packFolders = new File(EmjKeyboardService.this.getFilesDir(), "downloads").listFiles();

          if (packFolders != null) {
            for (int i = 0; i < packFolders.length; ++i) {
              File packFolder = packFolders[i];
              if (packFolder.isDirectory()) {
                List<String> filePaths = new ArrayList<String>();
                File[] files = packFolder.listFiles();
                if (files != null) {
                  for (int j = 0; j < files.length; j++) {
                    File emojiFile = files[j];
                    // The suffix match is case-sensitive, so a.PNG is skipped.
                    if (emojiFile.getAbsolutePath().endsWith(".png")) {
                      filePaths.add(emojiFile.getAbsolutePath());
                    }
                  }
                }
                // Only non-empty packs are added, which keeps get(0) below valid.
                if (!filePaths.isEmpty()) {
                  packs.add(filePaths);
                }
              }
            }
          }

          if (!packs.isEmpty()) {
            for (int i = 0; i < packs.size(); i++) {
              // Preview i is the first file of pack i; PackClickListener relies on this shared
              // order to map a tapped preview to its pack.
              packPreviews.add(packs.get(i).get(0));
            }
          }

          List<String> currentPack = new ArrayList<String>();
          // The grid opens on the first pack; with no packs it starts empty and the hint text is
          // shown instead.
          if (!packs.isEmpty()) {
            currentPack = packs.get(0);
            hintView.setVisibility(View.INVISIBLE);
          } else {
            hintView.setVisibility(View.VISIBLE);
          }

          EmojiPackAdapter adapter =
                  new EmojiPackAdapter(
                          currentPack, EmjKeyboardService.this, new EmojiSelectionListener(EmjKeyboardService.this));

          // The grid has 7 columns, vertical, not reversed.
          emojiList.setLayoutManager(
                  new GridLayoutManager(EmjKeyboardService.this.getApplicationContext(), 7, GridLayoutManager.VERTICAL, false));

          emojiList.setAdapter(adapter);

          // The packs list passed here is the same one PackClickListener reads, so a tap swaps the
          // grid adapter's items in place.
          HorizontalPackAdapter packAdapter =
                  new HorizontalPackAdapter(packPreviews,
                          EmjKeyboardService.this,
                          new PackSelectionListener(EmjKeyboardService.this, adapter, packs));

          packList.setLayoutManager(new LinearLayoutManager(EmjKeyboardService.this, LinearLayoutManager.HORIZONTAL, false));
          packList.setAdapter(packAdapter);

        }

        // Visibility toggles on every press, so pressing the key twice hides the panel even though
        // keyboardMode stays on emoji.
        if (emojiTopLayout.getVisibility() == View.INVISIBLE) {
          emojiTopLayout.setVisibility(View.VISIBLE);
        } else {
          emojiTopLayout.setVisibility(View.INVISIBLE);
        }

        break;

      // switch between symbol and shifted symbol layouts
      case -101:
        // Flips between the symbol and shifted-symbol layouts; ignored in letter and emoji modes.
        if (keyboardMode == R.integer.keyboard_symbol) {
          if (shiftedSymbolKeyboard == null) {
            shiftedSymbolKeyboard = new Keyboard(this, R.xml.shifted_symbol_keys_layout, R.integer.keyboard_shifted_symbol);
          }

          keyboardView.setKeyboard(shiftedSymbolKeyboard);
          keyboardMode = R.integer.keyboard_shifted_symbol;

        } else if (keyboardMode == R.integer.keyboard_shifted_symbol) {
          if (symbolKeyboard == null) {
            symbolKeyboard = new Keyboard(this, R.xml.symbol_keys_layout, R.integer.keyboard_symbol);
          }

          keyboardView.setKeyboard(symbolKeyboard);
          keyboardMode = R.integer.keyboard_symbol;
        }
        break;

      // back from shifted symbols to symbols
      case -103:
        // Only returns to symbols from shifted symbols; any other mode leaves the layout
        // unchanged.
        if (keyboardMode == R.integer.keyboard_shifted_symbol) {
          if (symbolKeyboard == null) {
            symbolKeyboard = new Keyboard(this, R.xml.symbol_keys_layout, R.integer.keyboard_symbol);
          }

          keyboardView.setKeyboard(symbolKeyboard);
          keyboardMode = R.integer.keyboard_symbol;
        }
        break;

      default:
        // Every other key code is cast to one char and committed; for example, code 97 commits
        // "a", or "A" while shifted, and non-letters are never upper-cased.
        char code = (char) primaryCode;

        if (Character.isLetter(code) && shifted) {
          code = Character.toUpperCase(code);
        }

        inputConnection.commitText(String.valueOf(code), 1);

        break;
    }
  }

  @Override
  public void onText(CharSequence text) {}

  @Override
  public void swipeLeft() {
  }

  @Override
  public void swipeRight() {}

  @Override
  public void swipeDown() {}

  @Override
  public void swipeUp() {}
}
