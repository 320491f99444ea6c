// Stand-in for the ride service's back end, trip part (lines, departure times, drivers' plans), not to be had here.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static backend.BackendServer.d;
import static backend.BackendServer.find;
import static backend.BackendServer.i;
import static backend.BackendServer.km;
import static backend.BackendServer.list;
import static backend.BackendServer.maxId;
import static backend.BackendServer.num;
import static backend.BackendServer.reply;
import static backend.BackendServer.s;

/** The Api/Driver trip endpoints; plans belong to the token's driver. */
final class Plans {
    private Plans() {
    }

    static JsonObject handle(BackendServer server, String k, Map<String, String> f, JsonObject me) {
        JsonObject db = server.db();
        JsonArray lines = db.getAsJsonArray("lines"), plans = db.getAsJsonArray("plans");
        int uid = i(me, "userid");
        JsonObject line = find(lines, "id", (int) num(f, "line_id"));
        JsonObject plan = find(plans, "id", (int) num(f, "id"));
        if (plan != null && i(plan, "driver_id") != uid) plan = null;
        int seats = (int) num(f, "seat_number");
        switch (k) {
            case "driver/get_plan_lines": {
                List<JsonObject> all = list(lines);
                double lat = num(f, "lat"), lng = num(f, "lng");
                if (!Double.isNaN(lat + lng)) {
                    all.sort((a, b) -> Double.compare(km(lat, lng, d(a, "lat"), d(a, "lng")), km(lat, lng, d(b, "lat"), d(b, "lng"))));
                }
                JsonArray r = new JsonArray();
                for (JsonObject l : all) {
                    JsonObject v = new JsonObject();
                    v.addProperty("id", i(l, "id"));
                    v.addProperty("start_region", s(l, "start_region"));
                    v.addProperty("end_region", s(l, "end_region"));
                    r.add(v);
                }
                return reply(true, "", r);
            }
            case "driver/plan_times": {
                if (line == null) return reply(false, "线路不存在", null);
                JsonArray r = new JsonArray();
                for (int n = 0; n < line.getAsJsonArray("times").size(); n++) {
                    JsonObject t = new JsonObject();
                    t.add("time", line.getAsJsonArray("times").get(n));
                    r.add(t);
                }
                return reply(true, "", r);
            }
            case "driver/add_plan": {
                if (line == null) return reply(false, "请选择行程目的地", null);
                if (!line.getAsJsonArray("times").toString().contains("\"" + s(f, "start_time") + "\"")) {
                    return reply(false, "请选择出发时间", null);
                }
                if (seats < 1 || seats > 6) return reply(false, "请选择可载人数", null);
                JsonObject p = new JsonObject();
                p.addProperty("id", maxId(plans, "id") + 1);
                p.addProperty("driver_id", uid);
                p.addProperty("line_id", i(line, "id"));
                p.addProperty("start_time", s(f, "start_time"));
                p.addProperty("seat_number", seats);
                plans.add(p);
                return reply(true, "行程发布成功", null);
            }
            case "driver/get_plan_lists": {
                JsonArray r = new JsonArray();
                for (JsonObject p : server.plans(uid)) r.add(view(p, find(lines, "id", i(p, "line_id"))));
                return reply(true, "", r);
            }
            case "driver/delete_plan":
                if (plan == null) return reply(false, "行程不存在", null);
                plans.remove(plan);
                return reply(true, "行程已删除", null);
            case "driver/edit_plan_seat_number":
                if (plan == null) return reply(false, "行程不存在", null);
                if (seats < 1 || seats > 6) return reply(false, "请选择可载人数", null);
                plan.addProperty("seat_number", seats);
                return reply(true, "可载人数已修改", null);
            default:
                return null;
        }
    }

    /** What a row of the trip list shows: the line, its departure time and seats. */
    private static JsonObject view(JsonObject p, JsonObject line) {
        JsonObject v = p.deepCopy();
        v.addProperty("line_name", line == null ? "" : s(line, "start_region") + " → " + s(line, "end_region"));
        return v;
    }
}
