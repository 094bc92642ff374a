/*
 * Helpers around the license file: reading and writing its dfish-license.txt entry inside a zip,
 * turning license JSON into LicenseJsonType and back, MD5 digests over readme and code with or
 * without a MAC, MAC lookup through EthNetInfo, and flattening nested maps into dotted keys.
 * Parsing goes through RegexUtil, whose object results are TreeMaps, so code here casts to
 * TreeMap. Serialising uses Gson or plain concatenation. A license typically flows from
 * readZipFile to getLicenseTypefromJson and on to the checks in LicenseRemoteMethods.
 */
package com.valvabex.dfish.platform.license.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valvabex.dfish.base.DfishException;
import com.valvabex.dfish.base.EthNetInfo;
import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.base.crypt.CryptFactory;
import com.valvabex.dfish.base.crypt.MessageDigestCryptor;
import com.valvabex.dfish.platform.license.service.impl.LicenseJsonType;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class LicenseTools {

	/**
	 * 从ZIP文件中读取证书文件(dfish-license.txt) 并返回内容字符串
	 * @param filePath 证书文件路径
	 * @return
	 * @throws DfishException
	 */
	public static String readZipFile(String filePath) throws DfishException {

		try {

			if(Utils.isEmpty(filePath))
				return null;

			String fileName = "dfish-license.txt";

			String line;

			ZipInputStream zin = new ZipInputStream(new FileInputStream(filePath));
			ZipEntry entry;
			StringBuilder sb = new StringBuilder();

			// Entries with other names are skipped; several entries with the license name are
			// concatenated, and a zip without it yields an empty string.
			while ((entry = zin.getNextEntry()) != null) {

				if (entry.getName().equals(fileName)) {
					BufferedReader in = new BufferedReader(new InputStreamReader(zin, "UTF-8"));

					while ((line = in.readLine()) != null) {
						// readLine drops line terminators and nothing is added between lines, so
						// the result is one line, which RegexUtil's object check needs because its
						// pattern does not match across line breaks.
						sb.append(line);
					}

				}

				zin.closeEntry();
			}

			zin.close();

			return sb.toString().trim().replace("\r\n", "");
		}catch(Exception e) {
			// Any failure, a missing file included, surfaces with this fixed message; the original
			// cause is not kept.
			throw new DfishException("证书文件错误");
		}
	}



	/**
	 * 创建Zip文件并将dfish-license.txt添加在里面
	 * @param zipFilePathName Zip文件路径名称和名字
	 * @param StringContext 添加进文件里面的内容
	 * @return 是否完成
	 */
	public static boolean createZipFile(String zipFilePathName, String StringContext) {
		if(Utils.isEmpty(zipFilePathName))
			return false;
		String fileName = "dfish-license.txt"; 
		ZipOutputStream zos = null;
		String content = StringContext;

		File zipFile = new File(zipFilePathName);
		// An existing zip is renamed to a backup: .zip is stripped and an eight-digit MMddHHmm
		// stamp plus .zip is appended; an older backup with the same stamp is deleted first.
		if(zipFile.exists())
		{
			SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmm");
			File f = new File(zipFilePathName.replace(".zip", "")+sdf.format(new Date())+".zip");
			if(f.exists())
				f.delete();
			zipFile.renameTo(new File(zipFilePathName.replace(".zip", "")+sdf.format(new Date())+".zip"));
		}
		try {
			// A null content fails inside this try, so the method returns false rather than
			// throwing; the UTF-8 bytes are then copied one at a time.
			zos = new ZipOutputStream(new FileOutputStream(zipFilePathName));
			// 创建zip文件夹，并写入要压缩的内容
			ZipEntry entry = new ZipEntry(fileName);
			// 将entry写入到zos中
			zos.putNextEntry(entry);
			// zos中写内容
			// content
			InputStream is = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
			// 将数据写入到zos中
			int len = 0;
			while ((len = is.read()) != -1) {
				zos.write(len);
			}
			is.close();
		} catch (Exception e) {
			return false;
		} finally {
			if (zos != null) {
				try {
					zos.closeEntry();
					zos.close();
				} catch (Exception e) {
					// A failure while closing also returns false, and this return in finally
					// replaces the true below.
					return false;
				}
			}

		}
		return true;
	}

	public static LicenseJsonType getLicenseTypefromJson(String json){
		if(Utils.isEmpty(json)) 
			return null;
		// Only text from the first { to the last } is parsed, so text around the object is
		// ignored; input with no brace makes substring throw.
		LicenseJsonType jsontype  = new LicenseJsonType();
		//使用正则拿到其中的key:value类型
		Object object = RegexUtil.regex(RegexUtil.RegexPolicy.Json, json.substring(json.indexOf("{"), json.lastIndexOf("}")+1));
		if(object instanceof Map){
			TreeMap<String, Object> map = (TreeMap<String, Object>) object;
			// readme comes back from RegexUtil as a nested map and is re-serialised to JSON with
			// Gson, while sign and code stay strings; input that is not an object yields null.
			jsontype.setReadme(getJsonfromMap((TreeMap<String, Object>) map.get("readme")));
			jsontype.setSign((String)map.get("sign"));
			jsontype.setCode((String)map.get("code"));
			return jsontype;
		}
		return null;
	}

	/**
	 * 返回证书的JSON格式
	 * @param licenseType 授权证书实体
	 * @return 证书Json字符串
	 */
	public static String getJsonfromLicenseType(LicenseJsonType licenseType){
		StringBuilder sb = new StringBuilder();
		// readme is inserted as raw JSON, while code and sign are wrapped in quotes without
		// escaping; a null readme is written as null.
		sb.append("{" +
				"\"readme\":"+licenseType.getReadme()+",")
				.append("\"code\":\""+licenseType.getCode()+"\",")
				.append("\"sign\":\""+licenseType.getSign()+"\"}");
		return sb.toString();
	}

	/**
	 * 根据Map对象返回JSON格式
	 * @param map 需转换的Map对象
	 * @return Json格式
	 */
	public static String getJsonfromMap(Map<String, Object> map){
		Type type = new TypeToken<Map<String, Object>>(){}.getType();
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		String json = gson.toJson(map, type);
		return json;
	}

	/**
	 * 正则拿到其中的key:value类型
	 * @param json 需转换的Json字符串
	 * @return
	 */
	public static Object getMapfromJson(String json){
		// Same brace trimming as getLicenseTypefromJson; anything RegexUtil does not turn into a
		// map returns null.
		Object object = RegexUtil.regex(RegexUtil.RegexPolicy.Json, json.substring(json.indexOf("{"), json.lastIndexOf("}")+1));
		if(object instanceof Map){
			return object;
		}
		return null;
	}

	/**
	 * 根据证书内的readme和code内容生成MD5码(仅RSA加密协议)
	 * @param licenseType 授权证书实体
	 * @return
	 */
	public static String MD5Encrypt(LicenseJsonType licenseType){
		MessageDigestCryptor cryptor = (MessageDigestCryptor) CryptFactory.getStringCryptor("MD5", "UTF-8", 4, null);
		String sign = licenseType.getReadme()+licenseType.getCode();
		return cryptor.encrypt(sign);
	}
	
	/**
	 * 根据证书内的readme和code内容和MAC地址生成MD5码(仅RSA加密协议)
	 * @param licenseType 证书实体
	 * @param mac 本机的MAC地址
	 * @return
	 */
	public static String MD5EncryptWithMac(LicenseJsonType licenseType, String mac){
		MessageDigestCryptor cryptor = (MessageDigestCryptor) CryptFactory.getStringCryptor("MD5", "UTF-8", 4, null);
		// Digest input is readme, then code, then mac, in that order; String.valueOf and append
		// write null as the text null.
		String sign = new StringBuilder(String.valueOf(licenseType.getReadme())).append(licenseType.getCode()).append(mac).toString();
		return cryptor.encrypt(sign);
	}

	/**
	 * 获取本机的MAC地址
	 * @return
	 */
	public static String getLocalMac() throws DfishException {
		String macAdrs = null;
		// Any failure from EthNetInfo becomes a DfishException with a fixed message; the cause is
		// not kept.
		try {
			macAdrs = EthNetInfo.getMacAddress();
		}catch(Exception ex) {
			throw new DfishException("获取MAC地址失败");
		}
		return macAdrs;
	}
	/**
	 * 获取本机的所有MAC地址
	 * @return
	 */
	public static Set<String> getAllMac() throws DfishException {
		Set<String> macAdrs = null;
		try {
			macAdrs = EthNetInfo.getAllMacAddress();
		}catch(Exception ex) {
			throw new DfishException("获取MAC地址失败");
		}
		return macAdrs;
	}
	
	/**
	 * 在证书各字段前插入换行进行格式化
	 * @param content 字符串形式的证书内容
	 * @return 证书字符串
	 */
	public static String formatLicenseInfo(String content) {
		// Example: {"readme":{...},"code":"x"} gains a line break before readme, a blank line
		// before code and a break plus space after }, ; replacements are literal, so the same
		// words inside values are split too.
		content = content.replace("\"readme\"", "\r\n\"readme\"")
				.replace("\"code\"", "\r\n\r\n\"code\"")
				.replace("\"includeversion\"", "\r\n\r\n\"includeversion\"")
				.replace("\"sign\"", "\r\n\r\n\"sign\"")
				.replace("},", "},\r\n ");
		return content;
	}
	/**
	 * 将嵌套的证书Map展开为以点号连接键名的Map
	 * @param formatMap 有序的排列格式
	 * @param sb 前缀（递归用）
	 * @param map 未处理的数据MAP
	 * @return 证书Map
	 */
	public static Map<String, List<String>> formatLicenseMap(Map<String, List<String>> formatMap,StringBuilder sb, Map<String ,Object> map){
        // A null prefix starts empty; each nested map gets a fresh prefix of parent prefix, key
        // and a dot, so siblings never share one. Example: {a:{b:[x,y]}} puts a.b mapped to [x,
        // y].
        if(sb==null) sb = new StringBuilder();
        //遍历上一层的map
        for (Map.Entry<String , Object> entry : map.entrySet()){
            Object o = entry.getValue();
            // Null values are skipped, and values that are neither maps nor lists, such as plain
            // strings, are left out of the result.
            if(o == null )continue;
            if (o instanceof Map){
                //递归下一层内容
            	formatMap = formatLicenseMap(formatMap, new StringBuilder().append(sb).append(new StringBuilder(entry.getKey()).append(".")),(Map<String, Object>)o);
            }else if (o instanceof List){
                //key转换为字符串拼接
                formatMap.put(new StringBuilder(sb.toString()).append(entry.getKey()).toString(),(ArrayList<String>)entry.getValue());
            }
        }
        return formatMap;
    }

	public static class InstanceInfo{
		String sysCode;
		String versionCode;
		public String getSysCode() {
			return sysCode;
		}
		public void setSysCode(String sysCode) {
			this.sysCode = sysCode;
		}
		public String getVersionCode() {
			return versionCode;
		}
		public void setVersionCode(String versionCode) {
			this.versionCode = versionCode;
		}
	}
	public static class licenseCheckType{
		String mac;
		String codeMapJson;
		public String getMac() {
			return mac;
		}
		public void setMac(String mac) {
			this.mac = mac;
		}
		public String getCodeMapJson() {
			return codeMapJson;
		}
		public void setCodeMapJson(String codeMapJson) {
			this.codeMapJson = codeMapJson;
		}
	}
}
