/*
 * An activity whose only behavior is showing the other_activity layout.
 */
package org.prirenia.iimm.chat.util;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.prirenia.iimm.chat.R;

public class OtherActivity extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_activity);
	}
}
