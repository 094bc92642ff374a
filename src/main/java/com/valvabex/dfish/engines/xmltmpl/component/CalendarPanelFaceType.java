package com.valvabex.dfish.engines.xmltmpl.component;

/**
 * 日历控件的显示模式
 * day 天模式
 * week 周模式
 * month 月模式
 *
 */
public enum CalendarPanelFaceType {
    /**
     * Written by name into the face attribute of the calendar XML.
     */
    day, week, month;
}
