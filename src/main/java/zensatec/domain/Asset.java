package zensatec.domain;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.prefs.Preferences;

public class Asset implements Cloneable
{
    public static final String PRIME_COST = "Prime Cost";
    public static final String DIMINISHING_VALUE = "Diminishing Value";

    /**
     * Diminishing value takes a factor of 200% for assets acquired from this day on, else 150%.
     */
    private static final Date FACTOR_200_START = new GregorianCalendar(2006, Calendar.MAY, 10).getTime();
    private static final double MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

    private String description;
    private String category;
    private String depreciationMethod = PRIME_COST;
    private Date acquisitionDate;
    private double cost;
    private double effectiveLife;
    private String[] customValues = new String[5];
    private Client client;

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * The code of the asset's Category.
     */
    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public String getDepreciationMethod()
    {
        return depreciationMethod;
    }

    public void setDepreciationMethod(String depreciationMethod)
    {
        this.depreciationMethod = depreciationMethod;
    }

    public Date getAcquisitionDate()
    {
        return acquisitionDate;
    }

    public void setAcquisitionDate(Date acquisitionDate)
    {
        this.acquisitionDate = acquisitionDate;
    }

    public double getCost()
    {
        return cost;
    }

    public void setCost(double cost)
    {
        this.cost = cost;
    }

    /**
     * In years.
     */
    public double getEffectiveLife()
    {
        return effectiveLife;
    }

    public void setEffectiveLife(double effectiveLife)
    {
        this.effectiveLife = effectiveLife;
    }

    /**
     * The values of the five custom fields, in the order of the custom field list.
     */
    public String[] getCustomValues()
    {
        return customValues;
    }

    public void setCustomValues(String[] customValues)
    {
        this.customValues = customValues;
    }

    public Client getClient()
    {
        return client;
    }

    public void setClient(Client client)
    {
        this.client = client;
    }

    public Object clone()
    {
        try
        {
            Asset asset = (Asset)super.clone();
            asset.customValues = customValues.clone();
            return asset;
        } catch (CloneNotSupportedException ex)
        {
            throw new AssertionError(ex);
        }
    }

    /**
     * The first day of the income year: the 1st of the start month (option.finYearStartMonth,
     * July by default) of the year before, or of the same year when the income year starts in
     * January.
     */
    public static Date getYearStart(int year)
    {
        int month = Preferences.userRoot().node("/zensatec").getInt("option.finYearStartMonth", 6);
        return new GregorianCalendar(month == Calendar.JANUARY ? year : year - 1, month, 1).getTime();
    }

    /**
     * The decline in value over the income year, or null when the asset was acquired after the
     * year ends. The opening value is the cost in the year of acquisition, else the closing value
     * of the year before.
     */
    public Depreciation getDepreciation(int year)
    {
        Date start = getYearStart(year);
        Date end = getYearStart(year + 1);
        if (!acquisitionDate.before(end))
            return null;

        Depreciation last = getDepreciation(year - 1);
        BigDecimal opening = BigDecimal.valueOf(last == null ? cost : last.getClosingValue());
        long days = Math.round((end.getTime() - Math.max(start.getTime(), acquisitionDate.getTime())) / MILLIS_PER_DAY);
        long daysInYear = Math.round((end.getTime() - start.getTime()) / MILLIS_PER_DAY);

        Preferences preferences = Preferences.userRoot().node("/zensatec");
        BigDecimal base = BigDecimal.valueOf(cost);
        BigDecimal divisor = BigDecimal.valueOf(effectiveLife);
        if (DIMINISHING_VALUE.equals(depreciationMethod))
        {
            boolean use150 = preferences.getBoolean("option.use150MethodAlways", false)
                    || acquisitionDate.before(FACTOR_200_START);
            base = opening.multiply(BigDecimal.valueOf(use150 ? 150 : 200));
            divisor = divisor.multiply(BigDecimal.valueOf(100));
        }
        BigDecimal decline = base.multiply(BigDecimal.valueOf(days)).divide(
                divisor.multiply(BigDecimal.valueOf(daysInYear)), 0,
                preferences.getBoolean("option.roundUp", false) ? RoundingMode.CEILING : RoundingMode.DOWN);
        decline = decline.min(opening);

        return new Depreciation(opening.doubleValue(), days, decline.doubleValue(),
                opening.subtract(decline).doubleValue());
    }
}
