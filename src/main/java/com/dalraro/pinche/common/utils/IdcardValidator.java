/*
 * Validates an 18-character id string one step at a time and returns false at the first step that
 * fails. The steps are the length, then 17 leading digits, then a real birth date read from the
 * body, then the weighted check character compared with the last character.
 */
package com.dalraro.pinche.common.utils;

/**
 * Checks 18-digit Chinese resident id numbers (GB 11643-1999): 17 digits, a valid birth date and
 * the ISO 7064 MOD 11-2 check character (0-9 or X).
 */
public class IdcardValidator {

    /**
     * Each weight multiplies the body digit at the same index. The weighted sum modulo 11 picks
     * the expected check character from CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by sum % 11, so remainder 0 expects '1' and remainder 2 expects 'X'.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public boolean isValidate18Idcard(String idcard) {
        if (idcard == null || idcard.length() != 18) {
            return false;
        }
        String body = idcard.substring(0, 17);
        // Only the final character may be a letter. Requiring 17 digits here also guarantees that
        // the parseInt calls in isValidBirthday get digits.
        if (!body.matches("\\d{17}")) {
            return false;
        }
        // Body characters 6 to 13 are read as yyyyMMdd.
        if (!isValidBirthday(body.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // Upper-casing first lets a lowercase x match 'X'.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    private boolean isValidBirthday(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        // Only years from 1900 onward pass, and there is no upper year limit.
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        // Example: for 19000229, 1900 is divisible by 100 but not by 400, so it is not a leap
        // year, max is 28 and the date fails.
        int max = (month == 2 && leap) ? 29 : days[month - 1];
        return day <= max;
    }
}
