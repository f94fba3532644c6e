package zensatec.utils;

import java.util.Objects;

public class ObjectUtils
{
    /**
     * Equal when both are null or the first equals the second.
     */
    public static boolean equals(Object first, Object second)
    {
        return Objects.equals(first, second);
    }
}
