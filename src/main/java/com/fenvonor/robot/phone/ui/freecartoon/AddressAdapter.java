/*
 * Shows a list of saved addresses plus a trailing add row, and lets the user pick, edit or delete
 * an address for the hosting confirm screen. Rows are inflated here and filled by bindViewHolder,
 * which also wires every click; the paired view holder only caches the child views. Selection is
 * shared state: a click writes activity.selectedAddress, and each bind compares against it to
 * choose the checked or unchecked icon. Deletion goes through UserManager asynchronously, and the
 * row is removed from the activity's adapter only after a successful response.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.huidu.R;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AddressResult.Addresss;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;

public class AddressAdapter extends RecyclerViewWrapper<Addresss> {

    final ConfirmAdressActivity activity;

    public AddressAdapter(ConfirmAdressActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.address_item, parent, false);
        return new AddressViewHolder(this, itemView);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final Addresss item) {
        final AddressViewHolder viewHolder = (AddressViewHolder) holder;
        // Tags the row view with the item it currently shows, so the delete callback can later
        // tell whether this holder was rebound to another item while the request was running.
        viewHolder.itemView.setTag(R.layout.address_item, item);

        // The add row only shows the add layout and opens the editor with no address; none of the
        // per-address views are touched.
        if (item.AddAddress){

            viewHolder.addLayout.setVisibility(View.VISIBLE);
            viewHolder.selectLayout.setVisibility(View.GONE);
            viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditUserAddressActivity.start(activity,null);
                }
            });
        } else {
            viewHolder.deleteText.setText("删除");
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at click time as a fallback in case the holder gets
                    // rebound before the server replies.
                    final int clickedPosition = viewHolder.getAdapterPosition();
                    UserManager.getInstance().delUserAdress(item.id, new TaskCallback<Response>() {
                        @Override
                        public void taskOk(String taskId, Response response) {
                            if (response.isSuccess()){
                                // The same tag means the holder still shows this item, so its
                                // current position is used; otherwise the position from the click
                                // is used, and nothing is removed if that was NO_POSITION.
                                if (viewHolder.itemView.getTag(R.layout.address_item) == item) {
                                    removeDeletedItem(viewHolder);
                                } else if (clickedPosition != RecyclerView.NO_POSITION) {
                                    removeItemAt(clickedPosition);
                                }
                                ToastUtil.show("删除成功");
                            } else {
                                ToastUtil.show("删除失败,请重试");
                            }
                        }

                        @Override
                        public void taskFail(String taskId, int errorCode, Object result) {
                            ToastUtil.show("删除失败,请重试");
                        }
                    });

                }
            });
            viewHolder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the shared selection changes here; each row's check icon is picked from
                    // it at bind time.
                    activity.selectedAddress = item;
                    appendItems(null);
                }
            });
            viewHolder.addLayout.setVisibility(View.GONE);
            viewHolder.selectLayout.setVisibility(View.VISIBLE);
            viewHolder.receiverView.setText(item.receiver);
            viewHolder.editView.setVisibility(View.VISIBLE);

            // activity.selectedAddress must be non-null before any address row binds, because
            // equals is called on it.
            if (activity.selectedAddress.equals(item)){
                 ServiceLocator.getImageManager(context).
                         load(R.drawable.ic_checked).into(viewHolder.editView);
            } else {
                ServiceLocator.getImageManager(context).
                        load(R.drawable.uncheck_address).into(viewHolder.editView);
            }

            viewHolder.mobileView.setText(item.mobile);
            viewHolder.addressView.setText(item.province + item.city + item.area + item.detail);
            viewHolder.defaultIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditUserAddressActivity.start(activity,item);
                }
            });

        }



    }

    protected void removeDeletedItem(AddressViewHolder viewHolder){
        removeItemAt(viewHolder.getAdapterPosition());
    }

    /**
     * Removes from the activity's adapter rather than from this instance. The backing data is
     * changed before notifyItemRemoved so the count the RecyclerView sees matches the removal.
     */
    private void removeItemAt(int position){
        activity.adapter.removeItem(position);
        activity.adapter.getAdapter().notifyItemRemoved(position);
    }

}
