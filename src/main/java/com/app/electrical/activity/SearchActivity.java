/*
 * Lets the user search the calculator list by keyword and open a match. init wires the views and
 * starts downloading the full list into allList. The IME search action and txtSearch both trim the
 * query, reject an empty one with a toast, hide the keyboard and call searchData. searchData
 * filters allList with IntentHelp.searchKey, and initRecycler shows the result in a fresh adapter
 * with a no-results view. A tapped row opens through IntentHelp.startCalcActivity.
 */
package com.app.electrical.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.electrical.R;
import com.app.viplibrary.callback.OnCompleteCallBack;
import com.app.viplibrary.manager.UserManager;
import com.app.viplibrary.utils.NetManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbetec.caclulator.IntentHelp;
import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.base.BaseAdapter;
import com.dalbelia.baseres.base.RecyclerUtils;
import com.dalbelia.baseres.base.ToastUtil;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private RecyclerView search_result;
    private EditText edit_search;
    private ImageView imgCloase;
    private TextView txtSearch;

    /**
     * List the search runs over; it stays empty until the download succeeds and after a failure,
     * so a search made before then runs against no items.
     */
    private List<CalculatorBean> allList = new ArrayList<>();

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.activity_search;
    }

    @Override
    public void init() {
        search_result = findViewById(R.id.search_result);
        edit_search = findViewById(R.id.edit_search);
        imgCloase = findViewById(R.id.imgCloase);
        txtSearch = findViewById(R.id.txtSearch);

        search_result.setLayoutManager(RecyclerUtils.getLayoutManager(this));

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; other editor actions return
                // false for default handling. Whitespace-only input trims to empty and gets the
                // prompt toast.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String key = edit_search.getText().toString().trim();
                    if(TextUtils.isEmpty(key)){
                        ToastUtil.showToast(mContext,"请输入搜索内容!");
                        return true;
                    }
                    hideSoftInput();
                    searchData(key);
                    return true;
                }
                return false;
            }
        });

        // Clearing hides the old results instead of searching again; the next search makes the
        // list visible again.
        imgCloase.setOnClickListener(v -> {
            edit_search.setText("");
            edit_search.setHint("输入搜索内容");
            search_result.setVisibility(View.GONE);
        });

        txtSearch.setOnClickListener(v -> {
            String key = edit_search.getText().toString().trim();
            if(TextUtils.isEmpty(key)){
                ToastUtil.showToast(mContext,"请输入搜索内容!");
                return;
            }
            hideSoftInput();
            searchData(key);
        });

        getCalcData();

    }

    /**
     * The download result replaces allList wholesale; both outcomes hide the loading view.
     * Filtering happens per query in searchData.
     */
    private void getCalcData(){
        NetManager.getManager()
                .getData(mContext, "https://files.example/ConfigData/Electrical2/electrical_data2_1.json", new OnCompleteCallBack<List<CalculatorBean>>() {
                    @Override
                    public void onComplete(List<CalculatorBean> calculatorBeans) {
                        allList = calculatorBeans;
                        hideLoadView();
                    }

                    @Override
                    public void onFiled(String t) {
                        ToastUtil.showToast(mContext,t);
                        hideLoadView();
                    }
                });
    }

    /**
     * Searches allList as it stands at call time; each query builds a new adapter rather than
     * updating the old one.
     */
    private void searchData(String searchKey){
        List<CalculatorBean> results = IntentHelp.searchKey(searchKey, allList);
        initRecycler(results);
    }

    private void initRecycler(List<CalculatorBean> mList){
        BaseAdapter<CalculatorBean> adapter = new BaseAdapter<CalculatorBean>(R.layout.item_calc_list_layout,mList) {
            @Override
            public void convert(BaseViewHolder holder, CalculatorBean item, int position) {
                ImageView itemIcon = holder.getView(R.id.itemIcon);
                ImageView imgLock = holder.getView(R.id.imgLock);

                // The lock shows only when isCalcVIP is true, the item's vipType is not 0, and
                // there is no user or the user's getIsVip() is not 1. E.g. vipType 2 with no user
                // logged in shows the lock; vipType 0 never does.
                if(AdContants.isCalcVIP){
                    if(item.getVipType() == 0){
                        imgLock.setVisibility(View.GONE);
                    }else {
                        UserBean suerBean = UserManager.getSuerBean(mContext);
                        if(suerBean != null && suerBean.getIsVip() == 1){
                            imgLock.setVisibility(View.GONE);
                        }else {
                            imgLock.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    imgLock.setVisibility(View.GONE);
                }

                holder.setText(R.id.itemName,item.getCaclName());
                Glide.with(mContext).load(item.getImgUrl()).into(itemIcon);

                // This click handler does not look at the lock state; every row goes to
                // IntentHelp.
                holder.itemView.setOnClickListener(v -> {
                        IntentHelp.startCalcActivity(mContext,item);
                });
            }
        };

        // Empty view carrying a no-results message, shown by the adapter when mList is empty.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        ((TextView)inflate.findViewById(R.id.txtTS)).setText("未搜索到数据");

        adapter.setEmptyView(inflate);
        search_result.setAdapter(adapter);
        search_result.setVisibility(View.VISIBLE);
    }



    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view in the window
     * has focus.
     */
    private void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only hides: a keyboard that is already closed stays closed.
        if(imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
