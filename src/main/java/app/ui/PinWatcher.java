/*
 * Advances focus through a row of single-character PIN fields. Once currentField holds one
 * character, focus moves to nextField, and a PinKeyListener is attached there for moving back on
 * delete. The last field, whose nextField is null, gets a PinEditorActionListener instead.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PinWatcher implements TextWatcher {

    EditText currentField;
    private EditText nextField;

    public PinWatcher(EditText currentField, EditText nextField) {
        this.currentField = currentField;
        this.nextField = nextField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (currentField.getText().toString().length() == 1) {
            if (nextField != null) {
                nextField.requestFocus();
                // A new listener is set on every change that leaves one character, replacing the
                // one before.
                nextField.setOnKeyListener(new PinKeyListener(this));
            } else {
                currentField.setOnEditorActionListener(new PinEditorActionListener(this));
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
