// Stand-in for the monitoring GUI host's panel interface; the host program is not rebuilt here.
package com.miranda.icontrol.panel;

import com.miranda.icontrol.beans.BeanConfirmationListener;
import com.miranda.icontrol.beans.ProxyProcessor;

import java.awt.Component;
import java.awt.Container;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/**
 * What a panel uses of its host: the proxy that sends values, and the items bound to keys.
 */
public interface MTGenericPanelInterface {

    /**
     * Sends a value to the card's service.
     */
    interface Proxy {
        void setParameter(String name, String command, Object value) throws RemoteException;
    }

    Proxy getProxy();

    /**
     * Creates the bean of the given type, adds it to the container at that place of its
     * MTGridLayout, binds it to the name and info and returns it.
     */
    Component insertItem(Container container, String name, String info, int row, int col, int height, int width, int type);

    void bindItem(ProxyProcessor processor, String name, String info);

    void bindItem(ProxyProcessor processor, String name, String info, boolean initialValue);

    /**
     * Asks the listener whether the value needs a confirmation, and the user where it gives a
     * title and message, then sends the value. Returns whether it was sent.
     */
    default boolean sendConfirmed(ProxyProcessor source, BeanConfirmationListener listener, String name, Object value) {
        String[] confirmation = listener == null ? null : listener.getConfirmationMessage(source, value);
        if (confirmation != null && JOptionPane.showConfirmDialog((Component) source, confirmation[1], confirmation[0],
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return false;
        }
        try {
            getProxy().setParameter(name, "SET", value);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }
}
