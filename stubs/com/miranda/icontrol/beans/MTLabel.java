// Stand-in for the monitoring GUI host's label bean; the host program is not rebuilt here.
package com.miranda.icontrol.beans;

import javax.swing.JLabel;

/**
 * Shows the value that comes in after its description.
 */
public class MTLabel extends JLabel implements ProxyProcessor {
    private static final long serialVersionUID = 1L;

    private String description = "";

    public MTLabel() {
        setFont(MTBeanConstants.fnt10);
    }

    public void setDescription(String description) {
        this.description = description;
        setText(description);
    }

    @Override
    public void newVal(String key, Object val) {
        setText(description + val);
    }

    @Override
    public void newInfo(String key, Object val) {
    }
}
