/*
 * Base for panels rendered as an `fr` element of type "set", whose child panels line up with a
 * comma-separated list of row or column values. Subclasses store that list through setKey and
 * getKey and name the attribute through getKeyName. Child panels are held in a PanelContainerPart
 * that points back to this panel. buildXML reports an error when the list and the children differ
 * in count, then writes the element with its children in order. removePanelById drops the matching
 * values so the list and the children stay aligned.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.PanelContainerPart;

import java.util.Iterator;
import java.util.List;

/**
 * 用于转换为frameset类型的frameTmpl对象
 *
 * @param <T>
 */
public abstract class FrameSetPanel<T extends FrameSetPanel> extends BasePanel implements PanelContainer {

    protected abstract void setKey(String key);

    protected abstract String getKey();

    protected abstract String getKeyName();

    protected PanelContainerPart pcp = new PanelContainerPart();

    public T addSubPanel(final Panel sub) {
        pcp.addSubPanel(sub);
        // The unchecked cast lets calls be chained with the subclass type.
        return (T) this;
    }

    public T addSubPanel(final Panel... subs) {
        pcp.addSubPanel(subs);
        return (T) this;
    }

    public void buildXML(StringBuilder builder) {
        // A null key gives zero entries, so it only matches a panel with no children.
        String[] subKey = EMPTY_KEYS;
        if(getKey() != null) {
            // String.split drops trailing empty strings, so "100,*," gives two entries.
            subKey = getKey().split(",");
        }
        // Key "100,*" with three child panels is a mismatch. The report names this panel's class
        // and id, the key, and each child's class and id, using NO_ID for a null or empty id.
        if(subKey.length != pcp.subPanels.size()) {
            StringBuilder sb = new StringBuilder();
            sb.append("sub panels and frame rows/cols do not match. \r\n");
            sb.append(getClass().getName()).append('(').append(getId() != null && !getId().equals("") ? getId() : "NO_ID").append(") | ");
            sb.append(getKeyName()).append(':').append(getKey()).append(" | ");
            if(pcp.subPanels.size() != 0) {
                sb.append("sub panels:\r\n");
                for(Panel pm : pcp.subPanels) {
                    sb.append(' ').append(pm.getClass().getName()).append('(').append(pm.getId() != null && !pm.getId().equals("") ? pm.getId() : "NO_ID").append(")\r\n");
                }
            } else {
                sb.append("no sub panel");
            }
            error(sb.toString());
        }
        // The key value is left open so that buildBaseProp can add its attributes before the
        // closing quote and bracket.
        builder.append("<fr type=\"set\" ").append(getKeyName()).append("=\"").append(getKey());
        buildBaseProp(builder);
        builder.append("\">");
        for(Panel pl : pcp.subPanels) {
            pl.buildXML(builder);
        }
        builder.append("</fr>");
    }

    public FrameSetPanel(String id, String key) {
        // The back-reference is set before the id and key are stored.
        pcp.belongTo = this;
        setId(id);
        setKey(key);
    }

    public FrameSetPanel(String id, String key, String styleClass, String style, int vm, int hm) {
        this(id, key);
        setStyleClass(styleClass);
        setStyle(style);
        setHorizontalMinus(hm);
        setVerticalMinus(vm);
    }



    public Panel findPanelById(String id) {
        return pcp.findPanelById(id);
    }

    public boolean replacePanelById(Panel panel) {
        return pcp.replacePanelById(panel);
    }

    private static final String[] EMPTY_KEYS = new String[0];

    /**
     * 删除指定id的子Panel<br/>
     * (任何要删除子元素的PanelContainer，都必须实现此方法)
     *
     * @param id 子元素Element ID
     */
    public void removePanelById(String id) {
        if(id == null) {
            return;
        }
        // index counts positions in the original list, removed entries included, so it stays lined
        // up with keys.
        int index = 0;
        String[] keys = EMPTY_KEYS;
        if(getKey() != null) {
            keys = getKey().split(",");
        }
        // The child count is taken before any removal and compared with the key count afterwards.
        int count = pcp.subPanels.size();
        for(Iterator<Panel> iterator = pcp.subPanels.iterator(); iterator.hasNext(); ) {
            Panel panel = iterator.next();
            // Every child with this id is removed, not only the first. Its key slot is nulled only
            // when keys and children were aligned.
            if(id.equals(panel.getId())) {
                iterator.remove();
                if(keys.length == count) {
                    keys[index] = null;
                }
            } else {
                // Only children that are kept are searched recursively; a removed child goes with
                // everything inside it.
                if(panel instanceof PanelContainer) {
                    ((PanelContainer) panel).removePanelById(id);
                }
            }
            index++;
        }
        // 行列值个数与子面板数一致时，去掉被删除面板对应的值后重新设置
        if(keys.length == count) {
            // Key "100,*,200" with children a, b, c: removing b leaves [100, null, 200], which is
            // rebuilt as "100,200". Removing all three gives an empty key.
            StringBuilder sb = new StringBuilder();
            for(int j = 0; j < keys.length; j++) {
                if(keys[j] != null) {
                    if(sb.length() == 0) {
                        sb.append(keys[j]);
                    } else {
                        sb.append(',').append(keys[j]);
                    }
                }
            }
            setKey(sb.toString());
        }
    }

    public List<Panel> getSubPanels() {
        // Returns the container part's own list, so changes made through it skip the key alignment
        // done in removePanelById.
        return pcp.subPanels;
    }

}
