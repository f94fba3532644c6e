// Stand-in for J2PrinterWorks (not served by any registry): prints a JTable row by row.
package com.wildcrest.j2printerworks;

import java.awt.Graphics2D;
import java.util.List;
import javax.swing.*;

public class J2TablePrinter extends StripPageable
{
    private JTable table;
    private int headHeight;

    public void setTable(JTable table)
    {
        this.table = table;
    }

    public void setHorizontalAlignment(int alignment)
    {
        align = alignment;
    }

    /** 0 shrinks a table wider than the page to the page width. */
    public void setHorizontalPageRule(int rule)
    {
        this.rule = rule;
    }

    public void setCenterHeader(String header)
    {
        centerHeader = header;
    }

    public void setScale(double scale)
    {
        this.scale = scale;
    }

    /** The table, after the row-header table of its scroll pane if there is one. */
    private List<JTable> tables()
    {
        return table.getParent() instanceof JViewport v && v.getParent() instanceof JScrollPane s && s.getRowHeader() != null
            && s.getRowHeader().getView() instanceof JTable t ? List.of(t, table) : List.of(table);
    }

    int[] cuts(double pageWidth)
    {
        width = headHeight = 0;
        for (JTable t : tables())
        {
            width += t.getColumnModel().getTotalColumnWidth();
            headHeight = Math.max(headHeight, t.getTableHeader().getPreferredSize().height);
        }
        int[] cuts = new int[table.getRowCount() + 2];
        cuts[1] = headHeight;
        for (int i = 0; i < table.getRowCount(); i++)
        {
            cuts[i + 2] = cuts[i + 1] + table.getRowHeight(i);
        }
        return cuts;
    }

    void paint(Graphics2D g, double top)
    {
        boolean head = top < headHeight;
        int x = 0;
        for (JTable t : tables())
        {
            int w = t.getColumnModel().getTotalColumnWidth();
            draw(g, head ? t.getTableHeader() : t, x, head ? 0 : headHeight, w, head ? headHeight : t.getPreferredSize().height);
            x += w;
        }
    }
}
