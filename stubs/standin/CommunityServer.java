/*
 * Stand-in for the community (collaboration) server: not the product. It keeps objects in
 * memory and answers the XAPI requests that the community client makes, each answer computed
 * from what was stored and asked (see README.md).
 * Start: java standin.CommunityServer <port, 0 for any free one> [vssKey]
 */
package standin;

import com.garderen.shared.security.exception.VignetteSecurityException;
import com.garderen.shared.security.notary.BaseHTTPOutboundRequest;
import com.garderen.shared.security.notary.BaseNotaryFactory;
import com.garderen.shared.security.notary.SimpleUsernameLookup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

public class CommunityServer implements HttpHandler {

	private static final String PUSH = "/pushnotifications/getnotifications";
	private static final Set<String> RESERVED = Set.of("object", "parent", "targetObject", "type");
	private static final Pattern CUSTOM_ATTR = Pattern.compile("attr([a-z]+)_of_(.+)");
	private static final Pattern OBJECT = Pattern.compile("[^/]+-(\\d+\\.\\d+\\.\\d+)(/children|/parent)?");
	private static final Pattern TYPE = Pattern.compile("(\\w+)/");
	private static final Pattern FILE = Pattern.compile("/anondav/([\\d.]+)|/gm/document-([\\d.]+)/.*");
	private static final String[] ACTIVITY_FIELDS = { "action", "object", "oid", "user", "siteid", "domainid" };
	private static final String[] RO_FIELDS = { "extObjId", "extObjSystemType", "extObjSystemId", "extObjRealm" };

	static class Obj {
		String oid, type, name, owner, logicalName;
		Obj parent;
		final Map<String, String> attributes = new LinkedHashMap<>();
		final List<Obj> children = new ArrayList<>();
		byte[] content;
		String contentType, fileName;
	}

	static class Part {
		String name, fileName, contentType;
		byte[] bytes;
	}

	static class Answer {
		final int code;
		final Obj object;
		final byte[] body;
		final String contentType;

		Answer(int code, Obj object, byte[] body, String contentType) {
			this.code = code;
			this.object = object;
			this.body = body;
			this.contentType = contentType;
		}
	}

	static class Fail extends Exception {
		final int code;

		Fail(int code) {
			this.code = code;
		}
	}

	private final Map<String, Obj> objects = new LinkedHashMap<>();
	private final Map<String, Obj> profiles = new HashMap<>();
	private final List<String[]> activities = new ArrayList<>();
	private final Map<String, Set<String>> friends = new HashMap<>();
	private final Map<String, Set<String>> pendingFriends = new HashMap<>();
	private final Set<String> members = new HashSet<>();
	private final List<BlockingQueue<String>> streams = new CopyOnWriteArrayList<>();
	private final Set<String> deregistered = new HashSet<>();
	private boolean deregisteredAll;
	private int lastOid;
	private volatile boolean stopped;
	private final String vssKey;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public CommunityServer(int port, String vssKey) throws IOException {
		this.vssKey = vssKey;
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this);
		server.setExecutor(executor);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		CommunityServer server = new CommunityServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
		System.out.println("Community server stand-in listening on port " + server.getPort());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		stopped = true;
		server.stop(0);
		executor.shutdownNow();
	}

	public void handle(HttpExchange ex) throws IOException {
		Answer answer;
		try {
			String path = ex.getRequestURI().getPath();
			boolean get = "GET".equals(ex.getRequestMethod());
			Map<String, String> params = new LinkedHashMap<>();
			parse(ex.getRequestURI().getRawQuery(), params);
			List<Part> files = readBody(ex, params);
			String user;
			synchronized (this) {
				user = user(ex, params);
			}
			if (get && path.equals(PUSH)) {
				stream(ex);
				return;
			}
			synchronized (this) {
				answer = answer(path, get, params, files, user);
			}
		} catch (Fail f) {
			answer = new Answer(f.code, null, null, null);
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer = new Answer(500, null, null, null);
		}
		send(ex, answer);
	}

	private Answer answer(String path, boolean get, Map<String, String> params, List<Part> files, String user) throws Fail {
		Matcher file = FILE.matcher(path);
		if (get && file.matches()) {
			Obj o = objects.get(file.group(1) != null ? file.group(1) : file.group(2));
			if (o == null || o.content == null)
				throw new Fail(404);
			return new Answer(200, o, o.content, o.contentType);
		}
		if (path.equals(PUSH)) {
			if ("deregisterall".equals(params.get("action")))
				deregisteredAll = true;
			else
				deregistered.addAll(Arrays.asList(need(params, "data").split(",")));
			return new Answer(200, null, null, null);
		}
		if (!path.startsWith("/xapi/"))
			throw new Fail(404);
		String rest = path.substring("/xapi/".length());
		if (get)
			return get(rest, params, user);
		if (files != null)
			return upload(params, files, user);
		return post(rest, params, user);
	}

	// ---- GET under /xapi/

	private Answer get(String rest, Map<String, String> q, String user) throws Fail {
		switch (rest) {
		case "activityfeed":
			return xml(feed(q));
		case "validatesitemembership":
			return xml(membership(q.get("username"), q.get("siteid"), q.get("domainid")));
		case "object/search/":
			return list(search(q), user, q);
		case "userprofile/":
			return object(found(profiles.get(q.get("username"))), user, q);
		case "userprofiletemplate/":
			for (Obj o : objects.values())
				if (o.type.equals("UserProfileTemplate") && o.attributes.get("domainid") != null
						&& o.attributes.get("domainid").equals(q.get("domainid"))
						&& (q.get("siteid") == null || q.get("siteid").equals(o.attributes.get("siteid"))))
					return object(o, user, q);
			throw new Fail(404);
		case "appcollection/":
		case "communityapps/":
			Obj workspace = find(q.get("workspaceOid"));
			if (workspace.children.isEmpty())
				throw new Fail(404);
			return object(workspace.children.get(0), user, q);
		default:
		}
		Matcher m = OBJECT.matcher(rest);
		if (m.matches()) {
			Obj o = find(m.group(1));
			if ("/children".equals(m.group(2)))
				return list(o.children, user, q);
			return object("/parent".equals(m.group(2)) ? found(o.parent) : o, user, q);
		}
		m = TYPE.matcher(rest);
		if (!m.matches())
			throw new Fail(404);
		String type = m.group(1);
		if (q.keySet().stream().anyMatch(k -> k.startsWith("extObj"))) {
			Obj ro = remoteObject(q);
			if (type.equals("remoteobject"))
				return object(ro, user, q);
			for (Obj o : below(ro, new ArrayList<>()))
				if (typeKey(o.type).equals(type))
					return object(o, user, q);
			throw new Fail(404);
		}
		Collection<Obj> candidates = q.containsKey("parent") ? find(q.get("parent")).children : objects.values();
		List<Obj> result = new ArrayList<>();
		for (Obj o : candidates)
			if (typeKey(o.type).equals(type))
				result.add(o);
		return list(result, user, q);
	}

	private Obj remoteObject(Map<String, String> q) throws Fail {
		search: for (Obj o : objects.values()) {
			if (!o.type.equals("RemoteObject"))
				continue;
			for (Map.Entry<String, String> e : q.entrySet())
				if (e.getKey().startsWith("extObj") && !e.getValue().equals(o.attributes.get(e.getKey())))
					continue search;
			return o;
		}
		throw new Fail(404);
	}

	private List<Obj> search(Map<String, String> q) throws Fail {
		String text = need(q, "search").toLowerCase();
		Collection<Obj> scope = q.containsKey("CO") ? below(find(q.get("CO")), new ArrayList<>()) : objects.values();
		List<Obj> result = new ArrayList<>();
		for (Obj o : scope) {
			boolean hit = o.name != null && o.name.toLowerCase().contains(text);
			for (String v : o.attributes.values())
				hit |= v != null && v.toLowerCase().contains(text);
			if (hit)
				result.add(o);
		}
		return result;
	}

	private String feed(Map<String, String> q) {
		List<String> kinds = q.get("activities") == null ? List.of("all") : Arrays.asList(q.get("activities").split(","));
		StringBuilder s = new StringBuilder("<activityfeed>");
		for (int i = activities.size() - 1; i >= 0; i--) {
			String[] a = activities.get(i);
			if ((kinds.contains("all") || kinds.contains(a[0] + "." + a[1]))
					&& (q.get("siteid") == null || q.get("siteid").equals(a[4]))
					&& (q.get("domainid") == null || q.get("domainid").equals(a[5]))) {
				s.append("<activity");
				for (int j = 0; j < ACTIVITY_FIELDS.length; j++)
					attr(s, ACTIVITY_FIELDS[j], a[j]);
				s.append("/>");
			}
		}
		return s.append("</activityfeed>").toString();
	}

	private String membership(String user, String site, String domain) {
		StringBuilder s = new StringBuilder("<sitemembership");
		attr(s, "username", user);
		attr(s, "siteid", site);
		attr(s, "domainid", domain);
		attr(s, "member", String.valueOf(members.contains(user + "|" + site + "|" + domain)));
		return s.append("/>").toString();
	}

	// ---- POST /xapi/<command>

	private Answer post(String command, Map<String, String> p, String user) throws Fail {
		Obj o;
		switch (command) {
		case "CreateNewObject":
			return redirect(create(p, user));
		case "CspaceClone":
			Obj source = find(need(p, "object"));
			o = copy(source, find(need(p, "targetObject")), user, "true".equals(p.get("recurse")));
			apply(o, p);
			changed(o, "post", user, p);
			return redirect(o);
		case "ModifyObject":
			return redirect(modify(p, user));
		case "Touch":
			o = find(need(p, "object"));
			record(p.get("action"), o.type.toLowerCase(), o.oid, user, p);
			return redirect(o);
		case "LiveSiteDeleteObjects":
			o = find(need(p, "object"));
			if (o.parent != null)
				o.parent.children.remove(o);
			for (Obj gone : below(o, new ArrayList<>(List.of(o))))
				objects.remove(gone.oid);
			record("delete", o.type.toLowerCase(), o.oid, user, p);
			return o.parent == null ? new Answer(200, null, null, null) : redirect(o.parent);
		case "ManageFriends":
			return manageFriends(need(p, "action"), need(p, "username"), user, p);
		case "ManageSiteMembership":
			String member = p.getOrDefault("username", user);
			String site = need(p, "siteid");
			String key = member + "|" + site + "|" + p.get("domainid");
			String action = need(p, "action");
			if (action.equals("join")) {
				members.add(key);
				record("join", "site", p.get("domainid") + "#" + site, member, p);
			} else if (action.equals("leave"))
				members.remove(key);
			else
				throw new Fail(400);
			return xml(membership(member, site, p.get("domainid")));
		case "ManageSocialNetworking":
			action = need(p, "action");
			p.remove("action");
			if (action.equals("create"))
				return redirect(create(p, user));
			if (action.equals("modify"))
				return redirect(modify(p, user));
			throw new Fail(400);
		default:
			throw new Fail(404);
		}
	}

	private Obj create(Map<String, String> p, String user) throws Fail {
		boolean remote = p.containsKey("extObjId") || "RemoteObject".equals(p.get("type"));
		for (String field : RO_FIELDS)
			if (remote && (p.get(field) == null || p.get(field).isEmpty()))
				throw new Fail(400);
		Obj o = newObject(reference(p), remote ? "RemoteObject" : need(p, "type"), p.get("name"), user);
		apply(o, p);
		changed(o, "post", user, p);
		return o;
	}

	private Obj modify(Map<String, String> p, String user) throws Fail {
		Obj o = find(need(p, "object"));
		apply(o, p);
		changed(o, p.containsKey("tags") ? "tagged" : "modify", user, p);
		return o;
	}

	private Obj copy(Obj source, Obj parent, String user, boolean recurse) {
		Obj o = newObject(parent, source.type, source.name, user);
		o.attributes.putAll(source.attributes);
		o.content = source.content;
		o.contentType = source.contentType;
		o.fileName = source.fileName;
		if (recurse)
			for (Obj child : new ArrayList<>(source.children))
				copy(child, o, user, true);
		return o;
	}

	private Answer manageFriends(String action, String other, String user, Map<String, String> p) throws Fail {
		switch (action) {
		case "initiate":
			set(pendingFriends, other).add(user);
			break;
		case "accept":
			if (!set(pendingFriends, user).remove(other))
				throw new Fail(400);
			set(friends, user).add(other);
			set(friends, other).add(user);
			changed(profiles.get(user), "friend", user, p);
			break;
		case "reject":
			set(pendingFriends, user).remove(other);
			break;
		default:
			throw new Fail(400);
		}
		return object(profiles.get(user), user, p);
	}

	private Answer upload(Map<String, String> p, List<Part> files, String user) throws Fail {
		Obj parent = reference(p);
		Obj last = null;
		for (Part f : files) {
			if (!f.name.matches("DOC_UPLOAD(_\\d+)?"))
				continue;
			last = newObject(parent, "Document", f.fileName, user);
			last.content = f.bytes;
			last.contentType = f.contentType;
			last.fileName = f.fileName;
			apply(last, p);
			changed(last, "post", user, p);
		}
		if (last == null)
			throw new Fail(400);
		return redirect(last);
	}

	// ---- the store

	private Obj newObject(Obj parent, String type, String name, String owner) {
		Obj o = new Obj();
		o.oid = "1.0." + (++lastOid);
		o.type = type;
		o.name = name;
		o.owner = owner;
		o.parent = parent;
		if (parent != null)
			parent.children.add(o);
		objects.put(o.oid, o);
		return o;
	}

	private void apply(Obj o, Map<String, String> p) {
		for (Map.Entry<String, String> e : p.entrySet()) {
			String k = e.getKey();
			Matcher custom = CUSTOM_ATTR.matcher(k);
			if (k.equals("name"))
				o.name = e.getValue();
			else if (k.equals("logicalName"))
				o.logicalName = e.getValue();
			else if (custom.matches()) {
				if (custom.group(1).equals("value"))
					o.attributes.put(custom.group(2), e.getValue());
				else if (custom.group(1).equals("remove"))
					o.attributes.remove(custom.group(2));
			} else if (!RESERVED.contains(k))
				o.attributes.put(k, e.getValue());
		}
	}

	private void changed(Obj o, String action, String user, Map<String, String> p) {
		record(action, o.type.toLowerCase(), o.oid, user, p);
		if (deregisteredAll || deregistered.contains(o.oid))
			return;
		String frame = o.oid + ":" + Base64.getEncoder().encodeToString(xml(o, null, Map.of()).getBytes(UTF_8));
		for (BlockingQueue<String> s : streams)
			s.add(frame);
	}

	private void record(String action, String type, String oid, String user, Map<String, String> p) {
		activities.add(new String[] { action, type, oid, user, p.get("siteid"), p.get("domainid") });
	}

	private Obj reference(Map<String, String> p) throws Fail {
		String ref = p.containsKey("object") ? p.get("object") : p.get("parent");
		return ref == null ? null : find(ref);
	}

	private Obj find(String ref) throws Fail {
		Obj o = objects.get(ref);
		for (Obj c : objects.values())
			if (o == null && ref != null && ref.equals(c.logicalName))
				o = c;
		return found(o);
	}

	private static Obj found(Obj o) throws Fail {
		if (o == null)
			throw new Fail(404);
		return o;
	}

	private static List<Obj> below(Obj o, List<Obj> into) {
		for (Obj c : o.children) {
			into.add(c);
			below(c, into);
		}
		return into;
	}

	private static String typeKey(String type) {
		return type.endsWith("Document") ? "document" : type.toLowerCase();
	}

	private static Set<String> set(Map<String, Set<String>> sets, String user) {
		return sets.computeIfAbsent(user, u -> new LinkedHashSet<>());
	}

	private static String need(Map<String, String> p, String name) throws Fail {
		String v = p.get(name);
		if (v == null || v.isEmpty())
			throw new Fail(400);
		return v;
	}

	// ---- who asks

	private String user(HttpExchange ex, Map<String, String> params) throws Fail {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		String user = "anonymous";
		if (auth != null && auth.startsWith("Basic "))
			user = new String(Base64.getDecoder().decode(auth.substring(6)), UTF_8).split(":", 2)[0];
		else if (params.containsKey("vssuser")) {
			user = params.remove("vssuser");
			if (!signature(user).equals(params.remove("vsssig")))
				throw new Fail(403);
		}
		if (!profiles.containsKey(user))
			profiles.put(user, newObject(null, "UserProfile", user, user));
		return user;
	}

	private String signature(String user) throws Fail {
		Properties settings = new Properties();
		if (vssKey != null)
			settings.setProperty("com.garderen.shared.security.shared_key", vssKey);
		BaseHTTPOutboundRequest request = new BaseHTTPOutboundRequest();
		try {
			BaseNotaryFactory.getBaseNotary(() -> settings).notarize(request, new SimpleUsernameLookup(user));
		} catch (VignetteSecurityException e) {
			throw new Fail(403);
		}
		return request.getQueryStringParams().get("vsssig");
	}

	// ---- answers

	private Answer object(Obj o, String user, Map<String, String> q) {
		return new Answer(200, o, xml(o, user, q).getBytes(UTF_8), "text/xml; charset=UTF-8");
	}

	private Answer list(List<Obj> list, String user, Map<String, String> q) {
		StringBuilder s = new StringBuilder("<collab-objects>");
		for (Obj o : list)
			s.append(xml(o, user, q));
		return xml(s.append("</collab-objects>").toString());
	}

	private static Answer xml(String body) {
		return new Answer(200, null, body.getBytes(UTF_8), "text/xml; charset=UTF-8");
	}

	private static Answer redirect(Obj o) {
		return new Answer(301, o, null, null);
	}

	private String xml(Obj o, String user, Map<String, String> q) {
		StringBuilder s = new StringBuilder("<collab-object");
		attr(s, "oid", o.oid);
		attr(s, "type", o.type);
		attr(s, "name", o.name);
		attr(s, "parent", o.parent == null ? null : o.parent.oid);
		attr(s, "owner", o.owner);
		s.append('>');
		for (Map.Entry<String, String> a : o.attributes.entrySet()) {
			s.append("<attribute");
			attr(s, "name", a.getKey());
			s.append('>').append(escape(a.getValue())).append("</attribute>");
		}
		if ("operations".equals(q.get("includes"))) {
			boolean permitted = o.owner.equals(user) || "true".equals(o.attributes.get("ITS_CollectionEndUserAllowed"));
			s.append("<operations><add><application permitted=\"" + permitted + "\"/></add></operations>");
		}
		if (o.type.equals("UserProfile")) {
			users(s, "friends", friends.get(o.name));
			users(s, "pendingfriends", pendingFriends.get(o.name));
		}
		return s.append("</collab-object>").toString();
	}

	private static void users(StringBuilder s, String element, Set<String> users) {
		s.append('<').append(element).append('>');
		for (String u : users == null ? Set.<String>of() : users) {
			s.append("<user");
			attr(s, "name", u);
			s.append("/>");
		}
		s.append("</").append(element).append('>');
	}

	private static void attr(StringBuilder s, String name, String value) {
		s.append(' ').append(name).append("=\"").append(escape(value)).append('"');
	}

	private static String escape(String v) {
		return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange ex, Answer a) throws IOException {
		if (a.code == 200 && a.object != null)
			ex.getResponseHeaders().set("x-vgn-oid", a.object.oid);
		if (a.code == 301)
			ex.getResponseHeaders().set("Location", "http://" + ex.getRequestHeaders().getFirst("Host") + "/xapi/"
					+ a.object.type.toLowerCase() + "-" + a.object.oid);
		if (a.contentType != null)
			ex.getResponseHeaders().set("Content-Type", a.contentType);
		byte[] body = a.body == null ? new byte[0] : a.body;
		ex.sendResponseHeaders(a.code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	// ---- push notifications: each frame is the payload's length in hex, CRLF, the payload

	private void stream(HttpExchange ex) throws IOException {
		BlockingQueue<String> frames = new LinkedBlockingQueue<>();
		streams.add(frames);
		ex.sendResponseHeaders(200, 0);
		try (OutputStream out = ex.getResponseBody()) {
			while (!stopped) {
				String frame = frames.poll(1, TimeUnit.SECONDS);
				if (frame != null) {
					out.write((Integer.toHexString(frame.length()) + "\r\n" + frame).getBytes(US_ASCII));
					out.flush();
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			streams.remove(frames);
		}
	}

	// ---- reading requests

	private static void parse(String raw, Map<String, String> params) {
		if (raw == null || raw.isEmpty())
			return;
		for (String pair : raw.split("&")) {
			String[] nv = pair.split("=", 2);
			if (!nv[0].isEmpty())
				params.put(URLDecoder.decode(nv[0], UTF_8), nv.length > 1 ? URLDecoder.decode(nv[1], UTF_8) : "");
		}
	}

	/** Reads a form or multipart body; answers the file parts of a multipart body, else null. */
	private static List<Part> readBody(HttpExchange ex, Map<String, String> params) throws IOException {
		String contentType = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = ex.getRequestBody().readAllBytes();
		if (contentType == null || !contentType.startsWith("multipart/form-data")) {
			parse(new String(body, UTF_8), params);
			return null;
		}
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
		List<Part> files = new ArrayList<>();
		for (String section : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int headEnd = section.indexOf("\r\n\r\n");
			if (headEnd < 0)
				continue;
			String head = section.substring(0, headEnd);
			byte[] data = section.substring(headEnd + 4, section.length() - 2).getBytes(ISO_8859_1);
			String fileName = field(head, "; filename=\"([^\"]*)\"");
			if (fileName == null) {
				params.put(field(head, " name=\"([^\"]*)\""), new String(data, UTF_8));
				continue;
			}
			Part f = new Part();
			f.name = field(head, " name=\"([^\"]*)\"");
			f.fileName = new String(fileName.getBytes(ISO_8859_1), UTF_8);
			f.contentType = field(head, "(?i)content-type: ([^\r\n]+)");
			f.bytes = data;
			files.add(f);
		}
		return files;
	}

	private static String field(String head, String regex) {
		Matcher m = Pattern.compile(regex).matcher(head);
		return m.find() ? m.group(1) : null;
	}
}
