/*
 * Builds 16-character base-36 ids from the current time, two IPv4 octets and a counter, and can
 * split such ids back into their parts. At construction, getInitIndexInLocal claims a numbered
 * slot in a file under the temp directory. A lock file makes processes that share the key take
 * turns on that file. The slot fixes a 5000-wide counter range. generate then writes 9 characters
 * of timestamp and 7 characters holding the address digits times 100000 plus the next counter
 * value, and parseId reverses both parts.
 */
package com.valvabex.dfish.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalNewIdGenerator{

	/**
	 * Base used for both id parts; parseId must decode with the same base.
	 */
	private static int radix = 36;
	
	private int maxPid = 99999;

	/**
	 * Fallback address value used when no usable IPv4 address is found; it is declared before
	 * ipV4String, so it is already set when getIpV4 runs during field initialization.
	 */
	private String maxIpV4 = "255255";
	
	private String pidString = getPiD();
	
	private String ipV4String = getIpV4();
	
	private int ipV4 = Integer.valueOf(ipV4String);
	
	private final AtomicInteger index = new AtomicInteger();

	private int indexUnit = 5000;

	/**
	 * Number of slots: 99999 / 5000 = 19 in integer division.
	 */
	private int indexSize = maxPid / indexUnit;

	private int initIndex;
	
	private int indexLimit;

	private final Object indexLock = new Object();
	
	
	private String localNewIdKey = "javaLocalNewId";

	private String localNewIdIndexName = "javaLocalNewId.indexs";

	private String localNewIdLockName = "javaLocalNewId.lock";

	/**
	 * The key is appended to the directory name, so generators with different keys keep separate
	 * slot files. The counter then runs from the slot base + 1 up to base + 4999.
	 */
	public LocalNewIdGenerator(String key){
		if(key != null && !key.trim().isEmpty()){
			localNewIdKey += '_' + key;
		}
		this.initIndex = getInitIndexInLocal();
		this.index.set(this.initIndex);
		this.indexLimit = initIndex + indexUnit;
	}

	public String generate(){
		StringBuilder sb = new StringBuilder();
		long ct = System.currentTimeMillis();
		fillDate(sb, ct);
		fillIpV4AndRandom(sb, ct);
		return sb.toString();
	}
	
	/**
	 * Returns null unless the trimmed id has 16 characters. Otherwise it returns the timestamp in
	 * milliseconds, the address digits with a dot before the last three (1023 becomes "1.023"),
	 * and the counter as a decimal string.
	 */
	public String[] parseId(String id){
		if(id == null || id.trim().length() != 16){
			return null;
		}
		id = id.trim();
		String date = id.substring(0, 9);
		String ipAndPid = id.substring(9);
		// The 7 base-36 characters decode to address * 100000 + counter, so in decimal the last
		// five digits are the counter and the rest is the address, e.g. 102300042 splits into 1023
		// and 00042.
		ipAndPid = Long.valueOf(ipAndPid, radix).toString();
		return new String[]{
				Long.valueOf(date, radix).toString(), 
				Long.valueOf(ipAndPid.substring(0, ipAndPid.length() - 5), 10).toString().replaceAll("(...)$", ".$1"), 
				Long.valueOf(ipAndPid.substring(ipAndPid.length() - 5), 10).toString()
		};
	}

	/**
	 * <b>使用{@code radix=36}地36进制对当前时间戳进行填充，长度限定为9</b>
	 */
	private void fillDate(StringBuilder sb, long ct){
		// Pads with leading zeros to 9 characters, one '0' per missing character: an 8-character
		// timestamp gets one zero, and a longer value is appended whole.
		if(sb != null){
			String now = Long.toString(ct, radix);
			int L = 9;
			int c = now.length();
			int s = L - c;
			if(s > 0) {
				char[] tmp = new char[s];
				int i = 0;
				do {
					tmp[i++] = '0';
				} while(++c < L);
				sb.append(tmp);
			}
			sb.append(now);
		}
	}

	/**
	 * <b>使用{@code radix=36}地36进制对IpV4的后两位和自增序号进行填充，长度限定为7</b>
	 */
	private void fillIpV4AndRandom(StringBuilder sb, long ct){
		int random = 0;
		// The increment and the wrap-around share a lock, so no other thread can step the counter
		// between the limit check and the reset. After initIndex + 4999 the next value is
		// initIndex + 1, so the counter never leaves this slot's range.
		synchronized (indexLock) {
			random = index.incrementAndGet();
			if(random == indexLimit - 1){
				index.getAndSet(initIndex);
			}
		}

		// The largest value, 255255 * 100000 + 99999 = 25525599999, is below 36^7 = 78364164096,
		// so the result fits in 7 characters and at most needs the zero padding below.
		String bitIpAndPid = Long.toString(this.ipV4 * 100000L + random, radix);
		int L = 7;
		int c = bitIpAndPid.length();
		int s = L - c;
		if(s > 0) {
			char[] tmp = new char[s];
			int i = 0;
			do {
				tmp[i++] = '0';
			} while(++c < L);
			sb.append(tmp);
		}
		sb.append(bitIpAndPid);
	}

	public String getIpV4(){
		List<String> ips = getAllLocalIP();
		String address = null;
		for(String ip: ips){
			if(!ip.endsWith(".1")){
				address = ip;
				break;
			}
		}
		if(address == null || address.trim().isEmpty()){
			return maxIpV4;
		}
		String[] tmp = address.split("\\.");
		if(tmp == null || tmp.length != 4){
			return maxIpV4;
		}
		String ip3 = tmp[2];
		String ip4 = tmp[3];
		StringBuilder sb = new StringBuilder();
		int c = ip3.length();
		for(int i = c; i < 3; i++){
			sb.append('0');
		}
		sb.append(ip3);
		c = ip4.length();
		for(int i = c; i < 3; i++){
			sb.append('0');
		}
		sb.append(ip4);
		return sb.toString();
	}

	/**
	 * Takes the part of the runtime name before '@'; this string is recorded in the slot file and
	 * compared with the process list's second column.
	 */
	public String getPiD() {
		String name = ManagementFactory.getRuntimeMXBean().getName();
		return name.split("@")[0];
	}

	/**
	 * Returns the claimed slot number times 5000. The lock file acts as a cross-process mutex
	 * created with createNewFile. While the file exists the loop waits one second and checks
	 * again, five times at most. If it is still there, or another process created it first, the
	 * method throws.
	 */
	private int getInitIndexInLocal(){
		String tmpdir = System.getProperty("java.io.tmpdir");
		if(!tmpdir.endsWith(File.separator)){
			tmpdir += File.separator;
		}
		tmpdir += localNewIdKey;
		new File(tmpdir).mkdirs();
		File lock = new File(tmpdir, localNewIdLockName);
		boolean created = false;
		for(int i = 0; i < 5; i++) {
			if(!lock.exists()) {
				try {
					created = lock.createNewFile();
				} catch (IOException e) {
					throw new RuntimeException("无法创建锁文件：" + lock.getPath() + "，请重新启动应用！", e);
				}
				break;
			}else {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
		}
		if(!created){
			throw new RuntimeException("无法生成本地Id，请先检查是否存在锁文件：" + lock.getPath() + "并删除后 " +
					"再重新启动应用！");
		}
		// Each line of the slot file is one slot: a recorded process string, or empty for a free
		// slot.
		List<String> indexs = new ArrayList<String>();
		int idx = -1;
		File index = new File(tmpdir, localNewIdIndexName);
		if(index.exists()){
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(index));
			} catch (FileNotFoundException e) {
				lock.delete();
				throw new RuntimeException("无法读取pid记录文件：" + index.getPath(), e);
			}
			if(br != null){
				String line = null;
				try {
					while((line = br.readLine()) != null){
						indexs.add(line);
					}
					// An empty file reads as one free slot.
					if(indexs.isEmpty()){
						indexs.add("");
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						br.close();
					} catch (IOException e) {
					}
				}
				if(indexs.size() > 0){
					List<String> pids = getLocalPids();
					// The first free slot, or the first whose process is not running, is claimed;
					// later stale slots are emptied for reuse, and this process's own entry is
					// reused if nothing earlier was claimed. Example: ["101","","205"] with only
					// 205 running gives slot 0 and the list [self,"","205"]. An empty process list
					// makes every recorded entry count as stale.
					for(int i = 0; i < indexs.size(); i++){
						String pid = indexs.get(i);
						if(pid == null || pid.trim().isEmpty()){
							if(idx == -1) {
								indexs.set(i, pidString);
								idx = i;
							}
						}else {
							if(!pids.contains(pid)){
								if(idx == -1){
									idx = i;
									indexs.set(i, pidString);
								}else{
									indexs.set(i, "");
								}
							}else if(pidString.equals(pid)){
								if(idx == -1) {
									idx = i;
								}
							}
						}
					}
					// No slot was free, so a new one is appended at the end.
					if(idx == -1){
						idx = indexs.size();
						indexs.add(pidString);
					}
					// At most indexSize slots are allowed; beyond that the lock is released and
					// construction fails.
					if(indexs.size() > indexSize){
						try {
							br.close();
						} catch (IOException e) {
						}finally{
							if(br != null) {
								try {
									br.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						lock.delete();
						throw new RuntimeException("超过系统编号上限（" + indexSize + "），可能导致生成的ID重复！");
					}
				}
			}
		}else {
			// First run for this key: the new file holds this process in slot 0.
			try {
				index.createNewFile();
			} catch (IOException e) {
				lock.delete();
				throw new RuntimeException("无法创建pid记录文件：" + index.getPath(), e);
			}
			indexs.add(pidString);
			idx = 0;
		}
		// The write error is held instead of thrown at once so the lock file is still deleted
		// before failing; otherwise other processes would wait on it and then give up.
		IOException writeError = null;
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(index));
			bw.write("");
			int count = 1;
			// The whole list is rewritten with line breaks between entries, so cleared slots stay
			// as empty lines for later claims.
			for(String entry: indexs) {
				bw.append(entry);
				if(count < indexs.size()) {
					bw.newLine();
				}
				count++;
			}
			bw.flush();
		} catch (IOException e){
			writeError = e;
		}
		if(bw != null) {
			try {
				bw.close();
			} catch (IOException e) {
			} finally{
				if(bw != null) {
					try {
						bw.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		lock.delete();
		if(writeError != null){
			throw new RuntimeException("无法写入pid记录文件：" + index.getPath(), writeError);
		}
		return idx * indexUnit;
	}

	/**
	 * Runs "tasklist" on Windows and "ps aux" elsewhere. It keeps the second whitespace-separated
	 * field of each line with at least six fields, header lines included. After an I/O error it
	 * returns what it has gathered so far, possibly nothing.
	 */
	public static List<String> getLocalPids(){
		List<String> list = new ArrayList<String>();
		String os = System.getProperty("os.name");
		String cmd = null;
		if(os.startsWith("Windows")){
			cmd = "tasklist";
		}else{
			cmd = "ps aux";
		}
		BufferedReader br = null;
		try {
			Process proc = Runtime.getRuntime().exec(cmd);
			br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			String line;
			while((line = br.readLine()) != null){
				String[] s = line.split("[\\s\\t]+");
				if(s.length >= 6){
					list.add(s[1]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(br != null) {
				try {
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
    /**
     * Lists the IPv4 addresses of all network interfaces as dotted strings, or an empty list when
     * the interfaces cannot be enumerated.
     */
    public static List<String> getAllLocalIP(){
        Enumeration<NetworkInterface> allNetInterfaces = null;
		try {
			allNetInterfaces = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			e.printStackTrace();
		}
        InetAddress ip = null;
        if(allNetInterfaces != null){
        	List<String> list = new ArrayList<String>();
        	while (allNetInterfaces.hasMoreElements()){
        	    NetworkInterface netInterface = allNetInterfaces.nextElement();
        	    Enumeration<InetAddress> addresses = netInterface.getInetAddresses();
        	    while (addresses.hasMoreElements()){
        	        ip = addresses.nextElement();
        	        if (ip != null && ip instanceof Inet4Address){
        	        	list.add(ip.getHostAddress());
        	        }
        	    }
        	}
        	return list;
        }
        return Collections.emptyList();
    }
	
}
