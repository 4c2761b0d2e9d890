// Small replacement for the string helper: true for null or empty text.
package common.util;

public final class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
