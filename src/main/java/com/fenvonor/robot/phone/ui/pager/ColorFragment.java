/*
 * Shows a pager page that reads its position argument, displays it on a random solid background
 * and logs its lifecycle steps. Each log line is tagged with the position and the instance, so
 * creation, resume, pause and view teardown can be followed per page.
 */
package com.fenvonor.robot.phone.ui.pager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonor.common.util.Logger;
import com.fenvonor.robot.phone.R;

import java.util.Random;

public class ColorFragment extends Fragment {
    /**
     * Stays -1 when no arguments are given; getInt returns 0 if the bundle lacks "position".
     */
    private int position = -1;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        log("onCreateView" + position);
        return inflater.inflate(R.layout.fragment_test, container, false);
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        // A new Random is made each time the view is created, so a page whose view is recreated
        // gets a different colour.
        Random random = new Random();
        view.setBackgroundColor(Color.rgb(randomChannel(random),
                randomChannel(random),
                randomChannel(random)));
        ((TextView)view.findViewById(R.id.textView2)).setText(String.valueOf(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        log("onResume" + position);
    }

    @Override
    public void onPause() {
        super.onPause();
        log("onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log("onDestroyView" + position);
    }

    private void log(String msg) {
        Logger.log("TAG", msg + ":" + position + "\t" + this);
    }

    /**
     * Returns 0 to 254 inclusive; each of the three calls above picks one RGB channel.
     */
    public int randomChannel(Random random) {
        return random.nextInt(255);
    }
}
