/*
 * Forwards straight to LoginActivity: onCreate closes the splash and starts login at once, and
 * goToLogin does the same with a fade transition.
 */
package com.jalrolix.mtracking.v3.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;

public class SplashActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// finish only marks the activity to end, so the startActivity call after it still runs.
		finish();
		startActivity(new Intent(getBaseContext(), LoginActivity.class));
	}

	@Override
	public void onKeyBack() {
		finish();
	}
	
	public void goToLogin() {
		finish();
		Intent i = new Intent(getBaseContext(), LoginActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
	
}
