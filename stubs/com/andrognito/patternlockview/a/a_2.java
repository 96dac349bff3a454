// Listener of the pattern-lock replacement (stand-in for an outside widget that is not served),
// under the short names the app calls.
package com.andrognito.patternlockview.a;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface a_2 {
    /**
     * A finger went down: a new pattern is started.
     */
    void a();

    /**
     * A dot was added; the list is the pattern so far.
     */
    void b(List<PatternLockView.a_2> progressPattern);

    /**
     * The finger went up after at least one dot; the list is the whole pattern.
     */
    void a(List<PatternLockView.a_2> pattern);

    /**
     * The pattern was cleared.
     */
    void b();
}
