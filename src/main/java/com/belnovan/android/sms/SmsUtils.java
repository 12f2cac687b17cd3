/*
 * Hides the difference between Android versions before and after KitKat when receiving SMS: the
 * broadcast action string and the parsing of messages from its intent. KitKat and later use the
 * Telephony API; older versions read the raw "pdus" extra.
 */
package com.belnovan.android.sms;

import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

public class SmsUtils {

    public static String SMS_RECEIVED_ACTION = null;

    static {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            SMS_RECEIVED_ACTION = Telephony.Sms.Intents.SMS_RECEIVED_ACTION;
        } else {
            // The same action as a literal string, for versions that lack the Telephony constant.
            SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
        }
    }

    static public SmsMessage[] getSmsMessages(Intent intent) {
        SmsMessage[] msgs = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        } else {
            // On older versions, an intent without the "pdus" extra is rejected with
            // IllegalArgumentException.
            if (!intent.hasExtra("pdus")) {
                throw new IllegalArgumentException("Intent does not contain SMS message.");
            } else {
                Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");

                msgs = new SmsMessage[pdus.length];
                for (int i = 0; i < pdus.length; i++) {
                    // Each PDU byte array becomes one SmsMessage, in the order the intent holds
                    // them, so one long text can yield several entries.
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }
            }
        }
        return msgs;
    }
}
