/*
 * A KeyboardView that adds only the constructor Android uses when inflating the view from XML.
 */
package com.example.emj.service.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class EmjKeyboardView extends KeyboardView {

  public EmjKeyboardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
