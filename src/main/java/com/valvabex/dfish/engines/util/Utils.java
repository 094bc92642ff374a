/*
 * Static helpers used across the engines: null-tolerant emptiness checks for strings, collections,
 * maps and arrays, small string routines, request and upload access, exact-type bean property
 * copying through Spring's BeanUtils, and lookup of dom4j elements by name. The methods share no
 * state and some build on others. For example, split quotes its separator with rex4Str, and
 * hasSubStrNotInitialOrLast builds on isSubStrNotInitialOrLast.
 */
package com.valvabex.dfish.engines.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;
import org.dom4j.Element;
import org.springframework.beans.BeanUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import com.valvabex.dfish.engines.xmltmpl.XmlTmplHelper;
import com.valvabex.dfish.framework.FrameworkConstants;
import com.valvabex.dfish.framework.FrameworkConstants.NullAbleDateFormat;

/**
 * 常用工具方法: 判空、字符串处理、请求参数、属性复制与XML节点查找
 */
public class Utils {

	/** 短日期格式 */
	public static final NullAbleDateFormat SHORT_DATEFORMAT = FrameworkConstants.SHORT_DATEFORMAT;

	/** 完整日期格式 */
	public static final NullAbleDateFormat FULL_DATEFORMAT = FrameworkConstants.FULL_DATEFORMAT;

	/** 按日期建目录用的格式 */
	public static final NullAbleDateFormat FILE_DATEFORMAT = FrameworkConstants.SHORT_COMMON_DATEFORMAT;

	/**
	 * Null and "" both count as empty, but a string of spaces does not.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean notEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isEmpty(Collection<?> coll) {
		return coll == null || coll.isEmpty();
	}

	public static boolean notEmpty(Collection<?> coll) {
		return !isEmpty(coll);
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static boolean notEmpty(Map<?, ?> map) {
		return !isEmpty(map);
	}

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean notEmpty(Object[] array) {
		return !isEmpty(array);
	}

	/** null 转为空串, 其它取 toString() */
	public static String null2Empty(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static String getParameter(HttpServletRequest request, String name) {
		return request.getParameter(name);
	}

	/**
	 * 把 src 中与 dest 同名且类型完全相同的属性复制到 dest
	 */
	public static void copyPropertiesExact(Object dest, Object src) {
		// A destination property is left untouched when it has no setter, when the source has no
		// getter of that name, or when the getter's return type differs from the setter's
		// parameter type; a getter returning int does not match a setter taking Integer.
		for (PropertyDescriptor target : BeanUtils.getPropertyDescriptors(dest.getClass())) {
			Method write = target.getWriteMethod();
			if (write == null) {
				continue;
			}
			PropertyDescriptor source = BeanUtils.getPropertyDescriptor(src.getClass(), target.getName());
			Method read = source == null ? null : source.getReadMethod();
			if (read == null || !write.getParameterTypes()[0].equals(read.getReturnType())) {
				continue;
			}
			try {
				read.setAccessible(true);
				write.setAccessible(true);
				write.invoke(dest, read.invoke(src));
			} catch (Exception e) {
				// The first failing property stops the copy, so the properties handled before it
				// remain copied into dest.
				throw new IllegalArgumentException("Could not copy property '" + target.getName() + "'", e);
			}
		}
	}

	public static String toLowerCase(String str) {
		return str == null ? null : str.toLowerCase();
	}

	/** 转为整数, 空或非数字时为 0 */
	public static int string2Int(String str) {
		try {
			// A null string throws inside the try and also yields 0, as do "12a" and values
			// outside the int range; " 42 " gives 42 after the trim.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 把字符串转为按字面匹配的正则表达式, 供 String.split 使用 */
	public static String rex4Str(String str) {
		// Example: "|" quoted matches a literal bar, whereas the raw regex would match an empty
		// string between any two characters.
		return Pattern.quote(str);
	}

	/** 只替换第一次出现的 search */
	public static String replaceOnce(String text, String search, String replacement) {
		if (text == null || isEmpty(search)) {
			return text;
		}
		// Only the first occurrence is replaced, so replaceOnce("a-b-c", "-", "+") gives "a+b-c";
		// an empty search returns text unchanged instead of inserting at index 0.
		int index = text.indexOf(search);
		if (index < 0) {
			return text;
		}
		return new StringBuilder(text.substring(0, index)).append(replacement)
				.append(text.substring(index + search.length())).toString();
	}

	/** str 非空, 且不以 sub 开头或结尾 */
	public static boolean isSubStrNotInitialOrLast(String str, String sub) {
		// An empty sub gives false, because every string starts with "".
		return notEmpty(str) && !str.startsWith(sub) && !str.endsWith(sub);
	}

	/** str 含有 sub, 且不以 sub 开头或结尾 */
	public static boolean hasSubStrNotInitialOrLast(String str, String sub) {
		// Because str does not start with sub at this point, indexOf > 0 means the same as
		// containing it: ("a,b", ",") is true and ("ab", ",") is false.
		return isSubStrNotInitialOrLast(str, sub) && str.indexOf(sub) > 0;
	}

	/** 转义 XML 的特殊字符, null 为空串 */
	public static String escapeXMLword(String str) {
		return XmlTmplHelper.escape(str);
	}

	/** 按字面分隔符拆分, str 为 null 时返回 null */
	public static String[] split(String str, String separator) {
		// String.split drops trailing empty pieces, so split("a,,", ",") gives just ["a"].
		return str == null ? null : str.split(rex4Str(separator));
	}

	/** 文档中所有名为 name 的元素 */
	public static List<Element> selectNodesByElementName(Document doc, String name) {
		return selectNodesByElementName(doc.getRootElement(), name);
	}

	/** elm 及其所有后代中名为 name 的元素, 按文档顺序 */
	public static List<Element> selectNodesByElementName(Element elm, String name) {
		List<Element> result = new ArrayList<Element>();
		collect(elm, name, result);
		return result;
	}

	private static void collect(Element elm, String name, List<Element> result) {
		if (elm == null) {
			return;
		}
		// Pre-order recursion adds an element before its descendants, which yields document order.
		if (name.equals(elm.getName())) {
			result.add(elm);
		}
		for (Element child : elm.elements()) {
			collect(child, name, result);
		}
	}

	public static MultipartFile[] getFiles(MultipartHttpServletRequest request, String name) {
		List<MultipartFile> files = request.getFiles(name);
		// A null list from the request becomes an empty array, so callers can loop over the result
		// without a null check.
		return files == null ? new MultipartFile[0] : files.toArray(new MultipartFile[files.size()]);
	}
}
