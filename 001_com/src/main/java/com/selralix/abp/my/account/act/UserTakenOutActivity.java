package com.selralix.abp.my.account.act;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvirio.act.LoginHomeActivity;
import com.selralix.R;

/**
 * Shown after the server signed this user out (broadcast "login.out"): tells the user and offers
 * to sign in again. Leaving the notice in any way goes to the login screen.
 */
public class UserTakenOutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.public_General_Notice)
                .setMessage(R.string.login_force_quit)
                .setCancelable(false)
                .setPositiveButton(R.string.login_again, (dialog, which) -> {
                    LoginHomeActivity.start(this);
                    finish();
                })
                .show();
    }
}
