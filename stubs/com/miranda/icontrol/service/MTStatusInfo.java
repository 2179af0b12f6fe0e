// Stand-in for the monitoring GUI host's status table; the host program is not rebuilt here.
package com.miranda.icontrol.service;

/**
 * The statuses a value can take.
 */
public class MTStatusInfo {
    public final MTStatus[] status;

    public MTStatusInfo(String name, MTStatus[] status) {
        this.status = status;
    }
}
