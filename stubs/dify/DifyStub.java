/*
 * Stand-in for the Dify server (Dify cannot be had here): a small stand-in for the Dify console API used by
 * the service's user sync, written from what Sync2DifyServiceImpl sends and reads. It does the real work in
 * its own PostgreSQL database (tables accounts, tenant_account_joins and tenants, one workspace, one admin
 * owner); invitation and login tokens are held in memory.
 *
 * Run: java -cp <PostgreSQL driver and Jackson jars> stubs/dify/DifyStub.java (bin/services.sh does this).
 * Env: DIFY_STUB_PORT (5001), DIFY_DB_URL (jdbc:postgresql://127.0.0.1:5432/dify), DIFY_DB_USER / DIFY_DB_PASSWORD
 * (app / app), DIFY_ADMIN_EMAIL (admin@dify.local), DIFY_ADMIN_PASSWORD (admin123).
 */
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DifyStub {
    static final ObjectMapper JSON = new ObjectMapper();
    static final String DB_URL = env("DIFY_DB_URL", "jdbc:postgresql://127.0.0.1:5432/dify");
    static final String DB_USER = env("DIFY_DB_USER", "app"), DB_PASSWORD = env("DIFY_DB_PASSWORD", "app");
    static final int PORT = Integer.parseInt(env("DIFY_STUB_PORT", "5001"));
    /** invitation token -> invited email; spent on activate. */
    static final Map<String, String> INVITES = new HashMap<>();
    /** access and refresh token -> account id. */
    static final Map<String, Object> SESSIONS = new HashMap<>();
    /**
     * Id and name of the single workspace, set once by main before the server starts; join and the
     * handlers read them.
     */
    static Object tenantId;
    static String tenantName;

    public static void main(String[] args) throws Exception {
        // No foreign keys: the service deletes an account first and its joins afterwards.
        u("create table if not exists tenants (id uuid primary key default gen_random_uuid(), name varchar(255) not null,"
            + " created_at timestamp not null default now())");
        u("create table if not exists accounts (id uuid primary key default gen_random_uuid(), name varchar(255) not null,"
            + " email varchar(255) not null unique, password varchar(255), status varchar(16) not null default 'pending',"
            + " interface_language varchar(255), timezone varchar(255), created_at timestamp not null default now())");
        u("create table if not exists tenant_account_joins (id uuid primary key default gen_random_uuid(),"
            + " tenant_id uuid not null, account_id uuid not null, role varchar(16) not null default 'normal',"
            + " created_at timestamp not null default now())");
        String adminEmail = env("DIFY_ADMIN_EMAIL", "admin@dify.local"), adminName = adminEmail.split("@")[0];
        List<Map<String, Object>> t = q("select id, name from tenants order by created_at limit 1");
        if (t.isEmpty()) {
            t = q("insert into tenants(name) values (?) returning id, name", adminName + "'s Workspace");
        }
        tenantId = t.get(0).get("id");
        tenantName = (String)t.get(0).get("name");
        Object adminId = q("insert into accounts(name, email, password, status, interface_language, timezone)"
            + " values (?, ?, ?, 'active', 'en-US', 'UTC') on conflict (email) do update set password = excluded.password"
            + " returning id", adminName, adminEmail, sha256(env("DIFY_ADMIN_PASSWORD", "admin123"))).get(0).get("id");
        join(adminId, "owner");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", DifyStub::handle);
        server.start();
        System.out.println("Dify stand-in on http://127.0.0.1:" + PORT + ", workspace " + tenantId);
    }

    @SuppressWarnings("unchecked")
    static void handle(HttpExchange ex) {
        try {
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            Map<String, Object> body = "POST".equals(ex.getRequestMethod())
                ? JSON.readValue(ex.getRequestBody().readAllBytes(), Map.class) : Map.of();
            switch (route) {
                case "GET /health" -> send(ex, 200, "ok");
                case "POST /console/api/login" -> login(ex, body);
                case "POST /console/api/workspaces/current/members/invite-email" -> invite(ex, body);
                case "GET /console/api/activate/check" -> {
                    String email = invited(query.get("token"), query.get("email"));
                    send(ex, 200, email == null ? mapOf("is_valid", false, "data", null) : mapOf("is_valid", true,
                        "data", mapOf("workspace_id", tenantId.toString(), "email", email, "workspace_name", tenantName)));
                }
                case "GET /reset-password", "GET /signin/invite-settings" -> {
                    String email = invited(query.get("token"), query.get("email"));
                    send(ex, email == null ? 400 : 200, email == null ? "<html><body>Invalid invitation</body></html>"
                        : "<html><body>" + ex.getRequestURI().getPath() + " for " + email + "</body></html>");
                }
                case "POST /console/api/activate" -> {
                    String token = (String)body.get("token"), email = invited(token, null);
                    if (email == null) {
                        send(ex, 400, mapOf("result", "fail", "code", "invalid_invitation", "message", "Invalid token"));
                        return;
                    }
                    u("update accounts set name = ?, interface_language = ?, timezone = ?, status = 'active' where email = ?",
                        body.get("name"), body.get("interface_language"), body.get("timezone"), email);
                    INVITES.remove(token);
                    send(ex, 200, mapOf("result", "success"));
                }
                default -> send(ex, 404, mapOf("code", "not_found", "message", route));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, mapOf("result", "fail", "code", "internal_error", "message", String.valueOf(e)));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** Login with email and password; with invite_token (an invited, pending account) it sets the password. */
    static void login(HttpExchange ex, Map<String, Object> body) throws Exception {
        String email = (String)body.get("email"), password = (String)body.get("password");
        String invite = (String)body.get("invite_token");
        boolean viaInvite = invite != null && email != null && invited(invite, email) != null;
        if (viaInvite && password != null) {
            // Dify hashes passwords with PBKDF2 and a per-account salt; here the hash is an
            // unsalted SHA-256 hex digest, which is what the stored admin password must match too.
            u("update accounts set password = ? where email = ?", sha256(password), email);
        }
        List<Map<String, Object>> acc = q("select id, password, status from accounts where email = ?", email);
        boolean ok = !acc.isEmpty() && password != null && sha256(password).equals(acc.get(0).get("password"))
            && (viaInvite || "active".equals(acc.get(0).get("status")));
        if (!ok) {
            send(ex, 401, mapOf("result", "fail", "code", "authentication_failed", "message", "Invalid email or password."));
            return;
        }
        // Dify's console returns signed JWT access tokens; here both tokens are random UUIDs kept
        // only in SESSIONS, so every session is lost when the process restarts.
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        SESSIONS.put(access, acc.get(0).get("id"));
        SESSIONS.put(refresh, acc.get(0).get("id"));
        send(ex, 200, mapOf("result", "success", "data", mapOf("access_token", access, "refresh_token", refresh)));
    }

    /** Invites each email: a pending account named after the part before '@', its join with the role, a token. */
    static void invite(HttpExchange ex, Map<String, Object> body) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Object inviter = auth != null && auth.startsWith("Bearer ") ? SESSIONS.get(auth.substring(7)) : null;
        if (inviter == null || q("select 1 from tenant_account_joins where tenant_id = ? and account_id = ?"
            + " and role in ('owner', 'admin')", tenantId, inviter).isEmpty()) {
            send(ex, 401, mapOf("result", "fail", "code", "unauthorized", "message", "Invalid or missing token."));
            return;
        }
        List<Object> results = new ArrayList<>();
        for (Object o : (List<?>)body.get("emails")) {
            String email = (String)o;
            List<Map<String, Object>> acc = q("select id, status from accounts where email = ?", email);
            if (!acc.isEmpty() && !"pending".equals(acc.get(0).get("status"))) {
                results.add(mapOf("status", "failed", "email", email, "message", "Account already exists."));
                continue;
            }
            if (acc.isEmpty()) {
                acc = q("insert into accounts(name, email, status, interface_language) values (?, ?, 'pending', ?)"
                    + " returning id", email.split("@")[0], email, body.get("language"));
            }
            join(acc.get(0).get("id"), (String)body.get("role"));
            String token = UUID.randomUUID().toString();
            // Dify keeps invitation tokens in Redis with an expiry; here they live in memory with
            // no expiry until activate removes them.
            INVITES.put(token, email);
            results.add(mapOf("status", "success", "email", email, "url", "http://127.0.0.1:" + PORT + "/activate?email="
                + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&token=" + token));
        }
        send(ex, 200, mapOf("result", "success", "invitation_results", results, "tenant_id", tenantId.toString()));
    }

    /** The invited email when the token is unspent, matches the email (if given) and its account is pending. */
    static String invited(String token, String email) throws Exception {
        String invited = token == null ? null : INVITES.get(token);
        if (invited == null || (email != null && !email.equals(invited))) {
            return null;
        }
        return q("select 1 from accounts where email = ? and status = 'pending'", invited).isEmpty() ? null : invited;
    }

    static void join(Object accountId, String role) throws Exception {
        u("insert into tenant_account_joins(tenant_id, account_id, role) select ?, ?, ? where not exists"
            + " (select 1 from tenant_account_joins where tenant_id = ? and account_id = ?)",
            tenantId, accountId, role, tenantId, accountId);
    }

    static List<Map<String, Object>> q(String sql, Object... args) throws Exception {
        try (Connection c = DriverManager.getConnection(DB_URL, DB_USER, DB_PASSWORD);
             PreparedStatement ps = prepare(c, sql, args); ResultSet rs = ps.executeQuery()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new HashMap<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.put(rs.getMetaData().getColumnLabel(i), rs.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        }
    }

    static void u(String sql, Object... args) throws Exception {
        try (Connection c = DriverManager.getConnection(DB_URL, DB_USER, DB_PASSWORD);
             PreparedStatement ps = prepare(c, sql, args)) {
            ps.executeUpdate();
        }
    }

    static PreparedStatement prepare(Connection c, String sql, Object... args) throws Exception {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }

    /** Query parameters; a '+' stays a '+', since the service puts emails into URLs without encoding them. */
    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.putIfAbsent(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return params;
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, Object body) throws Exception {
        boolean text = body instanceof String;
        byte[] bytes = text ? ((String)body).getBytes(StandardCharsets.UTF_8) : JSON.writeValueAsBytes(body);
        String type = !text ? "application/json" : ((String)body).startsWith("<") ? "text/html" : "text/plain";
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String)kv[i], kv[i + 1]);
        }
        return map;
    }

    static String sha256(String s) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    static String env(String name, String def) {
        String v = System.getenv(name);
        return v == null || v.isEmpty() ? def : v;
    }
}
