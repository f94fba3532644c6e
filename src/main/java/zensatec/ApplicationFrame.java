/*
 * Builds the main window and keeps its three views in step. Choosing a client reloads the
 * worksheet model for the current income year, and choosing a worksheet row fills the schedule
 * table from that asset's depreciation, going back one year at a time. The year comes from
 * preferences or today's date and changes through YearChangeEvent, and every change ends in
 * refresh, which rebuilds both worksheet tables' columns from the model. Each action is built with
 * this frame, which offers the shared model, the selection and the dirty flag. Print requests
 * arrive as PrintRequest events and go to a printer, a PDF file or an XLS file.
 */
package zensatec;

import com.jidesoft.docking.DockingManager;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TreeTable;
import com.wildcrest.j2printerworks.J2Printer14;

import zensatec.actions.AboutAction;
import zensatec.actions.DeleteAssetAction;
import zensatec.actions.DeleteClientAction;
import zensatec.actions.EditAssetAction;
import zensatec.actions.EditClientAction;
import zensatec.actions.ExitAction;
import zensatec.actions.ExportToXlsAction;
import zensatec.actions.ImportClientsAction;
import zensatec.actions.ImportLicenseAction;
import zensatec.actions.NewAssetAction;
import zensatec.actions.NewClientAction;
import zensatec.actions.OptionsAction;
import zensatec.actions.PrintAction;
import zensatec.actions.PrintAssetAction;
import zensatec.actions.PrintToPdfAction;
import zensatec.actions.SaveAction;
import zensatec.actions.ScheduleHtmlExporter;
import zensatec.domain.Asset;
import zensatec.domain.Category;
import zensatec.domain.Client;
import zensatec.domain.CustomField;
import zensatec.domain.Depreciation;
import zensatec.domain.Model;
import zensatec.eventbus.AssetChangeEvent;
import zensatec.eventbus.ClientChangeEvent;
import zensatec.eventbus.PreferencesEvent;
import zensatec.eventbus.StatusEvent;
import zensatec.eventbus.YearChangeEvent;
import zensatec.utils.PrintRequest;
import zensatec.utils.SwingUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.annotation.AnnotationProcessor;
import org.bushe.swing.event.annotation.EventSubscriber;

/**
 * The main window: the client list, the worksheet of the selected client for the income year, and
 * the schedule of the selected asset.
 */
@SuppressWarnings("serial")
public class ApplicationFrame extends JFrame
{
    /**
     * The same node is read by DepreciationTreeTableModel.load for option.showZeroAssetsAlways;
     * here it supplies the year options and the print header title.
     */
    private Preferences preferences = Preferences.userRoot().node("/zensatec");
    private Model model;
    private List<Category> categories;
    private List<CustomField> customFields;
    /**
     * Nothing in this class sets it; it is only kept here for callers of setDirty and isDirty.
     */
    private boolean dirty;
    /**
     * The income year every view shows; it is set in the constructor and replaced by each
     * YearChangeEvent before a refresh.
     */
    private int year;
    /**
     * Restores a saved window layout in the constructor; when none loads, a default size is used.
     */
    private DockingManager dockingManager = new DockingManager(this);

    private DefaultListModel<Client> clientListModel = new DefaultListModel<Client>();
    private JList<Client> clientList = new JList<Client>(clientListModel);
    /**
     * Backs both the tree table and the sortable table, so both always show the same rows; refresh
     * reloads it.
     */
    private DepreciationTreeTableModel depreciationModel;
    private TreeTable depreciationTreeTable;
    private SortableTable depreciationTable;
    private NestedTableHeader depreciationHeader;
    private DefaultTableModel scheduleModel = new DefaultTableModel(new Object[] {"Income year", "Opening value",
            "Days", "Decline in value", "Closing value"}, 0)
    {
        public Class<?> getColumnClass(int column)
        {
            // Column 0 gets the income year, cast to long in assetSelected, and column 2 the days
            // held; the rest are amounts.
            return column == 0 || column == 2 ? Long.class : Double.class;
        }

        public boolean isCellEditable(int row, int column)
        {
            // The schedule is only ever filled by assetSelected, so no cell is editable.
            return false;
        }
    };
    private JTable scheduleTable = new JTable(scheduleModel);
    private JLabel statusLabel = new JLabel(" ");

    private ExitAction exitAction = new ExitAction(this);
    private PrintAction printAction = new PrintAction(this);
    private PrintAssetAction printAssetAction = new PrintAssetAction(this);
    private ScheduleHtmlExporter scheduleHtmlExporter = new ScheduleHtmlExporter(this);
    /**
     * Enabled only while a client is selected, as set in clientSelected.
     */
    private Action htmlAction = new AbstractAction("Export to HTML...")
    {
        public void actionPerformed(ActionEvent e)
        {
            scheduleHtmlExporter.export(ApplicationFrame.this);
        }
    };

    public ApplicationFrame(Model model, List<Category> categories, List<CustomField> customFields)
    {
        super("Zensatec");
        this.model = model;
        this.categories = categories;
        this.customFields = customFields;
        // With option.useDefaultYear on, or not set, the year is today's income year. Otherwise
        // option.overrideYear is used, falling back to today's income year when that key is also
        // missing.
        year = preferences.getBoolean("option.useDefaultYear", true) ? getDefaultYear()
                : preferences.getInt("option.overrideYear", getDefaultYear());

        // One model shown by two tables that share its rows and selection: the tree table shows
        // column 0 as the row header, the other table the remaining columns.
        depreciationModel = new DepreciationTreeTableModel(categories, customFields);
        depreciationTreeTable = new TreeTable(depreciationModel);
        depreciationTable = new SortableTable(depreciationModel);
        depreciationHeader = new NestedTableHeader(depreciationTable.getColumnModel());
        depreciationTable.setTableHeader(depreciationHeader);
        // Without these two calls, fireTableStructureChanged in load would give both tables every
        // model column; setColumns in refresh splits the columns between them instead.
        depreciationTreeTable.setAutoCreateColumnsFromModel(false);
        depreciationTable.setAutoCreateColumnsFromModel(false);
        depreciationTreeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Sets the width of the row header column; a height of 0 leaves the height to the scroll
        // pane.
        depreciationTreeTable.setPreferredScrollableViewportSize(new Dimension(200, 0));
        // With one shared selection model, a click in either table selects the same row, and the
        // single listener added next serves both tables.
        depreciationTable.setSelectionModel(depreciationTreeTable.getSelectionModel());
        depreciationTreeTable.getSelectionModel().addListSelectionListener(e -> {
            // Reacts once per finished selection change, not on every step while the user drags
            // across rows.
            if (!e.getValueIsAdjusting())
                assetSelected();
        });
        JScrollPane worksheetScrollPane = SwingUtils.createScrollPane(depreciationTable);
        // The tree table becomes the row header, so column 0 stays fixed while the other columns
        // scroll. Its header, which shows the client's name, goes into the upper-left corner to
        // line up with it.
        worksheetScrollPane.setRowHeaderView(depreciationTreeTable);
        worksheetScrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, depreciationTreeTable.getTableHeader());

        clientList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        clientList.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting())
                clientSelected();
        });

        // The asset print action prints or exports this schedule table for the asset that
        // assetSelected hands it.
        printAssetAction.setTable(scheduleTable);
        JPanel printPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        printPanel.add(new JButton(printAssetAction));
        JPanel schedulePanel = new JPanel(new BorderLayout());
        schedulePanel.add(SwingUtils.createScrollPane(scheduleTable));
        schedulePanel.add(printPanel, BorderLayout.SOUTH);

        JSplitPane worksheetSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, worksheetScrollPane, schedulePanel);
        // The worksheet gets 70 percent of any extra height and the schedule the rest.
        worksheetSplitPane.setResizeWeight(0.7);
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(clientList), worksheetSplitPane);
        splitPane.setDividerLocation(200);

        Action saveAction = new SaveAction(this);
        Action newClientAction = new NewClientAction(this);
        Action editClientAction = new EditClientAction(this);
        Action deleteClientAction = new DeleteClientAction(this);
        Action newAssetAction = new NewAssetAction(this);
        Action editAssetAction = new EditAssetAction(this);
        Action deleteAssetAction = new DeleteAssetAction(this);
        Action optionsAction = new OptionsAction(this);

        JMenuBar menuBar = new JMenuBar();
        // Null entries become separators in createMenu.
        menuBar.add(createMenu("File", saveAction, null, new ImportClientsAction(this), new ImportLicenseAction(this),
                null, printAction, htmlAction, null, exitAction));
        menuBar.add(createMenu("Client", newClientAction, editClientAction, deleteClientAction));
        menuBar.add(createMenu("Asset", newAssetAction, editAssetAction, deleteAssetAction));
        menuBar.add(createMenu("Tools", optionsAction));
        menuBar.add(createMenu("Help", new AboutAction(this)));
        setJMenuBar(menuBar);

        JToolBar toolBar = new JToolBar();
        // Null entries become separators in the toolbar, as in the menus.
        for (Action action : new Action[] {saveAction, printAction, null, newClientAction, editClientAction,
                deleteClientAction, null, newAssetAction, editAssetAction, deleteAssetAction, null, optionsAction})
        {
            if (action == null)
                toolBar.addSeparator();
            else
                toolBar.add(action);
        }

        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(splitPane);
        getContentPane().add(statusLabel, BorderLayout.SOUTH);

        // Swing does nothing on close, so closing the window runs exitAction, which then decides
        // whether and how the program ends.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                exitAction.actionPerformed(new ActionEvent(ApplicationFrame.this, ActionEvent.ACTION_PERFORMED, null));
            }
        });
        // When no saved layout loads, the window falls back to 1000 by 700 pixels, centred on the
        // screen.
        if (!dockingManager.loadLayoutData())
        {
            setSize(1000, 700);
            setLocationRelativeTo(null);
        }

        // Registers the @EventSubscriber methods below with the EventBus. This comes before the
        // selection calls that follow, which publish ClientChangeEvent and AssetChangeEvent.
        AnnotationProcessor.process(this);
        printAction.setTitle(preferences.get("printer.centerHeader", "Depreciation Worksheet"));
        // Fills the client list first. clientSelected and assetSelected are then called directly,
        // because no selection event has fired yet: with nothing selected they build an empty
        // worksheet and schedule and disable the print, HTML and asset print actions.
        resortClients();
        clientSelected();
        assetSelected();
    }

    private static JMenu createMenu(String name, Action... actions)
    {
        JMenu menu = new JMenu(name);
        // The first letter of each name is its mnemonic: F, C, A, T and H, all different.
        menu.setMnemonic(name.charAt(0));
        for (Action action : actions)
        {
            if (action == null)
                menu.addSeparator();
            else
                menu.add(action);
        }
        return menu;
    }

    public Model getModel()
    {
        return model;
    }

    public List<Category> getCategories()
    {
        return categories;
    }

    public List<CustomField> getCustomFields()
    {
        return customFields;
    }

    /**
     * The description of the category with the code, or null.
     */
    public String getCategory(String code)
    {
        // Linear search in list order; the first category whose code equals the argument wins, and
        // a null code matches none.
        for (Category category : categories)
        {
            if (category.getCode().equals(code))
                return category.getDescription();
        }
        return null;
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    public int getYear()
    {
        return year;
    }

    /**
     * The income year that holds today.
     */
    public int getDefaultYear()
    {
        // Starts at next calendar year and steps back until that income year's start, from
        // Asset.getYearStart, is not after the current time. That first year is the income year
        // holding today.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        while (Asset.getYearStart(year).after(new Date()))
            year--;
        return year;
    }

    public DockingManager getDockingManager()
    {
        return dockingManager;
    }

    public SortableTable getDepreciationTable()
    {
        return depreciationTable;
    }

    public TreeTable getDepreciationTreeTable()
    {
        return depreciationTreeTable;
    }

    public Client getSelectedClient()
    {
        return clientList.getSelectedValue();
    }

    public void selectClient(Client client)
    {
        clientList.setSelectedValue(client, true);
    }

    public void addClient(Client client)
    {
        // resortClients rebuilds the list model from the model's list, which puts the new client
        // in name order and keeps the current selection.
        model.getClients().add(client);
        resortClients();
    }

    /**
     * Removes the client, and its assets with it.
     */
    public void deleteClient(Client client)
    {
        // The list model is a separate copy filled by resortClients, so the client has to be
        // removed from both.
        model.getClients().remove(client);
        clientListModel.removeElement(client);
    }

    /**
     * Sorts the clients by name again, keeping the selection.
     */
    public void resortClients()
    {
        // Clearing the list model drops the selection, so the selected client is taken first and
        // selected again afterwards, scrolling to it; with nothing selected, null is passed on.
        Client client = getSelectedClient();
        // Names are compared ignoring case, so "alpha" sorts before "Beta".
        model.getClients().sort((first, second) -> first.getName().compareToIgnoreCase(second.getName()));
        clientListModel.clear();
        for (Client each : model.getClients())
            clientListModel.addElement(each);
        selectClient(client);
    }

    public Asset getSelectedAsset()
    {
        // A selected category row gives null too, because its row has no asset.
        int row = depreciationTreeTable.getSelectedRow();
        return row == -1 ? null : depreciationModel.getAssetAt(row);
    }

    public void selectAsset(Asset asset)
    {
        // The asset may no longer be shown, either because it is null or because load filtered it
        // out; clearing the selection then fires assetSelected, which empties the schedule.
        int row = depreciationModel.getRowOf(asset);
        if (row == -1)
            depreciationTreeTable.clearSelection();
        else
            depreciationTreeTable.setRowSelectionInterval(row, row);
    }

    /**
     * Works the worksheet out again for the selected client and the year, keeping the selected
     * asset.
     */
    public void refresh()
    {
        // The asset is taken before load, because load replaces the rows and their indexes;
        // selectAsset then finds its new row.
        Asset asset = getSelectedAsset();
        depreciationModel.load(getSelectedClient(), year);

        // Model column 0 goes to the tree table; columns 1 to the last go to the sortable table.
        setColumns(depreciationTreeTable.getColumnModel(), 0, 1);
        setColumns(depreciationTable.getColumnModel(), 1, depreciationModel.getColumnCount());
        depreciationHeader.clearColumnGroups();
        TableColumnGroup group = new TableColumnGroup("Income year " + year);
        // The sortable table's view starts at model column 1, so model column i sits at view index
        // i - 1: the income year's columns 5 to 8 are view columns 4 to 7, grouped under one
        // "Income year" heading.
        for (int i = DepreciationTreeTableModel.OPENING_VALUE; i <= DepreciationTreeTableModel.CLOSING_VALUE; i++)
            group.add(depreciationTable.getColumnModel().getColumn(i - 1));
        depreciationHeader.addColumnGroup(group);

        selectAsset(asset);
    }

    private void setColumns(TableColumnModel columnModel, int from, int to)
    {
        // Every old column is removed first, because the number of custom field columns can change
        // with each load.
        while (columnModel.getColumnCount() > 0)
            columnModel.removeColumn(columnModel.getColumn(0));
        // Adds one TableColumn per model index in the half-open range from to to, headed by the
        // model's name for that index.
        for (int i = from; i < to; i++)
        {
            TableColumn column = new TableColumn(i);
            column.setHeaderValue(depreciationModel.getColumnName(i));
            columnModel.addColumn(column);
        }
    }

    private void clientSelected()
    {
        Client client = getSelectedClient();
        // Printing and HTML export need a client, so both are enabled only while one is selected.
        printAction.setEnabled(client != null);
        htmlAction.setEnabled(client != null);
        // refresh reselects the asset that was selected, which can fire assetSelected through the
        // selection listener; the ClientChangeEvent is published after the worksheet is rebuilt.
        refresh();
        EventBus.publish(new ClientChangeEvent(client));
    }

    /**
     * Shows the selected asset's schedule, one row a year from its acquisition to the income year.
     */
    private void assetSelected()
    {
        Asset asset = getSelectedAsset();
        // The loop starts at the frame's year and stops at the first year with no depreciation
        // entry, or at once for a null asset. Inserting each row at index 0 puts the years in
        // ascending order: if the year and the two before it have entries and the third year back
        // has none, the schedule shows three rows, oldest first.
        scheduleModel.setRowCount(0);
        Depreciation depreciation;
        for (int year = this.year; asset != null && (depreciation = asset.getDepreciation(year)) != null; year--)
        {
            scheduleModel.insertRow(0, new Object[] {(long)year, depreciation.getOpeningValue(),
                    depreciation.getDaysHeld(), depreciation.getDecline(), depreciation.getClosingValue()});
        }
        printAssetAction.setAsset(asset);
        // The asset print action is given the asset and is usable only while one is selected.
        printAssetAction.setEnabled(asset != null);
        EventBus.publish(new AssetChangeEvent(asset));
    }

    @EventSubscriber(eventClass = YearChangeEvent.class)
    public void onEvent(YearChangeEvent event)
    {
        // The new year is stored before refresh, which reads it in load and in the column group
        // heading.
        year = event.getYear();
        refresh();
    }

    @EventSubscriber(eventClass = PreferencesEvent.class)
    public void onEvent(PreferencesEvent event)
    {
        // The print title is read again from the preferences, and refresh runs load again, which
        // rereads option.showZeroAssetsAlways.
        printAction.setTitle(preferences.get("printer.centerHeader", "Depreciation Worksheet"));
        refresh();
    }

    @EventSubscriber(eventClass = StatusEvent.class)
    public void onEvent(StatusEvent event)
    {
        // The leading space matches the label's initial " " text.
        statusLabel.setText(" " + event.getMessage());
    }

    /**
     * Offers the request's pages to a printer, a PDF file or, through its exporter, an XLS file.
     */
    @EventSubscriber(eventClass = PrintRequest.class)
    public void onEvent(PrintRequest request)
    {
        // A new printer is built for each request; it prints the request's pageable, with this
        // frame as its parent.
        J2Printer14 printer = new J2Printer14();
        printer.setPageable(request.getPrinter());
        printer.setParentFrame(this);
        // The XLS action uses whichever exporter the request carries, such as the worksheet
        // exporter or the asset exporter.
        ExportToXlsAction exportToXlsAction = new ExportToXlsAction();
        exportToXlsAction.setXlsExporter(request.getXlsExporter());
        PrintToPdfAction printToPdfAction = new PrintToPdfAction(printer);

        // The options are indexed 0 for print, 1 for PDF, 2 for XLS and 3 for cancel. Cancel, and
        // closing the dialog (which returns -1), match none of the branches below and do nothing.
        Object[] options = {"Print...", printToPdfAction.getValue(Action.NAME),
                exportToXlsAction.getValue(Action.NAME), "Cancel"};
        int option = JOptionPane.showOptionDialog(request.getWindow(), "Print to a printer, a PDF file or an XLS file.",
                "Print", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
        // The event's source is the request's window, so the PDF and XLS actions can use it as the
        // parent of their file dialogs.
        ActionEvent event = new ActionEvent(request.getWindow(), ActionEvent.ACTION_PERFORMED, null);
        if (option == 0)
            printer.print();
        else if (option == 1)
            printToPdfAction.actionPerformed(event);
        else if (option == 2)
            exportToXlsAction.actionPerformed(event);
    }
}
