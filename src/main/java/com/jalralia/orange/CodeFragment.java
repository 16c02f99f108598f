/*
 * Collects a coupon value and a cash amount, and shows the merchant's name, bank number and logo
 * from the stored SignInfo. Tapping scan launches QRCodeReadActivity with both values under the
 * Coupon and Amount keys that ChargeActivity reads, sending "0" for an empty field. initViews,
 * called from onCreateView, binds the views, attaches a KeyboardLayoutListener to the root and
 * starts checkBankEnable. The result of that check goes to CodeResponseListener or
 * CodeErrorListener. onResume clears both fields when the shared AppConstants.enabled flag is set,
 * then resets the flag so each setting clears the fields only once.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralia.orange.model.SignInfo;
import com.jalralia.orange.util.AppConstants;
import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrorel.commonlib.util.VolleyUtil;

public class CodeFragment extends Fragment implements View.OnClickListener {

    static String logTag = "CodeFragment";

    EditText amountEdit;
    Context context;
    private VolleyUtil volleyUtil;

    int bankEnable;
    private LinearLayout rootLayout;
    private Button scanButton;
    private ImageView logoView;
    private TextView nameView;
    private TextView bankNoView;
    private EditText couponEdit;

    public static CodeFragment newInstance() {
        return new CodeFragment();
    }

    /**
     * Fetches the VolleyUtil singleton with the application context before anything can issue a
     * request through it.
     */
    private void initViews(View v) {
        volleyUtil = VolleyUtil.getInstance(this.getActivity().getApplicationContext());

        scanButton = (Button)v.findViewById(R.id.bt_scan);
        scanButton.setOnClickListener(this);
        logoView = (ImageView)v.findViewById(R.id.img_log);
        nameView = (TextView)v.findViewById(R.id.txt_name);
        bankNoView = (TextView)v.findViewById(R.id.txt_tel);
        couponEdit = (EditText)v.findViewById(R.id.ed_tebi);
        amountEdit = (EditText)v.findViewById(R.id.ed_rmb);
        rootLayout = (LinearLayout)v.findViewById(R.id.root);
        addKeyboardListener(rootLayout, scanButton);

        SignInfo info = SignInfo.findFirst(SignInfo.class);
        // Without a stored SignInfo the views keep their layout defaults and no bank check is
        // made.
        if(info != null ) {
            nameView.setText(info.getMerchantsName());
            bankNoView.setText(info.getBankNo());
            checkBankEnable(info.getMerId());
            ImageLoader.getInstance().displayImage(info.getLogo(), logoView);

        }
    }

    private void addKeyboardListener(final View rootLayout, final View scanButton) {
        // A global layout listener is called on every layout pass of the root, including when the
        // soft keyboard resizes the window. It is given this fragment, the root and the scan
        // button.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, rootLayout, scanButton));
    }

    private void checkBankEnable(String merId) {
        // Builds a GET URL whose only query parameter is MerId. The reply is handled by the
        // listeners constructed with this fragment.
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("https://api.merchant.example/User/IsBankEnable").
                append("?MerId=").append(merId);

        volleyUtil.getStringByGet(urlBuffer.toString(), ChargeActivity.class, false, null,
                new CodeResponseListener(this), null, new CodeErrorListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_scan:{
                // At least one field must be non-empty, and the lengths are untrimmed. Example:
                // coupon empty and amount "20" sends Coupon "0" and Amount "20"; both empty shows
                // the toast and launches nothing.
                if (amountEdit.getText().length() <= 0 && couponEdit.getText().length() <= 0) {
                    Toast.makeText(context, "现金券和现金至少要填写一个！", Toast.LENGTH_SHORT).show();
                    break;
                }

                Intent intent = new Intent(this.getActivity(), QRCodeReadActivity.class);

                if (couponEdit.getText().length() == 0) {
                    intent.putExtra("Coupon", "0");
                } else {
                    intent.putExtra("Coupon", couponEdit.getText().toString());
                }

                if (amountEdit.getText().length() == 0) {
                    intent.putExtra("Amount", "0");
                } else {
                    intent.putExtra("Amount", amountEdit.getText().toString());
                }

                this.getActivity().startActivity(intent);
                // context is the host activity stored in onAttach, cast here so the transition
                // helper can run on it.
                CommonUtils.slideInFromRightAnimation((Activity) context);
            }break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_code, container, false);
        initViews(v);
        return  v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.getInstance().debug(logTag, "CodeFragment onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.getInstance().debug(logTag, "CodeFragment onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.getInstance().debug(logTag, "CodeFragment onResume");

        // The flag is static and shared, so the fields are cleared on the next resume after it is
        // set anywhere. Resetting it here stops later resumes from clearing new input.
        if (AppConstants.enabled) {
            AppConstants.enabled = false;
            couponEdit.setText("");
            amountEdit.setText("");
        }
    }
}
