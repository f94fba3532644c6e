// Stand-in for J2PrinterWorks, which no package registry serves: the base of its printers. The
// strips of the parts (a table's header and rows, a text, a gap) are laid on pages one below the
// other under the left and centre headers; a strip that does not fit starts a new page.
package com.wildcrest.j2printerworks;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;

abstract class StripPageable implements Pageable, Printable
{
    private static final int HEADER_GAP = 6;
    private static final int BLANK_GAP = 12;

    String leftHeader;
    String centerHeader;
    double scale = 1;
    /**
     * Negative left, 0 centred, positive right.
     */
    int horizontalAlignment;
    /**
     * 0 shrinks content wider than the page to the page's width.
     */
    int horizontalPageRule;
    int orientation = PageFormat.PORTRAIT;
    /**
     * The content's width, set by cuts().
     */
    int width;

    private PageFormat pageFormat;
    private JLabel leftLabel;
    private JLabel centerLabel;
    private int headerHeight;
    private List<List<Strip>> pages;

    /**
     * The parts laid on the pages: the printer itself, or a flow's flowables.
     */
    List<StripPageable> parts()
    {
        return Collections.singletonList(this);
    }

    /**
     * Sizes the content for the page width and returns the edges of its strips, top down; here
     * one blank gap.
     */
    int[] cuts(double pageWidth)
    {
        return new int[] {0, BLANK_GAP};
    }

    /**
     * Paints the content; the graphics is clipped to the strip that starts at top.
     */
    void paint(Graphics2D g, double top)
    {
    }

    /**
     * Prints the component at the size and place given, then gives it its own size back.
     */
    static void draw(Graphics2D g, Component component, double x, double y, int width, int height)
    {
        Dimension size = component.getSize();
        component.setSize(width, height);
        Graphics2D graphics = (Graphics2D)g.create();
        graphics.translate(x, y);
        component.printAll(graphics);
        graphics.dispose();
        component.setSize(size);
    }

    /**
     * Lays the pages out again; the other methods use this layout.
     */
    public int getNumberOfPages()
    {
        pageFormat = PrinterJob.getPrinterJob().defaultPage();
        pageFormat.setOrientation(orientation);
        leftLabel = new JLabel(leftHeader);
        centerLabel = new JLabel(centerHeader, JLabel.CENTER);
        headerHeight = Math.max(leftLabel.getPreferredSize().height, centerLabel.getPreferredSize().height);
        double pageWidth = pageFormat.getImageableWidth();
        double pageHeight = pageFormat.getImageableHeight() - headerHeight - HEADER_GAP;
        double y = pageHeight;
        pages = new ArrayList<List<Strip>>();
        for (StripPageable part : parts())
        {
            int[] cuts = part.cuts(pageWidth / part.scale);
            double scale = part.scale * (part.horizontalPageRule == 0 ? Math.min(1, pageWidth / part.scale / part.width) : 1);
            double x = (pageWidth - part.width * scale)
                    * (part.horizontalAlignment < 0 ? 0 : part.horizontalAlignment == 0 ? 0.5 : 1);
            for (int i = 1; i < cuts.length; i++)
            {
                for (double top = cuts[i - 1], height; top < cuts[i]; top += height, y += height * scale)
                {
                    if (y > 0 && y + (cuts[i] - top) * scale > pageHeight)
                    {
                        pages.add(new ArrayList<Strip>());
                        y = 0;
                    }
                    height = Math.min(cuts[i] - top, (pageHeight - y) / scale);
                    pages.get(pages.size() - 1).add(new Strip(part, top, height, x, y, scale));
                }
            }
        }
        return pages.size();
    }

    public PageFormat getPageFormat(int pageIndex)
    {
        return pageFormat;
    }

    public Printable getPrintable(int pageIndex)
    {
        return this;
    }

    public int print(Graphics g, PageFormat format, int pageIndex)
    {
        if (pageIndex >= pages.size())
            return NO_SUCH_PAGE;

        double x = format.getImageableX();
        double y = format.getImageableY();
        int pageWidth = (int)format.getImageableWidth();
        draw((Graphics2D)g, leftLabel, x, y, pageWidth, headerHeight);
        draw((Graphics2D)g, centerLabel, x, y, pageWidth, headerHeight);
        for (Strip strip : pages.get(pageIndex))
        {
            Graphics2D graphics = (Graphics2D)g.create();
            graphics.translate(x + strip.x, y + headerHeight + HEADER_GAP + strip.y);
            graphics.scale(strip.scale, strip.scale);
            graphics.translate(0, -strip.top);
            // A hair inside the strip, so that no neighbouring row is painted.
            graphics.clip(new Rectangle2D.Double(0, strip.top + 0.01, strip.part.width, strip.height - 0.02));
            strip.part.paint(graphics, strip.top);
            graphics.dispose();
        }
        return PAGE_EXISTS;
    }

    /**
     * A part's content from top down by height, placed at x and y of a page at the scale.
     */
    private static class Strip
    {
        private StripPageable part;
        private double top;
        private double height;
        private double x;
        private double y;
        private double scale;

        Strip(StripPageable part, double top, double height, double x, double y, double scale)
        {
            this.part = part;
            this.top = top;
            this.height = height;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }
    }
}
