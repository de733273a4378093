// Stand-in for pdfium-android's PdfDocument (the served pdfium needs a device's native library): an opened document.
package com.shockwave.pdfium;

/**
 * A document that PdfiumCore opened: its page count and its information dictionary.
 */
public class PdfDocument {

    final int pageCount;
    final Meta meta;

    PdfDocument(int pageCount, Meta meta) {
        this.pageCount = pageCount;
        this.meta = meta;
    }

    /**
     * The entries of the document's information dictionary; an absent entry reads as "".
     */
    public static class Meta {
        String title = "";
        String author = "";
        String subject = "";
        String keywords = "";
        String creator = "";
        String producer = "";
        String creationDate = "";
        String modDate = "";

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getSubject() {
            return subject;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getCreator() {
            return creator;
        }

        public String getProducer() {
            return producer;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getModDate() {
            return modDate;
        }
    }
}
