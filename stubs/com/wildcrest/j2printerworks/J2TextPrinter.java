// Stand-in for J2PrinterWorks (not served by any registry): prints a text pane.
package com.wildcrest.j2printerworks;

import java.awt.*;
import javax.swing.JTextPane;

public class J2TextPrinter extends StripPageable
{
    private JTextPane pane;
    private int height;

    public void setPane(JTextPane pane)
    {
        this.pane = pane;
    }

    public void setHorizontalAlignment(int alignment)
    {
        align = alignment;
    }

    public void setScale(double scale)
    {
        this.scale = scale;
    }

    int[] cuts(double pageWidth)
    {
        Dimension d = pane.getSize();
        width = (int) pageWidth;
        pane.setSize(width, Short.MAX_VALUE);
        height = pane.getPreferredSize().height;
        pane.setSize(d);
        return new int[] {0, height};
    }

    void paint(Graphics2D g, double top)
    {
        draw(g, pane, 0, 0, width, height);
    }
}
