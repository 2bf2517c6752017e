// Plain stand-in for ShareSDK (MobTech): Platform. It answers as the service would for a user who
// agrees: authorize() stores a new token and the platform's stand-in user (id
// "stand-in-<name>-user", name "<name> user", gender "m", a unionid shared by the WeChat platforms)
// in the PlatformDb and reports onComplete(ACTION_AUTHORIZING); showUser() authorizes if needed and
// reports onComplete(ACTION_USER_INFOR) with the user's fields; share() reports
// onComplete(ACTION_SHARE). Callbacks are posted on the main Looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform() {
    }

    public abstract String getName();

    /** The unionid the platform gives its users; null for a platform without one. */
    protected String getUnionId() {
        return null;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        String token = db.getToken();
        return token != null && !token.isEmpty();
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void SSOSetting(boolean disable) {
    }

    /**
     * This always completes, and onError or onCancel is never called, whereas the SDK reports
     * those when the user refuses or authorization fails.
     */
    public void authorize() {
        post(() -> {
            authorizeUser();
            complete(ACTION_AUTHORIZING, new HashMap<>());
        });
    }

    /**
     * The account is ignored, and the stored user is always reported, whereas the SDK looks up the
     * given account.
     */
    public void showUser(String account) {
        post(() -> {
            if (!isAuthValid()) {
                authorizeUser();
            }
            HashMap<String, Object> res = new HashMap<>();
            res.put("openid", db.getUserId());
            res.put("nickname", db.getUserName());
            res.put("gender", db.getUserGender());
            res.put("icon", db.getUserIcon());
            if (db.get("unionid") != null) {
                res.put("unionid", db.get("unionid"));
            }
            complete(ACTION_USER_INFOR, res);
        });
    }

    /**
     * The params are never read, and nothing is sent, yet the share always reports completion.
     */
    public void share(ShareParams params) {
        post(() -> complete(ACTION_SHARE, new HashMap<>()));
    }

    private void authorizeUser() {
        String userId = "stand-in-" + getName() + "-user";
        db.put("token", UUID.randomUUID().toString().replace("-", ""));
        db.put("userID", userId);
        db.put("nickname", getName() + " user");
        db.put("gender", "m");
        db.put("icon", "");
        String unionId = getUnionId();
        if (unionId != null) {
            db.put("unionid", unionId);
        }
    }

    private void complete(int action, HashMap<String, Object> res) {
        if (listener != null) {
            listener.onComplete(this, action, res);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** What is shared: text, title, links, an image by URL or path, and the kind of share. */
    public static class ShareParams {
        private String text;
        private String title;
        private String titleUrl;
        private String url;
        private String imageUrl;
        private String imagePath;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
