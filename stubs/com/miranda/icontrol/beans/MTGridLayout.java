// Stand-in for the monitoring GUI host's grid layout; the host program is not rebuilt here.
package com.miranda.icontrol.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * An even grid of rows and columns; each component covers the cells of its
 * {@link MTGridLayoutConstraint}.
 */
public class MTGridLayout implements LayoutManager2 {
    /**
     * Places each component on an even rows-by-cols grid by its MTGridLayoutConstraint, rounding
     * both edges from fractional cell positions so neighbouring spans share edges; the preferred
     * size fits the largest per-cell share of any component.
     */
    private final int rows;
    private final int cols;
    private final Map<Component, MTGridLayoutConstraint> constraints = new HashMap<>();

    public MTGridLayout(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraint) {
        constraints.put(comp, (MTGridLayoutConstraint) constraint);
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        double cellWidth = (parent.getWidth() - insets.left - insets.right) / (double) cols;
        double cellHeight = (parent.getHeight() - insets.top - insets.bottom) / (double) rows;
        for (Map.Entry<Component, MTGridLayoutConstraint> entry : constraints.entrySet()) {
            MTGridLayoutConstraint c = entry.getValue();
            // With an inner width of 100 and 3 columns, cells are 33.33 wide, so column 1 starts
            // at 33 and column 2 at 67.
            int x = insets.left + (int) Math.round(c.col * cellWidth);
            int y = insets.top + (int) Math.round(c.row * cellHeight);
            entry.getKey().setBounds(x, y, insets.left + (int) Math.round((c.col + c.width) * cellWidth) - x,
                    insets.top + (int) Math.round((c.row + c.height) * cellHeight) - y);
        }
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        double cellWidth = 0;
        double cellHeight = 0;
        for (Map.Entry<Component, MTGridLayoutConstraint> entry : constraints.entrySet()) {
            Dimension size = entry.getKey().getPreferredSize();
            cellWidth = Math.max(cellWidth, size.getWidth() / entry.getValue().width);
            cellHeight = Math.max(cellHeight, size.getHeight() / entry.getValue().height);
        }
        Insets insets = parent.getInsets();
        return new Dimension((int) Math.ceil(cellWidth * cols) + insets.left + insets.right,
                (int) Math.ceil(cellHeight * rows) + insets.top + insets.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {
    }
}
