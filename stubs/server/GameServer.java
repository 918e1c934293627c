/*
 * Stand-in for the game's server (not rebuilt here), run in-process on 127.0.0.1:
 *   GET /config?channel=C  the channel's config line ("" for an unknown channel)
 *   GET /more?channel=NT   what "more games" opens for an NT channel ("error" for an unknown one)
 *   TCP 12345              the log port: prints each log text and answers "ok:" + text
 * Its data is server/config.txt beside it; tests may change the two maps.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {
	public static final Map<String, String> config = new HashMap<String, String>();
	public static final Map<String, String> more = new HashMap<String, String>();
	private static HttpServer http;
	private static ServerSocket log;

	public static synchronized void start(int port) throws IOException {
		load();
		if (http != null) {
			return;
		}
		InetAddress local = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(local, port), 0);
		http.createContext("/config", answer(config, ""));
		http.createContext("/more", answer(more, "error"));
		http.start();
		log = new ServerSocket(12345, 50, local);
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!log.isClosed()) {
					try (Socket s = log.accept()) {
						String text = new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
						System.out.println("log server got: " + text);
						s.getOutputStream().write(("ok:" + text + "\n").getBytes(StandardCharsets.UTF_8));
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	public static synchronized void stop() throws IOException {
		if (http != null) {
			http.stop(0);
			log.close();
			http = null;
		}
	}

	/** (Re)reads config.txt: lines "config CHANNEL REPLY" and "more NTCHANNEL ANSWER". */
	public static void load() throws IOException {
		config.clear();
		more.clear();
		InputStream in = GameServer.class.getResourceAsStream("config.txt");
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		for (String line; (line = r.readLine()) != null; ) {
			String[] p = line.trim().split(" ", 3);
			if (p.length >= 2 && !p[0].startsWith("#")) {
				(p[0].equals("config") ? config : more).put(p[1], p.length > 2 ? p[2] : "");
			}
		}
		r.close();
	}

	private static HttpHandler answer(final Map<String, String> table, final String unknown) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String query = ex.getRequestURI().getRawQuery();
				String channel = query == null ? "" : URLDecoder.decode(query.replaceFirst("^channel=", ""), "UTF-8");
				String body = table.containsKey(channel) ? table.get(channel) : unknown;
				System.out.println("game server " + ex.getRequestURI().getPath() + " " + channel + " -> " + body);
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
				OutputStream out = ex.getResponseBody();
				out.write(bytes);
				out.close();
			}
		};
	}
}
