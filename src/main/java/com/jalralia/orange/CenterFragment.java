/*
 * Shows a menu of three tappable rows and opens a separate screen for each one with a
 * slide-in-from-right transition. onCreateView inflates the layout, and initViews registers this
 * fragment as the click listener for each row. onAttach stores the host activity in context, which
 * onClick later casts to Activity for the transition, so clicks depend on onAttach having run. The
 * pause, resume and destroy-view overrides only write debug log lines.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalralia.orange.util.CommonUtils;

public class CenterFragment extends Fragment implements View.OnClickListener {

    private static String logTag = "CenterFragment";

    /**
     * Host activity captured in onAttach; onClick casts it back to Activity to run the transition
     * helper.
     */
    private Context context;
    private RelativeLayout rlNoPay;
    private RelativeLayout rlReturnRecord;
    private RelativeLayout rlDealDetail;

    public static CenterFragment newInstance() {
        return new CenterFragment();
    }

    /**
     * Looks up the three rows by the same ids that onClick switches on and makes this fragment
     * their listener. It must run on the freshly inflated view before any click can reach onClick.
     */
    private void initViews(View v) {
        rlReturnRecord = (RelativeLayout)v.findViewById(R.id.rl_s);
        rlReturnRecord.setOnClickListener(this);
        rlDealDetail = (RelativeLayout)v.findViewById(R.id.rl_f);
        rlDealDetail.setOnClickListener(this);
        rlNoPay = (RelativeLayout)v.findViewById(R.id.rl_n);
        rlNoPay.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onClick(View view) {
        // Each case builds an explicit intent from the host activity, starts it, then applies the
        // right-slide transition. A view with any other id falls through the switch and does
        // nothing.
        switch (view.getId()){
            case R.id.rl_s:{
                Intent intent = new Intent(this.getActivity(), ReturnRecordActivity.class);
                this.getActivity().startActivity(intent);
                CommonUtils.slideInFromRightAnimation((Activity)context);
            }break;
            case R.id.rl_f:{
                Intent intent = new Intent(this.getActivity(), DealDetailActivity.class);
                this.getActivity().startActivity(intent);
                CommonUtils.slideInFromRightAnimation((Activity)context);
            }break;
            case R.id.rl_n:{
                Intent intent = new Intent(this.getActivity(), NoPayActivity.class);
                this.getActivity().startActivity(intent);
                CommonUtils.slideInFromRightAnimation((Activity)context);
            }break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. Passing the container still lets the root's layout params be resolved.
        View v = inflater.inflate(R.layout.fragment_center, container, false);
        initViews(v);
        return  v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(logTag, "DraftFragment onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(logTag, "DraftFragment onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "DraftFragment onResume");
    }
}
