package zensatec.utils;

import zensatec.actions.XlsExporter;

import java.awt.Window;
import java.awt.print.Pageable;

/**
 * Asks the main window to offer the printer's pages to a printer, a PDF file or, through the
 * exporter, an XLS file.
 */
public class PrintRequest
{
    private Window window;
    private Pageable printer;
    private XlsExporter xlsExporter;

    public PrintRequest(Window window, Pageable printer, XlsExporter xlsExporter)
    {
        this.window = window;
        this.printer = printer;
        this.xlsExporter = xlsExporter;
    }

    public Window getWindow()
    {
        return window;
    }

    public Pageable getPrinter()
    {
        return printer;
    }

    public XlsExporter getXlsExporter()
    {
        return xlsExporter;
    }
}
