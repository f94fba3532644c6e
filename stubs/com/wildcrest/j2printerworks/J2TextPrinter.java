// Stand-in for J2PrinterWorks, which no package registry serves: prints a text pane as wide as
// the page.
package com.wildcrest.j2printerworks;

import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.swing.JTextPane;

/**
 * Measures the pane's height at the page width, then prints the whole pane as one strip.
 */
public class J2TextPrinter extends StripPageable
{
    private JTextPane pane;
    private int height;

    public void setPane(JTextPane pane)
    {
        this.pane = pane;
    }

    public void setHorizontalAlignment(int horizontalAlignment)
    {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setScale(double scale)
    {
        this.scale = scale;
    }

    int[] cuts(double pageWidth)
    {
        Dimension size = pane.getSize();
        width = (int)pageWidth;
        pane.setSize(width, Short.MAX_VALUE);
        height = pane.getPreferredSize().height;
        pane.setSize(size);
        return new int[] {0, height};
    }

    void paint(Graphics2D g, double top)
    {
        draw(g, pane, 0, 0, width, height);
    }
}
