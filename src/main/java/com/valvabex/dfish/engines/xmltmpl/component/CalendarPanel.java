/*
 * Describes a calendar panel and writes it as an XML fr element of type rl, shown in day, week or
 * month face. The face, set by the constructor, decides how setFocus normalizes the focus string,
 * how setShowPage(Date) formats the shown page and what getItemCount counts. If no page was given,
 * ensureShowPage derives one from the focus prefix or from today's date before getItemCount or
 * buildXML reads it. Catalog entries from catalogDefine are written inside the css element. For
 * the week face, the week settings become the start and cg elements.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Week;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

public class CalendarPanel extends BasePanel {
    /**
     * Only the constructor assigns this, and every face-dependent branch compares against it. A
     * null face matches none of them, so setFocus stores nothing for a non-null value and
     * getItemCount returns 0.
     */
    private CalendarPanelFaceType faceType;
    private String showPage;
    private String focus;
    private String itemClickEvent;
    private boolean showPadding;
    private boolean showTodayAsLink;
    private String titleClass;
    private String focusClass;
    private String pageUpdateSource;
    private HashSet<TagFrag> catalogs;
    private String itemCatalog;
    private int firstDayOfWeek;
    private int minimalDaysInFirstWeek;
    
    /**
     * Sets the defaults the other constructor relies on: today shown as a link, an empty catalog
     * set, and a week starting at 1 with 4 minimal days. showPage and focus stay null until they
     * are set or derived.
     */
    public CalendarPanel(String id,CalendarPanelFaceType faceType, String pageUpdateSource) {
        this.faceType = faceType;
        this.id = id;
        this.pageUpdateSource = pageUpdateSource;
        showTodayAsLink = true;
        catalogs = new HashSet<TagFrag>();
        firstDayOfWeek = 1;
        minimalDaysInFirstWeek = 4;
    }
    public CalendarPanel(String id, CalendarPanelFaceType faceType, 
        String pageUpdateSource, String showPage, String focus, String itemClickEvent, boolean showPadding, 
        boolean showTodayAsLink, String styleClass, String style, int verticalMinus, int horizontalMinus) {
        // Runs first so faceType is set before setFocus, whose normalization depends on it.
        // showPage goes through the String overload and is kept verbatim.
        this(id, faceType, pageUpdateSource);
        
        setShowPage(showPage);
        setFocus(focus);
        setItemClickEvent(itemClickEvent);
        setShowPadding(showPadding);
        setShowTodayAsLink(showTodayAsLink);
        setStyleClass(styleClass);
        setStyle(style);
        setHorizontalMinus(horizontalMinus);
        setVerticalMinus(verticalMinus);
    }
    /**
     * A null clears the focus. Day and month values are parsed and formatted again, so the stored
     * text has the fixed pattern. A value that fails to parse prints its stack trace and is
     * replaced by the current date. Week values are only padded.
     */
    public void setFocus(String focus) {
        if(focus == null) {
            this.focus = null;
        } else if(faceType == CalendarPanelFaceType.day) {
            try {
                this.focus = dayFormat.format(dayFormat.parse(focus));
            } catch (ParseException e) {
                e.printStackTrace();
                setFocus(new Date());
            }
        } else if(faceType == CalendarPanelFaceType.month) {
            try {
                this.focus = monthFormat.format(monthFormat.parse(focus));
            } catch (ParseException e) {
                e.printStackTrace();
                setFocus(new Date());
            }
        } else if(faceType == CalendarPanelFaceType.week) {
            // A six-character week code gets a '0' inserted before its last character, e.g.
            // "abcde7" becomes "abcde07". Any other length is stored unchanged.
            if(focus.length() == 6) {
                this.focus = focus.substring(0, 5) + '0' + focus.substring(5);
            } else {
                this.focus = focus;
            }
        }
        
    }
    /**
     * Formats the date for the current face. For the week face only the date is passed to Week, so
     * firstDayOfWeek and minimalDaysInFirstWeek play no part here.
     */
    public void setFocus(Date focus) {
        if(faceType == CalendarPanelFaceType.day) {
            this.focus = dayFormat.format(focus);
        } else if(faceType == CalendarPanelFaceType.month) {
            this.focus = monthFormat.format(focus);
        } else if(faceType == CalendarPanelFaceType.week) {
            this.focus = new Week(focus).weekCode();
        }
    }
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }
    public void setMinimalDaysInFirstWeek(int minimalDaysInFirstWeek) {
        this.minimalDaysInFirstWeek = minimalDaysInFirstWeek;
    }
    
    
    public void setShowPage(Date showPage) {
        if(faceType == CalendarPanelFaceType.day) {
            this.showPage = monthFormat.format(showPage);
        } else {
            this.showPage = yearFormat.format(showPage);
        }
    }
    
    /**
     * Stored verbatim. getItemCount expects yyyy-MM for the day face and a plain year number for
     * the week face; otherwise Integer.parseInt throws NumberFormatException.
     */
    public void setShowPage(String showPage) {
        this.showPage = showPage;
    }
    public void setItemClickEvent(String itemClickEvent) {
        this.itemClickEvent = itemClickEvent;
    }
    public void setShowPadding(boolean showPadding) {
        this.showPadding = showPadding;
    }
    public void setShowTodayAsLink(boolean showTodayAsLink) {
        this.showTodayAsLink = showTodayAsLink;
    }
    public void catalogDefine(char symbol, String text) {
        catalogDefine(symbol, text, null, null);
    }
    /**
     * firstStyle becomes the fragment's cls and secondStyle its clk. The fragment goes into the
     * catalogs set, and buildXML writes it from there.
     */
    public void catalogDefine(char symbol, String text, String firstStyle, String secondStyle) {
        TagFrag catalog = new TagFrag();
        catalog.tag = symbol;
        catalog.text = text;
        catalog.cls = firstStyle;
        catalog.clk = secondStyle;
        catalogs.add(catalog);
    }
    public void setItemCatalog(String itemCatalog) {
        this.itemCatalog = itemCatalog;
    }
    /**
     * Counts the items on the shown page: 12 for the month face, the index of the year's last week
     * for the week face, and the length of the shown month for the day face. Returns 0 for a null
     * face or for a month that cannot be parsed.
     */
    public int getItemCount() {
        ensureShowPage();
        if(faceType == CalendarPanelFaceType.month) {
            return 12;
        } else if(faceType == CalendarPanelFaceType.week) {
            Week wk = Week.lastWeekOfYear(firstDayOfWeek, minimalDaysInFirstWeek, Integer.parseInt(showPage));
            return wk.getWeekIndex();
        } else if(faceType == CalendarPanelFaceType.day) {
            try {
                // Finds the last day of the shown month: the parsed first day plus one month,
                // minus one day. For example, a 30-day month gives day 30, so 30 items.
                Date date = monthFormat.parse(showPage);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.MONTH, 1);
                c.add(Calendar.DATE, -1);
                return c.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }
    
    /**
     * Only fills a missing showPage, so a page set earlier is kept even if the focus changes
     * later. The focus prefix is taken as is: 7 characters (yyyy-MM) for the day face and 4 (the
     * year) otherwise. A shorter focus throws StringIndexOutOfBoundsException.
     */
    private void ensureShowPage(){
        if(this.showPage == null) {
            if(focus != null && focus.length() > 0) {
                if(faceType == CalendarPanelFaceType.day) {
                    this.showPage = focus.substring(0, 7);
                } else {
                    this.showPage = focus.substring(0, 4);
                }
            } else {
                setShowPage(new Date());
            }
        }
    }
    @Override
    public void buildXML(StringBuilder out) {
        ensureShowPage();
        out.append("<fr type=\"rl\" face=\"");
        out.append(faceType);
        this.buildBaseProp(out);
        out.append("\">");
        out.append("<upsrc>");
        escapeTextNode(out, pageUpdateSource);
        out.append("</upsrc><date>");
        out.append(showPage);
        out.append("</date>");
        if(focus != null) {
            out.append("<focus>");
            out.append(focus);
            out.append("</focus>");
        }
        if(titleClass != null) {
            out.append("<titleClass>");
            out.append(titleClass);
            out.append("</titleClass>");
        }
        if(focusClass != null) {
            out.append("<focusClass>");
            out.append(focusClass);
            out.append("</focusClass>");
        }
        out.append("<event clk=\"");
        escapeAttributNode(out,itemClickEvent);
        out.append("\"/>");
        if(faceType == CalendarPanelFaceType.week) { //周历
            // For the week face, start is firstDayOfWeek minus one and cg is 6 + firstDayOfWeek -
            // minimalDaysInFirstWeek. With the defaults 1 and 4 this gives start 0 and cg 3.
            out.append("<start>").append(firstDayOfWeek - 1).append("</start>");
            out.append("<cg>").append(6 + firstDayOfWeek - minimalDaysInFirstWeek).append("</cg>");
        }
        out.append("<css pad=\"").append(showPadding?"1":"0").append("\" std=\"")
            .append(showTodayAsLink?"1":"0").append("\" v=\"").append(itemCatalog == null ? "" : itemCatalog);
        out.append("\">");
        // Catalogs come out in HashSet iteration order, which depends on the fragments' hash codes
        // and not on the order of the catalogDefine calls.
        for(TagFrag catalog:catalogs) {
            catalog.buildXML(out);
        }
        out.append("</css>");
        out.append("</fr>");
        
    }
    
    
    
    public String getTitleClass() {
        return titleClass;
    }
    public void setTitleClass(String titleClass) {
        this.titleClass = titleClass;
    }
    public String getFocusClass() {
        return focusClass;
    }
    public void setFocusClass(String focusClass) {
        this.focusClass = focusClass;
    }
    public String getPageUpdateSource() {
        return pageUpdateSource;
    }
    public void setPageUpdateSource(String pageUpdateSource) {
        this.pageUpdateSource = pageUpdateSource;
    }
    public HashSet<TagFrag> getCatalogs() {
        return catalogs;
    }
    public void setCatalogs(HashSet<TagFrag> catalogs) {
        this.catalogs = catalogs;
    }
    public CalendarPanelFaceType getFace() {
        return faceType;
    }
    public String getShowPage() {
        return showPage;
    }
    public String getFocus() {
        return focus;
    }
    public String getItemClickEvent() {
        return itemClickEvent;
    }
    public boolean isShowPadding() {
        return showPadding;
    }
    public boolean isShowTodayAsLink() {
        return showTodayAsLink;
    }
    public String getItemCatalog() {
        return itemCatalog;
    }
    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }
    public int getMinimalDaysInFirstWeek() {
        return minimalDaysInFirstWeek;
    }
 
    
    /**
     * Each panel owns its own formatters. SimpleDateFormat keeps mutable state and is not
     * thread-safe, so one panel should not be used from several threads at once.
     */
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
}
