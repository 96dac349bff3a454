// Pattern helpers of the pattern-lock replacement (stand-in for an outside widget that is
// not served).
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class PatternLockUtils {
    private PatternLockUtils() { }

    /**
     * The pattern as its dot numbers (row * 3 + column) in order, e.g. "0124".
     */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> dots) {
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : dots) {
            sb.append(dot.getRow() * 3 + dot.getColumn());
        }
        return sb.toString();
    }

    /**
     * Lowercase hex SHA-1 of the pattern string of patternToString, or null if SHA-1 is
     * unavailable.
     */
    public static String patternToSha1(PatternLockView view, List<PatternLockView.Dot> dots) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(patternToString(view, dots).getBytes(StandardCharsets.UTF_8));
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
