// Part of the API stand-in (see ApiStubServer): the messages and notifications endpoints.
// GET bravoVel gives the ids of the preference center configs the signed-in user sees
// in Settings -> Notifications: the user's own "bravoVel" list, else the state's "bravoVel" list
// (none when neither is set). The notification tokens are served by StartRoutes.
package stubserver;

import static stubserver.ApiStubServer.API;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.ApiStubServer.Reply;

final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(ApiStubServer s) {
        s.route("GET", API + "bravoVel", true, call -> {
            JsonElement ids = call.user.has("bravoVel") ? call.user.get("bravoVel") : s.state().get("bravoVel");
            JsonObject o = new JsonObject();
            o.add("ids", ids != null ? ids : new JsonArray());
            return Reply.json(o);
        });
    }
}
