/*
 * Wraps text in a JSON envelope holding "data" and a "sign" from Digest.hash of the text plus the
 * KeyProvider key, encrypts it with AES/CBC/PKCS5Padding and returns uppercase hex. decrypt
 * reverses each step and returns the data only when a freshly computed sign matches the stored
 * one. Both directions use the same fixed IV and a 16-byte key cut from the key string, so the
 * other side must use the same ones. Failures are printed and give an empty string, not an
 * exception.
 */
package com.bravonor.adsdk.device;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密
 */
public class Crypto {

    /**
     * 加密
     * @param content 加密内容
     */
    public static String encrypt(String content) {
        String jsonStr = buildSignedJson(content);
        String encrypted = "";
        try {
            // The IV literal must stay identical to the one in decrypt, or values produced here
            // cannot be decrypted.
            IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());
            SecretKeySpec keySpec = createKeySpec(KeyProvider.getKey());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            byte[] encryted = cipher.doFinal(jsonStr.getBytes("UTF-8"));
            // If any step above throws, the result stays the empty string.
            encrypted = toHex(encryted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * byte[] to Hex
     * @param bytes
     * @return
     */
    private static String toHex(byte[] bytes) {
        StringBuffer sHex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0–255, so -1 gives "ff" and 10 gives
            // "a"; padding and upper-casing make them "FF" and "0A", always two characters per
            // byte.
            String str = Integer.toHexString(bytes[i] & 0xFF);
            if (str.length() == 1) {
                str = "0" + str;
            }
            sHex.append(str.toUpperCase());
        }
        return sHex.toString();
    }

    /**
     * 加密的信息
     * @param content
     * @return
     */
    public static String buildSignedJson(String content) {
        String sign = "";
        JSONObject jsonEntity = null;
        try {
            // The sign covers the content followed by the key; decrypt recomputes it the same way
            // over the "data" field.
            sign = Digest.hash((content + KeyProvider.getKey()).getBytes());
            jsonEntity = new JSONObject();
            jsonEntity.put("data", content);
            jsonEntity.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonEntity.toString();
    }

    /**
     * 解密
     * @param content
     * @return
     */
    public static String decrypt(String content) {
        try {
            // hexToBytes reads two hex characters per byte, the format toHex produces.
            byte[] encrypted = hexToBytes(new String(content.getBytes("UTF-8"),"UTF-8"));
            IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());
            SecretKeySpec keySpec = createKeySpec(KeyProvider.getKey());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            byte[] decrypted = cipher.doFinal(encrypted);
            String jsonObjectStr = new String(decrypted,"UTF-8");
            JSONObject jsonObj = new JSONObject(jsonObjectStr);
            String data = jsonObj.getString("data");
            String sign = jsonObj.getString("sign");
            String localSign = Digest.hash((data + KeyProvider.getKey()).getBytes());
            // A sign mismatch returns "", the same value as any failure, so callers cannot tell a
            // bad sign from a decryption error.
            if (localSign.equals(sign)) {
                return data;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Copies at most 16 bytes of the seed into a 16-byte array, giving an AES-128 key: a 20-byte
     * seed keeps its first 16 bytes, a 10-byte seed leaves the last 6 bytes zero.
     */
    private static SecretKeySpec createKeySpec(String seed) {
        byte[] seedRaw = seed.getBytes();
        byte[] raw = new byte[16];
        int flag = 0;
        for (int i = 0; i < seedRaw.length; i++) {
            if (flag < raw.length) {
                raw[flag] = seedRaw[i];
            } else {
                break;
            }
            flag++;
        }
        return new SecretKeySpec(raw, "AES");
    }

    /**
     * 16进制转换
     * @param hex
     * @return
     */
    private static byte[] hexToBytes(String hex) {
        // Empty input gives null; with odd length the last character is dropped because length / 2
        // rounds down, so "0A1" gives one byte, 10. A non-hex character throws
        // NumberFormatException, which decrypt catches.
        if (hex.length() < 1)
            return null;
        byte[] byteResult = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            int temp1 = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
            int temp2 = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
            // High digit times 16 plus low digit, so "FF" is 15*16+15 = 255, which the cast stores
            // as -1.
            byteResult[i] = (byte) (temp1 * 16 + temp2);
        }
        return byteResult;
    }
}
