// Stand-in for JIDE Grids (com.jidesoft.grid), which no package registry serves: a table over a
// TreeTableModel that indents the first model column by each row's level.
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;

public class TreeTable extends SortableTable
{
    private static final int INDENT = 16;

    public TreeTable(TreeTableModel model)
    {
        super(model);
    }

    public Row getRowAt(int row)
    {
        return ((TreeTableModel)getModel()).getRowAt(convertRowIndexToModel(row));
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        Component component = super.prepareRenderer(renderer, row, column);
        if (convertColumnIndexToModel(column) == 0 && component instanceof JComponent)
            ((JComponent)component).setBorder(BorderFactory.createEmptyBorder(0, 2 + INDENT * getRowAt(row).getLevel(), 0, 0));
        return component;
    }
}
