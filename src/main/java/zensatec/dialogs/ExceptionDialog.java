package zensatec.dialogs;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Tells the user of an error over the given window.
 */
public class ExceptionDialog
{
    public static void showDialog(Component parent, Throwable throwable)
    {
        throwable.printStackTrace();
        JOptionPane.showMessageDialog(parent, throwable.toString(), "Error", JOptionPane.ERROR_MESSAGE);
    }
}
