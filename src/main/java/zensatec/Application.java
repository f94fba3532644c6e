package zensatec;

import zensatec.domain.Category;
import zensatec.domain.CustomField;
import zensatec.domain.Model;
import zensatec.tasks.LoadModelTask;

import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Starts the program: loads what was saved in the folder .zensatec of the user's home and shows
 * the main window.
 */
public class Application
{
    private static final String dataFolder = System.getProperty("user.home") + File.separator + ".zensatec";

    public static final String appData = dataFolder + File.separator + "data.xml.gz";
    public static final String licData = dataFolder + File.separator + "license.dat";
    public static final String catData = dataFolder + File.separator + "categories.xml";
    public static final String fldData = dataFolder + File.separator + "fields.xml";

    public static void main(String[] args) throws Exception
    {
        new File(dataFolder).mkdirs();
        File file = new File(appData);
        Model model = file.exists() ? (Model)new LoadModelTask(file).run() : new Model();
        List<Category> categories = readList(catData, "categories.xml");
        List<CustomField> customFields = readList(fldData, "fields.xml");

        SwingUtilities.invokeLater(() -> new ApplicationFrame(model, categories, customFields).setVisible(true));
    }

    /**
     * Reads a list written by XMLEncoder from the file, or from the default shipped beside this
     * class while there is no such file.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> readList(String fileName, String defaults) throws IOException
    {
        File file = new File(fileName);
        try (XMLDecoder decoder = new XMLDecoder(file.exists() ? new FileInputStream(file)
                : Application.class.getResourceAsStream(defaults)))
        {
            return (List<T>)decoder.readObject();
        }
    }
}
