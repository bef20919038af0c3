// Stands in for Alipay's PayTask. It contacts nothing and pays nothing: pay() answers that the user
// left the payment. Test-only: a test class in this package may set answer (e.g. to resultStatus={9000}).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** Test-only: the result pay() gives instead of unpaid; null (unpaid) unless a test sets it. */
	static String answer;

	public PayTask(Activity activity) {
	}

	/** The result string of the payment, in the form PayResult parses. */
	public String pay(String orderInfo) {
		return answer != null ? answer : "resultStatus={6001};result={};memo={用户中途取消}";
	}
}
