/*
 * Holds one year's figures as Asset.getDepreciation computes them: the opening value, the days
 * held, the decline, and the closing value, which is passed in as opening minus decline and
 * becomes the next year's opening value.
 */
package zensatec.domain;

/**
 * An asset's decline in value over one income year.
 */
public class Depreciation
{
    private double openingValue;
    private long daysHeld;
    private double decline;
    private double closingValue;

    public Depreciation(double openingValue, long daysHeld, double decline, double closingValue)
    {
        this.openingValue = openingValue;
        this.daysHeld = daysHeld;
        this.decline = decline;
        this.closingValue = closingValue;
    }

    public double getOpeningValue()
    {
        return openingValue;
    }

    public long getDaysHeld()
    {
        return daysHeld;
    }

    public double getDecline()
    {
        return decline;
    }

    public double getClosingValue()
    {
        return closingValue;
    }
}
