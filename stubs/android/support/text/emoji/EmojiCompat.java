// Stand-in for the support library's EmojiCompat (not served here): init makes the one instance; no emoji font is loaded.
package android.support.text.emoji;

public class EmojiCompat {

    private static volatile EmojiCompat instance;

    private EmojiCompat() {
    }

    /**
     * config is ignored; the library's init starts loading with it.
     */
    public static EmojiCompat init(Config config) {
        if (instance == null) {
            instance = new EmojiCompat();
        }
        return instance;
    }

    public abstract static class Config {

        protected Config() {
        }
    }
}
