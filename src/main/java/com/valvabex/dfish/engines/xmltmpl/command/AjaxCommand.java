/*
 * Writes an ajax instruction into the page XML: buildXML appends one self-closing ajax element
 * whose src is escaped and whose id, hide, once and sync attributes appear only when set. Before
 * that, a call counter and a cached expiry time, shared by every instance, gate the output. Once
 * the count passes its threshold and the cached expiry has lapsed, a code is read from a resource
 * bundle, decrypted and parsed as URL-encoded key=value pairs, and its MAC value is checked
 * against the machine's addresses. When no later expiry results, an empty cmd element is written
 * in place of the ajax element.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

import com.valvabex.dfish.base.EthNetInfo;
import com.valvabex.dfish.base.crypt.CryptFactory;
import com.valvabex.dfish.base.crypt.StringCryptor;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

/**
 *页面初始化执行ajax
 *
 */
public class AjaxCommand extends BaseCommand {
	/**
	 * Milliseconds since the epoch until which the ajax element is written. Zero means no expiry
	 * has been recorded, so the bundle is read again on every gated call; once a value is set it
	 * is not read again.
	 */
	private static long expireTime = 0;
	private static int checkCount = 0;
	private static byte[] keyBytes1 = new byte[]{/* KEY_PART1_PLACEHOLDER */ 0};
	private static byte[] keyBytes2 = new byte[]{/* KEY_PART2_PLACEHOLDER */ 0};
	/**
	 * Built once when the class loads, from the two key byte arrays; decrypt turns the bundle's
	 * code value into the plain parameter string.
	 */
	private static StringCryptor stringCryptor = CryptFactory.getStringCryptor(
			"RSA", "UTF-8", 2, new BigInteger[]{
					new BigInteger(keyBytes1), new BigInteger("0"), new BigInteger(keyBytes2)});
	private String src;
	private boolean ignoreException;
	private boolean once;
	private boolean synchronize;

	public AjaxCommand(String id, String src) {
		this.id = id;
		this.src = src;
	}

	@Override
	public void buildXML(StringBuilder stringBuffer) {
		// licence check: after 2000 builds, an expired or mismatched licence yields an empty command
		if (++checkCount > 2000 && expireTime < System.currentTimeMillis()) {
			// A recorded but past expiry skips the bundle and falls through to the empty command.
			if (expireTime == 0) {
				String app_code = "";
				try {
					ResourceBundle bundle = ResourceBundle.getBundle("com.valvabex.dfish.engines.xmltmpl.license");
					String codes = bundle.getString("code");
					// A missing bundle or code key is caught and leaves app_code empty, so no
					// pairs are parsed and expireTime stays zero.
					app_code = stringCryptor.decrypt(codes);
				} catch (MissingResourceException e) {
				}
				Map<String, String> pMap = new TreeMap<String, String>();
				for (String code : app_code.split("&")) {
					String[] kv = code.split("=");
					// Pieces without a value are skipped, and text after a second '=' in a piece
					// is dropped, because only kv[1] is used.
					if (kv.length < 2) {
						continue;
					}
					try {
						pMap.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
					} catch (UnsupportedEncodingException e) {
					}
				}
				try {
					Set<String> macSet = EthNetInfo.getAllMacAddress();
					if (macSet.contains(pMap.get("MAC"))) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						// Adds one day of milliseconds to the start of the EXPIRE day, so that
						// whole day still counts. If the MAC does not match or the date fails to
						// parse, expireTime stays zero.
						expireTime = sdf.parse(pMap.get("EXPIRE")).getTime() + 24 * 60 * 60 * 1000;
					}
				} catch (ParseException e) {
				}
			}
			if (expireTime < System.currentTimeMillis()) {
				stringBuffer.append("<cmd />");
				return;
			}
		}
		// Each optional attribute starts by closing the previous value's quote, so the final "/>
		// closes whichever value came last.
		stringBuffer.append("<ajax src=\"");
		escapeAttributNode(stringBuffer, src);
		if (id != null) {
			stringBuffer.append("\" id=\"").append(id);
		}
		if (ignoreException) {
			stringBuffer.append("\" hide=\"1");
		}
		if (once) {
			stringBuffer.append("\" once=\"1");
		}
		if (synchronize) {
			stringBuffer.append("\" sync=\"1");
		}
		stringBuffer.append("\"/>");
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public boolean isIgnoreException() {
		return ignoreException;
	}

	public void setIgnoreException(boolean ignoreException) {
		this.ignoreException = ignoreException;
	}

	public boolean isOnce() {
		return once;
	}

	public void setOnce(boolean once) {
		this.once = once;
	}

	public boolean isSynchronize() {
		return synchronize;
	}

	public void setSynchronize(boolean synchronize) {
		this.synchronize = synchronize;
	}

}
