// Stand-in for the map server under /map/ (place API of IGeoService/IAdminService and the legacy MapConfig services: addresses, place search, routing, administrative areas, tiles); test support, not the real server.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Answers from the named places and areas of the data file. Statuses are the map SDK's
 * ServiceStatus codes (0 OK, 1 INVALID_REQUEST, 4 ZERO_RESULTS); points in answers are encoded as
 * MapUtils.decodePoints reads them (type 1).
 */
class MapService {
    private static final int OK = 0;
    private static final int INVALID_REQUEST = 1;
    private static final int ZERO_RESULTS = 4;
    /** Closer than this, a point's address is the place's own; farther, "Gần" (near) the place. */
    private static final double AT_PLACE_METRES = 100d;

    static BackendServer.Reply handle(BackendData data, BackendServer.Req r) throws IOException {
        String path = r.path.substring("/map/".length());
        if (path.startsWith("tile/")) return tile(path);
        String service = path.substring(path.lastIndexOf('/') + 1);
        String f = r.q("f");
        if (path.endsWith("placeService/geocoding")) return geocoding(data, r);
        if (service.equals("geoprocessing")) {
            if (f.equals("getaddr")) return address(data, r);
            if (f.equals("getmultiaddr")) return addresses(data, r);
            if (f.equals("search") || f.equals("searchbound") || f.equals("searchpolygon")) return search(data, r);
        }
        if (service.equals("routing")) return routing(data, r);
        if (service.equals("administrationService")) return admin(data, r);
        return BackendServer.Reply.text(404, "text/plain; charset=utf-8", "no such map service");
    }

    // ------------------------------------------------------------------ addresses

    /** The nearest place's address; "Gần <place>, <address>" when the point is not at the place. */
    static String addressOf(BackendData data, double lat, double lng, double radius) {
        BackendData.Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (BackendData.Place p : data.places) {
            double d = BackendData.distance(lat, lng, p.lat, p.lng);
            if (d < bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        if (best == null || (radius > 0 && bestDistance > radius)) return null;
        return bestDistance <= AT_PLACE_METRES ? best.name + ", " + best.address
                : "Gần " + best.name + ", " + best.address;
    }

    private static BackendServer.Reply address(BackendData data, BackendServer.Req r) {
        List<double[]> points = parsePoints(r.q("pt"));
        JsonObject o = new JsonObject();
        if (points.size() != 1) {
            o.addProperty("status", INVALID_REQUEST);
            o.addProperty("data", "");
        } else {
            String address = addressOf(data, points.get(0)[0], points.get(0)[1], r.qDouble("r", 0d));
            o.addProperty("status", address != null ? OK : ZERO_RESULTS);
            o.addProperty("data", address != null ? address : "");
        }
        return BackendServer.Reply.json(o);
    }

    private static BackendServer.Reply addresses(BackendData data, BackendServer.Req r) {
        List<double[]> points = parsePoints(r.q("pt"));
        JsonArray list = new JsonArray();
        for (double[] p : points) {
            String address = addressOf(data, p[0], p[1], r.qDouble("r", 0d));
            JsonObject item = new JsonObject();
            item.addProperty("location", BackendData.encodePoints(p));
            item.addProperty("address", address != null ? address : "");
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", points.isEmpty() ? INVALID_REQUEST : OK);
        o.add("addresses", list);
        return BackendServer.Reply.json(o);
    }

    // ------------------------------------------------------------------ place search

    /** Places of the types (null or empty: any) whose name or address holds the text, within radius metres (0: any), nearest first. */
    static List<BackendData.Place> near(BackendData data, final double lat, final double lng, double radius,
                                        List<Integer> types, String text) {
        List<BackendData.Place> found = new ArrayList<BackendData.Place>();
        for (BackendData.Place p : data.places) {
            if (!typeMatches(p, types) || !textMatches(p, text)) continue;
            if (radius > 0 && BackendData.distance(lat, lng, p.lat, p.lng) > radius) continue;
            found.add(p);
        }
        Collections.sort(found, new Comparator<BackendData.Place>() {
            @Override
            public int compare(BackendData.Place a, BackendData.Place b) {
                return Double.compare(BackendData.distance(lat, lng, a.lat, a.lng),
                        BackendData.distance(lat, lng, b.lat, b.lng));
            }
        });
        return found;
    }

    private static boolean typeMatches(BackendData.Place p, List<Integer> types) {
        return types == null || types.isEmpty() || types.contains(0) || types.contains(p.type);
    }

    private static boolean textMatches(BackendData.Place p, String text) {
        String t = BackendData.fold(text).trim();
        return t.isEmpty() || BackendData.fold(p.name).contains(t) || BackendData.fold(p.address).contains(t);
    }

    /** f=search (pt centre, r), searchbound (pt "sw;ne"), searchpolygon (pt vertices); t type codes, text, off, lm. */
    private static BackendServer.Reply search(BackendData data, BackendServer.Req r) {
        List<double[]> pts = parsePoints(r.q("pt"));
        List<Integer> types = new ArrayList<Integer>();
        for (String t : r.q("t").split(",")) {
            try {
                if (!t.trim().isEmpty()) types.add(Integer.parseInt(t.trim()));
            } catch (NumberFormatException e) {
                // not a type code
            }
        }
        String f = r.q("f");
        List<BackendData.Place> found;
        if (f.equals("search") && pts.size() == 1) {
            found = near(data, pts.get(0)[0], pts.get(0)[1], r.qDouble("r", 0d), types, r.q("text"));
        } else if (f.equals("searchbound") && pts.size() == 2) {
            found = new ArrayList<BackendData.Place>();
            for (BackendData.Place p : near(data, 0d, 0d, 0d, types, r.q("text"))) {
                if (p.lat >= Math.min(pts.get(0)[0], pts.get(1)[0]) && p.lat <= Math.max(pts.get(0)[0], pts.get(1)[0])
                        && p.lng >= Math.min(pts.get(0)[1], pts.get(1)[1]) && p.lng <= Math.max(pts.get(0)[1], pts.get(1)[1])) {
                    found.add(p);
                }
            }
        } else if (f.equals("searchpolygon") && pts.size() >= 3) {
            found = new ArrayList<BackendData.Place>();
            for (BackendData.Place p : near(data, 0d, 0d, 0d, types, r.q("text"))) {
                if (inPolygon(p.lat, p.lng, pts)) found.add(p);
            }
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("status", INVALID_REQUEST);
            return BackendServer.Reply.json(o);
        }
        return BackendServer.Reply.json(items(found, r.qInt("off", 0), r.qInt("lm", 10)));
    }

    /** Places by name (t), nearest to the user's pt first when it comes along. */
    private static BackendServer.Reply geocoding(BackendData data, BackendServer.Req r) {
        List<double[]> pts = parsePoints(r.q("pt"));
        List<BackendData.Place> found;
        if (pts.size() == 1) {
            found = near(data, pts.get(0)[0], pts.get(0)[1], 0d, null, r.q("t"));
        } else {
            found = new ArrayList<BackendData.Place>();
            for (BackendData.Place p : data.places) {
                if (textMatches(p, r.q("t"))) found.add(p);
            }
        }
        return BackendServer.Reply.json(items(found, r.qInt("off", 0), r.qInt("lm", 10)));
    }

    private static JsonObject items(List<BackendData.Place> found, int offset, int limit) {
        JsonArray list = new JsonArray();
        int from = Math.min(Math.max(0, offset), found.size());
        int to = limit > 0 ? Math.min(found.size(), from + limit) : found.size();
        for (BackendData.Place p : found.subList(from, to)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", p.id);
            item.addProperty("location", BackendData.encodePoints(new double[]{p.lat, p.lng}));
            item.addProperty("name", p.name);
            item.addProperty("address", p.address);
            item.addProperty("type", p.type);
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", found.isEmpty() ? ZERO_RESULTS : OK);
        o.addProperty("total", found.size());
        o.add("items", list);
        return o;
    }

    // ------------------------------------------------------------------ routing

    /** Straight route from start to end (pt "lat,lng;lat,lng"): length in metres, time at 30 km/h. */
    private static BackendServer.Reply routing(BackendData data, BackendServer.Req r) {
        List<double[]> pts = parsePoints(r.q("pt"));
        JsonObject o = new JsonObject();
        if (pts.size() < 2) {
            o.addProperty("status", INVALID_REQUEST);
            o.addProperty("path", "");
            return BackendServer.Reply.json(o);
        }
        double[] start = pts.get(0);
        double[] end = pts.get(pts.size() - 1);
        // In this stub the length is the straight-line distance between the first and last points
        // only, and any points between them are ignored. A real routing service follows the road
        // network through the given points, so its lengths are longer and its paths have many
        // vertices.
        long length = Math.round(BackendData.distance(start[0], start[1], end[0], end[1]));
        JsonObject direction = new JsonObject();
        direction.addProperty("name", "");
        direction.addProperty("distance", length);
        direction.addProperty("turn", 0);
        direction.addProperty("roundAbout", false);
        direction.addProperty("index", 0);
        JsonArray directions = new JsonArray();
        directions.add(direction);
        JsonArray via = new JsonArray();
        for (double[] p : new double[][]{start, end}) {
            JsonArray coord = new JsonArray();
            coord.add(p[0]);
            coord.add(p[1]);
            via.add(coord);
        }
        o.addProperty("status", OK);
        o.addProperty("path", BackendData.encodePoints(start, end));
        o.addProperty("length", length);
        o.addProperty("time", Math.round(length / (30000d / 3600d)));
        o.add("directions", directions);
        o.add("via_points", via);
        o.add("alternative_geometries", new JsonArray());
        return BackendServer.Reply.json(o);
    }

    // ------------------------------------------------------------------ administrative areas

    /**
     * f=point (areas of level l holding pt), code, view (b "minLng,minLat,maxLng,maxLat"), circle
     * (pt, r metres); rt is the AdminReturnType mask of the fields to return.
     */
    private static BackendServer.Reply admin(BackendData data, BackendServer.Req r) {
        String f = r.q("f");
        int level = r.qInt("l", 1);
        int fields = r.qInt("rt", 255);
        List<double[]> pts = parsePoints(r.q("pt"));
        double[] box = null;
        String[] b = r.q("b").split(",");
        if (b.length == 4) {
            try {
                box = new double[]{Double.parseDouble(b[1]), Double.parseDouble(b[0]), Double.parseDouble(b[3]),
                        Double.parseDouble(b[2])};
            } catch (NumberFormatException e) {
                box = null;
            }
        }
        JsonArray list = new JsonArray();
        for (BackendData.Area a : data.areas) {
            boolean match;
            if (f.equals("code")) {
                match = a.code.equals(r.q("code"));
            } else if (a.level != level) {
                match = false;
            } else if (f.equals("point") && pts.size() == 1) {
                // In this stub an area holds a point whenever the point falls inside the area's
                // bounding box, so a point in a box corner that lies outside the area's actual
                // outline still matches. A real administrative-area service tests against the
                // boundary itself.
                match = pts.get(0)[0] >= a.bbox[0] && pts.get(0)[0] <= a.bbox[2]
                        && pts.get(0)[1] >= a.bbox[1] && pts.get(0)[1] <= a.bbox[3];
            } else if (f.equals("view") && box != null) {
                match = a.bbox[0] <= box[2] && a.bbox[2] >= box[0] && a.bbox[1] <= box[3] && a.bbox[3] >= box[1];
            } else if (f.equals("circle") && pts.size() == 1) {
                double lat = Math.max(a.bbox[0], Math.min(a.bbox[2], pts.get(0)[0]));
                double lng = Math.max(a.bbox[1], Math.min(a.bbox[3], pts.get(0)[1]));
                match = BackendData.distance(pts.get(0)[0], pts.get(0)[1], lat, lng) <= r.qDouble("r", 0d);
            } else {
                match = false;
            }
            if (match) list.add(areaJson(a, fields));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", list.size() > 0 ? "OK" : "ZERO_RESULTS");
        o.addProperty("total", list.size());
        o.add("items", list);
        return BackendServer.Reply.json(o);
    }

    private static JsonObject areaJson(BackendData.Area a, int fields) {
        JsonObject o = new JsonObject();
        o.addProperty("level", a.level == 3 ? "COMMUNE" : a.level == 2 ? "DISTRICT" : "PROVINCE");
        if ((fields & 1) != 0) o.addProperty("code", a.code);
        if ((fields & 2) != 0) o.addProperty("name", a.name);
        if ((fields & 4) != 0) {
            JsonArray paths = new JsonArray();
            double[] bb = a.bbox;
            // In this stub the returned path is always the closed five-point rectangle of the
            // area's bounding box. A real administrative-area service returns the area's own
            // outline, which can have any number of vertices and more than one ring.
            paths.add(BackendData.encodePoints(new double[]{bb[0], bb[1]}, new double[]{bb[0], bb[3]},
                    new double[]{bb[2], bb[3]}, new double[]{bb[2], bb[1]}, new double[]{bb[0], bb[1]}));
            o.add("paths", paths);
        }
        if ((fields & 8) != 0) o.addProperty("colorIndex", a.colorIndex);
        if ((fields & 16) != 0) o.addProperty("id", a.id);
        return o;
    }

    // ------------------------------------------------------------------ tiles

    /** tile/<type>/<zoom>/<x>/<y>.png: a plain 256 px tile, bordered and labelled with its address. */
    private static BackendServer.Reply tile(String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 5 || !parts[4].endsWith(".png")) {
            return BackendServer.Reply.text(404, "text/plain; charset=utf-8", "no such tile");
        }
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(parts[1].contains("sat") ? new Color(200, 215, 190) : new Color(242, 239, 233));
        g.fillRect(0, 0, 256, 256);
        g.setColor(new Color(205, 200, 190));
        g.drawRect(0, 0, 255, 255);
        g.setColor(new Color(150, 145, 135));
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
        g.drawString(parts[2] + "/" + parts[3] + "/" + parts[4].replace(".png", ""), 6, 16);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        BackendServer.Reply reply = new BackendServer.Reply();
        reply.type = "image/png";
        reply.body = png.toByteArray();
        return reply;
    }

    // ------------------------------------------------------------------ helpers

    /** "lat,lng;lat,lng;..." as points; malformed pairs are left out. */
    private static List<double[]> parsePoints(String pt) {
        List<double[]> points = new ArrayList<double[]>();
        for (String pair : pt.split(";")) {
            String[] ll = pair.split(",");
            if (ll.length != 2) continue;
            try {
                points.add(new double[]{Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())});
            } catch (NumberFormatException e) {
                // not a point
            }
        }
        return points;
    }

    /** Ray casting: is the point inside the polygon of vertices (lat, lng)? */
    private static boolean inPolygon(double lat, double lng, List<double[]> vertices) {
        boolean inside = false;
        for (int i = 0, j = vertices.size() - 1; i < vertices.size(); j = i++) {
            double[] a = vertices.get(i);
            double[] b = vertices.get(j);
            if ((a[0] > lat) != (b[0] > lat) && lng < (b[1] - a[1]) * (lat - a[0]) / (b[0] - a[0]) + a[1]) {
                inside = !inside;
            }
        }
        return inside;
    }
}
