/*
 * Closes the application, first offering to save when there are unsaved changes and the license
 * file at licData is valid. An accepted save runs SaveModelTask to appData through Foxtrot's
 * Worker, with a wait cursor and a status message shown meanwhile. The docking layout is stored
 * before the process exits.
 */
package zensatec.actions;

import zensatec.Application;
import zensatec.ApplicationFrame;
import zensatec.dialogs.ExceptionDialog;
import zensatec.eventbus.StatusEvent;
import zensatec.tasks.SaveModelTask;
import zensatec.utils.LicenseUtils;
import zensatec.utils.SwingUtils;

import foxtrot.Worker;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.bushe.swing.event.EventBus;

public class ExitAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;


    public ExitAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;

        putValue(Action.NAME, "Exit");
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_X));
        // Alt+F4 triggers the action as well as the menu item.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK));
    }

    public void actionPerformed(ActionEvent e)
    {
        // Without a valid license no save is offered and the changes are dropped on exit.
        if (applicationFrame.isDirty() && LicenseUtils.isValidLicense(new File(Application.licData)))
        {
            int option = JOptionPane.showConfirmDialog(applicationFrame, "Save unsaved changes?",
                    "Zensatec",
                    JOptionPane.YES_NO_OPTION);

            if (option == JOptionPane.YES_OPTION)
            {
                // The save always goes to the fixed appData path, with no file prompt.
                String fileName = Application.appData;

                SwingUtils.showWaitCursor(applicationFrame);
                EventBus.publish(new StatusEvent("Saving"));
                try
                {
                    File file = new File(fileName);
                    // Worker.post blocks this handler until the task finishes and rethrows any
                    // exception the task throws.
                    Worker.post(new SaveModelTask(applicationFrame, file));
                } catch (Exception ex)
                {
                    ExceptionDialog.showDialog(applicationFrame, ex);
                    // A failed save returns before the exit, so the application stays open and the
                    // user keeps the data.
                    return;
                } finally
                {
                    // The finally block clears the status and cursor on both success and failure.
                    EventBus.publish(new StatusEvent(""));
                    SwingUtils.hideWaitCursor(applicationFrame);
                }
            }
        }

        // The layout is saved on every exit path that reaches here, including when the user
        // declines to save.
        applicationFrame.getDockingManager().saveLayoutData();
        System.exit(0);
    }
}
