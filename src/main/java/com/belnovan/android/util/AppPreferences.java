/*
 * Static getters and setters that keep the app's settings, counters and flags in one
 * SharedPreferences file, fetched through the application context on every call; the class itself
 * holds no instance state. Each getter that reads a stored value supplies its own default when the
 * key is absent. Each setter writes a single key with commit, which saves before returning. The
 * increment methods read the current count through a getter and store it plus one.
 * getBudgetLimitValue is the one method that combines stored data with app resources, using the
 * stored limit as an index into a string array.
 */
package com.belnovan.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.belnovan.android.activity.R;

public class AppPreferences {

    /**
     * Keys shared by a getter and its setter. The fields are public, static and not final, so
     * reassigning one changes the key both sides use, and anything stored under the old key is no
     * longer read.
     */
    public static String clicksFilterBarKey = "clicksFilterBar";
    public static String lastFilterTimeKey = "lastFilterTime";
    public static String logoutOutKey = "logoutOut";
    public static String rateDialogKey = "rateDialog";
    /**
     * The PIN value and the flag saying whether one is required live under separate keys, so
     * either can change without the other.
     */
    public static String pinKey = "pin";
    public static String needPinKey = "need_pin";


    /**
     * Returns 0 when no backup time has been stored. It opens the same file name as every other
     * accessor here, but with MODE_MULTI_PROCESS instead of MODE_PRIVATE.
     */
    public static long getLastBackup(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_MULTI_PROCESS);
        return pref.getLong("lastBackup", 0);
    }

    /**
     * The long is written as given, with no check on its value; commit saves before returning, so
     * a following getLastBackup sees it.
     */
    public static void setLastBackup(Context context, long lastBackup) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_MULTI_PROCESS);
        Editor edit = prefs.edit();
        edit.putLong("lastBackup", lastBackup);
        edit.commit();
    }

    /**
     * No method in this class writes the clicksFavorites key, so this returns whatever is stored
     * there, or 0.
     */
    public static int getFavoriteClicks(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getInt("clicksFavorites", 0);
    }

    /**
     * Returns 0 until incrementBottomBarClicks has run at least once.
     */
    public static int getBottomBarClicks(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getInt("clicksBottomBar", 0);
    }

    /**
     * Builds the new count from getBottomBarClicks, which reads the same file: an absent key gives
     * 0, so the first call stores 1, and a stored 4 becomes 5.
     */
    public static void incrementBottomBarClicks(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt("clicksBottomBar", AppPreferences.getBottomBarClicks(context) + 1);
        edit.commit();
    }

    /**
     * The key is clicksAtrasados, not the method name; incrementOverdueClicks writes that same
     * key, so the two stay paired.
     */
    public static int getOverdueClicks(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getInt("clicksAtrasados", 0);
    }

    /**
     * Same read-then-write as the other counters: getOverdueClicks supplies the current value,
     * defaulting to 0, and the sum is committed.
     */
    public static void incrementOverdueClicks(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt("clicksAtrasados", AppPreferences.getOverdueClicks(context) + 1);
        edit.commit();
    }

    public static int getFilterBarClicks(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getInt(AppPreferences.clicksFilterBarKey, 0);
    }

    /**
     * Writes under the same field-held key that getFilterBarClicks reads, storing one more than
     * that method's result.
     */
    public static void incrementFilterBarClicks(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt(AppPreferences.clicksFilterBarKey, AppPreferences.getFilterBarClicks(context) + 1);
        edit.commit();
    }

    /**
     * False until markRateDialogShown, or setRateDialogShown with true, has committed.
     */
    public static boolean getRateDialogShown(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getBoolean(AppPreferences.rateDialogKey, false);
    }

    /**
     * Has the same effect as setRateDialogShown(context, true).
     */
    public static void markRateDialogShown(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putBoolean(AppPreferences.rateDialogKey, true);
        edit.commit();
    }

    /**
     * Unlike markRateDialogShown, this can also store false, which makes getRateDialogShown report
     * false again.
     */
    public static void setRateDialogShown(Context context, boolean shown) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putBoolean(AppPreferences.rateDialogKey, shown);
        edit.commit();
    }

    /**
     * Defaults to true when the key is absent, as isWantSms does, while the remaining boolean
     * flags here default to false.
     */
    public static boolean isLogoutOut(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getBoolean(AppPreferences.logoutOutKey, true);
    }

    public static void setLogoutOut(Context context, boolean out) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putBoolean(AppPreferences.logoutOutKey, out);
        edit.commit();
    }

    /**
     * Private, and its only callers are setSortDescending and setSortAscending, so this class only
     * ever writes "DESC" or "ASC".
     */
    private static void setSortDefault(Context context, String order) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putString("sortDefault", order);
        edit.commit();
    }

    public static void setSortDescending(Context context) {
        setSortDefault(context, "DESC");
    }

    public static void setSortAscending(Context context) {
        setSortDefault(context, "ASC");
    }

    /**
     * With nothing stored this returns "DESC", the same value setSortDescending writes, so the two
     * states read alike.
     */
    public static String getSortDefault(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getString("sortDefault", "DESC");
    }

    /**
     * Falls back to an empty string rather than null when no address has been saved.
     */
    public static String getLastMail(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getString("lastMail", "");
    }

    /**
     * Stores the string as given; SharedPreferences treats a null value as removing the key, after
     * which getLastMail returns its default again.
     */
    public static void setLastMail(Context context, String email) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putString("lastMail", email);
        edit.commit();
    }

    /**
     * Same empty-string fallback as getLastMail, under its own key.
     */
    public static String getLastPass(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getString("lastPass", "");
    }

    public static void setLastPass(Context context, String pass) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putString("lastPass", pass);
        edit.commit();
    }

    /**
     * Returns 0 when unset. The value is an int, so callers must fit whatever they store into int
     * range.
     */
    public static int getLastFilterTime(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getInt(AppPreferences.lastFilterTimeKey, 0);
    }

    public static void setLastFilterTime(Context context, int lastFilterTime) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt(AppPreferences.lastFilterTimeKey, lastFilterTime);
        edit.commit();
    }

    /**
     * Hour and minute are kept as strings with two-digit defaults, so with neither stored the pair
     * reads as "09" and "30".
     */
    public static String getNotifyHour(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getString("notifyHour", "09");
    }

    /**
     * The string is stored unchanged and never parsed here, so its format is whatever the caller
     * passes.
     */
    public static void setNotifyHour(Context context, String hour) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putString("notifyHour", hour);
        edit.commit();
    }

    public static String getNotifyMinute(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getString("notifyMinute", "30");
    }

    public static void setNotifyMinute(Context context, String minute) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putString("notifyMinute", minute);
        edit.commit();
    }

    /**
     * A plain int under the dateTransFat key; getDateTransFat returns 0 when it was never set.
     */
    public static void setDateTransFat(Context context, int dateTransFat) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt("dateTransFat", dateTransFat);
        edit.commit();
    }

    public static int getDateTransFat(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getInt("dateTransFat", 0);
    }

    public static boolean isKnowingNav(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        // Defaults to false until setKnowingNav stores true.
        return pref.getBoolean("knowingNav", false);
    }

    /**
     * Takes no value: it can only store true, and no method in this class clears the knowingNav
     * key.
     */
    public static void setKnowingNav(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putBoolean("knowingNav", true);
        edit.commit();
    }

    /**
     * The stored int is an index into the budget_limit string array, not an amount;
     * getBudgetLimitValue turns it into the amount.
     */
    public static void setLimitBudget(Context context, int limit) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt("limitBudget", limit);
        edit.commit();
    }

    /**
     * Returns 0 when unset, which makes getBudgetLimitValue pick the first array entry.
     */
    public static int getLimitBudget(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getInt("limitBudget", 0);
    }

    /**
     * Looks up the entry at the stored index and parses it with Integer.valueOf. An index of 1
     * selects the second entry, and text such as "250" there yields 250. An index outside the
     * array raises ArrayIndexOutOfBoundsException, and non-numeric text raises
     * NumberFormatException.
     */
    public static int getBudgetLimitValue(Context context) {
        String[] arrayR = context.getResources().getStringArray(R.array.budget_limit);
        String limi = arrayR[getLimitBudget(context)];
        int lim = Integer.valueOf(limi);
        return lim;
    }

    /**
     * Stores an int order code under sortReport; getSortReport returns 0 when none was stored.
     */
    public static void setSortReport(Context context, int ord) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt("sortReport", ord);
        edit.commit();
    }

    public static int getSortReport(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getInt("sortReport", 0);
    }

    /**
     * Changes only the requirement flag; the PIN value itself is stored separately by setPin.
     */
    public static void setNeedPin(Context context, boolean need) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putBoolean(AppPreferences.needPinKey, need);
        edit.commit();
    }

    /**
     * False when unset, so a PIN counts as not required until setNeedPin stores true.
     */
    public static boolean isNeedPin(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getBoolean(AppPreferences.needPinKey, false);
    }

    /**
     * Returns null, not an empty string, when no PIN is stored, so callers must handle null.
     */
    public static String getPin(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getString(AppPreferences.pinKey, null);
    }

    /**
     * Passing null removes the key, because SharedPreferences treats a null string that way.
     * getPin then returns null again, while isNeedPin keeps its value.
     */
    public static void setPin(Context context, String pin) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putString(AppPreferences.pinKey, pin);
        edit.commit();
    }

    /**
     * Only ever stores true; nothing in this class resets showMonthAbout.
     */
    public static void setShowMonthAbout(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putBoolean("showMonthAbout", true);
        edit.commit();
    }

    public static boolean isShowMonthAbout(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getBoolean("showMonthAbout", false);
    }

    /**
     * Reads fromSMSGame with a default of 0 and compares strictly. A stored 3 with clickedYes 2
     * gives true, and with clickedYes 3 gives false. With nothing stored, any clickedYes of 0 or
     * more gives false.
     */
    public static boolean isFromSmsGameAbove(Context context, int clickedYes) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getInt("fromSMSGame", 0) > clickedYes;
    }

    /**
     * Defaults to 1 when the key is absent, whereas isFromSmsGameAbove and incrementFromSmsGame
     * read it with a default of 0.
     */
    public static int getFromSmsGame(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getInt("fromSMSGame", 1);
    }

    /**
     * Reads the raw value with default 0 rather than going through getFromSmsGame, so the first
     * call stores 1 and later calls count up from there.
     */
    public static void incrementFromSmsGame(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt("fromSMSGame", pref.getInt("fromSMSGame", 0) + 1);
        edit.commit();
    }

    /**
     * Only stores true; isKnowSms stays true afterwards because nothing here clears it.
     */
    public static void setKnowSms(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putBoolean("knowSMS", true);
        edit.commit();
    }

    public static boolean isKnowSms(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getBoolean("knowSMS", false);
    }

    /**
     * Defaults to true, so the setting counts as enabled until setWantSms stores false.
     */
    public static boolean isWantSms(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getBoolean("WANT_SMS", true);
    }

    public static void setWantSms(Context context, boolean wantSms) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putBoolean("WANT_SMS", wantSms);
        edit.commit();
    }

    public static void setSyncInterval(Context context, int interval) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt("SYNC_INTERVAL", interval);
        edit.commit();
    }

    /**
     * Returns -1 when no interval has been stored, which lets callers tell the unset case apart
     * from any stored value other than -1.
     */
    public static int getSyncInterval(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return pref.getInt("SYNC_INTERVAL", -1);
    }

    public static void setSmsLimit(Context context, int limit) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        Editor edit = preferences.edit();
        edit.putInt("smsLimit", limit);
        edit.commit();
    }

    /**
     * Returns 10 when no limit has been stored.
     */
    public static int getSmsLimit(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("financasPessoaisPreferences", Context.MODE_PRIVATE);
        return preferences.getInt("smsLimit", 10);
    }

}
