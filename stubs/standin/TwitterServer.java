/*
 * Stands in for Twitter's sign-in and posting service, which can't be reached here: a small HTTP
 * server on loopback that answers what twitter4j asks for. It issues request tokens, sends its
 * login page on to the app's callback URL with a verifier, trades that verifier (and no other) for
 * an access token, and takes status updates, with or without media, from holders of an access
 * token. It keeps the updates so that a run can show them. twitter4j.properties on the class path
 * points twitter4j at it, and gives its port.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterServer {

	/** A status update as it was posted. */
	public static class Update {
		public final String text;
		/** The attached image's bytes, or null. */
		public final byte[] media;

		Update(String text, byte[] media) {
			this.text = text;
			this.media = media;
		}
	}

	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
	private static final Pattern FORM_PARAM = Pattern.compile("([^&=]+)=([^&]*)");

	public final List<Update> updates = Collections.synchronizedList(new ArrayList<Update>());

	/** Request token to {callback URL, verifier once the login page was visited}. */
	private final Map<String, String[]> requestTokens = new ConcurrentHashMap<String, String[]>();
	private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
	private final HttpServer server;

	/** Starts on the loopback port that twitter4j.properties names. */
	public static TwitterServer start() throws IOException {
		Properties properties = new Properties();
		try (InputStream in = TwitterServer.class.getResourceAsStream("/twitter4j.properties")) {
			properties.load(in);
		}
		return new TwitterServer(URI.create(properties.getProperty("restBaseURL")).getPort());
	}

	public TwitterServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Unlike Twitter, this server never checks oauth_signature or the consumer key: any caller
	 * gets a request token, and any holder of a token it issued is let in.
	 */
	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> oauth = decode(exchange.getRequestHeaders().getFirst("Authorization"), OAUTH_PARAM);
		String path = exchange.getRequestURI().getPath();
		if (path.contains("/oauth/")) {
			// twitter4j sends the callback and the verifier as form parameters.
			oauth.putAll(decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), FORM_PARAM));
		}
		try {
			if (path.endsWith("/oauth/request_token")) {
				String token = newToken();
				requestTokens.put(token, new String[] {oauth.get("oauth_callback"), null});
				reply(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + newToken()
						+ "&oauth_callback_confirmed=true");
			} else if (path.endsWith("/oauth/authenticate")) {
				String token = decode(exchange.getRequestURI().getRawQuery(), FORM_PARAM).get("oauth_token");
				String[] request = token == null ? null : requestTokens.get(token);
				if (request == null) {
					reply(exchange, 401, "unknown request token");
					return;
				}
				request[1] = newToken();
				exchange.getResponseHeaders().set("Location",
						request[0] + "?oauth_token=" + token + "&oauth_verifier=" + request[1]);
				reply(exchange, 302, "");
			} else if (path.endsWith("/oauth/access_token")) {
				String[] request = requestTokens.get(String.valueOf(oauth.get("oauth_token")));
				if (request == null || request[1] == null || !request[1].equals(oauth.get("oauth_verifier"))) {
					reply(exchange, 401, "wrong verifier");
					return;
				}
				requestTokens.remove(oauth.get("oauth_token"));
				String token = newToken();
				accessTokens.add(token);
				reply(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + newToken()
						+ "&user_id=1&screen_name=player");
			} else if (path.endsWith("/statuses/update.json") || path.endsWith("/statuses/update_with_media.json")) {
				if (!accessTokens.contains(oauth.get("oauth_token"))) {
					reply(exchange, 401, "not logged in");
					return;
				}
				Update update = readUpdate(exchange);
				updates.add(update);
				reply(exchange, 200, new JSONObject()
						.put("id", updates.size())
						.put("text", update.text)
						.put("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date()))
						.put("user", new JSONObject().put("id", 1).put("screen_name", "player"))
						.toString());
			} else {
				reply(exchange, 404, "not found");
			}
		} catch (JSONException e) {
			reply(exchange, 500, e.toString());
		}
	}

	/** Reads a form (text only) or a multipart form (text and media[]). */
	private static Update readUpdate(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (!contentType.startsWith("multipart/form-data")) {
			return new Update(decode(body, FORM_PARAM).get("status"), null);
		}
		String text = null;
		byte[] media = null;
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
		for (String part : body.split(Pattern.quote(boundary))) {
			int start = part.indexOf("\r\n\r\n");
			if (start < 0 || start + 6 > part.length()) {
				continue;
			}
			byte[] value = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			String headers = part.substring(0, start);
			if (headers.contains("name=\"status\"")) {
				text = new String(value, StandardCharsets.UTF_8);
			} else if (headers.contains("name=\"media[]\"")) {
				media = value;
			}
		}
		return new Update(text, media);
	}

	/** Splits a form or an OAuth header into decoded pairs. */
	private static Map<String, String> decode(String text, Pattern pattern) {
		Map<String, String> values = new HashMap<String, String>();
		if (text == null) {
			return values;
		}
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			values.put(matcher.group(1), URLDecoder.decode(matcher.group(2), StandardCharsets.UTF_8));
		}
		return values;
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static void reply(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
