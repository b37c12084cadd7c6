package carrier;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Shared by the three carrier sign-in stand-ins (AuthnHelper, CtAuth, UniAuthHelper): they answer
 * from the device's line number, as the carriers' servers answer from the SIM's line.
 */
public final class PhoneLine {

    private PhoneLine() {
    }

    /**
     * The line number's last 11 digits (a leading country code dropped), or null when it is
     * unreadable or shorter than 7 digits.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String number(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String digits = tm == null || tm.getLine1Number() == null ? ""
                    : tm.getLine1Number().replaceAll("\\D", "");
            return digits.length() < 7 ? null : digits.substring(Math.max(0, digits.length() - 11));
        } catch (SecurityException e) {
            return null;
        }
    }

    /** 13812345678 → 138****5678. */
    public static String mask(String number) {
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /** A token-like hex string that the same source always gives. */
    public static String derive(String source) {
        return UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
