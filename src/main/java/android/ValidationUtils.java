/*
 * Delegates to EmailValidator, so the result is true only when the whole string matches Android's
 * EMAIL_ADDRESS pattern.
 */
package android;

public class ValidationUtils {

    public static boolean isValidEmail(String email) {
        return EmailValidator.isValid(email);
    }
}
