package app.stickers.ui;

/** The screen that an AppLovin preload reports to. */
public interface AdCallback {
}
