/*
 * Saves the application model to the fixed path held in Application.appData. The action is enabled
 * only while the licence file at Application.licData passes LicenseUtils validation. The
 * constructor sets the initial enabled state and registers the annotated subscriber; after that,
 * every LicenseEvent re-checks the licence.
 */
package zensatec.actions;

import zensatec.Application;
import zensatec.ApplicationFrame;
import zensatec.dialogs.ExceptionDialog;
import zensatec.eventbus.LicenseEvent;
import zensatec.eventbus.StatusEvent;
import zensatec.icons.IconResources;
import zensatec.tasks.SaveModelTask;
import zensatec.utils.LicenseUtils;
import zensatec.utils.SwingUtils;

import foxtrot.Worker;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.annotation.AnnotationProcessor;
import org.bushe.swing.event.annotation.EventSubscriber;

public class SaveAction extends AbstractAction
{
    private ApplicationFrame applicationFrame;

    public SaveAction(ApplicationFrame applicationFrame)
    {
        this.applicationFrame = applicationFrame;
        putValue(AbstractAction.NAME, "Save");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Save");
        putValue(AbstractAction.MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
        putValue(AbstractAction.SMALL_ICON, IconResources.getIcon("disk_blue_24.png"));
        putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		updateEnabled();
		// Registers onEvent with the event bus; without it, licence changes would never update the
		// enabled state.
		AnnotationProcessor.process(this);
	}

	public void actionPerformed(ActionEvent e)
    {
        String fileName = Application.appData;
        SwingUtils.showWaitCursor(applicationFrame);
        EventBus.publish(new StatusEvent("Saving"));

        try
        {
            File file = new File(fileName);
            // Foxtrot's Worker.post blocks this handler until SaveModelTask finishes while keeping
            // the event queue pumping. As a result, the status and cursor are reset only after the
            // save completes.
            Worker.post(new SaveModelTask(applicationFrame, file));
        }
		catch (Exception ex)
        {
            // Worker.post rethrows task failures, which are shown here. Execution then continues,
            // so the cursor and status are restored whether the save succeeded or failed.
            ExceptionDialog.showDialog(applicationFrame, ex);
        }

        EventBus.publish(new StatusEvent(""));
        SwingUtils.hideWaitCursor(applicationFrame);
    }

	private void updateEnabled()
	{
		setEnabled(LicenseUtils.isValidLicense(new File(Application.licData)));
	}

	@EventSubscriber(eventClass=LicenseEvent.class)
	public void onEvent(LicenseEvent event)
	{
		updateEnabled();
	}
}
