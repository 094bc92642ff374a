package com.valvabex.dfish.pluigins.xmltmpl.form;

/**
 * An image already uploaded to an UploadImage field; Gson writes it into the field's value as
 * {"id":...,"thumbnailUrl":...}.
 */
public class UploadedItem {
	private String id;
	private String thumbnailUrl;

	public void setId(String id) {
		this.id = id;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
}
