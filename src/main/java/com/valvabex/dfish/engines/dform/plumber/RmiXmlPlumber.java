/*
 * Reads and writes form values kept as one XML document per operation code, loaded and stored
 * through Components.getDformStoreDao(). The Spanner from getOptimumSpanner first uses filtrate to
 * group this store type's pipelines into PipeCastAssembler objects, each mapping a key (input name
 * or pipe id) to an XML path taken from the pipeline's _case. padStoreTypeDate, saveStoreTypeData
 * and updataStoreTypeData then read or write those paths in bulk, the writes going through the
 * shared private alterProperty helper. The Pincher from getPipePincher does the same for one
 * pipeline at a time. Every read or write reloads the document from the DAO, so nothing is cached
 * between calls, and DAO failures are logged and rethrown as PipelineAccessException.
 */
package com.valvabex.dfish.engines.dform.plumber;

import com.valvabex.dfish.engines.dform.Components;
import com.valvabex.dfish.engines.dform.Environment;
import com.valvabex.dfish.engines.dform.KeyValueEntry;
import com.valvabex.dfish.engines.dform.core.PipeCastAssembler;
import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.core.Plumber;
import com.valvabex.dfish.engines.dform.exception.PipelineAccessException;
import com.valvabex.dfish.engines.dform.exception.XMLException;
import com.valvabex.dfish.engines.dform.persistence.DynStore;
import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.engines.util.XMLTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.DocumentException;

/**
 * xml文件的管道处理<br/>
 * 存储类型: Environment.STORE_TYPE_NAMES[8] (storeType)
 *
 * @param <T> 扩展对象类型
 */
public class RmiXmlPlumber<T> implements Plumber<T> {

    /**
     * Logger for the runtime class; each wrapped failure below is logged here before it is
     * rethrown.
     */
    private final Log logger = LogFactory.getLog(getClass());
    /**
     * Extension object kept only for the setter and getter; neither the Spanner nor the Pincher
     * reads it.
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

        // Each call returns a new anonymous Spanner with no state of its own; it shares only the
        // outer logger and alterProperty.
        return new Spanner() {


            // Deletes the whole stored document for operCode; key, pipeCas and operDataMap are not
            // used.
            public int deleteStoreTypeData(Object key, String operCode, List<PipeCastAssembler> pipeCas,
                                           Map<String, Object> operDataMap) throws PipelineAccessException {

                // n is never changed, so the method returns 0 whether or not a record was deleted.
                int n = 0;

                // An empty operCode skips the delete and returns 0 without touching the store.
                if (Utils.notEmpty(operCode)) {
                    try {
                        Components.getDformStoreDao().deleteDformStoreByOperCode(operCode);
                    } catch (Exception e) {
                        String message = "When an exception occurs in the RmiXmlPlumber.deleteStoreTypeData "
                                + "that DformStoreDao.deleteDformStoreByOperCode().";
                        logger.error(message, e);
                        throw new PipelineAccessException(message, e);
                    }

                }

                return n;
            }


            // Groups matching pipelines into assemblers; byName picks the input name as each field
            // key, otherwise the pipe id.
            public List<PipeCastAssembler> filtrate(List<Pipeline> pipes, int readAndWrite, List<Pipeline> operList, boolean byName) {

                // Returned as an empty list, not null, when pipes is null or no pipeline matches.
                List<PipeCastAssembler> pipeFieldList = new ArrayList<PipeCastAssembler>();

                if (pipes == null) {
                    return pipeFieldList;
                }

                for (Pipeline pipeInfo : pipes) {


                    String catalog = pipeInfo.getCatalog();
                    String schema = pipeInfo.getSchema();
                    String vector = pipeInfo.getVector();

                    // Pipelines of any other store type are skipped; the name is compared without
                    // regard to case.
                    if (!Environment.STORE_TYPE_NAMES[8].equalsIgnoreCase(pipeInfo.getStoreType())) {
                        continue;
                    }

                    // A pipe is kept only if its data attribute shares a bit with readAndWrite:
                    // with readAndWrite 1, attribute 3 gives 3 & 1 = 1 and is kept, attribute 2
                    // gives 0 and is skipped.
                    int dataAttrib = Utils.string2Int(pipeInfo.getDataAttrib());
                    if ((dataAttrib & readAndWrite) <= 0) {
                        continue;
                    }

                    // isDifferTable stays true unless an existing assembler takes the pipe, in
                    // which case no new assembler is made below.
                    boolean isDifferTable = true;
                    boolean had = false;
                    String pipeId = pipeInfo.getPipeId();
                    String inputName = pipeInfo.getInputName();
                    String _case = pipeInfo.get_case();
                    // The multeity property is copied onto the assembler, and the value "1" also
                    // keeps the pipe out of any existing assembler.
                    String m = pipeInfo.getProperty("multeity");

                    //用于判断该管道是否为不同数据表的值


                    for (PipeCastAssembler pipeFieldContainer : pipeFieldList) {
                        // An assembler that already holds this path as a value is passed over, so
                        // no assembler maps the same path twice. An assembler of another vector is
                        // passed over too; its catalog and schema are not compared.
                        if (pipeFieldContainer.getFieldsMap().containsValue(_case)) {
                            continue;
                        }
                        String containerVector = pipeFieldContainer.getDataVectorName();
                        // Null-safe comparison: a null vector matches only an assembler whose
                        // vector name is also null.
                        if (vector == null ? containerVector != null : !vector.equals(containerVector)) {
                            continue;
                        }
                        // With multeity "1" the loop stops while isDifferTable is still true, so
                        // the pipe always gets an assembler of its own.
                        if ("1".equals(m)) {
                            break;
                        }
                        if (byName) {
                            pipeFieldContainer.putField(inputName, _case);
                        } else {
                            pipeFieldContainer.putField(pipeId, _case);
                        }

                        // setMultiple overwrites the assembler's value, so a shared assembler ends
                        // with the multeity of the last pipe added to it.
                        pipeFieldContainer.setMultiple(m);
                        had = true;
                        isDifferTable = false;
                        break;

                    }
                    // Trace: p1 (vector v, path /a) finds no assembler and creates A holding /a;
                    // p2 (vector v, path /b, multeity not "1") meets A, which lacks /b and shares
                    // v, so /b is added to A and no new assembler is made.
                    if (isDifferTable) {
                        PipeCastAssembler newPipeField = new PipeCastAssembler();
                        newPipeField.setCatalog(catalog);
                        newPipeField.setSchema(schema);
                        newPipeField.setDataVectorName(vector);
                        if (byName) {
                            newPipeField.putField(inputName, _case);
                        } else {
                            newPipeField.putField(pipeId, _case);
                        }
                        newPipeField.setMultiple(m);
                        had = true;
                        pipeFieldList.add(newPipeField);
                    }


                    // Removes the placed pipe from the caller's operList in place, matched by
                    // equals; pipes whose data type is Environment.DataType._file stay in the
                    // list.
                    if (had && operList.contains(pipeInfo) && !Environment.DataType._file.equals(pipeInfo.getDataType())) {
                        operList.remove(pipeInfo);
                    }

                }


                return pipeFieldList;
            }


            // Fills operDataMap from the stored document: each field key of each assembler
            // receives the value found at its XML path.
            public void padStoreTypeDate(Object operDataId, String operCode, List<PipeCastAssembler> pipeCas, Map<String, Object> operDataMap)
                    throws PipelineAccessException {

                // Nothing is read when operCode is empty, pipeCas is empty or operDataMap is null.
                if (!Utils.notEmpty(operCode) || !Utils.notEmpty(pipeCas) || operDataMap == null) {
                    return;
                }
                XMLTools tool = null;
                try {
                    // An XMLException is wrapped as it is; any other failure is wrapped with a
                    // message naming this step.
                    tool = Components.getDformStoreDao().getRmiXmlForXMLTools(operCode);
                } catch (XMLException e) {
                    logger.error(e.getMessage(), e);
                    throw new PipelineAccessException(e);
                } catch (Exception e) {
                    String message = "When an exception occurs in the RmiXmlPlumber.padStoreTypeDate "
                            + "that DformStoreDao.getRmiXmlForXMLTools().";
                    logger.error(message, e);
                    throw new PipelineAccessException(message, e);
                }
                // When no document exists for operCode the map is left unchanged.
                if (tool != null) {
                    for (PipeCastAssembler pca : pipeCas) {
                        Map<String, String> FieldsMap = pca.getFieldsMap();
                        if (Utils.notEmpty(FieldsMap)) {
                            Set<Map.Entry<String, String>> FieldSet = FieldsMap.entrySet();
                            for (Map.Entry<String, String> me : FieldSet) {
                                // Entries are put in order, so a later assembler with the same key
                                // overwrites an earlier value.
                                operDataMap.put(me.getKey(), tool.getProperty(me.getValue()));
                            }
                        }
                    }
                }


            }


            // Save and update both go through alterXml, so both create the document when it is
            // missing and modify it otherwise.
            public void saveStoreTypeData(Object operDataId, String operCode, List<PipeCastAssembler> pipeCas,
                                          Map<String, Object> operDataMap) throws PipelineAccessException {
                alterXml(operDataId, operCode, pipeCas, operDataMap);
            }

            public void updataStoreTypeData(Object operDataId, String operCode, List<PipeCastAssembler> pipeCas,
                                            Map<String, Object> operDataMap) throws PipelineAccessException {

                alterXml(operDataId, operCode, pipeCas, operDataMap);

            }

            // Unlike padStoreTypeDate, operCode is not checked here; only an empty pipeCas or a
            // null operDataMap returns early.
            private void alterXml(Object operDataId, String operCode, List<PipeCastAssembler> pipeCas, Map<String, Object> operDataMap)
                    throws PipelineAccessException {

                if (!Utils.notEmpty(pipeCas) || operDataMap == null) {
                    return;
                }
                XMLTools tool = null;
                try {
                    tool = Components.getDformStoreDao().getRmiXmlForXMLTools(operCode);
                } catch (Exception e) {
                    String message = "When an exception occurs in the RmiXmlPlumber.alterXml "
                            + "that DformStoreDao.getRmiXmlForXMLTools().";
                    logger.error(message, e);
                    throw new PipelineAccessException(message, e);
                }
                // tool is loaded once and reused, so each assembler's changes build on those of
                // the previous ones.
                for (PipeCastAssembler pfc : pipeCas) {
                    // Existing document: after each assembler's paths are written, the full XML is
                    // stored under operCode, so with three assemblers the record is rewritten
                    // three times.
                    if (tool != null) {
                        String xml = null;
                        try {
                            alterProperty(tool, pfc, operDataMap);
                            xml = tool.asXML();
                        } catch (Exception e) {
                            String message = "When an exception occurs in the RmiXmlPlumber.savePipeLineData "
                                    + "that XMLTools operation ";
                            logger.error(message, e);
                            throw new PipelineAccessException(message, e);
                        }
                        try {
                            Components.getDformStoreDao().updateDformStore(operCode, xml);
                        } catch (Exception e) {
                            String message = "When an exception occurs in the RmiXmlPlumber.alterXml "
                                    + "that DformStoreDao().updateDformStore().";
                            logger.error(message, e);
                            throw new PipelineAccessException(message, e);
                        }

                    } else {

                        // No document: a fresh XMLTools is built for each assembler, its catalog
                        // set to that assembler's vector name, so each saved document holds only
                        // that assembler's fields.
                        XMLTools xtl = new XMLTools(true);
                        String xml = null;

                        try {
                            xtl.setCatalog(pfc.getDataVectorName());
                            alterProperty(xtl, pfc, operDataMap);
                            xml = xtl.asXML();
                        } catch (Exception e) {
                            String message = "When an exception occurs in the RmiXmlPlumber.savePipeLineData "
                                    + "that XMLTools operation ";
                            logger.error(message, e);
                            throw new PipelineAccessException(message, e);
                        }

                        try {
                            // Saves a new store record under operCode; with several assemblers,
                            // one save runs per assembler.
                            Components.getDformStoreDao().saveDformStore(new DynStore(null, operCode, null, xml));
                        } catch (Exception e) {
                            String message = "When an exception occurs in the RmiXmlPlumber.alterXml "
                                    + "that DformStoreDao().saveDformStore().";
                            logger.error(message, e);
                            throw new PipelineAccessException(message, e);
                        }

                    }


                }


            }


        };
    }


    /**
     * Writes operDataMap's value for each field key to that field's path; an empty or null fields
     * map writes nothing.
     */
    private void alterProperty(XMLTools xmltool, PipeCastAssembler pfc, Map<String, Object> operDataMap)
            throws PipelineAccessException {

        Map<String, String> fieldsMap = pfc.getFieldsMap();
        if (!Utils.notEmpty(fieldsMap)) {
            return;
        }

        Set<Map.Entry<String, String>> set = fieldsMap.entrySet();

        for (Map.Entry<String, String> me : set) {
            String path = me.getValue();
            try {

                // A missing key passes null as the value; a non-String value raises
                // ClassCastException, which the generic handler below wraps.
                xmltool.alterProperty(path, (String) operDataMap.get(me.getKey()));

            } catch (DocumentException e) {
                logger.error(e.getMessage(), e);
                throw new PipelineAccessException(e);
            } catch (Exception e) {
                String message = "When an exception occurs in the RmiXmlPlumber.alterProperty "
                        + "that XMLTools operation ";
                logger.error(message, e);
                throw new PipelineAccessException(message, e);
            }


        }


    }

    /**
     * 滤取管道夹持者
     */
    public Pincher getPipePincher() {

        // Each call returns a new anonymous Pincher that works on a single pipeline's path in the
        // same stored document.
        return new Pincher() {


            // Removes the property at the pipe's path and stores the document back; with no stored
            // document nothing happens, and 0 is returned in every case.
            public int deletePipeLineData(Object operDataId, String operCode, Pipeline pipe,
                                          Map<String, Object> operDataMap) throws PipelineAccessException {


                XMLTools tool = null;
                try {
                    tool = Components.getDformStoreDao().getRmiXmlForXMLTools(operCode);
                } catch (Exception e) {
                    String message = "When an exception occurs in the RmiXmlPlumber.deletePipeLineData "
                            + "that DformStoreDao.getRmiXmlForXMLTools().";
                    logger.error(message, e);
                    throw new PipelineAccessException(message, e);
                }

                if (tool != null) {
                    tool.deletePropertyByKey(pipe.get_case());
                    String xml = tool.asXML();
                    // Only the store update is wrapped here; the delete and asXML calls above are
                    // outside any try.
                    try {
                        Components.getDformStoreDao().updateDformStore(operCode, xml);
                    } catch (Exception e) {
                        String message = "When an exception occurs in the RmiXmlPlumber.deletePipeLineData "
                                + "that DformStoreDao().updateDformStore().";
                        logger.error(message, e);
                        throw new PipelineAccessException(message, e);
                    }

                }
                return 0;
            }

            // Returns an entry pairing the pipe id with the value at the pipe's path.
            public KeyValueEntry getPipeLineData(Object operId, String operCode, Pipeline pipe)
                    throws PipelineAccessException {

                KeyValueEntry entry = null;

                // Returns null for an empty operCode or a null pipe; a missing document also
                // leaves the result null.
                if (!Utils.notEmpty(operCode) || pipe == null) {
                    return entry;
                }

                XMLTools tool = null;
                try {

                    tool = Components.getDformStoreDao().getRmiXmlForXMLTools(operCode);
                } catch (XMLException e) {
                    logger.error(e.getMessage(), e);
                    throw new PipelineAccessException(e);
                } catch (Exception e) {
                    String message = "When an exception occurs in the RmiXmlPlumber.getPipeLineData "
                            + "that DformStoreDao.getRmiXmlForXMLTools().";
                    logger.error(message, e);
                    throw new PipelineAccessException(message, e);
                }
                if (tool != null) {
                    entry = new KeyValueEntry(pipe.getPipeId(), tool.getProperty(pipe.get_case()));
                }
                return entry;
            }

            // Writes operDataMap's value for the pipe id to the pipe's path and stores the
            // document back.
            public void savePipeLineData(Object operDataId, String operCode, Pipeline pipe,
                                         Map<String, Object> operDataMap) throws PipelineAccessException {

                if (!Utils.notEmpty(operCode) || pipe == null || operDataMap == null) {
                    return;
                }

                XMLTools tool = null;
                try {

                    tool = Components.getDformStoreDao().getRmiXmlForXMLTools(operCode);
                } catch (Exception e) {
                    String message = "When an exception occurs in the RmiXmlPlumber.savePipeLineData "
                            + "that DformStoreDao.getRmiXmlForXMLTools().";
                    logger.error(message, e);
                    throw new PipelineAccessException(message, e);
                }
                // Unlike alterXml, no document is created here, so the value is dropped when none
                // is stored for operCode.
                if (tool != null) {
                    String xml = null;

                    try {
                        tool.alterProperty(pipe.get_case(), (String) operDataMap.get(pipe.getPipeId()));
                        xml = tool.asXML();
                    } catch (DocumentException e) {
                        logger.error(e.getMessage(), e);
                        throw new PipelineAccessException(e);
                    } catch (Exception e) {
                        String message = "When an exception occurs in the RmiXmlPlumber.savePipeLineData "
                                + "that XMLTools operation ";
                        logger.error(message, e);
                        throw new PipelineAccessException(message, e);
                    }
                    try {
                        Components.getDformStoreDao().updateDformStore(operCode, xml);
                    } catch (Exception e) {
                        String message = "When an exception occurs in the RmiXmlPlumber.savePipeLineData "
                                + "that DformStoreDao().updateDformStore().";
                        logger.error(message, e);
                        throw new PipelineAccessException(message, e);
                    }

                }


            }

            // Same steps and guards as savePipeLineData, so a missing document also drops the
            // value.
            public void updataPipeLineData(Object operDataId, String operCode, Pipeline pipe,
                                           Map<String, Object> operDataMap) throws PipelineAccessException {

                if (!Utils.notEmpty(operCode) || pipe == null || operDataMap == null) {
                    return;
                }

                XMLTools tool = null;
                try {
                    tool = Components.getDformStoreDao().getRmiXmlForXMLTools(operCode);
                } catch (Exception e) {
                    String message = "When an exception occurs in the RmiXmlPlumber.updataPipeLineData "
                            + "that DformStoreDao.getRmiXmlForXMLTools().";
                    logger.error(message, e);
                    throw new PipelineAccessException(message, e);
                }
                if (tool != null) {
                    String xml = null;

                    try {
                        tool.alterProperty(pipe.get_case(), (String) operDataMap.get(pipe.getPipeId()));
                        xml = tool.asXML();
                    } catch (DocumentException e) {
                        logger.error(e.getMessage(), e);
                        throw new PipelineAccessException(e);
                    } catch (Exception e) {
                        String message = "When an exception occurs in the RmiXmlPlumber.updataPipeLineData"
                                + "that XMLTools operation ";
                        logger.error(message, e);
                        throw new PipelineAccessException(message, e);
                    }

                    try {
                        Components.getDformStoreDao().updateDformStore(operCode, xml);
                    } catch (Exception e) {
                        String message = "When an exception occurs in the RmiXmlPlumber.savePipeLineData "
                                + "that DformStoreDao().updateDformStore().";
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

        // The store type name at index 8, the same name filtrate uses to select pipelines.
        return Environment.STORE_TYPE_NAMES[8];
    }

}
