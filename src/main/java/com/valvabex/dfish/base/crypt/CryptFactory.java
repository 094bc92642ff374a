package com.valvabex.dfish.base.crypt;

import java.math.BigInteger;

/**
 * 按算法名给出字符串加解密器: "RSA" 给出 {@link RSACryptor}, 其它(如 "MD5")按摘要算法给出
 * {@link MessageDigestCryptor}.
 */
public class CryptFactory {

	/**
	 * @param algorithm 算法名, 如 "RSA"、"MD5"
	 * @param charset 明文的字符集
	 * @param mode 调用方的 javax.crypto.Cipher 模式; 加解密器两个方向都可用, 不按它区分
	 * @param keys RSA 密钥 {公钥指数, 私钥指数, 模数}; 摘要算法为 null
	 */
	public static StringCryptor getStringCryptor(String algorithm, String charset, int mode, BigInteger[] keys) {
		if ("RSA".equalsIgnoreCase(algorithm)) {
			return new RSACryptor(charset, keys);
		}
		return new MessageDigestCryptor(algorithm, charset);
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}

	static byte[] fromHex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
