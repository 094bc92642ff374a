/*
 * Reads the MAC address bound into a license and signs strings with a local RSA key. getLicenseMac
 * decrypts the license's code field with a cryptor built from exponent 65537 and a fixed modulus.
 * It parses the JSON through LicenseTools into nested maps, flattens them to dotted keys and
 * returns one element of the MAC list. localSignDecrypt runs text through a second cryptor built
 * from a private exponent and localModulus, the same modulus LicenseRemoteMethods pairs with
 * exponent 65537 in decryptSign. Both cryptors are static and built once at class load.
 */
package com.valvabex.dfish.platform.license.service;

import com.valvabex.dfish.base.crypt.CryptFactory;
import com.valvabex.dfish.base.crypt.StringCryptor;
import com.valvabex.dfish.platform.license.service.impl.LicenseJsonType;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LicenseLocalMethods {
	private static final BigInteger publicExponent = new BigInteger("65537");
	private static final BigInteger modulus = new BigInteger("103762750862070247991313468374880712870944223087386621688961797173807514073935636485023130430111979798257984990688906354105875156143243309073941506156018383398945396494496348178377385255608602613086512125434619183058674087876140329448332467610120444805794327066068919425069625206970368801696161358294230244071");
	private static final BigInteger localPrivateExponent = new BigInteger("<LOCAL_PRIVATE_EXPONENT>");
	private static final BigInteger localModulus = new BigInteger("156498297383682743001713913423991259060183828565775142860612031297218431916251515967533200367384576822913539238769947773663876884406877638076828378377300909646897215992123261702105098744257797370971614767895356383026992895124294492357865410341003772151790048996936879563731275805368194218798428060319303861919");
	private static final BigInteger[] cast = {publicExponent,null,modulus};
	private static final StringCryptor cryptor = CryptFactory.getStringCryptor("RSA", "UTF-8", 4, cast);
	
	private static final BigInteger[] localCast = {null,localPrivateExponent,localModulus};
	private static final StringCryptor localcryptor = CryptFactory.getStringCryptor("RSA", "UTF-8", 4, localCast);
	
	/**
	 * 根据证书对象获取绑定的MAC地址(仅RSA加密协议)
	 * @param licenseType 授权证书实体
	 * @return
	 */
	public static String getLicenseMac(LicenseJsonType licenseType) {
		String code = cryptor.decrypt(licenseType.getCode());
		//获取具体的code
		Map<String ,Object> core = (Map<String ,Object>)LicenseTools.getMapfromJson(code);
		
		//将code的内容展开成以点号连接键名的格式
		Map<String, List<String>> formatMap = new TreeMap<String, List<String>>();
		// formatLicenseMap fills and returns the same map, so the nested path com, valvabex,
		// dfish, platform, mac becomes the single key compared below.
		formatMap = LicenseTools.formatLicenseMap(formatMap,new StringBuilder(), core);
		for (Map.Entry<String, List<String>> entry : formatMap.entrySet()) {
			if (entry.getKey().equals("com.valvabex.dfish.platform.mac")) {
				// An empty list and an absent key both yield null.
				if(entry.getValue().isEmpty())
					return null;
				return entry.getValue().get(1);
			}
		}
		return null;
	}
	
	public static String localSignDecrypt(String code) {
		return localcryptor.encrypt(code);
	}
}
