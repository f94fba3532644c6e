/*
 * Drives the application frame through its own menus and dialogs. The helpers find an action by
 * type, start it, fill in the dialog it opens and click that dialog's buttons, then read the frame
 * on the event thread until its selection or tables show the result. The tests cover the actions
 * and shared table models at start-up, sorted client editing, assets with their year-dependent
 * depreciation, refused asset input, and status events.
 */
package zensatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static zensatec.Gui.*;

import zensatec.actions.DeleteAssetAction;
import zensatec.actions.DeleteClientAction;
import zensatec.actions.EditAssetAction;
import zensatec.actions.EditClientAction;
import zensatec.actions.NewAssetAction;
import zensatec.actions.NewClientAction;
import zensatec.domain.Asset;
import zensatec.domain.Client;
import zensatec.eventbus.StatusEvent;
import zensatec.eventbus.YearChangeEvent;

import java.awt.Component;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.bushe.swing.event.EventBus;
import org.junit.Test;

public class FrameTest
{
    /**
     * Matches by class through the predicate overload below.
     */
    static Action action(Class<?> type)
    {
        return action(type::isInstance);
    }

    /**
     * The first action in the frame's menus, then its buttons, that is wanted.
     */
    static Action action(Predicate<Action> wanted)
    {
        // Menu items are collected before content-pane buttons, so when both hold a wanted action
        // the one from the menus is returned.
        ApplicationFrame frame = frame();
        List<AbstractButton> buttons = new ArrayList<AbstractButton>();
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
            for (Component item : frame.getJMenuBar().getMenu(i).getMenuComponents())
                if (item instanceof AbstractButton)
                    buttons.add((AbstractButton)item);
        AbstractButton button;
        // The loop relies on find returning null once the index passes the last button in the
        // content pane.
        for (int i = 0; (button = find(frame.getContentPane(), AbstractButton.class, i)) != null; i++)
            buttons.add(button);
        // Buttons without an action are skipped, so plain buttons never match.
        for (AbstractButton each : buttons)
            if (each.getAction() != null && wanted.test(each.getAction()))
                return each.getAction();
        // Null when no button carries a wanted action, which the start-up test checks against.
        return null;
    }

    static Client newClient(String name) throws Exception
    {
        // The dialog is modal because OkCancelDialog passes true, so the action is started rather
        // than awaited, and its dialog is then looked up by title.
        start(action(NewClientAction.class));
        JDialog dialog = dialog("Client");
        // Text field 0 is the name field, the only field that ClientDialog builds.
        run(() -> find(dialog, JTextField.class, 0).setText(name));
        click(dialog, "OK");
        // The lambda yields null until the frame selects a client with the typed name, so the
        // client returned is the one just created.
        return waitFor(() -> onEdt(() -> {
            Client client = frame().getSelectedClient();
            return client != null && name.equals(client.getName()) ? client : null;
        }));
    }

    /**
     * Fills the asset dialog: description, cost, life, acquired, method; then OK.
     */
    static JDialog fillAsset(String title, String description, String cost, String life, String acquired,
            String method) throws Exception
    {
        // The field indices follow the dialog's layout, not this method's parameter order: the
        // acquisition date is text field 1, the cost 2 and the life 3, and combo box 1 holds the
        // method.
        JDialog dialog = dialog(title);
        run(() -> {
            find(dialog, JTextField.class, 0).setText(description);
            find(dialog, JTextField.class, 1).setText(acquired);
            find(dialog, JTextField.class, 2).setText(cost);
            find(dialog, JTextField.class, 3).setText(life);
            find(dialog, JComboBox.class, 1).setSelectedItem(method);
        });
        click(dialog, "OK");
        // The dialog is returned so that callers can click it again or check that it is still
        // showing after a refused OK.
        return dialog;
    }

    static String date(int year, int month, int day)
    {
        // Months are zero-based as in GregorianCalendar, so date(2020, 6, 1) is 1 July 2020.
        return DateFormat.getDateInstance(DateFormat.SHORT).format(new GregorianCalendar(year, month, day).getTime());
    }

    static Asset newAsset(String description, String method) throws Exception
    {
        start(action(NewAssetAction.class));
        // The acquisition date is 1 July 2020, which is Asset.getYearStart(2021) under the default
        // July start, so the asset is held for all of the 2021 income year.
        fillAsset("New Asset", description, "10000", "5", date(2020, 6, 1), method);
        return waitFor(() -> onEdt(() -> {
            Asset asset = frame().getSelectedAsset();
            return asset != null && description.equals(asset.getDescription()) ? asset : null;
        }));
    }

    /**
     * The frame's table whose first column has the name.
     */
    static JTable table(String name) throws Exception
    {
        return onEdt(() -> {
            for (int i = 0; ; i++)
                if (find(frame(), JTable.class, i).getColumnName(0).equals(name))
                    return find(frame(), JTable.class, i);
        });
    }

    @Test
    public void startsWithItsListWorksheetAndActions() throws Exception
    {
        ApplicationFrame frame = frame();
        assertTrue(frame.isShowing());
        for (Class<?> type : new Class<?>[] {NewClientAction.class, EditClientAction.class, DeleteClientAction.class,
                NewAssetAction.class, EditAssetAction.class, DeleteAssetAction.class})
            assertTrue(type.getSimpleName(), action(type) != null);
        // Both tables share one model and one selection model, so a row selected in one is
        // selected in the other.
        assertSame(frame.getDepreciationTreeTable().getModel(), frame.getDepreciationTable().getModel());
        assertSame(frame.getDepreciationTreeTable().getSelectionModel(), frame.getDepreciationTable().getSelectionModel());
    }

    @Test
    public void clientsAreAddedRenamedResortedAndDeleted() throws Exception
    {
        Client zulu = newClient("Zulu Pty Ltd");
        Client alpha = newClient("Alpha Trust");
        // Clients are listed by name: Alpha comes before Zulu even though it was added later.
        assertTrue(onEdt(() -> frame().getModel().getClients().indexOf(alpha) < frame().getModel().getClients().indexOf(zulu)));

        run(() -> frame().selectClient(zulu));
        start(action(EditClientAction.class));
        JDialog dialog = dialog("Client");
        run(() -> find(dialog, JTextField.class, 0).setText("Aardvark"));
        click(dialog, "OK");
        // Renaming Zulu to Aardvark must move it ahead of Alpha.
        waitFor(() -> onEdt(() -> frame().getModel().getClients().indexOf(zulu) < frame().getModel().getClients().indexOf(alpha) ? zulu : null));
        assertEquals("Aardvark", zulu.getName());

        start(action(DeleteClientAction.class));
        click(dialog("Confirm"), "Yes");
        waitFor(() -> onEdt(() -> frame().getModel().getClients().contains(zulu) ? null : zulu));
        assertNull(onEdt(() -> frame().getSelectedClient()));
        assertFalse(action(DeleteClientAction.class).isEnabled());
    }

    @Test
    public void assetsShowUnderTheirCategoryAndAreEditedAndDeleted() throws Exception
    {
        newClient("Asset Holder");
        run(() -> EventBus.publish(new YearChangeEvent(2022)));
        Asset asset = newAsset("Laptop", Asset.PRIME_COST);
        JTable tree = frame().getDepreciationTreeTable();
        // The first tree row is the category node and the second is the asset under it.
        assertEquals(2, (int)onEdt(() -> tree.getRowCount()));
        assertEquals("Computers and software", onEdt(() -> tree.getValueAt(0, 0)));
        assertEquals("Laptop", onEdt(() -> tree.getValueAt(1, 0)));
        JTable schedule = table("Income year");
        assertEquals(2, (int)onEdt(() -> schedule.getRowCount()));
        // 8000 is the cost less one year of prime cost: 10000 × 365 / (5 × 365) = 2000.
        assertEquals(8000.0, (Double)onEdt(() -> schedule.getValueAt(1, 1)), 0);

        // Editing needs an entry for the year: none before the acquisition.
        assertTrue(action(EditAssetAction.class).isEnabled());
        run(() -> EventBus.publish(new YearChangeEvent(2020)));
        // The 2020 income year ends on 1 July 2020, and the acquisition date is not before that,
        // so getDepreciation(2020) returns null and editing is disabled.
        assertFalse(action(EditAssetAction.class).isEnabled());
        run(() -> EventBus.publish(new YearChangeEvent(2021)));
        run(() -> frame().selectAsset(asset));
        assertTrue(action(EditAssetAction.class).isEnabled());
        // Prime cost for the full 2021 year is 10000 × 365 days / (5 × 365) = 2000 in column 6.
        assertEquals(2000.0, (Double)onEdt(() -> frame().getDepreciationTable().getValueAt(1, 6)), 0);

        start(action(EditAssetAction.class));
        fillAsset("Edit Asset", "Laptop", "10000", "5", date(2020, 6, 1), Asset.DIMINISHING_VALUE);
        // The edit counts as done once the selection is a non-null asset other than the original,
        // so editing replaces the object rather than changing it in place.
        waitFor(() -> onEdt(() -> frame().getSelectedAsset() != asset && frame().getSelectedAsset() != null ? asset : null));
        // Diminishing value from 10 May 2006 on takes 200% unless option.use150MethodAlways is
        // set: 10000 × 200 × 365 / (5 × 100 × 365) = 4000.
        assertEquals(4000.0, (Double)onEdt(() -> frame().getDepreciationTable().getValueAt(1, 6)), 0);
        // The client still has one asset, so the edit replaced the asset rather than adding a
        // second one.
        assertEquals(1, (int)onEdt(() -> frame().getSelectedClient().getAssets().size()));

        start(action(DeleteAssetAction.class));
        click(dialog("Confirm"), "Yes");
        // Once its only asset is deleted, the tree shows no rows at all, not even the category
        // node.
        waitFor(() -> onEdt(() -> tree.getRowCount() == 0 ? tree : null));
        assertTrue(frame().getSelectedClient().getAssets().isEmpty());
        run(() -> EventBus.publish(new YearChangeEvent(frame().getDefaultYear())));
    }

    @Test
    public void assetDialogRefusesInputItCannotRead() throws Exception
    {
        newClient("Careless Client");
        start(action(NewAssetAction.class));
        // The first attempt gives an empty description and the second an unreadable cost; both
        // must be refused, leaving the dialog open.
        JDialog dialog = fillAsset("New Asset", "", "10000", "5", date(2020, 6, 1), Asset.PRIME_COST);
        click(dialog("New Asset"), "OK");
        fillAsset("New Asset", "Desk", "a lot", "5", date(2020, 6, 1), Asset.PRIME_COST);
        click(dialog("New Asset"), "OK");
        assertTrue(dialog.isShowing());
        click(dialog, "Cancel");
        waitFor(() -> dialog.isShowing() ? null : dialog);
        // Cancel hides the dialog, and no asset reaches the client.
        assertTrue(frame().getSelectedClient().getAssets().isEmpty());
    }

    @Test
    public void statusLineShowsStatusEvents() throws Exception
    {
        run(() -> EventBus.publish(new StatusEvent("Saving")));
        // The status line shows the message after a leading space.
        assertTrue(onEdt(() -> shows(frame(), " Saving")));
    }
}
