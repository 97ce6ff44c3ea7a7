/*
 * Holds only string constants used as message keys: request routes written as three dot-separated
 * segments whose first segment is conn or user, plus push notification names and two prefixes. No
 * state or call order is involved.
 */
package app.message;

/**
 * Every field is public static final String set from a literal, so each is a compile-time constant
 * copied into the classes that read it; changing a value means recompiling them.
 */
public class MessageKeys {

    // 连接
    public static final String connTestRoute = "conn.handler.test";
    public static final String connLoginRoute = "conn.handler.login";
    // 商品
    public static final String userGoodsListRoute = "user.handler.goodsList";
    // 兑换
    public static final String userExchangeOrderRoute = "user.handler.exchangeOrder";
    public static final String userExchangeListRoute = "user.handler.exchangeList";
    // 内购订单
    public static final String userIapOrderRoute = "user.handler.iapOrder";
    public static final String userIapCallbackRoute = "user.handler.iapCallback";
    public static final String userIapNotifyAckRoute = "user.handler.iapNotifyAck";
    // 订阅订单
    public static final String userSubscribeOrderRoute = "user.handler.subscribeOrder";
    public static final String userSubscribeCallbackRoute = "user.handler.subscribeCallback";
    // 积分墙
    public static final String userOfferwallOffersRoute = "user.handler.offerwallOffers";
    // 个人资料
    public static final String userUpdateInfoRoute = "user.handler.updateInfo";
    // 反馈
    public static final String userFeedbackRoute = "user.handler.feedback";

    // 推送通知与响应
    public static final String notifyPrefix = "NOTIFY_";
    public static final String responsePrefix = "RESPONSE_";
    /**
     * These names spell out the notify prefix literally rather than building on notifyPrefix, so
     * editing that prefix leaves them unchanged.
     */
    public static final String notifyUpdateUserInfo = "NOTIFY_UPDATE_USER_INFO";
    public static final String notifyUpdateUserExchange = "NOTIFY_UPDATE_USER_EXCHANGE";
    public static final String notifyUpdateUserIap = "NOTIFY_UPDATE_USER_IAP";
    /**
     * All four notify names begin with the notifyPrefix text, so a startsWith check against it
     * matches each one.
     */
    public static final String notifyUpdateUserSubscribe = "NOTIFY_UPDATE_USER_SUBSCRIBE";

}
