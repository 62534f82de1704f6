/*
 * Checks that a text payload was signed with a given RSA key. generatePublicKey turns a base64
 * X.509 key into a PublicKey, and verify takes that key, the signed text and a base64 signature
 * and returns true or false. Every failure, whether bad base64, a bad key or a mismatch, is logged
 * and turned into null or false rather than thrown.
 */
package it.solsatro.iptvmobile.InAppUtils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class Security {

    private static final String TAG = "InAppUtils.Security";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    // Decodes a base64 X.509 RSA public key; null when the text is not one.
    public static PublicKey generatePublicKey(String encodedPublicKey) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which the catch
            // below turns into null.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            Log.e(TAG, "Invalid public key: " + e);
            return null;
        }
    }

    // True only when the base64 signature is the key's SHA1withRSA signature over signedData.
    public static boolean verify(PublicKey publicKey, String signedData, String signature) {
        try {
            Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(publicKey);
            // The text is hashed as UTF-8 bytes, so the signer must have signed that same
            // encoding.
            sig.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
                return true;
            }
            Log.e(TAG, "Signature verification failed.");
        } catch (Exception e) {
            // A null key or a malformed signature ends up here and yields false.
            Log.e(TAG, "Signature verification failed: " + e);
        }
        return false;
    }
}
