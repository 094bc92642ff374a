/*
 * Checks that locale-specific option lists, each row a code followed by its display text, fill a
 * Select and resolve to display text rather than to message keys. It also checks that the encoding
 * code constants index the matching names in the ENCODINGS arrays of two constants classes.
 */
package com.valvabex.dfish.framework;

import static org.junit.Assert.*;

import java.util.Locale;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

import com.valvabex.dfish.engines.Constants;
import com.valvabex.dfish.engines.xmltmpl.form.Select;

public class DfishConstantsTest {

	@Test
	public void optionListsFillASelectWithTheirTexts() throws Exception {
		// The select's value "0" is only the initial value; the XPath checks read the option text
		// by its v attribute.
		Select sex = new Select("sex", "Sex", new Object[] { "0" }, DfishConstants.getMaleOrFemaleList(Locale.CHINA));
		Element i = DocumentHelper.parseText(sex.asXML()).getRootElement();
		assertEquals("\u5973", i.selectSingleNode("o[@v='0']").getText());
		assertEquals("\u4fdd\u5bc6", i.selectSingleNode("o[@v='3']").getText());
		assertEquals("\u662f", DfishConstants.getYesNoList(Locale.CHINA).get(0)[1]);
		assertEquals("\u672a\u5a5a", DfishConstants.getMarryStatusList(Locale.ENGLISH).get(1)[1]);
		// Index 5 holds code "7", and its text must differ from the raw message key, which shows
		// the key was resolved.
		String[] flag = (String[]) DfishConstants.getGroupFunFlagList(Locale.CHINA).get(5);
		assertEquals("7", flag[0]);
		assertFalse(flag[1].equals("m.sys.grp.type7"));
	}

	@Test
	public void encodingCodesNameTheirEncodings() {
		// Each INT_ENCODING_ constant is an index into ENCODINGS, and both classes map it to the
		// same name.
		assertEquals("gb2312", FrameworkConstants.ENCODINGS[FrameworkConstants.INT_ENCODING_GB2312]);
		assertEquals("iso8859-1", FrameworkConstants.ENCODINGS[FrameworkConstants.INT_ENCODING_ISO8859_1]);
		assertEquals("unicode", FrameworkConstants.ENCODINGS[FrameworkConstants.INT_ENCODING_UNICODE]);
		assertEquals("gb2312", Constants.ENCODINGS[Constants.INT_ENCODING_GB2312]);
		assertEquals("unicode", Constants.ENCODINGS[Constants.INT_ENCODING_UNICODE]);
	}
}
