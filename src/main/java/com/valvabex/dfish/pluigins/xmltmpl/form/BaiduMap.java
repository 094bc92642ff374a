/*
 * Form plugin that shows a Baidu map, loading baidu.js and starting it with PL.BaiduMap(this,
 * width, height); the field value is a JSON string holding map centre, marker point and zoom. The
 * coordinate constructors chain down to the string constructor: the centre-only one puts the
 * marker on the centre and uses a 540×385 size, the next one builds the JSON text, and the last
 * one sets it as the value.
 */
package com.valvabex.dfish.pluigins.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.form.Plugin;

/**
 * 百度地图插件，值为包含地图中心、标注点坐标和缩放级别的 JSON。
 */
public class BaiduMap extends Plugin{
	
	private String location="{'center_lng':119.330221,'center_lat':26.047125,'point_lng':119.330221,'point_lat':26.047125,'zoom':13}";


	/**
	 * @deprecated
	 */
	public BaiduMap(String name, String title, boolean notnull,
			boolean fullLine, String[] jsSrc, boolean ajax, String jsUrlOnLoad,
			String extXml) {
		super(name, title, notnull, fullLine, jsSrc, ajax, jsUrlOnLoad, extXml);
	}
	public BaiduMap(String name, String title,
			double mapCenterLng,double mapCenterLat,int zoom) {
		this(name,title,mapCenterLng,mapCenterLat,zoom,mapCenterLng,mapCenterLat,540,385);
	}
	public BaiduMap(String name, String title,double mapCenterLng,double mapCenterLat,int zoom,
			double pointLng,double pointLat,int width, int height) {
		// Doubles are joined with Java's default formatting, e.g. centre 119.33, 26.04 and zoom 13
		// give { "center_lng":119.33, "center_lat":26.04, ... "zoom":13 }.
		this(name,title,"{ \"center_lng\":"+mapCenterLng+
				", \"center_lat\":"+mapCenterLat+
				", \"point_lng\":"+pointLng+
				", \"point_lat\":"+pointLat+
				", \"zoom\":"+zoom+" }",width,height);
	}
	public BaiduMap(String name, String title, String location, int width,
			int height) {
		super(name, title, false, false, new String[] {
				"js/pl/map/baidu.js"
		}, false, null, "new PL.BaiduMap( this, "+width+", "+height+" );");
		if(location==null || location.length()==0){
			location =this.location;
		}
		setValue(location);
	}

}
