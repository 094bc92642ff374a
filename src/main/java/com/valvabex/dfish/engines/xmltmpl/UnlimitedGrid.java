package com.valvabex.dfish.engines.xmltmpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sparse grid keyed by Position. One Entry can span a rectangle of rows and columns. Row and
 * column offsets are added on every put, never on get.
 */
public class UnlimitedGrid<T> {

	private int rowOffset;// 行号的偏移量
	private int columnOffset;// 列号的偏移量

	/**
	 * 值byRow=map.get(new Position(rowNumber,columnNumber), value=map.get(entryId));<br>
	 * 值byColumn=map.get(new Position(columnNumber,rowNumber), value=map.get(entryId));<br>
	 * 坐标系
	 * --------------colunm----------------->
	 * |		(0,0)	(0,1)	(0,2)	(0,3)
	 * |		(1,0)	(1,1)	(1,2)	(1,3)
	 * |		(2,0)	(2,1)	(2,2)	(2,3)
	 * |		(3,0)	(3,1)	(3,2)	(3,3)
	 * row
	 * ↓      
	 */
	private HashMap<Position, Entry<T>> map = new HashMap<Position, Entry<T>>();// 保存实际的键值对

	/**
	 * One more than the largest row and column index written so far; they only grow.
	 */
	private int rowCount;// 当前总的行数
	private int columnCount;// 当前总的列数

	public static class Entry<T> {
		private int fromRow;// 所在的开始行
		private int fromColumn;// 所在的开始列
		private int toRow;// 所在的结束行
		private int toColumn;// 所在的结束列
		private T value;// 保存的值

		public Entry() {
			super();
		}

		public Entry(int fromRow, int fromColumn, int toRow, int toColumn, T value) {
			this.fromRow = fromRow;
			this.fromColumn = fromColumn;
			this.toRow = toRow;
			this.toColumn = toColumn;
			this.value = value;
		}

		@Override
		public String toString() {
			return "(" + fromRow + "," + fromColumn + ") to (" + toRow + ","
					+ toColumn + ") value=" + value.toString();
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + fromColumn;
			result = prime * result + fromRow;
			result = prime * result + toColumn;
			result = prime * result + toRow;
			result = prime * result + ((value == null) ? 0 : value.hashCode());
			return result;
		}
		
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Entry other = (Entry) obj;
			if (fromColumn != other.fromColumn)
				return false;
			if (fromRow != other.fromRow)
				return false;
			if (toColumn != other.toColumn)
				return false;
			if (toRow != other.toRow)
				return false;
			if (value == null) {
				if (other.value != null)
					return false;
			} else if (!value.equals(other.value))
				return false;
			return true;
		}

		public int getFromRow() {
			return fromRow;
		}

		public void setFromRow(int fromRow) {
			this.fromRow = fromRow;
		}

		public int getFromColumn() {
			return fromColumn;
		}

		public void setFromColumn(int fromColumn) {
			this.fromColumn = fromColumn;
		}

		public int getToRow() {
			return toRow;
		}

		public void setToRow(int toRow) {
			this.toRow = toRow;
		}

		public int getToColumn() {
			return toColumn;
		}

		public void setToColumn(int toColumn) {
			this.toColumn = toColumn;
		}

		public T getValue() {
			return value;
		}

		public void setValue(T value) {
			this.value = value;
		}
	}
	
	public static class Position {
		private int row;// 行号
		private int column;// 列号

		public Position(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// For (1,2): 31*(31+2)+1 = 1024, while (2,1) gives 994, so swapped coordinates hash
			// apart.
			result = prime * result + column;
			result = prime * result + row;
			return result;
		}
		
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Position other = (Position) obj;
			if (column != other.column)
				return false;
			if (row != other.row)
				return false;
			return true;
		}
		
		@Override
		public String toString() {
			return "(" + row + "," + column + ")";
		}
	}

	/**
	 * 
	 * @param rowNumber
	 * @param columnNumber
	 * @param content
	 */
	public void put(int rowNumber, int columnNumber, T content) {
		rowNumber += rowOffset;
		columnNumber += columnOffset;
		updateSize(rowNumber, columnNumber);
		// Overwrites whatever is at that position without checking. A spanned Entry stored there
		// is replaced only at this one cell.
		map.put(new Position(rowNumber, columnNumber), new Entry(rowNumber,
				columnNumber, rowNumber, columnNumber, content));
	}
	
	/**
	 * 
	 * @param rowNumber
	 * @param columnNumber
	 * @param content
	 * @throws RuntimeException 位置已被占用时
	 */
	public void putx(int rowNumber, int columnNumber, T content) {
		rowNumber += rowOffset;
		columnNumber += columnOffset;
		Position pos = new Position(rowNumber, columnNumber);
		if (map.containsKey(pos)) {
			throw new RuntimeException("Position already exists");
		}
		// Checked before updateSize, so a rejected put leaves the size unchanged.
		updateSize(rowNumber, columnNumber);
		map.put(pos, new Entry(rowNumber, columnNumber, rowNumber,
				columnNumber, content));
	}
	
	/**
	 * 
	 * @param fromRow
	 * @param fromColumn
	 * @param toRow
	 * @param toColumn
	 * @param content
	 */
	public void put(int fromRow,int fromColumn,int toRow,int toColumn,T content){
		int startRow = fromRow + rowOffset;
		int endRow = toRow + rowOffset;
		int startColumn = fromColumn + columnOffset;
		int endColumn = toColumn + columnOffset;
		// Reversed bounds are swapped, e.g. (3,5) to (1,2) becomes (1,2) to (3,5).
		if (startRow > endRow) {
			int tmp = endRow;
			endRow = startRow;
			startRow = tmp;
		}
		if (startColumn > endColumn) {
			int tmp = endColumn;
			endColumn = startColumn;
			startColumn = tmp;
		}
		updateSize(endRow, endColumn);
		// Only the start cell is stored. The other covered cells stay empty, and putx will not see
		// them as occupied.
		map.put(new Position(startRow, startColumn), new Entry(startRow,
				startColumn, endRow, endColumn, content));
	}
	
	/**
	 * 
	 * @param fromRow
	 * @param fromColumn
	 * @param toRow
	 * @param toColumn
	 * @param content
	 * @throws RuntimeException 位置已被占用时
	 */
	public void putx(int fromRow,int fromColumn,int toRow,int toColumn,T content){
		int startRow = fromRow + rowOffset;
		int endRow = toRow + rowOffset;
		int startColumn = fromColumn + columnOffset;
		int endColumn = toColumn + columnOffset;
		if (startRow > endRow) {
			int tmp = endRow;
			endRow = startRow;
			startRow = tmp;
		}
		if (startColumn > endColumn) {
			int tmp = endColumn;
			endColumn = startColumn;
			startColumn = tmp;
		}
		// All covered cells are checked before anything is written, so a failure leaves the grid
		// unchanged.
		for (int r = startRow; r <= endRow; r++) {
			for (int c = startColumn; c <= endColumn; c++) {
				if (map.containsKey(new Position(r, c))) {
					throw new RuntimeException("Position already exists");
				}
			}
		}
		updateSize(endRow, endColumn);
		Entry entry=new Entry(startRow, startColumn, endRow, endColumn,
				content);
		// The same Entry instance is stored at every covered cell, so getEntryx on any of them
		// returns it.
		for (int r = startRow; r <= endRow; r++) {
			for (int c = startColumn; c <= endColumn; c++) {
				map.put(new Position(r, c), entry);
			}
		}
	}
	
	/**
	 * 获取内容的set集合
	 * @return
	 */
	public Set<T> getValues(){
		// A spanned value sits under many positions and is kept once; equal values from different
		// cells also merge.
		Set<T> values = new HashSet<T>();
		for (Iterator<Map.Entry<Position, Entry<T>>> i = map.entrySet()
				.iterator(); i.hasNext();) {
			Map.Entry<Position, Entry<T>> entry = i.next();
			values.add(entry.getValue().getValue());
		}
		return values;
	}

	/**
	 * 获取键值对的set集合
	 * @return
	 */
	public Set<Entry<T>>  getEntrys(){
		// Entry equality uses span and value, so one spanned Entry counts once.
		Set<Entry<T>> values = new HashSet<Entry<T>>();
		for (Iterator<Map.Entry<Position, Entry<T>>> i = map.entrySet()
				.iterator(); i.hasNext();) {
			Map.Entry<Position, Entry<T>> entry = i.next();
			values.add(entry.getValue());
		}
		return values;
	}

	/**
	 * 获取特定行号的键值对list 集合
	 * @param rowNumber
	 * @return
	 */
	public List<Entry<T>> getRowEntrys(int rowNumber) {
		List<Entry<T>> list = new ArrayList<Entry<T>>();
		for (int i = 0; i < columnCount; i++) {
			Position position = new Position(rowNumber, i);
			if (map.containsKey(position)) {
				// A spanned Entry sits at several columns of the row; this check keeps it once.
				if (!list.contains(map.get(position))) {//如果list内不包含
					list.add(map.get(position));
				}
			}
		}
		return list;
	}

	/**
	 * 获取特定列号的键值对list 集合
	 * @param columnNumber
	 * @return
	 */
	public List<Entry<T>> getColumnEntrys(int columnNumber) {
		List<Entry<T>> list = new ArrayList<Entry<T>>();
		for (int i = 0; i < rowCount; i++) {
			Position position = new Position(i, columnNumber);
			if (map.containsKey(position)) {
				if (!list.contains(map.get(position))) {//如果list内不包含
					list.add(map.get(position));
				}
			}
		}
		return list;
	}

	/**
	 * 获取当前表格最大的行数
	 * @return
	 */
	public int getRowCount() {
		return rowCount;
	}
	
	/**
	 * 获取当前表格最大的列数
	 * @return
	 */
	public int getColumnCount() {
		return columnCount;
	}
	
	/**
	 * 获取以该单元格为起始位置的内容
	 * @param rowNumber
	 * @param columnNumber
	 * @return
	 */
	public T get(int rowNumber,int columnNumber) {
		// The value is returned only at an Entry's start cell, and null for its other cells and
		// for an empty cell. Coordinates are used as stored, with no offset added.
		Entry<T> entry = getEntry(rowNumber, columnNumber);
		return entry == null ? null : entry.value;
	}
	
	/**
	 * 获取当前单元格的内容
	 * @param rowNumber
	 * @param columnNumber
	 * @return
	 */
	public T getx(int rowNumber,int columnNumber){
		// Returns the value of whichever Entry covers the cell, or null for an empty cell.
		Entry<T> entry = getEntryx(rowNumber, columnNumber);
		return entry == null ? null : entry.value;
	}
	
	/**
	 * 单元格
	 * @param rowNumber
	 * @param columnNumber
	 * @return
	 */
	public Entry<T> getEntry(int rowNumber,int columnNumber){
		Position p = new Position(rowNumber, columnNumber);
		if(map.get(p)!=null&&map.get(p).getFromRow()==rowNumber&&map.get(p).getFromColumn()==columnNumber){
			return map.get(p);
		}else{
			return null;
		}
	}
	
	/**
	 * 单元格
	 * @param rowNumber
	 * @param columnNumber
	 * @return
	 */
	public Entry<T> getEntryx(int rowNumber,int columnNumber){
		return map.get(new Position(rowNumber, columnNumber));
	}
	
	/**
	 * 设置行偏移
	 * @param offset
	 */
	public void setRowOffset(int offset) {
		// Affects only later puts; entries already stored keep their coordinates.
		this.rowOffset = offset;
	}

	/**
	 * 设置列偏移
	 * @param offset
	 */
	public void setColumnOffset(int offset) {
		this.columnOffset = offset;
	}

	/**
	 * 更新size
	 * @param rowNumber
	 * @param columnNumber
	 */
	private void updateSize(int rowNumber, int columnNumber) {
		// With zero offsets, put(2,5,x) then put(4,1,y) leaves rowCount 5 and columnCount 6.
		if (rowNumber >= this.rowCount) {
			this.rowCount = rowNumber + 1;
		}
		if (columnNumber >= this.columnCount) {
			this.columnCount = columnNumber + 1;
		}
	}
}
