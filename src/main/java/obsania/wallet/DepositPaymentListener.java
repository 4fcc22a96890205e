package obsania.wallet;

/** Type of PaymentRequestTask2's second argument, which every caller passes as null. */
interface DepositPaymentListener {
}
