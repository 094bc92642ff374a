/*
 * Builds localized option lists where each entry is a two-element String array holding a stored
 * code and a label. The label comes from FrameworkHelper.getMsg for the given locale and a message
 * key. Each call builds a new list, so one caller's changes never reach another's. VIEW_PATH is a
 * script expression string, not a list.
 */
package com.valvabex.dfish.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DfishConstants {
	/**
	 * Entries keep insertion order: "1" with the p.w.yes label, then "0" with p.w.no.
	 */
	public static ArrayList<String[]> getYesNoList(Locale loc) {
		ArrayList<String[]> al = new ArrayList<String[]>(2);
		al.add(new String[] { "1", FrameworkHelper.getMsg(loc, "p.w.yes") });
		al.add(new String[] { "0", FrameworkHelper.getMsg(loc, "p.w.no") });
		return al;
	}
	/**
	 * The codes are "1", "0" and "3", with no "2". Code "3" uses the same p.w.secrecy label as the
	 * last entry of getMarryStatusList.
	 */
	public static List getMaleOrFemaleList(Locale loc){
		ArrayList<String[]> al = new ArrayList<String[]>(3);
		al.add(new String[] {"1",FrameworkHelper.getMsg(loc, "p.w.man") });
		al.add(new String[] {"0",FrameworkHelper.getMsg(loc, "p.w.woman") });
		al.add(new String[] {"3",FrameworkHelper.getMsg(loc, "p.w.secrecy") });
		return al;
	}
	public static ArrayList<String[]> getMarryStatusList(Locale loc){
		ArrayList<String[]> l = new ArrayList<String[]>(3);
		l.add(new String[]{"1",FrameworkHelper.getMsg(loc, "p.w.married") });
		l.add(new String[]{"2",FrameworkHelper.getMsg(loc, "p.w.un_marry") });
		l.add(new String[]{"3",FrameworkHelper.getMsg(loc, "p.w.secrecy") });
		return l;
	}

	/**
	 * Returns six entries with codes 0, 1, 2, 3, 6 and 7. These are the same strings as the
	 * matching ROLE_TYPE_* constants in FrameworkConstants, and code "8" (ROLE_TYPE_PRINCIPALSHIP)
	 * has no entry here.
	 */
	public static List getGroupFunFlagList(Locale loc) {
		ArrayList<String[]> al = new ArrayList<String[]>(3);
		al.add(new String[]{"0",FrameworkHelper.getMsg(loc, "m.sys.grp.type0")});
		al.add(new String[]{"1",FrameworkHelper.getMsg(loc, "m.sys.grp.type1")});
		al.add(new String[]{"2",FrameworkHelper.getMsg(loc, "m.sys.grp.type2")});
		al.add(new String[]{"3",FrameworkHelper.getMsg(loc, "m.sys.grp.type3")});
		al.add(new String[]{"6",FrameworkHelper.getMsg(loc, "m.sys.grp.type6")});
		al.add(new String[]{"7",FrameworkHelper.getMsg(loc, "m.sys.grp.type7")});
		return al;
	}
	
	/**
	 * The value is script text behind a javascript: prefix, not a file path. It reads
	 * fromView.path from whatever DFish.g_dialog(this) returns on the client side.
	 */
	public static final String VIEW_PATH ="javascript:DFish.g_dialog(this).fromView.path"; // 用于获取点击了哪一个视图<a>超链接元素
}
