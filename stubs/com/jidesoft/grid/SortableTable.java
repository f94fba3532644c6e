// Stand-in for JIDE Grids (com.jidesoft.grid), which no package registry serves: a JTable that
// sorts on request and paints the cell styles of a StyleModel.
package com.jidesoft.grid;

import java.awt.Component;
import java.util.Collections;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class SortableTable extends JTable
{
    public SortableTable(TableModel model)
    {
        super(model);
    }

    /**
     * Sorts the rows ascending by the column; the row sorter is set on the first call only, so a
     * table never sorted shows the model's order.
     */
    public void sortColumn(int column)
    {
        if (getRowSorter() == null)
            setRowSorter(new TableRowSorter<TableModel>(getModel()));
        getRowSorter().setSortKeys(Collections.singletonList(new RowSorter.SortKey(column, SortOrder.ASCENDING)));
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        Component component = super.prepareRenderer(renderer, row, column);
        if (getModel() instanceof StyleModel && !isRowSelected(row))
        {
            CellStyle style = ((StyleModel)getModel()).getCellStyleAt(convertRowIndexToModel(row),
                    convertColumnIndexToModel(column));
            if (style != null && style.getBackground() != null)
                component.setBackground(style.getBackground());
            if (style != null && style.getFontStyle() != -1)
                component.setFont(component.getFont().deriveFont(style.getFontStyle()));
        }
        return component;
    }
}
