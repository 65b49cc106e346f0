/*
 * Works only through the fields of the EmjKeyboardService it is given, so it acts on the very
 * views and keyboards that service built.
 */
package ui;

import android.view.View;

import com.example.emj.service.keyboard.EmjKeyboardService;

import emoji.keyboard.stickers.R;

/**
 * Hides the emoji panel and goes back to the letter keyboard.
 */
public class SwitchToKeyboardClickListener implements View.OnClickListener {
  public final EmjKeyboardService service;

  public SwitchToKeyboardClickListener(EmjKeyboardService service) {
    this.service = service;
  }

  @Override
  public void onClick(View view) {
    service.emojiTopLayout.setVisibility(View.INVISIBLE);
    service.keyboardView.setKeyboard(service.normalKeyboard);
    // The field gets the resource id itself, not the integer value it names.
    service.keyboardMode = R.integer.keyboard_normal;
  }
}
