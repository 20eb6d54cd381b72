package callbacks

/** Receives the UPI app lists (model.UpiAppLists) that PaymentUtils.queryUpiApps builds. */
typealias AppsCallback = (Any?) -> Any?
