/*
 * Adapts a list of categories to a two-column Swing table in which only the description column
 * accepts edits, and records whether any edit happened since the list was last set. Edits write
 * straight into the Category objects of the list passed to setCategories.
 */
package zensatec.dialogs;

import zensatec.domain.Category;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The categories of the options dialog: the code is fixed, the description can be edited.
 */
@SuppressWarnings("serial")
public class CategoriesTableModel extends AbstractTableModel
{
    /**
     * The list is held, not copied, so getCategories returns the same list, carrying any edited
     * descriptions.
     */
    private List<Category> categories = new ArrayList<Category>();
    private boolean dirty;

    public List<Category> getCategories()
    {
        return categories;
    }

    public void setCategories(List<Category> categories)
    {
        this.categories = categories;
        // A new list starts clean, so isDirty reports only edits made after this call.
        dirty = false;
        fireTableDataChanged();
    }

    /**
     * True once a description was edited.
     */
    public boolean isDirty()
    {
        return dirty;
    }

    public int getRowCount()
    {
        return categories.size();
    }

    public int getColumnCount()
    {
        return 2;
    }

    public String getColumnName(int column)
    {
        return column == 0 ? "Code" : "Description";
    }

    public boolean isCellEditable(int row, int column)
    {
        return column == 1;
    }

    public Object getValueAt(int row, int column)
    {
        Category category = categories.get(row);
        return column == 0 ? category.getCode() : category.getDescription();
    }

    public void setValueAt(Object value, int row, int column)
    {
        // Only column 1 is editable, so every edit that reaches here is a description and the
        // column needs no check.
        categories.get(row).setDescription((String)value);
        dirty = true;
        fireTableCellUpdated(row, column);
    }
}
