/*
 * Declares how form templates become markup: assembling a view from a template object, from a
 * dynId and operCode, or from a dom4j Document, and rendering a template string with a value map
 * into HTML or into XForms.
 */
package com.valvabex.dfish.engines.dform.core;

import com.valvabex.dfish.engines.dform.DynFormTemplateClazz;
import com.valvabex.dfish.engines.dform.exception.ParseException;

import java.util.Map;

import org.dom4j.Document;

/**动态表单模板的转换和执行器
 */
public interface ParseHandler {

	String assembleView(DynFormTemplateClazz template, Map<String, Object> paramService,String visable,String ignoreId) throws ParseException;

    String assembleView(String dynId, String operCode, Map<String, Object> paramService,
                        String visable, String format) throws ParseException;

    String assembleView(String operCode,Document document,Map<String, Object> paramService,String visable,String format) throws ParseException;

    String parse2Html(String formTemplatem, Map<String, Object> mmap) throws ParseException;

    String parse2XForms(String formTemplatem, Map<String, Object> mmap) throws ParseException;
}
