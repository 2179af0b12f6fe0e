// Stand-in for the monitoring GUI host's status image bean; the host program is not rebuilt here.
package com.miranda.icontrol.beans;

/**
 * Shows the status that comes in as text after its description, where the real bean shows an image.
 */
public class MTOneImageStatus extends MTLabel {
    private static final long serialVersionUID = 1L;
}
