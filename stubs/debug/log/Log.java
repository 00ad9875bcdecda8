// Stand-in for a debug logger (no published library): writes to android.util.Log.
package debug.log;

public class Log {

    public static void e(String message) {
        android.util.Log.e("debug.log", message);
    }
}
