/*
 * Drives the converter's Swing window through the Gui helper. Start checks the title, labels,
 * panel borders, tooltips and that every button and menu entry has text. Help is opened from a
 * button and a menu item and closed by a window-closing event, while About is opened and
 * dismissed. Exit runs this class's main in a child JVM for each Exit control and requires status
 * 0.
 */
package com.obvozo.CD3dlutconvert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

/** Jobs 1, 13 and 15: start, Help and About, Exit. */
class StartTest {

    @Test
    void startShowsTheWindowWithItsTexts() throws Exception {
        cd3dlutconverterView view = Gui.start();
        JFrame frame = view.getFrame();
        assertEquals("CD3dLUTConverter v1.1", frame.getTitle());
        assertEquals("Convert", ((AbstractButton) Gui.find(view, "ConvertBtn")).getText());
        assertEquals("- Existing file(s) - Prompt user for action", Gui.<JLabel>find(view, "jOverWriteLabel").getText());
        for (String panel : new String[] {"SourcePanel", "LUTInfoPanel", "DestPanel"}) {
            TitledBorder border = (TitledBorder) Gui.<JPanel>find(view, panel).getBorder();
            assertFalse(border.getTitle().isEmpty(), panel);
        }
        for (String tip : new String[] {"chooseSrcBtn", "chooseDestBtn", "srcFld", "dstFld"}) {
            assertNotNull(Gui.<JComponent>find(view, tip).getToolTipText(), tip);
        }
        // Every button and menu entry, in the window and in its menus, shows a text.
        int[] buttons = {0};
        Gui.first(frame.getRootPane(), c -> {
            if (c instanceof AbstractButton) {
                String text = ((AbstractButton) c).getText();
                assertTrue(text != null && !text.trim().isEmpty(), "no text on " + c.getName());
                buttons[0]++;
            }
            return false;
        });
        // Without this lower bound the loop would also pass if it visited no buttons at all.
        assertTrue(buttons[0] >= 25, "buttons and menu entries: " + buttons[0]);
    }

    @Test
    void helpOpensTheHelpWindowAndClosingItLeavesTheProgram() throws Exception {
        cd3dlutconverterView view = Gui.open();
        for (String item : new String[] {"HelpBtn", "HelpMenuItem"}) {
            Gui.click(view, item);
            // The supplier returns null until a showing frame named HelpFrame exists, so Gui.until
            // is given a condition it can keep checking until the window appears.
            JFrame help = Gui.until(() -> {
                for (Frame f : Frame.getFrames()) {
                    if (f.isShowing() && "HelpFrame".equals(f.getName())) {
                        return (JFrame) f;
                    }
                }
                return null;
            });
            assertTrue(help.getTitle().contains("Help"));
            String text = ((JTextArea) Gui.find(help, "helpTextArea")).getText();
            assertTrue(text.contains("Ctrl+B") && text.contains("_cdLUT9.txt") && text.contains("}CD_LUTS{"));
            // invokeAndWait dispatches the closing event on the event thread and blocks, so the
            // isShowing checks below see its result. The main frame must still show afterwards,
            // proving that closing Help does not end the program.
            SwingUtilities.invokeAndWait(() -> help.dispatchEvent(new WindowEvent(help, WindowEvent.WINDOW_CLOSING)));
            assertFalse(help.isShowing());
            assertTrue(view.getFrame().isShowing());
        }
        Gui.close(view);
    }

    @Test
    void aboutOpensTheAboutBox() throws Exception {
        cd3dlutconverterView view = Gui.start();
        Gui.click(view, "AboutMenuItem");
        Window about = Gui.dialog("About: CD3dLUTConverter 1.1");
        assertEquals("CD", ((JLabel) Gui.find(about, "appVendorLabel")).getText());
        Gui.answer("About: CD3dLUTConverter 1.1", "Close");
        assertTrue(view.getFrame().isShowing());
    }

    /** Run in a child JVM: starts the program and presses the named Exit control. */
    public static void main(String[] args) throws Exception {
        Gui.click(Gui.start(), args[0]);
        Thread.sleep(Gui.WAIT_MS);
        // The exit status is 3 only if the pressed control left the JVM running past the wait, so
        // it differs from the 0 the parent test expects.
        System.exit(3);
    }

    @Test
    void exitEndsTheProgram() throws Exception {
        // Under Maven Surefire the test class path is preferred, so the child JVM can load this
        // test class. Otherwise the current JVM's class path is used.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        for (String control : new String[] {"ExitBtn", "ExitMenuItem"}) {
            Process p = new ProcessBuilder(java, "-cp", cp, StartTest.class.getName(), control)
                    .inheritIO().start();
            // waitFor returns false on timeout, which fails with the control's name after 60
            // seconds.
            assertTrue(p.waitFor(60, TimeUnit.SECONDS), control);
            assertEquals(0, p.exitValue(), control);
        }
    }
}
