/*
 * Shows a single name field for a client. setClient loads the client's current name into the
 * field, and on OK, apply writes the trimmed text back onto that same object. setClient must
 * therefore be called before OK can be pressed, because apply uses the stored client.
 */
package zensatec.dialogs;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import zensatec.ApplicationFrame;
import zensatec.domain.Client;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Edits the given client in place: its name is set on OK.
 */
@SuppressWarnings("serial")
public class ClientDialog extends OkCancelDialog
{
    private JTextField nameTextField = new JTextField(25);
    private Client client;

    public ClientDialog(ApplicationFrame applicationFrame)
    {
        super(applicationFrame, "Client");
    }

    public void setClient(Client client)
    {
        this.client = client;
        nameTextField.setText(client.getName());
    }

    public JComponent createContentPanel()
    {
        // Labels sit right-aligned in the first column, with a 4dlu gap before a field column that
        // takes the spare width.
        DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout("right:pref, 4dlu, pref:grow"));
        builder.setDefaultDialogBorder();
        builder.append("Name:", nameTextField);
        return builder.getPanel();
    }

    protected boolean apply()
    {
        client.setName(nameTextField.getText().trim());
        // Any text, even an empty one, is accepted, so OK always closes this dialog.
        return true;
    }
}
