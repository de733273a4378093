/*
 * Shows a popup with a title, content text and one quit button, and turns a fixed hotline number
 * in the content into a coloured link. Tapping the link opens a PopupDialogConfirm, and accepting
 * it starts a call through UtilsView.makeCall. newInstances stores the title, content and listener
 * in static fields that onCreateView reads, so each newInstances call replaces them for all
 * instances. Dismissing clears the click flag in MainHomeFragmentNew.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.DialogListener;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PopupDialogSOSFrangment extends DialogFragment {

    private volatile static DialogListener dialogListener;

    /**
     * Static and shared by every instance. They are written through the synchronized setters and
     * read in onCreateView.
     */
    private static String title, content;

    /**
     * Only the title, content and listener are stored; the inflater and activity arguments are not
     * kept.
     */
    public static PopupDialogSOSFrangment newInstances(String title,
                                                       String content, LayoutInflater m_inflater, Activity m_activity,
                                                       DialogListener dialogListener) {
        PopupDialogSOSFrangment fragment = new PopupDialogSOSFrangment();
        fragment.setDialogListener(dialogListener);
        setTitle(title);
        setContent(content);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LayoutInflater i = inflater;
        View v = i.inflate(R.layout.popup_dialog_translucent_confirm, container, false);

        TextView title_popup_dialog = (TextView) v.findViewById(R.id.title_popup_dialog);
        title_popup_dialog.setText(getTitle());

        TextView txt_content = (TextView) v.findViewById(R.id.tv_content_confirm);
        txt_content.setText(getContent());
        // The shared confirm layout's load button is hidden, leaving only the quit button.
        v.findViewById(R.id.buttonLoadData).setVisibility(View.GONE);
        Button buttonQuit = (Button) v.findViewById(R.id.buttonQuit);
        buttonQuit.setText(getResources().getString(R.string.quit));
        buttonQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Links are applied after the content text is set, because LinkBuilder works on the text
        // already in the view.
        LinkBuilder.on(txt_content).addLinks(getLinks()).build();
        return v;
    }

    /**
     * Builds the clickable hotline link that offers to call the number.
     *
     * @return the links to apply to the content text
     */
    private List<Link> getLinks() {
        List<Link> links = new ArrayList<>();

        // The word boundaries on both sides mean the number is linked only when it stands alone,
        // not inside a longer run of digits.
        Link linkPhone = new Link(Pattern.compile("\\b18001234\\b"));
        linkPhone.setTextColor(Color.parseColor("#33b5e5"));
        // An alpha of zero means a pressed link shows no highlight.
        linkPhone.setHighlightAlpha(0f);
        linkPhone.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                // Runs on tap. It uses the hosting activity for the confirm dialog's inflater and
                // fragment manager and for placing the call.
                String _content = getResources().getString(R.string.str_call_confirm);
                PopupDialogConfirm.newInstances(getResources().getString(R.string.str_title_support),
                        _content, "", "", false, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                            @Override
                            public void doAccept() {
                                UtilsView.makeCall(getActivity(), "tel:18001234");
                            }

                            @Override
                            public void doCancel() {
                            }

                        }).show(getActivity().getSupportFragmentManager(), "");
            }
        });
        links.add(linkPhone);
        return links;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        MainHomeFragmentNew.setIsClick(false);
    }

    public String getTitle() {
        return title;
    }

    /**
     * setTitle and setContent both delegate to these setters, which lock on the class.
     */
    public synchronized static void setTitleRef(String title) {
        PopupDialogSOSFrangment.title = title;
    }

    public static void setTitle(String title) {
        setTitleRef(title);
    }

    public String getContent() {
        return content;
    }

    public synchronized static void setContentRef(String content) {
        PopupDialogSOSFrangment.content = content;
    }

    public static void setContent(String content) {
        PopupDialogSOSFrangment.setContentRef(content);
    }

    public DialogListener getDialogListener() {
        return dialogListener;
    }

    public static void setDialogListenerRef(DialogListener dialogListener) {
        PopupDialogSOSFrangment.dialogListener = dialogListener;
    }

    public void setDialogListener(DialogListener dialogListener) {
        setDialogListenerRef(dialogListener);
    }

    public interface GetHeightListener {
        public void onFinish(int height);

    }

}
