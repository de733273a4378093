/*
 * Builds a request to open the PdfView activity. with() creates an ActivityBuilder that holds the
 * calling activity and a position. The chained setters write into a PDFConfig that BaseBuilder
 * creates, and start() packs that config and the position into an Intent and launches the
 * activity. Setters must run before start(), which reads the config only at that moment, and each
 * start() call launches another activity.
 */
package com.jalrolix.mtracking.v3.view.custom.custom_pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jalrolix.mtracking.v3.view.activity.PdfView;

public class PDFView {
    public static Builder with(Activity activity, int position) {
        return new ActivityBuilder(activity, position);
    }

    public abstract static class Builder extends BaseBuilder {
        public Builder(Fragment fragment) {
            super(fragment.getActivity());
        }

        public Builder(Activity activity) {
            super(activity);
        }

        public Builder fromfilepath(String filePath) {
            config.setFilepath(filePath);
            return this;
        }

        public Builder swipeHorizontal(boolean swipeHorzontally){
            // Passing true stores orientation 0 and passing false stores 1; for example,
            // swipeHorizontal(false) records 1.
            config.setSwipeorientation(swipeHorzontally?0:1);
            return this;
        }

        public abstract void start();
    }
    public static abstract class BaseBuilder {
        protected PDFConfig config;

        public BaseBuilder(Context applicationContext) {
            config = new PDFConfig();
        }
    }


 static class ActivityBuilder extends Builder {
        private Activity activity;
        private int position;
        ActivityBuilder(Activity activity, int position) {
            super(activity);
            this.activity = activity;
            this.position = position;
        }

        @Override
        public void start() {
            Intent intent = new Intent(activity, PdfView.class);
            // The config object goes into the Intent under the key PDFConfig, so PDFConfig must
            // implement Serializable or Parcelable for this putExtra call to compile.
            intent.putExtra("PDFConfig", config);
            intent.putExtra("position", position);
            activity.startActivity(intent);
        }
    }
}
