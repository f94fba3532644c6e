// Stand-in for JIDE Grids (com.jidesoft.grid), which no package registry serves: a table model
// that gives cells a CellStyle, which SortableTable paints.
package com.jidesoft.grid;

public interface StyleModel
{
    /**
     * The style of the cell in model coordinates, or null for the table's own.
     */
    CellStyle getCellStyleAt(int rowIndex, int columnIndex);
}
