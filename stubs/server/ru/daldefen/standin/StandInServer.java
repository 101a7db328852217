/*
 * Stands in for the app's server, whose real address and code are not available to this project.
 * Paths and JSON shapes follow what the app's code sends and expects. Everything lives in memory;
 * no mail or push can be sent, so the server prints the app links and pushes it would send.
 *
 * Start:  java stubs/server/ru/daldefen/standin/StandInServer.java 8080   (listens on 127.0.0.1)
 * Tests:  StandInServer s = StandInServer.start(0); s.port(); s.lastLink(email); s.deviceCount(email); s.stop();
 *
 * Base path /api/. Marked * = needs "Authorization: Bearer <token>" (401 when missing or unknown).
 * Errors answer {"error": text}.
 *   POST auth/code {"email"} -> {"email"}; "mails" app://verify?verification_id=<id>
 *   POST auth/password/code {"email"} -> {"email"}; "mails" app://pwd?verification_id=<id> (404 unknown e-mail)
 *   POST auth/verify {"verificationId"} -> {"email"} (404 unknown)
 *   POST auth/register {"verificationCode","userName","password","email","locale","timeZone"?}
 *        -> {"token","user":{"email","userName"}} (409 e-mail exists, 400 code does not match the e-mail)
 *   POST auth/login {"email","password"} -> {"token","user":{...}} (401 wrong e-mail or password)
 *   POST auth/password {"verificationCode","password"} -> {"email"} (400 unknown code)
 * * GET users/me -> {"email","userName"};  PUT users/me {"userName"} -> {"email","userName"}
 * * POST auth/logout {"email","deviceId"} -> {} (drops this session and that device)
 * * GET items/{id} -> item (404);  GET items/changes?since=<ms> -> [item with updatedAt > since, oldest first]
 * * POST items/upload [item...] -> [accepted ids]: new, or updatedAt >= the stored one (the older loses)
 *        item = {"id","categoryId","created","name","notes","reminder":{"isImportant","reminderTime"},
 *        "repetition":{"parentId","frequency","interval","reminderOnlyForCurrTask","daysOfWeekMask"},
 *        "schedule":{"allDay","value"},"state","timeZone","updatedAt"}; kept and echoed as sent
 * * GET categories/{id}, GET categories/changes?since=<ms>, POST categories/upload: the same, with
 *        {"id","color","created","lastUsedDate","name","userId","updatedAt"} (userId filled in when absent)
 * * POST devices/checkAndAddDevice {"deviceId","timestamp","locale","zoneId","token","deviceInfo":{"label","version"},"label"}
 *        -> {"deviceId","isNew","deviceCount"} (keyed by deviceId, else label; kept as sent)
 * * POST devices/clearReminderNotifications -> {"notified": number of the user's devices}
 * * POST ai/parse {"text","currentTime","timezone","locale"} -> {"name","notes":null,
 *        "schedule"?:{"value":"yyyy-MM-ddTHH:mm","allDay"},"reminder"?:{"reminderTime","isImportant"},
 *        "repetition"?:{"interval":"Day|Week|Month|Year","frequency","daysOfWeekMask"}} (422 unsupported repetition;
 *        no schedule and no reminder when the text names no day, time or repetition)
 */
package ru.daldefen.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    /** An HTTP status with a message, answered as {"error": message}. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    static final class User {
        final String email;
        String userName, salt, passwordHash, locale;
        Object timeZone;
        final Map<String, Map<String, Object>> items = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
        User(String email) { this.email = email; }
    }

    /** A verification id sent by mail: for registration (verify) or for a new password (pwd). */
    record Code(String email, boolean reset) {}

    private static final List<String> ITEM_REQUIRED = List.of("id", "name", "reminder", "schedule", "state", "timeZone");
    private static final List<String> CATEGORY_REQUIRED = List.of("id", "name");

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();        // by e-mail
    private final Map<String, String> sessions = new HashMap<>();   // token -> e-mail
    private final Map<String, Code> codes = new HashMap<>();        // verification id -> code
    private final Map<String, String> lastLinks = new HashMap<>();  // e-mail -> last link "mailed"

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 takes any free port (see {@link #port()}). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The last app link the server would have mailed to this address, or null. */
    public synchronized String lastLink(String email) { return lastLinks.get(normEmail(email)); }

    /** How many devices are registered for this user (0 for an unknown e-mail). */
    public synchronized int deviceCount(String email) {
        User u = users.get(normEmail(email));
        return u == null ? 0 : u.devices.size();
    }

    /** Holds a category for this account, as the user's other device or the web would have uploaded it. */
    public synchronized void addCategory(String email, String name) {
        User u = users.get(normEmail(email));
        if (u == null) throw new IllegalArgumentException("no account for " + email);
        String id = newId();
        long now = System.currentTimeMillis();
        u.categories.put(id, map("id", id, "color", "#1e88e5", "created", now, "lastUsedDate", now, "name", name,
                "userId", u.email, "updatedAt", now));
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stand-in] listening on http://127.0.0.1:" + server.port() + "/api/");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object body = text.isBlank() ? null : new JsonReader(text).read();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            synchronized (this) {
                out = route(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), body, token);
            }
        } catch (Fail f) {
            status = f.status;
            out = Map.of("error", f.getMessage());
        } catch (IllegalArgumentException e) {
            status = 400;
            out = Map.of("error", String.valueOf(e.getMessage()));
        } catch (RuntimeException e) {
            status = 500;
            out = Map.of("error", String.valueOf(e));
        }
        byte[] bytes = Json.write(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private Object route(String method, String path, Map<String, String> q, Object body, String token) {
        switch (method + " " + path) {
            case "POST auth/code": return sendCode(str(body, "email"), false);
            case "POST auth/password/code": return sendCode(str(body, "email"), true);
            case "POST auth/verify": {
                Code code = codes.get(str(body, "verificationId"));
                if (code == null) throw new Fail(404, "unknown verification id");
                return Map.of("email", code.email());
            }
            case "POST auth/register": return register(body);
            case "POST auth/login": {
                User u = users.get(normEmail(str(body, "email")));
                if (u == null || !u.passwordHash.equals(hash(u.salt, str(body, "password"))))
                    throw new Fail(401, "wrong e-mail or password");
                return session(u);
            }
            case "POST auth/password": {
                String id = str(body, "verificationCode");
                Code code = codes.get(id);
                if (code == null || !code.reset()) throw new Fail(400, "unknown verification code");
                setPassword(users.get(code.email()), nonBlank(body, "password"));
                codes.remove(id);
                return Map.of("email", code.email());
            }
            default: break;
        }
        User u = user(token);
        switch (method + " " + path) {
            case "GET users/me": return profile(u);
            case "PUT users/me": u.userName = nonBlank(body, "userName"); return profile(u);
            case "POST auth/logout": {
                String email = str(body, "email");
                if (email != null && !normEmail(email).equals(u.email)) throw new Fail(403, "not this user's session");
                sessions.remove(token);
                String deviceId = str(body, "deviceId");
                if (deviceId != null) u.devices.remove(deviceId);
                return Map.of();
            }
            case "GET items/changes": return changes(u.items, q.get("since"));
            case "POST items/upload": return upload(u.items, body, ITEM_REQUIRED, null);
            case "GET categories/changes": return changes(u.categories, q.get("since"));
            case "POST categories/upload": return upload(u.categories, body, CATEGORY_REQUIRED, u.email);
            case "POST devices/checkAndAddDevice": return addDevice(u, body);
            case "POST devices/clearReminderNotifications": {
                for (Map<String, Object> d : u.devices.values())
                    System.out.println("[stand-in] push CLEAR_REMINDER_NOTIFICATIONS to " + d.getOrDefault("token", d.get("deviceId")));
                return Map.of("notified", u.devices.size());
            }
            case "POST ai/parse": return TaskParser.parse(body);
            default: break;
        }
        if (method.equals("GET") && path.startsWith("items/")) return one(u.items, path.substring(6));
        if (method.equals("GET") && path.startsWith("categories/")) return one(u.categories, path.substring(11));
        throw new Fail(404, "no such endpoint: " + method + " /api/" + path);
    }

    // ---------------------------------------------------------------- accounts

    private Object sendCode(String rawEmail, boolean reset) {
        String email = normEmail(rawEmail);
        if (!email.matches("[^@\\s]+@[^@\\s]+")) throw new Fail(400, "invalid e-mail");
        if (reset && !users.containsKey(email)) throw new Fail(404, "unknown e-mail");
        String id = newId();
        codes.put(id, new Code(email, reset));
        String link = "app://" + (reset ? "pwd" : "verify") + "?verification_id=" + id;
        lastLinks.put(email, link);
        System.out.println("[stand-in] mail to " + email + ": " + link);
        return Map.of("email", email);
    }

    private Object register(Object body) {
        String email = normEmail(str(body, "email"));
        if (users.containsKey(email)) throw new Fail(409, "e-mail already registered");
        String id = str(body, "verificationCode");
        Code code = codes.get(id);
        if (code == null || code.reset() || !code.email().equals(email))
            throw new Fail(400, "verification code does not match the e-mail");
        User u = new User(email);
        u.userName = nonBlank(body, "userName");
        u.locale = str(body, "locale");
        u.timeZone = obj(body).get("timeZone");
        setPassword(u, nonBlank(body, "password"));
        users.put(email, u);
        codes.remove(id);
        return session(u);
    }

    private void setPassword(User u, String password) {
        u.salt = newId();
        u.passwordHash = hash(u.salt, password);
    }

    private Map<String, Object> session(User u) {
        String token = newId() + newId();
        sessions.put(token, u.email);
        return Map.of("token", token, "user", profile(u));
    }

    private static Map<String, Object> profile(User u) { return map("email", u.email, "userName", u.userName); }

    private User user(String token) {
        String email = token == null ? null : sessions.get(token);
        if (email == null) throw new Fail(401, "missing or unknown token");
        return users.get(email);
    }

    // ---------------------------------------------------------------- items, categories, devices

    private static Object one(Map<String, Map<String, Object>> store, String id) {
        Map<String, Object> v = store.get(id);
        if (v == null) throw new Fail(404, "unknown id");
        return v;
    }

    /** Everything whose updatedAt is after the cursor, oldest first. */
    private static Object changes(Map<String, Map<String, Object>> store, String since) {
        long cursor;
        try {
            cursor = since == null || since.isBlank() ? 0 : Long.parseLong(since.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "since must be epoch milliseconds");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : store.values()) if (updatedAt(v) > cursor) out.add(v);
        out.sort(Comparator.comparingLong(StandInServer::updatedAt));
        return out;
    }

    /** Stores each record that is new or not older than the stored one; answers the accepted ids. */
    private static Object upload(Map<String, Map<String, Object>> store, Object body, List<String> required, String owner) {
        if (!(body instanceof List<?> list)) throw new Fail(400, "expected a JSON array");
        for (Object o : list) {
            for (String f : required) if (!(o instanceof Map<?, ?> m) || m.get(f) == null) throw new Fail(400, "missing field " + f);
            if (!(((Map<?, ?>) o).get("id") instanceof String)) throw new Fail(400, "id must be a string");
        }
        List<String> accepted = new ArrayList<>();
        for (Object o : list) {
            Map<String, Object> v = obj(o);
            if (owner != null) v.putIfAbsent("userId", owner);
            String id = (String) v.get("id");
            Map<String, Object> stored = store.get(id);
            if (stored == null || updatedAt(v) >= updatedAt(stored)) {
                store.put(id, v);
                accepted.add(id);
            }
        }
        return accepted;
    }

    private static long updatedAt(Map<String, Object> v) {
        Object t = v.get("updatedAt");
        if (t == null) return 0;
        if (!(t instanceof Number n)) throw new Fail(400, "updatedAt must be a number");
        return n.longValue();
    }

    /** Registers the device under this user (moving it from another account); answers whether it was new. */
    private Object addDevice(User u, Object body) {
        Map<String, Object> d = obj(body);
        Object info = d.get("deviceInfo");
        Object key = d.get("deviceId") != null ? d.get("deviceId") : d.get("label") != null ? d.get("label")
                : info instanceof Map<?, ?> m ? m.get("label") : null;
        if (key == null) throw new Fail(400, "missing deviceId");
        String id = key.toString();
        for (User other : users.values()) if (other != u) other.devices.remove(id);
        boolean isNew = u.devices.put(id, d) == null;
        return map("deviceId", id, "isNew", isNew, "deviceCount", u.devices.size());
    }

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object body) {
        if (!(body instanceof Map)) throw new Fail(400, "expected a JSON object");
        return (Map<String, Object>) body;
    }

    /** An ordered map from key, value pairs (values may be null). */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(Object body, String field) {
        Object v = obj(body).get(field);
        if (v != null && !(v instanceof String)) throw new Fail(400, field + " must be a string");
        return (String) v;
    }

    static String nonBlank(Object body, String field) {
        String v = str(body, field);
        if (v == null || v.isBlank()) throw new Fail(400, "missing " + field);
        return v.trim();
    }

    private static String normEmail(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private String newId() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String hash(String salt, String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- text to task

    /**
     * Builds a task from English text: a date (ISO, today, tomorrow, day after tomorrow, a weekday,
     * in N minutes/hours/days/weeks), a time (at 9, at 18:30, 7pm, 10:00, noon), a repetition (every
     * [N|other] day/week/month/year, daily..yearly, every monday and friday, every weekday/weekend)
     * and "important"/"urgent"; the rest of the text is the name. Other "every ..." wordings: 422.
     */
    static final class TaskParser {
        private static final int FLAGS = Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.UNICODE_CHARACTER_CLASS;
        private static final String WD = "(?:monday|tuesday|wednesday|thursday|friday|saturday|sunday|mon|tues?|wed|thu(?:rs?)?|fri|sat|sun)s?";
        private static final Pattern EVERY_PERIOD = p("\\b(?:every|each)\\s+(?:(\\d+)\\s+|(other)\\s+)?(day|week|month|year)s?\\b");
        private static final Pattern PERIODIC = p("\\b(daily|weekly|monthly|yearly|annually)\\b");
        private static final Pattern EVERY_WORKDAY = p("\\b(?:every|each|on)\\s+(weekday|workday|weekend)s?\\b");
        private static final Pattern EVERY_WEEKDAYS = p("\\b(?:every|each)\\s+" + WD + "(?:\\s*(?:,|and|&)\\s*" + WD + ")*\\b");
        private static final Pattern WEEKDAY_NAME = p("\\b" + WD + "\\b");
        private static final Pattern LEFTOVER_EVERY = p("\\b(?:every|each)\\s+(?:\\S+\\s+){0,3}(?:(?:day|week|month|year|hour|minute|weekday|weekend|fortnight|quarter)s?|" + WD + ")\\b");
        private static final Pattern ISO = p("(?<!\\d)(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[T ](\\d{1,2}):(\\d{2}))?(?![\\d-])");
        private static final Pattern RELATIVE_DAY = p("\\b(day after tomorrow|tomorrow|today|tonight)\\b");
        private static final Pattern ON_WEEKDAY = p("\\b(?:(?:on|next|this)\\s+(" + WD + ")|((?:mon|tues|wednes|thurs|fri|satur|sun)day))\\b");
        private static final Pattern IN_N = p("\\bin\\s+(\\d+|an?)\\s+(minute|min|hour|day|week)s?\\b");
        private static final Pattern AT_TIME = p("\\bat\\s+([01]?\\d|2[0-3])(?:[:.]([0-5]\\d))?\\s*(am|pm|a\\.m\\.|p\\.m\\.)?(?!\\w)");
        private static final Pattern CLOCK = p("(?<![\\d:])([01]?\\d|2[0-3]):([0-5]\\d)\\s*(am|pm)?(?![\\d:])");
        private static final Pattern AM_PM = p("\\b(1[0-2]|0?[1-9])\\s*(am|pm)\\b");
        private static final Pattern NOON = p("\\b(?:at\\s+)?(noon|midday|midnight)\\b");
        private static final Pattern IMPORTANT = p("\\b(important|urgent)\\b|!+");
        private static final Pattern DANGLING = p("^(?:(?:at|on|in|by|from|for)\\s+)+|(?:\\s+(?:at|on|in|by|from|for))+$");

        private static Pattern p(String re) { return Pattern.compile(re, FLAGS); }

        private final String text;
        private final char[] rest;  // the text with recognised words blanked out

        private TaskParser(String text) {
            this.text = text;
            this.rest = text.toCharArray();
        }

        /** Finds the pattern in what is not cut yet and cuts the match out. */
        private Matcher take(Pattern pattern) {
            Matcher m = pattern.matcher(new String(rest));
            if (!m.find()) return null;
            Arrays.fill(rest, m.start(), m.end(), ' ');
            return m;
        }

        static Object parse(Object body) {
            String text = nonBlank(body, "text");
            String current = str(body, "currentTime"), zoneName = str(body, "timezone");
            LocalDateTime now;
            try {
                ZoneId zone = zoneName == null || zoneName.isBlank() ? ZoneId.of("UTC") : ZoneId.of(zoneName.trim());
                now = (current == null ? OffsetDateTime.now() : OffsetDateTime.parse(current.trim()))
                        .atZoneSameInstant(zone).toLocalDateTime();
            } catch (java.time.DateTimeException e) {
                throw new Fail(400, "bad currentTime or timezone: " + e.getMessage());
            }
            return new TaskParser(text).build(now);
        }

        private Map<String, Object> build(LocalDateTime now) {
            // Repetition first, so that "every monday" is not read as a single date.
            String interval = null;
            int frequency = 1, mask = 0;
            Matcher m;
            if ((m = take(EVERY_PERIOD)) != null) {
                interval = period(m.group(3));
                frequency = m.group(1) != null ? Integer.parseInt(m.group(1)) : m.group(2) != null ? 2 : 1;
            } else if ((m = take(PERIODIC)) != null) {
                String w = m.group(1).toLowerCase(Locale.ROOT);
                interval = w.startsWith("dai") ? "Day" : w.startsWith("week") ? "Week" : w.startsWith("month") ? "Month" : "Year";
            } else if ((m = take(EVERY_WORKDAY)) != null) {
                interval = "Week";
                mask = m.group(1).toLowerCase(Locale.ROOT).equals("weekend") ? 0b1100000 : 0b0011111;
            } else if ((m = take(EVERY_WEEKDAYS)) != null) {
                interval = "Week";
                Matcher d = WEEKDAY_NAME.matcher(m.group());
                while (d.find()) mask |= 1 << (weekday(d.group()).getValue() - 1);
            }
            if (LEFTOVER_EVERY.matcher(new String(rest)).find() || frequency < 1)
                throw new Fail(422, "unsupported repetition");

            LocalDate date = null;
            LocalTime time = null;
            LocalDateTime exact = null;
            if ((m = take(ISO)) != null) {
                date = date(m);
                if (m.group(4) != null) time = time(m.group(4), m.group(5), null);
            } else if ((m = take(RELATIVE_DAY)) != null) {
                String w = m.group(1).toLowerCase(Locale.ROOT);
                date = now.toLocalDate().plusDays(w.startsWith("day") ? 2 : w.equals("tomorrow") ? 1 : 0);
                if (w.equals("tonight")) time = LocalTime.of(20, 0);
            } else if ((m = take(IN_N)) != null) {
                long n = Character.isDigit(m.group(1).charAt(0)) ? Long.parseLong(m.group(1)) : 1;
                String unit = m.group(2).toLowerCase(Locale.ROOT);
                if (unit.startsWith("min")) exact = now.plusMinutes(n);
                else if (unit.equals("hour")) exact = now.plusHours(n);
                else date = now.toLocalDate().plusDays(unit.equals("week") ? 7 * n : n);
            } else if (mask == 0 && (m = take(ON_WEEKDAY)) != null) {
                date = now.toLocalDate().with(TemporalAdjusters.next(weekday(m.group(1) != null ? m.group(1) : m.group(2))));
            }
            if (exact == null && (m = take(AT_TIME)) != null) time = time(m.group(1), m.group(2), m.group(3));
            else if (exact == null && (m = take(CLOCK)) != null) time = time(m.group(1), m.group(2), m.group(3));
            else if (exact == null && (m = take(AM_PM)) != null) time = time(m.group(1), null, m.group(2));
            else if (exact == null && (m = take(NOON)) != null)
                time = m.group(1).toLowerCase(Locale.ROOT).equals("midnight") ? LocalTime.MIDNIGHT : LocalTime.NOON;
            boolean important = take(IMPORTANT) != null;

            LocalDateTime at;
            boolean allDay = false;
            if (exact != null) {
                at = exact.truncatedTo(ChronoUnit.MINUTES);
            } else if (date == null && time == null && mask == 0) {
                if (interval == null) return map("name", name(), "notes", null);  // no day and no time: undated
                at = now.truncatedTo(ChronoUnit.HOURS).plusHours(1);  // a repetition starts at the next whole hour
            } else {
                if (date == null) {  // the first day (from today) that fits the weekdays and is still ahead
                    date = now.toLocalDate();
                    while ((mask != 0 && (mask >> (date.getDayOfWeek().getValue() - 1) & 1) == 0)
                            || (time != null && !date.atTime(time).isAfter(now))) date = date.plusDays(1);
                }
                allDay = time == null;
                at = date.atTime(time == null ? LocalTime.MIDNIGHT : time);
            }
            if ("Week".equals(interval) && mask == 0) mask = 1 << (at.getDayOfWeek().getValue() - 1);

            Map<String, Object> out = map("name", name(), "notes", null, "schedule", map("value", at.toString(), "allDay", allDay),
                    "reminder", map("reminderTime", allDay ? null : at.toString(), "isImportant", important));
            if (interval != null) out.put("repetition", map("interval", interval, "frequency", frequency, "daysOfWeekMask", mask));
            return out;
        }

        /** What is left of the text, tidied; the whole text when nothing is left. */
        private String name() {
            String s = new String(rest).replaceAll("\\s+", " ").trim();
            s = DANGLING.matcher(s).replaceAll("").replaceAll("^[\\s,;:.\\-]+|[\\s,;:\\-]+$", "").replaceAll(" ([,.;:])", "$1");
            if (s.isEmpty()) s = text.trim();
            return s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
        }

        private static String period(String word) {
            String w = word.toLowerCase(Locale.ROOT);
            return Character.toUpperCase(w.charAt(0)) + w.substring(1);
        }

        private static DayOfWeek weekday(String word) {
            String w = word.toLowerCase(Locale.ROOT).substring(0, 3);
            for (DayOfWeek d : DayOfWeek.values()) if (d.name().toLowerCase(Locale.ROOT).startsWith(w)) return d;
            throw new Fail(400, "bad weekday " + word);
        }

        private static LocalDate date(Matcher m) {
            try {
                return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            } catch (java.time.DateTimeException e) {
                throw new Fail(400, "bad date " + m.group());
            }
        }

        private static LocalTime time(String hour, String minute, String amPm) {
            int h = Integer.parseInt(hour), min = minute == null ? 0 : Integer.parseInt(minute);
            if (amPm != null) {
                if (h < 1 || h > 12) throw new Fail(400, "bad time " + hour + " " + amPm);
                h = h % 12 + (Character.toLowerCase(amPm.charAt(0)) == 'p' ? 12 : 0);
            }
            if (h > 23 || min > 59) throw new Fail(400, "bad time " + hour + ":" + minute);
            return LocalTime.of(h, min);
        }
    }

    // ---------------------------------------------------------------- JSON

    /** Writes maps, collections, strings, numbers, booleans and null. */
    static final class Json {
        static String write(Object v) { StringBuilder b = new StringBuilder(); write(b, v); return b.toString(); }

        private static void write(StringBuilder b, Object v) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof String s) {
                b.append('"');
                for (char c : s.toCharArray()) {
                    switch (c) {
                        case '"' -> b.append("\\\"");
                        case '\\' -> b.append("\\\\");
                        case '\n' -> b.append("\\n");
                        case '\r' -> b.append("\\r");
                        case '\t' -> b.append("\\t");
                        default -> b.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                    }
                }
                b.append('"');
            } else if (v instanceof Map<?, ?> m) {
                String sep = "{";
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    write(b.append(sep), String.valueOf(e.getKey()));
                    write(b.append(':'), e.getValue());
                    sep = ",";
                }
                b.append(m.isEmpty() ? "{}" : "}");
            } else if (v instanceof Collection<?> c) {
                String sep = "[";
                for (Object o : c) { write(b.append(sep), o); sep = ","; }
                b.append(c.isEmpty() ? "[]" : "]");
            } else {
                b.append(v);  // Number or Boolean
            }
        }
    }

    /** Reads JSON into LinkedHashMap, ArrayList, String, Long (integral) or Double, Boolean, null. */
    static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) { this.s = s; }

        Object read() { Object v = value(); space(); if (i != s.length()) throw error(); return v; }

        private Fail error() { return new Fail(400, "malformed JSON at " + i); }

        private void space() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private char peek() { space(); if (i >= s.length()) throw error(); return s.charAt(i); }

        private void expect(char c) { if (peek() != c) throw error(); i++; }

        private Object value() {
            char c = peek();
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                if (peek() == '}') { i++; return m; }
                do {
                    if (peek() != '"') throw error();
                    String k = string();
                    expect(':');
                    m.put(k, value());
                } while (peek() == ',' && i++ >= 0);
                expect('}');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (peek() == ']') { i++; return l; }
                do l.add(value()); while (peek() == ',' && i++ >= 0);
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            try {
                return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
            } catch (NumberFormatException e) {
                i = start;
                throw error();
            }
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;  // opening quote
            while (true) {
                if (i >= s.length()) throw error();
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                if (i >= s.length()) throw error();
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> {
                        if (i + 4 > s.length()) throw error();
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                    }
                    default -> b.append(e);  // " \ /
                }
            }
        }
    }
}
