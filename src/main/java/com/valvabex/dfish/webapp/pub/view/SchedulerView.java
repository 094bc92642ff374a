/*
 * Builds the edit form for one scheduled task and a static help form, both on the UI framework's
 * FormPanel. fillSchedulerFrom copies a PubScheduler's fields into inputs, looks up the action
 * class by reflection to show its description, and asks the running Quartz scheduler for the
 * task's trigger to show live status. It also registers on the view the dialog, JS and Ajax
 * commands that the form's links call by name. fillReadMeFrom only adds fixed HTML text about
 * trigger types and how missed firings are handled.
 */
package com.valvabex.dfish.webapp.pub.view;

import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.engines.xmltmpl.BaseView;
import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.command.AjaxCommand;
import com.valvabex.dfish.engines.xmltmpl.command.DialogCommand;
import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;
import com.valvabex.dfish.engines.xmltmpl.component.Fieldset;
import com.valvabex.dfish.engines.xmltmpl.component.FormPanel;
import com.valvabex.dfish.engines.xmltmpl.form.Radiogroup;
import com.valvabex.dfish.engines.xmltmpl.form.Textarea;
import com.valvabex.dfish.persistence.PubScheduler;
import com.valvabex.dfish.ums.commons.OrgAndUserCache;
import com.valvabex.dfish.webapp.pub.business.SchedulerMethods;
import com.valvabex.dfish.webapp.pub.business.TriggerAction;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;

public class SchedulerView {

	/**
	 * 填充定时事务的编辑表单
	 * @param form 表单
	 * @param view 视图, 用于声明表单用到的command
	 * @param schl 定时事务
	 * @param loc 获取动作描述时使用的语言
	 */
	public static void fillSchedulerFrom(FormPanel form,final BaseView view,PubScheduler schl, Locale loc){
		form.addHidden("schlId", schl.getSchlId());
		form.addText("schlName", "事务名称", schl.getSchlName(), 200, true, false);
		
		form.addTextarea("schlRemark", "事务说明", schl.getSchlRemark(), 5);
		//设置是否激活
		String[][] usableOptions = {{"1","启用"},{"0","禁用"}};
		form.addRadio("usable", "是否可用", schl.getUsable(), Arrays.asList(usableOptions));

		form.addHr(1, "触发方式");
		//按什么方式哈触发
		Radiogroup schlTypeRadio = new Radiogroup("schlType",null,schl.getSchlType(),new String[]{"1","2"});
		schlTypeRadio.setFullLine(true);
		form.add(schlTypeRadio);
		// The help link runs the command "showCronRule", which exists only because it is added to
		// the view a few lines down; the two names must stay equal.
		schlTypeRadio.addText("cronExpression", "时钟方式", schl.getCronExpression(), 
				200, false, false,null,null,
				"<a href='javascript:void(0);' onclick=\"VM(this).cmd('showCronRule')\">帮助</a>","40",false);
		
		DialogCommand showCronRule = new DialogCommand("showCronRule","f_std","时间表达式说明","name",620,560,
				DialogCommand.POSITION_MIDDLE,"webapp/modules/services/cron_help_zh.html");
		view.add(showCronRule);
		Fieldset fsSimple = new Fieldset("简易方式");
		schlTypeRadio.add(fsSimple);
		
		//如果以上的情况都不符合，可以选择简单方式
		int repeatInterval = schl.getRepeatInterval()==null?0:schl.getRepeatInterval();
		fsSimple.addSpinner("repeatInterval", "重复间隔", repeatInterval, 0, 999999999, 1000, false, false, "100", "秒", "200", false);
		int repeatCount = schl.getRepeatCount()==null?0:schl.getRepeatCount();
		// The lower bound is -1 so that the "repeat forever" value shown in the label can be
		// entered.
		fsSimple.addSpinner("repeatCount", "重复次数", repeatCount, -1, 999999999, 1000, false, false, "100", "(0表示不重复 / -1表示无限重复)", "200", false);
		
		form.addHr(1, "触发时效");
		form.addDatetime("startTime", "开始时间", schl.getStartTime());
		form.addDatetime("endTime", "结束时间", schl.getEndTime());
		
		form.addHr(1, "动作设置");
		//执行 动作
		form.addText("clzName", "动作类名", schl.getClzName(), 200, true, false);
		
		// The link calls "ckClzN", a JS command declared at the end of this method, which passes
		// the current clzName value on to the Ajax command "_ckClzN".
		form.addLabel("checkClzName", "检查", "<a href='javascript:void(0);' onclick=\"VM(this).cmd('ckClzN')\">点击检查</a>",false,false,false);
		String description = "";
		if(Utils.notEmpty(schl.getClzName())){//按照动作获取描述信息
			// The class needs a no-argument constructor and must implement TriggerAction. Any
			// failure, including a ClassCastException, is caught and printed, and the description
			// stays empty so the form still renders.
			try{
				Class<?> c = Class.forName(schl.getClzName());
				TriggerAction ins = (TriggerAction)c.newInstance();
				description = ins.getDescription(loc);
			}catch(Throwable t){
				t.printStackTrace();
			}
		}
		Textarea desc = new Textarea("desc","描述",description,0);//描述信息(动态继续)
		desc.setRows(4);
		desc.setReadonly(true);
		form.add(desc);
		
		
		//执行 参数
		form.addTextarea("configXml", "调用参数", schl.getConfigXml(), 5);

		//应如 显示 调度器信息
		form.addHr(1, "状态查看");
		
		// Each status label keeps "未知" when there is no scheduler, the trigger lookup fails or
		// finds nothing, or the time in question is null.
		Scheduler scheduler = SchedulerMethods.getScheduler();
		String nextFireTime = "未知";
		String previousFireTime="未知";
		String timesTriggered ="未知";
		if(scheduler!=null){
			Trigger trigger =null;
			try {
				// The trigger is looked up by the name "t" plus the task id in group "DEFAULT";
				// for id 42 that is "t42". A SchedulerException is swallowed and leaves the
				// trigger null.
				trigger = scheduler.getTrigger("t"+schl.getSchlId(),"DEFAULT");
			} catch (SchedulerException e) {
			}
			if(trigger!=null){
				// Times are shown like 2009-01-01 13:00:00.
				SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				if(trigger.getNextFireTime()!=null){
					nextFireTime = SDF.format(trigger.getNextFireTime());
				}
				if(trigger.getPreviousFireTime()!=null){
					previousFireTime = SDF.format(trigger.getPreviousFireTime());
				}
				// Only a SimpleTrigger gives a firing count here; for a cron trigger the label
				// stays "未知".
				if(trigger instanceof SimpleTrigger){
					SimpleTrigger stg = (SimpleTrigger)trigger;
					timesTriggered = String.valueOf(stg.getTimesTriggered());
				}
			}
		}
		// The creator id goes back to the server as a hidden field, while the visible label shows
		// the name read from the user cache.
		form.addHidden("schlCreator", schl.getSchlCreator());
		form.addLabel("creatorName", "创建人", OrgAndUserCache.getInstance().getUserNameById(schl.getSchlCreator()));
		form.addLabel("timesTriggered", "已触发次数", timesTriggered);
		form.addLabel("previousFireTime", "上次触发时间", previousFireTime);
		form.addLabel("nextFireTime", "预计触发时间", nextFireTime);
		
		form.addHr(1, "注意事项");
		form.addLabel("remark", "注意事项", "<font color=\"red\">保存后设置并不是马上生效。需要点击列表上的[应用]按钮，或重启服务后生效。</font>",false,false,false);
		
		//做一些偷懒操作(声明一些command)
		Command checkClzName = new JSCommand("ckClzN",
				"this.cmd('_ckClzN',this.f('clzName').value)");
		// This posts to scheduler.sp with act=validateClzName, and the clzName argument from
		// "ckClzN" goes in place of $0.
		Command communicateWithServer = new AjaxCommand("_ckClzN",
				"scheduler.sp?act=validateClzName&clzName=$0");
		view.add(checkClzName);
		view.add(communicateWithServer);
		
	}
	
	/**
	 * Adds two read-only labels with fixed HTML: one on the trigger types and the TriggerAction
	 * contract, one with a worked example of firings missed while the scheduler was stopped.
	 */
	public static void fillReadMeFrom(FormPanel form, final BaseView view) {
		String html = "<ul>"
				+"<li>本定时管理器基于QUARTZ制作</li>"
				+"<li>触发方式分为简单方式(按一定间隔循环触发)和时钟方式(时间符合一定表达式)两种。其中时钟方式的表达式可以参照QUARTZ的说明。</li>"
				+"<li>动作必须实现TriggerAction接口，触发的时候，会把配置信息传递过去</li>"
				+"</ul>";
		form.addLabel(null, "说明", html , false,false,false);
		String html2 = "定时器在执行期如果被停止一段时间.可能会影响在执行的事件.<br/>"
			+"如果一个简单方式的事务。预计 2009年1月1日的13点到15点。预计,整点的时候，都进行一次动作。<br/>"
			+"设定13点0分触发一个事务，重复间隔1小时，重复次数为2次(加上原本的一共触发3次)。<br/>"
			+"现在假设有以下情况:"
			+"<ol>"
			+"<li>13点15分停电，13点21分恢复：对定时事务没有任何影响</li>"
			+"<li>13点15分停电，14点21分恢复：其中14点的那次直接被忽略了</li>"
			+"<li>13点15分停电，15点21分恢复：其中14点,15点的被忽略了，但是15点21分定时器启动的时候，会触发一次事务"
			+"</ol>";
		form.addLabel(null, "注意事项", html2, false,false,false);
	}

}
