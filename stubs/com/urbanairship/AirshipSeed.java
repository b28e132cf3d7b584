// Part of the Urban Airship stand-in: what Airship's servers would hold for this app, read from
// seed.json beside this file (class path resource com/urbanairship/seed.json, else the file
// stubs/com/urbanairship/seed.json under the working directory). The Message Center inbox gets
// its messages ("daysAgo" before now, "read" marked read) and the preference center its configs
// (each item a topic, "subscriptionId" and "title", with the app scope, or an opt-in alert shown
// for "alertOptInStatus").
package com.urbanairship;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.urbanairship.contacts.Scope;
import com.urbanairship.messagecenter.Inbox;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.preferencecenter.PreferenceCenter;
import com.urbanairship.preferencecenter.data.CommonDisplay;
import com.urbanairship.preferencecenter.data.Condition;
import com.urbanairship.preferencecenter.data.Item;
import com.urbanairship.preferencecenter.data.PreferenceCenterConfig;
import com.urbanairship.preferencecenter.data.Section;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AirshipSeed {

    private AirshipSeed() {
    }

    /** Adds the seeded messages to the inbox. */
    public static void fillInbox(Inbox inbox) {
        // The device's clock, as Android's date labels read it.
        long now = android.icu.util.Calendar.getInstance().getTimeInMillis();
        Set<String> read = new HashSet<>();
        for (JsonElement e : seed().getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            String id = m.get("id").getAsString();
            Date sent = new Date(now - m.get("daysAgo").getAsLong() * 86_400_000L);
            inbox.addMessage(new Message(id, m.get("title").getAsString(), sent, m.get("bodyUrl").getAsString()));
            if (m.get("read").getAsBoolean()) {
                read.add(id);
            }
        }
        inbox.markMessagesRead(read);
    }

    /** Sets the seeded preference center configs. */
    public static void fillPreferenceCenter(PreferenceCenter preferenceCenter) {
        for (JsonElement e : seed().getAsJsonArray("preferenceCenters")) {
            JsonObject c = e.getAsJsonObject();
            List<Item> items = new ArrayList<>();
            for (JsonElement i : c.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                if (item.has("alertOptInStatus")) {
                    Condition.OptInStatus.Status status = Condition.OptInStatus.Status.valueOf(item.get("alertOptInStatus").getAsString());
                    items.add(new Item.Alert(Collections.singletonList(new Condition.OptInStatus(status))));
                } else {
                    items.add(new Item.ContactSubscription(item.get("subscriptionId").getAsString(), new CommonDisplay(item.get("title").getAsString()), EnumSet.of(Scope.APP)));
                }
            }
            preferenceCenter.setConfig(new PreferenceCenterConfig(c.get("id").getAsString(), new CommonDisplay(c.get("title").getAsString()),
                    Collections.singletonList(new Section(items, Collections.emptyList()))));
        }
    }

    private static JsonObject seed() {
        try {
            InputStream in = AirshipSeed.class.getResourceAsStream("seed.json");
            if (in == null) {
                in = Files.newInputStream(Path.of("stubs", "com", "urbanairship", "seed.json"));
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
