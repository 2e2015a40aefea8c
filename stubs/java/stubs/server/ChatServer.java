// Stands in for the room chat server (which can't be had). It speaks what the app's
// socket.ChatClient speaks: one JSON object per line over plain TCP, and it passes the messages
// of a room between that room's clients, from what they send and its data folder. JDK only.
package stubs.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens on 127.0.0.1 at the given port. A line {"action":"enter",...,"roomId":R} puts the
 * connection into room R; the connection's user is then the "user" of {@code <data>/chat/enter.json}
 * (the user that reply gives the client). For every line with action A from a client in a room:
 * <ul>
 * <li>the sender gets {@code <data>/chat/A.json} (sent as one line) if the data folder holds it,
 * else the body wrapped as {"respType":A,"respCode":200,"respHeader":{"type":"reply",
 * "actionTime":ms},"respBody":body};</li>
 * <li>every other client of the room gets a body wrapped the same way with respType A + "Msg" (an
 * enter keeps the name "enter") and type "boardcast".</li>
 * </ul>
 * The body is the line itself, but for groupChat and whisper it is the line with "senderUser" (the
 * connection's user) and "roomId" added, which a groupChatMsg carries as {"roomId":R,"groupchat":
 * {"header":{"actionTime":ms},"body":body}}; an enter's broadcast is {"roomId":R,"user":user}.
 * A sendGift {giftId, num, to} or giveFree {to} is the gift as given: {"roomId","num" (1 for a free
 * flower),"fromUser" (the connection's user),"toUser" (the anchor of enter.json, else the user of
 * userList.json with that userId),"currentAnchorUserId"}, a sendGift's with "giftId", "giftImageUrl"
 * (the gift's imageUrl in giftListAll.json) and "action"; it goes to the others as that action
 * (sendAnchorGiftMsg to the anchor, else sendUserGiftMsg), a free flower as sendAnchorFreeGiftMsg.
 * A broadcast's header also has "boardcastTime".
 */
public class ChatServer {
	private static final Pattern ACTION = Pattern.compile("\"action\"\\s*:\\s*\"([^\"]*)\"");
	private static final Pattern ROOM_ID = Pattern.compile("\"roomId\"\\s*:\\s*\"?(-?\\d+)");
	private static final Pattern USER_ID = Pattern.compile("\"userId\"\\s*:\\s*\"([^\"]*)\"");
	private static final Pattern TO = Pattern.compile("\"to\"\\s*:\\s*\"([^\"]*)\"");
	private static final Pattern GIFT_ID = Pattern.compile("\"giftId\"\\s*:\\s*(\\d+)");
	private static final Pattern NUM = Pattern.compile("\"num\"\\s*:\\s*(\\d+)");
	private static final Pattern IMAGE_URL = Pattern.compile("\"imageUrl\"\\s*:\\s*\"([^\"]*)\"");

	private final int port;
	private final Path dataDir;
	private final Map<String, List<OutputStream>> rooms = new ConcurrentHashMap<>();
	private ServerSocket serverSocket;

	/** dataDir may be null: then every reply is the wrapped line. */
	public ChatServer(int port, Path dataDir) {
		this.port = port;
		this.dataDir = dataDir;
	}

	public ChatServer start() throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try {
				while (true) {
					Socket socket = serverSocket.accept();
					new Thread(() -> serve(socket), "chat-client").start();
				}
			} catch (IOException e) {
				// closed by stop
			}
		}, "chat-accept").start();
		return this;
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	private void serve(Socket socket) {
		String room = null;
		String user = "{}";
		String anchor = "{}";
		OutputStream out = null;
		try (Socket s = socket) {
			out = s.getOutputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(),
					StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				String action = find(ACTION, line);
				if (action == null)
					continue;
				if (action.equals("enter")) {
					leave(room, out);
					room = find(ROOM_ID, line);
					if (room != null)
						rooms.computeIfAbsent(room, r -> new CopyOnWriteArrayList<>()).add(out);
				}
				String reply = data(action + ".json");
				if (action.equals("enter") && reply != null) {
					user = object(reply, "user");
					anchor = object(reply, "anchor");
				}
				String body = line;
				String broadcastType = action.equals("enter") ? action : action + "Msg";
				if (action.equals("groupChat") || action.equals("whisper"))
					body = line.substring(0, line.lastIndexOf('}')) + ",\"senderUser\":" + user + ",\"roomId\":"
							+ room + "}";
				else if (action.equals("sendGift") || action.equals("giveFree")) {
					boolean flower = action.equals("giveFree");
					String anchorId = find(USER_ID, anchor), to = find(TO, line);
					boolean toAnchor = to == null || to.equals(anchorId);
					broadcastType = flower ? "sendAnchorFreeGiftMsg" : toAnchor ? "sendAnchorGiftMsg" : "sendUserGiftMsg";
					body = "{\"roomId\":" + room + ",\"num\":" + (flower ? "1" : find(NUM, line))
							+ ",\"fromUser\":" + user + ",\"toUser\":" + (toAnchor ? anchor : member(to))
							+ ",\"currentAnchorUserId\":\"" + anchorId + "\"";
					if (!flower) {
						String giftId = find(GIFT_ID, line);
						String gift = entry("giftListAll.json", "giftId", giftId);
						String imageUrl = gift == null ? null : find(IMAGE_URL, gift);
						body += ",\"action\":\"" + broadcastType + "\",\"giftId\":" + giftId + ",\"giftImageUrl\":\""
								+ (imageUrl == null ? "" : imageUrl) + "\"";
					}
					body += "}";
				}
				write(out, reply != null ? reply : wrap(action, "reply", body));
				if (room == null)
					continue;
				if (action.equals("groupChat"))
					body = "{\"roomId\":" + room + ",\"groupchat\":{\"header\":{\"actionTime\":"
							+ System.currentTimeMillis() + "},\"body\":" + body + "}}";
				else if (action.equals("enter"))
					body = "{\"roomId\":" + room + ",\"user\":" + user + "}";
				String broadcast = wrap(broadcastType, "boardcast", body);
				for (OutputStream other : rooms.get(room))
					if (other != out)
						write(other, broadcast);
			}
		} catch (IOException e) {
			// client gone
		}
		leave(room, out);
	}

	private void leave(String room, OutputStream out) {
		if (room != null)
			rooms.get(room).remove(out);
	}

	private static String wrap(String respType, String type, String body) {
		long now = System.currentTimeMillis();
		return "{\"respType\":\"" + respType + "\",\"respCode\":200,\"respHeader\":{\"type\":\""
				+ type + "\",\"actionTime\":" + now + (type.equals("boardcast") ? ",\"boardcastTime\":" + now : "")
				+ "},\"respBody\":" + body + "}";
	}

	/** The user of userList.json with that userId, else one that holds only the userId. */
	private String member(String userId) throws IOException {
		String found = entry("userList.json", "userId", userId);
		return found != null ? found : "{\"userId\":\"" + userId + "\"}";
	}

	/** The first innermost object of {@code <data>/chat/<file>} whose key has that value, else null. */
	private String entry(String file, String key, String value) throws IOException {
		String text = data(file);
		if (text == null)
			return null;
		Matcher m = Pattern.compile("\\{[^{}]*\"" + key + "\"\\s*:\\s*\"?" + Pattern.quote(value)
				+ "[\",}\\s][^{}]*\\}").matcher(text);
		return m.find() ? m.group() : null;
	}

	/** The text of {@code <data>/chat/<file>}, or null if there is none. */
	private String data(String file) throws IOException {
		Path path = dataDir == null ? null : dataDir.resolve("chat").resolve(file);
		return path != null && Files.isRegularFile(path) ? Files.readString(path) : null;
	}

	private static void write(OutputStream out, String json) {
		byte[] bytes = (json.replaceAll("[\r\n]+", " ").trim() + "\n").getBytes(StandardCharsets.UTF_8);
		synchronized (out) {
			try {
				out.write(bytes);
				out.flush();
			} catch (IOException e) {
				// that client is gone; its own thread cleans up
			}
		}
	}

	/** The first JSON object that follows "key": in text, else {}. */
	private static String object(String text, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\\{").matcher(text);
		if (!m.find())
			return "{}";
		boolean quoted = false;
		for (int i = m.end() - 1, depth = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (quoted) {
				if (c == '\\')
					i++;
				else if (c == '"')
					quoted = false;
			} else if (c == '"')
				quoted = true;
			else if (c == '{')
				depth++;
			else if (c == '}' && --depth == 0)
				return text.substring(m.end() - 1, i + 1);
		}
		return "{}";
	}

	private static String find(Pattern pattern, String line) {
		Matcher m = pattern.matcher(line);
		return m.find() ? m.group(1) : null;
	}

	/** Arguments: port, then optionally the data folder. */
	public static void main(String[] args) throws IOException {
		new ChatServer(Integer.parseInt(args[0]), args.length > 1 ? Paths.get(args[1]) : null).start();
		System.out.println("chat on port " + args[0]);
	}
}
