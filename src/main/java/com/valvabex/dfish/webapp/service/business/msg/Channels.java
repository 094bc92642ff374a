/*
 * Holds a set of Channels as a 16-bit mask in one int. The mask can be built from Channel objects,
 * a memory key, index arrays or a stored hex string, and it can be written back out in any of
 * these forms. A static table maps indices to names; it is filled from the Channel constants when
 * the class loads and is used by getChannels and toString.
 */
package com.valvabex.dfish.webapp.service.business.msg;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个通道
 */
public class Channels {
	private int key;
	private static final char[] HEX_CHARS = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	public Channels(){}
	/**
	 * This table is shared by all instances; registerChannel overwrites the name for an index, and
	 * an index that was never registered stays null.
	 */
	private static String[] channelNames =new String[16];
	static{
		registerChannel(Channel.CLIENT);
		registerChannel(Channel.DATABASE);
		registerChannel(Channel.EMAIL);
		registerChannel(Channel.JMS);
		registerChannel(Channel.MEMORY);
		registerChannel(Channel.SMS);
		registerChannel(Channel.SOAP);
	}
	public static void registerChannel(Channel ch){
		channelNames[ch.getIndex()] = ch.getName();
	}
	/**
	 * An index outside 0 to 15 throws ArrayIndexOutOfBoundsException.
	 */
	public static String getChannelName(int channelIndex){
		return channelNames[channelIndex];
	}
	public Channels(Channel... channels){
		for(Channel c : channels){
			key |=1<< c.getIndex();
		}
	}
	/**
	 * 给一个系统默认的通道组合
	 * @return 默认的通道组合
	 */
	public static Channels getDefault(){
		return new Channels(Channel.MEMORY,Channel.DATABASE);
	}
	public Channels(int memoryKey){
		this.key = memoryKey;
	}
	/**
	 * The indices are not range-checked; because Java masks a shift count to 5 bits, index 33 sets
	 * the same bit as index 1.
	 */
	public Channels(int[] channelIndexs){
		for(int i:channelIndexs){
			key |=1<< i;
		}
	}
	public Channels(String storeKey) {
		// The stored key is parsed as hex, so "0003" gives 3, meaning DATABASE plus MEMORY. A
		// string that is not hex throws NumberFormatException.
		this.key = Integer.parseInt(storeKey,16);
		
	}
	
	public Channels merge(Channels another){
		Channels cs = new Channels();
		cs.key = this.key | another.key;
		return cs;
	}
	/**
	 * 在当前的Channels中 增加一个新的通道Channel
	 * @param ch 通道m
	 */
	public void addChannel(Channel ch){
		this.key |= 1 << ch.getIndex() ;
	}
	/**
	 * 在当前的Channels中 删除一个新的通道Channel
	 * @param ch 通道m
	 */
	public void removeChannel(Channel ch){
		this.key &= ~(1 << ch.getIndex()) ;
	}
	/**
	 * 当前的Channels中是否支持该Channel
	 * @param ch 通道m
	 * @return 是否支持ch
	 */
	public boolean hasChannel(Channel ch){
		if((this.key & (1 << ch.getIndex())) >0) return true;
		return false;
	}
	public int getMemoryKey() {
		return key;
	}
	public List<Channel> getChannels(){
		ArrayList<Channel> list = new ArrayList<Channel>();
		for(int i=0;i<16;i++){
			if((key & (1 << i)) >0){
				// Builds new Channel objects instead of returning the constants; they are still
				// equal to the constants by index. The name is null if the index was never
				// registered.
				list.add(new Channel(i,channelNames[i]));
			}
		}
		return list;
	}
	public String getStoreKey() {
		char[] c = new char[4];
		for(int i=0;i<4;i++){
			// Takes four bits at a time starting from the highest group; the default MEMORY plus
			// DATABASE key 3 becomes "0003". Bits above 15 are dropped.
			int part = key>>(12-4*i) & 0xF;
			c[i]=HEX_CHARS[part];
		}
		return new String(c);
	}
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("[CHS]");
		for(int i=0;i<16;i++){
			if((key & (1 << i)) >0){
				sb.append(i);
				if(channelNames[i]!=null){
					sb.append('-');
					sb.append(channelNames[i]);
				}
				sb.append(',');
			}
		}
		return sb.toString();
	}
	/**
	 * Two sets are equal when their masks are equal, whatever order the channels were added in.
	 */
	public boolean equals(Object o){
		if(o==null) return false;
		if(o==this) return true;
		if(o instanceof Channels){
			Channels cs = (Channels)o;
			if(cs.key == this.key) return true;
			return false;
		}
		return false;
	}
	public int hashCode(){
		return key;
	}
}
