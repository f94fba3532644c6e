/*
 * Edits the selected client in a modal dialog. If the user accepts, the frame re-sorts its
 * clients, reselects the same client, marks the data unsaved and announces the change on the event
 * bus. The action is enabled while a client is selected, which it learns from ClientChangeEvents.
 */
package zensatec.actions;

import zensatec.ApplicationFrame;
import zensatec.dialogs.ClientDialog;
import zensatec.domain.Client;
import zensatec.eventbus.ClientChangeEvent;
import zensatec.icons.IconResources;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.annotation.AnnotationProcessor;
import org.bushe.swing.event.annotation.EventSubscriber;

public class EditClientAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;


    public EditClientAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;

        putValue(Action.NAME, "Edit...");
        putValue(Action.SHORT_DESCRIPTION, "Edit Client");
        putValue(Action.SMALL_ICON, IconResources.getIcon("user1_edit_24.png"));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_E));

        setEnabled(false);

        AnnotationProcessor.process(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        Client client = applicationFrame.getSelectedClient();

        ClientDialog clientDialog = new ClientDialog(applicationFrame);
        // The same client object is handed to the dialog, not a copy.
        clientDialog.setClient(client);
        clientDialog.pack();
        clientDialog.setLocationRelativeTo(null);
        clientDialog.setVisible(true);
        // On cancel nothing is resorted, reselected or marked dirty.
        if (clientDialog.getDialogResult() == ClientDialog.RESULT_CANCELLED)
            return;

        // Sorting happens before selecting, so the selection is made against the new order.
        applicationFrame.resortClients();
        applicationFrame.selectClient(client);
        applicationFrame.setDirty(true);
        // Publishing lets every subscriber re-read the client, this action's own onEvent included,
        // which keeps it enabled.
        EventBus.publish(new ClientChangeEvent(client));
    }

    @EventSubscriber(eventClass = ClientChangeEvent.class)
    public void onEvent(ClientChangeEvent event)
    {
        // Tracks the selection: a null client disables editing.
        setEnabled(event.getClient() != null);
    }
}
