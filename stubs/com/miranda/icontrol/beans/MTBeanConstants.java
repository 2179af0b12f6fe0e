// Stand-in for the monitoring GUI host's bean constants; the host program is not rebuilt here.
package com.miranda.icontrol.beans;

import java.awt.Color;
import java.awt.Font;

public final class MTBeanConstants {
    public static final Font fnt10 = new Font(Font.SANS_SERIF, Font.PLAIN, 10);
    public static final Color TEXTFIELD_FORECOLOR = Color.BLACK;

    private MTBeanConstants() {
    }
}
