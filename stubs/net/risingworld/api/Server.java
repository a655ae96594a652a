// Stand-in for the Rising World game server, no game: it loads the plugin that plugin.yml names,
// hands it its folder, the world and itself, and delivers typed lines "NAME TEXT" as players' events.
package net.risingworld.api;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

public class Server {

	final List<Listener> listeners = new ArrayList<Listener>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Set<Player> connected = new HashSet<Player>();

	public Vector3f getDefaultSpawnPosition() {
		return new Vector3f(0, 64, 0);
	}

	// Every player the server knows, connected or not, always as the same object.
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public boolean isPlayerConnected(String name) {
		return connected.contains(players.get(name));
	}

	// Calls every registered listener's @EventMethod method whose parameter takes the event.
	private void deliver(Object event) throws IllegalAccessException {
		for (Listener l : listeners) {
			for (Method m : l.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventMethod.class) && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(l, event);
					} catch (InvocationTargetException ex) {
						ex.getCause().printStackTrace();
					}
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		run(new File("."), args, new BufferedReader(new InputStreamReader(System.in)));
	}

	// args: the world's name, then each player as NAME or NAME:admin; dir stands for the working directory.
	public static void run(File dir, String[] args, BufferedReader in) throws Exception {
		Server server = new Server();
		for (int i = 1; i < args.length; i++) {
			String name = args[i].split(":")[0];
			server.players.put(name, new Player(name, name.hashCode(), args[i].endsWith(":admin"), server.getDefaultSpawnPosition()));
		}
		// plugin.yml holds flat "key: value" lines, which Properties reads as they are.
		Properties yml = new Properties();
		yml.load(Server.class.getResourceAsStream("/plugin.yml"));
		Plugin plugin = (Plugin) Class.forName(yml.getProperty("main")).newInstance();
		File folder = new File(dir, "plugins/" + yml.getProperty("name"));
		folder.mkdirs();
		plugin.path = folder.getPath();
		plugin.world = new World(args[0]);
		plugin.server = server;
		plugin.onEnable();
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.split(" ", 2);
			Player player = server.getPlayer(words[0]);
			if (player == null) {
				System.out.println("unknown player '" + words[0] + "'");
				continue;
			}
			// A player's first line connects them; a line with only NAME does no more.
			if (server.connected.add(player)) {
				server.deliver(new PlayerConnectEvent(player));
			}
			if (words.length > 1) {
				server.deliver(new PlayerCommandEvent(player, words[1]));
			}
		}
		plugin.onDisable();
	}
}
