/*
 * Settings screen for the fire activities. onCreate loads the transparency flag, timeout index,
 * custom value and sound flag from FireSettings into widgets and adds a banner ad. The timeout
 * button opens a single-choice dialog, and a text watcher keeps the custom value in range. Nothing
 * is stored while the screen is open; onPause writes each widget back, so a change takes effect
 * once the screen is left. The custom field and its label show only while timeout index 5 is
 * chosen, the choice under which the fire screens keep a ring of that many fires.
 */
package com.talmetec.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fun4u.fire.screen.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SetActivity extends Activity {

	private CheckBox transparentCheckBox;
	Button timeoutButton;
	/**
	 * Chosen timeout index; the dialog updates it and onPause saves it.
	 */
	int timeoutIndex;
	TextView timeoutLabel;
	EditText timeoutEdit;
	private CheckBox soundCheckBox;
	private FireSettings settings;
	
    // 广告条对象
    private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		settings = new FireSettings(this);
		transparentCheckBox = findViewById(R.id.cbTransparent);
		timeoutButton = findViewById(R.id.btnTimeout);
		timeoutButton.setOnClickListener(timeoutClickListener);
		timeoutEdit = findViewById(R.id.etTimeout);
		timeoutEdit.addTextChangedListener(timeoutTextWatcher);
		timeoutLabel = findViewById(R.id.tvTimeout);
		soundCheckBox = findViewById(R.id.cbSound);

		transparentCheckBox.setChecked(settings.isTransparent());
		// The custom field starts hidden; the switch below shows it only for index 5.
		timeoutEdit.setVisibility(View.GONE);
		timeoutLabel.setVisibility(View.GONE);
		timeoutIndex = settings.getTimeoutIndex();
		// Each index takes the same-numbered entry of R.array.timeouts as the button text; an
		// index outside 0 to 5 leaves the button text unchanged and the field hidden.
		switch (timeoutIndex) {
		case 0:
			timeoutButton.setText(getResources().getStringArray(R.array.timeouts)[0]);
			break;
		case 1:
			timeoutButton.setText(getResources().getStringArray(R.array.timeouts)[1]);
			break;
		case 2:
			timeoutButton.setText(getResources().getStringArray(R.array.timeouts)[2]);
			break;
		case 3:
			timeoutButton.setText(getResources().getStringArray(R.array.timeouts)[3]);
			break;
		case 4:
			timeoutButton.setText(getResources().getStringArray(R.array.timeouts)[4]);
			break;
		case 5:
			timeoutButton.setText(getResources().getStringArray(R.array.timeouts)[5]);
			timeoutEdit.setVisibility(View.VISIBLE);
			timeoutLabel.setVisibility(View.VISIBLE);
			break;
		}
		// The watcher is already attached, so this setText runs it and a stored value above 300 is
		// rewritten to 300.
		timeoutEdit.setText("" + settings.getCustomValue());
		soundCheckBox.setChecked(settings.isSoundEnabled());
		
		// 初始化广告条
        LinearLayout layout = findViewById(R.id.banner);
        adView = new AdView(this);
        adView.setAdUnitId(AdManager.adUnitPrefix + "/YOUR_AD_UNIT_ID");
        adView.setAdSize(AdSize.o);
        layout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void ˉ() {
                super.ˉ();
                layout.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().ˇ();
        adView.loadAd(adRequest);
	}

	private View.OnClickListener timeoutClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(SetActivity.this);
			// The current timeoutIndex is passed as the checked item, so the dialog opens on the
			// choice shown on the button.
			builder.setTitle(R.string.choose_timeout).setSingleChoiceItems(R.array.timeouts, timeoutIndex, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Hiding first and showing again only under case 5 means picking any other
					// entry hides the custom field.
					timeoutEdit.setVisibility(View.GONE);
					timeoutLabel.setVisibility(View.GONE);
					timeoutIndex = which;
					switch (which) {
					case 0:
						timeoutButton.setText(getResources().getStringArray(R.array.timeouts)[0]);
						break;
					case 1:
						timeoutButton.setText(getResources().getStringArray(R.array.timeouts)[1]);
						break;
					case 2:
						timeoutButton.setText(getResources().getStringArray(R.array.timeouts)[2]);
						break;
					case 3:
						timeoutButton.setText(getResources().getStringArray(R.array.timeouts)[3]);
						break;
					case 4:
						timeoutButton.setText(getResources().getStringArray(R.array.timeouts)[4]);
						break;
					case 5:
						timeoutButton.setText(getResources().getStringArray(R.array.timeouts)[5]);
						timeoutEdit.setVisibility(View.VISIBLE);
						timeoutLabel.setVisibility(View.VISIBLE);
						break;
					}
					// The dialog closes on the first pick; Cancel leaves timeoutIndex unchanged.
					dialog.dismiss();
				}
			}).setNegativeButton(com.talmetec.session.R.string.cancel, null).show();
		}
	};
	
	private TextWatcher timeoutTextWatcher = new TextWatcher() {
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            // Empty text counts as 0 and is left alone. Values outside 0 to 300 are rewritten to
            // the nearer bound; digits too many for an int count as above 300, and any other text
            // that is no number (such as a lone minus sign) as below 0. That setText re-enters
            // this method, but the new value is in range, so it stops there.
            String inputValue = timeoutEdit.getText().toString();
            int v = 0;
            if (inputValue.length() > 0) {
                try {
                    v = Integer.parseInt(inputValue);
                } catch (NumberFormatException e) {
                    v = inputValue.matches("\\d+") ? Integer.MAX_VALUE : Integer.MIN_VALUE;
                }
            }
            if (v < 0)
            	timeoutEdit.setText("0");
            else if (v > 300)
            	timeoutEdit.setText("300");
        }
    };
	
	@Override
    protected void onDestroy() {
        adView.ˇ();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pairs with resumeTracking in onResume, both reaching the tracker shared through
        // PreferenceHelper.
        PreferenceHelper.pauseTracking(this);
        settings.setTransparent(transparentCheckBox.isChecked());
        settings.setTimeoutIndex(timeoutIndex);
        String inputValue = timeoutEdit.getText().toString();
        // Because the watcher rewrites out-of-range or non-numeric text, the field holds empty
        // text or a number from 0 to 300 here; both empty and 0 are saved as 1, so the stored
        // custom value is at least 1.
        int v = 0;
        if (inputValue.length() > 0) {
                v = Integer.parseInt(inputValue);
        }
        if (v == 0)
            v = 1;
		settings.setCustomValue(v);
		settings.setSoundEnabled(soundCheckBox.isChecked());
        adView.ˉ();
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        PreferenceHelper.resumeTracking(this);
        adView.ˊ();
    }
}
