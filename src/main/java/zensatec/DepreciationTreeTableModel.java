/*
 * Builds the flat row list behind both worksheet tables. load walks the categories in list order
 * and, for each one, the client's assets of that category that have an entry for the year. It adds
 * a category row holding column sums, followed by the asset rows, and drops categories that end up
 * with no asset rows. Each row keeps its asset, null for a category row, which sets its tree level
 * and its shaded bold style and drives getAssetAt and getRowOf. Custom fields marked visible at
 * load time add columns after the fixed nine, so the column count can change on each load.
 */
package zensatec;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.StyleModel;
import com.jidesoft.grid.TreeTableModel;

import zensatec.domain.Asset;
import zensatec.domain.Category;
import zensatec.domain.Client;
import zensatec.domain.CustomField;
import zensatec.domain.Depreciation;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * The worksheet of a client for an income year: a row for each category that has assets to show,
 * with their subtotals, over a row for each of those assets. Column 0 holds the descriptions,
 * then come the asset's figures, the income year's figures and the visible custom fields.
 */
@SuppressWarnings("serial")
public class DepreciationTreeTableModel extends TreeTableModel implements StyleModel
{
    /**
     * The first and last of the income year's columns.
     */
    public static final int OPENING_VALUE = 5;
    public static final int CLOSING_VALUE = 8;

    /**
     * Nine fixed columns; custom field columns start at index 9.
     */
    private static final String[] COLUMN_NAMES = {"", "Acquired", "Method", "Cost", "Life",
            "Opening value", "Days", "Decline in value", "Closing value"};
    private static final Class<?>[] COLUMN_CLASSES = {String.class, Date.class, String.class,
            Double.class, Double.class, Double.class, Long.class, Double.class, Double.class};
    /**
     * Cost, opening value, decline in value and closing value are summed into each category row;
     * acquisition date, method, life and days are not.
     */
    private static final int[] SUBTOTAL_COLUMNS = {3, 5, 7, 8};
    private static final CellStyle CATEGORY_STYLE = new CellStyle();

    static
    {
        CATEGORY_STYLE.setBackground(new Color(221, 221, 221));
        CATEGORY_STYLE.setFontStyle(Font.BOLD);
    }

    private List<Category> categories;
    private List<CustomField> customFields;
    /**
     * Indexes into customFields: column 9 + i shows customFields.get(visibleFields.get(i)).
     */
    private List<Integer> visibleFields = new ArrayList<Integer>();
    private List<DepreciationRow> rows = new ArrayList<DepreciationRow>();
    /**
     * Heads column 0; it is empty while no client is loaded.
     */
    private String clientName = "";

    public DepreciationTreeTableModel(List<Category> categories, List<CustomField> customFields)
    {
        this.categories = categories;
        this.customFields = customFields;
    }

    /**
     * Works the rows out again. Assets with no entry for the year are left out, and so are those
     * written off before it (opening value 0) unless option.showZeroAssetsAlways.
     */
    public void load(Client client, int year)
    {
        // The preference is read on every load, so a change takes effect at the next refresh.
        boolean showZeroAssets = Preferences.userRoot().node("/zensatec").getBoolean("option.showZeroAssetsAlways", false);
        clientName = client == null ? "" : client.getName();
        visibleFields.clear();
        for (int i = 0; i < customFields.size(); i++)
        {
            if (customFields.get(i).isVisible())
                visibleFields.add(i);
        }

        rows.clear();
        for (Category category : categories)
        {
            // visibleFields has already been rebuilt, so getColumnCount gives the new width for
            // this row.
            DepreciationRow categoryRow = new DepreciationRow(null, new Object[getColumnCount()]);
            categoryRow.values[0] = category.getDescription();
            List<DepreciationRow> assetRows = new ArrayList<DepreciationRow>();
            for (Asset asset : client == null ? new ArrayList<Asset>() : client.getAssets())
            {
                // Assets of other categories get null and are skipped, so each asset appears only
                // under the category whose code equals its own, and under none when no category
                // code matches.
                Depreciation depreciation = category.getCode().equals(asset.getCategory()) ? asset.getDepreciation(year) : null;
                if (depreciation == null || (depreciation.getOpeningValue() == 0 && !showZeroAssets))
                    continue;

                // Arrays.copyOf pads the nine fixed values with nulls up to the full width,
                // leaving room for the custom field values set next.
                Object[] values = Arrays.copyOf(new Object[] {asset.getDescription(), asset.getAcquisitionDate(),
                        asset.getDepreciationMethod(), asset.getCost(), asset.getEffectiveLife(),
                        depreciation.getOpeningValue(), depreciation.getDaysHeld(), depreciation.getDecline(),
                        depreciation.getClosingValue()}, getColumnCount());
                for (int i = 0; i < visibleFields.size(); i++)
                    values[COLUMN_NAMES.length + i] = asset.getCustomValues()[visibleFields.get(i)];
                DepreciationRow assetRow = new DepreciationRow(asset, values);
                for (int column : SUBTOTAL_COLUMNS)
                {
                    // The first asset finds null and starts from 0. For example, costs of 100 and
                    // 50 give a category cost of 100 after the first asset and 150 after the
                    // second.
                    double subtotal = categoryRow.values[column] == null ? 0 : (Double)categoryRow.values[column];
                    categoryRow.values[column] = subtotal + (Double)assetRow.values[column];
                }
                assetRows.add(assetRow);
            }
            // A category row is added only together with at least one asset row.
            if (!assetRows.isEmpty())
            {
                rows.add(categoryRow);
                rows.addAll(assetRows);
            }
        }
        fireTableStructureChanged();
    }

    /**
     * The asset of an asset row, or null for a category row.
     */
    public Asset getAssetAt(int row)
    {
        return rows.get(row).asset;
    }

    /**
     * The row of the asset, or -1 when it is not shown.
     */
    public int getRowOf(Asset asset)
    {
        for (int row = 0; row < rows.size(); row++)
        {
            // Assets are matched by identity, not equals, and a null asset matches nothing, so a
            // category row is never returned.
            if (rows.get(row).asset == asset && asset != null)
                return row;
        }
        return -1;
    }

    public Row getRowAt(int row)
    {
        return rows.get(row);
    }

    public CellStyle getCellStyleAt(int row, int column)
    {
        // Only category rows get the shaded bold style; asset rows keep the default look.
        return rows.get(row).asset == null ? CATEGORY_STYLE : null;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public int getColumnCount()
    {
        return COLUMN_NAMES.length + visibleFields.size();
    }

    /**
     * Column 0 is headed by the client's name.
     */
    public String getColumnName(int column)
    {
        if (column == 0)
            return clientName;
        if (column < COLUMN_NAMES.length)
            return COLUMN_NAMES[column];
        // Columns from 9 on are mapped through visibleFields to their custom field's description.
        return customFields.get(visibleFields.get(column - COLUMN_NAMES.length)).getDescription();
    }

    public Class<?> getColumnClass(int column)
    {
        // Custom field columns hold text.
        return column < COLUMN_CLASSES.length ? COLUMN_CLASSES[column] : String.class;
    }

    public Object getValueAt(int row, int column)
    {
        return rows.get(row).values[column];
    }

    private static class DepreciationRow implements Row
    {
        private Asset asset;
        private Object[] values;

        DepreciationRow(Asset asset, Object[] values)
        {
            this.asset = asset;
            this.values = values;
        }

        public int getLevel()
        {
            // Category rows are at tree level 0 and asset rows at level 1 beneath them.
            return asset == null ? 0 : 1;
        }
    }
}
