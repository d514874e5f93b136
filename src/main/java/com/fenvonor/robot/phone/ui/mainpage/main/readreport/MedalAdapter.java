/*
 * Shows a flat list of medals in which some entries act as section headers. getItemViewType marks
 * an entry whose name is "title" as a header. onCreateViewHolder inflates the header or medal
 * layout for that type, and onBindViewHolder fills it from the same list position. Medal rows show
 * the name and load an image whose file suffix depends on whether the medal is earned.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.group.MedalResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;

import java.util.List;

public class MedalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The list passed to the constructor is stored as is, so header and medal entries share one
     * index space and each position maps straight to one entry.
     */
    private List<MedalResult.MedalsBean> medals;
    private LayoutInflater inflater;
    private  Context context;

    private static final int TYPE_MEDAL_WITH_TITLE = 1001;
    private static final int TYPE_MEDAL_WITHOUT_TITLE = 1002;

    public MedalAdapter(List<MedalResult.MedalsBean> medals, Context context){
        this.medals = medals;
        this.inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_MEDAL_WITH_TITLE) {
            viewHolder = new MedalTitleViewHolder(this, inflater.inflate(R.layout.item_show_medal_title,parent,false));
        } else {
            viewHolder = new MedalViewHolder(this, inflater.inflate(R.layout.item_show_medal,parent,false));
        }

        return viewHolder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)){
            case TYPE_MEDAL_WITHOUT_TITLE:
                MedalViewHolder medalHolder = (MedalViewHolder) holder;
                medalHolder.tvItemName.setText(medals.get(position).name);
                // Earned medals load image + ".png" and others load image + "_ready.png". For
                // example, an image value "m1" gives "m1.png" or "m1_ready.png".
                ServiceLocator.getImageManager(context)
                        .load(medals.get(position).image+(medals.get(position).isget?".png":"_ready.png"))
                        .into(medalHolder.ivImgItem);
                break;
            case TYPE_MEDAL_WITH_TITLE:
                MedalTitleViewHolder medalShow = (MedalTitleViewHolder) holder;
                // Header rows show the entry's type as the section label, not its name.
                medalShow.tvItemTitle.setText(medals.get(position).type);
                break;
        }

    }

    @Override public int getItemViewType(int position) {
        // Only an exact, case-sensitive match on "title" makes a header; every other name becomes
        // a medal row.
        return (medals.get(position).name.equals("title")?TYPE_MEDAL_WITH_TITLE:TYPE_MEDAL_WITHOUT_TITLE);
    }

    @Override public int getItemCount() {
        return medals.size();
    }

}
