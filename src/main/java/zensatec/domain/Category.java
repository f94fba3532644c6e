/*
 * Pairs a fixed code, which assets store to refer to their category, with a description shown to
 * the user. clone makes a shallow copy, which is enough because both fields are immutable Strings.
 */
package zensatec.domain;

public class Category implements Cloneable
{
    private String code;
    private String description;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Category clone()
    {
        try
        {
            return (Category)super.clone();
        } catch (CloneNotSupportedException ex)
        {
            throw new AssertionError(ex);
        }
    }

    /**
     * Combo boxes show the description.
     */
    public String toString()
    {
        return description;
    }
}
