package zensatec.domain;

/**
 * One of the five extra asset fields; its place in the list is the index of the asset's value.
 */
public class CustomField implements Cloneable
{
    private String name;
    private String description;
    private boolean visible;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public CustomField clone()
    {
        try
        {
            return (CustomField)super.clone();
        } catch (CloneNotSupportedException ex)
        {
            throw new AssertionError(ex);
        }
    }
}
