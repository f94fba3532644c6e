// Stand-in for J2PrinterWorks (not served by any registry): prints flowables one below another.
package com.wildcrest.j2printerworks;

import java.util.*;

public class J2FlowPrinter extends StripPageable
{
    private final List<Object> flowables = new ArrayList<>();

    /** A java.awt.print.PageFormat orientation. */
    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    public void setLeftHeader(String header)
    {
        leftHeader = header;
    }

    public void clearFlowables()
    {
        flowables.clear();
    }

    public void addFlowable(Object flowable)
    {
        flowables.add(flowable);
    }

    /** Only 0 (no limit) is ever passed, so nothing is stored. */
    public void setMaximumPages(int across, int down)
    {
    }

    List<?> parts()
    {
        return flowables;
    }
}
