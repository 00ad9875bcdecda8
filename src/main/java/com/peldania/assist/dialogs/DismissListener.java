/*
 * Single callback with no arguments, invoked through onDismiss().
 */
package com.peldania.assist.dialogs;

public interface DismissListener {
    void onDismiss();
}
