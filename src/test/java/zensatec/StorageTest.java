/*
 * Checks what the program keeps between runs: saved client files, the licence file, options
 * written to preferences and a data file, and the window layout saved on exit. The save and load
 * tasks run directly on the test thread. The other tests drive actions through the shared frame,
 * opening their dialogs with Gui.start and working them with Gui.click and Gui.choose. Keys set in
 * the "/zensatec" preferences node are removed again, because the same node holds AssetTest's
 * options and the saved layout.
 */
package zensatec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static zensatec.FrameTest.action;
import static zensatec.Gui.*;

import com.jidesoft.dialog.MultiplePageDialog;
import com.jidesoft.dialog.PageList;
import com.jidesoft.grid.SortableTable;

import zensatec.actions.AboutAction;
import zensatec.actions.ExitAction;
import zensatec.actions.ImportClientsAction;
import zensatec.actions.ImportLicenseAction;
import zensatec.actions.OptionsAction;
import zensatec.actions.SaveAction;
import zensatec.domain.Asset;
import zensatec.domain.AssetTest;
import zensatec.domain.Client;
import zensatec.domain.Model;
import zensatec.tasks.LoadModelTask;
import zensatec.tasks.SaveModelTask;
import zensatec.utils.LicenseUtils;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.Permission;
import java.util.Base64;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

import org.junit.Test;

public class StorageTest
{
    private Preferences preferences = Preferences.userRoot().node("/zensatec");

    @Test
    public void savedClientsLoadBackAndImportIntoTheFrame() throws Exception
    {
        ApplicationFrame frame = frame();
        Client client = new Client();
        client.setName("Saved Pty Ltd");
        client.addAsset(AssetTest.asset(Asset.DIMINISHING_VALUE, 2020, 6, 1));
        // A custom value at index 2 checks that custom fields survive the save and load round
        // trip.
        client.getAssets().get(0).getCustomValues()[2] = "Serial 42";
        run(() -> frame.addClient(client));
        // Marking the frame dirty lets the assertion below show that saving clears the flag.
        run(() -> frame.setDirty(true));

        File file = File.createTempFile("clients", ".xml.gz");
        new SaveModelTask(frame, file).run();
        assertFalse(frame.isDirty());
        // LoadModelTask.run returns an Object, which is cast to Model here; the loaded model is
        // separate from the frame's.
        Model model = (Model)new LoadModelTask(file).run();
        Client loaded = model.getClients().stream().filter(each -> each.getName().equals("Saved Pty Ltd")).findFirst().get();
        Asset asset = loaded.getAssets().get(0);
        // The loaded asset must point back to the very client object that holds it.
        assertSame(loaded, asset.getClient());
        assertEquals(client.getAssets().get(0).getAcquisitionDate(), asset.getAcquisitionDate());
        assertArrayEquals(client.getAssets().get(0).getCustomValues(), asset.getCustomValues());
        // Diminishing value at 200% over 5 years: 10000 × 2 / 5 = 4000 for 2021.
        assertEquals(4000, asset.getDepreciation(2021).getDecline(), 0);

        // The client is deleted and the count is taken after that, so a larger count proves that
        // the import added it back.
        run(() -> frame.deleteClient(client));
        int clients = frame.getModel().getClients().size();
        start(action(ImportClientsAction.class));
        choose("Open", file);
        // The file is returned only as a non-null marker that ends the wait.
        waitFor(() -> frame.getModel().getClients().size() > clients ? file : null);
        assertTrue(frame.getModel().getClients().stream().anyMatch(each -> each.getName().equals("Saved Pty Ltd")));
        assertTrue(frame.isDirty());
    }

    @Test
    public void licencesThatAreMissingUnsignedOrWronglySignedAreRefused() throws Exception
    {
        File file = File.createTempFile("license", ".dat");
        // First case: no file at all. Next, a licensee line with no signature.
        file.delete();
        assertFalse(LicenseUtils.isValidLicense(file));
        Files.write(file.toPath(), "licensee=Someone\n".getBytes());
        assertFalse(LicenseUtils.isValidLicense(file));

        // The key pair is generated for this run, so the signature line is well formed but does
        // not match.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(generator.generateKeyPair().getPrivate());
        signer.update("licensee=Someone\n".getBytes());
        // Opening in append mode keeps the signed licensee line in front of the signature.
        try (FileWriter writer = new FileWriter(file, true))
        {
            writer.write("signature=" + Base64.getEncoder().encodeToString(signer.sign()) + "\n");
        }
        assertFalse(LicenseUtils.isValidLicense(file));

        start(action(ImportLicenseAction.class));
        choose("Open", file);
        click(dialog("Error"), "OK");
        // The import shows an Error dialog, yet the file's bytes still end up at
        // Application.licData. Saving stays disabled.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(Application.licData).toPath()));
        assertFalse(action(SaveAction.class).isEnabled());

        start(action(AboutAction.class));
        JDialog about = dialog("About Zensatec");
        assertTrue(shows(about, "Unlicensed"));
        click(about, "OK");
    }

    static JDialog options() throws Exception
    {
        start(action(OptionsAction.class));
        return dialog("Options");
    }

    @Test
    public void optionsAreWrittenOnOkAndNotOnCancel() throws Exception
    {
        // The file is removed first, so its presence later proves that OK wrote it.
        new File(Application.fldData).delete();
        JDialog dialog = options();
        // The third check box in depth-first order is the round-up option, as the preference
        // checks below show.
        run(() -> find(dialog, JCheckBox.class, 2).doClick());
        click(dialog, "Cancel");
        // The checks wait until the dialog is hidden, so that Cancel has been handled.
        waitFor(() -> dialog.isShowing() ? null : dialog);
        assertFalse(preferences.getBoolean("option.roundUp", false));
        assertFalse(new File(Application.fldData).exists());

        JDialog accepted = options();
        run(() -> find(accepted, JCheckBox.class, 2).doClick());
        run(() -> {
            PageList pages = ((MultiplePageDialog)accepted).getPageList();
            pages.setCurrentPage(pages.getPageByFullTitle("Custom Fields"));
        });
        // The table is looked up only after switching pages, and the wait allows for it to appear
        // late.
        SortableTable table = waitFor(() -> find(accepted, SortableTable.class, 0));
        // Ticking column 2 of the first row makes the first custom field visible; it then shows as
        // column 8 of the depreciation table.
        run(() -> table.setValueAt(true, 0, 2));
        click(accepted, "OK");
        waitFor(() -> accepted.isShowing() ? null : accepted);
        assertTrue(preferences.getBoolean("option.roundUp", false));
        assertTrue(new File(Application.fldData).exists());
        assertTrue(frame().getCustomFields().get(0).isVisible());
        assertEquals("Custom field 1", onEdt(() -> frame().getDepreciationTable().getColumnName(8)));
        // The option is removed so that other tests see the default again.
        preferences.remove("option.roundUp");
    }

    @Test
    public void exitWithoutALicenceKeepsTheLayoutAndAsksNothing() throws Exception
    {
        // The frame is left dirty, but with no licence the exit is expected to ask nothing.
        run(() -> frame().setDirty(true));
        // This manager grants every permission except exit, which throws instead. The exit
        // therefore surfaces as an exception rather than ending the test JVM.
        System.setSecurityManager(new SecurityManager()
        {
            public void checkPermission(Permission permission)
            {
            }

            public void checkExit(int status)
            {
                throw new SecurityException("exit " + status);
            }
        });
        Action exit = action(ExitAction.class);
        try
        {
            // invokeAndWait wraps the exception thrown on the event thread in an
            // InvocationTargetException. The test fails if the action returns without exiting.
            run(() -> exit.actionPerformed(null));
            fail("no exit");
        } catch (InvocationTargetException ex)
        {
            assertEquals("exit 0", ex.getCause().getMessage());
        } finally
        {
            // The manager is removed even if the exit check fails, so later tests can run
            // normally.
            System.setSecurityManager(null);
        }
        // A saved width equal to the frame's shows that the layout was written on the way out.
        assertEquals(frame().getWidth(), preferences.getInt("layout.width", 0));
    }
}
