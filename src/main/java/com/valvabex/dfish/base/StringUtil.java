/*
 * Turns Chinese characters into toneless lower-case pinyin through pinyin4j, either as whole
 * syllables or first letters. All other characters pass through unchanged.
 */
package com.valvabex.dfish.base;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 汉字转为小写、不带声调的拼音(多音字取第一个读音), 其它字符原样保留
	 * 
	 * @param str 原字符串
	 * @param firstLetter 为 true 时每个汉字只取拼音首字母
	 */
	public static String getPinyin(String str, boolean firstLetter) {
		if (str == null) {
			return null;
		}
		// The output format is built on each call and shared by every character of the string.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 绿 becomes "lv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		// Characters are taken one UTF-16 unit at a time.
		for (char c : str.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
			}
			// pinyin4j gives null for characters that have no reading, such as 'A' or '7', and
			// these are copied unchanged.
			if (pinyins == null || pinyins.length == 0) {
				sb.append(c);
			} else if (firstLetter) {
				// With firstLetter, "中国" gives "zg". Without it, the next branch gives "zhongguo".
				sb.append(pinyins[0].charAt(0));
			} else {
				sb.append(pinyins[0]);
			}
		}
		return sb.toString();
	}
}
