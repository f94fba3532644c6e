package zensatec.utils;

public class StringUtils
{
    /**
     * The text with the characters that HTML reserves written as entities.
     */
    public static String toHtml(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
