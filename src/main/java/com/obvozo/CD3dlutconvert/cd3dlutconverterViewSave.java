/*
 * Converts 3D LUT .cube tables of size 17, 33, 49 or 65 into a binary file with a 512-byte header
 * and a 17-point 12-bit table, and on request into 17- and 9-point text tables. Choosers or drag
 * and drop set the source and destination, and preProcess reads a single file's header to prefill
 * Notes and CD_VERSION. convertFile lists files with listf, opens the log and passes each file to
 * CDtoolrtn, which chains readCube, ReorderData and the writers. CDtoolrtn ends each file by
 * throwing a message exception, which convertFile shows as a timed dialog.
 */
package com.obvozo.CD3dlutconvert;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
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

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.PlainDocument;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.TaskMonitor;

public class cd3dlutconverterViewSave extends FrameView {

    String VersionStr = "1.0";							// **** update this when new version is posted ****
    /**
     * Printed inside the banner that convertFile writes at the top of a new log, and on the first
     * run of a session.
     */
    String PGName = "CD3dLUTConverter v" + VersionStr;
    /**
     * Longest allowed .cube name, not counting its five-character extension. preProcess and
     * convertFile compare names against it, and WriteLUTBinFile pads the FileName field to this
     * width, which covers offsets 52 to 151.
     */
    int MAXFileNameLen = 100;
    /**
     * Width of the Project field, offsets 182 to 191 of the binary header. The project text field
     * holds at most this many characters through JTextFieldLimit.
     */
    int MAXProjectLen = 10;
    /**
     * Width of the Notes field, offsets 204 to 243. Longer .cube titles are cut to this length and
     * flagged with TrimNotesFlag.
     */
    int MAXNotesLen = 40;
    int MAXDimSize = 17;								// largest output LUT size
    /**
     * 17 * 17 * 17 = 4913 entries, the size of every per-entry array. LUT3d9 uses only the first
     * 729 entries of its arrays.
     */
    int MAXData = MAXDimSize * MAXDimSize * MAXDimSize;

    /**
     * Both must be true before Convert goes ahead. Task.done clears srcChosen after each run but
     * leaves destChosen set, so picking the next source keeps the current destination instead of
     * deriving a new one from the source folder.
     */
    boolean srcChosen;
    boolean destChosen;
    /**
     * Folder the destination chooser first opens in, captured in the constructor. HomeBtn returns
     * the chooser to it.
     */
    String DestDirectory;
    /**
     * Set to Windows or Mac in the constructor and read only by VolumeBtnActionPerformed. On Linux
     * it stays null, and the Volume/Home panel is hidden there.
     */
    String osname;

    /**
     * listf counts TotalCubeFiles as a side effect, so convertFile zeroes it before listing.
     * ProcessedCubeFiles drives the progress bar and the not-processed count in the summary.
     */
    int TotalCubeFiles;
    int ProcessedCubeFiles;
    /**
     * Per-run tallies, zeroed in ConvertBtnActionPerformed. failedCnt rises wherever an error line
     * is logged. readCube raises it only when it is given a log, so the header-only read in
     * preProcess never counts as a failure.
     */
    int failedCnt;
    int dontoverwriteCnt;
    int successCnt;
    int subfolderCnt;
    /**
     * Set when the user picks Cancel in any per-file dialog. convertFile then leaves its loop and
     * reports how many files remain.
     */
    boolean UserCancel = false;

    /**
     * These flags choose the note added to the success report. ReplaceNotesFlag (the user edited
     * Notes) takes precedence over TrimNotesFlag (the title was cut to MAXNotesLen). resetScreen
     * clears both.
     */
    boolean TrimNotesFlag = false;
    boolean ReplaceNotesFlag = false;
    /**
     * CD_VERSION as read from the .cube, kept apart from the editable copy in the LUTs. This lets
     * an edit be detected and reported as raised or lowered.
     */
    short FactoryCDVersion = 0;

    /**
     * When true, the next convertFile writes the full banner. It starts true, so the first run of
     * a session gets the banner even when appending to a log. It is set true again whenever the
     * log is created anew.
     */
    boolean LogHeader = true;
    /**
     * Mirrors the New Log menu item. When set, convertFile truncates the log instead of appending
     * to it. Task.done clears it and unticks the item after each run.
     */
    boolean NewLogFlag = false;
    /**
     * Mirrors the prompt-before-overwrite menu item, and seeds tmpPOWFlag at the start of each
     * run.
     */
    boolean PromptOverWrtFlag = true;
    /**
     * Passed to WriteLUTBinFile for each file. A Yes All answer clears it for the rest of the
     * current run only; PromptOverWrtFlag is left unchanged.
     */
    boolean tmpPOWFlag;									// per-run copy of PromptOverWrtFlag
    /**
     * Summary HTML of the last finished run. The empty string means no run has finished yet, which
     * DisplayLogMenuItemActionPerformed checks before offering the log.
     */
    String savelogText = "";
    File savelogFile;
    /**
     * Writer for the current run's log, opened at the start of convertFile and closed at its end.
     * CDtoolrtn writes to it without a null check, so it may only be called while a run has the
     * log open.
     */
    PrintWriter log;
    boolean ProcessingFlag = false;

    javax.swing.Timer timer;
    /**
     * Last option pane built by WriteLUTBinFile or OptionPaneTimeout. Its value is read right
     * after its modal dialog closes.
     */
    JOptionPane pane;
    /**
     * Button sets for OptionPaneTimeout. optOk gives a single Ok button; optCancelCont gives
     * Continue to next file and Cancel. Any other value falls back to Ok.
     */
    int optOk = 0;
    int optCancelCont = 1;

    /**
     * OptionPaneTimeout multiplies these by 1000 before sleeping, so 10 keeps a dialog up for
     * 10000 ms.
     */
    int timeoutBusy = 1;									// -- message timeouts in seconds --
    int timeoutSuccess = 10;
    int timeoutWarn = 10;
    int timeoutError = 10;

    /**
     * Set by Ctrl+A or Ctrl+B. Nothing in this class clears it, so once on, text output stays on
     * until the program exits.
     */
    boolean CreateTextFlag = false;						// also write .txt output files
    /**
     * Set by Ctrl+B. ReorderData then appends decimal and hex columns to every text row.
     */
    boolean TextDecFlag = false;
    boolean SingleFileFlag = false;						// used to indicate single file, so fields are enabled/visible, set by preprocess routine

    /**
     * Built once with the view. The Help button and the Help menu item only make it visible when
     * it is hidden.
     */
    JFrame HelpFrame = new HelpTextGUI();
    /**
     * These two output LUTs are reused for every file. CDtoolrtn replaces the date, domain, Notes
     * and CD version per file, ReorderData rewrites every table entry, and Project is set once per
     * run. LUT3d17 holds the 17-point 12-bit table and LUT3d9 the 9-point 10-bit one, as
     * configured in the constructor.
     */
    cdLUT3dData LUT3d17 = new cdLUT3dData();
    cdLUT3dData LUT3d9 = new cdLUT3dData();

    /**
     * Parsed form of one .cube file: its header values plus two subsampled tables kept as raw text
     * rows. A new instance is made for each read. The domain stays 0..1 when the file has no
     * DOMAIN_MIN, DOMAIN_MAX or LUT_3D_INPUT_RANGE line, and CDVersion stays 0 without a
     * CD_VERSION line.
     */
    private class LUT3dCubeFile {
        double r_min = 0;
        double g_min = 0;
        double b_min = 0;
        double r_max = 1;
        double g_max = 1;
        double b_max = 1;
        short LUTSize = 0;
        short CDVersion = 0;										// 0 is NON FACTORY setting
        String Title = "";
        String[] tableData17 = new String[MAXData];				// 17*17*17 = 4913
        /**
         * 9 * 9 * 9 = 729 rows, the 9-point subsample.
         */
        String[] tableData9 = new String[729];
        
        /**
         * Reads the header and, unless readHdrOnly is set, exactly LUTSize cubed data rows,
         * keeping the subsamples for 17 and 9 points. Every failure is thrown as CDerrmsg with an
         * HTML message, and when log is non-null it is also logged and counted in failedCnt.
         * preProcess passes true with a null log; CDtoolrtn passes false with the run log. Lines
         * after the last needed row are never read.
         */
        void readCube(File srcFile, boolean readHdrOnly, PrintWriter log) throws CDerrmsg {
            int srcLineNum = 0;
            // Keeps the header loop running. Each recognised keyword sets it back to true.
            boolean getnextline = true;
            
            try (BufferedReader readSrc = new BufferedReader(new FileReader(srcFile))) {
                String line = null;
                String saveLine = null;

                // Header loop. On exit, line holds the first line that matched no keyword, trimmed
                // and uppercased, and the data phase treats it as the first row.
                while (getnextline) {
                    line = readSrc.readLine();
                    srcLineNum++;
                    // End of file before any line that is not a keyword, for example a file of
                    // only comments.
                    if (line == null) {				
                        if (log != null) {
                            log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, Reading header information from source file, EOF encountered. (@line: " + srcLineNum + ")");
                            failedCnt++;
                        }
                        readSrc.close();
                        throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                                + "** Error - Reading source  **</span>"
                                + "<br>?Failed, Reading header information from source file, EOF encountered. (@line: " + srcLineNum + ")</html>");
                    }
                    // Trimmed so that indented keywords and rows are still recognised.
                    line = line.trim();
                    while (line.length() == 0 || line.startsWith("#")) {			// this causes a scan thru multiple blank/#'s lines
                        line = readSrc.readLine();
                        srcLineNum++;
                        if (line == null) {
                            if (log != null) {
                                log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, Reading header information from source file, EOF encountered. (@line: " + srcLineNum + ")");
                                failedCnt++;
                            }
                            readSrc.close();
                            throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                                    + "** Error - Reading source  **</span>"
                                    + "<br>?Failed, Reading header information from source file, EOF encountered. (@line: " + srcLineNum + ")</html>");
                        }
                        line = line.trim();
                    }
                    
                    getnextline = false;													// data found, process
                    // Tabs become spaces because every split below looks for a single space
                    // character.
                    line = line.replace("\t", " ");									// eliminate any tabs
                    saveLine = line;
                    // Keywords are matched in upper case; saveLine keeps the original case for the
                    // title.
                    line = line.toUpperCase();

                    if (line.startsWith("TITLE")) {
                        getnextline = true;
                        // Takes the text after the first space and drops its first and last
                        // characters, which are taken to be quotes: TITLE "Warm Look" gives Warm
                        // Look. A bare TITLE is ignored. A longer line with no space makes indexOf
                        // return -1, and the substring call then throws, which is caught below as
                        // a bad value.
                        if (saveLine.length() > 5) {
                            saveLine = saveLine.substring(saveLine.indexOf(" "), saveLine.length()).trim();
                            saveLine = saveLine.substring(1, saveLine.length() - 1).trim();				// strip quotes
                            Title = saveLine;
                        }
                    } else if (line.startsWith("CD_VERSION")) {
                        getnextline = true;
                        // Takes the value after the first space, so CD_VERSION 12 gives 12. A
                        // missing or non-numeric value throws and is reported as a bad value.
                        line = line.substring(line.indexOf(" "), line.length()).trim();
                        CDVersion = (short) Integer.parseInt(line);
                    } else if (line.startsWith("LUT_1D_SIZE")) {
                        // Only 3D tables are converted, so a LUT_1D_SIZE line fails the whole file
                        // at once.
                        if (log != null) {
                            log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, One-Dimensional Cube File \"LUT_1D\", is NOT Supported, only 3d.  (@line: " + srcLineNum + ")");
                            failedCnt++;
                        }
                        readSrc.close();
                        throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                                + "** Error - LUT_1d is not supported  **</span>"
                                + "<br>?Failed, One-Dimensional Cube File \"LUT_1D\", is NOT Supported, only 3d.  (@line: " +  srcLineNum + ")</html>");
                    } else if (line.startsWith("LUT_3D_SIZE")) {
                        getnextline = true;
                        line = line.substring(line.indexOf(" "), line.length()).trim();
                        LUTSize = (short) Integer.parseInt(line);

                        // Each allowed size maps onto 17 points with a whole step of (size - 1) /
                        // 16, which is 1, 2, 3 or 4. Size 9 and every other size is rejected here.
                        if ((LUTSize != 17) && (LUTSize != 33) && (LUTSize != 49) && (LUTSize != 65)) {
                            if (log != null) {
                                log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, LUT Size - " + LUTSize + ", is NOT Supported. (@line: " + srcLineNum + ")" + " Support 3d size: 17,33,49, & 65.");
                                failedCnt++;
                            }
                            readSrc.close();
                            throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                                    + "** Error - LUT Size is not supported  **</span>"
                                    + "<br>?Failed, LUT Size - " + LUTSize + ", is NOT Supported. (@line: " + srcLineNum + ")" + "<br>Support 3d size: 17,33,49, & 65.</html>");
                        }
                    } else if (line.startsWith("DOMAIN_MIN")) {
                        getnextline = true;
                        // Splits three space-separated values: DOMAIN_MIN 0.0 0.1 0.2 gives r 0.0,
                        // g 0.1 and b 0.2. Extra spaces are removed by the trims. Fewer than three
                        // values make indexOf return -1, and the substring then throws, reported
                        // as a bad value.
                        String tmp = line.substring(line.indexOf(" "), line.length()).trim();
                        String tmp1 = tmp.substring(0, tmp.indexOf(" ")).trim();
                        tmp = tmp.substring(tmp.indexOf(" "), tmp.length()).trim();
                        String tmp2 = tmp.substring(0, tmp.indexOf(" ")).trim();
                        tmp = tmp.substring(tmp.indexOf(" "), tmp.length()).trim();
                        r_min = Double.parseDouble(tmp1);
                        g_min = Double.parseDouble(tmp2);
                        b_min = Double.parseDouble(tmp);
                    } else if (line.startsWith("DOMAIN_MAX")) {
                        getnextline = true;
                        // Same three-value split as DOMAIN_MIN, here for the upper bounds.
                        String tmp = line.substring(line.indexOf(" "), line.length()).trim();
                        String tmp1 = tmp.substring(0, tmp.indexOf(" ")).trim();
                        tmp = tmp.substring(tmp.indexOf(" "), tmp.length()).trim();
                        String tmp2 = tmp.substring(0, tmp.indexOf(" ")).trim();
                        tmp = tmp.substring(tmp.indexOf(" "), tmp.length()).trim();
                        r_max = Double.parseDouble(tmp1);
                        g_max = Double.parseDouble(tmp2);
                        b_max = Double.parseDouble(tmp);
                    } else if (line.startsWith("LUT_3D_INPUT_RANGE")) {					// one min/max range for all channels
                        // Two values set all three channels at once: LUT_3D_INPUT_RANGE 0 1 gives
                        // minimums of 0 and maximums of 1.
                        getnextline = true;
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
                }// end while
                
                // preProcess stops here because it needs only Title, CDVersion and LUTSize. A
                // short or malformed data table therefore goes unnoticed until conversion.
                if (readHdrOnly) {
                    readSrc.close();
                    return;
                }
                
                // start processing data area of the cube file                
                if (LUTSize == 0) {							
                    // LUTSize keeps its default 0 when no LUT_3D_SIZE line came before the first
                    // unmatched line.
                    if (log != null) {
                        log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, Reading source file, Could not locate \"LUT_3D_SIZE\", (@line: " + srcLineNum + ")");
                        failedCnt++;
                    }
                    readSrc.close();
                    throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                            + "** Error - Missing LUT_3d_size  **</span>"
                            + "<br>?Failed, Reading source file, Could not locate \"LUT_3D_SIZE\", (@line: " + srcLineNum + ")</html>");
                }
                // The first unmatched line must start with a digit, a sign or a point to count as
                // a data row. An unknown keyword such as LUT_3D_OTHER 1 lands here and fails the
                // file. Apart from this check, rows are parsed only later, in ReorderData.
                if (line.substring(0, 1).matches("[^\\d.+-]")) {				// should be numeric +/- .
                    if (log != null) {
                        log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, Reading source file, (@line: " + srcLineNum + ") Found something other than expected header line or a set of numbers - " + line);
                        failedCnt++;
                    }
                    readSrc.close();
                    throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                            + "** Error - Unknown header line  **</span>"
                            + "<br>?Failed, Reading source file, (@line: " + srcLineNum + ") Found something other than expected header line or a set of numbers - <br>" + line + "</html>");
                }

                // Count the rows kept for each output. The incomplete-table messages report
                // tableData17_index, the number of 17-point rows kept so far.
                int tableData17_index = 0;
                int tableData9_index = 0;

                // False on the first pass, so the row already held in line from the header loop is
                // used before any new line is read.
                boolean readLine = false;
                // One pass per row, LUTSize cubed in all, with i changing slowest and k fastest.
                // The counters start at 1 so the modulo tests below keep the first point and every
                // step-th one after it. Blank and # lines between rows are skipped and not
                // counted.
                for (int i = 1; i < LUTSize + 1; i++) {					
                    for (int j = 1; j < LUTSize + 1; j++) {				
                        for (int k = 1; k < LUTSize + 1; k++) {			
                            if (readLine) {
                                line = readSrc.readLine();
                                srcLineNum++;
                                if (line == null) {
                                    if (log != null) {
                                        log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, Data Table incomplete, (@line: " + srcLineNum + ") Found " + tableData17_index + " data line(s)" + " EOF hit.");
                                        failedCnt++;
                                    }
                                    readSrc.close();
                                    throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                                            + "** Error - Incomplete table  **</span>"
                                            + "<br>?Failed, Data Table incomplete, (@line: " + srcLineNum + ") Found " + tableData17_index + " data line(s)" + "<br>EOF hit.</html>");
                                }
                                line = line.trim();
                                while (line.length() == 0 || line.startsWith("#")) {							// this causes a scan thru #'s lines
                                    line = readSrc.readLine();
                                    srcLineNum++;
                                    if (line == null) {
                                        if (log != null) {
                                            log.println("*ERROR*\t" + PadName(srcFile.getName()) + "- ?Failed, Data Table incomplete, (@line: " + srcLineNum + ") Found " + tableData17_index + " data line(s)" + " EOF hit.");
                                            failedCnt++;
                                        }
                                        readSrc.close();
                                        throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                                                + "** Error - Incomplete table  **</span>"
                                                + "<br>?Failed, Data Table incomplete, (@line: " + srcLineNum + ") Found " + tableData17_index + " data line(s)" + "<br>EOF hit.</html>");
                                    }
                                    line = line.trim();
                                }
                                // Tabs become spaces so the stored row can be split on spaces in
                                // ReorderData.
                                line = line.replace("\t", " ").trim();
                            }

                            readLine = true;
                            // Keeps a row for the 17-point table when all three counters sit on
                            // the grid. For size 33, i, j and k must be odd, so 1, 3, ..., 33
                            // gives 17 values per axis and 4913 rows. Size 49 uses step 3 and size
                            // 65 uses step 4.
                            if ((LUTSize == 17) || ((LUTSize == 33) & (i % 2 == 1) & (j % 2 == 1) & (k % 2 == 1)) || ((LUTSize == 49) & (i % 3 == 1) & (j % 3 == 1) & (k % 3 == 1)) || ((LUTSize == 65) & (i % 4 == 1) & (j % 4 == 1) & (k % 4 == 1))) {
                                tableData17[tableData17_index] = line;
                                tableData17_index++;
                            }
                            // Same rule for the 9-point table, with a step of (size - 1) / 8: 2
                            // for 17, 4 for 33, 6 for 49 and 8 for 65. For 33, the values 1, 5,
                            // ..., 33 give 9 per axis and 729 rows. Both tests run on every row,
                            // so a row can go into both tables.
                            if ((LUTSize == 9) || ((LUTSize == 17) & (i % 2 == 1) & (j % 2 == 1) & (k % 2 == 1)) || ((LUTSize == 33) & (i % 4 == 1) & (j % 4 == 1) & (k % 4 == 1)) || ((LUTSize == 49) & (i % 6 == 1) & (j % 6 == 1) & (k % 6 == 1)) || ((LUTSize == 65) & (i % 8 == 1) & (j % 8 == 1) & (k % 8 == 1))) {
                                tableData9[tableData9_index] = line;
                                tableData9_index++;
                            }
                        }
                    }
                }
                readSrc.close();
                
            } catch (FileNotFoundException ex) {
                // FileReader could not open the file.
                if (log != null) {
                    log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, Source file not found.");
                    failedCnt++;
                }
                throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                        + "** Error - Source not found  **</span>"
                        + "<br>?Failed, Source file not found.</html>");
            } catch (IOException ex) {
                if (log != null) {
                    log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, Source file read error.");
                    failedCnt++;
                }
                throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                        + "** Error - Reading source  **</span>"
                        + "<br>?Failed, Source file read error.</html>");
            } catch (NumberFormatException | StringIndexOutOfBoundsException ex) {		// header value missing or not a number
                // Covers header parsing only. Data rows are stored here as text and parsed by
                // ReorderData, whose errors CDtoolrtn reports separately.
                if (log != null) {
                    log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, Reading source file, (@line: " + srcLineNum + ") Value missing or not a number.");
                    failedCnt++;
                }
                throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                        + "** Error - Bad value  **</span>"
                        + "<br>?Failed, Reading source file, (@line: " + srcLineNum + ") Value missing or not a number.</html>");
            }
            
        }
    }

    /**
     * One output LUT: header fields in the order WriteLUTBinFile writes them, noted with their
     * byte offsets, plus the scaled table. LUTType, LUTSize and LUTBitDepth are set once in the
     * view's constructor. The domain, date, Notes, Project and CD version are set by the view per
     * file or per run.
     */
    private class cdLUT3dData {

        double r_min = 0;
        double g_min = 0;
        double b_min = 0;
        double r_max = 1;
        double g_max = 1;
        double b_max = 1;
        short MagicNum = 9255;						// offset_00 - dec 9255
        short HdrVersion = 1;						// offset_02 - 01
        short LUTType = 0;							// offset_04 - set externally - 1=1d , 3=3d
        short LUTSize = 0;							// offset_06 - set externally -  LUTSize
        short LUTBitDepth = 0;						// offset_08 - set externally -  bit_depth
        short CDVersion = 0;						// offset_10 - 0 is non_factory
        /**
         * Set by CDtoolrtn with the pattern dd-MMM-yyyy HH:mm:ss and English month names, which
         * gives 20 characters.
         */
        StringBuffer ModDate = new StringBuffer(20);// offset_12 - dd-MMM-yyyy HH:mm:ss , source file last mod date
        byte ModDateNull = 0;							// null termination of field
        /**
         * fill_1 to fill_4 are not written. WriteLUTBinFile writes the same gaps with explicit
         * zero-byte loops.
         */
        byte[] fill_1 = new byte[19];
        StringBuffer FileName = new StringBuffer(MAXFileNameLen);		// offset_52 - contain the file name - MAXFileNameLen is the limit
        byte[] fill_2 = new byte[29];
        byte FileNameNull = 0;						// null termination of field
        StringBuffer Project = new StringBuffer(MAXProjectLen);		// offset_182
        byte[] fill_3 = new byte[11];
        byte ProjectNull = 0;						// null termination of field
        StringBuffer Notes = new StringBuffer(MAXNotesLen);	// offset_204 - Contain a Title, General, or User's notes, MAXNotesLen is limit
        byte NotesNull = 0;							// null termination of field
        byte[] fill_4 = new byte[261];
        short hdrend1 = 255;				// offset_508
        short hdrend2 = 255;				// offset_510

        /**
         * Indexed in output order, blue fastest, as filled by ReorderData. WriteLUTTxtFile writes
         * the text rows; WriteLUTBinFile writes the three channel arrays as big-endian shorts.
         */
        String[] outputLUTString = new String[MAXData];
        short[] outputLUTR = new short[MAXData];
        short[] outputLUTG = new short[MAXData];
        short[] outputLUTB = new short[MAXData];

        /**
         * Parses the rows of tableData, which are in input order, scales each channel to the bit
         * depth and stores the result at its reordered index. tableData must hold at least LUTSize
         * cubed rows of three numbers. A missing or malformed value throws NumberFormatException
         * or StringIndexOutOfBoundsException, which CDtoolrtn catches.
         */
        private void ReorderData(String[] tableData) {
            int dimdim = LUTSize * LUTSize;
            double r_diff = r_max - r_min;
            double g_diff = g_max - g_min;
            double b_diff = b_max - b_min;

            // i is the row's position in the input, read with red fastest, then green, then blue.
            // It is split into b, g and r offsets and rebuilt with blue fastest. For size 17: i =
            // 1 gives r 1, g 0, b 0 and output index 289; i = 17 gives g 1 and output 17; i = 289
            // gives b 1 and output 1.
            for (int i = 0; i < dimdim * LUTSize; i++) {
                int b_offset = i / dimdim;
                int g_offset = (i - (dimdim * b_offset)) / LUTSize;
                int r_offset = i - ((dimdim * b_offset) + (LUTSize * g_offset));
                int output_line_number = (b_offset + (LUTSize * g_offset) + (dimdim * r_offset));

                String tmp = tableData[i];
                tmp = tmp.replaceAll("\t", " ").trim();
                String tmp1 = tmp.substring(0, tmp.indexOf(" ")).trim();
                tmp = tmp.substring(tmp.indexOf(" "), tmp.length()).trim();
                String tmp2 = tmp.substring(0, tmp.indexOf(" ")).trim();
                tmp = tmp.substring(tmp.indexOf(" "), tmp.length()).trim();
                double r_tableData = Double.parseDouble(tmp1);
                double g_tableData = Double.parseDouble(tmp2);
                double b_tableData = Double.parseDouble(tmp);

                // Full scale for the bit depth: 4095 with a twelve-digit zero string for LUT3d17,
                // and 1023 with ten digits for LUT3d9.
                int scaleFactor = 4095;						// used for 12 bits
                String zeroStr = "000000000000";
                if (LUTBitDepth == 10) {
                    scaleFactor = 1023;					// 10 bits
                    zeroStr = "0000000000";					// shorten 12 bit back to 10
                }
                // calculate integers for output values
                int r_decimal = (int) Math.round((((r_tableData - r_min) / r_diff) * scaleFactor));
                int g_decimal = (int) Math.round((((g_tableData - g_min) / g_diff) * scaleFactor));
                int b_decimal = (int) Math.round((((b_tableData - b_min) / b_diff) * scaleFactor));

                // Each channel is first normalised by its domain and rounded. For example, 0.5 in
                // 0..1 at 12 bits gives round(2047.5) = 2048, which is binary 100000000000; in a
                // domain of 0..2 the same 0.5 gives 1024. A value inside the domain always lands
                // in 0..4095, or 0..1023 at 10 bits.
                String binaryString_r = Integer.toBinaryString(r_decimal);
                String binaryString_g = Integer.toBinaryString(g_decimal);
                String binaryString_b = Integer.toBinaryString(b_decimal);

                // Prefixing the zero string and then dropping as many characters as the binary has
                // keeps exactly the zero string's length. For example, 5 is 101, and
                // 000000000000101 without its first 3 characters is 000000000101.
                binaryString_r = (zeroStr + binaryString_r).substring(binaryString_r.length());			// left-pad with zeros
                binaryString_g = (zeroStr + binaryString_g).substring(binaryString_g.length());
                binaryString_b = (zeroStr + binaryString_b).substring(binaryString_b.length());

                // 36 binary digits per row at 12 bits and 30 at 10 bits, red first.
                outputLUTString[output_line_number] = binaryString_r + binaryString_g + binaryString_b;

                // Adds a decimal column and a hex column, for example 2048 2048 2048 followed by
                // 08 00 , 08 00 , 08 00.
                if (TextDecFlag) {
                    String tmpStr = Integer.toString(r_decimal) + " " + Integer.toString(g_decimal) + " " + Integer.toString(b_decimal);
                    outputLUTString[output_line_number] = outputLUTString[output_line_number] + "\t" + tmpStr;
                    if (tmpStr.length() < 8) {						// extra tab keeps the hex column aligned
                        outputLUTString[output_line_number] = outputLUTString[output_line_number] + "\t";
                    }
                    outputLUTString[output_line_number] = outputLUTString[output_line_number] + "\t" + FormatHex(r_decimal) + " , " + FormatHex(g_decimal) + " , " + FormatHex(b_decimal);
                }
                // Values inside the domain fit in a short, since 4095 is well below 32767.
                outputLUTR[output_line_number] = (short) r_decimal;
                outputLUTG[output_line_number] = (short) g_decimal;
                outputLUTB[output_line_number] = (short) b_decimal;
            }
        }

        /**
         * Splits four hex digits into two byte pairs: 2048 gives 0800 and then 08 00, and 1023
         * gives 03 ff.
         */
        private String FormatHex(int i) {
            String HexStr = String.format("%04x", i);
            HexStr = HexStr.substring(0, 2) + " " + HexStr.substring(2, 4);
            return HexStr;
        }

        /**
         * Writes destFile + _cdLUT + size + .txt, for example /out/look_cdLUT17.txt, with a short
         * header and then one row per entry. Only a failure to create the file becomes a CDerrmsg,
         * which carries the base path. The return value is always 0.
         */
        private int WriteLUTTxtFile(String destFile) throws CDerrmsg {
            PrintWriter outputFile;
            try {
                outputFile = new PrintWriter(destFile + "_cdLUT" + LUTSize + ".txt");
                // CDVersion 0 marks a non-factory table.
                if (CDVersion == 0) {
                    outputFile.println("Customer LUT File...");
                } else {
                    outputFile.println("Factory LUT File");
                }
                if (!Notes.toString().equals("")) {
                    outputFile.println("TITLE \"" + Notes + "\"");				// cube like title line
                }
                outputFile.println("LUT_type = 3D");						// cube like type
                outputFile.println("LUT_size = " + LUTSize);				// cube like size
                outputFile.println("bit_depth = " + LUTBitDepth);			// cube like bitdepth
                // When Notes is empty, a blank line takes the place of the TITLE line, so the data
                // starts on the same line either way.
                if (Notes.toString().equals("")) {
                    outputFile.println();									// blank line in place of the TITLE line
                }
                // println of three newlines ends four lines, so four blank lines come before the
                // data, which then starts on the tenth line.
                outputFile.println("\n\n\n");								// blank lines before the data
                for (int i = 0; i < LUTSize * LUTSize * LUTSize; i++) {
                    outputFile.println(outputLUTString[i]);
                }
                outputFile.close();

                return 0;
            } catch (FileNotFoundException ex) {
                throw new CDerrmsg(destFile);
            }
        }

        /**
         * Writes destFile + .cdlut + size: a 512-byte header followed by every entry as three
         * big-endian shorts. If the file exists and PromptFlag is true, the user is asked first,
         * and No or Cancel is thrown as CDinfomsg NO or CANCEL before anything is written. Returns
         * true only for Yes All, which tells the caller to stop prompting. Any I/O failure becomes
         * a CDerrmsg carrying destFile.
         */
        public boolean WriteLUTBinFile(String destFile, boolean PromptFlag) throws CDinfomsg, CDerrmsg {
            Object[] options = {"No", "Yes", "Yes All", "Cancel"};
            boolean changeflag = false;								// indicates user changed PromptOWF

            // The header's FileName is the last path component of the base, so /out/}CD_LUTS{/look
            // gives look.
            File tmpfile = new File(destFile);
            String tmp = tmpfile.getName();
            FileName = new StringBuffer(tmp);

            // The size becomes part of the extension, as in look.cdlut17.
            tmpfile = new File(destFile + ".cdlut" + LUTSize);
            if (tmpfile.exists() && PromptFlag) {
                // Prompt before OW
                pane = new JOptionPane("<html><span style='font-size:18'>Destination File - " + tmp + ".cdlut" + LUTSize + "<br>"
                        + "** Warning - File already exsits  **"
                        + "<br><br>?Do you wish to overwrite it?</span></html>",
                        JOptionPane.WARNING_MESSAGE,
                        JOptionPane.OK_CANCEL_OPTION,
                        null, options, options[1]);

                // Modal: blocks until a button is pressed or the window is closed.
                JDialog dialog = pane.createDialog(null, "File Exists");
                dialog.setVisible(true);

                // getValue returns the chosen option object. Closing the window leaves none of the
                // listed options, and that case is treated as Cancel, the same as the Cancel
                // button.
                Object select = pane.getValue();
                if ("Yes".equals(select)) {
                    // overwrite this file
                } else if ("No".equals(select)) {
                    throw new CDinfomsg("NO");
                } else if ("Yes All".equals(select)) {
                    changeflag = true;
                } else if ("Cancel".equals(select)) {
                    throw new CDinfomsg("CANCEL");
                } else {			// Treat like cancel
                    throw new CDinfomsg("CANCEL");
                }
            }
            // Both streams are closed when this block exits, whether normally or by exception.
            // Opening the file can fail here, and that failure is caught at the bottom.
            try (FileOutputStream fout = new FileOutputStream(destFile + ".cdlut" + LUTSize);
                    DataOutputStream outputStream = new DataOutputStream(fout)) {
                int i;
                // Fixed 512-byte header. The offsets hold while ModDate is exactly 20 characters
                // and FileName, Project and Notes stay within their maximums. Six shorts fill
                // offsets 0 to 11; after them come the date, file name, project and notes fields
                // at the offsets noted below, with zero bytes in between.
                try {
                    // header block
                    outputStream.writeShort(MagicNum);       			// offset 00
                    outputStream.writeShort(HdrVersion);			// offset 02
                    outputStream.writeShort(LUTType);				// offset 04
                    outputStream.writeShort(LUTSize);				// offset 06
                    outputStream.writeShort(LUTBitDepth);			// offset 08
                    outputStream.writeShort(CDVersion);				// offset 10
                    // writeBytes emits the low byte of each char, one byte per character, so 20
                    // characters occupy offsets 12 to 31.
                    outputStream.writeBytes(ModDate.toString());	// offset 12 - date string
                    outputStream.writeByte(ModDateNull);			// offset 32
                    // 19 zero bytes, offsets 33 to 51.
                    for (i = 33; i <= 51; i++) {			// fill out to offset 51
                        outputStream.writeByte(0x00);
                    }
                    outputStream.writeBytes(FileName.toString());	// offset 52 - Up to MAXFileNameLen Chars...
                    // Pads the name to MAXFileNameLen bytes, ending at offset 151; a 4-character
                    // name gets 96 zeros. A longer name would shift every later field. The
                    // name-length checks in preProcess and convertFile keep .cube names within the
                    // limit.
                    for (i = FileName.toString().length(); i < MAXFileNameLen; i++) {		// pad out the filename
                        outputStream.writeByte(0x00);
                    }
                    // 29 zero bytes, offsets 152 to 180.
                    for (i = 152; i <= 180; i++) {			// fill out to offset 180
                        outputStream.writeByte(0x00);
                    }
                    // The date's zero byte follows it, but the project's zero byte comes before
                    // it, at offset 181.
                    outputStream.writeByte(ProjectNull);			// offset 181
                    outputStream.writeBytes(Project.toString());	// offset 182 - up to MAXProjectLen chrs

                    // Pads Project to MAXProjectLen, ending at offset 191.
                    for (i = Project.length(); i < MAXProjectLen; i++) {		// pad out the Project
                        outputStream.writeByte(0x00);
                    }
                    // 11 zero bytes, offsets 192 to 202.
                    for (i = 192; i <= 202; i++) {			// fill out to offset 202
                        outputStream.writeByte(0x00);
                    }
                    // Zero byte at offset 203, again placed before its field.
                    outputStream.writeByte(NotesNull);				// offset 203
                    outputStream.writeBytes(Notes.toString());		// offset 204 -  up to MAXNotesLen chrs

                    // Pads Notes to MAXNotesLen, ending at offset 243.
                    for (i = Notes.length(); i < MAXNotesLen; i++) {		// pad out the Notes
                        outputStream.writeByte(0x00);
                    }
                    outputStream.writeByte(0x00);					// offset 244
                    // 263 zero bytes, offsets 245 to 507, after the single zero byte at 244.
                    for (i = 245; i <= 507; i++) {			// fill out to offset 507
                        outputStream.writeByte(0x00);
                    }
                    // Two 0xFFFF shorts close the header at 510 + 2 = 512 bytes.
                    outputStream.writeShort(65535);				// offset 508 - 0xFFFF
                    outputStream.writeShort(65535);				// offset 510 - 0xFFFF

                } catch (IOException ex) {
                    throw new CDerrmsg(destFile);
                }
                // The data block follows the header directly, six bytes per entry in output order.
                // 17 cubed = 4913 entries make 29478 bytes, so a 17-point file totals 29990 bytes.
                try {
                    // write LUT data & close
                    for (i = 0; i < LUTSize * LUTSize * LUTSize; i++) {
                        outputStream.writeShort(outputLUTR[i]);
                        outputStream.writeShort(outputLUTG[i]);
                        outputStream.writeShort(outputLUTB[i]);
                    }
                } catch (IOException ex) {
                    throw new CDerrmsg(destFile);
                }
                try {
                    // The stream is also closed when a write fails. The flag reaches the caller
                    // only after flush and close both succeed.
                    outputStream.flush();
                    outputStream.close();
                    return changeflag;
                } catch (IOException ex) {
                    throw new CDerrmsg(destFile);
                }

            } catch (IOException ex) {
                throw new CDerrmsg(destFile);
            }
        }
    }

    // allows drag & drop into fields
    class CustomDropTarget extends DropTarget {

        /**
         * Target field. Its component name, set to srcFld or dstFld in the view's constructor,
         * selects the branch taken in drop.
         */
        private JTextField textField;

        CustomDropTarget(JTextField textField) {
            this.textField = textField;
        }

        /**
         * Accepts a copy drop of files and uses only the first one, showing its full path in the
         * field. For the source field, preProcess validates it, and when no destination is chosen
         * yet, its folder plus /}CD_LUTS{ becomes the destination. Any exception, such as a drop
         * with no file list, is swallowed, leaving whatever was already set.
         */
        @Override
        public synchronized void drop(DropTargetDropEvent event) {
            try {
                event.acceptDrop(DnDConstants.ACTION_COPY);
                @SuppressWarnings("unchecked")
                List<File> droppedFiles = (List<File>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                event.dropComplete(true);
                for (File file : droppedFiles) {
                    String path = file.toString();				// snag folder or file
                    textField.setText(path);
                    if ("srcFld".equals(textField.getName())) {
                        if (file.isFile()) {
                            // Only the derived destination uses the parent folder. The source
                            // field keeps the dropped file's own path, since preProcess reads that
                            // field.
                            path = file.getParent();
                        }
                        // preProcess reads sourceField, so the setText above must come first. On
                        // false, the source field is cleared.
                        if (preProcess()) {
                            srcChosen = true;
                            if (!destChosen) {					// if Dest exists, don't append /}CD_LUTS{ to it!
                                Info_AppSubFolderLabel.setVisible(false);
                                // Appends the subfolder only once: /home/u/luts becomes
                                // /home/u/luts/}CD_LUTS{, while a path already ending in }CD_LUTS{
                                // is kept as it is. The label tells the user when the suffix was
                                // added.
                                if (!path.endsWith("}CD_LUTS{")) {
                                    path += "/}CD_LUTS{";
                                    Info_AppSubFolderLabel.setVisible(true);
                                }
                                destField.setText(path);
                                destChosen = true;
                            }
                        } else {							// else source invalid
                            sourceField.setText("");
                        }
                    } else if ("dstFld".equals(textField.getName())) {
                        File destFile = new File(path);		// destination must be a folder
                        if (destFile.isFile()) {
                            // A dropped file stands for the folder that contains it.
                            path = destFile.getParent();
                        }
                        Info_AppSubFolderLabel.setVisible(false);
                        if (!path.endsWith("}CD_LUTS{")) {
                            path += "/}CD_LUTS{";
                            Info_AppSubFolderLabel.setVisible(true);
                        }
                        destField.setText(path);
                        destChosen = true;
                    }
                    break;	// limit to only one
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Limits the choosers to folders and to names ending in .cube or .CUBE. Other spellings of the
     * extension, such as .Cube, are not listed.
     */
    class CustomFileFilter extends FileFilter {

        @Override
        public boolean accept(File file) {
            return file.isDirectory() || file.getAbsolutePath().endsWith(".cube") || file.getAbsolutePath().endsWith(".CUBE");
        }

        public String getDescription() {
            return "CUBE file (*.cube)";
        }
    }

    // used for limiting field size - Note MAX should be set by the field length, so this is additional safety check!!
    class JTextFieldLimit extends PlainDocument {

        /**
         * Maximum length of the whole document, in characters.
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

        /**
         * Accepts an insertion only if the whole string fits. With a limit of 10 and 8 characters
         * present, a 2-character paste goes in, while a 3-character paste is refused entirely with
         * a beep. A null string is ignored.
         */
        @Override
        public void insertString(int offset, String str, javax.swing.text.AttributeSet attr) throws javax.swing.text.BadLocationException {
            if (str == null) {
                return;
            }
            if ((getLength() + str.length()) <= limit) {
                super.insertString(offset, str, attr);
            } else {
                java.awt.Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    /**
     * Builds the components, then adds the text-output shortcuts, the platform-specific buttons,
     * the two LUT setups, the field limits and the status bar timers. initComponents must come
     * first because every later step uses the fields it creates.
     */
    public cd3dlutconverterViewSave(org.jdesktop.application.SingleFrameApplication app) {
        super(app);

        initComponents();

        // ctrl+A - also create text output files
        mainPanel.getActionMap().put("CreateTextFile", new AbstractAction() {

            // Ctrl+A: text files are written from now on, without decimal columns unless Ctrl+B
            // has already been pressed.
            public void actionPerformed(ActionEvent e) {
                CreateTextFlag = true;
                JOptionPane.showMessageDialog(null, "<html><span style='font-size:18'>"
                        + "** INFORMATION - Creating Text Files  **</span>"
                        + "<br>Creating both 17 & 9 & both Binary and Text output files.</html>",
                        "INFORMATION", JOptionPane.INFORMATION_MESSAGE);
            }
        });
        // Bound in the window-wide map so the shortcut works wherever focus is within the window.
        InputMap inputMap = mainPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), "CreateTextFile");

        mainPanel.getActionMap().put("CreateTextFilewDec", new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                CreateTextFlag = true;
                TextDecFlag = true;
                JOptionPane.showMessageDialog(null, "<html><span style='font-size:18'>"
                        + "** INFORMATION - Creating Text Files /w decimal & hex numbers  **</span>"
                        + "<br>Creating 17 & 9 & both both Binary and Text output files.</html>",
                        "INFORMATION", JOptionPane.INFORMATION_MESSAGE);
            }
        });
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK), "CreateTextFilewDec");
        // The same map object is also installed as the panel's WHEN_FOCUSED map, so the bindings
        // answer under both conditions.
        mainPanel.setInputMap(JComponent.WHEN_FOCUSED, inputMap);

        // hide the Volume/Home buttons on Linux
        if (System.getProperty("os.name").contains("Linux")) {
            // Linux: the Volume/Home chooser buttons are hidden, and osname stays null.
            DestBtnPanel.setVisible(false);
        } else if (System.getProperty("os.name").contains("Windows")) {
            osname = "Windows";
        } else {
            // Any system other than Linux or Windows is treated as Mac, which makes Volume open
            // /Volumes.
            osname = "Mac";
        }

        // Captured before any navigation, so Home can return to the chooser's starting folder.
        DestDirectory = destChooser.getCurrentDirectory().getPath();

        // Fixed per object: the 17-point table at 12 bits here, and the 9-point table at 10 bits
        // below. ReorderData takes its scale from LUTBitDepth.
        LUT3d17.LUTType = 3;
        LUT3d17.LUTSize = 17;
        LUT3d17.LUTBitDepth = 12;

        LUT3d9.LUTType = 3;
        LUT3d9.LUTSize = 9;
        LUT3d9.LUTBitDepth = 10;

        srcChosen = false;
        destChosen = false;

        VersionTxt.setText("v" + VersionStr);
        // These names replace the ones set in initComponents, and CustomDropTarget.drop compares
        // against them.
        sourceField.setName("srcFld");
        destField.setName("dstFld");

        // left justify the path fields
        sourceField.setHorizontalAlignment(JTextField.LEADING);
        destField.setHorizontalAlignment(JTextField.LEADING);

        // limit text field(s) to proper values
        LUTProjectField.setDocument(new JTextFieldLimit(MAXProjectLen));
        // Notes are limited to MAXNotesLen characters and the CD version to three characters, so
        // at most 999, which fits the short parse in ConvertBtnActionPerformed.
        LUTNotesField.setDocument(new JTextFieldLimit(MAXNotesLen));
        LUTCDVersionField.setDocument(new JTextFieldLimit(3));

        // place max chars in Labels...
        LUTProjectMaxLabel.setText("(0 of " + MAXProjectLen + ")");
        // Counters start at zero; the key-typed handlers rewrite them as the user types.
        LUTNotesMaxLabel.setText("(0 of " + MAXNotesLen + ")");
        Info_FileNameSizeLabel.setText("FileName(s) must be " + MAXFileNameLen + " charcters or less!");		// info message
        Info_AppSubFolderLabel.setText("- Appended /}CD_LUTS{ to Folder");
        TrunNotesLabel.setText("- Truncated to " + MAXNotesLen + " chars.");
        Info_FileNameSizeLabel.setVisible(false);
        Info_AppSubFolderLabel.setVisible(false);
        TrunNotesLabel.setVisible(false);

        // Starts in multi-file state, with Notes and CD version unavailable until preProcess sees
        // a single file.
        resetScreen();

        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // Clears the status message once after the configured delay. The restart call in the
        // message branch below pushes the delay back on each new message.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new javax.swing.Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        messageTimer.setRepeats(false);

        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new javax.swing.Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Cycles through the 15 icons, so index 14 wraps to 0.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        ProgressBar.setVisible(false);
        
        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // Listens to the framework's TaskMonitor. It switches the status area between busy and
        // idle, and shows determinate progress when a task reports a value.
        taskMonitor.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            public void propertyChange(java.beans.PropertyChangeEvent evt) {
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

    class Task extends SwingWorker<Void, Void> {

        private String filename;
        private String srcPath;
        private String destPath;

        /**
         * Stores the paths that doInBackground passes to convertFile; it must be called before
         * doInBackground.
         */
        public void convertFileArgs(String srcPath, String destPath) {
            this.srcPath = srcPath;
            this.destPath = destPath;
        }

        /**
         * Runs the whole conversion through convertFile, with ProcessingFlag set, and always
         * returns null.
         */
        @Override
        protected Void doInBackground() {
            ProcessingFlag = true;
            convertFile(srcPath, destPath);
            return null;
        }

        /**
         * Restores the idle screen after a run: it re-enables Convert, clears the source and
         * unticks New Log so the next run appends. destChosen is left set.
         */
        @Override
        public void done() {
            ProcessingFlag = false;

            // resetScreen below immediately sets the label back to Convert.
            ConvertBtn.setText("done...");
            ConvertBtn.setEnabled(true);
            srcChosen = false;
            sourceField.setText("");
            resetScreen();
            Info_AppSubFolderLabel.setVisible(false);

            NewLogMenuItem.setSelected(false);
            NewLogFlag = false;
            ProgressBar1.setValue(0);
            ProgressBar1.setEnabled(false);
            ProgressBar1.setString("");
            statusMessageLabel1.setText("");
        }
    }

    /**
     * Creates the about box on first use, centred on the main frame, and reuses it on later calls.
     */
    public void showAboutBox() {
        if (aboutBox == null) {
            JFrame mainFrame = cd3dlutconverterApp.getApplication().getMainFrame();
            aboutBox = new cd3dlutconverterAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        cd3dlutconverterApp.getApplication().show(aboutBox);
    }

    /**
     * Builder-generated layout and wiring. Points the rest of the class relies on: both path
     * fields are read-only and take drops through CustomDropTarget. The source chooser filters
     * with CustomFileFilter, and the destination chooser carries DestBtnPanel as its accessory.
     * The Display messages, Prompt before overwrite and Subfolder items start ticked.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        ConvertBtn = new javax.swing.JButton();
        TitleLabel = new javax.swing.JLabel();
        SourcePanel = new javax.swing.JPanel();
        chooseSrcBtn = new javax.swing.JButton();
        sourceField = new javax.swing.JTextField();
        Info_FileNameSizeLabel = new javax.swing.JLabel();
        DestPanel = new javax.swing.JPanel();
        chooseDestBtn = new javax.swing.JButton();
        destField = new javax.swing.JTextField();
        Info_AppSubFolderLabel = new javax.swing.JLabel();
        DestMess2Label = new javax.swing.JLabel();
        jOverWriteLabel = new javax.swing.JLabel();
        DescLabel = new javax.swing.JLabel();
        ExitBtn = new javax.swing.JButton();
        HelpBtn = new javax.swing.JButton();
        VersionTxt = new javax.swing.JLabel();
        LUTInfoPanel = new javax.swing.JPanel();
        LUTProjectField = new javax.swing.JTextField();
        TrunNotesLabel = new javax.swing.JLabel();
        LUTNotesField = new javax.swing.JTextField();
        LUTProjectLabel = new javax.swing.JLabel();
        LUTNotesLabel = new javax.swing.JLabel();
        LUTCDVersionLabel = new javax.swing.JLabel();
        LUTProjectMaxLabel = new javax.swing.JLabel();
        LUTNotesMaxLabel = new javax.swing.JLabel();
        LUTCDVersionField = new javax.swing.JTextField();
        LUTCDVersionLabel2 = new javax.swing.JLabel();
        statusPanel1 = new javax.swing.JPanel();
        javax.swing.JSeparator statusPanelSeparator1 = new javax.swing.JSeparator();
        statusMessageLabel1 = new javax.swing.JLabel();
        statusAnimationLabel1 = new javax.swing.JLabel();
        ProgressBar1 = new javax.swing.JProgressBar();
        menuBar = new javax.swing.JMenuBar();
        OverWriteItem = new javax.swing.JMenu();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        NewLogMenuItem = new javax.swing.JCheckBoxMenuItem();
        DisplayMessMenuItem = new javax.swing.JCheckBoxMenuItem();
        PromptOverMenuItem = new javax.swing.JCheckBoxMenuItem();
        SubfolderMenuItem = new javax.swing.JCheckBoxMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        DisplayLogMenuItem = new javax.swing.JMenuItem();
        ExitMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenu HelpMenu = new javax.swing.JMenu();
        HelpMenuItem = new javax.swing.JMenuItem();
        AboutMenuItem = new javax.swing.JMenuItem();
        statusPanel = new javax.swing.JPanel();
        javax.swing.JSeparator statusPanelSeparator = new javax.swing.JSeparator();
        statusMessageLabel = new javax.swing.JLabel();
        statusAnimationLabel = new javax.swing.JLabel();
        ProgressBar = new javax.swing.JProgressBar();
        srcChooser = new javax.swing.JFileChooser();
        destChooser = new javax.swing.JFileChooser();
        DestBtnPanel = new javax.swing.JPanel();
        VolumeBtn = new javax.swing.JButton();
        HomeBtn = new javax.swing.JButton();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.obvozo.CD3dlutconvert.cd3dlutconverterApp.class).getContext().getResourceMap(cd3dlutconverterViewSave.class);
        mainPanel.setBackground(resourceMap.getColor("mainPanel.background")); // NOI18N
        mainPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        mainPanel.setName("mainPanel"); // NOI18N

        ConvertBtn.setText(resourceMap.getString("ConvertBtn.text")); // NOI18N
        ConvertBtn.setName("ConvertBtn"); // NOI18N
        ConvertBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ConvertBtnActionPerformed(evt);
            }
        });

        TitleLabel.setFont(resourceMap.getFont("TitleLabel.font")); // NOI18N
        TitleLabel.setText(resourceMap.getString("TitleLabel.text")); // NOI18N
        TitleLabel.setName("TitleLabel"); // NOI18N

        SourcePanel.setBackground(resourceMap.getColor("SourcePanel.background")); // NOI18N
        SourcePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("SourcePanel.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("SourcePanel.border.titleFont"))); // NOI18N
        SourcePanel.setName("SourcePanel"); // NOI18N

        chooseSrcBtn.setText(resourceMap.getString("chooseSrcBtn.text")); // NOI18N
        chooseSrcBtn.setToolTipText(resourceMap.getString("chooseSrcBtn.toolTipText")); // NOI18N
        chooseSrcBtn.setName("chooseSrcBtn"); // NOI18N
        chooseSrcBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseSrcBtnActionPerformed(evt);
            }
        });

        sourceField.setBackground(resourceMap.getColor("sourceField.background")); // NOI18N
        // Read-only, so the path arrives only from the chooser or from a drop, and both of those
        // run preProcess.
        sourceField.setEditable(false);
        sourceField.setText(resourceMap.getString("sourceField.text")); // NOI18N
        sourceField.setToolTipText(resourceMap.getString("sourceField.toolTipText")); // NOI18N
        sourceField.setName("sourceField"); // NOI18N
        // Drops arrive through CustomDropTarget, which branches on the field name reassigned in
        // the constructor.
        sourceField.setDropTarget(new CustomDropTarget(sourceField));

        Info_FileNameSizeLabel.setFont(resourceMap.getFont("Info_FileNameSizeLabel.font")); // NOI18N
        Info_FileNameSizeLabel.setForeground(resourceMap.getColor("Info_FileNameSizeLabel.foreground")); // NOI18N
        Info_FileNameSizeLabel.setText(resourceMap.getString("Info_FileNameSizeLabel.text")); // NOI18N
        Info_FileNameSizeLabel.setName("Info_FileNameSizeLabel"); // NOI18N
        
        org.jdesktop.layout.GroupLayout SourcePanelLayout = new org.jdesktop.layout.GroupLayout(SourcePanel);
        SourcePanel.setLayout(SourcePanelLayout);
        SourcePanelLayout.setHorizontalGroup(
            SourcePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(SourcePanelLayout.createSequentialGroup()
                .add(SourcePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(SourcePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(Info_FileNameSizeLabel))
                    .add(sourceField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE))
                .add(1, 1, 1)
                .add(chooseSrcBtn))
        );
        SourcePanelLayout.setVerticalGroup(
            SourcePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(SourcePanelLayout.createSequentialGroup()
                .add(SourcePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(sourceField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 31, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(chooseSrcBtn))
                .add(1, 1, 1)
                .add(Info_FileNameSizeLabel))
        );

        DestPanel.setBackground(resourceMap.getColor("DestPanel.background")); // NOI18N
        DestPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("DestPanel.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("DestPanel.border.titleFont"))); // NOI18N
        DestPanel.setName("DestPanel"); // NOI18N

        chooseDestBtn.setText(resourceMap.getString("chooseDestBtn.text")); // NOI18N
        chooseDestBtn.setToolTipText(resourceMap.getString("chooseDestBtn.toolTipText")); // NOI18N
        chooseDestBtn.setName("chooseDestBtn"); // NOI18N
        chooseDestBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseDestBtnActionPerformed(evt);
            }
        });

        destField.setBackground(resourceMap.getColor("destField.background")); // NOI18N
        // Read-only like the source field; the chooser and drops append /}CD_LUTS{ before setting
        // it.
        destField.setEditable(false);
        destField.setText(resourceMap.getString("destField.text")); // NOI18N
        destField.setToolTipText(resourceMap.getString("destField.toolTipText")); // NOI18N
        destField.setName("destField"); // NOI18N
        destField.setDropTarget(new CustomDropTarget(destField));

        Info_AppSubFolderLabel.setFont(resourceMap.getFont("Info_AppSubFolderLabel.font")); // NOI18N
        Info_AppSubFolderLabel.setForeground(resourceMap.getColor("Info_AppSubFolderLabel.foreground")); // NOI18N
        Info_AppSubFolderLabel.setText(resourceMap.getString("Info_AppSubFolderLabel.text")); // NOI18N
        Info_AppSubFolderLabel.setName("Info_AppSubFolderLabel"); // NOI18N

        DestMess2Label.setFont(resourceMap.getFont("DestMess2Label.font")); // NOI18N
        DestMess2Label.setText(resourceMap.getString("DestMess2Label.text")); // NOI18N
        DestMess2Label.setName("DestMess2Label"); // NOI18N

        jOverWriteLabel.setName("jOverWriteLabel"); // NOI18N

        org.jdesktop.layout.GroupLayout DestPanelLayout = new org.jdesktop.layout.GroupLayout(DestPanel);
        DestPanel.setLayout(DestPanelLayout);
        DestPanelLayout.setHorizontalGroup(
            DestPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, DestPanelLayout.createSequentialGroup()
                .add(destField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE)
                .add(1, 1, 1)
                .add(chooseDestBtn)
                .add(1, 1, 1))
            .add(DestPanelLayout.createSequentialGroup()
                .add(jOverWriteLabel)
                .add(41, 41, 41)
                .add(Info_AppSubFolderLabel))
            .add(DestPanelLayout.createSequentialGroup()
                .add(DestMess2Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 270, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        DestPanelLayout.setVerticalGroup(
            DestPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(DestPanelLayout.createSequentialGroup()
                .add(DestPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(destField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 29, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(chooseDestBtn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 27, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(1, 1, 1)
                .add(DestPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(Info_AppSubFolderLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 19, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jOverWriteLabel))
                .add(1, 1, 1)
                .add(DestMess2Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        DescLabel.setFont(resourceMap.getFont("DescLabel.font")); // NOI18N
        DescLabel.setText(resourceMap.getString("DescLabel.text")); // NOI18N
        DescLabel.setName("DescLabel"); // NOI18N

        ExitBtn.setText(resourceMap.getString("ExitBtn.text")); // NOI18N
        ExitBtn.setName("ExitBtn"); // NOI18N
        ExitBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExitBtnActionPerformed(evt);
            }
        });

        HelpBtn.setText(resourceMap.getString("HelpBtn.text")); // NOI18N
        HelpBtn.setName("HelpBtn"); // NOI18N
        HelpBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                HelpBtnActionPerformed(evt);
            }
        });

        VersionTxt.setFont(resourceMap.getFont("VersionTxt.font")); // NOI18N
        VersionTxt.setText(resourceMap.getString("VersionTxt.text")); // NOI18N
        VersionTxt.setName("VersionTxt"); // NOI18N

        LUTInfoPanel.setBackground(resourceMap.getColor("LUTInfoPanel.background")); // NOI18N
        LUTInfoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("LUTInfoPanel.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("LUTInfoPanel.border.titleFont"))); // NOI18N
        // The panel itself is disabled; resetScreen and preProcess enable or disable the fields
        // inside it one by one.
        LUTInfoPanel.setEnabled(false);
        LUTInfoPanel.setName("LUTInfoPanel"); // NOI18N

        LUTProjectField.setFont(resourceMap.getFont("LUTProjectField.font")); // NOI18N
        LUTProjectField.setText(resourceMap.getString("LUTProjectField.text")); // NOI18N
        LUTProjectField.setName("LUTProjectField"); // NOI18N
        LUTProjectField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                LUTProjectFieldKeyTyped(evt);
            }
        });

        TrunNotesLabel.setFont(resourceMap.getFont("TrunNotesLabel.font")); // NOI18N
        TrunNotesLabel.setForeground(resourceMap.getColor("TrunNotesLabel.foreground")); // NOI18N
        TrunNotesLabel.setText(resourceMap.getString("TrunNotesLabel.text")); // NOI18N
        TrunNotesLabel.setName("TrunNotesLabel"); // NOI18N

        LUTNotesField.setFont(resourceMap.getFont("LUTNotesField.font")); // NOI18N
        LUTNotesField.setName("LUTNotesField"); // NOI18N
        LUTNotesField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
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

        org.jdesktop.layout.GroupLayout LUTInfoPanelLayout = new org.jdesktop.layout.GroupLayout(LUTInfoPanel);
        LUTInfoPanel.setLayout(LUTInfoPanelLayout);
        LUTInfoPanelLayout.setHorizontalGroup(
            LUTInfoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(LUTInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(LUTInfoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(LUTInfoPanelLayout.createSequentialGroup()
                        .add(LUTCDVersionLabel)
                        .add(0, 0, 0)
                        .add(LUTCDVersionField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(4, 4, 4)
                        .add(LUTCDVersionLabel2)
                        .add(10, 10, 10))
                    .add(LUTInfoPanelLayout.createSequentialGroup()
                        .add(LUTProjectField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 106, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(LUTNotesField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                        .add(2, 2, 2))
                    .add(LUTInfoPanelLayout.createSequentialGroup()
                        .add(LUTInfoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(LUTProjectLabel)
                            .add(LUTProjectMaxLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(33, 33, 33)
                        .add(LUTInfoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, LUTNotesLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, LUTNotesMaxLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(TrunNotesLabel)
                        .addContainerGap())))
        );
        LUTInfoPanelLayout.setVerticalGroup(
            LUTInfoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(LUTInfoPanelLayout.createSequentialGroup()
                .add(0, 0, 0)
                .add(LUTInfoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(LUTNotesLabel)
                    .add(LUTProjectLabel))
                .add(1, 1, 1)
                .add(LUTInfoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(LUTProjectMaxLabel)
                    .add(LUTNotesMaxLabel)
                    .add(TrunNotesLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(2, 2, 2)
                .add(LUTInfoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(LUTProjectField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(LUTNotesField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(LUTInfoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(LUTCDVersionLabel)
                    .add(LUTCDVersionLabel2)
                    .add(LUTCDVersionField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                )
        );

        statusPanel1.setName("statusPanel1"); // NOI18N

        statusPanelSeparator1.setName("statusPanelSeparator1"); // NOI18N

        statusMessageLabel1.setName("statusMessageLabel1"); // NOI18N

        statusAnimationLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        statusAnimationLabel1.setName("statusAnimationLabel1"); // NOI18N

        ProgressBar1.setName("ProgressBar1"); // NOI18N

        org.jdesktop.layout.GroupLayout statusPanel1Layout = new org.jdesktop.layout.GroupLayout(statusPanel1);
        statusPanel1.setLayout(statusPanel1Layout);
        statusPanel1Layout.setHorizontalGroup(
            statusPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(statusPanelSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 545, Short.MAX_VALUE)
            .add(statusPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(statusMessageLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 349, Short.MAX_VALUE)
                .add(ProgressBar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(statusAnimationLabel1)
                .addContainerGap())
        );
        statusPanel1Layout.setVerticalGroup(
            statusPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(statusPanel1Layout.createSequentialGroup()
                .add(statusPanelSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(statusPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(statusMessageLabel1)
                    .add(statusAnimationLabel1)
                    .add(ProgressBar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0))
        );

        org.jdesktop.layout.GroupLayout mainPanelLayout = new org.jdesktop.layout.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, mainPanelLayout.createSequentialGroup()
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, mainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(TitleLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.LEADING, mainPanelLayout.createSequentialGroup()
                        .add(52, 52, 52)
                        .add(DescLabel)
                        .add(143, 143, 143)
                        .add(VersionTxt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 41, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(mainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, DestPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, SourcePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, LUTInfoPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, mainPanelLayout.createSequentialGroup()
                                .add(37, 37, 37)
                                .add(ConvertBtn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 122, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 200, Short.MAX_VALUE)
                                .add(HelpBtn)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(ExitBtn)))))
                .add(10, 10, 10))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, statusPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                .add(TitleLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(DescLabel)
                    .add(VersionTxt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(SourcePanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(LUTInfoPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(DestPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(10, 10, 10)
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(ConvertBtn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 29, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(ExitBtn)
                    .add(HelpBtn))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(statusPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        SourcePanel.getAccessibleContext().setAccessibleName(resourceMap.getString("jPanel1.AccessibleContext.accessibleName")); // NOI18N

        menuBar.setBackground(resourceMap.getColor("menuBar.background")); // NOI18N
        menuBar.setName("menuBar"); // NOI18N

        OverWriteItem.setName("OverWriteItem"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N
        OverWriteItem.add(jSeparator1);

        // Ctrl+L toggles NewLogFlag through NewLogMenuItemActionPerformed.
        NewLogMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_L, InputEvent.CTRL_MASK));
        NewLogMenuItem.setText(resourceMap.getString("NewLogMenuItem.text")); // NOI18N
        NewLogMenuItem.setToolTipText(resourceMap.getString("NewLogMenuItem.toolTipText")); // NOI18N
        NewLogMenuItem.setName("NewLogMenuItem"); // NOI18N
        NewLogMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NewLogMenuItemActionPerformed(evt);
            }
        });
        OverWriteItem.add(NewLogMenuItem);

        DisplayMessMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_M, InputEvent.CTRL_MASK));
        // Ticked by default. When unticked, OptionPaneTimeout returns Ok at once and no per-file
        // dialogs appear.
        DisplayMessMenuItem.setSelected(true);
        DisplayMessMenuItem.setText(resourceMap.getString("DisplayMessMenuItem.text")); // NOI18N
        DisplayMessMenuItem.setToolTipText(resourceMap.getString("DisplayMessMenuItem.toolTipText")); // NOI18N
        DisplayMessMenuItem.setName("DisplayMessMenuItem"); // NOI18N
        OverWriteItem.add(DisplayMessMenuItem);

        // Ticked to match PromptOverWrtFlag's initial value of true.
        PromptOverMenuItem.setSelected(true);
        PromptOverMenuItem.setName("PromptOverMenuItem"); // NOI18N
        PromptOverMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PromptOverMenuItemActionPerformed(evt);
            }
        });
        OverWriteItem.add(PromptOverMenuItem);

        SubfolderMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F, InputEvent.CTRL_MASK));
        // Ticked by default, so listf descends into subfolders. When unticked, convertFile logs
        // and reports each subfolder as skipped.
        SubfolderMenuItem.setSelected(true);
        SubfolderMenuItem.setText(resourceMap.getString("SubfolderMenuItem.text")); // NOI18N
        SubfolderMenuItem.setName("SubfolderMenuItem"); // NOI18N
        SubfolderMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SubfolderMenuItemActionPerformed(evt);
            }
        });
        OverWriteItem.add(SubfolderMenuItem);

        jSeparator2.setName("jSeparator2"); // NOI18N
        OverWriteItem.add(jSeparator2);

        DisplayLogMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, InputEvent.CTRL_MASK));
        DisplayLogMenuItem.setText(resourceMap.getString("DisplayLogMenuItem.text")); // NOI18N
        DisplayLogMenuItem.setName("DisplayLogMenuItem"); // NOI18N
        DisplayLogMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DisplayLogMenuItemActionPerformed(evt);
            }
        });
        OverWriteItem.add(DisplayLogMenuItem);

        ExitMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Q, InputEvent.CTRL_MASK));
        ExitMenuItem.setText(resourceMap.getString("ExitMenuItem.text")); // NOI18N
        ExitMenuItem.setName("ExitMenuItem"); // NOI18N
        ExitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
        HelpMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                HelpMenuItemActionPerformed(evt);
            }
        });
        HelpMenu.add(HelpMenuItem);

        AboutMenuItem.setText(resourceMap.getString("AboutMenuItem.text")); // NOI18N
        AboutMenuItem.setName("AboutMenuItem"); // NOI18N
        AboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AboutMenuItemActionPerformed(evt);
            }
        });
        HelpMenu.add(AboutMenuItem);

        menuBar.add(HelpMenu);

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        ProgressBar.setName("ProgressBar"); // NOI18N

        org.jdesktop.layout.GroupLayout statusPanelLayout = new org.jdesktop.layout.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(statusPanelSeparator, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 404, Short.MAX_VALUE)
            .add(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(statusMessageLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 208, Short.MAX_VALUE)
                .add(ProgressBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(statusAnimationLabel)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(statusPanelLayout.createSequentialGroup()
                .add(statusPanelSeparator, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(statusMessageLabel)
                    .add(statusAnimationLabel)
                    .add(ProgressBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(3, 3, 3))
        );

        srcChooser.setFileFilter(new CustomFileFilter());

        srcChooser.setName("srcChooser"); // NOI18N

        // The Volume and Home buttons appear inside the destination chooser.
        destChooser.setAccessory(DestBtnPanel);
        destChooser.setDialogType(javax.swing.JFileChooser.SAVE_DIALOG);
        destChooser.setFileFilter(new CustomFileFilter());
        destChooser.setName("destChooser"); // NOI18N

        DestBtnPanel.setName("DestBtnPanel"); // NOI18N

        VolumeBtn.setText(resourceMap.getString("VolumeBtn.text")); // NOI18N
        VolumeBtn.setActionCommand(resourceMap.getString("VolumeBtn.actionCommand")); // NOI18N
        VolumeBtn.setName("VolumeBtn"); // NOI18N
        VolumeBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                VolumeBtnActionPerformed(evt);
            }
        });

        HomeBtn.setText(resourceMap.getString("HomeBtn.text")); // NOI18N
        HomeBtn.setName("HomeBtn"); // NOI18N
        HomeBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                HomeBtnActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout DestBtnPanelLayout = new org.jdesktop.layout.GroupLayout(DestBtnPanel);
        DestBtnPanel.setLayout(DestBtnPanelLayout);
        DestBtnPanelLayout.setHorizontalGroup(
            DestBtnPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(DestBtnPanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(DestBtnPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(HomeBtn)
                    .add(VolumeBtn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                )
        );
        DestBtnPanelLayout.setVerticalGroup(
            DestBtnPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(DestBtnPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(VolumeBtn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(HomeBtn)
                .addContainerGap(92, Short.MAX_VALUE))
        );

        setComponent(mainPanel);
        setMenuBar(menuBar);
    }// </editor-fold>                        

    /**
     * Shows the help window only if it is hidden; the window is never recreated.
     */
    private void HelpMenuItemActionPerformed(java.awt.event.ActionEvent evt) {    
        if (!HelpFrame.isVisible()) {
            HelpFrame.setVisible(true);
        }
    }

    private void AboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                              
        showAboutBox();
    }                                             

    /**
     * Shows the last run's summary again and offers to open its log. savelogText stays empty until
     * the first run ends.
     */
    private void DisplayLogMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        if ("".equals(savelogText)) {
            JOptionPane.showMessageDialog(null, "<html><span style='font-size:18'>"
                    + "** Error - No Previous Run  **</span>"
                    + "<br>You need to convert a file/folder."
                    + "<br>This option is used to redisplay the results and log from the previous convert/run.</html>",
                    "ERROR", JOptionPane.ERROR_MESSAGE);
        } else {
            java.awt.Toolkit.getDefaultToolkit().beep();
            // Yes is option 0 and opens the log in the desktop's default viewer. If that fails,
            // the log's path is shown instead.
            int response = javax.swing.JOptionPane.showConfirmDialog(null,
                    savelogText, "CD Complete", javax.swing.JOptionPane.YES_NO_OPTION);
            try {
                if (0 == response) {
                    Desktop.getDesktop().open(savelogFile);
                }
            } catch (Exception ex) {
                String text = "<html><span style='font-size:18'>Failed to launch log file viewer.</span>"
                        + "<br><br>This is the path to the log file:\n\n" + savelogFile.getPath();
                javax.swing.JOptionPane.showMessageDialog(null, text
                        + "<br><br>** Error - Exception  **"
                        + "<br>Exception error message: " + ex.toString() + "</html>");
            }
        }
    }                                                  

    private void ExitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                             
        System.exit(0);
    }                                            

    /**
     * Keeps NewLogFlag in step with the menu item's tick.
     */
    private void NewLogMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_NewLogMenuItemActionPerformed
        if (NewLogMenuItem.isSelected()) {
            NewLogFlag = true;
        } else {
            NewLogFlag = false;
        }
    }//GEN-LAST:event_NewLogMenuItemActionPerformed

    private void SubfolderMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SubfolderMenuItemActionPerformed
        // state is read directly from SubfolderMenuItem when converting
    }//GEN-LAST:event_SubfolderMenuItemActionPerformed

    /**
     * Moves the destination chooser to the drive list: /Volumes on Mac, and the parent of c: on
     * Windows. Nothing happens when osname is null.
     */
    private void VolumeBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_VolumeBtnActionPerformed
        if ("Mac".equals(osname)) {
            destChooser.setCurrentDirectory(new File("/Volumes"));
        } else if ("Windows".equals(osname)) {
            // go to "c:" and then up to its parent to list the drives
            destChooser.setCurrentDirectory(new File("c:"));
            destChooser.changeToParentDirectory();
        }
    }//GEN-LAST:event_VolumeBtnActionPerformed

    private void HomeBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_HomeBtnActionPerformed
        destChooser.setCurrentDirectory(new File(DestDirectory));
    }//GEN-LAST:event_HomeBtnActionPerformed

    private void ExitBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ExitBtnActionPerformed
        System.exit(0);
    }//GEN-LAST:event_ExitBtnActionPerformed

    /**
     * Folder-only save dialog. The chosen folder gets /}CD_LUTS{ appended unless it already ends
     * with it, and then becomes the destination whatever the source is.
     */
    private void chooseDestBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseDestBtnActionPerformed
        destChooser.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
        int returnVal = destChooser.showSaveDialog(null);
        if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
            File directory = destChooser.getSelectedFile();
            String path = directory.getAbsolutePath();

            File DestDir = new File(path);
            Info_AppSubFolderLabel.setVisible(false);
            if (!path.endsWith("}CD_LUTS{")) {
                path += "/}CD_LUTS{";
                Info_AppSubFolderLabel.setVisible(true);
            }
            destField.setText(path);
            destChosen = true;
        }
    }//GEN-LAST:event_chooseDestBtnActionPerformed

    /**
     * Source chooser. The field is set first because preProcess reads it. A valid choice sets
     * srcChosen and, only when no destination exists, derives one from the chosen item's parent
     * folder; an invalid choice clears the field.
     */
    private void chooseSrcBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseSrcBtnActionPerformed
        int returnVal = srcChooser.showOpenDialog(null);
        if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
            File directory = srcChooser.getSelectedFile();
            sourceField.setText(directory.getAbsolutePath());
            String path = directory.getAbsolutePath();
            File srcFile = new File(path);
            if (preProcess()) {
                srcChosen = true;
                if (!destChosen) {								// if Dest exists, don't append /}CD_LUTS{ to it!
                    // getParent of a chosen folder is the folder above it, so choosing /a/luts
                    // gives /a/}CD_LUTS{.
                    path = srcFile.getParent();
                    Info_AppSubFolderLabel.setVisible(false);
                    if (!path.endsWith("}CD_LUTS{")) {
                        path += "/}CD_LUTS{";
                        Info_AppSubFolderLabel.setVisible(true);
                    }
                    destField.setText(path);
                    destChosen = true;
                }
            } else {													// else source invalid
                sourceField.setText("");
            }
        }
    }//GEN-LAST:event_chooseSrcBtnActionPerformed

    /**
     * Checks both selections and, in single-file mode, the CD version field, then runs the
     * conversion. The button is disabled first, and every early return re-enables it.
     */
    private void ConvertBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ConvertBtnActionPerformed
        ConvertBtn.setEnabled(false);

        if (srcChosen == false) {
            JOptionPane.showMessageDialog(null, "<html><span style='font-size:18'>"
                    + "** Error - Missing Source **</span>"
                    + "<br>Source (file/folder) has not been selected."
                    + "<br>Please select a Source (file/folder).</html>",
                    "ERROR", JOptionPane.ERROR_MESSAGE);
            ConvertBtn.setEnabled(true);
            return;
        }
        if (destChosen == false) {
            JOptionPane.showMessageDialog(null, "<html><span style='font-size:18'>"
                    + "** Error - Missing Destination  **</span>"
                    + "<br>Destination (folder) has not been selected."
                    + "<br>Please select a Destination (folder).</html>",
                    "ERROR", JOptionPane.ERROR_MESSAGE);
            ConvertBtn.setEnabled(true);
            return;
        }

        ConvertBtn.setText("Converting...");

        // if a CD_Version was enter, snag it and turn it on
        if (SingleFileFlag) {
            // Single-file mode only. A changed CD version is accepted when raised, accepted with a
            // warning when lowered but still positive, and refused when 0 or below.
            String tmp = LUTCDVersionField.getText();

            try {
                short NewCDVersion = 0;
                if (!"".equals(tmp)) {												// Note: check for empty field same as 0
                    NewCDVersion = Short.parseShort(tmp);
                }
                // Example with a .cube value of 3: entering 7 shows an information note, 2 shows a
                // warning, and 0 shows an error that restores 3 and aborts. For non-factory files
                // the field is hidden and empty, which parses as 0 and matches FactoryCDVersion 0,
                // so nothing changes.
                if (FactoryCDVersion != NewCDVersion) {         					// modified!
                    if (FactoryCDVersion < NewCDVersion) {
                        JOptionPane.showMessageDialog(null, "<html><span style='font-size:18'>"
                                + "** Information - CD_Version modified  **</span>"
                                + "<br>CD_VERSION orginal value (.cube) - " + FactoryCDVersion + " changed to - " + NewCDVersion
                                + "<br>You should update the CD_VERSION line in the .cube file via an editor. <br>For future reference.</html>",
                                "INFORMATION", JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        if (NewCDVersion <= 0) {
                            JOptionPane.showMessageDialog(null, "<html><span style='font-size:18'>"
                                    + "** Error - CD_Version <= 0, Not Valid  **</span>"
                                    + "<br>CD_VERSION should be positive, 0 implies NON FACTORY!"
                                    + "<br> To change to Non Factory, copy of the .cube file, remove the CD_VERSION line."
                                    + "<br>Replacing with previous value.  Renter and try again.</html>",
                                    "ERROR", JOptionPane.ERROR_MESSAGE);
                            LUTCDVersionField.setText("" + FactoryCDVersion);
                            LUTCDVersionField.grabFocus();
                            ConvertBtn.setText("Convert");
                            ConvertBtn.setEnabled(true);
                            return;
                        } else {
                            JOptionPane.showMessageDialog(null, "<html><span style='font-size:18'>"
                                    + "** Warning - CD_Version modified, New Value LESS THAN .cube value  **</span>"
                                    + "<br>CD_VERSION values should be same or increasing!"
                                    + "<br>CD_VERSION .cube value (orginal) - " + FactoryCDVersion + " changed to - " + NewCDVersion
                                    + "<br>You should update the CD_VERSION line in the .cube file via an editor. <br>For future reference.</html>",
                                    "WARNING", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                    // Reached only when the value differs; both LUTs then carry the new version
                    // into their headers.
                    LUT3d17.CDVersion = LUT3d9.CDVersion = NewCDVersion;
                }
            } catch (java.lang.NumberFormatException ex) {
                // Raised for text that is not a whole number, such as 1a or a lone minus sign.
                java.awt.Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null, "<html><span style='font-size:18'>"
                        + "** Error - CD_VERSION, Should be numeric  **</span>"
                        + "<br>CD_VERSION is a 3 digit Integer field > 0."
                        + "<br>Replacing with previous value.  Renter and try again.</html>",
                        "ERROR", JOptionPane.ERROR_MESSAGE);
                LUTCDVersionField.setText("" + FactoryCDVersion);
                LUTCDVersionField.grabFocus();
                ConvertBtn.setText("Convert");
                ConvertBtn.setEnabled(true);
                return;
            }
        }

        // begin processing
        String srcPath = sourceField.getText();					// let's roll
        String destPath = destField.getText();
        // Per-run counters start from zero. failedCnt is also raised inside readCube and
        // CDtoolrtn.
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
        ProgressBar1.setIndeterminate(true);

        // doInBackground and done are called directly, so the conversion and all its dialogs run
        // on the thread handling this click. done resets the screen only after convertFile has
        // returned.
        Task task = new Task();
        task.convertFileArgs(fsrcPath, fdestPath);
        task.doInBackground();
        task.done();
    }//GEN-LAST:event_ConvertBtnActionPerformed

    private void HelpBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_HelpBtnActionPerformed
        if (!HelpFrame.isVisible()) {
            HelpFrame.setVisible(true);
        }
    }//GEN-LAST:event_HelpBtnActionPerformed

    /**
     * Live character count for Project. keyTyped fires before the typed character is inserted, so
     * a printable key counts one more than the current text, capped at MAXProjectLen. Backspace
     * (8) and Delete (127) remove that extra one.
     */
    private void LUTProjectFieldKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_LUTProjectFieldKeyTyped
        char ch = evt.getKeyChar();
        String tmp = LUTProjectField.getText();
        int i = tmp.length() + 1;
        if (ch > 31 && ch < 127) {
            if (i > MAXProjectLen) {
                i = MAXProjectLen;
            }
        } else if (ch == 8 || ch == 127) {
            i--;
        }

        // Red at 10, blue at 8 or 9, black below that.
        if (i == MAXProjectLen) {
            LUTProjectMaxLabel.setForeground(Color.red);
        } else if (i >= (MAXProjectLen - 2)) {
            LUTProjectMaxLabel.setForeground(Color.blue);
        } else {
            LUTProjectMaxLabel.setForeground(Color.black);
        }
        LUTProjectMaxLabel.setText("<html>(" + i + " of " + MAXProjectLen + ")</html>");
    }//GEN-LAST:event_LUTProjectFieldKeyTyped

    /**
     * Same count as the Project handler. The colours switch at 40 (red) and at 35 to 39 (blue).
     */
    private void LUTNotesFieldKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_LUTNotesFieldKeyTyped
        char ch = evt.getKeyChar();
        String tmp = LUTNotesField.getText();
        int i = tmp.length() + 1;
        if (ch > 31 && ch < 127) {
            if (i > MAXNotesLen) {
                i = MAXNotesLen;
            }
        } else if (ch == 8 || ch == 127) {
            i--;
        }

        if (i == MAXNotesLen) {
            LUTNotesMaxLabel.setForeground(Color.red);
        } else if (i >= (MAXNotesLen - 5)) {
            LUTNotesMaxLabel.setForeground(Color.blue);
        } else {
            LUTNotesMaxLabel.setForeground(Color.black);
        }
        LUTNotesMaxLabel.setText("<html>(" + i + " of " + MAXNotesLen + ")</html>");

    }//GEN-LAST:event_LUTNotesFieldKeyTyped

    /**
     * Updates PromptOverWrtFlag and the overwrite label. A run already in progress keeps its own
     * tmpPOWFlag.
     */
    private void PromptOverMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PromptOverMenuItemActionPerformed
        if (PromptOverMenuItem.isSelected()) {
            PromptOverWrtFlag = true;
            jOverWriteLabel.setText("- Prompt before Overwriting");
            jOverWriteLabel.setForeground(Color.black);
        } else {
            PromptOverWrtFlag = false;
            jOverWriteLabel.setText("- Overwriting Output file(s)");
            jOverWriteLabel.setForeground(Color.red);
        }
    }//GEN-LAST:event_PromptOverMenuItemActionPerformed

    AbstractAction doNothing = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            // do nothing here !
        }
    };

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem AboutMenuItem;
    private javax.swing.JButton ConvertBtn;
    private javax.swing.JLabel DescLabel;
    private javax.swing.JPanel DestBtnPanel;
    private javax.swing.JLabel DestMess2Label;
    private javax.swing.JPanel DestPanel;
    private javax.swing.JMenuItem DisplayLogMenuItem;
    private javax.swing.JCheckBoxMenuItem DisplayMessMenuItem;
    private javax.swing.JButton ExitBtn;
    private javax.swing.JMenuItem ExitMenuItem;
    private javax.swing.JButton HelpBtn;
    private javax.swing.JMenuItem HelpMenuItem;
    private javax.swing.JButton HomeBtn;
    private javax.swing.JLabel Info_AppSubFolderLabel;
    private javax.swing.JLabel Info_FileNameSizeLabel;
    private javax.swing.JTextField LUTCDVersionField;
    private javax.swing.JLabel LUTCDVersionLabel;
    private javax.swing.JLabel LUTCDVersionLabel2;
    private javax.swing.JPanel LUTInfoPanel;
    private javax.swing.JTextField LUTNotesField;
    private javax.swing.JLabel LUTNotesLabel;
    private javax.swing.JLabel LUTNotesMaxLabel;
    private javax.swing.JTextField LUTProjectField;
    private javax.swing.JLabel LUTProjectLabel;
    private javax.swing.JLabel LUTProjectMaxLabel;
    private javax.swing.JCheckBoxMenuItem NewLogMenuItem;
    private javax.swing.JMenu OverWriteItem;
    private javax.swing.JProgressBar ProgressBar;
    private javax.swing.JProgressBar ProgressBar1;
    private javax.swing.JCheckBoxMenuItem PromptOverMenuItem;
    private javax.swing.JPanel SourcePanel;
    private javax.swing.JCheckBoxMenuItem SubfolderMenuItem;
    private javax.swing.JLabel TitleLabel;
    private javax.swing.JLabel TrunNotesLabel;
    private javax.swing.JLabel VersionTxt;
    private javax.swing.JButton VolumeBtn;
    private javax.swing.JButton chooseDestBtn;
    private javax.swing.JButton chooseSrcBtn;
    private javax.swing.JFileChooser destChooser;
    private javax.swing.JTextField destField;
    private javax.swing.JLabel jOverWriteLabel;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JTextField sourceField;
    private javax.swing.JFileChooser srcChooser;
    private javax.swing.JLabel statusAnimationLabel;
    private javax.swing.JLabel statusAnimationLabel1;
    private javax.swing.JLabel statusMessageLabel;
    private javax.swing.JLabel statusMessageLabel1;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JPanel statusPanel1;
    // End of variables declaration//GEN-END:variables

    private final Timer messageTimer;
    private final Timer busyIconTimer;
    private final Icon idleIcon;
    /**
     * Fifteen busy frames, loaded in the constructor from StatusBar.busyIcons[0] to [14].
     */
    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;
    private JDialog aboutBox;

    /**
     * Returns the LUT info area to its multi-file state: the Notes and CD version fields are
     * disabled or hidden, the note flags cleared, and the Convert label and progress reset. Called
     * before each source check and after each run.
     */
    private void resetScreen() {
        SingleFileFlag = false;									// default is diabled
        LUTNotesLabel.setEnabled(false);
        LUTNotesField.setEnabled(false);
        LUTNotesMaxLabel.setEnabled(false);
        LUTNotesMaxLabel.setText("(0 of " + MAXNotesLen + ")");
        LUTNotesMaxLabel.setForeground(Color.black);
        TrunNotesLabel.setVisible(false);
        // Shown while the field is disabled. In single-file mode, preProcess replaces it with the
        // file's title.
        LUTNotesField.setText("Not available - Single File mode ONLY");
        ReplaceNotesFlag = false;
        TrimNotesFlag = false;

        LUTCDVersionLabel.setVisible(false);
        LUTCDVersionLabel2.setVisible(false);
        LUTCDVersionField.setVisible(false);
        LUTCDVersionField.setText("");
        Info_FileNameSizeLabel.setVisible(false);

        ConvertBtn.setText("Convert");

        ProgressBar1.setValue(0);
        ProgressBar1.setEnabled(false);
        ProgressBar1.setString("");
        statusMessageLabel1.setText("");

    }

    /**
     * Checks the path in sourceField. It returns false only for a file that is not a .cube, has a
     * name over MAXFileNameLen, or does not exist. Folders, and any path that is not an existing
     * file, return true with no checks. For a valid single file it reads the header, prefills
     * Notes and CD version and sets SingleFileFlag.
     */
    private boolean preProcess() {
        String srcPath = sourceField.getText();			// snag source
        File srcFile = new File(srcPath);
        resetScreen();

        // Both LUTs share one Notes buffer object from here on. Every later assignment replaces
        // the buffer rather than editing it.
        LUT3d17.Notes = LUT3d9.Notes = new StringBuffer("");
        LUT3d17.CDVersion = LUT3d9.CDVersion = 0;

        if (srcFile.isFile()) {							// if a .cube continue
            String fileName = srcFile.getAbsolutePath();
            String tmp = fileName.toUpperCase();
            if (!tmp.endsWith(".CUBE")) {
                JOptionPane.showMessageDialog(null, "<html><span style='font-size:18'>"
                        + "** Error - File is not a .cube file.**</span>"
                        + "<br><span style='font-size:18'><b><font color = red>Choice another file (*.cube) "
                        + "and try again.</font></b></span>"
                        + "<br>The tool converts 3d LUT file(s) size 17, 33, 49, & 65 in the .cube format.</html>",
                        "ERROR", JOptionPane.ERROR_MESSAGE);
                resetScreen();
                return false;							// bad combo, source should be cleared by caller
            }
            // Length without the five-character .cube extension, so look.cube counts 4.
            int tmpNameLen = (srcFile.getName().length() - 5);					// file length must be less than max
            if (tmpNameLen > MAXFileNameLen) {
                Info_FileNameSizeLabel.setVisible(true);
                JOptionPane.showMessageDialog(null, "<html><span style='font-size:18'>"
                        + "** Error - FileName Greater than " + MAXFileNameLen + " Characters  **</span>"
                        + "<br><span style='font-size:18'><b><font color = red>Rename the file(s) "
                        + "and try again.</font></b></span>"
                        + "<br>" + srcFile.getName() + " ... (" + tmpNameLen + " characters)" + "</html>",
                        "ERROR", JOptionPane.ERROR_MESSAGE);
                resetScreen();
                return false;							// bad path, source should be cleared by caller
            } else if (!srcFile.exists()) {
                JOptionPane.showMessageDialog(null,
                        "<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                        + "** Error - Source not found  **</span>"
                        + "<br>?Source file does not exist.</html>",
                        "ERROR", JOptionPane.ERROR_MESSAGE);
                return false;							// bad path, source should be cleared by caller
            } else {
                LUT3dCubeFile orgCube = new LUT3dCubeFile();
                try {
                    // Header errors are ignored here and the fields keep their defaults. A broken
                    // file therefore still enables single-file mode and fails later, in
                    // convertFile.
                    orgCube.readCube(srcFile, true, null); //read only hdr info
                } catch (CDerrmsg ex) {
                }
                String title = orgCube.Title;
                if (title.length() > 0) {
                    // A 50-character title keeps its first 40 characters and raises TrimNotesFlag.
                    if (title.length() > MAXNotesLen) {
                        TrimNotesFlag = true;
                        title = title.substring(0, MAXNotesLen);
                    }
                    LUT3d17.Notes = LUT3d9.Notes = new StringBuffer(title);

                    // Same display rule as LUTNotesFieldKeyTyped, including its +1, so a
                    // 20-character title shows (21 of 40).
                    int i = LUT3d17.Notes.length() + 1;
                    if (i > MAXNotesLen) {
                        i = MAXNotesLen;
                    }
                    if (i == MAXNotesLen) {
                        LUTNotesMaxLabel.setForeground(Color.red);
                    } else if (i >= (MAXNotesLen - 5)) {
                        LUTNotesMaxLabel.setForeground(Color.blue);
                    } else {
                        LUTNotesMaxLabel.setForeground(Color.black);
                    }
                    LUTNotesMaxLabel.setText("<html>(" + i + " of " + MAXNotesLen + ")</html>");
                }
                // FactoryCDVersion keeps the file's own value for the comparison in
                // ConvertBtnActionPerformed.
                LUT3d17.CDVersion = LUT3d9.CDVersion = orgCube.CDVersion;
                FactoryCDVersion = orgCube.CDVersion;

                // enable & label the Fields!
                LUTNotesField.setText(LUT3d17.Notes.toString());
                LUTNotesLabel.setEnabled(true);
                LUTNotesMaxLabel.setEnabled(true);
                LUTNotesField.setEnabled(true);

                if (TrimNotesFlag) {
                    TrunNotesLabel.setVisible(true);
                }
                // The CD version field appears only for files with a nonzero CD_VERSION, so a
                // non-factory file cannot be given a version here.
                if (LUT3d17.CDVersion != 0) {
                    LUTCDVersionField.setText("" + LUT3d17.CDVersion);
                    LUTCDVersionLabel.setVisible(true);
                    LUTCDVersionLabel2.setVisible(true);
                    LUTCDVersionField.setVisible(true);
                }
                SingleFileFlag = true;
            }
        }
        return true;
    }

    // user defined message exceptions
    public class CDerrmsg extends Exception {

        /**
         * Carries the dialog text, usually HTML. The writers throw it with only the destination
         * path, and CDtoolrtn wraps that in its own HTML message.
         */
        CDerrmsg(String myError) {
            super(myError);
        }
    }

    public class CDwarnmsg extends Exception {

        /**
         * convertFile shows this as a WARN dialog with Continue to next file and Cancel.
         */
        CDwarnmsg(String myError) {
            super(myError);
        }
    }

    public class CDinfomsg extends Exception {

        /**
         * Carries NO or CANCEL from the overwrite prompt, or the HTML success report from
         * CDtoolrtn. convertFile tells them apart by their message.
         */
        CDinfomsg(String myError) {
            super(myError);
        }
    }

    // type should be one of: ERROR, WARN, INFO, & BUSY
    private String OptionPaneTimeout(String type, String mess, int opt) {
        // Shows mess in a modal dialog of the given type that closes itself after that type's
        // timeout, and returns Ok, No or Cancel. With message display turned off, it returns Ok at
        // once without showing anything.
        int timeoutLen = 0;
        String paneComment = "";

        Object[] options0 = {"Ok"};
        Object[] options1 = {"Continue to next file", "Cancel"};

        final JDialog dialog;

        if (!DisplayMessMenuItem.isSelected()) {
            return "Ok";
        }

        Object options[];
        if (opt == optOk) {
            options = options0;
        } else if (opt == optCancelCont) {
            options = options1;
        } else {
            options = options0;
        }

        // INFO, WARN and ERROR share one layout with the chosen buttons. BUSY uses the default
        // button instead.
        if (type.equals("INFO")) {
            timeoutLen = timeoutSuccess * 1000;
            paneComment = "CD Information";
            pane = new JOptionPane(mess,
                    JOptionPane.INFORMATION_MESSAGE,
                    JOptionPane.OK_CANCEL_OPTION,
                    null, options, options[0]);
        } else if (type.equals("WARN")) {
            timeoutLen = timeoutWarn * 1000;
            paneComment = "CD Warning";
            pane = new JOptionPane(mess,
                    JOptionPane.WARNING_MESSAGE,
                    JOptionPane.OK_CANCEL_OPTION,
                    null, options, options[0]);
        } else if (type.equals("ERROR")) {
            timeoutLen = timeoutError * 1000;
            paneComment = "CD Error";
            pane = new JOptionPane(mess,
                    JOptionPane.ERROR_MESSAGE,
                    JOptionPane.OK_CANCEL_OPTION,
                    null, options, options[0]);
        } else if (type.equals("BUSY")) {
            timeoutLen = timeoutSuccess * 1000;
            paneComment = "CD Working";
            pane = new JOptionPane(mess,
                    JOptionPane.INFORMATION_MESSAGE);
        }

        final int TOLen = timeoutLen;
        dialog = pane.createDialog(null, paneComment);

        // closes the dialog once the timeout expires
        final Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // After the timeout, the thread closes the dialog on the event thread. If the
                    // user answers first, the thread still wakes and hides the dialog that is
                    // already closed.
                    sleep(TOLen);
                } catch (InterruptedException iex) {
                }

                // invokeLater hands the close over to the event thread, where Swing components are
                // changed.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        dialog.setVisible(false);
                        dialog.dispose();
                    }
                });
            }
        };
        thread.start();
        // Blocks until a button press, a window close or the timer ends the dialog.
        dialog.setVisible(true);

        // A timeout leaves no listed button value, and a window close leaves null. Both map to Ok,
        // as do Continue to next file and any unknown value. Only No and Cancel come back as
        // themselves.
        Object select = pane.getValue();
        if (select == null) {
            return "Ok";
        } else if (select.equals("Ok")) {
            return "Ok";
        } else if (select.equals("Continue to next file")) {
            return "Ok";
        } else if (select.equals("Yes")) {
            return "Ok";
        } else if (select.equals("No")) {
            return "No";
        } else if (select.equals("Cancel")) {
            return "Cancel";
        } else {			// anything else counts as Ok
            return "Ok";
        }
    }

    /**
     * Tab-pads names so the log columns line up: one tab per missing 8-character block, up to
     * four, then a tab and a space. A 6-character name gets 4 + 1 tabs, a 20-character name 2 + 1,
     * and a name of 32 or more characters only the final tab.
     */
    private String PadName(String Name) {
        for (int i = (Name.length() / 8); i < 4; i++) {
            Name += "\t";
        }
        return Name + "	" + " ";
    }

    /**
     * Returns a file as a one-entry list. For a folder it returns the files ending in ValidExt (an
     * empty ValidExt keeps all files), the subfolder entries, and, when Subfolder is ticked, the
     * .CUBE files of each subfolder found recursively. TotalCubeFiles grows by one per matching
     * file, so callers zero it first.
     */
    private List<File> listf(String directoryName, String ValidExt) {
        File directory = new File(directoryName);
        List<File> resultList = new ArrayList<File>();

        if (directory.isFile()) {
            resultList.add(directory);
            TotalCubeFiles++;
        } else {
            // get all the files from a directory
            File[] fList = directory.listFiles();
            // All entries are added first and unwanted files removed afterwards, so subfolder
            // entries stay in the list; convertFile either skips or warns about them.
            resultList.addAll(Arrays.asList(fList));
            for (File file : fList) {
                if (file.isFile()) {
                    String fileName = file.getAbsolutePath();
                    String tmp = fileName.toUpperCase();
                    // ValidExt must be upper case because only the path is uppercased. .CUBE
                    // matches both look.cube and look.Cube.
                    if ((ValidExt.equals("")) || (tmp.endsWith(ValidExt))) {
                        TotalCubeFiles++;
                    } else {
                        resultList.remove(file);
                    }
                } else if (file.isDirectory() && SubfolderMenuItem.isSelected()) {
                    resultList.addAll(listf(file.getAbsolutePath(), ".CUBE"));
                }
            }
        }

        return resultList;
    }

    /**
     * Runs one conversion: creates the destination folder, opens the log and lists the .cube
     * files. It aborts the whole run if any name is too long; otherwise it converts each file
     * through CDtoolrtn, handling its message exceptions. It finishes with a summary in the log
     * and in a dialog.
     */
    private void convertFile(String SrcPath, String destPath) {
        File destFile;
        String text;
        text = "";

        destFile = new File(destPath);
        // mkdir creates only the last folder, so its parent must exist. For a destination derived
        // from the source, that parent is the source's own folder.
        if (!destFile.exists()) {						// create Dest folder if needed
            boolean mkdir = destFile.mkdir();
            if (!mkdir) {									// Couldn't create folder!
                JOptionPane.showMessageDialog(null, "<html><span style='font-size:18'>"
                        + "**  Error - Failed to create subfolder  **</span>"
                        + "<br>Can not create Destination subfolder: " + destFile + "</html>",
                        "ERROR", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // The log is kept in the destination folder, so each destination has its own history.
        String logPath = destPath + "/CD3dLUTConv_log.txt";
        File logFile = new File(logPath);								// allow for Logging by appending to each file
        try {
            // A new log, or one forced new, is truncated and gets the full banner. Otherwise the
            // run is appended after a blank line.
            if ((!logFile.exists()) || (NewLogFlag)) {
                log = new PrintWriter(logFile);
                LogHeader = true;
            } else {		// appending to an existing logfile
                // FileWriter in append mode keeps earlier runs. With the BufferedWriter, lines
                // reach the disk when the log is flushed or closed.
                FileWriter tmpWr = new FileWriter(logFile, true); //open for write w/append to end of
                BufferedWriter tmpBuff = new BufferedWriter(tmpWr);
                log = new PrintWriter(tmpBuff);
                log.println();
            }
        } catch (IOException ex) {
            java.awt.Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null, "<html><span style='font-size:18'>"
                    + "** Error - Failed to open Log File  **</span>"
                    + "<br>Can't open/append to log file.</html>",
                    "ERROR", JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (LogHeader) {
            log.println();
            log.println("**************                             **************");
            log.println("******  Convergent Design - " + PGName + "  ******");
            log.println("**************                             **************");
            LogHeader = false;
        } else {
            // Later runs in the same session get only this short separator before the date line.
            log.println("**************");
        }
        Date dt = new Date();
        log.println("****  " + dt.toString());
        if (SubfolderMenuItem.isSelected()) {
            log.println("Source (including subfolders): " + SrcPath);
        } else {
            log.println("Source (excluding subfolders): " + SrcPath);
        }
        log.println("Destination:                   " + destPath);
        if (PromptOverWrtFlag) {
            log.println("Prompting before overwriting destination file(s)");
        } else {
            log.println("Overwriting destination file(s)");
        }
        log.println("****");

        // The first pass only checks name lengths. Nothing is converted if any .cube name is too
        // long.
        int longFileCnt = 0;
        String longFiles = "";
        String tmp;
        String curFolder = "";

        // Zeroed before listf, which counts into TotalCubeFiles.
        ProcessedCubeFiles = 0;
        TotalCubeFiles = 0;

        List<File> filelist = listf(SrcPath, ".CUBE");

        ProgressBar1.setIndeterminate(false);
        // The maximum is the number of .cube files, so each processed file moves the bar by one.
        ProgressBar1.setMaximum(TotalCubeFiles);
        ProgressBar1.setStringPainted(true);
        ProgressBar1.setValue(0);
        ProgressBar1.setString("");
        ProgressBar1.setEnabled(true);

        // Each run starts from the menu setting, and Yes All changes only this copy.
        tmpPOWFlag = PromptOverWrtFlag;				// preserve current PromptOW setting

        statusMessageLabel1.setText("Number of .cube files - " + TotalCubeFiles);

        for (int i = 0; i < filelist.size(); i++) {
            String fileName = filelist.get(i).getAbsolutePath();
            tmp = fileName.toUpperCase();
            if (tmp.endsWith(".CUBE")) {
                // Name length without the .cube extension, the same rule preProcess uses.
                int tmpNameLen = (filelist.get(i).getName().length() - 5);
                // Skip file if FileName is too long
                if (tmpNameLen > MAXFileNameLen) {
                    longFileCnt++;
                    Info_FileNameSizeLabel.setVisible(true);
                    // The termination notice is logged once, before the first offending name.
                    if (longFileCnt == 1) {
                        log.println("Processing terminated, \".cube\" Filename(s) Greater than " + MAXFileNameLen + " characters.  Rename and Try Again. ");
                    }
                    // Folder part of the path. A SOURCE heading is logged for the first folder,
                    // and a SUBFOLDER heading each time the folder changes.
                    int len = (fileName.length() - (filelist.get(i).getName()).length());
                    String tmpFolder = fileName.substring(0, len);
                    if (!curFolder.equals(tmpFolder)) {
                        log.println();
                        if (curFolder.equals("")) {
                            log.println("SOURCE: " + tmpFolder);
                        } else {
                            log.println("SOURCE's SUBFOLDER(s): " + tmpFolder);
                        }
                        curFolder = tmpFolder;
                    }
                    log.println("*ERROR*" + "	" + PadName(filelist.get(i).getName()) + "- ?Failed, FileName to Long (" + tmpNameLen + " characters)");
                    // At most ten names go into the dialog; the log lists them all.
                    if (longFileCnt <= 10) {
                        longFiles += "<br>&nbsp;&nbsp;" + filelist.get(i).getName() + " ... (" + tmpNameLen + " characters)";
                    }
                }
            }
        }
        // if longFiles detected, prompt error, explain and terminate!
        if (longFileCnt > 0) {
            if (longFileCnt <= 10) {
                longFiles += "<br>(End of List...)";
            } else {
                longFiles += "<br>(Additional files found.  Complete list is in the log file.)";
            }
            JOptionPane.showMessageDialog(null,
                    "<html><span style='font-size:18'>"
                    + "** Error - FileName(s) Greater than " + MAXFileNameLen + " Characters  **</span>"
                    + "<br><span style='font-size:18'><b><font color = red>NO FILE(S) CONVERTED! "
                    + "Rename the file(s) and try again.</font></b></span>"
                    + "<br>Up to 10 listed below (see log for complete list):"
                    + longFiles
                    + "</html>",
                    "ERROR", JOptionPane.ERROR_MESSAGE);

            log.println("****");
            // The log is closed and the summary saved for the Display log item. The run ends here
            // without converting anything or offering to open the log.
            log.close();

            text += "<html><br><span style='font-size:18'>Show/display log?";
            text += "<br>Log: " + logFile.getName() + "</span><br>";
            text += "<br><span style='font-size:18'>NO FILE(S) Converted!</span>";
            text += "<br><span style='font-size:14'>.cube FileNames greater than " + MAXFileNameLen + " characters.</span>";
            text += "<br>Log file lists all offending files.</span>";
            text += "<br>Rename and Try Again.</span>";
            text += "</html>";
            savelogText = text;
            savelogFile = logFile;
            return;
        }

        // Project is read once per run and applied to every file; it may be empty.
        LUT3d17.Project = LUT3d9.Project = new StringBuffer(LUTProjectField.getText());			// Project ok as not required

        curFolder = "";
        // Second pass: converts each .cube entry and handles subfolder entries according to the
        // Subfolder setting.
        for (int i = 0; i < filelist.size(); i++) {
            String fileName = filelist.get(i).getAbsolutePath();
            tmp = fileName.toUpperCase();
            if (tmp.endsWith(".CUBE")) {
                try {
                    int len = (fileName.length() - (filelist.get(i).getName()).length());
                    String tmpFolder = fileName.substring(0, len);
                    if (!curFolder.equals(tmpFolder)) {
                        log.println();
                        if (curFolder.equals("")) {
                            log.println("SOURCE: " + tmpFolder);
                        } else {
                            log.println("SOURCE's SUBFOLDER(s): " + tmpFolder);
                        }
                        curFolder = tmpFolder;
                    }

                    // if Single file mode, grab the Notes field and update CD Version
                    if (SingleFileFlag) {
                        // Single-file mode: edited Notes replace the title-derived ones and set
                        // ReplaceNotesFlag. The CD version field is read again only when the file
                        // has a nonzero version.
                        if (!LUT3d17.Notes.toString().equals(LUTNotesField.getText())) {
                            ReplaceNotesFlag = true;		// user edited the notes
                            TrimNotesFlag = false;
                            LUT3d17.Notes = LUT3d9.Notes = new StringBuffer(LUTNotesField.getText());
                        }
                        if (LUT3d17.CDVersion != 0) {
                            tmp = LUTCDVersionField.getText();
                            short NewCDVersion = 0;
                            if (!"".equals(tmp)) {
                                NewCDVersion = Short.parseShort(tmp);
                            }
                            if (LUT3d17.CDVersion != NewCDVersion) {
                                LUT3d17.CDVersion = NewCDVersion;
                            }
                        }
                    } else {		// ensure Factory LUT info is ZERO'ed in multi mode
                        // Several files: Notes and CD version are cleared so that CDtoolrtn fills
                        // them from each file's own header.
                        LUT3d17.Notes = LUT3d9.Notes = new StringBuffer("");
                        LUT3d17.CDVersion = LUT3d9.CDVersion = 0;
                        LUTCDVersionLabel.setVisible(false);
                        LUTCDVersionLabel2.setVisible(false);
                        LUTCDVersionField.setVisible(false);
                        TrimNotesFlag = false;		// no change to notes, so don't set flag
                    }
                    // This call always ends in an exception: CDinfomsg on success or skip,
                    // CDerrmsg on failure.
                    CDtoolrtn(fileName, destPath);	// process the file on the list
                } catch (CDerrmsg ex) {
                    // Shows the error with Continue to next file and Cancel. Cancel stops the
                    // loop; any other answer, a timeout included, moves on to the next file.
                    String result = OptionPaneTimeout("ERROR", ex.getMessage(), optCancelCont);
                    if (result.equals("Cancel")) {
                        UserCancel = true;
                        log.println("Cancel - User terminated");
                        break;
                    }
                } catch (CDwarnmsg ex) {
                    String result = OptionPaneTimeout("WARN", ex.getMessage(), optCancelCont);
                    if (result.equals("Cancel")) {
                        UserCancel = true;
                        log.println("Cancel - User terminated");
                        break;
                    }
                } catch (CDinfomsg ex) {
                    // NO means the user kept the existing output; it is already counted and
                    // nothing is shown. CANCEL stops at once and takes one off ProcessedCubeFiles,
                    // so the summary counts this file as not processed. Any other message is the
                    // success report.
                    if (!"NO".equals(ex.getMessage())) {
                        if (ex.getMessage() == "CANCEL") {
                            UserCancel = true;
                            log.println("Cancel - User terminated");
                            ProcessedCubeFiles--;
                            break;
                        }
                        String result = OptionPaneTimeout("INFO", ex.getMessage(), optCancelCont);
                        if (result.equals("Cancel")) {
                            UserCancel = true;
                            log.println("Cancel - User terminated");
                            break;
                        }
                    }
                }
                // Counts the file as handled whatever the outcome, unless the loop broke out
                // above.
                ProcessedCubeFiles++;
                ProgressBar1.setValue(ProcessedCubeFiles);
                // Whole percent: 3 of 8 files shows 37%.
                ProgressBar1.setString(((ProcessedCubeFiles * 100) / TotalCubeFiles) + "%");
            } else if (filelist.get(i).isDirectory() && (!SubfolderMenuItem.isSelected())) {
                subfolderCnt++;
                log.println("*WARN*" + "	" + PadName(filelist.get(i).getName()) + "- ?Warning, Subfolder skipped (not processed).");
                OptionPaneTimeout("WARN", "<html><span style='font-size:18'>File - "
                        + filelist.get(i).getName() + "<br>"
                        + "** Warning - Subfolder skipped  **</span>"
                        + "<br>User chose to skip Subfolder(s) (not processed)</html>", optOk);
            }
        }

        ProcessingFlag = false;
        log.println();
        if (SubfolderMenuItem.isSelected()) {
            log.println("Successfully converted: " + successCnt + ",  Failed: " + failedCnt);
        } else {
            log.println("Successfully converted: " + successCnt + ",  Failed: " + failedCnt + ",  SubFolders skipped: " + subfolderCnt);
        }
        if (dontoverwriteCnt > 0) {
            log.println("  NOT CONVERTED, User choose NOT to Overwrite output: " + dontoverwriteCnt);
        }
        log.println("****");
        log.close();

        text += "<html><br><span style='font-size:18'>Show/display log?";
        text += "<br>Log: " + logFile.getName() + "</span><br>";
        if (UserCancel) {
            // The -1 works with the Cancel handling above. With 5 files and Cancel on the third,
            // an error dialog leaves ProcessedCubeFiles at 2 and reports 2 files not processed.
            // The overwrite prompt's Cancel drops it to 1 and reports 3.
            text += "<br>User terminated... FILES NOT PROCESSED - " + ((TotalCubeFiles - ProcessedCubeFiles) - 1);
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
        if (!SubfolderMenuItem.isSelected()) {
            if (subfolderCnt > 0) {
                text += "<br>SubFolder(s) skipped - " + subfolderCnt;
            }
        }
        text += "<br><br>IMPORTRANT<br>- Close any previously displayed CD3LUTConv_log.txt windows!<br>Otherwise you won't see the latest information/results."
                + "<br>- Most recent information/results will be at the bottom/end of the log. </html>";

        savelogText = text;			// preserve for the display logfile option
        savelogFile = logFile;			// path to visable log file
        java.awt.Toolkit.getDefaultToolkit().beep();

        // ask whether to open the log file
        int response = javax.swing.JOptionPane.showConfirmDialog(null,
                text, "CD Complete", javax.swing.JOptionPane.YES_NO_OPTION);

        try {
            // Yes opens the log in the desktop's default viewer.
            if (0 == response) {
                Desktop.getDesktop().open(logFile);
            }
        } catch (Exception ex) {

            text = "<html><span style='font-size:18'>Failed to launch log file viewer.</span>"
                    + "<br><br>This is the path to the log file:\n\n" + logFile.getPath();
            javax.swing.JOptionPane.showMessageDialog(null, text
                    + "<br><br>** Error - Exception  **"
                    + "<br>Exception error message: " + ex.toString() + "</html>");
        }
    }

    // converts one .cube file; always ends by throwing a message exception with the result
    public void CDtoolrtn(String SrcPath, String destPath) throws CDerrmsg, CDwarnmsg, CDinfomsg {
        // Steps: date stamp, destination name, full read, domain copy, reorder and scale, optional
        // text files, then the binary file with overwrite handling. Each failure is logged,
        // counted and rethrown as CDerrmsg with an HTML message. Success builds a report of notes
        // and version changes and throws it as CDinfomsg.
        File srcFile;
        File destFile;

        srcFile = new File(SrcPath);
        if (!srcFile.exists()) {									// if source file does not exist, do not process
            log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, Source file does not exist.");
            failedCnt++;
            throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                    + "** Error - Source not found  **</span>"
                    + "<br>?Failed, Source file does not exist.</html>");
        }

        // The source's last-modified time, formatted with English month names as dd-MMM-yyyy
        // HH:mm:ss, which is 20 characters, for the header's date field.
        long millisec = srcFile.lastModified();
        Date dt = new Date(millisec);
        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        LUT3d17.ModDate = LUT3d9.ModDate = new StringBuffer(df.format(dt));

        // dynamically get the file name and if needed update path with filename
        String Filename = srcFile.getName();
        destFile = new File(destPath);
        // With a folder destination, the output base is the folder plus / plus the name without
        // its last extension. look.cube in /out/}CD_LUTS{ gives /out/}CD_LUTS{/look, and the
        // writers add their suffixes to that.
        if (destFile.isDirectory()) {						// dest is a folder (the usual case 1st pass)
            int index = Filename.lastIndexOf(".");
            if (index >= 0) {								// strip off the .cube extension 
                Filename = Filename.substring(0, Filename.lastIndexOf("."));	// used to preserve origin source filename
            }
            destPath += "/" + Filename;				// path dest_path and new name
            destFile = new File(destPath);
        }	// else the dest is already a file, so nothing to do!
        LUT3dCubeFile orgCube = new LUT3dCubeFile();
        try {													// read source & break down into components
            // Full read. readCube has already logged and counted any failure, so the rethrow only
            // passes the message on.
            orgCube.readCube(srcFile, false, log);
        } catch (CDerrmsg ex) {
            throw new CDerrmsg(ex.getMessage());
        }

        if (!SingleFileFlag) {							// Note Single File Mode doesn't use .cube info
            // Several files: Notes and CD version come from this file's header, with titles cut to
            // MAXNotesLen.
            String title = orgCube.Title;
            if (title.length() > 0) {
                if (title.length() > MAXNotesLen) {
                    TrimNotesFlag = true;
                    title = title.substring(0, MAXNotesLen);
                }
                LUT3d17.Notes = LUT3d9.Notes = new StringBuffer(title);
            }
            LUT3d17.CDVersion = LUT3d9.CDVersion = orgCube.CDVersion;
            FactoryCDVersion = orgCube.CDVersion;
        }
        // Both LUTs scale with the source's domain, which is 0..1 unless the header set one.
        LUT3d17.r_min = LUT3d9.r_min = orgCube.r_min;			// set from .cube header
        LUT3d17.g_min = LUT3d9.g_min = orgCube.g_min;
        LUT3d17.b_min = LUT3d9.b_min = orgCube.b_min;
        LUT3d17.r_max = LUT3d9.r_max = orgCube.r_max;
        LUT3d17.g_max = LUT3d9.g_max = orgCube.g_max;
        LUT3d17.b_max = LUT3d9.b_max = orgCube.b_max;

        try {
            // The stored rows are parsed here for the first time, the 17-point table before the
            // 9-point one.
            LUT3d17.ReorderData(orgCube.tableData17);				// data frm cube file
            LUT3d9.ReorderData(orgCube.tableData9);
        } catch (NumberFormatException | StringIndexOutOfBoundsException ex) {		// table row value missing or not a number
            log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, Reading source file, Data Table value missing or not a number.");
            failedCnt++;
            throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                    + "** Error - Bad value  **</span>"
                    + "<br>?Failed, Reading source file, Data Table value missing or not a number.</html>");
        }

        // Create of the txt files, if flag set
        if (CreateTextFlag) {
            try {
                // Text output for both sizes from the same base path, giving look_cdLUT17.txt and
                // look_cdLUT9.txt.
                LUT3d17.WriteLUTTxtFile(destFile.toString());
                LUT3d9.WriteLUTTxtFile(destFile.toString());
            } catch (CDerrmsg ex) {
                log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, Could not write to destination file - " + ex);
                failedCnt++;
                throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                        + "** Error - Writing destination txt **</span>"
                        + "<br>?Failed, Could not write to destination file - " + ex + "</html>");
            }
        }

        // Write out final .cdlut file
        try {
            // Only the 17-point binary is written. A Yes All answer returns true and stops the
            // prompts for the rest of the run.
            boolean flag = LUT3d17.WriteLUTBinFile(destFile.toString(), tmpPOWFlag);
            if (flag) {
                tmpPOWFlag = false;									// once false, stick with it
            }
        } catch (CDinfomsg ex) {
            // NO is logged and counted here, then rethrown so convertFile moves on quietly.
            // Anything else from the prompt is passed on as CANCEL.
            if (ex.getMessage() == "NO") {
                dontoverwriteCnt++;
                log.println("*EXIST*" + "	" + PadName(srcFile.getName()) + "- ?Destination file existed, User choose not to OverWrite.");
                throw new CDinfomsg("NO");
            } else {
                throw new CDinfomsg("CANCEL");
            }
        } catch (CDerrmsg ex) {
            log.println("*ERROR*" + "	" + PadName(srcFile.getName()) + "- ?Failed, Could not write to destination file - " + ex);
            failedCnt++;
            throw new CDerrmsg("<html><span style='font-size:18'>File - " + srcFile.getName() + "<br>"
                    + "** Error - Writting destination **</span>"
                    + "<br>?Failed, Could not write to destination file - " + ex + "</html>");
        }
        // Reached only after every write has succeeded.
        successCnt++;
        log.println(" Ok" + "	" + PadName(srcFile.getName()) + "- Successful, .cube's Last modified date: " + LUT3d17.ModDate);
        log.println("	" + PadName("") + "LUT Project Name - " + LUT3d17.Project + ", Notes/Title - " + LUT3d17.Notes);

        String mess1 = "<html><span style='font-size:18'>File - " + srcFile.getName() + " <br>"
                + "** Successful  **</span>"
                + "<br>.cube's Last modified date - " + LUT3d17.ModDate
                + "<br>LUT Project Name - " + LUT3d17.Project
                + "<br>LUT Notes/Title - " + LUT3d17.Notes;

        // A user edit of Notes takes precedence over the trim note, so the two never appear
        // together.
        if (ReplaceNotesFlag) {			// user entered notes
            log.println("	" + PadName("") + "Note: User entered Notes/Title");
            mess1 += "<br>NOTE: User entered Notes/Title";
        } else {
            if (TrimNotesFlag) {
                log.println("	" + PadName("") + "Note: Notes/Title trimmed to " + MAXNotesLen + " characters");
                mess1 += "<br>NOTE: Notes/Title trimmed to " + MAXNotesLen + " characters";
            }
        }
        // Sizes 33, 49 and 65 were subsampled to 17 points by readCube.
        if (orgCube.LUTSize > 17) {
            log.println("	" + PadName("") + "Note: LUT Size reduced from " + orgCube.LUTSize + " to 17");
            mess1 += "<br>NOTE: LUT Size reduced from " + orgCube.LUTSize + "  to 17";
        }
        // Nonzero CD versions are reported. A value edited in single-file mode also gets a
        // reminder to update the .cube, plus a warning when it was lowered.
        if (LUT3d17.CDVersion != 0) {
            log.println("	" + PadName("") + "Note: CD_VERSION/FACTORY - " + LUT3d17.CDVersion);
            mess1 += "<br>NOTE: CD_VERSION/FACTORY - " + LUT3d17.CDVersion;
            if (FactoryCDVersion != LUT3d17.CDVersion) {											// modified Version
                log.println("	" + PadName("") + "** Original .cube CD_VERSION (" + FactoryCDVersion + ") replaced! UPDATE the .cube file with - " + LUT3d17.CDVersion);
                mess1 += "<br>** Original .cube CD_VERSION (" + FactoryCDVersion + ") replaced! UPDATE the .cube file with - " + LUT3d17.CDVersion;

                if (FactoryCDVersion > LUT3d17.CDVersion) {										// version decreased
                    log.println("	" + PadName("") + "** CD_VERSION DECREASED!");
                    mess1 += "<br>** CD_VERSION DECREASED!";
                }
            }
        }
        mess1 += "</html>";
        // Success also leaves by exception; convertFile shows this report as an INFO dialog.
        throw new CDinfomsg(mess1);
    }
}
