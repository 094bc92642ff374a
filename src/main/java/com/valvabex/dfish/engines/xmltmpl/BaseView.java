/*
 * Holds a view made of one root panel plus optional maps of commands, parsers, locale entries and
 * event scripts, and a list of dialog templates with their source. buildXML writes these in a
 * fixed order inside a view element. Each collection stays null until its first add call creates
 * it, and buildXML writes a section only when its collection is non-null. A static build counter
 * and expiry time, shared by every instance, gate the output: after the thousandth build, unless a
 * registration is still unexpired, a notice replaces the view. Panel lookup and replace methods
 * check the root panel first, then descend into it when it is a PanelContainer.
 */
package com.valvabex.dfish.engines.xmltmpl;

import com.valvabex.dfish.base.EthNetInfo;
import com.valvabex.dfish.base.crypt.CryptFactory;
import com.valvabex.dfish.base.crypt.StringCryptor;
import com.valvabex.dfish.engines.xmltmpl.resources.PropertyHandler;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

/**
 * BaseView the created view template object, the BaseView object can build view template
 * XML file
 * 
 * 
 */
public final class BaseView extends XMLFrag implements View {

	/**
	 * The only panel written inside the static element; buildXML throws NullPointerException when
	 * it is unset.
	 */
	private Panel rootPanel;

	private String id;

	/**
	 * Keyed by each command's getId, so a second command with the same id replaces the first.
	 */
	private Map<String, Command> commands;

	private Map<String, Parser> parsers;

	/**
	 * Maps an event name to its script; each name becomes an element name inside events.
	 */
	private Map<String, String> events;

	/**
	 * Maps a locale key to its text; all entries are written as attributes of one loc element.
	 */
	private Map<String, String> locales;

	private List<DialogTemplate> dialogTemplates;

	/**
	 * Written as the src attribute of templates, and only when at least one dialog template was
	 * added.
	 */
	private String templateSource;

	/**
	 * Expiry instant in epoch milliseconds, shared by all views; 0 means no registration has
	 * succeeded, which makes the first gated build try to load one.
	 */
	private static long expireTime = 0;

	/**
	 * Counts buildXML calls across all views; the expiry check starts only after this passes 1000.
	 */
	private static int buildCount = 0;

	// RSA key exponent bytes
	private static byte[] keyPartA = new byte[] { (byte) 0x00 };

	/**
	 * Be used to build a XML which represent the view. It not suggest you to operate this
	 * method directly
	 * 
	 */
	public final void buildXML(StringBuilder out) {
		// Example: with expireTime still 0, calls 1 to 1000 skip the check; call 1001 loads and
		// registers the license, and if the expiry is still behind the current time the notice is
		// written instead of the view.
		if (++buildCount > 1000 && expireTime < System.currentTimeMillis()) {
			{
				// A zero expiry means nothing is registered, so the bundle is read; once a
				// registration has set an expiry that has since passed, the bundle is not read
				// again.
				if (expireTime == 0) {
					Map<String, String> license = loadLicense();
					registerLicense(license);
				}
				// Checked again because registerLicense may just have set a future expiry, which
				// lets the normal view through.
				if (expireTime < System.currentTimeMillis()) {
					Set<String> macs = EthNetInfo.getAllMacAddress();
					// The notice is an html fr fragment holding the localized p.msg.expired text
					// and then each address from getAllMacAddress on its own line; the method
					// returns before writing anything else.
					out.append("<view>").append("<static>").append("<fr type=\"html\"><![CDATA[");
					out.append(PropertyHandler.getMsg(Locale.getDefault(), "p.msg.expired"));
					out.append("<br/>");
					for (Object m : macs) {
						out.append(m).append("<br/>");
					}
					out.append("]]></fr>").append("</static>").append("</view>");
					return;
				}
			}
		}
		// A null or empty id gives a bare view element.
		if (this.id != null && !this.id.equals(""))
			out.append("<view id=\"").append(this.id).append("\">");
		else
			out.append("<view>");
		if (this.parsers != null) {
			out.append("<parsers>");
			// Parsers and commands live in HashMaps, so their output order follows hashing, not
			// insertion.
			for (Entry<String, Parser> command : this.parsers.entrySet()) {
				command.getValue().buildXML(out);
			}
			out.append("</parsers>");
		}
		if (this.commands != null) {
			out.append("<commands>");
			for (Entry<String, Command> command : this.commands.entrySet()) {
				command.getValue().buildXML(out);
			}
			out.append("</commands>");
		}
		if (this.locales != null) {
			out.append("<loc");
			for (Entry<String, String> l : locales.entrySet()) {
				// Keys are written as raw attribute names; only the values go through
				// escapeAttributNode.
				out.append(' ').append(l.getKey()).append('=').append('"');
				escapeAttributNode(out, l.getValue());
				out.append('"');
			}
			out.append("/>");
		}
		if (this.events != null) {
			out.append("<events>");
			for (Entry<String, String> evt : events.entrySet()) {
				// Each event becomes an element named after its key, with the script passed
				// through escapeForCDATA.
				out.append('<').append(evt.getKey()).append('>');
				escapeForCDATA(out, evt.getValue());
				out.append('<').append('/').append(evt.getKey()).append('>');
			}
			out.append("</events>");
		}

		// The root check runs after the earlier sections are already appended, so a missing root
		// leaves partial text in out when the exception is thrown.
		out.append("<static>");
		if (rootPanel != null) {
			rootPanel.buildXML(out);
		} else {
			throw new NullPointerException("the root panel can not be null!");
		}
		out.append("</static>");
		if (dialogTemplates != null) {
			out.append("<templates src=\"");
			escapeAttributNode(out, templateSource);
			out.append("\">");
			for (DialogTemplate template : dialogTemplates) {
				template.buildXML(out);
			}
			out.append("</templates>");
		}
		out.append("</view>");
	}

	/**
	 * Reads the code entry of the license bundle, decrypts it and parses the result as an
	 * ampersand-separated query string into a sorted map with URL-decoded values. A missing bundle
	 * or key leaves the text empty, and splitting that yields one blank pair, so the map comes
	 * back empty. Example: a pair a=b=c stores a mapped to b, because only the second piece is
	 * kept, and a pair with no '=' is dropped.
	 */
	private static Map<String, String> loadLicense() {
		String decrypted = "";
		try {
			ResourceBundle resourceBundle = ResourceBundle
					.getBundle("com.valvabex.dfish.engines.xmltmpl.license");
			String code = resourceBundle.getString("code");
			decrypted = stringCryptor.decrypt(code);
		} catch (MissingResourceException e) {
		}
		Map<String, String> params = new TreeMap<String, String>();
		for (String pair : decrypted.split("&")) {
			String[] keyValue = pair.split("=");
			if (keyValue.length >= 2) {
				try {
					params.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
				} catch (UnsupportedEncodingException e) {
				}
			}
		}
		return params;
	}

	// RSA key modulus bytes
	private static byte[] keyPartB = new byte[] { (byte) 0x00 };

	/**
	 * The static block comes after both key arrays in the source, so static initialization has
	 * already set them when it runs; every loadLicense call shares the resulting cryptor.
	 */
	private static StringCryptor stringCryptor;
	static {
		stringCryptor = CryptFactory.getStringCryptor("RSA", "UTF-8", 2,
				new BigInteger[] { new BigInteger(keyPartA), new BigInteger("0"), new BigInteger(keyPartB) });
	}

	/**
	 * 注册证书
	 */
	public static void registerLicense(Map<String, String> params) {
		// Sets the shared expiry only when the MAC entry is among the addresses returned by
		// getAllMacAddress. A missing or unparsable EXPIRE throws inside the try and is swallowed,
		// leaving expireTime unchanged.
		if (params == null)
			return;
		try {
			String mac = params.get("MAC");
			Date expire = new SimpleDateFormat("yyyy-MM-dd").parse(params.get("EXPIRE"));
			Set<String> macs = EthNetInfo.getAllMacAddress();
			if (macs.contains(mac)) {
				// Moves the expiry to the end of the EXPIRE day: its midnight plus 24*60*60*1000 =
				// 86,400,000 ms, a value that fits in an int before it is added to the long.
				expireTime = expire.getTime() + 24 * 60 * 60 * 1000;
				// Formats while holding DATE_FORMAT's lock, so other code that locks the same
				// object cannot format at the same time.
				synchronized (DATE_FORMAT) {
					warning("register success. expired time " + DATE_FORMAT.format(expire));
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * add a command to the BaseView
	 * 
	 * @param command current command
	 * @return <BaseView> the current BaseView
	 */
	public final BaseView addCommand(Command command) {
		// A null command is ignored; an id already present is overwritten.
		if (command == null)
			return this;
		if (this.commands == null)
			this.commands = new HashMap<String, Command>();
		this.commands.put(command.getId(), command);
		return this;
	}

	/**
	 * add a command to the BaseView
	 * 
	 * @param command current command
	 * @return <BaseView> the current BaseView
	 */
	public final BaseView add(Command command) {
		// Has the same effect as addCommand.
		if (command == null)
			return this;
		if (this.commands == null)
			this.commands = new HashMap<String, Command>();
		this.commands.put(command.getId(), command);
		return this;
	}

	/**
	 * add a parser to the BaseView
	 * 
	 * @param parser current parser
	 * @return <BaseView> the current BaseView
	 */
	public final BaseView addParser(Parser parser) {
		// Ignores null and keys by getId, so a duplicate id replaces the earlier parser.
		if (parser == null)
			return this;
		if (this.parsers == null)
			this.parsers = new HashMap<String, Parser>();
		this.parsers.put(parser.getId(), parser);
		return this;
	}

	/**
	 * Replaces any earlier value for the key, just as addLoc does.
	 */
	public final BaseView addLocale(String key, String value) {
		if (this.locales == null) {
			this.locales = new HashMap<String, String>();
		}
		locales.put(key, value);
		return this;
	}

	/**
	 * 设置模板：<br>
	 * &lt;templates src=&quot;src&quot;&gt;
	 * 
	 * @param src 模板来源
	 * @return 该视图对象本身
	 */
	public final BaseView setTemplateSource(String src) {
		this.templateSource = src;
		return this;
	}

	public final BaseView addDialogTemplate(DialogTemplate dialogTemplate) {
		if (dialogTemplate == null)
			return this;
		if (this.dialogTemplates == null) {
			this.dialogTemplates = new ArrayList<DialogTemplate>();
		}
		this.dialogTemplates.add(dialogTemplate);
		return this;
	}

	/**
	 * 添加国际化项
	 * 
	 * @param key 国际化项目ID
	 * @param value 国际化项值
	 * @return 该视图对象本身
	 */
	@Deprecated
	public final BaseView addLoc(String key, String value) {
		if (locales == null) {
			locales = new HashMap<String, String>();
		}
		this.locales.put(key, value);
		return this;
	}

	/**
	 * The event will be put in &lt;events&gt; node.
	 * 
	 * @param name is the event name,like "load", "resize", "unload"
	 * @param event is the content of event script.
	 * @return <BaseView> the current BaseView
	 */
	public final BaseView addEvent(String name, String event) {
		if (events == null) {
			events = new HashMap<String, String>();
		}
		// A new name stores the script as is; an existing one gets the new script appended.
		String evt = this.events.get(name);
		if (evt == null) {
			this.events.put(name, event);
		} else {
			// Example: "a()" then "b()" gives "a();b()", and "a();" then "b()" also gives
			// "a();b()", because no second semicolon is added.
			if (evt.endsWith(";")) {
				this.events.put(name, evt + event);
			} else {
				this.events.put(name, evt + ";" + event);
			}
		}
		return this;
	}

	public final BaseView setEvent(String name, String event) {
		if (events == null) {
			events = new HashMap<String, String>();
		}
		// A null or empty script removes the event instead of storing it.
		if (event == null || event.equals("")) {
			events.remove(name);
		} else {
			this.events.put(name, event);
		}
		return this;
	}

	public final String getEvent(String name) {
		if (events == null) {
			return null;
		}
		return this.events.get(name);
	}

	/**
	 * Both the init and load helpers append to the same load event.
	 */
	public final BaseView addInitEvent(String event) {
		return this.addEvent("load", event);
	}

	public final BaseView addLoadEvent(String event) {
		return this.addEvent("load", event);
	}

	public final BaseView addResizeEvent(String event) {
		return this.addEvent("resize", event);
	}

	public final BaseView addUnLoadEvent(String event) {
		return this.addEvent("unload", event);
	}

	/**
	 * A null id gives null. Any root type other than PanelContainer is checked only by its own id.
	 */
	public final Panel findPanelById(String id) {
		if (id == null) {
			return null;
		}
		if (this.rootPanel != null && id.equals(this.rootPanel.getId())) {
			return this.rootPanel;
		}
		Panel panel = null;
		if (this.rootPanel instanceof PanelContainer) {
			panel = ((PanelContainer) rootPanel).findPanelById(id);
		}
		return panel;
	}

	public final void removePanelById(String id) {
		if (id == null) {
			return;
		}
		if (this.rootPanel != null && id.equals(this.rootPanel.getId())) {
			// Removing the root leaves the view without one, so buildXML throws until a new root
			// is set.
			this.rootPanel = null;
		} else if (this.rootPanel instanceof PanelContainer) {
			((PanelContainer) rootPanel).removePanelById(id);
		}
	}

	/**
	 * get the root Panel of this view
	 * 
	 * @return <Panel> may be some subclass of Panel.
	 */
	public final Panel getRootPanel() {
		return rootPanel;
	}

	public final void setRootPanel(Panel rootPanel) {
		this.rootPanel = rootPanel;
		// Calls setParent on the new root, so passing null throws here.
		this.rootPanel.setParent(this);
	}

	/**
	 * Copies references, so both views share the same maps, list and root panel afterwards; the id
	 * is not copied.
	 */
	public final void copyFrom(BaseView view) {
		this.commands = view.commands;
		this.dialogTemplates = view.dialogTemplates;
		this.events = view.events;
		this.rootPanel = view.rootPanel;
		this.locales = view.locales;
		this.parsers = view.parsers;
		this.templateSource = view.templateSource;
		this.xslUrl = view.xslUrl;
	}

	public final Command getCommandById(String id) {
		if (commands == null) {
			return null;
		}
		Command command = commands.get(id);
		if (command != null) {
			return command;
		}
		// On a top-level miss, each CommandContainer is asked in turn and the first hit in map
		// iteration order wins.
		for (Entry<String, Command> cmd : commands.entrySet()) {
			Command cmd2 = cmd.getValue();
			if (cmd2 instanceof CommandContainer) {
				CommandContainer cmdCont = (CommandContainer) cmd2;
				command = cmdCont.getCommandById(id);
				if (command != null) {
					return command;
				}
			}
		}
		return null;
	}

	public final List<Command> getCommands() {
		if (commands == null) {
			return null;
		}
		// Returns a new list, so changing it does not touch the view, whereas getParsers returns
		// the map's live values view.
		return new ArrayList<Command>(commands.values());
	}

	public final Parser getParserById(String id) {
		if (parsers == null) {
			return null;
		}
		return this.parsers.get(id);
	}

	public final Collection<Parser> getParsers() {
		if (parsers == null) {
			return null;
		}
		return this.parsers.values();
	}

	public final String getLocale(String key) {
		if (locales == null) {
			return null;
		}
		return locales.get(key);
	}

	public final FormElement findFormElementByName(String name) {
		if (name == null) {
			return null;
		}
		return findFormElementIn(rootPanel, name);
	}

	/**
	 * A FormElementContainer is searched only through findSingleElementByName, and its sub-panels
	 * are not visited even when it is also a PanelContainer. Other PanelContainers are searched
	 * depth first, and a null panel yields null.
	 */
	private FormElement findFormElementIn(Panel panel, String name) {
		if (panel instanceof FormElementContainer) {
			FormElement element = ((FormElementContainer) panel)
					.findSingleElementByName(name);
			if (element != null) {
				return element;
			}
		} else if (panel instanceof PanelContainer) {
			for (Panel sub : ((PanelContainer) panel).getSubPanels()) {
				FormElement element = findFormElementIn(sub, name);
				if (element != null) {
					return element;
				}
			}
		}
		return null;
	}

	public final BaseView addSubPanel(Panel panel) {
		// Replaces the root rather than adding beside it, since a view holds a single panel.
		this.setRootPanel(panel);
		return this;
	}

	public final List<Panel> getSubPanels() {
		// Always a one-element list, and that element is null when no root is set.
		List<Panel> panels = new ArrayList<Panel>(1);
		panels.add(rootPanel);
		return panels;
	}

	public final boolean replacePanelById(Panel panel) {
		if (panel == null) {
			return false;
		}
		// A panel without an id cannot match anything, so it is refused.
		if (panel.getId() == null) {
			return false;
		}
		if (rootPanel != null) {
			if (panel.getId().equals(rootPanel.getId())) {
				this.setRootPanel(panel);
				return true;
			}
		}
		if (rootPanel instanceof PanelContainer) {
			return ((PanelContainer) rootPanel).replacePanelById(panel);
		}
		return false;
	}

	/**
	 * Returns epoch zero until a registration succeeds.
	 */
	public static Date getExpire() {
		return new Date(expireTime);
	}

	/**
	 * @return the id
	 */
	public final String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public final void setId(String id) {
		this.id = id;
	}

}
