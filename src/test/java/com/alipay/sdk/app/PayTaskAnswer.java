package com.alipay.sdk.app;

/** Test-only: sets what Alipay's stand-in answers (null: unpaid, as shipped). */
public class PayTaskAnswer {
	public static final String PAID = "resultStatus={9000};result={};memo={}";

	public static void set(String answer) {
		PayTask.answer = answer;
	}
}
