package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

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
        try {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.locker")));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Unable to visit URL.", Toast.LENGTH_SHORT).show();
        }
        // This is the same key that checkLaunch reads to skip the prompt for good.
        editor.putBoolean("dontshowagain", true);
        // commit writes synchronously, so the flag is stored before the dialog goes away.
        editor.commit();
        dialog.dismiss();
    }

}
