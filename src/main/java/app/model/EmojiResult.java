package app.model;

/**
 * The API's answer to registerDownload; the app reads nothing from it.
 */
public class EmojiResult {
}
