/*
 * Drives the program's main window through Gui to check how a source and a destination are chosen
 * or dropped, and how single files and whole folders are converted. The tests read back the .cdlut
 * files, the text tables and the log that the program writes. Each test opens its own window into
 * the view field and works in a fresh temporary folder, and closeWindow disposes that window
 * afterwards. Gui only queues clicks and drops on the event thread. So every check on a field
 * follows a Gui.idle call or the answer to the dialog the action opened; otherwise the field could
 * be read before the program has handled the action.
 */
package com.obvozo.CD3dlutconvert;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 2 to 8: choose or drop a source and a destination, convert files and folders. */
class ConvertTest {

    /**
     * Label text expected once the program has added the }CD_LUTS{ folder to a destination it
     * chose or was given.
     */
    static final String APPENDED = "- Appended /}CD_LUTS{ to Destination Folder";

    /**
     * JUnit gives each test its own empty folder, so outputs and logs from one test never reach
     * another.
     */
    @TempDir
    File tmp;
    /**
     * Set by each test when it opens its window, and closed by closeWindow.
     */
    cd3dlutconverterView view;

    @AfterEach
    void closeWindow() throws Exception {
        Gui.close(view);
    }

    /**
     * Runs on the event thread and reads the text of a label or a text field; a component of any
     * other kind fails the cast.
     */
    private String text(String name) throws Exception {
        return Gui.on(() -> {
            Object c = Gui.find(view, name);
            return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextField) c).getText();
        });
    }

    /**
     * isVisible is read on the event thread, like every other read of a component in these tests.
     */
    private boolean showing(String name) throws Exception {
        return Gui.on(() -> Gui.<JComponent>find(view, name).isVisible());
    }

    @Test
    void chooseOneCubeFile() throws Exception {
        view = Gui.open();
        // The title is longer than the 38-character Notes limit, so the Notes field should hold
        // only its first 38 characters and the truncation label should be shown.
        String title = "A factory look whose title runs past thirty-eight characters";
        File cube = Gui.cube(new File(tmp, "src"), "look.cube", 2, "TITLE \"" + title + "\"", "CD_VERSION 5");
        Gui.chooseSource(view, cube);
        assertEquals(cube.getPath(), text("srcFld"));
        assertEquals(title.substring(0, 38), text("LUTNotesField"));
        assertTrue(showing("TrunNotesLabel"));
        assertTrue(showing("LUTCDVersionField"));
        assertEquals("5", text("LUTCDVersionField"));
        // No destination has been chosen yet, so the destination becomes the source file's folder
        // with /}CD_LUTS{ added.
        assertEquals(cube.getParent() + "/}CD_LUTS{", text("dstFld"));
        assertEquals(APPENDED, text("AppSubFolderLabel"));

        // A file that is not a .cube, and a base name over 100 characters, are refused.
        File txt = Gui.text(new File(tmp, "notes.txt"), "TITLE \"x\"\n");
        // The base name has 101 characters, one over the limit of 100.
        File longName = Gui.cube(tmp, "n".repeat(101) + ".cube", 2);
        for (File bad : new File[] {txt, longName}) {
            Gui.chooseSource(view, bad);
            // answerWith reads the error message before pressing OK, so the reason for the refusal
            // can be checked.
            String error = Gui.answerWith("ERROR", "OK");
            assertTrue(error.contains(bad == txt ? "not a .cube file" : "Greater than 100"), error);
            Gui.idle();
            // A refused file leaves the source field empty.
            assertEquals("", text("srcFld"));
        }
    }

    @Test
    void dropSourceAndDestination() throws Exception {
        view = Gui.open();
        File src = new File(tmp, "src");
        File cube = Gui.cube(src, "drop.cube", 2, "TITLE \"Dropped\"");
        // drop maps "sourceField" to srcFld and only queues the drop, hence the idle before the
        // fields are read.
        Gui.drop(view, "sourceField", cube);
        Gui.idle();
        assertEquals("Dropped", text("LUTNotesField"));
        assertEquals(src.getPath() + "/}CD_LUTS{", text("dstFld"));

        // A folder as source stays in folder mode; the destination already chosen is kept.
        Gui.drop(view, "sourceField", src);
        Gui.idle();
        assertEquals(src.getPath(), text("srcFld"));
        // Choosing a folder leaves the Notes field disabled.
        assertFalse(Gui.on(() -> Gui.<JComponent>find(view, "LUTNotesField").isEnabled()));
        assertEquals(src.getPath() + "/}CD_LUTS{", text("dstFld"));

        File out = new File(tmp, "out");
        File luts = new File(out, "}CD_LUTS{");
        // The clips folder sits inside a card folder; dropping it as destination should give the
        // card folder plus }CD_LUTS{ and switch the label to the Volume/Device text.
        File clips = new File(new File(tmp, "card"), "}CLIPS{______________ODYSSEY");
        luts.mkdirs();
        clips.mkdirs();
        // Three destination drops follow: a plain folder gets }CD_LUTS{ added, a folder already
        // named }CD_LUTS{ is used as it is, and the clips folder is replaced by its parent with
        // }CD_LUTS{ added.
        Gui.drop(view, "destField", out);
        Gui.idle();
        assertEquals(out.getPath() + "/}CD_LUTS{", text("dstFld"));
        Gui.drop(view, "destField", luts);
        Gui.idle();
        assertEquals(luts.getPath(), text("dstFld"));
        Gui.drop(view, "destField", clips);
        Gui.idle();
        assertEquals(clips.getParent() + "/}CD_LUTS{", text("dstFld"));
        assertEquals("- Using Volume/Device & Appended /}CD_LUTS{", text("AppSubFolderLabel"));
    }

    @Test
    void chooseDestinationAppendsOnce() throws Exception {
        view = Gui.open();
        File out = new File(tmp, "out");
        File luts = new File(out, "}CD_LUTS{");
        luts.mkdirs();
        // Choosing either the plain folder or the }CD_LUTS{ folder inside it gives the same
        // destination, so the name is never added twice.
        for (File dir : new File[] {out, luts}) {
            Gui.click(view, "chooseDestBtn");
            // The click was only queued, so choose waits for the chooser it opens before answering
            // it.
            Gui.choose(dir);
            Gui.idle();
            assertEquals(luts.getPath(), text("dstFld"));
        }
    }

    @Test
    void convertNeedsASource() throws Exception {
        view = Gui.open();
        Gui.click(view, "ConvertBtn");
        assertTrue(Gui.answerWith("ERROR", "OK").contains("Missing Source"));
    }

    @Test
    void convertOneFileWritesHeaderTableAndLog() throws Exception {
        // openQuiet picks the 0-second timer, so no per-file pop-up stands between Convert and the
        // closing summary.
        view = Gui.openQuiet();
        File cube = Gui.cube(new File(tmp, "src"), "ident.cube", 2, "TITLE \"Hello\"");
        // The Project name is set before the source is chosen, and is expected in both the header
        // and the log.
        Gui.setText(view, "LUTProjectField", "PRJ");
        Gui.chooseSource(view, cube);
        String summary = Gui.convert(view);
        assertTrue(summary.contains("Successfully Converted - 1"), summary);

        File out = new File(tmp, "src/}CD_LUTS{/ident.cdlut");
        byte[] bytes = Files.readAllBytes(out.toPath());
        // A size-2 input still gives 17 nodes per axis: a 512-byte header plus 4913 nodes of three
        // 2-byte values, so 512 + 4913*6 = 29990 bytes.
        assertEquals(512 + 17 * 17 * 17 * 6, bytes.length);
        // The first six big-endian shorts are compared as a whole; the sixth, at bytes 10 and 11,
        // is 0 for a file without CD_VERSION and is read again in factoryCdVersionRules.
        try (DataInputStream in = new DataInputStream(new FileInputStream(out))) {
            short[] head = new short[6];
            for (int i = 0; i < 6; i++) {
                head[i] = in.readShort();
            }
            assertArrayEquals(new short[] {0x2427, 2, 3, 17, 12, 0}, head);
        }
        // The header date is the source file's last-modified time, formatted with US month names
        // so the expected text does not depend on the machine's locale.
        String date = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US).format(new Date(cube.lastModified()));
        // Each field call gives an offset and a width, and the byte just after each field must be
        // zero; for example the name field runs 128 bytes from 52, its zero byte is at 180, and
        // the project field starts at 181.
        assertEquals(date, field(bytes, 12, 20));
        assertEquals("  1.1", field(bytes, 33, 5));
        assertEquals("CD", field(bytes, 39, 12));
        assertEquals("ident", field(bytes, 52, 128));
        assertEquals("PRJ", field(bytes, 181, 20));
        assertEquals("Hello", field(bytes, 202, 60));
        // readInt at 508 gives -1 only when all four of the last header bytes are 0xff.
        assertEquals(-1, readInt(bytes, 508));

        // Identity input: at node k of 17 on each axis the code is round(k/16*4095), clamped.
        for (int r = 0; r < 17; r++) {
            for (int g = 0; g < 17; g++) {
                for (int b = 0; b < 17; b++) {
                    // Nodes are stored with blue changing fastest, so node (r,g,b) starts
                    // 6*((r*17+g)*17+b) bytes after the header, and node (0,0,1) starts at 518.
                    // Gui.cube writes its input with red fastest, so this check also catches
                    // swapped axes.
                    int at = 512 + 6 * ((r * 17 + g) * 17 + b);
                    int[] want = {code(r), code(g), code(b)};
                    for (int c = 0; c < 3; c++) {
                        assertEquals(want[c], readShort(bytes, at + 2 * c), "node " + r + "," + g + "," + b);
                    }
                }
            }
        }
        // The log is written in the destination folder, next to the outputs.
        String log = Gui.read(new File(tmp, "src/}CD_LUTS{/CD3dLUTConv_log.txt"));
        assertTrue(log.contains(" Ok\tident.cube"), log);
        assertTrue(log.contains("LUT Project Name - PRJ, Notes/Title - Hello"), log);
    }

    /**
     * Expected 12-bit code at node k of 17: k=8 gives round(2047.5)=2048, k=0 gives 0 and is
     * raised to 16, and k=16 gives 4095 and is lowered to 4076.
     */
    private static int code(int k) {
        return Math.min(Math.max((int) Math.round(k / 16.0 * 4095), 16), 4076);
    }

    /**
     * Reads the bytes as ISO-8859-1, so each byte is one character, checks that the byte just past
     * the field is zero, and strips the NUL padding.
     */
    static String field(byte[] bytes, int at, int width) {
        String s = new String(bytes, at, width, java.nio.charset.StandardCharsets.ISO_8859_1);
        assertEquals(0, bytes[at + width], "field end at " + at);
        return s.replace("\0", "");
    }

    /**
     * Big-endian unsigned 16-bit value from 0 to 65535.
     */
    static int readShort(byte[] bytes, int at) {
        return ((bytes[at] & 0xff) << 8) | (bytes[at + 1] & 0xff);
    }

    /**
     * High short first: 0xffff and 0xffff combine to -1.
     */
    static int readInt(byte[] bytes, int at) {
        return (readShort(bytes, at) << 16) | readShort(bytes, at + 2);
    }

    @Test
    void factoryCdVersionRules() throws Exception {
        view = Gui.openQuiet();
        // Overwrite mode, so the repeated runs into the same output do not stop at a File Exists
        // prompt.
        Gui.click(view, "jOverwriteButtonMenuItem2");
        File cube = Gui.cube(new File(tmp, "src"), "my look.cube", 2, "CD_VERSION 5");
        // The space in "my look" becomes an underscore in the output name, and the name field at
        // offset 52 is checked against it below.
        File out = new File(tmp, "src/}CD_LUTS{/my_look.cdlut");

        // Raised: information, and the run goes on; lowered: a warning, and it goes on.
        String[][] cases = {{"7", "INFORMATION"}, {"3", "WARNING"}};
        // Each case overrides the file's CD_VERSION of 5. A higher 7 brings an INFORMATION dialog
        // and a lower 3 brings a WARNING; both still convert, and the version short at offset 10
        // carries the typed value.
        for (String[] c : cases) {
            Gui.chooseSource(view, cube);
            Gui.setText(view, "LUTCDVersionField", c[0]);
            Gui.click(view, "ConvertBtn");
            Gui.answer(c[1], "OK");
            Gui.answer("CD Complete", "No");
            Gui.idle();
            assertEquals(Integer.parseInt(c[0]), readShort(Files.readAllBytes(out.toPath()), 10));
            assertEquals("my_look", field(Files.readAllBytes(out.toPath()), 52, 128));
        }
        // Zero or not a number: an error, the field gets the file's value, nothing is written.
        assertTrue(out.delete());
        for (String bad : new String[] {"0", "a"}) {
            Gui.chooseSource(view, cube);
            Gui.setText(view, "LUTCDVersionField", bad);
            Gui.click(view, "ConvertBtn");
            Gui.answer("ERROR", "OK");
            Gui.idle();
            assertEquals("5", text("LUTCDVersionField"));
            assertFalse(out.exists());
        }
        // A customer file chosen after a factory one stays a customer LUT.
        File plain = Gui.cube(new File(tmp, "src"), "plain.cube", 2);
        Gui.chooseSource(view, plain);
        Gui.convert(view);
        // Offset 10 reads 0 for a file without CD_VERSION, even right after a factory file was
        // converted.
        assertEquals(0, readShort(Files.readAllBytes(new File(tmp, "src/}CD_LUTS{/plain.cdlut").toPath()), 10));
    }

    @Test
    void convertFolderGoesOnPastBadFiles() throws Exception {
        view = Gui.openQuiet();
        Gui.click(view, "jOverwriteButtonMenuItem2");
        File src = new File(tmp, "src");
        Gui.cube(src, "a.cube", 2);
        Gui.cube(src, "big.cube", 33);
        Gui.cube(new File(src, "sub"), "inner.cube", 3);
        // Only a.cube, big.cube and sub/inner.cube are valid. The other seven .cube files each
        // break one rule: a 1D table, size 1, no size line, an unknown header word, too few data
        // lines, a short row or a non-numeric CD_VERSION. readme.txt is not counted at all.
        Gui.text(new File(src, "oned.cube"), "LUT_1D_SIZE 4\n0 0 0\n");
        Gui.text(new File(src, "tiny.cube"), "LUT_3D_SIZE 1\n0 0 0\n");
        Gui.text(new File(src, "nosize.cube"), "TITLE \"x\"\n0 0 0\n");
        Gui.text(new File(src, "header.cube"), "LUT_3D_SIZE 2\nFOO bar\n");
        Gui.text(new File(src, "short.cube"), "LUT_3D_SIZE 2\n0 0 0\n");
        Gui.text(new File(src, "row.cube"), "LUT_3D_SIZE 2\n0 0\n");
        Gui.text(new File(src, "version.cube"), "CD_VERSION x\nLUT_3D_SIZE 2\n0 0 0\n");
        Gui.text(new File(src, "readme.txt"), "not a cube\n");
        File dest = new File(tmp, "out/}CD_LUTS{");
        dest.getParentFile().mkdirs();

        Gui.drop(view, "sourceField", src);
        // Dropping the plain out folder makes the destination out/}CD_LUTS{, which is the dest
        // used below; only its parent was created.
        Gui.drop(view, "destField", dest.getParentFile());
        Gui.idle();
        String summary = Gui.convert(view);
        // There are 10 .cube files including the one in sub: 3 convert and 7 fail, so a bad file
        // does not stop the folder run.
        assertTrue(summary.contains("File(s) Found - 10"), summary);
        assertTrue(summary.contains("Successfully Converted - 3"), summary);
        assertTrue(summary.contains("FAILED - 7"), summary);
        for (String name : new String[] {"a", "big", "inner"}) {
            assertTrue(new File(dest, name + ".cdlut").isFile(), name);
        }
        String log = Gui.read(new File(dest, "CD3dLUTConv_log.txt"));
        // The "(@line: 2)" text matches row.cube's two-value row, "(@line: 1)" matches
        // version.cube's CD_VERSION x, and "Found 1 data line(s)" matches short.cube.
        for (String line : new String[] {"oned.cube", "\"LUT_1D\", is NOT Supported",
                "LUT Size - 1, is NOT Supported", "Could not locate \"LUT_3D_SIZE\"",
                "expected header line or a set of numbers - FOO BAR", "Found 1 data line(s)",
                "Note: LUT Size reduced from 33 to 17", "(@line: 2) Value missing or not a number",
                "(@line: 1) Value missing or not a number"}) {
            assertTrue(log.contains(line), line + " in\n" + log);
        }
        // Splitting with limit -1 counts each occurrence: only big.cube, size 33, is reduced to
        // 17, so the phrase appears exactly once.
        assertEquals(1, log.split("LUT Size reduced", -1).length - 1, log);

        // With the Subfolders toggle off, the subfolder is skipped, warned and counted.
        assertTrue(new File(dest, "inner.cdlut").delete());
        // Subfolders was on for the run above, since inner was converted; this click turns it off.
        Gui.click(view, "SubfolderMenuItem");
        Gui.drop(view, "sourceField", src);
        Gui.idle();
        summary = Gui.convert(view);
        // Without sub, 9 files are found, and the skipped subfolder is counted on its own line.
        assertTrue(summary.contains("File(s) Found - 9") && summary.contains("SubFolder(s) skipped - 1"), summary);
        assertFalse(new File(dest, "inner.cdlut").exists());
        assertTrue(Gui.read(new File(dest, "CD3dLUTConv_log.txt")).contains("Subfolder skipped"));
    }

    @Test
    void longFileNameStopsTheWholeRun() throws Exception {
        view = Gui.openQuiet();
        File src = new File(tmp, "src");
        // a.cube is valid, yet the 101-character name in the same folder stops the run before any
        // file is written; the log still records that name's length.
        Gui.cube(src, "a.cube", 2);
        Gui.cube(src, "n".repeat(101) + ".cube", 2);
        Gui.drop(view, "sourceField", src);
        Gui.idle();
        Gui.click(view, "ConvertBtn");
        assertTrue(Gui.answerWith("ERROR", "OK").contains("NO FILE(S) CONVERTED"));
        Gui.idle();
        File dest = new File(src, "}CD_LUTS{");
        assertFalse(new File(dest, "a.cdlut").exists());
        assertTrue(Gui.read(new File(dest, "CD3dLUTConv_log.txt")).contains("FileName to Long (101 characters)"));
    }

    @Test
    void existingOutputPromptOrOverwrite() throws Exception {
        view = Gui.openQuiet();
        File cube = Gui.cube(new File(tmp, "src"), "lut.cube", 2);
        File out = new File(tmp, "src/}CD_LUTS{/lut.cdlut");
        Gui.chooseSource(view, cube);
        Gui.convert(view);
        // The converted output is replaced by the text "old", so an untouched file is easy to
        // detect after answering No.
        Gui.text(out, "old");

        // Prompt (the default): No leaves the file and is counted.
        Gui.chooseSource(view, cube);
        Gui.click(view, "ConvertBtn");
        // In the default Prompt mode the program asks about each existing output, and No keeps the
        // file.
        Gui.answer("File Exists", "No");
        String summary = Gui.answerWith("CD Complete", "No");
        Gui.idle();
        assertTrue(summary.contains("User choose NOT to Overwrite output: 1"), summary);
        assertEquals("old", Gui.read(out));

        // Overwrite writes again without asking.
        Gui.click(view, "jOverwriteButtonMenuItem2");
        Gui.idle();
        assertEquals("- Existing file(s) - Overwritten", text("jOverWriteLabel"));
        Gui.chooseSource(view, cube);
        Gui.convert(view);
        // After Overwrite the file has the full converted length again instead of the 3 bytes of
        // "old".
        assertEquals(512 + 17 * 17 * 17 * 6, out.length());
    }

    /**
     * Queues a Ctrl+key press to the given component on the event thread, then answers the
     * INFORMATION dialog the program shows in reply.
     */
    private void key(Component target, int code) throws Exception {
        SwingUtilities.invokeLater(() -> target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), KeyEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED)));
        Gui.answer("INFORMATION", "OK");
    }

    @Test
    void ctrlAWritesTextTablesAndCtrlBAddsColumns() throws Exception {
        view = Gui.openQuiet();
        Gui.click(view, "jOverwriteButtonMenuItem2");
        File cube = Gui.cube(new File(tmp, "src"), "t.cube", 2);
        File dest = new File(tmp, "src/}CD_LUTS{");
        // Ctrl+A goes where a user's key goes: to the focus owner once the window has opened.
        key(Gui.until(() -> {
            Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            return owner != null && SwingUtilities.getWindowAncestor(owner) == view.getFrame() ? owner : null;
        }), KeyEvent.VK_A);
        Gui.chooseSource(view, cube);
        Gui.convert(view);
        // After Ctrl+A, the run also writes 17-node and 9-node text tables beside the .cdlut.
        List<String> t17 = Files.readAllLines(new File(dest, "t_cdLUT17.txt").toPath());
        List<String> t9 = Files.readAllLines(new File(dest, "t_cdLUT9.txt").toPath());
        assertEquals("Customer LUT File...", t17.get(0));
        // The table rows are the last 17*17*17 lines. The first row holds three 12-bit binary
        // codes of 16, the clamped value for node 0, and the last row holds three codes of 4076,
        // written 111111101100.
        assertEquals("000000010000000000010000000000010000", t17.get(t17.size() - 17 * 17 * 17));
        assertEquals("111111101100111111101100111111101100", t17.get(t17.size() - 1));
        // The 9-node table uses 10-bit codes; its first row holds 4 three times, written
        // 0000000100.
        assertEquals("0000000100" + "0000000100" + "0000000100", t9.get(t9.size() - 9 * 9 * 9));

        // Ctrl+B adds a decimal column and a hex column after each binary row, so 16 shows as 00
        // 10 and 4 as 00 04; the 9-node rows have two tabs before the hex column.
        key(view.getComponent(), KeyEvent.VK_B);
        Gui.chooseSource(view, cube);
        Gui.convert(view);
        t17 = Files.readAllLines(new File(dest, "t_cdLUT17.txt").toPath());
        assertEquals("000000010000000000010000000000010000\t16 16 16\t00 10 , 00 10 , 00 10", t17.get(t17.size() - 17 * 17 * 17));
        t9 = Files.readAllLines(new File(dest, "t_cdLUT9.txt").toPath());
        assertEquals("000000010000000001000000000100\t4 4 4\t\t00 04 , 00 04 , 00 04", t9.get(t9.size() - 9 * 9 * 9));
    }
}
