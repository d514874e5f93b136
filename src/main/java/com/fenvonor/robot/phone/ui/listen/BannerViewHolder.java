/*
 * Shows one page of a banner carousel and opens the matching album when it is tapped. createView
 * inflates the page layout and keeps its image view in a field, so it must run before onBind.
 * onBind treats the page data as an image URL and loads it into that view. It then sets a click
 * handler that reads the album at the same position in the fragment's albums list.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.xmlylib.bean.AlbumBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerViewHolder implements MZViewHolder {
    private ImageView imageView;
    final DoobaListenContentFragment fragment;


    public BannerViewHolder(DoobaListenContentFragment doobaListenContentFragment){
        this.fragment = doobaListenContentFragment;
    }

    @Override
    public void onBind(Context context, int position, Object data) {
        loadBanner(context, position, (String) data);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        imageView = (ImageView) view.findViewById(R.id.banner_img);
        return view;
    }

    /**
     * The position is only captured here, and fragment.albums is read when the tap happens, so
     * that list must still have an entry at this index by then.
     */
    public void loadBanner(final Context context, final int position, String url) {
        ServiceLocator.getImageManager(context).load(url).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner URL is not used for navigation; the title, id (turned into a string
                // by concatenation), description and category all come from the fragment's list
                // entry.
                AlbumBean album = new AlbumBean();
                album.setAlbumTitle(fragment.albums.get(position).name);
                album.setAlbumID(""+fragment.albums.get(position).albumid);
                album.setAlbumDesc(fragment.albums.get(position).desc);
                album.setProvider(0);
                AlbumDetailActivity.start(fragment.getActivity(), album, fragment.albums.get(position).categoryid);;
            }
        });
    }
}
