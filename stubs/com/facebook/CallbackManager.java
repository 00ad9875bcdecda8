// Stand-in for the Facebook SDK's CallbackManager: no login screen is started here (LoginManager answers itself), so no activity result is one of its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
