/*
 * Connects a Cocos2d-x game's JavaScript layer to HMS game services. It starts the JOS SDK, signs
 * the player in, runs in-app purchases, consumes them once the game server accepts their
 * signature, and forwards lifecycle events. initWithActivity must run first, because the SDK calls
 * use the activity it stores. A login asked for before init succeeds is parked in jsReadyLogin and
 * replayed by the init success listener; the outcome reaches JS through
 * ReflectionManager.callJsMethod as the open id, or as an empty string on failure. Purchases flow
 * from pay through onActivityResult and payServerVerifySignature to deliverGoods, and
 * offsetDeliverGoodsCheck replays the last two steps for purchases still owned.
 */
package com.solrara.baoshidalianmeng;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.paytask.IapApiException;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.solrara.CommonAction;
import com.solrara.ReflectionManager;
import com.solrara.util.XLog;

import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton reached through getInstance; the quit timestamp and the ad manager are
 * static, and all other state is per instance.
 */
public class ChannelAction extends CommonAction {
    private static ChannelAction instance;
    /**
     * Replaced with a new manager every time initSDK runs, including each init retry triggered
     * from its failure listener.
     */
    private static ADVideoManager aDVideoManager;

    /**
     * Request codes that onActivityResult uses to tell sign-in results from purchase results, so
     * the two values must stay distinct.
     */
    private static final int SIGN_IN_INTENT = 3000;
    // 3001支付
    private static final int PAY_INTENT = 3001;

    /**
     * Time of the previous back press in milliseconds; it starts at 0, so the first press is
     * always more than 1000 ms later and only shows the toast.
     */
    private static long clickQuitTime;

    /**
     * Activity stored by initWithActivity and used as the context for every SDK call in this
     * class, so login and pay depend on initWithActivity having run.
     */
    private Cocos2dxActivity mContext;
    // 游戏初始化成功
    private boolean hasInit = false;
    // js请求登录时，游戏未初始化成功
    private boolean jsReadyLogin = false;

    /**
     * Game server endpoint that payServerVerifySignature posts to; it is overwritten by each pay
     * call and by reflection commands 22 and 23, and the most recent value is used for every later
     * verification.
     */
    private String myPayCallbackUrl;
    /**
     * Player open id set by getGamePlayer; once it is non-null, platformLogin reports it to JS
     * straight away without signing in again.
     */
    private String openId = null;

    public static ChannelAction getInstance() {
        if (null == instance) {
            instance = new ChannelAction();
        }

        return instance;
    }

    @Override
    public void initWithActivity(Cocos2dxActivity activity, FrameLayout layout) {
        // The base setup runs before mContext is assigned, and initSDK runs after it because it
        // reads mContext.
        super.initWithActivity(activity, layout);
        mContext = activity;

        XLog.d("initWithActivity huawei");

        initSDK();

        // Keeps the soft keyboard from resizing or panning the game view when it opens.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Starts JOS init asynchronously, then, without waiting for it, starts the update check and
     * builds a new ad manager. The init failure listener calls this method again, so each retry
     * repeats all three steps.
     */
    public void initSDK() {
        XLog.d("initSDK ");

        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(mContext);
        ResourceLoaderUtil.setmContext(mContext);

        // The anti-addiction exit callback is empty, so that event has no effect here.
        Task<Void> initTask = appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                // 防沉迷退出回调，暂不处理
            }
        }));
        // hasInit must be set before showFloatWindowNewWay, because that method does nothing while
        // hasInit is false.
        initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                XLog.d("init success");

                // 初始化成功 显示悬浮窗
                hasInit = true;

                showFloatWindowNewWay();

                // jsReadyLogin is set only by platformLogin before init succeeds and is never
                // cleared, so every later successful init, including one restarted from
                // getGamePlayer, replays the login.
                if (jsReadyLogin) {
                    // 需要自动登录
                    platformLogin();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                XLog.d("init onFailure");

                // do/while(false) lets each matching status code break out after a single retry.
                // Non-ApiException failures and any other status codes are only logged.
                do {
                    if (!(exception instanceof ApiException)) {
                        break;
                    }

                    int returnCode = ((ApiException)exception).getStatusCode();
                    XLog.d("statusCode: " + returnCode);

                    if (7401 == returnCode) {
                        // Developer has rejected protocol.
                        XLog.d("has reject the protocol");
                        initSDK();
                        break;
                    }

                    if (7400 == returnCode) {
                        // 继续调用init接口
                        initSDK();
                        break;
                    }

                    // For 907135003 or -10, as for 7400 and 7401, initSDK runs again, which also
                    // repeats checkUpdate and the ad manager setup.
                    if (907135003 == returnCode || -10 == returnCode) {
                        // 继续调用init接口
                        XLog.d("init statusCode=" + returnCode);
                        initSDK();
                        break;
                    }
                } while (false);
            }
        });

        // Runs as soon as init has been started, not after it completes.
        checkUpdate();

        aDVideoManager = new ADVideoManager();
        aDVideoManager.init(mContext);
    }

    /**
     * The result arrives in UpdateCallBack, which shows the update dialog when the returned intent
     * carries upgrade info.
     */
    public void checkUpdate() {
        AppUpdateClient client = JosApps.getAppUpdateClient(mContext);
        client.checkAppUpdate(mContext, new UpdateCallBack(mContext));
    }

    /**
     * Builds fresh parameters from the game defaults on each call; silent sign-in and the
     * interactive sign-in intent both use them.
     */
    public AccountAuthParams getHuaweiIdParams() {
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
    }

    /**
     * Three paths: before init the request is only remembered; with a cached open id JS is
     * answered at once; otherwise silent sign-in is tried, and both silent and interactive sign-in
     * end in getGamePlayer.
     */
    @Override
    public void platformLogin() {
        super.platformLogin();

        XLog.d("platformLogin hasInit=" + hasInit + ", jsReadyLogin=" + jsReadyLogin
                + ", openId=" + openId);

        if (!hasInit) {
            jsReadyLogin = true;
            return;
        }

        if (null != openId) {
            // 之前已登录过
            callJSLogin();
            return;
        }

        // 华为静默登录
        AccountAuthManager.getService(mContext, getHuaweiIdParams()).silentSignIn()
                .addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
                    @Override
                    public void onSuccess(AuthAccount account) {
                        XLog.d("signIn success");
                        XLog.d("display:" + account.getDisplayName());
                        // The account is stored in SignInCenter before the player lookup starts.
                        SignInCenter.get().updateAuthAccount(account);
                        getGamePlayer();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // Only ApiException failures fall back to the interactive sign-in
                        // activity; other exceptions are ignored here.
                        if (exception instanceof ApiException) {
                            int statusCode = ((ApiException) exception).getStatusCode();
                            XLog.d("signIn failed:" + statusCode);
                            XLog.d("start getSignInIntent");
                            signInNewWay();
                        }
                    }
                });
    }

    /**
     * The result returns through onActivityResult with SIGN_IN_INTENT and is parsed by
     * handleSignInResult.
     */
    public void signInNewWay() {
        Intent signInIntent = AccountAuthManager.getService(mContext, getHuaweiIdParams()).getSignInIntent();
        mContext.startActivityForResult(signInIntent, SIGN_IN_INTENT);
    }

    /**
     * Final login step for both sign-in paths. On success it caches the open id and reports it; an
     * ApiException with status 7400 or 7018 restarts initSDK without reporting to JS; every other
     * failure reports an empty string.
     */
    public void getGamePlayer() {
        Games.getPlayersClient(mContext).getGamePlayer()
                .addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        XLog.d("getGamePlayer.onSuccess, " + player.getOpenId() + ", " + player.getDisplayName());

                        openId = player.getOpenId();

                        callJSLogin();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        if (exception instanceof ApiException) {
                            ApiException apiException = (ApiException) exception;

                            if ((7400 == apiException.getStatusCode())
                                    || (7018 == apiException.getStatusCode())) {
                                // 重新调用init接口
                                initSDK();
                                return;
                            }
                        }
                        ReflectionManager.callJsMethod(101, "");
                    }
                });
    }

    /**
     * Sends whatever openId currently holds, so callers set it first.
     */
    @Override
    public void callJSLogin() {
        super.callJSLogin();

        ReflectionManager.callJsMethod(101, openId);
    }

    /**
     * Double-press exit. A press more than 1000 ms after the previous one shows a toast asking for
     * a second press; a press within 1000 ms ends the process. The timestamp updates on every
     * press, so presses at 5000 and 5600 ms exit, while presses at 5000, 6200 and 7300 ms each
     * show the toast.
     */
    @Override
    public void onQuit(Activity activity) {
        long ts = Calendar.getInstance().getTimeInMillis();
        if ((ts - clickQuitTime) > 1000L) {
            Toast.makeText(mContext, "再按一次后退键可退出游戏", Toast.LENGTH_SHORT).show();
        } else {
            System.exit(0);
        }

        clickQuitTime = ts;
    }

    /**
     * Notifies JS with an empty JSON object, then asks for the floating buoy, which stays hidden
     * until init has succeeded.
     */
    @Override
    public void onResume() {
        super.onResume();
        XLog.d("onResume");
        ReflectionManager.callJsMethod(107, "{}");
        showFloatWindowNewWay();
    }

    /**
     * Notifies JS with an empty JSON object and hides the buoy; unlike showing, hiding has no
     * hasInit check.
     */
    @Override
    public void onPause() {
        super.onPause();
        XLog.d("onPause");
        ReflectionManager.callJsMethod(108, "{}");
        hideFloatWindowNewWay();
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
    }

    /**
     * Checks that the IAP environment is ready, then reads the purchase parameters from param as
     * JSON and asks IAP for a purchase intent. The purchase screen opens with PAY_INTENT, so its
     * result is handled in onActivityResult.
     */
    @Override
    public void pay(final String param) {
        super.pay(param);

        Iap.getIapClient(mContext).isEnvReady()
                .addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
                    @Override
                    public void onSuccess(IsEnvReadyResult result) {
                        /*
                        order是App生成的订单号。
                        payCallbackUrl是App提交的CP支付验签回调
                        commodityId是当前支付的商品Id
                        */
                        try {
                            // The keys order, commodityId and payCallbackUrl are all required; a
                            // missing key throws JSONException, which is printed, and the purchase
                            // does not start.
                            JSONObject jsonObject = new JSONObject(param);
                            String order = jsonObject.getString("order");
                            String commodityId = jsonObject.getString("commodityId");
                            String payCallbackUrl = jsonObject.getString("payCallbackUrl");
                            // Stored before the purchase starts, because verification in
                            // onActivityResult reads it later from this field.
                            myPayCallbackUrl = payCallbackUrl;

                            PurchaseIntentReq req = new PurchaseIntentReq();
                            req.setProductId(commodityId);
                            // Price type 0, the same type that offsetDeliverGoodsCheck queries, so
                            // purchases made here are found by that check.
                            req.setPriceType(0);
                            req.setDeveloperPayload(order);
                            Task<PurchaseIntentResult> task = Iap.getIapClient(mContext).createPurchaseIntent(req);
                            task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                                @Override
                                public void onSuccess(PurchaseIntentResult result) {
                                    Status status = result.getStatus();
                                    // Only a status that has a resolution opens the purchase
                                    // screen; otherwise the success listener does nothing further.
                                    if (status.hasResolution()) {
                                        try {
                                            status.startResolutionForResult(mContext, PAY_INTENT);
                                        } catch (IntentSender.SendIntentException exp) {
                                        }
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    if (e instanceof IapApiException) {
                                        IapApiException apiException = (IapApiException) e;
                                        int returnCode = apiException.getStatusCode();
                                        XLog.e("安卓支付onFailure：" + returnCode);
                                    } else {
                                        XLog.e("安卓支付onFailure：其他外部错误");
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
             // Environment failures are only logged by status code; JS is not told that the
             // payment did not start.
             @Override
             public void onFailure(Exception e) {
                 if (e instanceof IapApiException) {
                     IapApiException apiException = (IapApiException) e;
                     Status status = apiException.getStatus();
                     if (status.getStatusCode() == 60050) {
                         XLog.e("安卓支付时发现还没登录");
                     } else if (status.getStatusCode() == 60054) {
                         XLog.e("不支持安卓华为支付的国家/地区");
                     }
                 } else {
                     XLog.e("不支持支付，未知原因");
                 }
             }
        });
    }

    /**
     * Routes results by request code. Each handled branch breaks out of the do/while(false), and
     * unmatched codes fall through to the final log line.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XLog.d("onActivityResult requestCode: " + requestCode + ", resultCode:" + resultCode);

        do {
            if (SIGN_IN_INTENT == requestCode) {
                handleSignInResult(data);
                break;
            }

            if (PAY_INTENT == requestCode) {
                // A null intent ends handling at once, so the purchase return code is never read.
                if (data == null) {
                    XLog.e("安卓支付 data is null");
                    return;
                }
                // 调用parsePurchaseResultInfoFromIntent解析支付返回的数据。
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(mContext).parsePurchaseResultInfoFromIntent(data);
                XLog.d("purchaseResultInfo.getReturnCode(): " + purchaseResultInfo.getReturnCode());
                // Return code 0 verifies and then consumes this purchase. Codes -1, 1 and 60051
                // run offsetDeliverGoodsCheck(false), so owned purchases are verified and
                // consumed. 60000 and any other code do nothing.
                switch (purchaseResultInfo.getReturnCode()) {
                    case 60000:
                        //用户支付取消。
                        break;
                    case -1:
                    case 1:
                    case 60051:
                        //检查是否存在未发货商品，若有则发货。
                        offsetDeliverGoodsCheck(false);
                        break;
                    //支付成功。
                    case 0:
                        String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                        String inAppDataSignature = purchaseResultInfo.getInAppDataSignature();
                        // The server receives the data and the signature together in one JSON
                        // object built by mergePurchaseData.
                        String purchaseData = mergePurchaseData(inAppPurchaseData, inAppDataSignature);
                        XLog.d("支付成功  inAppPurchaseData： " + inAppPurchaseData);
                        XLog.d("支付成功  inAppPurchaseDataSignature： " + inAppDataSignature);
                        XLog.d("支付成功  组合数据： " + purchaseData);

                        // 先验签再发货
                        payServerVerifySignature(purchaseData, new HttpRequestCallBack() {
                            @Override
                            public void onSuccess(String data) {
                                XLog.e("onActivityResult 3001验签成功");
                                // Runs on OkHttp's callback thread, and only when the server
                                // answers with code 200; for any other code nothing is consumed.
                                deliverGoods(inAppPurchaseData);
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                XLog.e("onActivityResult 3001验签失败");
                            }
                        });
                        break;
                    default:
                        break;
                }
                break;
            }

            XLog.d("unknown requestCode in onActivityResult");
        } while (false);
    }

    /**
     * Example: data D and signature S become {"purchaseData":"D","purchaseSignature":"S"}. If
     * building the JSON throws, an empty string is returned instead.
     */
    private String mergePurchaseData(String purchaseData, String purchaseSignature) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("purchaseData", purchaseData);
            jo.put("purchaseSignature", purchaseSignature);
            return jo.toString();
        } catch (Exception e) {
            XLog.d("mergePurchaseData Exception " + e);
        }

        return "";
    }

    /**
     * Outcome of the server signature check: onSuccess receives an empty string when the server
     * returns code 200, and onFailure receives the server's code and msg otherwise.
     */
    public interface HttpRequestCallBack {
        void onSuccess(String result);
        void onFailure(int retCode, String errorMsg);
    }

    /**
     * CP验签连接，需要与CP服务器方沟通，进行交易验签
     *
     * @param jsonObj              :提交验签的数据
     * @param httpRequestCallBack: 回调对象
     */
    private void payServerVerifySignature(String jsonObj, final HttpRequestCallBack httpRequestCallBack) {

        OkHttpClient client = new OkHttpClient();

        // Posts the merged purchase JSON as UTF-8 JSON to myPayCallbackUrl, so that URL must
        // already be set by pay or onReflectionCmd.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj);

        Request request = new Request.Builder()
                .url(myPayCallbackUrl)
                .post(requestBody)
                .build();

        XLog.d("payServerVerifySignature path = " + request.toString());
        XLog.d("payServerVerifySignature url = " + request.url());

        // enqueue delivers the response on an OkHttp background thread, so the HttpRequestCallBack
        // methods and any deliverGoods call they make run off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is expected to be JSON with an integer code and a string msg. If it
                // fails to parse, the error is logged and neither callback method runs.
                String resObj = response.body().string();
                XLog.d("支付验签结果 " + resObj);

                try {
                    JSONObject jsonObj = new JSONObject(resObj);
                    int code = jsonObj.getInt("code");
                    String msg = jsonObj.getString("msg");

                    if (code == 200) {
                        httpRequestCallBack.onSuccess("");
                    } else {
                        httpRequestCallBack.onFailure(code, msg);
                    }

                } catch (JSONException e) {
                    XLog.e("验签解析json失败: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Delivery means consuming the purchase through IAP, using the purchaseToken parsed from the
     * purchase data JSON. The consume result is only logged; the game is not notified.
     */
    private void deliverGoods(String purchaseData) {
        XLog.d("支付成功，发货 " + purchaseData);
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        String purchaseToken = "";

        // 解析 json 中的 purchaseToken
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(purchaseData);
            purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        } catch (JSONException e) {
            XLog.e("deliverGoods json格式错误");
        }

        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(mContext).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Consume success
                XLog.d("确认发货成功 " + result.getReturnCode());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    XLog.d("确认发货失败 " + apiException.getStatusCode());
                } else {
                    //其他外部错误
                    XLog.d("确认发货失败 外部错误");
                }
            }
        });
    }

    /**
     * Lists purchases still owned at price type 0 and walks the data list and the signature list
     * by shared index. When deliverGoodsImmediately is true, each entry is consumed directly
     * without server verification. When it is false, only entries whose purchaseState is 0 are
     * verified, and they are consumed on code 200. Example: with false, two owned entries with
     * states 0 and 1 produce a single verification request, for the first entry.
     */
    public void offsetDeliverGoodsCheck(final boolean deliverGoodsImmediately) {
        XLog.d("补单检测 ");
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(mContext).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (null != result) {
                    XLog.d("补单检测成功 数据" + result.getInAppPurchaseDataList());
                }

                // Obtain the order information.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    // The loop bound comes from the data list, and the signature at each index is
                    // taken as the one that belongs to that data entry.
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);

                        if (deliverGoodsImmediately) {
                            deliverGoods(inAppPurchaseData);
                        } else {
                            try {
                                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                                // Entries whose data fails to parse are skipped without logging.
                                int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                                XLog.d("补单检测 purchaseState " + purchaseState);

                                // 0: 已购买
                                if (purchaseState == 0) {
                                    // 先验签再发货
                                    final String purchaseData = mergePurchaseData(inAppPurchaseData, inAppSignature);
                                    XLog.d("补单数据 purchaseData " + purchaseData);
                                    payServerVerifySignature(purchaseData, new HttpRequestCallBack() {
                                        @Override
                                        public void onSuccess(String data) {
                                            XLog.e("补单时验签成功");
                                            deliverGoods(inAppPurchaseData);
                                        }

                                        @Override
                                        public void onFailure(int code, String error) {
                                            XLog.e("补单时验签失败");
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    XLog.d("补单检测失败 code：" + apiException.getStatusCode());
                } else {
                    //其他外部错误
                    XLog.d("补单检测失败 其他外部错误");
                }
            }
        });
    }

    /**
     * Only "show" does anything, through the static ADVideoManager.showVideo; "load" and any other
     * value are ignored.
     */
    @Override
    public void videoControl(String param) {
        super.videoControl(param);
        switch (param) {
            case "load":
                break;
            case "show":
                ADVideoManager.showVideo();
                break;
        }
    }

    /**
     * Parses the sign-in activity's JSON result. A null intent, an empty result, a non-zero status
     * and unparsable JSON each report an empty string to JS; status 0 stores the account and
     * continues to getGamePlayer.
     */
    private void handleSignInResult(Intent intent) {
        if (null == intent) {
            XLog.e("signIn intent is null");
            ReflectionManager.callJsMethod(101, "");
            return;
        }
        String jsonSignInResult = intent.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            XLog.e("SignIn result is empty");
            ReflectionManager.callJsMethod(101, "");
            return;
        }
        try {
            AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
            if (0 == signInResult.getStatus().getStatusCode()) {
                XLog.d("Sign in success.");
                XLog.d("Sign in result: " + signInResult.toJson());
                SignInCenter.get().updateAuthAccount(signInResult.getAccount());
                getGamePlayer();
            } else {
                ReflectionManager.callJsMethod(101, "");
                XLog.e("Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException e) {
            ReflectionManager.callJsMethod(101, "");
            XLog.e("Failed to convert json from signInResult.");
        }
    }

    // 显示悬浮窗
    private void showFloatWindowNewWay() {
        // This check keeps onResume from showing the buoy before init has succeeded.
        if (hasInit) {
            XLog.d("showFloatWindowNewWay");
            Games.getBuoyClient(mContext).showFloatWindow();
        }
    }

    // 隐藏悬浮窗
    private void hideFloatWindowNewWay() {
        Games.getBuoyClient(mContext).hideFloatWindow();
    }

    /**
     * Answers JS directly with an empty payload and does not call the base method.
     */
    @Override
    public void getUserInfo() {
        ReflectionManager.callJsMethod(109, "");
    }

    @Override
    public void updateUserInfo(String jsonStr) {
        super.updateUserInfo(jsonStr);
    }

    /**
     * Both commands store the callback URL and then run the pending-purchase check. Command 22
     * consumes owned purchases without server verification, and command 23 verifies each purchased
     * entry first. param must be a String or null, or the cast throws.
     */
    @Override
    public void onReflectionCmd(Integer cmd, Object param) {
        switch (cmd) {
            // 参数: 支付验签回调地址
            case 22: {
                myPayCallbackUrl = (String)param;

                // 做补单待发货补单检测
                offsetDeliverGoodsCheck(true);
                break;
            }
            case 23: {
                myPayCallbackUrl = (String)param;
                offsetDeliverGoodsCheck(false);
                break;
            }
            default:
                XLog.e("huawei onReflectionCmd unknown cmd " + cmd);
                break;
        }
    }

    /**
     * Handles the app update check. Only onUpdateInfo acts, showing the update dialog when the
     * intent carries ApkUpgradeInfo; the other callbacks only log. It keeps the activity it was
     * built with so it can open the dialog.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        private Activity apiActivity;

        private UpdateCallBack(Activity activity) {
            this.apiActivity = activity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {

            if (intent != null) {
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // Any other extra, including a missing one, is logged as a failed check.
                if (info instanceof ApkUpgradeInfo) {
                    XLog.d("check update success");
                    JosApps.getAppUpdateClient(apiActivity).showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
                } else {
                    XLog.d("check update failed");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
            XLog.d("check update failed");
        }

        @Override
        public void onMarketStoreError(int i) {
            XLog.d("check update failed");
        }

        @Override
        public void onUpdateStoreError(int i) {
            XLog.d("check update failed");
        }
    }
}
