/*
 * Opens the asset wizard on a copy of the selected asset. If the user confirms, the original is
 * swapped out of its client for the edited copy. The frame is then refreshed, the copy selected
 * and the data marked unsaved. The action is enabled only while the selected asset has a
 * depreciation entry for the frame's current year, which both asset-selection and year-change
 * events re-check.
 */
package zensatec.actions;

import zensatec.ApplicationFrame;
import zensatec.dialogs.AssetWizardDialog;
import zensatec.domain.Asset;
import zensatec.domain.Client;
import zensatec.eventbus.AssetChangeEvent;
import zensatec.eventbus.YearChangeEvent;
import zensatec.icons.IconResources;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.bushe.swing.event.annotation.AnnotationProcessor;
import org.bushe.swing.event.annotation.EventSubscriber;

public class EditAssetAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;


    public EditAssetAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;

        putValue(Action.NAME, "Edit...");
        putValue(Action.SHORT_DESCRIPTION, "Edit Asset");
        putValue(Action.SMALL_ICON, IconResources.getIcon("cube_yellow_edit_24.png"));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_E));

        setEnabled(false);

        AnnotationProcessor.process(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        Asset asset = applicationFrame.getSelectedAsset();

        AssetWizardDialog dialog = new AssetWizardDialog(applicationFrame, "Edit Asset");
        dialog.setLocationRelativeTo(null);
        // The wizard works on a clone, so cancelling leaves the stored asset untouched.
        dialog.setAsset((Asset)asset.clone());
        dialog.setVisible(true);
        if (dialog.getDialogResult() == AssetWizardDialog.RESULT_CANCELLED)
            return;

        Client client = asset.getClient();
        // The edited asset replaces the old one by delete-then-add on the same client instead of
        // being copied field by field.
        client.deleteAsset(asset);
        client.addAsset(dialog.getAsset());
        applicationFrame.refresh();
        // The new object is selected because the old reference is no longer held by the client.
        applicationFrame.selectAsset(dialog.getAsset());
        applicationFrame.setDirty(true);
    }

	@EventSubscriber(eventClass = AssetChangeEvent.class)
    public void onEvent(AssetChangeEvent event)
    {
		// Being selected is not enough: the asset must have depreciation data for the frame's
		// current year.
		if (event.getAsset() != null && event.getAsset().getDepreciation(applicationFrame.getYear()) != null)
			setEnabled(true);
		else
			setEnabled(false);
    }

    @EventSubscriber(eventClass = YearChangeEvent.class)
    public void onEvent(YearChangeEvent event)
    {
        Asset asset = applicationFrame.getSelectedAsset();
		// Uses the year from the event, not from the frame, to judge the newly chosen year.
		if (asset != null && asset.getDepreciation(event.getYear()) != null)
			setEnabled(true);
		else
			setEnabled(false);
	}
}
