/*
 * Reads and writes rows of the dyn_store table, each holding one stored page submission keyed by
 * store_id and by dyn_oper_code. Lookups go through JdbcHelper, while deletes, inserts and updates
 * go through the shared DAO from Components.getDformCommonDao(). The XML reads are layered:
 * getRmiXmlForXMLTools calls getRmiXmlForDocument, which calls getRmiXmlForString, and each layer
 * returns null when the layer below gave nothing. The constructor is private, so callers obtain
 * the single instance through getInstance.
 */
package com.valvabex.dfish.engines.dform;

import com.valvabex.dfish.engines.dform.dao.DformStoreDao;
import com.valvabex.dfish.engines.dform.exception.XMLException;
import com.valvabex.dfish.engines.dform.persistence.DynStore;
import com.valvabex.dfish.engines.exception.DataAccessException;
import com.valvabex.dfish.engines.jdbc.JdbcHelper;
import com.valvabex.dfish.engines.jdbc.RowMapper;
import org.springframework.util.Assert;
import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.engines.util.XMLTools;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;

/**
 * 
 * 提供操作“每次页面提交到web服务的数据“的持久化
 */
class DformStoreDaoImpl implements DformStoreDao {

  /** 日志记录 */
  private final Log logger;

  /**
   * Holds the one shared instance, created on the first getInstance call and returned on every
   * later call.
   */
  private static DformStoreDao daDao = null;

  private DformStoreDaoImpl() {
    this.logger = LogFactory.getLog(this.getClass());
  }

  public static DformStoreDao getInstance() {
    if (daDao == null) {
      // The second null check inside the lock keeps two threads that both saw null outside it from
      // each building an instance.
      synchronized (DformStoreDao.class) {
        if (daDao == null) {
          daDao = new DformStoreDaoImpl();
        }
      }
    }
    return daDao;
  }

  /**
   * Returns null without parsing when the stored text is empty according to Utils.notEmpty. Parse
   * failures from dom4j are logged and rethrown as XMLException, and any other exception is logged
   * and wrapped with a fixed message, so callers only have to handle XMLException.
   */
  public Document getRmiXmlForDocument(String operCode) throws XMLException {
    Document doc = null;
    String xml = this.getRmiXmlForString(operCode);
    if (Utils.notEmpty(xml)) {
      try {
        doc = DocumentHelper.parseText(xml);
      } catch (DocumentException e) {
        logger.error(e.getMessage(), e);
        throw new XMLException(e);
      } catch (Exception e) {
        String message = "When an exception occurs in the DformStoreDao.getRmiXmlForDocument that DocumentHelper parse XML to Document.";
        logger.error(message, e);
        throw new XMLException(message, e);
      }
    } 
    return doc;
  }

  public String getRmiXmlForString(String operCode) {
    // Selects store_data alone and hands it back as text, which getRmiXmlForDocument then parses.
    String strSql = "select t.store_data from dyn_store t where t.dyn_oper_code=?";
    return JdbcHelper.getQueryForSingleObject(null, strSql, new Object[] { operCode });
  }

  /**
   * Wraps the parsed document in a new XMLTools, or returns null when no document was parsed.
   */
  public XMLTools getRmiXmlForXMLTools(String operCode) throws XMLException {
    XMLTools xmlTool = null;
    Document doc = this.getRmiXmlForDocument(operCode);
    if (doc != null) {
      xmlTool = new XMLTools();
      xmlTool.setDocument(doc);
    } 
    return xmlTool;
  }


  /**
   * 根据operCode删除dyn_store中的数据
   * @param operCode String
   */
  public void deleteDformStoreByOperCode(String operCode) {
    // Removes every row with this operation code, not only one.
    String strSql = "delete from dyn_store t where t.dyn_oper_code=?";
    Components.getDformCommonDao().deleteSQL(null, strSql, new Object[] { operCode });
  }

  /**
   * 根据storeId删除dyn_store中的数据
   * @param storeId
   */
  public void deleteDformStoreByStoreId(String storeId) {
    String strSql = "delete from dyn_store t where t.store_id=?";
    Components.getDformCommonDao().deleteSQL(null, strSql, new Object[] { storeId });
  }

  /**
   * 根据storeId获取DynStore实体对象
   * @param storeId String
   * @return DynStore
   */
  public DynStore getDynStoreByStoreId(String storeId) {
    DynStore dynStore = null;
    String strSql = "select t.store_id,t.dyn_oper_code,t.store_version,t.store_data from dyn_store t where t.store_id=?";
    // The anonymous mapper copies the four selected columns into a new DynStore. A SQLException is
    // logged and wrapped as DataAccessException, and any other exception is logged and wrapped
    // with a fixed message.
    dynStore = JdbcHelper.getQueryForSingleObject(null, strSql, new Object[] { storeId },
      new RowMapper<DynStore>() {
        public DynStore mapping(ResultSet rs,int rowNum) throws DataAccessException{
          DynStore dynStore = new DynStore();
          try {
            dynStore.setStoreId(rs.getString("store_id"));
            dynStore.setDynOperCode(rs.getString("dyn_oper_code"));
            dynStore.setStoreVersion(rs.getString("store_version"));
            dynStore.setStoreData(rs.getString("store_data"));
            return dynStore;
          } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new DataAccessException(e);
          } catch (Exception e) {
            String messsage = "When an exception occurs in the DformStoreDao.getDynStoreByStoreId that JdbcUtils.getQueryForSingleObject.RowMapper.";
            logger.error(messsage, e);
            throw new DataAccessException(messsage, e);
          }
        }
      });
    return dynStore;
  }

  /**
   * 根据operCode获取DynStore实体对象
   * @param operCode String
   * @return DynStore
   */
  public DynStore getDynStoreByOperCode(String operCode) {
    DynStore dynStore = null;
    String strSql = "select t.store_id,t.dyn_oper_code,t.store_version,t.store_data from dyn_store t where t.dyn_oper_code=?";
    // The mapper matches the storeId lookup, except that it wraps a SQLException without logging
    // it and lets other exceptions pass through unchanged.
    dynStore = JdbcHelper.getQueryForSingleObject(null, strSql, new Object[] { operCode },
      new RowMapper<DynStore>() {
        public DynStore mapping(ResultSet rs,int rowNum) throws DataAccessException{
          DynStore dynStore = new DynStore();
          try {
            dynStore.setStoreId(rs.getString("store_id"));
            dynStore.setDynOperCode(rs.getString("dyn_oper_code"));
            dynStore.setStoreVersion(rs.getString("store_version"));
            dynStore.setStoreData(rs.getString("store_data"));
            return dynStore;
          } catch (SQLException e) {
            throw new DataAccessException(e);
          }
        }
      });
    return dynStore;
  }

  /**
   * 保存DynStore
   * @param dynStore DynStore
   */
  public void saveDformStore(DynStore dynStore) {
    if (dynStore != null) {
      String storeId = dynStore.getStoreId();
      // When storeId is empty, a value comes from DformHelper's sequence over dyn_store.store_id.
      // That value is only used in this insert and is not set back on dynStore, so the object
      // still holds an empty id afterwards.
      if (Utils.isEmpty(storeId)) {
        storeId = DformHelper.getSequenceForString("dyn_store", "store_id", "000000000010");
      }
      String strSql = "insert into dyn_store (store_id,dyn_oper_code,store_version,store_data)values(?,?,?,?)";
      Object[] o = new Object[] { storeId, dynStore.getDynOperCode(), dynStore.getStoreVersion(),
          dynStore.getStoreData() };
      Components.getDformCommonDao().update(null, strSql, o);
    } 
  }

  /**
   * 更新dynStore
   * @param dynStore DynStore
   */
  public void updateDformStore(DynStore dynStore) {
    if (dynStore != null) {
      // A null id throws Spring's IllegalArgumentException before any SQL runs. The argument array
      // puts storeId last to match the WHERE placeholder.
      Assert.notNull(dynStore.getStoreId(), "[Assertion failed] - the StoreId argument is required; it must not be null");
      String strSql = "update dyn_store set dyn_oper_code=?,store_version=?,store_data=? where store_id=?";
      Object[] o = new Object[] { dynStore.getDynOperCode(), dynStore.getStoreVersion(),
          dynStore.getStoreData(), dynStore.getStoreId() };
      Components.getDformCommonDao().update(null, strSql, o);
    } 
  }

  
  public void updateDformStore(String operCode, String storeData) {
    // hasLength rejects both null and empty codes. Only store_data changes, and every row with
    // this operation code is updated.
    Assert.hasLength(operCode, "[Assertion failed] - the operCode argument is required; it must not be null");
    
    String strSql = "update dyn_store set store_data=? where dyn_oper_code=?";
    Object[] o = new Object[] { storeData, operCode };
    Components.getDformCommonDao().update(null, strSql, o);
  }

  /**
   * Same as the two-argument overload, but it also overwrites store_version.
   */
  public void updateDformStore(String operCode, String version, String storeData) {
    Assert.hasLength(operCode, "[Assertion failed] - the operCode argument is required; it must not be null");
    
    String strSql = "update dyn_store set store_version=?,store_data=? where dyn_oper_code=?";
    Object[] o = new Object[] {version, storeData, operCode };
    Components.getDformCommonDao().update(null, strSql, o);
  }
}
