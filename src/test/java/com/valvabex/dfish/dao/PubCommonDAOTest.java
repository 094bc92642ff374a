/*
 * Checks a paged PubCommonDAO query on the test web app's database. Three PubScheduler rows are
 * cleared, inserted, read as page 2 of 2-row pages ordered by id, and deleted in finally, where
 * exactly three deletions are asserted.
 */
package com.valvabex.dfish.dao;

import static org.junit.Assert.*;

import com.valvabex.dfish.base.Page;
import com.valvabex.dfish.framework.FrameworkHelper;
import com.valvabex.dfish.framework.TestWebApp;
import com.valvabex.dfish.persistence.PubScheduler;

import java.util.Arrays;

import org.junit.Test;

public class PubCommonDAOTest {

	@Test
	public void pagesWithTheCountOfTheWholeQuery() throws Exception {
		// low numeric keys, below those the scheduler screen makes (getNewId takes the largest)
		TestWebApp.start();
		PubCommonDAO dao = FrameworkHelper.getDAO();
		dao.bulkUpdate("DELETE FROM PubScheduler t WHERE t.schlId LIKE ?", "000000000090%");
		for (String id : new String[] { "0000000000903", "0000000000901", "0000000000902" }) {
			PubScheduler s = new PubScheduler();
			s.setSchlId(id);
			s.setSchlName("n" + id);
			dao.saveObject(s);
		}
		try {
			Page page = new Page();
			page.setPageSize(2);
			page.setCurrentPage(2);
			// Page 2 of size 2 over 3 rows holds only the third; the Page gets the whole count 3
			// and 2 pages (3/2 rounded up).
			assertEquals(Arrays.asList("n0000000000903"), dao.getQueryList(
					"SELECT t.schlName FROM PubScheduler t WHERE t.schlId LIKE ? ORDER BY t.schlId", page, true, "000000000090%"));
			assertEquals(3, page.getRowCount());
			assertEquals(2, page.getPageCount());
			assertEquals(3L, dao.queryAsAnObject("SELECT COUNT(*) FROM PubScheduler t WHERE t.schlId LIKE ?", "000000000090%"));
		} finally {
			assertEquals(3, dao.bulkUpdate("DELETE FROM PubScheduler t WHERE t.schlId LIKE ?", "000000000090%"));
		}
	}
}
