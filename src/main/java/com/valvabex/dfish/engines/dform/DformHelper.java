/*
 * Static facade over the dynamic form engine that holds no state besides its logger. Each public
 * method fetches a collaborator from Components (template manager, parse manager, operate-data
 * manager, sequence manager, store DAO or store type map) and delegates to it. Read paths look up
 * the cached pipelines and input elements for an operation code and have the operate-data manager
 * build a parameter map. That map is either assembled into a form view or read one key at a time,
 * with the getParameterFor* methods converting the value to String, Number or Date, singly or as
 * arrays. Write paths go through saveOrUpdata, which builds the map from the servlet request
 * before saving or updating pipeline data, and getDformExceptionTemplate turns engine exceptions
 * into an error layout XML.
 */
package com.valvabex.dfish.engines.dform;

import com.valvabex.dfish.engines.datasource.Sequenator;
import com.valvabex.dfish.engines.dform.core.InputElement;
import com.valvabex.dfish.engines.dform.core.OperateDataHandler;
import com.valvabex.dfish.engines.dform.core.ParseHandler;
import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.core.TemplatsHandler;
import com.valvabex.dfish.engines.dform.exception.InterfaceAccessException;
import com.valvabex.dfish.engines.dform.exception.MetadataParseException;
import com.valvabex.dfish.engines.dform.exception.OperateDateException;
import com.valvabex.dfish.engines.dform.exception.ParseException;
import com.valvabex.dfish.engines.dform.exception.PermitionAccessException;
import com.valvabex.dfish.engines.dform.exception.PipelineAccessException;
import com.valvabex.dfish.engines.dform.exception.SequenceException;
import com.valvabex.dfish.engines.dform.exception.TemplateParseException;
import com.valvabex.dfish.engines.dform.exception.TransitionException;
import com.valvabex.dfish.engines.dform.exception.XMLException;
import com.valvabex.dfish.engines.dform.manager.TemplatsMethods;
import com.valvabex.dfish.engines.dform.persistence.DynFormTemplate;
import com.valvabex.dfish.engines.dform.persistence.DynStore;
import com.valvabex.dfish.engines.exception.DataAccessException;
import org.springframework.util.Assert;
import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.engines.util.XMLTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;

/**
 * dform使用帮助类
 */
public final class DformHelper {


    /**
     * 日志记录对象.
     */
    private static final Log logger = LogFactory.getLog(DformHelper.class);

    /**
     * <p>
     * 获取字符串的序列(默认数据源)
     * </p>
     * @param tableName
     * @param pkName 主键名称
     * @param initId
     * @return 返回字符串的序列号
     */
    public static String getSequenceForString(final String tableName,
                                              final String pkName, final String initId) {
        // The cast relies on the sequence manager returning a String when asked for
        // PK_TYPE._string; any other result type surfaces here as a ClassCastException, and the
        // choice of data source is left to the manager.
        return (String) Components.getSequenceManager().getSequence(tableName,
                pkName, Sequenator.PK_TYPE._string, initId);
    }

    /**
     * <p>
     * 获取字符串的序列
     * </p>
     * @param dsName    数据源名称
     * @param tableName 表名
     * @param pkName    主键名称
     * @param initId    初始值
     * @return 返回字符串的序列号
     */
    public static String getSequenceForString(final String dsName,
                                              final String tableName, final String pkName, final String initId) {
        // Same as the overload above, but the data source is named explicitly and passed as the
        // first argument.
        return (String) Components.getSequenceManager().getSequence(dsName,
                tableName, pkName, Sequenator.PK_TYPE._string, initId);
    }

    /**
     * <p>
     * 获取Long类型数据的序列(默认数据源)
     * </p>
     * @param tableName 表名
     * @param pkName 主键名称
     * @param initId 初始值
     * @return 返回Long数据类型的序列号
     */
    public static Long getSequenceForLong(final String tableName,
                                          final String pkName, final String initId) {
        // Long counterpart: the cast relies on PK_TYPE._long producing a Long, while initId is
        // still passed as a String.
        return (Long) Components.getSequenceManager().getSequence(tableName,
                pkName, Sequenator.PK_TYPE._long, initId);
    }

    /**
     * <p>
     * 获取Long类型数据的序列
     * </p>
     * @param dsName 数据源名称
     * @param tableName 表名
     * @param pkName 主键名称
     * @param initId 初始值
     * @return 返回Long类型的序列号
     */
    public static Long getSequenceForLong(final String dsName,
                                          final String tableName, final String pkName, final String initId) {
        // Explicit data source variant of the Long sequence; the same cast rule applies.
        return (Long) Components.getSequenceManager().getSequence(dsName,
                tableName, pkName, Sequenator.PK_TYPE._long, initId);
    }

    /**
     * 保存一个动态表单模板实体类
     *
     * @param dft
     */
    public static void saveDynFormTemplate(DynFormTemplate dft) {
        Components.getTemplatsManager().saveDynFormTemplate(dft);
    }

    /**
     * 更新一个动态表单模板实体类
     * @param dft
     */
    public static void updateDynFormTemplate(DynFormTemplate dft) {
        Components.getTemplatsManager().updateDynFormTemplate(dft);
    }

    /**
     * <p>
     * 通过动态表单模板id删除模板纪录
     * </p>
     * 
     * @return 返回删除的条数
     */
    public static int deleteDynFormTemplateBydynId(String dynId) {
        // The count is whatever the template manager reports for that dynId.
        return Components.getTemplatsManager()
                .deleteDynFormTemplateBydynId(dynId);
    }

    /**
     * 通过动态表单id获取DynFormTemplateClazz对象
     *
     * @param dynId
     * @return
     */
    public static DynFormTemplateClazz getDynFormTemplateByDynId(
            String dynId) {
        return Components.getTemplatsManager().getDynFormTemplateByDynId(dynId);
    }

    /**
     * @param operCode
     * @return 获取确认操作类型代码
     */
    public static String getConfirmOperCodeWithBecursion(final String operCode) {
        return Components.getTemplatsManager().getConfirmOperCodeWithBecursion(operCode);
    }

    /**
     * <p>
     * 根据操作代码获取对应的动态表单模板类
     * </p>
     * @param operCode 操作代码
     * @return
     */
    public static DynFormTemplateClazz getDynFormTemplateByOperCode(
            String operCode) {
        return Components.getTemplatsManager().getDynFormTemplateByOperCode(operCode);
    }

    /**
     * Version-aware overload that lets callers ask for a particular template version of operCode,
     * where the one-argument form leaves the choice of version to the manager.
     */
    public static DynFormTemplateClazz getDynFormTemplateByOperCode(
            String operCode, Version version) {
        return Components.getTemplatsManager()
                .getDynFormTemplateByOperCode(operCode, version);
    }

    /**
     * 根据操作操作类型代号获取一个数据管道
     *
     * @param operCode
     *            操作类型代号
     * @return Pipeline
     *            入参对应到数据表的数据管道类
     * @throws TemplateParseException
     *            解析xml模板的数据异常
     */
    public static Pipeline getPipeline(final String operCode, String inputName)
            throws TemplateParseException {
        return Components.getTemplatsManager().getPipeline(operCode,
                inputName);
    }


    /**
     * <p>
     * 获取该操作代码对应的数据管道数组
     * </p>
     * @param operCode 操作代码
     * @return 返回该操作代码对应的数据管道数组
     * @throws TemplateParseException
     */
    public static Pipeline[] getPipelines(final String operCode)
            throws TemplateParseException {
        // Starts as null, so an operation code whose cached pipeline list fails Utils.notEmpty
        // yields null rather than an empty array; callers must check for null.
        Pipeline[] pipeArrays = null;
        List<Pipeline> pipeList = Components.getTemplatsManager()
                .getCacheDataPipes(operCode);
        if (Utils.notEmpty(pipeList)) {
            // Presizing lets toArray fill this array in place and return it with the runtime type
            // Pipeline[], so the reassignment keeps the same array.
            pipeArrays = new Pipeline[pipeList.size()];
            pipeArrays = pipeList.toArray(pipeArrays);
        }
        return pipeArrays;
    }

    /**
     * <p>
     * 获取指定数据管道中指定入参名(数据占位符标志名)对应的入参定义实体类
     * </p>
     * @param operCode 操作代码
     * @param inputName 入参名
     * @return 指定的入参定义实体类
     * @throws TemplateParseException
     */
    public static InputElement getInputElement(final String operCode,
                                               String inputName) throws TemplateParseException {
        return Components.getTemplatsManager().getInputElement(
                operCode, inputName);
    }

    /**
     * <p>
     * 获取指定数据管道中所有入参定义实体类带数组
     * </p>
     * @param operCode 操作代码
     * @return 指定数据管道中所有入参数据实体类数组
     * @throws TemplateParseException
     */
    public static InputElement[] getInputElements(final String operCode)
            throws TemplateParseException {
        // Same null-for-empty rule as getPipelines: no cached input elements means a null result,
        // not an empty array.
        InputElement[] inputArrays = null;
        List<InputElement> inpiutList = Components.getTemplatsManager()
                .getCacheInputElements(operCode);
        if (Utils.notEmpty(inpiutList)) {
            inputArrays = new InputElement[inpiutList.size()];
            inputArrays = inpiutList.toArray(inputArrays);
        }
        return inputArrays;
    }

    /**
     * 合计重组表单模板，填充数据后生成需要的表单XML（动态重载引用元素）
     *
     * @param citeCode
     * @param prmCode
     * @return 返回全模板的XML字符串
     * <p>重载操作</p>
     *
     * @param operCode
     *            操作类型代码
     * @return
     * @throws TemplateParseException
     * @throws OperateDateException
     * @throws ParseException
     */
    public static String getDformParticular(String operCode, String citeCode,
                                            String prmCode) throws TemplateParseException,
            OperateDateException, ParseException {
        // Overload without a data id or back-end data: it forwards null for both operDataId and
        // reinMap, so the view is built from whatever the operate-data manager yields with no
        // record key.
        return getDformParticular(null, operCode, citeCode, prmCode, null);
    }

    /**
     * <p>
     * 和getDformParticular(String operCode, String citeCode, String prmCode)对应
     * </p>
     * @param operDataId
     * @param operCode
     * @param citeCode
     * @param prmCode
     * @return
     * @throws ParseException
     * @throws OperateDateException
     * @throws TemplateParseException
     */
    public static String getDformParticular(Object operDataId, String operCode,
                                            String citeCode, String prmCode) throws ParseException, OperateDateException,
            TemplateParseException {
        // Forwards the data id but a null reinMap.
        return getDformParticular(operDataId, operCode, citeCode, prmCode,
                null);
    }

    /**
     * <p>
     * 填充数据后组装表单视图XML
     * </p>
     * @param operDataId
     * @param operCode
     * @param prmCode
     * @param reinMap
     * @return
     * @throws TemplateParseException
     * @throws OperateDateException
     * @throws ParseException
     */
    public static String getDformParticular(Object operDataId, String operCode,
                                            String citeCode, String prmCode, Map<String, Object> reinMap)
            throws TemplateParseException, OperateDateException, ParseException {
        // The steps run in a fixed order. The template class is fetched first, then the cached
        // pipes and input elements, which the data manager needs to fill operDataMap. Last, the
        // parse manager merges that map into the template's view, with citeCode and prmCode passed
        // on for the reference reload.
        TemplatsHandler tm = Components.getTemplatsManager();
        ParseHandler pm = Components.getParseManager();
        OperateDataHandler odm = Components.getOperateDataManager();
        DynFormTemplateClazz dczz = tm
                .getDynFormTemplateByOperCode(operCode);
        List<Pipeline> pipes = tm.getCacheDataPipes(operCode);
        List<InputElement> inputElements = tm.getCacheInputElements(operCode);
        // reinMap is forwarded as given and may be null when called through the overloads above.
        Map<String, Object> operDataMap = odm.getParameterMap(operDataId,
                operCode, inputElements, pipes, reinMap);
        return pm.assembleView(dczz, operDataMap, citeCode, prmCode);
    }

    /**
     * 数据保存<br>
     * 通过操作类标识将提交的数据保存到数据库
     *
     * @param operCode
     *            操作类标识
     * @param request
     *            客户端提交的数据载体（提交的数据在数据输入时会自动获取）
     * @param reinMap
     *            后场数据
     * @throws ParseException
     *             xml操作异常
     * @throws OperateDateException
     *             数据操作异常
     * @throws TemplateParseException
     *             模板转换异常
     */
    public static void save(Object operDataId, String operCode,
                            HttpServletRequest request, Map<String, String> reinMap)
            throws ParseException, OperateDateException, TemplateParseException {
        // framwork 1 reads the submitted values from the request; saveOrUpdate 0 selects the save
        // branch.
        saveOrUpdata(operDataId, operCode, request, reinMap, 1, 0);
    }

    /**
     * 数据更新<br>通过操作类标识将提交的数据更新到数据库
     *
     * @param operCode
     *            操作类标识
     * @param request
     *            客户端提交的数据载体
     * @param reinMap
     *            后场数据
     * @throws ParseException
     *             xml操作异常
     * @throws OperateDateException
     *             数据操作异常
     * @throws TemplateParseException
     *             解析xml模板异常
     */
    public static void update(Object operDataId, String operCode,
                              HttpServletRequest request, Map<String, String> reinMap)
            throws ParseException, OperateDateException, TemplateParseException {
        // Same request-based map as save, but saveOrUpdate 1 selects the update branch.
        saveOrUpdata(operDataId, operCode, request, reinMap, 1, 1);
    }

    /**
     * Shared body of save and update. framwork chooses how the data map is built, and only 1 (from
     * the request) is handled. saveOrUpdate chooses the write, 0 to save and 1 to update; any
     * other value for either switch skips that step without error.
     */
    private static void saveOrUpdata(Object operDataId, String operCode,
                                     HttpServletRequest request, Map<String, String> reinMap, int framwork,
                                     int saveOrUpdate) throws ParseException, OperateDateException,
            TemplateParseException {
        // Spring's Assert.hasText throws IllegalArgumentException with this message for a null,
        // empty or whitespace-only operCode, before any manager is touched.
        Assert.hasText(operCode,
                "[Assertion failed] - this operCode argument must have text; it must not be <code>null</code>, empty, or blank");
        OperateDataHandler odr = Components.getOperateDataManager();
        TemplatsHandler tm = Components.getTemplatsManager();
        // Pipelines and input elements come from the template manager's cache for operCode; both
        // lists feed the request parsing and the later write.
        List<Pipeline> pipes = tm.getCacheDataPipes(operCode);
        List<InputElement> inputElmInfoList = tm
                .getCacheInputElements(operCode);

        for (InputElement ie : inputElmInfoList) {
            System.out.println(ie.getName());
        }

        // Stays null unless framwork is 1, and in that case the null is what reaches the save or
        // update call.
        Map<String, Object> operDataMap = null;
        switch (framwork) {
            case 1:
                // Builds the map from the request, using the input element definitions to decide
                // which parameters to read and adding reinMap's back-end values; here reinMap is a
                // Map<String, String>.
                operDataMap = odr.getRequestParameterMap(
                        inputElmInfoList, pipes, request, true, reinMap);
                break;
            default:
        }
        switch (saveOrUpdate) {
            case 0:
                // Save and update receive the same pipes list that was used to build the map, so
                // the map keys and the pipeline definitions stay in step.
                odr.savePipelineData(operDataId, operCode, pipes,
                        operDataMap);
                break;
            case 1:
                odr.updatePipelineData(operDataId, operCode, pipes,
                        operDataMap);
                break;
            default:
        }
    }

    /**
     * 删除
     *
     * @param operDataId
     * @param operCode
     * @return 返回1代表删除成功
     * @throws ParseException
     * @throws OperateDateException
     * @throws TemplateParseException
     */
    public static int delete(String operDataId, String operCode)
            throws ParseException, OperateDateException, TemplateParseException {
        // Stays 0 when either argument fails Utils.notEmpty; nothing is deleted and the caller
        // sees 0.
        int intDelSign = 0;
        if (Utils.notEmpty(operCode) && Utils.notEmpty(operDataId)) {
            OperateDataHandler odm = Components
                    .getOperateDataManager();
            TemplatsHandler tm = Components.getTemplatsManager();
            List<InputElement> inputElements = tm
                    .getCacheInputElements(operCode);
            List<Pipeline> pipes = tm.getCacheDataPipes(operCode);
            // The record's current data is loaded first so the deletion has the values the
            // pipelines need; an empty HashMap sized 0 is passed instead of null as back-end data.
            Map<String, Object> operDataMap = odm.getParameterMap(
                    operDataId, operCode, inputElements, pipes,
                    new HashMap<String, Object>(0));
            odm.deletePipelineData(operDataId, operCode, pipes, operDataMap);
            // Set only after deletePipelineData returns; an exception from it propagates, and no
            // value is returned.
            intDelSign = 1;
        }
        return intDelSign;
    }

    /**
     * 检索数据并返回数据存储方式为键值对的结构<br>
     *
     * @param operDataId
     * @param operCode
     * @param reinMap
     * @return
     * @throws ParseException
     * @throws OperateDateException
     * @throws TemplateParseException
     */
    public static Map<String, Object> getParameterMap(Object operDataId,
                                                      String operCode, Map<String, Object> reinMap) throws ParseException,
            OperateDateException, TemplateParseException {
        OperateDataHandler odm = Components.getOperateDataManager();
        TemplatsHandler tm = Components.getTemplatsManager();
        List<Pipeline> pipes = tm.getCacheDataPipes(operCode);
        List<InputElement> inputElements = tm
                .getCacheInputElements(operCode);
        // Unlike getDformParticular, this uses getParameterMapByInputName; the resulting map is
        // the one the getParameter methods below read single keys from.
        Map<String, Object> operDataMap = odm.getParameterMapByInputName(
                operDataId, operCode, inputElements, pipes, reinMap);
        return operDataMap;
    }

    /**
     * 获取数据 <p>重载了无数据唯一标识的方法</p>
     * @param operCode
     * @param key
     *            数据标识 预定义数据中以@FISH开头，如：@FISH_systemUserContext 入参名
     *            ，如：#{xm} 重组参数标识，如：$xm$,$$,$xm$子集合
     *
     *            相当于入参名，如果在非入参中不存在则会从预定义数据中进行查找
     * @return
     * @throws ParseException
     * @throws OperateDateException
     * @throws TemplateParseException
     */
    public static Object getParameter(String operCode, String key)
            throws ParseException, OperateDateException, TemplateParseException {
        // Passes null for both the data id and reinMap, so the lookup has no record key.
        return getParameter(null, operCode, null, key);
    }

    /**<p>重载了有数据唯一标识的方法</p>
     *
     * @param operDataId
     * @param operCode
     * @param key
     *            数据标识 预定义数据中以@FISH开头，如：@FISH_systemUser.UserName 入参名
     *            ，如：#{xm} 重组参数标识，如：$xm$,$xm$子集合
     *
     *            相当于入参名，如果在非入参中不存在则会从预定义数据中进行查找
     * @return
     * @throws ParseException
     * @throws OperateDateException
     * @throws TemplateParseException
     */
    public static Object getParameter(Object operDataId, String operCode,
                                      String key) throws ParseException, OperateDateException,
            TemplateParseException {
        // Same lookup with a record key but no back-end data.
        return getParameter(operDataId, operCode, null, key);
    }

    /**<p>私有方法</p>
     *
     * @param operDataId
     * @param operCode
     * @param reinMap
     * @param key
     * @return
     * @throws OperateDateException
     * @throws TemplateParseException
     * @throws ParseException
     */
    private static Object getParameter(Object operDataId, String operCode,
                                       Map<String, Object> reinMap, String key)
            throws OperateDateException, TemplateParseException, ParseException {
        // Rebuilds the whole parameter map on every call, so reading several keys repeats the full
        // load; a key failing Utils.notEmpty returns null without loading anything.
        Object value = null;
        if (Utils.notEmpty(key)) {
            Map<String, Object> operDataMap = getParameterMap(operDataId,
                    operCode, reinMap);
            if (operDataMap != null) {
                // Null results from either an absent key or a key mapped to null; the two cases
                // look the same to callers.
                value = operDataMap.get(key);
            }
        }
        return value;
    }

    /**通过key获取字符类型的参数
     *
     * @param operDataId
     * @param operCode
     * @param key
     *            数据标识 预定义数据中以@FISH开头，如：@FISH_systemUserContext 入参名
     *            ，如：#{xm} 重组参数标识，如：$xm$,$$,$xm$子集合
     *
     *            相当于入参名，如果在非入参中不存在则会从预定义数据中进行查找
     * @return
     * @throws TransitionException
     */
    public static String getParameterForString(final String operDataId,
                                               final String operCode, final String key) throws TransitionException {
        String strValue = null;
        try {
            Object o = getParameter(operDataId, operCode, key);
            if (o != null) {
                // Arrays are joined with commas. {"a","b","c"} gives "a,b,c", a one-element array
                // gives "a" and an empty array gives "". StringBuilder writes a null element as
                // the text null.
                if (o instanceof Object[]) {
                    Object[] os = (Object[]) o;
                    int length = os.length;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < length; i++) {
                        sb.append(os[i]);
                        // The comma goes only between elements: with length 3 it is appended after
                        // indexes 0 and 1, never after the last.
                        if (length > 1) {
                            if (i < length - 1) {
                                sb.append(",");
                            }

                        }
                    }
                    strValue = sb.toString();
                } else {
                    // Non-array values use toString, so a Date or Number comes back in its default
                    // text form.
                    strValue = o.toString();
                }
            }
        } catch (Exception e) {
            String message = "";
            // Any failure, including checked engine exceptions from the lookup, is logged with the
            // key and rethrown wrapped in TransitionException.
            logger.error(new StringBuilder("Dform get parameter '").append(
                    key).append("' throws exception.").toString(), e);
            throw new TransitionException(message, e);
        }
        return strValue;
    }

    /**
     * Converts the looked-up value to a String array; returns null when the value is null or the
     * key is blank.
     */
    public static String[] getParameterForStringArrays(final String operDataId,
                                                       final String operCode, final String key)
            throws TransitionException {
        String[] strValue = null;
        try {
            Object o = getParameter(operDataId, operCode, key);
            if (o != null) {
                if (o instanceof String[]) {
                    // String[] is tested before Object[] because a String[] is also an Object[];
                    // the cast returns that same array.
                    strValue = (String[]) o;
                } else if (o instanceof Object[]) {
                    Object[] os = (Object[]) o;
                    int length = os.length;
                    strValue = new String[length];
                    for (int i = 0; i < length; i++) {
                        // Takes each element's toString, so {1, 2L} gives {"1","2"}. A null
                        // element throws NullPointerException, which the catch turns into
                        // TransitionException.
                        strValue[i] = os[i].toString();
                    }
                } else {
                    // A scalar becomes a one-element array: 42 gives {"42"}.
                    strValue = new String[]{o.toString()};
                }
            }
        } catch (Exception e) {
            String message = new StringBuilder("Dform get parameter '").append(
                    key).append("' throws exception.").toString();
            logger.error(message, e);
            throw new TransitionException(message, e);
        }
        return strValue;

    }

    /**
     * Number values are returned unchanged; any other value is parsed from its text.
     */
    public static Number getParameterForNumber(final String operDataId,
                                               final String operCode, final String key) throws TransitionException {
        Number numValue = null;
        try {
            Object o = getParameter(operDataId, operCode, key);
            if (o != null) {
                String strNum = o.toString();
                if (o instanceof Number) {
                    numValue = (Number) o;
                } else {
                    // Double.valueOf accepts text such as "12" (giving 12.0) or "1e3"; text like
                    // "abc" throws NumberFormatException, which the catch wraps.
                    numValue = Double.valueOf(strNum);
                }
            }
        } catch (Exception e) {
            String message = new StringBuilder("Dform get parameter '").append(
                    key).append("' throws exception.").toString();
            logger.error(message, e);
            throw new TransitionException(message, e);
        }
        return numValue;
    }

    /**
     * Converts to a Number array. No up-front null check is needed: null matches none of the
     * instanceof tests, the last branch requires non-null, and numValue stays null.
     */
    public static Number[] getParameterForNumberArrays(
            final String operDataId, final String operCode, final String key)
            throws TransitionException {
        Number[] numValue = null;
        try {
            Object o = getParameter(operDataId, operCode, key);
            if (o instanceof Number[]) {
                numValue = (Number[]) o;
            } else if (o instanceof Object[]) {
                Object[] os = (Object[]) o;
                int length = os.length;
                // Object[] elements become Doubles parsed from their text, so {"1", 2} gives {1.0,
                // 2.0}. A Double[] can be held in the Number[] variable because Java arrays are
                // covariant.
                numValue = new Double[length];
                for (int i = 0; i < length; i++) {
                    numValue[i] = Double.valueOf(os[i].toString());
                }
            } else if (o instanceof Integer) {
                // A single boxed value keeps its own type in a one-element array: Long 5 gives
                // Long[]{5}.
                numValue = new Integer[]{(Integer) o};
            } else if (o instanceof Long) {
                numValue = new Long[]{(Long) o};
            } else if (o instanceof Float) {
                numValue = new Float[]{(Float) o};
            } else if (o instanceof java.lang.Double) {
                numValue = new java.lang.Double[]{(java.lang.Double) o};
            } else if (o instanceof Short) {
                numValue = new Short[]{(Short) o};
            } else if (o != null) {
                // Any other non-null value, such as a String or a Number subclass not tested above
                // like BigDecimal, is parsed from its text into a one-element Double array.
                numValue = new Double[]{Double.parseDouble(o.toString())};
            }

        } catch (Exception e) {
            String measage = new StringBuilder("Dform get parameter '").append(
                    key).append("' throws exception.").toString();
            logger.error(measage, e);
            throw new TransitionException(measage, e);
        }

        return numValue;
    }

    /**
     * Date values are returned as they are. Other values are parsed from their text with
     * Environment.DEFAULT_DATEFORMAT, and text it cannot parse throws java.text.ParseException,
     * which becomes TransitionException.
     */
    public static Date getParameterForDate(final String operDataId,
                                           final String operCode, final String key) throws TransitionException {
        Date date = null;
        try {
            Object o = getParameter(operDataId, operCode, key);
            if (o != null) {
                if (o instanceof Date) {
                    date = (Date) o;
                } else {
                    date = Environment.DEFAULT_DATEFORMAT.parse(o.toString());
                }
            }
        } catch (Exception e) {
            String message = new StringBuilder("Dform get parameter '").append(
                    key).append("' throws exception.").toString();
            logger.error(message, e);
            throw new TransitionException(message, e);
        }
        return date;
    }

    public static Date[] getParameterForDateArrays(final String operDataId,
                                                   final String operCode, final String key)
            throws TransitionException {
        Date[] dates = null;
        try {
            Object o = getParameter(operDataId, operCode, key);
            if (o != null) {
                // Date[] is checked before Object[] because it is also an Object[]. A mixed
                // Object[] is parsed element by element, so an element that is already a Date is
                // turned into text and parsed again with the default format.
                if (o instanceof Date[]) {
                    dates = (Date[]) o;
                } else if (o instanceof Object[]) {
                    Object[] os = (Object[]) o;
                    int length = os.length;
                    dates = new Date[length];
                    for (int i = 0; i < length; i++) {
                        dates[i] = Environment.DEFAULT_DATEFORMAT.parse(os[i]
                                .toString());
                    }
                } else if (o instanceof Date) {
                    // A single Date is wrapped in a one-element array without parsing.
                    dates = new Date[]{(Date) o};
                } else {
                    // Any other value is parsed from its text into a one-element array.
                    dates = new Date[]{Environment.DEFAULT_DATEFORMAT.parse(o
                            .toString())};
                }
            }
        } catch (Exception e) {
            String message = new StringBuilder("Dform get parameter '").append(
                    key).append("' throws exception.").toString();
            logger.error(message, e);
            throw new TransitionException(message, e);
        }
        return dates;

    }

    /**
     * Flattens the store type map into [key, value] pairs. The list follows the map's own
     * iteration order, and an empty map yields an empty list.
     */
    public static List<String[]> getStoreTypeOptions() {
        Map<String, String> spMap = Components.getStoreTypeMap();
        List<String[]> options = new ArrayList<String[]>(spMap.size());
        Set<Map.Entry<String, String>> spSet = spMap.entrySet();
        for (Map.Entry<String, String> me : spSet) {
            options.add(new String[]{me.getKey(), me.getValue()});
        }
        return options;
    }

    public static String getStoreTypeName(String storeId) {
        Map<String, String> spMap = Components.getStoreTypeMap();
        // Returns null for a storeId absent from the map.
        return spMap.get(storeId);
    }

    /**
     * <p>
     * 动态表单异常时通用栈内容处理方法(将栈内容替换为错误提示语)
     * </p>
     * @param t
     * @return 字符串.
     */
    public static String getDformExceptionTemplate(Throwable t) {
        // Builds an XML fragment that shows the error where a form would appear: a layout element
        // holding escaped HTML text, followed by empty form and datastore elements.
        StringBuilder errTemp = new StringBuilder();
        StringBuilder msg = new StringBuilder();
        final String strStartLayout = "<layout>";
        final String strEndLayout = "</layout><form/><datastore/>";
        String message = null;
        // The exception's own message is shown below the category text and may be null.
        String cause = t.getMessage();
        // The instanceof chain picks the first matching category, so if one listed type extends
        // another listed later, the earlier test wins; a Throwable that matches none leaves
        // message null.
        if (t instanceof DataAccessException) {
            message = "\u6570\u636e\u5e93\u8bbf\u95ee\u5f02\u5e38!";
        } else if (t instanceof InterfaceAccessException) {
            message = "\u6a21\u677f\u4e2d\u6ce8\u518c\u7684\u63a5\u53e3\u8bbf\u95ee\u5f02\u5e38!";
        } else if (t instanceof MetadataParseException) {
            message = "\u6a21\u677f\u5143\u6570\u636e\u89e3\u6790\u5f02\u5e38!\u6709\u53ef\u80fd\u662f\u8868\u5355\u6a21\u677f\u5b9a\u4e49\u9519\u8bef.";
        } else if (t instanceof OperateDateException) {
            message = "\u5bf9\u8868\u6a21\u677f\u4e2d\u7684\u6570\u636e\u7ba1\u9053\u5b9a\u4e49\u7684\u6570\u636e\u8bbf\u95ee\u65b9\u5f0f\u64cd\u4f5c\u5f02\u5e38!";
        } else if (t instanceof ParseException) {
            message = "\u6a21\u677f\u89e3\u6790\u548c\u7ec4\u88c5\u5f02\u5e38!";
        } else if (t instanceof PermitionAccessException) {
            message = "\u6743\u9650\u63a7\u5236\u8bbf\u95ee\u5f02\u5e38!";
        } else if (t instanceof PipelineAccessException) {
            message = "\u6570\u636e\u7ba1\u9053\u8bbf\u95ee\u5f02\u5e38,\u6709\u53ef\u80fd\u662f\u6a21\u677f\u4e2d\u914d\u7f6e\u7684\u6570\u636e\u7ba1\u9053\u5b9a\u4e49\u5f02\u5e38\u6216\u6570\u636e\u6e90\u5f02\u5e38!";
        } else if (t instanceof SequenceException) {
            message = "\u83b7\u53d6\u5e8f\u5217\u53f7\u65f6\u53d1\u751f\u5f02\u5e38!";
        } else if (t instanceof TransitionException) {
            message = "\u6570\u636e\u8f6c\u6362\u65f6\u53d1\u751f\u5f02\u5e38!";
        } else if (t instanceof XMLException) {
            message = "XML\u64cd\u4f5c\u65f6\u53d1\u751f\u5f02\u5e38!";
        }
        // The category line is placed in red and the cause in a paragraph; StringBuilder writes a
        // null message or cause as the text null.
        msg.append(
                "<FONT size=4 color=red>\u9519\u8bef\u63d0\u793a:")
                .append(message).append("<br><br></FONT>").append("<p>")
                .append(cause).append("</p>");

        // The HTML is escaped through Utils.escapeXMLword before it goes between the layout tags,
        // so it travels as text inside the layout element rather than as child elements.
        errTemp.append(strStartLayout)
                .append(Utils.escapeXMLword(msg.toString())).append(
                strEndLayout);

        return errTemp.toString();
    }

    /**
     * <p>
     * 判断指定版本的表单模板是否已经存在
     * </p>
     * @param operCode 操作代码
     * @param version 表单模板版本
     * @return 如果已经存在则返回true,否则返回false
     */
    public static boolean isFormTempletExistence(final String operCode,
                                                 final Version version) {
        // Existence is decided by the template manager for the exact operCode and version pair.
        return Components.getTemplatsManager().doesFormTempletExist(
                operCode, version);
    }

    /**
     * <p>清除动态表单所有缓存内容,主要包括动态表单模板、入参定义、数据管理</p>
     */
    public static void cleanAllCache() {
        // Calls the static TemplatsMethods.cleanAllCache rather than a method on the manager
        // instance from Components.
        TemplatsMethods.cleanAllCache();
    }

    /**
     * <p>
     * 获取所有的动态表单模板类集合
     * </p>
     * @return 动态表单模板类集合
     */
    public static List<DynFormTemplateClazz> getAllFormTemplets() {
        return Components.getTemplatsManager().getAllFormTemplets();
    }

    /**
     * <p>
     * 获取所有的表单模板中,每个表单最新版本的模板
     * </p>
     * @return 动态表单最新版本模板类集合
     */
    public static List<DynFormTemplateClazz> getLastFormTemplets() {
        return Components.getTemplatsManager().getLastFormTemplets();
    }

    /**
     * Converts the in-memory template class into its persistence entity;
     * templateEntry2TemplateClazz below goes the other way, and both are delegated to the template
     * manager.
     */
    public static DynFormTemplate templateClazz2TemplateEntry(
            DynFormTemplateClazz dczz) {
        return Components.getTemplatsManager()
                .templateClazz2TemplateEntry(dczz);
    }

    public static DynFormTemplateClazz templateEntry2TemplateClazz(
            DynFormTemplate dc) {
        return Components.getTemplatsManager()
                .templateEntry2TemplateClazz(dc);
    }

    /**
     * The three getRmiXml methods read the stored XML for operCode from the store DAO in three
     * forms: raw String, dom4j Document or XMLTools wrapper. Only the latter two declare
     * XMLException.
     */
    public static String getRmiXmlForString(String operCode) {
        return Components.getDformStoreDao().getRmiXmlForString(operCode);
    }

    public static Document getRmiXmlForDocument(String operCode) throws XMLException {
        return Components.getDformStoreDao().getRmiXmlForDocument(operCode);
    }

    public static XMLTools getRmiXmlForXMLTools(String operCode) throws XMLException {
        return Components.getDformStoreDao().getRmiXmlForXMLTools(operCode);
    }

    /**
     * Removes the stored records for operCode through the store DAO.
     */
    public static void deleteRmiXml(String operCode) {
        Components.getDformStoreDao()
                .deleteDformStoreByOperCode(operCode);
    }

    /**
     * Hands the text to the template manager and returns its string result unchanged.
     */
    public static String createFormTemplateForString(String text) {
        return Components.getTemplatsManager()
                .createFormTemplateForString(text);
    }

    public static void saveDynStore(DynStore dynStore) {
        Components.getDformStoreDao().saveDformStore(dynStore);
    }

    /**
     * Builds a new DynStore from the three values and saves it; when operCode fails Utils.notEmpty
     * nothing is saved and no error is raised.
     */
    public static void saveDynStore(String operCode, String storeData,
                                    String version) {
        if (Utils.notEmpty(operCode)) {
            DynStore dynStore = new DynStore();
            dynStore.setDynOperCode(operCode);
            dynStore.setStoreData(storeData);
            dynStore.setStoreVersion(version);
            Components.getDformStoreDao().saveDformStore(dynStore);
        }
    }

    public static void updateDynStore(DynStore dynStore) {
        Components.getDformStoreDao().updateDformStore(dynStore);
    }

    /**
     * Updates by operation code and data alone, unlike the overload above that takes a full
     * entity.
     */
    public static void updateDynStore(String operCode, String storeData) {
        Components.getDformStoreDao().updateDformStore(operCode, storeData);
    }

    /**
     * Asks the template manager to reload its form templates.
     */
    public static void initTemplateCache() {
        Components.getTemplatsManager().reloadFormTemplate();
    }
}
