// Stand-in for JIDE Docking Framework (com.jidesoft.docking), which no package registry serves:
// keeps the main window's bounds in the "/zensatec" preferences from one run to the next.
package com.jidesoft.docking;

import java.awt.Rectangle;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

public class DockingManager
{
    private JFrame frame;
    private Preferences preferences = Preferences.userRoot().node("/zensatec");

    public DockingManager(JFrame frame)
    {
        this.frame = frame;
    }

    /**
     * Puts the frame where it was left; returns false when no layout was saved.
     */
    public boolean loadLayoutData()
    {
        if (preferences.getInt("layout.width", 0) == 0)
            return false;
        frame.setBounds(new Rectangle(preferences.getInt("layout.x", 0), preferences.getInt("layout.y", 0),
                preferences.getInt("layout.width", 0), preferences.getInt("layout.height", 0)));
        return true;
    }

    /**
     * The preferences reach the disk at the latest when the program exits.
     */
    public void saveLayoutData()
    {
        Rectangle bounds = frame.getBounds();
        preferences.putInt("layout.x", bounds.x);
        preferences.putInt("layout.y", bounds.y);
        preferences.putInt("layout.width", bounds.width);
        preferences.putInt("layout.height", bounds.height);
    }
}
