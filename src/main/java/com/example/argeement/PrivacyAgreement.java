package com.example.argeement;

import com.telrifen.laipai.R;

/**
 * The privacy agreement, opened from the About screen.
 */
public class PrivacyAgreement extends ServiceAgreement {

	public PrivacyAgreement() {
		layout = R.layout.activity_privacy_agreement;
		name = "隐私协议";
	}
}
