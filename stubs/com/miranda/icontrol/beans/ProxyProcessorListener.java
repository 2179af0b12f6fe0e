// Stand-in for the monitoring GUI host's value listener; the host program is not rebuilt here.
package com.miranda.icontrol.beans;

/**
 * Receives the values (newVal) and infos (newInfo) of a key.
 */
public interface ProxyProcessorListener {
    void newVal(String key, Object val);

    void newInfo(String key, Object val);
}
