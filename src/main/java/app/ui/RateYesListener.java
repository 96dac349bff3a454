package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.ads.AdUtils;

/**
 * Rate button handler: it opens the store page and stops the rate prompt from showing again.
 */
final class RateYesListener implements View.OnClickListener {

    final Context context;
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    RateYesListener(Context context, SharedPreferences.Editor editor, Dialog dialog) {
        this.context = context;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The drawer's rate item opens the store page the same way, with a toast if there is none.
        new AdUtils().rateApp(context);
        // This is the same key that checkLaunch reads to skip the prompt for good.
        editor.putBoolean("dontshowagain", true);
        // commit writes synchronously, so the flag is stored before the dialog goes away.
        editor.commit();
        dialog.dismiss();
    }

}
