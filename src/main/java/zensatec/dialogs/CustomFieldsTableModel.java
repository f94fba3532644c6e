/*
 * Adapts the custom field list to a three-column table: a read-only name, an editable description
 * and a visibility check box. Edits go directly into the CustomField objects of the held list and
 * set a dirty flag, which setCustomFields clears again.
 */
package zensatec.dialogs;

import zensatec.domain.CustomField;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The custom fields of the options dialog: the name is fixed, the description and the visibility
 * (column 2) can be edited.
 */
@SuppressWarnings("serial")
public class CustomFieldsTableModel extends AbstractTableModel
{
    /**
     * The index order matches the columns that getValueAt and setValueAt use: 0 is the name, 1 the
     * description and 2 the visibility.
     */
    private static final String[] COLUMN_NAMES = {"Name", "Description", "Visible"};

    private List<CustomField> customFields = new ArrayList<CustomField>();
    private boolean dirty;

    public List<CustomField> getCustomFields()
    {
        return customFields;
    }

    public void setCustomFields(List<CustomField> customFields)
    {
        this.customFields = customFields;
        dirty = false;
        fireTableDataChanged();
    }

    /**
     * True once a description or a visibility was edited.
     */
    public boolean isDirty()
    {
        return dirty;
    }

    public int getRowCount()
    {
        return customFields.size();
    }

    public int getColumnCount()
    {
        return COLUMN_NAMES.length;
    }

    public String getColumnName(int column)
    {
        return COLUMN_NAMES[column];
    }

    public Class<?> getColumnClass(int column)
    {
        // Boolean.class makes JTable render and edit column 2 as a check box, which is why
        // setValueAt can cast the value there to Boolean.
        return column == 2 ? Boolean.class : String.class;
    }

    public boolean isCellEditable(int row, int column)
    {
        // Columns 1 and 2 can be edited, and the name in column 0 stays fixed.
        return column > 0;
    }

    public Object getValueAt(int row, int column)
    {
        CustomField customField = customFields.get(row);
        if (column == 0)
            return customField.getName();
        // The only column left at this point is 2, which yields the visibility as a Boolean.
        return column == 1 ? customField.getDescription() : (Object)customField.isVisible();
    }

    public void setValueAt(Object value, int row, int column)
    {
        CustomField customField = customFields.get(row);
        // Column 0 never reaches here because it is not editable, so anything other than column 1
        // is the visibility column.
        if (column == 1)
            customField.setDescription((String)value);
        else
            customField.setVisible((Boolean)value);
        dirty = true;
        fireTableCellUpdated(row, column);
    }
}
