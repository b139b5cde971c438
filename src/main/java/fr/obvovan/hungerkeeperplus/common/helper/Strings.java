package fr.obvovan.hungerkeeperplus.common.helper;

import com.google.common.base.Joiner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * String helper
 */
public class Strings {

    private static final String NUMBER = "0123456789";
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz";
    private static final String ALPHANUMERIC = ALPHABET + NUMBER;
    private static final Joiner joiner = Joiner.on(" ");


    public static String join(String[] strings) {
        return joiner.join(strings);
    }

    public static String join(List<String> strings) {
        return joiner.join(strings);
    }

    public static String join(String[] strings, int skip) {
        // A skip at or past the end yields an empty string instead of an index error.
        if (skip >= strings.length) {
            return "";
        }

        // With skip 1 on ["a","b","c"] this yields "b c".
        StringBuilder sb = new StringBuilder(strings[skip]);

        for (int i = skip + 1; i < strings.length; i++) {
            sb.append(' ').append(strings[i]);
        }

        return sb.toString();
    }

    public static String join(List<String> strings, int skip) {
        // Throws if skip exceeds the list size, unlike the array overload.
        return joiner.join(strings.subList(skip, strings.size()));
    }

    /**
     * Repeate a string
     * 
     * @param string
     *            Text to repeat
     * @param count
     *            Number of repetition
     * @return text
     */
    public static String repeat(String string, int count) {
        // Builds count NUL characters and replaces each with the string, e.g. ("ab", 3) gives
        // "ababab"; a negative count throws.
        return new String(new char[count]).replace("\0", string);
    }

    /**
     * Capitalize a string
     *
     * @param string
     *            Text to capitalize
     * @return text
     */
    public static String capitalize(String string) {
        if (string == null || string.length() == 0) {
            return "";
        } else if (string.length() == 1) {
            return "" + Character.toUpperCase(string.charAt(0));
        } else {
            return Character.toUpperCase(string.charAt(0)) + string.substring(1);
        }
    }

    /**
     * Round a double variable
     * 
     * @param d
     *            Number to round
     * @return rounded number
     */
    public static String round(double d) {
        // Math.round returns a long, so %d formats it with no decimals, e.g. 2.5 gives "3".
        return String.format("%d", Math.round(d));
    }

    /**
     * Round a double variable
     * 
     * @param d
     *            Number to round
     * @param digit
     *            Number of digit
     * @return rounded number
     */
    public static String round(double d, int digit) {
        // The English locale keeps a dot as the decimal separator, e.g. (3.14159, 2) gives "3.14".
        return String.format(Locale.ENGLISH, "%." + digit + "f", d);
    }

    /**
     * Check if a string is an interger
     * 
     * @param str
     *            String to check
     * @return true if it is a number
     */
    public static boolean isInt(String str) {
        if (str == null || str.length() == 0)
            return false;

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only ASCII digits pass, so signs and whitespace fail; long digit strings pass even
            // when too large for an int.
            if (c < '0' || c > '9') {
                return false;
            }
        }

        return true;
    }

    /**
     * Parse an integer
     * 
     * @param str
     *            String to convert
     * @return number or null if it's not a number
     */
    public static Integer toInt(String str) {
        try {
            // Null input also gives null, since parseInt throws NumberFormatException for it.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Parse a double
     * 
     * @param number
     *            Number to parse
     * @return the double or null
     */
    public static Double toDouble(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return null;
        }
    }


    public static UUID toUUID(String s) {
        try {
            // Only lengths 36 and 32 are accepted; a null string throws NullPointerException,
            // which is not caught.
            if (s.length() == 36) {
                return UUID.fromString(s);
            }
            if (s.length() != 32) {
                return null;
            }
            StringBuffer buffer = new StringBuffer(s);
            // Dashes are inserted from the right so earlier offsets stay valid, giving the
            // 8-4-4-4-12 groups.
            buffer.insert(20, '-');
            buffer.insert(16, '-');
            buffer.insert(12, '-');
            buffer.insert(8, '-');
            return UUID.fromString(buffer.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Generate a random string
     * 
     * @param length
     *            Length of the generated string
     * @return random string
     */
    public static String random(int length) {
        StringBuilder sb = new StringBuilder(length);
        // A new Random per call; the result draws from lowercase letters and digits only.
        Random random = new Random();

        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length())));
        }

        return sb.toString();
    }

    /**
     * Get a relative time from a timestamp
     * 
     * @param time
     *            The timestamp
     * @return relative time string
     */
    public static String relativeDate(int time) {
        // Works in seconds since the epoch, matching the int timestamp passed in.
        int now = (int) (System.currentTimeMillis() / 1000);
        int elapsed = now - time;
        // Future timestamps and non-positive ones have no meaningful age and give "???".
        if (elapsed < 0 || time <= 0) {
            return "???";
        }
        if (elapsed < 60) {
            return elapsed + " " + (elapsed > 1 ? "secondes" : "seconde");
        } else if (elapsed < 3600) {
            // Counts are truncated, e.g. 150 seconds gives "2 minutes".
            return (elapsed / 60) + " " + (elapsed >= 120 ? "minutes" : "minute");
        } else if (elapsed < 86400) {
            return (elapsed / 3600) + " " + (elapsed >= 7200 ? "heures" : "heure");
        } else {
            return (elapsed / 86400) + " " + (elapsed >= 172800 ? "jours" : "jour");
        }
    }

    /**
     * Get full date (yyyy-MM-dd HH:mm:ss)
     * 
     * @return formated date
     */
    public static String getFullDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE).format(new Date());
    }

    /**
     * Get formated date (yyyy-MM-dd)
     * 
     * @return formated date
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).format(new Date());
    }

    /**
     * Get the formated date (HH:mm:ss)
     * 
     * @return formated date
     */
    public static String getTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.FRANCE).format(new Date());
    }

    /**
     * Get a random color
     * 
     * @return color as string
     */
    public static String getRandomColor() {
        // Picks 0 to 15: values 0-9 give the digit codes, 10-15 give letters a to f.
        int colorCode = (int) (Math.random() * 16);
        if (colorCode >= 10) {
            colorCode -= 10;
            return "§" + (char) ('a' + colorCode);
        }
        return "§" + colorCode;
    }

}
