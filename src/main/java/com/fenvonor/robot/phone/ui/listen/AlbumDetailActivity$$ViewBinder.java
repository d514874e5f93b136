/*
 * Connects AlbumDetailActivity's view fields to the inflated layout and wires four click handlers,
 * following ButterKnife's ViewBinder contract. bind looks up each view by id, casts it to the
 * field's type and stores it on the target. The rightIcon, collectAll and pushLayout views also
 * store a field, and together with back they get a DebouncingOnClickListener that calls the
 * matching activity method. unbind nulls the same eleven fields that bind filled, so the activity
 * stops holding its views once it calls ButterKnife.unbind in onDestroy.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class AlbumDetailActivity$$ViewBinder<T extends AlbumDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // In ButterKnife, findRequiredView throws when the id is absent from the layout, and the
        // description string names the field or method in that error, so a layout change fails
        // loudly at bind time.
        view =  finder.findRequiredView(source,R.id.ablumcover,"field 'ablumcover'");
        // ablumcover is declared as a plain View, so it is stored without a cast.
        target.ablumcover=view;
        view= finder.findRequiredView(source,R.id.img_ablum, "field 'img_ablum'");
        target.img_ablum=finder.castView(view, R.id.img_ablum, "field 'img_ablum'");
        view=finder.findRequiredView(source, R.id.rightIcon, "field 'rightIcon' and method 'goCollection'");
        target.rightIcon= finder.castView(view, R.id.rightIcon, "field 'rightIcon'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a fast double tap runs goCollection once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goCollection();
            }
        });
        view=finder.findRequiredView(source, R.id.tv_ablum_name, "field 'tv_ablum_name'");
        target.tv_ablum_name=finder.castView(view, R.id.tv_ablum_name, "field 'tv_ablum_name'");
        view=finder.findRequiredView(source, R.id.tb_ablum_desc, "field 'tb_ablum_desc'");
        target.tb_ablum_desc=finder.castView(view, R.id.tb_ablum_desc, "field 'tb_ablum_desc'");
        view=finder.findRequiredView(source, R.id.tvtitleName, "field 'tvTitleName'");
        target.tvTitleName=finder.castView(view,R.id.tvtitleName, "field 'tvTitleName'");
        view=finder.findRequiredView(source, R.id.rv_ablum_container, "field 'rvAdlumContainer'");
        target.rvAdlumContainer=finder.castView(view, R.id.rv_ablum_container, "field 'rvAdlumContainer'");
        view=finder.findRequiredView(source, R.id.pushAll, "field 'pushAll'");
        target.pushAll=finder.castView(view,R.id.pushAll, "field 'pushAll'");
        // One view serves both a field and a click method, which is why its description names
        // both.
        view=finder.findRequiredView(source, R.id.collectAll, "field 'collectAll' and method 'collectOrDeleteAll'");
        target.collectAll=finder.castView(view, R.id.collectAll, "field 'collectAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.collectOrDeleteAll(v);
            }
        });
        view=finder.findRequiredView(source, R.id.collectLayout, "field 'collectLayout'");
        // castView fails if the view found under this id is not a LinearLayout, so the layout must
        // keep that type for collectLayout and pushLayout.
        target.collectLayout=(LinearLayout)finder.castView(view, R.id.collectLayout, "field 'collectLayout'");
        view=finder.findRequiredView(source, R.id.pushLayout, "field 'pushLayout' and method 'pushAlbums'");
        target.pushLayout=(LinearLayout)finder.castView(view, R.id.pushLayout, "field 'pushLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pushAlbums(v);
            }
        });
        // back is bound only as a click target; no field keeps this view, which is why unbind has
        // nothing to clear for it.
        view=finder.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ablumcover=null;
        target.img_ablum=null;
        target.rightIcon=null;
        target.tv_ablum_name=null;
        target.tb_ablum_desc=null;
        target.tvTitleName=null;
        target.rvAdlumContainer=null;
        target.pushAll=null;
        target.collectAll=null;
        target.collectLayout=null;
        target.pushLayout=null;
    }
}
