/*
 * Deletes the selected asset from the selected client after a yes/no confirmation, then refreshes
 * the frame and marks the data unsaved. The action starts disabled. It is switched on or off by
 * AssetChangeEvents received from the event bus, depending on whether an asset is selected.
 */
package zensatec.actions;

import zensatec.ApplicationFrame;
import zensatec.domain.Asset;
import zensatec.domain.Client;
import zensatec.eventbus.AssetChangeEvent;
import zensatec.icons.IconResources;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.bushe.swing.event.annotation.AnnotationProcessor;
import org.bushe.swing.event.annotation.EventSubscriber;

public class DeleteAssetAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;


    public DeleteAssetAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;

        putValue(Action.NAME, "Delete");
        putValue(Action.SHORT_DESCRIPTION, "Delete Asset");
        putValue(Action.SMALL_ICON, IconResources.getIcon("cube_yellow_delete_24.png"));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_D));

        // Disabled until the first AssetChangeEvent reports a selection.
        setEnabled(false);

        // Registers the @EventSubscriber method with the event bus, and it must run after
        // construction is otherwise done.
        AnnotationProcessor.process(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        int rc = JOptionPane.showConfirmDialog(applicationFrame, "Delete this asset?",
                "Confirm", JOptionPane.YES_NO_OPTION);
        // Anything but an explicit Yes, closing the dialog included, leaves the data unchanged.
        if (rc != JOptionPane.YES_OPTION)
            return;

        Client client = applicationFrame.getSelectedClient();
        Asset asset = applicationFrame.getSelectedAsset();
        client.deleteAsset(asset);
        // The frame is refreshed before it is marked dirty, so the views drop the deleted asset
        // first.
        applicationFrame.refresh();
        applicationFrame.setDirty(true);
    }

    @EventSubscriber(eventClass = AssetChangeEvent.class)
    public void onEvent(AssetChangeEvent event)
    {
        // A null asset in the event means the selection was cleared.
        setEnabled(event.getAsset() != null);
    }
}
