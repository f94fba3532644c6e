/*
 * Prints a summary of one asset above a table. The action builds an HTML header block and places
 * it above the table in a flow printer. It then hands both the printer and a spreadsheet exporter
 * to whatever handles PrintRequest events on the event bus. setAsset and setTable must be called
 * before the action fires, and each passes its value on to the exporter so that printed and
 * exported content match.
 */
package zensatec.actions;

import com.wildcrest.j2printerworks.J2FlowPrinter;
import com.wildcrest.j2printerworks.J2TablePrinter;
import com.wildcrest.j2printerworks.J2TextPrinter;
import com.wildcrest.j2printerworks.VerticalGap;

import zensatec.ApplicationFrame;
import zensatec.domain.Asset;
import zensatec.utils.PrintRequest;
import zensatec.utils.SwingUtils;

import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.JTextPane;

import org.bushe.swing.event.EventBus;

public class PrintAssetAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;
    private J2TablePrinter tablePrinter;
    private J2TextPrinter textPrinter;
    /**
     * Reused on every invocation; its list of flowables is rebuilt each time the action runs.
     */
    private J2FlowPrinter flowPrinter;
    private AssetXlsExporter assetXlsExporter;
	private Asset asset;

	public PrintAssetAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;
        this.assetXlsExporter = new AssetXlsExporter(applicationFrame);
        putValue(AbstractAction.NAME, "Print");

        tablePrinter = new J2TablePrinter();
	    tablePrinter.setHorizontalAlignment(-1);
	    tablePrinter.setScale(0.8);

	    textPrinter = new J2TextPrinter();
	    textPrinter.setHorizontalAlignment(-1);
	    textPrinter.setScale(0.8);

	    flowPrinter = new J2FlowPrinter();
	    flowPrinter.setOrientation(1);
	    flowPrinter.setLeftHeader("Zensatec");
    }

    public void actionPerformed(ActionEvent e)
    {
	    // The summary is written as HTML in memory and shown in a JTextPane, so the text printer
	    // prints the styled result rather than raw markup.
	    StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("<html>");
        pw.println("<head>");
        pw.println("<style type='text/css'>");
        pw.println("body {font-family:Dialog, Arial, Helvetica, sans-serif;");
        pw.println("font-size:10px;}");
        pw.println("</style>");
        pw.println("</head>");
        pw.println("<h2>Decline in Value Summary</h2>");
        pw.println("<table cellpadding=0 cellspacing=0>");
        pw.println("<tr><td>Client:</td><td>" + applicationFrame.getSelectedClient().getName() + "</td></tr>");
        // The asset must have been set before the action fires; without a setAsset call this line
        // dereferences null.
        pw.println("<tr><td>Asset:</td><td>" + asset.getDescription() + "</td></tr>");
        pw.println("<tr><td>Category:</td><td>" + applicationFrame.getCategory(asset.getCategory()) + "</td></tr>");
        pw.println("<tr><td>Depreciation Method:&nbsp;&nbsp;</td><td>" + asset.getDepreciationMethod() + "</td></tr>");
        // Formatted in the default locale's default date style, so the printed date differs
        // between machines with different locales.
        pw.println("<tr><td>Aquisition Date:</td><td>" + DateFormat.getDateInstance().format(asset.getAcquisitionDate()) + "</td></tr>");
        pw.println("</table>");

        pw.println("</html>");

        JTextPane pane = new JTextPane();
        pane.setContentType("text/html");
        pane.setText(sw.toString());

        textPrinter.setPane(pane);
        // The flow printer is shared between calls, so earlier flowables are removed first;
        // without this each print would repeat the content of previous ones.
        flowPrinter.clearFlowables();
        flowPrinter.addFlowable(textPrinter);
        flowPrinter.addFlowable(new VerticalGap());
        flowPrinter.addFlowable(tablePrinter);
        flowPrinter.setMaximumPages(0, 0);
        flowPrinter.setMaximumPages(1, 0);
        // Nothing is printed here: the request carries the flow printer, the exporter and the
        // window that raised the event to an event bus subscriber.
        EventBus.publish(new PrintRequest(SwingUtils.getWindowForActionEvent(e), flowPrinter, assetXlsExporter));
    }

	/**
	 * Also hands the asset to the exporter so that both outputs describe the same asset.
	 */
	public void setAsset(Asset asset)
    {
	    this.asset = asset;
	    assetXlsExporter.setAsset(asset);
    }

	/**
	 * The same table feeds both the printed page and the spreadsheet export.
	 */
	public void setTable(JTable table)
    {
        tablePrinter.setTable(table);
        assetXlsExporter.setTable(table);
    }
}
