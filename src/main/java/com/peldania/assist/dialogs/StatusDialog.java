/*
 * Shows a titleless platform Dialog with the dialog_status layout, a close icon that dismisses it,
 * and a custom window animation style. Each call to showStatus builds and shows a new dialog, and
 * the back key can also close it.
 */
package com.peldania.assist.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.peldania.assist.R;

public class StatusDialog {

    public void showStatus(Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        // Must come before setContentView, since requesting a window feature after content is
        // added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_status);

        ImageView ivClose = dialog.findViewById(R.id.ivCloseDialog);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.show();
    }

}
