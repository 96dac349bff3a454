/*
 * Moves focus back on delete. When the field receiving the key does not hold exactly one
 * character, focus returns to the watcher's currentField, the field before it.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class PinKeyListener implements View.OnKeyListener {

    final PinWatcher watcher;

    PinKeyListener(PinWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (((EditText) v).getText().toString().length() != 1) {
                watcher.currentField.requestFocus();
            }
        }
        // Returning false lets the delete key still edit the text.
        return false;
    }
}
