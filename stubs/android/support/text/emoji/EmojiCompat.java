// Stand-in for the support library's EmojiCompat (not served here): init keeps the configuration; no emoji font is loaded.
package android.support.text.emoji;

public class EmojiCompat {

    private static volatile EmojiCompat instance;

    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        if (instance == null) {
            instance = new EmojiCompat(config);
        }
        return instance;
    }

    public abstract static class Config {

        protected Config() {
        }
    }
}
