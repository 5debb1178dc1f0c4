package com.obvozo.CD3dlutconvert;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program through cd3dlutconverterApp.main and drives its windows as a
 * user would, pressing buttons and answering dialogs and choosers.
 */
final class Gui {

    static final long WAIT_MS = 15000;

    private Gui() {
    }

    private static boolean started;

    /** Starts the program once per test JVM and returns its main window's view. */
    static synchronized cd3dlutconverterView start() throws Exception {
        if (!started) {
            cd3dlutconverterApp.main(new String[0]);
            started = true;
        }
        until(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && find(w, "ConvertBtn") != null) {
                    return w;
                }
            }
            return null;
        });
        return on(() -> (cd3dlutconverterView) cd3dlutconverterApp.getApplication().getMainView());
    }

    /** A new window of the program, as startup() shows it, so each test begins from a fresh start. */
    static cd3dlutconverterView open() throws Exception {
        start();
        AtomicReference<cd3dlutconverterView> view = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            view.set(new cd3dlutconverterView(cd3dlutconverterApp.getApplication()));
            cd3dlutconverterApp.getApplication().show(view.get());
        });
        return view.get();
    }

    static void close(cd3dlutconverterView view) throws Exception {
        SwingUtilities.invokeAndWait(() -> view.getFrame().dispose());
    }

    /** The component of the view, menus included, that carries the given name. */
    @SuppressWarnings("unchecked")
    static <T extends Component> T find(cd3dlutconverterView view, String name) {
        Component c = find(view.getRootPane(), name);
        if (c == null) {
            throw new AssertionError("no component named " + name);
        }
        return (T) c;
    }

    static Component find(Component c, String name) {
        return first(c, x -> name.equals(x.getName()));
    }

    /** The first component below c, menus included, that passes the test. */
    static Component first(Component c, Predicate<Component> test) {
        if (test.test(c)) {
            return c;
        }
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            Component found = first(child, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses a button or menu item; the event thread may stay in the dialogs it opens. */
    static void click(cd3dlutconverterView view, String name) {
        AbstractButton b = find(view, name);
        SwingUtilities.invokeLater(b::doClick);
    }

    static void setText(cd3dlutconverterView view, String name, String text) throws Exception {
        JTextField f = find(view, name);
        SwingUtilities.invokeAndWait(() -> f.setText(text));
    }

    /** Waits for the showing dialog with this title. */
    static JDialog dialog(String title) throws Exception {
        return until(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }

    /** Presses the button with this text in the showing dialog with this title. */
    static void answer(String title, String button) throws Exception {
        JDialog d = dialog(title);
        AbstractButton b = (AbstractButton) until(() -> first(d,
                x -> x instanceof AbstractButton && button.equals(((AbstractButton) x).getText())));
        SwingUtilities.invokeLater(b::doClick);
        until(() -> d.isShowing() ? null : d);
    }

    /** Reads the message of the showing dialog with this title, then presses the button. */
    static String answerWith(String title, String button) throws Exception {
        String text = String.valueOf(((JOptionPane) first(dialog(title), JOptionPane.class::isInstance)).getMessage());
        answer(title, button);
        return text;
    }

    /** Answers the showing file chooser with this file or folder. */
    static void choose(File file) throws Exception {
        JFileChooser chooser = until(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    Component fc = first(w, JFileChooser.class::isInstance);
                    if (fc != null) {
                        return (JFileChooser) fc;
                    }
                }
            }
            return null;
        });
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Drops a file or folder on the source ("sourceField") or destination ("destField") field. */
    static void drop(cd3dlutconverterView view, String field, File file) throws Exception {
        JComponent target = find(view, field.equals("sourceField") ? "srcFld" : "dstFld");
        Transferable files = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return List.of(file);
            }
        };
        SwingUtilities.invokeLater(() -> target.getDropTarget().drop(
                new DropTargetDropEvent(target.getDropTarget().getDropTargetContext(), new Point(1, 1),
                        DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE) {
                    @Override
                    public Transferable getTransferable() {
                        return files;
                    }
                }));
    }

    /** A fresh window with the 0-second timer chosen, so per-file pop-ups are skipped. */
    static cd3dlutconverterView openQuiet() throws Exception {
        cd3dlutconverterView view = open();
        click(view, "jTimerMenuItem0");
        idle();
        return view;
    }

    /** Chooses a source through the Source button's chooser. */
    static void chooseSource(cd3dlutconverterView view, File file) throws Exception {
        click(view, "chooseSrcBtn");
        choose(file);
        idle();
    }

    /** Presses Convert and answers the closing summary with No; returns the summary. */
    static String convert(cd3dlutconverterView view) throws Exception {
        click(view, "ConvertBtn");
        String summary = answerWith("CD Complete", "No");
        idle();
        return summary;
    }

    /** Waits until the event thread has handled everything queued so far. */
    static void idle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
    }

    static <T> T on(Callable<T> read) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                value.set(read.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return value.get();
    }

    static <T> T until(Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            T value = probe.call();
            if (value != null) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    /** Writes an identity .cube of the given size, red fastest, with extra header lines. */
    static File cube(File dir, String name, int size, String... header) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String line : header) {
            sb.append(line).append('\n');
        }
        sb.append("LUT_3D_SIZE ").append(size).append('\n');
        for (int b = 0; b < size; b++) {
            for (int g = 0; g < size; g++) {
                for (int r = 0; r < size; r++) {
                    sb.append(r / (size - 1.0)).append(' ').append(g / (size - 1.0)).append(' ')
                            .append(b / (size - 1.0)).append('\n');
                }
            }
        }
        return text(new File(dir, name), sb.toString());
    }

    static File text(File file, String content) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }
}
