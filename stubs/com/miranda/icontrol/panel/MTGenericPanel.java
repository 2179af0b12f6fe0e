// Stand-in for the monitoring GUI host's panel; the host program is not rebuilt here.
package com.miranda.icontrol.panel;

import com.miranda.icontrol.beans.MTCheckBox;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.beans.MTText;
import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.service.MTParameter;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The host panel: sends through its proxy, and hands each value that comes in to the items bound
 * to its key, by name or by info.
 */
public class MTGenericPanel extends JPanel implements MTGenericPanelInterface {
    private static final long serialVersionUID = 1L;

    private final Proxy proxy;
    private final Map<String, List<ProxyProcessor>> byName = new HashMap<>();
    private final Map<String, List<ProxyProcessor>> byInfo = new HashMap<>();

    public MTGenericPanel(Proxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public Proxy getProxy() {
        return proxy;
    }

    @Override
    public Component insertItem(Container container, String name, String info, int row, int col, int height, int width, int type) {
        Component bean;
        switch (type) {
        case 0:
            bean = new MTOneImageStatus();
            break;
        case 2:
            bean = new MTCheckBox(this, name);
            break;
        case 7:
            bean = new MTComboBox(this, name);
            break;
        case 9:
            bean = new MTText();
            break;
        case 10:
            bean = new MTLabel();
            break;
        default:
            throw new IllegalArgumentException("No bean of type " + type);
        }
        container.add(bean, new MTGridLayoutConstraint(row, col, height, width));
        bindItem((ProxyProcessor) bean, name, info);
        return bean;
    }

    @Override
    public void bindItem(ProxyProcessor processor, String name, String info) {
        byName.computeIfAbsent(name, k -> new ArrayList<>()).add(processor);
        if (info != null) {
            byInfo.computeIfAbsent(info, k -> new ArrayList<>()).add(processor);
        }
    }

    @Override
    public void bindItem(ProxyProcessor processor, String name, String info, boolean initialValue) {
        bindItem(processor, name, info);
    }

    /**
     * The names and infos that items are bound to.
     */
    public Set<String> getBoundKeys() {
        Set<String> keys = new HashSet<>(byName.keySet());
        keys.addAll(byInfo.keySet());
        return keys;
    }

    /**
     * Hands a value to the items bound to the key as their name (newVal) and as their info
     * (newInfo, with an MTParameter's info unwrapped).
     */
    public void parameterChanged(String key, Object value) {
        for (ProxyProcessor processor : byName.getOrDefault(key, List.of())) {
            processor.newVal(key, value);
        }
        Object info = value instanceof MTParameter ? ((MTParameter) value).info : value;
        for (ProxyProcessor processor : byInfo.getOrDefault(key, List.of())) {
            processor.newInfo(key, info);
        }
    }

    /**
     * A panel with a titled border around the given insets.
     */
    public static class InsetBorderedPanel extends JPanel {
        private static final long serialVersionUID = 1L;

        public InsetBorderedPanel(int top, int left, int bottom, int right, String title) {
            setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
                    BorderFactory.createEmptyBorder(top, left, bottom, right)));
        }
    }
}
