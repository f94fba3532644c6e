/*
 * Runs the asset wizard and adds the resulting asset to the selected client, then refreshes the
 * frame, selects the asset and marks the data unsaved. The enabled state is recomputed whenever
 * the client or asset selection changes. A client must be selected, and with a valid license whose
 * licensee is the test user, the client must hold fewer than five assets.
 */
package zensatec.actions;

import zensatec.Application;
import zensatec.ApplicationFrame;
import zensatec.dialogs.AssetWizardDialog;
import zensatec.domain.Asset;
import zensatec.domain.Client;
import zensatec.eventbus.AssetChangeEvent;
import zensatec.eventbus.ClientChangeEvent;
import zensatec.icons.IconResources;
import zensatec.utils.LicenseUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.bushe.swing.event.annotation.AnnotationProcessor;
import org.bushe.swing.event.annotation.EventSubscriber;

public class NewAssetAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;


    public NewAssetAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;

        putValue(Action.NAME, "New...");
        putValue(Action.SHORT_DESCRIPTION, "New Asset");
        putValue(Action.SMALL_ICON, IconResources.getIcon("cube_yellow_new_24.png"));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_N));

        // Stays off until the first selection event runs updateEnabled.
        setEnabled(false);

        AnnotationProcessor.process(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        AssetWizardDialog dialog = new AssetWizardDialog(applicationFrame, "New Asset");
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        if (dialog.getDialogResult() == AssetWizardDialog.RESULT_CANCELLED)
            return;

        Asset asset = dialog.getAsset();
        Client client = applicationFrame.getSelectedClient();
        // The asset goes to whichever client is selected when the wizard closes.
        client.addAsset(asset);
        applicationFrame.refresh();
        applicationFrame.selectAsset(asset);
        applicationFrame.setDirty(true);
    }

    /**
     * Both subscriptions share one rule in updateEnabled.
     */
    @EventSubscriber(eventClass = ClientChangeEvent.class)
    public void onEvent(ClientChangeEvent event)
    {
        updateEnabled();
    }

    @EventSubscriber(eventClass = AssetChangeEvent.class)
    public void onEvent(AssetChangeEvent event)
    {
        updateEnabled();
    }

    /**
     * Example: with the test-user license, a client with 4 assets leaves the action enabled, and
     * one with 5 disables it. Any other licensee, or an invalid license, leaves it always enabled.
     */
    private void updateEnabled()
    {
        Client client = applicationFrame.getSelectedClient();
        if (client == null)
        {
            setEnabled(false);
            return;
        }

        File licenseFile = new File(Application.licData);
        // getProperties is read only after isValidLicense returns true, thanks to short-circuit
        // evaluation.
        if (LicenseUtils.isValidLicense(licenseFile) && LicenseUtils.getProperties().getProperty("licensee").equals(LicenseUtils.TEST_USER))
            setEnabled(client.getAssets().size() < 5);
        else
            setEnabled(true);
    }
}
