/*
 * Shows the start screen without an action bar and routes three taps: the start button opens
 * MainActivity and closes this screen, while the policy and agreement views open web addresses
 * held in string resources. BaseActivity.onCreate sets the layout from getLayoutId before it calls
 * initViews, so findViewById already finds these views there.
 */
package com.quarovex.hot.ty.holy.activity.start;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import com.quarovex.hot.ty.holy.MainActivity;
import com.quarovex.hot.ty.holy.R;
import com.quarovex.hot.ty.holy.common.BaseActivity;

import app.helper.PressScaleTouchListener;
import app.helper.UiHelper;

public class StartActivity extends BaseActivity
{
    public View policyView;
    public Button startButton;
    public View agreementView;
    
    /**
     * Finishing right after the launch removes the start screen from the back stack, so Back from
     * the main screen does not return here.
     */
    private void openMain(View view)
    {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    
    private void openPolicy(View view)
    {
        UiHelper.openUrl(this, getResources().getString(R.string.about_page_policy_address));
    }
    
    private void openAgreement(View view)
    {
        UiHelper.openUrl(this, getResources().getString(R.string.about_page_agreement_address));
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_start;
    }
    
    @Override
    public void initViews()
    {
        // getSupportActionBar returns null when the theme has no action bar, hence the check
        // before hiding it.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
        policyView = findViewById(R.id.main_layout_policy);
        startButton = findViewById(R.id.main_layout_button_start);
        agreementView = findViewById(R.id.main_layout_agreement);
        startButton.setOnTouchListener(new PressScaleTouchListener());
        startButton.setOnClickListener(this::openMain);
        policyView.setOnClickListener(this::openPolicy);
        agreementView.setOnClickListener(this::openAgreement);
    }
}
