package com.valvabex.dfish.engines.xmltmpl;

/**
 * 公用性的部分
 * @param <T>
 */
public class PublicInfo<T extends PublicInfo> extends XMLFrag{
	protected String customXML;
	protected void buildExtraXML(StringBuilder b){
	}
	
	protected boolean needBuildExtraXML(){
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public void buildXML(StringBuilder b) {
		// Emits nothing unless customXML is set or a subclass asks for extra XML. customXML is
		// appended as-is inside <custom>.
		boolean getE = needBuildExtraXML();
		if(customXML == null && !getE) return;
		b.append("<pub>");
		if(customXML != null){
			b.append("<custom>");
			b.append(customXML);
			b.append("</custom>");
		}
		if(getE) buildExtraXML(b);
		b.append("</pub>");
	}

	public String getCustomXML() {
		return customXML;
	}

	public T setCustomXML(String customXml) {
		this.customXML = customXml;
		return (T) this;
	}

	/**
	 * Registers a script for an event under the given type. Only the settings that write an
	 * attach element (GridPanelPubInfo, ImagePanelPubInfo) take it.
	 */
	public T addAttach(String type, String script) {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " writes no attach");
	}
}
