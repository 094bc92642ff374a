/*
 * Runs SQL taken from a pipeline's _case against a data source. Only the per-pipe Pincher does
 * work: getPipeLineData runs the statement as a query through the dialect of the pipe's data
 * source, while savePipeLineData and updataPipeLineData pass it to DformCommonDao.save only when
 * it begins with INSERT or UPDATE respectively, binding one value from operDataMap. The Spanner
 * does no work: filtrate returns null and its other methods are empty or return 0.
 */
package com.valvabex.dfish.engines.dform.plumber;

import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.engines.datasource.DataBaseInfo;
import com.valvabex.dfish.engines.datasource.dialect.Dialect;
import com.valvabex.dfish.engines.datasource.dialect.DialectException;
import com.valvabex.dfish.engines.datasource.dialect.DialectFactory;
import com.valvabex.dfish.engines.dform.Components;
import com.valvabex.dfish.engines.dform.Environment;
import com.valvabex.dfish.engines.dform.KeyValueEntry;
import com.valvabex.dfish.engines.dform.core.PipeCastAssembler;
import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.core.Plumber;
import com.valvabex.dfish.engines.dform.exception.PipelineAccessException;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 执行sql语句的管道处理
 * 存储类型: Environment.STORE_TYPE_NAMES[4] (storeType)
 *
 * @param <T> 扩展对象类型
 */
public class SqlPlumber<T> implements Plumber<T> {

    /**
     * Logger for the runtime class; it records each failure before it is wrapped.
     */
    private final Log logger = LogFactory.getLog(getClass());
    /**
     * Extension object kept only for the setter and getter; no other method reads it.
     */
    private T t;

    /**
     * 方法功能说明：自管接口实现
     */
    public void setReinExtendObject(T t) {
        this.t = t;
    }

    public T getReinExtendObject() {
        return t;
    }

    /**
     * 滤取最优浇筑者
     */
    public Spanner getOptimumSpanner() {

        // Bulk operations are not supported for this store type, so every Spanner method leaves
        // its arguments untouched.
        return new Spanner() {


            public int deleteStoreTypeData(Object operDataId, String operCode, List<PipeCastAssembler> pipeCas,
                                           Map<String, Object> operDataMap) {
                return 0;
            }

            // Returns null rather than an empty list, so a caller that iterates the result must
            // check for null first.
            public List<PipeCastAssembler> filtrate(List<Pipeline> pipes, int readAndWrite, List<Pipeline> operList, boolean byName) {

                return null;
            }

            public void padStoreTypeDate(Object operDataId, String operCode, List<PipeCastAssembler> pipeCas,
                                         Map<String, Object> operDataMap) {

            }

            public void saveStoreTypeData(Object operDataId, String operCode, List<PipeCastAssembler> pipeCas,
                                          Map<String, Object> operDataMap) {

            }

            public void updataStoreTypeData(Object operDataId, String operCode, List<PipeCastAssembler> pipeCas,
                                            Map<String, Object> operDataMap) {

            }
        };

    }

    /**
     * 滤取管道夹持者
     */
    public Pincher getPipePincher() {

        // Each call returns a new anonymous Pincher with no state of its own.
        return new Pincher() {


            // Nothing is deleted; the result is always 0.
            public int deletePipeLineData(Object operDataId, String operCode, Pipeline pipe,
                                          Map<String, Object> operDataMap) {


                return 0;
            }

            public KeyValueEntry getPipeLineData(Object operId, String operCode, Pipeline pipe) throws PipelineAccessException {

                KeyValueEntry entry = null;

                // A null pipe returns null; any other pipe yields an entry, even when no query
                // runs.
                if (pipe != null) {
                    String dsName = pipe.getDataSourceName();
                    // The database type of the pipe's named data source selects the dialect used
                    // to adjust the SQL text.
                    DataBaseInfo.DataBaseType dbt = Components.getDataSourceHandler().getDataBaseType(dsName);

                    Dialect dialect = null;
                    try {
                        // A DialectException is wrapped as it is; any other failure is wrapped
                        // with a message.
                        dialect = DialectFactory.getDialect(dbt);
                    } catch (DialectException e) {
                        logger.error(e.getMessage(), e);
                        throw new PipelineAccessException(e);
                    } catch (Exception e) {
                        String message = "When an exception occurs in the DatabasePlumber.padStoreTypeDate "
                                + "that DataBaseHelper.get..Key.";
                        logger.error(message, e);
                        throw new PipelineAccessException(message, e);
                    }

                    // The SQL is trimmed before the dialect's rectifyCase adjusts it.
                    String strSql = dialect.rectifyCase(pipe.get_case().trim());
                    List<Object[]> sqlValue = null;

                    // The query runs with no parameters; when the adjusted SQL is empty no query
                    // runs and the entry holds null.
                    if (Utils.notEmpty(strSql)) {
                        sqlValue = Components.getDformCommonDao().getQueryList(null, strSql, null);
                    }
                    entry = new KeyValueEntry(pipe.getPipeId(), sqlValue);
                }

                return entry;
            }

            public void savePipeLineData(Object operDataId, String operCode, Pipeline pipe,
                                         Map<String, Object> operDataMap) throws PipelineAccessException {

                if (operDataMap == null || pipe == null) {
                    return;
                }

                String strSql = pipe.get_case();

                // The prefix test ignores leading spaces and case: "  insert into t values(?)"
                // becomes "INSERT INTO ..." and runs, while any other statement is skipped without
                // an error.
                if (Utils.notEmpty(strSql) && strSql.trim().toUpperCase().startsWith("INSERT")) {

                    // The value under the pipe id is bound as the single parameter; a missing key
                    // binds null.
                    Object o = operDataMap.get(pipe.getPipeId());

                    try {

                        Components.getDformCommonDao().save(null, strSql, new Object[]{o});
                    } catch (Exception e) {
                        String message = "When an exception occurs in the SqlPlumber.savePipeLineData "
                                + "that DformCommonDao.save().";
                        logger.error(message, e);
                        throw new PipelineAccessException(message, e);
                    }

                }


            }

            public void updataPipeLineData(Object operDataId, String operCode, Pipeline pipe,
                                           Map<String, Object> operDataMap) throws PipelineAccessException {

                if (operDataMap == null || pipe == null) {
                    return;
                }

                String strSql = pipe.get_case();

                // Same steps as savePipeLineData, but only statements starting with UPDATE run
                // here, so an INSERT passed to update is ignored.
                if (Utils.notEmpty(strSql) && strSql.trim().toUpperCase().startsWith("UPDATE")) {

                    Object o = operDataMap.get(pipe.getPipeId());

                    try {

                        // Updates go through the same save call as inserts; only the prefix test
                        // differs.
                        Components.getDformCommonDao().save(null, strSql, new Object[]{o});
                    } catch (Exception e) {
                        String message = "When an exception occurs in the SqlPlumber.updataPipeLineData "
                                + "that DformCommonDao.save().";
                        logger.error(message, e);
                        throw new PipelineAccessException(message, e);
                    }

                }


            }
        };
    }

    /**
     * 方法功能说明：得到存取类型名
     */
    public String getStoreType() {
        // The store type name at index 4 identifies pipelines handled by this class.
        return Environment.STORE_TYPE_NAMES[4];
    }

}
