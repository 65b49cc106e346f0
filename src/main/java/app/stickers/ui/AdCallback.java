package app.stickers.ui;

/** What an AppLovin preload listener reports to. */
public interface AdCallback {
}
