// Stand-in for JIDE Grids (com.jidesoft.grid), which no package registry serves: a table model
// whose rows form a tree, read by TreeTable.
package com.jidesoft.grid;

import javax.swing.table.AbstractTableModel;

public abstract class TreeTableModel extends AbstractTableModel
{
    public abstract Row getRowAt(int rowIndex);
}
