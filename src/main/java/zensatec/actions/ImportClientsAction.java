/*
 * Lets the user pick a Zensatec data file and adds all its clients to the current data. The file
 * is loaded by LoadModelTask through Foxtrot's Worker, each client is added through the frame, and
 * the data is marked unsaved. Any failure is shown in an exception dialog and nothing is marked
 * dirty.
 */
package zensatec.actions;

import zensatec.ApplicationFrame;
import zensatec.dialogs.ExceptionDialog;
import zensatec.domain.Client;
import zensatec.domain.Model;
import zensatec.tasks.LoadModelTask;
import zensatec.utils.SimpleFilter;

import foxtrot.Worker;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

public class ImportClientsAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;
    private JFileChooser fileChooser;

    public ImportClientsAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;

        putValue(Action.NAME, "Import Clients...");
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_I));

        // Always enabled, since importing needs no current selection.
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        // The chooser is created on first use and reused, so it reopens in the last folder.
        if (fileChooser == null)
        {
            fileChooser = new JFileChooser();
            fileChooser.setFileFilter(new SimpleFilter((short) 0,
                    ".xml.gz", "Zensatec data files (*.xml.gz)"));
        }

        if (fileChooser.showOpenDialog(applicationFrame) != JFileChooser.APPROVE_OPTION)
            return;

        try
        {
            File file = fileChooser.getSelectedFile();
            // Blocks until the task returns the loaded model, and rethrows the task's exception
            // into the catch below.
            Model model = (Model)Worker.post(new LoadModelTask(file));
            List<Client> clients = model.getClients();
            // Clients are added one by one, so a failure partway leaves the earlier ones already
            // added.
            for (Client client : clients)
                applicationFrame.addClient(client);
            // The data is marked dirty only after every client has been added.
            applicationFrame.setDirty(true);
        } catch (Exception ex)
        {
            ExceptionDialog.showDialog(applicationFrame, ex);
        }
    }
}
