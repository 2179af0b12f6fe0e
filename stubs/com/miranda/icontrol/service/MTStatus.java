// Stand-in for the monitoring GUI host's status entry; the host program is not rebuilt here.
package com.miranda.icontrol.service;

/**
 * One status a value can take, and its severity (1 ok, 2 warning, 3 error).
 */
public class MTStatus {
    public final String message;
    public final int status;

    public MTStatus(String message, String shortMessage, String description, int status) {
        this.message = message;
        this.status = status;
    }
}
