/*
 * Encrypts and decrypts strings with RSA, splitting the data into blocks the key size allows.
 * Ciphertext travels as hex through the CryptFactory hex helpers, and each call rebuilds the key
 * from the stored BigInteger array.
 */
package com.valvabex.dfish.base.crypt;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA(PKCS#1 填充, 按块处理), 密文为十六进制串. 密钥为 {公钥指数, 私钥指数, 模数}: 有公钥指数时用公钥,
 * 否则用私钥, 加解密都用这一把. 密钥在每次加解密时才生成, 所以密钥无效时构造不出错, 而加解密抛出异常.
 */
public class RSACryptor implements StringCryptor {
	private final String charset;
	private final BigInteger[] keys;

	public RSACryptor(String charset, BigInteger[] keys) {
		this.charset = charset;
		this.keys = keys;
	}

	public String encrypt(String src) {
		try {
			return CryptFactory.toHex(run(Cipher.ENCRYPT_MODE, src.getBytes(charset)));
		} catch (Exception e) {
			throw new IllegalStateException("RSA encrypt failed", e);
		}
	}

	public String decrypt(String src) {
		try {
			// The hex is turned back into bytes first. The decrypted bytes are then decoded with
			// the same charset encrypt used.
			return new String(run(Cipher.DECRYPT_MODE, CryptFactory.fromHex(src)), charset);
		} catch (Exception e) {
			throw new IllegalStateException("RSA decrypt failed", e);
		}
	}

	private byte[] run(int mode, byte[] data) throws Exception {
		KeyFactory factory = KeyFactory.getInstance("RSA");
		// keys[0] is the public exponent and keys[2] the modulus. A null keys[0] selects the
		// private exponent keys[1] instead.
		Key key = keys[0] != null ? factory.generatePublic(new RSAPublicKeySpec(keys[2], keys[0]))
				: factory.generatePrivate(new RSAPrivateKeySpec(keys[2], keys[1]));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		// The modulus length in whole bytes: a 1024-bit key gives (1024 + 7) / 8 = 128.
		int keyBytes = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
		// PKCS#1 padding takes 11 bytes of each block, so encryption feeds at most 117 bytes per
		// block with a 128-byte key. Each ciphertext block is exactly 128 bytes, so decryption
		// reads 128 at a time.
		int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// With a 128-byte key, a 300-byte plaintext is split 117 + 117 + 66. That gives 3 × 128 =
		// 384 cipher bytes, or 768 hex characters.
		for (int i = 0; i < data.length; i += block) {
			out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
		}
		return out.toByteArray();
	}
}
