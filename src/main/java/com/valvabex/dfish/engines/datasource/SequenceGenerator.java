/*
 * Hands out the next primary-key value for each table from a static in-memory cache. The first
 * call for a table queries max(pk) through JdbcDaoImpl, and later calls only advance the cached
 * value. Values are treated as digit strings, incremented with their leading zeros kept, then
 * converted to the requested PK_TYPE. getSequence is synchronized on the single instance, which
 * serialises access to the shared cache.
 */
package com.valvabex.dfish.engines.datasource;

import com.valvabex.dfish.engines.dao.JdbcDaoImpl;
import com.valvabex.dfish.engines.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SequenceGenerator implements Sequenator{
	
	/**
	 * Keyed by table name alone; each entry holds the last value handed out, in its converted
	 * type.
	 */
	private static Map<String,Object> sequenceCacheMap = new HashMap<String,Object>();
	
	private static SequenceGenerator sequenceGenerator;
	
	private SequenceGenerator(){}
	
	public static Sequenator getSequenceGenerator(){
		if(sequenceGenerator==null)
		{
			synchronized(Sequenator.class){
				if(sequenceGenerator==null)
					sequenceGenerator=new SequenceGenerator();
			}
		}
		return sequenceGenerator;
	}
	
	
	/**
	 * Returns null and caches nothing when tableName or pkName is empty.
	 */
	public synchronized Object getSequence(String dsName,String tableName,String pkName,PK_TYPE type, String initId) {
		Object opk=null;
		if(Utils.notEmpty(tableName) && Utils.notEmpty(pkName))
		{
			if(Utils.isEmpty(initId))
				initId="000000000001";
			opk = sequenceCacheMap.get(tableName);
			if(opk==null)
			{		
				// The query aliases the table as t, giving for example SELECT max(t.id) FROM
				// orders t.
				String tbtName="t";
				StringBuilder sbSql=new StringBuilder("SELECT max(");
				sbSql.append(tbtName).append(".").append(pkName).append(") FROM ")
					.append(tableName).append(" ").append(tbtName);
				
				// An empty table yields initId; a failed query throws. A shorter max is left-padded
				// with zeros, so with a 12-digit start a max of "5" becomes "000000000005".
				String opkt = getMaxId(dsName,sbSql.toString(),initId);
				opk = changPkType(getSequenceByInitId(opkt,initId),type);
			}
			else
			{
				opk = changPkType(getSequenceByInitId(Utils.null2Empty(opk),initId),type);
			}			
			sequenceCacheMap.put(tableName, opk);			
		}
		return opk;
	}	
	
	public Object getSequence(String tableName,String pkName,PK_TYPE type, String initId) {	
		return getSequence(null, tableName, pkName, type, initId);		
	}
	
	/**
	 * Increments whichever is numerically larger, the stored id or initId, so the result is at
	 * least initId+1. An empty table makes getMaxId return initId itself, so with the default
	 * start the first value is 000000000002. A non-numeric id makes Long.parseLong throw
	 * NumberFormatException.
	 */
	private String getSequenceByInitId(String id,String initId){
		String seq=id;
		long _id=Long.parseLong(id),
		_initId=Long.parseLong(initId);
		if(_id>=_initId)
			seq=getCode(id);
		else
			seq=getCode(initId);
		
		return seq;
	}
	
	/**
	 * An empty pk gives null, and a null type counts as _string. Numeric types drop leading zeros,
	 * so "000000000007" as _int becomes 7.
	 */
	private Object changPkType(String pk,PK_TYPE pkType){
		Object o=null;		
		if(Utils.notEmpty(pk))
		{
			if(pkType==null) pkType=PK_TYPE._string;
			switch(pkType){
			case _string:
				o=Utils.null2Empty(pk);
				break;
			case _int:
				o=Integer.valueOf(pk);
				break;
			case _long:
				o=Long.valueOf(pk);
				break;
			case _float:
				o=Float.valueOf(pk);
				break;
			case _double:
				o=Double.valueOf(pk);
				break;
			default:
				o=Utils.null2Empty(pk);break;			
			}
		}
		return o;
	}
		
	
	
	/**
	 * 查询当前最大编号，查不到时返回起始编号
	 */
	static private String getMaxId(String dsName, String strSql,String init)
	{
		return getMaxId(dsName, strSql,init, true);
	}

	/**
	 * 查询当前最大编号，查不到时返回起始编号；
	 * lengAsInit 为 true 时在前面补 0 直到与起始编号等长
	 */
	static private String getMaxId(String dsName, String strSql,String init, boolean lengAsInit)
	{
		String strTemp = "";
		List listTemp = null;
		
		try {
			listTemp = JdbcDaoImpl.getInstance().getQueryList(dsName,strSql,null);
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		if (Utils.notEmpty(listTemp))
		{
			Object o = listTemp.get(0);
			if (o != null)
				strTemp = o.toString();
		}

		if (Utils.isEmpty(strTemp))
		{
			strTemp = init;
		}
		else if (lengAsInit)
		{
			while (strTemp.length() < init.length())
			{
				strTemp = "0" + strTemp;
			}
		}
		return strTemp;
	}

	private static String getCode(String code)
	{
		// Copies each leading zero as the digit 0, then adds one to the number formed by the
		// remaining digits. When the increment adds a digit, one leading zero is dropped to keep
		// the length, so "000000000099" becomes "000000000100", while "999" has no leading zero
		// and grows to "1000".
		long j = 0;
		int k = 0;
		StringBuilder sbf = new StringBuilder();

		for (int i = 0; i < code.length(); i++)
		{
			char ch = code.charAt(i);

			if (ch == '0')
			{
				sbf.append(j);
			}
			else
			{
				j = Long.parseLong(code.substring(i));
				k = Long.toString(j).length();
				j = j + 1;

				if (Long.toString(j).length() > k && sbf.length() != 0)
				{
					sbf.deleteCharAt(0);
				}
				sbf.append(j);
				break;
			}
		}
		return sbf.toString();
	}

}
