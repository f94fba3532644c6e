/*
 * Asks the user for a destination file and writes the given printer's output there as PDF. On Mac
 * an AWT FileDialog is used and elsewhere a Swing JFileChooser. Each dialog is created lazily on
 * first use and kept for later calls, so it retains its state between uses. Cancelling either
 * dialog ends the action without printing.
 */
package zensatec.actions;

import com.wildcrest.j2printerworks.J2Printer14;

import zensatec.icons.IconResources;
import zensatec.utils.SimpleFilter;
import zensatec.utils.SwingUtils;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public class PrintToPdfAction extends AbstractAction
{
    private J2Printer14 printer;
    private JFileChooser fileChooser;
    private FileDialog fileDialog;

	public PrintToPdfAction(J2Printer14 printer)
	{
        putValue(AbstractAction.NAME, "To PDF...");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Print to PDF");
        putValue(AbstractAction.SMALL_ICON, IconResources.getIcon("document_pdf.png"));
        this.printer = printer;
	}

	public void actionPerformed(ActionEvent e)
    {
        File file = null;

        if (SwingUtils.IS_OS_MAC)
        {
            if (fileDialog == null)
            {
                fileDialog = new FileDialog((Frame)printer.getParentFrame(), "Save", FileDialog.SAVE);
                fileDialog.setFilenameFilter(new FilenameFilter()
                {
                    public boolean accept(File dir, String name)
                    {
                        // The test is case-sensitive, so files ending in .PDF are not listed.
                        if (name.endsWith(".pdf"))
                        {
                            return true;
                        }

                        return false;
                    }
                });
            }

            // Passing null centres the dialog on the screen.
            fileDialog.setLocationRelativeTo(null);
            fileDialog.setVisible(true);

            // getFile returns null when the user cancelled the dialog.
            String filename = fileDialog.getFile();

            if (filename == null)
            {
                return;
            }

            file = new File(fileDialog.getDirectory(), filename);
        }
        else
        {
            if (fileChooser == null)
            {
                fileChooser = new JFileChooser();
                fileChooser.setFileFilter(new SimpleFilter((short)0, ".pdf", "PDF files (*.pdf)"));
            }

            // Refreshes the listing so files written since the chooser was last shown appear.
            fileChooser.rescanCurrentDirectory();

            if (fileChooser.showSaveDialog(printer.getParentFrame()) != JFileChooser.APPROVE_OPTION)
            {
                return;
            }

            file = fileChooser.getSelectedFile();
        }

        // The suffix test is case-sensitive: "report" becomes "report.pdf", while "report.PDF"
        // becomes "report.PDF.pdf".
        if (!file.getName().endsWith(".pdf"))
        {
            file = new File(file.getAbsolutePath() + ".pdf");
        }

        // The absolute path is passed, so the output does not depend on the working directory.
        printer.printToPDF(file.getAbsolutePath());
    }
}
