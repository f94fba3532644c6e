package zensatec.actions;

import zensatec.ApplicationFrame;

import java.awt.Window;
import java.io.File;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Writes the worksheet of the selected client and the income year as an XLS file.
 */
public class ScheduleXlsExporter extends AbstractXlsExporter
{
    private ApplicationFrame applicationFrame;

    public ScheduleXlsExporter(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;
    }

    public void export(Window parent)
    {
        File file = getXlsFile(parent);
        if (file == null)
            return;

        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet("Worksheet");
        int row = writeLines(sheet, 0, new String[][] {
                {"Client:", applicationFrame.getSelectedClient().getName()},
                {"Income Year:", String.valueOf(applicationFrame.getYear())}});
        // The tree table and the table share their rows: the first column, then the others.
        writeTable(sheet, row + 1, 0, applicationFrame.getDepreciationTreeTable());
        writeTable(sheet, row + 1, 1, applicationFrame.getDepreciationTable());
        write(workbook, file, parent);
    }
}
