/*
 * Checks the depreciation an Asset computes per income year for prime cost and diminishing value,
 * and how the options in the "/zensatec" preferences change it. The options are the 150% rate,
 * rounding up, the start month of the income year and showing written-off assets. Each test builds
 * assets with the shared asset helper (cost 10000, effective life 5), which OutputTest and
 * StorageTest also use. The options are reset after every test.
 */
package zensatec.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import zensatec.DepreciationTreeTableModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Test;

public class AssetTest
{
    private Preferences preferences = Preferences.userRoot().node("/zensatec");

    /**
     * Removing the keys after each test makes sure no option set by one test leaks into the next.
     */
    @After
    public void resetOptions()
    {
        for (String key : new String[] {"option.use150MethodAlways", "option.roundUp", "option.finYearStartMonth",
                "option.showZeroAssetsAlways"})
            preferences.remove(key);
    }

    /**
     * The month is zero-based, as in GregorianCalendar, so passing 6 means July.
     */
    public static Asset asset(String method, int year, int month, int day)
    {
        Asset asset = new Asset();
        asset.setDescription("Laptop");
        asset.setCategory("COMP");
        asset.setDepreciationMethod(method);
        asset.setAcquisitionDate(new GregorianCalendar(year, month, day).getTime());
        asset.setCost(10000);
        asset.setEffectiveLife(5);
        return asset;
    }

    @Test
    public void primeCostTakesTheCostOverItsLifeToZero()
    {
        Asset asset = asset(Asset.PRIME_COST, 2020, 6, 1);
        // An asset acquired on 1 July 2020 was not held in the 2020 income year, so that year
        // gives null.
        assertNull(asset.getDepreciation(2020));
        for (int year = 2021; year <= 2025; year++)
            assertEquals(2000, asset.getDepreciation(year).getDecline(), 0);
        // The 2024 income year runs to 30 June 2024 and so holds 29 February, giving 366 days.
        assertEquals(366, asset.getDepreciation(2024).getDaysHeld());
        assertEquals(0, asset.getDepreciation(2025).getClosingValue(), 0);
        // After year five the closing value is 0, and later years decline by 0 rather than giving
        // null.
        assertEquals(0, asset.getDepreciation(2026).getDecline(), 0);
    }

    @Test
    public void diminishingValueTakes200PercentFrom10May2006Else150()
    {
        Asset asset = asset(Asset.DIMINISHING_VALUE, 2020, 6, 1);
        assertEquals(4000, asset.getDepreciation(2021).getDecline(), 0);
        assertEquals(6000, asset.getDepreciation(2022).getOpeningValue(), 0);
        assertEquals(2400, asset.getDepreciation(2022).getDecline(), 0);
        // Acquired July 2005, before 10 May 2006, the rate is 150%: 10000 × 1.5 / 5 = 3000. From
        // 2022 on the rate stays at 200%: an opening value of 6000 × 0.4 gives 2400.
        assertEquals(3000, asset(Asset.DIMINISHING_VALUE, 2005, 6, 1).getDepreciation(2006).getDecline(), 0);

        preferences.putBoolean("option.use150MethodAlways", true);
        assertEquals(3000, asset.getDepreciation(2021).getDecline(), 0);
    }

    @Test
    public void partOfAYearCountsTheDaysHeldAndIsTruncatedUnlessRoundedUp()
    {
        Asset asset = asset(Asset.PRIME_COST, 2021, 0, 1);
        // Held from 1 January to 30 June 2021: 31+28+31+30+31+30 = 181 days. 2000 × 181 / 365 =
        // 991.78, cut to 991 (closing value 9009), or 992 when rounded up.
        assertEquals(181, asset.getDepreciation(2021).getDaysHeld());
        assertEquals(991, asset.getDepreciation(2021).getDecline(), 0);
        assertEquals(9009, asset.getDepreciation(2021).getClosingValue(), 0);

        preferences.putBoolean("option.roundUp", true);
        assertEquals(992, asset.getDepreciation(2021).getDecline(), 0);
    }

    @Test
    public void startMonthMovesTheIncomeYear()
    {
        // With month 0 the income year is the calendar year. Held from 1 July 2020 that is 184
        // days of a leap year, and 2000 × 184 / 366 = 1005.46, cut to 1005.
        preferences.putInt("option.finYearStartMonth", 0);
        Asset asset = asset(Asset.PRIME_COST, 2020, 6, 1);
        assertNull(asset.getDepreciation(2019));
        assertEquals(184, asset.getDepreciation(2020).getDaysHeld());
        assertEquals(1005, asset.getDepreciation(2020).getDecline(), 0);
    }

    @Test
    public void worksheetLeavesOutWrittenOffAssetsUnlessAskedToShowThem()
    {
        Category category = new Category();
        category.setCode("COMP");
        category.setDescription("Computers");
        Client client = new Client();
        client.addAsset(asset(Asset.PRIME_COST, 2020, 6, 1));
        // The 2010 asset was fully written off by its fifth year, so it has nothing left in 2022.
        client.addAsset(asset(Asset.PRIME_COST, 2010, 6, 1));
        DepreciationTreeTableModel model = new DepreciationTreeTableModel(Arrays.asList(category),
                Collections.<CustomField>emptyList());

        model.load(client, 2022);
        // Two rows: the category row at level 0 and the one asset still holding value, 8000 at the
        // opening of 2022.
        assertEquals(2, model.getRowCount());
        assertEquals(0, model.getRowAt(0).getLevel());
        assertEquals(8000.0, model.getValueAt(0, DepreciationTreeTableModel.OPENING_VALUE));

        preferences.putBoolean("option.showZeroAssetsAlways", true);
        model.load(client, 2022);
        assertEquals(3, model.getRowCount());
        // With both assets shown, the category row's column 3 adds up to 20000, from each asset's
        // 10000.
        assertEquals(20000.0, model.getValueAt(0, 3));
    }
}
