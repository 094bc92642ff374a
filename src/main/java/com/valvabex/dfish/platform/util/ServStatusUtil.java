/*
 * Collects a status snapshot of the host into a ServStatus: the OS name from system properties,
 * the CPU count and average load, JVM heap use, and machine memory. The machine-level figures come
 * from Sigar, and they are read only when the Sigar class loaded during class initialisation. Each
 * Sigar reading opens and closes its own Sigar instance. A failure there only prints a message, so
 * the JVM-level values already set stay in place. A single shared instance is handed out by
 * getInstance.
 */
package com.valvabex.dfish.platform.util;

import com.valvabex.dfish.platform.servman.service.ServmanType.ServStatus;

import java.util.Properties;

import org.hyperic.sigar.CpuPerc;
import org.hyperic.sigar.Mem;
import org.hyperic.sigar.Sigar;

public class ServStatusUtil {
	/**
	 * Set once in the static block; every Sigar-dependent method checks it first, so a missing
	 * Sigar jar costs one message at load time rather than one at each call.
	 */
	private static boolean SIGAR_SUPPORTED=false;
	static{
		try{
			 Class.forName("org.hyperic.sigar.Sigar");    
			 SIGAR_SUPPORTED=true;
		}catch(ClassNotFoundException ex){
			System.out.println("=====加载org.hyperic.sigar.Sigar失败,可能sigar.jar包不在lib包中=====");
		}catch(Throwable t){
			t.printStackTrace();
			System.out.println("=====加载org.hyperic.sigar.Sigar过程失败=====");
		}
	}
	private static ServStatusUtil instance = null;
	private ServStatusUtil() {
		
	}
	public static ServStatusUtil getInstance() {
		if(instance == null) {
			synchronized (ServStatusUtil.class) {
				if(instance == null) {
					instance = new ServStatusUtil();
				}
			}
		}
		return instance;
	}

	public ServStatus getServStatus(){
		ServStatus servStatus = new ServStatus();
		setSystemInfo(servStatus);
		setCpuInfo(servStatus);
		setMemoryInfo(servStatus);
		setDiscInfo(servStatus);
		setNetworkInfo(servStatus);
		return servStatus;
	}
	
	private void setSystemInfo(ServStatus servStatus){
		Properties props = System.getProperties(); 
		servStatus.setOsName(props.getProperty("os.name")); 
	} 
	
	private void setCpuInfo(ServStatus servStatus){
		Runtime rt = Runtime.getRuntime(); 
		// The JVM's processor count is the fallback; it is overwritten by the length of Sigar's
		// per-CPU list when Sigar works.
		servStatus.setCpuAmount(rt.availableProcessors());
		if(SIGAR_SUPPORTED){
			Sigar sigar = null;
			try {
				sigar = new Sigar();
				CpuPerc [] perclist=sigar.getCpuPercList();
				int count=perclist.length;
				servStatus.setCpuAmount(count);
				double usage=0;
				for(int i=0;i<count;i++){
					usage+=perclist[i].getCombined();
				}
				// Averages the combined load fractions: two CPUs at 0.25 and 0.75 give 0.5; an
				// empty list stores 0.0 instead of the NaN that 0.0/0 would give.
				if(count>0){
					servStatus.setCpuUsage(usage/count);
				}else{
					servStatus.setCpuUsage(0.0);
				}
			}catch(Throwable t){
				System.out.println("=======可能缺少org.hyperic.sigar.Sigar所需的dll或者so系统文件,监控信息获取不完全========");
			}finally{
				// Each call's own Sigar instance is closed even when a lookup throws.
				if(sigar!=null){
					sigar.close();
				}
			}
		}
	}
	
	private void setMemoryInfo(ServStatus servStatus){
		Runtime rt = Runtime.getRuntime();
		// Used heap is total minus free, and the stored maximum is the current total heap, so 64
		// MB used of 256 MB total gives a usage of 0.25.
		servStatus.setJvmUsedMemory(rt.totalMemory()-rt.freeMemory());
		servStatus.setJvmMaxMemory(rt.totalMemory());
		if(servStatus.getJvmMaxMemory()>0){
			servStatus.setJvmMemoryUsage((double)servStatus.getJvmUsedMemory()/servStatus.getJvmMaxMemory());
		}else{
			servStatus.setJvmMemoryUsage(0.0);
		}
		if(SIGAR_SUPPORTED){
			Sigar sigar = null;
			try {
				sigar = new Sigar();
				Mem mem = sigar.getMem();
				servStatus.setServerActualUsedMemory(mem.getActualUsed());
				// Sigar reports a percentage from 0 to 100; dividing by 100 puts it on the same
				// fraction scale as the other usage values, so 42.0 becomes 0.42.
				servStatus.setServerActualMemoryUsage(mem.getUsedPercent()/100);
				servStatus.setServerUsedMemory(mem.getUsed());
				servStatus.setServerMaxMemory(mem.getTotal());
				if(mem.getTotal()>0){
					// A ratio of used to total, so 6 GB used of 8 GB gives 0.75; a zero total
					// stores 0.0 instead of dividing.
					servStatus.setServerMemoryUsage((double)mem.getUsed()/mem.getTotal());
				}else{
					servStatus.setServerMemoryUsage(0.0);
				}
			}catch(Throwable t){
				System.out.println("=======可能缺少org.hyperic.sigar.Sigar所需的dll或者so系统文件,监控信息获取不完全========");
			}finally{
				if(sigar!=null){
					sigar.close();
				}
			}
		}
	}
	
	private void setDiscInfo(ServStatus servStatus){
		servStatus.setDiscIoUsage(0.0);
	}
	
	private void setNetworkInfo(ServStatus servStatus){
		servStatus.setNetworkIoUsage(0.0);
	}
}
