// Stand-in for JIDE Grids (com.jidesoft.grid), which no package registry serves: the background
// and font style of a cell.
package com.jidesoft.grid;

import java.awt.Color;

public class CellStyle
{
    private Color background;
    private int fontStyle = -1;

    public Color getBackground()
    {
        return background;
    }

    public void setBackground(Color background)
    {
        this.background = background;
    }

    /**
     * A java.awt.Font style, or -1 for the table's own.
     */
    public int getFontStyle()
    {
        return fontStyle;
    }

    public void setFontStyle(int fontStyle)
    {
        this.fontStyle = fontStyle;
    }
}
