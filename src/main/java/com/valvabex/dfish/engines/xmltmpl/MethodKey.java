/*
 * Key for a method, made of its owning class and its name, for use in hash-based lookups. The
 * constructor interns the name so equals can compare names with ==; owners are compared by
 * identity too. The hash is computed on first use and cached in a volatile field.
 */
package com.valvabex.dfish.engines.xmltmpl;

/**
 * 方法标志，由所属类和方法名组成，用于比较和哈希
 */
public final class MethodKey {

    /**
     * 所属类
     */
    private final Class			owner;
    /**
     * 方法和参数
     */
    private final String		name;
    
    /**
     * 索引
     */
    private volatile int		index	= -1;

    /**
     * 哈希，用于比较
     */
    private transient volatile int	hash	= 0;	// lazily initialized

    public MethodKey(Class owner, String name) {
        if (name == null)
            throw new NullPointerException();
        this.owner = owner;
        // Interning makes equal name strings the same object, which the == check in equals depends
        // on.
        this.name = name.intern();
        hash = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof MethodKey))
            return false;
        return equals((MethodKey) obj);
    }

    public final boolean equals(MethodKey obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        return obj.owner == owner && obj.name == name;
    }
    
    
    public final int hashCode(){
        int h = hash;
        if( h == 0 ){
            // A result of exactly 0 cannot be told apart from "not yet computed", so such a hash
            // is recomputed on every call.
            h = owner.hashCode() << 8  ^  name.hashCode();
            hash = h;
        } 
        return h;
    }


    @Override
	public final String toString() {
		return owner.getName() + "#" + name ;
	}
	
	
}
