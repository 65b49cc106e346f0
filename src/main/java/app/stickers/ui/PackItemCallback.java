package app.stickers.ui;

/** Who hears about the arts of an art screen's list. */
public interface PackItemCallback {
}
