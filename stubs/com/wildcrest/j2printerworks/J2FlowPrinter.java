// Stand-in for J2PrinterWorks, which no package registry serves: prints its flowables one below
// the other, under its own headers.
package com.wildcrest.j2printerworks;

import java.util.ArrayList;
import java.util.List;

public class J2FlowPrinter extends StripPageable
{
    private List<StripPageable> flowables = new ArrayList<StripPageable>();

    /**
     * A java.awt.print.PageFormat orientation.
     */
    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    public void setLeftHeader(String leftHeader)
    {
        this.leftHeader = leftHeader;
    }

    public void clearFlowables()
    {
        flowables.clear();
    }

    /**
     * Takes a J2TablePrinter, a J2TextPrinter or a VerticalGap.
     */
    public void addFlowable(Object flowable)
    {
        flowables.add((StripPageable)flowable);
    }

    /**
     * Only 0, no limit, is passed, so nothing is kept.
     */
    public void setMaximumPages(int direction, int pages)
    {
    }

    List<StripPageable> parts()
    {
        return flowables;
    }
}
