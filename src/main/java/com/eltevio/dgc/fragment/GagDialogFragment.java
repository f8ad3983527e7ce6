/*
 * Dialog for choosing how long to gag a named user and reporting the choice. newInstance stores
 * the uid and name in the arguments, and onCreateView shows the name and wires a five-button radio
 * group to GagCheckListener, which writes selectedDuration. The confirm button goes to
 * GagSureClickListener, which passes selectedDuration to the listener and dismisses the dialog.
 */
package com.eltevio.dgc.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.eltevio.dgc.util.ThemeResources;
import com.eltevio.dgc.widget.custom.RadioButtonGroup;

import selnotia.zbzq.R;

public class GagDialogFragment extends DialogFragment {
    private View view;
    private String gagName;
    int[] radioIds = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5};
    /**
     * One, three, seven and thirty days written as days × 24 × 60 (e.g. 3 days gives 4320),
     * index-aligned with radioIds; the fifth button maps to 0.
     */
    int[] durations = {1 * 24 * 60, 3 * 24 * 60, 7 * 24 * 60, 30 * 24 * 60, 0};
    /**
     * Defaults to the first entry, so confirming without touching the radio group reports 1440.
     */
    int selectedDuration = durations[0];

    public static GagDialogFragment newInstance(String uid,String name) {

        GagDialogFragment frg = new GagDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gag_uid",uid);
        bundle.putString("gag_name",name);
        frg.setArguments(bundle);
        return frg;
    }
    OnGagSelectedListener listener;
    public void setListener(OnGagSelectedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why
        // this comes before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = inflater.inflate(R.layout.gag_dialog_layout,container);
        gagName = getArguments().getString("gag_name");
        ((TextView)view.findViewById(R.id.gag_dialog_user_name_tv)).setText(""+gagName);
        view.findViewById(R.id.rb_1).setBackgroundDrawable(ThemeResources.getDrawable("oc_posts_share_btn"));
        // Checking a button only updates selectedDuration; nothing reaches the listener until
        // confirm is pressed.
        new RadioButtonGroup(view,R.id.rb_1,R.id.rb_2,R.id.rb_3,R.id.rb_4,R.id.rb_5).setOnCheckedListener(new GagCheckListener(this));
        view.findViewById(R.id.gag_dialog_sure_tv).setBackgroundDrawable(ThemeResources.getDrawable("oc_common_btn_selector"));
        view.findViewById(R.id.gag_dialog_sure_tv).setOnClickListener(new GagSureClickListener(this));
        return view;
    }

    /**
     * Receives the chosen value from durations when the confirm button is pressed.
     */
    public interface OnGagSelectedListener {
        void onSelected(int duration);
    }
}
