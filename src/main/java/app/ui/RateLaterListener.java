/*
 * Handles the dismiss button of the rate dialog. It closes the dialog and sets dontshowagain, so
 * checkLaunch never prompts again; with a null editor it only closes the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RateLaterListener implements View.OnClickListener {
    final Dialog dialog;
    final SharedPreferences.Editor editor;

    RateLaterListener(Dialog dialog, SharedPreferences.Editor editor) {
        this.dialog = dialog;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
    }
}
