/*
 * Shows in a list the calculator entries whose _id is 300 or more, with no upper bound. Each row
 * has a name, a Glide-loaded icon and a lock mark, and a tap opens the entry through IntentHelp.
 * init restores the entry list from the arguments after the system recreated the fragment, then
 * calls filterData. filterData picks the matching entries and builds a new adapter through
 * initAdapter. The fragment is registered on the event bus in init and unregistered in onDestroy.
 * In between, an event with code 10045 reruns filterData on the stored list and rebuilds every
 * row.
 */
package com.app.electrical.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.electrical.R;
import com.app.electrical.activity.SearchActivity;
import com.dalbelia.baseres.base.RecyclerUtils;
import com.app.viplibrary.activity.Vip3Activity;
import com.app.viplibrary.manager.UserManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbetec.caclulator.IntentHelp;
import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.baseres.EventBusEvent;
import com.dalbelia.baseres.EventBusTools;
import com.dalbelia.baseres.base.BaseAdapter;
import com.dalbelia.baseres.base.BaseFragment;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tab3Fragment extends BaseFragment{
    private RecyclerView zlRecycler;
    private TextView topTitle;
    /**
     * Full entry list, read by init and onEvent. It is set either by the one-argument constructor
     * or by init from the "calcData" argument.
     */
    private List<CalculatorBean> calculatorBeans;

    /**
     * The system recreates the fragment through this constructor; init then takes the list from
     * the arguments.
     */
    public Tab3Fragment() {

    }

    /**
     * The list is copied into an ArrayList before it goes into the bundle, so putSerializable gets
     * a Serializable list whatever List type was passed. A null argument throws here.
     */
    public Tab3Fragment(List<CalculatorBean> calculatorBeans) {
        this.calculatorBeans = calculatorBeans;
        // Kept in the arguments too: the system hands them back to the fragment it recreates.
        Bundle args = new Bundle();
        args.putSerializable("calcData", new ArrayList<>(calculatorBeans));
        setArguments(args);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_tab3;
    }

    @Override
    public void init(View view) {
        ImageView no_ad = view.findViewById(R.id.no_ad);
        ImageView home_vip = view.findViewById(R.id.home_vip);
        // The two VIP icons are visible only while AdContants.isCalcVIP is true. Either icon opens
        // Vip3Activity.
        no_ad.setVisibility(AdContants.isCalcVIP ? View.VISIBLE : View.GONE);
        home_vip.setVisibility(AdContants.isCalcVIP ? View.VISIBLE : View.GONE);
        no_ad.setOnClickListener(v -> startActivity(new Intent(mContext, Vip3Activity.class)));
        home_vip.setOnClickListener(v -> startActivity(new Intent(mContext, Vip3Activity.class)));

        zlRecycler = view.findViewById(R.id.zlRecycler);

        topTitle = view.findViewById(R.id.topTitle);
        topTitle.setVisibility(View.VISIBLE);
        view.findViewById(R.id.topSearch).setOnClickListener(v->{
            startActivity(new Intent(mContext, SearchActivity.class));
        });
        // Registered here and unregistered in onDestroy. Code 10045 events reach onEvent in
        // between.
        EventBusTools.register(this);

        zlRecycler.setLayoutManager(RecyclerUtils.getLayoutManager(mContext));
        // When the fragment came back through the no-argument constructor, the field is null here.
        // The list is then read from the "calcData" argument.
        if (calculatorBeans == null && getArguments() != null)
            calculatorBeans = (List<CalculatorBean>) getArguments().getSerializable("calcData");
        filterData(calculatorBeans);
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * The parameter shadows the field, so the list passed in is filtered. onEvent passes the
     * stored field.
     */
    public void filterData(List<CalculatorBean> calculatorBeans){
        // With no list nothing is built. No adapter is set, so not even the empty view appears.
        if (calculatorBeans == null){
            return;
        }


        List<CalculatorBean> tmpList = new ArrayList<>();
        for (CalculatorBean pb : calculatorBeans){
            // Only the lower bound is checked. Example: _id 300 and 950 are kept, while 299 is
            // dropped. A new list is built, so the input keeps all its entries.
            if (pb.get_id() >= 300){
                tmpList.add(pb);
            }
        }

        initAdapter(tmpList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEvent message) {
        // Only code 10045 is handled. It builds a new adapter, so each lock mark is worked out
        // again from the current VIP state.
        if (message.getCode() == 10045){
            filterData(calculatorBeans);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusTools.unregister(this);
    }

    private void initAdapter(List<CalculatorBean> items){
        // convert runs for each row bound. With isCalcVIP false no lock shows. With it true,
        // vipType 0 has no lock, and any other entry shows it unless UserManager returns a user
        // whose isVip is 1. Example: isCalcVIP true, vipType 1 and a user with isVip 1 gives no
        // lock.
        BaseAdapter<CalculatorBean> adapter = new BaseAdapter<CalculatorBean>(R.layout.item_calc_list_layout, items) {
            @Override
            public void convert(BaseViewHolder holder, CalculatorBean item, int position) {
                ImageView itemIcon = holder.getView(R.id.itemIcon);
                ImageView imgLock = holder.getView(R.id.imgLock);
                if (AdContants.isCalcVIP){
                    if (item.getVipType() == 0){
                        //免费
                        imgLock.setVisibility(View.GONE);
                    }else {
                        UserBean suerBean = UserManager.getSuerBean(mContext);
                        if (suerBean != null && suerBean.getIsVip() == 1){
                            imgLock.setVisibility(View.GONE);
                        }else {
                            imgLock.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    imgLock.setVisibility(View.GONE);
                }
                holder.setText(R.id.itemName, item.getCaclName());
                Glide.with(mContext).load(item.getImgUrl()).into(itemIcon);

                holder.itemView.setOnClickListener(v->{
                    startWebActivity(item);
                });
            }
        };
        // The adapter shows this view when the filtered list is empty. txtTS carries the no-data
        // message.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        TextView txtTS = inflate.findViewById(R.id.txtTS);
        txtTS.setText("未搜索到数据");
        adapter.setEmptyView(inflate);
        zlRecycler.setAdapter(adapter);
    }

    /**
     * Hands the tapped entry and the fragment's context to IntentHelp.startCalcActivity.
     */
    private void startWebActivity(CalculatorBean item){
        IntentHelp.startCalcActivity(mContext, item);
    }
}
