/*
 * Shows the options dialog and refreshes the application frame only when the user accepts it.
 */
package zensatec.actions;

import zensatec.ApplicationFrame;
import zensatec.dialogs.OptionsDialog;
import zensatec.icons.IconResources;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OptionsAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;


    public OptionsAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;

        putValue(Action.NAME, "Options...");
        putValue(Action.SHORT_DESCRIPTION, "Options");
        putValue(Action.SMALL_ICON, IconResources.getIcon("preferences_24.png"));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_O));
    }

    public void actionPerformed(ActionEvent e)
    {
        // A new dialog is built each time, so it shows the current settings when it opens.
        OptionsDialog dialog = new OptionsDialog(applicationFrame);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        // Views refresh only when the options were accepted, so they redraw
        // with the new settings.
        if (dialog.getDialogResult() == OptionsDialog.RESULT_CANCELLED)
            return;

        applicationFrame.refresh();
    }
}
