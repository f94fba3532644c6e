/*
 * Builds one client with one asset in the shared application frame, then prints or exports the
 * worksheet and the asset summary through the real actions and dialogs and reads back the files
 * they write. A PDF is checked through the text OpenPDF extracts, an XLS through Apache POI cells
 * and HTML as plain text. The expected figures follow from the asset: cost 10000 over 5 years by
 * prime cost is 2,000 a year. So the 2022 opening value is 8,000 and the 2022 closing value is
 * 6,000.
 */
package zensatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zensatec.FrameTest.action;
import static zensatec.Gui.*;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import zensatec.actions.PrintAction;
import zensatec.actions.PrintAssetAction;
import zensatec.domain.Asset;
import zensatec.domain.AssetTest;
import zensatec.domain.Client;
import zensatec.eventbus.YearChangeEvent;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import javax.swing.Action;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.bushe.swing.event.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;

public class OutputTest
{
    /**
     * Shared by all tests; set once in the class setup, before any test runs.
     */
    private static Asset asset;

    @BeforeClass
    public static void showAClientWithAnAsset() throws Exception
    {
        ApplicationFrame frame = frame();
        Client client = new Client();
        client.setName("Printed Pty Ltd");
        // GregorianCalendar months count from zero, so this is 1 July 2020, the start of the 2021
        // income year in AssetTest.
        asset = AssetTest.asset(Asset.PRIME_COST, 2020, 6, 1);
        asset.setDescription("Printed laptop & bag");
        client.addAsset(asset);
        // Publishing the event and changing the frame's model and selection happen on the event
        // thread, and this call waits until they are done.
        run(() -> {
            EventBus.publish(new YearChangeEvent(2022));
            frame.addClient(client);
            frame.selectClient(client);
            frame.selectAsset(asset);
        });
    }

    /**
     * Runs the action, picks the output in the print dialog and the file to write.
     */
    static File print(Action action, String output, String suffix) throws Exception
    {
        // Only the unique temporary name is kept; the file is removed so that the program creates
        // it.
        File file = File.createTempFile("output", suffix);
        file.delete();
        start(action);
        click(dialog("Print"), output);
        choose("Save", file);
        // Polls every 100 ms for up to about 10 seconds. A non-empty file may still be half
        // written, which is why the readers below sleep first.
        return waitFor(() -> file.length() > 0 ? file : null);
    }

    static String pdfText(File file) throws Exception
    {
        // Lets the writer finish after its first bytes have appeared.
        Thread.sleep(500);
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1, so the loop runs up to and including the page count.
        for (int page = 1; page <= reader.getNumberOfPages(); page++)
            text.append(new PdfTextExtractor(reader).getTextFromPage(page));
        return text.toString();
    }

    @Test
    public void worksheetPrintsToPdf() throws Exception
    {
        String text = pdfText(print(action(PrintAction.class), "To PDF...", ".pdf"));
        for (String expected : new String[] {"Depreciation Worksheet", "Printed Pty Ltd", "Income year 2022",
                "Computers and software", "Printed laptop", "2,000", "8,000"})
            assertTrue(expected, text.contains(expected));
    }

    @Test
    public void worksheetExportsToXls() throws Exception
    {
        File file = print(action(PrintAction.class), "To XLS...", ".xls");
        Thread.sleep(500);
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file)))
        {
            HSSFSheet sheet = workbook.getSheetAt(0);
            // Fixed cell positions: the client name in row 0, the year as text in row 1, column
            // headers in row 3 and the first asset in row 5.
            assertEquals("Printed Pty Ltd", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals("2022", sheet.getRow(1).getCell(1).getStringCellValue());
            assertEquals("Decline in value", sheet.getRow(3).getCell(7).getStringCellValue());
            assertEquals("Printed laptop & bag", sheet.getRow(5).getCell(0).getStringCellValue());
            assertEquals(2000, sheet.getRow(5).getCell(7).getNumericCellValue(), 0);
        }
    }

    @Test
    public void worksheetExportsToHtmlWithItsGroupedHeader() throws Exception
    {
        // The file is kept and so exists empty. The wait below polls until the closing tag shows
        // up, not just for a non-zero length.
        File file = File.createTempFile("worksheet", ".html");
        // The HTML export opens the Save chooser directly, with no Print dialog.
        start(action(each -> "Export to HTML...".equals(each.getValue(Action.NAME))));
        choose("Save", file);
        String html = waitFor(() -> {
            String text = new String(Files.readAllBytes(file.toPath()));
            return text.contains("</html>") ? text : null;
        });
        // The "&" of the description must come out escaped, and the asset row is indented under
        // its bold category row. "Income year 2022" spans four columns over the year's own
        // headers.
        for (String expected : new String[] {"Client: Printed Pty Ltd", "Income Year: 2022",
                "rowspan=\"2\" colspan=\"1\">Acquired", "rowspan=\"1\" colspan=\"4\">Income year 2022",
                "rowspan=\"1\" colspan=\"1\">Decline in value", "&nbsp;&nbsp;&nbsp;&nbsp;Printed laptop &amp; bag",
                "font-weight:bold;\">Computers and software", "text-align:right;\">2,000"})
            assertTrue(expected, html.contains(expected));
    }

    @Test
    public void assetSummaryPrintsWithItsSchedule() throws Exception
    {
        // The summary lists each year held up to 2022: 2021 and 2022, ending at 6,000 after two
        // years of 2,000.
        String text = pdfText(print(action(PrintAssetAction.class), "To PDF...", ".pdf"));
        for (String expected : new String[] {"Zensatec", "Decline in Value Summary", "Printed Pty Ltd",
                "Printed laptop", "Computers and software", "Prime Cost", "2021", "2022", "6,000"})
            assertTrue(expected, text.contains(expected));
    }
}
