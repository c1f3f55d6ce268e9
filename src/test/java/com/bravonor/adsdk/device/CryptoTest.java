/*
 * Checks that Crypto.encrypt and decrypt round-trip, and that decrypt returns an empty string when
 * the data no longer matches its sign. For the second case the test builds the ciphertext itself
 * with AES/CBC/PKCS5Padding, the provider's key and a fixed IV, and hex-encodes it in upper case.
 * That gives decrypt well-formed input whose only fault is the sign.
 */
package com.bravonor.adsdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void encryptedTextDecryptsBack() {
        // The message holds non-ASCII characters, so the round trip also covers multi-byte text.
        String text = "{\"posId\":\"kj-reward\",\"msg\":\"未匹配\"}";
        String encrypted = Crypto.encrypt(text);
        assertNotEquals(text, encrypted);
        assertEquals(text, Crypto.decrypt(encrypted));
    }

    @Test
    public void aWrongSignDecryptsToEmpty() throws Exception {
        JSONObject signed = new JSONObject(Crypto.buildSignedJson("payload"));
        // Replacing data after signing keeps the old sign, which now belongs to different data.
        signed.put("data", "payload2");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Arrays.copyOf truncates the key bytes, or pads them with zeros, to exactly 16 bytes, the
        // length of an AES-128 key.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(KeyProvider.getKey().getBytes(), 16), "AES"),
                new IvParameterSpec("0102030405060708".getBytes()));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(signed.toString().getBytes("UTF-8"))) {
            // Masking and %02X give two upper-case digits per byte; for example, byte -1 becomes
            // FF.
            hex.append(String.format("%02X", b & 0xFF));
        }
        assertEquals("", Crypto.decrypt(hex.toString()));
    }
}
