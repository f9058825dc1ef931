/*
 * Checks serial numbers made of five dash-separated groups of four digits against arithmetic rules
 * linking the groups. The result for the stored "serialNumber" preference is computed once, when
 * the class loads, and cached. setHasValidatedSerialNumber overwrites that cache, and
 * LanguageHelper reads it.
 */
package de.prinevio.logging.mslogger.helpers;

public class SerialNumberHelper {
    private static final int NUMBER1 = 8;
    private static final int NUMBER2 = 2;
    private static final int NUMBER3 = 6;
    private static final int NUMBER4 = 7;
    private static boolean hasValidatedSerialNumber = false;

    static {
        hasValidatedSerialNumber = validateSerialnumber(PreferencesHelper.pref("serialNumber", ""));
    }

    public static boolean hasValidatedSerialNumber() {
        return hasValidatedSerialNumber;
    }

    public static void setHasValidatedSerialNumber(boolean hasValidatedSerialNumber) {
        SerialNumberHelper.hasValidatedSerialNumber = hasValidatedSerialNumber;
    }

    /**
     * A null argument throws, and any other string not matching the pattern returns false. Groups
     * are parsed as longs, so leading zeros are accepted.
     */
    public static boolean validateSerialnumber(String serialnumber) {
        if (!serialnumber.matches("^\\d{4}-\\d{4}-\\d{4}-\\d{4}-\\d{4}$")) {
            return false;
        }
        String[] parts = serialnumber.split("-");
        if (Long.valueOf(parts[0]) % NUMBER1 != Long.valueOf(parts[3].substring(0, 1))) {
            return false;
        }
        if (Long.valueOf(parts[1]) % NUMBER2 != Long.valueOf(parts[2].substring(0, 1))) {
            return false;
        }
        if (Long.valueOf(parts[3]) % NUMBER3 != Long.valueOf(parts[1].substring(0, 1))) {
            return false;
        }
        // The fifth group must equal the first four digits of the absolute value of seven times
        // the hash of the first four groups joined by dashes.
        String partsWithoutHash = String.format("%s-%s-%s-%s", parts[0], parts[1], parts[2], parts[3]);
        int hashCode = partsWithoutHash.hashCode() * NUMBER4;
        String hash = String.valueOf(hashCode * Integer.signum(hashCode)).substring(0, 4);
        if (!hash.equals(parts[4])) {
            return false;
        }
        return true;
    }
}
