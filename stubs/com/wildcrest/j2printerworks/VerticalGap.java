// Stand-in for J2PrinterWorks, which no package registry serves: a blank gap between the
// flowables of a J2FlowPrinter.
package com.wildcrest.j2printerworks;

public class VerticalGap extends StripPageable
{
}
