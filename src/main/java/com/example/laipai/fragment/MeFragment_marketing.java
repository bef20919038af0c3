/*
 * Fragment that inflates a marketing screen kept hidden until loadPage makes it visible, and opens
 * one of three activities when one of its three rows is tapped. onCreateView stores the inflated
 * root and initView registers the fragment itself as the click listener for the rows. onClick
 * picks the target activity by the tapped row's id. The second row also passes the current user's
 * id as "customerId". Its scorll, rightBtclick and leftBtclick handlers have empty bodies.
 */
package com.example.laipai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.laipai.TitleInterface;
import com.example.laipai.activity.MeFragment_marketing_webview_tool;
import com.example.laipai.activity.MeFragment_marketing_zuopin_activity;
import com.example.laipai.activity.PersonActivity_ke_b_activity;
import com.example.laipai.utils.MethodUtils;
import com.telrifen.laipai.R;

public class MeFragment_marketing extends BaseFragment implements View.OnClickListener ,TitleInterface{


    /**
     * Root of the inflated layout, assigned in onCreateView; loadPage dereferences it, so it must
     * run after the view has been created.
     */
    private ViewGroup view;
    private ImageView imageView;
    private LinearLayout layout,layout2,layout3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = (ViewGroup) inflater.inflate(R.layout.activity_mefragment_marketing, container, false);
        // Starts hidden so nothing shows until the host calls loadPage.
        view.setVisibility(View.GONE);

        initView();
        return view;
    }
    /**
     * Needs view already assigned; all three rows share this fragment as listener and are told
     * apart by id in onClick.
     */
    private void initView(){
        layout = (LinearLayout) view.findViewById(R.id.set_lin);
        layout2 = (LinearLayout) view.findViewById(R.id.set_lin2);
        layout3 = (LinearLayout) view.findViewById(R.id.set_lin3);
        layout3.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout.setOnClickListener(this);

    }

    @Override
    public void loadPage() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Ids other than the three rows reach default and do nothing.
        switch (v.getId()){
            case R.id.set_lin:
                intent = new Intent(getActivity(), MeFragment_marketing_webview_tool.class);
                startActivity(intent);
                break;
            case R.id.set_lin2:
                intent = new Intent(getActivity(), PersonActivity_ke_b_activity.class);
                // The current user's id from MethodUtils.getUserId is sent under the "customerId"
                // extra.
                intent.putExtra("customerId", MethodUtils.getUserId(getActivity()));
                startActivity(intent);
                break;
            case R.id.set_lin3:
                intent = new Intent(getActivity(), MeFragment_marketing_zuopin_activity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Scroll callback with an empty body, so scrolling triggers nothing here.
     */
    @Override
    public void scorll() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Title-bar button callbacks below are both empty, so taps on either button do nothing in this
     * fragment.
     */
    @Override
    public void rightBtclick() {

    }

    @Override
    public void leftBtclick() {

    }
}
