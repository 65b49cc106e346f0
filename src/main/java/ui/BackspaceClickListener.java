package ui;

import android.inputmethodservice.Keyboard;
import android.view.View;

import com.example.emj.service.keyboard.EmjKeyboardService;

/**
 * The emoji panel's backspace: deletes as the keyboard's delete key does.
 */
public class BackspaceClickListener implements View.OnClickListener {
  public final EmjKeyboardService service;

  public BackspaceClickListener(EmjKeyboardService service) {
    this.service = service;
  }

  @Override
  public void onClick(View view) {
    service.onKey(Keyboard.KEYCODE_DELETE, null);
  }
}
