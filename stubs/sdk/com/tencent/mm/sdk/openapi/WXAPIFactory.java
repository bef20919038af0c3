// Stands in for the WeChat SDK's WXAPIFactory. It contacts nothing: there is no WeChat here, so
// registerApp and sendReq do nothing and answer false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			/**
			 * Hands the handler the answer that the Intent carries in WeChat's extras:
			 * _wxapi_command_type (the type, 5 for pay) and _wxapi_baseresp_errcode. An Intent
			 * without a type carries no answer: false.
			 */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				final int type = intent.getIntExtra("_wxapi_command_type", 0);
				if (type == 0) {
					return false;
				}
				BaseResp resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
