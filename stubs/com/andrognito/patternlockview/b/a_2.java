// Pattern helpers of the pattern-lock replacement (stand-in for an outside widget that is not
// served), under the short names the app calls.
package com.andrognito.patternlockview.b;

import com.andrognito.patternlockview.PatternLockView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class a_2 {
    private a_2() { }

    /**
     * The pattern as its dot numbers (row * 3 + column) in order, e.g. "0124".
     */
    public static String b(PatternLockView view, List<PatternLockView.a_2> dots) {
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.a_2 dot : dots) {
            sb.append(dot.getRow() * 3 + dot.getColumn());
        }
        return sb.toString();
    }

    /**
     * Lowercase hex SHA-1 of the pattern string of b, or null if SHA-1 is unavailable.
     */
    public static String a(PatternLockView view, List<PatternLockView.a_2> dots) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(b(view, dots).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte value : hash) {
                sb.append(String.format("%02x", value & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
