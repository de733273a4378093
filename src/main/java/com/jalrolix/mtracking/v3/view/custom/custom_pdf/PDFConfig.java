/*
 * Carries a PDF path and a swipe orientation between components as a Parcelable. writeToParcel
 * writes the path and then the orientation. The Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.jalrolix.mtracking.v3.view.custom.custom_pdf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What PdfView shows: the document's path and the swipe direction (0 horizontal, 1 vertical).
 * Travels to PdfView as an Intent extra.
 */
public class PDFConfig implements Parcelable {

    private String filepath;
    private int swipeorientation;

    public PDFConfig() {
    }

    /**
     * The reads must keep the order of writeToParcel; otherwise the string and int slots would be
     * misread.
     */
    protected PDFConfig(Parcel in) {
        filepath = in.readString();
        swipeorientation = in.readInt();
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setSwipeorientation(int swipeorientation) {
        this.swipeorientation = swipeorientation;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filepath);
        dest.writeInt(swipeorientation);
    }

    public static final Creator<PDFConfig> CREATOR = new Creator<PDFConfig>() {
        @Override
        public PDFConfig createFromParcel(Parcel in) {
            return new PDFConfig(in);
        }

        @Override
        public PDFConfig[] newArray(int size) {
            return new PDFConfig[size];
        }
    };
}
