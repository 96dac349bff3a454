/*
 * Forwards fingerprint authentication to the unlock screen. startAuthentication starts a scan with
 * this object as its callback. Each result goes to the static UnlockActivity.instance: errors,
 * hints and mismatches as a message, and a match as an unlock. That instance must be set while a
 * scan runs.
 */
package app.ui;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.content.ContextCompat;

import com.daltano.locker.Activities.UnlockActivity;
import com.daltano.locker.R;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {

    private Context context;

    public FingerprintCallback(Context context) {

        this.context = context;

    }

    public void startAuthentication(FingerprintManager manager,
                                    FingerprintManager.CryptoObject cryptoObject,
                                    CancellationSignal cancellationSignal) {

        // Without USE_FINGERPRINT the method returns quietly, and no callback ever fires.
        if (ContextCompat.checkSelfPermission(context, permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Flags must be 0. The caller can stop the scan by cancelling the signal.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);

    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {

        // An error ends the scan, for example a lockout after too many attempts, so a new
        // startAuthentication is needed to scan again.
        UnlockActivity.instance.showUnlockMessage(errString.toString(), false);

    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

        UnlockActivity.instance.showUnlockMessage(helpString.toString(), false);

    }

    @Override
    public void onAuthenticationFailed() {

        // Called for a readable but unrecognised finger. The scan keeps running, so the user can
        // simply try again.
        UnlockActivity.instance.showUnlockMessage(context.getString(R.string.identity_verification_failed), false);

    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

        UnlockActivity.instance.onUnlockSuccess();

    }


}
