/*
 * Writes a <select> element with an optional n attribute for the name and an optional t attribute
 * for the title, escaped for attribute use. With no catalog list, or an empty one, an OptionsFrag
 * writes dataList and receives the nullAble and hasSearchKey flags. Otherwise a TitledOptionsFrag
 * groups dataList by catalogList and labels uncategorized options with notCatTitle. The setters
 * only store values, so they may be called in any order before buildXML.
 */
package com.valvabex.dfish.engines.xmltmpl;

import java.util.List;

public final class MutiSelectFrag extends XMLFrag {

	private static final StringBuilder NULL_BUILDER = null;

	private List dataList;
	private String title;
	private String name;
	private boolean nullAble;
	
	private boolean hasSearchKey;
	
	/**
	 * 无分类的选项显示的分类名
	 */
	private String notCatTitle;

	private List catalogList;
	
	public MutiSelectFrag(String name, String title, List optList, List catalogList) {
		setName(name);
		setTitle( title );
        setDataList( optList );
		setCatalogList(catalogList);
	}
	
	/**
	 * No catalog list is set here, so buildXML takes the OptionsFrag path.
	 */
	public MutiSelectFrag(String name, String title, List optList){
		setName(name);
		setTitle( title );
        setDataList( optList );
	}
	
	public MutiSelectFrag() {

	}

	public final MutiSelectFrag setCatalogList(List catalogList) {
		this.catalogList = catalogList;
		return this;
	}

	public final MutiSelectFrag setName(String name) {
		this.name = name;
		return this;
	}

	public final MutiSelectFrag setDataList(List optList) {
		this.dataList = optList;
		return this;
	}

	public final MutiSelectFrag setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * The value is stored as nullAble and forwarded only on the OptionsFrag path.
	 */
	public final MutiSelectFrag setNullAble(boolean isSelected) {
		this.nullAble = isSelected;
		return this;
	}
	
	public final void setHasSearchKey(boolean hasSearchKey) {
		this.hasSearchKey = hasSearchKey;
	}
	
	/**
	 * @param notCatTitle
	 */
	public final void setNotCatTitle(String notCatTitle) {
		this.notCatTitle = notCatTitle;
	}



	@Override
	public final void buildXML(StringBuilder sb) {
		sb.append("<select");
		if( this.name != null ) 
			sb.append( " n=\"" ).append( this.name ).append( '"' );
		if( this.title != null ) {
			sb.append( " t=\"" );
			escapeAttributNode( sb, this.title );
			sb.append( '"' );
		}
		sb.append( ">" );
		
		// Null and empty catalog lists take the same path. nullAble and hasSearchKey are used only
		// here, never in the titled branch.
		if( this.catalogList == null || catalogList.size() == 0 ){
			OptionsFrag frag = new OptionsFrag(dataList, null);
			frag.setNullAble(nullAble);
			frag.setHasSearchKey(hasSearchKey);
			frag.buildXML(sb, null);
		} else {
			TitledOptionsFrag frag = new TitledOptionsFrag( dataList, this.catalogList );
			frag.setNoCatTitle(this.notCatTitle);
			frag.buildXML( sb );
		}
		sb.append( "</select>" );
	}

}
