/*
 * Stand-in for the app's AutoLiberty server, which can't be had here. It answers the app's
 * POST http://api.example/AutoLiberty/... calls (reached through the JVM proxy setting
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>) from the JSON data file beside it:
 * User/Login checks the e-mail and the password's MD5 digest and issues a token; every other
 * call needs that token in "Authorization" (else error 401), vehicle calls also need
 * "X-Trackable-Object-Id" naming one of the user's vehicles (else 23). User/RecoverPassword
 * answers 7 for an unknown e-mail; User/UpdatePassword stores the new digest (in memory only);
 * User/Logout ends the token; Vehicle/List, Position/LastPosition, Trip/Trips and
 * Trip/Details?tripId=<id_solr> (unknown trip: 9) read the data; Vehicle/Summary is computed from
 * the vehicle's trips. Errors are HTTP 200 replies with "error" and "error_message_code".
 * Trip dates are stored as days ago and local time, sent in UTC as yyyy-MM-dd'T'HH:mm:ss.
 *
 * Users: ana.souza@example.com / carro2024 (vehicles 1001 and 1002, the latter with no plate and
 * an expired program), bruno.lima@example.com / volante123 (vehicle 2001, empty address).
 *
 * Start (from the project root, JDK 17, Gson on the class path as scripts/start.sh does):
 *   java -cp <gson jar> stubs/server/AutoLibertyServer.java <port> [data file]
 * The data file defaults to stubs/server/data.json. One line per request goes to stdout.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;

@SuppressWarnings("unchecked")
public class AutoLibertyServer {

    static final DateTimeFormatter WIRE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final String API = "/AutoLiberty/";
    static final List<String> PATHS = Arrays.asList("User/Login", "User/RecoverPassword", "User/UpdatePassword",
            "User/Logout", "Vehicle/List", "Position/LastPosition", "Trip/Trips", "Trip/Details", "Vehicle/Summary");
    // Stored trip keys that are not sent as they are.
    static final List<String> TRIP_INPUT = Arrays.asList("days_ago", "start", "events", "waypoints");

    // Whole JSON numbers are read as Long, others as Double.
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    static List<Object> users;
    static List<Object> vehicles;
    static final Map<String, Map<String, Object>> tokens = new HashMap<>();
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        String file = args.length > 1 ? args[1] : "stubs/server/data.json";
        Map<String, Object> data = GSON.fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), Map.class);
        users = list(data.get("users"));
        vehicles = list(data.get("vehicles"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", AutoLibertyServer::handle);
        server.start();
        System.out.println("AutoLiberty stand-in on 127.0.0.1:" + args[0] + " with " + file);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, Object> reply = null;
        int status = 500;
        try {
            Map<String, Object> request = body.isBlank() ? new HashMap<>() : GSON.fromJson(body, Map.class);
            reply = route(exchange.getRequestURI().getPath(), exchange.getRequestURI().getQuery(), exchange.getRequestHeaders(), request);
            status = reply == null ? 404 : 200;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        byte[] out = (reply == null ? "{}" : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (reply == null ? "HTTP " + status
                : Boolean.TRUE.equals(reply.get("error")) ? "error " + reply.get("error_message_code") : "ok"));
    }

    static Map<String, Object> route(String path, String query, Headers headers, Map<String, Object> request) {
        String call = path.startsWith(API) ? path.substring(API.length()) : "";
        if (!PATHS.contains(call))
            return null;
        if (call.equals("User/Login"))
            return login(request);
        if (call.equals("User/RecoverPassword"))
            return userByEmail(request.get("email")) == null ? error(7) : ok();

        String token = headers.getFirst("Authorization");
        Map<String, Object> user = token == null ? null : tokens.get(token);
        if (user == null)
            return error(401);
        switch (call) {
            case "User/UpdatePassword":
                Object password = request.get("password");
                if (password == null || password.toString().isEmpty())
                    return error(26);
                user.put("password", password);
                return ok();
            case "User/Logout":
                tokens.remove(token);
                return ok();
            case "Vehicle/List":
                List<Object> list = new ArrayList<>();
                for (Object id : list(user.get("vehicles")))
                    list.add(pick(vehicle(id.toString()), "trackable_object_id", "license_plate", "manufacturer", "model", "create_date"));
                Map<String, Object> vehicleList = ok();
                vehicleList.put("trackable_object_list", list);
                return vehicleList;
        }

        String vehicleId = headers.getFirst("X-Trackable-Object-Id");
        boolean owned = false;
        for (Object id : list(user.get("vehicles")))
            owned |= id.toString().equals(vehicleId);
        if (!owned)
            return error(23);
        Map<String, Object> vehicle = vehicle(vehicleId);
        switch (call) {
            case "Position/LastPosition":
                Map<String, Object> position = ok();
                position.putAll(map(vehicle.get("position")));
                return position;
            case "Trip/Trips":
                List<Object> trips = new ArrayList<>();
                for (Object trip : list(vehicle.get("trips")))
                    trips.add(trip(map(trip), false));
                trips.sort(Comparator.comparing(t -> (String) map(t).get("date_start"), Comparator.reverseOrder()));
                Map<String, Object> tripsReply = ok();
                tripsReply.put("next_page", false);
                tripsReply.put("trips", trips);
                return tripsReply;
            case "Trip/Details":
                String tripId = query == null ? "" : query.replaceFirst("^.*?\\btripId=([^&]*).*$", "$1");
                for (Object trip : list(vehicle.get("trips")))
                    if (map(trip).get("id_solr").equals(tripId))
                        return trip(map(trip), true);
                return error(9);
            default:
                return summary(vehicle);
        }
    }

    static Map<String, Object> login(Map<String, Object> request) {
        Map<String, Object> user = userByEmail(request.get("email"));
        if (user == null || !user.get("password").equals(request.get("password")))
            return error(24);
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = new java.math.BigInteger(1, bytes).toString(16);
        tokens.put(token, user);
        Map<String, Object> reply = ok();
        reply.putAll(pick(user, "name", "esn_dongle", "phone_confirmed", "push_notification"));
        reply.put("token", token);
        return reply;
    }

    /** A trip as the server sends it: the stored fields plus its dates, average speed and event counts. */
    static Map<String, Object> trip(Map<String, Object> stored, boolean details) {
        Map<String, Object> trip = details ? ok() : new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : stored.entrySet())
            if (!TRIP_INPUT.contains(entry.getKey()))
                trip.put(entry.getKey(), entry.getValue());
        ZonedDateTime start = LocalDate.now().minusDays(num(stored, "days_ago")).atTime(LocalTime.parse((String) stored.get("start")))
                .atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC);
        long time = num(stored, "total_time");
        trip.put("date_start", WIRE.format(start));
        trip.put("date_end", WIRE.format(start.plusSeconds(time)));
        trip.put("speed_average", averageSpeed(num(stored, "total_distance"), time));
        List<Object> events = list(stored.get("events"));
        int[] counts = eventCounts(events);
        trip.put("total_events", events.size());
        trip.put("total_sudden_acceleration", counts[0]);
        trip.put("total_sudden_braking", counts[1]);
        trip.put("total_agressive_curve", counts[2]);
        if (details) {
            List<Object> eventList = new ArrayList<>();
            for (Object e : events) {
                Map<String, Object> event = new LinkedHashMap<>(map(e));
                event.put("date_time", WIRE.format(start.plusSeconds(num(event, "at"))));
                event.remove("at");
                eventList.add(event);
            }
            List<Object> waypoints = new ArrayList<>();
            for (Object point : list(stored.get("waypoints"))) {
                Map<String, Object> waypoint = new LinkedHashMap<>();
                waypoint.put("latitude", list(point).get(0));
                waypoint.put("longitude", list(point).get(1));
                waypoints.add(waypoint);
            }
            trip.put("events", eventList);
            trip.put("waypoints", waypoints);
        }
        return trip;
    }

    /** Vehicle/Summary: totals over the vehicle's trips, with its stored score and program end date. */
    static Map<String, Object> summary(Map<String, Object> vehicle) {
        List<Object> trips = list(vehicle.get("trips"));
        long time = 0, distance = 0, urban = 0, highway = 0;
        double speedMax = 0;
        int[] counts = new int[3];
        for (Object t : trips) {
            Map<String, Object> trip = map(t);
            time += num(trip, "total_time");
            distance += num(trip, "total_distance");
            urban += num(trip, "amount_speed_above_60_urban");
            highway += num(trip, "amount_speed_above_120_highway");
            speedMax = Math.max(speedMax, ((Number) trip.get("speed_max")).doubleValue());
            int[] tripCounts = eventCounts(list(trip.get("events")));
            for (int i = 0; i < 3; i++)
                counts[i] += tripCounts[i];
        }
        Map<String, Object> summary = ok();
        summary.put("amount_trips", trips.size());
        summary.put("distance", (double) distance);
        summary.put("time_total", time);
        summary.put("time_average", trips.isEmpty() ? 0 : time / trips.size());
        summary.put("speed_average", averageSpeed(distance, time));
        summary.put("speed_max", speedMax);
        summary.put("amount_sudden_acceleration", counts[0]);
        summary.put("amount_sudden_braking", counts[1]);
        summary.put("amount_agressive_curve", counts[2]);
        summary.put("amount_speed_above_60_urban", urban);
        summary.put("amount_speed_above_120_highway", highway);
        summary.put("score", vehicle.get("score"));
        summary.put("left_days", ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse((String) vehicle.get("program_end"))));
        return summary;
    }

    /** Counts of the event types 45 (sudden acceleration), 46 (sudden braking) and 47 (aggressive curve). */
    static int[] eventCounts(List<Object> events) {
        int[] counts = new int[3];
        for (Object event : events) {
            int type = (int) num(map(event), "type_id");
            if (type >= 45 && type <= 47)
                counts[type - 45]++;
        }
        return counts;
    }

    /** km/h from metres and seconds, one decimal. */
    static double averageSpeed(long metres, long seconds) {
        return seconds == 0 ? 0 : Math.round(metres * 36.0 / seconds) / 10.0;
    }

    static Map<String, Object> userByEmail(Object email) {
        for (Object user : users)
            if (map(user).get("email").toString().equalsIgnoreCase(String.valueOf(email)))
                return map(user);
        return null;
    }

    static Map<String, Object> vehicle(String id) {
        for (Object vehicle : vehicles)
            if (map(vehicle).get("trackable_object_id").toString().equals(id))
                return map(vehicle);
        return null;
    }

    static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> to = new LinkedHashMap<>();
        for (String key : keys)
            if (from.containsKey(key))
                to.put(key, from.get(key));
        return to;
    }

    static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", false);
        return reply;
    }

    static Map<String, Object> error(int code) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", true);
        reply.put("error_message_code", code);
        return reply;
    }

    static long num(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).longValue();
    }

    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    static List<Object> list(Object o) {
        return (List<Object>) o;
    }
}
