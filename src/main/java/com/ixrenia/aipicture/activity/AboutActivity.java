/*
 * Shows the about screen from a view-binding layout and opens ApplicationStatementWebActivity when
 * the btPrivate button is tapped.
 */
package com.ixrenia.aipicture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrenia.aipicture.databinding.ActivityAboutBinding;

public class AboutActivity extends BaseActivity {

    private ActivityAboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before setContentView uses its root, and setupListeners
        // must run afterwards because it reads the binding's fields.
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        hideHomeAsUp();

        setupListeners();
    }

    private void setupListeners() {
        binding.btPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, ApplicationStatementWebActivity.class));
            }
        });
    }
}
