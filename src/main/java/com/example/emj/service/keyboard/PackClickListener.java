package com.example.emj.service.keyboard;

import android.view.View;

import java.util.List;

/**
 * Loads the pack at position into the emoji grid. The pack's list is assigned directly, not
 * copied.
 */
public class PackClickListener implements View.OnClickListener {
  public final HorizontalPackAdapter adapter;
  public final int position;

  public PackClickListener(HorizontalPackAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    HorizontalPackAdapter.OnPackSelectedListener listener = adapter.listener;
    // The adapter's listener must be a PackSelectionListener, or this cast throws
    // ClassCastException.
    PackSelectionListener selectionListener = (PackSelectionListener) listener;
    EmojiPackAdapter emojiAdapter = selectionListener.adapter;
    emojiAdapter.items = (List) selectionListener.packs.get(position);
    emojiAdapter.notifyDataSetChanged();
  }
}
