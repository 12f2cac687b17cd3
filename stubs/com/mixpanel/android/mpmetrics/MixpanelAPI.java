// Stand-in for the Mixpanel Android library (not served here): records and logs events.
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One instance per project token for the whole process. Tracked events wait in memory, each
 * carrying the super properties registered at the time, until flush() logs and drops them.
 * Nothing leaves the device.
 */
public class MixpanelAPI {

    static final String TAG = "MixpanelAPI";

    private static final Map<String, MixpanelAPI> INSTANCES = new HashMap<String, MixpanelAPI>();

    private final String token;
    private final JSONObject superProperties = new JSONObject();
    private final List<JSONObject> pendingEvents = new ArrayList<JSONObject>();
    private final People people = new People();
    private String distinctId;

    private MixpanelAPI(String token) {
        this.token = token;
    }

    /** Returns the instance for token, creating it on the first call. The context is not kept. */
    public static MixpanelAPI getInstance(Context context, String token) {
        synchronized (INSTANCES) {
            MixpanelAPI instance = INSTANCES.get(token);
            if (instance == null) {
                instance = new MixpanelAPI(token);
                INSTANCES.put(token, instance);
            }
            return instance;
        }
    }

    /** Queues an event; its properties are the super properties overlaid with the given ones. */
    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        try {
            copyInto(superProperties, merged, true);
            if (properties != null) {
                copyInto(properties, merged, true);
            }
            // The time is in milliseconds here, while the library sends event time in seconds.
            merged.put("time", System.currentTimeMillis());
            if (distinctId != null) {
                merged.put("distinct_id", distinctId);
            }
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("properties", merged);
            pendingEvents.add(event);
        } catch (JSONException e) {
            Log.w(TAG, "event " + eventName + " not recorded: " + e.getMessage());
            return;
        }
        Log.i(TAG, "track " + eventName + " " + merged);
    }

    /** Makes alias the identity of later events; original null means the current identity. */
    public synchronized void alias(String alias, String original) {
        String from = original != null ? original : distinctId;
        Log.i(TAG, "alias " + alias + " <- " + from);
        // Unlike the library, this stub queues and flushes no $create_alias event.
        distinctId = alias;
    }

    /** Logs and drops every queued event. */
    public synchronized void flush() {
        Log.i(TAG, "flush " + pendingEvents.size() + " event(s) for token " + token);
        for (JSONObject event : pendingEvents) {
            Log.d(TAG, "flushed " + event);
        }
        pendingEvents.clear();
    }

    /** Adds the properties to every later event, replacing values already registered. */
    public synchronized void registerSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        // These are kept only in memory here. The library saves super properties on the device, so
        // they outlast a restart.
        copyInto(properties, superProperties, true);
        Log.i(TAG, "super properties " + superProperties);
    }

    /** Like registerSuperProperties, but keeps values already registered. */
    public synchronized void registerSuperPropertiesOnce(JSONObject properties) {
        if (properties == null) {
            return;
        }
        copyInto(properties, superProperties, false);
        Log.i(TAG, "super properties " + superProperties);
    }

    public People getPeople() {
        return people;
    }

    private static void copyInto(JSONObject from, JSONObject to, boolean replace) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (replace || !to.has(key)) {
                try {
                    to.put(key, from.opt(key));
                } catch (JSONException e) {
                    Log.w(TAG, "property " + key + " skipped: " + e.getMessage());
                }
            }
        }
    }

    /** Profile of the current user: numeric properties and charges, kept in memory. */
    public class People {

        private final Map<String, Double> numbers = new HashMap<String, Double>();
        private final List<JSONObject> charges = new ArrayList<JSONObject>();

        People() {
        }

        /** Adds by to the property name, which starts at 0. */
        public void increment(String name, double by) {
            synchronized (MixpanelAPI.this) {
                Double current = numbers.get(name);
                double total = (current == null ? 0d : current.doubleValue()) + by;
                numbers.put(name, Double.valueOf(total));
                Log.i(TAG, "people increment " + name + " by " + by + " = " + total);
            }
        }

        /** Records a charge of amount with the given properties (may be null). */
        public void trackCharge(double amount, JSONObject properties) {
            synchronized (MixpanelAPI.this) {
                JSONObject charge = new JSONObject();
                try {
                    if (properties != null) {
                        copyInto(properties, charge, true);
                    }
                    charge.put("amount", amount);
                    charge.put("time", System.currentTimeMillis());
                } catch (JSONException e) {
                    Log.w(TAG, "charge not recorded: " + e.getMessage());
                    return;
                }
                charges.add(charge);
                Log.i(TAG, "people charge " + charge + " (" + charges.size() + " in total)");
            }
        }
    }
}
