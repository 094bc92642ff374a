/*
 * Stores values of type T at integer (x, y) cells in a hash map, so only filled cells take space.
 * Each get, set and remove builds a new Position key, which works because Position compares its
 * coordinates in equals and hashCode. The min and max methods scan every key, and toString uses
 * the two maxima to print a fixed-width grid starting at (0,0).
 */
package com.valvabex.dfish.misc;

import java.util.HashMap;

public class SparseMatrix<T> {

	HashMap<Position,T> datas=new HashMap<Position,T>();
	
	public T getValue(int x,int y){
		return datas.get(new Position(x, y));
	}
	public T setValue(int x,int y,T value){
		// Storing null deletes the cell, so the map never holds a null value and getValue
		// returning null means the cell is empty.
		if(value==null)return removeValue(x, y);
		return datas.put(new Position(x, y), value);
	}
	public T removeValue(int x,int y){
		return datas.remove(new Position(x, y));
	}
	public int size(){
		return datas.size();
	}
	public boolean isEmpty(){
		return datas.isEmpty();
	}
	public int getMaxX(){
		// An empty matrix reports 0, the same as a matrix whose largest x is 0.
		if(isEmpty())return 0;
		int max=Integer.MIN_VALUE;
		for(Position p:datas.keySet()){
			if(max<p.x)max=p.x;
		}
		return max;
	}
	public int getMinX(){
		if(isEmpty())return 0;
		int min=Integer.MAX_VALUE;
		for(Position p:datas.keySet()){
			if(min>p.x)min=p.x;
		}
		return min;
	}
	public int getMinY(){
		if(isEmpty())return 0;
		int min=Integer.MAX_VALUE;
		for(Position p:datas.keySet()){
			if(min>p.y)min=p.y;
		}
		return min;
	}
	public int getMaxY(){
		if(isEmpty())return 0;
		int max=Integer.MIN_VALUE;
		for(Position p:datas.keySet()){
			if(max<p.y)max=p.y;
		}
		return max;
	}
	@Override
	public String toString(){
		StringBuilder sb=new StringBuilder();
		// Rows and columns run from 0 up to the maxima, so cells at negative coordinates are not
		// printed. Each column is 9 characters wide: a 3-character number plus 6 spaces in the
		// header, matching an 8-character cell plus one space below.
		int maxy=getMaxY();
		int maxx=getMaxX();
		appendSpace(sb,4);
		for(int x=0;x<=maxx;x++){
			appendLineNumber(sb,x);
			appendSpace(sb,6);
		}
		sb.append("\r\n");
		appendSpace(sb,3);
		sb.append('/');
		for(int x=0;x<=maxx;x++){
			appendChar(sb,8,'-');
			sb.append(' ');
		}
		sb.append("\r\n");
		for( int y=0;y<=maxy;y++){
			appendLineNumber(sb,y);
			sb.append('|');
			for(int x=0;x<=maxx;x++){
				appendValue(sb,getValue(x, y));
				sb.append(' ');
			}
			sb.append("\r\n");
		}
		return sb.toString();
	}
	private void appendValue(StringBuilder sb, T value) {
		if(value==null){
			sb.append("[NULL]  ");
		}else{
			String valueStr=String.valueOf(value);
			// Every cell is exactly 8 characters: longer text is cut to its first 8, and shorter
			// text is padded, so "GO" becomes "GO" plus 6 spaces.
			if(valueStr.length()>8){
				sb.append(valueStr.substring(0, 8));
			}else{
				sb.append(valueStr);
				appendSpace(sb, 8-valueStr.length());
			}
		}
	}
	private void appendSpace(StringBuilder sb, int length) {
		appendChar(sb, length,' ');
	}
	private void appendChar(StringBuilder sb, int length,char c) {
		for(int i=0;i<length;i++){
			sb.append(c);
		}
	}
	private void appendLineNumber(StringBuilder sb, int num) {
		String numStr=String.valueOf(num);
		// Right-aligns to 3 characters: 7 gives "  7", 42 gives " 42", and 1234 keeps only its
		// last three digits, "234".
		if(numStr.length()>=3){
			sb.append(numStr.substring(numStr.length()-3));
		}else if(numStr.length()==2){
			sb.append(' ').append(numStr);
		}else{
			sb.append(' ').append(' ').append(numStr);
		}
	}
	static class Position{
		int x,y;

		Position(int x, int y){
			this.x=x;this.y=y;
		}
		@Override
		public int hashCode(){
			return x^y;
		}
		@Override
		public String toString(){
			return new StringBuilder("(").append(x).append(",").append(y).append(")").toString(); 
		}
		@Override
		public boolean equals(Object o){
			if(o==null){
				return false;
			}
			if(o==this){
				return true;
			}
			if(!(o instanceof Position)){
				return false;
			}
			Position cast=(Position)o;
			if(cast.x==this.x && cast.y==this.y){
				return true;
			}
			return false;
		}
	}
	
	public static void main(String[] args) {
		SparseMatrix<String> sm=new SparseMatrix<String>();
		sm.setValue(2,1, "TEST");
		// This replaces "TEST" at (2,1), so the printed grid has 3 columns and 2 rows, with GO in
		// column 2 of row 1 and [NULL] in every other cell.
		sm.setValue(2,1, "GO");
		System.out.println(sm);
	}

}
