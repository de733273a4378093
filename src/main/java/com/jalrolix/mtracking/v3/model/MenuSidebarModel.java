package com.jalrolix.mtracking.v3.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A side-menu entry (id, title, icon resource), kept by the home fragment across state saves.
 */
public class MenuSidebarModel implements Parcelable {
    private int id;
    private String title;
    private int iconResource;

    public MenuSidebarModel(int id, String title, int iconResource) {
        this.id = id;
        this.title = title;
        this.iconResource = iconResource;
    }

    protected MenuSidebarModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        iconResource = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(iconResource);
    }

    public static final Parcelable.Creator<MenuSidebarModel> CREATOR = new Parcelable.Creator<MenuSidebarModel>() {
        @Override
        public MenuSidebarModel createFromParcel(Parcel in) {
            return new MenuSidebarModel(in);
        }

        @Override
        public MenuSidebarModel[] newArray(int size) {
            return new MenuSidebarModel[size];
        }
    };
}
