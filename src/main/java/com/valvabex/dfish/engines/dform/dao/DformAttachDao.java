package com.valvabex.dfish.engines.dform.dao;

import com.valvabex.dfish.engines.dform.persistence.DynAttachment;

import java.util.List;

/**
 * RMI模块附件接口
 */
public interface DformAttachDao {
	/**
	 * 获取附件信息
	 * @param acttachId
	 * @return
	 */
	public List<String []> getAttachs(Object acttachId);
	
	/**
	 * 通过附件ID删除一个附件信息
	 * @param attachId
	 * @return
	 */
	public int delectAttachByAttachId(Object attachId);
	
	/**
	 * 根据指定条件删除指定附件
	 * @param conditions
	 * @return
	 */
	public int delectAttach(Object conditions);
	
	/**
	 * 获取动态附件ID
	 * @return
	 */
	public String getAttachId();
	
	/**
	 * 保存动态附件实体对象
	 * @param dyn_attachPO
	 */
	public void saveAttach(DynAttachment dyn_attachPO);
}
