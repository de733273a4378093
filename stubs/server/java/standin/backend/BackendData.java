// Stand-in for the tracking back-end and map server (test support, not the real server): the state it starts from, read from stubs/server/data.json.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Accounts, vehicles with their journeys, scratch cards, named places and administrative areas.
 * Journey times in the file are times of day; they are placed on today (day 0) and yesterday
 * (day -1) when the file is loaded, so today's journey exists on whatever date the tests run.
 */
public class BackendData {

    /** One log-in account with its profile and the owner's phone balance. */
    public static class Account {
        public String userName;
        public String password;
        public String phone;
        public int userId;
        public int groupRoot;
        public int roleId;
        public int groupType;
        public double lat;
        public double lng;
        public long balance;
        /** Passwords used before, refused as a new password. */
        public List<String> usedPasswords = new ArrayList<String>();
    }

    /** One journey point: epoch ms, position, speed and state. */
    public static class Point {
        public long time;
        public double lat;
        public double lng;
        public long speed;
        public int state;
        /** Seconds since the state of this point began. */
        public long timeState;
    }

    /** One tracked vehicle (Transport in the app) with its tracker's SIM and parameters. */
    public static class Vehicle {
        public int id;
        public int userId;
        public String regNo;
        public String devicePin;
        public int deviceType;
        public int deviceTypeIdOrginal;
        public String factory;
        public int sosState;
        public int offPowerState;
        public int lowBatteryState;
        public int accIllegalState;
        public int illegalMoveState;
        public int vibrationState;
        public boolean isForbidden;
        public int gpsState;
        public int state;
        public String type;
        public String sim;
        public String deviceCode;
        public long monthlyFee;
        public double lat;
        public double lng;
        public long gpsSpeed;
        /** Seconds between the last GPS fix and now. */
        public long gpsAgo;
        /** Seconds the vehicle has been in its current state. */
        public long stateSince;
        public Map<String, String> simInfo = new LinkedHashMap<String, String>();
        /** The tracker's current parameters (PSW, USER, VIB, ...). */
        public Map<String, String> deviceParams = new LinkedHashMap<String, String>();
        /** The tracker's answers to commands, by parameter name; read by getDeviceParam. */
        public Map<String, String> answers = new LinkedHashMap<String, String>();
        public List<Point> journey = new ArrayList<Point>();
    }

    /** A named place: answers addresses and place searches. */
    public static class Place {
        public long id;
        public String name;
        public String address;
        public double lat;
        public double lng;
        /** GeoObjType code of the map SDK (1 gas station, 3 ATM, 4 bank, 13 sight, ...). */
        public int type;
    }

    /** An administrative area, outlined by a rectangle. */
    public static class Area {
        public String id;
        public String code;
        public String name;
        public int level;
        public int colorIndex;
        /** minLat, minLng, maxLat, maxLng. */
        public double[] bbox;
    }

    public final List<Account> accounts = new ArrayList<Account>();
    public final List<Vehicle> vehicles = new ArrayList<Vehicle>();
    public final Map<String, Long> cards = new LinkedHashMap<String, Long>();
    public final List<Place> places = new ArrayList<Place>();
    public final List<Area> areas = new ArrayList<Area>();
    public JsonObject appInfo = new JsonObject();

    public static BackendData load(String path) throws IOException {
        Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8);
        try {
            return new BackendData(new JsonParser().parse(reader).getAsJsonObject());
        } finally {
            reader.close();
        }
    }

    private BackendData(JsonObject root) {
        Gson gson = new Gson();
        appInfo = root.getAsJsonObject("appInfo");
        for (JsonElement e : root.getAsJsonArray("accounts")) {
            Account a = gson.fromJson(e, Account.class);
            a.usedPasswords.add(a.password);
            accounts.add(a);
        }
        JsonObject defaults = root.getAsJsonObject("vehicleDefaults");
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (JsonElement e : root.getAsJsonArray("vehicles")) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> d : defaults.entrySet()) {
                if (!o.has(d.getKey())) o.add(d.getKey(), d.getValue().deepCopy());
            }
            JsonArray days = o.has("journeys") ? o.remove("journeys").getAsJsonArray() : new JsonArray();
            Vehicle v = gson.fromJson(o, Vehicle.class);
            for (JsonElement day : days) {
                addDay(v, midnight, day.getAsJsonObject());
            }
            vehicles.add(v);
        }
        for (JsonElement e : root.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            cards.put(c.get("code").getAsString(), c.get("value").getAsLong());
        }
        for (JsonElement e : root.getAsJsonArray("places")) {
            places.add(gson.fromJson(e, Place.class));
        }
        for (JsonElement e : root.getAsJsonArray("areas")) {
            areas.add(gson.fromJson(e, Area.class));
        }
    }

    /** Points of one day: ["HH:mm:ss", lat, lng, speed, state]; midnight of that day + the time. */
    private static void addDay(Vehicle v, long midnight, JsonObject day) {
        long dayStart = midnight + day.get("day").getAsLong() * 24L * 3600L * 1000L;
        for (JsonElement e : day.getAsJsonArray("points")) {
            JsonArray a = e.getAsJsonArray();
            String[] hms = a.get(0).getAsString().split(":");
            Point p = new Point();
            p.time = dayStart + (Long.parseLong(hms[0]) * 3600L + Long.parseLong(hms[1]) * 60L
                    + Long.parseLong(hms[2])) * 1000L;
            p.lat = a.get(1).getAsDouble();
            p.lng = a.get(2).getAsDouble();
            p.speed = a.get(3).getAsLong();
            p.state = a.get(4).getAsInt();
            Point prev = v.journey.isEmpty() ? null : v.journey.get(v.journey.size() - 1);
            p.timeState = prev != null && prev.state == p.state ? prev.timeState + (p.time - prev.time) / 1000L : 0L;
            v.journey.add(p);
        }
    }

    public Account accountByName(String userName) {
        for (Account a : accounts) {
            if (a.userName.equals(userName)) return a;
        }
        return null;
    }

    public Account accountById(int userId) {
        for (Account a : accounts) {
            if (a.userId == userId) return a;
        }
        return null;
    }

    /** The vehicle with this id if it belongs to the account, else null. */
    public Vehicle vehicleOf(Account account, int vehicleId) {
        for (Vehicle v : vehicles) {
            if (v.id == vehicleId && v.userId == account.userId) return v;
        }
        return null;
    }

    /** The vehicle whose tracker SIM is this phone number (0..., 84... or +84...), among owner's if owner given. */
    public Vehicle vehicleBySim(Account owner, String phone) {
        String wanted = localPhone(phone);
        for (Vehicle v : vehicles) {
            if ((owner == null || v.userId == owner.userId) && localPhone(v.sim).equals(wanted)) return v;
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers shared by both servers

    /** Phone in local form: digits only, a leading 84 becomes 0. */
    public static String localPhone(String phone) {
        String d = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        if (d.startsWith("84")) d = "0" + d.substring(2);
        return d;
    }

    /** Lower case, without Vietnamese marks and without separators, for search matching. */
    public static String fold(String s) {
        if (s == null) return "";
        String n = Normalizer.normalize(s.replace('đ', 'd').replace('Đ', 'D'), Normalizer.Form.NFD);
        return n.replaceAll("\\p{M}", "").toLowerCase();
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1d, Math.sqrt(a)));
    }

    /** Date as the tracker sends it, "yyyy-MM-ddTHH:mm:ss+hh:mm", in this machine's time zone. */
    public static String gpsDate(long epochMs) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getDefault());
        int offsetMin = TimeZone.getDefault().getOffset(epochMs) / 60000;
        int abs = Math.abs(offsetMin);
        return f.format(new Date(epochMs)) + (offsetMin < 0 ? "-" : "+")
                + String.format("%02d:%02d", abs / 60, abs % 60);
    }

    /** Points encoded as the map SDK decodes them (type 1): absolute pairs in 1E-6 degrees. */
    public static String encodePoints(double[]... latLngs) {
        StringBuilder sb = new StringBuilder();
        for (double[] p : latLngs) {
            encodeValue(sb, (int) Math.round(p[0] * 1E6d));
            encodeValue(sb, (int) Math.round(p[1] * 1E6d));
        }
        return sb.toString();
    }

    private static void encodeValue(StringBuilder sb, int value) {
        int s = value < 0 ? ~(value << 1) : value << 1;
        while (s >= 0x20) {
            sb.append((char) ((0x20 | (s & 0x1f)) + 63));
            s >>>= 5;
        }
        sb.append((char) (s + 63));
    }
}
