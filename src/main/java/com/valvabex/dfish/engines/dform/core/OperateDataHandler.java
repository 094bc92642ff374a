/*
 * Declares how submitted form data is turned into maps and pushed through pipelines: reading
 * request parameters for a list of input elements and pipelines, building parameter maps for a
 * record id, and saving, updating or deleting pipeline data for that id. The constants name the
 * two choices of the setByDataType flag and a marker for an absent primary key.
 */
package com.valvabex.dfish.engines.dform.core;

import com.valvabex.dfish.engines.dform.exception.OperateDateException;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**请求数据封装器
 */
public interface OperateDataHandler {

	/**需要转化数据类型 {@code boolean  } */
	boolean CHANG_BY_DATA_TYPE = true;
	/**不需要转化数据 {@code boolean }*/
	boolean NO_CHANG_BY_DATA_TYPE = false;
    /**主键为空时 {@code String}*/
	String NO_ID = "NO_ID";

	Map<String, Object> getParameterMapByInputName(Object id, String dynId, List<InputElement> ies,
			List<Pipeline> pipes, Map<String, Object> masterMapper) throws OperateDateException;

	/**
	 * setByDataType takes CHANG_BY_DATA_TYPE or NO_CHANG_BY_DATA_TYPE.
	 */
	Map<String, Object> getRequestParameterMap(List<InputElement> ies, List<Pipeline> pipes,
			HttpServletRequest request, boolean setByDataType, Map<String, String> requestDataOff)
			throws OperateDateException;

	Map<String, Object> getParameterMap(Object id, String dynId, List<InputElement> inputElementOffline,
			List<Pipeline> pipes, Map<String, Object> masterMapper) throws OperateDateException;

	void savePipelineData(Object id, String dynId, List<Pipeline> pipes, Map<String, Object> mapemap)
			throws OperateDateException;

	void updatePipelineData(Object id, String dynId, List<Pipeline> pipes, Map<String, Object> mapemap)
			throws OperateDateException;
	void deletePipelineData(Object id, String dynId, List<Pipeline> pipes, Map<String, Object> mapemap)
			throws OperateDateException;

}
