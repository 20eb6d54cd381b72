// Stand-in for Mixpanel (com.mixpanel:mixpanel-android): the real SDK queues events and uploads them to
// Mixpanel's servers. This one keeps the identity, people properties and tracked events of each
// project token in memory on this machine; flush() empties the queue without sending it anywhere.
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelAPI {
    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    public interface People {
        void set(JSONObject properties);
    }

    private String distinctId = UUID.randomUUID().toString();
    private boolean optedOut;
    /** People properties set so far. */
    public final JSONObject peopleProperties = new JSONObject();
    /** Tracked events not yet flushed: {"event": name, "properties": {...}}. */
    public final List<JSONObject> queue = new ArrayList<>();
    private final People people = properties -> {
        if (properties == null || optedOut) return;
        synchronized (peopleProperties) {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    peopleProperties.put(key, properties.get(key));
                } catch (JSONException ignored) {
                }
            }
        }
    };

    /**
     * Context and trackAutomaticEvents are ignored here, while Mixpanel uses the context for its
     * stored state and the flag to decide whether automatic events are tracked.
     */
    public static MixpanelAPI getInstance(Context context, String token, boolean trackAutomaticEvents) {
        synchronized (instances) {
            MixpanelAPI api = instances.get(token);
            if (api == null) {
                api = new MixpanelAPI();
                instances.put(token, api);
            }
            return api;
        }
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public People getPeople() {
        return people;
    }

    public boolean hasOptedOutTracking() {
        return optedOut;
    }

    public void optOutTracking() {
        optedOut = true;
        synchronized (queue) {
            queue.clear();
        }
    }

    public void track(String eventName, JSONObject properties) {
        if (optedOut) return;
        try {
            JSONObject props = properties == null ? new JSONObject() : new JSONObject(properties.toString());
            // Only distinct_id is added, while Mixpanel also attaches properties such as time,
            // token and device details to each event.
            props.put("distinct_id", distinctId);
            JSONObject event = new JSONObject().put("event", eventName).put("properties", props);
            synchronized (queue) {
                queue.add(event);
            }
        } catch (JSONException ignored) {
        }
    }

    public void flush() {
        synchronized (queue) {
            queue.clear();
        }
    }

    public void reset() {
        distinctId = UUID.randomUUID().toString();
        synchronized (peopleProperties) {
            for (Iterator<String> keys = peopleProperties.keys(); keys.hasNext(); ) {
                keys.next();
                keys.remove();
            }
        }
    }
}
