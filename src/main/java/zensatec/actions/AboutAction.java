/*
 * Shows the modal about dialog, centred on the screen and sized to fit its contents, each time the
 * action fires.
 */
package zensatec.actions;

import zensatec.ApplicationFrame;
import zensatec.dialogs.AboutDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class AboutAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;


    public AboutAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;

        putValue(Action.NAME, "About Zensatec");
    }

    public void actionPerformed(ActionEvent e)
    {
        // A new dialog is built on every call, so nothing is kept between showings.
        AboutDialog dialog = new AboutDialog(applicationFrame);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
}
