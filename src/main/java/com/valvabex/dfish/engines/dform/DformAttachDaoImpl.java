/*
 * Reads, deletes and inserts rows of the dyn_attachment table through the common dynamic-form DAO
 * taken from Components, and draws new string keys for ath_id from the sequence manager.
 * getInstance hands out one shared object. getAttachs looks up rows by ath_p_module and returns
 * id, name and folder triples. The delete methods remove either one row by ath_id or every row of
 * a module, and both return 0 without querying when given null.
 */
package com.valvabex.dfish.engines.dform;

import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.engines.datasource.Sequenator;
import com.valvabex.dfish.engines.dform.dao.DformAttachDao;
import com.valvabex.dfish.engines.dform.persistence.DynAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态表单附件操作Dao接口实现类(No)
 *
 */
class DformAttachDaoImpl implements DformAttachDao {
	/**
	 * Created lazily by getInstance and returned on every later call.
	 */
	private static DformAttachDao dfa=null;

	/**
	 * 构造函数
	 */
	private DformAttachDaoImpl() {

	}

	/**
	 * 获取DformAttachDao的实例
	 * @return dfa DformAttachDao的实例
	 */
	public static DformAttachDao getInstance() {
		if (dfa == null) {
			synchronized (DformAttachDaoImpl.class) {
				dfa = new DformAttachDaoImpl();
			}
		}
		return dfa ;
	}

	/**
	 * 通过pk获取相关附件
	 * @param upAuthor 表单的主键值
	 * @return List<String[]> 相关附件的属性组成的List,如果无数据，返回null
	 */
	@Override
	public List<String[]> getAttachs(Object upAuthor) {
		// Stays null when upAuthor is null or the query returns no rows, so callers receive null,
		// not an empty list.
		List<String[]> fileList = null;
		if (upAuthor != null) {
			String strSql = "select t.ath_id,t.ath_name,t.ath_folder from dyn_attachment t where t.ath_p_module=?";
			List<Object[]> obs = Components.getDformCommonDao().getQueryList(null,strSql, new Object[] { upAuthor });
			if (Utils.notEmpty(obs)) {
				fileList = new ArrayList<String[]>(obs.size());
				for (Object[] os : obs) {
					// Each row becomes {ath_id, ath_name, ath_folder} in that order; callers rely
					// on index 0 as the id and index 2 as the path relative to the web root.
					fileList.add(new String[] { os[0].toString(),
							os[1].toString(), os[2].toString() });
				}
				return fileList;
			}
		}
		return fileList;
	}

	/**
	 * 通过附件id删除附件
	 * @param attachId 附件ID
	 * @return delCount 删除的个数
	 */
	@Override
	public int delectAttachByAttachId(Object attachId) {
		int delCount = 0;
		if (attachId != null) {
			String strSql = "delete from dyn_attachment t WHERE t.ath_id=?";
			// Passes the count the common DAO reports, so it is 0 when no row has that id.
			delCount = Components.getDformCommonDao().deleteSQL(null,strSql, new Object[] { attachId });
		}
		return delCount;
	}

	/**
	 * 通过pk删除相关附件
	 * @param upAuthor 表单的主键值
	 * @return delCount 删除的个数
	 */
	@Override
	public int delectAttach(Object upAuthor) {
		int delCount = 0;
		if (upAuthor != null) {
			String strSql = "delete from dyn_attachment t WHERE t.ath_p_module=?";
			delCount = Components.getDformCommonDao().deleteSQL(null,strSql, new Object[] { upAuthor });
		}
		return delCount;
	}

	/**
	 * 获取附件主键ID
	 * @return attachtId 附件主键ID
	 */
	@Override
	public String getAttachId() {
		// Asks the sequence manager for the next string-typed key of dyn_attachment.ath_id, giving
		// it the literal shown, and casts the result to String.
		return (String) Components.getSequenceManager().getSequence(
				"dyn_attachment", "ath_id", Sequenator.PK_TYPE._string,
				"000000000001");
	}

	/**
	 * 新增附件
	 * @param dat 附件属性对象
	 */
	@Override
	public void saveAttach(DynAttachment dat) {
		String strSql = "insert into dyn_attachment(ath_id,ath_name,ath_size,ath_folder,ath_creat_time,"
				+ "ath_creator,ath_p_module,ath_remark,ath_type,ath_contents) values(?,?,?,?,?,?,?,?,?,?)";
		// The values must stay in the same order as the column list of the insert above.
		Object[] o = { dat.getAthId(), dat.getAthName(), dat.getAthSize(),
				dat.getAthFolder(), dat.getAthCreatTime(), dat.getAthCreator(),
				dat.getAthPModule(), dat.getAthRemark(), dat.getAthType(), dat.getAthContents() };
		Components.getDformCommonDao().save(null,strSql, o);
	}
}
