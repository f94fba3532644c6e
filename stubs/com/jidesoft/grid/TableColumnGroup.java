// Stand-in for JIDE Grids (com.jidesoft.grid), which no package registry serves: a header cell
// over several columns of a NestedTableHeader.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

public class TableColumnGroup extends TableColumn
{
    private List<TableColumn> columns = new ArrayList<TableColumn>();

    public TableColumnGroup(String name)
    {
        setHeaderValue(name);
    }

    public void add(TableColumn column)
    {
        columns.add(column);
    }

    public List<TableColumn> getColumns()
    {
        return columns;
    }
}
