// Stand-in for the monitoring GUI host's parameter description; the host program is not rebuilt here.
package com.miranda.icontrol.service;

/**
 * A parameter's description; its info is what the items bound to it get through newInfo.
 */
public class MTParameter {
    public final Object info;

    public MTParameter(Object info, int type, boolean readOnly, int size) {
        this.info = info;
    }
}
