/*
 * Keeps master-data files under the settings rootPath plus SYSTEM. Path helpers combine
 * AppSettings2.rootPath, a product name and the upper-cased culture. writeObject and loadObject
 * save and restore a nested Hashtable of MixFileMeta through Java serialization, while
 * readTextFile and writeText move whole text files. tryReadLocal ties these together: it compares
 * a remote version with local metadata and reads the encoded MasterInfo.json to decide whether a
 * fetch is needed. Every instance method is synchronized; getInstance shares one object, but the
 * public constructor also lets callers create others.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Scanner;

import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.android.pricemix.shared.utility.MixFileMeta;

public class MasterFileStore {
    /**
     * A field holding a single instance of the MasterFileStore class.
     */
    private static MasterFileStore instance;
    public Hashtable<String, Hashtable<String, MixFileMeta>> cache;

    public MasterFileStore() {
        cache = new Hashtable<String, Hashtable<String, MixFileMeta>>();
    }

    public static MasterFileStore getInstance() {
        if (instance == null) {
            instance = new MasterFileStore();
        }
        return instance;
    }

    /**
     * Returns null for a blank path, a missing or unreadable file, or a stored object that is not
     * a Hashtable; errors are logged, never thrown.
     */
    public synchronized Hashtable<String, Hashtable<String, MixFileMeta>> loadObject(String f) {
        if (!InputValidator.isNotBlank(f)) {
            return null;
        }
        Hashtable<String, Hashtable<String, MixFileMeta>> o = null;

        try (FileInputStream fis = new FileInputStream(f)) {
            try (ObjectInputStream ois = new ObjectInputStream(fis)) {
                Object obj = ois.readObject();
                if (Hashtable.class.isInstance(obj)) {
                    // Only the outer Hashtable type is checked, so a mismatch in the inner key or
                    // value types surfaces later, when entries are used.
                    o = (Hashtable<String, Hashtable<String, MixFileMeta>>) obj;
                }
            }
        } catch (IOException | ClassNotFoundException ex) {
            Logger.logException(ex);
        }

        Logger.logMessage("Object DeSerialized");
        return o;
    }

    public synchronized void writeText(String file, String text) {
        if (InputValidator.isNotBlank(file)) {
            if (InputValidator.isNotBlank(text)) {
                // Opening the stream truncates an existing file, so its old content is replaced; a
                // blank file name or blank text leaves the file untouched.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    PrintStream ps = new PrintStream(fos);
                    ps.print(text);
                } catch (IOException ex) {
                    Logger.logException(ex);
                }
            }
        }
    }

    public synchronized void writeObject(String f, Hashtable<String, Hashtable<String, MixFileMeta>> o) {

        if (InputValidator.isNotBlank(f)) {
            if (o != null) {
                try (FileOutputStream fos = new FileOutputStream(f)) {
                    try (ObjectOutputStream e = new ObjectOutputStream(fos)) {
                        e.writeObject(o);
                        e.close();
                        Logger.logMessage("Object Serialized");
                    }
                } catch (IOException ex) {
                    Logger.logException(ex);
                }
            }
        }
    }

    /**
     * Returns true when data must be fetched and false when usable local content was found; on
     * false, a non-empty content array receives the decoded text in slot 0. Example: ver 5 with
     * tr.version 4 returns true without touching disk.
     */
    public synchronized boolean tryReadLocal(int ver, MixFileMeta tr, String[] content) {
        // Set to false only after content is delivered, so a null tr, a blank filePath or
        // fileName, a missing file, or any exception all report that a fetch is needed.
        boolean fetchNeeded = true;
        try {
            if (tr != null) {
                if (InputValidator.isNotBlank(tr.filePath) && InputValidator.isNotBlank(tr.fileName)) {
                    // Check if Remote version is greater
                    if (ver > tr.version) {
                        fetchNeeded = true;
                    } else {
                        // Check if local is available
                        String localInfo = getMasterInfoPath(tr.filePath);
                        if (InputValidator.isNotBlank(localInfo) && fileExists(localInfo)) {
                            // Read the content
                            String s = readTextFile(localInfo);
                            if (!InputValidator.isNotBlank(s)) {
                                fetchNeeded = true;
                            } else {
                                // Decode
                                s = StringCodec.decode(s);
                                // Check and return string content
                                if (!InputValidator.isNotBlank(s)) {
                                    fetchNeeded = true;
                                } else {
                                    if (content != null) {
                                        if (content.length > 0) {
                                            content[0] = s;
                                        }
                                    }
                                    fetchNeeded = false;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return fetchNeeded;
    }

    public synchronized String getSystemDir() {
        return (AppSettings2.getInstance().rootPath + "SYSTEM").trim();
    }

    public synchronized boolean fileExists(String f) {
        try {
            if (InputValidator.isNotBlank(f)) {
                return new File(f).exists();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    public synchronized String getVersionsFilePath() {
        return (AppSettings2.getInstance().rootPath + "SYSTEM//MsaterVersions.ser").trim();
    }

    /**
     * Creates only the last path element, so the parent must already exist; returns false if the
     * path already exists, even as a directory, or if creation fails.
     */
    public synchronized boolean makeDirectory(String d) {

        boolean result = false;
        try {
            if (!fileExists(d)) {
                File f = new File(d);
                result = f.mkdir();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }

    /**
     * The \A delimiter matches only at the start of input, so the whole file comes back as one
     * token; a blank path or a missing file gives null.
     */
    public synchronized String readTextFile(String f) {
        String result = null;

        if (InputValidator.isNotBlank(f)) {
            File file = new File(f);
            try {
                try (Scanner scanner = new Scanner(file)) {
                    scanner.useDelimiter("\\A");
                    result = scanner.next();
                }
            } catch (FileNotFoundException ex) {
                Logger.logException(ex);
            }
        }
        return result;
    }

    public synchronized String getMasterInfoPath(String f) {
        return (AppSettings2.getInstance().rootPath + "SYSTEM//"
                + f.toUpperCase() + "//" +
                AppSettings2.getInstance().culture.toUpperCase() + "//MasterInfo.json").trim();

    }

    public synchronized String getProductDir(String p) {
        return (AppSettings2.getInstance().rootPath + "SYSTEM//"
                + p.toUpperCase()).trim();
    }

    /**
     * Same layout as getMasterInfoPath without the file name, for example system:\SYSTEM//ABC//EN
     * for product abc and culture EN.
     */
    public synchronized String getProductLocaleDir(String p) {
        return (AppSettings2.getInstance().rootPath + "SYSTEM//"
                + p.toUpperCase() + "//" +
                AppSettings2.getInstance().culture.toUpperCase()).trim();
    }
}
