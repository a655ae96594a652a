/*
 * Checks the home plugin by starting the server in a temporary folder and feeding it typed lines
 * of the form "NAME TEXT". Each check then compares the printed text or the saved list file. The
 * run helper captures everything printed during one session. Homes written in one run are read
 * back by later runs in the same test.
 */
package de.solravik.home.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.risingworld.api.Server;

public class HomePointTest {

	/**
	 * Each test gets a fresh folder, so saved homes carry over between run calls inside one test
	 * but never between tests.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	// Starts the stand-in server in dir with World, alice (admin) and bob, and returns what it printed.
	private String run(String world, String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Autoflush is on so each println lands in out before it is read.
		System.setOut(new PrintStream(out, true));
		try {
			// Each player's uid is the hash code of their name, and the first line a player types
			// connects them.
			Server.run(dir.getRoot(), new String[] { world, "alice:admin", "bob" }, new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			// Restoring in finally keeps a failing run from leaving System.out captured for later
			// tests.
			System.setOut(stdout);
		}
		return out.toString();
	}

	private Path list() {
		// The file is named after the world, so a run in "Other" reads and writes a separate list.
		return new File(dir.getRoot(), "plugins/HomePoint/World.list").toPath();
	}

	private String saved() throws Exception {
		return new String(Files.readAllBytes(list()));
	}

	@Test
	public void startReadsTheSavedHomes() throws Exception {
		Files.createDirectories(list().getParent());
		// Each home takes two lines: the uid, then "x;y;z".
		Files.write(list(), ("bob".hashCode() + "\n1.5;2.0;-3.0\n" + "carol".hashCode() + "\n7.0;8.0;9.0\n").getBytes());
		assertEquals("bob moved to (1.5;2.0;-3.0)\nbob: [#00ff00]WENT HOME!\n", run("World", "bob /home"));
		// carol is not on the server in this run; her saved home outlasts the next save.
		run("World", "bob /home set");
		assertTrue(saved().contains("carol".hashCode() + "\n7.0;8.0;9.0\n"));
	}

	@Test
	public void connectGivesTheDefaultSpawn() throws Exception {
		// bob's line connects him without a command, which sets his home to the default spawn.
		assertTrue(run("World", "bob", "alice /home bob").contains("alice moved to (0.0;64.0;0.0)"));
	}

	@Test
	public void homeHelpListsTheCommands() throws Exception {
		assertTrue(run("World", "bob /home help").contains("bob: [#ff0000]ADMIN ONLY   [#ffffff]/home set [#0000ff]player x y z"));
	}

	@Test
	public void setTakesThePositionOrNumericCoordinates() throws Exception {
		// Without coordinates, the home becomes the player's current position, which is still the
		// spawn.
		assertTrue(run("World", "bob /home set").contains("bob: [#00ff00]UPDATED HOME TO (0.0;64.0;0.0)"));
		assertTrue(saved().contains("0.0;64.0;0.0"));
		// "4 x 6" is rejected, so the later /home still goes to (1.0;2.5;-3.0).
		String out = run("World", "bob /home set 1 2.5 -3", "bob /home set 4 x 6", "bob /home");
		assertTrue(out.contains("bob: [#ff0000]X; Y AND Z HAVE TO BE NUMERIC!\nbob moved to (1.0;2.5;-3.0)\nbob: [#00ff00]WENT HOME!"));
		assertTrue(saved().contains("1.0;2.5;-3.0"));
	}

	@Test
	public void adminVisitsAndSetsHomes() throws Exception {
		// bob stands at (1,2,3) after going home, so alice's set without coordinates resets his
		// home from 4 5 6 back there.
		String out = run("World", "bob /home set 1 2 3", "bob /home", "bob /home set 4 5 6", "alice /home set bob", "alice /home bob");
		assertTrue(out.contains("bob: [#00ff00]UPDATED HOME TO (1.0;2.0;3.0) BY ADMIN 'alice'\nalice moved to (1.0;2.0;3.0)\nalice: [#00ff00]WENT TO HOME OF PLAYER 'bob'!"));
		assertTrue(saved().contains("1.0;2.0;3.0"));
		out = run("World", "alice /home set bob 7 8 9");
		assertTrue(out.contains("alice: [#00ff00]UPDATED HOME OF PLAYER 'bob' TO (7.0;8.0;9.0)\n"));
		// Setting another player's home with coordinates sends that player no message.
		assertTrue(!out.contains("bob:") && saved().contains("7.0;8.0;9.0"));
	}

	@Test
	public void homesLastPerWorld() throws Exception {
		run("World", "bob /home set 1 2 3");
		assertTrue(run("World", "bob /home").contains("bob moved to (1.0;2.0;3.0)"));
		assertTrue(run("Other", "bob /home").contains("bob moved to (0.0;64.0;0.0)"));
	}

	@Test
	public void errorsLeaveHomesAlone() throws Exception {
		String out = run("World", "bob /home alice", "bob /home set alice", "bob /home set alice 1 2 3",
				"alice /home carol", "alice /home set carol", "alice /home set carol 1 2 3", "alice /home set bob 1 x 3",
				"bob /home a b", "bob /home a b c d", "bob /home a b c d e", "bob /home 1 2 3 4 5 6", "bob /home");
		String admins = "bob: [#ff0000]ERROR! ONLY ADMINS ARE ALLOWED TO DO THIS!\n";
		String carol = "alice: [#ff0000]ERROR! UNKNOWN PLAYER 'carol'!\n";
		String unknown = "bob: [#ff0000]UNKNOWN HOME COMMAND!\n";
		// Each bad line gives one message and moves no one. The final /home still reaches the
		// spawn.
		assertEquals(admins + admins + admins + carol + carol + carol + "alice: [#ff0000]X; Y AND Z HAVE TO BE NUMERIC!\n" + unknown + unknown + unknown
				+ "bob: [#ff0000]WRONG PARAMETERS COUNT FOR HOME COMMAND!\nbob moved to (0.0;64.0;0.0)\nbob: [#00ff00]WENT HOME!\n", out);
	}
}
