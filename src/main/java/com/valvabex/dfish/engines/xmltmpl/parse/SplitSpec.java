/*
 * Pairs a delimiter with the characters of a specification string.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

final class SplitSpec{
	char delimiter;
	char[] chars;
	SplitSpec(char delimiter,String specification){
		this.delimiter=delimiter;
		this.chars=specification.toCharArray();
	}
}
