/*
 * Shows in a list the calculator entries whose _id is below 200. Each row has a name, a
 * Glide-loaded icon and a lock mark, and a tap opens the entry through IntentHelp. init gets the
 * entry list back from the arguments when the fragment was recreated. It then calls filterData,
 * which picks the entries and hands them to initAdapter to build a new adapter. The fragment is on
 * the event bus from init until onDestroy. An event with code 10045 reruns filterData, which
 * rebuilds every row, lock marks included.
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

public class CalculatorFragment extends BaseFragment {
    private RecyclerView calcRecycler;
    private TextView topTitle;
    /**
     * Full entry list, read by init, filterData and onEvent. It is null until the one-argument
     * constructor sets it or init reads it back from the "calcData" argument.
     */
    private List<CalculatorBean> calculatorBeans;
    /**
     * Android recreates fragments through this constructor. After recreation init takes
     * calculatorBeans from the arguments.
     */
    public CalculatorFragment() {

    }

    /**
     * The list is copied into an ArrayList before it goes into the bundle, so putSerializable gets
     * a Serializable list whatever List type the caller passed. A null list throws here, because
     * the ArrayList copy constructor needs a collection.
     */
    public CalculatorFragment(List<CalculatorBean> calculatorBeans) {
        this.calculatorBeans = calculatorBeans;
        // Kept in the arguments too: the system hands them back to the fragment it recreates.
        Bundle args = new Bundle();
        args.putSerializable("calcData", new ArrayList<>(calculatorBeans));
        setArguments(args);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_calculator;
    }

    /**
     * Both the no_ad and home_vip icons call this when tapped.
     */
    public void toNoAd(){
        startActivity(new Intent(mContext, Vip3Activity.class));
    }

    /**
     * Passes the tapped entry and the fragment's context to IntentHelp.startCalcActivity.
     */
    private void startCalc(CalculatorBean item){
        IntentHelp.startCalcActivity(mContext, item);
    }

    @Override
    public void init(View view) {
        // Registered at the start of init and unregistered in onDestroy. Events with code 10045
        // reach onEvent for the rest of the fragment's life.
        EventBusTools.register(this);

        ImageView no_ad = view.findViewById(R.id.no_ad);
        ImageView home_vip = view.findViewById(R.id.home_vip);
        // The two VIP icons show only while AdContants.isCalcVIP is true. Otherwise they are GONE
        // and take no space.
        no_ad.setVisibility(AdContants.isCalcVIP ? View.VISIBLE : View.GONE);
        home_vip.setVisibility(AdContants.isCalcVIP ? View.VISIBLE : View.GONE);
        no_ad.setOnClickListener(v -> toNoAd());
        home_vip.setOnClickListener(v -> toNoAd());

        calcRecycler = view.findViewById(R.id.calcRecycler);

        topTitle = view.findViewById(R.id.topTitle);
        topTitle.setVisibility(View.VISIBLE);

        view.findViewById(R.id.topSearch).setOnClickListener(v->{
            startActivity(new Intent(mContext, SearchActivity.class));
        });

        calcRecycler = view.findViewById(R.id.calcRecycler);
        calcRecycler.setLayoutManager(RecyclerUtils.getLayoutManager(mContext));
        // The field is null when the system recreated the fragment through the no-argument
        // constructor. The list then comes back from the "calcData" argument that the other
        // constructor stored.
        if (calculatorBeans == null && getArguments() != null)
            calculatorBeans = (List<CalculatorBean>) getArguments().getSerializable("calcData");
        filterData(calculatorBeans);
    }

    @Override
    public void lazyLoad() {
    }

    public void filterData(List<CalculatorBean> pinBeans){
        // With no list from either source nothing is built. No adapter is set, so not even the
        // empty view appears.
        if (calculatorBeans == null){
            return;
        }


        // A new list is built on each call, so calculatorBeans keeps every entry and later events
        // can filter it again. Example: _id 150 and 199 are kept, while 200 and 350 are dropped.
        List<CalculatorBean> tmpList = new ArrayList<>();
        for (CalculatorBean pb : calculatorBeans){
            if (pb.get_id() < 200){
                tmpList.add(pb);
            }
        }

        initAdapter(tmpList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEvent message) {
        // Only code 10045 is handled. It replaces the adapter, so each row's lock mark is worked
        // out again from the current isCalcVIP flag and user state.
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
        // convert runs for each row bound. With isCalcVIP false the lock is hidden. With it true,
        // an entry of vipType 0 has no lock, and any other entry shows the lock unless UserManager
        // returns a user whose isVip is 1. Example: isCalcVIP true, vipType 1 and no user bean
        // gives a visible lock.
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
                    startCalc(item);
                });
            }
        };
        // The adapter shows this view in place of rows when the filtered list is empty. txtTS
        // carries the no-data message.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        TextView txtTS = inflate.findViewById(R.id.txtTS);
        txtTS.setText("未搜索到数据");
        adapter.setEmptyView(inflate);
        calcRecycler.setAdapter(adapter);
    }
}
