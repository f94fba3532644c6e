/*
 * Shows a modal message pane with the program's name and either the licensee from LicenseUtils'
 * properties, when the licence file at Application.licData is valid, or a notice that the copy is
 * unlicensed.
 */
package zensatec.dialogs;

import zensatec.Application;
import zensatec.ApplicationFrame;
import zensatec.utils.LicenseUtils;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The program's name and the licensee, or that the copy is unlicensed.
 */
@SuppressWarnings("serial")
public class AboutDialog extends JDialog
{
    public AboutDialog(ApplicationFrame applicationFrame)
    {
        super(applicationFrame, "About Zensatec", true);

        String license = LicenseUtils.isValidLicense(new File(Application.licData))
                ? "Licensed to " + LicenseUtils.getProperties().getProperty("licensee")
                : "Unlicensed copy: saving is turned off until a licence is imported.";
        JOptionPane pane = new JOptionPane("<html><h2>Zensatec</h2>Decline in value worksheets<br><br>"
                + license + "</html>", JOptionPane.INFORMATION_MESSAGE);
        // In a pane used as content, pressing OK only sets its value, so this listener closes the
        // dialog.
        pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> dispose());
        setContentPane(pane);
    }
}
