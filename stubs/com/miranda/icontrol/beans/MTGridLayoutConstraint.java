// Stand-in for the monitoring GUI host's grid constraint; the host program is not rebuilt here.
package com.miranda.icontrol.beans;

/**
 * The cell a component starts at, and how many rows and columns it spans.
 */
public class MTGridLayoutConstraint {
    final int row;
    final int col;
    final int height;
    final int width;

    public MTGridLayoutConstraint(int row, int col, int height, int width) {
        this.row = row;
        this.col = col;
        this.height = height;
        this.width = width;
    }
}
