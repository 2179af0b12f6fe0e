// Stand-in for the monitoring GUI host's combo box bean; the host program is not rebuilt here.
package com.miranda.icontrol.beans;

import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Takes its choices from its info, shows the value that comes in, and sends the user's choice
 * once confirmed: the chosen String, or its index.
 */
public class MTComboBox extends JComboBox<Object> implements ProxyProcessor {
    private static final long serialVersionUID = 1L;

    private boolean sendString;
    private BeanConfirmationListener confirmationListener;
    private Object value;
    private boolean showing;

    public MTComboBox(MTGenericPanelInterface owner, String name) {
        setFont(MTBeanConstants.fnt10);
        addActionListener(e -> {
            if (showing) {
                return;
            }
            Object choice = sendString ? (Object) String.valueOf(getSelectedItem()) : (Object) getSelectedIndex();
            if (!owner.sendConfirmed(this, confirmationListener, name, choice)) {
                newVal(name, value);
            }
        });
    }

    public void setSendString(boolean sendString) {
        this.sendString = sendString;
    }

    public void setFramed(boolean framed) {
        if (!framed) {
            setBorder(BorderFactory.createEmptyBorder());
        }
    }

    public void setBeanConfirmationListener(BeanConfirmationListener confirmationListener) {
        this.confirmationListener = confirmationListener;
    }

    @Override
    public void newVal(String key, Object val) {
        value = val;
        showing = true;
        setSelectedItem(val);
        showing = false;
    }

    @Override
    public void newInfo(String key, Object val) {
        showing = true;
        setModel(new DefaultComboBoxModel<Object>((Object[]) val));
        setSelectedItem(value);
        showing = false;
    }
}
