/*
 * Holds one ledger report row as eight strings, read through plain getters. The constructor takes
 * nullable strings but asserts each one with !!, so every stored field is non-null once
 * construction succeeds.
 */
package com.torrelin.user.wellborngroup.MODELS.Reports

class LedgerReportModel{
    private var head:String
    private var date:String
    private var from:String
    private var txnno:String
    private var particular:String
    private var balance:String
    private var in_bal:String
    private var out_bal:String

    /**
     * The arguments are checked in order, so the first null one throws NullPointerException before
     * any later field is assigned.
     */
    constructor(
        head: String?,
        date: String?,
        from: String?,
        txnno: String?,
        particular: String?,
        balance: String?,
        in_bal: String?,
        out_bal: String?
    ) {
        this.head = head!!
        this.date = date!!
        this.from = from!!
        this.txnno = txnno!!
        this.particular = particular!!
        this.balance = balance!!
        this.in_bal = in_bal!!
        this.out_bal = out_bal!!
    }

    fun gethead(): String {
        return head
    }

    fun getdate(): String {
        return date
    }

    fun getfrom(): String {
        return from
    }

    fun gettxnno(): String {
        return txnno
    }

    fun getparticular(): String {
        return particular
    }

    fun getbalance(): String {
        return balance
    }

    fun getin_bal(): String {
        return in_bal
    }

    fun getout_bal(): String {
        return out_bal
    }
}
