package com.valvabex.dfish.engines.xmltmpl.js;

/**
 * 在前端脚本生成后，转为VM([name])
 * 
 */
public class VM extends JSBase {

	public VM() {

	}

	/**
	 * 在前端脚本生成后，转为 VM('name')
	 * 
	 * @param name
	 */
	public VM(String name) {
		this.value = name;
	}

	// 在前端脚本生成后，转为 VM(this)
	public VM(Object o) {
		this.value = thisRef;
	}

	Object value;

	/**
	 * Sentinel compared by identity, so no string value can be mistaken for it.
	 */
	static final Object thisRef = new Object();

	@Override
	protected void buildJS(StringBuilder result) {
		if (value == thisRef) {
			result.append("VM(this)");
		} else if (null == value) {
			result.append("VM()");
		} else {
			// Any other value is written through String.valueOf and escaped inside quotes.
			result.append("VM('");
			escapeInQuote(result, String.valueOf(value));
			result.append("')");
		}
	}

	public Reload reload() {
		return reload(null);
	}

	/**
	 * 在前端脚本生成后，转为reload()或reload(name)
	 * 
	 * @param name
	 * @return
	 */
	public Reload reload(String name) {
		Reload r = new Reload();
		r.targetObject = this;
		r.name = name;
		return r;
	}

	/**
	 * 在前端脚本生成后，转为find(query)
	 */
	public FindPanel find(String query) {
		FindPanel p = new FindPanel();
		p.targetObject = this;
		p.selector = query;
		return p;
	}

	/**
	 * 在前端脚本生成后，转为f(name)
	 * 
	 * @param name
	 * @return
	 */
	public FieldOperation f(String name) {
		FieldOperation f = new FieldOperation();
		f.targetObject = this;
		f.name = name;
		return f;
	}

	/**
	 * 在前端脚本生成后，转为 f(name, type[, value | hidden])
	 * 
	 * @param name
	 * @param type
	 * @return
	 */
	public FieldOperation f(String name, FieldOperationType type) {
		// Passes null text, which FieldOperation drops, so this renders f('name',type).
		return f(name, type, null);
	}

	/**
	 * 在前端脚本生成后，转为 f(name, type[, value | hidden])
	 * 
	 * @param name
	 * @param type
	 * @param value
	 * @return
	 */
	public FieldOperation f(String name, FieldOperationType type, String value) {
		FieldOperation f = new FieldOperation();
		f.targetObject = this;
		f.name = name;
		f.type = type;
		f.text = value;
		return f;
	}

	/**
	 * 在前端脚本生成后，转为 f(name, type[, value | hidden])
	 * 
	 * @param name
	 * @param type
	 * @param hidden
	 * @return
	 */
	public FieldOperation f(String name, FieldOperationType type, boolean hidden) {
		// hidden is always set here, so the flag is written as true or false after the type.
		FieldOperation f = new FieldOperation();
		f.targetObject = this;
		f.name = name;
		f.type = type;
		f.flag = hidden;
		return f;
	}

	public JS fv(final String field) {
		return new JS() {
			@Override
			protected final void buildJS(StringBuilder result) {
				VM.this.buildJS(result);
				result.append(".fv('");
				escapeInQuote(result, field);
				result.append("')");
			}
		};
	}

	/**
	 * Both field and value are quoted; unlike ext and cmd, '$' and '{' get no special handling.
	 */
	public JS fs(final String field, final String value) {
		return new JS() {
			@Override
			protected final void buildJS(StringBuilder result) {
				VM.this.buildJS(result);
				result.append(".fs('");
				escapeInQuote(result, field);
				result.append("','");
				escapeInQuote(result,value);
				result.append("')");
			}
		};
	}

	/**
	 * 在前端脚本生成后，转为cmd(name[, param1,[param2]])
	 * 
	 * @param name
	 * @param args
	 * @return
	 */
	public Cmd cmd(String name, String... args) {
		Cmd c = new Cmd();
		c.targetObject = this;
		c.name = name;
		c.args = args;
		return c;
	}

	/**
	 * 在前端脚本生成后，转为ext(name, value)
	 * 
	 * @param name
	 * @param value
	 * @return
	 */
	public ExtraPropertyOperation ext(String name, String value) {
		ExtraPropertyOperation ep = new ExtraPropertyOperation();
		ep.targetObject = this;
		ep.name = name;
		ep.value = value;
		return ep;
	}

	/**
	 * 在前端脚本生成后，转为ext(name)
	 * 
	 * @param name
	 * @return
	 */
	public ExtraPropertyOperation ext(String name) {
		ExtraPropertyOperation ep = new ExtraPropertyOperation();
		ep.targetObject = this;
		ep.name = name;
		return ep;
	}

}
