/*
 * Asks for a rating after repeated launches. checkLaunch counts launches and records the first
 * launch time in app_prefs, and from the third launch on shows a dialog. Either button sets
 * dontshowagain, which stops all later counting and prompts. The dialog's listeners share this
 * editor and commit it themselves.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.daltano.locker.R;

public class RateDialog {

    static public void checkLaunch(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

        // Once either button has set the flag, the method returns before it touches the counter.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        // For example, a stored 2 becomes 3, which reaches the threshold below.
        editor.putLong("launch_count", launchCount);

        // Get date of first launch
        long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means never recorded, so only the first run stores the time.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", dateFirstLaunch);
        }

        // Wait at least n days before opening
        if (launchCount >= 3) {
            if (System.currentTimeMillis() >= dateFirstLaunch +
                    (0 * 24 * 60 * 60 * 1000)) {
                // show returns at once, so the commit below saves the count while the dialog is
                // still open.
                showDialog(context, editor);
            }
        }

        // commit writes synchronously, so the count is on disk before the method returns.
        editor.commit();
    }

    public static void showDialog(Context context, SharedPreferences.Editor editor) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_rate);
            CardView rate = dialog.findViewById(R.id.dialog_rate);
            rate.setOnClickListener(new RateYesListener(context, editor, dialog));
            TextView dismiss = dialog.findViewById(R.id.dialog_dismiss);
            dismiss.setOnClickListener(new RateLaterListener(dialog, editor));
            // Not cancelable, so back presses and outside taps cannot close it; only the two
            // buttons can.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {

        }
    }
}
