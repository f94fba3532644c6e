// Stand-in for J2PrinterWorks (not served by any registry): a blank gap between flowables.
package com.wildcrest.j2printerworks;

public class VerticalGap
{
}
