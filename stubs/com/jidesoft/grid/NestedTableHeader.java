// Stand-in for JIDE Grids (com.jidesoft.grid), which no package registry serves: a table header
// that paints one band of column groups above the column names.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class NestedTableHeader extends JTableHeader
{
    private List<TableColumnGroup> columnGroups = new ArrayList<TableColumnGroup>();

    public NestedTableHeader(TableColumnModel columnModel)
    {
        super(columnModel);
    }

    public void addColumnGroup(TableColumnGroup group)
    {
        columnGroups.add(group);
    }

    public void clearColumnGroups()
    {
        columnGroups.clear();
    }

    /**
     * The groups over the column, outermost first, or null when it is in none.
     */
    public Enumeration<TableColumnGroup> getColumnGroups(TableColumn column)
    {
        List<TableColumnGroup> groups = new ArrayList<TableColumnGroup>();
        for (TableColumnGroup group : columnGroups)
        {
            if (group.getColumns().contains(column))
                groups.add(group);
        }
        return groups.isEmpty() ? null : Collections.enumeration(groups);
    }

    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();
        // Doubling the height leaves room for just one band of groups. JIDE's own header instead
        // grows by one row for each level of nested groups.
        if (!columnGroups.isEmpty())
            size.height *= 2;
        return size;
    }

    /**
     * A grouped column's cell takes the lower half of the header, below its group.
     */
    public Rectangle getHeaderRect(int column)
    {
        Rectangle rect = super.getHeaderRect(column);
        if (column >= 0 && column < getColumnModel().getColumnCount()
                && getColumnGroups(getColumnModel().getColumn(column)) != null)
        {
            rect.y = rect.height / 2;
            rect.height -= rect.y;
        }
        return rect;
    }

    /**
     * Paints the header as usual, then over it each grouped column's cell and each group's cell.
     */
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        for (int i = 0; i < getColumnModel().getColumnCount(); i++)
        {
            if (getColumnGroups(getColumnModel().getColumn(i)) != null)
                paintCell(g, getHeaderRect(i), getColumnModel().getColumn(i).getHeaderValue(), i);
        }
        for (TableColumnGroup group : columnGroups)
        {
            Rectangle rect = null;
            int first = -1;
            for (TableColumn column : group.getColumns())
            {
                int index = indexOf(column);
                if (index == -1)
                    continue;
                Rectangle cell = super.getHeaderRect(index);
                rect = rect == null ? cell : rect.union(cell);
                first = first == -1 ? index : first;
            }
            if (rect == null)
                continue;
            rect.height = getHeight() / 2;
            paintCell(g, rect, group.getHeaderValue(), first);
        }
    }

    private void paintCell(Graphics g, Rectangle rect, Object value, int column)
    {
        g.setColor(getBackground());
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
        Component renderer = getDefaultRenderer().getTableCellRendererComponent(getTable(), value, false, false, -1, column);
        SwingUtilities.paintComponent(g, renderer, this, rect);
    }

    private int indexOf(TableColumn column)
    {
        for (int i = 0; i < getColumnModel().getColumnCount(); i++)
        {
            if (getColumnModel().getColumn(i) == column)
                return i;
        }
        return -1;
    }
}
