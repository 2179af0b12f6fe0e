// Stand-in for the monitoring GUI host's generic bound item; the host program is not rebuilt here.
package com.miranda.icontrol.beans;

/**
 * Passes the values and infos it gets on to its listener, under its own key.
 */
public class GenericProxyProcessor implements ProxyProcessor {
    private final String key;
    private final ProxyProcessorListener listener;

    public GenericProxyProcessor(String key, ProxyProcessorListener listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void newVal(String ignored, Object val) {
        listener.newVal(key, val);
    }

    @Override
    public void newInfo(String ignored, Object val) {
        listener.newInfo(key, val);
    }
}
