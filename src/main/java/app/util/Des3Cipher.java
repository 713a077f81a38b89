/*
 * Symmetric string cipher using Triple DES in CBC mode with PKCS5 padding. encrypt returns Base64
 * text, and decrypt reverses it given the same key string and the shared iv.
 */
package app.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

public class Des3Cipher {
    /**
     * Both methods use this one array as the CBC IV, so text decrypts only if it was encrypted
     * with the array unchanged; it is public and mutable.
     */
    public static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };
    /**
     * 3DES解密
     *
     * @param encryptText 加密文本
     * @param encryptKey 加密密钥
     */
    public static String decrypt(String encryptText, String encryptKey) throws Exception {
        // Only the first 24 characters of the key are used, encoded with the platform charset; a
        // shorter key throws StringIndexOutOfBoundsException.
        byte[] key = encryptKey.substring(0, 24).getBytes();

        ByteString byteString = ByteString.decodeBase64(encryptText);
        // Okio returns null for text that is not valid Base64, and the input is then returned
        // unchanged instead of failing.
        if (byteString == null) {
            return encryptText;
        }
        byte[] encryptData = byteString.toByteArray();

        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec key2 = new SecretKeySpec(key, "DESede");
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key2, zeroIv);
        byte[] decryptData = cipher.doFinal(encryptData);

        // Bytes become text in the platform default charset, matching the plainText.getBytes()
        // call in encrypt.
        String decrypt = new String(decryptData);
        return decrypt;
    }

    /**
     * 3DES加密
     *
     * @param plainText 普通文本
     * @param encryptKey 密钥
     */
    public static String encrypt(String plainText, String encryptKey) throws Exception {
        byte[] key = encryptKey.substring(0, 24).getBytes();

        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec key2 = new SecretKeySpec(key, "DESede");
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key2, zeroIv);
        byte[] encryptData = cipher.doFinal(plainText.getBytes());

        String encrypt = ByteString.of(encryptData).base64();
        return encrypt;
    }
}
