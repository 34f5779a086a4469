package com.prirovio.adspro.cpp.admob;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.prirovio.adspro.cpp.AdsProHelper;

/**
 * The activity that the native app runs in. Its launching intent's boolean extras
 * "showGdprDialog" and "initMobileAds" decide what AdsProHelper.onCreate starts, and the wrappers
 * build their ad requests through createAdRequest.
 */
public class AdsProActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsProHelper.onCreate(this, getIntent().getBooleanExtra("showGdprDialog", false), getIntent().getBooleanExtra("initMobileAds", false));
    }

    public AdRequest createAdRequest(String[] keywords) {
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String keyword : keywords) {
            builder.addKeyword(keyword);
        }
        return builder.build();
    }
}
