// Stand-in for the monitoring GUI host's check box bean; the host program is not rebuilt here.
package com.miranda.icontrol.beans;

import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.beans.PropertyVetoException;

import javax.swing.JCheckBox;

/**
 * Shows the flag that comes in, and sends the user's choice once confirmed: a Boolean, or 1 and 0.
 */
public class MTCheckBox extends JCheckBox implements ProxyProcessor {
    private static final long serialVersionUID = 1L;

    private boolean sendBoolean;
    private BeanConfirmationListener confirmationListener;

    public MTCheckBox(MTGenericPanelInterface owner, String name) {
        setFont(MTBeanConstants.fnt10);
        addActionListener(e -> {
            Object value = sendBoolean ? (Object) isSelected() : (Object) (isSelected() ? 1 : 0);
            if (!owner.sendConfirmed(this, confirmationListener, name, value)) {
                setSelected(!isSelected());
            }
        });
    }

    public void setSendBoolean(boolean sendBoolean) {
        this.sendBoolean = sendBoolean;
    }

    public void setFramed(boolean framed) throws PropertyVetoException {
        setBorderPainted(framed);
    }

    public void setBeanConfirmationListener(BeanConfirmationListener confirmationListener) {
        this.confirmationListener = confirmationListener;
    }

    @Override
    public void newVal(String key, Object val) {
        setSelected(Boolean.TRUE.equals(val) || Integer.valueOf(1).equals(val));
    }

    @Override
    public void newInfo(String key, Object val) {
    }
}
