// Stand-in for JIDE Grids (com.jidesoft.grid), which no package registry serves: a row of a
// TreeTableModel.
package com.jidesoft.grid;

public interface Row
{
    /**
     * The depth in the tree: 0 for a top-level row.
     */
    int getLevel();
}
