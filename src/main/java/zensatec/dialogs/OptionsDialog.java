/*
 * Builds a modal, multi-page options dialog whose widgets and table models are fields of the outer
 * class, so the pages and the OK action share them. Each page fills its shared widgets from the
 * preferences node when the dialog is constructed, and lays itself out only when JIDE first shows
 * it. OK copies the widget values into preferences and commits any open table edits. It then saves
 * changed categories or custom fields to their data files, copies them into the frame's lists,
 * flushes preferences and publishes year and preference events on the EventBus. Cancel and the
 * window close button only set the result and dispose, so edits to the cloned table rows are
 * dropped.
 */
package zensatec.dialogs;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonNames;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.MultiplePageDialog;
import com.jidesoft.dialog.PageList;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.swing.MultilineLabel;

import zensatec.Application;
import zensatec.ApplicationFrame;
import zensatec.domain.Category;
import zensatec.domain.CustomField;
import zensatec.eventbus.PreferencesEvent;
import zensatec.eventbus.YearChangeEvent;
import zensatec.icons.IconResources;
import zensatec.tasks.SaveCategoriesTask;
import zensatec.tasks.SaveCustomFieldsTask;
import zensatec.utils.SwingUtils;

import foxtrot.Worker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

import org.bushe.swing.event.EventBus;

/**
 * Modal options dialog with five pages. Each page loads its stored values in its constructor, and
 * the OK action writes every value back to the "/zensatec" preferences node.
 */
@SuppressWarnings("serial")
public class OptionsDialog extends MultiplePageDialog {
	
	/**
	 * Owner of the dialog, and the source of the default income year and of the category and
	 * custom field lists that OK replaces.
	 */
	private ApplicationFrame applicationFrame;
	/**
	 * The OK button, the default action and the Cancel button all use these single instances, and
	 * so does the window close handler for cancel.
	 */
	private OKAction okAction = new OKAction();
	private CancelAction cancelAction = new CancelAction();
	/**
	 * Every key the pages read and OK writes lives under this one user node.
	 */
	private Preferences preferences = Preferences.userRoot().node("/zensatec");
	
	private JRadioButton useDefaultYearRadioButton = new JRadioButton("Use default year");
	private JRadioButton overrideYearRadioButton = new JRadioButton("Set income year as");
	/**
	 * Range is 1900 to 2100 in steps of 1; the initial 2000 is replaced in GeneralPage's
	 * constructor.
	 */
	private SpinnerModel yearModel = new SpinnerNumberModel(2000, 1900, 2100, 1);
	private JSpinner yearSpinner = new JSpinner(yearModel);
	/**
	 * Preferences store the selected index, not the name, so index 0 is January and 11 is
	 * December; the default 6 is July.
	 */
	private JComboBox monthComboBox = new JComboBox(new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"});
	private JCheckBox use150MethodAlwaysCheckBox = new JCheckBox("Always use 150% formula");
	private JCheckBox showZeroAssetsAlwaysCheckBox = new JCheckBox("Show written off assets");
	private JCheckBox roundUpCheckBox = new JCheckBox("Round up fractional amounts");
	private JTextField centerHeaderTextField = new JTextField();
	/**
	 * Both table models hold clones of the frame's objects, so editing a row does not touch the
	 * frame until OK copies the lists back.
	 */
	private CategoriesTableModel categoriesTableModel = new CategoriesTableModel();
	private SortableTable categoriesTable = new SortableTable(categoriesTableModel);
	private CustomFieldsTableModel customFieldsTableModel = new CustomFieldsTableModel();
	private SortableTable customFieldsTable = new SortableTable(customFieldsTableModel);

	public OptionsDialog(ApplicationFrame applicationFrame) {
		// The third argument makes the dialog modal; the page constructors below run here, so
		// stored values are loaded when the dialog is created, not when it is shown.
		super(applicationFrame, "Options", true);
		
		this.applicationFrame = applicationFrame;
		
		// Without DO_NOTHING_ON_CLOSE the window would hide itself; routing the close to the
		// cancel action sets the cancelled result and disposes the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// CancelAction ignores its event argument, so null is accepted here.
				cancelAction.actionPerformed(null);
			}
		});		
		setStyle(MultiplePageDialog.ICON_STYLE);
		
		// Append order sets the order of the icons in the index panel and the page numbering.
		PageList list = new PageList();
		list.append(new GeneralPage("General", IconResources.getIcon("preferences_32.png")));
		list.append(new PrintingPage("Printing", IconResources.getIcon("printer_32.png")));
		list.append(new CategoriesPage("Categories", IconResources.getIcon("index_32.png")));
		list.append(new CustomFieldsPage("Custom Fields", IconResources.getIcon("form_blue_32.png")));
		list.append(new InternationalPage("International", IconResources.getIcon("earth_32.png")));
		setPageList(list);
	}
	
	protected void initComponents() {
        // The superclass creates the content, index, button and pages panels, so it must run
        // before their borders and background are set.
        super.initComponents();
        getContentPanel().setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        getIndexPanel().setBackground(Color.white);
        getButtonPanel().setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));
        getPagesPanel().setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
	}
	
	public ButtonPanel createButtonPanel() {
        // The stock OK and Cancel buttons get this dialog's actions, which also replace their
        // labels; registering them as default actions ties the dialog's default and cancel keys to
        // the same code.
        ButtonPanel buttonPanel = super.createButtonPanel();
        ((JButton) buttonPanel.getButtonByName(ButtonNames.OK)).setAction(okAction);
        ((JButton) buttonPanel.getButtonByName(ButtonNames.CANCEL)).setAction(cancelAction);
        setDefaultCancelAction(cancelAction);
        setDefaultAction(okAction);
        return buttonPanel;
    }
	
	public Dimension getPreferredSize() {
		// Fixed at 600 by 550 pixels whatever the pages contain.
		return new Dimension(600, 550);
	}
	
	//--- Inner classes ---//
	
	class GeneralPage extends AbstractDialogPage {
		
		public GeneralPage(String name, Icon icon) {
			super(name, icon);
			
			// With no stored override, the spinner starts at the frame's current default year; the
			// radio selection is not set here, only in initComponents.
			yearSpinner.setValue(preferences.getInt("option.overrideYear", applicationFrame.getDefaultYear()));
			use150MethodAlwaysCheckBox.setSelected(preferences.getBoolean("option.use150MethodAlways", false));
			showZeroAssetsAlwaysCheckBox.setSelected(preferences.getBoolean("option.showZeroAssetsAlways", false));
			roundUpCheckBox.setSelected(preferences.getBoolean("option.roundUp", false));
		}

		public void lazyInitialize() {
			// JIDE calls lazyInitialize the first time the page is shown, so the layout is built
			// on demand while the values were already set in the constructor.
			initComponents();
		}
		
		public void initComponents() {
			// All five pages build this same banner: the page title in white on dark blue with a
			// lowered bevel.
			BannerPanel headerPanel = new BannerPanel(getTitle(), null);
			headerPanel.setForeground(Color.WHITE);
			headerPanel.setBackground(new Color(10, 36, 106));
			headerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.darkGray, Color.darkGray, Color.gray));
			setLayout(new BorderLayout(10, 10));
			add(headerPanel, BorderLayout.PAGE_START);

			// One growing column; the builder adds a row for each appended component.
			FormLayout layout = new FormLayout(
					"pref:grow",
					"");	
			DefaultFormBuilder builder = new DefaultFormBuilder(layout);
			
			builder.appendSeparator("Income year");
			builder.append(new MultilineLabel("The default income year for calculating depreciation is based on the current date. You can override this by specifying the income year below."));
			builder.nextLine();
			
			// The label shows the default year read at the time the page is built, for example
			// "(currently 2024)" if getDefaultYear returns 2024.
			useDefaultYearRadioButton.setText("Use default year (currently " + applicationFrame.getDefaultYear() +")");
			builder.append(useDefaultYearRadioButton);
			builder.nextLine();
			
			JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			p.add(overrideYearRadioButton);
			p.add(yearSpinner);
			// The "#" pattern drops grouping separators, so 2024 is shown as 2024 rather than
			// 2,024.
			yearSpinner.setEditor(new JSpinner.NumberEditor(yearSpinner, "#"));
			builder.append(p);
			builder.nextLine();
			
			builder.appendSeparator("Diminishing value method");
			builder.append(new MultilineLabel("The default formula uses a factor of 200% for assets acquired on or after 10 May 2006. For assets acquired before this date, a factor of 150% is used. To use 150% irrespective of acquisition date, enable the checkbox below."));
			builder.nextLine();
			builder.append(use150MethodAlwaysCheckBox);
			
			builder.appendSeparator("Written off assets");
			builder.append(new MultilineLabel("By default, written off assets will not be shown in the depreciation worksheet. To show them, enable the checkbox below."));
			builder.nextLine();
			builder.append(showZeroAssetsAlwaysCheckBox);
			
			builder.appendSeparator("Rounding");
			builder.append(new MultilineLabel("By default, fractional calculated amounts are always truncated. To round up, enable the checkbox below."));
			builder.nextLine();
			builder.append(roundUpCheckBox);
			
			add(builder.getPanel(), BorderLayout.CENTER);
			
			// Event handlers
			ButtonGroup bg = new ButtonGroup();
			// The group makes the two radio buttons exclusive, and both listeners recompute the
			// spinner's enabled state from the override button, whichever one changed.
			bg.add(useDefaultYearRadioButton);
			bg.add(overrideYearRadioButton);
			useDefaultYearRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					yearSpinner.setEnabled(overrideYearRadioButton.isSelected());
				}
			});
			overrideYearRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					yearSpinner.setEnabled(overrideYearRadioButton.isSelected());
				}
			});
			// doClick runs after the listeners are attached so they fire and set the spinner
			// state; with the default true, "Use default year" is selected and the spinner is
			// disabled.
			if (preferences.getBoolean("option.useDefaultYear", true)) {
				useDefaultYearRadioButton.doClick();
			} else {
				overrideYearRadioButton.doClick();
			}
		}
	}
	
	class PrintingPage extends AbstractDialogPage {
		
		public PrintingPage(String name, Icon icon) {
			super(name, icon);
			
			// With nothing stored, the header text is "Depreciation Worksheet".
			centerHeaderTextField.setText(preferences.get("printer.centerHeader", "Depreciation Worksheet"));
		}

		public void lazyInitialize() {
			initComponents();
		}
		
		public void initComponents() {
			BannerPanel headerPanel = new BannerPanel(getTitle(), null);
			headerPanel.setForeground(Color.WHITE);
			headerPanel.setBackground(new Color(10, 36, 106));
			headerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.darkGray, Color.darkGray, Color.gray));
			setLayout(new BorderLayout(10, 10));
			add(headerPanel, BorderLayout.PAGE_START);

			FormLayout layout = new FormLayout(
					"pref:grow",
					"");	
			DefaultFormBuilder builder = new DefaultFormBuilder(layout);
			
			builder.appendSeparator("Printing");
			builder.append(new MultilineLabel("Enter the default text to appear as the centre heading. You can apply basic formatting by enclosing the text inside <html> tags. e.g."));
			builder.append(new MultilineLabel("<html><b>My Heading</b></html>"));
			builder.append(new MultilineLabel("will show the heading in bold."));
			builder.append(centerHeaderTextField);
			
			add(builder.getPanel(), BorderLayout.CENTER);
		}
	}
	
	class InternationalPage extends AbstractDialogPage {
		
		public InternationalPage(String name, Icon icon) {
			super(name, icon);
			
			// The stored value is used directly as the index; JComboBox.setSelectedIndex throws
			// IllegalArgumentException for anything outside -1 to 11, which would abort the
			// dialog's construction.
			monthComboBox.setSelectedIndex(preferences.getInt("option.finYearStartMonth", 6));
		}

		public void lazyInitialize() {
			initComponents();
		}
		
		public void initComponents() {
			BannerPanel headerPanel = new BannerPanel(getTitle(), null);
			headerPanel.setForeground(Color.WHITE);
			headerPanel.setBackground(new Color(10, 36, 106));
			headerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.darkGray, Color.darkGray, Color.gray));
			setLayout(new BorderLayout(10, 10));
			add(headerPanel, BorderLayout.PAGE_START);
			
			// Columns are label, 4dlu gap, the combo box and a growing filler; the explanatory
			// label below spans all four.
			FormLayout layout = new FormLayout(
					"left:pref, 4dlu, pref, pref:grow",
					"");	
			DefaultFormBuilder builder = new DefaultFormBuilder(layout);
			builder.appendSeparator("International");
			builder.append(new MultilineLabel("In Australia, the financial year starts 1st of July. You can change the default by selecting a month from the list below."), 4);
			builder.append("Income year starts 1st of", monthComboBox);
			builder.nextLine();
			
			add(builder.getPanel(), BorderLayout.CENTER);
		}
	}
	
	/**
	 * The Categories dialog page.
	 */
	class CategoriesPage extends AbstractDialogPage {
		
		public CategoriesPage(String name, Icon icon) {
			super(name, icon);
			
			// Each category is cloned, so Cancel leaves the frame's categories unchanged.
			List<Category> list = new ArrayList<Category>();
			for (Category category: applicationFrame.getCategories()) {
				list.add(category.clone());
			}
			categoriesTableModel.setCategories(list);
		}

		public void lazyInitialize() {
			initComponents();
		}
		
		public void initComponents() {
			BannerPanel headerPanel = new BannerPanel(getTitle(), null);
			headerPanel.setForeground(Color.WHITE);
			headerPanel.setBackground(new Color(10, 36, 106));
			headerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.darkGray, Color.darkGray, Color.gray));
			setLayout(new BorderLayout(10, 10));
			add(headerPanel, BorderLayout.PAGE_START);
			
			JPanel panel = new JPanel(new BorderLayout(10, 10));
			panel.add(new MultilineLabel("You can override the default category descriptions by clicking the cells in the Description column and entering a new description."), BorderLayout.NORTH);

			// Sorts by the first column when the page is first built.
			categoriesTable.sortColumn(0);
			panel.add(SwingUtils.createScrollPane(categoriesTable));
			
			add(panel, BorderLayout.CENTER);
		}
	}
	
	class CustomFieldsPage extends AbstractDialogPage {

		public CustomFieldsPage(String name, Icon icon) {
			super(name, icon);
		
			List<CustomField> list = new ArrayList<CustomField>();
			// Each custom field is cloned, for the same reason as the categories.
			for (CustomField customField: applicationFrame.getCustomFields()) {
				list.add(customField.clone());
			}
			customFieldsTableModel.setCustomFields(list);
		}

		public void lazyInitialize() {
			initComponents();
		}
		
		public void initComponents() {
			BannerPanel headerPanel = new BannerPanel(getTitle(), null);
			headerPanel.setForeground(Color.WHITE);
			headerPanel.setBackground(new Color(10, 36, 106));
			headerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.darkGray, Color.darkGray, Color.gray));
			setLayout(new BorderLayout(10, 10));
			add(headerPanel, BorderLayout.PAGE_START);
			
			JPanel panel = new JPanel(new BorderLayout(10, 10));
			panel.add(new MultilineLabel("You can define up to 5 custom asset fields and control each field's visibility within the worksheet. Click the cells to change the description or visibility."), BorderLayout.NORTH);

			// Column 2 holds the visibility flag, shown and edited as a check box; the widths set
			// below are preferred values, not fixed ones.
			customFieldsTable.getColumnModel().getColumn(2).setCellRenderer(new BooleanCheckBoxCellRenderer());
			customFieldsTable.getColumnModel().getColumn(2).setCellEditor(new BooleanCheckBoxCellEditor());
			customFieldsTable.getColumnModel().getColumn(0).setPreferredWidth(70);
			customFieldsTable.getColumnModel().getColumn(1).setPreferredWidth(200);
			customFieldsTable.getColumnModel().getColumn(2).setPreferredWidth(30);
					
			customFieldsTable.sortColumn(0);
			panel.add(SwingUtils.createScrollPane(customFieldsTable));
			
			add(panel, BorderLayout.CENTER);
		}
	}
	
	/**
	 * Action to be invoked when the OK command button is clicked.
	 */
	class OKAction extends AbstractAction {
		
		public OKAction() {
			putValue(Action.NAME, "OK");
		}

		public void actionPerformed(ActionEvent e) {
			// The OK result is set first, so it holds even when saving later fails.
			setDialogResult(JOptionPane.OK_OPTION);
			
			// Save preferences
			preferences.putBoolean("option.useDefaultYear", useDefaultYearRadioButton.isSelected());
			// The spinner's SpinnerNumberModel was built from int values, so its value is an
			// Integer and unboxes for putInt.
			preferences.putInt("option.overrideYear", (Integer) yearSpinner.getValue());
			preferences.putInt("option.finYearStartMonth", monthComboBox.getSelectedIndex());
			preferences.putBoolean("option.use150MethodAlways", use150MethodAlwaysCheckBox.isSelected());
			preferences.putBoolean("option.showZeroAssetsAlways", showZeroAssetsAlwaysCheckBox.isSelected());
			preferences.putBoolean("option.roundUp", roundUpCheckBox.isSelected());
			preferences.put("printer.centerHeader", centerHeaderTextField.getText());
			
			try {
				// An open cell editor keeps its text out of the model; stopping it first commits
				// the edit, so the dirty check and save see the last change.
				if (categoriesTable.isEditing()) {
					categoriesTable.getCellEditor().stopCellEditing();
				}
				if (categoriesTableModel.isDirty()) {
					// If the save throws, the next two lines are skipped and the frame keeps its
					// old categories; the list is refilled in place, so code holding a reference
					// to it sees the new contents.
					Worker.post(new SaveCategoriesTask(categoriesTableModel.getCategories(), new File(Application.catData)));
					applicationFrame.getCategories().clear();
					applicationFrame.getCategories().addAll(categoriesTableModel.getCategories());
				}
				if (customFieldsTable.isEditing()) {
					customFieldsTable.getCellEditor().stopCellEditing();
				}
				if (customFieldsTableModel.isDirty()) {
					// The custom fields follow the same order: save to the file, then refill the
					// frame's list in place only if the save returned normally.
					Worker.post(new SaveCustomFieldsTask(customFieldsTableModel.getCustomFields(), new File(Application.fldData)));
					applicationFrame.getCustomFields().clear();
					applicationFrame.getCustomFields().addAll(customFieldsTableModel.getCustomFields());
				}
				// Forces the put calls above out to the backing store; a failure throws and skips
				// the events below.
				preferences.flush();
				
				// Publish events
				if (preferences.getBoolean("option.useDefaultYear", true)) {
					EventBus.publish(new YearChangeEvent(applicationFrame.getDefaultYear()));
				} else {
					EventBus.publish(new YearChangeEvent(preferences.getInt("option.overrideYear", applicationFrame.getDefaultYear())));
				}
				EventBus.publish(new PreferencesEvent());
			} catch (Exception ex) {
				// Any failure in the steps above is shown to the user; steps after the failing one
				// are skipped, but preferences already put remain and the dialog is still
				// disposed.
				ExceptionDialog.showDialog(OptionsDialog.this, ex);
			}
			
			dispose();
		}
	}
	
	/**
	 * Action to be invoked when the Cancel command button is clicked. 
	 */
	class CancelAction extends AbstractAction {
		
		public CancelAction() {
			putValue(Action.NAME, "Cancel");
		}

		public void actionPerformed(ActionEvent e) {
			// Nothing is written: preferences stay as stored and the cloned table rows are
			// discarded with the dialog.
			setDialogResult(RESULT_CANCELLED);
			dispose();
		}
	}
}
