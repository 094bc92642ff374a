/*
 * Builds an operation bar. Settings made through the setters become attributes of an fr element of
 * type oper, and the buttons gathered in an inner ButtonBarPart become its children. Adding
 * buttons and splits goes through that part, which the constructor creates and marks this panel as
 * owning. buildXML writes the shared panel attributes first, then the bar's own attributes, then
 * either closes the tag at once or writes each button and the closing tag.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Align;
import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.ButtonContainer;
import com.valvabex.dfish.engines.xmltmpl.ButtonFace;
import com.valvabex.dfish.engines.xmltmpl.ResizeBar;

import java.util.List;

/**
 * 标准的操作按钮区
 *
 */
public class ButtonBarPanel extends BasePanel implements ButtonContainer,ResizeBar {
    protected ButtonFace bf;
    protected String buttonClass;
    protected String buttonFocusClass;
    protected boolean directionVertical;
    /**
     * Created once in the constructor and never replaced, so buildXML and the add methods use it
     * without a null check.
     */
    protected ButtonBarPart operPart;
    protected boolean showHead = true;
    protected int buttonHeight;
    protected String bindFilmId;
    protected String moveToAnotherBarId;

    public void setMoveToAnotherBarId(String moveToAnotherBarId) {
        this.moveToAnotherBarId = moveToAnotherBarId;
    }

    public void setButtonHeight(int buttonHeight) {
        this.buttonHeight = buttonHeight;
    }

    /**
     * 关联的筛选区的id
     * @return
     */
    public String getBindFilmId() {
        return bindFilmId;
    }

    public void setBindFilmId(String bindFilmId) {
        this.bindFilmId = bindFilmId;
    }

    public ButtonBarPanel(String id) {
        setId(id);
        operPart = new ButtonBarPart();
        operPart.belongTo = this;
    }

    public void setDirectionVertical(boolean directionVertical) {
        this.directionVertical = directionVertical;
    }

    public ButtonBarPanel setFace(ButtonFace bf) {
        this.bf = bf;
        return this;
    }

    @Override
    public void buildXML(StringBuilder html) {
        // The type value is left open so buildBaseProp and each later attribute can begin by
        // closing the previous value.
        html.append("<fr type=\"oper");
        buildBaseProp(html);
        // ButtonFace.office is left out, just like a null face.
        if (bf != null && bf != ButtonFace.office)
            html.append("\" face=\"").append(bf);
        if (buttonClass != null)
            html.append("\" btcls=\"").append(buttonClass);
        if (buttonFocusClass != null)
            html.append("\" btfcls=\"").append(buttonFocusClass);
        // dir is always written, as either v or h.
        if (directionVertical)
            html.append("\" dir=\"v");
        else
            html.append("\" dir=\"h");
        // Unlike the other string attributes here, plusClick is passed through escapeAttributNode.
        if (plusClick != null) {
            html.append("\" plusclk=\"");
            escapeAttributNode(html, plusClick);
        }
        if (bindFilmId != null) {
            html.append("\" film=\"").append(bindFilmId);
        }
        if (buttonHeight > 0) {
            html.append("\" prh=\"").append(buttonHeight);
        }
        if (moveToAnotherBarId != null) {
            html.append("\" move=\"").append(moveToAnotherBarId);
        }
        // Padding, spacing and button height are written only when greater than zero.
        if (cellpadding > 0) {
            html.append("\" padding=\"").append(cellpadding);
        }
        if (cellspacing > 0) {
            html.append("\" cellspacing=\"").append(cellspacing);
        }
        if (align != null) {
            html.append("\" align=\"").append(align);
        }
        if (!showHead) {
            html.append("\" nohead=\"1");
        }
        // buttons stays null until something is added, which gives a self-closing tag; otherwise
        // each entry, splits included, writes its own XML between the tags.
        if (operPart.buttons == null) {
            html.append("\"/>");
        } else {
            html.append("\">");
            for (Button btn : operPart.buttons) {
                btn.buildXML(html);
            }
            html.append("</fr>");
        }
    }

    /**
     * 增加一个已构建好的button
     *
     * @param btn
     * @return
     */
    public ButtonBarPanel addButton(Button btn) {
        operPart.addButton(btn);
        return this;
    }

    /**
     * 按钮前留出一个缝隙
     *
     * @return
     */
    public ButtonBarPanel addSplit() {
        operPart.addSplit();
        return this;
    }

    /**
     * 直接构造一个按钮加入到按钮面板
     *
     * @param name 按钮的name属性
     * @param text 按钮的显示文字，如果不填则自动填充上name属性作为显示内容
     * @param cmd  按钮的命令，最终将会转换为点击事件的属性
     * @return
     */
    @Deprecated
    public ButtonBarPanel addButton(String name, String text, String cmd) {
        // Wraps the command in a script call, e.g. cmd save gives VM(this).cmd('save'). A null cmd
        // gives a button with no command, while an empty one still gives VM(this).cmd('').
        operPart.addClickButton(name, text, cmd == null ? null : new StringBuilder("VM(this).cmd('").append(cmd).append("')").toString());
        return this;
    }

    @Override
    public List<Button> getButtons() {
        // Returns the part's live list, or null if nothing has been added.
        return operPart.getButtons();
    }

    /**
     * Stored in the inherited field that buildBaseProp writes as vrz; an empty string is not
     * written.
     */
    @Override
    public ButtonBarPanel setVerticalResize(String detail) {
        this.verticalResize = detail;
        return this;
    }

    /**
     * Stored in the inherited field that buildBaseProp writes as hrz; an empty string is not
     * written.
     */
    @Override
    public ButtonBarPanel setHorizontalResize(String detail) {
        this.horizontalResize = detail;
        return this;
    }

    public String getButtonClass() {
        return buttonClass;
    }

    public void setButtonClass(String buttonClass) {
        this.buttonClass = buttonClass;
    }

    public String getButtonFocusClass() {
        return buttonFocusClass;
    }

    public void setButtonFocusClass(String buttonFocusClass) {
        this.buttonFocusClass = buttonFocusClass;
    }

    /**
     * 按钮间的间隔,0-无间隔,1-间隔一个像素,依此类推
     */
    protected int cellspacing;
    /**
     * 按钮的缝隙加框,0-无缝隙框,1-1个像素的缝隙框,依此类推
     */
    protected int cellpadding;

    @Deprecated
    public void setCellpadding(int cellpadding) {
        this.cellpadding = cellpadding;
    }

    public void setCellspacing(int cellspacing) {
        this.cellspacing = cellspacing;
    }

    protected Align align;

    public Align getAlign() {
        return align;
    }

    public void setAlign(Align align) {
        this.align = align;
    }

    public String getHorizontalResize() {
        return horizontalResize;
    }

    public String getVerticalResize() {
        return verticalResize;
    }

    public boolean isShowHead() {
        return showHead;
    }

    public void setShowHead(boolean showHead) {
        this.showHead = showHead;
    }

    protected String plusClick;

    public String getPlusClick() {
        return plusClick;
    }

    public void setPlusClick(String plusClick) {
        this.plusClick = plusClick;
    }
}
