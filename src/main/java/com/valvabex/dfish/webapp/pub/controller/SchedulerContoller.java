/*
 * Serves a scheduler management screen. index renders the full page: a grid of scheduler records,
 * a button bar, a pager and a help form. Every other action answers with XML commands that replace
 * parts of that page. Clicking a grid row calls queryId, which fills the form and points save at
 * update; the new button calls newPage, which points save at add. add and update build a record
 * from the posted form, persist it, then getUpdateCommand redraws the page that holds it. The grid
 * column layout is repeated in three builders and must stay aligned with the row arrays from
 * decorateSchedulers.
 */
package com.valvabex.dfish.webapp.pub.controller;

import com.valvabex.dfish.base.Page;
import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.dao.PubCommonDAO;
import com.valvabex.dfish.engines.xmltmpl.BaseView;
import com.valvabex.dfish.engines.xmltmpl.BtnCmdFactory;
import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.DialogPosition;
import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.HighlightStyle;
import com.valvabex.dfish.engines.xmltmpl.LogicComponent;
import com.valvabex.dfish.engines.xmltmpl.Skin;
import com.valvabex.dfish.engines.xmltmpl.ViewFactory;
import com.valvabex.dfish.engines.xmltmpl.button.ClickButton;
import com.valvabex.dfish.engines.xmltmpl.command.AjaxCommand;
import com.valvabex.dfish.engines.xmltmpl.command.AlertCommand;
import com.valvabex.dfish.engines.xmltmpl.command.CommandGroup;
import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;
import com.valvabex.dfish.engines.xmltmpl.command.SubmitCommand;
import com.valvabex.dfish.engines.xmltmpl.command.UpdateCommand;
import com.valvabex.dfish.engines.xmltmpl.component.ButtonBarPanel;
import com.valvabex.dfish.engines.xmltmpl.component.FormPanel;
import com.valvabex.dfish.engines.xmltmpl.component.GridPanel;
import com.valvabex.dfish.engines.xmltmpl.component.HtmlPanel;
import com.valvabex.dfish.engines.xmltmpl.component.PagePanel;
import com.valvabex.dfish.engines.xmltmpl.form.Label;
import com.valvabex.dfish.engines.xmltmpl.form.Textarea;
import com.valvabex.dfish.framework.FrameworkHelper;
import com.valvabex.dfish.persistence.PubScheduler;
import com.valvabex.dfish.webapp.pub.business.SchedulerMethods;
import com.valvabex.dfish.webapp.pub.business.TriggerAction;
import com.valvabex.dfish.webapp.pub.view.SchedulerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * The URLs built here name these public methods in their act parameter. Each action writes its XML
 * directly to the response and returns null, so Spring renders no view.
 */
public class SchedulerContoller extends MultiActionController {


    /**
     * Builds the whole screen in one response. The save button and save command start inert;
     * queryId, newPage and getUpdateCommand later send replacements that carry a real target URL.
     */
    public ModelAndView index(HttpServletRequest request, HttpServletResponse response) throws Exception {


        ViewFactory viewFactory = FrameworkHelper.getViewFactory(request);
        Locale loc = viewFactory.getLoc();
        BaseView view = viewFactory.buildGridAndFormView2(true, true,
                false, true, false);

        // 获得标题栏
        HtmlPanel title = viewFactory.findTitlePanel(view);
        title.setHtml("定时管理");
        // 按钮栏
        ButtonBarPanel bbp = viewFactory.findBttonPanel(view);

        BtnCmdFactory bcf = BtnCmdFactory.DEFAULT;
        // 增加按钮
        bcf.addNewBtn(loc, view, bbp, "scheduler.sp?act=newPage");

        // 保存按钮
        ClickButton btnSave = new ClickButton("img/b/save.gif", "保存",
                "VM(this).cmd('save')");
        btnSave.setId("btn_save");
        btnSave.setDisabled(true);
        // The save submit has an empty URL, so saving does nothing useful until a record is opened
        // or a new one started and a replacement save command arrives.
        view.add(new SubmitCommand("save", "", "f_form", false));
        bbp.addButton(btnSave);
        // 删除按钮
        bcf.addDeleteBtn(loc, view, bbp, "scheduler.sp?act=delete", "f_grid");

        // 刷新按钮
        bcf.addRefreshBtn(loc, view, bbp);
        // 分隔线
        bcf.addSplit(bbp);
        // 应用
        ClickButton cb = new ClickButton("img/p/right.gif", "应用",
                "VM(this).cmd('apply')");
        bbp.addButton(cb);
        // 右侧显示id=$0的记录
        AjaxCommand queryId = new AjaxCommand("query",
                "scheduler.sp?act=queryId&schlId=$0");
        view.add(queryId);

        AjaxCommand apply = new AjaxCommand("apply",
                "scheduler.sp?act=apply");
        view.add(apply);

        // 查询列表
        int cp = 1;
        // A missing or non-numeric cp makes parseInt throw, and the exception is swallowed so the
        // first page is shown.
        try {
            cp = Integer.parseInt(Utils.getParameter(request, "cp"));
        } catch (Exception e) {
        }
        Page page = new Page();
        page.setPageSize(PAGE_SIZE);
        page.setCurrentPage(cp);
        PubCommonDAO dao = FrameworkHelper.getDAO();
        // The DAO is given the Page object, and its page count and row count are read afterwards
        // to fill the pager.
        List<PubScheduler> list = dao.getQueryList(
                "FROM PubScheduler t ORDER BY t.schlId", page, true);
        List<Object[]> dataList = decorateSchedulers(list);
        GridPanel grid = viewFactory.findGridPanel(view);

        // Row clicks run the 'query' command with the row id, which requests queryId for that
        // record.
        grid.pub().addClickAttach("VM(this).cmd('query','$id')");

        grid.setData(dataList);

        // Column sources 0, 1, 2 and 4 are array slots produced by decorateSchedulers; changing
        // one side without the other shows wrong or empty cells.
        grid.addHiddenColumn(0, "id");
        grid.addSelectitem("id", "28");
        grid.addTextColumn(1, "C1", "名称", "*", null);
        grid.addTextColumn(2, "C2", "类型", "60", "C2");
        grid.addTextColumn(4, "C4", "可用", "48", "C4");

        // 设置分页面板
        PagePanel pagePanel = viewFactory.findPagePanel(view);
        pagePanel.setCurrentRecords(list.size());
        pagePanel.setCurrentPage(page.getCurrentPage());
        pagePanel.setMaxPage(page.getPageCount());
        pagePanel.setSumRecords(page.getRowCount());

        // Pager clicks go through this command, so choosing a page calls changePage with that page
        // number as cp.
        String ID_CMD_PAGE = viewFactory.getId(LogicComponent.CMD_PAGE);
        AjaxCommand turnPage = new AjaxCommand(ID_CMD_PAGE,
                "scheduler.sp?act=changePage&cp=$0");
        view.add(turnPage);
        pagePanel.setClickCommand(turnPage);

        FormPanel form = viewFactory.findFormPanel(view);
        // Until a row is chosen, the form shows the read-me content instead of a record.
        SchedulerView.fillReadMeFrom(form, view);

        FrameworkHelper.outPutXML(response, view);
        return null;
    }


    /**
     * Handles page turns without reloading the screen. It sends one command group whose update
     * commands replace the grid, pager, form and save button.
     */
    public ModelAndView changePage(HttpServletRequest request,
                                   HttpServletResponse response) throws Exception {
        ViewFactory factory = FrameworkHelper.getViewFactory(request);
        CommandGroup cg = new CommandGroup("cg");
        BaseView view = new BaseView();

        GridPanel grid = factory.getDefaultGridPanel();

        // The always highlight style is also used by getUpdateCommand; index leaves the factory
        // default.
        grid.setHighlightStyle(HighlightStyle.always);

        grid.pub().addClickAttach("VM(this).cmd('query','$id')");

        // 查询列表
        PubCommonDAO dao = FrameworkHelper.getDAO();
        Page page = new Page();
        page.setPageSize(PAGE_SIZE);
        int cp = 1;
        // Same fallback as in index: a bad or absent cp means page 1.
        try {
            cp = Integer.parseInt(Utils.getParameter(request, "cp"));
        } catch (Exception e) {
        }
        page.setCurrentPage(cp);
        List<PubScheduler> list = dao.getQueryList(
                "FROM PubScheduler t ORDER BY t.schlId", page, true);

        List<Object[]> dataList = decorateSchedulers(list);

        grid.setData(dataList);

        grid.addHiddenColumn(0, "id");
        grid.addSelectitem("id", "28");
        grid.addTextColumn(1, "C1", "名称", "*", null);
        grid.addTextColumn(2, "C2", "类型", "60", "C2");
        grid.addTextColumn(4, "C4", "可用", "48", "C4");

        UpdateCommand uc_grid = new UpdateCommand("uc_grid");
        uc_grid.setContent(grid);
        cg.add(uc_grid);

        String ID_PANEL_PAGE = factory.getId(LogicComponent.PANEL_PAGE);
        // The pager is built empty and then filled from the Page state set by the query, as in
        // getUpdateCommand.
        PagePanel pagePanel = new PagePanel(ID_PANEL_PAGE, 0, 0, 0, null);
        pagePanel.setClk("this.cmd('c_page','$0')");

        pagePanel.setCurrentRecords(list.size());
        pagePanel.setCurrentPage(page.getCurrentPage());
        pagePanel.setMaxPage(page.getPageCount());
        pagePanel.setSumRecords(page.getRowCount());
        UpdateCommand uc_page = new UpdateCommand("uc_page");
        uc_page.setContent(pagePanel);
        cg.add(uc_page);

        // The form is reset to read-me content, so a record open in the form is closed when the
        // page changes.
        FormPanel form = factory.getDefaultFormPanel();
        SchedulerView.fillReadMeFrom(form, view);
        UpdateCommand uc_form = new UpdateCommand("uc_form");
        uc_form.setContent(form);
        cg.add(uc_form);

        // 保存按钮
        ClickButton btnSave = new ClickButton("img/b/save.gif", "保存",
                "VM(this).cmd('save')");
        btnSave.setId("btn_save");
        // The button is resent disabled, returning it to the state index starts with.
        btnSave.setDisabled(true);
        UpdateCommand uc_btn = new UpdateCommand("uc_btn");
        uc_btn.setContent(btnSave);
        cg.add(uc_btn);

        FrameworkHelper.outPutXML(response, cg);
        return null;
    }


    /**
     * Turns each entity into a five-slot row: id, name, type label, an unset slot 3, and usable
     * label. A schlType of "1" gives the clock-mode label; any other value, null included, gives
     * the simple-mode label. A usable of "1" gives the enabled label; anything else gives the
     * disabled label.
     */
    private List<Object[]> decorateSchedulers(List<PubScheduler> list) {
        List<Object[]> result = new ArrayList<>();
        for (Object o : list) {
            PubScheduler sch = (PubScheduler) o;
            Object[] os = new Object[5];
            os[0] = sch.getSchlId();
            os[1] = sch.getSchlName();
            os[2] = "1".equals(sch.getSchlType()) ? "时钟方式" : "简易方式";
            os[4] = "1".equals(sch.getUsable()) ? "启用" : "禁用";
            result.add(os);
        }
        return result;
    }


    public ModelAndView add(HttpServletRequest request,
                            HttpServletResponse response) throws Exception {
        // Any schlId in the posted form is overwritten below by a freshly generated id, so add
        // always inserts a new key.
        PubScheduler schl = parseSchedulerFormRequest(request);
        PubCommonDAO dao = FrameworkHelper.getDAO();
        // getNewId gets the entity name, the key property and a starting value used to produce the
        // next id.
        String schlId = FrameworkHelper.getNewId("PubScheduler", "schlId",
                "00001001");
        schl.setSchlId(schlId);
        dao.saveObject(schl);
        Skin skin = FrameworkHelper.getSkin(request);
        Locale loc = FrameworkHelper.getLocale(request);
        ViewFactory factory = ViewFactory.getViewFactory(skin, loc);

        FrameworkHelper.outPutXML(response, getUpdateCommand(schl, factory));
        return null;
    }

    /**
     * Redraws the grid on the page that contains the given record and highlights its row. It also
     * loads the record into the form, rebinds save to update and shows a success alert.
     */
    private Command getUpdateCommand(PubScheduler schl, ViewFactory viewFactory) {

        // 组装已有命令命令
        CommandGroup cg = new CommandGroup("cg");
        // 组装界面
        BaseView view = new BaseView();

        // 列表
        GridPanel grid = viewFactory.getDefaultGridPanel();

        grid.setHighlightStyle(HighlightStyle.always);

        grid.pub().addClickAttach("VM(this).cmd('query','$id')");

        // 查询列表
        PubCommonDAO dao = FrameworkHelper.getDAO();
        Page page = new Page();
        page.setPageSize(PAGE_SIZE);
        // 统计排在该记录之前的条数，用于定位所在页和行
        List posCount = dao.getQueryList(
                "SELECT COUNT(t.schlId) FROM PubScheduler t WHERE t.schlId<?",
                schl.getSchlId());
        int pos = 0;
        // If the count result is empty or not a Number, pos stays 0 and page 1, row 0 is shown.
        try {
            pos = ((Number) posCount.get(0)).intValue();
        } catch (Exception e) {
        }

        // With 65 smaller ids and a page size of 30, this gives page 65/30+1 = 3. The highlighted
        // row below is 65%30 = 5, the sixth row on that page.
        page.setCurrentPage(pos / PAGE_SIZE + 1);

        grid.setRowHeight(22);
        grid.pub().setHighlightRow(pos % PAGE_SIZE, false);

        // 得到列表

        List<PubScheduler> list = dao.getQueryList(
                "FROM PubScheduler t ORDER BY t.schlId", page, true);

        List<Object[]> dataList = decorateSchedulers(list);

        grid.setData(dataList);

        grid.addHiddenColumn(0, "id");
        grid.addSelectitem("id", "28");
        grid.addTextColumn(1, "C1", "名称", "*", null);
        grid.addTextColumn(2, "C2", "类型", "60", "C2");
        grid.addTextColumn(4, "C4", "可用", "48", "C4");

        UpdateCommand uc_grid = new UpdateCommand("uc_grid");
        uc_grid.setContent(grid);
        cg.add(uc_grid);

        String ID_PANEL_PAGE = viewFactory.getId(LogicComponent.PANEL_PAGE);
        PagePanel pagePanel = new PagePanel(ID_PANEL_PAGE, 0, 0, 0, null);
        pagePanel.setClk("this.cmd('c_page','$0')");

        pagePanel.setCurrentRecords(list.size());
        pagePanel.setCurrentPage(page.getCurrentPage());
        pagePanel.setMaxPage(page.getPageCount());
        pagePanel.setSumRecords(page.getRowCount());
        UpdateCommand uc_page = new UpdateCommand("uc_page");
        uc_page.setContent(pagePanel);
        cg.add(uc_page);

        FormPanel form = viewFactory.getDefaultFormPanel();
        // The form is filled with the object built from the request, not with a version reloaded
        // from the database.
        SchedulerView.fillSchedulerFrom(form, view, schl,
                viewFactory.getLocale());
        UpdateCommand uc_form = new UpdateCommand("uc_form");
        uc_form.setContent(form);
        cg.add(uc_form);

        // After a save, the record exists, so later saves from the same form must go to update
        // rather than insert again through add.
        UpdateCommand uc_cmd = new UpdateCommand("u_cmd");
        uc_cmd.setContent(new Command[]{new SubmitCommand("save",
                "scheduler.sp?act=update", "f_form", false)});
        cg.add(uc_cmd);

        String alertContent;
        alertContent = "保存成功！";
        AlertCommand alert = new AlertCommand("alt", alertContent,
                "img/p/alert-info.gif", DialogPosition.southeast, 5);
        cg.add(alert);
        return cg;
    }


    /**
     * Builds a new entity only from request parameters. No stored record is read, so anything not
     * posted stays at the entity's defaults.
     */
    private static PubScheduler parseSchedulerFormRequest(
            HttpServletRequest request) {
        PubScheduler schl = new PubScheduler();
        schl.setClzName(Utils.getParameter(request, "clzName"));
        schl.setConfigXml(Utils.getParameter(request, "configXml"));
        schl.setCronExpression(Utils.getParameter(request, "cronExpression"));
        schl.setSchlId(Utils.getParameter(request, "schlId"));
        schl.setSchlName(Utils.getParameter(request, "schlName"));
        schl.setSchlRemark(Utils.getParameter(request, "schlRemark"));
        schl.setSchlType(Utils.getParameter(request, "schlType"));
        schl.setSchlCreator(Utils.getParameter(request, "schlCreator"));
        // A local instance is used because SimpleDateFormat is not thread-safe. Times must be
        // posted as year-month-day, then hours:minutes.
        SimpleDateFormat DATETIME = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        // A missing or malformed time, such as a bare "08:30", throws and is ignored, so that
        // setter is simply not called.
        try {
            schl.setStartTime(DATETIME.parse(Utils.getParameter(request,
                    "startTime")));
        } catch (Exception e) {
        }

        try {
            schl.setEndTime(DATETIME.parse(Utils.getParameter(request,
                    "endTime")));
        } catch (Exception e) {
        }

        try {
            schl.setNextFireTime(DATETIME.parse(Utils.getParameter(request,
                    "nextFireTime")));
        } catch (Exception e) {
        }


        try {
            // Numeric fields follow the same rule: non-numeric or missing input throws
            // NumberFormatException, which is swallowed, leaving the field unset.
            schl.setRepeatCount(new Integer(Utils
                    .getParameter(request, "repeatCount")));
        } catch (Exception e) {
        }

        try {
            schl.setTimesTriggered(new Long(Utils.getParameter(request,
                    "timesTriggered")));
        } catch (Exception e) {
        }

        try {
            schl.setRepeatInterval(new Integer(Utils.getParameter(request,
                    "repeatInterval")));
        } catch (Exception e) {
        }
        // usable is normalised to exactly "1" or "0", and any value other than "1", absence
        // included, means "0".
        schl.setUsable("1".equals(Utils.getParameter(request, "usable")) ? "1"
                : "0");
        return schl;
    }


    /**
     * Saves the edited record. The entity passed to updateObject is built from scratch, so values
     * not posted are not copied from the stored row.
     */
    public ModelAndView update(HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
        PubScheduler schl = parseSchedulerFormRequest(request);
        PubCommonDAO dao = FrameworkHelper.getDAO();
        dao.updateObject(schl);

        Skin skin = FrameworkHelper.getSkin(request);
        Locale loc = FrameworkHelper.getLocale(request);
        ViewFactory factory = ViewFactory.getViewFactory(skin, loc);

        FrameworkHelper.outPutXML(response, getUpdateCommand(schl, factory));
        return null;
    }


    /**
     * Reloads the jobs through SchedulerMethods.loadJobs, then tells the client to reload the
     * current view.
     */
    public ModelAndView apply(HttpServletRequest request,
                              HttpServletResponse response) throws Exception {

        SchedulerMethods.loadJobs();

        JSCommand refresh = new JSCommand("", "VM('').reload()");

        FrameworkHelper.outPutXML(response, refresh);
        return null;
    }


    /**
     * Deletes every id posted as selectItem, one query per id, then reloads the view.
     */
    public ModelAndView delete(HttpServletRequest request,
                               HttpServletResponse response) throws Exception {
        String[] checkItems = request.getParameterValues("selectItem");

        PubCommonDAO dao = null;
        dao = FrameworkHelper.getDAO();
        // With nothing checked, only a warning alert is sent and nothing is deleted.
        if (checkItems == null || checkItems.length <= 0) {
            AlertCommand alert = new AlertCommand("alt", "请勾选相关对象！",
                    "img/p/alert-warn.gif", DialogPosition.middle, 5);

            FrameworkHelper.outPutXML(response, alert);
            return null;
        }
        for (int i = 0; i < checkItems.length; i++) {
            dao.deleteSQL("from PubScheduler t where t.schlId = ?",
                    checkItems[i]);
        }
        JSCommand refresh = new JSCommand("", "VM('').reload()");

        FrameworkHelper.outPutXML(response, refresh);
        return null;
    }


    /**
     * Opens one record in the form. Unlike index and changePage, the save button sent here has no
     * setDisabled call, and save is bound to update.
     */
    public ModelAndView queryId(HttpServletRequest request,
                                HttpServletResponse response) throws Exception {
        PubCommonDAO dao = FrameworkHelper.getDAO();
        String schlId = Utils.getParameter(request, "schlId");
        List schlList = dao.getQueryList(
                "FROM PubScheduler t WHERE t.schlId=?", schlId);
        // An unknown or absent schlId gives an empty list and a warning alert instead of the form.
        if (schlList.isEmpty()) {
            AlertCommand alert = new AlertCommand("alt", "记录不存在！",
                    "img/p/alert-warn.gif", DialogPosition.middle, 5);
            FrameworkHelper.outPutXML(response, alert);
            return null;
        }
        PubScheduler schl = (PubScheduler) schlList.get(0);

        Locale loc = FrameworkHelper.getLocale(request);
        Skin skin = FrameworkHelper.getSkin(request);
        ViewFactory factory = ViewFactory.getViewFactory(skin,
                FrameworkHelper.getLocale(request));
        BaseView view = new BaseView();

        // 保存按钮
        ClickButton btnSave = new ClickButton("img/b/save.gif", "保存",
                "VM(this).cmd('save')");
        btnSave.setId("btn_save");
        view.add(new SubmitCommand("save", "scheduler.sp?act=update", "f_form",
                false));

        FormPanel form = factory.getDefaultFormPanel();
        SchedulerView.fillSchedulerFrom(form, view, schl, loc);
        CommandGroup cg = new CommandGroup(null);
        UpdateCommand uc = new UpdateCommand("u_form");
        uc.setContent(form);
        cg.add(uc);
        UpdateCommand uc3 = new UpdateCommand("u_btn");
        uc3.setContent(btnSave);
        cg.add(uc3);
        // The view's command list gathers the save submit added above and whatever
        // fillSchedulerFrom adds. They are sent together under u_cmd so the client replaces its
        // commands.
        if (view.getCommands() != null) {
            UpdateCommand uc2 = new UpdateCommand("u_cmd");
            uc2.setContent(view.getCommands().toArray(
                    new Command[view.getCommands().size()]));
            cg.add(uc2);
        }
        FrameworkHelper.outPutXML(response, cg);
        return null;
    }


    /**
     * Opens an empty form for a new record, with defaults: enabled, type "1", the logged-in user
     * as creator, and save bound to add.
     */
    public ModelAndView newPage(HttpServletRequest request,
                                HttpServletResponse response) throws Exception {
        Locale loc = FrameworkHelper.getLocale(request);
        PubScheduler schl = new PubScheduler();
        schl.setUsable("1");
        schl.setSchlType("1");
        // 默认为当前登录者
        String loginUser = FrameworkHelper.getLoginUser(request);
        schl.setSchlCreator(loginUser);

        // 默认每天执行一次
        schl.setCronExpression("0 0 0 * * ?");

        Skin skin = FrameworkHelper.getSkin(request);
        ViewFactory factory = ViewFactory
                .getViewFactory(skin, loc);
        BaseView view = new BaseView();
        // 保存按钮
        ClickButton btnSave = new ClickButton("img/b/save.gif", "保存",
                "VM(this).cmd('save')");
        btnSave.setId("btn_save");
        view.add(new SubmitCommand("save", "scheduler.sp?act=add", "f_form",
                false));

        FormPanel form = factory.getDefaultFormPanel();
        SchedulerView.fillSchedulerFrom(form, view, schl, loc);
        CommandGroup cg = new CommandGroup(null);
        UpdateCommand uc = new UpdateCommand("u_form");
        uc.setContent(form);
        cg.add(uc);
        UpdateCommand uc3 = new UpdateCommand("u_btn");
        uc3.setContent(btnSave);
        cg.add(uc3);
        if (view.getCommands() != null) {
            UpdateCommand uc2 = new UpdateCommand("u_cmd");
            uc2.setContent(view.getCommands().toArray(
                    new Command[view.getCommands().size()]));
            cg.add(uc2);
        }
        FrameworkHelper.outPutXML(response, cg);
        return null;
    }


    /**
     * Checks the posted class name and redraws two form fields: the check label and a read-only
     * description.
     */
    public ModelAndView validateClzName(HttpServletRequest request,
                                        HttpServletResponse response) throws Exception {
        Locale loc = FrameworkHelper.getLocale(request);

        UpdateCommand uc = new UpdateCommand("uc");
        String err = null;
        String description = "";
        try {
            String clzName = Utils.getParameter(request, "clzName");
            // The class is loaded without running its static initialiser, so an invalid type can
            // be rejected before any of its code runs.
            Class<?> clz = Class.forName(clzName, false,
                    SchedulerContoller.class.getClassLoader());
            // The class must implement TriggerAction; otherwise an error is shown and no instance
            // is created.
            if (!TriggerAction.class.isAssignableFrom(clz)) {
                err = "无效，这个类必须实现接口 TriggerAction";
            } else {
                // Creating the instance needs a public no-argument constructor, and it does run
                // class initialisation, because the description comes from an instance method.
                TriggerAction ins = (TriggerAction) clz.newInstance();
                description = ins.getDescription(loc);

            }
        } catch (Throwable t) {
            // Any Throwable gives the same message: a null or unknown name, a failing constructor,
            // or an error thrown by getDescription.
            err = "无效，这个类无法找到或无法创建实例";
        }

        // A null err means every check passed, so the green valid text is shown.
        String result = err == null ? " <font color=green>有效</font>"
                : " <font color=red>" + err + "</font>";
        // The label is rebuilt with the same link that runs 'ckClzN', so the check can be repeated
        // after editing the name.
        Label label = new Label(
                "checkClzName",
                "检查",
                "<a href='javascript:void(0);' onclick=\"VM(this).cmd('ckClzN')\">点击检查</a>"
                        + result, false, false, false);
        uc.setContent(new FormElement[]{label});
        uc.setTarget("checkClzName");

        UpdateCommand uc2 = new UpdateCommand("uc");
        Textarea desc = new Textarea("desc", "描述", description, 0);
        desc.setRows(4);
        desc.setReadonly(true);

        uc2.setContent(new FormElement[]{desc});
        uc2.setTarget("desc");
        CommandGroup cg = new CommandGroup(null);
        cg.add(uc);
        cg.add(uc2);
        FrameworkHelper.outPutXML(response, cg);
        return null;
    }

    /**
     * Rows per page for index, changePage and getUpdateCommand, and the divisor in
     * getUpdateCommand's page and row arithmetic.
     */
    public static final int PAGE_SIZE = 30;

}
