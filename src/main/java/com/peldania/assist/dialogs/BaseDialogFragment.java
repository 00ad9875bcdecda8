/*
 * Gives dialog fragments one abstract base that is both a support DialogFragment and Syncable.
 */
package com.peldania.assist.dialogs;

import android.support.v4.app.DialogFragment;

import com.peldania.assist.base.Syncable;

public abstract class BaseDialogFragment extends DialogFragment implements Syncable {
}
