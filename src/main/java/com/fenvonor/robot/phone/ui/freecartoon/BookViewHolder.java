/*
 * Holds the views of one book row for BookAdapter, looking each one up once by ID from result_item
 * in the constructor. The layout must supply these IDs with matching widget types; clickView is
 * the tap target that BookAdapter wires to continue with the chosen book.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonor.huidu.R;

class BookViewHolder extends RecyclerView.ViewHolder {

    final BookAdapter adapter;
    TextView nameView;
    TextView authorView;
    TextView introView;
    ImageView clickView;
    ImageView coverView;

    public BookViewHolder(BookAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.bookname);
        authorView = (TextView) itemView.findViewById(R.id.author);
        introView = (TextView) itemView.findViewById(R.id.intro);
        clickView = (ImageView) itemView.findViewById(R.id.click);
        coverView = (ImageView) itemView.findViewById(R.id.icon);
    }
}
