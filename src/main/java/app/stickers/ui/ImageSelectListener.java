package app.stickers.ui;

/** A tap on any image of a pack's strip. */
public interface ImageSelectListener {
    void onSelect();
}
