package com.daltano.locker.Activities;

import com.andrognito.patternlockview.PatternLockView;
import com.daltano.locker.R;

import java.util.List;

/**
 * Checks a finished drawing against the stored pattern hash ("lock_pattern").
 */
class UnlockPatternListener implements com.andrognito.patternlockview.a.a_2 {
    final UnlockActivity activity;

    UnlockPatternListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void a(List<PatternLockView.a_2> dots) {
        if (com.andrognito.patternlockview.b.a_2.a(this.activity.patternView, dots).equals(this.activity.lockPattern)) {
            this.activity.patternView.setViewMode(0);
            this.activity.onUnlockSuccess();
        } else {
            this.activity.patternView.setViewMode(2);
            // Counts as a failed attempt, so the third one may take an intruder photo.
            this.activity.showUnlockMessage(this.activity.getString(R.string.patterns_dont_match), false);
        }
    }

    @Override
    public void b(List<PatternLockView.a_2> dots) {
    }
}
