package zensatec.actions;

import java.awt.Window;

/**
 * Writes data as an HTML file, asking for the file over the given window.
 */
public interface HtmlExporter
{
    void export(Window parent);
}
