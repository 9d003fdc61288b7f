/*
 * Stand-in for the company's server, which can't be had here. It serves every
 * DBGrobalVars URL of the app (and the theme XML, skin zip, images, the APK, web
 * pages and the framework sample's read.php) on the JDK's HTTP server. Its site
 * comes from the seed file site.json; every answer is computed from that seed
 * and from what was posted. Run alone: java com.evvovio.stub.CompanyServer
 */
package com.evvovio.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@SuppressWarnings("unchecked")
public class CompanyServer {

	public static final int PORT = 18765;
	public static final String BASE = "http://127.0.0.1:" + PORT;
	private static final ObjectMapper JSON = new ObjectMapper();

	private final HttpServer server;
	private final Map<String, Object> site;
	private final List<Map<String, Object>> articles, goods, styles;
	private final List<Map<String, Object>> guestbook;
	public final List<Map<String, String>> feedback = new ArrayList<>();
	private final List<String> removed = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("company server stand-in on " + BASE);
	}

	public static CompanyServer start() throws IOException {
		return new CompanyServer();
	}

	private CompanyServer() throws IOException {
		try (InputStream in = CompanyServer.class.getResourceAsStream("/site.json")) {
			site = JSON.readValue(in, Map.class);
		}
		articles = expand("articles", 1);
		goods = expand("goods", 6);
		styles = expand("styles", 17);
		guestbook = new ArrayList<>((List<Map<String, Object>>) site.get("guestbook"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	// ---- the tests' own calls: they change the site's data ----
	public void setLayoutStyle(String style) {
		theme().put("layoutstyle", style);
	}

	public void setVersion(int version) {
		((Map<String, Object>) site.get("app")).put("version", version);
	}

	/** How many of the seed's "middle" categories the home screen has. */
	public void setHomeCount(int count) {
		site.put("homeCount", count);
	}

	/** Takes a file (the skin zip, the APK) off the site: it answers 404. */
	public void removeFile(String path) {
		removed.add(path);
	}

	public void setBranchCount(int count) {
		site.put("branches", new ArrayList<>(branches().subList(0, count)));
	}

	// ---- data computed from the seed ----
	private Map<String, Object> theme() {
		return (Map<String, Object>) site.get("theme");
	}

	private List<Map<String, Object>> branches() {
		return (List<Map<String, Object>>) site.get("branches");
	}

	/** Each seed item stands for "count" numbered items of one category. */
	private List<Map<String, Object>> expand(String key, int channel) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> series : (List<Map<String, Object>>) site.get(key)) {
			int count = (Integer) series.get("count");
			for (int i = 1; i <= count; i++) {
				Map<String, Object> item = new LinkedHashMap<>(series);
				item.put("id", String.valueOf((Integer) series.get("id") + i - 1));
				item.put("channel", channel);
				item.put("litpic", "/uploads/" + key + i + ".png");
				item.put("pubdate", String.format("2026-11-%02d", 1 + (count - i) % 28));
				for (String f : new String[] { "title", "description", "body" }) {
					if (series.get(f) != null) {
						item.put(f, String.format((String) series.get(f), i));
					}
				}
				out.add(item);
			}
		}
		return out;
	}

	private List<Map<String, Object>> categories(String parentid) {
		List<Map<String, Object>> all = (List<Map<String, Object>>) site.get("categories");
		List<Map<String, Object>> out = new ArrayList<>();
		int middle = 0;
		for (Map<String, Object> c : all) {
			String parent = (String) c.getOrDefault("parentid", "0");
			if (!parent.equals(parentid)) {
				continue;
			}
			if ("middle".equals(c.get("disposition")) && ++middle > (Integer) site.get("homeCount")) {
				continue;
			}
			Map<String, Object> cat = new LinkedHashMap<>(c);
			cat.put("cateid", c.get("id"));
			cat.put("parentid", parent);
			cat.put("imageurl", "/uploads/cate" + c.get("id") + ".png");
			cat.putIfAbsent("isshow", 0);
			cat.putIfAbsent("leafnum", 0);
			out.add(cat);
		}
		return out;
	}

	private static Map<String, Object> pick(Map<String, Object> from, String... fields) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (String f : fields) {
			if (from.containsKey(f)) {
				out.put(f, from.get(f));
			}
		}
		return out;
	}

	private static Map<String, Object> ok() {
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("result", 1);
		return out;
	}

	private static Map<String, Object> error(String reason) {
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("result", 0);
		out.put("error", reason);
		return out;
	}

	private static String absolute(Object path) {
		return path != null && ((String) path).startsWith("/") ? BASE + path : (String) path;
	}

	/** One page of items, under listKey, with its pageinfo. */
	private static Map<String, Object> page(List<Map<String, Object>> items, Map<String, String> p, String listKey,
			String... fields) {
		int num = Integer.parseInt(p.getOrDefault("num", "20"));
		int pageNow = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
		int pageSum = (items.size() + num - 1) / num;
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = (pageNow - 1) * num; i < Math.min(items.size(), pageNow * num); i++) {
			list.add(pick(items.get(i), fields));
		}
		Map<String, Object> pageinfo = new LinkedHashMap<>();
		pageinfo.put("pagenow", pageNow);
		pageinfo.put("pagesum", pageSum);
		pageinfo.put("listcount", list.size());
		pageinfo.put("listsum", items.size());
		Map<String, Object> out = ok();
		out.put("pageinfo", pageinfo);
		out.put(listKey, list);
		return out;
	}

	private static final String[] DOC = { "id", "channel", "description", "litpic", "pubdate", "title" };
	private static final String[] DETAIL = { "body", "channel", "font_ary", "litpic", "pic_ary", "pubdate", "title" };

	private static List<Map<String, Object>> filter(List<Map<String, Object>> items, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> item : items) {
			if (value == null || String.valueOf(item.get(key)).contains(value)) {
				out.add(item);
			}
		}
		return out;
	}

	private Object api(String action, Map<String, String> p) {
		switch (action) {
		case "checkupdate": {
			Map<String, Object> app = (Map<String, Object>) site.get("app");
			Map<String, Object> out = ok();
			out.put("new_version", app.get("version"));
			out.put("new_versionName", app.get("versionName"));
			out.put("isMust", app.get("isMust"));
			out.put("updateDesc", app.get("updateDesc"));
			out.put("downloadurl", BASE + "/download/companyshow.apk?version=" + app.get("version"));
			return out;
		}
		case "basetheme": {
			Map<String, Object> out = ok();
			out.put("themeurl", "/theme/theme.xml");
			out.put("companyNumber", branches().size());
			return out;
		}
		case "banner": {
			List<Map<String, Object>> banners = new ArrayList<>();
			for (Map<String, Object> b : (List<Map<String, Object>>) site.get("banners")) {
				Map<String, Object> banner = new LinkedHashMap<>(b);
				banner.put("value_http", absolute(b.get("value_http")));
				banners.add(banner);
			}
			Map<String, Object> out = ok();
			out.put("banners", banners);
			return out;
		}
		case "category": {
			Map<String, Object> out = ok();
			out.put("categorylist", categories(p.getOrDefault("parentid", "0")));
			return out;
		}
		case "list": {
			if (p.containsKey("key")) {
				List<Map<String, Object>> found = filter(articles, "title", p.get("key"));
				found.addAll(filter(styles, "title", p.get("key")));
				Map<String, Object> out = page(found, p, "stylelist", DOC);
				for (Map<String, Object> item : (List<Map<String, Object>>) out.get("stylelist")) {
					item.put("litpic", absolute(item.get("litpic")));
				}
				return out;
			}
			String mode = p.getOrDefault("mode", "17");
			if ("1".equals(mode)) {
				return page(filter(articles, "cateid", p.get("type")), p, "articlelist", DOC);
			} else if ("6".equals(mode)) {
				return page(filter(goods, "cateid", p.get("type")), p, "goodslist", DOC);
			}
			return page(filter(styles, "cateid", p.get("type")), p, "stylelist", DOC);
		}
		case "detail": {
			if (p.containsKey("goodid")) {
				Map<String, Object> item = find(goods, p.get("goodid"));
				if (item == null) {
					return error("商品不存在");
				}
				Map<String, Object> out = ok();
				Map<String, Object> detail = pick(item, DETAIL);
				detail.put("price", item.get("price"));
				detail.put("trueprice", item.get("trueprice"));
				out.put("goods", detail);
				return out;
			}
			if (p.containsKey("styleid")) {
				Map<String, Object> item = find(styles, p.get("styleid"));
				if (item == null) {
					return error("内容不存在");
				}
				Map<String, Object> out = ok();
				out.put("articleinfo", pick(item, DETAIL));
				out.put("custominfo", pick(item, "fields", "values"));
				return out;
			}
			Map<String, Object> item = find(articles, p.get("articleid"));
			if (item == null) {
				return error("文章不存在");
			}
			Map<String, Object> out = ok();
			out.put("articleinfo", pick(item, DETAIL));
			return out;
		}
		case "guestbook":
			return page(guestbook, p, "guestbooklist", "aid", "dtime", "msg", "title", "uname");
		case "sendmsg": {
			Map<String, Object> entry = new LinkedHashMap<>();
			entry.put("aid", String.valueOf(guestbook.size() + 1));
			entry.put("title", p.get("title"));
			entry.put("msg", p.get("msg"));
			entry.put("uname", p.get("name"));
			entry.put("dtime", String.valueOf(System.currentTimeMillis() / 1000));
			guestbook.add(0, entry);
			return ok();
		}
		case "feedback":
			feedback.add(p);
			return ok();
		case "branch": {
			Map<String, Object> out = ok();
			out.put("companys", branches());
			return out;
		}
		case "aboutus": {
			Map<String, Object> out = ok();
			out.put("about", site.get("about"));
			return out;
		}
		case "pushmsg": {
			List<Map<String, Object>> msgs = new ArrayList<>();
			for (Map<String, Object> m : (List<Map<String, Object>>) site.get("pushmsgs")) {
				Map<String, Object> msg = new LinkedHashMap<>(m);
				msg.put("weburl", absolute(m.get("weburl")));
				msgs.add(msg);
			}
			Map<String, Object> out = ok();
			out.put("pushmsgs", msgs);
			return out;
		}
		default:
			return error("unknown action " + action);
		}
	}

	private static Map<String, Object> find(List<Map<String, Object>> items, String id) {
		for (Map<String, Object> item : items) {
			if (item.get("id").equals(id)) {
				return item;
			}
		}
		return null;
	}

	private String themeXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<theme>\n");
		Map<String, Object> t = theme();
		xml.append(item("theme_name", t.get("name"))).append(item("theme_version", t.get("version")))
				.append(item("theme_versionCode", t.get("versionCode"))).append(item("theme_isshownav", t.get("isshownav")))
				.append(item("theme_zip", "/theme/skin.zip"));
		xml.append("<homepage_style>\n").append("<item name=\"layoutstyle\" value=\"" + t.get("layoutstyle") + "\"/>\n")
				.append("</homepage_style>\n<theme_sytle>\n");
		for (Map.Entry<String, Object> e : ((Map<String, Object>) t.get("style")).entrySet()) {
			xml.append("<item name=\"" + e.getKey() + "\" value=\"" + e.getValue() + "\"/>\n");
		}
		return xml.append("</theme_sytle>\n<material>\n</material>\n</theme>\n").toString();
	}

	private static String item(String name, Object value) {
		return "<" + name + " value=\"" + value + "\"/>\n";
	}

	/** The skin: the theme's colours, one file per tag, under skin/colors/. */
	private byte[] skinZip() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("skin/"));
			for (Map.Entry<String, Object> e : ((Map<String, Object>) theme().get("style")).entrySet()) {
				zip.putNextEntry(new ZipEntry("skin/colors/" + e.getKey() + ".txt"));
				zip.write(String.valueOf(e.getValue()).getBytes(StandardCharsets.UTF_8));
			}
		}
		return bytes.toByteArray();
	}

	/** A plain one-colour 48x48 PNG, its colour computed from the image's name. */
	private static byte[] png(String name) throws IOException {
		int rgb = name.hashCode();
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < 48; y++) {
			raw.write(0);
			for (int x = 0; x < 48; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(48).putInt(48).put((byte) 8).put((byte) 2).array());
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(idat)) {
			d.write(raw.toByteArray());
		}
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
			}
		}
		return p;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = removed.contains(ex.getRequestURI().getPath()) ? "/removed" : ex.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=UTF-8";
		int status = 200;
		try {
			Map<String, String> p = params(ex);
			if (path.equals("/api/app.php")) {
				body = JSON.writeValueAsBytes(api(p.getOrDefault("action", ""), p));
			} else if (path.equals("/wap/api/read.php")) {
				Map<String, Object> item = find(articles, p.get("id"));
				Map<String, Object> out = item == null ? error("文章不存在") : ok();
				if (item != null) {
					out.putAll(pick(item, "id", "title", "body"));
				}
				body = JSON.writeValueAsBytes(out);
			} else if (path.equals("/theme/theme.xml")) {
				body = themeXml().getBytes(StandardCharsets.UTF_8);
				type = "text/xml; charset=UTF-8";
			} else if (path.equals("/theme/skin.zip")) {
				body = skinZip();
				type = "application/zip";
			} else if (path.startsWith("/download/")) {
				body = ("companyshow apk, version " + p.get("version")).getBytes(StandardCharsets.UTF_8);
				type = "application/vnd.android.package-archive";
			} else if (path.endsWith(".png") || path.endsWith("imgsmall.php")) {
				body = png(path + p.get("img"));
				type = "image/png";
			} else if (path.startsWith("/page/") && ((Map<String, Object>) site.get("pages")).containsKey(path.substring(6))) {
				body = ((String) ((Map<String, Object>) site.get("pages")).get(path.substring(6))).getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=UTF-8";
			} else {
				status = 404;
				body = "not found".getBytes(StandardCharsets.UTF_8);
				type = "text/plain";
			}
		} catch (RuntimeException e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
