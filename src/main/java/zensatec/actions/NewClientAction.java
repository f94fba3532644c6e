/*
 * Creates a client, lets the user fill it in through the client dialog, and on acceptance adds it
 * to the frame, selects it and marks the data unsaved.
 */
package zensatec.actions;

import zensatec.ApplicationFrame;
import zensatec.dialogs.ClientDialog;
import zensatec.domain.Client;
import zensatec.icons.IconResources;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class NewClientAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;


    public NewClientAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;

        putValue(Action.NAME, "New...");
        putValue(Action.SHORT_DESCRIPTION, "New Client");
        putValue(Action.SMALL_ICON, IconResources.getIcon("user1_new_24.png"));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_N));

        setEnabled(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        // The client is created before the dialog so the dialog can fill it in.
        Client client = new Client();

        ClientDialog clientDialog = new ClientDialog(applicationFrame);
        clientDialog.setClient(client);
        clientDialog.pack();
        clientDialog.setLocationRelativeTo(null);
        clientDialog.setVisible(true);
        // On cancel the new client is dropped and never reaches the frame.
        if (clientDialog.getDialogResult() == ClientDialog.RESULT_CANCELLED)
            return;

        // Adding comes before selecting because the frame can only select a client it holds.
        applicationFrame.addClient(client);
        applicationFrame.selectClient(client);
        applicationFrame.setDirty(true);
    }
}
