/*
 * Gives HTML exporters a shared way to ask the user where to save. Subclasses implement export and
 * call getHtmlFile from it. On macOS a native AWT save dialog is used, and elsewhere a Swing file
 * chooser that is kept between calls. Either way the chosen name is forced to end in ".html".
 */
package zensatec.actions;

import zensatec.utils.SimpleFilter;
import zensatec.utils.SwingUtils;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JFileChooser;

public abstract class AbstractHtmlExporter implements HtmlExporter
{
    private JFileChooser fileChooser;
    private FileDialog fileDialog;

    public abstract void export(Window parent);

    /**
     * Returns null when the user cancels, so callers must check for null before writing.
     */
    public File getHtmlFile(Window parent)
    {
        File file = null;

        // The native dialog must be built on either a Frame or a Dialog owner, so the parent
        // decides which constructor is used.
        if (SwingUtils.IS_OS_MAC)
        {
            if (parent instanceof Frame)
                fileDialog = new FileDialog((Frame)parent, "Save", FileDialog.SAVE);
            else
                fileDialog = new FileDialog((Dialog)parent, "Save", FileDialog.SAVE);

            fileDialog.setFilenameFilter(new FilenameFilter() {
                public boolean accept(File dir, String name)
                {
                    if (name.endsWith(".html"))
                        return true;
                    else
                        return false;
                }
            });

            fileDialog.setLocationRelativeTo(null);
            fileDialog.setVisible(true);
            String filename = fileDialog.getFile();
            if (filename == null)
                return null;
            file = new File(fileDialog.getDirectory(), filename);
        }
        else
        {
            // The chooser is created once and reused, so later calls open in the directory the
            // user last visited.
            if (fileChooser == null)
            {
                fileChooser = new JFileChooser();
                fileChooser.setFileFilter(new SimpleFilter((short) 0,
                        ".html", "HTML files (*.html)"));
            }

            // Rescanning makes files written since the last export show up in the list.
            fileChooser.rescanCurrentDirectory();
            if (fileChooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
                return null;

            file = fileChooser.getSelectedFile();
        }

        // The check is case-sensitive, so "report" becomes "report.html" and "report.HTML" becomes
        // "report.HTML.html".
        if (!file.getName().endsWith(".html"))
            file = new File(file.getAbsolutePath() + ".html");

        return file;
    }
}
