/*
 * Hashes a string's bytes in the given charset and gives the digest as lower-case hex. decrypt
 * always throws.
 */
package com.valvabex.dfish.base.crypt;

import java.security.MessageDigest;

/**
 * 摘要(如 MD5): encrypt 给出小写十六进制摘要; 摘要不可逆, 不能 decrypt
 */
public class MessageDigestCryptor implements StringCryptor {
	private final String algorithm;
	private final String charset;

	public MessageDigestCryptor(String algorithm, String charset) {
		this.algorithm = algorithm;
		this.charset = charset;
	}

	public String encrypt(String src) {
		try {
			// A new MessageDigest is made per call, so concurrent calls share no digest state.
			return CryptFactory.toHex(MessageDigest.getInstance(algorithm).digest(src.getBytes(charset)));
		} catch (Exception e) {
			// An unknown algorithm name or charset surfaces here, wrapped as an unchecked
			// exception.
			throw new IllegalStateException(algorithm + " digest failed", e);
		}
	}

	public String decrypt(String src) {
		throw new UnsupportedOperationException(algorithm + " is a one-way digest");
	}
}
