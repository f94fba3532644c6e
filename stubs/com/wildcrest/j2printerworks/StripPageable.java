// Stand-in for J2PrinterWorks (not served by any registry): stacks strips on pages under headers.
package com.wildcrest.j2printerworks;

import java.awt.*;
import java.awt.geom.Rectangle2D;
import java.awt.print.*;
import java.util.*;
import java.util.List;
import javax.swing.JLabel;

abstract class StripPageable implements Pageable, Printable
{
    String leftHeader, centerHeader;
    double scale = 1, head;
    int align, rule, orientation = PageFormat.PORTRAIT, width;
    private PageFormat format;
    private JLabel left, center;
    /** Per page: {part, content top, height, x, y, scale}. */
    private List<List<double[]>> pages;

    /** The parts to stack; one that is no printer is a gap. */
    List<?> parts()
    {
        return List.of(this);
    }

    /** Sizes the content to the width, sets width, returns the strip edges (here a gap). */
    int[] cuts(double pageWidth)
    {
        return new int[] {0, 12};
    }

    /** Paints the content for the strip starting at top. */
    void paint(Graphics2D g, double top)
    {
    }

    private StripPageable part(int i)
    {
        return parts().get(i) instanceof StripPageable p ? p : this;
    }

    /** Prints c sized w x h at (x, y), then restores its size. */
    static void draw(Graphics2D g, Component c, double x, double y, int w, int h)
    {
        Dimension d = c.getSize();
        c.setSize(w, h);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(x, y);
        c.printAll(g2);
        g2.dispose();
        c.setSize(d);
    }

    /** Lays out the pages that the other methods use. */
    public int getNumberOfPages()
    {
        format = PrinterJob.getPrinterJob().defaultPage();
        format.setOrientation(orientation);
        left = new JLabel(leftHeader);
        center = new JLabel(centerHeader, JLabel.CENTER);
        head = Math.max(left.getPreferredSize().height, center.getPreferredSize().height) + 6;
        double pw = format.getImageableWidth(), ph = format.getImageableHeight() - head, y = ph;
        pages = new ArrayList<>();
        for (int i = 0; i < parts().size(); i++)
        {
            StripPageable p = part(i);
            int[] cuts = p.cuts(pw / p.scale);
            double s = p.scale * (p.rule == 0 ? Math.min(1, pw / p.scale / p.width) : 1);
            double x = (pw - p.width * s) * (p.align < 0 ? 0 : p.align == 0 ? 0.5 : 1);
            for (int k = 1; k < cuts.length; k++)
            {
                for (double top = cuts[k - 1], h; top < cuts[k]; top += h, y += h * s)
                {
                    if (y > 0 && y + (cuts[k] - top) * s > ph)
                    {
                        pages.add(new ArrayList<>());
                        y = 0;
                    }
                    h = Math.min(cuts[k] - top, (ph - y) / s);
                    pages.get(pages.size() - 1).add(new double[] {i, top, h, x, y, s});
                }
            }
        }
        return pages.size();
    }

    public PageFormat getPageFormat(int index)
    {
        return format;
    }

    public Printable getPrintable(int index)
    {
        return this;
    }

    public int print(Graphics g, PageFormat pf, int index)
    {
        if (index >= pages.size())
        {
            return NO_SUCH_PAGE;
        }
        double x = pf.getImageableX(), y = pf.getImageableY();
        draw((Graphics2D) g, left, x, y, (int) pf.getImageableWidth(), (int) head - 6);
        draw((Graphics2D) g, center, x, y, (int) pf.getImageableWidth(), (int) head - 6);
        for (double[] e : pages.get(index))
        {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.translate(x + e[3], y + head + e[4]);
            g2.scale(e[5], e[5]);
            g2.translate(0, -e[1]);
            // a hair inside the strip, so rounded clip bounds paint no neighbour row
            g2.clip(new Rectangle2D.Double(0, e[1] + 0.01, part((int) e[0]).width, e[2] - 0.02));
            part((int) e[0]).paint(g2, e[1]);
            g2.dispose();
        }
        return PAGE_EXISTS;
    }
}
