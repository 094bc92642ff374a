package com.valvabex.dfish.webapp.pub.business;

import com.valvabex.dfish.framework.FrameworkHelper;
import com.valvabex.dfish.persistence.PubScheduler;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * The program's timer: one Quartz scheduler kept in memory, holding a trigger "t" + schlId in the
 * group DEFAULT for each usable PubScheduler. It is filled at start (initPlugin) and again by the
 * scheduler screen's [应用].
 */
public class SchedulerMethods {
	private static final Log LOG = LogFactory.getLog(SchedulerMethods.class);
	private static Scheduler scheduler;

	/**
	 * The scheduler, or null before loadJobs first made it.
	 */
	public static synchronized Scheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Replaces the loaded jobs with those of the usable PubSchedulers: a cron trigger for type "1",
	 * else a simple one (from startTime, or now, every repeatInterval seconds, repeatCount more
	 * times, until endTime). A job that cannot be scheduled is logged and left out.
	 */
	public static synchronized void loadJobs() throws SchedulerException {
		if (scheduler == null) {
			Properties props = new Properties();
			props.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, "DfishScheduler");
			props.setProperty(StdSchedulerFactory.PROP_SCHED_SKIP_UPDATE_CHECK, "true");
			props.setProperty(StdSchedulerFactory.PROP_SCHED_MAKE_SCHEDULER_THREAD_DAEMON, "true");
			props.setProperty(StdSchedulerFactory.PROP_JOB_STORE_CLASS, "org.quartz.simpl.RAMJobStore");
			props.setProperty(StdSchedulerFactory.PROP_THREAD_POOL_CLASS, "org.quartz.simpl.SimpleThreadPool");
			props.setProperty("org.quartz.threadPool.threadCount", "3");
			props.setProperty("org.quartz.threadPool.makeThreadsDaemons", "true");
			scheduler = new StdSchedulerFactory(props).getScheduler();
			scheduler.start();
		}
		for (String group : scheduler.getJobGroupNames()) {
			for (String name : scheduler.getJobNames(group)) {
				scheduler.deleteJob(name, group);
			}
		}
		List<PubScheduler> list = FrameworkHelper.getDAO().getQueryList(
				"FROM PubScheduler t WHERE t.usable=? ORDER BY t.schlId", "1");
		for (PubScheduler schl : list) {
			try {
				Trigger trigger;
				if ("1".equals(schl.getSchlType())) {
					trigger = new CronTrigger("t" + schl.getSchlId(), Scheduler.DEFAULT_GROUP, schl.getCronExpression());
					if (schl.getStartTime() != null) {
						trigger.setStartTime(schl.getStartTime());
					}
					trigger.setEndTime(schl.getEndTime());
				} else {
					trigger = new SimpleTrigger("t" + schl.getSchlId(), Scheduler.DEFAULT_GROUP,
							schl.getStartTime() == null ? new Date() : schl.getStartTime(), schl.getEndTime(),
							schl.getRepeatCount() == null ? 0 : schl.getRepeatCount(),
							schl.getRepeatInterval() == null ? 0L : schl.getRepeatInterval() * 1000L);
				}
				JobDetail job = new JobDetail("j" + schl.getSchlId(), Scheduler.DEFAULT_GROUP, ActionJob.class);
				job.getJobDataMap().put("clzName", schl.getClzName());
				job.getJobDataMap().put("configXml", schl.getConfigXml());
				scheduler.scheduleJob(job, trigger);
			} catch (Exception e) {
				LOG.error("job " + schl.getSchlId() + " (" + schl.getSchlName() + ") not scheduled", e);
			}
		}
	}

	/**
	 * The Quartz job of every PubScheduler: creates the TriggerAction named by clzName and hands it
	 * the configXml.
	 */
	public static class ActionJob implements Job {
		public void execute(JobExecutionContext context) throws JobExecutionException {
			String clzName = context.getMergedJobDataMap().getString("clzName");
			try {
				TriggerAction action = (TriggerAction) Class.forName(clzName).newInstance();
				action.execute(context.getMergedJobDataMap().getString("configXml"));
			} catch (Exception e) {
				throw new JobExecutionException("action " + clzName + " failed", e);
			}
		}
	}
}
