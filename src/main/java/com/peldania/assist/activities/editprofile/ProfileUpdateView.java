/*
 * Callbacks the profile presenter uses to report success, an error, or a needed retry.
 */
package com.peldania.assist.activities.editprofile;

interface ProfileUpdateView {

    void onUpdateSuccess();

    void showError(String message);

    void onRetryRequired();
}
