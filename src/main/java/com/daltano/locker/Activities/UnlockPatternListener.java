/*
 * Handles the callbacks from the pattern view on the unlock screen. Only the finished drawing is
 * acted on: a match marks the view correct and unlocks, and a miss marks it wrong and shows the
 * mismatch message.
 */
package com.daltano.locker.Activities;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.daltano.locker.R;

import java.util.List;

/**
 * Checks a finished drawing against the stored pattern hash ("lock_pattern").
 */
class UnlockPatternListener implements PatternLockViewListener {
    final UnlockActivity activity;

    UnlockPatternListener(UnlockActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty on purpose: nothing is checked until the drawing is finished.
     */
    @Override
    public void onStarted() {
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> dots) {
        // Hashes the drawn dots with the library's SHA-1 helper and compares the result with the
        // activity's stored string. Because equals is called on the fresh hash, a null stored
        // value simply counts as a miss.
        if (PatternLockUtils.patternToSha1(this.activity.patternView, dots).equals(this.activity.lockPattern)) {
            this.activity.patternView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
            this.activity.onUnlockSuccess();
        } else {
            this.activity.patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
            // Counts as a failed attempt, so the third one may take an intruder photo.
            this.activity.showUnlockMessage(this.activity.getString(R.string.patterns_dont_match), false);
        }
    }

    /**
     * Intermediate dots are ignored; only onComplete decides.
     */
    @Override
    public void onProgress(List<PatternLockView.Dot> dots) {
    }
}
