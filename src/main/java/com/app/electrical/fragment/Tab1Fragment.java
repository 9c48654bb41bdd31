/*
 * Shows in a list the calculator entries whose _id is from 200 up to 299. Each row has a name, a
 * Glide-loaded icon and a lock mark, and a tap opens the entry through IntentHelp. init restores
 * the entry list from the arguments after the system recreated the fragment. It then calls
 * filterData, which picks the matching entries and builds a new adapter through initAdapter. The
 * fragment is registered on the event bus in init and unregistered in onDestroy. In between, an
 * event with code 10045 reruns filterData on the stored list, which rebuilds every row.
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

public class Tab1Fragment extends BaseFragment {
    private RecyclerView pinRecycler;
    private TextView topTitle;
    /**
     * Full entry list, read by init and onEvent. It is set either by the one-argument constructor
     * or by init from the "calcData" argument.
     */
    private List<CalculatorBean> calculatorBeans;

    @Override
    public int getContentView() {
        return R.layout.fragment_tab1;
    }

    /**
     * The system uses this constructor when recreating the fragment. init then takes the list from
     * the arguments.
     */
    public Tab1Fragment() {

    }

    /**
     * The list is copied into an ArrayList before it goes into the bundle, so putSerializable
     * always gets a Serializable list. A null argument throws here, since the ArrayList copy
     * constructor needs a collection.
     */
    public Tab1Fragment(List<CalculatorBean> calculatorBeans) {
        this.calculatorBeans = calculatorBeans;
        // Kept in the arguments too: the system hands them back to the fragment it recreates.
        Bundle args = new Bundle();
        args.putSerializable("calcData", new ArrayList<>(calculatorBeans));
        setArguments(args);
    }


    @Override
    public void init(View view) {
        ImageView no_ad = view.findViewById(R.id.no_ad);
        ImageView home_vip = view.findViewById(R.id.home_vip);
        // The two VIP icons are shown only while AdContants.isCalcVIP is true. Both open
        // Vip3Activity when tapped.
        no_ad.setVisibility(AdContants.isCalcVIP ? View.VISIBLE : View.GONE);
        home_vip.setVisibility(AdContants.isCalcVIP ? View.VISIBLE : View.GONE);
        no_ad.setOnClickListener(v -> startActivity(new Intent(mContext, Vip3Activity.class)));
        home_vip.setOnClickListener(v -> startActivity(new Intent(mContext, Vip3Activity.class)));

        pinRecycler = view.findViewById(R.id.pinRecycler);

        topTitle = view.findViewById(R.id.topTitle);
        topTitle.setVisibility(View.VISIBLE);
        // Registered here and unregistered in onDestroy. From now on an event with code 10045
        // reaches onEvent.
        EventBusTools.register(this);

        view.findViewById(R.id.topSearch).setOnClickListener(v->{
            startActivity(new Intent(mContext, SearchActivity.class));
        });

        pinRecycler.setLayoutManager(RecyclerUtils.getLayoutManager(mContext));

        // When the no-argument constructor was used, the field is still null here. The list comes
        // back from the "calcData" argument the other constructor stored.
        if (calculatorBeans == null && getArguments() != null)
            calculatorBeans = (List<CalculatorBean>) getArguments().getSerializable("calcData");
        filterData(calculatorBeans);
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * The parameter shadows the field, so this method filters the list it is given. onEvent passes
     * the stored field.
     */
    public void filterData(List<CalculatorBean> calculatorBeans){
        // With no list nothing is built. No adapter is set, so not even the empty view appears.
        if (calculatorBeans == null){
            return;
        }


        List<CalculatorBean> tmpList = new ArrayList<>();
        for (CalculatorBean pb : calculatorBeans){
            // Both bounds are checked. Example: _id 200 and 299 are kept, while 199 and 300 are
            // dropped. A new list is built each time, so the input list keeps all its entries.
            if (pb.get_id() >= 200 && pb.get_id() < 300){
                tmpList.add(pb);
            }
        }

        initAdapter(tmpList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEvent message) {
        // Only code 10045 is handled. It builds a new adapter, so each row's lock mark is worked
        // out again from the current VIP state.
        if (message.getCode() == 10045){
            filterData(calculatorBeans);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusTools.unregister(this);
    }

    private void initAdapter(List<CalculatorBean> pinBeans){
        // convert runs for each row bound. With isCalcVIP false no lock shows. With it true, an
        // entry of vipType 0 has no lock, and any other entry shows the lock unless UserManager
        // returns a user whose isVip is 1. Example: isCalcVIP true, vipType 2 and a user with
        // isVip 0 gives a visible lock.
        BaseAdapter<CalculatorBean> adapter = new BaseAdapter<CalculatorBean>(R.layout.item_calc_list_layout, pinBeans) {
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
        pinRecycler.setAdapter(adapter);
    }

    /**
     * Hands the tapped entry and the fragment's context to IntentHelp.startCalcActivity.
     */
    private void startWebActivity(CalculatorBean item){
        IntentHelp.startCalcActivity(mContext, item);
    }
}
