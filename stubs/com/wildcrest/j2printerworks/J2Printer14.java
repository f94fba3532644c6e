// Stand-in for J2PrinterWorks, which no package registry serves: prints a Pageable through
// java.awt.print, or writes the same pages to a PDF file through OpenPDF.
package com.wildcrest.j2printerworks;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class J2Printer14
{
    private Pageable pageable;
    private Frame parentFrame;

    public void setPageable(Pageable pageable)
    {
        this.pageable = pageable;
    }

    /**
     * Only kept for getParentFrame().
     */
    public void setParentFrame(Frame parentFrame)
    {
        this.parentFrame = parentFrame;
    }

    public Frame getParentFrame()
    {
        return parentFrame;
    }

    /**
     * Shows the print dialog and prints unless it is cancelled.
     */
    public void print()
    {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPageable(pageable);
        try
        {
            if (job.printDialog())
                job.print();
        }
        catch (PrinterException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Writes the pages that print() prints into a PDF file, text as text.
     */
    public void printToPDF(String path)
    {
        try (OutputStream out = new FileOutputStream(path))
        {
            int pages = pageable.getNumberOfPages();
            PageFormat format = pageable.getPageFormat(0);
            float width = (float)format.getWidth();
            float height = (float)format.getHeight();
            Document document = new Document(new Rectangle(width, height));
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            for (int i = 0; i < pages; i++)
            {
                Graphics2D g = writer.getDirectContent().createGraphics(width, height);
                pageable.getPrintable(i).print(g, pageable.getPageFormat(i), i);
                g.dispose();
                document.newPage();
            }
            document.close();
        }
        catch (IOException | PrinterException ex)
        {
            throw new RuntimeException(ex);
        }
    }
}
