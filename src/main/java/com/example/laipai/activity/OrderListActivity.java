/*
 * Lists the current user's orders (role "U") in a pull-to-refresh list that loads 20 orders per
 * page. requestFromNet and callBack load page 1 through requestData, onRefresh reloads page 1, and
 * onLoadMore asks for the page held in pageindex. Every response goes to requestSuccess: until the
 * first non-empty page arrives (success is false) it creates the adapter, and after that
 * updateView appends to or replaces the shared list. loadType records which gesture started the
 * request, so the matching refresh or load-more indicator is finished. Tapping an order opens
 * OrderDetailActivity in client mode.
 */
package com.example.laipai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.adapter.OrderListAdapter;
import com.example.laipai.TitleInterface;
import com.example.laipai.api.BaseRequestApi;
import com.example.laipai.api.ClientOrderListDataApi;
import com.example.laipai.factory.RequestDataFactory;
import com.example.laipai.fragment.MyNetErrorListener;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.modle.OrdListData;
import com.example.laipai.modle.OrderListBean;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.StringUtils;
import com.example.laipai.utils.Util;
import com.example.laipai.utils.Utility;
import com.example.laipai.views.MyPullableListView;
import com.example.laipai.views.PullToRefreshLayout;
import com.example.laipai.views.TitleView;
import com.telrifen.laipai.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
TitleInterface, PullToRefreshLayout.OnRefreshListener, OrderListAdapter.OperStateCallBack {

    private LinearLayout linearLayout;
    private OrderListAdapter orderlistAdapter;
    /**
     * Set once a non-empty page has been shown; while it is false, requestSuccess builds a new
     * adapter instead of updating an existing one, and requestFromNet keeps retrying.
     */
    private boolean success;
    private MyPullableListView myListView;
    private final String TAG = "OrderListActivity";

    private FrameLayout view;
    private ArrayList<OrdListData> list = new ArrayList<OrdListData>();

    /**
     * The number of the next page for load-more; it starts at 2 because the first load always
     * fetches page 1.
     */
    public int pageindex = 2;
    private PullToRefreshLayout pullToRefreshLayout;

    /**
     * 1 after a pull-down refresh, 2 after a load-more; it chooses refreshFinish or loadmoreFinish
     * when a response or error arrives.
     */
    private int loadType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_list);
        linearLayout = (LinearLayout) findViewById(R.id.title);
        view = (FrameLayout) findViewById(R.id.container);
        new TitleView(this, linearLayout, "我的预约", R.drawable.ico_back_red);
        // A local variable, so the field stays null until onRefresh or onLoadMore stores the
        // layout; that is why later code null-checks the field.
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullToRefreshLayout.setOnRefreshListener(this);
        myListView = (MyPullableListView) findViewById(R.id.order_listView);
        myListView.setOnItemClickListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void rightBtclick() {

    }

    @Override
    public void leftBtclick() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Debug.log("itemclick", "position = " + position);
        Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
        // Role "U" and userType 0 make the detail screen show the photographer header and the
        // "预约详情" title.
        intent.putExtra("role", "U");
        // Looks up the order by position in the accumulated list, so the list must match what the
        // adapter is showing.
        intent.putExtra("orderId", list.get(position).getOrderId());
        intent.putExtra("userType", 0);
        startActivity(intent);
    }

    @Override
    public void requestFromNet() {
        // Only loads when nothing has been shown yet. With a network the container view is hidden;
        // without one it is shown and passed to the request.
        if (!success) {
            if (Utility.hasNetwork(Util.getAppContext())) {
                view.setVisibility(View.GONE);
                requestData(pullToRefreshLayout);
            } else {
                view.setVisibility(View.VISIBLE);
                requestData(view);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        this.pullToRefreshLayout = pullToRefreshLayout;
        // The refresh asks for page 1 and clears the old rows; pageindex is set to 1 only after
        // the request is issued, and updateView raises it to 2 when a non-empty page arrives.
        request(1, BaseActivity.options1, true, false);
        pageindex = 1;
        loadType = 1;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        this.pullToRefreshLayout = pullToRefreshLayout;
        // Requests page pageindex without clearing the list; on success updateView advances
        // pageindex by one, so pages 2, 3 and so on are fetched in turn.
        request(pageindex, BaseActivity.options1, false, false);
        loadType = 2;
    }

    public void request(int pageindex, BaseActivity.Options options, final boolean isClear, final boolean flag) {

        RequestDataFactory.clientOrderListDataApi.setBuilder(new BaseRequestApi.Builder_new()).request_new(this,
                new RequestSuccess() {

                    @Override
                    public void requestSuccess(JSONObject response) {
                        OrderListBean orderListBean = RequestDataFactory.clientOrderListDataApi
                                .requestSuccess(response);
                        OrderListActivity.this.requestSuccess(orderListBean, isClear);
                    }
                }, ClientOrderListDataApi.options4, new MyNetErrorListener(this, true, view) {
                    @Override
                    public void onErrorResponse(VolleyError err) {
                        super.onErrorResponse(err);
                        reSetListView();
                    }
                }, "listOrder", 0, "U", "0", "all", pageindex, "20");

    }

    /**
     * While success is false, an empty page shows the empty-list error and ends the spinner with
     * status 1.
     */
    public void requestSuccess(OrderListBean orderListBean, boolean isClear) {
        if (!success) {
            ArrayList<OrdListData> list_current = orderListBean.getOrderList();
            if (list_current.size() == 0) {
                showErrorView(this, "喜欢列表为空！", false);
                reSetListView();
            } else {
                success = true;
                // A cleared load means page 1 was fetched, so the next page is 2; otherwise the
                // next page follows the current one.
                pageindex = isClear ? 2 : pageindex + 1;
                list.addAll(list_current);
                // The first adapter is built from this page alone while the same rows are also
                // appended to list; updateView later hands the adapter the full list.
                orderlistAdapter = new OrderListAdapter(list_current, this, this);
                myListView.setAdapter(orderlistAdapter);
                if (pullToRefreshLayout != null) {
                    if (loadType == 1) {
                        pullToRefreshLayout.refreshFinish(0);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }
            }
        } else {
            updateView(orderListBean, isClear);
        }
    }

    private void updateView(OrderListBean bean, final boolean isClear) {
        ArrayList<OrdListData> data = bean.getOrderList();
        // An empty page is treated as "no more data": a toast is shown and the indicator finishes
        // with status 1, and pageindex is left unchanged so the same page is asked for again.
        if (StringUtils.isEmptyArray(data) || data.size() == 0) {
            Debug.log("devuser", "没有更多作品");
            Toast.makeText(OrderListActivity.this, "没有更多作品！", Toast.LENGTH_SHORT).show();
            reSetListView();
        } else {
            // Advanced only for non-empty pages, so pageindex always points past the last page
            // that returned rows.
            pageindex++;
            if (isClear) {
                list.clear();
            }
            list.addAll(data);
            orderlistAdapter.setListData(list);
            orderlistAdapter.notifyDataSetChanged();

            if (list.size() > 0) {
                success = true;
            }
            if (pullToRefreshLayout != null) {
                if (loadType == 1) {
                    Debug.log(TAG, "ddd");
                    pullToRefreshLayout.refreshFinish(0);
                } else {
                    Debug.log(TAG, "eee");
                    pullToRefreshLayout.loadmoreFinish(0);
                    // Keeps the view at the end of the previous page: with 20 rows already loaded
                    // and 20 new ones, the list has 40 rows and the selection goes to position 19.
                    myListView.setSelection(list.size() - data.size() - 1);

                }
            }
        }
    }

    /**
     * Ends whichever indicator loadType points to with status 1, where the success paths pass 0;
     * it does nothing before the field has been set by a pull gesture.
     */
    private void reSetListView() {
        if (pullToRefreshLayout != null) {
            if (loadType == 1) {
                pullToRefreshLayout.refreshFinish(1);
            } else {
                pullToRefreshLayout.loadmoreFinish(1);
            }
        }
    }

    private void requestData(ViewGroup view) {
        RequestDataFactory.clientOrderListDataApi.setBuilder(new BaseRequestApi.Builder_new()).request_new(view, this,
                new RequestSuccess() {

                    @Override
                    public void requestSuccess(JSONObject response) {
                        OrderListBean orderListBean = RequestDataFactory.clientOrderListDataApi
                                .requestSuccess(response);
                        // Initial and retry loads always fetch page 1 and pass isClear true, so
                        // once success is set they replace the list content through updateView.
                        OrderListActivity.this.requestSuccess(orderListBean, true);

                    }
                }, ClientOrderListDataApi.options2, new MyNetErrorListener(this, true, view) {
                    @Override
                    public void onErrorResponse(VolleyError err) {
                        super.onErrorResponse(err);
                        reSetListView();
                    }
                }, "listOrder", 0, "U", "0", "all", 1, "20");
    }

    @Override
    public void callBack() {
        // Same branching as requestFromNet but without the success check, so it also reloads after
        // data has already been shown.
        if (Utility.hasNetwork(Util.getAppContext())) {
            view.setVisibility(View.GONE);
            requestData(pullToRefreshLayout);
        } else {
            view.setVisibility(View.VISIBLE);
            requestData(view);
        }
    }
}
