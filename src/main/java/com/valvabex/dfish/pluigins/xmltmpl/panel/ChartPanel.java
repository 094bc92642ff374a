/*
 * Panel that shows an Open Flash Chart movie. buildXML sets a before-load script that defines a
 * global function window.chart_data_<id>, which returns the chart data as JSON text, and then
 * writes the SWF markup into the element ofcdiv_<id>. The flash object finds its data through the
 * get-data variable, which names that function. Width, height and chart must be set before
 * buildXML, because their values are copied into the script text there.
 */
package com.valvabex.dfish.pluigins.xmltmpl.panel;

import com.valvabex.dfish.engines.xmltmpl.component.PluginPanel;

import jofc2.model.Chart;

public class ChartPanel extends PluginPanel{
	private int chartWidth;
	private int chartHeight;
	private Chart chart;

	public ChartPanel(String id){
		super(id);
	}
	
	public void buildXML(StringBuilder sb){
		// The chart's string form is pasted in as a JavaScript literal; a null chart becomes
		// data=null. Sizes default to 0 when not set.
		setJsCodeOnBeforeLoad("window.chart_data_" + id + " = function (){ var data="
				+ chart + "; return js.toJSONString(data);  };"
				+ "var fo=DFish.swf(\"pl/swf/open-flash-chart.swf\","
				+ " 'ofcdiv_"
				+ id
				+ "', \""
				+ chartWidth
				+ "\", \""
				+ chartHeight
				+ "\", \"9.0.0\");"
				+ "fo.addVariable('get-data', 'chart_data_"
				+ id
				+ "');"
				+ "fo.addParam( 'wmode', 'transparent' );"
				+ "return fo.getSWFHTML();");
		super.buildXML(sb);
	}
	public int getChartWidth() {
		return chartWidth;
	}
	public void setChartWidth(int chartWidth) {
		this.chartWidth = chartWidth;
	}
	public int getChartHeight() {
		return chartHeight;
	}
	public void setChartHeight(int chartHeight) {
		this.chartHeight = chartHeight;
	}
	public Chart getChart() {
		return chart;
	}
	public void setChart(Chart chart) {
		this.chart = chart;
	}
}
