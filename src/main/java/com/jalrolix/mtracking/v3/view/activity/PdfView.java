/*
 * Opens a PDF bundled in the app's assets in a scrollable viewer with a back header. onCreate
 * reads a PDFConfig and a position from the intent, then sets the header title from the position:
 * -1 gives one title and any other value gives the other. It takes the file name after the last
 * slash of the config's path and loads that asset. This activity acts as listener for load
 * completion, which logs the document's metadata, and for page errors, which are only logged.
 */
package com.jalrolix.mtracking.v3.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.databinding.ActivityPdfViewBinding;
import com.jalrolix.mtracking.v3.view.custom.custom_pdf.PDFConfig;

public class PdfView extends AppCompatActivity implements OnLoadCompleteListener, OnPageErrorListener {
    private ActivityPdfViewBinding binding;
    private PDFConfig config;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        // The config is a Parcelable extra under "PDFConfig"; position defaults to 0 when it is
        // absent.
        config = intent.getParcelableExtra("PDFConfig");
        int position = intent.getIntExtra("position",0);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_pdf_view);
        binding.rltBackHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(position == -1){
            binding.titlePopupDialog.setText(getResources().getString(R.string.service_rules_and_policies2));
        }else {
            binding.titlePopupDialog.setText(getResources().getString(R.string.user_manual));
        }
        // Only the name after the last "/" is kept: "docs/manual.pdf" becomes "manual.pdf". With
        // no slash, lastIndexOf returns -1, so the whole path is used. The name is then looked up
        // at the asset root.
        String fileName = config.getFilepath().substring(config.getFilepath().lastIndexOf("/")+1);
        binding.webView.fromAsset(fileName)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10).
                onPageError(this)
                .load();
    }

    @Override
    public void loadComplete(int nbPages) {

        PdfDocument.Meta meta = binding.webView.getDocumentMeta();
        Log.e("PdfViewer", "title = " + meta.getTitle());
        Log.e("PdfViewer", "author = " + meta.getAuthor());
        Log.e("PdfViewer", "subject = " + meta.getSubject());
        Log.e("PdfViewer", "keywords = " + meta.getKeywords());
        Log.e("PdfViewer", "creator = " + meta.getCreator());
        Log.e("PdfViewer", "producer = " + meta.getProducer());
        Log.e("PdfViewer", "creationDate = " + meta.getCreationDate());
        Log.e("PdfViewer", "modDate = " + meta.getModDate());

    }

    @Override
    public void onPageError(int page, Throwable t) {
        // A page that fails to render is only logged; the viewer stays open and the other pages
        // remain usable.
        Log.e("PdfViewer", "Cannot load page " + page);
    }
}
