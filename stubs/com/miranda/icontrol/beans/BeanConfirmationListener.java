// Stand-in for the monitoring GUI host's confirmation hook; the host program is not rebuilt here.
package com.miranda.icontrol.beans;

/**
 * Gives the title and message to confirm before a bean sends a value, or null to send at once.
 */
public interface BeanConfirmationListener {
    String[] getConfirmationMessage(ProxyProcessor source, Object valueToSend);
}
