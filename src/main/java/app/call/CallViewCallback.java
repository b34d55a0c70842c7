package app.call;

import callinfo.CallProcess;
import com.net.httpworker.entity.CallPayInfo;
import com.net.httpworker.response.AnchorProfileForCall;

/**
 * The call screen as the call manager drives it (CallActivity implements it). Java, so that the
 * manager may read isLoadUserInfo() in Kotlin's property form.
 */
public interface CallViewCallback {
    void aboutCallBtn(boolean enable);

    boolean isLoadUserInfo();

    void updateUserInfo(AnchorProfileForCall userInfo);

    void callFinish(boolean needRating, boolean waitRtmCallback);

    void updateCallProcessState(CallProcess state);

    void connecWait(long time);

    void keyboardHideAndShow(boolean show);

    void networkBad(int quality);

    void setupLocalView(int userId);

    void setupRemoteView(int userId);

    void startCall();

    void updateCallDuration(long duration, boolean isDeduction, int deduction);

    void playFakeVideo(String url, int limit, String channel);

    void callCheckTime(CallPayInfo payInfo);

    /** The invite was refused for want of coins (8301): its pop-up opens. */
    void openRechargeWindow(com.cb.http.ApiResult.Failure<?> result);
}
