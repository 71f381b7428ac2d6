/*
 * Decides the first screen at launch. If licence consent is already stored, it goes straight on;
 * otherwise it shows LicenseDialog, where agreeing stores consent and continues, and declining
 * closes this screen. openNext chooses the login or main screen by whether a saved user exists.
 */
package com.ixrenia.aipicture.activity;

import app.misc.UserAuth;
import app.misc.UserSession;

import android.content.Intent;
import android.os.Bundle;

import com.ixrenia.aipicture.R;
import com.ixrenia.aipicture.databinding.ActivityWelcomeBinding;
import com.ixrenia.aipicture.view.LicenseDialog;

/**
 * Launcher. On the first run the licence dialog must be agreed to; then the saved user decides
 * between the login screen and the main screen.
 */
public class WelcomeActivity extends BaseActivity {

    private LicenseDialog licenseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWelcomeBinding binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivLogo.setImageResource(R.drawable.logo_round);

        if (UserAuth.isAuthorized()) {
            openNext();
        } else {
            showLicenseDialog();
        }
    }

    private void showLicenseDialog() {
        // The callbacks use the licenseDialog field, which is already assigned by the time show()
        // lets the user press anything.
        licenseDialog = new LicenseDialog(this, new LicenseDialog.LicenseListener() {
            @Override
            public void onDecline() {
                licenseDialog.dismiss();
                finish();
            }

            @Override
            public void onAgree() {
                licenseDialog.dismiss();
                // Consent is stored before moving on, so the next launch skips the dialog.
                UserAuth.setAuthorized(true);
                openNext();
            }

            @Override
            public void onLinkClick() {
                startActivity(new Intent(WelcomeActivity.this, ApplicationStatementWebActivity.class));
            }
        });
        // Touching outside must not dismiss the dialog, so the user has to choose a button.
        licenseDialog.setCanceledOnTouchOutside(false);
        licenseDialog.show();
    }

    private void openNext() {
        Class<?> next = UserSession.getUser() == null ? LoginActivity.class : MainActivity.class;
        startActivity(new Intent(this, next));
        // Finishing removes the welcome screen, so Back from the next screen does not return here.
        finish();
    }
}
