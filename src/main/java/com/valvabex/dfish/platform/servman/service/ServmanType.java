/*
 * Holds nine mutable data holders as public static nested classes inside an outer class that has
 * no fields or methods. Each holder can be created with its implicit no-argument constructor, and
 * no ServmanType instance is needed for that. None of the holders computes, checks or links
 * values: every setter stores its argument as given and every getter returns the stored reference.
 * Date and List values are therefore shared with the caller, not copied. Paired totals and ratios,
 * time ranges and min/avg/max figures stay consistent only if the code that fills them keeps them
 * so.
 */
package com.valvabex.dfish.platform.servman.service;

import com.valvabex.dfish.platform.util.json.ClientStatus;

import java.util.Date;
import java.util.List;

/**
 * 服务端自带的一些数据传输对象
 */
 public class ServmanType {

	/** 服务对象封装，主要包含服务名、服务的全名、以及服务的说明 */
	public static class ServServer {
		/**
		 * servId is stored alongside servName, fullName and servDesc with no rule tying them
		 * together. Any of the four strings may be null, empty or repeated across instances,
		 * because nothing here compares them.
		 */
		private String servId;
		private String servName;
		private String fullName;
		private String servDesc;

		public String getServId() {
			return servId;
		}

		public void setServId(String servId) {
			this.servId = servId;
		}

		public String getServName() {
			return servName;
		}

		public void setServName(String servName) {
			this.servName = servName;
		}

		public String getFullName() {
			return fullName;
		}

		public void setFullName(String fullName) {
			this.fullName = fullName;
		}

		public String getServDesc() {
			return servDesc;
		}

		public void setServDesc(String servDesc) {
			this.servDesc = servDesc;
		}
	}

	/**
	 * 客户端对象封装
	 */
	public static class ServClient {
		/**
		 * clientEnabled and clientPermission are plain strings, not a boolean or enum, so nothing
		 * is parsed on set and any text, including null, is accepted. Code that reads them must
		 * interpret the values itself.
		 */
		private String clientId;
		private String clientAccount;
		private String clientPass;
		private String clientDesc;
		private String clientEnabled;
		private String clientPermission;

		public String getClientId() {
			return clientId;
		}

		public void setClientId(String clientId) {
			this.clientId = clientId;
		}

		public String getClientAccount() {
			return clientAccount;
		}

		public void setClientAccount(String clientAccount) {
			this.clientAccount = clientAccount;
		}

		public String getClientPass() {
			return clientPass;
		}

		public void setClientPass(String clientPass) {
			this.clientPass = clientPass;
		}

		public String getClientDesc() {
			return clientDesc;
		}

		public void setClientDesc(String clientDesc) {
			this.clientDesc = clientDesc;
		}

		public String getClientEnabled() {
			return clientEnabled;
		}

		public void setClientEnabled(String clientEnabled) {
			this.clientEnabled = clientEnabled;
		}

		public String getClientPermission() {
			return clientPermission;
		}

		public void setClientPermission(String clientPermission) {
			this.clientPermission = clientPermission;
		}

	}

	/**
	 * 服务监控封装
	 */
	public static class ServStatusCount {
		/**
		 * Each figure comes as a max/avg pair of Double wrappers that start as null, unlike the
		 * zero defaults in ServStatus. A getter on a fresh object therefore returns null, and
		 * unboxing that into a double throws NullPointerException. Nothing enforces max >= avg, or
		 * that startTime comes before endTime.
		 */
		private String statusId;// id
		private String servIp;
		private String servName;// 服务名称
		private String servUrl;// 服务路径
		private Double maxCpuUsage;// 最大CPU占用率
		private Double avgCpuUsage;// 平均CPU占用率
		private Double maxJvmMemoryUsage;// 最大内存使用率
		private Double avgJvmMemoryUsage;// 平均内存使用率
		/**
		 * The ServerActualUsedMemory pair holds amounts while its neighbours hold ratios, yet all
		 * of them share the Double type. Its single-sample counterpart in ServStatus,
		 * serverActualUsedMemory, is a Long, so moving a value from there into this pair needs a
		 * conversion.
		 */
		private Double maxServerActualUsedMemory;// 最大物理内存已使用数值
		private Double avgServerActualUsedMemory;// 平均物理内存已使用数值
		private Double maxServerMemoryUsage;// 最大物理内存使用率
		private Double avgServerMemoryUsage;// 平均物理内存使用率
		private Double maxDiscIoUsage;// 最大磁盘使用率
		private Double avgDiscIoUsage;// 平均磁盘使用率
		private Double maxNetworkIoUsage;// 最大网络使用率
		private Double avgNetworkIoUsage;// 平均网络使用率
		/**
		 * startTime and endTime are stored by reference, so changing a Date after passing it to
		 * the setter also changes what this object reports.
		 */
		private Date startTime;// 开始时间
		private Date endTime;// 结束时间

		public String getStatusId() {
			return statusId;
		}

		public void setStatusId(String statusId) {
			this.statusId = statusId;
		}

		public String getServIp() {
			return servIp;
		}

		public void setServIp(String servIp) {
			this.servIp = servIp;
		}

		public String getServName() {
			return servName;
		}

		public void setServName(String servName) {
			this.servName = servName;
		}

		public String getServUrl() {
			return servUrl;
		}

		public void setServUrl(String servUrl) {
			this.servUrl = servUrl;
		}

		public Double getMaxCpuUsage() {
			return maxCpuUsage;
		}

		public void setMaxCpuUsage(Double maxCpuUsage) {
			this.maxCpuUsage = maxCpuUsage;
		}

		public Double getAvgCpuUsage() {
			return avgCpuUsage;
		}

		public void setAvgCpuUsage(Double avgCpuUsage) {
			this.avgCpuUsage = avgCpuUsage;
		}

		public Double getMaxJvmMemoryUsage() {
			return maxJvmMemoryUsage;
		}

		public void setMaxJvmMemoryUsage(Double maxJvmMemoryUsage) {
			this.maxJvmMemoryUsage = maxJvmMemoryUsage;
		}

		public Double getAvgJvmMemoryUsage() {
			return avgJvmMemoryUsage;
		}

		public void setAvgJvmMemoryUsage(Double avgJvmMemoryUsage) {
			this.avgJvmMemoryUsage = avgJvmMemoryUsage;
		}

		public Double getMaxServerActualUsedMemory() {
			return maxServerActualUsedMemory;
		}

		public void setMaxServerActualUsedMemory(Double maxServerActualUsedMemory) {
			this.maxServerActualUsedMemory = maxServerActualUsedMemory;
		}

		public Double getAvgServerActualUsedMemory() {
			return avgServerActualUsedMemory;
		}

		public void setAvgServerActualUsedMemory(Double avgServerActualUsedMemory) {
			this.avgServerActualUsedMemory = avgServerActualUsedMemory;
		}

		public Double getMaxServerMemoryUsage() {
			return maxServerMemoryUsage;
		}

		public void setMaxServerMemoryUsage(Double maxServerMemoryUsage) {
			this.maxServerMemoryUsage = maxServerMemoryUsage;
		}

		public Double getAvgServerMemoryUsage() {
			return avgServerMemoryUsage;
		}

		public void setAvgServerMemoryUsage(Double avgServerMemoryUsage) {
			this.avgServerMemoryUsage = avgServerMemoryUsage;
		}

		public Double getMaxDiscIoUsage() {
			return maxDiscIoUsage;
		}

		public void setMaxDiscIoUsage(Double maxDiscIoUsage) {
			this.maxDiscIoUsage = maxDiscIoUsage;
		}

		public Double getAvgDiscIoUsage() {
			return avgDiscIoUsage;
		}

		public void setAvgDiscIoUsage(Double avgDiscIoUsage) {
			this.avgDiscIoUsage = avgDiscIoUsage;
		}

		public Double getMaxNetworkIoUsage() {
			return maxNetworkIoUsage;
		}

		public void setMaxNetworkIoUsage(Double maxNetworkIoUsage) {
			this.maxNetworkIoUsage = maxNetworkIoUsage;
		}

		public Double getAvgNetworkIoUsage() {
			return avgNetworkIoUsage;
		}

		public void setAvgNetworkIoUsage(Double avgNetworkIoUsage) {
			this.avgNetworkIoUsage = avgNetworkIoUsage;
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

	}

	/**
	 * 服务性能封装
	 */
	public static class ServPerformCount {
		
		/**
		 * Counters and durations are Long wrappers that stay null until set, so a fresh object
		 * reports null rather than zero for visitCount and failCount. No rule here keeps failCount
		 * at or below visitCount, or minTime <= avgTime <= maxTime. For example, visitCount 10
		 * with failCount 12 is accepted unchanged.
		 */
		private String perId; //主键
		
		private String clientAccount;// 客户端账户
		private String clientIp;//访问IP
		/**接口*/
		private String endPoint;
		/** 服务名称 */
		private String servName;
		/** 操作名称 */
		private String actName;
		/** 开始时间 */
		private Date startTime;
		/** 结束时间 */
		private Date endTime;
		/** 调用次数 */
		private Long visitCount;
		/** 失败次数 */
		private Long failCount;
		/** 服务执行最小时间 */
		private Long minTime;
		/** 服务执行最大时间 */
		private Long maxTime;
		/** 服务执行平均时间 */
		private Long avgTime;

		public String getPerId() {
			return perId;
		}

		public void setPerId(String perId) {
			this.perId = perId;
		}

		public String getClientAccount() {
			return clientAccount;
		}

		public void setClientAccount(String clientAccount) {
			this.clientAccount = clientAccount;
		}

		public String getClientIp() {
			return clientIp;
		}

		public void setClientIp(String clientIp) {
			this.clientIp = clientIp;
		}

		public String getEndPoint() {
			return endPoint;
		}

		public void setEndPoint(String endPoint) {
			this.endPoint = endPoint;
		}

		public String getServName() {
			return servName;
		}

		public void setServName(String servName) {
			this.servName = servName;
		}

		public String getActName() {
			return actName;
		}

		public void setActName(String actName) {
			this.actName = actName;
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

		public Long getVisitCount() {
			return visitCount;
		}

		public void setVisitCount(Long visitCount) {
			this.visitCount = visitCount;
		}

		public Long getFailCount() {
			return failCount;
		}

		public void setFailCount(Long failCount) {
			this.failCount = failCount;
		}

		public Long getMinTime() {
			return minTime;
		}

		public void setMinTime(Long minTime) {
			this.minTime = minTime;
		}

		public Long getMaxTime() {
			return maxTime;
		}

		public void setMaxTime(Long maxTime) {
			this.maxTime = maxTime;
		}

		/**
		 * avgTime is a Long, so an average must be reduced to a whole number before it is set. For
		 * three calls taking 10, 10 and 11, the exact mean of 10.33 can only be stored as
		 * something like 10, depending on how the caller rounds.
		 */
		public Long getAvgTime() {
			return avgTime;
		}

		public void setAvgTime(Long avgTime) {
			this.avgTime = avgTime;
		}
	}

	/**
	 * 服务性能封装
	 */

	public static class ServPerform {
		/**
		 * Declares the same thirteen fields with the same types as ServPerformCount, but the two
		 * classes are unrelated types. One cannot be passed where the other is expected, and
		 * moving data between them means copying each field through its accessors.
		 */
		private String perId; //主键
		
		private String clientAccount;// 客户端账户
		private String clientIp;//访问IP
		/**接口*/
		private String endPoint;
		/** 服务名称 */
		private String servName;
		/** 操作名称 */
		private String actName;
		/** 开始时间 */
		private Date startTime;
		/** 结束时间 */
		private Date endTime;
		/** 调用次数 */
		private Long visitCount;
		/** 失败次数 */
		private Long failCount;
		/** 服务执行最小时间 */
		private Long minTime;
		/** 服务执行最大时间 */
		private Long maxTime;
		/** 服务执行平均时间 */
		private Long avgTime;

		public String getPerId() {
			return perId;
		}

		public void setPerId(String perId) {
			this.perId = perId;
		}

		public String getClientAccount() {
			return clientAccount;
		}

		public void setClientAccount(String clientAccount) {
			this.clientAccount = clientAccount;
		}

		public String getClientIp() {
			return clientIp;
		}

		public void setClientIp(String clientIp) {
			this.clientIp = clientIp;
		}

		public String getServName() {
			return servName;
		}

		public void setServName(String servName) {
			this.servName = servName;
		}

		public String getActName() {
			return actName;
		}

		public void setActName(String actName) {
			this.actName = actName;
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

		public Long getVisitCount() {
			return visitCount;
		}

		public void setVisitCount(Long visitCount) {
			this.visitCount = visitCount;
		}

		public Long getFailCount() {
			return failCount;
		}

		public void setFailCount(Long failCount) {
			this.failCount = failCount;
		}

		public Long getMinTime() {
			return minTime;
		}

		public void setMinTime(Long minTime) {
			this.minTime = minTime;
		}

		public Long getMaxTime() {
			return maxTime;
		}

		public void setMaxTime(Long maxTime) {
			this.maxTime = maxTime;
		}

		public Long getAvgTime() {
			return avgTime;
		}

		public void setAvgTime(Long avgTime) {
			this.avgTime = avgTime;
		}

		/**
		 * The endPoint accessors sit after all the others here, unlike in ServPerformCount; member
		 * order has no effect on behaviour.
		 */
		public String getEndPoint() {
			return endPoint;
		}

		public void setEndPoint(String endPoint) {
			this.endPoint = endPoint;
		}
	}

	/**
	 * 传输远程请求对象封装
	 */
	public static class ClientRemoteReport {

		/** 服务名称 */
		private String servName;
		/** 账户名称 */
		private String account;
		/** 开始时间 */
		private Date startTime;
		/** 结束时间 */
		private Date endTime;
		/** 远程接口信息 */
		private List<ClientStatus> status;

		/**
		 * servName and account identify the report, and startTime and endTime bound it. No check
		 * ties any of them to the entries in the status list.
		 */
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

		/**
		 * Returns the same list that was given to setStatus, or null if none was set. Adding or
		 * removing entries through this reference, or through the caller's original one, changes
		 * this report.
		 */
		public List<ClientStatus> getStatus() {
			return status;
		}

		public void setStatus(List<ClientStatus> status) {
			this.status = status;
		}

	}

	/**
	 * 校验密码修改对象封装
	 */
	public static class CheckClientPassword {
		/**
		 * Carries the account together with the old and new values exactly as given. The class
		 * does not compare them, so equal, empty or null values pass through unchanged.
		 */
		private String clientAccount;
		private String oldPass;
		private String newPass;

		public String getClientAccount() {
			return clientAccount;
		}

		public void setClientAccount(String clientAccount) {
			this.clientAccount = clientAccount;
		}

		public String getOldPass() {
			return oldPass;
		}

		public void setOldPass(String oldPass) {
			this.oldPass = oldPass;
		}

		public String getNewPass() {
			return newPass;
		}

		public void setNewPass(String newPass) {
			this.newPass = newPass;
		}
	}

	/**
	 * 服务账户封装
	 */
	public static class ServAccount {

		/**
		 * filterType is a free string, and no set of accepted values is defined here; its meaning
		 * is left to the code that reads it.
		 */
		private String servName;// 服务名称
		private String account;// 账户名
		private String password;// 账户密码
		private String filterType;// 过滤类型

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

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public String getFilterType() {
			return filterType;
		}

		public void setFilterType(String filterType) {
			this.filterType = filterType;
		}

	}

	/**
	 * 服务状态封装
	 */
	public static class ServStatus {
		/**
		 * Unlike ServStatusCount, most numeric fields here start at zero, so a fresh instance
		 * reports 0 for them instead of null. The setters still accept null, after which the
		 * getter returns null again. cpuAmount has no initializer and starts as null. available is
		 * a primitive boolean, starts false and can never be null.
		 */
		private String statusId;// id
		private String servIp;
		private String servName;// 服务名称
		private String servUrl;// 服务路径
		private boolean available;// 是否可用
		private String osName;// 操作系统名
		private Integer cpuAmount;// CPU个数
		private Double cpuUsage = 0D;// CPU占用率
		private Long jvmUsedMemory = 0L;// 已使用内存
		private Long jvmMaxMemory = 0L;// 最大内存数
		/**
		 * jvmMemoryUsage is stored independently of jvmUsedMemory and jvmMaxMemory. Setting used
		 * to 512 and max to 1024 leaves the usage at its default of 0, not 0.5, until
		 * setJvmMemoryUsage is called.
		 */
		private Double jvmMemoryUsage = 0D;// 内存使用率
		private Long serverActualUsedMemory = 0L;// 服务器实际已使用物理内存
		private Long serverUsedMemory = 0L;// 服务器已使用物理内存
		private Long serverMaxMemory = 0L;// 服务器最大物理内存
		/**
		 * The server ratios are likewise set apart from serverActualUsedMemory, serverUsedMemory
		 * and serverMaxMemory. After setting used 6000 and max 8000, serverMemoryUsage still reads
		 * 0 until the caller stores a value. The class fixes no scale for that value, so 0.75 or
		 * 75 are both accepted.
		 */
		private Double serverActualMemoryUsage = 0D;// 服务器实际物理内存使用率
		private Double serverMemoryUsage = 0D;// 服务器物理内存使用率
		/**
		 * discIoUsage and networkIoUsage default to 0 like the memory ratios, so a reading of 0
		 * cannot be told apart from a value that was never set.
		 */
		private Double discIoUsage = 0D;// 磁盘占用率
		private Double networkIoUsage = 0D;// 网络占用率
		private Date startTime;// 开始时间
		private Date endTime;// 结束时间

		public String getStatusId() {
			return statusId;
		}

		public void setStatusId(String statusId) {
			this.statusId = statusId;
		}

		public String getServIp() {
			return servIp;
		}

		public void setServIp(String servIp) {
			this.servIp = servIp;
		}

		public String getServName() {
			return servName;
		}

		public void setServName(String servName) {
			this.servName = servName;
		}

		public String getServUrl() {
			return servUrl;
		}

		public void setServUrl(String servUrl) {
			this.servUrl = servUrl;
		}

		/**
		 * Uses the is prefix that the JavaBeans convention gives primitive boolean getters, so
		 * bean introspection reports the property as available, not isAvailable.
		 */
		public boolean isAvailable() {
			return available;
		}

		public void setAvailable(boolean available) {
			this.available = available;
		}

		public String getOsName() {
			return osName;
		}

		public void setOsName(String osName) {
			this.osName = osName;
		}

		/**
		 * Returns null until set, because cpuAmount, unlike its neighbours, has no default.
		 * Unboxing the result to int before a set throws NullPointerException.
		 */
		public Integer getCpuAmount() {
			return cpuAmount;
		}

		public void setCpuAmount(Integer cpuAmount) {
			this.cpuAmount = cpuAmount;
		}

		public Double getCpuUsage() {
			return cpuUsage;
		}

		public void setCpuUsage(Double cpuUsage) {
			this.cpuUsage = cpuUsage;
		}

		public Long getJvmUsedMemory() {
			return jvmUsedMemory;
		}

		public void setJvmUsedMemory(Long jvmUsedMemory) {
			this.jvmUsedMemory = jvmUsedMemory;
		}

		public Long getJvmMaxMemory() {
			return jvmMaxMemory;
		}

		public void setJvmMaxMemory(Long jvmMaxMemory) {
			this.jvmMaxMemory = jvmMaxMemory;
		}

		public Double getJvmMemoryUsage() {
			return jvmMemoryUsage;
		}

		public void setJvmMemoryUsage(Double jvmMemoryUsage) {
			this.jvmMemoryUsage = jvmMemoryUsage;
		}

		public Long getServerActualUsedMemory() {
			return serverActualUsedMemory;
		}

		public void setServerActualUsedMemory(Long serverActualUsedMemory) {
			this.serverActualUsedMemory = serverActualUsedMemory;
		}

		public Long getServerUsedMemory() {
			return serverUsedMemory;
		}

		public void setServerUsedMemory(Long serverUsedMemory) {
			this.serverUsedMemory = serverUsedMemory;
		}

		public Long getServerMaxMemory() {
			return serverMaxMemory;
		}

		public void setServerMaxMemory(Long serverMaxMemory) {
			this.serverMaxMemory = serverMaxMemory;
		}

		public Double getServerActualMemoryUsage() {
			return serverActualMemoryUsage;
		}

		public void setServerActualMemoryUsage(Double serverActualMemoryUsage) {
			this.serverActualMemoryUsage = serverActualMemoryUsage;
		}

		public Double getServerMemoryUsage() {
			return serverMemoryUsage;
		}

		public void setServerMemoryUsage(Double serverMemoryUsage) {
			this.serverMemoryUsage = serverMemoryUsage;
		}

		public Double getDiscIoUsage() {
			return discIoUsage;
		}

		public void setDiscIoUsage(Double discIoUsage) {
			this.discIoUsage = discIoUsage;
		}

		public Double getNetworkIoUsage() {
			return networkIoUsage;
		}

		public void setNetworkIoUsage(Double networkIoUsage) {
			this.networkIoUsage = networkIoUsage;
		}

		public Date getStartTime() {
			return startTime;
		}

		public void setStartTime(Date startTime) {
			this.startTime = startTime;
		}

		/**
		 * endTime is held by reference like startTime, and nothing checks that it falls after
		 * startTime.
		 */
		public Date getEndTime() {
			return endTime;
		}

		public void setEndTime(Date endTime) {
			this.endTime = endTime;
		}

	}


}
