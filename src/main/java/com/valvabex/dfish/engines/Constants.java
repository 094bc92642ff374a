/*
 * Shared string and int constants: single-character symbols, string forms of 0, 1, true and false,
 * SQL connector keywords, a select-prompt label, encoding names with int indexes into them, and
 * two-character placeholder tokens that each start with $.
 */
package com.valvabex.dfish.engines;

public interface Constants {
    /** 符号 点 . */
    String POINT = ".";
    /** 符号 逗号 , */
    String COMMA = ",";
    /** 符号 分号 ; */
    String SEMICOLON = ";";
    /** 符号 ^ */
    String HORN = "^";
    /** 符号 @ */
    String ELOTA = "@";
    /** 符号 : */
    String COLON = ":";
    /** 符号 | */
    String ERECT = "|";
    /** 符号 / */
    String CLANT_GENERAL = "/";

    /** 符号 _ */
    String UNDERLINE = "_";
    /** 符号 ? */
    String INTERROGATION = "?";
    /** 符号 = */
    String EQUAL = "=";

    /** 符号 ( */
    String LEFT_PARENTHESIS = "(";
    /** 符号 ) */
    String RIGHT_PARENTHESIS = ")";

    /** 符号 （space） */
    String BLANK = " ";
    /** 数值 0 以String形式表示 */
    String VALUE_STRING_ZERO = "0";
    /** 数值 1 以String形式表示 */
    String VALUE_STRING_ONE = "1";
    /** true 以String形式表示 */
    String VALUE_STRING_TRUE = "true";
    /** false 以String形式表示 */
    String VALUE_STRING_FALSE = "false";
    /** 常用于sql */
    String[] WHERE_OR_END = {" WHERE ", " AND "};

    String CHOOSE_PLEASE = "--请选择--";

    /**
     * 编码方式数组
     */
    String[] ENCODINGS = {"unkown", "utf-8", "gbk", "gb2312", "iso8859-1", "unicode"};
    /**
     * Each INT_ENCODING value is a position in ENCODINGS, so ENCODINGS[INT_ENCODING_GB2312] is
     * "gb2312" and ENCODINGS[INT_ENCODING_UTF_8] is "utf-8".
     */
    int INT_ENCODING_UNKOWN = 0;
    int INT_ENCODING_UTF_8 = 1;
    int INT_ENCODING_GB2312 = 3;
    int INT_ENCODING_ISO8859_1 = 4;
    int INT_ENCODING_UNICODE = 5;

    /**
     * 占位符号
     */
    String SYMBOL_VALUE = "$v";
    /**
     * Every placeholder is $ followed by one letter, so each token is exactly two characters long.
     */
    String SYMBOL_COLUMN_NAME = "$c";
    String SYMBOL_COLUMN_TYPE = "$y";
    String SYMBOL_TABLE = "$t";
    String SYMBOL_PRECISION = "$p";
    String SYMBOL_SCALE = "$s";
    String SYMBOL_LENGTH = "$l";
}
