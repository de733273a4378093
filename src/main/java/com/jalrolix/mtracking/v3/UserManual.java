/*
 * Shows a list of manual titles and, when one is tapped, opens the PDF at the same index of a
 * second string array. A tap copies that PDF from the app assets into the cache directory unless
 * it is already there, then hands the file path to PDFView. A static flag blocks further taps
 * until a copy fails or the activity resumes, so a quick double tap starts only one open.
 */
package com.jalrolix.mtracking.v3;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import com.jalrolix.mtracking.v3.adaters.ManualAdapter;
import com.jalrolix.mtracking.v3.databinding.ActivityUserManualBinding;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.view.custom.custom_pdf.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class UserManual extends AppCompatActivity {

    private ActivityUserManualBinding binding;
    private ManualAdapter manualAdapter;
    /**
     * Static, so it is shared by every instance of this activity. It is set on a tap and cleared
     * by resetIsItemClicked, by onResume or by a failed copy.
     */
    private static boolean isItemClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_manual);
        binding.titlePopupDialog.setText(getResources().getString(R.string.user_manual));
        binding.rltBackHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapterListView();
    }

    private void adapterListView() {
        try {
            String[] settings = getResources().getStringArray(R.array.manual_list);
            // The resource array is wrapped in a new ArrayList, so the adapter gets a list of its
            // own rather than the fixed-size Arrays.asList view.
            manualAdapter = new ManualAdapter(this, new ArrayList<String>(Arrays.asList(settings)));
            binding.lsvSetting.setAdapter(manualAdapter);
            manualAdapter.notifyDataSetChanged();
            binding.lsvSetting.setOnItemClickListener(onItemClickListener);
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Ignores taps while an earlier one is still being handled. A successful open does
                // not clear the flag here; only a resume or a failed copy does.
                if (!isItemClicked) {
                    isItemClicked = true;
                    OpenfileFromAsset(position);
                }
            } catch (Exception e) {
                CommonLogger.logError(e.getMessage());
            }
        }
    };

    // Copies the selected PDF from assets into the cache directory (once) and opens it
    private void OpenfileFromAsset(int position) {
        // Indexes in pdf_list must match those in manual_list, because row position n opens the
        // asset named by entry n. A position with no entry opens nothing and leaves the flag set.
        String[] settings = getResources().getStringArray(R.array.pdf_list);

        for (int i = 0; i < settings.length; i++) {
            if (i == position) {
                InputStream is = null;
                FileOutputStream fos = null;
                int size = 0;
                File file = new File(getCacheDir(), settings[i]);
                if (!file.exists()) {
                    // The copy goes to a .tmp file first, and only a finished copy is renamed to
                    // the final name, so the exists check above never sees a half-written PDF.
                    File tmp = new File(getCacheDir(), settings[i] + ".tmp");
                    boolean copied = false;
                    try {
                        is = getAssets().open(settings[i]);
                        fos = new FileOutputStream(tmp);
                        byte[] buffer = new byte[1024];
                        while ((size = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, size);
                        }
                        // Closed here so all bytes are written before the rename below. Closing it
                        // again in the finally block has no further effect.
                        fos.close();
                        copied = true;
                    } catch (IOException e) {
                        CommonLogger.logError(e.getMessage());
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e) {
                                CommonLogger.logError(e.getMessage());
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e) {
                                CommonLogger.logError(e.getMessage());
                            }
                        }
                    }
                    // If the copy or the rename fails, the temp file is removed and the flag is
                    // cleared, so the same row can be tapped again.
                    if (!copied || !tmp.renameTo(file)) {
                        tmp.delete();
                        isItemClicked = false;
                        return;
                    }

                }
                OpenPdfActivity(file.getAbsolutePath(), position);
            }
        }
    }

    /**
     * Position 1 is passed to PDFView.with as -1, and every other position is passed unchanged;
     * for example, position 3 passes 3.
     */
    private void OpenPdfActivity(String absolutePath, int position) {
        // open the pdf in next activity
        PDFView
                .with(this, position == 1 ? -1 : position)
                .fromfilepath(absolutePath)
                .swipeHorizontal(false)
                .start();

    }

    public static void resetIsItemClicked() {
        isItemClicked = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-enables taps.
        resetIsItemClicked();
    }


}
