package com.valvabex.dfish.engines.xmltmpl.misc;

import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.util.HashSet;

/**
 * Holds one XMLObject and reads its properties according to its runtime type; none of the shown
 * build methods write to buf.
 */
public class BuildXMLHelper {
    /**
     * xmlObject
     */
    private XMLObject xmlObject;

    /**
     * xml object helper default construct
     */
    public BuildXMLHelper() {
        new HashSet<String>();
    }

    /**
     * xml object helper with xmlObject
     *
     * @param xmlObject
     */
    public BuildXMLHelper(XMLObject xmlObject) {
        // this() must come first in a constructor; init can be called later to switch to another
        // object.
        this();
        init(xmlObject);
    }

    /**
     * init
     *
     * @param xmlObject
     */
    public void init(XMLObject xmlObject) {
        this.xmlObject = xmlObject;
    }

    /**
     * buildCommonProperties
     *
     * @param buf
     */
    public void buildCommonProperties(StringBuilder buf) {
    }

    /**
     * build form element properties
     *
     * @param buf
     */
    public void buildFormElementProperties(StringBuilder buf) {
        // instanceof is false for null, so a missing or non-form object leaves buf untouched.
        if (this.xmlObject instanceof FormElement) {
            // properties are read but not yet written to buf
            FormElement source = (FormElement) this.xmlObject;
            source.getName();
            source.getValue();
        }
    }

    /**
     * buildTitledRowProperties
     *
     * @param buf
     */
    public void buildTitledRowProperties(StringBuilder buf) {
        // Only TitledRow objects are read; any other object, or null, is skipped.
        if (this.xmlObject instanceof TitledRow) {
            // properties are read but not yet written to buf
            TitledRow source = (TitledRow) this.xmlObject;
            source.getTitle();
            source.getWidth();
            source.getRowHeight();
            source.isFullLine();
            source.getEvents();
        }
    }

}
