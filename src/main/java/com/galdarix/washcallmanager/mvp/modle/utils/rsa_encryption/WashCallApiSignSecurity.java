/*
 * Encrypts sensitive request values with an RSA public key that is loaded lazily from the app's
 * assets. rsaEncode gets the key from publicKey(), which on its first call reads the asset text
 * through readText, strips whitespace, base64-decodes it and builds the key; later calls reuse the
 * cached instance. Any failure, including a missing or malformed asset, reaches the caller as an
 * IllegalStateException wrapping the cause.
 */
package com.galdarix.washcallmanager.mvp.modle.utils.rsa_encryption;

import android.util.Base64;

import com.galdarix.washcallmanager.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 敏感参数（手机号、密码、验证码、姓名等）RSA加密
 * <p>
 * RSA/ECB/PKCS1Padding，公钥为 assets/rsa_public_key.txt（base64 的 X.509 DER），
 * 明文按 UTF-8 取字节，超过一块（密钥字节数 - 11）时分块加密后顺序拼接，结果 Base64（NO_WRAP）。
 */
public class WashCallApiSignSecurity {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String PUBLIC_KEY_ASSET = "rsa_public_key.txt";

    private static PublicKey publicKey;

    /**
     * @param text 明文，null 时返回 ""
     * @return 密文的 Base64
     */
    public static String rsaEncode(String text) {
        if (text == null)
            return "";
        try {
            PublicKey key = publicKey();
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // This is the largest plaintext per PKCS#1 v1.5 block: the key length in bytes minus
            // 11 padding bytes. For example, a 2048-bit modulus gives 256 - 11 = 245, so 600 UTF-8
            // bytes go out as blocks of 245, 245 and 110, producing 768 ciphertext bytes.
            int block = (((java.security.interfaces.RSAPublicKey) key).getModulus().bitLength() + 7) / 8 - 11;
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offset = 0;
            // The do-while runs at least once, so an empty string still yields one encrypted block
            // rather than empty output.
            do {
                int len = Math.min(block, data.length - offset);
                out.write(cipher.doFinal(data, offset, len));
                offset += len;
            } while (offset < data.length);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encode failed", e);
        }
    }

    /**
     * Synchronized so that concurrent first calls load the asset only once and all share the same
     * key instance.
     */
    private static synchronized PublicKey publicKey() throws Exception {
        if (publicKey == null) {
            String base64;
            try (InputStream in = MyApplication.getMyApplicationContext().getAssets().open(PUBLIC_KEY_ASSET)) {
                base64 = readText(in);
            }
            // Removing whitespace lets the asset hold the base64 key split over several lines.
            byte[] der = Base64.decode(base64.replaceAll("\\s", ""), Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        }
        return publicKey;
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1)
            out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.US_ASCII);
    }
}
