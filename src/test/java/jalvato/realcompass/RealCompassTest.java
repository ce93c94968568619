package jalvato.realcompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in through the stand-in server in a temporary folder and reads what it prints.
 */
class RealCompassTest {
    @TempDir
    Path dir;

    /**
     * Feeds the server each line as it asks for it; a Runnable step runs before the next line is read.
     */
    String run (Object... steps) throws Exception {
        Iterator<Object> step = List.of (steps).iterator ();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream ();
        System.setOut (new PrintStream (printed, true, StandardCharsets.UTF_8));
        // SequenceInputStream asks for the next element only after the current stream runs out, so
        // each step runs just as the server's reader needs another line. A Runnable therefore
        // changes the file after the earlier lines have been handled.
        System.setIn (new SequenceInputStream (new Enumeration<InputStream> () {
            public boolean hasMoreElements () {
                return step.hasNext ();
            }

            public InputStream nextElement () {
                Object next = step.next ();
                if (next instanceof Runnable edit)
                    edit.run ();
                // A Runnable step gives an empty stream, so reading moves straight on to the step
                // after it.
                return new ByteArrayInputStream ((next instanceof String ? next + "\n" : "").getBytes ());
            }
        }));
        try {
            // main returns when the input ends, after onDisable, so the captured text includes the
            // disable message.
            Server.main (new String[] { dir.toString () });
        } finally {
            System.setOut (out);
        }
        return printed.toString (StandardCharsets.UTF_8);
    }

    Path config () {
        return dir.resolve ("plugins/RealCompass/config.yml");
    }

    Runnable edit (String text) {
        return () -> {
            try {
                Files.writeString (config (), text);
            } catch (IOException e) {
                throw new UncheckedIOException (e);
            }
        };
    }

    @Test
    void enablingWritesTheConfigAndKeepsAFacing () throws Exception {
        // With no steps the input ends at once, so the plug-in is enabled and then disabled, and
        // the disable message is the last line printed.
        assertTrue (run ().endsWith ("[RealCompass] version 1.0 by [DevOne, DevTwo] disabled\n"));
        assertEquals ("# RealCompass v1.0 Config\nfacing: north\n", Files.readString (config ()));
        // The edit is run directly here, between two server runs, so the second enable reads the
        // changed facing and saves it again with the header.
        edit ("facing: south\n").run ();
        assertTrue (run ().startsWith ("[RealCompass] A compass will be facing: south\n"));
        assertEquals ("# RealCompass v1.0 Config\nfacing: south\n", Files.readString (config ()));
    }

    @Test
    void infoAndHelpNeedAdmin () throws Exception {
        // Alex joins with realcompass.admin and Bob with no permissions. Both "rc" and
        // "realcompass" reach the same command handler.
        String out = run ("join Alex realcompass.admin", "Alex rc", "Alex realcompass help", "join Bob", "Bob rc", "Bob rc help");
        assertTrue (out.contains ("[to Alex] §eVersion: §71.0\n"));
        assertTrue (out.contains ("[to Alex] §e/rc get§7 --- Shows the current facing of the compass.\n"));
        assertTrue (out.contains ("[to Bob] §cYou don't have access to this command!\n[to Bob] §cYou are not allowed to do this!\n"));
    }

    @Test
    void getAndSetTheDirection () throws Exception {
        // Lines without a player name are sent by the console, which has every permission. "WeSt"
        // is accepted and kept in that casing, "up" is rejected, and a bare "set" gives the usage
        // text. Bob holds only the get permission, so both of his set lines are refused.
        String out = run ("rc set WeSt", "rc get", "rc set up", "rc set", "join Bob realcompass.direction.get", "Bob rc set east",
                "Bob rc set", "Bob rc get");
        assertTrue (out.contains ("set to: §7WeSt\n§eYour compass will be facing: §7WeSt\n§cIncorrect direction!\n"
                + "§eUse 'north', 'east', 'south' or 'west'!\n§cIncorrect command usage!\n§e/rc set <direction>\n"));
        assertTrue (out.contains ("[to Bob] §cYou are not allowed to do this!\n[to Bob] §cYou are not allowed to do this!\n"
                + "[to Bob] §eYour compass will be facing: §7WeSt\n"));
        assertTrue (Files.readString (config ()).endsWith ("\nfacing: WeSt\n"));
    }

    @Test
    void unknownSubCommands () throws Exception {
        // Three unrecognised lines give three messages, and text follows the last one, so split
        // yields four pieces.
        assertEquals (4, run ("rc north", "rc get north", "rc set north now").split ("Command not recognized!").length);
    }

    @Test
    void eventsPointCompassesAtTheFacing () throws Exception {
        // Steve's join targets north (z -12550820). Then south gives +z, EAST +x, and the edited
        // West gives -x. The edited "up" gives the north target again. Bob lacks
        // realcompass.point, so his interact adds no sixth line.
        String out = run ("join Steve realcompass.point", "rc set south", "teleport Steve", "rc set EAST", "interact Steve",
                edit ("facing: West\n"), "teleport Steve", edit ("facing: up\n"), "interact Steve", "join Bob", "interact Bob");
        assertEquals (List.of ("x 0, y 0, z -12550820", "x 0, y 0, z 12550820", "x 12550820, y 0, z 0", "x -12550820, y 0, z 0",
                "x 0, y 0, z -12550820"), out.lines ().filter (line -> line.contains ("target")).map (line -> line.replace ("Steve's compass target: ", "")).toList ());
    }
}
