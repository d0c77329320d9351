package com.taldavo.sdk.entity.enrollment;

import com.taldavo.sdk.entity.SDKEntity;

import java.util.List;

/**
 * Password rule checks -  used as part of the enrollment and re-set password flows.
 */
public interface PasswordRules extends SDKEntity {

    /**
     * Gets the minimum number of special characters required in the password.
     *
     * @return the minimum number of special characters
     */
    int getMinimumNumberOfSpecialCharactersInPassword();

    /**
     * Gets the max password length rule.
     *
     * @return the maximum password length as specified by the system
     */
    int getMaxPasswordLength();

    /**
     * Gets the min password length rule.
     *
     * @return the minimum password length as specified by the system
     */
    int getMinPasswordLength();

    /**
     * Gets the regular expression representing what characters are allowed in your password per the system.
     *
     * @return String the regular expression where allowed password characters can be found, per the system.
     */
    String getPasswordRegularExpression();

    /**
     * True if the password needs to contain numbers to be valid; showing an instructional string, if not.
     *
     * @return boolean true when your password must contain at least 1 number
     */
    boolean isPasswordMustContainNumbers();

    /**
     * Gets the error message to show to the consumer if the password does not contain numbers and they are required.
     *
     * @return String message to show to the user, indicates their password needs to contain at least one number
     */
    String getPasswordRequiresNumbersMessage();

    /**
     * True if the password needs to contain letters to be valid; showing an instructional string, if not.
     *
     * @return boolean true when your password must contain at least 1 letter
     */
    boolean isPasswordMustContainLetters();

    /**
     * Gets the error message to show to the consumer if the password does not contain letters and they are required.
     *
     * @return String message to show to the user, indicates their password needs to contain at least one letter
     */
    String getPasswordRequiresLettersMessage();

    /**
     * Gets the special characters allowed in the password provided by your system.
     *
     * @return String containing all the special characters allowed
     */
    String getSpecialCharactersAllowedInPassword();

    /**
     * Gets the message to show to the consumer if their password contains invalid characters.
     *
     * @return String message to show to the user
     */
    String getPasswordContainsInvalidCharactersMessage();

    /**
     * Gets the error message to show to the consumer if the password does not contain
     * the required number of special characters, provided by the system.
     *
     * @return String message to show to the user, indicates the number of special characters required, if any
     */
    String getPasswordRequiresSpecialCharactersMessage();

    /**
     * Counts the special characters in the given password.
     *
     * @param passwordString the password to check
     * @return int count of special characters in passwordString.
     */
    int countSpecialChars(String passwordString);


    /**
     * Gets the message to show to the consumer if their password is too long (exceeds what is allowed by the system).
     *
     * @return String the error message
     */
    String getPasswordTooLongMessage();

    /**
     * Gets the message to show to the consumer if their password is too short (less than the minimum length allowed
     * by the system).
     *
     * @return String message to show to the user, that their password is too short
     */
    String getPasswordTooShortMessage();

    /**
     * Validates the minimum number of special characters required in password,
     * returning a localized message to show to the user, indicating the number of
     * special characters, if any, that are required.
     *
     * @param password {@link String} expecting a valid password - containing the proper length,
     *                 and required special characters
     * @return {@link String} method returns null for success; or a localized message if validation failed
     */
    String validateMinimumNumberOfSpecialCharactersInPassword( String password );

    /**
     * Validates the minimum number of special characters required in password,
     * returning a localized message to show to the user, indicating the number of
     * special characters, if any, that are required.
     *
     * @param password String expecting a valid password, containing the proper length,
     *                 and required special characters
     * @return String method returns null for success, or a localized message if validation failed
     *
     * @deprecated use {@link #validateMinimumNumberOfSpecialCharactersInPassword(String)} instead
     */
    @Deprecated
    String validateSpecialCharsInPassword( String password );

    /**
     * Validates the length of the password, returning a localized message to show to the user, indicating,
     * if their password is too short and the minimum length required, or if their password is too long and what the
     * maximum allowed length is.
     *
     * @param password {@link String} expecting a valid password, containing the proper length, and required special chars
     * @return {@link String} method returns null for success, or a localized message if validation failed
     */
    String validatePasswordLength( String password );

    /**
     * Validates the contents of the password, returning localized messages to show to the user, indicating,
     * if their password needs to contain a certain number of special chars, contain letters or numbers,
     * or contains invalid characters.
     *
     * @param password {@link String} expecting a valid password, containing the proper length, and required special chars
     * @return {@link List} of {@link String}s containing localized reasons for the password to be considered invalid
     */
    List<String> validatePasswordContents( String password );

    /**
     * Validates the password against all password rules.
     *
     * @param password {@link String} expecting a valid password, containing the proper length, and required special chars
     * @return {@link List} of {@link String}s containing localized reasons for the password to be considered invalid
     */
    List<String> validatePassword( String password );
}
