/*
 * Lists the user's receiving addresses inside MarketReceiveAddressListActivity, marking the
 * default address and the one whose id equals mId. A row tap returns that Receiver to the caller
 * as the activity result and finishes the activity. The update link opens the address editor for a
 * result, and delete asks for confirmation before removing the address. Every handler reads the
 * bound Receiver back from the row root's tag.
 */
package com.zaldalor.pinan.activitys.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.market.Receiver;
import com.zaldalor.pinan.manager.OrderManager;

import java.util.ArrayList;
import java.util.List;

public class MarketReceiveAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The constructor casts the given context, so it must be a MarketReceiveAddressListActivity or
     * a ClassCastException is thrown.
     */
    private MarketReceiveAddressListActivity mContext;
    private List<Receiver> mItems;
    /**
     * Id of the currently chosen address; rows whose Receiver id matches it show the check mark.
     */
    private long mId;

    /**
     * The editor's result comes back to mContext under this request code.
     */
    private int REQUEST_CODE_ADD_ADDRESS = 123;

    public MarketReceiveAddressAdapter(Context context, List<Receiver> items,long id){
        this.mId = id;
        this.mContext = (MarketReceiveAddressListActivity) context;

        if(items != null){
            this.mItems = items;
        }else{
            this.mItems = new ArrayList<>();
        }

    }

    /**
     * Clears and then refills the list, so it replaces the contents rather than appending. The
     * argument must not be null.
     */
    public void addDatas(List<Receiver> datas){
        mItems.clear();
        mItems.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_shop_recesive_address_list_item, null);
        return new MyViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        Receiver item = mItems.get(position);
        holder.mUserName.setText(item.name);
        holder.mPhone.setText(item.phone);
        // Commas are removed from the district before the street address is appended. For example,
        // "A,B,C" plus "Road 1" is shown as "ABCRoad 1".
        holder.mAddress.setText(item.district.replace(",","") + item.address);
        if(item.isDefault == 1){
            holder.mDefaultImg.setVisibility(View.VISIBLE);
            holder.mDefaultCheckedImg.setVisibility(View.VISIBLE);
        }else {
            holder.mDefaultImg.setVisibility(View.GONE);
            holder.mDefaultCheckedImg.setVisibility(View.INVISIBLE);
        }

        // This decides the check mark's final visibility: it shows only on the row whose id equals
        // mId, whatever isDefault says.
        if (mId == item.id){
            holder.mDefaultCheckedImg.setVisibility(View.VISIBLE);
        }else {
            holder.mDefaultCheckedImg.setVisibility(View.INVISIBLE);
        }

        // The click handlers and the delete dialog get the Receiver from this tag.
        holder.mRlRoot.setTag(item);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public LinearLayout mRlRoot;

        public ImageView mDefaultImg;
        public ImageView mDefaultCheckedImg;
        public TextView mUserName;
        public TextView mPhone;
        public TextView mAddress;
        public TextView mUpdate;
        public TextView mDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRlRoot = (LinearLayout) itemView.findViewById(R.id.shop_receive_item_root);
            mDefaultImg = (ImageView) itemView.findViewById(R.id.ic_address_default);
            mDefaultCheckedImg = (ImageView) itemView.findViewById(R.id.iv_default_checked_img);
            mUserName = (TextView) itemView.findViewById(R.id.tv_shop_order_username);
            mPhone = (TextView) itemView.findViewById(R.id.tv_shop_order_userphone);
            mAddress = (TextView) itemView.findViewById(R.id.tv_shop_order_useraddress);
            mUpdate = (TextView) itemView.findViewById(R.id.tv_receive_item_update);
            mDelete = (TextView) itemView.findViewById(R.id.tv_receive_item_delete);

            mRlRoot.setOnClickListener(this);
            mUpdate.setOnClickListener(this);
            mDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_receive_item_delete:
                    Receiver receiverDelete = (Receiver) mRlRoot.getTag();
                    showConfirmDialog(receiverDelete);
                    break;
                case R.id.shop_receive_item_root:
                    Receiver item = (Receiver) mRlRoot.getTag();
                    Intent intent = new Intent(mContext,SubmitGoodOrderActivity.class);
                    Bundle bundleItem = new Bundle();
                    bundleItem.putSerializable("receive_address",item);
                    intent.putExtras(bundleItem);
                    // The result is set before finish() so that the caller receives the chosen
                    // address with RESULT_OK under "receive_address". The intent only carries data
                    // here and starts nothing.
                    mContext.setResult(Activity.RESULT_OK,intent);
                    mContext.finish();
                    break;
                case R.id.tv_receive_item_update:
                    Intent intentUpdate = new Intent(mContext, MarketAddReceiveAddressActivity.class);
                    Receiver receiver = (Receiver) mRlRoot.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("receive",receiver);
                    intentUpdate.putExtras(bundle);
                    // Started from the activity rather than the adapter, so the result is
                    // delivered to mContext.
                    mContext.startActivityForResult(intentUpdate, REQUEST_CODE_ADD_ADDRESS);
                    break;
            }
        }
    }

    /**
     * Shows a cancelable confirmation dialog. Cancel only dismisses it.
     */
    private void showConfirmDialog(final Receiver receiverDelete) {
        final Dialog dialog = new Dialog(mContext, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("确认删除该收货地址吗?");

        dialog.setCancelable(true);

        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On confirm the dialog closes and the activity is asked to delete by id. The
                // Receiver is then removed from the local list and all rows refresh, so the row
                // disappears without reloading. Finally OrderManager is flagged that a chosen
                // address was deleted.
                dialog.dismiss();
                mContext.deleteAddress(receiverDelete.id);
                mItems.remove(receiverDelete);
                notifyDataSetChanged();
                OrderManager.getOrderManager().setDeleteChooseAddress(true);

            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}
