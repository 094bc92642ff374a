/*
 * A two-way string transform. CryptFactory picks RSACryptor or MessageDigestCryptor by algorithm
 * name.
 */
package com.valvabex.dfish.base.crypt;

/**
 * 字符串加解密
 */
public interface StringCryptor {

	String encrypt(String src);

	String decrypt(String src);
}
