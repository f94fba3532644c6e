/*
 * Gives Excel exporters a shared save-file prompt and helpers for filling an HSSF workbook. A
 * subclass's export method asks getXlsFile for a target, builds sheets with writeLines and
 * writeTable, then hands the workbook to write. The prompt is the native AWT save dialog on macOS
 * and a reused Swing chooser elsewhere. The chosen name always ends in ".xls".
 */
package zensatec.actions;

import zensatec.dialogs.ExceptionDialog;
import zensatec.utils.SimpleFilter;
import zensatec.utils.SwingUtils;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public abstract class AbstractXlsExporter implements XlsExporter
{
    private JFileChooser fileChooser;
    private FileDialog fileDialog;

    public abstract void export(Window parent);

    /**
     * Returns null on cancel, and callers are expected to stop the export in that case.
     */
    public File getXlsFile(Window parent)
    {
        File file = null;

        if (SwingUtils.IS_OS_MAC)
        {
            if (parent instanceof Frame)
                fileDialog = new FileDialog((Frame)parent, "Save", FileDialog.SAVE);
            else
                fileDialog = new FileDialog((Dialog)parent, "Save", FileDialog.SAVE);

            fileDialog.setFilenameFilter(new FilenameFilter() {
                public boolean accept(File dir, String name)
                {
                    if (name.endsWith(".xls"))
                        return true;
                    else
                        return false;
                }
            });

            fileDialog.setLocationRelativeTo(null);
            fileDialog.setVisible(true);
            String filename = fileDialog.getFile();
            // A null file name from the native dialog means the user dismissed it.
            if (filename == null)
                return null;
            file = new File(fileDialog.getDirectory(), filename);
        }
        else
        {
            // The chooser is built lazily and then kept, so the last directory is remembered
            // between exports.
            if (fileChooser == null)
            {
                fileChooser = new JFileChooser();
                fileChooser.setFileFilter(new SimpleFilter((short) 0,
                        ".xls", "Microsoft Excel 97-2003 files (*.xls)"));
            }

            fileChooser.rescanCurrentDirectory();
            if (fileChooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
                return null;

            file = fileChooser.getSelectedFile();
        }

        // Appending is case-sensitive, so "budget" becomes "budget.xls" but "budget.XLS" becomes
        // "budget.XLS.xls".
        if (!file.getName().endsWith(".xls"))
            file = new File(file.getAbsolutePath() + ".xls");

        return file;
    }

    /**
     * Writes each line's cells in a row of its own from the given row on; returns the next row.
     */
    protected int writeLines(HSSFSheet sheet, int rowIndex, String[][] lines)
    {
        for (String[] line : lines)
        {
            HSSFRow row = sheet.createRow(rowIndex++);
            for (int i = 0; i < line.length; i++)
                row.createCell(i).setCellValue(line[i]);
        }
        return rowIndex;
    }

    /**
     * Writes the table's column names in the given row and its rows below, from the given column
     * on: numbers as numbers, dates as the table shows them.
     */
    protected void writeTable(HSSFSheet sheet, int rowIndex, int columnIndex, JTable table)
    {
        // Row -1 stands for the header: the column names go to rowIndex and table row r goes to
        // rowIndex + 1 + r. With rowIndex 3 and two table rows, sheet rows 3, 4 and 5 are written.
        for (int row = -1; row < table.getRowCount(); row++)
        {
            // An existing sheet row is reused, so cells already written to its other columns by
            // earlier calls stay in place.
            HSSFRow sheetRow = sheet.getRow(rowIndex + 1 + row) != null ? sheet.getRow(rowIndex + 1 + row)
                    : sheet.createRow(rowIndex + 1 + row);
            for (int column = 0; column < table.getColumnCount(); column++)
            {
                Object value = row == -1 ? table.getColumnName(column) : table.getValueAt(row, column);
                HSSFCell cell = sheetRow.createCell(columnIndex + column);
                // A null value leaves the newly created cell blank, and dates are formatted with
                // the default locale's date style.
                if (value instanceof Number)
                    cell.setCellValue(((Number)value).doubleValue());
                else if (value instanceof Date)
                    cell.setCellValue(DateFormat.getDateInstance().format(value));
                else if (value != null)
                    cell.setCellValue(value.toString());
            }
        }
    }

    /**
     * Writes the workbook to the file; a failure is told over the window.
     */
    protected void write(HSSFWorkbook workbook, File file, Window parent)
    {
        // try-with-resources closes the stream whether or not the write succeeds, and the error is
        // shown to the user instead of being rethrown.
        try (FileOutputStream out = new FileOutputStream(file))
        {
            workbook.write(out);
        } catch (IOException ex)
        {
            ExceptionDialog.showDialog(parent, ex);
        }
    }
}
