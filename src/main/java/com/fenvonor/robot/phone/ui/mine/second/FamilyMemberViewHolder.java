/*
 * Renders one row of the family member list. Positions below familyMembers.size() show that
 * member, and the position equal to the size is the invite entry. Each branch resets the name
 * text, text color, role label and click listener, because rows are recycled between the two
 * kinds.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.account.addbaby.ShowMemberActivity;
import com.fenvonor.robot.phone.ui.util.AppResources;

public class FamilyMemberViewHolder extends RecyclerView.ViewHolder {
    private final ImageView avatar;
    final FamilyGroupAdapter adapter;
    private final TextView nameText;
    private final TextView roleText;
    /**
     * Captured before any binding, so the invite row can restore the layout's original name color
     * after a member row has recolored the view.
     */
    private final ColorStateList defaultNameColors;



    public FamilyMemberViewHolder(FamilyGroupAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        avatar = (ImageView) view.findViewById(R.id.member_avatar);
        nameText = (TextView) view.findViewById(R.id.member_name_text);
        defaultNameColors = nameText.getTextColors();
        roleText = (TextView) view.findViewById(R.id.role_text);
    }



    public void bind(final int position) {
        if (position == adapter.activity.familyMembers.size()) {
            nameText.setText("邀请家庭成员");
            nameText.setTextColor(defaultNameColors);
            avatar.setImageResource(R.drawable.icon_add_folder);

                roleText.setVisibility(View.GONE);

            itemView.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    adapter.activity.openInviteMember();
                }
            });


            // For accounts that are not admins, the invite row stays laid out but invisible, so it
            // takes no taps.
            if (!ServiceLocator.getAccountManager().isAdmin()){
                itemView.setVisibility(View.INVISIBLE);
            }

        } else {
            final RelationBean bean = adapter.activity.familyMembers.get(position);
            if (bean != null) {
                // Restores visibility in case this holder last showed the invite row to a
                // non-admin.
                itemView.setVisibility(View.VISIBLE);

                adapter.activity.loadImage(bean.image, avatar, bean.relation);
                nameText.setText(bean.relation);

                // The color depends on whether the account manager reports this userid as self.
                // Both values are color resource ids.
                nameText.setTextColor(
                        AppResources.getColor(!ServiceLocator.getAccountManager().isSelf(bean.userid)
                                ?
                                2131624010 :
                                2131624121));


                // The role label is shown only for role 0.
                if (bean.role == 0){
                    roleText.setVisibility(View.VISIBLE);
                }else {
                    roleText.setVisibility(View.GONE);
                }


                itemView.setOnClickListener( new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        ShowMemberActivity.open(adapter.activity, bean);
                    }
                });
            }


        }

    }
}
