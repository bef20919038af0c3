/*
 * Parses Alipay's semicolon-separated result string into its status and result bodies. The
 * constructor does all the work, and the getters only return what it found.
 */
package com.example.laipai.pay;

/**
 * Alipay's result string, "resultStatus={9000};result={...};memo={...}".
 */
public class PayResult {

	/**
	 * Stays null when no part starts with resultStatus={.
	 */
	private String resultStatus;
	private String result;

	/**
	 * rawResult must not be null, and every matched part must contain a '}', or substring throws.
	 */
	public PayResult(String rawResult) {
		// Each part is matched by its prefix; parts with other keys, such as memo, are ignored,
		// and if a key appears twice the later part wins.
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={")) {
				// The value is the text between the key's "{" and the last '}' of the part; for
				// example, "resultStatus={9000}" gives "9000".
				resultStatus = part.substring("resultStatus={".length(), part.lastIndexOf('}'));
			} else if (part.startsWith("result={")) {
				// The same slicing applies here: "result={abc}" gives "abc".
				result = part.substring("result={".length(), part.lastIndexOf('}'));
			}
		}
	}

	/** "9000" paid, "8000" being confirmed, anything else not paid. */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
