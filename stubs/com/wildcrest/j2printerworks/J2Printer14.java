// Stand-in for J2PrinterWorks (not served by any registry): prints a Pageable, or writes it to PDF.
package com.wildcrest.j2printerworks;

import com.lowagie.text.*;
import com.lowagie.text.pdf.PdfWriter;
import java.awt.*;
import java.awt.print.*;
import java.io.*;

public class J2Printer14
{
    private Pageable pageable;
    private Frame parentFrame;

    public void setPageable(Pageable pageable)
    {
        this.pageable = pageable;
    }

    /** Only kept for getParentFrame(). */
    public void setParentFrame(Frame parentFrame)
    {
        this.parentFrame = parentFrame;
    }

    public Frame getParentFrame()
    {
        return parentFrame;
    }

    /** Shows the print dialog and prints unless it is cancelled. */
    public void print()
    {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPageable(pageable);
        try
        {
            if (job.printDialog())
            {
                job.print();
            }
        }
        catch (PrinterException e)
        {
            throw new RuntimeException(e);
        }
    }

    /** Writes the pages that print() prints into a PDF file, text as text. */
    public void printToPDF(String path)
    {
        try (OutputStream out = new FileOutputStream(path))
        {
            int n = pageable.getNumberOfPages();
            PageFormat f = pageable.getPageFormat(0);
            float w = (float) f.getWidth(), h = (float) f.getHeight();
            Document doc = new Document(new com.lowagie.text.Rectangle(w, h));
            PdfWriter writer = PdfWriter.getInstance(doc, out);
            doc.open();
            for (int i = 0; i < n; i++)
            {
                Graphics2D g = writer.getDirectContent().createGraphics(w, h);
                pageable.getPrintable(i).print(g, pageable.getPageFormat(i), i);
                g.dispose();
                doc.newPage();
            }
            doc.close();
        }
        catch (IOException | PrinterException e)
        {
            throw new RuntimeException(e);
        }
    }
}
