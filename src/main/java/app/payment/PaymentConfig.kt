package app.payment

/**
 * The state of the payment in flight, shown by the payment sheet: LoadingState (choosing a
 * method), InitState, ProcessingState, SuccessState or ErrorState.
 */
sealed class PaymentConfig

/** No payment started yet: the user picks a method. */
object LoadingState : PaymentConfig()
