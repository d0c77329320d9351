package com.taldavo.android.member.util;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

/**
 * Checks and normalises phone numbers for a locale's region, through libphonenumber.
 */
public class PhoneNumberFormatter {
    private final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    private final String region;

    private PhoneNumberFormatter(String region) {
        this.region = region;
    }

    public static PhoneNumberFormatter getInstanceForLocale(Locale locale) {
        return new PhoneNumberFormatter(locale.getCountry());
    }

    /**
     * Whether the text is a valid number in the region; an empty text is valid only when allowed.
     */
    public boolean isValidPhoneNumber(String phoneNumber, boolean allowEmpty) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return allowEmpty;
        }
        try {
            return phoneNumberUtil.isValidNumberForRegion(phoneNumberUtil.parse(phoneNumber, region), region);
        } catch (NumberParseException e) {
            return false;
        }
    }

    /**
     * The number's raw national digits, without formatting or country code.
     */
    public String normalizedRawPhoneNumberForDigits(String phoneNumber) {
        try {
            Phonenumber.PhoneNumber number = phoneNumberUtil.parse(phoneNumber, region);
            return phoneNumberUtil.getNationalSignificantNumber(number);
        } catch (NumberParseException e) {
            return PhoneNumberUtil.normalizeDigitsOnly(phoneNumber);
        }
    }
}
