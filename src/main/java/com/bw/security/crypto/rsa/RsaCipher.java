package com.bw.security.crypto.rsa;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding over texts of any length: the text is cut into blocks of at most the key's
 * size less 11 bytes, and the cipher text is the key-sized blocks one after another.
 */
public class RsaCipher {
	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	private final Key key;
	private final int blockSize;

	/**
	 * @param key an RSA public or private key
	 */
	public RsaCipher(Key key) {
		this.key = key;
		this.blockSize = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
	}

	/**
	 * @param base64X509PublicKey an RSA public key, X.509-encoded and then Base64
	 */
	public static RsaCipher create(String base64X509PublicKey) {
		try {
			byte[] encoded = Base64.decode(base64X509PublicKey, Base64.DEFAULT);
			return new RsaCipher(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded)));
		} catch (Exception e) {
			throw new IllegalArgumentException("Not an RSA public key", e);
		}
	}

	public byte[] encrypt(String content) throws Exception {
		return run(Cipher.ENCRYPT_MODE, content.getBytes("UTF-8"), blockSize - 11);
	}

	public byte[] decrypt(byte[] data) throws Exception {
		return run(Cipher.DECRYPT_MODE, data, blockSize);
	}

	private byte[] run(int mode, byte[] data, int chunk) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += chunk) {
			out.write(cipher.doFinal(data, offset, Math.min(chunk, data.length - offset)));
		}
		return out.toByteArray();
	}
}
