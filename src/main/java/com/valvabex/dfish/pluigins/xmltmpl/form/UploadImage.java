/*
 * Form plugin for image upload that loads the SWFUpload scripts. On each buildXML it writes the
 * already uploaded items as a JSON array inside a <v> CDATA block (through extXml) and, if no load
 * code is set yet, builds the start-up script from uploadUrl, fileSizeLimit and fileUploadLimit.
 * The load script stores the uploader in this.imgu and the unload script set in the constructor
 * destroys it, so the two scripts work as a pair. Setters must be called before buildXML, because
 * the values are copied into the script text there.
 */
package com.valvabex.dfish.pluigins.xmltmpl.form;

import com.google.gson.Gson;
import com.valvabex.dfish.engines.xmltmpl.XMLDecorator;
import com.valvabex.dfish.engines.xmltmpl.form.Plugin;

public class UploadImage extends Plugin {
	private static final String[] JS_SOURCE = new String[] {
			"js/pl/swfupload/swfupload.js", "js/pl/swfupload/handlers.js" };
	private String uploadUrl;/** * 最大上传文件个数。 */
	private int fileUploadLimit;/** * 文件单个文件尺寸大小,MB */
	private int fileSizeLimit;/** * 已经上传的图片列表 */
	private UploadedItem[] uploadedItems;

	public UploadImage(String name, String title) {
		super(name, title, false, false, JS_SOURCE, false, null, null);
		// Releases the uploader that the load script created in this.imgu.
		super.setJsCodeOnUnload("this.imgu.destroy();");
		// Default limit per file is 2 MB.
		setFileSizeLimit(2);
	}

	@Override
	public void buildXML(StringBuilder sb) {
		String extXML = "<v><![CDATA[";
		// With no items set the CDATA block is left empty; with two items it holds a JSON array of
		// two objects.
		if (uploadedItems != null) {
			Gson gson = new Gson();
			extXML += gson.toJson(uploadedItems);
		}
		extXML += "]]></v>";
		super.setExtXml(extXML);
		// The start-up script is built only while getJsCodeOnLoad returns null, so a script set by
		// a caller, or built by an earlier call, is kept and later changes to the url or limits do
		// not reach it.
		if (super.getJsCodeOnLoad() == null)
			super.setJsCodeOnLoad("this.imgu=new SWFUpload.ImageUpload(this,{"
					+ "upload_url:'" + uploadUrl + "',"
					+ "file_size_limit:'" + fileSizeLimit + " MB',"
					+ "file_upload_limit:" + fileUploadLimit + "});");
		super.buildXML(sb);
	}

	/**
	 * Demo entry point: builds a plugin with two uploaded items and prints its XML through
	 * XMLDecorator.
	 */
	public static void main(String[] args) {
		UploadImage up = new UploadImage("imag", "图片上传");
		up.setFileSizeLimit(2);
		UploadedItem[] items = new UploadedItem[] { new UploadedItem(),
				new UploadedItem() };
		items[0].setId("001");
		items[0].setThumbnailUrl("http://img.example");
		items[1].setId("002");
		up.setUploadedItems(items);
		System.out.println(new XMLDecorator(up.asXML(), false, false));
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public int getFileUploadLimit() {
		return fileUploadLimit;
	}

	public void setFileUploadLimit(int fileUploadLimit) {
		this.fileUploadLimit = fileUploadLimit;
	}

	public int getFileSizeLimit() {
		return fileSizeLimit;
	}

	public void setFileSizeLimit(int fileSizeLimit) {
		this.fileSizeLimit = fileSizeLimit;
	}

	public UploadedItem[] getUploadedItems() {
		return uploadedItems;
	}

	public void setUploadedItems(UploadedItem[] uploadedItems) {
		this.uploadedItems = uploadedItems;
	}
}
