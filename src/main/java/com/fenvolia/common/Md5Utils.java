/*
 * Computes the MD5 of a stream's whole contents as a 32-character lowercase hex string, reading
 * 8192 bytes at a time and closing the stream afterwards.
 */
package com.fenvolia.common;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

abstract public class Md5Utils {
    /**
     * Returns the hex MD5 of the stream's contents and closes the stream.
     */
    public static String computeMd5(InputStream inputStream) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[8192];
            int byteCount;
            try {
                while (true) {
                    byteCount = inputStream.read(bytes);
                    // read returns -1 at end of stream; a count of 0 also ends the loop.
                    if (byteCount <= 0) {
                        break;
                    }
                    digest.update(bytes, 0, byteCount);
                }
                byte[] digestMd5 = digest.digest();
                // BigInteger drops leading zero digits, so a digest starting with byte 0x0a gives
                // only 31 hex digits; %32s pads it on the left with a space, and replace turns
                // that space into '0'.
                return String.format("%32s", new BigInteger(1, digestMd5).toString(16)).replace(' ', '0');
            } catch (IOException e) {
                // The finally block still closes the stream before this exception leaves the
                // method.
                throw new RuntimeException("Unable to process file for MD5", e);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("MD5", "Exception on closing MD5 input stream", e);
                }
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("MD5", "Exception while getting digest", e);
            // If MD5 is unavailable, the stream is not closed because the inner try never starts.
            return null;
        }
    }
}
