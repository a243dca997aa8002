/*
 * Lets the user pick which server the app talks to, then opens SplashActivity. line and test are
 * public and take a View so the layout can use them as click handlers. line rewrites the shared
 * static UrlConfigs addresses, while test keeps whatever UrlConfigs already holds.
 */
package com.dravira.dravira.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dravira.dravira.R;
import com.dravira.dravira.cmmon.UrlConfigs;

public class ChonseIpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chonse_ip);
    }

    public void line(View view) {
        UrlConfigs.DOMAIN = "http://service.example/";
        // Each URL was built by concatenation from the old DOMAIN, so every one must be rebuilt
        // here; changing DOMAIN alone would leave them pointing at the previous server.
        UrlConfigs.URL_COMMON = UrlConfigs.DOMAIN +  "requestAPI.aspx";

        UrlConfigs.URL_Newcomer = UrlConfigs.DOMAIN +  "Newcomer.aspx";
        UrlConfigs.URL_AGREEMENT = UrlConfigs.DOMAIN +  "Agreement.aspx";
        UrlConfigs.URL_Version = UrlConfigs.DOMAIN + "Version.aspx";
        UrlConfigs.URL_Customer = UrlConfigs.DOMAIN +  "Customer.aspx";
        UrlConfigs.URL_NewsContent = UrlConfigs.DOMAIN +  "NewsContent.aspx";
        UrlConfigs.URL_Help = UrlConfigs.DOMAIN + "Help.aspx";

        UrlConfigs.URL_DataCore = UrlConfigs.DOMAIN + "DataCore.aspx";
        start();
    }

    public void test(View view) {
        start();
    }

    /**
     * Starts SplashActivity without finishing this one, so this screen stays on the back stack.
     */
    public void start(){
        Intent it = new Intent(this,SplashActivity.class);
        startActivity(it);
    }
}
