/*
 * Reads and writes rows of the dyn_form_template table, where one operation code can have several
 * rows that differ by dyn_version. Every query runs through Components.getDformCommonDao(), and
 * the full-row queries map their results with DynFormTemplateMapper. Single-row lookups take the
 * first element of the result list or return null, and deletes return the affected row count, or 0
 * when the key is empty. The constructor is private, so callers obtain the instance through
 * getInstance.
 */
package com.valvabex.dfish.engines.dform;

import com.valvabex.dfish.engines.dform.dao.DynFormTemplateDao;
import com.valvabex.dfish.engines.dform.persistence.DynFormTemplate;
import com.valvabex.dfish.engines.exception.DataAccessException;
import com.valvabex.dfish.engines.jdbc.RowMapper;
import com.valvabex.dfish.engines.util.Utils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

class DynFormTemplateDaoImpl implements DynFormTemplateDao {

  private static DynFormTemplateDao dcDao = null;

  /**
   * Reads nine named columns, so any query passed to it must return all of them, which the select
   * * queries do. A SQLException becomes a DataAccessException.
   */
  private class DynFormTemplateMapper implements RowMapper<DynFormTemplate> {

    public DynFormTemplate mapping(ResultSet rs, int currentRow) {
      DynFormTemplate dft = new DynFormTemplate();
      try {
        dft.setDynId(rs.getString("dyn_id"));
        dft.setDynEname(rs.getString("dyn_ename"));
        dft.setDynCname(rs.getString("dyn_cname"));
        dft.setDynOperCode(rs.getString("dyn_oper_code"));
        dft.setDynMetadate(rs.getString("dyn_metadate"));
        dft.setDynVersion(rs.getString("dyn_version"));
        dft.setDynDescInfo(rs.getString("dyn_desc_info"));
        dft.setDynRemark(rs.getString("dyn_remark"));
        dft.setCatId(rs.getString("cat_id"));
        return dft;
      } catch (SQLException e) {
        throw new DataAccessException(e);
      }
    }
  }

  private DynFormTemplateDaoImpl() {
  }

  /**
   * Creates the instance lazily, re-checking for null inside the lock so that only one instance is
   * built.
   */
  public static DynFormTemplateDao getInstance() {
    if (dcDao == null) {
      synchronized (DynFormTemplateDao.class) {
        if (dcDao == null) {
          dcDao = new DynFormTemplateDaoImpl();
        }
      }
    }
    return dcDao;
  }

  public String getDynIdByOperCode(String operCode) {
    String operId = null;
    if (Utils.notEmpty(operCode)) {
      String strSql = "select dc.dyn_id from dyn_form_template dc " + "where dc.dyn_oper_code=?";
      // This list is mapped without a row mapper, and its first element is cast to String. The
      // query has no ORDER BY, so when several versions share the operation code, which row's
      // dyn_id comes back depends on the database.
      List<Object> dynList = Components.getDformCommonDao().getQueryList(null, strSql, new Object[] { operCode });
      if (Utils.notEmpty(dynList)) {
        operId = (String) dynList.get(0);
      }
    }
    return operId;
  }

  public DynFormTemplate getDynFormConfigByDynId(String dynId) {
    DynFormTemplate dc = null;
    if (Utils.notEmpty(dynId)) {
      final String strSql = "select * from dyn_form_template dc " + "where dc.dyn_id=?";
      List<DynFormTemplate> dcTempList = Components.getDformCommonDao().getQueryList(null, strSql,
          new Object[] { dynId }, new DynFormTemplateMapper());
      if (Utils.notEmpty(dcTempList)) {
        // Takes the first matching row, and returns null when dynId is empty or nothing matches.
        dc = dcTempList.get(0);
      }
    }
    return dc;
  }

  /**
   * 根据指定的operCode获得DynFormTemplate的list。
   * 
   * @param operCode String，联动编号。
   * @param queue String，DESC为降序，其它为升序。
   * @param queCount int，未使用。
   * 
   * @return List
   */
  public List<DynFormTemplate> getDynConfigListByOperCode(String operCode, String queue, int queCount) {
    List<DynFormTemplate> dcList = null;
    if (Utils.notEmpty(operCode)) {
      StringBuilder sbSql = new StringBuilder("select * from dyn_form_template dc " + "where dc.dyn_oper_code=?");
      // The comparison is exact and case-sensitive, so "desc" or null gives ascending order.
      if ("DESC".equals(queue)) {
        sbSql.append(" order by dc.dyn_version desc");
      } else {
        sbSql.append(" order by dc.dyn_version asc");
      }
      dcList = Components.getDformCommonDao().getQueryList(null, sbSql.toString(), new Object[] { operCode },
          new DynFormTemplateMapper());
    }
    return dcList;
  }

  /**
   * 根据指定的operCode和version获得DynFormTemplate类。
   * 
   * @param operCode String
   * @param version String
   * @return DynFormTemplate
   */
  public DynFormTemplate getDynFormConfigByOperCode(String operCode, String version) {
    DynFormTemplate dc = null;
    // Both arguments must be non-empty, otherwise no query runs and null is returned.
    if (Utils.notEmpty(operCode) && Utils.notEmpty(version)) {
      String strSql = "select * from dyn_form_template dc where dc.dyn_oper_code=? and dc.dyn_version=?";
      List<DynFormTemplate> dcList = Components.getDformCommonDao().getQueryList(null, strSql,
          new Object[] { operCode, version }, new DynFormTemplateMapper());
      if (Utils.notEmpty(dcList)) {
        dc = dcList.get(0);
      }
    }
    return dc;
  }

  /**
   * 把指定的DynFormTemplate插入persis数据库中。
   * 
   * @param dc DynFormTemplate
   */
  public void saveDynFormTemplate(DynFormTemplate dc) {
    if (dc != null) {
      // Eight columns are written. cat_id, which the mapper reads, is not in this list, so this
      // insert never sets it.
      String strSql = "insert into dyn_form_template(dyn_id,dyn_ename,dyn_cname,dyn_version,dyn_oper_code,dyn_metadate,"
        + "dyn_desc_info,dyn_remark) values(?,?,?,?,?,?,?,?)";
      Object[] o = new Object[] { dc.getDynId(), dc.getDynEname(), dc.getDynCname(), dc.getDynVersion(),
          dc.getDynOperCode(), dc.getDynMetadate(), dc.getDynDescInfo(), dc.getDynRemark() };
      Components.getDformCommonDao().save(null, strSql, o);
    }
  }

  /**
   * 根据DynFormTemplate的dynId更新dyn_form_template中的记录。
   * 
   * @param dc DynFormTemplate
   */
  public void updateDynFormTemplate(DynFormTemplate dc) {
    if (dc != null) {
      // dyn_id is the last placeholder, so it is the last element of the array. cat_id is not
      // updated here either.
      String strSql = "update dyn_form_template set dyn_ename=?,dyn_cname=?,dyn_version=?,dyn_oper_code=?,"
        + "dyn_metadate=?,dyn_desc_info=?,dyn_remark=? where dyn_id=?";
      Object[] o = new Object[] { dc.getDynEname(), dc.getDynCname(), dc.getDynVersion(), dc.getDynOperCode(),
          dc.getDynMetadate(), dc.getDynDescInfo(), dc.getDynRemark(), dc.getDynId() };
      Components.getDformCommonDao().update(null, strSql, o);
    }
  }

  /**
   * 删除指定dyn_id的dyn_form_template。
   * 
   * @param dynId String
   * @return int
   */
  public int deleteDynFormTemplateByDynId(String dynId) {
    int delCount = 0;
    // An empty dynId skips the delete and returns 0.
    if (Utils.notEmpty(dynId)) {
      String strSql = "delete from dyn_form_template dc where dc.dyn_id=?";
      delCount = Components.getDformCommonDao().deleteSQL(null, strSql, new Object[] { dynId });
    }
    return delCount;
  }

  /**
   * 删除指定operCode的dyn_form_template，如果编号相同而版本不同也删除。
   * 
   * @param operCode String
   * @return int
   */
  public int deleteDynFormTemplateByOperCode(String operCode) {
    int delCount = 0;
    if (Utils.notEmpty(operCode)) {
      // Deletes every version that shares this operation code.
      String strSql = "delete from dyn_form_template dc where dc.dyn_oper_code=?";
      delCount = Components.getDformCommonDao().deleteSQL(null, strSql, new Object[] { operCode });
    }
    return delCount;
  }


  public List<DynFormTemplate> getAllFormTemplets() {
    // Returns every version of every template, in no stated order.
    String strSql = "select * From dyn_form_template";
    return Components.getDformCommonDao().getQueryList(null, strSql, null, new DynFormTemplateMapper());
  }

  /** 取出最新版本数据 */
  public List<DynFormTemplate> getLastFormTemplets() {
    List<DynFormTemplate> dcList = null;
    // The subquery finds the highest dyn_version for each operation code, and the join brings back
    // the full rows at that version. For example, a code with versions 1 and 2 yields only its
    // version 2 row. Two rows sharing the same top version would both be returned.
    String strSql = "select * from dyn_form_template ta "
      + "inner join (select t.dyn_oper_code as dyn_oper_code,max(t.dyn_version) as dyn_version from dyn_form_template t "
      + "group by t.dyn_oper_code) tb on ta.dyn_oper_code = tb.dyn_oper_code and ta.dyn_version = tb.dyn_version "
      + "order by ta.dyn_oper_code";
    dcList = Components.getDformCommonDao().getQueryList(null, strSql, null, new DynFormTemplateMapper());
    return dcList;
  }

  /**
   * 根据目录取模板列表
   * 
   * @param catId id
   * @return List
   */
  public List<DynFormTemplate> findTemplateByCat(String catId, boolean containOldVersion) {
    // Rows come back with the newest dyn_id first, matched on cat_id alone.
    String strSql = "select * From dyn_form_template WHERE cat_id=? order by dyn_id desc";
    return Components.getDformCommonDao().getQueryList(null, strSql, new Object[] { catId },
        new DynFormTemplateMapper());
  }
}
