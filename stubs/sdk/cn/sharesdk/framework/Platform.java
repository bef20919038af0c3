// Stands in for ShareSDK's Platform. It contacts nothing: share() and showUser() complete on this
// device, showUser() for a local account kept in the platform's PlatformDb.
package cn.sharesdk.framework;

import java.util.HashMap;

import android.graphics.Bitmap;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_USER_INFOR = 8;
	/** The action code reported for share(). */
	private static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
		db = new PlatformDb(name);
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** SSO or web sign-in: the same here, where sign-in stays on the device. */
	public void SSOSetting(boolean disable) {
	}

	/** Nothing is sent; the share is reported complete. */
	public void share(ShareParams sp) {
		complete(ACTION_SHARE, new HashMap<String, Object>());
	}

	/**
	 * Signs in to the local account (made on first use) and reports its user info under the
	 * field names of the platform's user API: Weibo's id/name/avatar_hd, else WeChat's
	 * unionid/nickname/headimgurl.
	 */
	public void showUser(String account) {
		db.signIn();
		boolean weibo = SinaWeibo.NAME.equals(name);
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put(weibo ? "id" : "unionid", db.getUserId());
		res.put(weibo ? "name" : "nickname", db.getUserName());
		res.put(weibo ? "avatar_hd" : "headimgurl", db.getUserIcon());
		complete(ACTION_USER_INFOR, res);
	}

	/** Reports onComplete to the listener on a thread of its own, as the SDK does. */
	private void complete(final int action, final HashMap<String, Object> res) {
		final PlatformActionListener l = listener;
		if (l != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					l.onComplete(Platform.this, action, res);
				}
			}).start();
		}
	}

	/** What to share. Nothing is sent, so the values are not kept. */
	public static class ShareParams {
		public void setShareType(int shareType) {
		}

		public void setTitle(String title) {
		}

		public void setTitleUrl(String titleUrl) {
		}

		public void setText(String text) {
		}

		public void setUrl(String url) {
		}

		public void setImageUrl(String imageUrl) {
		}

		public void setImagePath(String imagePath) {
		}

		public void setImageData(Bitmap imageData) {
		}
	}
}
