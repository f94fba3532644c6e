/*
 * Carries the income year that the frame switches its display to.
 */
package zensatec.eventbus;

public class YearChangeEvent
{
    private int year;

    public YearChangeEvent(int year)
    {
        this.year = year;
    }

    public int getYear()
    {
        return year;
    }
}
