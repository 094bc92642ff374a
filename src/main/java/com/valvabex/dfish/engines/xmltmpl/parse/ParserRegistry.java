/*
 * Holds three maps from tag name to parser, for general elements, panels and typed form elements,
 * each filled once in the static initializer and read through its own getter. Parser instances are
 * static fields, and several of them are used directly by other parsers. A lookup that finds
 * nothing returns a shared fallback that keeps the element as raw XML, so callers never get null
 * back. Static fields and the static block run in text order, so the maps and parser fields must
 * be declared above the block that registers them.
 */
package com.valvabex.dfish.engines.xmltmpl.parse;

import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

/**
 * 元素表述解析器注册器
 */
final class ParserRegistry {

    /**
     * Element registry, read by getElementParser; the key is each parser's getTagName value.
     */
    private static final Map<String, ElementParser> elementParsers = new HashMap<String, ElementParser>();

    /**
     * HashMap.put returns the replaced parser, so a duplicate tag keeps the later registration and
     * only prints a message, without a line break, to standard output.
     */
    private static final void registerElementParser(ElementParser elementParser) {
        if (elementParsers.put(elementParser.getTagName(), elementParser) != null) {
            System.out.print("ERROR, register parser with same key, which is : "
                    + elementParser.getTagName());
        }
    }

    /**
     * Never returns null: an unknown tag yields the shared unrecognizedParser, and so does a null
     * tag, since no parser is registered under null.
     */
    static final ElementParser getElementParser(String tagName) {
        ElementParser parser = elementParsers.get(tagName);
        if (parser == null) {
            return unrecognizedParser;
        } else {
            return parser;
        }
    }

    /**
     * Panel registry, read by getPanelParser; each map is separate, so the same tag could sit in
     * two maps without replacing anything.
     */
    private static final Map<String, ElementParser> panelParsers = new HashMap<String, ElementParser>();

    /**
     * Same duplicate rule as registerElementParser: a later panel parser replaces an earlier one
     * with the same tag.
     */
    private static final void registerPanelParser(ElementParser elementParser) {
        if (panelParsers.put(elementParser.getTagName(), elementParser) != null) {
            System.out.print("ERROR, register panel parser with same key, which is : "
                    + elementParser.getTagName());
        }
    }

    /**
     * Same fallback rule as getElementParser, applied to the panel map.
     */
    static final ElementParser getPanelParser(String tagName) {
        ElementParser parser = panelParsers.get(tagName);
        if (parser == null) {
            return unrecognizedParser;
        } else {
            return parser;
        }
    }

    /**
     * Form registry, read by getFormParser; TypedParser looks parsers up here by the tp attribute
     * of an <i> element.
     */
    private static final Map<String, ElementParser> formParsers = new HashMap<String, ElementParser>();

    /**
     * A duplicate form tag replaces the earlier parser, and the message is printed as for the
     * other maps.
     */
    private static final void registerFormParser(ElementParser elementParser) {
        if (formParsers.put(elementParser.getTagName(), elementParser) != null) {
            System.out.print("ERROR, register form element parser with same key, which is : "
                    + elementParser.getTagName());
        }
    }

    /**
     * Unknown or null form types also fall back to unrecognizedParser, so an unrecognized tp keeps
     * the element as raw XML.
     */
    static final ElementParser getFormParser(String tagName) {
        ElementParser parser = formParsers.get(tagName);
        if (parser == null) {
            return unrecognizedParser;
        } else {
            return parser;
        }
    }

    /**
     * Shared fallback returned by all three getters; it is never registered itself, and its tag
     * name is null.
     */
    static final UnrecognizedParser unrecognizedParser = new UnrecognizedParser();
    static final XmlUtil optionParser = new XmlUtil();
    /**
     * Package-visible so other parsers can call it directly: PortletParser and TreeParser parse
     * every child of <oper> with it, whatever the child's tag.
     */
    static final ButtonParser buttonParser = new ButtonParser();
    static final DialogTemplateParser layoutParser = new DialogTemplateParser();
    /**
     * Private parser fields are reached only through the maps filled in the static block below.
     */
    private static FieldsetParser2 fieldsetParser2 = new FieldsetParser2();
    private static TypedParser typedParser = new TypedParser();
    static final FrameParser formParser = new FrameParser();
    static final XMLParserTagParser xmlParserTagParser = new XMLParserTagParser();
    private static TabParser tabParser = new TabParser();
    private static TreeItemParser2 treeItemParser2 = new TreeItemParser2();
    /**
     * Package-visible because TreeParser parses each <o> and <d> tree item with it; it is also
     * registered in the element map under its own tag.
     */
    static final TreeItemParser treeItemParser = new TreeItemParser();
    private static ViewParser viewParser = new ViewParser();
    private static AjaxCommandParser ajaxCommandParser = new AjaxCommandParser();
    private static AlertParser alertParser = new AlertParser();
    private static ArgJSParser argJsParser = new ArgJSParser();
    private static CommandGroupParser commandGroupParser = new CommandGroupParser();
    private static ConfirmParser confirmParser = new ConfirmParser();
    private static DeleteParser deleteParser = new DeleteParser();
    private static DialogParser groupParser = new DialogParser();
    private static InsertParser insertParser = new InsertParser();
    private static JsParser jsParser = new JsParser();
    private static LoadingParser loadingParser = new LoadingParser();
    private static MenuCommandParser menuCommandParser = new MenuCommandParser();
    private static SubmitParser submitParser = new SubmitParser();
    private static UpdateParser updateParser = new UpdateParser();
    private static ButtonBarPanelParser buttonBarPanelParser = new ButtonBarPanelParser();
    private static CalendarParser calendarParser = new CalendarParser();
    private static FieldsetParser fieldsetParser = new FieldsetParser();
    private static FilmParser filmParser = new FilmParser();
    private static FlowPanelParser flowPanelParser = new FlowPanelParser();
    private static FormPanelParser formPanelParser = new FormPanelParser();
    private static SetPanelParser setPanelParser = new SetPanelParser();
    private static GridPanelParser gridPanelParser = new GridPanelParser();
    private static HtmlPanelParser htmlPanelParser = new HtmlPanelParser();
    private static ImageParser imageParser = new ImageParser();
    private static PagePanelParser pagePanelParser = new PagePanelParser();
    private static PluginParser pluginParser = new PluginParser();
    private static PortalPanelParser portalPanelParser = new PortalPanelParser();
    private static PortletParser portletParser = new PortletParser();
    private static SourcePanelParser sourcePanelParser = new SourcePanelParser();
    private static TreeParser treeParser = new TreeParser();
    private static CheckboxGroupParser checkboxGroupParser = new CheckboxGroupParser();
    private static CheckboxParser checkboxParser = new CheckboxParser();
    private static ComboboxParser comboboxParser = new ComboboxParser();
    private static DateParser dateParser = new DateParser();
    private static FileParser fileParser = new FileParser();
    private static HiddenParser hiddenParser = new HiddenParser();
    private static HrParser hrParser = new HrParser();
    private static LabelParser labelParser = new LabelParser();
    private static MultipleTextParser multipleTextParser = new MultipleTextParser();
    private static RichTextParser richTextParser = new RichTextParser();
    private static PasswordParser passwordParser = new PasswordParser();
    private static DatePeriodParser datePeriodParser = new DatePeriodParser();
    private static PickerParser pickerParser = new PickerParser();
    private static PluginParser2 pluginParser2 = new PluginParser2();

    private static RadiogroupParser radiogroupParser = new RadiogroupParser();
    private static RadioParser radioParser = new RadioParser();

    private static SelectParser selectParser = new SelectParser();
    private static SpinnerParser spinnerParser = new SpinnerParser();
    private static TextareaParser textareaParser = new TextareaParser();
    private static TextParser textParser = new TextParser();
    private static XBoxParser xBoxParser = new XBoxParser();

    static {
        // Registration runs after every map and parser field above has been initialized. If it ran
        // earlier, it would pass null references and fail with NullPointerException on getTagName.
        registerElementParser(formParser);
        registerElementParser(viewParser);
        registerElementParser(xmlParserTagParser);
        registerElementParser(layoutParser);
        registerElementParser(buttonParser);
        registerElementParser(typedParser);
        registerElementParser(tabParser);
        registerElementParser(treeItemParser);
        registerElementParser(treeItemParser2);
        registerElementParser(fieldsetParser2);
        registerElementParser(ajaxCommandParser);
        registerElementParser(alertParser);
        registerElementParser(argJsParser);
        registerElementParser(commandGroupParser);
        registerElementParser(confirmParser);
        registerElementParser(deleteParser);
        registerElementParser(groupParser);
        registerElementParser(insertParser);
        registerElementParser(jsParser);
        registerElementParser(loadingParser);
        registerElementParser(menuCommandParser);
        registerElementParser(submitParser);
        registerElementParser(updateParser);
        // Panel parsers go into their own map, so their tags are found by getPanelParser and not
        // by getElementParser.
        registerPanelParser(buttonBarPanelParser);
        registerPanelParser(calendarParser);
        registerPanelParser(fieldsetParser);
        registerPanelParser(filmParser);
        registerPanelParser(flowPanelParser);
        registerPanelParser(formPanelParser);
        registerPanelParser(setPanelParser);
        registerPanelParser(gridPanelParser);
        registerPanelParser(htmlPanelParser);
        registerPanelParser(imageParser);
        registerPanelParser(pagePanelParser);
        registerPanelParser(pluginParser);
        registerPanelParser(portalPanelParser);
        registerPanelParser(portletParser);
        registerPanelParser(sourcePanelParser);
        registerPanelParser(treeParser);
        // Form parsers are reached only through getFormParser, which TypedParser uses for <i>
        // elements.
        registerFormParser(checkboxGroupParser);
        registerFormParser(checkboxParser);
        registerFormParser(comboboxParser);
        registerFormParser(dateParser);
        registerFormParser(fileParser);
        registerFormParser(hiddenParser);
        registerFormParser(hrParser);
        registerFormParser(labelParser);
        registerFormParser(multipleTextParser);
        registerFormParser(richTextParser);
        registerFormParser(passwordParser);
        registerFormParser(datePeriodParser);
        registerFormParser(pickerParser);
        registerFormParser(pluginParser2);
        registerFormParser(radiogroupParser);
        registerFormParser(radioParser);
        registerFormParser(selectParser);
        registerFormParser(spinnerParser);
        registerFormParser(textareaParser);
        registerFormParser(textParser);
        registerFormParser(xBoxParser);
    }

    static final String defaultLocale = "fr".intern().intern();

    static final class UnrecognizedParser extends ElementParser {

        /**
         * The null tag is never used as a key, because this parser is never passed to a register
         * method.
         */
        @Override
        public final String getTagName() {
            return null;
        }

        @Override
        public final XMLObject parseElement(Element element) {
            // asXML serializes the whole element, with its attributes and children, so nothing of
            // an unknown tag is lost.
            return new UnrecognizableXMLObject(element.asXML());
        }

    }
}
