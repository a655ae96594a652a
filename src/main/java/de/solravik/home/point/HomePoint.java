/*
 * Keeps one home position per player UID, lets players teleport to it or set it by chat command,
 * and stores all homes in a per-world text file. onEnable creates the map, registers the listener
 * and loads the file. Connect events give players without an entry the default spawn. The command
 * handler reads and changes the map and calls write after each successful set. The map is the only
 * shared state: read fills it and write rewrites the whole file from it.
 */
package de.solravik.home.point;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.risingworld.api.Plugin;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Utils;
import net.risingworld.api.utils.Vector3f;

public class HomePoint extends Plugin implements Listener {

	/**
	 * Keyed by player UID, so it also holds homes of players who are offline. Spawn entries added
	 * on connect reach the file only when a later set calls write.
	 */
	public Map<Long, Vector3f> homePoints;

	@Override
	public void onEnable() {
		// The map must exist before read, because read puts loaded entries into it.
		homePoints = new HashMap<Long, Vector3f>();
		registerEventListener(this);
		try {
			read();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onDisable() {

	}

	@EventMethod
	public void onPlayerConnect(PlayerConnectEvent evt) {
		// Only players without an entry get the spawn position, so a loaded or previously set home
		// is kept when the player reconnects.
		if (!homePoints.containsKey(evt.getPlayer().getUID())) {
			homePoints.put(evt.getPlayer().getUID(), getServer().getDefaultSpawnPosition());
		}
	}

	@EventMethod
	public void onPlayerCommand(PlayerCommandEvent evt) {
		String command = evt.getCommand();
		// Splitting on single spaces turns "/home set 1 2 3" into five tokens. Repeated spaces
		// yield empty tokens, which change the count and so which branch runs.
		String[] cmd = command.split(" ");
		// The bare command teleports the caller to their own entry, which the connect handler
		// normally put there.
		if (command.equals("/home")) {
			evt.getPlayer().setPosition(homePoints.get(evt.getPlayer().getUID()));
			evt.getPlayer().sendTextMessage("[#00ff00]WENT HOME!");
		} else if (cmd[0].equals("/home")) {
			// Two tokens mean "help", "set", or a player name, and only admins may use the name.
			if (cmd.length == 2) {
				if (command.equals("/home help")) {
					evt.getPlayer().sendTextMessage("[#ff0000]HELP");
					evt.getPlayer().sendTextMessage("/home help");
					evt.getPlayer().sendTextMessage("/home");
					evt.getPlayer().sendTextMessage("/home set");
					evt.getPlayer().sendTextMessage("/home set [#0000ff]x y z");
					evt.getPlayer().sendTextMessage("[#ff0000]ADMIN ONLY   [#ffffff]/home [#0000ff]player");
					evt.getPlayer().sendTextMessage("[#ff0000]ADMIN ONLY   [#ffffff]/home set [#0000ff]player");
					evt.getPlayer().sendTextMessage("[#ff0000]ADMIN ONLY   [#ffffff]/home set [#0000ff]player x y z");
				} else if (command.equals("/home set")) {
					// A new vector is stored rather than the player's position object.
					Vector3f v = new Vector3f(evt.getPlayer().getPosition());
					homePoints.put(evt.getPlayer().getUID(), v);
					evt.getPlayer().sendTextMessage("[#00ff00]UPDATED HOME TO (" + v.x + ";" + v.y + ";" + v.z + ")");
					try {
						write();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				} else {
					if (evt.getPlayer().isAdmin()) {
						// An admin jumps to the named player's stored home, not to the player's
						// current position.
						Player p = getServer().getPlayer(cmd[1]);
						if (p != null) {
							evt.getPlayer().setPosition(homePoints.get(p.getUID()));
							evt.getPlayer().sendTextMessage("[#00ff00]WENT TO HOME OF PLAYER '" + cmd[1] + "'!");
						} else {
							evt.getPlayer().sendTextMessage("[#ff0000]ERROR! UNKNOWN PLAYER '" + cmd[1] + "'!");
						}
					} else {
						evt.getPlayer().sendTextMessage("[#ff0000]ERROR! ONLY ADMINS ARE ALLOWED TO DO THIS!");
					}
				}
			} else if (cmd.length == 3) {
				if (cmd[1].equals("set")) {
					if (evt.getPlayer().isAdmin()) {
						Player p = getServer().getPlayer(cmd[2]);
						if (p != null) {
							Vector3f v = new Vector3f(p.getPosition());
							homePoints.put(p.getUID(), v);
							evt.getPlayer().sendTextMessage("[#00ff00]UPDATED HOME OF PLAYER '" + cmd[2] + "' TO (" + v.x + ";" + v.y + ";" + v.z + ")");
							// The target is messaged only if connected, which is checked by name.
							if (getServer().isPlayerConnected(p.getName())) {
								p.sendTextMessage("[#00ff00]UPDATED HOME TO (" + v.x + ";" + v.y + ";" + v.z + ") BY ADMIN '" + evt.getPlayer().getName() + "'");
							}
							try {
								write();
							} catch (IOException ex) {
								ex.printStackTrace();
							}
						} else {
							evt.getPlayer().sendTextMessage("[#ff0000]ERROR! UNKNOWN PLAYER '" + cmd[2] + "'!");
						}
					} else {
						evt.getPlayer().sendTextMessage("[#ff0000]ERROR! ONLY ADMINS ARE ALLOWED TO DO THIS!");
					}
				} else {
					evt.getPlayer().sendTextMessage("[#ff0000]UNKNOWN HOME COMMAND!");
				}
			} else if (cmd.length == 5) {
				if (cmd[1].equals("set")) {
					if (Utils.StringUtils.isNumeric(cmd[2]) && Utils.StringUtils.isNumeric(cmd[3]) && Utils.StringUtils.isNumeric(cmd[4])) {
						Vector3f v = new Vector3f(Float.parseFloat(cmd[2]), Float.parseFloat(cmd[3]), Float.parseFloat(cmd[4]));
						homePoints.put(evt.getPlayer().getUID(), v);
						evt.getPlayer().sendTextMessage("[#00ff00]UPDATED HOME TO (" + v.x + ";" + v.y + ";" + v.z + ")");
						try {
							write();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					} else {
						evt.getPlayer().sendTextMessage("[#ff0000]X; Y AND Z HAVE TO BE NUMERIC!");
					}
				} else {
					evt.getPlayer().sendTextMessage("[#ff0000]UNKNOWN HOME COMMAND!");
				}
			} else if (cmd.length == 6) {
				if (cmd[1].equals("set")) {
					if (evt.getPlayer().isAdmin()) {
						Player p = getServer().getPlayer(cmd[2]);
						if (p != null) {
							if (Utils.StringUtils.isNumeric(cmd[3]) && Utils.StringUtils.isNumeric(cmd[4]) && Utils.StringUtils.isNumeric(cmd[5])) {
								Vector3f v = new Vector3f(Float.parseFloat(cmd[3]), Float.parseFloat(cmd[4]), Float.parseFloat(cmd[5]));
								homePoints.put(p.getUID(), v);
								evt.getPlayer().sendTextMessage("[#00ff00]UPDATED HOME OF PLAYER '" + cmd[2] + "' TO (" + v.x + ";" + v.y + ";" + v.z + ")");
								if (getServer().isPlayerConnected(p.getName())) {
									p.sendTextMessage("[#00ff00]UPDATED HOME TO (" + v.x + ";" + v.y + ";" + v.z + ") BY ADMIN '" + evt.getPlayer().getName() + "'");
								}
								try {
									write();
								} catch (IOException ex) {
									ex.printStackTrace();
								}
							} else {
								evt.getPlayer().sendTextMessage("[#ff0000]X; Y AND Z HAVE TO BE NUMERIC!");
							}
						} else {
							evt.getPlayer().sendTextMessage("[#ff0000]ERROR! UNKNOWN PLAYER '" + cmd[2] + "'!");
						}
					} else {
						evt.getPlayer().sendTextMessage("[#ff0000]ERROR! ONLY ADMINS ARE ALLOWED TO DO THIS!");
					}
				} else {
					evt.getPlayer().sendTextMessage("[#ff0000]UNKNOWN HOME COMMAND!");
				}
			} else {
				evt.getPlayer().sendTextMessage("[#ff0000]WRONG PARAMETERS COUNT FOR HOME COMMAND!");
			}
		}
	}

	// Each entry is a line with the player UID followed by a line "x;y;z"
	public void write() throws IOException {
		// The file is named after the world and sits in the plugin path. read builds the same
		// path.
		File f = new File(getPath() + "/" + getWorld().getName() + ".list");
		if (!f.exists()) {
			f.createNewFile();
		}
		// FileWriter without append truncates the file, so every call rewrites every entry.
		// Entries follow HashMap iteration order.
		BufferedWriter bw = new BufferedWriter(new FileWriter(f));
		for (Long uid : homePoints.keySet()) {
			bw.write(uid + "\n");
			// UID 42 with home (1.0, 2.5, 3.0) is written as the line "42" followed by the line
			// "1.0;2.5;3.0".
			bw.write(homePoints.get(uid).x + ";" + homePoints.get(uid).y + ";" + homePoints.get(uid).z + "\n");
		}
		bw.close();
	}

	/**
	 * Merges stored entries into the existing map. If the file does not exist, the map is left
	 * unchanged.
	 */
	public void read() throws IOException {
		File f = new File(getPath() + "/" + getWorld().getName() + ".list");
		if (f.exists()) {
			BufferedReader br = new BufferedReader(new FileReader(f));
			String uid = "";
			// Lines are consumed in pairs: each UID line is followed by its coordinate line.
			while ((uid = br.readLine()) != null) {
				String vec = br.readLine();
				String[] vs = vec.split(";");
				// A coordinate line that does not split into three numeric parts is skipped. A UID
				// that appears twice keeps its later value.
				if (vs.length == 3 && Utils.StringUtils.isNumeric(vs[0]) && Utils.StringUtils.isNumeric(vs[1]) && Utils.StringUtils.isNumeric(vs[2])) {
					// Homes are kept by UID, so a player need not be online for their home to be read.
					homePoints.put(Long.parseLong(uid), new Vector3f(Float.parseFloat(vs[0]), Float.parseFloat(vs[1]), Float.parseFloat(vs[2])));
				}
			}
			br.close();
		}
	}
}
