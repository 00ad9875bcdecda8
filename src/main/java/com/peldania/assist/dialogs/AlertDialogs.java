/*
 * Builds preconfigured SweetAlertDialog instances for messages, progress, errors, success and
 * confirmation prompts. Each static method creates a new dialog for the given context and sets its
 * type icon, title, text and buttons, and sometimes whether back press can cancel it. It then
 * returns the dialog without showing it, so the caller must call show() and later dismiss it. The
 * Res variants resolve string resource ids through context.getString, and all but showMessageRes
 * then delegate to a String-based builder. Several variants inflate a layout into the dialog's
 * custom view area and put the message in its tvPrimary TextView.
 */
package com.peldania.assist.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peldania.assist.R;
import com.peldania.assist.utils.AppConstants;

public class AlertDialogs {

    /**
     * Uses the single-argument constructor, so no type-specific icon is requested; the dialog is
     * cancelable, so the back key closes it.
     */
    public static SweetAlertDialog showMessageRes(Context context, int titleRes, int messageRes) {

        SweetAlertDialog pDialog = new SweetAlertDialog(context);
        pDialog.setTitleText(context.getString(titleRes));
        pDialog.setContentText(context.getString(messageRes));
        pDialog.setCancelable(true);

        return pDialog;
    }

    public static SweetAlertDialog showOkDialog(final Context context, String title, String message) {

        final SweetAlertDialog pDialog = new SweetAlertDialog(context);
        pDialog.setTitleText(title);
        pDialog.setContentText(message);
        pDialog.setCancelable(true);
        // pDialog is final so this anonymous listener can capture it; pressing the button labelled
        // from R.string.dialog_button_ok dismisses that same dialog.
        pDialog.setConfirmButton(R.string.dialog_button_ok, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                pDialog.dismiss();
            }
        });

        return pDialog;
    }

    /**
     * Spinner dialog with the message in the title slot; setCancelable(false) keeps the back key
     * from closing it, so the caller must dismiss it when the work ends.
     */
    public static SweetAlertDialog showProgress(Context context, String message) {

        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        // parseColor throws IllegalArgumentException if this hex string is malformed.
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(message);
        pDialog.setCancelable(false);

        return pDialog;
    }

    public static SweetAlertDialog showProgressRes(Context context, int message) {
        return showProgress(context, context.getString(message));
    }

    public static SweetAlertDialog showInfoRes(Context context, int title, int message) {
        return showErrorWithView(context, context.getString(title), context.getString(message));
    }

    /**
     * Error-icon dialog with plain content text; setCancelable is not called, so cancelability
     * stays at the dialog's default.
     */
    public static SweetAlertDialog showInfo(Context context, String title, String message) {

        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(title);
        pDialog.setContentText(message);
        pDialog.setConfirmText(AppConstants.DIALOG_CONFIRM_TEXT);

        return pDialog;
    }

    /**
     * The message goes both into the inflated view_error layout's tvPrimary and into the dialog's
     * content text.
     */
    public static SweetAlertDialog showErrorWithView(Context context, String title, String message) {

        LayoutInflater inflater;
        View popupView;
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(title);
        inflater = LayoutInflater.from(context);
        popupView = inflater.inflate(R.layout.view_error, null);
        ((TextView) popupView.findViewById(R.id.tvPrimary)).setText(message);
        pDialog.setCustomView(popupView);
        pDialog.setContentText(message);
        pDialog.setConfirmText(AppConstants.DIALOG_CONFIRM_TEXT);

        return pDialog;
    }

    public static SweetAlertDialog showSuccessRes(Context context, int title, int message) {
        return showSuccess(context, context.getString(title), context.getString(message));
    }

    /**
     * Success-icon dialog that back press cannot close, so the confirm button, which has no
     * listener here, is the way the user closes it.
     */
    public static SweetAlertDialog showSuccess(Context context, String title, String message) {

        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(title);
        pDialog.setContentText(message);
        pDialog.setCancelable(false);
        pDialog.setConfirmText(AppConstants.DIALOG_CONFIRM_TEXT);

        return pDialog;
    }


    /**
     * Built the same way as showSuccess, plus the caller's listener; back press still cannot close
     * it.
     */
    public static SweetAlertDialog showSuccessWithListener(Context context, String title, String message, SweetAlertDialog.OnSweetClickListener listener) {

        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(title);
        pDialog.setContentText(message);
        pDialog.setCancelable(false);
        pDialog.setConfirmText(AppConstants.DIALOG_CONFIRM_TEXT);
        // Once a confirm listener is set, SweetAlertDialog hands the click to it instead of
        // closing itself, so the listener has to dismiss the dialog.
        pDialog.setConfirmClickListener(listener);

        return pDialog;

    }

    /**
     * Warning dialog with a caller-supplied confirm label and listener; back press cannot close
     * it, so that listener decides when it goes away.
     */
    public static SweetAlertDialog showChoice(Activity context, String title, String message, String confirm, SweetAlertDialog.OnSweetClickListener confirmListener) {

        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(title);
        pDialog.setCancelable(false);
        pDialog.setContentText(message);
        pDialog.setConfirmText(confirm);
        pDialog.setConfirmClickListener(confirmListener);

        return pDialog;
    }

    /**
     * affirmative becomes the cancel-button label and negative the confirm-button label; the
     * message appears only in the inflated view_error layout, not as content text.
     */
    public static SweetAlertDialog showErrorWithAction(Context context, String title, String message, String affirmative, String negative) {

        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(title);
        pDialog.setCancelText(affirmative);
        pDialog.setConfirmText(negative);

        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.view_error, null);

        ((TextView) popupView.findViewById(R.id.tvPrimary)).setText(message);
        pDialog.setCustomView(popupView);
        // The cancel button is forced visible, and its listener calls cancel() on the dialog
        // passed in; the confirm button gets no listener here.
        pDialog.showCancelButton(true);
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.cancel();
            }
        });

        return pDialog;
    }

    /**
     * Warning dialog whose body is the view_primary_secondary layout, with primary in tvPrimary
     * and secondary in tvSecondary; not cancelable, and confirm goes to the caller's listener.
     */
    public static SweetAlertDialog showChoiceDetailed(Activity context, String title, String primary, String secondary, String confirm, SweetAlertDialog.OnSweetClickListener confirmListener) {

        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(title);
        pDialog.setConfirmText(confirm);

        View view = LayoutInflater.from(context).inflate(R.layout.view_primary_secondary, null);
        TextView tvPrimary = view.findViewById(R.id.tvPrimary);
        TextView tvSecondary = view.findViewById(R.id.tvSecondary);
        tvPrimary.setText(primary);
        tvSecondary.setText(secondary);

        pDialog.setCancelable(false);
        pDialog.setCustomView(view);
        pDialog.setConfirmClickListener(confirmListener);

        return pDialog;

    }

    /**
     * Same construction as showErrorWithAction, but with the view_error_long layout and the
     * caller's listener on the confirm button, which carries the negative label.
     */
    public static SweetAlertDialog showErrorLongWithAction(Context context, String title, String message, String affirmative, String negative, SweetAlertDialog.OnSweetClickListener listener) {

        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(title);
        pDialog.setCancelText(affirmative);
        pDialog.setConfirmText(negative);
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.view_error_long, null);

        ((TextView) popupView.findViewById(R.id.tvPrimary)).setText(message);
        pDialog.setCustomView(popupView);
        pDialog.showCancelButton(true);

        pDialog.setConfirmClickListener(listener);

        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.cancel();
            }
        });

        return pDialog;
    }

}
