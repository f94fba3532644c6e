/*
 * Writes a sheet named Asset: a title, then label and value lines for the asset's client,
 * description, category description, method and acquisition date, then the schedule table.
 * setAsset and setTable have to be called before export, and nothing is written when getXlsFile
 * returns no file.
 */
package zensatec.actions;

import zensatec.ApplicationFrame;
import zensatec.domain.Asset;

import java.awt.Window;
import java.io.File;
import java.text.DateFormat;

import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Writes one asset's summary and its schedule table as an XLS file.
 */
public class AssetXlsExporter extends AbstractXlsExporter
{
    /**
     * Used only to turn the asset's category code into its description.
     */
    private ApplicationFrame applicationFrame;
    private Asset asset;
    private JTable table;

    public AssetXlsExporter(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;
    }

    public void setAsset(Asset asset)
    {
        this.asset = asset;
    }

    public void setTable(JTable table)
    {
        this.table = table;
    }

    public void export(Window parent)
    {
        File file = getXlsFile(parent);
        if (file == null)
            return;

        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet("Asset");
        int row = writeLines(sheet, 0, new String[][] {
                {"Decline in Value Summary"},
                {"Client:", asset.getClient().getName()},
                {"Asset:", asset.getDescription()},
                {"Category:", applicationFrame.getCategory(asset.getCategory())},
                {"Depreciation Method:", asset.getDepreciationMethod()},
                {"Acquisition Date:", DateFormat.getDateInstance().format(asset.getAcquisitionDate())}});
        // The table starts one row below the row that writeLines returns.
        writeTable(sheet, row + 1, 0, table);
        write(workbook, file, parent);
    }
}
