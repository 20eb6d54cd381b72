package app.login

/**
 * The step the login screen shows: phone entry, OTP entry, or the progress bar while a Truecaller
 * login is set up.
 */
enum class LoginStep { LOGIN, VERIFY, SETTING_UP }
