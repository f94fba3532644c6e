/*
 * Writes the custom field list to the file as plain XML, which unlike the gzipped data file is not
 * compressed. Closing the encoder through try-with-resources finishes the document. The task
 * returns null because callers need only completion or the exception.
 */
package zensatec.tasks;

import zensatec.domain.CustomField;

import foxtrot.Task;

import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Writes the list as XML, read back at the next start.
 */
public class SaveCustomFieldsTask extends Task
{
    private List<CustomField> customFields;
    private File file;

    public SaveCustomFieldsTask(List<CustomField> customFields, File file)
    {
        this.customFields = customFields;
        this.file = file;
    }

    public Object run() throws Exception
    {
        try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(file)))
        {
            encoder.writeObject(customFields);
        }
        return null;
    }
}
