/*
 * Toggles a tag chip: the chip's text is added to or removed from the fragment's selectedTags, and
 * the chip's background and text colour are switched to match.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;

class TagClickListener implements View.OnClickListener {
    final DIYCartoonSelectFragment fragment;

    TagClickListener(DIYCartoonSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        boolean isSelected = false;
        TextView tagView = (TextView) view;
        if (fragment.selectedTags.contains(tagView.getText().toString())) {
            fragment.selectedTags.remove(tagView.getText().toString());
            // isSelected is true when the tag was just removed, so true picks the deselect
            // background with red text, and false picks the select background with white text.
            isSelected = true;
        } else {
            fragment.selectedTags.add(tagView.getText().toString());
            isSelected = false;
        }

        LinearLayout ll = (LinearLayout) tagView.getParent();
        ll.setBackgroundResource(isSelected ? R.drawable.ccover_label_deselect_bg : R.drawable.ccover_label_select_bg);
        tagView.setTextColor(isSelected ? tagView.getResources().getColor(R.color.red) : Color.WHITE);
    }
}
