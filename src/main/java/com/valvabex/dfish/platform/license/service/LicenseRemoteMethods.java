/*
 * Checks a license against this machine and decodes its code field. checkMD5 decrypts the sign
 * field with the cryptor built from exponent 65537 and localModulus. It then compares the result,
 * ignoring case, with LicenseTools.MD5EncryptWithMac over readme, code and the local MAC. A null
 * license, empty code, failed MAC lookup or any exception while decrypting or comparing gives
 * false rather than an exception. decryptCode uses the other public key, whose modulus matches the
 * one in LicenseLocalMethods' cryptor, and parses the plaintext into nested maps.
 */
package com.valvabex.dfish.platform.license.service;

import com.valvabex.dfish.base.DfishException;
import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.base.crypt.CryptFactory;
import com.valvabex.dfish.base.crypt.StringCryptor;
import com.valvabex.dfish.platform.license.service.impl.LicenseJsonType;

import java.math.BigInteger;
import java.util.Map;

/**
 * 授权模块的远程方法
 *
 */
public class LicenseRemoteMethods {
	private static final BigInteger publicExponent = new BigInteger("65537");
	private static final BigInteger modulus = new BigInteger("103762750862070247991313468374880712870944223087386621688961797173807514073935636485023130430111979798257984990688906354105875156143243309073941506156018383398945396494496348178377385255608602613086512125434619183058674087876140329448332467610120444805794327066068919425069625206970368801696161358294230244071");
	private static final BigInteger localpublicExponent = new BigInteger("65537");
	private static final BigInteger localModulus = new BigInteger("156498297383682743001713913423991259060183828565775142860612031297218431916251515967533200367384576822913539238769947773663876884406877638076828378377300909646897215992123261702105098744257797370971614767895356383026992895124294492357865410341003772151790048996936879563731275805368194218798428060319303861919");
	private static BigInteger[] localCast = {localpublicExponent,null,localModulus};
	private static BigInteger[] cast = {publicExponent,null,modulus};
	private static StringCryptor localcryptor = CryptFactory.getStringCryptor("RSA", "UTF-8", 4, localCast);
	private static StringCryptor cryptor = CryptFactory.getStringCryptor("RSA", "UTF-8", 4, cast);
	/**
	 * 判断证书内的MD5和本机(readme+code+mac)的MD5是否相同(仅RSA加密协议)
	 * @return
	 */
	public static boolean checkMD5(LicenseJsonType license) {
		if(license==null ||Utils.isEmpty(license.getCode()) ) 
			return false;
		String macAllAddr = null;
		try {
			macAllAddr = LicenseTools.getLocalMac();
		} catch (DfishException e) {
			return false;
		}
		try {
			String code = LicenseRemoteMethods.decryptSign(license.getSign());
			// Because the MAC is part of the digest input, the same license read on a machine
			// whose getLocalMac value differs fails this comparison.
			if(!code.equalsIgnoreCase(LicenseTools.MD5EncryptWithMac(license, macAllAddr)))
				return false;
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	public static String decryptSign(String code) {
		return localcryptor.decrypt(code);
	}
	
	public static Map<String ,Object> decryptCode(String code) {
		// Returns null when the decrypted text is not a JSON object; text with no braces makes the
		// substring inside getMapfromJson throw.
		return (Map<String ,Object>)LicenseTools.getMapfromJson(cryptor.decrypt(code));
	}

}
