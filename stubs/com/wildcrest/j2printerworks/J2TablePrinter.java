// Stand-in for J2PrinterWorks, which no package registry serves: prints a table's header and then
// its rows, with the row header table of its scroll pane at the left.
package com.wildcrest.j2printerworks;

import java.awt.Graphics2D;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;

/**
 * cuts() returns one strip for the header, as tall as the tallest header, then one strip per row;
 * paint() draws either the headers or all rows of the table and its scroll pane's row header table
 * side by side, and the caller's clip picks the strip.
 */
public class J2TablePrinter extends StripPageable
{
    private JTable table;
    private int tableHeaderHeight;

    public void setTable(JTable table)
    {
        this.table = table;
    }

    public void setHorizontalAlignment(int horizontalAlignment)
    {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setHorizontalPageRule(int horizontalPageRule)
    {
        this.horizontalPageRule = horizontalPageRule;
    }

    public void setCenterHeader(String centerHeader)
    {
        this.centerHeader = centerHeader;
    }

    public void setScale(double scale)
    {
        this.scale = scale;
    }

    /**
     * The table, after the row header table of its scroll pane if it has one.
     */
    private List<JTable> tables()
    {
        if (table.getParent() instanceof JViewport && table.getParent().getParent() instanceof JScrollPane)
        {
            JViewport rowHeader = ((JScrollPane)table.getParent().getParent()).getRowHeader();
            if (rowHeader != null && rowHeader.getView() instanceof JTable)
                return Arrays.asList((JTable)rowHeader.getView(), table);
        }
        return Collections.singletonList(table);
    }

    int[] cuts(double pageWidth)
    {
        width = 0;
        tableHeaderHeight = 0;
        for (JTable each : tables())
        {
            width += each.getColumnModel().getTotalColumnWidth();
            tableHeaderHeight = Math.max(tableHeaderHeight, each.getTableHeader().getPreferredSize().height);
        }
        int[] cuts = new int[table.getRowCount() + 2];
        cuts[1] = tableHeaderHeight;
        for (int row = 0; row < table.getRowCount(); row++)
            cuts[row + 2] = cuts[row + 1] + table.getRowHeight(row);
        return cuts;
    }

    void paint(Graphics2D g, double top)
    {
        boolean header = top < tableHeaderHeight;
        int x = 0;
        for (JTable each : tables())
        {
            int columnsWidth = each.getColumnModel().getTotalColumnWidth();
            if (header)
                draw(g, each.getTableHeader(), x, 0, columnsWidth, tableHeaderHeight);
            else
                draw(g, each, x, tableHeaderHeight, columnsWidth, each.getPreferredSize().height);
            x += columnsWidth;
        }
    }
}
