/*
 * Checks two helpers. TreeDragGenerator turns rows of (id, text, parent id) into rows whose text
 * is prefixed with tree-drawing characters in depth-first order. SparseMatrix keeps only the cells
 * that hold a value and tracks the bounds of those cells.
 */
package com.valvabex.dfish.misc;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MiscTest {

	@Test
	public void treeDragGeneratorPrefixesDepthFirst() {
		List<Object[]> data = Arrays.asList(
				new Object[] { "1", "root", null },
				new Object[] { "2", "a", "1" },
				new Object[] { "3", "a1", "2" },
				new Object[] { "4", "b", "1" },
				new Object[] { "5", "b1", "4" });
		// '+' marks a child with later siblings and 'L' marks a last child. '|' continues an
		// ancestor that has later siblings, and '_' pads under an ancestor that was last. So a1
		// gets "|L" (a is followed by b) while b1 gets "_L" (b is last).
		List<?> rows = TreeDragGenerator.generate(data, '_', '|', '+', 'L');
		String[] expected = { "1:root", "2:+a", "3:|La1", "4:Lb", "5:_Lb1" };
		assertEquals(expected.length, rows.size());
		for (int i = 0; i < expected.length; i++) {
			Object[] row = (Object[]) rows.get(i);
			assertEquals(expected[i], row[0] + ":" + row[1]);
		}
	}

	@Test
	public void sparseMatrixKeepsOnlySetCellsWithinBounds() {
		SparseMatrix<String> m = new SparseMatrix<String>();
		// An empty matrix reports 0 as its bound.
		assertEquals(0, m.getMaxX());
		// setValue returns the value it replaced, which is null for a new cell.
		assertNull(m.setValue(2, 1, "A"));
		assertEquals("A", m.setValue(2, 1, "B"));
		m.setValue(-1, 5, "C");
		assertEquals("B", m.getValue(2, 1));
		assertNull(m.getValue(1, 2));
		// The bounds follow the cells that were set, including the negative x.
		assertEquals(-1, m.getMinX());
		assertEquals(2, m.getMaxX());
		assertEquals(5, m.getMaxY());
		// Setting null removes the cell and returns the old value, which leaves one cell.
		assertEquals("C", m.setValue(-1, 5, null));
		assertEquals(1, m.size());
		assertEquals("B", m.removeValue(2, 1));
		assertTrue(m.isEmpty());
	}
}
