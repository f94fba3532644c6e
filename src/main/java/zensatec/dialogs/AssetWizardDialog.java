/*
 * setAsset fills the input fields from an asset, createContentPanel lays them out, and on OK apply
 * checks the input before copying it back into that same asset object. The constructor loads a
 * fresh asset dated today, so the dialog starts on a new asset; to edit an existing one, a caller
 * passes it to setAsset and reads it back with getAsset. Dates and numbers use the default
 * locale's short date format and number format, both for showing and for parsing.
 */
package zensatec.dialogs;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import zensatec.ApplicationFrame;
import zensatec.domain.Asset;
import zensatec.domain.Category;
import zensatec.domain.CustomField;

import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Edits an asset: a new one unless setAsset hands one in. OK writes the input to the asset, and
 * input that cannot be read is told to the user while the dialog stays open.
 */
@SuppressWarnings("serial")
public class AssetWizardDialog extends OkCancelDialog
{
    private ApplicationFrame applicationFrame;
    private Asset asset;
    /**
     * A SHORT instance is cast to SimpleDateFormat below to show its pattern in the label and in
     * the warning.
     */
    private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    private NumberFormat numberFormat = NumberFormat.getNumberInstance();

    private JTextField descriptionTextField = new JTextField(25);
    private JComboBox<Category> categoryComboBox;
    /**
     * The method choices are the two method constants of Asset.
     */
    private JComboBox<String> methodComboBox = new JComboBox<String>(new String[] {Asset.PRIME_COST, Asset.DIMINISHING_VALUE});
    private JTextField acquisitionDateTextField = new JTextField();
    private JTextField costTextField = new JTextField();
    private JTextField effectiveLifeTextField = new JTextField();
    /**
     * Five fields, matching indexes 0 to 4 of the asset's custom values in setAsset and apply.
     */
    private JTextField[] customTextFields = new JTextField[5];

    public AssetWizardDialog(ApplicationFrame applicationFrame, String title)
    {
        super(applicationFrame, title);
        this.applicationFrame = applicationFrame;

        // Categories appear in the order of the frame's list.
        categoryComboBox = new JComboBox<Category>(applicationFrame.getCategories().toArray(new Category[0]));
        for (int i = 0; i < customTextFields.length; i++)
            customTextFields[i] = new JTextField();

        // The asset is dated today because setAsset formats the acquisition date.
        Asset asset = new Asset();
        asset.setAcquisitionDate(new Date());
        setAsset(asset);
        // The actions show the dialog without packing it.
        pack();
    }

    public Asset getAsset()
    {
        return asset;
    }

    public void setAsset(Asset asset)
    {
        this.asset = asset;

        descriptionTextField.setText(asset.getDescription());
        // Selects the category whose code matches; when none matches, the combo box keeps its
        // current selection.
        for (int i = 0; i < categoryComboBox.getItemCount(); i++)
        {
            if (categoryComboBox.getItemAt(i).getCode().equals(asset.getCategory()))
                categoryComboBox.setSelectedIndex(i);
        }
        methodComboBox.setSelectedItem(asset.getDepreciationMethod());
        acquisitionDateTextField.setText(dateFormat.format(asset.getAcquisitionDate()));
        // A cost or life of 0 or less shows as blank rather than a number, and apply refuses such
        // values.
        costTextField.setText(asset.getCost() > 0 ? numberFormat.format(asset.getCost()) : "");
        effectiveLifeTextField.setText(asset.getEffectiveLife() > 0 ? numberFormat.format(asset.getEffectiveLife()) : "");
        // The asset's custom values need at least five entries here and in apply.
        for (int i = 0; i < customTextFields.length; i++)
            customTextFields[i].setText(asset.getCustomValues()[i]);
    }

    public JComponent createContentPanel()
    {
        DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout("right:pref, 4dlu, pref:grow"));
        builder.setDefaultDialogBorder();
        builder.append("Description:", descriptionTextField);
        builder.append("Category:", categoryComboBox);
        builder.append("Method:", methodComboBox);
        builder.append("Acquired (" + ((SimpleDateFormat)dateFormat).toPattern() + "):", acquisitionDateTextField);
        builder.append("Cost:", costTextField);
        builder.append("Effective life (years):", effectiveLifeTextField);
        List<CustomField> customFields = applicationFrame.getCustomFields();
        // Shows the smaller of five and the number of custom fields, each labelled with its
        // field's description.
        for (int i = 0; i < customTextFields.length && i < customFields.size(); i++)
            builder.append(customFields.get(i).getDescription() + ":", customTextFields[i]);
        return builder.getPanel();
    }

    protected boolean apply()
    {
        // The checks run in order and the first failure is reported. The asset is changed only
        // after all of them pass, so a refused OK leaves it as it was.
        String description = descriptionTextField.getText().trim();
        if (description.isEmpty())
            return refuse("Enter a description.");
        Date acquisitionDate = (Date)parse(dateFormat, acquisitionDateTextField);
        if (acquisitionDate == null)
            return refuse("Enter the acquisition date as " + ((SimpleDateFormat)dateFormat).toPattern() + ".");
        Number cost = (Number)parse(numberFormat, costTextField);
        if (cost == null || cost.doubleValue() <= 0)
            return refuse("Enter the cost as a number above 0.");
        Number effectiveLife = (Number)parse(numberFormat, effectiveLifeTextField);
        if (effectiveLife == null || effectiveLife.doubleValue() <= 0)
            return refuse("Enter the effective life in years, a number above 0.");

        asset.setDescription(description);
        asset.setCategory(((Category)categoryComboBox.getSelectedItem()).getCode());
        asset.setDepreciationMethod((String)methodComboBox.getSelectedItem());
        asset.setAcquisitionDate(acquisitionDate);
        asset.setCost(cost.doubleValue());
        asset.setEffectiveLife(effectiveLife.doubleValue());
        // All five custom values are copied, including those whose fields createContentPanel does
        // not show.
        for (int i = 0; i < customTextFields.length; i++)
            asset.getCustomValues()[i] = customTextFields[i].getText();
        return true;
    }

    /**
     * The value of the whole text, or null when it does not parse to its end.
     */
    private static Object parse(Format format, JTextField textField)
    {
        String text = textField.getText().trim();
        // parseObject stops at the first character it cannot use, and the position says how far it
        // got. For "12abc", with a length of 5, it stops at index 2, so the result is null; empty
        // text parses to nothing and also gives null.
        ParsePosition position = new ParsePosition(0);
        Object value = format.parseObject(text, position);
        return position.getIndex() == text.length() ? value : null;
    }

    private boolean refuse(String message)
    {
        // Returns false so that apply can return refuse's result directly.
        JOptionPane.showMessageDialog(this, message, getTitle(), JOptionPane.WARNING_MESSAGE);
        return false;
    }
}
