/*
 * Checks the settings of the main window through Gui: the New log item, the pop-up timer, Save and
 * Restore of the configuration, Show last results, and the length counters of the Project and
 * Notes fields. Each test opens its own window into the view field and works in a fresh temporary
 * folder, and closeWindow disposes the window afterwards. Results are read from the log file, from
 * dialog texts and from component state fetched on the event thread.
 */
package com.obvozo.CD3dlutconvert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 9 to 12 and 14: New log, the pop-up timer, Save/Restore, Show last results, the counters. */
class SettingsTest {

    @TempDir
    File tmp;
    cd3dlutconverterView view;

    @AfterEach
    void closeWindow() throws Exception {
        Gui.close(view);
    }

    private boolean selected(String name) throws Exception {
        return Gui.on(() -> Gui.<AbstractButton>find(view, name).isSelected());
    }

    /**
     * Counts the lines in the log that begin with "Destination:", one per run; with limit -1 the
     * split always yields one more part than there are matches.
     */
    private static int runs(File log) throws Exception {
        return Gui.read(log).split("\nDestination:", -1).length - 1;
    }

    @Test
    void newLogStartsTheNextRunAfreshOnce() throws Exception {
        view = Gui.openQuiet();
        // Overwrite mode, so repeated runs into the same output do not stop at a prompt.
        Gui.click(view, "jOverwriteButtonMenuItem2");
        File cube = Gui.cube(tmp, "lut.cube", 2);
        File log = new File(tmp, "}CD_LUTS{/CD3dLUTConv_log.txt");
        for (int i = 0; i < 2; i++) {
            Gui.chooseSource(view, cube);
            Gui.convert(view);
        }
        assertEquals(2, runs(log));
        // New log applies to the next run only. That run replaces the log, leaving one run; the
        // item then unchecks itself, and the run after it appends again, giving two.
        Gui.click(view, "NewLogMenuItem");
        Gui.chooseSource(view, cube);
        Gui.convert(view);
        assertEquals(1, runs(log));
        assertFalse(selected("NewLogMenuItem"));
        Gui.chooseSource(view, cube);
        Gui.convert(view);
        assertEquals(2, runs(log));
    }

    @Test
    void popUpTimerZeroShowsNoneAndTwoClosesByItself() throws Exception {
        List<String> opened = new CopyOnWriteArrayList<>();
        // Records the title of every dialog as it opens, even one that closes before a poll could
        // see it, so a missing "Information" title shows that no pop-up appeared at all.
        AWTEventListener record = e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
                opened.add(((JDialog) e.getSource()).getTitle());
            }
        };
        // The listener is global to the toolkit, which is why it is removed in finally.
        Toolkit.getDefaultToolkit().addAWTEventListener(record, AWTEvent.WINDOW_EVENT_MASK);
        try {
            view = Gui.openQuiet();
            Gui.click(view, "jOverwriteButtonMenuItem2");
            File cube = Gui.cube(tmp, "lut.cube", 2);
            Gui.chooseSource(view, cube);
            Gui.convert(view);
            assertFalse(opened.contains("Information"), opened.toString());

            Gui.click(view, "jTimerMenuItem2");
            Gui.chooseSource(view, cube);
            Gui.click(view, "ConvertBtn");
            JDialog popUp = Gui.dialog("Information");
            long shown = System.currentTimeMillis();
            Gui.until(() -> popUp.isShowing() ? null : popUp);
            long open = System.currentTimeMillis() - shown;
            // The pop-up should close by itself after about 2 seconds; the range of 1.5 to 6
            // seconds leaves room for polling delay and a slow machine.
            assertTrue(open > 1500 && open < 6000, "open for " + open + " ms");
            Gui.answer("CD Complete", "No");
            Gui.idle();
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(record);
        }
    }

    /** Chooses a timer and an existing-files item, flips Subfolders, sets Project, destination and size. */
    private void settings(String timer, String existing, String project, File dest, int width, int height)
            throws Exception {
        // Each call flips Subfolders: the first call turns it off and the second turns it back on,
        // so Restore must bring back the off state. dest is dropped, so }CD_LUTS{ is added to it.
        Gui.click(view, timer);
        Gui.click(view, "SubfolderMenuItem");
        Gui.click(view, existing);
        Gui.setText(view, "LUTProjectField", project);
        Gui.drop(view, "destField", dest);
        JFrame mainFrame = cd3dlutconverterApp.getApplication().getMainFrame();
        SwingUtilities.invokeAndWait(() -> mainFrame.setSize(width, height));
    }

    @Test
    void saveAndRestoreConfiguration() throws Exception {
        view = Gui.open();
        JFrame mainFrame = cd3dlutconverterApp.getApplication().getMainFrame();
        File saved = new File(tmp, "saved");
        File other = new File(tmp, "other");
        saved.mkdirs();
        other.mkdirs();

        settings("jTimerMenuItem2", "jOverwriteButtonMenuItem2", "Saved Proj", saved, 720, 560);
        // Save is pressed between the two settings calls, so Restore is expected to bring back the
        // first set and undo the second.
        Gui.click(view, "jSaveMenuItem");
        settings("jTimerMenuItem15", "jPromptButtonMenuItem1", "Other", other, 650, 500);
        Gui.click(view, "jRestoreMenuItem");
        Gui.idle();

        assertTrue(selected("jTimerMenuItem2"));
        assertFalse(selected("SubfolderMenuItem"));
        assertTrue(selected("jOverwriteButtonMenuItem2"));
        assertEquals("- Existing file(s) - Overwritten", Gui.<JLabel>find(view, "jOverWriteLabel").getText());
        assertEquals("Saved Proj", Gui.<JTextField>find(view, "LUTProjectField").getText());
        // "Saved Proj" has 10 characters, so the counter reads 10 of 12.
        assertEquals("<html>(10 of 12)</html>", Gui.<JLabel>find(view, "LUTProjectMaxLabel").getText());
        assertEquals(saved.getPath() + "/}CD_LUTS{", Gui.<JTextField>find(view, "dstFld").getText());
        assertEquals(new Dimension(720, 560), Gui.on(mainFrame::getSize));
    }

    @Test
    void showLastResults() throws Exception {
        view = Gui.openQuiet();
        Gui.click(view, "DisplayLogMenuItem");
        // Before any run, Show last results has nothing to show and reports an error.
        assertTrue(Gui.answerWith("ERROR", "OK").contains("No Previous Run"));
        Gui.chooseSource(view, Gui.cube(tmp, "lut.cube", 2));
        String summary = Gui.convert(view);
        Gui.click(view, "DisplayLogMenuItem");
        // After a run it shows the same text as that run's closing summary.
        assertEquals(summary, Gui.answerWith("CD Complete", "No"));
    }

    /**
     * Sends count KEY_TYPED events of 'x' to the field on the event thread, as typing would, and
     * returns the resulting text.
     */
    private String type(String field, int count) throws Exception {
        JTextField f = Gui.find(view, field);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < count; i++) {
                f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_UNDEFINED, 'x'));
            }
        });
        return f.getText();
    }

    /**
     * Counter labels wrap their text in html tags, and their colour is checked along with the
     * text.
     */
    private void counter(String label, String text, Color color) throws Exception {
        JLabel l = Gui.find(view, label);
        assertEquals("<html>" + text + "</html>", Gui.on(l::getText));
        assertEquals(color, Gui.on(l::getForeground), text);
    }

    @Test
    void projectAndNotesCounters() throws Exception {
        view = Gui.open();
        // Project limit 12: black at 9, blue at 10, red at 12, and a 13th character is refused.
        type("LUTProjectField", 9);
        counter("LUTProjectMaxLabel", "(9 of 12)", Color.black);
        type("LUTProjectField", 1);
        counter("LUTProjectMaxLabel", "(10 of 12)", Color.blue);
        type("LUTProjectField", 2);
        counter("LUTProjectMaxLabel", "(12 of 12)", Color.red);
        assertEquals(12, type("LUTProjectField", 1).length());
        counter("LUTProjectMaxLabel", "(12 of 12)", Color.red);

        // After choosing a file, the Notes counter shows its title's length.
        Gui.chooseSource(view, Gui.cube(tmp, "lut.cube", 2, "TITLE \"abcd\""));
        // The title "abcd" gives 4. The Notes counter is black through 32, blue at 33 and red at
        // 38, and a 39th character is refused.
        counter("LUTNotesMaxLabel", "(4 of 38)", Color.black);
        type("LUTNotesField", 28);
        counter("LUTNotesMaxLabel", "(32 of 38)", Color.black);
        type("LUTNotesField", 1);
        counter("LUTNotesMaxLabel", "(33 of 38)", Color.blue);
        type("LUTNotesField", 5);
        counter("LUTNotesMaxLabel", "(38 of 38)", Color.red);
        assertEquals(38, type("LUTNotesField", 1).length());
    }
}
