/*
 * Copies a user-chosen license file over the installed one at licData, then checks the copy and
 * reports success or failure in a message box. A LicenseEvent is then published on the event bus
 * either way. I/O errors during the copy are shown in an exception dialog.
 */
package zensatec.actions;

import zensatec.Application;
import zensatec.ApplicationFrame;
import zensatec.dialogs.ExceptionDialog;
import zensatec.eventbus.LicenseEvent;
import zensatec.utils.FileUtils;
import zensatec.utils.LicenseUtils;
import zensatec.utils.SimpleFilter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.bushe.swing.event.EventBus;

public class ImportLicenseAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;
    private JFileChooser fileChooser;


    public ImportLicenseAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;

        putValue(Action.NAME, "Import License...");
    }

    public void actionPerformed(ActionEvent e)
    {
        // The chooser is built once and reused for later imports.
        if (fileChooser == null)
        {
            fileChooser = new JFileChooser();
            fileChooser.setFileFilter(new SimpleFilter((short) 0,
                    ".dat", "License data files (*.dat)"));
        }

        if (fileChooser.showOpenDialog(applicationFrame) != JFileChooser.APPROVE_OPTION)
            return;

        try
        {
            File file = fileChooser.getSelectedFile();
            // The copy comes before the check, so the file at licData holds the chosen file
            // whatever the check decides.
            FileUtils.copyFile(file.getAbsolutePath(), Application.licData);
            // The installed copy is validated, not the source file.
            if (LicenseUtils.isValidLicense(new File(Application.licData)))
            {
                JOptionPane.showMessageDialog(applicationFrame,
                        "The license file was successfully imported.",
                        "Information", JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(applicationFrame,
                        "The license file could not be imported.",
                        "Error", JOptionPane.ERROR_MESSAGE);
            }
            // Published after either message, so subscribers re-read the license state even when
            // it is invalid.
            EventBus.publish(new LicenseEvent());
        } catch (IOException ex)
        {
            ExceptionDialog.showDialog(applicationFrame, ex);
        }
    }
}
