/*
 * Named skin identified by its short name. Each three-argument construction stores the skin in a
 * static registry under that name. valueOf looks up this registry and builds a new skin if none is
 * found. Equality, hashing and ordering use only the short name, and the full name falls back to
 * it.
 */
package com.valvabex.dfish.engines.xmltmpl;

import java.util.HashMap;

/**
 * XML的皮肤对象
 * 
 * 
 * 
 */

public class Skin implements Comparable<Skin> {
	/** 构造方法 **/
	public Skin() {

	}

	/**
	 * Delegates so that this skin is also registered.
	 */
	public Skin(String short2) {
		this(short2, null, null);
	}

	/**
	 * Filled by the constructor, including by the constants below during class initialisation.
	 */
	private static final HashMap<String, Skin> skins = new HashMap<String, Skin>();
	private String shortName;
	private String fullName;
	private String description;

	/**
	 * 构造方法
	 * 
	 * @param short2
	 * @param full
	 * @param description
	 */
	public Skin(String short2, String full, String description) {
		if (short2 == null) throw new NullPointerException(
				"skin name should not be null.");
		setShortName(short2);
		setFullName(full);
		setDescription(description);
		// A later skin with the same name replaces the mapping; the key is the constructor
		// argument and is not updated by setShortName.
		skins.put(short2, this);
	}

	/**
	 * @return the shortName
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * @return the fullName
	 */
	public String getFullName() {
		// E.g. new Skin("X") reports full name "X".
		return fullName == null ? shortName : fullName;
	}

	/**
	 * @param short1
	 *            the shortName to set
	 */
	public void setShortName(String short1) {
		shortName = short1;
	}

	/**
	 * @param full
	 *            the fullName to set
	 */
	public void setFullName(String full) {
		fullName = full;
	}

	@Override
	public String toString() {
		return getShortName();
	}

	/**
	 * 通过字符串获取skin<br>
	 * 如果无法定位对应的skin则自己构造一个只包含简写的对象
	 * 
	 * @param skin
	 * @return
	 */
	public static Skin valueOf(String skin) {
		Skin skin2 = skins.get(skin);
		if (skin2 != null) return skin2;
		// The new skin registers itself, so a second valueOf("X") returns the same instance;
		// valueOf(null) throws from the constructor.
		return new Skin(skin);
	}

	/** 默认的skin **/
	public static final Skin ITASK = new Skin("ITASK", "I-TASK5.0风格",
			"突出工整, 与I-TASK5.0风格一致。类似MS OFFICE 2003");

	/** 默认的skin **/
	public static final Skin VISTA = new Skin("VISTA", "VISTA风格",
			"VISTA风格，突出圆润。EXT等基本和此风格接近");
	public static final Skin NONE = new Skin("NONE", "简约风格", "尽量精简，以提高速度。许多背景图片使用背景色，树的连接线省略");

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Skin skin) {
		String o1 = getShortName();
		String o2 = skin.getShortName();
		// Null names compare as empty strings and so sort first.
		o1 = o1 == null ? "" : o1;
		o2 = o2 == null ? "" : o2;
		return o1.compareTo(o2);
	}

	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (obj == this) return true;
		if (!(obj instanceof Skin)) return false;
		String o1 = getShortName();
		String o2 = ((Skin) obj).getShortName();
		// A skin with a null short name equals only itself.
		if (o1 == null) return false;
		return o1.equals(o2);
	}

	public int hashCode() {
		String o1 = getShortName();
		if (o1 == null) return 0;
		return o1.hashCode();
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
}
