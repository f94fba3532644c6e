package zensatec.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class SwingUtils
{
    public static final boolean IS_OS_MAC = System.getProperty("os.name").toLowerCase().startsWith("mac");

    /**
     * The window of the component that fired the event; for a menu item, the window of the menu
     * bar or tool it was opened from.
     */
    public static Window getWindowForActionEvent(ActionEvent e)
    {
        if (!(e.getSource() instanceof Component))
            return null;
        Component component = (Component)e.getSource();
        while (component.getParent() instanceof JPopupMenu)
            component = ((JPopupMenu)component.getParent()).getInvoker();
        return component instanceof Window ? (Window)component : SwingUtilities.getWindowAncestor(component);
    }

    public static void showWaitCursor(Component component)
    {
        component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static void hideWaitCursor(Component component)
    {
        component.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * A scroll pane whose empty area below a table is white like the table.
     */
    public static JScrollPane createScrollPane(JComponent component)
    {
        JScrollPane scrollPane = new JScrollPane(component);
        scrollPane.getViewport().setBackground(Color.WHITE);
        return scrollPane;
    }
}
