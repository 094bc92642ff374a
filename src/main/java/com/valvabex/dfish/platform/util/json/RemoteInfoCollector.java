/*
 * Collects call statistics per pair of action and endpoint and posts them as one summary to the
 * client's platform URL. log updates counts and timings in logmap under the instance lock.
 * sendReport takes the same lock only to swap in an empty map, then builds one ClientStatus per
 * entry and sends the report through HttpServerInvoker.doInvoke, so logging is not held up by the
 * HTTP call.
 */
package com.valvabex.dfish.platform.util.json;

import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.platform.servman.service.ServmanType;
import com.valvabex.dfish.platform.servman.service.impl.ServmanJsonType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteInfoCollector {
	private AbstractJsonClient client;
	
	public RemoteInfoCollector(AbstractJsonClient client) {
		this.client=client;
	}

	public AbstractJsonClient getClient() {
		return client;
	}
	
	private static class LogKey{
		String endpoint;
		String act;
		public LogKey(String act,String endpoint){
			this.endpoint=endpoint;
			this.act=act;
		}
			/**
			 * Two keys match when both strings are equal; log replaces nulls with empty strings
			 * before building a key.
			 */
			public boolean equals(Object o){
				LogKey cast=(LogKey)o;
				if(endpoint.equals(cast.endpoint) && act.equals(cast.act)){
					return true;
				}
				return false;
			}
			public int hashCode(){
				return endpoint.hashCode() ^ act.hashCode();
			}
	}
	private static class LogValue{
		int success=0;
		int fail=0;
		/**
		 * Starts at Long.MAX_VALUE so the first successful time becomes the minimum; an entry with
		 * only failures reports this value and a maxTime of 0.
		 */
		long minTime=Long.MAX_VALUE;
		long maxTime=0;
		long totalTime=0;
	}
	private Map<LogKey,LogValue> logmap = Collections.synchronizedMap(new HashMap<LogKey,LogValue>());
	
	/**
	 * Timings count only successes, while failures just add to fail. Example: successes of 40 and
	 * 60 ms plus one failure give success 2, fail 1, min 40, max 60, total 100.
	 */
	public synchronized void log(String act,String endpoint,boolean success,long time){
		if(act==null){
			act="";
		}
		if(endpoint==null){
			endpoint="";
		}
		// A fresh key is built for each lookup; equals and hashCode let it find the existing entry
		// for the same act and endpoint.
		LogKey key=new LogKey(act,endpoint);
		LogValue v = logmap.get(key);
		if(v==null){
			v=new LogValue();
			logmap.put(key, v);
		}
		if(success){
			v.success++;
			v.totalTime+=time;
			if(v.minTime > time){
				v.minTime=time;
			}
			if(v.maxTime < time){
				v.maxTime=time;
			}
		}else{
			v.fail++;
		}
	}
	public static class ClientRemoteReportRequest{
		
		private String servName;
		private String account;
		private Date startTime;
		private Date endTime;
		private List<ClientStatus> status;
		public String getServName() {
			return servName;
		}
		public void setServName(String servName) {
			this.servName = servName;
		}
		public String getAccount() {
			return account;
		}
		public void setAccount(String account) {
			this.account = account;
		}
		public Date getStartTime() {
			return startTime;
		}
		public void setStartTime(Date startTime) {
			this.startTime = startTime;
		}
		public Date getEndTime() {
			return endTime;
		}
		public void setEndTime(Date endTime) {
			this.endTime = endTime;
		}
		public List<ClientStatus> getStatus() {
			return status;
		}
		public void setStatus(List<ClientStatus> status) {
			this.status = status;
		}		
	}
	public void sendReport(){
		// The map is swapped before reading, so later log calls fill the fresh map and this report
		// covers only earlier entries. An empty period, or a client with no route, sends nothing.
		Map<LogKey, LogValue> workingMap;
		synchronized(this){
			workingMap=logmap;
			logmap=Collections.synchronizedMap(new HashMap<LogKey,LogValue>());
		}
		if(workingMap.size()==0 || Utils.isEmpty(getClient().getPlatformUrl())){
			return ;
		}
		String platformUrl = getClient().getPlatformUrl();
		String servName = getClient().getServName();
		String account = getClient().getAccount();
		ServmanType.ClientRemoteReport report=new ServmanType.ClientRemoteReport();
		report.setAccount(account);
		Calendar cal=Calendar.getInstance();
		// The reported window is always the last minute up to now, regardless of when the previous
		// report was sent.
		cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE)-1);
		report.setEndTime(new Date());
		report.setStartTime(cal.getTime());
		report.setServName(servName);
		ServmanJsonType.ClientRemoteReportRequest reportRequest=new ServmanJsonType.ClientRemoteReportRequest();
		ArrayList<ClientStatus> status=new ArrayList<ClientStatus>();
		for(Map.Entry<LogKey, LogValue> entry:workingMap.entrySet()){

			String endpoint=entry.getKey().endpoint;
			String act = entry.getKey().act;
			int success=entry.getValue().success;
			ClientStatus st=new ClientStatus();
			st.setAct(act);
			st.setEndpoint(endpoint);
			st.setFailCount(entry.getValue().fail);
			// Visits include failures, so the example above reports 3 visits and 1 failure.
			st.setVisitCount(success + entry.getValue().fail);
			
			st.setMaxTime(entry.getValue().maxTime);
			st.setMinTime(entry.getValue().minTime);
			// Integer division over successes only, giving 50 ms in the example; zero successes
			// give 0 rather than dividing by zero.
			st.setAvgTime(success==0? 0: entry.getValue().totalTime/success);
			
			status.add(st);
		}
		report.setStatus(status);
		try {
			HashMap<String,Object> values=new HashMap<String,Object>();
			reportRequest.setRemoteReport(report);
			values.put("content", reportRequest);
			values.put("act", "reportClientPerform");
			
			// The report object is sent through doInvoke's Gson branch as JSON, and act as a plain
			// string. On a failure the swapped-out statistics are lost.
			HttpServerInvoker.doInvoke(platformUrl+"/serv/servmanJson", values, 30000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
