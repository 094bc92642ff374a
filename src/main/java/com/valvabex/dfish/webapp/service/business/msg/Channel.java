/*
 * Identifies a message channel by an index from 0 to 15 plus a name. The index gives two
 * encodings: a bit for in-memory masks and a four-digit hex string for storage. Seven constants
 * use indices 0 to 6. Equality and hash code depend on the index only.
 */
package com.valvabex.dfish.webapp.service.business.msg;

/**
 * 消息通道标识, 目前最多16个
 *
 */
public final class Channel {
	private int index;//第几个标识
	private String name;//标识名称
	public Channel(int index,String name){
		// The range check keeps every index a valid position in STORE_KEYS and a bit within 16
		// bits.
		if(index<0||index>=16) throw new IllegalArgumentException("index should < 16, actual " +index);
		this.index = index;
		this.name = name; 
	}
	public static final Channel DATABASE =new Channel(0,"DATABASE");//直接读取数据表
	public static final Channel MEMORY =new Channel(1,"MEMORY");
	public static final Channel JMS =new Channel(2,"JMS");
	public static final Channel SOAP =new Channel(3,"SOAP");
	public static final Channel EMAIL =new Channel(4,"EMAIL");
	public static final Channel SMS =new Channel(5,"SMS");
	public static final Channel CLIENT =new Channel(6,"CLIENT");
	
	
	public int getIndex() {
		return index;
	}
	/**
	 * 获取在内存中的Key
	 * @return 2的n次方
	 */
	public int getMemeryKey() {
		// For example, EMAIL has index 4, which gives 1 << 4 = 16.
		return 1 << index;
	}
	
	/**
	 * Entry n is 1 << n written as four hex digits; index 5 (SMS) gives "0020", which is 32.
	 */
	private static final String[] STORE_KEYS = {
			"0001","0002","0004","0008",
			"0010","0020","0040","0080",
			"0100","0200","0400","0800",
			"1000","2000","4000","8000"
	};
	/**
	 * 获取存储在数据库中的key
	 * @return 16进制的4位字符串, 如0001,0002,0004,0008
	 */
	public String getStoreKey() {
		return STORE_KEYS[index];
	}
	public String getName() {
		return name;
	}
	public String toString(){
		return "[CH]"+(name==null?"noname":name)+"("+index+")";
	}
	/**
	 * Two channels with the same index are equal even when their names differ.
	 */
	public boolean equals(Object o){
		if(o==null) return false;
		if(o==this) return true;
		if(o instanceof Channel){
			Channel ch = (Channel)o;
			if(ch.index == this.index) return true;
			return false;
		}
		return false;
	}
	public int hashCode(){
		return index;
	}
}
