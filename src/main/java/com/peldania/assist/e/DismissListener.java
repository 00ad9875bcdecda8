package com.peldania.assist.e;

public interface DismissListener {
    /**
     * Carries no arguments and no result.
     */
    void onDismiss();
}
