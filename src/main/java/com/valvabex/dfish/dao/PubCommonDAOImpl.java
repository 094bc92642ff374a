/*
 * Runs positional-parameter HQL through Spring's HibernateTemplate. Session callbacks handle
 * single-row and paged queries.
 */
package com.valvabex.dfish.dao;

import com.valvabex.dfish.base.Page;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * PubCommonDAO over Hibernate 3 (the bean "PubCommonDAO" in WEB-INF/applicationContext.xml). The
 * queries are HQL; deleteSQL deletes the objects its query ("from Entity t where ...") finds.
 */
public class PubCommonDAOImpl extends HibernateDaoSupport implements PubCommonDAO {

	public List getQueryList(String sql, Object... others) {
		// The arguments bind to the ? placeholders in order.
		return getHibernateTemplate().find(sql, others);
	}

	public Object queryAsAnObject(final String sql, final Object... others) {
		return getHibernateTemplate().execute(new HibernateCallback<Object>() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				// Only one row is fetched. An empty result gives null, not an exception.
				List list = bind(session.createQuery(sql), others).setMaxResults(1).list();
				return list.isEmpty() ? null : list.get(0);
			}
		});
	}

	public List getQueryList(final String sql, final Page pageParam, final Boolean ifGetCount, final Object... others) {
		return getHibernateTemplate().execute(new HibernateCallback<List>() {
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				// A null ifGetCount counts as false.
				if (Boolean.TRUE.equals(ifGetCount)) {
					// the count runs over the same FROM and WHERE, without the select list and the order
					String lower = sql.toLowerCase();
					// For "select t from User t where t.age > ? order by t.name", " from " is at
					// 8, so the count starts at 9. A query without " from " starts at 0 (-1 + 1).
					int from = lower.startsWith("from") ? 0 : lower.indexOf(" from ") + 1;
					// When no "order by" lies after the FROM, the count runs to the end of the
					// query.
					int order = lower.lastIndexOf("order by");
					String countHql = "SELECT COUNT(*) " + sql.substring(from, order > from ? order : sql.length());
					// The count keeps every placeholder before ORDER BY, so the same arguments are
					// bound in the same order.
					Number count = (Number) bind(session.createQuery(countHql), others).uniqueResult();
					// The row count is written into pageParam, so the caller reads the total from
					// the Page it passed in.
					pageParam.setRowCount(count == null ? 0 : count.intValue());
				}
				Query query = bind(session.createQuery(sql), others);
				// Pages start at 1: page 3 with size 20 starts at row 40 and takes up to 20 rows.
				query.setFirstResult((pageParam.getCurrentPage() - 1) * pageParam.getPageSize());
				query.setMaxResults(pageParam.getPageSize());
				return query.list();
			}
		});
	}

	public int deleteSQL(String sql, Object... others) {
		// Every matching entity is loaded and then deleted through the session. The count returned
		// is the number loaded.
		List list = getQueryList(sql, others);
		getHibernateTemplate().deleteAll(list);
		return list.size();
	}

	public void delete(Object entity) {
		getHibernateTemplate().delete(entity);
	}

	public void saveObject(Object entity) {
		getHibernateTemplate().save(entity);
	}

	public void evictObject(Object entity) {
		getHibernateTemplate().evict(entity);
	}

	public void updateObject(Object entity) {
		getHibernateTemplate().update(entity);
	}

	public int bulkUpdate(String hql, Object... others) {
		// Runs the HQL update or delete directly in the database, without loading the entities
		// into the session.
		return getHibernateTemplate().bulkUpdate(hql, others);
	}

	private static Query bind(Query query, Object[] others) {
		// Placeholders are numbered from 0. A null argument array binds nothing.
		for (int i = 0; others != null && i < others.length; i++) {
			query.setParameter(i, others[i]);
		}
		return query;
	}
}
