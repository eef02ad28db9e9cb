/*
 * Stand-in for the app's monitor server, which cannot be had here: a small HTTP server on
 * loopback (the JDK's HttpServer with Gson) that keeps its users, numbers, news and online
 * periods in memory and does the real work of each call the app makes. The real server learns
 * online periods by tracking; here they are recorded through recordOnline.
 * Run: java monitor.server.MonitorServer [port]
 */
package monitor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class MonitorServer {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();

    private final HttpServer server;
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Period> periods = new ArrayList<>();
    private int nextId = 1;
    private boolean serviceAvailable = true;
    private String serviceMessage = "";
    private int trialDays = 3;
    private int paidDays = 30;

    public MonitorServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        MonitorServer monitorServer = new MonitorServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        monitorServer.start();
        System.out.println("monitor server stand-in on http://127.0.0.1:" + monitorServer.server.getAddress().getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    // --- settings and data that the real server gets elsewhere ---------------------------------

    public synchronized void setServiceStatus(boolean available, String message) {
        serviceAvailable = available;
        serviceMessage = message;
    }

    public synchronized void setTrialDays(int days) {
        trialDays = days;
    }

    public synchronized void addMessage(String text, Date date) {
        Message message = new Message();
        message.id = nextId++;
        message.text = text;
        message.date = date;
        messages.add(message);
    }

    /** What the tracker reports: the number was online from start to end ("HH:mm") on date. */
    public synchronized void recordOnline(String phoneNumber, String date, String start, String end) {
        Period period = new Period();
        period.id = nextId++;
        period.phoneNumber = phoneNumber;
        period.date = date;
        period.start = start;
        period.end = end;
        periods.add(period);
    }

    public synchronized void forgetOnline() {
        periods.clear();
    }

    /** What the tracker reports once it has checked a number. */
    public synchronized void setValidating(String phoneNumber, boolean validating) {
        for (User user : usersByEmail.values()) {
            for (Number number : user.numbers) {
                if (number.phoneNumber.equals(phoneNumber)) {
                    number.validating = validating;
                }
            }
        }
    }

    /** The code the reset mail would carry. */
    public synchronized String resetCode(String email) {
        User user = usersByEmail.get(email);
        return user == null ? null : user.resetCode;
    }

    public synchronized String pushToken(String email) {
        User user = usersByEmail.get(email);
        return user == null ? null : user.pushToken;
    }

    // --- HTTP ----------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            JsonObject body = null;
            if (exchange.getRequestBody() != null) {
                body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            }
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        query(exchange.getRequestURI().getRawQuery()),
                        exchange.getRequestHeaders().getFirst("Authorization"),
                        body == null ? new JsonObject() : body);
            }
        } catch (RuntimeException e) {
            reply = new Reply(400, e.getMessage());
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.status < 300 ? "application/json" : "text/plain");
        if (reply.status == 204) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            exchange.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Reply route(String method, String path, Map<String, String> query, String token, JsonObject body) {
        String key = method + " " + path;
        switch (key) {
            case "POST /users/signup":
                return signUp(text(body, "email"), text(body, "password"), text(body, "timezone"));
            case "POST /users/login": {
                User user = usersByEmail.get(text(body, "email"));
                if (user == null || !user.password.equals(text(body, "password"))) {
                    return new Reply(403, "Wrong email or password");
                }
                user.authToken = UUID.randomUUID().toString();
                return ok(profile(user));
            }
            case "POST /users/password/reset": {
                User user = usersByEmail.get(text(body, "email"));
                if (user == null) {
                    return new Reply(404, "No account with this email");
                }
                user.resetCode = UUID.randomUUID().toString().substring(0, 8);
                return new Reply(204, "");
            }
            case "POST /users/password/new":
                for (User user : usersByEmail.values()) {
                    if (user.resetCode != null && user.resetCode.equals(text(body, "code"))) {
                        user.password = text(body, "password");
                        user.resetCode = null;
                        return new Reply(204, "");
                    }
                }
                return new Reply(400, "Invalid code");
            case "GET /messages":
                return ok(messages);
            case "GET /service/status": {
                JsonObject status = new JsonObject();
                status.addProperty("available", serviceAvailable);
                status.addProperty("message", serviceMessage);
                return ok(status);
            }
            default:
                break;
        }
        User user = null;
        for (User candidate : usersByEmail.values()) {
            if (token != null && token.equals(candidate.authToken)) {
                user = candidate;
            }
        }
        if (user == null) {
            return new Reply(401, "Unauthorized");
        }
        switch (key) {
            case "PUT /users/push-token":
                user.pushToken = text(body, "pushToken");
                return ok(profile(user));
            case "PUT /users/timezone":
                user.timezone = text(body, "timezone");
                return ok(profile(user));
            case "PUT /users/password":
                if (!user.password.equals(text(body, "oldPassword"))) {
                    return new Reply(403, "Wrong password");
                }
                user.password = text(body, "newPassword");
                return ok(profile(user));
            case "PUT /users/terms":
                user.acceptedTerms = body.get("accepted").getAsBoolean();
                return ok(profile(user));
            case "GET /numbers":
                return ok(sorted(user));
            case "POST /numbers":
                return addNumber(user, text(body, "phoneNumber"));
            case "GET /online": {
                if (find(user, query.get("number")) == null) {
                    return new Reply(404, "Unknown number");
                }
                List<Period> found = new ArrayList<>();
                for (Period period : periods) {
                    if (period.phoneNumber.equals(query.get("number")) && period.date.equals(query.get("date"))) {
                        found.add(period);
                    }
                }
                return ok(found);
            }
            default:
                break;
        }
        String[] parts = path.split("/");
        if (parts.length >= 3 && parts[1].equals("numbers")) {
            Number number = null;
            for (Number candidate : user.numbers) {
                if (parts[2].equals(Integer.toString(candidate.id))) {
                    number = candidate;
                }
            }
            if (number == null) {
                return new Reply(404, "Unknown number");
            }
            String action = method + (parts.length > 3 ? " " + parts[3] : "");
            switch (action) {
                case "DELETE":
                    user.numbers.remove(number);
                    return new Reply(204, "");
                case "PUT up":
                    return moveUp(user, number);
                case "POST purchase":
                    if (text(body, "purchaseToken") == null) {
                        return new Reply(400, "No purchase");
                    }
                    long now = System.currentTimeMillis();
                    long from = Boolean.TRUE.equals(number.trial) || number.expireDate == null
                            || number.expireDate.getTime() < now ? now : number.expireDate.getTime();
                    number.trial = false;
                    number.expireDate = new Date(from + paidDays * DAY);
                    return ok(number);
                default:
                    break;
            }
        }
        return new Reply(404, "Not found");
    }

    private Reply signUp(String email, String password, String timezone) {
        if (email == null || password == null) {
            return new Reply(400, "Email and password are needed");
        }
        if (usersByEmail.containsKey(email)) {
            return new Reply(409, "This email has been used");
        }
        User user = new User();
        user.userId = nextId++;
        user.email = email;
        user.password = password;
        user.timezone = timezone;
        // The terms are accepted with the sign-up form.
        user.acceptedTerms = true;
        user.authToken = UUID.randomUUID().toString();
        usersByEmail.put(email, user);
        return ok(profile(user));
    }

    private Reply addNumber(User user, String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return new Reply(400, "No number given");
        }
        if (find(user, phoneNumber) != null) {
            return new Reply(409, "This number is already monitored");
        }
        Number number = new Number();
        number.id = nextId++;
        number.phoneNumber = phoneNumber;
        number.sortOrder = 1;
        for (Number other : user.numbers) {
            number.sortOrder = Math.max(number.sortOrder, other.sortOrder + 1);
        }
        // A trial of 0 days means none: the number is not monitored until it is paid for.
        if (trialDays != 0) {
            number.trial = true;
            number.expireDate = new Date(System.currentTimeMillis() + trialDays * DAY);
        }
        number.validating = true;
        user.numbers.add(number);
        JsonObject id = new JsonObject();
        id.addProperty("identifier", number.id);
        return ok(id);
    }

    private Reply moveUp(User user, Number number) {
        List<Number> list = sorted(user);
        int index = list.indexOf(number);
        if (index > 0) {
            Number above = list.get(index - 1);
            int order = above.sortOrder;
            above.sortOrder = number.sortOrder;
            number.sortOrder = order;
        }
        return ok(sorted(user));
    }

    private static List<Number> sorted(User user) {
        for (Number number : user.numbers) {
            // A trial whose time has passed has ended.
            if (Boolean.TRUE.equals(number.trial) && number.expireDate.getTime() < System.currentTimeMillis()) {
                number.trial = false;
            }
        }
        List<Number> list = new ArrayList<>(user.numbers);
        list.sort(Comparator.comparingInt(number -> number.sortOrder));
        return list;
    }

    private static Number find(User user, String phoneNumber) {
        for (Number number : user.numbers) {
            if (number.phoneNumber.equals(phoneNumber)) {
                return number;
            }
        }
        return null;
    }

    private static Map<String, Object> profile(User user) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("userId", user.userId);
        profile.put("email", user.email);
        profile.put("username", user.email);
        profile.put("authToken", user.authToken);
        profile.put("timezone", user.timezone);
        profile.put("acceptedTerms", user.acceptedTerms);
        return profile;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static Reply ok(Object value) {
        return new Reply(200, GSON.toJson(value));
    }

    private static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body == null ? "" : body;
        }
    }

    private static final class User {
        int userId;
        String email;
        String password;
        String timezone;
        boolean acceptedTerms;
        String authToken;
        String pushToken;
        String resetCode;
        final List<Number> numbers = new ArrayList<>();
    }

    private static final class Number {
        int id;
        String phoneNumber;
        int sortOrder;
        Boolean trial;
        Date expireDate;
        boolean validating;
    }

    private static final class Message {
        int id;
        String text;
        Date date;
    }

    private static final class Period {
        int id;
        String phoneNumber;
        String date;
        String start;
        String end;
    }
}
