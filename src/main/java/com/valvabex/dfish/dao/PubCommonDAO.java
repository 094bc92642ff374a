package com.valvabex.dfish.dao;

import com.valvabex.dfish.base.Page;

import java.util.List;

import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 提供统一关系数据接口
 *
 */

public interface PubCommonDAO {

    /**
     * 查询
     *
     * @param sql    需要执行的sql语句
     * @param others 处理具体数值的参数
     */
    public List getQueryList(String sql, Object... others);

    /**
     * Single-value counterpart of getQueryList; others supply the values for the statement's
     * parameters in the same way.
     */
    public Object queryAsAnObject(String sql, Object... others);

    /**
     * 支持分页对象的查询
     * 返回设置查询出来的总数的list
     */
    public List getQueryList(String sql, Page pageParam, Boolean ifGetCount, Object... others);

    /**
     * 根本SQL语句删除
     *
     * @param sql
     */
    public int deleteSQL(String sql, Object... others);


    /**
     * Deletes by entity instance, unlike deleteSQL, which runs statement text.
     */
    public void delete(Object entity);

    /**
     * 保存对象
     *
     * @param entity
     */
    public void saveObject(Object entity);


    public void evictObject(Object entity);

    /**
     * 更新对象
     *
     * @param entity
     */
    public void updateObject(Object entity);

    /**
     * 获取HibernateTemplate
     *
     * @return
     */
    public HibernateTemplate getHibernateTemplate();

    /**
     * 批量更新
     *
     * @param hql
     * @param others
     * @return
     */
    public int bulkUpdate(String hql, Object... others);
}
