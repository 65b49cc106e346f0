/*
 * Listener given to EmojiPackAdapter that only holds the keyboard service and adds no methods.
 */
package com.example.emj.service.keyboard;

public class EmojiSelectionListener implements EmojiPackAdapter.PackSelectionListener {
  public final EmjKeyboardService keyboardService;

  public EmojiSelectionListener(EmjKeyboardService service) {
    this.keyboardService = service;
  }

}
