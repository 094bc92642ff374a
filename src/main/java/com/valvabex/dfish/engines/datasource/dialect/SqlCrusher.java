package com.valvabex.dfish.engines.datasource.dialect;

/**
 * @Description SqlCrusher is a tool that used to generate some character string of DDL operation<br>
 * 该接口是一个对真实表进行DDL操作时可能会遭遇异常情况，并试图修正异常(压制异常所需)的一个SQL串生成的工具
 */
public interface SqlCrusher {
	
	/**
	 * @Description create table the batch of sql
	 */
	 public static final String SQL_CRUSHER_CREATE_TABLE = "create table";
	/**
	 * @Description alter table the batch of sql
	 */
	 public static final String SQL_CRUSHER_ALERT_TABLE = "alter table";
	/**
	 * @Description drop table the batch of sql
	 */
	 public static final String SQL_CRUSHER_DROP_TABLE = "drop table";
	/**
	 * @Description drop field the batch of sql
	 */
	 public static final String SQL_CRUSHER_DROP_COLUNM = "drop column";
	/**
	 * @Description renaming tablename the keyword of sql
	 */
	 public static final String SQL_CRUSHER_RENAME_TO = "rename to";
	 /**
	  * All these constants are lower-case SQL fragments. The ones containing $c, $t, $y or $v are
	  * templates, not valid SQL as they stand, so their placeholders must be replaced before the
	  * statement is run. Those without a placeholder, like this one, are joined into the statement
	  * as they are.
	  */
	 public static final String SQL_CRUSHER_RENAME_COLUMN = "rename column";
	/**
	 * @Description the keyword of sql
	 */
	 public static final String SQL_CRUSHER_TO = "to";
	/**
	 * @Description modidy the batch of sql
	 */
	 public static final String SQL_CRUSHER_MODIFY = "modify $t";
	/**
	 * @Description alter column type the batch of sql
	 */
	 public static final String SQL_CRUSHER_ALTER = "alter column $c type $y";
	/**
	 * @Description on update the batch of sql<br>
	 */
	 public static final String SQL_CRUSHER_ON_UPDATE = "on update ";
	/**
	 * @Description alter column not null the batch of sql
	 */
	 public static final String SQL_CRUSHER_NOT_NULL = "alter column $c set not null";
	/**
	 * @Description alter column null the batch of sql
	 */
	 public static final String SQL_CRUSHER_TO_NULL = "alter column $c drop not null";
	/**
	 * @Description oracle only alter column not null the batch of sql
	 */
	 public static final String SQL_CRUSHER_NOT_NULL_ORACLE = "modify $c not null";
	/**
	 * @Description oracle only alter column null the batch of sql
	 */
	 public static final String SQL_CRUSHER_TO_NULL_ORACLE = "modify $c null";
	/**
	 * @Description alter column default value the batch of sql
	 */
	 public static final String SQL_CRUSHER_DEFAULT = "alter column $c set default $v";
	/**
	 * @Description oracle only alter column default value the batch of sql
	 */
	 public static final String SQL_CRUSHER_DEFAULT_ORACLE = "modify $c default $v";
	
	/**
	 * @Description add PRIMARY KEY，the keyword of sql
	 */	
	 public static final String SQL_CRUSHER_CONSTRAINT = "constraint";
	/**
	 * @Description add PRIMARY KEY，the keyword of sql
	 */
	 public static final String SQL_CRUSHER_PRIMARY_KEY = "primary key";
	/**
	 * @Description default prefix of the primary key name
	 */
	 public static final String SQL_CRUSHER_PRIMARY_KEY_ALIAS = "pk_";
	
	/**
	 * @Description alter or modify the keyword of sql
	 * @return the keyword of sql to alter column type
	 */
	 public String getAlterOrModify();
	
	/**
	 * @Description The Batch of sql to alter column on update
	 * @param sqlType of JDBC
	 * @return the partial of sql for extension for field(for timestamp)
	 */
	 public String getOnUpdateWords(int sqlType);

	/**
	 * @Description The Batch of sql to alter column type
	 * @param columnName
	 * @param columnType
	 * @return the sql
	 */
	 public String getColumnTypeAlterWords(String columnName, String columnType);
	
	/**
	 * @Description The Batch of sql to alter column nullable
	 * @param columnName
	 * @param nullalbe
	 * @return the sql
	 */
	 public String getColumnNullalbeAlterWords(String columnName, boolean nullalbe);
	
	/**
	 * @Description The Batch of sql to alter column default value
	 * @param defalutValue
	 * @return the sql
	 */
	 public String getColumnDefaultValueAlterWords(String defalutValue);
}
