/*
 * Drives the two-step pattern setup of ChangePatternActivity through onComplete; the other
 * callbacks do nothing. The first valid pattern is kept in pendingPattern and the stepper moves to
 * step 1, and the second pattern must equal it. On a match the pattern's SHA-1 and the lock type
 * "pattern" are saved, and then a next or done card is wired depending on the "initial" extra.
 */
package com.daltano.locker.Activities;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.daltano.locker.R;

import java.util.List;

class NewPatternListener implements PatternLockViewListener {
    final ChangePatternActivity activity;

    NewPatternListener(ChangePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> dots) {
        // The length of the pattern's string form is the threshold, and a string shorter than 4
        // characters is rejected as too short.
        boolean isValid = PatternLockUtils.patternToString(this.activity.patternLockView, dots).length() >= 4;
        if (!isValid) {
            this.activity.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
            // A too-short pattern shows the connect-4-dots hint when nothing is pending or it
            // equals the pending string. Otherwise control falls through to the mismatch message
            // at the end.
            if (this.activity.pendingPattern == null || this.activity.pendingPattern.equals(PatternLockUtils.patternToString(this.activity.patternLockView, dots))) {
                this.activity.noticeText.setText(R.string.connect_4_dots);
                return;
            }
        } else {
            // First valid pattern: it becomes pendingPattern, the grid is cleared and the user is
            // asked to draw it again.
            if (!this.activity.confirming) {
                this.activity.stepper.setCurrentStep(1);
                this.activity.confirming = true;
                this.activity.pendingPattern = PatternLockUtils.patternToString(this.activity.patternLockView, dots);
                this.activity.patternLockView.clearPattern();
                this.activity.noticeText.setText(R.string.confirm_pattern);
                return;
            }
            // On a mismatch the view is marked WRONG and control falls through to the mismatch
            // message. pendingPattern is kept, so the user can retry the confirmation.
            boolean patternsMatch = this.activity.pendingPattern != null && this.activity.pendingPattern.equals(PatternLockUtils.patternToString(this.activity.patternLockView, dots));
            if (!patternsMatch) {
                this.activity.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
            } else if (this.activity.pendingPattern != null && this.activity.pendingPattern.equals(PatternLockUtils.patternToString(this.activity.patternLockView, dots))) {
                this.activity.stepper.setCurrentStep(2);
                // Input is disabled after a match so that no further drawing can reach this
                // listener and overwrite the saved pattern.
                this.activity.patternLockView.setInputEnabled(false);
                this.activity.noticeText.setText(R.string.this_is_your_new_pattern);
                // Only the pattern's SHA-1 is stored under lock_pattern, and the lock type is
                // switched to "pattern" in the same edit.
                this.activity.prefsEditor.putString("lock_pattern", PatternLockUtils.patternToSha1(this.activity.patternLockView, dots));
                this.activity.prefsEditor.putString("locktype", "pattern");
                this.activity.prefsEditor.apply();
                this.activity.patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                // When the "initial" extra is "true", btn_next appears and leads to
                // SetMasterCodeListener. In every other case the card's label becomes done and the
                // card leads to PatternChangedClickListener.
                if (this.activity.intent.getExtras() != null && this.activity.intent.getExtras().getString("initial") != null && this.activity.intent.getExtras().getString("initial").equals("true")) {
                    CardView nextButton = (CardView) this.activity.findViewById(R.id.btn_next);
                    nextButton.setVisibility(View.VISIBLE);
                    nextButton.setOnClickListener(new SetMasterCodeListener(this));
                    return;
                }
                ((TextView) this.activity.findViewById(R.id.text_next)).setText(this.activity.getString(R.string.done));
                this.activity.nextCard.setVisibility(View.VISIBLE);
                this.activity.nextCard.setOnClickListener(new PatternChangedClickListener(this));
                return;
            } else {
                return;
            }
        }
        // Reached by a too-short pattern while a different pattern is pending, or by a
        // confirmation that does not match.
        this.activity.noticeText.setText(R.string.patterns_dont_match);
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> dots) {
    }
}
