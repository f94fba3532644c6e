package zensatec.dialogs;

import com.jidesoft.dialog.ButtonNames;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * A modal dialog with OK and Cancel whose OK closes it only when apply() takes the input; the
 * dialog result stays RESULT_CANCELLED (-1) unless OK closed it.
 */
@SuppressWarnings("serial")
public abstract class OkCancelDialog extends StandardDialog
{
    public OkCancelDialog(Frame owner, String title)
    {
        super(owner, title, true);
    }

    /**
     * Writes the input to the edited object, or tells the user what is wrong and returns false.
     */
    protected abstract boolean apply();

    public JComponent createBannerPanel()
    {
        return null;
    }

    public ButtonPanel createButtonPanel()
    {
        ButtonPanel buttonPanel = createOKCancelButtonPanel();
        AbstractButton okButton = (AbstractButton)buttonPanel.getButtonByName(ButtonNames.OK);
        okButton.setAction(new AbstractAction(okButton.getText())
        {
            public void actionPerformed(ActionEvent e)
            {
                if (apply())
                {
                    setDialogResult(RESULT_AFFIRMED);
                    setVisible(false);
                }
            }
        });
        setDefaultAction(okButton.getAction());
        return buttonPanel;
    }
}
