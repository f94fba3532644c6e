package zensatec.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows the folders and the files whose names end with the suffix.
 */
public class SimpleFilter extends FileFilter
{
    private String suffix;
    private String description;

    /**
     * The type is 0, the only one there is: files by their suffix.
     */
    public SimpleFilter(short type, String suffix, String description)
    {
        this.suffix = suffix;
        this.description = description;
    }

    public boolean accept(File file)
    {
        return file.isDirectory() || file.getName().endsWith(suffix);
    }

    public String getDescription()
    {
        return description;
    }
}
