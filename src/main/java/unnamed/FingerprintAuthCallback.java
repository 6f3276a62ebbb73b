/*
 * Callback receiving a fingerprint authentication outcome with its CryptoObject, or a
 * cancellation.
 */
package unnamed;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerprintAuthCallback {
    void onAuthenticationResult(boolean succeeded, FingerprintManager.CryptoObject cryptoObject);
    void onAuthenticationCancelled();
}
