/*
 * Writes a map in java.util.Properties text format and loads a file back into a Properties object.
 * saveMap recreates the target file and calls store, which wraps the stream in an ISO-8859-1
 * writer. writeEntries then emits a leading line break, the optional comment block, and one
 * escaped key=value line per entry. escape and writeComment apply the format's escaping and take
 * their hex digits from HEX_DIGITS. Both the load and the save report success as a boolean and
 * swallow any exception.
 */
package com.vivo.game.pluginframework;

import com.vivo.game.plugin.FileUtils;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class PropertiesUtils {
    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public PropertiesUtils() {
    }

    public static boolean loadProperties(Properties properties, File file) {
        // A null Properties, a null file or a missing file returns false without touching the
        // properties.
        if(properties != null && file != null && file.exists()) {
            FileInputStream as = null;

            boolean loaded;
            try {
                as = new FileInputStream(file);
                properties.load(as);
                loaded = true;
                return loaded;
            } catch (Exception e) {
                loaded = false;
            } finally {
                // The stream is closed on both the success path and the failure path.
                FileUtils.closeQuietly((Closeable) as);
            }

            return loaded;
        } else {
            return false;
        }
    }

    public static boolean saveMap(Map map, File file, String comments) {
        if(map != null && file != null) {
            FileOutputStream bs = null;

            boolean saved;
            try {
                // An existing file is deleted and then recreated by opening the output stream. A
                // missing file gets its parent directories and an empty file created first.
                if(file.exists()) {
                    file.delete();
                } else {
                    File parent = file.getParentFile();
                    if(!parent.exists()) {
                        parent.mkdirs();
                    }

                    file.createNewFile();
                }

                bs = new FileOutputStream(file);
                store(map, bs, comments);
                saved = true;
                return saved;
            } catch (Exception e) {
                saved = false;
            } finally {
                FileUtils.closeQuietly(bs);
            }

            return saved;
        } else {
            return false;
        }
    }

    public static void store(Map map, OutputStream output, String comments) throws IOException {
        // With escUnicode passed as true, escape turns every key and value character outside
        // 32..126 into an escape sequence, so entry lines are plain ASCII.
        writeEntries(map, new BufferedWriter(new OutputStreamWriter(output, "8859_1")), comments, true);
    }

    public static void writeEntries(Map map, BufferedWriter writer, String comments, boolean escUnicode) throws IOException {
        writer.newLine();
        if(comments != null) {
            writeComment(writer, comments);
        }

        // Entries are written in the map's own iteration order while holding the map's monitor.
        // String.valueOf turns null keys or values into the text "null".
        synchronized(map) {
            Iterator iit = map.keySet().iterator();

            while(iit.hasNext()) {
                Object key = iit.next();
                String keyString = String.valueOf(key);
                String valueString = String.valueOf(map.get(key));
                writer.write(escape(keyString, true, escUnicode) + "=" + escape(valueString, false, escUnicode));
                writer.newLine();
            }
        }

        writer.flush();
    }

    public static char toHexDigit(int digit) {
        // Masking keeps only the low four bits, so any int maps to one of the sixteen digits; for
        // example, 26 & 15 = 10 gives 'A'.
        return HEX_DIGITS[digit & 15];
    }

    public static String escape(String str, boolean isKey, boolean escUnicode) {
        int len = str.length();
        // Doubling the length can overflow for very long strings, and a negative result is clamped
        // to Integer.MAX_VALUE; this only sizes the initial buffer.
        int bufLen = len * 2;
        if(bufLen < 0) {
            bufLen = 2147483647;
        }

        StringBuffer strBuf = new StringBuffer(bufLen);

        for(int i = 0; i < len; ++i) {
            char c = str.charAt(i);
            // Characters 62..126 ('>' through '~') are copied as they are, except the backslash
            // (92), which is doubled. Every other character goes through the switch.
            if(c > 61 && c < 127) {
                if(c == 92) {
                    strBuf.append('\\');
                    strBuf.append('\\');
                } else {
                    strBuf.append(c);
                }
            } else {
                switch(c) {
                    case '\t':
                        strBuf.append('\\');
                        strBuf.append('t');
                        break;
                    case '\n':
                        strBuf.append('\\');
                        strBuf.append('n');
                        break;
                    case '\f':
                        strBuf.append('\\');
                        strBuf.append('f');
                        break;
                    case '\r':
                        strBuf.append('\\');
                        strBuf.append('r');
                        break;
                    case ' ':
                        // A space is always escaped in keys, but in values only at index 0, so a
                        // leading space survives loading. For example, the value " a b" is written
                        // as backslash, space, "a b".
                        if(i == 0 || isKey) {
                            strBuf.append('\\');
                        }

                        strBuf.append(' ');
                        break;
                    case '!':
                    // These characters would otherwise start a comment or end the key when the
                    // file is read, so each is prefixed with a backslash.
                    case '#':
                    case ':':
                    case '=':
                        strBuf.append('\\');
                        strBuf.append(c);
                        break;
                    default:
                        // A character below 32 or above 126 is written as a backslash, 'u' and
                        // four hex digits, but only when escUnicode is true; for example, 0xE9
                        // becomes hex 00E9. When escUnicode is false, the character is copied raw.
                        if((c < 32 || c > 126) & escUnicode) {
                            strBuf.append('\\');
                            strBuf.append('u');
                            strBuf.append(toHexDigit(c >> 12 & 15));
                            strBuf.append(toHexDigit(c >> 8 & 15));
                            strBuf.append(toHexDigit(c >> 4 & 15));
                            strBuf.append(toHexDigit(c & 15));
                        } else {
                            strBuf.append(c);
                        }
                }
            }
        }

        return strBuf.toString();
    }

    public static void writeComment(BufferedWriter writer, String comment) throws IOException {
        writer.write("#");
        int len = comment.length();
        char[] uu = new char[6];
        // The first two slots hold a backslash (92) and 'u' (117), and only the four hex slots
        // change for each escaped character.
        uu[0] = 92;
        uu[1] = 117;
        int cp = 0;

        int current;
        for(current = 0; current < len; ++current) {
            char c = comment.charAt(current);
            // Characters above 255 are hex-escaped, and CR or LF starts a new comment line. All
            // other characters, including 128..255, are copied in runs starting at cp, and each
            // run is flushed before a special character.
            if(c > 255 || c == 10 || c == 13) {
                if(cp != current) {
                    writer.write(comment.substring(cp, current));
                }

                if(c > 255) {
                    uu[2] = toHexDigit(c >> 12 & 15);
                    uu[3] = toHexDigit(c >> 8 & 15);
                    uu[4] = toHexDigit(c >> 4 & 15);
                    uu[5] = toHexDigit(c & 15);
                    writer.write(new String(uu));
                } else {
                    writer.newLine();
                    // A CR followed by LF counts as one line break, so the LF is skipped.
                    if(c == 13 && current != len - 1 && comment.charAt(current + 1) == 10) {
                        ++current;
                    }

                    // The next line gets '#' unless the text there already begins with '#' or '!'.
                    // A break at the very end still gets one, so "a\nb" is written as the lines
                    // "#a" and "#b".
                    if(current == len - 1 || comment.charAt(current + 1) != 35 && comment.charAt(current + 1) != 33) {
                        writer.write("#");
                    }
                }

                // cp moves past the handled character so the next raw run starts after it.
                cp = current + 1;
            }
        }

        // Writes the tail run that follows the last special character, or the whole comment if it
        // had none.
        if(cp != current) {
            writer.write(comment.substring(cp, current));
        }

        writer.newLine();
    }
}
