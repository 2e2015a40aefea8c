/*
 * Hashing, request signing and DES helpers. createSignature picks a timestamp and a random value,
 * records both in LoginInfo, and passes them with the login token to buildSign. buildSign drops
 * the characters at the positions isPrime accepts and MD5-hexes the rest. encryptDes and
 * decryptDes share their key setup and turn the ciphertext into text through bytesToHex and
 * hexToBytes.
 */
package com.netease.vshow.android.utils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.LoginInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 安全
 */
public class CryptoUtils {

    /**
     * Lowercase digits indexed by a nibble value 0–15.
     */
    static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 生成签名
     * 
     * @return 签名
     */
    public static String createSignature() {
        // The pair is stored before signing, so later requests such as uploadLocale can send the
        // same values the signature was built from.
        String timestamp = String.valueOf(new Date().getTime());
        LoginInfo.setTimestamp(timestamp);
        String random = String.valueOf(Math.random());
        LoginInfo.setRandom(random);
        return buildSign(LoginInfo.getToken(), timestamp, random);
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuffer hex = new StringBuffer("");
            for (int i = 0; i < hash.length; i++) {
                // A byte below 0x10 gets a leading zero, so 0x0a becomes "0a" and each 16-byte
                // digest gives 32 characters.
                if ((0xFF & hash[i]) < 0x10) {
                    hex.append("0" + Integer.toHexString((0xFF & hash[i])));
                } else {
                    hex.append(Integer.toHexString(0xFF & hash[i]));
                }
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        // Reached only when MD5 is unavailable, after the error has been reported to DATracker.
        return "";
    }

    public static final String decryptDes(String aKey, String aTerm) {
        try {
            // DESKeySpec takes the first 8 key bytes and throws for a shorter key; that, non-hex
            // input or any other failure is printed and returns null, with no DATracker report.
            DESKeySpec desKeySpec = new DESKeySpec(aKey.getBytes("utf-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String((cipher.doFinal(hexToBytes(aTerm))));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成签名
     * 
     * @param token 令牌
     * @param timestamp 时间戳
     * @param random 随机数
     * @return 签名
     */
    public static String buildSign(String token, String timestamp, String random) {
        StringBuilder newString = new StringBuilder();
        String originalString = token + timestamp + random;
        int length = originalString.length();
        // isPrime is true for 1, 3, 5, 7, 11, 13 and false for 0, 2, 4, 6, 8, 9, so a
        // ten-character input keeps positions 0, 2, 4, 6, 8 and 9. A null token joins as "null".
        for (int i = 0; i < length; i++) {
            if (isPrime(i)) {
                continue;
            } else {
                newString.append(originalString.charAt(i));
            }
        }
        return DigestUtils.md5Hex(newString.toString());
    }

    public static String bytesToHex(byte[] bytes) {
        String s = "";
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes, and the & 0x0f mask keeps the index within
            // 0–15; 0xA5 gives 'a' then '5'.
            s += hexDigits[(bytes[i] >> 4) & 0x0f];
            s += hexDigits[bytes[i] & 0x0f];
        }
        return s;
    }

    /**
     * Even n returns false at once; odd n is trial-divided by odd i up to its square root, so 1
     * passes with an empty loop and 9 fails at i = 3.
     */
    private static boolean isPrime(int n) {
        if (n % 2 == 0) {
            return false;
        }
        int i;
        int q = (int) Math.sqrt(n);
        for (i = 3; i <= q; i += 2) {
            if (n % i == 0) {
                return false;
            }
        }
        return true;
    }

    public static final String encryptDes(String aKey, String aTerm) {
        try {
            DESKeySpec desKeySpec = new DESKeySpec(aKey.getBytes("utf-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] rba = cipher.doFinal(aTerm.getBytes("utf-8"));
            return bytesToHex(rba);
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            return null;
        }
    }

    private static final byte[] hexToBytes(String string) {
        // Each pair of characters becomes one byte, and an odd length drops the last character;
        // "a5" parses to 165 and is stored as -91.
        byte[] bytes = new byte[string.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            String subStr = string.substring(i * 2, i * 2 + 2);
            int ti = Integer.parseInt(subStr, 16);
            Byte b = (byte) ti;
            bytes[i] = b.byteValue();
        }
        return bytes;
    }
}
