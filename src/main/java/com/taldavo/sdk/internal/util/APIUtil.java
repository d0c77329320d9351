package com.taldavo.sdk.internal.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers for device pairing requests: the UTC time stamp, the SSID's bit code and the QR code image.
 */
public class APIUtil {

    private static final int QR_SIZE = 512;

    /** The current time in UTC, ISO 8601 (for example 2026-12-16T07:05:00Z). */
    public String getUtcTime() {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The SSID's UTF-8 bytes written as bits, eight per byte (so "A" gives 01000001); null stays null. */
    public String encodeBitCode(String ssid) {
        if (ssid == null) {
            return null;
        }
        final StringBuilder bits = new StringBuilder();
        for (byte b : ssid.getBytes(StandardCharsets.UTF_8)) {
            bits.append(String.format("%8s", Integer.toBinaryString(b & 0xFF)).replace(' ', '0'));
        }
        return bits.toString();
    }

    /** A black on white QR code of the text. */
    public Bitmap generateQRImage(String text) throws WriterException {
        final BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        final int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
    }
}
