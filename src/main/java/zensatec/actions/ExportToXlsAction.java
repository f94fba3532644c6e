/*
 * Menu action that runs whatever XlsExporter is currently set, passing it the window the event
 * came from, and stays disabled while none is set.
 */
package zensatec.actions;

import zensatec.icons.IconResources;
import zensatec.utils.SwingUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ExportToXlsAction extends AbstractAction
{
    private XlsExporter xlsExporter;


    public ExportToXlsAction()
    {
        putValue(Action.NAME, "To XLS...");
        putValue(Action.SHORT_DESCRIPTION, "Print to XLS");
        putValue(Action.SMALL_ICON, IconResources.getIcon("document_xls.gif"));

        setEnabled(false);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (xlsExporter != null)
            xlsExporter.export(SwingUtils.getWindowForActionEvent(e));
    }

    public XlsExporter getXlsExporter()
    {
        return xlsExporter;
    }

    public void setXlsExporter(XlsExporter xlsExporter)
    {
        this.xlsExporter = xlsExporter;
        // The enabled state follows the exporter, so setting null disables the menu item.
        setEnabled(xlsExporter != null);
    }
}
