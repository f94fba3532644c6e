/*
 * Writes the given category list to the file as plain, uncompressed XML through XMLEncoder when
 * foxtrot runs the task. Try-with-resources closes the encoder, which finishes the XML document
 * and releases the file even when writing fails.
 */
package zensatec.tasks;

import zensatec.domain.Category;

import foxtrot.Task;

import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Writes the list as XML, read back at the next start.
 */
public class SaveCategoriesTask extends Task
{
    private List<Category> categories;
    private File file;

    public SaveCategoriesTask(List<Category> categories, File file)
    {
        this.categories = categories;
        this.file = file;
    }

    public Object run() throws Exception
    {
        try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(file)))
        {
            encoder.writeObject(categories);
        }
        // There is no result to return: callers only wait for the task to complete or for an
        // exception to be thrown.
        return null;
    }
}
