// Stand-in for JIDE Grids (com.jidesoft.grid), which no package registry serves: edits a Boolean
// cell with a check box.
package com.jidesoft.grid;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

public class BooleanCheckBoxCellEditor extends DefaultCellEditor
{
    public BooleanCheckBoxCellEditor()
    {
        super(new JCheckBox());
        ((JCheckBox)getComponent()).setHorizontalAlignment(JCheckBox.CENTER);
    }
}
