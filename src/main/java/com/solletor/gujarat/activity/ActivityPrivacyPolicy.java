/*
 * Opens a CmsPageFragment for one page key and title and places it over the activity's content
 * area, with no layout of its own.
 */
package com.solletor.gujarat.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solletor.gujarat.R;

import app.applicant.CmsPageFragment;

/**
 * Shows the privacy policy that sign-up links to: the backend's "privacy_policy" CMS page.
 */
public class ActivityPrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            CmsPageFragment fragment = new CmsPageFragment();
            fragment.setPageInfo("privacy_policy", getString(R.string.text_privacy));
            // android.R.id.content is the window's content frame, so the fragment fills the whole
            // screen.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
