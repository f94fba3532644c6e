/*
 * Removes the selected client, together with its assets, after the user confirms. Deletion goes
 * through the frame instead of the domain objects, and the data is then marked unsaved.
 * ClientChangeEvents from the event bus turn the action on while a client is selected.
 */
package zensatec.actions;

import zensatec.ApplicationFrame;
import zensatec.domain.Client;
import zensatec.eventbus.ClientChangeEvent;
import zensatec.icons.IconResources;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.bushe.swing.event.annotation.AnnotationProcessor;
import org.bushe.swing.event.annotation.EventSubscriber;

public class DeleteClientAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;


    public DeleteClientAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;

        putValue(Action.NAME, "Delete");
        putValue(Action.SHORT_DESCRIPTION, "Delete Client");
        putValue(Action.SMALL_ICON, IconResources.getIcon("user1_delete_24.png"));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_D));

        setEnabled(false);

        // Hooks onEvent into the event bus, and the action stays disabled until a client selection
        // arrives.
        AnnotationProcessor.process(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        int rc = JOptionPane.showConfirmDialog(applicationFrame, "Delete this client " +
                "and all assets associated with it?", "Confirm", JOptionPane.YES_NO_OPTION);
        // Only an explicit Yes continues, so closing the dialog cancels the delete.
        if (rc != JOptionPane.YES_OPTION)
            return;

        Client client = applicationFrame.getSelectedClient();
        // The frame handles removing the client from its own list and views, unlike asset
        // deletion, which goes through the client.
        applicationFrame.deleteClient(client);
        applicationFrame.setDirty(true);
    }

    @EventSubscriber(eventClass = ClientChangeEvent.class)
    public void onEvent(ClientChangeEvent event)
    {
        // A null client in the event means nothing is selected, which disables the action.
        setEnabled(event.getClient() != null);
    }
}
