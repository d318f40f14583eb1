/*
 * Stand-in for the hospital's back end, the platform config service, the version service and the
 * ad/image server. A small HTTP server on 127.0.0.1 that the app reaches through the JVM's proxy
 * setting; it routes on the path of the whole URL it receives, keeps users, patients, filed fee
 * items and scan records (seeded from seed.json beside this file) and computes every answer from
 * that state and the request.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Backend {
	/** Scan records: one a (user, inpatient, fee) registration, billed later. */
	public static class Record {
		public String userid, zyh, brxm, fyxh, fymc, saoMTime, jfTime;
		public int state;
	}

	private final HttpServer server;
	private final JSONObject seed;
	public volatile String version;
	public final List<Record> records = new ArrayList<Record>();
	/** Logins that Api/Users/Login accepted, by user name. */
	public final List<String> acceptedLogins = new ArrayList<String>();
	/** Paths of every request, in order. */
	public final List<String> requests = new ArrayList<String>();
	public volatile boolean log = false;
	/** When set, UserSao answers this text with 200 instead, as a broken gateway would. */
	public volatile String saoAnswer = null;

	private Backend() throws Exception {
		seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/standin/seed.json")), StandardCharsets.UTF_8));
		version = seed.getString("version");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server with fresh state and points the JVM's HTTP proxy setting at it. */
	public static Backend start() throws Exception {
		Backend b = new Backend();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(b.server.getAddress().getPort()));
		return b;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath();
			Map<String, String> q = params(uri.getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			synchronized (this) {
				requests.add(path);
			}
			if (log) {
				System.out.println("  (stand-in) " + ex.getRequestMethod() + " " + uri);
			}
			if (path.endsWith(".jpg") || path.endsWith(".png")) {
				reply(ex, 200, "image/png", image(path, q));
			} else if (path.equals("/upload")) {
				BufferedImage img = ImageIO.read(new ByteArrayInputStream(body));
				if (img == null) {
					reply(ex, 400, "{\"resultStatus\":\"400\",\"msg\":\"not an image\"}");
				} else {
					reply(ex, 200, new JSONObject().put("resultStatus", "0").put("resultData",
							new JSONObject().put("width", img.getWidth()).put("height", img.getHeight())).toString());
				}
			} else if (path.equals("/api/AppApi/UserLogin")) {
				reply(ex, 200, userLogin(q.get("jobnumber"), q.get("password")));
			} else if (path.equals("/api/Recovery/UserLogin")) {
				reply(ex, 200, userLogin(q.get("userid"), q.get("pwd")));
			} else if (path.equals("/Api/Users/Login")) {
				reply(ex, 200, signedLogin(q));
			} else if (path.equals("/api/His/GetZYInfo")) {
				JSONObject p = patientByWristband(q.get("zyhm"));
				JSONArray arr = new JSONArray();
				if (p != null) {
					arr.put(new JSONObject().put("zyhm", p.getString("zyhm")).put("zyh", p.getString("zyh"))
							.put("brxm", p.getString("brxm")).put("brch", p.getString("brch")).put("brks", p.getString("brks")));
				}
				reply(ex, 200, arr.toString());
			} else if (path.equals("/api/Recovery/UserSao")) {
				reply(ex, 200, saoAnswer != null ? saoAnswer : userSao(params(new String(body, StandardCharsets.UTF_8))));
			} else if (path.equals("/api/Recovery/GetDataList")) {
				reply(ex, 200, dataList(q));
			} else if (path.equals("/app/version1.xml")) {
				reply(ex, 200, "text/xml", version.getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/Api/Platform/GetSystemConfig")) {
				reply(ex, 200, new JSONObject().put("resultStatus", "0").put("resultData", seed.getJSONArray("systemConfig")).toString());
			} else if (path.equals("/Api/Platform/GetConfig")) {
				reply(ex, 200, new JSONObject().put("resultStatus", "0")
						.put("resultData", new JSONObject().put("bak_url", seed.getJSONArray("bakUrl"))).toString());
			} else {
				reply(ex, 404, "not found: " + path);
			}
		} catch (Exception e) {
			try {
				reply(ex, 500, String.valueOf(e));
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private JSONObject user(String jobnumber) throws Exception {
		JSONArray users = seed.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("jobnumber").equals(jobnumber)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject patientByWristband(String zyhm) throws Exception {
		JSONArray ps = seed.getJSONArray("patients");
		for (int i = 0; i < ps.length(); i++) {
			if (ps.getJSONObject(i).getString("zyhm").equals(zyhm)) {
				return ps.getJSONObject(i);
			}
		}
		return null;
	}

	private boolean isFiled(String zyh, String fyxh) throws Exception {
		JSONArray ps = seed.getJSONArray("patients");
		for (int i = 0; i < ps.length(); i++) {
			JSONObject p = ps.getJSONObject(i);
			if (p.getString("zyh").equals(zyh)) {
				JSONArray fees = p.getJSONArray("fees");
				for (int k = 0; k < fees.length(); k++) {
					if (fees.getString(k).equals(fyxh)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private String userLogin(String jobnumber, String password) throws Exception {
		JSONObject u = user(jobnumber);
		if (u == null) {
			return "{\"resultStatus\":\"100002\",\"msg\":\"用户名不存在\"}";
		}
		if (!u.getString("password").equals(password)) {
			return "{\"resultStatus\":\"100003\",\"msg\":\"用户名密码错误\"}";
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		return new JSONObject().put("token", token)
				.put("departmentPublicOrgID", u.getJSONArray("departmentPublicOrgID"))
				.put("departmentPublicOrgName", u.getJSONArray("departmentPublicOrgName"))
				.put("departmentOrgID", u.getJSONArray("departmentOrgID"))
				.put("departmentOrgName", u.getJSONArray("departmentOrgName"))
				.put("groupOrgID", u.getString("groupOrgID"))
				.put("getUserId", new JSONObject().put("userId", u.getString("userId")))
				.put("cookieStr", "sid=" + token).toString();
	}

	private String signedLogin(Map<String, String> q) throws Exception {
		String[] names = { "user_name", "password", "terminal_type", "terminal_id", "terminal_name", "terminal_model", "terminal_token" };
		StringBuilder sb = new StringBuilder();
		for (String n : names) {
			sb.append(sb.length() > 0 ? "&" : "").append(n).append("=").append(q.containsKey(n) ? q.get(n) : "");
		}
		StringBuilder md5 = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
			md5.append(String.format("%02x", b & 0xff));
		}
		if (!md5.toString().equals(q.get("sign"))) {
			return "{\"resultStatus\":\"100001\",\"msg\":\"签名错误\"}";
		}
		JSONObject u = user(q.get("user_name"));
		if (u == null) {
			return "{\"resultStatus\":\"100002\",\"msg\":\"用户名不存在\"}";
		}
		if (!u.getString("password").equals(q.get("password"))) {
			return "{\"resultStatus\":\"100003\",\"msg\":\"用户名密码错误\"}";
		}
		synchronized (this) {
			acceptedLogins.add(q.get("user_name"));
		}
		return new JSONObject().put("resultStatus", "0")
				.put("resultData", new JSONObject().put("token", UUID.randomUUID().toString().replace("-", ""))).toString();
	}

	private synchronized String userSao(Map<String, String> f) throws Exception {
		String userid = f.get("Userid"), zyh = f.get("Zyh"), fyxh = f.get("Fyxh"), iszf = f.get("IsZf");
		if (!isFiled(zyh, fyxh) && (iszf == null || iszf.isEmpty())) {
			return "{\"resultStatus\":\"500\",\"msg\":\"扫码登记失败！该费用未备案\"}";
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		for (Record r : records) {
			if (r.state == 0 && r.userid.equals(userid) && r.zyh.equals(zyh) && r.fyxh.equals(fyxh)) {
				r.state = 1;
				r.jfTime = now;
				return "{\"resultStatus\":\"200\",\"msg\":\"扫码计费成功！\"}";
			}
		}
		Record r = new Record();
		r.userid = userid;
		r.zyh = zyh;
		r.brxm = f.get("Brxm");
		r.fyxh = fyxh;
		r.fymc = f.get("Fymc");
		r.saoMTime = now;
		records.add(r);
		return "{\"resultStatus\":\"200\",\"msg\":\"扫码登记成功！\"}";
	}

	private synchronized String dataList(Map<String, String> q) throws Exception {
		String userid = q.get("Userid");
		if (user(userid) == null) {
			return "{\"resultStatus\":\"100002\",\"msg\":\"用户名不存在\"}";
		}
		int count = Integer.parseInt(q.get("Count")), page = Integer.parseInt(q.get("Page"));
		List<Record> mine = new ArrayList<Record>();
		for (int i = records.size() - 1; i >= 0; i--) {
			if (records.get(i).userid.equals(userid)) {
				mine.add(records.get(i));
			}
		}
		JSONArray arr = new JSONArray();
		for (int i = page * count; i < mine.size() && i < (page + 1) * count; i++) {
			Record r = mine.get(i);
			JSONObject o = new JSONObject().put("brxm", r.brxm).put("zyh", r.zyh).put("fymc", r.fymc)
					.put("saoMTime", r.saoMTime).put("state", r.state);
			if (r.state == 1) {
				o.put("jfTime", r.jfTime);
			}
			arr.put(o);
		}
		return new JSONObject().put("resultStatus", "200").put("resultData", arr).toString();
	}

	/** A PNG of w x h (default 120 x 80) in a colour taken from the path. */
	private static byte[] image(String path, Map<String, String> q) throws Exception {
		int w = q.containsKey("w") ? Integer.parseInt(q.get("w")) : 120;
		int h = q.containsKey("h") ? Integer.parseInt(q.get("h")) : 80;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		int rgb = 0xFF000000 | (path.hashCode() & 0xFFFFFF);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> params(String raw) throws Exception {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			}
		}
		return m;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange ex, int code, String text) throws Exception {
		reply(ex, code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] data) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}
}
