/*
 * The editor action listener set on the last PIN field. It returns false, leaving the action to
 * default handling.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class PinEditorActionListener implements TextView.OnEditorActionListener {

    final PinWatcher watcher;

    PinEditorActionListener(PinWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
