// Stand-in for pdfium-android's PdfiumCore (the served one needs a device's native library): opens a PDF's structure, renders nothing.
package com.shockwave.pdfium;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads what a viewer needs before drawing from the bytes of a PDF: the number of pages (its page
 * objects) and the information dictionary that the trailer's /Info names. It draws no page.
 */
public class PdfiumCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern INFO = Pattern.compile("/Info\\s+(\\d+)\\s+(\\d+)\\s+R");

    public PdfiumCore(Context context) {
    }

    /** Opens the document; throws IOException when the bytes are not a PDF or hold no page. */
    public PdfDocument newDocument(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        int pages = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            throw new IOException("PDF document has no page");
        }
        PdfDocument.Meta meta = new PdfDocument.Meta();
        Matcher info = INFO.matcher(text);
        String dict = null;
        while (info.find()) {
            Matcher obj = Pattern.compile("(?<![0-9])" + info.group(1) + "\\s+" + info.group(2) + "\\s+obj(.*?)endobj",
                    Pattern.DOTALL).matcher(text);
            if (obj.find()) {
                dict = obj.group(1);
            }
        }
        if (dict != null) {
            meta.title = entry(dict, "Title");
            meta.author = entry(dict, "Author");
            meta.subject = entry(dict, "Subject");
            meta.keywords = entry(dict, "Keywords");
            meta.creator = entry(dict, "Creator");
            meta.producer = entry(dict, "Producer");
            meta.creationDate = entry(dict, "CreationDate");
            meta.modDate = entry(dict, "ModDate");
        }
        return new PdfDocument(pages, meta);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageCount;
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return doc.meta;
    }

    /** The text of a literal (...) or hex <...> string entry of the dictionary; "" when absent. */
    private static String entry(String dict, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s*([(<])").matcher(dict);
        if (!m.find()) {
            return "";
        }
        int i = m.end();
        StringBuilder sb = new StringBuilder();
        if (m.group(1).equals("<")) {
            String hex = dict.substring(i, Math.max(i, dict.indexOf('>', i))).replaceAll("\\s", "");
            for (int k = 0; k + 1 < hex.length(); k += 2) {
                sb.append((char) Integer.parseInt(hex.substring(k, k + 2), 16));
            }
            return sb.toString();
        }
        int depth = 1;
        for (; i < dict.length(); i++) {
            char c = dict.charAt(i);
            if (c == '\\' && i + 1 < dict.length()) {
                char n = dict.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 't' ? '\t' : n);
                continue;
            }
            if (c == '(') {
                depth++;
            } else if (c == ')' && --depth == 0) {
                break;
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
