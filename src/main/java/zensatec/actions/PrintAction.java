/*
 * Publishes a PrintRequest on the event bus that carries the source window, a table printer
 * holding the frame's depreciation table, and a schedule XLS exporter. The printer and exporter
 * are built once in the constructor and reused. setTitle changes the printer's centre header for
 * later requests.
 */
package zensatec.actions;

import com.wildcrest.j2printerworks.J2TablePrinter;

import zensatec.ApplicationFrame;
import zensatec.icons.IconResources;
import zensatec.utils.PrintRequest;
import zensatec.utils.SwingUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.bushe.swing.event.EventBus;

public class PrintAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;
    private J2TablePrinter tablePrinter;
    /**
     * Created once and sent with every request so the receiver can also offer an XLS export.
     */
    private ScheduleXlsExporter scheduleXlsExporter;

    public PrintAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;
        scheduleXlsExporter = new ScheduleXlsExporter(applicationFrame);

        putValue(Action.NAME, "Print...");
        putValue(Action.SHORT_DESCRIPTION, "Print...");
        putValue(Action.SMALL_ICON, IconResources.getIcon("printer_24.png"));

        tablePrinter = new J2TablePrinter();
        // Alignment and page-rule values are passed as the printer library's raw numbers.
        tablePrinter.setHorizontalAlignment(-1);
        tablePrinter.setHorizontalPageRule(0);
    }

    public void actionPerformed(ActionEvent e)
    {
        // The table is set again on each call so the request uses the frame's current table.
        tablePrinter.setTable(applicationFrame.getDepreciationTable());

        // Printing itself is left to whichever subscriber handles PrintRequest.
        EventBus.publish(new PrintRequest(SwingUtils.getWindowForActionEvent(e),
                                          tablePrinter, scheduleXlsExporter));
    }

    public void setTitle(String title)
    {
        // Affects only requests published after this call, as the printer object is shared.
        tablePrinter.setCenterHeader(title);
    }
}
