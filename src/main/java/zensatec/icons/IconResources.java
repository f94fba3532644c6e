package zensatec.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the icons kept as resources beside this class.
 */
public class IconResources
{
    public static Icon getIcon(String name)
    {
        return new ImageIcon(IconResources.class.getResource(name));
    }
}
