package zensatec.actions;

import java.awt.Window;

/**
 * Writes data as an XLS file, asking for the file over the given window.
 */
public interface XlsExporter
{
    void export(Window parent);
}
