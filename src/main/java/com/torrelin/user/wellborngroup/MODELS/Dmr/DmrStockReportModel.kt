/*
 * Holds eight string fields for one stock report row, each read and written only through its own
 * getter and setter pair. The constructor and every setter force-unwrap their nullable arguments,
 * so a null throws rather than being stored, and the getters never return null. Nothing checks the
 * contents, so date and stock are kept as plain text.
 */
package com.torrelin.user.wellborngroup.MODELS.Dmr

class DmrStockReportModel{
    private var head:String
    private var date:String
    private var acc:String
    private var stock:String
    private var status:String
    private var successid:String
    private var mobile:String
    private var txnno:String

    /**
     * Arguments go in field order: head, date, acc, stock, status, successid, mobile, txnno. All
     * of them are strings, so a swapped pair compiles silently.
     */
    constructor(
        head: String?,
        date: String?,
        acc: String?,
        stock: String?,
        status: String?,
        successid: String?,
        mobile: String?,
        txnno: String?
    ) {
        // The first null argument aborts construction with an exception.
        this.head = head!!
        this.date = date!!
        this.acc = acc!!
        this.stock = stock!!
        this.status = status!!
        this.successid = successid!!
        this.mobile = mobile!!
        this.txnno = txnno!!
    }

    fun gethead(): String {
        return head
    }

    /**
     * A null argument throws before the assignment, so the earlier value is kept.
     */
    fun sethead(head: String?) {
        this.head = head!!
    }

    fun getdate(): String {
        return date
    }

    fun setdate(date: String?) {
        this.date = date!!
    }

    fun getacc(): String {
        return acc
    }

    fun setacc(acc: String?) {
        this.acc = acc!!
    }

    fun getstock(): String {
        return stock
    }

    fun setstock(stock: String?) {
        this.stock = stock!!
    }

    fun getstatus(): String {
        return status
    }

    fun setstatus(status: String?) {
        this.status = status!!
    }

    fun getsuccessid(): String {
        return successid
    }

    fun setsuccessid(successid: String?) {
        this.successid = successid!!
    }

    fun getmobile(): String {
        return mobile
    }

    fun setmobile(mobile: String?) {
        this.mobile = mobile!!
    }

    fun gettxnno(): String {
        return txnno
    }

    fun settxnno(txnno: String?) {
        this.txnno = txnno!!
    }

}
