package callbacks

/** Receives the UpiAppLists that PaymentUtils.queryUpiApps builds from the installed UPI apps. */
typealias AppsCallback = (Any?) -> Any?
