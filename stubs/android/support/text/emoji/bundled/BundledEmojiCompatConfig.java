// Stand-in for the support library's bundled-font EmojiCompat configuration (not served here).
package android.support.text.emoji.bundled;

import android.content.Context;
import android.support.text.emoji.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    /**
     * Context unused; the library's loads the bundled font through it.
     */
    public BundledEmojiCompatConfig(Context context) {
    }
}
