/*
 * Encrypts or decrypts the input with keys derived from a password, depending on the configured
 * mode. It runs only when both the password and the mode are present. Encryption returns the
 * ciphertext's string form, and decryption rebuilds a CipherText from that string.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;

import crypto.CryptoUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

public class EncryptionFilter extends TextFilter {

    public EncryptionFilter(IntentText toFilter) {
        super(toFilter);
    }

    @Override
    protected String transform(String input) throws UnsupportedEncodingException, GeneralSecurityException {
        // The salt is fixed, so the same password derives the same keys in every call. This is
        // what lets a later decrypt undo an earlier encrypt.
        String salt = "SALT_PLACEHOLDER";
        // Keys are derived again on every transform call and are not cached.
        CryptoUtil.Keys secretKey = CryptoUtil.generateKeys(getText().getEncryptionPassword(), salt);
        IntentText.EncryptOrDecrypt encryptOrDecrypt = getText().getEncryptOrDecrypt();
        if (encryptOrDecrypt == IntentText.EncryptOrDecrypt.Encrypt) {
            return CryptoUtil.encrypt(input, secretKey).toString();
        } else if (encryptOrDecrypt == IntentText.EncryptOrDecrypt.Decrypt) {
            return CryptoUtil.decrypt(new CryptoUtil.CipherText(input), secretKey);
        } else {
            // A mode that is neither Encrypt nor Decrypt yields null rather than the input.
            return null;
        }
    }

    @Override
    protected boolean accepts(String input) {
        IntentText text = getText();
        return text.getEncryptionPassword() != null && text.getEncryptOrDecrypt() != null;
    }

}
