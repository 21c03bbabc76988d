package app.util.text.helper;

/**
 * Starts a message that the caller appends to.
 */
public class TextHelper {
    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }
}
