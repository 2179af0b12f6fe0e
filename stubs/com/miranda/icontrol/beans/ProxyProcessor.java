// Stand-in for the monitoring GUI host's bound item; the host program is not rebuilt here.
package com.miranda.icontrol.beans;

/**
 * An item that the host panel binds to a key and hands its values and infos to.
 */
public interface ProxyProcessor extends ProxyProcessorListener {
}
