// Stand-in for the game's account server, which can't be had here: coin balances in memory, one for
// each openid, each starting at the balance given on the command line.
// Start: java -cp target/classes accountserver.AccountServer PORT BALANCE
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AccountServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		System.out.println("account server at http://127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Serves on 127.0.0.1 (port 0 takes a free one). Every answer is JSON with the state "s":
	 * 0 done, 1004 balance short, 1018 login expired (no openkey).
	 */
	public static HttpServer start(int port, final int startBalance) throws IOException {
		final Map<String, Integer> balances = new HashMap<String, Integer>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/action/tencent2/", exchange -> {
			Map<String, String> form = readForm(exchange);
			String openid = form.get("openid");
			String path = exchange.getRequestURI().getPath();
			String answer;
			synchronized (balances) {
				int balance = balances.getOrDefault(openid, startBalance);
				if (form.getOrDefault("openkey", "").isEmpty()) {
					answer = "{\"s\":1018}";
				} else if (path.equals("/action/tencent2/rechargeQuery")) {
					answer = "{\"s\":0,\"r\":" + balance + "}";
				} else if (path.equals("/action/tencent2/recharge")) {
					int amt = Integer.parseInt(form.get("amt"));
					if (amt > balance) {
						answer = "{\"s\":1004}";
					} else {
						balances.put(openid, balance - amt);
						answer = "{\"s\":0}";
					}
				} else {
					answer = null;
				}
			}
			byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		return server;
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

}
