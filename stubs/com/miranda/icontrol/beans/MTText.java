// Stand-in for the monitoring GUI host's text bean; the host program is not rebuilt here.
package com.miranda.icontrol.beans;

import javax.swing.JTextField;

/**
 * Shows the value that comes in.
 */
public class MTText extends JTextField implements ProxyProcessor {
    private static final long serialVersionUID = 1L;

    public MTText() {
        setFont(MTBeanConstants.fnt10);
    }

    /**
     * The real bean splits its cells between a description and the value; this one shows only the value.
     */
    public void setCellsForComponents(int descriptionCells, int valueCells) {
    }

    public void setHPosition(int position) {
        setHorizontalAlignment(position);
    }

    @Override
    public void newVal(String key, Object val) {
        setText(String.valueOf(val));
    }

    @Override
    public void newInfo(String key, Object val) {
    }
}
