package app.util;

/**
 * Checks mainland China mobile numbers: 11 digits starting with 1 and a digit from 3 to 9.
 */
public class MobileValidator {
    public static boolean isMobile(String number) {
        return number != null && number.matches("^1[3-9]\\d{9}$");
    }
}
