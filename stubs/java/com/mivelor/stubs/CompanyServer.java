// Stand-in for the company's SQL Server database and REST API, for tests and the start command.
package com.mivelor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.h2.tools.Server;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The company server the app talks to: an H2 database in SQL Server mode, served over TCP on
 * port 9092 (the app's JDBC path), and the REST API under /api/ over HTTPS on port 443 (the app's
 * Volley path), which reads and writes that database. Data starts as company-seed.sql.
 */
public final class CompanyServer {

    /**
     * The company database in this stub is an in-memory H2 database, and DB_CLOSE_DELAY=-1 keeps
     * it only until the JVM exits, so rows written by tests are lost then; SQL Server, by
     * contrast, keeps data on disk across restarts.
     */
    public static final String DEFAULT_URL = "jdbc:h2:tcp://localhost:9092/mem:company;MODE=MSSQLServer;"
            + "DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1;SCHEMA=dbo";
    /** The app's setting (system property sqlserver.url) rules the stand-in too. */
    public static final String URL = System.getProperty("sqlserver.url", DEFAULT_URL);
    public static final int DB_PORT = 9092, HTTPS_PORT = 443;

    // The seed rows (company-seed.sql).
    public static final String IMEI = "356938035643809";
    public static final int USER_ID = 7, OFFICE_ID = 3;
    public static final String USER_NAME = "Ravi Kumar", USER_MOBILE = "9876543210";
    public static final int MD_ID = 501, SSTK_ID = 502;
    public static final int[] RETAILER_IDS = {503, 504, 505};
    public static final int[] PRODUCT_IDS = {101, 205};
    public static final int[] COLOR_IDS = {1, 2};
    public static final double MD_LATITUDE = 18.5204, MD_LONGITUDE = 73.8567;

    /** Set once the servers run; System properties are shared by every Robolectric sandbox. */
    private static final String RUNNING = "com.mivelor.stubs.CompanyServer.running";
    private static final DateTimeFormatter TEXT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("M/d/yyyy[ H:mm[:ss]]");

    private CompanyServer() {
    }

    /** Starts the database and the REST API once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        try {
            try {
                Server.createTcpServer("-tcpPort", String.valueOf(DB_PORT), "-ifNotExists", "-tcpDaemon").start();
            } catch (SQLException e) {
                if (e.getErrorCode() != 90061) { // 90061: port in use, so it is already served
                    throw e;
                }
            }
            try (Connection c = open(URL.replaceAll("(?i);SCHEMA=[^;]*", ""));
                 Statement s = c.createStatement()) {
                s.execute("CREATE SCHEMA IF NOT EXISTS dbo");
            }
            try (Connection c = connect()) {
                if (!c.getMetaData().getTables(null, "dbo", "Users", null).next()) {
                    runScripts(c);
                }
            }
            serve(HTTPS_PORT);
            System.setProperty(RUNNING, "true");
        } catch (Exception e) {
            throw new IllegalStateException("Company server stand-in did not start: " + e, e);
        }
    }

    /** Drops everything in schema dbo and loads schema and seed again. */
    public static void reset() {
        start();
        try (Connection c = open(URL.replaceAll("(?i);SCHEMA=[^;]*", ""));
             Statement s = c.createStatement()) {
            s.execute("DROP SCHEMA IF EXISTS dbo CASCADE");
            s.execute("CREATE SCHEMA dbo");
            s.execute("SET SCHEMA dbo");
            runScripts(c);
        } catch (SQLException | IOException e) {
            throw new IllegalStateException("Company database reset failed: " + e, e);
        }
    }

    /** A new connection to the company database (the URL the app uses). */
    public static Connection connect() throws SQLException {
        return open(URL);
    }

    private static Connection open(String url) throws SQLException {
        Properties p = new Properties();
        p.setProperty("user", System.getProperty("sqlserver.user", "sa"));
        p.setProperty("password", System.getProperty("sqlserver.password", "sa"));
        Connection c = new org.h2.Driver().connect(url, p); // not DriverManager: sandboxes have their own H2
        if (c == null) {
            throw new SQLException("Not an H2 URL: " + url);
        }
        return c;
    }

    private static void runScripts(Connection c) throws SQLException, IOException {
        for (String file : new String[] {"company-db.sql", "company-seed.sql"}) {
            String text;
            try (InputStream in = CompanyServer.class.getResourceAsStream("/" + file)) {
                text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                        : Files.readString(new File("stubs", file).toPath());
            }
            text = text.replaceAll("(?m)^\\s*--.*$", "");
            try (Statement s = c.createStatement()) {
                for (String sql : text.split(";\\s*(\\n|$)")) {
                    if (!sql.isBlank()) {
                        s.execute(sql);
                    }
                }
            }
        }
    }

    private static void serve(int port) throws Exception {
        String store = System.getProperty("stub.keystore");
        if (store == null || !new File(store).isFile()) {
            System.err.println("CompanyServer: no keystore at stub.keystore (" + store + "), so no HTTPS");
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS"); // no provider named: forcing SunJSSE breaks TLS under Robolectric
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress(port), 0);
        } catch (BindException e) {
            return; // already served, by an earlier sandbox or another process
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", CompanyServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "company-server-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    // ---------------------------------------------------------------- REST API

    /** Ends a request with this status and the failure envelope. */
    private static final class Refused extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        try {
            String request = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try (Connection c = connect()) {
                c.setAutoCommit(false);
                try {
                    body = route(c, ex.getRequestMethod(), ex.getRequestURI().getPath(),
                            query(ex.getRequestURI().getRawQuery()), request).toString();
                    c.commit();
                } catch (Exception e) {
                    c.rollback();
                    throw e;
                }
            }
        } catch (Refused e) {
            status = e.status;
            body = failure(e.getMessage());
        } catch (JSONException e) {
            status = 400;
            body = failure("Bad request body: " + e.getMessage());
        } catch (SQLException e) {
            // SQLSTATE class 22 is bad data (say, a date that is not a date): the caller's fault.
            status = e.getSQLState() != null && e.getSQLState().startsWith("22") ? 400 : 500;
            body = failure(e.getMessage().split("; SQL statement")[0]);
        } catch (Exception e) {
            status = 500;
            body = failure(e.toString());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object route(Connection c, String method, String path, Map<String, String> q, String body)
            throws Exception {
        String p = path.toLowerCase(Locale.ROOT).replaceAll("/+$", "");
        String get = "/api/mobileapi/get/";
        if (p.startsWith(get) && p.length() > get.length()) {
            need("GET", method);
            return user(c, path.substring(get.length()).replaceAll("/+$", ""));
        }
        switch (p) {
            case "/api/mobileapi/currentdatetime":
                need("GET", method);
                try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT GETDATE()")) {
                    rs.next();
                    return success(rs.getObject(1, LocalDateTime.class).format(TEXT));
                }
            case "/api/mobileapi/getlocationtype":
                return list(c, method, "SELECT Id, TypeName, Active FROM LocationType"
                        + " WHERE (CAST(? AS TIMESTAMP) IS NULL OR CreatedAt > ? OR UpdatedAt > ?) ORDER BY Id", q);
            case "/api/mobileapi/getlocation":
                return list(c, method, "SELECT Id, Name, ShortName, LocationTypeId, ParentId, Active FROM Locations"
                        + " WHERE (CAST(? AS TIMESTAMP) IS NULL OR CreatedAt > ? OR UpdatedAt > ?) ORDER BY Id", q);
            case "/api/mobileapi/getproducts":
                return list(c, method, "SELECT pro.Id AS ProductId, pro.Code AS ItemCode, pro.ItemName,"
                        + " pro.Description, pc.ColorId, col.ColorName, pc.Active FROM ProductColor pc"
                        + " JOIN Products pro ON pro.Id = pc.ProductId JOIN Colors col ON col.Id = pc.ColorId"
                        + " WHERE (CAST(? AS TIMESTAMP) IS NULL OR pc.CreatedAt > ? OR pc.UpdatedAt > ?)"
                        + " ORDER BY pro.Id, pc.ColorId", q);
            case "/api/mobileapi/getpartytype":
                return list(c, method, "SELECT Id, PartyName AS PartyTypeName, Active FROM PartyTypes"
                        + " WHERE (CAST(? AS TIMESTAMP) IS NULL OR CreatedAt > ? OR UpdatedAt > ?) ORDER BY Id", q);
            case "/api/mobileapi/getsettings":
                return list(c, method, "SELECT Id, KeyName, KeyValue, Active FROM Settings"
                        + " WHERE (CAST(? AS TIMESTAMP) IS NULL OR CreatedAt > ? OR UpdatedAt > ?) ORDER BY Id", q);
            case "/api/mobileapi/getpartybyuser": {
                need("GET", method);
                LocalDateTime since = since(q.get("lastsyncdate"));
                return success(rows(c, "SELECT par.Id, par.LocationId, par.PartyTypeId, par.PartyParentId,"
                        + " par.PartyCode, par.PartyName, par.ContactPerson, par.Email, par.PhoneNo, par.MobileNo,"
                        + " par.District, par.City, par.Address, par.Landmark, par.Pincode, par.Latitude,"
                        + " par.Longitude, par.CreatedAt,"
                        + " CASE WHEN up.Active AND par.Active AND NOT par.Deleted THEN TRUE ELSE FALSE END AS Active"
                        + " FROM Parties par JOIN UserParties up ON up.PartyId = par.Id WHERE up.UserId = ?"
                        + " AND (CAST(? AS TIMESTAMP) IS NULL OR par.CreatedAt > ? OR par.UpdatedAt > ?"
                        + " OR up.CreatedAt > ? OR up.UpdatedAt > ?) ORDER BY par.Id",
                        userId(q), since, since, since, since, since));
            }
            case "/api/mobileapi/getpartyvisits":
                need("GET", method);
                return success(rows(c, "SELECT COALESCE(par.PartyName, '') AS PartyName, v.Visit_Date,"
                        + " v.CheckIn_Time, v.CheckOut_Time FROM PartyVisits v LEFT JOIN Parties par ON par.Id = v.PartyId"
                        + " WHERE v.UserId = ? AND v.Deleted = 0 ORDER BY v.Visit_Date DESC, v.Id DESC", userId(q)));
            case "/api/mobileapi/saveparty":
                need("POST", method);
                return success(saveParty(c, new JSONObject(body)));
            case "/api/mobileapi/savepartyvisit":
                need("POST", method);
                return success(saveVisit(c, new JSONObject(body)));
            case "/api/mobileapi/savecomplaint": {
                need("POST", method);
                JSONObject o = new JSONObject(body);
                return success(insert(c, "INSERT INTO Complaint (PartyId, ComplaintStatusId, ComplaintType,"
                        + " ComplaintDescription, CreatedBy, CreatedAt, Active, Deleted) VALUES (?, 1, ?, ?, ?, GETDATE(), ?, ?)",
                        positive(o, "PartyId"), o.optInt("ComplaintType", 0), text(o, "ComplaintDescription"),
                        o.optInt("CreatedBy", 0), o.optBoolean("Active", true), o.optBoolean("Deleted", false)));
            }
            case "/api/mobileapi/saveemptrack":
                need("POST", method);
                return success(saveTrack(c, new JSONObject(body)));
            case "/api/mobileapi/saveemptrackall": {
                need("POST", method);
                JSONArray points = new JSONArray(body);
                JSONArray ids = new JSONArray();
                for (int i = 0; i < points.length(); i++) {
                    ids.put(saveTrack(c, points.getJSONObject(i)));
                }
                return ids; // this one answers a bare array, as the app's JsonArrayRequest expects
            }
            case "/api/travelexpense/create": {
                need("POST", method);
                JSONObject o = new JSONObject(body);
                return success(insert(c, "INSERT INTO TravelExpenses (UserId, TravelDate, TravelModeId, TravelDistance,"
                        + " TravelExp, FoodExp, HotelExp, PerDealExp, OtherExp, OtherExpDesc, TotalExp, CreatedAt)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, GETDATE())",
                        positive(o, "UserId"), text(o, "TravelDate"), o.optInt("TravelModeId", 0),
                        o.optDouble("TravelDistance", 0), o.optDouble("TravelExp", 0), o.optDouble("FoodExp", 0),
                        o.optDouble("HotelExp", 0), o.optDouble("PerDealExp", 0), o.optDouble("OtherExp", 0),
                        text(o, "OtherExpDesc"), o.optDouble("TotalExp", 0)));
            }
            default:
                throw new Refused(404, "No such API: " + path);
        }
    }

    private static JSONObject user(Connection c, String imei) throws Exception {
        if (imei.isBlank()) {
            throw new Refused(400, "IMEI is missing");
        }
        JSONArray found = rows(c, "SELECT u.Id, u.UserName, u.MobileNumber, u.CreatedAt, u.OfficeId FROM Users u"
                + " JOIN UserDevices d ON d.UserId = u.Id WHERE d.IMEINumber1 = ? OR d.IMEINumber2 = ? ORDER BY u.Id",
                imei, imei);
        if (found.length() == 0) {
            return envelope(false, JSONObject.NULL, "IMEI " + imei + " is not registered");
        }
        return success(found.getJSONObject(0));
    }

    private static int saveParty(Connection c, JSONObject o) throws Exception {
        if (text(o, "PartyName").isBlank()) {
            throw new Refused(400, "PartyName is required");
        }
        int userId = positive(o, "CreatedBy");
        int id = insert(c, "INSERT INTO Parties (LocationId, OfficeId, PartyTypeId, PartyParentId, PartyCode, PartyName,"
                + " ContactPerson, Email, PhoneNo, MobileNo, District, City, Address, Landmark, Pincode, Latitude,"
                + " Longitude, Active, Deleted, CreatedBy, UpdatedBy, CreatedAt)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, GETDATE())",
                o.optInt("LocationId", 0), o.optInt("OfficeId", 0), positive(o, "PartyTypeId"),
                o.optInt("PartyParentId", 0), text(o, "PartyCode"), text(o, "PartyName"), text(o, "ContactPerson"),
                text(o, "Email"), text(o, "PhoneNo"), text(o, "MobileNo"), text(o, "District"), text(o, "City"),
                text(o, "Address"), text(o, "Landmark"), text(o, "Pincode"), number(o, "Latitude"),
                number(o, "Longitude"), o.optBoolean("Active", true), o.optBoolean("Deleted", false), userId, userId);
        insert(c, "INSERT INTO UserParties (UserId, PartyId, Active, CreatedAt) VALUES (?, ?, 1, GETDATE())", userId, id);
        return id;
    }

    private static int saveVisit(Connection c, JSONObject o) throws Exception {
        int userId = positive(o, "UserId");
        String day = text(o, "Visit_Date");
        int id = insert(c, "INSERT INTO PartyVisits (PartyId, UserId, IMEINumber, CheckIn_Time, CheckOut_Time,"
                + " Other_FeedBack, Battery_Status, Visit_Date, Time_spend, CheckIn_CellID, CheckIn_Address,"
                + " CheckIn_Latitude, CheckIn_Longitude, CheckOut_CellID, CheckOut_Address, CheckOut_Latitude,"
                + " CheckOut_Longitude, Tariff_Poster, Competition_Feedback, IsBanner, IsPoster, IsGlowSign,"
                + " IsShopBranding, CreatedBy, CreatedAt, Active, Deleted) VALUES (?, ?, ?, ?, ?, ?, ?,"
                + " COALESCE(CAST(? AS DATE), CAST(GETDATE() AS DATE)), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " GETDATE(), ?, ?)",
                positive(o, "PartyId"), userId, text(o, "IMEINumber"), text(o, "CheckIn_Time"),
                text(o, "CheckOut_Time"), text(o, "Other_FeedBack"), number(o, "Battery_Status"),
                day.isBlank() ? null : day, text(o, "Time_spend"), text(o, "CheckIn_CellID"),
                text(o, "CheckIn_Address"), number(o, "CheckIn_Latitude"), number(o, "CheckIn_Longitude"),
                text(o, "CheckOut_CellID"), text(o, "CheckOut_Address"), number(o, "CheckOut_Latitude"),
                number(o, "CheckOut_Longitude"), text(o, "Tariff_Poster"), text(o, "Competition_Feedback"),
                o.optBoolean("IsBanner", false), o.optBoolean("IsPoster", false), o.optBoolean("IsGlowSign", false),
                o.optBoolean("IsShopBranding", false), o.optInt("CreatedBy", userId), o.optBoolean("Active", true),
                o.optBoolean("Deleted", false));
        String[][] lines = {{"PartyVisitDetails", "INSERT INTO PartyVisitDetails"}, {"PartyVisitOrderDetails",
                "INSERT INTO PartyVisitOrders"}};
        for (String[] kind : lines) {
            JSONArray items = o.optJSONArray(kind[0]);
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                insert(c, kind[1] + " (VisitId, ProductId, ColorId, Quantity, CreatedAt) VALUES (?, ?, ?, ?, GETDATE())",
                        id, positive(item, "ProductId"), item.optInt("ColorId", 0), item.optInt("Quantity", 0));
            }
        }
        return id;
    }

    private static int saveTrack(Connection c, JSONObject o) throws Exception {
        String day = text(o, "CreatedAt");
        return insert(c, "INSERT INTO EmployeeTracking (UserId, Latitude, Longitude, Distance, CreatedAt, CreatedTime,"
                + " SyncDate) VALUES (?, ?, ?, ?, COALESCE(CAST(? AS TIMESTAMP), GETDATE()), ?, GETDATE())",
                positive(o, "UserId"), number(o, "Latitude"), number(o, "Longitude"), o.optDouble("Distance", 0),
                day.isBlank() ? null : day, text(o, "CreatedTime"));
    }

    /** A GET list filtered by ?LastSyncDate= (rows created or updated after it; all rows without it). */
    private static JSONObject list(Connection c, String method, String sql, Map<String, String> q) throws Exception {
        need("GET", method);
        LocalDateTime since = since(q.get("lastsyncdate"));
        return success(rows(c, sql, since, since, since));
    }

    /** LastSyncDate as the app sends it: 01/01/2001, or the server's own 2024-01-01T09:00:00. */
    private static LocalDateTime since(String text) {
        if (text == null || text.isBlank()) {
            return null;
        }
        String t = text.trim();
        try {
            if (t.contains("/")) {
                TemporalAccessor d = US_DATE.parseBest(t, LocalDateTime::from, LocalDate::from);
                return d instanceof LocalDate ? ((LocalDate) d).atStartOfDay() : (LocalDateTime) d;
            }
            return t.length() <= 10 ? LocalDate.parse(t).atStartOfDay() : LocalDateTime.parse(t.replace(' ', 'T'));
        } catch (DateTimeParseException e) {
            return null; // unreadable: send everything
        }
    }

    private static int userId(Map<String, String> q) throws Refused {
        try {
            return Integer.parseInt(q.getOrDefault("userid", "").trim());
        } catch (NumberFormatException e) {
            throw new Refused(400, "UserId is required");
        }
    }

    private static void need(String wanted, String method) throws Refused {
        if (!wanted.equals(method)) {
            throw new Refused(405, "Use " + wanted);
        }
    }

    private static int positive(JSONObject o, String key) throws Refused {
        int v = o.optInt(key, 0);
        if (v <= 0) {
            throw new Refused(400, key + " is required");
        }
        return v;
    }

    /** Text of a key; "" when the key is absent (Android drops keys put with null) or null. */
    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? "" : o.optString(key, "");
    }

    private static Double number(JSONObject o, String key) {
        double v = o.optDouble(key);
        return Double.isNaN(v) ? null : v;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static JSONObject success(Object result) throws JSONException {
        return envelope(true, result, null);
    }

    private static String failure(String errors) {
        try {
            return envelope(false, JSONObject.NULL, errors).toString();
        } catch (JSONException e) {
            return "{\"Succeeded\":false,\"Result\":null}";
        }
    }

    private static JSONObject envelope(boolean succeeded, Object result, String errors) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("Succeeded", succeeded);
        o.put("Result", result);
        if (errors != null) {
            o.put("Errors", errors);
        }
        return o;
    }

    // ---------------------------------------------------------------- JDBC

    private static PreparedStatement bind(PreparedStatement ps, Object... params) throws SQLException {
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }

    private static int insert(Connection c, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = bind(c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS), params)) {
            ps.executeUpdate();
            try (ResultSet keys = ps.getGeneratedKeys()) {
                keys.next();
                return keys.getInt(1);
            }
        }
    }

    /** Rows as JSON objects keyed by column label: BIT as boolean, datetime as 2024-01-01T09:00:00. */
    private static JSONArray rows(Connection c, String sql, Object... params) throws SQLException, JSONException {
        JSONArray out = new JSONArray();
        try (PreparedStatement ps = bind(c.prepareStatement(sql), params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JSONObject row = new JSONObject();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    int type = md.getColumnType(i);
                    if (type == Types.TIMESTAMP && v != null) {
                        v = rs.getObject(i, LocalDateTime.class).format(TEXT);
                    } else if (type == Types.DATE && v != null) {
                        v = rs.getObject(i, LocalDate.class).toString();
                    } else if (v instanceof BigDecimal) {
                        v = ((BigDecimal) v).doubleValue();
                    } else if (v == null) {
                        // The app reads text with getString, which fails on null: send "" for text.
                        boolean text = type == Types.VARCHAR || type == Types.CHAR || type == Types.CLOB;
                        v = text ? "" : JSONObject.NULL;
                    }
                    row.put(md.getColumnLabel(i), v);
                }
                out.put(row);
            }
        }
        return out;
    }
}
