/*
 * Converts 3D colour lookup tables in the text .cube format into a binary .cdlut file resampled to
 * 17 points per axis, and optionally into 17- and 9-point text dumps, all driven from one Swing
 * window. ConvertBtnActionPerformed runs convertFile through Task; convertFile lists the chosen
 * file or folder, opens a log in the destination folder and calls CDtoolrtn for each .cube file.
 * CDtoolrtn parses the file with LUT3dCubeFile.readCube into the shared CubeData buffer and
 * Input_LUTSize, then has the two cdLUT3dData instances resample it with BuildData and write their
 * outputs. Every per-file outcome, success included, leaves CDtoolrtn as a CDerrmsg or CDinfomsg,
 * which convertFile turns into timed pop-ups, counters and log lines. readCube must run before
 * BuildData for the same file, because both work on CubeData and Input_LUTSize.
 */
package com.obvozo.CD3dlutconvert;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The application's main frame.
 */
public class cd3dlutconverterView extends FrameView {
    /**
     * Exactly five characters with its leading spaces, so it fills the header's five-byte
     * tool-version field with no padding bytes; the on-screen label shows it trimmed.
     */
    static String VersionStr = "  1.1";
    /**
     * Written into the 12-byte vendor field of every binary header, padded with zero bytes up to
     * 12 and followed by one terminating zero byte.
     */
    static String VendorNameStr = "CD";
    public String PGName = "CD3dLUTConverter v" + VersionStr;
    /**
     * Limit on a source file name with its five-character ".cube" extension removed; preProcess
     * and the pre-pass in convertFile both enforce it, which keeps the name written into the
     * 128-byte header field within its width.
     */
    int MAXFileNameLen = 100;
    /**
     * Enforced as the JTextFieldLimit cap of the project field, well inside the 20-byte project
     * field of the binary header.
     */
    int MAXProjectLen = 12;
    /**
     * Notes cap, enforced by the notes field and by trimming .cube titles in preProcess and
     * CDtoolrtn; it stays inside the 60-byte notes field of the header.
     */
    int MAXNotesLen = 38;
    int MAXDimSize = 17;      // Maximum 3dlut size (dim)
    /**
     * 17 * 17 * 17 = 4913 rows, the capacity of every output table; the 9-point table uses only
     * its first 729 rows.
     */
    int MAXData = MAXDimSize * MAXDimSize * MAXDimSize;
    int MaxCubeSize = 100;     // Maximum cube size support
    int MinCubeSize = 2;      // Minimum cube size support
    /**
     * One normalized RGB triple per input grid point; 101 cubed is 1,030,301 rows, enough for the
     * largest accepted size of 100 (1,000,000 rows). Each readCube call overwrites only the first
     * size-cubed rows, so rows beyond them keep data from an earlier, larger file.
     */
    double[][] CubeData = new double[((MaxCubeSize + 1) * (MaxCubeSize + 1) * (MaxCubeSize + 1))][3];
    /**
     * Set by readCube, which first resets it to 0 so a file without LUT_3D_SIZE leaves 0;
     * BuildData reads it as the source grid size.
     */
    int Input_LUTSize;        // Lut Size (dimension) for cube file
    /**
     * Both must be true before ConvertBtnActionPerformed starts a run; the choosers, the drop
     * target and the restore handler set them, and Task.done clears only srcChosen.
     */
    boolean srcChosen, destChosen;
    String DestDirectory, osname;

    /**
     * The four result counters are zeroed at each Convert press, while TotalCubeFiles and
     * ProcessedCubeFiles are zeroed inside convertFile; readCube, CDtoolrtn and convertFile all
     * add to them during a run.
     */
    int TotalCubeFiles, ProcessedCubeFiles, failedCnt, dontoverwriteCnt, successCnt, subfolderCnt;
    boolean UserCancel = false;
    /**
     * TrimNotesFlag marks a .cube title cut to MAXNotesLen, ReplaceNotesFlag marks notes typed by
     * the user; CDtoolrtn reports at most one of them, preferring the replacement.
     */
    boolean TrimNotesFlag = false;
    boolean ReplaceNotesFlag = false;
    /**
     * CD_VERSION as read from the .cube file, kept so an edited value in the version field can be
     * compared against it and reported as replaced or decreased.
     */
    short FactoryCDVersion = 0;

    /**
     * Starts true so the first run of a session writes the full banner to the log; convertFile
     * clears it after writing and sets it again whenever it creates the log file anew.
     */
    boolean LogHeader = true;  // Added header (need to add) to log
    /**
     * Set by the new-log menu item; convertFile then truncates the log instead of appending, and
     * Task.done clears it so the option lasts for one run only.
     */
    boolean NewLogFlag = false;    // Start new log
    boolean PromptOverWrtFlag = true;
    /**
     * Copy of PromptOverWrtFlag taken at the start of each run; CDtoolrtn clears it after a "Yes
     * All" answer, so later files in that run overwrite silently while the menu setting stays
     * unchanged.
     */
    boolean tmpPOWFlag;        // Used when running to temporally turn off user prompt

    /**
     * Summary HTML and log file of the last finished run, kept so DisplayLogMenuItem can show them
     * again; an empty string means no run has finished yet.
     */
    String savelogText = "";
    File savelogFile;
    PrintWriter log;
    boolean ProcessingFlag = false;

    Timer timer;
    /**
     * Shared by OptionPaneTimeout and WriteLUTBinFile, each of which builds a new pane here and
     * then reads the user's choice back from it.
     */
    JOptionPane pane;
    /**
     * Button-set selectors for OptionPaneTimeout: optOk shows a single "Ok", optCancelCont shows
     * "Continue to next file" and "Cancel".
     */
    int optOk = 0, optCancelCont = 1;
    /**
     * Pop-up durations in seconds, multiplied by 1000 in OptionPaneTimeout; the timer menu items
     * and the restore handler always set the three result timeouts together, and 0 suppresses the
     * result pop-ups.
     */
    int timeoutBusy = 1, timeoutSuccess = 10, timeoutWarn = 10, timeoutError = 10; 
    /**
     * Set by the Ctrl+A or Ctrl+B actions; when true CDtoolrtn also writes a text file for each of
     * the two table sizes next to the binary output.
     */
    boolean CreateTextFlag = false;
    /**
     * Adds decimal and byte-spaced hex columns after the binary digits on each text-file line
     * built by BuildData.
     */
    boolean TextDecFlag = false;    // Create text files with decimal numbers.
    /**
     * True only while the source is a single .cube file accepted by preProcess; it enables editing
     * of notes and CD_VERSION and makes convertFile use the on-screen values instead of the
     * file's.
     */
    boolean SingleFileFlag = false;
    String AppendFolderMsg = "- Appended /}CD_LUTS{ to Destination Folder";
    String VolumeAppFolderMsg = "- Using Volume/Device & Appended /}CD_LUTS{";
    String OverWriteMsg = "- Existing file(s) - Overwritten";
    String PromptMsg = "- Existing file(s) - Prompt user for action";
    /**
     * Created once when the view is built; the Help button and Help menu item only make it visible
     * again.
     */
    JFrame HelpFrame = new HelpTextGUI();  // Setup help frame

    private Preferences prefs;
    /**
     * Preference keys, all stored under a user node named after this class by the save and restore
     * menu handlers.
     */
    String pDisplayResults = "DisplayResults";
    String pSubfolders = "Subfolders";
    String pPromptOverwrite = "PromptOverwrite";
    String pProjName = "ProjectName";
    String pDestination = "Destination";
    String pPanHght = "Height";
    String pPanWdth = "Width";

    /**
     * Output descriptor for the 17-point, 12-bit table; the constructor sets its type, size and
     * depth, and it is the only descriptor written in binary.
     */
    cdLUT3dData LUT3d17 = new cdLUT3dData();
    /**
     * Output descriptor for the 9-point, 10-bit table; it shares Project, Notes, ModDate and the
     * other header buffers with LUT3d17 because each assignment sets both at once.
     */
    cdLUT3dData LUT3d9 = new cdLUT3dData();

    /* ************** */
    /* .cube file data */
    /* ************** */
    private class LUT3dCubeFile {

        /**
         * Header values of one .cube file plus the parser that fills them; the domain defaults of
         * 0 and 1 stay in effect when the file has no DOMAIN_MIN, DOMAIN_MAX or LUT_3D_INPUT_RANGE
         * line, so values then pass through unscaled.
         */
        double r_min = 0.0;  // Default .cude values
        double g_min = 0.0;
        double b_min = 0.0;
        double r_max = 1.0;
        double g_max = 1.0;
        double b_max = 1.0;
        /**
         * LUTSize stays 0 until a LUT_3D_SIZE line is read; CDVersion stays 0 without a CD_VERSION
         * line, which the rest of the code treats as a customer rather than factory LUT.
         */
        short LUTSize = 0;
        short CDVersion = 0;
        String Title = "";

        String[] tableData17 = new String[MAXData];
        String[] tableData9 = new String[729];

        /**
         * Reads header lines until the first line that is not a known keyword, then, unless
         * readHdrOnly is set, parses size-cubed data rows into CubeData. Every failure becomes a
         * CDerrmsg carrying HTML for a pop-up; when log is non-null the failure is also written to
         * the log and counted in failedCnt. A null log, as preProcess passes, therefore parses
         * silently.
         */
        void readCube(File srcFile, boolean readHdrOnly, PrintWriter log) throws CDerrmsg {

            boolean getnextline;
            int srcLineNum = 0;
            // getnextline keeps the header loop running; it is set again only by recognized
            // keywords, so the first unrecognized line ends the loop and is left in line for the
            // data stage.
            getnextline = true;
            Input_LUTSize = 0;
            // The reader is closed by try-with-resources as well as by the explicit close calls
            // before each throw; closing a BufferedReader twice has no further effect.
            try (BufferedReader readSrc = new BufferedReader(new FileReader(srcFile))) {

                String line = null;
                String saveLine = null;

                // Read header lines, look for LUTSize
                while (getnextline) {
                    // A null line means the file ended while still in the header, which covers
                    // empty files and files holding only comments or keywords.
                    line = readSrc.readLine();
                    srcLineNum++;
                    if (line == null) {
                        if (log != null) {
                            log.println("*ERROR*\t" + PadName(srcFile.getName())
                                    + "- ?Failed, Reading header information from source file, EOF encountered. (@line: " + srcLineNum + ")");
                            failedCnt++;
                        }
                        readSrc.close();
                        throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                                + "<br>** Error - Reading source  **</span>"
                                + "<br>?Failed, Reading header information from source file, EOF encountered. (@line: " + srcLineNum + ")</html>");
                    }
                    line = line.trim();
                    // Blank lines and lines starting with '#' are skipped; srcLineNum keeps
                    // counting them so error messages point at the real line in the file.
                    while (line.length() == 0 || line.startsWith("#")) {
                        line = readSrc.readLine();
                        srcLineNum++;
                        if (line == null) {
                            if (log != null) {
                                log.println("*ERROR*\t" + PadName(srcFile.getName())
                                        + "- ?Failed, Reading header information from source file, EOF encountered. (@line: " + srcLineNum + ")");
                                failedCnt++;
                            }
                            readSrc.close();
                            throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                                    + "<br>** Error - Reading source  **</span>"
                                    + "<br>?Failed, Reading header information from source file, EOF encountered. (@line: " + srcLineNum + ")</html>");
                        }
                        line = line.trim();
                    }
                    getnextline = false;
                    // Tabs become spaces so every value split below can cut at indexOf(" ");
                    // saveLine keeps the original case for the title, while the uppercased copy is
                    // used for keyword matching.
                    line = line.replace("\t", " ");
                    saveLine = line;
                    line = line.toUpperCase();

                    /* Header keywords handled: TITLE, CD_VERSION, LUT_3D_SIZE, DOMAIN_MIN,
                     DOMAIN_MAX & LUT_3D_INPUT_RANGE.  LUT_1D_SIZE is rejected.
                     Any other line ends the header. */
                    if (line.startsWith("TITLE")) {
                        getnextline = true;
                        // Drops the keyword, trims, then removes the first and last character as
                        // the quotes, so TITLE "My Grade" gives My Grade; a longer TITLE line with
                        // no space makes indexOf return -1 and the substring throw, reported as a
                        // bad value.
                        if (saveLine.length() > 5) {
                            // Extract Title, between quotation marks
                            saveLine = saveLine.substring(saveLine.indexOf(" "), saveLine.length()).trim();
                            saveLine = saveLine.substring(1, saveLine.length() - 1).trim();
                            Title = saveLine;
                        }
                        continue;
                    }
                    if (line.startsWith("CD_VERSION")) {
                        getnextline = true;
                        // The value is everything after the first space, e.g. "CD_VERSION 12"
                        // gives 12; a non-numeric value throws NumberFormatException, caught below
                        // as a bad value.
                        line = line.substring(line.indexOf(" "), line.length()).trim();
                        CDVersion = (short) Integer.parseInt(line);
                        continue;
                    }
                    // A 1D table has no grid to resample, so the whole file is refused here rather
                    // than parsed as data.
                    if (line.startsWith("LUT_1D_SIZE")) {
                        if (log != null) {
                            log.println("*ERROR*\t" + PadName(srcFile.getName())
                                    + "- ?Failed, One-Dimensional Cube File \"LUT_1D\", is NOT Supported, only 3d.  (@line: " + srcLineNum + ")");
                            failedCnt++;
                        }
                        readSrc.close();
                        throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                                + "<br>** Error - LUT_1d is not supported  **</span>"
                                + "<br>?Failed, One-Dimensional Cube File \"LUT_1D\", is NOT Supported, only 3d.  (@line: " + srcLineNum + ")</html>");
                    }
                    if (line.startsWith("LUT_3D_SIZE")) {
                        getnextline = true;
                        line = line.substring(line.indexOf(" "), line.length()).trim();
                        // Input_LUTSize and LUTSize are set together; the range check accepts 2
                        // through 100, so 33 passes and 101 fails before any data is read into
                        // CubeData.
                        Input_LUTSize = LUTSize = (short) Integer.parseInt(line);
                        if (!(Input_LUTSize >= MinCubeSize && Input_LUTSize <= MaxCubeSize)) {
                            if (log != null) {
                                log.println("*ERROR*\t" + PadName(srcFile.getName())
                                        + "- ?Failed, LUT Size - " + Input_LUTSize + ", is NOT Supported. (@line: " + srcLineNum + ")"
                                        + " Support 3d size: " + MinCubeSize + " through " + MaxCubeSize);
                                failedCnt++;
                            }
                            readSrc.close();
                            throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                                    + "<br>** Error - LUT Size is not supported  **</span>"
                                    + "<br>?Failed, LUT Size - " + Input_LUTSize 
                                    + ", is NOT Supported. (@line: " + srcLineNum + ")"
                                    + "<br>Support 3d size: " + MinCubeSize + " through " + MaxCubeSize + "</html>");
                        }
                        continue;
                    }
                    if (line.startsWith("DOMAIN_MIN")) {
                        getnextline = true;
                        // Splits three space-separated values, e.g. "DOMAIN_MIN 0.0 0.0 0.0" gives
                        // r, g and b minimums of 0.0; with fewer than three values an indexOf
                        // returns -1 and the substring throws, reported as a bad value.
                        String tmp = line.substring(line.indexOf(" "), line.length()).trim();
                        String tmp1 = tmp.substring(0, tmp.indexOf(" ")).trim();
                        tmp = tmp.substring(tmp.indexOf(" "), tmp.length()).trim();
                        String tmp2 = tmp.substring(0, tmp.indexOf(" ")).trim();
                        tmp = tmp.substring(tmp.indexOf(" "), tmp.length()).trim();

                        r_min = Double.parseDouble(tmp1);
                        g_min = Double.parseDouble(tmp2);
                        b_min = Double.parseDouble(tmp);
                        continue;
                    }
                    if (line.startsWith("DOMAIN_MAX")) {
                        getnextline = true;
                        // Same three-value split as DOMAIN_MIN, giving the per-channel maximums
                        // used as the top of the normalization range.
                        String tmp = line.substring(line.indexOf(" "), line.length()).trim();
                        String tmp1 = tmp.substring(0, tmp.indexOf(" ")).trim();
                        tmp = tmp.substring(tmp.indexOf(" "), tmp.length()).trim();
                        String tmp2 = tmp.substring(0, tmp.indexOf(" ")).trim();
                        tmp = tmp.substring(tmp.indexOf(" "), tmp.length()).trim();

                        r_max = Double.parseDouble(tmp1);
                        g_max = Double.parseDouble(tmp2);
                        b_max = Double.parseDouble(tmp);
                        continue;
                    }
                    if (line.startsWith("LUT_3D_INPUT_RANGE")) {
                        getnextline = true;
                        // One pair applies to all channels, e.g. "LUT_3D_INPUT_RANGE 0 4095" sets
                        // every minimum to 0 and every maximum to 4095; this branch has no
                        // continue, but getnextline is already true so the loop still reads the
                        // next line.
                        String tmp = line.substring(line.indexOf(" "), line.length()).trim();
                        String tmp1 = tmp.substring(0, tmp.indexOf(" ")).trim();
                        tmp = tmp.substring(tmp.indexOf(" "), tmp.length()).trim();
                        r_min = Double.parseDouble(tmp1);
                        g_min = Double.parseDouble(tmp1);
                        b_min = Double.parseDouble(tmp1);
                        r_max = Double.parseDouble(tmp);
                        g_max = Double.parseDouble(tmp);
                        b_max = Double.parseDouble(tmp);
                    }
                }
                // A header-only read stops here with Title, CDVersion and LUTSize filled in and no
                // data parsed; preProcess uses this to fill the screen before a run.
                if (!readHdrOnly) {
                    // Input_LUTSize is still 0 when no LUT_3D_SIZE line appeared before the first
                    // data line.
                    if (Input_LUTSize == 0) {
                        if (log != null) {
                            log.println("*ERROR*\t" + PadName(srcFile.getName())
                                    + "- ?Failed, Reading source file, Could not locate \"LUT_3D_SIZE\", (@line: " + srcLineNum + ")");
                            failedCnt++;
                        }
                        readSrc.close();
                        throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                                + "<br>** Error - Missing LUT_3d_size  **</span>"
                                + "<br>?Failed, Reading source file, Could not locate \"LUT_3D_SIZE\", (@line: " + srcLineNum + ")</html>");
                    }

                    // See if line is data (numbers), if they are convert, otherwise error
                    if (line.substring(0, 1).matches("[^\\d.+-]")) {

                        // Reached when the line that ended the header starts with anything other
                        // than a digit, '.', '+' or '-', such as an unknown keyword; the message
                        // shows the uppercased line.
                        if (log != null) {
                            log.println("*ERROR*\t" + PadName(srcFile.getName()) + "- ?Failed, Reading source file, (@line: " + srcLineNum
                                    + ") Found something other than expected header line or a set of numbers - " + line);
                            failedCnt++;
                        }
                        readSrc.close();
                        throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                                + "<br>** Error - Unknown header line  **</span>"
                                + "<br>?Failed, Reading source file, (@line: " + srcLineNum
                                + ") Found something other than expected header line or a set of numbers - <br>"
                                + line + "</html>");
                    }

                    // Each channel is mapped from its domain to 0..1 by subtracting the minimum
                    // and dividing by the range computed below.
                    double r_diff, g_diff, b_diff, r_decimal, g_decimal, b_decimal;

                    // Create normalized scalar factor
                    r_diff = r_max - r_min;
                    g_diff = g_max - g_min;
                    b_diff = b_max - b_min;
                    // false on the first pass so the loop consumes the line that ended the header
                    // before reading any more from the file.
                    boolean readLine = false;

                    // Loop through lines of text file
                    for (int i = 0; i < (Input_LUTSize * Input_LUTSize * Input_LUTSize); i++) {

                        if (readLine) {
                            // Each later row is read fresh, skipping blank and comment lines;
                            // running out before size-cubed rows ends the file with an
                            // incomplete-table error that reports how many rows were found.
                            line = readSrc.readLine();
                            srcLineNum++;
                            if (line == null) {
                                if (log != null) {
                                    log.println("*ERROR*\t" + PadName(srcFile.getName())
                                            + "- ?Failed, Data Table incomplete, (@line: " + srcLineNum + ") Found " + i + " data line(s)"
                                            + " EOF hit.");
                                    failedCnt++;
                                }
                                readSrc.close();
                                throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                                        + "<br>** Error - Incomplete table  **</span>"
                                        + "<br>?Failed, Data Table incomplete, (@line: " + srcLineNum + ") Found " + i + " data line(s)"
                                        + "<br>EOF hit.</html>");
                            }
                            line = line.trim();
                            while (line.length() == 0 || line.startsWith("#")) {
                                line = readSrc.readLine();
                                srcLineNum++;
                                if (line == null) {
                                    if (log != null) {
                                        log.println("*ERROR*\t" + PadName(srcFile.getName())
                                                + "- ?Failed, Data Table incomplete, (@line: " + srcLineNum + ") Found " + i + " data line(s)"
                                                + " EOF hit.");
                                        failedCnt++;
                                    }
                                    readSrc.close();
                                    throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                                            + "<br>** Error - Incomplete table  **</span>"
                                            + "<br>?Failed, Data Table incomplete, (@line: " + srcLineNum + ") Found " + i + " data line(s)"
                                            + "<br>EOF hit.</html>");
                                }
                                line = line.trim();
                            }
                        }

                        // Splits a row such as "0.5 0.25 1.0" at its spaces into red, green and
                        // blue; a row with fewer than three values throws and is reported as a bad
                        // value.
                        line = line.replaceAll("\t", " ").trim();
                        readLine = true;

                        // Parse out decimal numbers
                        String tmp = line;
                        String tmp1 = tmp.substring(0, tmp.indexOf(" ")).trim();
                        tmp = tmp.substring(tmp.indexOf(" "), tmp.length()).trim();
                        String tmp2 = tmp.substring(0, tmp.indexOf(" ")).trim();
                        tmp = tmp.substring(tmp.indexOf(" "), tmp.length()).trim();

                        r_decimal = Double.parseDouble(tmp1);
                        g_decimal = Double.parseDouble(tmp2);
                        b_decimal = Double.parseDouble(tmp);

                        // Normalization example: with a 0..4095 input range, a value of 2048
                        // becomes 2048 / 4095, about 0.5001; with the default 0..1 domain values
                        // are unchanged.
                        r_decimal = (r_decimal - r_min) / r_diff;
                        g_decimal = (g_decimal - g_min) / g_diff;
                        b_decimal = (b_decimal - b_min) / b_diff;

                        // Row i is stored in file order; BuildData reads row r + g*S + b*S*S as
                        // grid point (r, g, b), so the data is taken with red changing fastest and
                        // blue slowest.
                        CubeData[i][0] = r_decimal;    // Red 
                        CubeData[i][1] = g_decimal;    // Green
                        CubeData[i][2] = b_decimal;    // Blue
                    }
                }
                readSrc.close();
            } catch (FileNotFoundException ex) {
                // Only a log-carrying read counts the failure, so a header-only read from
                // preProcess never moves failedCnt.
                if (log != null) {
                    log.println("*ERROR*\t" + PadName(srcFile.getName()) + "- ?Failed, Source file not found.");
                    failedCnt++;
                }
                throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                        + "<br>** Error - Source not found  **</span>"
                        + "<br>?Failed, Source file not found.</html>");
            } catch (IOException ex) {
                if (log != null) {
                    log.println("*ERROR*\t" + PadName(srcFile.getName()) + "- ?Failed, Source file read error.");
                    failedCnt++;
                }
                throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                        + "<br>** Error - Reading source  **</span>"
                        + "<br>?Failed, Source file read error.</html>");
            } catch (NumberFormatException | StringIndexOutOfBoundsException ex) {
                // A header value or table row that is missing or not a number
                if (log != null) {
                    log.println("*ERROR*\t" + PadName(srcFile.getName()) + "- ?Failed, Reading source file, (@line: " + srcLineNum
                            + ") Value missing or not a number.");
                    failedCnt++;
                }
                throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                        + "<br>** Error - Bad value  **</span>"
                        + "<br>?Failed, Reading source file, (@line: " + srcLineNum + ") Value missing or not a number.</html>");
            }
        }
    }

    /* ************ */
    /* CD LUT data  */
    /* ************ */
    private class cdLUT3dData {

        /**
         * Holds the header values and output tables for one output size; BuildData fills the
         * tables from CubeData, and WriteLUTTxtFile and WriteLUTBinFile write them out.
         */
        double r_min = 0.0;  // Default .cude values
        double g_min = 0.0;
        double b_min = 0.0;
        double r_max = 1.0;
        double g_max = 1.0;
        double b_max = 1.0;
        /**
         * Written as the first two shorts of every binary header.
         */
        short MagicNum = 0x2427;
        short HdrVersion = 0x02;
        short LUTType = 0;      // 3 = 3d
        short LUTSize = 0;      // 17 = 17x17x17 or 9 = 9x9x9
        short LUTBitDepth = 0;  // 12 for 17, 10 for 9
        /**
         * Non-zero marks a factory LUT: WriteLUTBinFile then replaces spaces in the output name
         * and WriteLUTTxtFile writes the factory first line.
         */
        short CDVersion = 0;    // Factory LUT Version
        /**
         * The header buffers are replaced wholesale by CDtoolrtn, preProcess and convertFile; the
         * widths that matter are the fixed ones enforced by WriteLUTBinFile, not these initial
         * capacities.
         */
        StringBuffer ModDate = new StringBuffer(20);
        byte ModDateNull = 0x00;
        StringBuffer ToolVersion = new StringBuffer(5);
        byte ToolVersionNull = 0x00;
        StringBuffer VendorName = new StringBuffer(12);
        byte VendorNameNull = 0x00;
        StringBuffer FileName = new StringBuffer(128);
        byte FileNameNull = 0x00;
        StringBuffer Project = new StringBuffer(20);
        byte ProjectNull = 0x00;
        StringBuffer Notes = new StringBuffer(60);
        byte NotesNull = 0x00;
        byte[] fill_4 = new byte[245];
        short hdrend1 = 0xff;
        short hdrend2 = 0xff;

        // Based on MAX conversion size of 17, 4913 is what we need.
        String[] outputLUTString = new String[MAXData];
        /**
         * Integer channel values for the binary table, parallel to outputLUTString; sized for 17
         * cubed, of which the 9-point table fills the first 729 entries.
         */
        short[] outputLUTR = new short[MAXData];
        short[] outputLUTG = new short[MAXData];
        short[] outputLUTB = new short[MAXData];

        // Resample the cube data to this LUT's size and build the output tables
        private void BuildData(String[] tableData) {
            // Resamples the Input_LUTSize source grid in CubeData to LUTSize points per axis using
            // tetrahedral interpolation, then scales each result to this table's bit depth. It
            // depends on the last readCube having filled CubeData and Input_LUTSize for the same
            // file. Each output point is turned into both a binary-digit text line and three
            // shorts; the table argument is not read here.
            double r_loop, g_loop, b_loop;
            double r_interp;
            double g_interp;
            double b_interp;
            double r_0;
            double g_0;
            double b_0;
            double r_1;
            double g_1;
            double b_1;
            double r_2;
            double g_2;
            double b_2;
            double r_3;
            double g_3;
            double b_3;
            double r_out;
            double g_out;
            double b_out;

            // lut_size is the source grid size, while LUTSize is this table's output size; for a
            // 33-point .cube resampled to 17, lut_size is 33 and lut_size_min1 is 32.
            int lut_size = Input_LUTSize;
            int lut_size_min1 = lut_size - 1;
            int lut_size_squared = lut_size * lut_size;
            int r_lut;
            int g_lut;
            int b_lut;
            // Output rows are numbered with red outermost and blue innermost, so point (r, g, b)
            // lands at r*S*S + g*S + b, the reverse of the input ordering.
            int output_line_number = 0;

            for (int r = 0; r <= LUTSize - 1; r++) {
                // The last output point uses 0.9999 instead of 1.0 so the floor below stays at
                // most lut_size - 2 and the cell's upper corners remain inside the grid; for a
                // 33-point source it gives 31.9968, cell 31, fraction 0.9968.
                if (r == LUTSize - 1) {
                    r_loop = .9999;
                } else {
                    r_loop = (double) r / (LUTSize - 1);
                }
                // For r = 8 of 17 with a 33-point source, r_loop is 0.5, 0.5 * 32 is 16.0, so
                // r_lut is 16 and the fraction is 0, landing exactly on a source point.
                r_lut = (int) Math.floor(r_loop * lut_size_min1);
                r_interp = ((r_loop * lut_size_min1) % 1.0);

                for (int g = 0; g <= LUTSize - 1; g++) {
                    if (g == LUTSize - 1) {
                        g_loop = .9999;
                    } else {
                        g_loop = (double) g / (LUTSize - 1);
                    }
                    g_lut = (int) Math.floor(g_loop * lut_size_min1);
                    g_interp = ((g_loop * lut_size_min1) % 1.0);

                    for (int b = 0; b <= LUTSize - 1; b++) {
                        if (b == LUTSize - 1) {
                            b_loop = .9999;
                        } else {
                            b_loop = (double) b / (LUTSize - 1);
                        }
                        b_lut = (int) Math.floor(b_loop * lut_size_min1);
                        b_interp = ((b_loop * lut_size_min1) % 1.0);

                        // base_address is the cell's lower corner (r_lut, g_lut, b_lut) with red
                        // stride 1, green stride lut_size and blue stride lut_size squared;
                        // top_address adds all three strides for the opposite corner.
                        int base_address = r_lut + g_lut * lut_size + b_lut * lut_size_squared;
                        // The largest base is (S-2)(1+S+S*S), which puts top_address at S*S*S - 1,
                        // the last row of the source table; for S = 2 base is 0 and top is 7.
                        int top_address = base_address + lut_size_squared + lut_size + 1;

                        // The lower corner and the opposite corner belong to every tetrahedron, so
                        // they are fetched before the branch picks the two corners in between.
                        r_0 = CubeData[base_address][0];
                        g_0 = CubeData[base_address][1];
                        b_0 = CubeData[base_address][2];

                        r_2 = CubeData[top_address][0];
                        g_2 = CubeData[top_address][1];
                        b_2 = CubeData[top_address][2];

                        // Tetrahedral interpolation, pick the tetrahedron by the order of the fractions
                        if (r_interp > b_interp && b_interp > g_interp) {
                            // Case red > blue > green: the path runs base, red+1, red+1 and
                            // blue+1, then top, weighted 1-r, r-b, b-g and g; with r 0.6, b 0.4, g
                            // 0.1 the weights are 0.4, 0.2, 0.3 and 0.1, summing to 1.
                            r_1 = CubeData[base_address + 1][0];
                            g_1 = CubeData[base_address + 1][1];
                            b_1 = CubeData[base_address + 1][2];

                            r_3 = CubeData[top_address - lut_size][0];
                            g_3 = CubeData[top_address - lut_size][1];
                            b_3 = CubeData[top_address - lut_size][2];

                            double addr0_coeff = 1.0 - r_interp;
                            double addr1_coeff = r_interp - b_interp;
                            double addr2_coeff = g_interp;
                            double addr3_coeff = b_interp - g_interp;

                            r_out = addr0_coeff * r_0 + addr1_coeff * r_1 + addr2_coeff * r_2 + addr3_coeff * r_3;
                            g_out = addr0_coeff * g_0 + addr1_coeff * g_1 + addr2_coeff * g_2 + addr3_coeff * g_3;
                            b_out = addr0_coeff * b_0 + addr1_coeff * b_1 + addr2_coeff * b_2 + addr3_coeff * b_3;
                        } else if ((r_interp > g_interp) && (r_interp <= b_interp)) {
                            // Case blue >= red > green: the path runs base, blue+1, blue+1 and
                            // red+1 (top minus a green step), then top, weighted 1-b, b-r, r-g and
                            // g.
                            r_1 = CubeData[base_address + lut_size_squared][0];
                            g_1 = CubeData[base_address + lut_size_squared][1];
                            b_1 = CubeData[base_address + lut_size_squared][2];

                            r_3 = CubeData[top_address - lut_size][0];
                            g_3 = CubeData[top_address - lut_size][1];
                            b_3 = CubeData[top_address - lut_size][2];

                            double addr0_coeff = 1.0 - b_interp;
                            double addr1_coeff = b_interp - r_interp;
                            double addr2_coeff = g_interp;
                            double addr3_coeff = r_interp - g_interp;

                            r_out = addr0_coeff * r_0 + addr1_coeff * r_1 + addr2_coeff * r_2 + addr3_coeff * r_3;
                            g_out = addr0_coeff * g_0 + addr1_coeff * g_1 + addr2_coeff * g_2 + addr3_coeff * g_3;
                            b_out = addr0_coeff * b_0 + addr1_coeff * b_1 + addr2_coeff * b_2 + addr3_coeff * b_3;
                        } else if ((r_interp <= g_interp) && (g_interp <= b_interp)) {
                            // Case red <= green <= blue: the path runs base, blue+1, blue+1 and
                            // green+1 (top minus a red step), then top; when all three fractions
                            // are 0 this branch is taken and the base corner gets weight 1.
                            r_1 = CubeData[base_address + lut_size_squared][0];
                            g_1 = CubeData[base_address + lut_size_squared][1];
                            b_1 = CubeData[base_address + lut_size_squared][2];

                            r_3 = CubeData[top_address - 1][0];
                            g_3 = CubeData[top_address - 1][1];
                            b_3 = CubeData[top_address - 1][2];

                            double addr0_coeff = 1.0 - b_interp;
                            double addr1_coeff = b_interp - g_interp;
                            double addr2_coeff = r_interp;
                            double addr3_coeff = g_interp - r_interp;

                            r_out = addr0_coeff * r_0 + addr1_coeff * r_1 + addr2_coeff * r_2 + addr3_coeff * r_3;
                            g_out = addr0_coeff * g_0 + addr1_coeff * g_1 + addr2_coeff * g_2 + addr3_coeff * g_3;
                            b_out = addr0_coeff * b_0 + addr1_coeff * b_1 + addr2_coeff * b_2 + addr3_coeff * b_3;
                        } else if ((r_interp <= b_interp) && (g_interp > b_interp)) {
                            // Case red <= blue < green: the path runs base, green+1, green+1 and
                            // blue+1, then top, weighted 1-g, g-b, b-r and r.
                            r_1 = CubeData[base_address + lut_size][0];
                            g_1 = CubeData[base_address + lut_size][1];
                            b_1 = CubeData[base_address + lut_size][2];

                            r_3 = CubeData[top_address - 1][0];
                            g_3 = CubeData[top_address - 1][1];
                            b_3 = CubeData[top_address - 1][2];

                            double addr0_coeff = 1.0 - g_interp;
                            double addr1_coeff = g_interp - b_interp;
                            double addr2_coeff = r_interp;
                            double addr3_coeff = b_interp - r_interp;

                            r_out = addr0_coeff * r_0 + addr1_coeff * r_1 + addr2_coeff * r_2 + addr3_coeff * r_3;
                            g_out = addr0_coeff * g_0 + addr1_coeff * g_1 + addr2_coeff * g_2 + addr3_coeff * g_3;
                            b_out = addr0_coeff * b_0 + addr1_coeff * b_1 + addr2_coeff * b_2 + addr3_coeff * b_3;
                        } else if ((r_interp <= g_interp) && (r_interp > b_interp)) {
                            // Case blue < red <= green: the path runs base, green+1, green+1 and
                            // red+1 (top minus a blue step), then top, weighted 1-g, g-r, r-b and
                            // b.
                            r_1 = CubeData[base_address + lut_size][0];
                            g_1 = CubeData[base_address + lut_size][1];
                            b_1 = CubeData[base_address + lut_size][2];

                            r_3 = CubeData[top_address - lut_size_squared][0];
                            g_3 = CubeData[top_address - lut_size_squared][1];
                            b_3 = CubeData[top_address - lut_size_squared][2];

                            double addr0_coeff = 1.0 - g_interp;
                            double addr1_coeff = g_interp - r_interp;
                            double addr2_coeff = b_interp;
                            double addr3_coeff = r_interp - b_interp;

                            r_out = addr0_coeff * r_0 + addr1_coeff * r_1 + addr2_coeff * r_2 + addr3_coeff * r_3;
                            g_out = addr0_coeff * g_0 + addr1_coeff * g_1 + addr2_coeff * g_2 + addr3_coeff * g_3;
                            b_out = addr0_coeff * b_0 + addr1_coeff * b_1 + addr2_coeff * b_2 + addr3_coeff * b_3;
                        } else {
                            // Remaining orderings, where red has the largest fraction and green is
                            // at least blue: the path runs base, red+1, red+1 and green+1, then
                            // top, weighted 1-r, r-g, g-b and b.
                            r_1 = CubeData[base_address + 1][0];
                            g_1 = CubeData[base_address + 1][1];
                            b_1 = CubeData[base_address + 1][2];

                            r_3 = CubeData[top_address - lut_size_squared][0];
                            g_3 = CubeData[top_address - lut_size_squared][1];
                            b_3 = CubeData[top_address - lut_size_squared][2];

                            double addr0_coeff = 1.0 - r_interp;
                            double addr1_coeff = r_interp - g_interp;
                            double addr2_coeff = b_interp;
                            double addr3_coeff = g_interp - b_interp;

                            r_out = addr0_coeff * r_0 + addr1_coeff * r_1 + addr2_coeff * r_2 + addr3_coeff * r_3;
                            g_out = addr0_coeff * g_0 + addr1_coeff * g_1 + addr2_coeff * g_2 + addr3_coeff * g_3;
                            b_out = addr0_coeff * b_0 + addr1_coeff * b_1 + addr2_coeff * b_2 + addr3_coeff * b_3;
                        }

                        // Setup output string line
                        int r_int;
                        int g_int;
                        int b_int;

                        String zeroStr = "";
                        String binaryString_r;
                        String binaryString_g;
                        String binaryString_b;

                        // The 17-point table is 12-bit: 0.5 scales to 2047.5 and rounds to 2048,
                        // and results are held within 16..4076, so a 1.0 becomes 4076 and any
                        // negative becomes 16.
                        if (LUTSize == 17) {
                            zeroStr = "000000000000";
                            r_int = (int) Math.round(r_out * 4095);
                            g_int = (int) Math.round(g_out * 4095);
                            b_int = (int) Math.round(b_out * 4095);
                            r_int = Math.min(Math.max(r_int, 16), 4076);// Clamp range
                            g_int = Math.min(Math.max(g_int, 16), 4076);// Clamp range
                            b_int = Math.min(Math.max(b_int, 16), 4076);// Clamp range
                        } else {
                            // The 9-point table is 10-bit: values scale by 1023 and are held
                            // within 4..1019, so 1.0 becomes 1019 and 0.0 becomes 4.
                            zeroStr = "0000000000";
                            r_int = (int) Math.round(r_out * 1023);
                            g_int = (int) Math.round(g_out * 1023);
                            b_int = (int) Math.round(b_out * 1023);
                            r_int = Math.min(Math.max(r_int, 4), 1019);// Clamp range
                            g_int = Math.min(Math.max(g_int, 4), 1019);// Clamp range
                            b_int = Math.min(Math.max(b_int, 4), 1019);// Clamp range
                        }
                        // Pad with leading zeros     
                        binaryString_r = Integer.toBinaryString(r_int);
                        binaryString_g = Integer.toBinaryString(g_int);
                        binaryString_b = Integer.toBinaryString(b_int);

                        // Left-pads to the table's bit width by keeping the last width characters;
                        // 16 is "10000", and "000000000000" + "10000" with its first 5 characters
                        // dropped gives "000000010000".
                        binaryString_r = (zeroStr + binaryString_r).substring(binaryString_r.length());
                        binaryString_g = (zeroStr + binaryString_g).substring(binaryString_g.length());
                        binaryString_b = (zeroStr + binaryString_b).substring(binaryString_b.length());

                        // One text line is the three padded values run together, 36 digits for the
                        // 17-point table and 30 for the 9-point table.
                        this.outputLUTString[output_line_number] = binaryString_r + binaryString_g + binaryString_b;

                        // If user creates a txt version and chose also decimal numbers.
                        if (TextDecFlag) {
                            // The decimal triple is followed by an extra tab when shorter than 8
                            // characters, so "4 4 4" from the 9-point table still lines up with
                            // wider triples before the hex column.
                            String tmpStr = Integer.toString(r_int) + " " + Integer.toString(g_int) + " " + Integer.toString(b_int);
                            // Adjust length of line based on decimal len and createa column of desired width         
                            this.outputLUTString[output_line_number] += "\t" + tmpStr;
                            if (tmpStr.length() < 8) {
                                this.outputLUTString[output_line_number] += "\t";
                            }

                            this.outputLUTString[output_line_number] += "\t" + FormatHex(r_int) + " , " + FormatHex(g_int) + " , " + FormatHex(b_int);
                        }

                        // The clamped values are at most 4076, so the cast to short keeps them
                        // unchanged for the binary writer.
                        this.outputLUTR[output_line_number] = (short)r_int;
                        this.outputLUTG[output_line_number] = (short)g_int;
                        this.outputLUTB[output_line_number] = (short)b_int;

                        output_line_number++;
                    }
                }
            }
        }

        // Used to format hex number so it looks like binary (for LUT text file validation).
        private String FormatHex(int i) {
            // Formats four hex digits and splits them into two byte pairs, e.g. 4076 gives "0fec",
            // returned as "0f ec".
            String HexStr = String.format("%04x", i);
            HexStr = HexStr.substring(0, 2) + " " + HexStr.substring(2, 4);
            return HexStr;
        }

        // Write text version of .lut output file
        private int WriteLUTTxtFile(String destFile) throws CDerrmsg {
            // Create Output File
            try {
                // The output path is the base path plus the size, e.g. "/out/Grade" gives
                // "/out/Grade_cdLUT17.txt"; a path that cannot be created becomes a CDerrmsg
                // carrying just the base path.
                PrintWriter outputFile = new PrintWriter(destFile + "_cdLUT" + LUTSize + ".txt");

                // First line identifies a customer or factory LUT
                if (CDVersion == 0) {
                    // The first line tells a factory table (non-zero CDVersion) from a customer
                    // one.
                    outputFile.println("Customer LUT File...");
                } else {
                    outputFile.println("Factory LUT File");
                }

                if (!Notes.toString().equals("")) {
                    outputFile.println("TITLE \"" + this.Notes + "\"");
                }

                outputFile.println("LUT_type = 3D");
                outputFile.println("LUT_size = " + LUTSize);
                outputFile.println("bit_depth = " + LUTBitDepth);

                // The empty line written when there are no notes takes the place of the TITLE
                // line, so the header has the same length either way.
                if (Notes.toString().equals("")) {
                    outputFile.println();
                }
                // println of three newlines ends four more lines, so the table always starts on
                // the tenth line of the file.
                outputFile.println("\n\n\n"); 

                // Output to destination
                for (int i = 0; i < LUTSize * LUTSize * LUTSize; i++) {
                    outputFile.println(this.outputLUTString[i]);
                }

                outputFile.close();
            } catch (FileNotFoundException e) {
                throw new CDerrmsg(destFile);
            }
            return(0);
        }

        // Parameters
        //  string	= string to be processed
        //  substring	= substring to be remplace
        //  replacement	= replacement of the substring
        //  Notes
        //  - Works for replacing FileName in path, searching from end for file name in path
        public String replaceLast(String string, String substring, String replacement) {
            // Only the last occurrence is swapped, so in "/a/b c/b c" replacing "b c" changes the
            // file name and leaves the same-named folder alone; a missing substring returns the
            // input unchanged.
            int index = string.lastIndexOf(substring);
            if (index == -1) {
                return string;
            }
            return string.substring(0, index) + replacement
                    + string.substring(index + substring.length());
        }

        // Write binary version of .lut output file
        public boolean WriteLUTBinFile(String destFile, boolean PromptFlag) throws CDinfomsg, CDerrmsg {
            // Writes this table as a binary .cdlut file and returns true only when the user
            // answered "Yes All" to the overwrite prompt. Declining throws CDinfomsg "NO";
            // "Cancel" or closing the prompt throws CDinfomsg "CANCEL"; any write failure throws
            // CDerrmsg carrying the destination path.
            String tmp1;
            Object[] options = {"No", "Yes", "Yes All", "Cancel"};
            boolean changeflag = false;
            File tmpfile = new File(destFile);
            String tmp = tmpfile.getName();

            // For factory tables spaces in the file name become underscores, in both the header
            // name and the path's last segment, e.g. "/out/My Grade" becomes "/out/My_Grade"; the
            // folder part keeps its spaces.
            if (this.CDVersion != 0) {
                tmp1 = tmp.replace(" ", "_");
                destFile = replaceLast(destFile, tmp, tmp1); // Replace FileName if needed
                tmp = tmp1;
            }
            // The header's file-name field holds the output name without the extension.
            this.FileName = new StringBuffer(tmp);

            String file_ext = ".cdlut";
            // Sizes other than 17 get the size appended to the extension
            if (this.LUTSize != 17) {
                file_ext += this.LUTSize;
            }
            tmpfile = new File(destFile + file_ext);
            // See if file already exists,prompt if it does, and if wish to overwrite it.
            if (tmpfile.exists() && PromptFlag) {
                pane = new JOptionPane(
                        "<html><span style='font-size:18'>Destination File - " + tmp + file_ext
                        + "<br>** Warning - File already exsits  **"
                        + "<br><br>?Do you wish to overwrite it?"
                        + "</span></html>",
                        JOptionPane.WARNING_MESSAGE,
                        JOptionPane.OK_CANCEL_OPTION,
                        null,
                        options,
                        options[1]);

                // createDialog returns a modal dialog, so setVisible blocks until the user picks a
                // button or closes the window.
                JDialog dialog = pane.createDialog(null, "File Exists");
                dialog.setVisible(true);  
                Object select = pane.getValue();                
                // "Yes" falls through to the write below; a closed window leaves a value that
                // matches no option and is treated like Cancel.
                if ("Yes".equals(select)) {
                } else if ("No".equals(select)) {
                    throw new CDinfomsg("NO");
                } else if ("Yes All".equals(select)) {
                    changeflag = true;
                } else if ("Cancel".equals(select)) {
                    throw new CDinfomsg("CANCEL");
                } else {
                    throw new CDinfomsg("CANCEL");
                }
            }

            // Create Output File
            try (FileOutputStream fout = new FileOutputStream(destFile + file_ext);
                    DataOutputStream outputStream = new DataOutputStream(fout)) {

                try {
                    // DataOutputStream writes each short big-endian; the six header shorts take
                    // bytes 0 to 11, putting ModDate at offset 12.
                    outputStream.writeShort(MagicNum);
                    outputStream.writeShort(HdrVersion);
                    outputStream.writeShort(LUTType);
                    outputStream.writeShort(LUTSize);
                    outputStream.writeShort(LUTBitDepth);
                    outputStream.writeShort(CDVersion);

                    // Write ModDate + null byte, value must be 20 bytes
                    outputStream.writeBytes(ModDate.toString());
                    // There is no padding loop for the date. The pattern dd-MMM-yyyy HH:mm:ss
                    // with English month names yields exactly 20 characters, so 12 +
                    // 21 puts the next field at offset 33. writeBytes keeps only the low byte of
                    // each character.
                    outputStream.writeByte(0x00);

                    // Write ToolVersion + null byte, value must be 5 bytes
                    outputStream.writeBytes(ToolVersion.toString());
                    // The tool version is padded to 5 bytes plus a zero, putting the vendor field
                    // at offset 39.
                    for (int i = ToolVersion.toString().length(); i < 5; i++) {
                        outputStream.writeByte(0x00);
                    }
                    outputStream.writeByte(0x00);

                    // Write VendorName + null byte, value must be 12 bytes
                    outputStream.writeBytes(VendorName.toString());
                    // The vendor name is padded to 12 bytes plus a zero, putting the file-name
                    // field at offset 52.
                    for (int i = VendorName.toString().length(); i < 12; i++) {
                        outputStream.writeByte(0x00);
                    }
                    outputStream.writeByte(0x00);

                    // Write FileName + null byte, value must be 128 bytes
                    outputStream.writeBytes(FileName.toString());
                    // The file name is padded to 128 bytes plus a zero, putting the project field
                    // at offset 181; the loops only pad, so each value must already fit its width,
                    // which the name, project and notes caps provide.
                    for (int i = FileName.toString().length(); i < 128; i++) {
                        outputStream.writeByte(0x00);
                    }
                    outputStream.writeByte(0x00);

                    // Write Project + null byte, value must be 20 bytes
                    outputStream.writeBytes(Project.toString());
                    // The project text is padded to 20 bytes plus a zero, putting the notes field
                    // at offset 202.
                    for (int i = Project.toString().length(); i < 20; i++) {
                        outputStream.writeByte(0x00);
                    }
                    outputStream.writeByte(0x00);

                    // Write Notes + null byte, value must be 60 bytes
                    outputStream.writeBytes(Notes.toString());
                    // Notes are padded to 60 bytes plus a zero, ending at offset 263, which is the
                    // 0x0107 where the filler loop begins.
                    for (int i = Notes.toString().length(); i < 60; i++) {
                        outputStream.writeByte(0x00);
                    }
                    outputStream.writeByte(0x00);

                    // Write filler from end of notes to start of table
                    for (int i = 0x0107; i <= 0x01FB; i++) {
                        outputStream.writeByte(0x00);
                    }
                    // Write 2 header end shorts of 0xFFFF
                    outputStream.writeShort(0xFFFF);
                    outputStream.writeShort(0xFFFF);
                } catch (IOException e) {
                    throw new CDerrmsg(destFile);
                }

                // Write table/data
                for (int i = 0; i < (LUTSize * LUTSize * LUTSize); i++) {
                    try {
                        outputStream.writeShort(outputLUTR[i]);
                        outputStream.writeShort(outputLUTG[i]);
                        outputStream.writeShort(outputLUTB[i]);
                    } catch (IOException e) {
                        throw new CDerrmsg(destFile);
                    }
                }
                try {
                    // Flushed before the resources close, so buffered bytes reach the file while
                    // I/O errors can still be mapped to CDerrmsg.
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    throw new CDerrmsg(destFile);
                }
            } catch (IOException e) {
                throw new CDerrmsg(destFile);
            }
            return(changeflag);
        }
    }

    // Supports drop of .cube file or folder into window, trigger same action as it was select via button
    class CustomDropTarget extends DropTarget {

        /**
         * The field this target was installed on; its component name, set to "srcFld" or "dstFld"
         * in the view's constructor, decides which branch the drop takes.
         */
        private JTextField textField;  // Used to get Name od JTextField

        CustomDropTarget(JTextField textField) {  // Pass in the JTextField      
            this.textField = textField;
        }

        @Override
        public synchronized void drop(DropTargetDropEvent event) {
            try {
                // Accepts the drop as a copy and takes only the first dropped item; any exception
                // along the way, such as a drop without a file list, ends the handler without a
                // message.
                event.acceptDrop(DnDConstants.ACTION_COPY);
                @SuppressWarnings("unchecked")
                List<File> droppedFiles = (List<File>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                event.dropComplete(true);
                if (droppedFiles.size() > 0) {
                    File file = droppedFiles.get(0);
                    String path = file.toString();

                    // The source field gets the dropped path before validation because preProcess
                    // reads its path from the field.
                    this.textField.setText(path);
                    if ("srcFld".equals(this.textField.getName())) {
                        if (file.isFile()) {
                            // A dropped file's default destination is its containing folder; a
                            // dropped folder is used as it is.
                            path = file.getParent();
                        }                       
                        // preProcess checks the name and extension and reads the header; when it
                        // fails the source field is emptied again.
                        if( preProcess() ) {
                            srcChosen = true;
                            // An earlier destination choice is kept; only an unset destination is
                            // filled, with "}CD_LUTS{" appended unless the folder already ends
                            // with it.
                            if (!destChosen) {
                                AppSubFolderLabel.setText("");                 
                                if (!path.endsWith("}CD_LUTS{")) {
                                     path += "/}CD_LUTS{";
                                     AppSubFolderLabel.setText(AppendFolderMsg);
                                } 
                                destField.setText(path);
                                destChosen = true;
                            }
                        } else {
                           sourceField.setText(""); 
                        }                    
                    } else if ("dstFld".equals(this.textField.getName())) {
                        File destFile = new File(path);
                        if (destFile.isFile()) {
                            path = destFile.getParent();
                        }
                        // A dropped file is replaced by its folder, then the "}CD_LUTS{" subfolder
                        // is appended unless already present, e.g. "/work/out" becomes
                        // "/work/out/}CD_LUTS{".
                        AppSubFolderLabel.setText(""); 
                        // When the dropped folder ends with this clips suffix, its parent gets the
                        // "}CD_LUTS{" subfolder instead; the check below then finds the suffix
                        // already present, so the volume message stays on the label.
                        if (path.endsWith("}CLIPS{______________ODYSSEY")) {
                            path = destFile.getParent();
                            path += "/}CD_LUTS{";  
                            AppSubFolderLabel.setText(VolumeAppFolderMsg);
                        }
                        if (!path.endsWith("}CD_LUTS{")) {
                             path += "/}CD_LUTS{"; 
                             AppSubFolderLabel.setText(AppendFolderMsg);
                        } 
                        destField.setText(path);  
                        destChosen = true;                                
                    }                        
                }
            } catch (Exception ex) {
            }
        }
    }

    class CustomFileFilter extends FileFilter {

        @Override
        public boolean accept(File file) {
            // Folders stay visible so the user can navigate; files match only the exact extensions
            // ".cube" and ".CUBE".
            return file.isDirectory() || file.getAbsolutePath().endsWith(".cube") || file.getAbsolutePath().endsWith(".CUBE");
        }

        @Override
        public String getDescription() {
            return "CUBE file (*.cube)";
        }
    }

// Limits the length of a text field
    class JTextFieldLimit extends PlainDocument {

        /**
         * Maximum document length in characters, checked on every insertion.
         */
        private int limit;

        JTextFieldLimit(int limit) {
            super();
            this.limit = limit;
        }

        JTextFieldLimit(int limit, boolean upper) {
            super();
            this.limit = limit;
        }

        @Override
        public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
            if (str == null) {
                return;
            }
            // An insertion that would exceed the limit is refused whole with a beep, so a pasted
            // string that does not fit adds nothing rather than being cut.
            if ((getLength() + str.length()) <= limit) {
                super.insertString(offset, str, attr);
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    public cd3dlutconverterView(SingleFrameApplication app) {
        super(app);

        // initComponents must run first because every widget configured below is created there.
        initComponents();

        // Create Action, execute via Ctrl+A
        mainPanel.getActionMap().put("CreateTextFile", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Stays set for the rest of the session, since nothing in this class clears it;
                // every later run also writes the 17- and 9-point text files.
                CreateTextFlag = true;
                JOptionPane.showMessageDialog(null,
                        "<html><span style='font-size:18'>** INFORMATION - Creating Text Files  **</span>"
                        + "<br>Creating both 17 & 9 & both Binary and Text output files.</html>",
                        "INFORMATION",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        });

        // Bound for the whole window and for mainPanel's own focus. The focused binding makes mainPanel
        // take the keyboard focus when the window opens; inside a text field Ctrl+A stays select-all.
        InputMap inputMap = mainPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Ctrl+A is registered for the whole window, so the shortcut works whichever component has
        // focus, apart from text fields that handle Ctrl+A themselves.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK), "CreateTextFile");

        // Create Action, execute via Ctrl+B - same as above but with Dec numbers in text out.
        mainPanel.getActionMap().put("CreateTextFilewDec", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                CreateTextFlag = true;
                // Sets both flags, so Ctrl+B alone also turns on text output; the decimal columns
                // stay on for the session like the text flag.
                TextDecFlag = true;
                JOptionPane.showMessageDialog(null,
                        "<html><span style='font-size:18'>** INFORMATION - Creating Text Files /w decimal & hex numbers  **</span>"
                        + "<br>Creating 17 & 9 & both both Binary and Text output files.</html>",
                        "INFORMATION",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        });
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK), "CreateTextFilewDec");
        mainPanel.setInputMap(JComponent.WHEN_FOCUSED, inputMap);

        // Setup Volume/Device panel
        // Used by Mac, add volume/device selection on right side of the chooser window
        // Used by Windows, add Home button chooser window, for easy access to user's home directory
        if (System.getProperty("os.name").contains("Linux")) {
            // On Linux the volume and home buttons are hidden and osname stays null, so
            // VolumeBtnActionPerformed does nothing there.
            VolumeBtnPanel.setVisible(false);
        } else if (System.getProperty("os.name").contains("Windows")) {
            osname = "Windows";
        } else {
            osname = "Mac";
        }

        // The destination chooser's initial folder becomes the Home button's target.
        DestDirectory = destChooser.getCurrentDirectory().getPath();  // Setup default desintation folder

        // Type 3 marks a 3D table; the 17-point table uses 12-bit values and the 9-point table
        // 10-bit values, matching the scaling in BuildData.
        LUT3d17.LUTType = 3;    // 3d
        LUT3d17.LUTSize = 17;
        LUT3d17.LUTBitDepth = 12;

        LUT3d9.LUTType = 3;    // 3d
        LUT3d9.LUTSize = 9;
        LUT3d9.LUTBitDepth = 10;

        srcChosen = false;
        destChosen = false;

        VersionTxt.setText("v" + VersionStr.trim());
        // These names replace the ones initComponents set and are the keys CustomDropTarget checks
        // to tell the two fields apart.
        sourceField.setName("srcFld");
        destField.setName("dstFld");

        // Setup leading alignment
        sourceField.setHorizontalAlignment(JTextField.LEADING);
        destField.setHorizontalAlignment(JTextField.LEADING);

        // Limit Project size
        LUTProjectField.setDocument(new JTextFieldLimit(MAXProjectLen));
        // The notes cap matches MAXNotesLen; the version field takes at most three characters,
        // which ConvertBtnActionPerformed and convertFile parse as a short.
        LUTNotesField.setDocument(new JTextFieldLimit(MAXNotesLen));
        LUTCDVersionField.setDocument(new JTextFieldLimit(3));

        // Red out AppSubFolderLabel Label text
        AppSubFolderLabel.setForeground(Color.red);
        TrunNotesLabel.setForeground(Color.red);

        LUTProjectMaxLabel.setText("(0 of " + MAXProjectLen + ")");
        LUTNotesMaxLabel.setText("(0 of " + MAXNotesLen + ")");
        Info_FileNameSizeLabel.setText("FileName(s) must be " + MAXFileNameLen + " charcters or less!");

        AppSubFolderLabel.setText("");
        TrunNotesLabel.setText("- Truncated to " + MAXNotesLen + " chars.");
        LUTCDVersionLabel.setText(" ");
        Info_FileNameSizeLabel.setVisible(false);
        TrunNotesLabel.setVisible(false);

        // Starts the screen in folder mode with the notes and version fields disabled until a
        // single .cube file is chosen.
        resetScreen();

        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        // Clears the status message once after the resource-defined timeout; it does not repeat.
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // Loads all 15 animation frames from resource keys indexed 0 through 14; the busy timer
        // cycles through them modulo 15.
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        ProgressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // Maps framework task events onto the lower status bar: "started" and "done" toggle the
        // busy icon and progress bar, "message" shows text, and "progress" sets a determinate
        // value.
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("started".equals(propertyName)) {
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel1.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    ProgressBar1.setVisible(true);
                    ProgressBar1.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    busyIconTimer.stop();
                    statusAnimationLabel1.setIcon(idleIcon);
                    ProgressBar1.setVisible(false);
                    ProgressBar1.setValue(0);
                } else if ("message".equals(propertyName)) {
                    String text = (String) (evt.getNewValue());
                    statusMessageLabel1.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    int value = (Integer) (evt.getNewValue());
                    ProgressBar1.setVisible(true);
                    ProgressBar1.setIndeterminate(false);
                    ProgressBar1.setValue(value);
                }
            }
        });
    }

    /**
     * Wraps one conversion run so that it ends with the UI reset in done. convertFileArgs must be
     * called before doInBackground. ConvertBtnActionPerformed calls doInBackground and then done
     * directly, so the whole run and the reset finish on the calling thread before that handler
     * returns.
     */
    class Task extends SwingWorker<Void, Void> {

        private String filename;
        private String srcPath;
        private String destPath;

        public void convertFileArgs(String srcPath, String destPath) {
            this.srcPath = srcPath;
            this.destPath = destPath;
        }

        /*
         * Main task.
         */
        @Override
        protected Void doInBackground() {
            ProcessingFlag = true;
            convertFile(srcPath, destPath);
            return null;
        }

        /*
         * Executed in event dispatching thread when doInBackground() finishes.
         */
        @Override
        public void done() {
            // Resets the screen after a run: the Convert button is enabled again and the source is
            // cleared, forcing a new source choice, while destField and destChosen are kept for
            // the next run.
            ProcessingFlag = false;
            ConvertBtn.setText("done...");
            ConvertBtn.setEnabled(true);
            srcChosen = false;
            sourceField.setText("");
            resetScreen();

            AppSubFolderLabel.setText("");
            
            // The new-log option applies to a single run, so both the menu check and the flag are
            // cleared here.
            NewLogMenuItem.setSelected(false);
            NewLogFlag = false;

            ProgressBar1.setValue(0);
            ProgressBar1.setEnabled(false);
            ProgressBar1.setString("");
            statusMessageLabel1.setText("");

        }
    }

    public void showAboutBox() {
        // The about box is created on first use and reused after that.
        if (aboutBox == null) {
            JFrame mainFrame = cd3dlutconverterApp.getApplication().getMainFrame();
            aboutBox = new cd3dlutconverterAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        cd3dlutconverterApp.getApplication().show(aboutBox);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        mainPanel = new JPanel();
        ConvertBtn = new JButton();
        SourcePanel = new JPanel();
        chooseSrcBtn = new JButton();
        sourceField = new JTextField();
        Info_FileNameSizeLabel = new JLabel();
        DestPanel = new JPanel();
        chooseDestBtn = new JButton();
        destField = new JTextField();
        AppSubFolderLabel = new JLabel();
        DestMess2Label = new JLabel();
        jOverWriteLabel = new JLabel();
        DescLabel = new JLabel();
        ExitBtn = new JButton();
        HelpBtn = new JButton();
        VersionTxt = new JLabel();
        LUTInfoPanel = new JPanel();
        LUTProjectField = new JTextField();
        TrunNotesLabel = new JLabel();
        LUTNotesField = new JTextField();
        LUTProjectLabel = new JLabel();
        LUTNotesLabel = new JLabel();
        LUTCDVersionLabel = new JLabel();
        LUTProjectMaxLabel = new JLabel();
        LUTNotesMaxLabel = new JLabel();
        LUTCDVersionField = new JTextField();
        LUTCDVersionLabel2 = new JLabel();
        statusPanel1 = new JPanel();
        JSeparator statusPanelSeparator1 = new JSeparator();
        statusMessageLabel1 = new JLabel();
        statusAnimationLabel1 = new JLabel();
        ProgressBar1 = new JProgressBar();
        jLabel1 = new JLabel();
        menuBar = new JMenuBar();
        OverWriteItem = new JMenu();
        jSeparator1 = new JPopupMenu.Separator();
        NewLogMenuItem = new JCheckBoxMenuItem();
        jMsgTimerMenuNO = new JMenu();
        jTimerMenuItem0 = new JRadioButtonMenuItem();
        jSeparator3 = new JPopupMenu.Separator();
        jMenuItem1 = new JMenuItem();
        jTimerMenuItem2 = new JRadioButtonMenuItem();
        jTimerMenuItem5 = new JRadioButtonMenuItem();
        jTimerMenuItem10 = new JRadioButtonMenuItem();
        jTimerMenuItem15 = new JRadioButtonMenuItem();
        jTimerMenuItem20 = new JRadioButtonMenuItem();
        SubfolderMenuItem = new JCheckBoxMenuItem();
        jPromptOverwriteMenu1 = new JMenu();
        jPromptButtonMenuItem1 = new JRadioButtonMenuItem();
        jOverwriteButtonMenuItem2 = new JRadioButtonMenuItem();
        jSeparator2 = new JPopupMenu.Separator();
        jSaveMenuItem = new JMenuItem();
        jRestoreMenuItem = new JMenuItem();
        DisplayLogMenuItem = new JMenuItem();
        ExitMenuItem = new JMenuItem();
        JMenu HelpMenu = new JMenu();
        HelpMenuItem = new JMenuItem();
        AboutMenuItem = new JMenuItem();
        statusPanel = new JPanel();
        JSeparator statusPanelSeparator = new JSeparator();
        statusMessageLabel = new JLabel();
        statusAnimationLabel = new JLabel();
        ProgressBar = new JProgressBar();
        srcChooser = new JFileChooser();
        destChooser = new JFileChooser();
        VolumeBtnPanel = new JPanel();
        VolumeBtn = new JButton();
        HomeBtn = new JButton();
        TimerbuttonGroup1 = new ButtonGroup();
        OverwritebuttonGroup1 = new ButtonGroup();

        // Texts, colours and fonts come from the resource map under keys named after each
        // component.
        ResourceMap resourceMap = Application.getInstance(cd3dlutconverterApp.class).getContext().getResourceMap(cd3dlutconverterView.class);
        mainPanel.setBackground(resourceMap.getColor("mainPanel.background")); // NOI18N
        mainPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        mainPanel.setName("mainPanel"); // NOI18N

        ConvertBtn.setText(resourceMap.getString("ConvertBtn.text")); // NOI18N
        ConvertBtn.setName("ConvertBtn"); // NOI18N
        ConvertBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ConvertBtnActionPerformed(evt);
            }
        });

        SourcePanel.setBackground(resourceMap.getColor("SourcePanel.background")); // NOI18N
        SourcePanel.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("SourcePanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("SourcePanel.border.titleFont"))); // NOI18N
        SourcePanel.setName("SourcePanel"); // NOI18N

        chooseSrcBtn.setText(resourceMap.getString("chooseSrcBtn.text")); // NOI18N
        chooseSrcBtn.setToolTipText(resourceMap.getString("chooseSrcBtn.toolTipText")); // NOI18N
        chooseSrcBtn.setName("chooseSrcBtn"); // NOI18N
        chooseSrcBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chooseSrcBtnActionPerformed(evt);
            }
        });

        sourceField.setBackground(resourceMap.getColor("sourceField.background")); // NOI18N
        // Not editable, so the source path is set only through the chooser or a drop.
        sourceField.setEditable(false);
        sourceField.setText(resourceMap.getString("sourceField.text")); // NOI18N
        sourceField.setToolTipText(resourceMap.getString("sourceField.toolTipText")); // NOI18N
        sourceField.setName("sourceField"); // NOI18N
        // Dropping a file or folder here runs the same source checks as the chooser button.
        sourceField.setDropTarget(new CustomDropTarget(sourceField));

        Info_FileNameSizeLabel.setFont(resourceMap.getFont("Info_FileNameSizeLabel.font")); // NOI18N
        Info_FileNameSizeLabel.setForeground(resourceMap.getColor("Info_FileNameSizeLabel.foreground")); // NOI18N
        Info_FileNameSizeLabel.setText(resourceMap.getString("Info_FileNameSizeLabel.text")); // NOI18N
        Info_FileNameSizeLabel.setName("Info_FileNameSizeLabel"); // NOI18N

        GroupLayout SourcePanelLayout = new GroupLayout(SourcePanel);
        SourcePanel.setLayout(SourcePanelLayout);
        SourcePanelLayout.setHorizontalGroup(
            SourcePanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(SourcePanelLayout.createSequentialGroup()
                .add(SourcePanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(SourcePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(Info_FileNameSizeLabel))
                    .add(sourceField, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE))
                .add(1, 1, 1)
                .add(chooseSrcBtn))
        );
        SourcePanelLayout.setVerticalGroup(
            SourcePanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(SourcePanelLayout.createSequentialGroup()
                .add(SourcePanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(sourceField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .add(chooseSrcBtn))
                .add(1, 1, 1)
                .add(Info_FileNameSizeLabel))
        );

        DestPanel.setBackground(resourceMap.getColor("DestPanel.background")); // NOI18N
        DestPanel.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("DestPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("DestPanel.border.titleFont"))); // NOI18N
        DestPanel.setName("DestPanel"); // NOI18N

        chooseDestBtn.setText(resourceMap.getString("chooseDestBtn.text")); // NOI18N
        chooseDestBtn.setToolTipText(resourceMap.getString("chooseDestBtn.toolTipText")); // NOI18N
        chooseDestBtn.setName("chooseDestBtn"); // NOI18N
        chooseDestBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chooseDestBtnActionPerformed(evt);
            }
        });

        destField.setBackground(resourceMap.getColor("destField.background")); // NOI18N
        // Not editable, so the destination is set only through the chooser, a drop or a restored
        // configuration.
        destField.setEditable(false);
        destField.setText(resourceMap.getString("destField.text")); // NOI18N
        destField.setToolTipText(resourceMap.getString("destField.toolTipText")); // NOI18N
        destField.setName("destField"); // NOI18N
        // Dropping onto the destination field applies the "}CD_LUTS{" subfolder rules in
        // CustomDropTarget.
        destField.setDropTarget(new CustomDropTarget(destField));

        AppSubFolderLabel.setFont(resourceMap.getFont("AppSubFolderLabel.font")); // NOI18N
        AppSubFolderLabel.setForeground(resourceMap.getColor("AppSubFolderLabel.foreground")); // NOI18N
        AppSubFolderLabel.setText(resourceMap.getString("AppSubFolderLabel.text")); // NOI18N
        AppSubFolderLabel.setName("AppSubFolderLabel"); // NOI18N

        DestMess2Label.setFont(resourceMap.getFont("DestMess2Label.font")); // NOI18N
        DestMess2Label.setText(resourceMap.getString("DestMess2Label.text")); // NOI18N
        DestMess2Label.setName("DestMess2Label"); // NOI18N

        jOverWriteLabel.setFont(resourceMap.getFont("jOverWriteLabel.font")); // NOI18N
        jOverWriteLabel.setForeground(resourceMap.getColor("jOverWriteLabel.foreground")); // NOI18N
        jOverWriteLabel.setText(resourceMap.getString("jOverWriteLabel.text")); // NOI18N
        jOverWriteLabel.setName("jOverWriteLabel"); // NOI18N

        GroupLayout DestPanelLayout = new GroupLayout(DestPanel);
        DestPanel.setLayout(DestPanelLayout);
        DestPanelLayout.setHorizontalGroup(
            DestPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(DestPanelLayout.createSequentialGroup()
                .add(destField, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                .add(1, 1, 1)
                .add(chooseDestBtn))
            .add(DestPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(DestMess2Label, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(173, Short.MAX_VALUE))
            .add(DestPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(AppSubFolderLabel)
                .add(0, 0, 0))
            .add(DestPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jOverWriteLabel)
                .add(0, 0, 0))
        );
        DestPanelLayout.setVerticalGroup(
            DestPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(DestPanelLayout.createSequentialGroup()
                .add(DestPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(destField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .add(chooseDestBtn, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .add(2, 2, 2)
                .add(jOverWriteLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .add(1, 1, 1)
                .add(AppSubFolderLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .add(1, 1, 1)
                .add(DestMess2Label, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        DescLabel.setFont(resourceMap.getFont("DescLabel.font")); // NOI18N
        DescLabel.setText(resourceMap.getString("DescLabel.text")); // NOI18N
        DescLabel.setName("DescLabel"); // NOI18N

        ExitBtn.setText(resourceMap.getString("ExitBtn.text")); // NOI18N
        ExitBtn.setName("ExitBtn"); // NOI18N
        ExitBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ExitBtnActionPerformed(evt);
            }
        });

        HelpBtn.setText(resourceMap.getString("HelpBtn.text")); // NOI18N
        HelpBtn.setName("HelpBtn"); // NOI18N
        HelpBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                HelpBtnActionPerformed(evt);
            }
        });

        VersionTxt.setFont(resourceMap.getFont("VersionTxt.font")); // NOI18N
        VersionTxt.setText(resourceMap.getString("VersionTxt.text")); // NOI18N
        VersionTxt.setName("VersionTxt"); // NOI18N

        LUTInfoPanel.setBackground(resourceMap.getColor("LUTInfoPanel.background")); // NOI18N
        LUTInfoPanel.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("LUTInfoPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("LUTInfoPanel.border.titleFont"))); // NOI18N
        LUTInfoPanel.setEnabled(false);
        LUTInfoPanel.setName("LUTInfoPanel"); // NOI18N

        LUTProjectField.setFont(resourceMap.getFont("LUTProjectField.font")); // NOI18N
        LUTProjectField.setText(resourceMap.getString("LUTProjectField.text")); // NOI18N
        LUTProjectField.setName("LUTProjectField"); // NOI18N
        LUTProjectField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                LUTProjectFieldKeyTyped(evt);
            }
        });

        TrunNotesLabel.setFont(resourceMap.getFont("TrunNotesLabel.font")); // NOI18N
        TrunNotesLabel.setForeground(resourceMap.getColor("TrunNotesLabel.foreground")); // NOI18N
        TrunNotesLabel.setText(resourceMap.getString("TrunNotesLabel.text")); // NOI18N
        TrunNotesLabel.setName("TrunNotesLabel"); // NOI18N

        LUTNotesField.setFont(resourceMap.getFont("LUTNotesField.font")); // NOI18N
        LUTNotesField.setName("LUTNotesField"); // NOI18N
        LUTNotesField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                LUTNotesFieldKeyTyped(evt);
            }
        });

        LUTProjectLabel.setFont(resourceMap.getFont("LUTProjectLabel.font")); // NOI18N
        LUTProjectLabel.setText(resourceMap.getString("LUTProjectLabel.text")); // NOI18N
        LUTProjectLabel.setName("LUTProjectLabel"); // NOI18N

        LUTNotesLabel.setFont(resourceMap.getFont("LUTNotesLabel.font")); // NOI18N
        LUTNotesLabel.setText(resourceMap.getString("LUTNotesLabel.text")); // NOI18N
        LUTNotesLabel.setName("LUTNotesLabel"); // NOI18N

        LUTCDVersionLabel.setFont(resourceMap.getFont("LUTCDVersionLabel.font")); // NOI18N
        LUTCDVersionLabel.setForeground(resourceMap.getColor("LUTCDVersionLabel.foreground")); // NOI18N
        LUTCDVersionLabel.setText(resourceMap.getString("LUTCDVersionLabel.text")); // NOI18N
        LUTCDVersionLabel.setName("LUTCDVersionLabel"); // NOI18N

        LUTProjectMaxLabel.setBackground(resourceMap.getColor("LUTProjectMaxLabel.background")); // NOI18N
        LUTProjectMaxLabel.setFont(resourceMap.getFont("LUTProjectMaxLabel.font")); // NOI18N
        LUTProjectMaxLabel.setText(resourceMap.getString("LUTProjectMaxLabel.text")); // NOI18N
        LUTProjectMaxLabel.setName("LUTProjectMaxLabel"); // NOI18N

        LUTNotesMaxLabel.setFont(resourceMap.getFont("LUTNotesMaxLabel.font")); // NOI18N
        LUTNotesMaxLabel.setText(resourceMap.getString("LUTNotesMaxLabel.text")); // NOI18N
        LUTNotesMaxLabel.setName("LUTNotesMaxLabel"); // NOI18N

        LUTCDVersionField.setText(resourceMap.getString("LUTCDVersionField.text")); // NOI18N
        LUTCDVersionField.setName("LUTCDVersionField"); // NOI18N

        LUTCDVersionLabel2.setFont(resourceMap.getFont("LUTCDVersionLabel2.font")); // NOI18N
        LUTCDVersionLabel2.setForeground(resourceMap.getColor("LUTCDVersionLabel2.foreground")); // NOI18N
        LUTCDVersionLabel2.setText(resourceMap.getString("LUTCDVersionLabel2.text")); // NOI18N
        LUTCDVersionLabel2.setName("LUTCDVersionLabel2"); // NOI18N

        GroupLayout LUTInfoPanelLayout = new GroupLayout(LUTInfoPanel);
        LUTInfoPanel.setLayout(LUTInfoPanelLayout);
        LUTInfoPanelLayout.setHorizontalGroup(
            LUTInfoPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(LUTInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(LUTInfoPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(LUTInfoPanelLayout.createSequentialGroup()
                        .add(LUTCDVersionLabel)
                        .add(0, 0, 0)
                        .add(LUTCDVersionField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .add(4, 4, 4)
                        .add(LUTCDVersionLabel2)
                        .add(10, 10, 10))
                    .add(LUTInfoPanelLayout.createSequentialGroup()
                        .add(LUTProjectField, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(LUTNotesField, GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE)
                        .add(2, 2, 2))
                    .add(LUTInfoPanelLayout.createSequentialGroup()
                        .add(LUTInfoPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(LUTProjectLabel)
                            .add(LUTProjectMaxLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .add(33, 33, 33)
                        .add(LUTInfoPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(GroupLayout.TRAILING, LUTNotesLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, LUTNotesMaxLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(TrunNotesLabel)
                        .addContainerGap())))
        );
        LUTInfoPanelLayout.setVerticalGroup(
            LUTInfoPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(LUTInfoPanelLayout.createSequentialGroup()
                .add(0, 0, 0)
                .add(LUTInfoPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(LUTNotesLabel)
                    .add(LUTProjectLabel))
                .add(1, 1, 1)
                .add(LUTInfoPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(LUTProjectMaxLabel)
                    .add(LUTNotesMaxLabel)
                    .add(TrunNotesLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                .add(2, 2, 2)
                .add(LUTInfoPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(LUTProjectField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(LUTNotesField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(LUTInfoPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(LUTCDVersionLabel)
                    .add(LUTCDVersionLabel2)
                    .add(LUTCDVersionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        statusPanel1.setName("statusPanel1"); // NOI18N

        statusPanelSeparator1.setName("statusPanelSeparator1"); // NOI18N

        statusMessageLabel1.setName("statusMessageLabel1"); // NOI18N

        statusAnimationLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        statusAnimationLabel1.setName("statusAnimationLabel1"); // NOI18N

        ProgressBar1.setName("ProgressBar1"); // NOI18N

        GroupLayout statusPanel1Layout = new GroupLayout(statusPanel1);
        statusPanel1.setLayout(statusPanel1Layout);
        statusPanel1Layout.setHorizontalGroup(
            statusPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(statusPanelSeparator1, GroupLayout.DEFAULT_SIZE, 505, Short.MAX_VALUE)
            .add(statusPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(statusPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(statusAnimationLabel1)
                    .add(statusMessageLabel1, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED, 344, Short.MAX_VALUE)
                .add(ProgressBar1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        statusPanel1Layout.setVerticalGroup(
            statusPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(statusPanel1Layout.createSequentialGroup()
                .add(statusPanelSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(statusPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(statusPanel1Layout.createSequentialGroup()
                        .add(20, 20, 20)
                        .add(statusAnimationLabel1, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE))
                    .add(statusMessageLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(ProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                .add(53, 53, 53)
                .add(DescLabel)
                .add(54, 54, 54)
                .add(VersionTxt)
                .addContainerGap(92, Short.MAX_VALUE))
            .add(mainPanelLayout.createSequentialGroup()
                .add(41, 41, 41)
                .add(ConvertBtn, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 142, Short.MAX_VALUE)
                .add(HelpBtn)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(ExitBtn)
                .add(44, 44, 44))
            .add(statusPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(mainPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, SourcePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, LUTInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, DestPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .add(mainPanelLayout.createSequentialGroup()
                .add(136, 136, 136)
                .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(121, 121, 121))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(5, 5, 5)
                .add(mainPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(DescLabel)
                    .add(VersionTxt, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(SourcePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(LUTInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(DestPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(mainPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ConvertBtn, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .add(ExitBtn)
                    .add(HelpBtn))
                .addPreferredGap(LayoutStyle.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(statusPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        SourcePanel.getAccessibleContext().setAccessibleName(resourceMap.getString("jPanel1.AccessibleContext.accessibleName")); // NOI18N

        menuBar.setBackground(resourceMap.getColor("menuBar.background")); // NOI18N
        menuBar.setName("menuBar"); // NOI18N

        OverWriteItem.setBackground(resourceMap.getColor("OverWriteItem.background")); // NOI18N
        OverWriteItem.setText(resourceMap.getString("OverWriteItem.text")); // NOI18N
        OverWriteItem.setName("OverWriteItem"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N
        OverWriteItem.add(jSeparator1);

        // Ctrl+L toggles a fresh log for the next run.
        NewLogMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, java.awt.event.InputEvent.CTRL_MASK));
        NewLogMenuItem.setText(resourceMap.getString("NewLogMenuItem.text")); // NOI18N
        NewLogMenuItem.setToolTipText(resourceMap.getString("NewLogMenuItem.toolTipText")); // NOI18N
        NewLogMenuItem.setName("NewLogMenuItem"); // NOI18N
        NewLogMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NewLogMenuItemActionPerformed(evt);
            }
        });
        OverWriteItem.add(NewLogMenuItem);

        jMsgTimerMenuNO.setText(resourceMap.getString("jMsgTimerMenuNO.text")); // NOI18N
        jMsgTimerMenuNO.setToolTipText(resourceMap.getString("jMsgTimerMenuNO.toolTipText")); // NOI18N
        TimerbuttonGroup1.add(jMsgTimerMenuNO);
        jMsgTimerMenuNO.setName("jMsgTimerMenuNO"); // NOI18N

        TimerbuttonGroup1.add(jTimerMenuItem0);
        jTimerMenuItem0.setText(resourceMap.getString("jTimerMenuItem0.text")); // NOI18N
        jTimerMenuItem0.setName("jTimerMenuItem0"); // NOI18N
        jTimerMenuItem0.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTimerMenuItem0ActionPerformed(evt);
            }
        });
        jMsgTimerMenuNO.add(jTimerMenuItem0);

        jSeparator3.setName("jSeparator3"); // NOI18N
        jMsgTimerMenuNO.add(jSeparator3);

        jMenuItem1.setFont(resourceMap.getFont("jMenuItem1.font")); // NOI18N
        jMenuItem1.setText(resourceMap.getString("jMenuItem1.text")); // NOI18N
        jMenuItem1.setEnabled(false);
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        jMsgTimerMenuNO.add(jMenuItem1);

        TimerbuttonGroup1.add(jTimerMenuItem2);
        jTimerMenuItem2.setFont(resourceMap.getFont("jTimerMenuItem2.font")); // NOI18N
        jTimerMenuItem2.setText(resourceMap.getString("jTimerMenuItem2.text")); // NOI18N
        jTimerMenuItem2.setName("jTimerMenuItem2"); // NOI18N
        jTimerMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTimerMenuItem2ActionPerformed(evt);
            }
        });
        jMsgTimerMenuNO.add(jTimerMenuItem2);

        TimerbuttonGroup1.add(jTimerMenuItem5);
        jTimerMenuItem5.setFont(resourceMap.getFont("jTimerMenuItem5.font")); // NOI18N
        jTimerMenuItem5.setText(resourceMap.getString("jTimerMenuItem5.text")); // NOI18N
        jTimerMenuItem5.setName("jTimerMenuItem5"); // NOI18N
        jTimerMenuItem5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTimerMenuItem5ActionPerformed(evt);
            }
        });
        jMsgTimerMenuNO.add(jTimerMenuItem5);

        TimerbuttonGroup1.add(jTimerMenuItem10);
        jTimerMenuItem10.setFont(resourceMap.getFont("jTimerMenuItem10.font")); // NOI18N
        // Preselected to match the initial ten-second timeouts in the field declarations.
        jTimerMenuItem10.setSelected(true);
        jTimerMenuItem10.setText(resourceMap.getString("jTimerMenuItem10.text")); // NOI18N
        jTimerMenuItem10.setName("jTimerMenuItem10"); // NOI18N
        jTimerMenuItem10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTimerMenuItem10ActionPerformed(evt);
            }
        });
        jMsgTimerMenuNO.add(jTimerMenuItem10);

        TimerbuttonGroup1.add(jTimerMenuItem15);
        jTimerMenuItem15.setFont(resourceMap.getFont("jTimerMenuItem15.font")); // NOI18N
        jTimerMenuItem15.setText(resourceMap.getString("jTimerMenuItem15.text")); // NOI18N
        jTimerMenuItem15.setName("jTimerMenuItem15"); // NOI18N
        jTimerMenuItem15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTimerMenuItem15ActionPerformed(evt);
            }
        });
        jMsgTimerMenuNO.add(jTimerMenuItem15);

        TimerbuttonGroup1.add(jTimerMenuItem20);
        jTimerMenuItem20.setFont(resourceMap.getFont("jTimerMenuItem20.font")); // NOI18N
        jTimerMenuItem20.setText(resourceMap.getString("jTimerMenuItem20.text")); // NOI18N
        jTimerMenuItem20.setName("jTimerMenuItem20"); // NOI18N
        jTimerMenuItem20.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTimerMenuItem20ActionPerformed(evt);
            }
        });
        jMsgTimerMenuNO.add(jTimerMenuItem20);

        OverWriteItem.add(jMsgTimerMenuNO);

        SubfolderMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, java.awt.event.InputEvent.CTRL_MASK));
        // Subfolders are processed by default; listf and convertFile read this check state
        // directly during a run.
        SubfolderMenuItem.setSelected(true);
        SubfolderMenuItem.setText(resourceMap.getString("SubfolderMenuItem.text")); // NOI18N
        SubfolderMenuItem.setToolTipText(resourceMap.getString("SubfolderMenuItem.toolTipText")); // NOI18N
        SubfolderMenuItem.setName("SubfolderMenuItem"); // NOI18N
        SubfolderMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SubfolderMenuItemActionPerformed(evt);
            }
        });
        OverWriteItem.add(SubfolderMenuItem);

        jPromptOverwriteMenu1.setText(resourceMap.getString("jPromptOverwriteMenu1.text")); // NOI18N
        jPromptOverwriteMenu1.setToolTipText(resourceMap.getString("jPromptOverwriteMenu1.toolTipText")); // NOI18N
        jPromptOverwriteMenu1.setName("jPromptOverwriteMenu1"); // NOI18N

        OverwritebuttonGroup1.add(jPromptButtonMenuItem1);
        jPromptButtonMenuItem1.setFont(resourceMap.getFont("jPromptButtonMenuItem1.font")); // NOI18N
        // Preselected to match PromptOverWrtFlag's initial value of true.
        jPromptButtonMenuItem1.setSelected(true);
        jPromptButtonMenuItem1.setText(resourceMap.getString("jPromptButtonMenuItem1.text")); // NOI18N
        jPromptButtonMenuItem1.setToolTipText(resourceMap.getString("jPromptButtonMenuItem1.toolTipText")); // NOI18N
        jPromptButtonMenuItem1.setName("jPromptButtonMenuItem1"); // NOI18N
        jPromptButtonMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jPromptButtonMenuItem1ActionPerformed(evt);
            }
        });
        jPromptOverwriteMenu1.add(jPromptButtonMenuItem1);

        OverwritebuttonGroup1.add(jOverwriteButtonMenuItem2);
        jOverwriteButtonMenuItem2.setFont(resourceMap.getFont("jOverwriteButtonMenuItem2.font")); // NOI18N
        jOverwriteButtonMenuItem2.setText(resourceMap.getString("jOverwriteButtonMenuItem2.text")); // NOI18N
        jOverwriteButtonMenuItem2.setToolTipText(resourceMap.getString("jOverwriteButtonMenuItem2.toolTipText")); // NOI18N
        jOverwriteButtonMenuItem2.setName("jOverwriteButtonMenuItem2"); // NOI18N
        jOverwriteButtonMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jOverwriteButtonMenuItem2ActionPerformed(evt);
            }
        });
        jPromptOverwriteMenu1.add(jOverwriteButtonMenuItem2);

        OverWriteItem.add(jPromptOverwriteMenu1);

        jSeparator2.setName("jSeparator2"); // NOI18N
        OverWriteItem.add(jSeparator2);

        jSaveMenuItem.setFont(resourceMap.getFont("jSaveMenuItem.font")); // NOI18N
        jSaveMenuItem.setText(resourceMap.getString("jSaveMenuItem.text")); // NOI18N
        jSaveMenuItem.setToolTipText(resourceMap.getString("jSaveMenuItem.toolTipText")); // NOI18N
        jSaveMenuItem.setName("jSaveMenuItem"); // NOI18N
        jSaveMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jSaveMenuItemActionPerformed(evt);
            }
        });
        OverWriteItem.add(jSaveMenuItem);

        jRestoreMenuItem.setFont(resourceMap.getFont("jRestoreMenuItem.font")); // NOI18N
        jRestoreMenuItem.setText(resourceMap.getString("jRestoreMenuItem.text")); // NOI18N
        jRestoreMenuItem.setToolTipText(resourceMap.getString("jRestoreMenuItem.toolTipText")); // NOI18N
        jRestoreMenuItem.setName("jRestoreMenuItem"); // NOI18N
        jRestoreMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRestoreMenuItemActionPerformed(evt);
            }
        });
        OverWriteItem.add(jRestoreMenuItem);

        DisplayLogMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, java.awt.event.InputEvent.CTRL_MASK));
        DisplayLogMenuItem.setFont(resourceMap.getFont("DisplayLogMenuItem.font")); // NOI18N
        DisplayLogMenuItem.setText(resourceMap.getString("DisplayLogMenuItem.text")); // NOI18N
        DisplayLogMenuItem.setName("DisplayLogMenuItem"); // NOI18N
        DisplayLogMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DisplayLogMenuItemActionPerformed(evt);
            }
        });
        OverWriteItem.add(DisplayLogMenuItem);

        ExitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, java.awt.event.InputEvent.CTRL_MASK));
        ExitMenuItem.setText(resourceMap.getString("ExitMenuItem.text")); // NOI18N
        ExitMenuItem.setName("ExitMenuItem"); // NOI18N
        ExitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ExitMenuItemActionPerformed(evt);
            }
        });
        OverWriteItem.add(ExitMenuItem);

        menuBar.add(OverWriteItem);

        HelpMenu.setBackground(resourceMap.getColor("HelpMenu.background")); // NOI18N
        HelpMenu.setText(resourceMap.getString("HelpMenu.text")); // NOI18N
        HelpMenu.setName("HelpMenu"); // NOI18N

        HelpMenuItem.setText(resourceMap.getString("HelpMenuItem.text")); // NOI18N
        HelpMenuItem.setName("HelpMenuItem"); // NOI18N
        HelpMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                HelpMenuItemActionPerformed(evt);
            }
        });
        HelpMenu.add(HelpMenuItem);

        AboutMenuItem.setText(resourceMap.getString("AboutMenuItem.text")); // NOI18N
        AboutMenuItem.setName("AboutMenuItem"); // NOI18N
        AboutMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                AboutMenuItemActionPerformed(evt);
            }
        });
        HelpMenu.add(AboutMenuItem);

        menuBar.add(HelpMenu);

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        ProgressBar.setName("ProgressBar"); // NOI18N

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 404, Short.MAX_VALUE)
            .add(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(statusMessageLabel)
                .addPreferredGap(LayoutStyle.RELATED, 208, Short.MAX_VALUE)
                .add(ProgressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(statusAnimationLabel)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(statusPanelLayout.createSequentialGroup()
                .add(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(statusPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(statusMessageLabel)
                    .add(statusAnimationLabel)
                    .add(ProgressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(3, 3, 3))
        );

        // The source chooser stays in its default files-only selection mode, so a whole folder is
        // given as source by dropping it on the field.
        srcChooser.setFileFilter(new CustomFileFilter());
        srcChooser.setName("srcChooser"); // NOI18N

        // VolumeBtnPanel sits inside the destination chooser, giving its Volume and Home buttons
        // control of that chooser's current folder.
        destChooser.setAccessory(VolumeBtnPanel);
        destChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        destChooser.setFileFilter(new CustomFileFilter());
        destChooser.setName("destChooser"); // NOI18N

        VolumeBtnPanel.setName("VolumeBtnPanel"); // NOI18N

        VolumeBtn.setText(resourceMap.getString("VolumeBtn.text")); // NOI18N
        VolumeBtn.setActionCommand(resourceMap.getString("VolumeBtn.actionCommand")); // NOI18N
        VolumeBtn.setName("VolumeBtn"); // NOI18N
        VolumeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                VolumeBtnActionPerformed(evt);
            }
        });

        HomeBtn.setText(resourceMap.getString("HomeBtn.text")); // NOI18N
        HomeBtn.setName("HomeBtn"); // NOI18N
        HomeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                HomeBtnActionPerformed(evt);
            }
        });

        GroupLayout VolumeBtnPanelLayout = new GroupLayout(VolumeBtnPanel);
        VolumeBtnPanel.setLayout(VolumeBtnPanelLayout);
        VolumeBtnPanelLayout.setHorizontalGroup(
            VolumeBtnPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(VolumeBtnPanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(VolumeBtnPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(HomeBtn)
                    .add(VolumeBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
        VolumeBtnPanelLayout.setVerticalGroup(
            VolumeBtnPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(VolumeBtnPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(VolumeBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(HomeBtn)
                .addContainerGap(92, Short.MAX_VALUE))
        );

        // Installs the built panel and menu bar into the frame view.
        setComponent(mainPanel);
        setMenuBar(menuBar);
    }// </editor-fold>//GEN-END:initComponents

    private void HelpMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_HelpMenuItemActionPerformed
        // Reuses the single HelpFrame created with the view instead of opening another window.
        if (!HelpFrame.isVisible()) {
            HelpFrame.setVisible(true);
        }
    }//GEN-LAST:event_HelpMenuItemActionPerformed

    private void AboutMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AboutMenuItemActionPerformed
        showAboutBox();
    }//GEN-LAST:event_AboutMenuItemActionPerformed

    private void DisplayLogMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_DisplayLogMenuItemActionPerformed
        // Without a finished run there is no summary to redisplay, so only an error is shown.
        if ("".equals(savelogText)) {
            JOptionPane.showMessageDialog(null,
                    "<html><span style='font-size:18'>** Error - No Previous Run  **</span>"
                    + "<br>You need to convert a file/folder."
                    + "<br>This option is used to redisplay the results and log from the previous convert/run.</html>",
                    "ERROR",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        Toolkit.getDefaultToolkit().beep();
        // Shows the saved summary again; answering Yes opens the saved log with the desktop's
        // default application, and a failure shows the log's path instead.
        int response = JOptionPane.showConfirmDialog(null, savelogText, "CD Complete", JOptionPane.YES_NO_OPTION);
        try {
            if (JOptionPane.YES_OPTION == response) {
                Desktop.getDesktop().open(savelogFile);
            }
        } catch (Exception e) {
            String text = "<html><span style='font-size:18'>Failed to launch log file viewer.</span><br><br>This is the path to the log file:\n\n" + savelogFile.getPath();
            JOptionPane.showMessageDialog(null, text + "<br><br>** Error - Exception  **<br>Exception error message: " + e.toString() + "</html>");
        }
    }//GEN-LAST:event_DisplayLogMenuItemActionPerformed

    private void ExitMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ExitMenuItemActionPerformed
        System.exit(0);
    }//GEN-LAST:event_ExitMenuItemActionPerformed

    private void SubfolderMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_SubfolderMenuItemActionPerformed
        if (SubfolderMenuItem.isSelected()) {
            statusMessageLabel1.setText("Subfolder will be processed");
        } else {
            statusMessageLabel1.setText("Subfolder will NOT be processed!");
        }
    }//GEN-LAST:event_SubfolderMenuItemActionPerformed

    private void VolumeBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_VolumeBtnActionPerformed
        // If using a Mac
        if ("Mac".equals(osname)) {
            destChooser.setCurrentDirectory(
                    new File("/Volumes"));
        } else if ("Windows".equals(osname)) {
            destChooser.setCurrentDirectory(
                    new File("c:"));
            destChooser.changeToParentDirectory();
        }
    }//GEN-LAST:event_VolumeBtnActionPerformed

    private void HomeBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_HomeBtnActionPerformed
        destChooser.setCurrentDirectory(new File(DestDirectory));
    }//GEN-LAST:event_HomeBtnActionPerformed

    private void ExitBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ExitBtnActionPerformed
        System.exit(0);
    }//GEN-LAST:event_ExitBtnActionPerformed

    private void chooseDestBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chooseDestBtnActionPerformed
        // Only folders can be picked as destination; the chosen folder gets "}CD_LUTS{" appended
        // unless it already ends with it, e.g. "/work/out" becomes "/work/out/}CD_LUTS{".
        destChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        int returnVal = destChooser.showSaveDialog(null);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File directory = destChooser.getSelectedFile();
            String path = directory.getAbsolutePath();
            new File(path);

            AppSubFolderLabel.setText(""); 
            if (!path.endsWith("}CD_LUTS{")) {
                 path += "/}CD_LUTS{"; 
                 AppSubFolderLabel.setText(AppendFolderMsg);
            } 
            destField.setText(path);
            destChosen = true;
        }
    }//GEN-LAST:event_chooseDestBtnActionPerformed

    private void chooseSrcBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chooseSrcBtnActionPerformed
        int returnVal = srcChooser.showOpenDialog(null);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File directory = srcChooser.getSelectedFile();
            // The source field is set before preProcess, which reads its path from there; a
            // rejected choice clears it again.
            sourceField.setText(directory.getAbsolutePath());
            String path = directory.getAbsolutePath();
            File srcFile = new File(path);

            if( preProcess() ) {
                srcChosen = true;
                if (!destChosen) {
                    // An unset destination defaults to the chosen file's folder with the
                    // "}CD_LUTS{" subfolder appended.
                    path = srcFile.getParent();
                    AppSubFolderLabel.setText(""); 
                    if (!path.endsWith("}CD_LUTS{")) {
                         path += "/}CD_LUTS{"; 
                         AppSubFolderLabel.setText(AppendFolderMsg);
                    } 
                    destField.setText(path); 
                    destChosen = true;
                }
            } else {
               sourceField.setText(""); 
            } 
        }
    }//GEN-LAST:event_chooseSrcBtnActionPerformed

    private void ConvertBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ConvertBtnActionPerformed
        // Disabled at once so a second press cannot start another run; each early return below
        // enables it again, and Task.done does so after a run.
        ConvertBtn.setEnabled(false);

        if (!srcChosen) {
            JOptionPane.showMessageDialog(null,
                    "<html><span style='font-size:18'>** Error - Missing Source **</span>"
                    + "<br>Source (file/folder) has not been selected."
                    + "<br>Please select a Source (file/folder).</html>",
                    "ERROR",
                    JOptionPane.ERROR_MESSAGE);
            ConvertBtn.setEnabled(true);
            return;
        }
        if (!destChosen) {
            JOptionPane.showMessageDialog(null,
                    "<html><span style='font-size:18'>** Error - Missing Destination  **</span>"
                    + "<br>Destination (folder) has not been selected."
                    + "<br>Please select a Destination (folder).</html>",
                    "ERROR",
                    JOptionPane.ERROR_MESSAGE);
            ConvertBtn.setEnabled(true);
            return;
        }
        ConvertBtn.setText("Converting...");

        // Check CD_Version
        if (SingleFileFlag) {
            // Only single-file mode shows the version field; an empty field counts as 0, and when
            // the file had no CD_VERSION the field is empty and equal to the factory 0, so nothing
            // is checked.
            String tmp = LUTCDVersionField.getText();
            try {
                short NewCDVersion = 0;
                if ("".equals(tmp)) {
                } else {
                    NewCDVersion = Short.parseShort(tmp);
                }
                // With a file value of 5: entering 7 shows an information note, 3 shows a warning,
                // and 0 or a negative such as "-12" is refused and the field is reset to 5.
                if (FactoryCDVersion != NewCDVersion) {
                    if (FactoryCDVersion < NewCDVersion) {
                        JOptionPane.showMessageDialog(null,
                                "<html><span style='font-size:18'>** Information - CD_Version modified  **</span>"
                                + "<br>CD_VERSION orginal value (.cube) - " + FactoryCDVersion
                                + " changed to - " + NewCDVersion
                                + "<br>You should update the CD_VERSION line in the .cube file via an editor. "
                                + "<br>For future reference.</html>",
                                "INFORMATION",
                                JOptionPane.INFORMATION_MESSAGE);
                    } else if (NewCDVersion > 0) {
                        JOptionPane.showMessageDialog(null,
                                "<html><span style='font-size:18'>** Warning - CD_Version modified, New Value LESS THAN .cube value  **</span>"
                                + "<br>CD_VERSION values should be same or increasing!"
                                + "<br>CD_VERSION .cube value (orginal) - " + FactoryCDVersion
                                + " changed to - " + NewCDVersion
                                + "<br>You should update the CD_VERSION line in the .cube file via an editor. "
                                + "<br>For future reference.</html>",
                                "WARNING",
                                JOptionPane.WARNING_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(null,
                                "<html><span style='font-size:18'>** Error - CD_Version <= 0, Not Valid  **</span>"
                                + "<br>CD_VERSION should be positive, 0 implies NON FACTORY!"
                                + "<br> To change to Non Factory, copy of the .cube file, remove the CD_VERSION line."
                                + "<br>Replacing with previous value.  Renter and try again.</html>",
                                "ERROR",
                                JOptionPane.ERROR_MESSAGE);
                        LUTCDVersionField.setText("" + FactoryCDVersion);
                        LUTCDVersionField.grabFocus();
                        ConvertBtn.setText("Convert");
                        ConvertBtn.setEnabled(true);
                        return;
                    }
                    cdLUT3dData tData;
                    // Both descriptors get the new version, so the text and binary outputs carry
                    // the same value.
                    tData = LUT3d9;
                    tData.CDVersion = NewCDVersion;
                    tData = LUT3d17;
                    tData.CDVersion = NewCDVersion;
                }
            } catch (java.lang.NumberFormatException e) {

                // A non-numeric entry, or a number too large for a short, is refused and the field
                // is reset to the file's value.
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,
                        "<html><span style='font-size:18'>** Error - CD_VERSION, Should be numeric  **</span>"
                        + "<br>CD_VERSION is a 3 digit Integer field > 0."
                        + "<br>Replacing with previous value.  Renter and try again.</html>",
                        "ERROR",
                        JOptionPane.ERROR_MESSAGE);
                LUTCDVersionField.setText("" + FactoryCDVersion);
                LUTCDVersionField.grabFocus();
                ConvertBtn.setText("Convert");
                ConvertBtn.setEnabled(true);
                return;
            }
        }

        String srcPath = sourceField.getText();
        String destPath = destField.getText();
        // Result counters are zeroed for this run; convertFile zeroes the file totals itself.
        failedCnt = 0;
        dontoverwriteCnt = 0;
        successCnt = 0;
        subfolderCnt = 0;
        UserCancel = false;

        final String fsrcPath = srcPath;
        final String fdestPath = destPath;
                
        ProcessingFlag = true;
        statusPanel1.setVisible(true);
        statusPanel1.setEnabled(true);
 
        // Run the conversion task
        final Task task = new Task(); 
        // Passes the paths, then calls doInBackground and done directly, so convertFile runs to
        // completion and the screen is reset before this handler returns.
        task.convertFileArgs(fsrcPath, fdestPath);
        task.doInBackground();   
        task.done();        
    }//GEN-LAST:event_ConvertBtnActionPerformed

    private void HelpBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_HelpBtnActionPerformed
        if (!HelpFrame.isVisible()) {
            HelpFrame.setVisible(true);
        }
    }//GEN-LAST:event_HelpBtnActionPerformed

  private void LUTProjectFieldKeyTyped(KeyEvent evt) {//GEN-FIRST:event_LUTProjectFieldKeyTyped

    // Predicts the length after the typed key, assuming it is not yet in the field: printable
    // ASCII adds one and is held at the cap, Backspace and Delete subtract one. The label turns
    // red at 12, blue at 10 or 11, and black below.
    char ch = evt.getKeyChar();
    String tmp = LUTProjectField.getText();
    int i = tmp.length() + 1;

    if (ch > 31 && ch < 127) {  // valid char's to go up length
        if (i > MAXProjectLen) {
            i = MAXProjectLen;
        }
    } else if (ch == 8 || ch == 127) {  // Backspace and delete keys
        i--;
    }

    // Setup record count and change label color as we approach/hit limies
    if (i == MAXProjectLen) {
        LUTProjectMaxLabel.setForeground(Color.red);
    } else if (i >= (MAXProjectLen - 2)) {
        LUTProjectMaxLabel.setForeground(Color.blue);
    } else {
        LUTProjectMaxLabel.setForeground(Color.black);
    }

    LUTProjectMaxLabel.setText("<html>(" + i + " of " + MAXProjectLen + ")</html>");
}//GEN-LAST:event_LUTProjectFieldKeyTyped

  private void LUTNotesFieldKeyTyped(KeyEvent evt) {//GEN-FIRST:event_LUTNotesFieldKeyTyped

    // Same length prediction as the project field with the notes cap: red at 38, blue from 33
    // through 37, black below.
    char ch = evt.getKeyChar();
    String tmp = LUTNotesField.getText();
    int i = tmp.length() + 1;

    if (ch > 31 && ch < 127) {  // valid char's to go up length
        if (i > MAXNotesLen) {
            i = MAXNotesLen;
        }
    } else if (ch == 8 || ch == 127) { // Backspace and delete keys
        i--;
    }

    // Setup record count and change label color as we approach/hit limies
    if (i == MAXNotesLen) {
        LUTNotesMaxLabel.setForeground(Color.red);
    } else if (i >= (MAXNotesLen - 5) ) {
        LUTNotesMaxLabel.setForeground(Color.blue);
    } else {
        LUTNotesMaxLabel.setForeground(Color.black);
    }

    LUTNotesMaxLabel.setText("<html>(" + i + " of " + MAXNotesLen + ")</html>");
}//GEN-LAST:event_LUTNotesFieldKeyTyped

private void jTimerMenuItem2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTimerMenuItem2ActionPerformed
    // The three timeouts are always set together; OptionPaneTimeout multiplies them by 1000 for
    // milliseconds.
    statusMessageLabel1.setText("Display Pop-up timer = 2 secs");
    timeoutSuccess = 2;
    timeoutWarn = 2;
    timeoutError = 2;
}//GEN-LAST:event_jTimerMenuItem2ActionPerformed

private void jTimerMenuItem5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTimerMenuItem5ActionPerformed
    statusMessageLabel1.setText("Display Pop-up timer = 5 secs");
    timeoutSuccess = 5;
    timeoutWarn = 5;
    timeoutError = 5;
}//GEN-LAST:event_jTimerMenuItem5ActionPerformed

private void jTimerMenuItem10ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTimerMenuItem10ActionPerformed
    statusMessageLabel1.setText("Display Pop-up timer = 10 secs");
    timeoutSuccess = 10;
    timeoutWarn = 10;
    timeoutError = 10;
}//GEN-LAST:event_jTimerMenuItem10ActionPerformed

private void jTimerMenuItem15ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTimerMenuItem15ActionPerformed
    statusMessageLabel1.setText("Display Pop-up timer = 15 secs");
    timeoutSuccess = 15;
    timeoutWarn = 15;
    timeoutError = 15;
}//GEN-LAST:event_jTimerMenuItem15ActionPerformed

private void jTimerMenuItem20ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTimerMenuItem20ActionPerformed
    statusMessageLabel1.setText("Display Pop-up timer = 20 secs");
    timeoutSuccess = 20;
    timeoutWarn = 20;
    timeoutError = 20;
}//GEN-LAST:event_jTimerMenuItem20ActionPerformed

private void jTimerMenuItem0ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTimerMenuItem0ActionPerformed
    // A zero timeout makes OptionPaneTimeout return "Ok" without showing anything, so only the
    // final summary appears.
    statusMessageLabel1.setText("No, Display Summary Only");
    timeoutSuccess = 0;
    timeoutWarn = 0;
    timeoutError = 0;
}//GEN-LAST:event_jTimerMenuItem0ActionPerformed

private void jPromptButtonMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jPromptButtonMenuItem1ActionPerformed
    statusMessageLabel1.setText("Existing files: Prompt user for action");
    // Prompting applies from the next run, when convertFile copies this flag into tmpPOWFlag.
    PromptOverWrtFlag = true;
    jOverWriteLabel.setText(PromptMsg);
    jOverWriteLabel.setForeground(Color.black);
}//GEN-LAST:event_jPromptButtonMenuItem1ActionPerformed

private void jOverwriteButtonMenuItem2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jOverwriteButtonMenuItem2ActionPerformed
    statusMessageLabel1.setText("Existing files: Overwritten");
    // With prompting off, WriteLUTBinFile overwrites existing output files without asking.
    PromptOverWrtFlag = false;
    jOverWriteLabel.setText(OverWriteMsg);
    jOverWriteLabel.setForeground(Color.red);
}//GEN-LAST:event_jOverwriteButtonMenuItem2ActionPerformed

private void jSaveMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jSaveMenuItemActionPerformed
    statusMessageLabel1.setText("Saved Configuration");
    // Settings are stored under a user preferences node named after this class, the same node the
    // restore handler reads.
    prefs = Preferences.userRoot().node(this.getClass().getName());

    // Results display
    prefs.putInt(pDisplayResults, timeoutSuccess);
    // Process subfolders
    if (SubfolderMenuItem.isSelected()) {
       prefs.putBoolean(pSubfolders, true);
    } else {
       prefs.putBoolean(pSubfolders, false);
    }
    // Prompt overwrite
    prefs.putBoolean(pPromptOverwrite, PromptOverWrtFlag);
    // Project field
    prefs.put(pProjName, LUTProjectField.getText() );
    // Destination
    prefs.put(pDestination, destField.getText() );  
    // Panel dimension
    JFrame mainFrame = cd3dlutconverterApp.getApplication().getMainFrame();
    // The window's current size is saved so the restore handler can apply it again.
    int tmp1 = mainFrame.getWidth();
    int tmp2 = mainFrame.getHeight();
    prefs.putInt(pPanHght,  tmp2);
    prefs.putInt(pPanWdth,  tmp1);
        
}//GEN-LAST:event_jSaveMenuItemActionPerformed

private void jRestoreMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRestoreMenuItemActionPerformed
    statusMessageLabel1.setText("Restored Configuration");
    // Each setting falls back to its initial default when nothing was saved: 10 seconds,
    // subfolders on, prompting on, and empty project and destination.
    prefs = Preferences.userRoot().node(this.getClass().getName());

    // Results display
    timeoutSuccess = prefs.getInt(pDisplayResults, 10);
    timeoutWarn = timeoutSuccess;
    timeoutError = timeoutSuccess;

    // A stored value other than 0, 2, 5, 10 or 15 selects the 20-second item, while the timeouts
    // keep the stored value.
    if (timeoutSuccess == 0) {
        jTimerMenuItem0.setSelected(true);
    } else if (timeoutSuccess == 2) {
        jTimerMenuItem2.setSelected(true);
    } else if (timeoutSuccess == 5) {
        jTimerMenuItem5.setSelected(true);
    } else if (timeoutSuccess == 10) {
        jTimerMenuItem10.setSelected(true);
    } else if (timeoutSuccess == 15) {
        jTimerMenuItem15.setSelected(true);
    } else {
        jTimerMenuItem20.setSelected(true);
    }
    // Process subfolders
    if (prefs.getBoolean(pSubfolders, true)) {
        SubfolderMenuItem.setSelected(true);
    } else {
        SubfolderMenuItem.setSelected(false);
    }
    // Prompt overwrite
    PromptOverWrtFlag = prefs.getBoolean(pPromptOverwrite, true);
    if (PromptOverWrtFlag) {
        jPromptButtonMenuItem1.setSelected(true);
        jOverWriteLabel.setText(PromptMsg);
        jOverWriteLabel.setForeground(Color.black);
    } else {
        jOverwriteButtonMenuItem2.setSelected(true);
        jOverWriteLabel.setText(OverWriteMsg);
        jOverWriteLabel.setForeground(Color.red);
    }

    // Project field  
    LUTProjectField.setText(prefs.get(pProjName, ""));
    
            // setText does not fire keyTyped, so the project counter label is refreshed here with
            // the same thresholds as the key handler.
            int i = LUTProjectField.getText().length();
        if (i == MAXProjectLen) {
            LUTProjectMaxLabel.setForeground(Color.red);
        } else if (i >= MAXProjectLen - 2) {
            LUTProjectMaxLabel.setForeground(Color.blue);
        } else {
            LUTProjectMaxLabel.setForeground(Color.black);
        }
        LUTProjectMaxLabel.setText("<html>(" + i + " of " + MAXProjectLen + ")</html>");
        
    // Destination
    destField.setText(prefs.get(pDestination, ""));
    // A non-empty restored destination counts as chosen, so a run needs only a source.
    if (!"".equals(destField.getText())) {
        destChosen = true;
    }
    
    // Panel dimension
    JFrame mainFrame = cd3dlutconverterApp.getApplication().getMainFrame();
    int tmp1 = mainFrame.getWidth();
    int tmp2 = mainFrame.getHeight();
    prefs.getInt(pPanHght, tmp2);
    prefs.getInt(pPanWdth, tmp1);
    // The saved size is applied, falling back to the current width and height when none was
    // stored.
    mainFrame.setSize(prefs.getInt(pPanWdth, tmp1), prefs.getInt(pPanHght, tmp2));
    
}//GEN-LAST:event_jRestoreMenuItemActionPerformed

private void NewLogMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_NewLogMenuItemActionPerformed
   // Only sets the flag; convertFile reads it when opening the log, and Task.done clears it after
   // the run.
   if (NewLogMenuItem.isSelected()) {
       statusMessageLabel1.setText("Create new Log");
       NewLogFlag = true;
   } else {
       statusMessageLabel1.setText("Append to existing Log");
       NewLogFlag = false;
   }
}//GEN-LAST:event_NewLogMenuItemActionPerformed

    // Action that does nothing
    AbstractAction doNothing = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
        }
    };
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JMenuItem AboutMenuItem;
    private JLabel AppSubFolderLabel;
    private JButton ConvertBtn;
    private JLabel DescLabel;
    private JLabel DestMess2Label;
    private JPanel DestPanel;
    private JMenuItem DisplayLogMenuItem;
    private JButton ExitBtn;
    private JMenuItem ExitMenuItem;
    private JButton HelpBtn;
    private JMenuItem HelpMenuItem;
    private JButton HomeBtn;
    private JLabel Info_FileNameSizeLabel;
    private JTextField LUTCDVersionField;
    private JLabel LUTCDVersionLabel;
    private JLabel LUTCDVersionLabel2;
    private JPanel LUTInfoPanel;
    private JTextField LUTNotesField;
    private JLabel LUTNotesLabel;
    private JLabel LUTNotesMaxLabel;
    private JTextField LUTProjectField;
    private JLabel LUTProjectLabel;
    private JLabel LUTProjectMaxLabel;
    private JCheckBoxMenuItem NewLogMenuItem;
    private JMenu OverWriteItem;
    private ButtonGroup OverwritebuttonGroup1;
    private JProgressBar ProgressBar;
    private JProgressBar ProgressBar1;
    private JPanel SourcePanel;
    private JCheckBoxMenuItem SubfolderMenuItem;
    private ButtonGroup TimerbuttonGroup1;
    private JLabel TrunNotesLabel;
    private JLabel VersionTxt;
    private JButton VolumeBtn;
    private JPanel VolumeBtnPanel;
    private JButton chooseDestBtn;
    private JButton chooseSrcBtn;
    private JFileChooser destChooser;
    private JTextField destField;
    private JLabel jLabel1;
    private JMenuItem jMenuItem1;
    private JMenu jMsgTimerMenuNO;
    private JLabel jOverWriteLabel;
    private JRadioButtonMenuItem jOverwriteButtonMenuItem2;
    private JRadioButtonMenuItem jPromptButtonMenuItem1;
    private JMenu jPromptOverwriteMenu1;
    private JMenuItem jRestoreMenuItem;
    private JMenuItem jSaveMenuItem;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator3;
    private JRadioButtonMenuItem jTimerMenuItem0;
    private JRadioButtonMenuItem jTimerMenuItem10;
    private JRadioButtonMenuItem jTimerMenuItem15;
    private JRadioButtonMenuItem jTimerMenuItem2;
    private JRadioButtonMenuItem jTimerMenuItem20;
    private JRadioButtonMenuItem jTimerMenuItem5;
    private JPanel mainPanel;
    private JMenuBar menuBar;
    private JTextField sourceField;
    private JFileChooser srcChooser;
    private JLabel statusAnimationLabel;
    private JLabel statusAnimationLabel1;
    private JLabel statusMessageLabel;
    private JLabel statusMessageLabel1;
    private JPanel statusPanel;
    private JPanel statusPanel1;
    // End of variables declaration//GEN-END:variables
    private final Timer messageTimer;
    private final Timer busyIconTimer;
    private final Icon idleIcon;
    /**
     * Fifteen frames, matching the resource keys loaded in the constructor; busyIconIndex wraps
     * modulo 15.
     */
    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;
    private JDialog aboutBox;

     private void resetScreen() {
        // Returns the screen to folder mode: notes disabled with placeholder text, version field
        // hidden, note flags cleared and the progress bar and status text emptied.
        SingleFileFlag = false;

        LUTNotesLabel.setEnabled(false);
        LUTNotesField.setEnabled(false);

        LUTNotesMaxLabel.setEnabled(false);
        LUTNotesMaxLabel.setText("(0 of " + MAXNotesLen + ")");
        LUTNotesMaxLabel.setForeground(Color.black);
        TrunNotesLabel.setVisible(false);
        // This placeholder is 37 characters, inside the notes field's 38-character limit.
        LUTNotesField.setText("Not available - Single File mode ONLY");

        ReplaceNotesFlag = false;
        TrimNotesFlag = false;
        LUTCDVersionField.setVisible(false);
        LUTCDVersionField.setText("");
        LUTCDVersionLabel2.setVisible(false);
        LUTCDVersionLabel.setText(" ");
        Info_FileNameSizeLabel.setVisible(false);
        ConvertBtn.setText("Convert");

        ProgressBar1.setValue(0);
        ProgressBar1.setEnabled(false);
        ProgressBar1.setString("");
        statusMessageLabel1.setText("");

    }
    
    private boolean preProcess() {
        boolean result = true;
        // Validates the path in the source field and, for a single file, reads its header to fill
        // the notes and version fields; it returns false only for a rejected file, and a folder is
        // accepted without checks.
        String srcPath = sourceField.getText();
        File srcFile = new File(srcPath);

        resetScreen();

        // Both descriptors share one fresh buffer, and their versions are reset, so values from an
        // earlier source do not carry over.
        LUT3d17.Notes =  LUT3d9.Notes = new StringBuffer("");
        LUT3d9.CDVersion = LUT3d17.CDVersion = 0;


        // Open source read and process header informaion to setup each .cube file.
        if (srcFile.isFile()) {

            String fileName = srcFile.getAbsolutePath();
            String tmp = fileName.toUpperCase();

            // Confirm this is a .cube file, otherwise error & return, allow user to choice another input file
            if (!tmp.endsWith(".CUBE")) {
                JOptionPane.showMessageDialog(null,
                        "<html><span style='font-size:18'>** Error - File is not a .cube file.**</span>"
                        + "<br><span style='font-size:18'><b><font color = red>Choice another file (*.cube) and try again.</font></b></span>"
                        + "<br>The tool converts 3d LUT file(s) size 2 - 100 in the .cube format.</html>",
                        "ERROR",
                        JOptionPane.ERROR_MESSAGE);
                resetScreen();
                return(false);
            }   
            // The count leaves out the five-character extension: "grade.cube" counts as 5.
            int tmpNameLen = srcFile.getName().length() - 5;
            if (tmpNameLen > MAXFileNameLen) {
                Info_FileNameSizeLabel.setVisible(true);
                JOptionPane.showMessageDialog(null,
                        "<html><span style='font-size:18'>** Error - FileName Greater than " + MAXFileNameLen + " Characters  **</span>"
                        + "<br><span style='font-size:18'><b><font color = red>Rename the file(s) and try again.</font></b></span>"
                        + "<br>" + srcFile.getName() + " ... (" + tmpNameLen + " characters)"
                        + "</html>",
                        "ERROR",
                        JOptionPane.ERROR_MESSAGE);
                resetScreen();
                return(false);
            }              
            
            // Exists?
            if (!srcFile.exists()) {
                // Unlike the two checks above, this branch does not call resetScreen before
                // returning false.
                JOptionPane.showMessageDialog(null,
                        "<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>** Error - Source not found  **</span>"
                        + "<br>?Source file does not exist.</html>",
                        "ERROR",
                        JOptionPane.ERROR_MESSAGE);
                return(false);
            }
            LUT3dCubeFile orgCube;
            orgCube = new LUT3dCubeFile();
            try {
                // A header-only read without a log; errors are dropped, and the fields keep
                // whatever was parsed before the failing line.
                orgCube.readCube(srcFile, true, null);
            } catch (CDerrmsg e) {
            }

           // Setup Notes/Title;
            String title = orgCube.Title;
            if (title.length() > 0) { // Is there any notes
                // A title longer than 38 characters is cut to 38, and the truncation label is
                // shown below.
                if (title.length() > MAXNotesLen) {    // Trim Note length to max from .cube file
                    TrimNotesFlag = true;
                    title = title.substring(0, MAXNotesLen);
                }

                LUT3d17.Notes = LUT3d9.Notes = new StringBuffer(title);
                // Setup record count and change label color as we approach/hit limies             
                int i = LUT3d17.Notes.length();
                if (i > MAXNotesLen) {
                    i = MAXNotesLen;
                }

                if (i == MAXNotesLen) {
                    LUTNotesMaxLabel.setForeground(Color.red);
                } else if (i >= (MAXNotesLen - 5) ) {
                    LUTNotesMaxLabel.setForeground(Color.blue);
                } else {
                    LUTNotesMaxLabel.setForeground(Color.black);
                }

                LUTNotesMaxLabel.setText("<html>(" + i + " of " + MAXNotesLen + ")</html>");
            }
            LUT3d17.CDVersion = LUT3d9.CDVersion = orgCube.CDVersion;
            // The file's version is kept as the reference for edits checked in
            // ConvertBtnActionPerformed and reported by CDtoolrtn.
            FactoryCDVersion = orgCube.CDVersion;
            LUTNotesField.setText(LUT3d17.Notes.toString());
            LUTNotesLabel.setEnabled(true);
            LUTNotesMaxLabel.setEnabled(true);
            LUTNotesField.setEnabled(true);

            if (TrimNotesFlag) {
                TrunNotesLabel.setVisible(true);
            }
            // The version field appears only for a factory LUT; for a customer LUT it stays hidden
            // and empty, which parses as 0.
            if (LUT3d17.CDVersion != 0) {
                LUTCDVersionField.setText("" + LUT3d17.CDVersion);
                LUTCDVersionField.setVisible(true);
                LUTCDVersionLabel.setText("CD_Version/Factory ");
                LUTCDVersionLabel2.setVisible(true);
            }
            // From here on the run uses the on-screen notes and version instead of re-reading them
            // from the file.
            SingleFileFlag = true;
        }
        return(result);
    }

    public class CDerrmsg extends Exception {

        /**
         * The message is the pop-up text, usually HTML; the write methods pass only the
         * destination path, which CDtoolrtn wraps into a full message.
         */
        CDerrmsg(String message) {
            super(message);
        }
    }

    public class CDwarnmsg extends Exception {

        /**
         * Carries a warning message that convertFile shows in a warning pop-up with continue and
         * cancel buttons.
         */
        CDwarnmsg(String message) {
            super(message);
        }
    }
    // Informational message, also used for success and overwrite choices
    public class CDinfomsg extends Exception {

        /**
         * The message is "NO" for a declined overwrite, "CANCEL" for a stopped run, or the HTML
         * success summary from CDtoolrtn.
         */
        CDinfomsg(String message) {
            super(message);
        }
    }

    // Dynamic pop-up with contact - success, warn, error
    private String OptionPaneTimeout(String type, String mess, int opt) {

        // Returns "Ok", "No" or "Cancel" from a pop-up that closes itself after the timeout for
        // its type.
        int timeoutLen = 0;
        String paneComment = "";
        Object[] options;
        Object[] options0 = {"Ok"};
        Object[] options1 = {"Continue to next file", "Cancel"};

        // Only the success timeout is checked, which works because the menu items and restore
        // always set all three to the same value.
        if (timeoutSuccess == 0) {
            return("Ok");
        }

        // For choices
        if (opt == optOk) {
            // Any opt value other than the two named ones falls back to a single "Ok" button.
            options = options0;
        } else if (opt == optCancelCont) {
            options = options1;
        } else {
            options = options0;
        }

        // For Information messages
        // Set timer length to zeor if user don't wish to see pop-ups (default is 10 seconds [10000 is millisec].
        if (type.equals("INFO")) {
            // Timeouts are held in seconds; 10 seconds becomes 10,000 milliseconds of sleep below.
            timeoutLen = timeoutSuccess * 1000;
            paneComment = "Information";
            pane = new JOptionPane(mess, 
                                   JOptionPane.INFORMATION_MESSAGE,
                                   JOptionPane.OK_CANCEL_OPTION,
                                   null,
                                   options,
                                   options[0]);
        } else if (type.equals("WARN")) {
            timeoutLen = timeoutWarn * 1000;
            paneComment = "Warning";
            pane = new JOptionPane(mess, 
                                   JOptionPane.WARNING_MESSAGE,
                                   JOptionPane.OK_CANCEL_OPTION,
                                   null,
                                   options,
                                   options[0]);
        } else if (type.equals("ERROR")) {
            timeoutLen = timeoutError * 1000;
            paneComment = "Error";
            pane = new JOptionPane(mess, 
                                   JOptionPane.ERROR_MESSAGE,
                                   JOptionPane.OK_CANCEL_OPTION,
                                   null,
                                   options,
                                   options[0]); 
        } else if (type.equals("BUSY")) {
            // The busy pane uses the standard buttons and the success timeout.
            timeoutLen = timeoutSuccess * 1000;
            paneComment = "Working";
            pane = new JOptionPane(mess, 
                                   JOptionPane.INFORMATION_MESSAGE
                                   );
        }
      
        final int TOLen = timeoutLen;
        final JDialog dialog = pane.createDialog(null, paneComment); 
        // A helper thread sleeps for the timeout, then hides and disposes the dialog on the event
        // thread; if the user answers first, it still wakes later and hides a dialog that is
        // already closed.
        final Thread thread = new Thread() {
            @Override public void run() {
                try {
                    sleep(TOLen);
                } catch (InterruptedException e) {} 
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        dialog.setVisible(false);
                        dialog.dispose();
                    }
                });
            }
        };
        thread.start();
        
        // Blocks here until a button is pressed or the helper thread closes the dialog.
        dialog.setVisible(true);

        // Find which button was press, & return it.
        Object select = pane.getValue();        
        
        // If not user choice, for example timeout hit
        if (select == null) {
            // A timeout leaves no value, which counts as "Ok", as do "Continue to next file" and
            // "Yes"; only "No" and "Cancel" are passed on as such.
            return("Ok");  // Presssed Okay or secs timed out          
        } else if (select.equals("Ok")) { 
            return("Ok");     
        } else if (select.equals("Continue to next file")) {
            return("Ok");  
        } else if (select.equals("Yes")) {    
            return("Ok");        
        } else if (select.equals("No")) {
            return("No");
        } else if (select.equals("Cancel")) {
            return("Cancel");
        }
        
        return("Ok");
    }

    private String PadName(String Name) {
        // Pads names to aligned log columns of eight-wide tabs: one tab per missing group of eight
        // below 32 characters plus a final tab and space, so a 6-character name gets five tabs and
        // a name of 32 or more gets one.
        for (int i = Name.length() / 8; i < 4; i++) {
            Name += "\t";
        }
        return(Name + "\t" + " ");
    }
    
    // List all files in the source directory
    private List<File> listf(String directoryName, String ValidExt) {
        // Returns the matching files under a path and adds each counted .cube file to
        // TotalCubeFiles; ValidExt is an uppercase suffix, and an empty string accepts every file.
        File directory = new File(directoryName);
        // get all the files from a directory
        File[] fList = null;
        // create List of files from array
        List<File> resultList = new ArrayList<File>();  
        if (directory.isFile()) {
            // A single-file source is returned as it is and counted even without the extension;
            // convertFile's own .CUBE test filters it later.
            resultList.add(directory);
            TotalCubeFiles++; // Sum .cube files only
        } else {
            fList = directory.listFiles();
            // Every entry is added first and unwanted files are removed afterwards, so
            // subdirectory entries stay in the list; convertFile uses them to report skipped
            // subfolders.
            resultList.addAll(Arrays.asList(fList));
            for (File file : fList) {
                // Remove files we don't need (not .cube files), sum .cube files only
                if (file.isFile()) {
                    String fileName = file.getAbsolutePath();
                    fileName = fileName.toUpperCase();              
                    String Name = file.getName();
                    if ("".equals(ValidExt) || fileName.endsWith(ValidExt)) {
                        // Skip files beginning with "."
                        if (Name.startsWith(".")) {
                            // Files whose name starts with "." are dropped even when they end in
                            // .CUBE and are not counted.
                            resultList.remove(file);
                        } else {
                            TotalCubeFiles++; // Sum .cube files only
                        }
                    } else {  // Not desired file type
                        resultList.remove(file);
                    }
                } else if (file.isDirectory() && SubfolderMenuItem.isSelected()) {    // Recursively index folders
                    // Subfolders are read recursively only when the subfolder option is on, always
                    // filtering for .CUBE whatever ValidExt was.
                    resultList.addAll(listf(file.getAbsolutePath(),".CUBE"));
                }
            }
        }
        return resultList;
    }
    
    private void convertFile(String srcPath, String destPath) {
        // Runs one conversion: makes the destination folder, opens the log, refuses the whole run
        // if any file name is too long, converts each .cube file through CDtoolrtn while updating
        // the progress bar, then writes the totals and shows the summary.
        String text = "";

        // Confirm destination path & file exits
        File destFolder = new File(destPath);
        if (!destFolder.exists()) {
            // mkdir makes only the last folder, which is usually the appended "}CD_LUTS{"
            // subfolder; the parent must already exist.
            boolean mkdir = destFolder.mkdir();  // Create subfolder
            if (!mkdir) {
                JOptionPane.showMessageDialog(null,
                        "<html><span style='font-size:18'>**  Error - Failed to Find or Create subfolder  **</span>"
                        + "<br>Can not find or create Destination subfolder: " + destFolder
                        + "<br>Is the volume/device online and available? Does it exist?</html>",
                        "ERROR",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        
        // Create/append Log
        String logPath = destPath;
        // The log sits inside the destination folder, so each destination keeps its own history.
        logPath += "/CD3dLUTConv_log.txt";
        File logFile = new File(logPath);
        try {
            BufferedWriter tmpBuff;
            // An existing log is appended to unless a new log was requested; a created log gets
            // the full banner.
            if (logFile.exists() && !NewLogFlag) {      
                // Append
                FileWriter tmpWr = new FileWriter(logFile, true);
                tmpBuff = new BufferedWriter(tmpWr);
                log = new PrintWriter(tmpBuff);  
                log.println();  // Blank line after last run
            } else {
                log = new PrintWriter(logFile);
                LogHeader = true;
            }          
        } catch (IOException e) {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,
                    "<html><span style='font-size:18'>** Error - Failed to open Log File  **</span>"
                    + "<br>Can't open/append to log file.</html>",
                            "ERROR",
                            JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The full banner is written only for a new log or the first run of a session; later runs
        // get a short separator line.
        if (LogHeader) {
            log.println();
            log.println("**************                             **************");
            log.println("******  Example Vendor - " + PGName + "  ******");
            log.println("**************                             **************");
            LogHeader = false;
        } else {
            log.println("**************");
        }
        Date dt = new Date();
        log.println("****  " + dt.toString());
        
        if (SubfolderMenuItem.isSelected()) {
            log.println("Source (including subfolders): " + srcPath);
        } else {
            log.println("Source (excluding subfolders): " + srcPath);
        }
        log.println("Destination:                   " + destPath);
        log.println("****");
        
        // First confirm long file names is an issue before processing, get user out now
        // Turn on the Info icon for Fiele Name length
        int longFileCnt = 0;
        String longFiles = "";
        String curFolder = "";
        // Both file counters are zeroed here; listf adds to TotalCubeFiles while building the list
        // below.
        ProcessedCubeFiles = 0;
        TotalCubeFiles = 0;

        // Sum .cube files only
        List<File> filelist = listf(srcPath, ".CUBE");  // Also adds up TotalCubeFiles
        // The bar counts processed files rather than percent, with TotalCubeFiles as its maximum.
        ProgressBar1.setIndeterminate(false);  // Using bar to track number of files processed
        ProgressBar1.setMaximum(TotalCubeFiles); // Set max progress bar position
        ProgressBar1.setStringPainted(true);
        ProgressBar1.setValue(0);
        ProgressBar1.setString("");
        ProgressBar1.setEnabled(true);
        tmpPOWFlag = PromptOverWrtFlag;  // Prompt setting for this run, cleared by "Yes All"

        statusMessageLabel1.setText("Number of .cube files - " + TotalCubeFiles);
        
        // The pre-pass logs every over-long .cube name before anything is converted; one such name
        // stops the whole run.
        for (int i = 0; i < filelist.size(); i++) {
            String fileName = filelist.get(i).getAbsolutePath();
            String tmp = fileName.toUpperCase();
            // Skip files that are not *.cube files. 
            if (tmp.endsWith(".CUBE")) {  
                // FileName
                int tmpNameLen = filelist.get(i).getName().length() - 5;
                if (tmpNameLen > MAXFileNameLen) {
                    longFileCnt++;
                    Info_FileNameSizeLabel.setVisible(true);
                    if (longFileCnt == 1) {
                        log.println("Processing terminated, \".cube\" Filename(s) Greater than "
                                + MAXFileNameLen + " characters.  Rename and Try Again. ");
                    }

                    // The folder part of each path is compared with the previous one so a SOURCE
                    // or SUBFOLDER heading is logged only when the folder changes.
                    int len = fileName.length() - filelist.get(i).getName().length();
                    String tmpFolder = fileName.substring(0, len);
                    if (!curFolder.equals(tmpFolder)) {
                        log.println();
                        if (curFolder.equals("")) {
                            log.println("SOURCE: " + tmpFolder);    // SecondLine
                        } else {
                            log.println("SOURCE's SUBFOLDER(s): " + tmpFolder);    // SecondLine
                        }    
                        curFolder = tmpFolder;        // Reset curFolder
                    }
                    log.println("*ERROR*\t" + PadName(filelist.get(i).getName()) + "- ?Failed, FileName to Long ("
                               + tmpNameLen + " characters)");
                    // Only the first ten long names go into the pop-up; the log lists them all.
                    if (longFileCnt <= 10) {
                        longFiles += "<br>&nbsp;&nbsp;" + filelist.get(i).getName() + " ... (" + tmpNameLen + " characters)";
                    }
                }
            }
        }
        if (longFileCnt > 0) {
            if (longFileCnt <= 10) {
                longFiles += "<br>(End of List...)";
            } else {
                longFiles += "<br>(Additional files found.  Complete list is in the log file.)";
            }
            JOptionPane.showMessageDialog(null,
                    "<html><span style='font-size:18'>** Error - FileName(s) Greater than " + MAXFileNameLen + " Characters  **</span>"
                    + "<br><span style='font-size:18'><b><font color = red>NO FILE(S) CONVERTED! Rename the file(s) and try again.</font></b></span>"
                    + "<br>Up to 10 listed below (see log for complete list):"
                    + longFiles
                    + "</html>",
                    "ERROR",
                    JOptionPane.ERROR_MESSAGE);
            log.println("****");
            log.close();
            text += "<html><br><span style='font-size:18'>Show/display log?";
            text += "<br>Log: " + logFile.getName() + "</span><br>";
            text += "<br><span style='font-size:18'>NO FILE(S) Converted!</span>";
            text += "<br><span style='font-size:14'>.cube FileNames greater than " + MAXFileNameLen + " characters.</span>";
            text += "<br>Log file lists all offending files.</span>";
            text += "<br>Rename and Try Again.</span>";
            text += "</html>";
            // The failed run's summary is saved so the log menu item can still show it.
            savelogText = text;
            savelogFile = logFile;
            return;
        }

        // Used during convert, same across all
        LUT3d17.Project = LUT3d9.Project = new StringBuffer(LUTProjectField.getText());

        // Process valid .cube file(s) provided tests above all pass
        curFolder = "";
        // The project text is copied into both descriptors once before this loop, so every file in
        // the run carries the same project name.
        for (int i = 0; i < filelist.size(); i++) {
            String fileName = filelist.get(i).getAbsolutePath();
            String tmp = fileName.toUpperCase();

            // Process .cube file(s)
            if (tmp.endsWith(".CUBE")) {

                try {
                    // New source folder line & subfolder as well
                    int len = fileName.length() - filelist.get(i).getName().length();
                    String tmpFolder = fileName.substring(0, len);
                    // Logs a folder heading whenever the current file's folder differs from the
                    // last one, as in the pre-pass.
                    if (!curFolder.equals(tmpFolder)) {
                        log.println();
                        if (curFolder.equals("")) {
                            log.println("SOURCE: " + tmpFolder);    // SecondLine
                        } else {
                            log.println("SOURCE's SUBFOLDER(s): " + tmpFolder);    // SecondLine
                        }
                        curFolder = tmpFolder;        // Reset curFolder
                    }
                    
                    // Single-file mode uses the on-screen values; notes that differ from the
                    // file's title replace it and mark the result as user-entered.
                    if (SingleFileFlag) {
                        // Compare Notes field
                        if (!LUT3d17.Notes.toString().equals(LUTNotesField.getText())) {
                            ReplaceNotesFlag = true;
                            TrimNotesFlag = false;
                            LUT3d17.Notes = LUT3d9.Notes = new StringBuffer(LUTNotesField.getText());
                        }
                        // If don't have factory id, then skip, else compare
                        if (LUT3d17.CDVersion != 0) {
                            // An edited version replaces the 17-point descriptor's value; this
                            // block is skipped for customer LUTs, whose version field is hidden.
                            tmp = LUTCDVersionField.getText();
                            short NewCDVersion = 0;
                            if ("".equals(tmp)) {
                            } else {
                                NewCDVersion = Short.parseShort(tmp);
                            }
                            if (LUT3d17.CDVersion != NewCDVersion) {
                                LUT3d17.CDVersion = NewCDVersion;
                            }
                        }
                    } else {
                        // Folder mode clears notes and version before each file so that CDtoolrtn
                        // fills them from that file's own header.
                        LUT3d9.CDVersion = LUT3d17.CDVersion = 0;
                        LUT3d17.Notes = LUT3d9.Notes = new StringBuffer("");
                        LUTCDVersionField.setVisible(false);
                        LUTCDVersionLabel2.setVisible(false);
                        LUTCDVersionLabel.setText(" ");
                        TrimNotesFlag = false;        
                    } 
                    // CDtoolrtn ends every call with an exception, including on success, so the
                    // catch blocks below handle all outcomes.
                    CDtoolrtn(fileName, destPath);
                }  catch (CDerrmsg e) {
                    // An error pop-up lets the user continue with the next file or cancel the rest
                    // of the run.
                    String result1 = OptionPaneTimeout("ERROR", e.getMessage(), optCancelCont);  
                    if (result1.equals("Cancel")) {
                        UserCancel = true;
                        log.println("Cancel - User terminated");
                        break;
                    }
                } catch (CDwarnmsg e) {
                    String result1 = OptionPaneTimeout("WARN", e.getMessage(), optCancelCont);
                    if (result1.equals("Cancel")) {
                        UserCancel = true;
                        log.println("Cancel - User terminated");
                        break;
                    }
                } catch (CDinfomsg e) {
                    // A declined overwrite has already been logged and counted by CDtoolrtn, so
                    // the loop just moves on.
                    if ("NO".equals(e.getMessage())) {
                        // No - File Exist, don't OverWriite          
                    } else if (e.getMessage() == "CANCEL") {
                        UserCancel = true;
                        log.println("Cancel - User terminated");
                        ProcessedCubeFiles--;  // Don't count current file
                        break;
                    } else {    // Display success info
                        // Any other message is the success summary, shown for the success timeout
                        // with the option to cancel the rest of the run.
                        String result1 = OptionPaneTimeout("INFO", e.getMessage(), optCancelCont);
                        if (result1.equals("Cancel")) {
                            UserCancel = true;
                            log.println("Cancel - User terminated");
                            break;
                        }
                    }
                }
                // The percent uses integer division, so 1 of 3 files shows 33%.
                ProcessedCubeFiles++;
                ProgressBar1.setValue(ProcessedCubeFiles);
                ProgressBar1.setString((ProcessedCubeFiles * 100 / TotalCubeFiles) + "%");

                // Skip Subfolders folder if user choose not to process them.
            } else if (filelist.get(i).isDirectory() && !SubfolderMenuItem.isSelected()) {
                    // With subfolder processing off, each directory entry left in the list by
                    // listf is logged and reported as skipped.
                    subfolderCnt++;
                    log.println("*WARN*\t" + PadName(filelist.get(i).getName()) + "- ?Warning, Subfolder skipped (not processed).");
                    OptionPaneTimeout("WARN", "<html><span style='font-size:18'>File - " + filelist.get(i).getName()
                            + "<br>** Warning - Subfolder skipped  **</span>"
                            + "<br>User chose to skip Subfolder(s) (not processed)</html>", optOk);
            } 
        }
         
        // The run totals are logged, and the skipped-folder count appears only when subfolders
        // were excluded.
        ProcessingFlag = false;   
        log.println();            
        if (SubfolderMenuItem.isSelected()) {
            log.println("Successfully converted: " + successCnt + ",  Failed: " + failedCnt);
        } else {
            log.println("Successfully converted: " + successCnt + ",  Failed: " + failedCnt
                    + ",  SubFolders skipped: " + subfolderCnt);
        }
        if (dontoverwriteCnt > 0) {
            log.println("  NOT CONVERTED, User choose NOT to Overwrite output: " + dontoverwriteCnt);
        }
        log.println("****");
        log.close();

        // The summary HTML is built from the counters, adding lines only for non-zero results.
        text += "<html><br><span style='font-size:18'>Show/display log?";
        text += "<br>Log: " + logFile.getName() + "</span><br>";

        if (UserCancel) {
            text += "<br>User terminated... FILES NOT PROCESSED - " + (TotalCubeFiles - ProcessedCubeFiles - 1);
        }
        text += "<br><span style='font-size:16'>\".cube\" File(s) Found - " + TotalCubeFiles + "</span>";
        if (successCnt > 0) {
            text += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<span style='font-size:16'>Successfully Converted - " + successCnt + "</span>";
        }
        if (failedCnt > 0) {
            text += "<br></span>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<span style='font-size:24'><b><font color = red>FAILED - " + failedCnt + "</font></b></span>";
        }
        if (dontoverwriteCnt > 0) {
            text += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;NOT CONVERTED, User choose NOT to Overwrite output: " + dontoverwriteCnt;
        }
        if (!SubfolderMenuItem.isSelected() && subfolderCnt > 0) {
            text += "<br>SubFolder(s) skipped - " + subfolderCnt;
        }
        text += "<br><br>IMPORTRANT"
                + "<br>- Close any previously displayed CD3LUTConv_log.txt windows!"
                + "<br>Otherwise you won't see the latest information/results."
                + "<br>- Most recent information/results will be at the bottom/end of the log. </html>";

        // Stoe copy so we can redisplay results and log.
        savelogText = text;
        // Stored so the summary and log can be shown again from the log menu item.
        savelogFile = logFile;
        Toolkit.getDefaultToolkit().beep();
        // Answering Yes opens the log with the desktop's default application; if that fails, the
        // log's path is shown instead.
        int response = JOptionPane.showConfirmDialog(null, text, "CD Complete", JOptionPane.YES_NO_OPTION);
        try {
            if (JOptionPane.YES_OPTION == response) {
                Desktop.getDesktop().open(logFile);
            }
        } catch (Exception e) {
            text = "<html><span style='font-size:18'>Failed to launch log file viewer.</span><br><br>This is the path to the log file:\n\n" + logFile.getPath();
            JOptionPane.showMessageDialog(null, text + "<br><br>** Error - Exception  **<br>Exception error message: " + e.toString() + "</html>");
        }
        return;
    }

    public void CDtoolrtn(String SrcPath, String destPath) throws CDerrmsg, CDwarnmsg, CDinfomsg {
        
        // Converts one .cube file: it sets the shared header values, reads the file, builds both
        // tables, writes the optional text files and the binary file, logs the result, and throws
        // CDinfomsg with the success summary. Failures arrive as CDerrmsg, already logged and
        // counted; a declined overwrite arrives as CDinfomsg "NO" and a cancelled prompt as
        // "CANCEL".
        log.println("");
        // Open source and read cube file
        File srcFile = new File(SrcPath);

        // Exists?
        if (!srcFile.exists()) {
            log.println("*ERROR*\t" + PadName(srcFile.getName()) + "- ?Failed, Source file does not exist.");
            failedCnt++;
            throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                    + "<br>** Error - Source not found  **</span>"
                    + "<br>?Failed, Source file does not exist.</html>");
        }
        // The source's last-modified time becomes the header date shared by both descriptors,
        // formatted to the 20 characters the date field needs.
        long millisec = srcFile.lastModified();
        Date dt = new Date(millisec);
        // ModDate is the source file's last-modified time in a 20-character form, the fixed width
        // of the header's date field. English month names keep it at 20 in every locale.
        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        LUT3d17.ModDate = LUT3d9.ModDate = new StringBuffer(df.format(dt));
        // Tool version and vendor name are set for both descriptors on every file, as the header's
        // fixed identity fields.
        LUT3d17.ToolVersion = LUT3d9.ToolVersion = new StringBuffer(VersionStr);
        LUT3d17.VendorName = LUT3d9.VendorName = new StringBuffer(VendorNameStr);
        String Filename = srcFile.getName();
        
        File destFile = new File(destPath);
        if (destFile.isDirectory()) {
            // A folder destination gets the source name without its last extension, e.g. "/in/My
            // Grade.cube" to "/out/}CD_LUTS{" gives "/out/}CD_LUTS{/My Grade"; the writers add
            // their own suffixes.
            int index = Filename.lastIndexOf(".");
            if (index >= 0) {
                Filename = Filename.substring(0, Filename.lastIndexOf("."));
            }
            destPath += "/" + Filename;
            destFile = new File(destPath);
        }
        LUT3dCubeFile orgCube;
        orgCube = new LUT3dCubeFile();
        try {
            // Full read with the log, so a parse failure is already logged and counted; it is
            // thrown again here with the same message.
            orgCube.readCube(srcFile, false, log);
        } catch (CDerrmsg e) {
            throw new CDerrmsg(e.getMessage());
        }
 
        // In single file mode, notes and CD_VERSION have already been set up from the screen.
        if (!SingleFileFlag) {
            // Folder mode takes notes and version from each file's header, cutting a title over 38
            // characters, as preProcess does for a single file.
            String title = orgCube.Title;
            if (title.length() > 0) { // Is there any notes
                if (title.length() > MAXNotesLen) {    // Trim Note length to max from .cube file
                    TrimNotesFlag = true;
                    title = title.substring(0, MAXNotesLen);
                }
                LUT3d17.Notes = LUT3d9.Notes = new StringBuffer(title);
            }
            LUT3d17.CDVersion = LUT3d9.CDVersion = orgCube.CDVersion;
            FactoryCDVersion = orgCube.CDVersion;
        }

        // The domain limits are copied into both descriptors; the scaling itself was already
        // applied to CubeData by readCube.
        LUT3d17.r_min = LUT3d9.r_min = orgCube.r_min;
        LUT3d17.g_min = LUT3d9.g_min = orgCube.g_min;
        LUT3d17.b_min = LUT3d9.b_min = orgCube.b_min;
        LUT3d17.r_max = LUT3d9.r_max = orgCube.r_max;
        LUT3d17.g_max = LUT3d9.g_max = orgCube.g_max;
        LUT3d17.b_max = LUT3d9.b_max = orgCube.b_max;
        
        // Build 17 & 9 output tables

        LUT3d17.BuildData(orgCube.tableData17);      
        // Both tables are built from the same CubeData; only the 17-point table is written in
        // binary, while the 9-point table reaches disk only through the text files.
        LUT3d9.BuildData(orgCube.tableData9);      
        // If user what's to create its own text version of output
        if (CreateTextFlag) {
            try {
                // Text files use the path before any underscore replacement, e.g.
                // "/out/}CD_LUTS{/My Grade_cdLUT17.txt" and "_cdLUT9.txt".
                LUT3d17.WriteLUTTxtFile(destFile.toString());
                LUT3d9.WriteLUTTxtFile(destFile.toString());
            } catch (CDerrmsg e) {
                log.println("*ERROR*\t" + PadName(srcFile.getName()) + "- ?Failed, Could not write to destination file - " + e);
                failedCnt++;
                throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                    + "<br>** Error - Writing destination txt **</span>"
                    + "<br>?Failed, Could not write to destination file - " + e + "</html>");
            } 
        }
        // Write binary file, factory LUT names get spaces replaced with "_"
        try {
            if (LUT3d17.CDVersion != 0) {
                // For factory LUTs the log records that spaces in the output name become
                // underscores, as WriteLUTBinFile does.
                log.println("*NOTE*\t" + PadName(srcFile.getName()) + "- *Replace spaces with \"_\" in destination filename and binary");
            }
            // tmpPOWFlag comes from convertFile; a "Yes All" answer clears it so the remaining
            // files in this run overwrite without asking.
            boolean flag = LUT3d17.WriteLUTBinFile(destFile.toString(), tmpPOWFlag);
            if (flag) {
                tmpPOWFlag = false;
            }           
        } catch (CDinfomsg e) {
            if (e.getMessage() == "NO") {
                // A declined overwrite is counted and logged here and passed on as "NO"; any other
                // CDinfomsg from the writer is passed on as "CANCEL".
                dontoverwriteCnt++;
                log.println("*EXIST*\t" + PadName(srcFile.getName()) + "- ?Destination file existed, User choose not to OverWrite.");
                throw new CDinfomsg("NO");
            } else {
                throw new CDinfomsg("CANCEL");
            }  
        } catch (CDerrmsg e) {
            log.println("*ERROR*\t" + PadName(srcFile.getName()) + "- ?Failed, Could not write to destination file - " + e);
            failedCnt++;
            throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName()
                    + "<br>** Error - Writting destination **</span>"
                    + "<br>?Failed, Could not write to destination file - " + e + "</html>");
        }
        
        // Reached only after the binary file is written; blank project or notes show as "<blank>"
        // in the log and the pop-up.
        successCnt++;  // Increase successful conversion count
        String PName = "" + LUT3d17.Project;
        if ("".equals(PName)) {
            PName = "<blank>";
        }
        String Notes = "" + LUT3d17.Notes;
        if ("".equals(Notes)) {
            Notes = "<blank>";
        }
        log.println(" Ok" + "\t" + PadName(srcFile.getName()) + "- Successful, .cube's Last modified date: " + LUT3d17.ModDate);
        log.println("\t" + PadName("") + "LUT Project Name - " + PName + ", Notes/Title - " + Notes);

        String mess1 = "<html><span style='font-size:18'>File - " + srcFile.getName() + " <br>** Successful  **</span>"
                + "<br>.cube's Last modified date - " + LUT3d17.ModDate
                + "<br>LUT Project Name - " + PName
                + "<br>LUT Notes/Title - " + Notes;
        
        if (ReplaceNotesFlag) {
            log.println("\t" + PadName("") + "Note: User entered Notes/Title");
            mess1 += "<br>NOTE: User entered Notes/Title";
        } else if (TrimNotesFlag) {
            log.println("\t" + PadName("") + "Note: Notes/Title trimmed to " + MAXNotesLen + " characters");
            mess1 += "<br>NOTE: Notes/Title trimmed to " + MAXNotesLen + " characters";
        }
        // A source larger than 17 points per axis is noted as reduced, since the binary table
        // always has 17.
        if (orgCube.LUTSize > 17) {
            log.println("\t" + PadName("") + "Note: LUT Size reduced from " + orgCube.LUTSize + " to 17");
            mess1 += "<br>NOTE: LUT Size reduced from " + orgCube.LUTSize + "  to 17";
        }
        
        if (LUT3d17.CDVersion != 0) {
            log.println("\t" + PadName("") + "Note: CD_VERSION/FACTORY - " + LUT3d17.CDVersion);
            mess1 += "<br>NOTE: CD_VERSION/FACTORY - " + LUT3d17.CDVersion;

            // Compares the factory value last read from a header with the value written; a
            // difference tells the user to update the .cube file, and a lower value is flagged as
            // decreased.
            if (FactoryCDVersion != LUT3d17.CDVersion) {
                log.println("\t" + PadName("") + "** Original .cube CD_VERSION (" + FactoryCDVersion
                        + ") replaced! UPDATE the .cube file with - " + LUT3d17.CDVersion);
                mess1 += "<br>** Original .cube CD_VERSION (" + FactoryCDVersion
                        + ") replaced! UPDATE the .cube file with - " + LUT3d17.CDVersion;
            }

            if (FactoryCDVersion > LUT3d17.CDVersion) {
                log.println("\t" + PadName("") + "** CD_VERSION DECREASED!");
                mess1 += "<br>** CD_VERSION DECREASED!";
            }
        }
        mess1 += "</html>";
        // Success also ends in an exception, so convertFile shows this summary through the same
        // pop-up path as errors and warnings.
        throw new CDinfomsg(mess1);
    }
}
