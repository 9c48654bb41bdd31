/*
 * Lists the calculators held in the history that HistoryManager keeps, in the reverse of the order
 * it returns them. A tap opens an entry through IntentHelp, and a swipe removes it from the
 * history. The list is never edited in place after a change. Each change instead reads the history
 * again from HistoryManager and calls initAdapter, which builds a new adapter and a new swipe
 * helper. The fragment is registered on the event bus from init until onDestroy. An event with
 * code 1002 reloads the history the same way.
 */
package com.app.electrical.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.electrical.R;
import com.app.electrical.activity.SearchActivity;
import com.app.electrical.utils.HistoryManager;
import com.dalbelia.baseres.base.RecyclerUtils;
import com.app.viplibrary.activity.Vip3Activity;
import com.app.viplibrary.manager.UserManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.melbetec.caclulator.IntentHelp;
import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.baseres.EventBusEvent;
import com.dalbelia.baseres.EventBusTools;
import com.dalbelia.baseres.base.BaseDeleteAdapter;
import com.dalbelia.baseres.base.BaseFragment;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tab2Fragment extends BaseFragment {
    private RecyclerView historyRecycler;
    private TextView topTitle;
    private InputMethodManager manager;

    /**
     * Latest list read from HistoryManager. initAdapter reverses this same object in place, so
     * after the first build it holds the displayed order.
     */
    private List<CalculatorBean> calculatorBeans;
    /**
     * Swipe helper of the current adapter. It is kept so the next initAdapter call can detach it
     * before attaching a new one.
     */
    private ItemTouchHelper itemTouchHelper;
    @Override
    public int getContentView() {
        return R.layout.fragment_tab2;
    }
    @Override
    public void init(View view) {
        ImageView no_ad = view.findViewById(R.id.no_ad);
        ImageView home_vip = view.findViewById(R.id.home_vip);
        no_ad.setVisibility(AdContants.isCalcVIP ? View.VISIBLE : View.GONE);
        home_vip.setVisibility(AdContants.isCalcVIP ? View.VISIBLE : View.GONE);
        no_ad.setOnClickListener(v -> startActivity(new Intent(mContext, Vip3Activity.class)));
        home_vip.setOnClickListener(v -> startActivity(new Intent(mContext, Vip3Activity.class)));

        historyRecycler = view.findViewById(R.id.historyRecycler);

        topTitle = view.findViewById(R.id.topTitle);
        topTitle.setVisibility(View.VISIBLE);
        EventBusTools.register(this);

        manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The history is read once here. Later reads come only from the 1002 event and from a
        // swipe.
        calculatorBeans = HistoryManager.getHistory(mContext);
        historyRecycler.setLayoutManager(RecyclerUtils.getLayoutManager(mContext));
        initAdapter(calculatorBeans);

        view.findViewById(R.id.topSearch).setOnClickListener(v->{
            startActivity(new Intent(mContext, SearchActivity.class));
        });
    }

    @Override
    public void lazyLoad() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusEvent message) {
        // Only code 1002 is handled. Any other code leaves the list as it is.
        if (message.getCode() == 1002){
            calculatorBeans = HistoryManager.getHistory(mContext);
            // An empty key makes filterData return the same list object unchanged. initAdapter
            // therefore reverses and shows the freshly read history.
            List<CalculatorBean> filtered = filterData("", calculatorBeans);
            initAdapter(filtered);
        }
    }


    public List<CalculatorBean> filterData(String searchKey, List<CalculatorBean> calculatorBeans){
        // The key check comes before the null check, so an empty or null key returns the input as
        // is, null included. A null list with a non-empty key returns null.
        if (TextUtils.isEmpty(searchKey)){
            return calculatorBeans;
        }
        if (calculatorBeans == null){
            return null;
        }


        List<CalculatorBean> tmpList = new ArrayList<>();
        for (CalculatorBean pb : calculatorBeans){
            // Matching is a case-sensitive substring test on the name. Example: key "Ohm" keeps
            // "Ohm law" but not "ohm law".
            if (pb.getCaclName().contains(searchKey)){
                tmpList.add(pb);
            }
        }

        return tmpList;
    }

    private void startCalc(CalculatorBean item){
        IntentHelp.startCalcActivity(mContext, item);
    }


    private void initAdapter(final List<CalculatorBean> calculatorBeanList){
        if (calculatorBeanList!=null && calculatorBeanList.size()>0){
            // Reverses the passed list in place, so the adapter shows it back to front. Example:
            // history [A, B, C] is shown as C, B, A. Every call in this class passes the
            // calculatorBeans object, so the field is reversed too.
            Collections.reverse(calculatorBeanList);
        }

        BaseDeleteAdapter<CalculatorBean> adapter = new BaseDeleteAdapter<CalculatorBean>(R.layout.item_calc_list_layout, calculatorBeanList) {
            @Override
            public void convert(BaseViewHolder holder, CalculatorBean item, int position) {
                ImageView itemIcon = holder.getView(R.id.itemIcon);
                ImageView imgLock = holder.getView(R.id.imgLock);
                holder.setText(R.id.itemName, item.getCaclName());
                Glide.with(mContext).load(item.getImgUrl()).into(itemIcon);
                // With isCalcVIP false no lock shows. With it true, an entry of vipType 0 has no
                // lock, and any other entry shows it unless UserManager returns a user whose isVip
                // is 1.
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
                holder.itemView.setOnClickListener(v->{
                    startCalc(item);
                });
            }
        };

        adapter.openLoadAnimation();
        // The adapter shows this view when the list is empty or null. txtTS carries the message
        // inviting the user to try a calculator.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        TextView txtTS = inflate.findViewById(R.id.txtTS);
        txtTS.setText("还未使用任何计算器,快去使用吧~");
        adapter.setEmptyView(inflate);

        historyRecycler.setAdapter(adapter);

        //利用ItemTouchHelper
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        // Only the helper of the current list may catch a swipe: the previous one is detached.
        if (itemTouchHelper != null) itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(historyRecycler);

        // Turns on swiping for this adapter. The callback created above asks the adapter whether
        // rows may be swiped.
        adapter.enableSwipeItem();
        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int index) {
                // index is a position in the reversed list, which matches the row on screen. The
                // history is then read again and a new adapter built. The swiped row is not
                // removed from the current adapter.
                CalculatorBean hist = calculatorBeanList.get(index);
                if (hist!=null){
                    HistoryManager.deleteHistory(mContext, hist);
                    calculatorBeans = HistoryManager.getHistory(mContext);
                    initAdapter(calculatorBeans);
                }
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

            }
        };
        adapter.setOnItemSwipeListener(onItemSwipeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusTools.unregister(this);
    }
}
