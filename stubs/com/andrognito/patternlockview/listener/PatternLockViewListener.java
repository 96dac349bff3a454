// Listener of the pattern-lock replacement (stand-in for an outside widget that is not served).
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    /**
     * A finger went down: a new pattern is started.
     */
    void onStarted();

    /**
     * A dot was added; the list is the pattern so far.
     */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /**
     * The finger went up after at least one dot; the list is the whole pattern.
     */
    void onComplete(List<PatternLockView.Dot> pattern);

    /**
     * The pattern was cleared.
     */
    void onCleared();
}
